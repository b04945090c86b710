package ixtedex.videomaker.slideshowver2.editorVideoMaker;

import adapters.ThumbAdapter;

import editormodels.FilterEffect;

import filterlisteners.LutFilterListener;

import java.io.File;
import java.util.ArrayList;

import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;

/**
 * The filter panel: the LUT images of <data dir>/filter/lut. A tap hands the filter to the listener
 * (the editor shows it at once); Done makes the last one tapped the project's filter.
 */
public final class LutFilterChooser extends Chooser {
    public final ArrayList<FilterEffect> filters = new ArrayList<>();
    public FilterEffect selected;

    public LutFilterChooser(final EditorActivityVideoMaker activity, final LutFilterListener listener) {
        super(activity);
        ThumbAdapter adapter = showList(activity, "Filter", position -> {
            selected = filters.get(position);
            listener.onFilterSelected(selected);
        });
        for (File lut : listData("filter/lut")) {
            String name = lut.getName().substring(0, lut.getName().lastIndexOf('.'));
            filters.add(new FilterEffect(name, lut.getAbsolutePath(), lut.getAbsolutePath(), lut.getAbsolutePath(), ""));
            adapter.add(name, lut.getAbsolutePath());
        }
        findViewById(R.id.buttonDone).setOnClickListener(view -> {
            if (selected != null) {
                activity.applyFilter(selected, false);
            }
            activity.panelController.hidePanel();
        });
    }
}
