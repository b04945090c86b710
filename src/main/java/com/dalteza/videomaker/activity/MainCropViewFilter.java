/*
 * Crops the image whose file path arrives in the "image" extra, and returns the saved file's path
 * and pixel size as the activity result. Loading starts after a storage-permission request.
 * Buttons change the crop frame's ratio or rotate the image. Done crops and saves on a new thread
 * into a temp file from createSaveUri, which also records the path in lastSavedPath for the
 * success callback. A progress overlay is shown and hidden through Handler messages so that view
 * changes run on the main thread. Both Rx subscriptions go into one CompositeDisposable, which
 * onDestroy disposes.
 */
package com.dalteza.videomaker.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import storage.StoragePaths;
import com.dalteza.videomaker.libcropview.CropImageView;
import com.dalteza.videomaker.libcropview.util.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.SingleSource;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import ixtedex.videomaker.R;

public class MainCropViewFilter extends AppCompatActivity {


    private CropImageView cropImageView;
    private Activity activity = this;
    /**
     * Holds the load and save subscriptions. Disposing them in onDestroy stops their callbacks
     * from reaching a finished screen.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private String imagePath;
    /**
     * Sets both the saved file's extension ("jpeg") and its MIME type.
     */
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    /**
     * Never assigned after this, so every load receives null as its initial frame.
     */
    private RectF cropRect = null;
    private Uri imageUri = null;

    /**
     * Static, so it is shared by all instances. createSaveUri sets it inside the save chain before
     * the success callback reads it.
     */
    private static  String lastSavedPath;
    private LinearLayout progressLayout;
    /**
     * Written from the cropped bitmap on the worker thread, then read in the success callback on
     * the main thread.
     */
    private int imageWidth = 0;
    private int imageHeight = 0;
    private Handler handler = null;



    /**
     * Message codes that tell the handler whether to show or hide progressLayout.
     */
    private final int showProgressMessage = 1;
    private final int hideProgressMessage = 2;
    /**
     * The 3:2 button uses setCustomRatio rather than a CropMode, which is the same ratio initViews
     * starts with.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buttonFitImage:
                    cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                    break;
                case R.id.button16_9:
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                    break;
                case R.id.button3_2:
                    cropImageView.setCustomRatio(3, 2);
                    break;
                case R.id.buttonFree:
                    cropImageView.setCropMode(CropImageView.CropMode.FREE);
                    break;
                case R.id.buttonRotateLeft:
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    break;
                case R.id.buttonRotateRight:
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropview);
        setupToolbar();

        initViews();

        setupHandler();

        // Without the extra there is nothing to crop, so the screen closes at once.
        if (getIntent().hasExtra("image")) {
            imagePath = getIntent().getStringExtra("image");
            imageUri = Uri.fromFile(new File(imagePath));
            disposables.add(loadImage(imageUri));
        } else {
            finish();
        }
    }

    private void initViews() {
        progressLayout = findViewById(R.id.viewProgressbar);
        progressLayout.setVisibility(View.GONE);
        cropImageView = findViewById(R.id.cropImageView);
        cropImageView.setCustomRatio(3,2);
        findViewById(R.id.buttonFitImage).setOnClickListener(clickListener);
        findViewById(R.id.button3_2).setOnClickListener(clickListener);
        findViewById(R.id.buttonFree).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateRight).setOnClickListener(clickListener);
        findViewById(R.id.button16_9).setOnClickListener(clickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed(); return super.onSupportNavigateUp();
    }

    private void setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar));

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Crop Image");
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mymenu_filter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_done) {
            // Returning true marks Done as handled. The result is delivered later by the save
            // chain.
            disposables.add(saveCroppedImage());

            return true;
        }
        else
        if(id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Width and height travel as strings under the keys "myImageWight" and "myImageHight". A
     * receiver must use these exact keys and parse the numbers.
     */
    public void finishWithResult( String imagePath, int imageWidth, int imageHeight) {
        Intent intent = new Intent();
        intent.putExtra("image", imagePath);
        intent.putExtra("myImageWight", ""+imageWidth);
        intent.putExtra("myImageHight", ""+imageHeight);
        setResult(RESULT_OK, intent);
        finish();
    }

