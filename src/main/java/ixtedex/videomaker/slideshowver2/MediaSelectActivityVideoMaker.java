/*
 * Lets the user build a selection of photos and videos from tabbed lists, shows it as a horizontal
 * strip with a running count, and turns it into slides when Done is pressed. The selection lives
 * in the static list MyApplicationVideoMaker.mediaItems, which the pager's fragments fill and this
 * screen reads; the slides go into MyApplicationVideoMaker.slides. onCreate empties the selection,
 * builds the strip, then hands a SelectionListener to the pager adapter so fragment changes
 * refresh the count and strip. Done converts each selected MediaItem to an ImageItem and passes
 * the edit screen, wrapped in EditActivityIntent, to the ad manager's interstitial call.
 */
package ixtedex.videomaker.slideshowver2;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prinoRix.selectdataVideoMaker.activityVideoMaker.EditSelectedPhotoActivity;

import ads.AdHolder;
import ads.AdManager;

import dragdrop.AdapterDecorator;

import mediaselect.EditActivityIntent;
import mediaselect.ItemClickListener;

import adapters.MediaPagerAdapter;
import adapters.PhotoGridAdapter;

import java.io.File;
import java.util.ArrayList;

import fragments.PhotoListFragment;
import fragments.VideoListFragment;

import listeners.SelectionListener;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver2.entityVideoMaker.MediaItem;

import of.ImageItem;

import utils.ToastUtil;

public class MediaSelectActivityVideoMaker extends AppCompatActivity {
    /**
     * Set in onCreate so other screens can close this one through closeInstance, and reset to
     * null when that screen is destroyed.
     */
    public static MediaSelectActivityVideoMaker instance;
    /**
     * Hidden in onCreate; only PollTask writes progress text into it.
     */
    public TextView loadingText;
    /**
     * Holds the "count/300)" label kept current by updateTotalCount.
     */
    public TextView totalImageText;
    public RecyclerView recyclerView;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public MediaPagerAdapter pagerAdapter;
    public PhotoGridAdapter photoAdapter;
    /**
     * Created in onCreate and passed to the pager adapter, which is how the fragments report
     * selection changes back to this screen.
     */
    public SelectionListener selectionListener;
    /**
     * Read and cleared by PollTask.
     */
    public boolean polling = true;

    /**
     * Written only by PollTask: it rises by one for each selected file found on disk and drops
     * back to 0 when a file is missing, so with files present, absent, present it ends at 1.
     */
    public int selectedCount = 0;
    public PollTask pollTask = new PollTask();
    public MyApplicationVideoMaker app;
    /**
     * Lets the anonymous Done listener pass this activity to the ad call as self.
     */
    public MediaSelectActivityVideoMaker self = this;

