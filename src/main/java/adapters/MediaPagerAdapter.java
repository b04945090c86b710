/*
 * Builds both picker pages once and gives each the same SelectionListener, so a selection from
 * either tab reaches one listener. The second page is a VideoListFragment kept in a
 * PhotoListFragment array, so it has to extend PhotoListFragment.
 */
package adapters;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import fragments.PhotoListFragment;
import fragments.VideoListFragment;
import listeners.SelectionListener;

/** The media picker's two tabs: the device's photos and its videos. */
public class MediaPagerAdapter extends FragmentPagerAdapter {
    private final PhotoListFragment[] pages = {new PhotoListFragment(), new VideoListFragment()};

    public MediaPagerAdapter(FragmentManager fm, SelectionListener listener) {
        // With this behaviour, only the page on screen is brought to the resumed state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        for (PhotoListFragment page : pages) {
            page.listener = listener;
        }
    }

    @Override
    public PhotoListFragment getItem(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "Photo" : "Video";
    }
}
