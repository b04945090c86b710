/*
 * Runs in AsyncTask order. onPreExecute shows the loading view on the main thread, doInBackground
 * walks the music folder off it and appends one AudioSource per mp3 to the shared static
 * audioLayers list, and onPostExecute, back on the main thread, turns every entry of that list
 * into a path for showFiles, which hides the loading view again.
 */
package zg;

import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import audio.AudioSource;
import ixtedex.videomaker.MyApplicationVideoMaker;
import storage.StoragePaths;

/**
 * Finds the cut and kept mp3 sounds in the app's music folder, behind the loading view, into
 * MyApplicationVideoMaker.audioLayers, then lists them through the folder actions.
 */
public class Mp3CutterTask extends AsyncTask<Void, Void, Void> {
    public final FolderActions folderActions;
    public final RelativeLayout loadingView;

    public Mp3CutterTask(FolderActions folderActions, RelativeLayout loadingView) {
        this.folderActions = folderActions;
        this.loadingView = loadingView;
    }

    @Override
    protected void onPreExecute() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected Void doInBackground(Void... params) {
        // listFiles skips names starting with a dot and searches subfolders too; audioLayers is
        // not cleared first, so entries already in it stay and are listed as well.
        for (String path : FolderActions.listFiles(StoragePaths.musicDir, Collections.singletonList(".mp3"), new ArrayList<String>())) {
            AudioSource sound = new AudioSource();
            sound.path = path;
            sound.name = new File(path).getName();
            MyApplicationVideoMaker.audioLayers.add(sound);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        ArrayList<String> paths = new ArrayList<>();
        for (AudioSource sound : MyApplicationVideoMaker.audioLayers) {
            paths.add(sound.path);
        }
        // true makes a tap open VideoPlayActivity with the path as EXTRA_TEXT; an empty list only
        // gives the "No file found" toast.
        folderActions.showFiles(paths, loadingView, true);
    }
}
