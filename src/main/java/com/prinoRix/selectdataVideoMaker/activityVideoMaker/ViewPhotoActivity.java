/*
 * Shows a single photo whose file path arrives in the "data" intent extra, loads it with Glide and
 * offers buttons to share it. onCreate finds the views, sets the listeners and, when
 * MyApplicationVideoMaker.slides holds more than one entry, builds a horizontal photo strip.
 * setFullScreen and onBackPressed share the isFullScreen flag, so back first leaves full screen
 * and finishes only on a later press. Every share button goes through onClick, which either
 * targets one app by package via shareToApp or opens an open chooser; both build a FileProvider
 * URI from photoFile.
 */
package com.prinoRix.selectdataVideoMaker.activityVideoMaker;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import eb.AdapterDecorator;
import screen.ScreenDimens;

import java.io.File;

import listeners.AdCallback;
import listeners.BackClickListener;
import listeners.FullScreenClickListener;
import listeners.PhotoItemListener;

import nb.PhotoAdapter;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;

import ads.AdManager;

import ui.TextScaler;

public class ViewPhotoActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int START_POSITION = 0;
    public ImageView fullScreenButton;
    public TextView infoText;
    public MyApplicationVideoMaker app;
    public ImageView photoView;
    public LinearLayout viewSecond;
    /**
     * Built from filePath in onCreate. Both share paths derive their content URI from it, and any
     * failure there ends in an error toast rather than a crash.
     */
    public File photoFile;
    public int selectedIndex = 0;
    public LinearLayout photoContainer;
    public PhotoAdapter photoAdapter;
    public ViewPhotoActivity activity;
    /**
     * Starts false. onBackPressed reads it to choose between leaving full screen and finishing.
     */
    public boolean isFullScreen = false;

    public String filePath;

    /**
     * Switches the photo container between full-screen and normal height and keeps isFullScreen in
     * step. In full screen the panel below is hidden
     * and the container takes ScreenDimens.screenHeight. Otherwise it takes ScreenDimens.screenWidth and the panel is
     * shown again.
     */
    public final void setFullScreen(boolean fullScreen) {
        this.isFullScreen = fullScreen;
        if (fullScreen) {
            this.fullScreenButton.setImageResource(R.drawable.icon_full_screen_close_videomaker);
            this.viewSecond.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenDimens.screenHeight);
            layoutParams.gravity = Gravity.CENTER;
            this.photoContainer.setLayoutParams(layoutParams);
        } else {
            this.fullScreenButton.setImageResource(R.drawable.icon_full_screen_open_videomaker);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenDimens.screenWidth);
            layoutParams.gravity = Gravity.CENTER;
            this.photoContainer.setLayoutParams(layoutParams);
            this.viewSecond.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the placeholder until Glide delivers the image, and a null path does nothing. It uses
     * the activity field, so that field must be assigned first, as onCreate does before calling
     * this.
     */
    public final void loadPhoto(String path) {
        if (path != null) {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.__picker_ic_photo_black_48dp_videomaker);
            Glide.with(this.activity).load(path).apply(options).into(this.photoView);
        }
    }

    /**
     * Shares photoFile as an image through a chooser limited to one package. If the package is
     * not installed, only a toast is shown.
     */
    public final void shareToApp(String packageName, String appName) {
        try {
            // The authority is the app package plus ".provider" and must match a FileProvider
            // declared for the app. Otherwise getUriForFile throws, and the outer catch turns that
            // into a toast.
            Uri uri = FileProvider.getUriForFile(this, getApplication().getPackageName() + ".provider", this.photoFile);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.setType("image/*");
            PackageManager packageManager = getPackageManager();
            boolean installed = true;
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed;
                // the catch below maps that, or any other failure, to installed = false.
                packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            } catch (Exception e) {
                installed = false;
            }
            if (installed) {
                // setPackage limits the chooser to targets inside that one app.
                intent.setPackage(packageName);
                startActivity(Intent.createChooser(intent, "Share Video"));
                return;
            }
            Toast.makeText(getApplicationContext(), "Please Install " + appName, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            // Covers URI building and startActivity, for example an authority with no matching
            // provider or no activity able to take the intent.
            Toast.makeText(getApplication(), "Error:" + e, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onBackPressed() {
        // In full screen, back restores the normal layout and keeps the activity open; a second
        // press then reaches finish.
        if (this.isFullScreen) {
            boolean fullScreen = !this.isFullScreen;
            this.isFullScreen = fullScreen;
            setFullScreen(fullScreen);
            return;
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        // Each social button passes a fixed package name and a display name to shareToApp; ids not
        // listed fall to default and do nothing.
        switch (view.getId()) {
            case R.id.imgFacebook:
                shareToApp("com.facebook.katana", "Facebook");
                return;
            case R.id.imgInstagram:
                shareToApp("com.instagram.android", "Instagram");
                return;
            case R.id.imgPinterest:
                shareToApp("com.pinterest", "Pinterest");
                return;
            case R.id.imgShare:
                try {
                    // Unlike shareToApp, no package is set, so the chooser lists every app that
                    // accepts an image send.
                    Uri uri = FileProvider.getUriForFile(this, getApplication().getPackageName() + ".provider", this.photoFile);
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("image/*");
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    startActivity(Intent.createChooser(intent, "Share Video"));
                    return;
                } catch (Exception e) {
                    Toast.makeText(getApplication(), "Error:" + e, Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.imgSnapchat:
                shareToApp("com.snapchat.android", "Snapchat");
                return;
            case R.id.imgWhatsApp:
                shareToApp("com.whatsapp", "Whatsapp");
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_FULLSCREEN hides the status bar. It goes with the no-title request above, before
        // setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.main_photo_viewer_videomaker);
        filePath = getIntent().getStringExtra("data");
        // A missing "data" extra makes the File constructor throw. photoFile then stays null,
        // while loadPhoto below simply skips the null path.
        try {
            photoFile = new File(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity = this;
        app = MyApplicationVideoMaker.instance;
        selectedIndex = 0;
        viewSecond = findViewById(R.id.viewSecond);
        photoContainer = findViewById(R.id.prlVideoView);
        // The container starts at half the screen height, e.g. 1920 gives 960 px. It keeps that
        // until setFullScreen replaces it with screenHeight or screenWidth.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenDimens.screenHeight / 2);
        photoContainer.setLayoutParams(layoutParams);
        fullScreenButton = findViewById(R.id.buttonFullScreen);
        infoText = findViewById(R.id.tv_info);
        infoText.setVisibility(View.GONE);
        TextView tvTitleBar = findViewById(R.id.titleBar);
        tvTitleBar.setText(getString(R.string.photo_viewer));
        TextScaler.scale(this, 1.4f, tvTitleBar);

        findViewById(R.id.btnBack).setOnClickListener(new BackClickListener(this, 0));
        photoView = findViewById(R.id.photoViewer);
        fullScreenButton.setOnClickListener(new FullScreenClickListener(this));
        AdManager.getInstance().showNativeAd(this, findViewById(R.id.fl_adplaceholder), new AdCallback());
        // Runs after photoView is found and activity is assigned, both of which loadPhoto relies
        // on.
        loadPhoto(filePath);
        findViewById(R.id.imgFacebook).setOnClickListener(this);
        findViewById(R.id.imgWhatsApp).setOnClickListener(this);
        findViewById(R.id.imgInstagram).setOnClickListener(this);
        findViewById(R.id.imgSnapchat).setOnClickListener(this);
        findViewById(R.id.imgPinterest).setOnClickListener(this);
        findViewById(R.id.imgShare).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerPhoto);
        // The photo strip is only shown when there is more than one slide
        if (MyApplicationVideoMaker.slides.size() > 1) {
            // The strip height is an eighth of ScreenDimens.screenHeight, e.g. 1920 gives 240 px.
            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenDimens.screenHeight / 8));
            AdapterDecorator adapterDecorator = new AdapterDecorator();
            adapterDecorator.initiateOnMove = false;
            adapterDecorator.initiateOnLongPress = true;
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // The adapter reads the shared slides list directly and gets the activity plus a
            // PhotoItemListener bound to it.
            this.photoAdapter = new PhotoAdapter(2, MyApplicationVideoMaker.slides, this.activity, new PhotoItemListener(this));
            // This must come before the adapter is registered with the RecyclerView, because
            // RecyclerView.Adapter rejects the change once it has observers.
            this.photoAdapter.setHasStableIds(true);
            // The RecyclerView gets the wrapped adapter, not photoAdapter itself, and the
            // decorator is attached to the view only after that.
            recyclerView.setAdapter(adapterDecorator.createWrappedAdapter(this.photoAdapter));
            adapterDecorator.attachRecyclerView(recyclerView);
            return;
        }
        // With one slide or none the strip gets height 0, so it takes no space and no adapter is
        // set.
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The action bar up button is routed to the same back handling.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
