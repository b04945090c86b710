/*
 * Shows text over a filled circle. The circle's color comes from the circleColor styleable
 * attribute, and setColor can change it later, which redraws the view.
 */
package ixtedex.videomaker.slideshowver2.viewVideoMaker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ixtedex.videomaker.R;

public final class CircleTextView extends AppCompatTextView {

  public int fillColor;
  public Paint circlePaint;

  public CircleTextView(Context context) {
    super(context);
    readAttributes(context, null);
  }

  public CircleTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
  }

  public CircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(context, attrs);
  }

  public final void readAttributes(Context context, AttributeSet attrs) {
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleTextView);
    // The value -1 is used when the attribute is absent, which includes the one-argument
    // constructor because it passes null attrs.
    fillColor = a.getInt(R.styleable.CircleTextView_circleColor, -1);
    a.recycle();
    circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    circlePaint.setColor(fillColor);

    if (circlePaint != null) {
      circlePaint.setStyle(Paint.Style.FILL);
    }
  }

  @Override public final void onDraw(Canvas canvas) {
    if(circlePaint != null) {
      // The circle is drawn before super.onDraw so the text appears on top. The centre and radius
      // use integer halves of the measured size, so a width of 101 pixels gives centre x 50 and
      // radius 50.
      canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, getMeasuredWidth() / 2, circlePaint);
    }
    super.onDraw(canvas);
  }

  public final void setColor(int color) {
    if(circlePaint != null) {
      circlePaint.setColor(color);
    }
    invalidate();
  }
}
