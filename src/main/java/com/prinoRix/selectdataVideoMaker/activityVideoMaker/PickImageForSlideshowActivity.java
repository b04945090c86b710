/*
 * Builds a photo picker in three stages. onCreate reads the intent extras, resets the shared
 * selection and either starts ImageLoadTask or first asks for storage permission. ImageLoadTask
 * scans MediaStore into allImages and one album entry per folder. showAlbum then binds a fresh
 * ImageGridAdapter over albumImages, and AlbumLoadTask refills that list for the chosen folder.
 * Taps come back through onImageSelected, which appends to MyApplicationVideoMaker.slides, and
 * onAlbumSelected, which switches album. The static ConstantValues.maxImageCount, set in onCreate,
 * is what both updateImageCount and the Done check compare against.
 */
package com.prinoRix.selectdataVideoMaker.activityVideoMaker;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinoRix.selectdataVideoMaker.modelVideoMaker.ConstantValues;

import eb.AdapterDecorator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import mb.PhotoSelectListener;
import mb.SortChoiceListener;

import nb.AlbumAdapter;
import nb.ImageGridAdapter;
import nb.PhotoAdapter;

import window.WindowHelper;

import of.ImageItem;

import org.apache.commons.io.FileUtils;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver2.MainListQuotes;

import rb.AlbumSelectListener;
import rb.ImageSelectListener;

import ads.AdManager;

import utils.ToastUtil;

/**
 * Lets the user pick images from MediaStore, grouped by folder, into the shared
 * MyApplicationVideoMaker.slides list before moving on to EditSelectedPhotoActivity. When
 * opened with class "template", the selection must match the template's image count exactly.
 */
public class PickImageForSlideshowActivity extends AppCompatActivity implements View.OnClickListener, ImageSelectListener, AlbumSelectListener {
    /**
     * Set in onCreate so that finishInstance can close this screen from elsewhere; nothing here
     * clears it again.
     */
    public static PickImageForSlideshowActivity instance;
    public AlbumAdapter albumAdapter;
    public GridView albumGridView;
    public GridView imageGridView;
    public ImageGridAdapter imageGridAdapter;
    public MyApplicationVideoMaker app;
    public LinearLayout loadingLayout;
    public PhotoAdapter photoAdapter;
    public RecyclerView photoRecyclerView;
    public AlertDialog sortDialog;
    public TextView totalImageText;
    /**
     * Entry 0 is the "All Photos" item; after it comes one entry per folder, in the order that
     * folder's first valid image turns up in the scan.
     */
    public ArrayList<ImageItem> allAlbums = new ArrayList<>();
    /**
     * Every image whose file exists on disk, newest MediaStore _ID first, whatever its folder.
     */
    public ArrayList<ImageItem> allImages = new ArrayList<>();
    /**
     * The one list instance the image grid adapter reads; it is refilled in place and never
     * replaced.
     */
    public ArrayList<ImageItem> albumImages = new ArrayList<>();
    /**
     * Runs in parallel with allAlbums and holds only folder paths, so a folder that has already
     * been seen is not added twice.
     */
    public ArrayList<String> albumFolderPaths = new ArrayList<>();
    public PickImageForSlideshowActivity self = this;

    /**
     * Taken from the "class" extra; "template" turns on the exact-count mode, and any value other
     * than "quotes" clears MainListQuotes.instance.
     */
    public String sourceClass = "";
    public int imageLimit = 0;
    public boolean fromTemplate = false;

    /**
     * Set only in template mode; confirmExit deletes the parent folder of this path, and Done
     * passes it on as "mPathJson".
     */
    public String templateJsonPath = null;

    /**
     * Does nothing when no instance has been created yet; any exception from finish is only
     * printed.
     */
    public static void finishInstance() {
        if (PickImageForSlideshowActivity.instance != null) {
            try {
                PickImageForSlideshowActivity.instance.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * In template mode, leaving asks for confirmation first: "yes" deletes the whole folder
     * holding the template JSON (for a/b/config.json that is a/b and everything inside it), while
     * "no" only closes the dialog and the screen stays. Outside template mode it simply finishes.
     */
    public final void confirmExit() {
        if (this.fromTemplate) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setTitle("Delete entry");
            builder.setMessage("Are you sure you want to delete template?");
            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    File folder = new File(templateJsonPath).getParentFile();
                    try {
                        // forceDelete removes the folder recursively; a failure is printed, and
                        // finish still runs afterwards.
                        FileUtils.forceDelete(folder);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                    finish();
                }
            }).setNegativeButton(android.R.string.no, new DismissListener()).show();
            return;
        }
        finish();
    }

    public final class ImageLoadTask extends AsyncTask<Void, Void, String> {

