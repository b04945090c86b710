package dimens;

import android.content.Context;
import android.util.TypedValue;

/** dp to pixels for the screen's density. */
public class DimenUtil {
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
