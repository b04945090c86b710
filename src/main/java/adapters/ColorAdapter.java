/*
 * Offers a fixed row of eleven colour swatches as 36 dp square views; tapping one passes its ARGB
 * value to the ColorListener. showPicker is a second route to a colour: a dialog holding a hue
 * slider, where every change sends a fully saturated, full-brightness colour to the listener it
 * was given.
 */
package adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

/** Colour swatches; a click hands on the colour. */
public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.GRAY, Color.RED, 0xFFFF9800, Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, 0xFF9C27B0, Color.MAGENTA};
    private final Context context;
    private final ColorListener listener;

    public ColorAdapter(Context context, ColorListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The picker beside the swatches: a hue slider in a dialog, each change a colour for the listener. */
    public static void showPicker(Context context, ColorListener listener) {
        SeekBar hue = new SeekBar(context);
        // The slider's 0 to 360 range matches the hue degrees HSVToColor takes; for example 120
        // with saturation 1 and value 1 gives pure green, 0xFF00FF00.
        hue.setMax(360);
        hue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                // This runs for every progress change, so the listener may hear many colours
                // during a single drag.
                listener.onColorSelected(Color.HSVToColor(new float[]{value, 1, 1}));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The OK button has no listener of its own and only closes the dialog, since the colours
        // were already sent while sliding.
        new AlertDialog.Builder(context).setTitle("Colour").setView(hue).setPositiveButton("OK", null).show();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = new View(context);
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        // The margins are raw pixels, unlike the density-scaled size above.
        params.setMargins(4, 4, 4, 4);
        view.setLayoutParams(params);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setBackgroundColor(COLORS[position]);
        // The lambda keeps the bound position; the colour array never changes, so it stays
        // correct.
        holder.itemView.setOnClickListener(view -> listener.onColorSelected(COLORS[position]));
    }

    @Override
    public int getItemCount() {
        return COLORS.length;
    }

    public interface ColorListener {
        void onColorSelected(int color);
    }
}
