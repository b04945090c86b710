package progress;

import com.dalteza.videomaker.activity.MainProgressCreate;

/** Shows on the progress screen how far the frames are made (percent). */
public class ProgressRunnable implements Runnable {
    private final MainProgressCreate screen;
    private final float percent;

    public ProgressRunnable(MainProgressCreate screen, float percent) {
        this.screen = screen;
        this.percent = percent;
    }

    @Override
    public void run() {
        screen.onPreparingProgress(percent);
    }
}
