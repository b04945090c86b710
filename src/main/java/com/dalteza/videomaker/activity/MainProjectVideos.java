/*
 * Lists saved project videos in a three-column grid. onCreate starts a background task that opens
 * the project SQLite database and stores its list in the static
 * MyApplicationVideoMaker.projectVideos. When the task completes, that field is checked on the UI
 * thread. An empty or null list shows a toast and closes the screen. Otherwise the grid and the
 * banner ad are set up, in that order.
 */
package com.dalteza.videomaker.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixtedex.videomaker.MyApplicationVideoMaker;
import com.dalteza.videomaker.adapter.ProjectVideoAdapter;
import com.dalteza.videomaker.data.ProjectDatabase;

import ixtedex.videomaker.R;
import ixtedex.videomaker.api.AdsManager;

public class MainProjectVideos extends AppCompatActivity implements View.OnClickListener {
    private Activity activity = this;
    private ProjectVideoAdapter adapter;
    private MyApplicationVideoMaker app;
    private RecyclerView recyclerView;
    private AdsManager adsManager;

    /**
     * adsManager is created only after a non-empty load, so every lifecycle hook checks it for
     * null.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (this.adsManager != null) {
            this.adsManager.destroyAds();
        }
    }

    protected void onPause() {
        super.onPause();
        if (this.adsManager != null) {
            this.adsManager.pauseAds();
        }
    }

    private void setupAds() {
        LinearLayout bannerContainer = findViewById(R.id.rootAdsView);

        this.adsManager = new AdsManager(this.activity);
        this.adsManager.showBanner(bannerContainer);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_videos);
        // The screen stays blank until the task finishes, because the recycler is bound only in
        // showResult.
        new LoadProjectsTask().execute();
    }

    protected void onResume() {
        super.onResume();
        if (this.adsManager != null) {
            this.adsManager.resumeAds();
        }
    }

    private void setupRecycler() {
        this.recyclerView = findViewById(R.id.rvAllProject);
        // The 3 sets the number of columns in the grid.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);
        this.recyclerView.setLayoutManager(manager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.adapter = new ProjectVideoAdapter(this);
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * The database is read off the UI thread in doInBackground, and the result is acted on in
     * onPostExecute, which runs on the UI thread.
     */
    private class LoadProjectsTask extends AsyncTask<Void, Integer, Void> {
        private LoadProjectsTask() {
        }

        protected Void doInBackground(Void... voids) {
            loadProjects();
            return null;
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected void onPostExecute(Void result) {
            showResult(result);
        }

        /**
         * No value is returned: the outcome is read from the static list that loadProjects filled.
         */
        protected void showResult(Void result) {
            super.onPostExecute(result);
            // A null list comes from a failed load and a size of zero from an empty database, and
            // both close the screen.
            if (MyApplicationVideoMaker.projectVideos == null || MyApplicationVideoMaker.projectVideos.size() <= 0) {
                Toast.makeText(MainProjectVideos.this.activity, "Not Found Items", Toast.LENGTH_SHORT).show();
                MainProjectVideos.this.finish();
                return;
            }
            MainProjectVideos.this.setupRecycler();
            MainProjectVideos.this.setupAds();
        }
    }

    private void loadProjects() {
        try {
            // The database is opened under this fixed file name on every load.
            ProjectDatabase db = new ProjectDatabase(this.activity, "dataProjectVideo.sqlite");
            db.openDatabase();
            this.app = MyApplicationVideoMaker.getInstance();
            // The list is kept in a static field, so it outlives this activity and is replaced on
            // each load.
            MyApplicationVideoMaker.projectVideos = db.getProjectVideos();
        } catch (Exception e) {
            e.printStackTrace();
            // No list from an earlier load is shown as this one's.
            MyApplicationVideoMaker.projectVideos = null;
        }
    }

    @Override
    public void onClick(View v) {
    }
}
