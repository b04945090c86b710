/*
 * Holds a bitmap already turned by the total angle, plus two rectangles in view pixels. imageRect
 * is where the bitmap is drawn, fitted with a margin, and frame is the crop rectangle kept inside
 * it. layoutImage recomputes imageRect whenever the bitmap or view size changes and resets the
 * frame, except once after a load that gave a starting frame. A load's result is applied on the
 * main thread through post. A crop turns the frame into fractions of imageRect and applies them to
 * a fresh full-size decode turned by the same angle.
 */
package com.dalteza.videomaker.libcropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Action;

/**
 * Shows a picture under a crop frame. A finger moves the frame, or sizes it from a corner; the
 * frame keeps the crop mode's ratio (FIT_IMAGE: the picture's, FREE: none). The picture turns by
 * quarter turns. load, crop and save run off the main thread as Rx jobs; crop takes the frame's
 * part of the full-size picture.
 */
public class CropImageView extends View {
    /** Longest side of the picture shown when a thumbnail is asked for. */
    private static final int THUMBNAIL_SIZE = 1024;

    /**
     * CUSTOM uses the ratio from setCustomRatio; every mode but FREE fixes the frame's
     * width-to-height ratio.
     */
    public enum CropMode { FIT_IMAGE, RATIO_16_9, FREE, CUSTOM }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private final float density = getResources().getDisplayMetrics().density;
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint();
    private Bitmap bitmap;
    /**
     * Total rotation in degrees, kept in 0..359 and applied to each newly loaded bitmap, so a turn
     * made before loading still counts.
     */
    private int angle;
    private CropMode cropMode = CropMode.FREE;
    private int customX = 1, customY = 1;
    /**
     * Set by LoadRequest.initialFrameRect and used once by the next layout, then cleared.
     */
    private RectF initialFrame;
    /** Where the picture is drawn, and the frame, in the view's pixels. */
    private final RectF imageRect = new RectF();
    private final RectF frame = new RectF();
    /** While a corner is dragged: the opposite corner, which stays. */
    private PointF anchor;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0xAA000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * density);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
    }

    public void setCustomRatio(int x, int y) {
        customX = x;
        customY = y;
        // Switching to CUSTOM resets the frame to the new ratio, even when the mode already was
        // CUSTOM.
        setCropMode(CropMode.CUSTOM);
    }

    public void rotateImage(RotateDegrees degrees) {
        // Adding 360 keeps the sum positive before the remainder, e.g. 0 - 90 + 360 = 270.
        angle = (angle + degrees.degrees + 360) % 360;
        if (bitmap != null) {
            // The shown bitmap is replaced by a turned copy, and the frame resets since the
            // picture's shape may change.
            bitmap = rotate(bitmap, degrees.degrees);
            layoutImage();
        }
    }

    public LoadRequest load(Uri uri) {
        return new LoadRequest(uri);
    }

    public CropRequest crop(Uri uri) {
        return new CropRequest(uri);
    }

    public SaveRequest save(Bitmap bitmap) {
        return new SaveRequest(bitmap);
    }

    /** The frame's width over its height, or 0 when it is free. */
    private float ratio() {
        switch (cropMode) {
            case FIT_IMAGE:
                // The shown picture's ratio after rotation, so a turned landscape picture gives a
                // portrait frame.
                return imageRect.width() / imageRect.height();
            case RATIO_16_9:
                return 16f / 9f;
            case CUSTOM:
                return (float) customX / customY;
            default:
                return 0;
        }
    }

    /** The largest frame of the mode's ratio, centred on the picture. */
    private void resetFrame() {
        float ratio = ratio();
        frame.set(imageRect);
        // With no ratio, or before the picture is laid out, the frame is the whole picture rect.
        // E.g. a 400 × 300 picture at 16:9: width min(400, 533) = 400, height 225, inset 37.5 top
        // and bottom.
        if (ratio > 0 && !imageRect.isEmpty()) {
            float width = Math.min(imageRect.width(), imageRect.height() * ratio);
            float height = width / ratio;
            frame.inset((imageRect.width() - width) / 2, (imageRect.height() - height) / 2);
        }
        invalidate();
    }

    /** Fits the picture in the view, with room round it for the frame's corners. */
    private void layoutImage() {
        // Before the first measure the view has no width; onSizeChanged runs this again once it
        // has one.
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        float pad = 16 * density;
        // E.g. a 1080 × 1920 view at density 1 and a 2000 × 1000 bitmap: scale = min(1048/2000,
        // 1888/1000) = 0.524, so it is drawn 1048 × 524, centred.
        float scale = Math.min((getWidth() - 2 * pad) / bitmap.getWidth(), (getHeight() - 2 * pad) / bitmap.getHeight());
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        if (initialFrame != null) {
            // The starting frame is given in the shown bitmap's pixels and scaled into view pixels
            // the same way as the bitmap.
            frame.set(imageRect.left + initialFrame.left * scale, imageRect.top + initialFrame.top * scale,
                    imageRect.left + initialFrame.right * scale, imageRect.top + initialFrame.bottom * scale);
            // Cleared so a later rotation or resize resets the frame instead of reusing these
            // coordinates.
            initialFrame = null;
            invalidate();
        } else {
            resetFrame();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        layoutImage();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, null);
        // Four bands inside the picture around the frame: full-width strips above and below it,
        // then side strips only between its top and bottom, so no area is darkened twice.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, dimPaint);
        canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, dimPaint);
        canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, dimPaint);
        canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, dimPaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float reach = 24 * density;
                anchor = null;
                // A corner is hit when the touch lies within 24 dp of both a vertical and a
                // horizontal edge; the anchor is then the corner across from it.
                if (Math.abs(x - frame.left) < reach || Math.abs(x - frame.right) < reach) {
                    if (Math.abs(y - frame.top) < reach || Math.abs(y - frame.bottom) < reach) {
                        anchor = new PointF(Math.abs(x - frame.left) < reach ? frame.right : frame.left,
                                Math.abs(y - frame.top) < reach ? frame.bottom : frame.top);
                    }
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (anchor != null) {
                    resizeTo(x, y);
                } else {
                    // Clamps the step so the frame stays inside the picture: dx lies between the
                    // room on the left (zero or less) and the room on the right. E.g. 10 px of
                    // room on the left and a 30 px move left gives dx = -10. Any touch that misses
                    // a corner moves the frame, even one outside it.
                    float dx = Math.max(imageRect.left - frame.left, Math.min(imageRect.right - frame.right, x - lastX));
                    float dy = Math.max(imageRect.top - frame.top, Math.min(imageRect.bottom - frame.bottom, y - lastY));
                    frame.offset(dx, dy);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Moves the dragged corner to the point, keeping the ratio; a frame that would leave the picture or grow too small stays. */
    private void resizeTo(float x, float y) {
        float width = Math.abs(x - anchor.x);
        // With a fixed ratio the height follows the width, and the finger's y only chooses which
        // side of the anchor the frame lies.
        float height = ratio() > 0 ? width / ratio() : Math.abs(y - anchor.y);
        float left = x < anchor.x ? anchor.x - width : anchor.x;
        float top = y < anchor.y ? anchor.y - height : anchor.y;
        RectF next = new RectF(left, top, left + width, top + height);
        // Each side must stay above 32 dp.
        if (imageRect.contains(next) && width > 32 * density && height > 32 * density) {
            frame.set(next);
        }
    }

    private Bitmap decode(Uri uri, int maxSide) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With a limit, a first pass reads only the size, then the sample size doubles until the
        // longest side fits, e.g. 4000 px against 1024: 1, 2, 4, giving 1000 px. A limit of 0
        // decodes at full size.
        if (maxSide > 0) {
            options.inJustDecodeBounds = true;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSide) {
                options.inSampleSize *= 2;
            }
        }
        // A fresh stream is opened because the bounds pass used up the first one.
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            Bitmap decoded = BitmapFactory.decodeStream(in, null, options);
            // The decoder returns null rather than throwing for data it cannot read, so the error
            // reaches the Rx subscriber here.
            if (decoded == null) {
                throw new IllegalArgumentException("Not a picture: " + uri);
            }
            return decoded;
        }
    }

    private static Bitmap rotate(Bitmap source, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /** Loads a picture into the view. */
    public class LoadRequest {
        private final Uri uri;
        private boolean useThumbnail;

        LoadRequest(Uri uri) {
            this.uri = uri;
        }

        public LoadRequest useThumbnail(boolean useThumbnail) {
            this.useThumbnail = useThumbnail;
            return this;
        }

        /** The first frame, in the picture's pixels; null gives the mode's largest frame. */
        public LoadRequest initialFrameRect(RectF rect) {
            // Stores into the view at once, not when the request runs.
            initialFrame = rect;
            return this;
        }

        public Completable executeAsCompletable() {
            return Completable.fromAction(new Action() {
                @Override
                public void run() throws Exception {
                    // Runs on whatever thread the caller subscribes on; nothing happens until
                    // subscription.
                    final Bitmap loaded = decode(uri, useThumbnail ? THUMBNAIL_SIZE : 0);
                    // The bitmap and layout are changed back on the main thread, where the view is
                    // drawn.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // Turned by the angle at that moment, so the shown picture keeps any
                            // earlier rotations.
                            bitmap = rotate(loaded, angle);
                            layoutImage();
                        }
                    });
                }
            });
        }
    }

    /** Cuts the frame's part out of the full-size picture, turned as shown. */
    public class CropRequest {
        private final Uri uri;

        CropRequest(Uri uri) {
            this.uri = uri;
        }

        public Single<Bitmap> executeAsSingle() {
            // The frame as fractions of the shown picture, taken when this method is called rather
            // than on subscription; e.g. a frame over the right half gives (0.5, 0, 1, 1).
            final RectF part = new RectF((frame.left - imageRect.left) / imageRect.width(), (frame.top - imageRect.top) / imageRect.height(),
                    (frame.right - imageRect.left) / imageRect.width(), (frame.bottom - imageRect.top) / imageRect.height());
            final int turn = angle;
            return Single.fromCallable(new Callable<Bitmap>() {
                @Override
                public Bitmap call() throws Exception {
                    // Turned by the same angle as the shown picture, so the fractions land on the
                    // same area of the full-size one.
                    Bitmap full = rotate(decode(uri, 0), turn);
                    int left = Math.round(part.left * full.getWidth());
                    int top = Math.round(part.top * full.getHeight());
                    // The min keeps rounding from running past the edge. E.g. width 1001 with a
                    // right-half frame: left 501 and rounded width 501, trimmed to 500.
                    return Bitmap.createBitmap(full, left, top,
                            Math.min(full.getWidth() - left, Math.round(part.width() * full.getWidth())),
                            Math.min(full.getHeight() - top, Math.round(part.height() * full.getHeight())));
                }
            });
        }
    }

    /** Writes a picture to a Uri. */
    public class SaveRequest {
        private final Bitmap image;
        private Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;

        SaveRequest(Bitmap image) {
            this.image = image;
        }

        public SaveRequest compressFormat(Bitmap.CompressFormat format) {
            this.format = format;
            return this;
        }

        public Single<Uri> executeAsSingle(final Uri uri) {
            return Single.fromCallable(new Callable<Uri>() {
                @Override
                public Uri call() throws Exception {
                    try (OutputStream out = getContext().getContentResolver().openOutputStream(uri)) {
                        // Quality 100; PNG, the default, is lossless and ignores it.
                        image.compress(format, 100, out);
                    }
                    return uri;
                }
            });
        }
    }
}
