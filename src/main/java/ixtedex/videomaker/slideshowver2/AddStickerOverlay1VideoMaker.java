/*
 * Drives the editor's sticker, GIF and label picker panel and turns placed stickers into video
 * overlays. The constructor binds views, sets the heading and calls initLayout, which sizes the
 * preview frame to the project aspect ratio and wires the Done and Finish buttons. setStickerType
 * rebuilds stickerGroups from ConfigValues plus a local group built by loadStickerFolder. It then
 * fills the pager with one StickerGroupFragment per group and loads each tab icon with Glide. On
 * Done, each entry of stickerViews is either normalized and sent to the video editor and
 * ProjectJson, or copied into the project folder and added to the timeline.
 */
package ixtedex.videomaker.slideshowver2;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.tabs.TabLayout;
import com.trinity.util.LoggerCore;

import data.StickerGroup;
import effects.StickerEffect;
import fragments.StickerGroupFragment;
import listeners.HidePanelAnimationListener;
import listeners.ShowPanelAnimationListener;
import listeners.TabIconTarget;
import picker.StickerPickListener;
import storage.StoragePaths;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver2.apidataVideoMaker.ConfigValues;
import ixtedex.videomaker.slideshowver2.stickerdemoVideoMaker.viewVideoMaker.StickerView;

/**
 * Holds the state for one panel: the editor activity, the pager, the tab strip, the group list and
 * the sticker views. All fields are public, and StickerPickListener, TabIconTarget and the two
 * panel animation listeners are each given this instance.
 */
public final class AddStickerOverlay1VideoMaker {
    public EditorActivityVideoMaker editor;
    public ViewPager viewPager;
    public TabLayout tabs;
    public MyApplicationVideoMaker app;
    public RelativeLayout rootStickerLayout;
    /**
     * Groups shown as pager pages, in tab order; setStickerType and loadStickerFolder replace this
     * list with a new instance rather than only clearing it.
     */
    public ArrayList<StickerGroup> stickerGroups;
    /**
     * Sticker views walked by the Done handler; the list is created in setStickerType, so that
     * method must run before Done is tapped.
     */
    public ArrayList<StickerView> stickerViews;
    public StickerView currentSticker;
    public RelativeLayout viewContainer;
    /**
     * Kind in use; it picks the heading, which ConfigValues list feeds the tabs and which local
     * folder is scanned.
     */
    public TYPE_STICKER stickerType;
    public FrameLayout rootViewFrame;
    public RelativeLayout loadingLayout;
    /**
     * One listener instance is shared by every StickerGroupFragment that setStickerType creates.
     */
    public StickerPickListener pageListener;
    /**
     * Overlay kinds. The Done handler treats TRANSITION_ONLY_IMAGE and FRAME_OVERLAY as placed
     * overlays whose geometry is normalized, and every other kind as a sticker whose effect folder
     * is copied into the project.
     */
    public enum TYPE_STICKER {
        STICKER_STICKER,
        STICKER_IMAGE,
        STICKER_GIF,
        STICKER_TEXT,
        STICKER_PAINT,
        STICKER_FACE,
        STICKER_LABEL_TEXT,
        FRAME_OVERLAY,
        FILTER_OVERLAY,
        TRANSITION,
        TRANSITION_ONLY_IMAGE,
        FILTER_EFFECT

    }
    /**
     * Expects the editor's aspectWidth, aspectHeight and previewHeight to be set already, because
     * initLayout runs at the end. Only three kinds change the heading; any other kind leaves
     * tvLabel's current text.
     */
    public AddStickerOverlay1VideoMaker(EditorActivityVideoMaker editor, RelativeLayout containLayout, TYPE_STICKER type_sticker){

        this.editor = editor;
        this.app = MyApplicationVideoMaker.instance;

        this.viewContainer = containLayout;
        this.stickerType = type_sticker;
        this.loadingLayout = this.editor.findViewById(R.id.loadingView);
        // The loading overlay starts hidden; hideStickerPanel hides it again.
        this.loadingLayout.setVisibility(View.GONE);
        rootStickerLayout = this.editor.findViewById(R.id.rootViewSticker);

        TextView tvLabel = this.editor.findViewById(R.id.tvLabel);
        if (stickerType == TYPE_STICKER.STICKER_STICKER) {
            tvLabel.setText("Add Sticker");
        } else if (stickerType == TYPE_STICKER.STICKER_GIF){
            tvLabel.setText("Add GIFs");
        } else if (stickerType == TYPE_STICKER.STICKER_LABEL_TEXT){

            tvLabel.setText("Add Label");
        }
        initLayout();

    }


