package editor;

import com.google.android.material.tabs.TabLayout;

import ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.activityVideoMaker.EditPhotoActivity;
import ixtedex.videomaker.R;

/** Keeps the selected image-tools tab; the "Text" tab (it has no page) adds a text as the toolbar button does. */
public class ImageToolsTabListener implements TabLayout.OnTabSelectedListener {
    private final EditPhotoActivity activity;

    public ImageToolsTabListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.selectedImageTab = tab.getPosition();
        if (tab.getPosition() == activity.textTabIndex) {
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
