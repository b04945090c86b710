/*
 * Builds the editor's music picker panel, with one ViewPager page and one tab per music source: a
 * local-music entry first, then the entries of ConfigValues.localMusic. The editor constructor
 * stores the activity and callback, swaps in a fresh shared MediaPlayer and wires the close and
 * done buttons. It then builds the pager and attaches the tab strip to it. Each page is a
 * MusicFragment given the whole list, its own path and the callback. Tab icons are then loaded
 * with Glide in the same index order, and turning to another page releases the shared player.
 */
package ixtedex.videomaker.slideshowver2.editorVideoMaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import editorcallbacks.AudioMixCallback;

import callback.MusicCallback;

import click.DoneClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.tabs.TabLayout;

import fragment.MusicFragment;

import handler.CloseClickListener;

import java.util.ArrayList;

import listener.MusicIconListener;

import music.MusicItem;

import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;
import ixtedex.videomaker.slideshowver2.apidataVideoMaker.ConfigValues;

public final class MusicMixChooser extends Chooser
{
    /**
     * Shared by every instance. Each EditorActivityVideoMaker constructor releases it and puts a new
     * player in its place, and the page listener below releases it and leaves it null.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Handed unchanged to every MusicFragment page; the layout-only constructors leave it null.
     */
    public MusicCallback callback;
    public EditorActivityVideoMaker editorActivity;
    /**
     * Rebuilt by setupViewPager; index 0 is the local entry, and each index matches a page and tab
     * position.
     */
    public ArrayList<MusicItem> musicList;
    public ViewPager viewPager;
    public TabLayout tabLayout;

    /**
     * The layout constructors only create the empty list; editorActivity and callback stay unset
     * and no pager is built.
     */
    public MusicMixChooser(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.musicList = new ArrayList<MusicItem>();
    }

    public MusicMixChooser(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.musicList = new ArrayList<MusicItem>();
    }