        /**
         * The constructor runs on the thread that creates the task (onCreate or the permission
         * callback), so the loading view is shown before doInBackground starts.
         */
        public ImageLoadTask() {
            loadingLayout.setVisibility(View.VISIBLE);
        }

        public final String doInBackground(Void... param) {
            // The folder value "AllPhotos" is the key that AlbumLoadTask reads as "take every
            // image".
            allAlbums.add(new ImageItem(Uri.parse("file:///android_asset/icon_all_photos.png"), "All Photos", "", "AllPhotos"));
            String[] projection = new String[]{
                    MediaStore.Images.ImageColumns._ID,
                    MediaStore.Images.ImageColumns.DATA,
                    MediaStore.Images.ImageColumns.MIME_TYPE,
                    MediaStore.Images.ImageColumns.WIDTH,
                    MediaStore.Images.ImageColumns.HEIGHT
            };
            // Sorting by _ID DESC puts the most recently inserted images first.
            Cursor cursor = getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    MediaStore.Images.ImageColumns._ID + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(projection[2]));
                    String imgPath = cursor.getString(cursor.getColumnIndexOrThrow(projection[1]));
                    int imageWidth = cursor.getInt(cursor.getColumnIndexOrThrow(projection[3]));
                    int imageHeight = cursor.getInt(cursor.getColumnIndexOrThrow(projection[4]));
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow(projection[0]));
                    Uri contentUri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    File imgFile = new File(imgPath);
                    // Rows whose DATA path no longer exists on disk are skipped entirely.
                    if (imgFile.exists()) {
                        allImages.add(new ImageItem(contentUri, imgFile.getParentFile().getName(), imgFile.getAbsolutePath(), imgFile.getParent()));
                        // The file-type check decides only whether a folder becomes an album; an
                        // image that fails it still goes into allImages.
                        boolean isValid = isValidFileType(imgFile);
                        boolean isListed = checkFolderName(imgFile.getParent(), albumFolderPaths);
                        if (!isListed && isValid) {
                            albumFolderPaths.add(imgFile.getParent());
                            // The album's cover is the first valid image met in that folder,
                            // which, given the DESC order, is its newest one.
                            allAlbums.add(new ImageItem(contentUri, imgFile.getParentFile().getName(), imgFile.getAbsolutePath(), imgFile.getParent()));
                        }
                    }
                }
                cursor.close();
            }
            return "";
        }

        public final void onPostExecute(String result) {
            loadingLayout.setVisibility(View.GONE);
            // With no images at all, the screen shows a toast and closes instead of showing empty
            // grids.
            if (allImages.size() > 0) {
                imageGridView.setVisibility(View.VISIBLE);
                albumGridView.setAdapter(albumAdapter);
                showAlbum("AllPhotos");
                return;
            }
            Toast.makeText(self, "Not found Items", Toast.LENGTH_SHORT).show();
            finish();
        }

        public final void onProgressUpdate(Void... values) {
        }
    }

    public final class AlbumLoadTask extends AsyncTask<Void, Void, String> {
        public String folderName;
        // Filled off the UI thread; albumImages, which the grid reads, changes only in onPostExecute.
        private final ArrayList<ImageItem> found = new ArrayList<>();

        public AlbumLoadTask(String folderName) {
            this.folderName = folderName;
        }

        public final String doInBackground(Void... params) {
            // For "AllPhotos" every image is taken; otherwise an image's full parent path must
            // equal folderName, ignoring case.
            for (int i = 0; i <= PickImageForSlideshowActivity.this.allImages.size() - 1; i++) {
                if (this.folderName.equalsIgnoreCase("AllPhotos")) {
                    this.found.add(PickImageForSlideshowActivity.this.allImages.get(i));
                    publishProgress(new Void[0]);
                } else if (this.folderName.equalsIgnoreCase(PickImageForSlideshowActivity.this.allImages.get(i).folder)) {
                    this.found.add(PickImageForSlideshowActivity.this.allImages.get(i));
                    publishProgress(new Void[0]);
                }
            }
            return "";
        }

        public final void onProgressUpdate(Void... values) {
        }

        public final void onPostExecute(String result) {
            // Refilled in place because the ImageGridAdapter built in showAlbum holds this same
            // list instance.
            PickImageForSlideshowActivity.this.albumImages.clear();
            PickImageForSlideshowActivity.this.albumImages.addAll(this.found);
            try {
                // Collections.sort is stable, so within one folder, where every albumName is the
                // same, the newest-first order survives; for All Photos the images end up grouped
                // by folder name, still newest first inside each group.
                Collections.sort(PickImageForSlideshowActivity.this.albumImages, new AlbumNameComparator());
            } catch (Exception exception) {
            }
            // The grid is only notified after the refill, so it never reads a half-built list.
            PickImageForSlideshowActivity.this.imageGridAdapter.notifyDataSetChanged();
        }
    }

    // Anything that is not a plain file passes; a file must be visible, non-empty and carry a known extension.
    public boolean isValidFileType(File file) {
        if (file.isFile()) {
            String name = file.getName();
            if (!name.startsWith(".") && file.length() != 0L) {
                // endsWith is case-sensitive, so whether a file matches depends on the exact case
                // of the entries in ConstantValues.imageExtensions.
                for (int i = 0; i < ConstantValues.imageExtensions.size(); i++) {
                    if (name.endsWith(ConstantValues.imageExtensions.get(i))) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * True only when folderPath is already in the list, compared as an exact, case-sensitive
     * string.
     */
    private boolean checkFolderName(String folderPath, ArrayList<String> folderPaths) {
        return !folderPaths.isEmpty() && folderPaths.contains(folderPath);
    }

    /**
     * The title is the last path segment: a folder /x/Camera shows "Camera", and the All Photos
     * key shows as "AllPhotos". Each call builds a new adapter over the same albumImages list,
     * then loads that list asynchronously.
     */
    public final void showAlbum(String folderPath) {
        getSupportActionBar().setTitle(new File(folderPath).getName());
        this.imageGridAdapter = new ImageGridAdapter(this, this.albumImages);
        this.imageGridAdapter.listener = this;
        this.imageGridView.setAdapter(this.imageGridAdapter);
        this.imageGridView.setVisibility(View.VISIBLE);
        new AlbumLoadTask(folderPath).execute();
    }

    /**
     * For example, 3 slides with a limit of 5 end in "3/5)". In template mode the text is red
     * while the count is below the limit and white once it reaches it; outside template mode the
     * colour is left as it was.
     */
    public final void updateImageCount() {
        String count = String.format(getResources().getString(R.string.text_images), MyApplicationVideoMaker.slides.size());
        this.totalImageText.setText(count + "/" + ConstantValues.maxImageCount + ")");

        if (this.fromTemplate) {
            if (MyApplicationVideoMaker.slides.size() < ConstantValues.maxImageCount) {
                this.totalImageText.setTextColor(0xFFFF0808);
                return;
            } else {
                this.totalImageText.setTextColor(0xFFFFFFFF);
                return;
            }
        }
    }

    /**
     * Done with nothing selected only shows a toast. In template mode the count must equal the
     * limit exactly before EditSelectedPhotoActivity opens and this screen closes. Otherwise the
     * editor opens and this screen stays behind it.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.btnDone) {
            if (MyApplicationVideoMaker.slides.size() < 1) {
                Toast.makeText(this, "Please select at lease 1 images", Toast.LENGTH_SHORT).show();
                return;
            } else if (MyApplicationVideoMaker.slides.size() <= 0) {
                ToastUtil.show(this, "Empty Media!");
                return;
            } else {
                if (this.fromTemplate) {
                    if (MyApplicationVideoMaker.slides.size() == ConstantValues.maxImageCount) {
                        Intent intent = new Intent(this.self, EditSelectedPhotoActivity.class);
                        intent.putExtra("class", this.sourceClass);
                        intent.putExtra("mPathJson", this.templateJsonPath);
                        startActivity(intent);
                        finish();
                        return;
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Please choose ");
                    stringBuilder.append(ConstantValues.maxImageCount);
                    stringBuilder.append(" photos!");
                    ToastUtil.show(this, stringBuilder.toString());
                    return;
                }
                Intent intent2 = new Intent(this.self, EditSelectedPhotoActivity.class);
                intent2.putExtra("class", this.sourceClass);
                startActivity(intent2);
                return;
            }
        }
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowHelper windowController = WindowHelper.getController(getWindow().getDecorView());
        if (windowController != null) {
            windowController.hideSystemBars();
            windowController.setSwipeBehavior();
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.sellect_data_album_activity_videomaker);
        // Each launch resets the limit to 300, then a template replaces it with its own number;
        // "number_image" must therefore be a numeric string, or parseInt throws.
        ConstantValues.maxImageCount = 300;
        this.sourceClass = getIntent().getStringExtra("class");
        // The "class" extra must be present, because calling equalsIgnoreCase on a null string
        // would throw.
        if (this.sourceClass.equalsIgnoreCase("template")) {
            this.fromTemplate = true;
            this.imageLimit = Integer.parseInt(getIntent().getStringExtra("number_image"));
            this.templateJsonPath = getIntent().getStringExtra("mPathJson");
            ConstantValues.maxImageCount = this.imageLimit;
        }
        if (!this.sourceClass.equalsIgnoreCase("quotes")) {
            MainListQuotes.instance = null;
        }
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        app = MyApplicationVideoMaker.instance;
        // The shared selection starts empty on every launch, so slides left over from an earlier
        // session are dropped.
        MyApplicationVideoMaker.slides.clear();
        instance = this;
        AdManager.getInstance().attach(this);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int quarterHeight = (int) ((((float) displayMetrics.heightPixels) / 100.0f) * 25.0f);
        int bottomHeightImage = ((quarterHeight / 100) * 80) / 100;
        getSupportActionBar().show();
        this.imageGridView = findViewById(R.id.gridViewListAlbum);
        this.totalImageText = findViewById(R.id.txtTotalImage);
        findViewById(R.id.btnDone).setOnClickListener(this);
        this.loadingLayout = findViewById(R.id.rootLoading);
        this.loadingLayout.setVisibility(View.GONE);
        this.albumGridView = findViewById(R.id.gridViewAlbum);
        final MessageHandler messageHandler = new MessageHandler();
        try {
            Collections.sort(this.allAlbums, new AlbumNameComparator());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.albumAdapter = new AlbumAdapter(this, this.allAlbums);
        this.albumAdapter.listener = this;
        // If the permission is already granted, loading starts at once; otherwise the request is
        // sent with code 1001 and onRequestPermissionsResult starts loading once it is granted.
        boolean isPermissionGranted = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
        if (isPermissionGranted) {
            new ImageLoadTask().execute();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE");
            }
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1001);
        }
        // Shows 0 of the current limit before any image has loaded.
        updateImageCount();
        photoRecyclerView = findViewById(R.id.recyclerPhoto);
        AdapterDecorator adapterDecorator = new AdapterDecorator();
        adapterDecorator.initiateOnMove = false;
        adapterDecorator.initiateOnLongPress = true;
        photoRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter is given the shared slides list object itself, so later adds to
        // MyApplicationVideoMaker.slides appear after a notifyDataSetChanged on photoAdapter.
        ArrayList<ImageItem> slides = MyApplicationVideoMaker.slides;
        photoAdapter = new PhotoAdapter(1, slides, this, new PhotoSelectListener(this));
        photoAdapter.setHasStableIds(true);
        // The RecyclerView holds the decorator's wrapped adapter, while the change notifications
        // in this class go to photoAdapter.
        photoRecyclerView.setAdapter(adapterDecorator.createWrappedAdapter(photoAdapter));
        adapterDecorator.attachRecyclerView(photoRecyclerView);
        MyApplicationVideoMaker.slides.clear();
        if (MyApplicationVideoMaker.slides != null && MyApplicationVideoMaker.slides.size() > 0) {
            int i = 0;
            while (true) {
                if (i >= MyApplicationVideoMaker.slides.size()) {
                    break;
                }
                ImageItem imgItem = MyApplicationVideoMaker.slides.get(i);
                if (this.templateJsonPath != null) {
                    imgItem.editable = false;
                }
                MyApplicationVideoMaker.slides.add(imgItem);
                updateImageCount();
                photoAdapter.notifyDataSetChanged();
                i++;
            }
        }
    }

    /**
     * A copy of the tapped photo goes to the end of the selection, so the arranging screen's
     * changes (crop, order, duration) leave the album's own entry as it is.
     */
    @Override
    public void onImageSelected(ImageItem image) {
        MyApplicationVideoMaker.slides.add(new ImageItem(image.uri, image.albumName, image.path, image.folder));
        updateImageCount();
        photoAdapter.notifyDataSetChanged();
        // Scrolls the strip to the item just appended; with 4 slides that is position 3.
        photoRecyclerView.scrollToPosition(MyApplicationVideoMaker.slides.size() - 1);
    }

    @Override
    public void onAlbumSelected(ImageItem album) {
        // album.folder is a full parent path, or "AllPhotos" for entry 0; it is handed straight to
        // showAlbum.
        showAlbum(album.folder);
    }

    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_pick_image_videomaker, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.btnSort) {
            // Each dialog item is the last path segment of an album's folder, with item 0
            // preselected; SortChoiceListener receives the choice.
            String[] items = new String[this.allAlbums.size()];
            for (int i = 0; i < this.allAlbums.size(); i++) {
                items[i] = new File(this.allAlbums.get(i).folder).getName();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.text_title_dialog_sort_by_album));
            builder.setSingleChoiceItems(items, 0, new SortChoiceListener(this));
            this.sortDialog = builder.create();
            this.sortDialog.show();
        } else if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow goes through the same confirmation as the back key.
            confirmExit();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            // An empty result (a cancelled request) counts as denied and closes the screen.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                finish();
            } else {
                new ImageLoadTask().execute(new Void[0]);
            }
        } else if (requestCode == 1002 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        }
    }

    public final void onStart() {
        super.onStart();
        // Whenever the screen becomes visible again, for example after returning from the editor,
        // the strip is redrawn from the current contents of the shared slides list.
        if (photoRecyclerView != null && photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }
    }

    public final void onBackPressed() {
        confirmExit();
    }
}
