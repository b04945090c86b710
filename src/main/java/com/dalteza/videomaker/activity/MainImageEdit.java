/*
 * Lets the user reorder the selected images by dragging them in a three-column grid, with
 * ImageEditAdapter holding the order. onCreate sets the application's editMode flag. Each drag
 * swaps items through the adapter and records the lowest touched position in minChangedPosition,
 * together with the isImageOrderChanged flag. Done, or back when opened with "extra_from_preview",
 * clears editMode. It then either returns RESULT_OK to the caller or opens PreviewActivity through
 * an interstitial ad. activeInstance exposes the newest instance until that instance is destroyed.
 */
package com.dalteza.videomaker.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.PreviewActivity;
import com.dalteza.videomaker.adapter.ImageEditAdapter;
import com.dalteza.videomaker.util.FontHelper;

import java.util.ArrayList;

import ixtedex.videomaker.R;
import ixtedex.videomaker.api.AdsManager;
import ixtedex.videomaker.api.ExtraParam;

/**
 * Lets the user reorder the selected images by dragging in a three-column grid.
 * MyApplicationVideoMaker.editMode stays true until finishEditing runs.
 */
public class MainImageEdit extends AppCompatActivity {


    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private ImageEditAdapter adapter;

    /**
     * Created with the object, before onCreate. It uses adapter and app only after
     * attachToRecyclerView, and by then both are set.
     */
    ItemTouchHelper.Callback touchCallback = new MainImageEdit.ItemTouchCallback();

    /**
     * Set in onCreate to the newest instance so that other code can reach this screen, and cleared
     * when that instance is destroyed.
     */
    public static Activity activeInstance;

    private AdsManager adsHelper;
    private Activity activity = this;
    private MyApplicationVideoMaker app;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adsHelper is assigned in onCreate on every path, so there is no null check here.
        adsHelper.destroyAds();
        // Cleared only when it still points at this instance, so a newer screen's reference
        // survives an older one's destroy.
        if (activeInstance == this)
            activeInstance = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        adsHelper.pauseAds();
    }

    private void setupAds(){
        LinearLayout rootLayout = findViewById(R.id.rootAdsView);
        adsHelper = new AdsManager(activity);
        adsHelper.preloadInterstitial();
        adsHelper.showBanner(rootLayout);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the album layout, so the ids rvVideoAlbum, toolbar and rootAdsView must exist in
        // it.
        setContentView(R.layout.activity_movie_album);

        // Only the extra's presence is read. It decides between returning a result and opening
        // PreviewActivity.
        fromPreview = getIntent().hasExtra("extra_from_preview");

        app = MyApplicationVideoMaker.getInstance();
        // editMode is set before setupRecyclerView creates the adapter.
        app.editMode = true;

        activeInstance = this;

        setupRecyclerView();

        setupAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adsHelper.resumeAds();

        if (adapter != null) {
            // Redraws the whole grid each time the screen comes back to the front.
            adapter.notifyDataSetChanged();
        }
    }

    private void setupRecyclerView() {
        recyclerView = findViewById(R.id.rvVideoAlbum);
        toolbar = findViewById(R.id.toolbar);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);

        adapter = new ImageEditAdapter(this);

        // set item animator to DefaultItemAnimator
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Attached after setAdapter, so drag callbacks always find the adapter set.
        new ItemTouchHelper(touchCallback).attachToRecyclerView(recyclerView);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.str_arrange_images));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        FontHelper.applyFont(this, toolbarTitle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mymenu_selection_image, menu);

        // The shared selection menu's clear item is removed here, which leaves Done as the action.
        menu.removeItem(R.id.menu_clear);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            case android.R.id.home: {
                // Leaving through the home arrow without the extra uses plain back, which leaves
                // editMode true.
                if (!fromPreview) {
                    super.onBackPressed();

                } else {

                    finishEditing();
                }
                break;
            }

            case R.id.menu_done: {
                finishEditing();
                break;
            }
        }

        // super is still called after the cases above have run.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Ends edit mode. When opened from a preview, it reports RESULT_OK back to it; otherwise it
     * opens PreviewActivity behind an interstitial.
     */
    private void finishEditing() {
        app.editMode = false;

        if (fromPreview) {
            setResult(RESULT_OK);
            finish();
        } else {
            openPreview();
        }
    }

    private void openPreview(){
        ArrayList<ExtraParam> exParams = new ArrayList<>();
        ExtraParam exParam = new ExtraParam();
        exParam.setKey("EXTRA_SESSION_ID");
        // The session id travels to PreviewActivity as the text "0".
        exParam.setValue("0");
        exParams.add(exParam);

        // PreviewActivity receives EXTRA_SESSION_ID as a string through the ad manager's
        // interstitial call.
        adsHelper.showInterstitial(activity, PreviewActivity.class, exParams);
    }

    @Override
    public void onBackPressed() {
        if (fromPreview) {
            finishEditing();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Stays false until onCreate reads the intent.
     */
    public boolean fromPreview = false;

    class ItemTouchCallback extends ItemTouchHelper.Callback {
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // When the drag is released, the grid is fully refreshed so that every cell is redrawn
            // in its new place.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Every target is accepted. The actual swap happens in onMoved.
            return true;
        }


        @Override
        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int from, RecyclerView.ViewHolder target, int to, int x, int y) {
            // Swaps the two adapter positions. minChangedPosition then keeps the smallest index
            // touched: for a move from 5 to 2 with a stored 4, min(4, min(5, 2)) = 2.
            adapter.swap(viewHolder.getAdapterPosition(), target.getAdapterPosition());

            app.minChangedPosition = Math.min(app.minChangedPosition, Math.min(from, to));
            MyApplicationVideoMaker.isImageOrderChanged = true;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // drag in all directions
            return ItemTouchHelper.Callback.makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }


    }
}
