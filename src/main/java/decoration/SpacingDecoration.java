package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Leaves space times sides pixels on the left and on the right of each item of a row. */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final int space;
    public final int sides;

    public SpacingDecoration(int space, int sides) {
        this.space = space;
        this.sides = sides;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space * sides;
        outRect.right = space * sides;
    }
}
