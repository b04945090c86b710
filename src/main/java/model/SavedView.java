package model;

import android.view.View;
import android.widget.RelativeLayout;

/** A view of the label editor with the layout it had. */
public class SavedView {
    public View view;
    public RelativeLayout.LayoutParams layoutParams;
}
