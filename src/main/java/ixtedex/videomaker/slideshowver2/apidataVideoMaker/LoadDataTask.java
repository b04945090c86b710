/*
 * Fetches the frame list for this app's package on a background thread, rebuilds
 * ConfigValues.frames from it, then calls the listener on the UI thread. Any failure is printed
 * and swallowed, so onDataLoaded runs in every case and the listener must cope with whatever
 * ConfigValues.frames then holds.
 */
package ixtedex.videomaker.slideshowver2.apidataVideoMaker;

import android.app.Activity;
import android.os.AsyncTask;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import server.StubServer;

/**
 * Loads the app's data at its start: the frames of the app's server
 * (https://config.example/api/frames?package=, a JSON array of {frameName, musicPath, imageUrl,
 * caption, type}) into ConfigValues.frames, then tells the listener, also when the request failed.
 */
public class LoadDataTask extends AsyncTask<Void, Void, Void> {
    public static final String FRAMES_URL = "https://config.example/api/frames?package=";
    public final String packageName;
    public final Listener listener;

    public LoadDataTask(Activity activity, Listener listener) {
        // Only the package name is kept, not the activity, and it is appended to FRAMES_URL as the
        // query value.
        this.packageName = activity.getPackageName();
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            JSONArray items = new JSONArray(IOUtils.toString(new URL(StubServer.resolve(FRAMES_URL + packageName)), StandardCharsets.UTF_8));
            // The list is cleared only after the whole response has parsed as an array, so a
            // failed request leaves the old frames in place. A bad item later in the loop, such as
            // a missing frameName, imageUrl or type, or an unknown type name, stops the loop and
            // leaves the items before it.
            ConfigValues.frames.clear();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                ObjectFrame frame = new ObjectFrame();
                frame.setFrameName(item.getString("frameName"));
                // musicPath and caption are optional and read as "" when absent.
                frame.setMusicPath(item.optString("musicPath"));
                frame.setImageUrl(item.getString("imageUrl"));
                frame.setCaption(item.optString("caption"));
                frame.setType(ObjectFrame.TypeFrame.valueOf(item.getString("type")));
                ConfigValues.frames.add(frame);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // This runs on the UI thread after doInBackground, whether or not the load succeeded.
        listener.onDataLoaded();
    }

    public interface Listener {
        void onDataLoaded();
    }
}
