package ixtedex.videomaker.slideshowver2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import adapters.ThumbAdapter;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;

import effects.StickerEffect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver2.entityVideoMaker.MediaItem;
import ixtedex.videomaker.slideshowver2.stickerdemoVideoMaker.modelVideoMaker.StickerPropertyModel;
import ixtedex.videomaker.slideshowver2.stickerdemoVideoMaker.viewVideoMaker.StickerView;

/**
 * The editor's insert image page, in its sticker overlay (container): a tapped picture of the
 * project goes to the crop screen (request 203); the crop the editor hands back (addImage) is
 * placed on the preview as an image sticker. Done lays the placed pictures over the video.
 */
public class InsertImageOverlay {
    public final EditorActivityVideoMaker editor;
    public MediaItem mediaItem;
    public RelativeLayout stickerLayout;
    /** The overlay's panel: the row of the project's pictures. */
    public View panel;
    public final ArrayList<StickerView> stickers = new ArrayList<>();

    public InsertImageOverlay(EditorActivityVideoMaker editor, RelativeLayout container) {
        this.editor = editor;
    }

    public void init() {
        stickerLayout = editor.findViewById(R.id.rootViewSticker);
        RecyclerView list = (RecyclerView) LayoutInflater.from(editor).inflate(R.layout.fragment_list_videomaker, stickerLayout, false);
        ThumbAdapter adapter = new ThumbAdapter(null);
        adapter.click = position -> crop(adapter.thumbs.get(position));
        for (MediaItem item : MyApplicationVideoMaker.mediaItems) {
            adapter.add("", item.getPath());
        }
        list.setLayoutManager(new LinearLayoutManager(editor, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        panel = list;
    }

    public void show() {
        stickers.clear();
        openPanel(editor, panel, "Insert Image", view -> {
            for (StickerView sticker : stickers) {
                if (sticker.getParent() != null) {
                    addBitmapSticker(editor, sticker.getDataSticker(), sticker.bitmap, stickerLayout.getWidth(), stickerLayout.getHeight());
                }
            }
            closePanel(editor);
        });
    }

    /**
     * Shows an overlay's panel at the bottom of the sticker layer of the editor's sticker
     * overlay, which is emptied first; the sticker page's tabs and pages give way, and its Done
     * and close buttons do done and close the overlay.
     */
    public static void openPanel(final EditorActivityVideoMaker editor, View panel, String label, View.OnClickListener done) {
        RelativeLayout layer = editor.findViewById(R.id.rootViewSticker);
        layer.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layer.addView(panel, params);
        editor.findViewById(R.id.tabs).setVisibility(View.GONE);
        ((ViewPager) editor.findViewById(R.id.viewpager)).setAdapter(null);
        ((TextView) editor.findViewById(R.id.tvLabel)).setText(label);
        editor.findViewById(R.id.buttonDone).setOnClickListener(done);
        editor.findViewById(R.id.btnFinishPhoto).setOnClickListener(view -> closePanel(editor));
        editor.stickerOverlayContainer.setVisibility(View.VISIBLE);
    }

    /** Empties the sticker layer and hides the sticker overlay; the player's controls come back. */
    public static void closePanel(EditorActivityVideoMaker editor) {
        ((RelativeLayout) editor.findViewById(R.id.rootViewSticker)).removeAllViews();
        editor.stickerOverlayContainer.setVisibility(View.GONE);
        editor.playerControlView.setVisibility(View.VISIBLE);
    }

    /** Opens the crop screen on the picture at path, free aspect ratio. */
    public void crop(String path) {
        CropImageOptions options = new CropImageOptions();
        options.validate();
        Bundle bundle = new Bundle();
        bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE, Uri.fromFile(new File(path)));
        bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS, options);
        Intent intent = new Intent(editor, CropImageActivity.class);
        intent.putExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE, bundle);
        editor.startActivityForResult(intent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    /** Places bitmap on the preview, half as wide as it, centred and in edit mode. */
    public void addImage(Bitmap bitmap, StickerPropertyModel model) {
        int width = Math.max(1, stickerLayout.getWidth() / 2);
        stickers.add(place(stickerLayout, Bitmap.createScaledBitmap(bitmap, width, Math.max(1, bitmap.getHeight() * width / bitmap.getWidth()), true), model));
    }

    /** An image sticker of the picture item, at the playing position for the default length. */
    public static StickerPropertyModel createSticker(MediaItem item) {
        StickerPropertyModel model = new StickerPropertyModel();
        model.setType_sticker(AddStickerOverlay1VideoMaker.TYPE_STICKER.STICKER_IMAGE);
        model.setStickerURL(item.getPath());
        model.setStartTime(-1);
        model.setDuration(-1);
        return model;
    }

    /**
     * Puts a sticker of bitmap in the middle of layout, in edit mode; its delete handle takes it
     * away again.
     */
    public static StickerView place(final RelativeLayout layout, Bitmap bitmap, StickerPropertyModel model) {
        final StickerView sticker = new StickerView(layout.getContext(), model);
        sticker.setBitmapUpdate(bitmap, 1.0f, layout.getWidth() / 2.0f, layout.getHeight() / 2.0f, 0.0f);
        sticker.setInEdit(true);
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                layout.removeView(sticker);
            }

            @Override
            public void onEdit(StickerView view) {
            }
        });
        layout.addView(sticker, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        return sticker;
    }

    /**
     * Lays a sticker picture over the video, as the sticker page's Done does: the picture is
     * written as <project>/stickers/<ms>/<name>/<name>.png, becomes the model's effect, and the
     * editor adds it (placed on a width x height preview) and puts it on the timeline.
     */
    public static void addBitmapSticker(EditorActivityVideoMaker editor, StickerPropertyModel model, Bitmap bitmap, int width, int height) {
        String name = model.getType_sticker().name().toLowerCase() + "_" + model.getDate_time();
        File folder = new File(MyApplicationVideoMaker.projectName + "/stickers/" + System.currentTimeMillis() + "/" + name);
        folder.mkdirs();
        File picture = new File(folder, name + ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        model.setmEffect(new StickerEffect((int) System.currentTimeMillis(), name, "#333333", folder.getAbsolutePath(), "",
                picture.getAbsolutePath(), picture.getAbsolutePath()));
        model.setSizeWidth(width);
        model.setSizeHight(height);
        editor.addGifToTimeline(model);
    }
}