    private void setupViewPager(final ViewPager viewPager) {
        // Cleared first so that a second call does not append the same sources again.
        this.musicList.clear();
        // The local entry uses one marker string as both title and path, and that path is what its
        // MusicFragment receives.
        final MusicItem localItem = new MusicItem();
        localItem.title = "Music_local";
        localItem.path = "Music_local";
        this.musicList.add(localItem);
        // A null or empty localMusic leaves the local entry as the only page; duplicate entries
        // are kept as separate pages.
        if (ConfigValues.localMusic != null && ConfigValues.localMusic.size() > 0) {
            for (int i = 0; i < ConfigValues.localMusic.size(); ++i) {
                this.musicList.add(ConfigValues.localMusic.get(i));
            }
        }
        final MusicPagerAdapter adapter = new MusicPagerAdapter(this.editorActivity.getSupportFragmentManager());
        // Pages and titles are added in list order, so page j shows musicList.get(j) and tab j
        // matches it.
        for (int j = 0; j < this.musicList.size(); ++j) {
            final MusicFragment fragment = new MusicFragment(this.editorActivity, this.musicList, this.musicList.get(j).path, this.callback);
            final String title = this.musicList.get(j).title;
            adapter.fragments.add(fragment);
            adapter.titles.add(title);
        }
        viewPager.setAdapter(adapter);
        // Switching to another tab stops any preview that is still playing
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageSelected(final int position) {
                // Both branches release the static player and leave it null, so the next preview
                // has to create its own.
                if (MusicMixChooser.mediaPlayer != null && MusicMixChooser.mediaPlayer.isPlaying()) {
                    MusicMixChooser.mediaPlayer.stop();
                    MusicMixChooser.mediaPlayer.release();
                    MusicMixChooser.mediaPlayer = null;
                }
                else {
                    if (MusicMixChooser.mediaPlayer != null) {
                        MusicMixChooser.mediaPlayer.release();
                    }
                    MusicMixChooser.mediaPlayer = null;
                }
            }

            @Override
            public final void onPageScrollStateChanged(final int state) {
            }

            @Override
            public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }
        });
    }
    
    @Override
    public final void initContent() {
        LayoutInflater.from(this.getContext()).inflate(R.layout.layout_music_mix_choose_videomaker, this);
    }

    @Override
    public final boolean isMultiSelect() {
        return false;
    }

    public MusicMixChooser(final EditorActivityVideoMaker editorActivity, final AudioMixCallback audioMixCallback) {
        super(editorActivity);
        this.musicList = new ArrayList<MusicItem>();
        this.callback = audioMixCallback;
        this.editorActivity = editorActivity;
        // The player of an earlier chooser is released before it is replaced.
        if (MusicMixChooser.mediaPlayer != null) {
            MusicMixChooser.mediaPlayer.release();
        }
        MusicMixChooser.mediaPlayer = new MediaPlayer();
        // The content area is stretched to full width and given the editor's preview height.
        this.findViewById(R.id.viewcontrm).setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, editorActivity.previewHeight));
        this.findViewById(R.id.btnClose).setVisibility(View.VISIBLE);
        this.findViewById(R.id.btnClose).setOnClickListener(new CloseClickListener(editorActivity, 7));
        this.findViewById(R.id.buttonDone).setOnClickListener(new DoneClickListener(2, this, editorActivity));
        ((TextView)this.findViewById(R.id.tvLabel)).setText("Music");
        // These lookups find the views only if the layout inflated by initContent is already a
        // child of this view.
        this.viewPager = findViewById(R.id.viewpagerItemsMusicc);
        this.tabLayout = findViewById(R.id.tabsMusicc);
        // setupViewPager reads editorActivity and callback, so they are assigned above first; the
        // tab strip is attached after the adapter so that it gets one tab per page.
        this.setupViewPager(this.viewPager);
        this.tabLayout.setupWithViewPager(this.viewPager);
        // Any exception ends the loop and is printed, and later tabs then get no icon request.
        try {
            for (int i = 0; i < this.musicList.size(); ++i) {
                String thumb = this.musicList.get(i).thumbnail;

                // The local tab borrows the icon folder of the next entry
                if (i == 0) {
                    int next = i + 1;

                    // With only the local entry there is no next item, so the local entry keeps
                    // its own thumbnail.
                    if (musicList.size() >= 2)
                        thumb = musicList.get(next).thumbnail;

                    // The file name after the last slash is swapped, e.g. "a/b/pop.png" becomes
                    // "a/b/icon_device_music.png"; with no slash, lastIndexOf gives -1 and the
                    // whole string is replaced by the icon name.
                    if (thumb != null)
                        thumb = thumb.replace(thumb.substring(thumb.lastIndexOf("/")+1), "icon_device_music.png");
                }

                // Each thumbnail is decoded as a bitmap and delivered to a MusicIconListener that
                // carries this chooser and the tab index i.
                RequestBuilder<Bitmap> request = Glide.with(this.editorActivity).asBitmap().load(thumb);
                request.into(new MusicIconListener(this, i));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final class MusicPagerAdapter extends FragmentStatePagerAdapter
    {
        /**
         * Raw lists filled by setupViewPager; getItem casts the entries back to Fragment.
         */
        public final ArrayList fragments;
        public final ArrayList titles;

        public MusicPagerAdapter(final FragmentManager fragmentManager) {
            // Behavior 0 is FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT.
            super(fragmentManager, 0);
            this.fragments = new ArrayList();
            this.titles = new ArrayList();
        }

        @Override
        public final int getCount() {
            return this.fragments.size();
        }

        @Override
        public final CharSequence getPageTitle(final int position) {
            // No page titles are given, so the tabs built by setupWithViewPager carry no text.
            return null;
        }

        @Override
        public final Fragment getItem(final int position) {
            return (Fragment)this.fragments.get(position);
        }
    }
}