    /**
     * Any exception from finish is printed and swallowed, and a null instance is a no-op, so
     * callers can use this without checks.
     */
    public static void closeInstance() {
        if (instance != null) {
            try {
                instance.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the size of the shared list, not the strip adapter, so it is correct as long as it
     * runs after each change to mediaItems.
     */
    public final void updateTotalCount() {
        // 300 is the selection limit shown after the count
        totalImageText.setText(String.format(getResources().getString(R.string.text_images), MyApplicationVideoMaker.mediaItems.size()) + "/" + 300 + ")");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_select_media_videomaker);
        loadingText = findViewById(R.id.tvLoading);
        loadingText.setVisibility(View.GONE);
        app = MyApplicationVideoMaker.instance;

        // The selection is static and outlives this screen, so it is emptied here; otherwise picks
        // from an earlier visit would reappear in the strip and the count.
        MyApplicationVideoMaker.mediaItems.clear();
        // Set before the rest of setup so closeInstance can reach this screen as soon as onCreate
        // has started.
        instance = this;
        AdManager.getInstance().attach(this);

        totalImageText = findViewById(R.id.txtTotalImage);
        // With the list just cleared, the label starts at zero over 300.
        updateTotalCount();

        recyclerView = findViewById(R.id.recyclerPhoto);
        final AdapterDecorator decor = new AdapterDecorator();
        // The decorator is configured before wrapAdapter and attachRecyclerView are called.
        decor.dragOnMove = false;
        decor.dragOnLongPress = true;
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        photoAdapter = new PhotoGridAdapter(this, new ItemClickListener(this));
        // RecyclerView refuses a change to stable ids once the adapter has observers, so this must
        // come before setAdapter.
        photoAdapter.setHasStableIds(true);
        // The strip shows the decorator's wrapper around photoAdapter, while selectionListener
        // notifies photoAdapter itself.
        recyclerView.setAdapter(decor.wrapAdapter(photoAdapter));
        decor.attachRecyclerView(recyclerView);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.str_tv_tile_select_media));
        // onSelectionChanged ignores its list argument and reads the shared mediaItems through
        // updateTotalCount, then redraws the whole strip; onItemChanged does nothing.
        this.selectionListener = new SelectionListener() {
            @Override
            public void onSelectionChanged(ArrayList<MediaItem> arrayList) {
                updateTotalCount();
                photoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemChanged(MediaItem item) {
            }
        };
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        // Keeps up to two pages on each side of the current one alive, so switching tabs does not
        // destroy a fragment and its adapter.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new MediaPagerAdapter(getSupportFragmentManager(), this.selectionListener);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelected(true);
        // Both text colours are white, so selected and unselected tabs look the same.
        tabLayout.setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.white));
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
                                                                  @Override
                                                                  public void onClick(View view) {
                                                                      ArrayList<MediaItem> collection = new ArrayList<>();
                                                                      // With no pager adapter the loop below runs zero
                                                                      // times.
                                                                      int pageCount = MediaSelectActivityVideoMaker.this.pagerAdapter != null ? MediaSelectActivityVideoMaker.this.pagerAdapter.getCount() : 0;
                                                                      for (int i = 0; i < pageCount; i++) {
                                                                          Fragment fragment;
                                                                          if (MediaSelectActivityVideoMaker.this.pagerAdapter != null) {
                                                                              fragment = MediaSelectActivityVideoMaker.this.pagerAdapter.getItem(i);
                                                                          } else {
                                                                              fragment = null;
                                                                          }
                                                                          ArrayList<MediaItem> arrayList;
                                                                          // Each photo or video page whose mediaAdapter is set
                                                                          // adds the whole shared selection to collection; a
                                                                          // page without an adapter adds an empty list.
                                                                          if (fragment instanceof PhotoListFragment) {
                                                                              PhotoListFragment photoListFragment = (PhotoListFragment) fragment;
                                                                              arrayList = new ArrayList<>();
                                                                              if (photoListFragment.mediaAdapter != null) {
                                                                                  arrayList = MyApplicationVideoMaker.mediaItems;
                                                                              }
                                                                              collection.addAll(arrayList);
                                                                          } else if (fragment instanceof VideoListFragment) {
                                                                              VideoListFragment videoListFragment = (VideoListFragment) fragment;
                                                                              arrayList = new ArrayList<>();
                                                                              if (videoListFragment.mediaAdapter != null) {
                                                                                  arrayList = MyApplicationVideoMaker.mediaItems;
                                                                              }
                                                                              collection.addAll(arrayList);
                                                                          }
                                                                      }
                                                                      // With an empty selection, Done does nothing: no
                                                                      // slides are built and no message is shown.
                                                                      if (MyApplicationVideoMaker.mediaItems.size() > 0) {
                                                                          // Slides from an earlier Done are dropped so the
                                                                          // list mirrors the current selection in order.
                                                                          MyApplicationVideoMaker.slides.clear();
                                                                          for (int i = 0; i < MyApplicationVideoMaker.mediaItems.size(); i++) {
                                                                              MediaItem item = MyApplicationVideoMaker.mediaItems.get(i);
                                                                              ImageItem imageItem = new ImageItem();
                                                                              // Items of type 10 always get a fixed 3000 ms and
                                                                              // are flagged as images. All other items keep their
                                                                              // own duration.
                                                                              if (item.getmType() == 10) {
                                                                                  imageItem.duration = 3000;
                                                                                  imageItem.isImage = true;
                                                                              } else {
                                                                                  // Other items take their duration from the MediaItem
                                                                                  // and are flagged as not images.
                                                                                  imageItem.duration = item.getDuration();
                                                                                  imageItem.isImage = false;
                                                                              }
                                                                              imageItem.path = item.getPath();
                                                                              // Every slide built here has isFirstSlideOnVideo set
                                                                              // to false.
                                                                              imageItem.isFirstSlideOnVideo = false;
                                                                              // Both path and uri are copied, so the next screen
                                                                              // can use either one.
                                                                              imageItem.uri = item.getUri();
                                                                              MyApplicationVideoMaker.slides.add(imageItem);
                                                                          }
                                                                          if (MyApplicationVideoMaker.slides.size() > 0) {
                                                                              // Passes this activity, the stored interstitial and
                                                                              // the edit-screen intent to the ad manager.
                                                                              AdManager.getInstance().showInterstitial(MediaSelectActivityVideoMaker.this.self, AdHolder.interstitialAd, new EditActivityIntent(MediaSelectActivityVideoMaker.this, EditSelectedPhotoActivity.class));
                                                                          } else {
                                                                              ToastUtil.show(MediaSelectActivityVideoMaker.this, "Empty Media!");
                                                                          }
                                                                      }
                                                                  }
                                                              }
        );
    }

    /**
     * Walks the shared selection, checking each path on disk and writing "message (found)total"
     * into loadingText after every item.
     */
    class PollTask implements Runnable {
        PollTask() {
        }

        @Override
        public void run() {
            // the handler that would reschedule this task is never created, so every exit fails
            if (!polling) {
                throw new NullPointerException();
            }
            // Counting restarts from zero on each run.
            selectedCount = 0;
            for (int i = 0; i < MyApplicationVideoMaker.mediaItems.size(); i++) {
                File file = new File(MyApplicationVideoMaker.mediaItems.get(i).getPath());
                if (!file.exists()) {
                    selectedCount = 0;
                } else {
                    selectedCount++;
                }
                // The found count and list size are joined with no separator between ")" and the
                // total; with 3 of 5 found the text ends in "(3)5".
                loadingText.setText(getString(R.string.video_craetion_msg) + " (" + MediaSelectActivityVideoMaker.this.selectedCount + ")" + MyApplicationVideoMaker.mediaItems.size());
                // Equality is checked after every item, so the run stops at the first point where
                // the found count matches the list size.
                if (MyApplicationVideoMaker.mediaItems.size() == MediaSelectActivityVideoMaker.this.selectedCount) {
                    polling = false;
                    throw new NullPointerException();
                }
            }
            throw new NullPointerException();
        }
    }

    /**
     * onBackPressed here only finishes, and the item is still passed to the superclass afterwards.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow acts like the back button.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items, so the toolbar shows only the up arrow.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onBackPressed() {
        // Closes the screen directly without calling the superclass; the selection in mediaItems
        // stays in place until the next onCreate clears it.
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cleared only when it still points at this screen, so destroying an older copy cannot
        // wipe the reference held by a newer one.
        if (instance == this) {
            instance = null;
        }
    }
}
