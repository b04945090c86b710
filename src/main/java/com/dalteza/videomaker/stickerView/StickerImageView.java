/*
 * Shows a bitmap as the content of a StickerView, which supplies the border, the dragging and the
 * delete button. The bitmap sits in a square ImageView and is scaled to fit it without cropping.
 */
package com.dalteza.videomaker.stickerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A picture sticker.
 */
public class StickerImageView extends StickerView {
    private final ImageView image;

    public StickerImageView(Context context) {
        super(context);
        // 100 dp in pixels: at density 2.0 the image is 200 by 200 pixels, and setContent adds the
        // sticker's margin on every side.
        int size = (int) (100 * getResources().getDisplayMetrics().density);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContent(image, new LayoutParams(size, size));
    }

    public void setImageBitmap(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }
}
