/*
 * Holds one ImageView for the source picture and hands it out through getSource, so callers set or
 * read the picture on it.
 */
package ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.photoeditorVideoMaker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/** The editor's canvas: the source picture, with the editor's items laid over it. */
public class PhotoEditorView extends RelativeLayout {
    private final ImageView source;

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        source = new ImageView(context);
        source.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Added first and filling the layout, so every child added later draws on top of the
        // picture.
        addView(source, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getSource() {
        return source;
    }
}
