package ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.photoeditorVideoMaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import adapters.AssetAdapter;
import ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.viewVideoMaker.RoundFrameLayout;
import ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.viewVideoMaker.StrokeTextView;
import model.SavedView;

/**
 * The editor engine of the photo editor and the label editor: puts text, emoji, sticker and image
 * items over the source picture of a PhotoEditorView, selects, moves, pinches and turns them,
 * undoes and redoes their adding, and tells the screen through the static listener.
 */
public class ImageEditor {
    public static OnPhotoEditorListener listener;
    /** Writes the exports (ExportImageRunnable) off the main thread. */
    public static final Executor saveExecutor = Executors.newSingleThreadExecutor();
    /** The latest editor's canvas and its items, in the order they were added. */
    public static PhotoEditorView parentView;
    public static List<View> addedViews = new ArrayList<>();
    /** The label's items as the label editor saves them (see SaveListener). */
    public static ArrayList<SavedView> savedViews = new ArrayList<>();

    private final Context context;
    private final boolean textScalable;
    private final Typeface textTypeface;
    private final ArrayList<View> redoViews = new ArrayList<>();

    public ImageEditor(Builder builder) {
        context = builder.context;
        textScalable = builder.textScalable;
        textTypeface = builder.textTypeface;
        parentView = builder.view;
        addedViews = new ArrayList<>();
        savedViews = new ArrayList<>();
    }

    /** A text item: a StrokeTextView in a RoundFrameLayout (its highlight box), made the current text. */
    public void addText(int color, String text) {
        RoundFrameLayout frame = new RoundFrameLayout(context, null);
        StrokeTextView textView = new StrokeTextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(30);
        textView.setTypeface(textTypeface);
        textView.setGravity(Gravity.CENTER);
        frame.addView(textView);
        add(frame, textView, textScalable, false);
        listener.attachTextViewAndShowTools(textView, frame);
    }

    /** An emoji picture from the assets. */
    public void addEmoji(String assetPath) {
        addImage(AssetAdapter.load(context, assetPath));
    }

    /** A sticker: its colour can be changed with the selected-image tools. */
    public void addSticker(Bitmap bitmap) {
        addPicture(bitmap, true);
    }

    public void addImage(Bitmap bitmap) {
        addPicture(bitmap, false);
    }

    private void addPicture(Bitmap bitmap, boolean tintable) {
        FrameLayout frame = new FrameLayout(context);
        ImageView image = new ImageView(context);
        image.setImageBitmap(bitmap);
        frame.addView(image);
        add(frame, image, true, tintable);
    }

    private void add(FrameLayout frame, View content, boolean scalable, boolean tintable) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        frame.setOnTouchListener(new ItemTouch(frame, content, scalable, tintable));
        parentView.addView(frame, params);
        addedViews.add(frame);
        redoViews.clear();
        listener.setItemTotal(addedViews.size());
    }

    /** Takes the last added item off the canvas. */
    public void undo() {
        if (!addedViews.isEmpty()) {
            View view = addedViews.remove(addedViews.size() - 1);
            parentView.removeView(view);
            redoViews.add(view);
        }
        historyChanged();
    }

    /** Puts the last undone item back. */
    public void redo() {
        if (!redoViews.isEmpty()) {
            View view = redoViews.remove(redoViews.size() - 1);
            parentView.addView(view);
            addedViews.add(view);
        }
        historyChanged();
    }

    private void historyChanged() {
        listener.setStickerCount(addedViews.size());
        listener.hideTextTools();
    }

    /** Takes the selection frame off every item. */
    public static void clearSelection() {
        for (View view : addedViews) {
            ((FrameLayout) view).setForeground(null);
        }
    }

    /** The canvas (the source's area) as a bitmap, items drawn in, without the selection frame. */
    Bitmap render(ExportOptions options) {
        clearSelection();
        View source = parentView.getSource();
        Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (!options.keepTransparency) {
            canvas.drawColor(Color.WHITE);
        }
        canvas.translate(-source.getLeft(), -source.getTop());
        parentView.draw(canvas);
        listener.setBitmap(bitmap);
        return bitmap;
    }

    /** Takes every item off the canvas (after an export with clearViews). */
    void clearAllViews() {
        for (View view : addedViews) {
            parentView.removeView(view);
        }
        addedViews = new ArrayList<>();
        redoViews.clear();
        listener.setItemTotal(0);
    }

    public static class Builder {
        public final Context context;
        public final PhotoEditorView view;
        /** Whether text items can be pinched to another size. */
        public boolean textScalable;
        public Typeface textTypeface;

        public Builder(Context context, PhotoEditorView view) {
            this.context = context;
            this.view = view;
        }
    }

    /**
     * Moves an item with one finger, pinches and turns it with two; a tap selects it, a double
     * tap on a text opens its editor. Holds no editor, so restored label items keep working.
     */
    private static class ItemTouch extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
        private final FrameLayout frame;
        private final View content;
        private final boolean scalable;
        private final boolean tintable;
        private final GestureDetector taps;
        private float lastX = Float.NaN;
        private float lastY;
        private float startSpan;
        private float startAngle;

        ItemTouch(FrameLayout frame, View content, boolean scalable, boolean tintable) {
            this.frame = frame;
            this.content = content;
            this.scalable = scalable;
            this.tintable = tintable;
            taps = new GestureDetector(frame.getContext(), this);
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            taps.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    listener.onItemTouched();
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    startSpan = span(event);
                    startAngle = angle(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The event is in the item's own (turned, scaled) space: after a change the
                    // fingers measure the start values again, so those stay as they are.
                    if (event.getPointerCount() > 1) {
                        if (scalable) {
                            view.setScaleX(view.getScaleX() * span(event) / startSpan);
                            view.setScaleY(view.getScaleX());
                        }
                        view.setRotation(view.getRotation() + angle(event) - startAngle);
                    } else if (!Float.isNaN(lastX)) {
                        view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                        view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    lastX = Float.NaN;
                    return true;
                case MotionEvent.ACTION_UP:
                    listener.onItemReleased();
                    break;
            }
            lastX = event.getRawX();
            lastY = event.getRawY();
            return true;
        }

        private static float span(MotionEvent event) {
            return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
        }

        private static float angle(MotionEvent event) {
            return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            select(false);
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            select(true);
            return true;
        }

        private void select(boolean doubleTap) {
            clearSelection();
            GradientDrawable border = new GradientDrawable();
            border.setStroke(3, Color.WHITE);
            frame.setForeground(border);
            if (content instanceof StrokeTextView) {
                StrokeTextView text = (StrokeTextView) content;
                listener.attachTextView(text, (RoundFrameLayout) frame);
                if (doubleTap) {
                    listener.showTextEditor(text.getText().toString());
                }
            } else if (tintable) {
                listener.selectImageView((ImageView) content, frame);
            } else {
                listener.selectPhotoView((ImageView) content, frame);
            }
        }
    }
}
