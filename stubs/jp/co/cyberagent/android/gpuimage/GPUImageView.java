// Stand-in for GPUImage's GPUImageView (jp.co.cyberagent.android.gpuimage): an ImageView that
// shows the filtered bitmap, drawn in Java instead of OpenGL.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/** Shows its GPUImage's image with the current tone curve filter. */
public class GPUImageView extends ImageView {
    private final GPUImage gpuImage = new GPUImage();

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the image at the Uri (content or file) and shows it filtered. */
    public void setImage(Uri uri) {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            gpuImage.image = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        requestRender();
    }

    public void setFilter(GPUImageToneCurveFilter filter) {
        gpuImage.filter = filter;
        requestRender();
    }

    public void setScaleType(GPUImage.ScaleType scaleType) {
        setScaleType(scaleType == GPUImage.ScaleType.CENTER_CROP ? ScaleType.CENTER_CROP : ScaleType.FIT_CENTER);
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }

    /** Shows the image again with the current filter. */
    public void requestRender() {
        if (gpuImage.image != null) {
            setImageBitmap(gpuImage.getBitmapWithFilterApplied());
        }
    }
}
