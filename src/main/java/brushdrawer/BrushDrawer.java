package brushdrawer;

import android.app.Activity;
import android.view.View;

import ixtedex.videomaker.slideshowver2.paintsVideoMaker.mosaicVideoMaker.BrushDrawingView;
import ixtedex.videomaker.slideshowver2.paintsVideoMaker.photoeditorVideoMaker.PhotoEditorView;

/** Draws on a PhotoEditorView through its brush drawing view. */
public class BrushDrawer {
    /** Which surface to draw on, in which activity. */
    public static class Builder {
        public final Activity activity;
        public final PhotoEditorView photoEditorView;

        public Builder(Activity activity, PhotoEditorView photoEditorView) {
            this.activity = activity;
            this.photoEditorView = photoEditorView;
        }
    }

    public final BrushDrawingView drawingView;
    /** The paint page's buttons' listener. */
    public View.OnClickListener listener;

    public BrushDrawer(Builder builder) {
        drawingView = builder.photoEditorView.drawingView;
    }
}