    // Requests storage permission, then loads the image into the crop view
    private Disposable loadImage(final Uri uri) {
        imageUri = uri;
        // The request emits a Boolean. The filter drops a denial, so a denied permission completes
        // with nothing loaded and no message.
        return new RxPermissions(activity).request(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})
                .filter(new Predicate<Boolean>() {
                    @Override public boolean test(Boolean granted)
                            throws Exception {
                        return granted;
                    }
                })
                .flatMapCompletable(new Function<Boolean, CompletableSource>() {

                    @Override public CompletableSource apply(Boolean granted)
                            throws Exception {
                        return cropImageView.load(uri)
                                .useThumbnail(true)
                                .initialFrameRect(cropRect)
                                .executeAsCompletable();
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override public void run() throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    // A load error is told and the screen stays empty.
                    @Override public void accept(Throwable throwable)
                            throws Exception {
                        Toast.makeText(activity, "Could not load the image", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private Disposable saveCroppedImage() {
        // createSaveUri is called inside flatMap after the crop succeeds. That is why
        // lastSavedPath is set only for a crop that produced a bitmap.
        return cropImageView.crop(imageUri)
                .executeAsSingle()
                .flatMap(new Function<Bitmap, SingleSource<Uri>>() {
                    @Override public SingleSource<Uri> apply(Bitmap bitmap)
                            throws Exception {
                        imageWidth = bitmap.getWidth();
                        imageHeight = bitmap.getHeight();

                        return cropImageView.save(bitmap)
                                .compressFormat(compressFormat)
                                .executeAsSingle(createSaveUri(activity, compressFormat));
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override public void accept(Disposable disposable)
                            throws Exception {
                        showProgress();
                    }
                })
                .doFinally(new Action() {
                    @Override public void run() throws Exception {
                        hideProgress();
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Uri>() {
                    @Override public void accept(Uri uri) throws Exception {
                        // Uses lastSavedPath instead of the uri argument. Both come from the same
                        // createSaveUri call.
                        finishWithResult(lastSavedPath,imageWidth,imageHeight);
                    }
                }, new Consumer<Throwable>() {
                    // A crop or save failure is told, and the screen stays open.
                    @Override public void accept(Throwable throwable)
                            throws Exception {
                        Toast.makeText(activity, "Could not save the image", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void showProgress() {
        // Posts the message from a fresh thread. The handler was built on the main thread in
        // onCreate, so handleMessage changes the view on the main thread.
        new Thread() {
            public void run() {
                Message msg = new Message();
                msg.what = showProgressMessage;
                handler.sendMessage(msg);
            };
        }.start();
    }

//this function hides the progress view
    public void hideProgress() {
        new Thread() {
            public void run() {
                Message msg = new Message();
                msg.what = hideProgressMessage;
                handler.sendMessage(msg);
            };
        }.start();
    }
    private void setupHandler()
    {
        // The handler is created only once, even if this method is called again.
        if ( handler == null)
            this.handler = new Handler() {
                public void handleMessage(Message msg) {
                    if ( msg.what == showProgressMessage) {
                        progressLayout.setVisibility(View.VISIBLE);
                    }
                    else
                    if ( msg.what == hideProgressMessage) {
                        progressLayout.setVisibility(View.GONE);
                    }
                }

            };
    }

    /**
     * Creates a MediaStore entry for a new temp image file in the save directory,
     * remembers its path for the result and returns the file's Uri, which the save writes to.
     *
     * @param context The application context reference.
     * @param format The format to save the image.
     */
    public  Uri createSaveUri(Context context, Bitmap.CompressFormat format) {
        Uri uri = null;
        long currentTime = System.currentTimeMillis();
        Date today = new Date(currentTime);
        // The stamp has one-second resolution, so two saves in the same second get the same
        // "temp<stamp>.jpeg" name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String date = dateFormat.format(today);
        String dir = getSaveDirectory();
        String imageFileName = "temp" + date + "." + getFormatExtension(format);
        // When getSaveDirectory returns "", the path becomes "/temp<stamp>.jpeg" at the filesystem
        // root.
        String fullPath = dir + "/" + imageFileName;
        File file = new File(fullPath);
        lastSavedPath = file.getAbsolutePath();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.TITLE, date);
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, imageFileName);
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/" + getFormatExtension(format));
        contentValues.put(MediaStore.Images.Media.DATA, fullPath);
        // MediaStore date columns count seconds, so the milliseconds are divided by 1000.
        long timestamp = currentTime / 1000;
        contentValues.put(MediaStore.MediaColumns.DATE_ADDED, timestamp);
        contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, timestamp);
        // The file is usually not written yet, so SIZE is normally left out.
        if (file.exists()) {
            contentValues.put(MediaStore.MediaColumns.SIZE, file.length());
        }

        // insert may return null; the value is only logged. From Android 10 on MediaStore refuses
        // a row that names its file (DATA), so the row is added only before that. The file itself
        // is what the result names, so the save writes there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        Logger.log("SaveUri = " + uri);

        return Uri.fromFile(file);
    }
    /**
     * mkdirs also creates missing parent folders. The method returns "" when the folder cannot be
     * written.
     */
    public static  String getSaveDirectory() {
        String path = "";
        File directory = new File(StoragePaths.cropDir.getAbsolutePath());
        if (!directory.exists()) {
            directory.mkdirs();
        }
        if (directory.canWrite()) {
            path = directory.getPath();
        }
        return path;
    }

    /**
     * Any format other than JPEG is labelled "png". createSaveUri uses the same text for
     * the MIME type.
     */
    public static  String getFormatExtension(Bitmap.CompressFormat format) {
        switch (format) {
            case PNG:
                return "png";
            case JPEG:
                return "jpeg";
            default:
                return "png";
        }
    }
}
