/*
 * Tests the home screen. clean empties the app's storage root and runs AsyncTasks inline, so each
 * test starts with no projects or selfies; start builds home and idles the main looper. click and
 * menu tap a view, or an item of the more menu dialog, and return the intent the tap started. file
 * and project write the storage fixtures that home reads. home is kept in a field so these helpers
 * act on the activity that start built last.
 */
package ixtedex.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.prinoRix.selectdataVideoMaker.activityVideoMaker.PickImageForSlideshowActivity;
import com.prinoRix.selectdataVideoMaker.activityVideoMaker.ViewAllFolderActivity;
import com.prinoRix.selectdataVideoMaker.activityVideoMaker.ViewPhotoActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.activityVideoMaker.EditPhotoActivity;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.NV_LibraryActivity;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.NV_VideoListActivity;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.VideoChangeMusicActivity;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.utilsVideoMaker.Constant;
import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;
import ixtedex.videomaker.slideshowver2.FaceStickerActivityVideoMaker;
import ixtedex.videomaker.slideshowver2.MainListQuotes;
import ixtedex.videomaker.slideshowver2.MediaSelectActivityVideoMaker;
import storage.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class MainHomeApplicationVideoMakerTest {
    private MainHomeApplicationVideoMaker home;

    @Before
    public void clean() {
        // Storage is shared across tests; without this, projects and selfies made in one test
        // would show up in the next.
        StoragePaths.deleteFile(StoragePaths.rootDir);
        // AsyncTask work runs on the calling thread, so anything home loads that way is done when
        // start returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private MainHomeApplicationVideoMaker start(Intent intent) {
        home = Robolectric.buildActivity(MainHomeApplicationVideoMaker.class, intent).setup().get();
        // Runs what home posted during setup, such as list updates.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private Intent click(int id) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Gives null when the tap started nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    private ShadowActivity.IntentForResult menu(int id) {
        // The create video shortcut opens the more menu as a dialog.
        home.findViewById(R.id.shortGotoCreateVideo).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(id).performClick();
        // Each menu item must close the menu before going on.
        assertFalse(menu.isShowing());
        // Gives the next intent together with its request code.
        return shadowOf(home).getNextStartedActivityForResult();
    }

    private static File file(File dir, String name, String text) throws Exception {
        dir.mkdirs();
        // Files.write creates or overwrites the file and returns its path.
        return Files.write(new File(dir, name).toPath(), text.getBytes()).toFile();
    }

    private static File project(String name) throws Exception {
        // Holds one clip and one status entry; its date_time, "made " plus the folder name, is
        // what the recent list shows as the description.
        return file(new File(StoragePaths.projectsDir, name), "resource.json",
                "{\"clips\":[{\"path\":\"/clip.jpg\"}],\"status_project\":[{\"date_time\":\"made " + name + "\"}]}");
    }

    /** The five feature buttons and settings open their screens (the slideshow picker with class v1); no ad holds them up. */
    @Test
    public void buttonsOpenTheirFeatures() {
        start(new Intent());
        // Pairs of a button id and the screen it must open.
        Object[][] buttons = {{R.id.btnPhotoSlideshow, PickImageForSlideshowActivity.class},
                {R.id.btnVideoTemplate, NV_LibraryActivity.class}, {R.id.btnVideoEditor, MediaSelectActivityVideoMaker.class},
                {R.id.btnQuotesPic, MainListQuotes.class}, {R.id.btnCameraSticker, FaceStickerActivityVideoMaker.class},
                {R.id.setting, SettingsMainVideoMaker.class}};
        for (Object[] button : buttons) {
            Intent opened = click((Integer) button[0]);
            assertEquals(((Class<?>) button[1]).getName(), opened.getComponent().getClassName());
            // The extra is checked on every screen: v1 for the picker, null for all the others.
            assertEquals(button[1] == PickImageForSlideshowActivity.class ? "v1" : null, opened.getStringExtra("class"));
        }
    }

    /** Video template opens the template library on the template server that home names: the server's categories are its tabs. */
    @Test
    public void videoTemplateListsTheServersCategories() {
        // The static URL is cleared so the library takes the one this home sets, not one left by
        // another test.
        NV_LibraryActivity.allCategoryUrl = null;
        start(new Intent());
        // The intent home started is fed to a new library activity, since Robolectric starts
        // nothing by itself.
        NV_LibraryActivity library = Robolectric.buildActivity(NV_LibraryActivity.class, click(R.id.btnVideoTemplate)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = library.findViewById(R.id.tabCategories);
        // Expects Love as the first category tab once the looper has run the load.
        assertEquals("Love", tabs.getTabAt(0).getText().toString());
    }

    /** The more menu: photo editor, change music and crop pick with requests 200, 100 and 300; folders and mp3 cutter open the folders screen; more opens the store. */
    @Test
    public void moreMenuPicksOrOpens() {
        start(new Intent());
        // Each row holds a menu item, its expected request code and the MediaStore URI the pick
        // intent browses.
        Object[][] picks = {{R.id.btn_extra_photoeditor, 200, MediaStore.Images.Media.EXTERNAL_CONTENT_URI},
                {R.id.btn_extra_video, 100, MediaStore.Video.Media.EXTERNAL_CONTENT_URI},
                {R.id.btn_extra_crop, 300, MediaStore.Images.Media.EXTERNAL_CONTENT_URI}};
        for (Object[] pick : picks) {
            ShadowActivity.IntentForResult picked = menu((Integer) pick[0]);
            assertEquals(pick[1], picked.requestCode);
            assertEquals(Intent.ACTION_PICK, picked.intent.getAction());
            assertEquals(pick[2], picked.intent.getData());
        }
        assertEquals(ViewAllFolderActivity.class.getName(), menu(R.id.btn_extra_all_folder).intent.getComponent().getClassName());
        assertEquals(ViewAllFolderActivity.class.getName(), menu(R.id.btn_extra_mp3_cutter).intent.getComponent().getClassName());
        home.findViewById(R.id.shortGotoCreateVideo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_extra_more).performClick();
        // More is checked only by the host of the page it opens.
        assertEquals("play.google.com", shadowOf(home).getNextStartedActivity().getData().getHost());
    }

    /** The newest two projects with a resource.json open in the editor, newest first; the newest selfie is listed. */
    @Test
    public void recentProjectsAndLastSelfie() throws Exception {
        // Only 1004's file is kept, to check the path the editor receives.
        File json = project("Project_1004");
        // Creation order is 1004, 1001, 1003, 1002, while the list must show 1004 and then 1003.
        for (String name : new String[]{"Project_1001", "Project_1003", "Project_1002"}) {
            project(name);
        }
        file(StoragePaths.selfiesDir, "selfie_1002.jpg", "jpeg");
        // selfie_1002 is written first, yet it is the one listed.
        file(StoragePaths.selfiesDir, "selfie_1001.jpg", "jpeg");
        start(new Intent());
        RecyclerView recent = home.findViewById(R.id.recycler_view_edited);
        assertEquals(2, recent.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            TextView description = recent.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvDescription);
            // i = 0 expects "made Project_1004"; i = 1 expects "made Project_1003".
            assertEquals("made Project_100" + (4 - i), description.getText().toString());
        }
        recent.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(EditorActivityVideoMaker.class.getName(), editor.getComponent().getClassName());
        // The editor gets the project's resource.json path.
        assertEquals(json.getAbsolutePath(), editor.getStringExtra("urlResourceJson"));
        RecyclerView selfie = home.findViewById(R.id.recycler_view_editedSelfie);
        assertEquals(1, selfie.getAdapter().getItemCount());
        TextView selfieName = selfie.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvName);
        assertEquals("selfie_1002.jpg", selfieName.getText().toString());
        assertTrue(home.findViewById(R.id.viewLastedSelfie).isShown());
    }

    /** Popular templates come ten at a time; the bottom of the screen brings the rest; a tap opens the template list there. */
    @Test
    public void popularListLoadsMoreAtTheBottom() {
        start(new Intent().putExtra("from", "0"));
        RecyclerView popular = home.findViewById(R.id.recycler_view_data_popular);
        assertEquals(10, popular.getAdapter().getItemCount());
        ScrollView scroll = home.findViewById(R.id.mScrollView);
        // Scrolls so the bottom of the content meets the bottom of the viewport, which is the end
        // of the list.
        scroll.scrollTo(0, scroll.getChildAt(0).getBottom() - scroll.getHeight());
        // The next frame's draw tells the scroll listeners; Robolectric's window has no surface to draw on.
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        shadowOf(Looper.getMainLooper()).idle();
        // The second page adds two templates: 10 + 2 = 12.
        assertEquals(12, popular.getAdapter().getItemCount());
        popular.findViewHolderForAdapterPosition(11).itemView.performClick();
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(NV_VideoListActivity.class.getName(), list.getComponent().getClassName());
        // The position goes as a string; index 11 is the twelfth template, titled "Template 12".
        assertEquals("11", list.getStringExtra("position"));
        assertEquals("Template 12", Constant.videoviewModels.get(11).title);
    }

    /** Coming back to home (as from a template) fetches again but keeps one bottom-of-list listener, so a scroll loads one page. */
    @Test
    public void returningKeepsOneScrollListener() {
        ActivityController<MainHomeApplicationVideoMaker> controller =
                Robolectric.buildActivity(MainHomeApplicationVideoMaker.class, new Intent().putExtra("from", "0")).setup();
        // The observer's listener list is read by reflection; its size counts the registered
        // scroll listeners.
        Object listeners = ReflectionHelpers.getField(controller.get().findViewById(R.id.mScrollView).getViewTreeObserver(),
                "mOnScrollChangedListeners");
        int count = ReflectionHelpers.callInstanceMethod(listeners, "size");
        for (int i = 0; i < 3; i++) {
            // Makes three round trips through pause, stop, restart, start and resume; a listener
            // added on each return and never removed would make one scroll load several pages.
            controller.pause().stop().restart().start().resume();
        }
        assertEquals(count, (int) ReflectionHelpers.callInstanceMethod(listeners, "size"));
    }

    /** History asks for storage, then lists every project, or says there is none. */
    @Test
    public void historyDialogListsProjectsOrNone() throws Exception {
        // Granted up front, so the history tap goes straight to the list instead of a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start(new Intent());
        click(R.id.historys);
        // No projects exist yet, since clean emptied the root.
        assertEquals("Empty Data!", ShadowToast.getTextOfLatestToast());
        project("one");
        project("two");
        project("three");
        click(R.id.historys);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // Unlike the recent list, which keeps two, history lists all three.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /** Exit asks to rate: rate us now opens the store page, rate later closes the app. */
    @Test
    public void exitDialogRatesOrCloses() {
        start(new Intent());
        click(R.id.exitapp);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.title_exit), ((TextView) dialog.findViewById(R.id.title2)).getText().toString());
        // tv_discard opens the app's own store page.
        dialog.findViewById(R.id.tv_discard).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=ixtedex.videomaker"),
                shadowOf(home).getNextStartedActivity().getData());
        click(R.id.exitapp);
        // tv_keep finishes home.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_keep).performClick();
        assertTrue(home.isFinishing());
    }

    /** Back leaves at once the first three times; from the fourth it asks, and Exit closes the app. */
    @Test
    public void backAsksFromTheFourthTime() {
        // Each round builds a new home, so the back count must outlive the activity instance; the
        // first three rounds exit at once.
        for (int i = 1; i <= 3; i++) {
            start(new Intent()).onBackPressed();
            assertTrue(home.isFinishing());
        }
        start(new Intent()).onBackPressed();
        assertFalse(home.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The fourth time shows a dialog whose tv_discard reads the exit label.
        assertEquals(home.getString(R.string.dialog_button_exit), ((TextView) dialog.findViewById(R.id.tv_discard)).getText().toString());
        dialog.findViewById(R.id.tv_discard).performClick();
        assertTrue(home.isFinishing());
    }

    /** A picked picture goes to the crop screen (203), the crop to the photo viewer; a picked video to the music changer; a picked photo, as the one slide, to the photo editor (v3). */
    @Test
    public void pickedFilesGoOn() throws Exception {
        start(new Intent());
        // A picked file URI; all three results below reuse it.
        Uri picture = Uri.fromFile(file(StoragePaths.tempDir, "picked.png", "png"));
        // 300 is the crop pick from the more menu.
        home.onActivityResult(300, Activity.RESULT_OK, new Intent().setData(picture));
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The cropper really runs, and its own result code and intent are handed back to home as
        // the 203 result.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        home.onActivityResult(203, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Intent viewer = shadowOf(home).getNextStartedActivity();
        assertEquals(ViewPhotoActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("v1", viewer.getStringExtra("class"));
        // The cropped image is saved in the crop folder.
        assertTrue(new File(viewer.getStringExtra("data")).getParentFile().equals(StoragePaths.cropDir));

        // 100 is the change music pick, here given the same picture URI.
        home.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(picture));
        Intent music = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoChangeMusicActivity.class.getName(), music.getComponent().getClassName());
        // filepath must name an existing file.
        assertTrue(new File(music.getStringExtra("filepath")).isFile());

        // 200 is the photo editor pick.
        home.onActivityResult(200, Activity.RESULT_OK, new Intent().setData(picture));
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(EditPhotoActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("v3", editor.getStringExtra("class"));
        // The picked photo becomes the only slide.
        assertEquals(1, MyApplicationVideoMaker.slides.size());
        assertTrue(new File(MyApplicationVideoMaker.slides.get(0).path).isFile());
    }
}
