package ixtedex.videomaker.slideshowver2.viewVideoMaker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The editor's tab strip: Material's TabLayout (a HorizontalScrollView of tabs). The two- and
 * three-argument constructors let it be inflated from XML layouts.
 */
public final class TabLayout extends com.google.android.material.tabs.TabLayout {

  public TabLayout(Context context) {
    super(context);
  }

  public TabLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /** Told when a tab is selected, unselected or selected again. */
  public interface TabSelectedListener<T extends Tab> extends BaseOnTabSelectedListener<T> {
  }
}
