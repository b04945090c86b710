package adapters;

import listeners.RatioSelectListener;

/** The aspect ratios a video can take: portrait, square and landscape. */
public class RatioAdapter extends ThumbAdapter {
    public static final int[][] RATIOS = {{9, 16}, {1, 1}, {16, 9}};

    public RatioAdapter(RatioSelectListener listener) {
        super(null);
        click = position -> listener.onRatioSelected(RATIOS[position][0], RATIOS[position][1]);
        for (int[] ratio : RATIOS) {
            add(ratio[0] + ":" + ratio[1], null);
        }
    }
}
