/*
 * Menu screen in which each button lists one fixed storage directory, either as videos or as
 * images, through a new FolderActions bound to this activity and passed loadingView to show
 * progress. The PhotoEditor folder is created under the root directory on first use, so its
 * listing has a directory to open. The MP3 cutter button works differently: it clears the shared
 * audio list and starts Mp3CutterTask, rather than listing a folder directly.
 */
package com.prinoRix.selectdataVideoMaker.activityVideoMaker;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;

import ads.AdManager;

import ui.TextScaler;

import zg.FolderActions;
import zg.Mp3CutterTask;
import storage.StoragePaths;

public class ViewAllFolderActivity extends AppCompatActivity implements View.OnClickListener {
    public RelativeLayout loadingView;
    /**
     * Holds this activity so the click handler can pass it to FolderActions.
     */
    public ViewAllFolderActivity self;

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_all_folder_videomaker);
        this.self = this;
        TextView titleTxt = findViewById(R.id.titleBar);
        titleTxt.setText(getString(R.string.extra_my_all_foder));
        // Scales the title text by a factor of 1.4 through TextScaler.
        TextScaler.scale(this, 1.4f, titleTxt);
        this.loadingView = findViewById(R.id.loadingView);
        // Hidden at the start; each FolderActions call and Mp3CutterTask receive it to show while
        // they work.
        this.loadingView.setVisibility(View.GONE);
        findViewById(R.id.btnALlVideo).setOnClickListener(this);
        findViewById(R.id.btnChangeMusicVideo).setOnClickListener(this);
        findViewById(R.id.btnCropImage).setOnClickListener(this);
        findViewById(R.id.btnEditorPic).setOnClickListener(this);
        findViewById(R.id.btnMp3Cutter).setOnClickListener(this);
        findViewById(R.id.btnVideoSelfie).setOnClickListener(this);
        findViewById(R.id.btnPicSelfie).setOnClickListener(this);
        findViewById(R.id.btnBack).setOnClickListener(this);
        AdManager.getInstance().attach(this);
    }

    /**
     * Each click creates a new FolderActions, so no listing state carries over from one button to
     * the next.
     */
    public void onClick(View v) {
        File photoEditorDir;
        switch (v.getId()) {
            case R.id.btnALlVideo:
                new FolderActions(this.self).showVideos(StoragePaths.rootDir, this.loadingView);
                return;
            case R.id.btnBack:
                onBackPressed();
                return;
            case R.id.btnChangeMusicVideo:
                new FolderActions(this.self).showVideos(StoragePaths.musicDir, this.loadingView);
                return;
            case R.id.btnCropImage:
                new FolderActions(this.self).showImages(StoragePaths.cropDir, this.loadingView);
                return;
            case R.id.btnEditorPic:
                // The folder is created if it is missing, so showImages always gets an existing
                // directory, even on the very first use.
                photoEditorDir = new File(StoragePaths.rootDir + "/PhotoEditor");
                if (!photoEditorDir.exists()) {
                    photoEditorDir.mkdirs();
                }
                new FolderActions(this.self).showImages(photoEditorDir, this.loadingView);
                return;
            case R.id.btnMp3Cutter: {
                FolderActions folderActions = new FolderActions(this.self);
                // audioLayers is a shared static list; it is cleared so the new scan does not
                // append to the previous results.
                MyApplicationVideoMaker.audioLayers.clear();
                // The task receives the FolderActions helper together with the loading view, and
                // fills the shared audioLayers list that was cleared just before it starts.
                new Mp3CutterTask(folderActions, this.loadingView).execute();
                return;
            }
            case R.id.btnPicSelfie:
                new FolderActions(this.self).showImages(StoragePaths.picSelfieDir, this.loadingView);
                return;
            case R.id.btnVideoSelfie:
                new FolderActions(this.self).showVideos(StoragePaths.videoSelfieDir, this.loadingView);
                return;
            // Any other view id is ignored.
            default:
                return;
        }
    }
}
