package ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.photoeditorVideoMaker;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.viewVideoMaker.RoundFrameLayout;
import ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.viewVideoMaker.StrokeTextView;
import listeners.SoundFile;

/** What the editor engine tells its screen (the item counts come through SoundFile). */
public interface OnPhotoEditorListener extends SoundFile {
    /** A text was tapped: it is the current text. */
    void attachTextView(StrokeTextView textView, RoundFrameLayout frame);

    /** A text was added: it is the current text, and the text tools show. */
    void attachTextViewAndShowTools(StrokeTextView textView, RoundFrameLayout frame);

    /** A text was double-tapped: edit it. */
    void showTextEditor(String text);

    /** A sticker was tapped (its colour can change). */
    void selectImageView(ImageView imageView, View frame);

    /** An image or emoji was tapped. */
    void selectPhotoView(ImageView imageView, View frame);

    /** Undo or redo changed the items: back to the main tools. */
    void hideTextTools();

    /** An item is touched. */
    void onItemTouched();

    /** An item is let go. */
    void onItemReleased();

    /** The canvas was drawn for an export. */
    void setBitmap(Bitmap bitmap);
}
