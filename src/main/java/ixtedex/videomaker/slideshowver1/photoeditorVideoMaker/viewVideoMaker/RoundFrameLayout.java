package ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.viewVideoMaker;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A FrameLayout with a round-cornered background (a text's highlight box, the colour picker button). */
public class RoundFrameLayout extends FrameLayout {
    private final GradientDrawable background = new GradientDrawable();

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(background);
    }

    /** Its background's settings: the colour and the corner radius. */
    public RoundFrameLayout getDelegate() {
        return this;
    }

    @Override
    public void setBackgroundColor(int color) {
        background.setColor(color);
    }

    public void setCornerRadius(int radius) {
        background.setCornerRadius(radius);
    }
}
