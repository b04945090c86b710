package com.prinoRix.galleryvideoVideoMaker;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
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

import eb.AdapterDecorator;
import screen.ScreenDimens;

import listeners.AdCallback;
import listeners.BackClickListener;
import listeners.PhotoItemListener;

import nb.PhotoAdapter;

import ads.AdManager;

import ui.TextScaler;

import java.io.File;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;

public class ViewPhotoActivity extends AppCompatActivity implements View.OnClickListener {
    public String mPath;
    public ImageView photoView;
    public PhotoAdapter photoThumbAdapter;
    /**
     * Only ever set to 0 in this class.
     */
    public int position = 0;
    public TextView infoText;

    public File mFile;
    /**
     * Holds this activity; it is used as the Glide context and as the adapter's activity argument.
     */
    public ViewPhotoActivity selfActivity;
    public MyApplicationVideoMaker app;

    //Share App Code
    public final void shareToApp(String pkgName, String appName) {
        boolean installed = false;
        try {
            Uri uri = FileProvider.getUriForFile(ViewPhotoActivity.this, getApplication().getPackageName() + ".provider", mFile);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("image/*");
            try {
                getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
                installed = true;
            } catch (Exception e) {
                // target app is not installed
            }

            if (installed) {
                shareIntent.setPackage(pkgName);
                startActivity(Intent.createChooser(shareIntent, "Share Video"));
            } else {
                Toast.makeText(getApplicationContext(), "Please Install " + appName, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(getApplication(), "Error:" + e, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.imgFacebook:
                shareToApp("com.facebook.katana", "Facebook");
                break;
            case R.id.imgInstagram:
                shareToApp("com.instagram.android", "Instagram");
                break;
            case R.id.imgPinterest:
                shareToApp("com.pinterest", "Pinterest");
                break;
            case R.id.imgShare:
                try {
                    Uri uri = FileProvider.getUriForFile(ViewPhotoActivity.this, getApplication().getPackageName() + ".provider", mFile);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(intent, "Share Video"));
                } catch (Exception e) {
                    Toast.makeText(getApplication(), "Error:" + e, Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.imgSnapchat:
                shareToApp("com.snapchat.android", "Snapchat");
                break;
            case R.id.imgWhatsApp:
                shareToApp("com.whatsapp", "Whatsapp");
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main_photo_viewer_videomaker);

        // A missing "data" extra leaves mPath null. new File(null) then throws
        // NullPointerException, which is caught, and mFile stays null.
        mPath = this.getIntent().getStringExtra("data");
        try {
            mFile = new File(mPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        selfActivity = this;
        app = MyApplicationVideoMaker.instance;
        position = 0;

        infoText = findViewById(R.id.tv_info);
        infoText.setVisibility(View.GONE);

        TextView bar = findViewById(R.id.titleBar);
        bar.setText(getString(R.string.photo_viewer));
        TextScaler.scale(this, 1.4f, bar);


        findViewById(R.id.btnBack).setOnClickListener(new BackClickListener(this));

        photoView = findViewById(R.id.photoViewer);
        AdManager.getInstance().showNativeAd(this, findViewById(R.id.fl_adplaceholder), new AdCallback());
        // Glide loads only when a path was given; otherwise the image view stays empty.
        if (mPath != null) {
            Glide.with(selfActivity).load(mPath).into(photoView);
        }

        findViewById(R.id.imgFacebook).setOnClickListener(this);
        findViewById(R.id.imgWhatsApp).setOnClickListener(this);
        findViewById(R.id.imgInstagram).setOnClickListener(this);
        findViewById(R.id.imgSnapchat).setOnClickListener(this);
        findViewById(R.id.imgPinterest).setOnClickListener(this);
        findViewById(R.id.imgShare).setOnClickListener(this);
        //Setup Recycler View
        RecyclerView recyclerPhotos = findViewById(R.id.recyclerPhoto);

        //If we have one slide image then hide recyclerPhotos height
        if (MyApplicationVideoMaker.slides.size() > 1) {
            // The thumbnail strip is one eighth of ScreenDimens.screenHeight tall and only shown when more
            // than one image is selected; otherwise it collapses to height 0.
            int height = ScreenDimens.screenHeight / 8;
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            recyclerPhotos.setLayoutParams(layout);
            // Both flags are set on the decorator before it wraps the adapter and attaches to the
            // RecyclerView.
            AdapterDecorator decorator = new AdapterDecorator();
            decorator.initiateOnMove = false;
            decorator.initiateOnLongPress = true;


            recyclerPhotos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            photoThumbAdapter = new PhotoAdapter(2, MyApplicationVideoMaker.slides, selfActivity, new PhotoItemListener(this));
            // RecyclerView only allows stable ids to be switched on before the adapter has
            // observers, so this must come before setAdapter.
            photoThumbAdapter.setHasStableIds(true);
            recyclerPhotos.setAdapter(decorator.createWrappedAdapter(photoThumbAdapter));
            // The wrapped adapter is installed before attachRecyclerView, so the decorator
            // attaches to a RecyclerView that already holds it.
            decorator.attachRecyclerView(recyclerPhotos);
        } else
            recyclerPhotos.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home button runs the same back handling as the back key, and the item is still
        // passed to super.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }

}
