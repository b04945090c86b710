/*
 * Shows one thumb per entry of COLORS, each filled with that colour. A tap sets the paint page's
 * drawing view to the tapped colour and to this adapter's draw mode: 1 here, and the value a
 * subclass passes through the protected constructor.
 */
package paintadapters;

import android.graphics.Color;
import android.view.View;

import adapters.ThumbAdapter;

import painteditor.PaintEditor;

/** The brush colours of the paint page; a tap paints with the brush in that colour. */
public class ColorBrushAdapter extends ThumbAdapter {
    /**
     * A row's position indexes this array both when the row is bound and when it is tapped, so the
     * order here is the order on screen.
     */
    public static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE};

    public ColorBrushAdapter(PaintEditor editor) {
        this(editor, 1);
    }

    protected ColorBrushAdapter(PaintEditor editor, int drawMode) {
        super(null);
        click = position -> {
            editor.brushDrawer.drawingView.setBrushColor(COLORS[position]);
            editor.brushDrawer.drawingView.setDrawMode(drawMode);
        };
        for (int i = 0; i < COLORS.length; i++) {
            // Adds one empty entry per colour; a row's look comes from COLORS in onBindViewHolder,
            // not from these entries.
            add("", null);
        }
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.thumb.setVisibility(View.VISIBLE);
        holder.thumb.setBackgroundColor(COLORS[position]);
    }
}
