package ixtedex.videomaker.slideshowver2.paintsVideoMaker.photoeditorVideoMaker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import ixtedex.videomaker.slideshowver2.paintsVideoMaker.mosaicVideoMaker.BrushDrawingView;
import ixtedex.videomaker.slideshowver2.stickerdemoVideoMaker.viewVideoMaker.StickerView;

/**
 * The paint page's surface over the preview: it holds the brush drawing view, which takes touches
 * only while drawing is enabled.
 */
public class PhotoEditorView extends RelativeLayout {
    public final BrushDrawingView drawingView;
    /** Whether a picture is shown under the drawing; the video editor paints over its preview. */
    public boolean showImage = true;
    public boolean drawingEnabled;
    /** The sticker being moved on the surface, or null. */
    public StickerView handlingSticker;

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawingView = new BrushDrawingView(context);
        addView(drawingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setHandlingSticker(StickerView sticker) {
        handlingSticker = sticker;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return drawingEnabled && super.dispatchTouchEvent(event);
    }
}
