/*
 * Lists the .mp4 files in StoragePaths.outputDir, newest first, in a one-column list. The folder
 * is read on an AsyncTask, and onPostExecute on the main thread builds the toolbar, the list and
 * the banner, but only if at least one video was found. Otherwise it shows a toast. adsHelper is
 * created only on that success path, so the lifecycle methods check it for null. Leaving by back
 * or the home arrow starts the home screen in a new task when the screen was opened with
 * EXTRA_FROM_VIDEO.
 */
package com.dalteza.videomaker.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixtedex.videomaker.MainHomeApplicationVideoMaker;
import storage.StoragePaths;
import com.dalteza.videomaker.adapter.VideoAlbumAdapter;
import com.dalteza.videomaker.util.FontHelper;
import com.prinoRix.galleryvideoVideoMaker.model.VideoData;
import com.dalteza.videomaker.view.SpacingItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import ixtedex.videomaker.R;
import ixtedex.videomaker.api.AdsManager;

public class MainAlbumVideo extends AppCompatActivity {

	private Toolbar toolbar;
	private RecyclerView recyclerView;
	private VideoAlbumAdapter adapter;
	private boolean fromVideo = false;
	private ArrayList<VideoData> videoList;

	/**
	 * Stays null when no video is found, because setupAds then never runs.
	 */
	private AdsManager adsHelper;
	private Activity activity = this;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adsHelper != null){
			adsHelper.destroyAds();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adsHelper != null){
			adsHelper.pauseAds();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adsHelper != null){
			adsHelper.resumeAds();
		}
	}

	private void setupAds(){
		LinearLayout rootLayout = findViewById(R.id.rootAdsView);
		adsHelper = new AdsManager(activity);
		adsHelper.showBanner(rootLayout);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			// This runs before super.onCreate. Any exception is only printed, so the screen still
			// opens if the broadcast fails.
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(StoragePaths.outputDir)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onCreate(savedInstanceState);
		// Only the presence of the extra matters, not its value. onBackPressed uses it to decide
		// whether to start the home screen.
		fromVideo = getIntent().hasExtra("EXTRA_FROM_VIDEO");

		setContentView(R.layout.activity_movie_album);

		// doInBackground fills videoList off the main thread. onPostExecute reads it on the main
		// thread after doInBackground returns, so the views are touched only there.
		new AsyncTask<Void, Void, Void>(){
			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);
				// With an empty or missing list, no toolbar, list or ads are set up, and adsHelper
				// stays null.
				if (videoList != null && videoList.size() > 0){
					setupToolbar();
					setupRecyclerView();
					setupAds();
				}else {
					Toast.makeText(activity, "Not found Data!", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected Void doInBackground(Void... voids) {
				loadVideoList();
				return null;
			}
		}.execute();

	}

	private void setupToolbar() {
		// Also looks up recyclerView, so this method must run before setupRecyclerView, which uses
		// that field.
		toolbar = findViewById(R.id.toolbar);
		recyclerView = findViewById(R.id.rvVideoAlbum);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
		toolbarTitle.setText(getString(R.string.str_movie_album));
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		FontHelper.applyFont(this, toolbarTitle);
	}

	private void setupRecyclerView() {
		// A span count of 1 gives a single column.
		GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);

		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.spacing)));

		// The adapter receives the same list object that loadVideoList filled.
		adapter = new VideoAlbumAdapter(this, videoList);
		recyclerView.setAdapter(adapter);
	}

	/**
	 * Rebuilds videoList from scratch on every call. mkdir creates only the last folder level, so
	 * a missing parent leaves the folder absent, and a folder that cannot be listed leaves the
	 * list empty.
	 */
	private void loadVideoList() {
		Log.e("getVideoList", "---Ra");
		videoList = new ArrayList<>();
		File videoFolder = StoragePaths.outputDir;
		if (!videoFolder.exists()) {
			videoFolder.mkdir();
		}
		// listFiles returns null when the path is not a directory or cannot be read. The list then
		// stays empty.
		if (videoFolder.listFiles() != null) {
			int size = videoFolder.listFiles().length ;
			// Walks the entries from the last index down to 0. The order does not matter, because
			// the list is sorted after the loop.
			int i = size - 1;
			while (i >= 0) {
				File file = videoFolder.listFiles()[i];
				if (file.isFile()) {
					String fullPath = file.getAbsolutePath();

					VideoData videoData = new VideoData();
					videoData.videoFullPath = fullPath;
					videoData.videoName = file.getName();
					videoData.dateTaken = file.lastModified();
					videoData.setVideoSize(formatFileSize(file.length(), true));

					// The match is case-sensitive, so "clip.MP4" is left out. A size string is
					// still built for every file, including skipped ones.
					if (fullPath != null && fullPath.endsWith(".mp4")) {
						Log.e("fullPath", "fullPath: " + fullPath);
						videoList.add(videoData);
					}
				}
				--i;
			}
			// The listing has no set order, so the videos are put newest first.
			Collections.sort(videoList, new Comparator<VideoData>() {
				@Override
				public int compare(VideoData first, VideoData second) {
					// Descending by lastModified. For first=1000 and second=2000, the result is
					// positive, so the newer second comes first.
					return Long.compare(second.dateTaken, first.dateTaken);
				}
			});
		}
	}

	/**
	 * For 1500 with isSI, the factor is 1000 and exp = (int)(log 1500 / log 1000) = 1, giving unit
	 * "k" and "1.5 kB". For 1536 binary, exp = 1, giving "Ki" and "1.5 KiB". Any size below the
	 * factor, negatives included, is printed in plain "B". String.format uses the default locale,
	 * so the decimal mark may be a comma.
	 */
	public static String formatFileSize(long size, boolean isSI) {
		// SI units step by 1000, binary units by 1024
		int individualFactor = isSI ? 1000 : 1024;
		if (size < individualFactor)
			return size + " B";
		int exp = (int) (Math.log(size) / Math.log(individualFactor));
		String unitSize = (isSI ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (isSI ? "" : "i");
		return String.format("%.1f %sB", size / Math.pow(individualFactor, exp), unitSize);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar arrow goes through onBackPressed, so it gets the same home-screen handling
		// as the back key.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this screen first. When it was opened with the extra,
		// the home screen is then started in a new task.
		super.onBackPressed();
		if (this.fromVideo) {
			Intent intent = new Intent(this, MainHomeApplicationVideoMaker.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		}
	}

}
