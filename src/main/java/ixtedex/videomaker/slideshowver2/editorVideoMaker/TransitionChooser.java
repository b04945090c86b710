/*
 * Builds the transition picker panel: a catalogue of transitions in four numbered groups, shown as
 * four ViewPager pages with icon-only tabs. The editor constructor fills the catalogue through
 * addTransition, sizes the panel to the editor preview height, builds the pager, then attaches the
 * tabs and sets their icons. Every page is a TransitionFragment that gets the whole catalogue, its
 * group number and the one TransitionListener made for this chooser. The close button starts
 * invisible, and it and the done button both only hide the editor panel.
 */
package ixtedex.videomaker.slideshowver2.editorVideoMaker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import fragment.TransitionFragment;

import item.TransitionItem;

import java.util.ArrayList;

import listener.TransitionListener;

import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;
import ixtedex.videomaker.slideshowver2.stickerdemoVideoMaker.modelVideoMaker.StickerPropertyModel;

public final class TransitionChooser extends Chooser
{
    public static final int DEFAULT_TRANSITION = 0;
    public EditorActivityVideoMaker editorActivity;
    public StickerPropertyModel stickerModel;
    /**
     * Created in the editor constructor with this chooser and shared by all four pages.
     */
    public TransitionListener transitionListener;
    /**
     * Holds all groups in one list in insertion order; each page receives this same list together
     * with its group number.
     */
    public ArrayList<TransitionItem> transitions;

    /**
     * These layout constructors leave editorActivity and transitionListener unset and build no
     * pages.
     */
    public TransitionChooser(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.transitions = new ArrayList<TransitionItem>();
        this.stickerModel = null;
    }

    public TransitionChooser(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.transitions = new ArrayList<TransitionItem>();
        this.stickerModel = null;
    }

    /**
     * Every item gets the same mipmap icon and no thumbnail. Label and code are stored as given,
     * so items with equal labels, such as the several named "Zoom in", differ only by code.
     */
    public final void addTransition(final int group, final int code, final String label) {
        final TransitionItem transitionItem = new TransitionItem();
        transitionItem.label = label;
        transitionItem.group = group;
        transitionItem.code = code;
        transitionItem.thumb = null;
        transitionItem.icon = R.mipmap.ic_transition_videomaker;
        this.transitions.add(transitionItem);
    }

    private void setupViewPager(final ViewPager viewPager) {
        final TransitionPagerAdapter adapter = new TransitionPagerAdapter(this.editorActivity.getSupportFragmentManager());
        // Pages are added in group order 4, 1, 2, 3, so tab 0 shows group 4 and tab 3 shows group
        // 3.
        adapter.addFragment(new TransitionFragment(this.transitionListener, this.transitions, 4), "Transition 4");
        adapter.addFragment(new TransitionFragment(this.transitionListener, this.transitions, 1), "Transition 1");
        adapter.addFragment(new TransitionFragment(this.transitionListener, this.transitions, 2), "Transition 2");
        adapter.addFragment(new TransitionFragment(this.transitionListener, this.transitions, 3), "Transition 3");
        viewPager.setAdapter(adapter);
        // Tell the pager and registered observers that the pages changed
        adapter.notifyDataSetChanged();
    }
    
    @Override
    public final void initContent() {
        LayoutInflater.from(this.getContext()).inflate(R.layout.layout_transiton_selection_videomaker, this);
    }

    @Override
    public final boolean isMultiSelect() {
        return false;
    }

