package adapters;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import background.ImageSourceCallback;

import ixtedex.videomaker.MyApplicationVideoMaker;

/**
 * Background pictures: the gallery first (its pick comes back to the editor as request 1), then
 * the project's own pictures.
 */
public class ImageAdapter extends ThumbAdapter {
    public ImageAdapter(final Activity activity, final ImageSourceCallback callback) {
        super(null);
        click = position -> {
            if (position == 0) {
                activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
            } else {
                callback.onImageSelected(thumbs.get(position));
            }
        };
        add("Gallery", null);
        for (int i = 0; i < MyApplicationVideoMaker.mediaItems.size(); i++) {
            add("", MyApplicationVideoMaker.mediaItems.get(i).getPath());
        }
    }
}
