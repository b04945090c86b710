/*
 * Loads the category list once on create, then loads the first page of one category's templates
 * each time a tab is selected. Both loads are AsyncTasks that fetch JSON through get and parse it
 * with Gson. A failure in the background returns null, and onPostExecute turns that null into a
 * message over the grid. The static URLs must be set before this screen opens, because every
 * request is built from them.
 */
package ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import ixtedex.videomaker.R;
import models.ProjectInfo;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.StubServer;
import videogrid.VideoGridAdapter;

/**
 * The template library: the template server's categories as tabs and the chosen category's
 * templates in a grid; a template opens the template list. Home sets the server's URLs.
 */
public class NV_LibraryActivity extends AppCompatActivity {
    /**
     * Static so other screens can use them. NV_VideoListActivity builds its download count request
     * from downloadCounterUrl. Each stays null until it is assigned.
     */
    public static String baseUrl;
    public static String categoryDataUrl;
    public static String allCategoryUrl;
    public static String downloadCounterUrl;

    public RecyclerView templateList;
    public TextView emptyView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_nv_library);
        findViewById(R.id.btnBack).setOnClickListener(view -> finish());
        templateList = findViewById(R.id.rvTemplates);
        templateList.setLayoutManager(new GridLayoutManager(this, 2));
        emptyView = findViewById(R.id.tvEmpty);
        TabLayout tabs = findViewById(R.id.tabCategories);
        // Registered before CategoryLoadTask adds any tab, so the selection that comes with the
        // first tab added already starts its template load.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab's text is the category name sent to the server.
                new TemplateLoadTask().execute(tab.getText().toString());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        new CategoryLoadTask(tabs).execute();
    }

    /** The body of the server's answer to a GET of url. */
    public static String get(String url) throws IOException {
        // The URL passes through StubServer.resolve before the request is built.
        // Try-with-resources closes the response after the body string is read.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(StubServer.resolve(url)).build()).execute()) {
            // Any status outside 200 to 299 becomes an IOException, so callers handle a refused
            // request the same way as a network error.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return response.body().string();
        }
    }

    /** A category's templates (a JSON array of ProjectInfo), one page of them. */
    public static ArrayList<ProjectInfo> loadTemplates(String category, String page, String packageName) throws IOException {
        // The category is URL-encoded, while page and package go in as given. For example,
        // category "Love Story" with page "1" gives ?category=Love+Story&page=1&package= followed
        // by the package name.
        String json = get(categoryDataUrl + "?category=" + URLEncoder.encode(category, "UTF-8") + "&page=" + page
                + "&package=" + packageName);
        // Gson parses the body as a ProjectInfo array, which is then copied into a resizable list.
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, ProjectInfo[].class)));
    }

    /** Shows the message over the grid, or hides it (0). */
    public void showMessage(int message) {
        // Zero means no message and hides the view. Any other value is a string resource id shown
        // over the grid.
        emptyView.setVisibility(message == 0 ? View.GONE : View.VISIBLE);
        if (message != 0) {
            emptyView.setText(message);
        }
    }

    /** The category names (a JSON array of strings) become the tabs; the first is selected. */
    public final class CategoryLoadTask extends AsyncTask<Void, Void, String[]> {
        private final TabLayout tabs;

        CategoryLoadTask(TabLayout tabs) {
            this.tabs = tabs;
        }

        @Override
        protected String[] doInBackground(Void... voids) {
            try {
                return new Gson().fromJson(NV_LibraryActivity.get(allCategoryUrl), String[].class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String[] categories) {
            if (categories == null) {
                showMessage(R.string.template_failed);
                return;
            }
            // Tabs are added in the server's order. An empty array adds none, so no template load
            // starts and no message shows.
            for (String category : categories) {
                tabs.addTab(tabs.newTab().setText(category));
            }
        }
    }

    /** One category's templates fill the grid. */
    public final class TemplateLoadTask extends AsyncTask<String, Void, ArrayList<ProjectInfo>> {
        @Override
        protected ArrayList<ProjectInfo> doInBackground(String... category) {
            try {
                // Only page "1" is requested, and the app's package name goes along as a query
                // value.
                return loadTemplates(category[0], "1", getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<ProjectInfo> templates) {
            if (templates == null) {
                // On failure the grid still gets an empty adapter, so the templates of the
                // previously selected tab are cleared along with showing the failure message.
                templates = new ArrayList<>();
                showMessage(R.string.template_failed);
            } else {
                showMessage(templates.isEmpty() ? R.string.template_empty : 0);
            }
            // The size passed is four fifths of the screen width, divided first in integers: 1080
            // px gives 1080 / 5 * 4 = 864.
            templateList.setAdapter(new VideoGridAdapter(NV_LibraryActivity.this, templates,
                    getResources().getDisplayMetrics().widthPixels / 5 * 4));
        }
    }
}
