package editor;

import android.app.Activity;

import com.google.android.material.tabs.TabLayout;

import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.activityVideoMaker.EditPhotoActivity;
import ixtedex.videomaker.R;

/**
 * Keeps the selected image-tools tab; the "Text" tab (it has no page) adds a text as the toolbar
 * button does. The label editor's callbacks one hands in its own tab fields.
 */
public class ImageToolsTabListener implements TabLayout.OnTabSelectedListener {
    private final Activity activity;
    private final IntConsumer selectedTab;
    private final IntSupplier textTab;

    public ImageToolsTabListener(EditPhotoActivity activity) {
        this(activity, tab -> activity.selectedImageTab = tab, () -> activity.textTabIndex);
    }

    protected ImageToolsTabListener(Activity activity, IntConsumer selectedTab, IntSupplier textTab) {
        this.activity = activity;
        this.selectedTab = selectedTab;
        this.textTab = textTab;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        selectedTab.accept(tab.getPosition());
        if (tab.getPosition() == textTab.getAsInt()) {
            activity.findViewById(R.id.btnAddText_toolbar).performClick();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
