package callbacks;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.labeloverlayVideoMaker.AddLabelForVideoActivity;

/** The label editor's image-tools tabs: the photo editor's listener on the label editor's tab fields. */
public class ImageToolsTabListener extends editor.ImageToolsTabListener {
    public ImageToolsTabListener(AddLabelForVideoActivity activity) {
        super(activity, tab -> activity.currentTab = tab, () -> activity.textTabIndex);
    }
}
