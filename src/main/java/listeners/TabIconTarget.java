/*
 * A Glide target that wraps the loaded bitmap in a BitmapDrawable using the tab layout's resources
 * and sets it as the icon of the tab at a fixed index. The public constructor takes the sticker
 * overlay's tabs, while the protected one lets a subclass pass any TabLayout.
 */
package listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.tabs.TabLayout;

import ixtedex.videomaker.slideshowver2.AddStickerOverlay1VideoMaker;

/** Puts a loaded group icon on tab index of a panel's tabs (here the sticker panel's). */
public class TabIconTarget extends CustomTarget<Bitmap> {
    public final TabLayout tabs;
    public final int index;

    public TabIconTarget(AddStickerOverlay1VideoMaker overlay, int index) {
        this(overlay.tabs, index);
    }

    protected TabIconTarget(TabLayout tabs, int index) {
        this.tabs = tabs;
        this.index = index;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // getTabAt gives null for an index outside the tabs, so tab index must already exist when
        // the load completes.
        tabs.getTabAt(index).setIcon(new BitmapDrawable(tabs.getResources(), resource));
    }

    /**
     * Nothing is released here. The icon set earlier stays on the tab when Glide clears the load.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
