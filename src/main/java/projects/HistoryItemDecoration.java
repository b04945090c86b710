/*
 * Adds a fixed gap below every row of the history list, 8 dp converted to pixels once from the
 * dialog's display density.
 */
package projects;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Puts 8 dp between the history dialog's rows. */
public class HistoryItemDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public HistoryItemDecoration(HistoryDialogHelper helper) {
        // At density 2.0 this gives 16 px. The int cast drops any fraction, so density 1.33 gives
        // 10.64, stored as 10.
        space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, helper.context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
