package ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.utilsVideoMaker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class Util_NewView  extends AppCompatImageView {
    public Util_NewView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public Util_NewView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public Util_NewView(Context context) {
        super(context);
    }

    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // super.onMeasure must run first. The view is forced square with the measured height as
        // its side, so 300×200 becomes 200×200.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredHeight());
    }
}
