/*
 * Runs the fetch off the main thread in doInBackground and hands the resulting list to the
 * callback in onPostExecute, which runs on the main thread. The callback always gets a list, empty
 * when the request fails before any item is read.
 */
package populartask;

import android.os.AsyncTask;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import models.ProjectInfo;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;

import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.NV_LibraryActivity;
import popularcallback.PopularLoadCallback;
import server.StubServer;

/**
 * Fetches one page of a template category from the template server
 * (NV_LibraryActivity.categoryDataUrl?category=&page=&package=, a JSON array of templates) and
 * hands the templates to the callback; none when the request fails.
 */
public class PopularLoadTask extends AsyncTask<Void, Void, ArrayList<ProjectInfo>> {
    public final PopularLoadCallback callback;
    public final String category;
    public final String page;
    public final String packageName;

    public PopularLoadTask(PopularLoadCallback callback, String category, String page, String packageName) {
        this.callback = callback;
        this.category = category;
        this.page = page;
        this.packageName = packageName;
    }

    @Override
    protected ArrayList<ProjectInfo> doInBackground(Void... params) {
        ArrayList<ProjectInfo> templates = new ArrayList<>();
        try {
            String url = NV_LibraryActivity.categoryDataUrl + "?category=" + category + "&page=" + page + "&package=" + packageName;
            // Before it is opened, the built URL goes through StubServer.resolve. The body is then
            // read whole as UTF-8 and parsed as one JSON array.
            JSONArray items = new JSONArray(IOUtils.toString(new URL(StubServer.resolve(url)), StandardCharsets.UTF_8));
            // Each array element becomes one ProjectInfo, in server order.
            for (int i = 0; i < items.length(); i++) {
                templates.add(new ProjectInfo(items.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return templates;
    }

    @Override
    protected void onPostExecute(ArrayList<ProjectInfo> templates) {
        // Runs on the main thread, so the callback can change views. An empty list reaches it too.
        callback.onLoaded(templates);
    }
}