    public TransitionChooser(final EditorActivityVideoMaker editorActivity) {
        super(editorActivity);
        this.transitions = new ArrayList<TransitionItem>();
        this.stickerModel = null;
        this.editorActivity = editorActivity;
        this.transitionListener = new TransitionListener(this);
        // Each group starts with code -1 labelled Normal, so -1 appears once in each of the four
        // groups. Group 4 uses codes 1 to 6. The other groups use three-digit codes in the 100s,
        // 200s or 300s, and four-digit codes that begin with the group number.
        this.addTransition(4, -1, "Normal");
        this.addTransition(4, 1, "Zoom in");
        this.addTransition(4, 2, "Zoom in");
        this.addTransition(4, 3, "xoay đi xoay lại");
        this.addTransition(4, 4, "Top down");
        this.addTransition(4, 5, "Bottom up");
        this.addTransition(4, 6, "Out right");
        // Group 1 holds 22 items, group 2 below holds 20, group 3 holds 8 and group 4 above holds
        // 7, for 57 in all.
        this.addTransition(1, -1, "Normal");
        this.addTransition(1, 102, "Fade in");
        this.addTransition(1, 100, "Round +360");
        this.addTransition(1, 101, "Round -360");
        this.addTransition(1, 103, "Zoom to bottom");
        this.addTransition(1, 104, "In Right");
        this.addTransition(1, 105, "Slide down");
        this.addTransition(1, 106, "Zoom out");
        this.addTransition(1, 1021, "Tran 1021");
        this.addTransition(1, 1022, "Tran 1022");
        this.addTransition(1, 1030, "Tran 1030");
        this.addTransition(1, 1031, "Tran 1031");
        this.addTransition(1, 1032, "Tran 1032");
        this.addTransition(1, 1040, "Tran 1040");
        this.addTransition(1, 1041, "Tran 1041");
        this.addTransition(1, 1042, "Tran 1042");
        this.addTransition(1, 1050, "Tran 1050");
        this.addTransition(1, 1051, "Tran 1051");
        this.addTransition(1, 1052, "Tran 1052");
        this.addTransition(1, 1060, "Tran 1060");
        this.addTransition(1, 1061, "Tran 1061");
        this.addTransition(1, 1062, "Tran 1062");
        this.addTransition(2, -1, "Normal");
        this.addTransition(2, 200, "Fade out");
        this.addTransition(2, 201, "Zoom in top");
        this.addTransition(2, 202, "Slide right");
        this.addTransition(2, 205, "Slide left");
        this.addTransition(2, 206, "Slide up");
        this.addTransition(2, 203, "Slide down");
        this.addTransition(2, 204, "Zoom in");
        this.addTransition(2, 2010, "Tran 2010");
        this.addTransition(2, 2011, "Tran 2011");
        this.addTransition(2, 2012, "Tran 2012");
        this.addTransition(2, 2020, "Tran 2020");
        this.addTransition(2, 2021, "Tran 2021");
        this.addTransition(2, 2022, "Tran 2022");
        this.addTransition(2, 2030, "Tran 2030");
        this.addTransition(2, 2031, "Tran 2031");
        this.addTransition(2, 2032, "Tran 2032");
        this.addTransition(2, 2040, "Tran 2040");
        this.addTransition(2, 2041, "Tran 2041");
        this.addTransition(2, 2042, "Tran 2042");
        this.addTransition(3, -1, "Normal");
        this.addTransition(3, 300, "Zoom in");
        this.addTransition(3, 301, "Zoom in");
        this.addTransition(3, 302, "Zoom in");
        this.addTransition(3, 303, "Zoom in");
        this.addTransition(3, 304, "Zoom in");
        this.addTransition(3, 305, "Out right");
        this.addTransition(3, 306, "Fade and Out right");
        // The panel area is full width and as tall as the editor preview.
        this.findViewById(R.id.rootvewSpace).setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.editorActivity.previewHeight));
        final ViewPager viewPager = this.findViewById(R.id.viewpagerTransiton);
        final TabLayout tabLayout = this.findViewById(R.id.tabsTransiton);
        // The pager must have its four pages before setupWithViewPager, which makes one tab per
        // page; getTabAt(0) to getTabAt(3) rely on those four tabs existing.
        this.setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        // Tabs 0 and 3 share one icon, and tabs 1 and 2 share the other.
        tabLayout.getTabAt(0).setIcon(R.drawable.icon_transiton_1_videomaker);
        tabLayout.getTabAt(1).setIcon(R.drawable.icon_transiton_2_videomaker);
        tabLayout.getTabAt(2).setIcon(R.drawable.icon_transiton_2_videomaker);
        tabLayout.getTabAt(3).setIcon(R.drawable.icon_transiton_1_videomaker);
        final ImageView closeButton = this.findViewById(R.id.btnCloseTranstion);
        // It is hidden but still gets a listener, which hides the panel if the button is ever
        // shown and tapped.
        closeButton.setVisibility(View.INVISIBLE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                TransitionChooser.this.editorActivity.panelController.hidePanel();
            }
        });
        // Done stores nothing here; like the close button, it only hides the panel.
        this.findViewById(R.id.buttonDoneTranstion).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                TransitionChooser.this.editorActivity.panelController.hidePanel();
            }
        });
    }

    public final class TransitionPagerAdapter extends FragmentStatePagerAdapter
    {
        public final ArrayList fragments;
        public final ArrayList titles;

        public TransitionPagerAdapter(final FragmentManager fragmentManager) {
            // Behavior 0 is FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT.
            super(fragmentManager, 0);
            this.fragments = new ArrayList();
            this.titles = new ArrayList();
        }

        /**
         * The page count is the number of fragments added, and getItem(position) expects position below it.
         */
        @Override
        public final int getCount() {
            return this.fragments.size();
        }

        /**
         * fragments and titles grow together, so one index refers to the same page in both.
         */
        public final void addFragment(final Fragment fragment, final String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        @Override
        public final CharSequence getPageTitle(final int position) {
            // No page titles are given, so the tabs show only the icons set in the constructor.
            return null;
        }

        @Override
        public final Fragment getItem(final int position) {
            // Casts back from the raw list; position runs from 0 to getCount() - 1, which is 0 to
            // 3 here.
            return (Fragment)this.fragments.get(position);
        }
    }
}
