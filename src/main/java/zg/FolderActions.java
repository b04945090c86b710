package zg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.prinoRix.galleryvideoVideoMaker.VideoPlayActivity;
import com.prinoRix.galleryvideoVideoMaker.ViewPhotoActivity;
import com.prinoRix.selectdataVideoMaker.modelVideoMaker.ConstantValues;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import utils.ToastUtil;

/**
 * Lists what the app made in one of its folders (and the folders in it; hidden ones skipped) and
 * opens the chosen file in its viewer: videos and sounds in the video player, pictures in the
 * photo viewer.
 */
public class FolderActions {
    public final Activity activity;

    public FolderActions(Activity activity) {
        this.activity = activity;
    }

    public void showVideos(File dir, RelativeLayout loadingView) {
        showFiles(listFiles(dir, Collections.singletonList(".mp4"), new ArrayList<String>()), loadingView, true);
    }

    public void showImages(File dir, RelativeLayout loadingView) {
        showFiles(listFiles(dir, ConstantValues.imageExtensions, new ArrayList<String>()), loadingView, false);
    }

    /** Adds to found the paths of the files under dir whose names end with one of the extensions. */
    public static ArrayList<String> listFiles(File dir, List<String> extensions, ArrayList<String> found) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith(".")) {
                    continue;
                }
                if (file.isDirectory()) {
                    listFiles(file, extensions, found);
                    continue;
                }
                for (String extension : extensions) {
                    if (file.getName().endsWith(extension)) {
                        found.add(file.getAbsolutePath());
                        break;
                    }
                }
            }
        }
        return found;
    }

    /** Hides the loading view and lists the files by name; with none, a toast says so. */
    public void showFiles(final ArrayList<String> paths, RelativeLayout loadingView, final boolean video) {
        loadingView.setVisibility(View.GONE);
        if (paths.isEmpty()) {
            ToastUtil.show(activity, "No file found");
            return;
        }
        String[] names = new String[paths.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = new File(paths.get(i)).getName();
        }
        new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (video) {
                    activity.startActivity(new Intent(activity, VideoPlayActivity.class)
                            .putExtra(Intent.EXTRA_TEXT, paths.get(which)));
                } else {
                    activity.startActivity(new Intent(activity, ViewPhotoActivity.class)
                            .putExtra("data", paths.get(which)));
                }
            }
        }).show();
    }
}
