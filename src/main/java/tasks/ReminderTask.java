package tasks;

import android.os.AsyncTask;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import models.ProjectInfo;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;

import server.StubServer;

/**
 * The reminder's fetch: the newest template of the template server (the first of the "New"
 * category's first page). The listener hears it; nothing when the request fails or the list is
 * empty.
 */
public class ReminderTask extends AsyncTask<String, Void, ProjectInfo> {
    public static final String NEW_TEMPLATES_URL = "https://templates.example/videomakerpro/getdatacategorywisev2.php?category=New&page=1";
    public final Listener listener;

    public ReminderTask(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected ProjectInfo doInBackground(String... params) {
        try {
            JSONArray items = new JSONArray(IOUtils.toString(new URL(StubServer.resolve(NEW_TEMPLATES_URL)), StandardCharsets.UTF_8));
            return items.length() > 0 ? new ProjectInfo(items.getJSONObject(0)) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ProjectInfo template) {
        if (template != null) {
            listener.onTemplateLoaded(template);
        }
    }

    public interface Listener {
        void onTemplateLoaded(ProjectInfo template);
    }
}