    /**
     * Sizes the preview frame and background to the chosen aspect ratio and stores that size in
     * MyApplicationVideoMaker.selectedRatioX and selectedRatioY. It also binds the Done and Finish
     * buttons. It runs from the constructor and again at the end of setStickerType, so the click
     * listeners are replaced each time.
     */
    public final void initLayout() {
        rootViewFrame = this.editor.findViewById(R.id.rootViewF);
        rootViewFrame.setVisibility(View.VISIBLE);
        int ratioWidth = this.editor.aspectWidth;
        int ratioHeight = this.editor.aspectHeight;
        int screenWidth = this.editor.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = this.editor.getResources().getDisplayMetrics().heightPixels;

        int sizeWidth;
        int sizeHight;

        // The landscape branch below reads MyApplicationVideoMaker.previewWidth and previewHeight,
        // so this call comes first.
        MyApplicationVideoMaker.setVideoSize(ratioWidth, ratioHeight);
        LoggerCore.e("showAspectRatio w: "+ratioWidth +" h: "+ ratioHeight);
        LoggerCore.e("showAspectRatio sw: "+MyApplicationVideoMaker.previewWidth +" sh: "+ MyApplicationVideoMaker.previewHeight);
        // Landscape fills the screen width and scales the height by the preview ratio, with the
        // multiply done before the integer divide; for example, a 1280x720 preview on a 1080-pixel
        // screen gives 720*1080/1280 = 607. Square or portrait keeps the editor's previewHeight
        // and derives the width; for example, 9:16 with previewHeight 1600 gives 9*1600/16 = 900.
        if (ratioWidth > ratioHeight) {
            sizeHight =  MyApplicationVideoMaker.previewHeight  *screenWidth /  MyApplicationVideoMaker.previewWidth;
            sizeWidth = screenWidth;
        }else {
            sizeHight = this.editor.previewHeight;
            sizeWidth = (ratioWidth*sizeHight)/ratioHeight;

        }

        MyApplicationVideoMaker.selectedRatioX = sizeWidth;
        MyApplicationVideoMaker.selectedRatioY = sizeHight;

        LoggerCore.e("showAspectRatio sizeWidth: "+ sizeWidth +" sizeHight: "+ sizeHight);

        FrameLayout.LayoutParams layout_rootViewFrame = new FrameLayout.LayoutParams(sizeWidth,sizeHight);
        layout_rootViewFrame.gravity = Gravity.CENTER;
        rootViewFrame.setLayoutParams(layout_rootViewFrame);


        // The background image gets the same size and centring as the frame, so the two line up.
        FrameLayout.LayoutParams layoutdrawStickerView = new FrameLayout.LayoutParams(
                sizeWidth, sizeHight);
        layoutdrawStickerView.gravity = Gravity.CENTER;



        ImageView imgBackground = this.editor.findViewById(R.id.imgBackground);
        imgBackground.setVisibility(View.VISIBLE);
        imgBackground.setLayoutParams(layoutdrawStickerView);
        imgBackground.setBackgroundColor(0x88888888);

        // Done closes the panel first, then hands every sticker view's data to the editor.
        this.editor.findViewById(R.id.buttonDone).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                hideStickerPanel();

                for (int i=0; i<stickerViews.size(); i++){
                    if (stickerViews.get(i).getDataSticker().getType_sticker() == TYPE_STICKER.TRANSITION_ONLY_IMAGE ||
                            stickerViews.get(i).getDataSticker().getType_sticker() == TYPE_STICKER.FRAME_OVERLAY){
                        float fx = stickerViews.get(i).getDataSticker().getxLocation();
                        float fy = stickerViews.get(i).getDataSticker().getyLocation();
                        float sc = stickerViews.get(i).getDataSticker().getScaling();
                        float w = stickerViews.get(i).getDataSticker().getViewWidth();
                        float h = stickerViews.get(i).getDataSticker().getViewHeight();
                        float rotate = stickerViews.get(i).getDataSticker().getDegree();
                        float alpha = stickerViews.get(i).getDataSticker().getAlpha();

                        // Computes the scaled box and its top-left corner from the stored centre
                        // point. With centre (500, 400), size 200x100 and scale 1.5, the box is
                        // 300x150 and the corner is (350, 325).
                        w *=sc;
                        h *=sc;

                        float sLeft = (fx-w/2);
                        float sTop = (fy-h/2);


                        // Negative degrees fold into the 0 to 360 range, so -30 becomes 330.
                        if (rotate < 0) {
                            rotate = 360 + rotate;
                        }

                        // Width and X are divided by getSizeWidth, and Y by getSizeHight, giving
                        // fractions of the frame. For a 1000x800 frame the example becomes width
                        // 0.3, x 0.35 and y 0.40625. Height is not normalized; only the width is
                        // passed on.
                        w = w / stickerViews.get(i).getDataSticker().getSizeWidth();
                        sLeft = sLeft / stickerViews.get(i).getDataSticker().getSizeWidth();
                        sTop = sTop / stickerViews.get(i).getDataSticker().getSizeHight();


                        stickerViews.get(i).getDataSticker().setStickerWidth(w);
                        stickerViews.get(i).getDataSticker().setStickerX(sLeft);
                        stickerViews.get(i).getDataSticker().setStickerY(sTop);
                        stickerViews.get(i).getDataSticker().setStickerRotate(rotate);
                        stickerViews.get(i).getDataSticker().setStickerAlpha(alpha);

                        // The video editor receives this sticker's id, its effect, its timing, the
                        // normalized geometry and its transition values; the project JSON is then
                        // updated according to the kind.
                        editor.videoEditor.updateGifAll(stickerViews.get(i).getDataSticker().getmIdentifyId(),
                                stickerViews.get(i).getDataSticker().getmEffect().name,
                                stickerViews.get(i).getDataSticker().getmEffect().effectPath,
                                stickerViews.get(i).getDataSticker().getStartTime(),
                                stickerViews.get(i).getDataSticker().getEndTime(),
                                stickerViews.get(i).getDataSticker().getStickerWidth(),
                                stickerViews.get(i).getDataSticker().getStickerX(),
                                stickerViews.get(i).getDataSticker().getStickerY(),
                                stickerViews.get(i).getDataSticker().getStickerRotate(),
                                stickerViews.get(i).getDataSticker().getStickerAlpha(),
                                stickerViews.get(i).getDataSticker().getTypeSlideIn(),
                                stickerViews.get(i).getDataSticker().getTransnumber(),
                                stickerViews.get(i).getDataSticker().getFps(),
                                stickerViews.get(i).getDataSticker().getTimeTransition());
                        if (stickerViews.get(i).getDataSticker().getType_sticker() == TYPE_STICKER.FRAME_OVERLAY){
                            ProjectJson.updateFrameOverlay(stickerViews.get(i).getDataSticker());
                        } else if (stickerViews.get(i).getDataSticker().getType_sticker() == TYPE_STICKER.TRANSITION_ONLY_IMAGE){
                            ProjectJson.updateImageTransition(stickerViews.get(i).getDataSticker());
                        }
                    } else {

                        // Every other kind gets its own copy of the effect folder under
                        // projectName/stickers/<current millis>/<effect name>, and the timeline
                        // entry then points at that copy.
                        String effectGifNameNew = stickerViews.get(i).getDataSticker().getmEffect().name;
                        File tempFile = new File(MyApplicationVideoMaker.projectName + "/stickers/" + System.currentTimeMillis() + "/" + effectGifNameNew );
                        if (!tempFile.exists()) {
                            // mkdirs creates the whole path, including the timestamp folder made
                            // for this one sticker.
                            tempFile.mkdirs();
                        }
                        String effectGifFolder = stickerViews.get(i).getDataSticker().getmEffect().effectPath;
                        File file = new File(effectGifFolder);
                        StoragePaths.copyDirectory(file, tempFile);
                        // The thumbnail is expected as <name>.png inside the copied folder, and
                        // the same path is passed twice to StickerEffect.
                        String effectThump = tempFile.getAbsolutePath() + "/" + effectGifNameNew + ".png";
                        // The id is currentTimeMillis cast to int, which keeps only the low 32
                        // bits, so it can be negative.
                        StickerEffect sticker = new StickerEffect((int) System.currentTimeMillis(), effectGifNameNew, "#333333", tempFile.getAbsolutePath(), "", effectThump, effectThump);
                        stickerViews.get(i).getDataSticker().setmEffect(sticker);
                        // The effect is swapped in before addGifToTimeline, so the timeline
                        // receives the copied paths.
                        editor.addGifToTimeline(stickerViews.get(i).getDataSticker());
                    }
                }

            }
        });

        // Finish only closes the panel; nothing is sent to the editor.
        this.editor.findViewById(R.id.btnFinishPhoto).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                hideStickerPanel();
            }
        });

    }

    /**
     * Switches the panel to another overlay kind and rebuilds the heading, group list, sticker
     * views, pager pages and tab icons, then re-runs initLayout. TRANSITION_ONLY_IMAGE gets a
     * heading here but no groups, so its pager has no pages.
     */
    public final void setStickerType(TYPE_STICKER type_sticker) {
        this.stickerType = type_sticker;

        TextView tvLabel = this.editor.findViewById(R.id.tvLabel);
        if (stickerType == TYPE_STICKER.STICKER_STICKER) {
            tvLabel.setText("Add Sticker");
        } else if (stickerType == TYPE_STICKER.STICKER_GIF){
            tvLabel.setText("Add GIFs");
        } else if (stickerType == TYPE_STICKER.STICKER_LABEL_TEXT){
            tvLabel.setText("Add Label");
        } else if (stickerType == TYPE_STICKER.TRANSITION_ONLY_IMAGE){
            tvLabel.setText("Image Transiton");
        }
        // New lists and an emptied sticker layout drop every sticker placed under the previous
        // kind.
        stickerGroups = new ArrayList<>();
        stickerGroups.clear();
        stickerViews = new ArrayList<>();
        stickerViews.clear();
        rootStickerLayout.removeAllViews();
       // Remote groups from ConfigValues are added first. loadStickerFolder then puts the local
       // group in front of them, so the local tab becomes tab 0 whenever the folder has entries.
       if (stickerType == TYPE_STICKER.STICKER_STICKER) {
           if (ConfigValues.stickerList !=null && ConfigValues.stickerList.size()>0){
               for (int i = 0; i<ConfigValues.stickerList.size(); i++){
                   stickerGroups.add(ConfigValues.stickerList.get(i));
               }
           }
           loadStickerFolder("/stickers/stickers");
       } else if (stickerType == TYPE_STICKER.STICKER_GIF){
           if (ConfigValues.gifList !=null && ConfigValues.gifList.size()>0){
               for (int i = 0; i<ConfigValues.gifList.size(); i++){
                   stickerGroups.add(ConfigValues.gifList.get(i));
               }
           }
           loadStickerFolder("/stickers/gifs");
       } else if (stickerType == TYPE_STICKER.STICKER_LABEL_TEXT){
           if (ConfigValues.labelList !=null && ConfigValues.labelList.size()>0){
               for (int i = 0; i<ConfigValues.labelList.size(); i++){
                   stickerGroups.add(ConfigValues.labelList.get(i));
               }
           }
           loadStickerFolder("/stickers/labels");
       }

        // A single listener is created here and passed to every page fragment.
        pageListener = new StickerPickListener(this);
        this.viewPager = this.editor.findViewById(R.id.viewpager);
        this.tabs = this.editor.findViewById(R.id.tabs);
        this.tabs.setVisibility(View.VISIBLE);

        StickerPagerAdapter adapter = new StickerPagerAdapter(editor.getSupportFragmentManager());
        for (int i = 0; i < stickerGroups.size(); i++) {
            StickerGroupFragment fragment = new StickerGroupFragment(pageListener,stickerGroups,stickerGroups.get(i).id,  true);
            String title = stickerGroups.get(i).title;
            adapter.fragments.add(fragment);
            adapter.titles.add(title);
        }
        // Fragments are added before setAdapter. The observers are then notified, so the pager and
        // the tabs see the full page count.
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        this.tabs.setupWithViewPager(this.viewPager);

        // Tab icons load asynchronously. Each TabIconTarget gets index i, which matches the tab
        // position because pages were added in stickerGroups order.
        for (int i = 0; i < stickerGroups.size(); i++) {
            String link = stickerGroups.get(i).thumbnail;
            RequestBuilder<Bitmap> requestBuilder = Glide.with(this.editor).asBitmap().load(link);
            requestBuilder.into(new TabIconTarget(this, i));

        }

        // Re-sizes the frame and rebinds the buttons after the rebuild.
        initLayout();
    }
    /**
     * Builds one local group from stickers on disk at getDataDirectory() plus folderName and puts
     * it at the front of stickerGroups. The expected layout is folder/<category>/<sticker>/; the
     * category name is stored as type_sticker, and the thumbnail is expected at
     * <sticker>/<sticker>.png. No group is added if the folder is missing or empty. Any exception
     * is printed, and stickerGroups is then left as it was.
     */
    public final void loadStickerFolder(String folderName){

        try {
            File file = new File(MyApplicationVideoMaker.getDataDirectory() +folderName);
            if (file.exists()){
                File[] dir = file.listFiles();
                if (dir.length > 0){
                    // Every item in this group shares this one clock-based id, truncated to int.
                    int idSticker = (int) System.currentTimeMillis();
                    JSONArray jsData = new JSONArray();
                    // Both loops walk the listFiles results backwards, so item order is the file
                    // system's order reversed; listFiles itself promises no order.
                    for (int i = dir.length -1; i>=0; i--) {
                        File subFile = dir[i];

                        if (subFile.isDirectory()){
                            String subID = subFile.getName();
                            File[] subStickerFile = subFile.listFiles();

                            for (int j = subStickerFile.length - 1; j>=0; j--) {
                                File subS = subStickerFile[j];
                                if (subS.isDirectory()) {
                                    String subStickerName = subS.getName();
                                    String stickerPath = subS.getAbsolutePath();
                                    String downloadURL = stickerPath;
                                    downloadURL+=".zip";
                                    String thumbPath = subS.getAbsolutePath()+"/"+subStickerName+".png";

                                    // Every value passes through ConfigValues.encodeReversedBase64
                                    // before it is stored. downloadUrl is the local sticker folder
                                    // path with .zip appended.
                                    JSONObject jResult = new JSONObject();
                                    jResult.put("id", ConfigValues.encodeReversedBase64("" + idSticker));
                                    jResult.put("type_sticker", ConfigValues.encodeReversedBase64(subID));
                                    jResult.put("thumbnail", ConfigValues.encodeReversedBase64(thumbPath));
                                    jResult.put("name", ConfigValues.encodeReversedBase64(subStickerName));
                                    jResult.put("color", ConfigValues.encodeReversedBase64("#556655"));
                                    jResult.put("effect", ConfigValues.encodeReversedBase64(stickerPath));
                                    jResult.put("effectName", ConfigValues.encodeReversedBase64(subStickerName));
                                    jResult.put("downloadUrl", ConfigValues.encodeReversedBase64(downloadURL));
                                    jsData.put(jResult);
                                }
                            }
                        }
                    }
                    String link = MyApplicationVideoMaker.getDataDirectory() + "/thumb/icon_tab_local.png";
                    ArrayList<StickerGroup> tmp = new ArrayList<>();
                    StickerGroup group = new StickerGroup();
                    // The title drops the "/stickers/" prefix, so "/stickers/gifs" becomes "gifs";
                    // the id is always "-1".
                    group.title = folderName.replace("/stickers/","");
                    group.thumbnail = link;
                    group.id = "-1";
                    group.items = jsData;
                    tmp.add(group);
                    // Existing groups are copied in after the local one, and the new list then
                    // replaces the field.
                    for(int j=0; j<stickerGroups.size(); j++)
                        tmp.add(stickerGroups.get(j));
                    stickerGroups.clear();
                    stickerGroups = tmp;

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Hides the loading view and the preview frame, and slides the container out;
     * hideWithAnimation also makes the editor's player controls visible.
     */
    public final void hideStickerPanel() {


        this.loadingLayout.setVisibility(View.GONE);
        hideWithAnimation(viewContainer);
        this.rootViewFrame.setVisibility(View.GONE);
        hideWithAnimation(viewContainer);
    }
    /**
     * Makes the container visible and slides it up from its own height to its resting place over
     * 500 ms. fillAfter keeps the end position once the animation finishes.
     */
    public final void showStickerPanel() {
        View bottomView = this.viewContainer;
        int height = bottomView.getHeight();

        bottomView.setVisibility(View.VISIBLE);
        Animation slide = new TranslateAnimation(0, 0, height, 0);
        slide.setDuration(500);
        slide.setFillAfter(true);
        bottomView.startAnimation(slide);

        slide.setAnimationListener(new ShowPanelAnimationListener(this));


    }

    /**
     * Shows the editor's player controls, then slides the panel down by its own height over 500
     * ms. With fillAfter false, the translation is not kept after the animation ends.
     */
    public final void hideWithAnimation(RelativeLayout v) {

        editor.playerControlView.setVisibility(View.VISIBLE);
        Animation slide = new TranslateAnimation(0, 0, 0, v.getHeight()*1);
        slide.setDuration(500);
        slide.setFillAfter(false);
        v.startAnimation(slide);
        slide.setAnimationListener(new HidePanelAnimationListener(this));
    }


    /**
     * Pager adapter over two raw lists filled by setStickerType. The fragments are built in
     * advance, so getItem returns the stored one by position, and page titles come back null.
     */
    public final class StickerPagerAdapter extends FragmentStatePagerAdapter {
        public final ArrayList fragments = new ArrayList();
        public final ArrayList titles = new ArrayList();

        @Override
        public final int getCount() {
            return fragments.size();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return null;
        }

        public StickerPagerAdapter(FragmentManager fm) {
            // Behavior 0 is FragmentStatePagerAdapter's BEHAVIOR_SET_USER_VISIBLE_HINT.
            super(fm, 0);
        }

        @Override
        public final Fragment getItem(int position) {

            return (Fragment) this.fragments.get(position);
        }
    }
}
