/*
 * An image view that always measures as a square sized by its height: after normal measuring, both
 * sides are set to the measured height, so a 300×120 result becomes 120×120.
 */
package ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.utilsVideoMaker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class Util_NewView  extends AppCompatImageView {
    public Util_NewView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public Util_NewView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public Util_NewView(Context context) {
        super(context);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is replaced by the height.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredHeight());
    }
}
