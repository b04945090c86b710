package ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.photoeditorVideoMaker;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * An export of the editor's canvas: drawn into a bitmap when made (on the main thread, where the
 * views live), written as a JPEG to the path when run (on ImageEditor.saveExecutor); the listener
 * hears the outcome on the main thread, and with clearViews the canvas is emptied after it.
 */
public class ExportImageRunnable implements Runnable {
    private final ImageEditor editor;
    private final String path;
    private final ExportOptions options;
    private final OnSaveListener saveListener;
    private final Bitmap bitmap;

    public ExportImageRunnable(ImageEditor editor, String path, ExportOptions options, OnSaveListener saveListener) {
        this.editor = editor;
        this.path = path;
        this.options = options;
        this.saveListener = saveListener;
        bitmap = editor.render(options);
    }

    @Override
    public void run() {
        Handler main = new Handler(Looper.getMainLooper());
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            main.post(() -> {
                saveListener.onSaved(path);
                if (options.clearViews) {
                    editor.clearAllViews();
                }
            });
        } catch (IOException e) {
            main.post(() -> saveListener.onFailure(e));
        }
    }

    public interface OnSaveListener {
        void onSaved(String path);

        void onFailure(Exception e);
    }
}
