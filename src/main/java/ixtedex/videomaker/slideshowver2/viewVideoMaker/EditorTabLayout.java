package ixtedex.videomaker.slideshowver2.viewVideoMaker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Plain HorizontalScrollView subtype. The two- and three-argument constructors let it be inflated
 * from XML layouts.
 */
public final class EditorTabLayout extends HorizontalScrollView {

  public EditorTabLayout(Context context) {
    super(context);
  }

  public EditorTabLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public EditorTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
