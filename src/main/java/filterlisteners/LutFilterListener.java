package filterlisteners;

import editormodels.FilterEffect;

/** Hears the LUT filter tapped in the filter panel. */
public interface LutFilterListener {
    void onFilterSelected(FilterEffect item);
}
