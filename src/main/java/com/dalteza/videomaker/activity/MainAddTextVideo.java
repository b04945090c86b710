/*
 * Builds the list of text overlays for the slideshow video, each a ClipData holding a caption and
 * a start and end frame. onCreate derives the transition count and total frame count maxFrames
 * from the shared application object, closes if there are too few slides, and shows existing
 * overlays through TextFrameAdapter. Adding a text runs two dialogs in order: a text prompt, then
 * a range picker that also shows the other overlays' ranges read-only. Done appends the new clip
 * to the shared app.textItems list and reloads the adapter. Save returns an empty RESULT_OK intent
 * because the overlays live in app.textItems.
 */
package com.dalteza.videomaker.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ixtedex.videomaker.MyApplicationVideoMaker;
import com.dalteza.videomaker.adapter.TextFrameAdapter;
import com.dalteza.videomaker.data.ClipData;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.maskVideoMaker.FinalMaskBitmap3D;
import com.dalteza.videomaker.rangebar.RangeBar;
import com.dalteza.videomaker.rangebar.RangeBarLitle;

import ixtedex.videomaker.R;
import ixtedex.videomaker.api.AdsManager;

public class MainAddTextVideo extends AppCompatActivity implements View.OnClickListener {

    private Activity activity = this;
    private Toolbar toolbar;
    private ImageView addTextButton;
    private ListView textList;
    private MyApplicationVideoMaker app;

    /**
     * Both values are set once in onCreate. maxFrames is the last frame any range can reach and is
     * read by every range bar.
     */
    private int transitionCount = 0;
    private int maxFrames = 0;

    //AdView
    private AdsManager adManager;

    /**
     * reloadData is called on this adapter whenever this activity changes app.textItems.
     */
    TextFrameAdapter textAdapter;

    @Override protected void onDestroy() {
        super.onDestroy();
        adManager.destroyAds();
    }

    @Override protected void onPause() {
        super.onPause();
        adManager.pauseAds();
    }

    @Override protected void onResume() {
        super.onResume();
        adManager.resumeAds();
    }

    private void initAds() {
        LinearLayout layout = findViewById(R.id.rootAdsView);
        adManager = new AdsManager(activity);
        adManager.showBanner(layout);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView for the title to be removed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addtext_video);

        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        initAds();

        app = MyApplicationVideoMaker.getInstance();
        // Counts one transition per pair of consecutive slides, so 5 slides give 4.
        this.transitionCount = app.slides.size() - 1;

        // Fewer than three slides (transitionCount below 2) shows a message and closes the screen.
        // finish() only schedules the close, so the rest of onCreate still runs.
        if (this.transitionCount < 2) {
            Toast.makeText(activity, getString(R.string.str_str_min_image), Toast.LENGTH_SHORT).show();
            finish();
        }
        // The cast applies to framesPerImage alone, so any fraction is dropped before multiplying.
        // With framesPerImage 22.5 and transitionCount 4, the result is 22*4 + 4*8 = 120. This value is
        // the last tick of every range bar.
        this.maxFrames = (int) FinalMaskBitmap3D.framesPerImage * this.transitionCount + this.transitionCount * 8;
        initList();
    }

    private void initList() {
        // Clicks on this button go to this activity's onClick, which opens the same text prompt as
        // the add-text menu item.
        addTextButton = findViewById(R.id.buttonAddText); addTextButton.setOnClickListener(this);
        textList = findViewById(R.id.listViewText);
        // The adapter gets maxFrames and the row layout, and reloadData then fills it.
        textAdapter = new TextFrameAdapter(activity, maxFrames, R.layout.item_resize_text);
        textList.setAdapter(textAdapter);
        textAdapter.reloadData();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mymenu_text_format, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_save) {
            Intent returnIntent = new Intent();
            // No extras are set, so the caller gets only RESULT_OK while the clips stay in
            // app.textItems.
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }
        if (id == R.id.action_add_text) {
            showAddTextDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showAddTextDialog() {
        // This is the first step of adding a text. Next dismisses the prompt, wraps the typed text
        // in a new ClipData and opens the range picker; the clip is not stored yet.
        final Dialog dialog = new Dialog(activity);
        dialog.setTitle(getString(R.string.str_title_add_text));
        dialog.setContentView(R.layout.dialog_custom_add_text);
        final TextView addTextInput = dialog.findViewById(R.id.add_txt);
        TextView btnSuccess = dialog.findViewById(R.id.buttonDone); btnSuccess.setText(getString(R.string.str_next));
        btnSuccess.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
                ClipData clipData = new ClipData();

                String addText = addTextInput.getText().toString();

                // An empty entry is saved as "Empty". Any other text, including spaces only, is
                // kept as typed.
                clipData.setText(addText.equalsIgnoreCase(null) ||
                        addText.equalsIgnoreCase("") ? "Empty" : addText);
                showRangeDialog(clipData);
            }
        });
        dialog.show();
    }

    /**
     * Shows the list and hides the add button while any text exists, and does the reverse when
     * app.textItems is empty.
     */
    public void refreshVisibility() {
        if (app.textItems.size() > 0) {
            textList.setVisibility(View.VISIBLE);
            addTextButton.setVisibility(View.GONE);
        } else {
            textList.setVisibility(View.GONE);
            addTextButton.setVisibility(View.VISIBLE);
        }
    }

    private void showRangeDialog(final ClipData clipData) {
        // The dialog is full-screen and cannot be cancelled. The only close handler set here is
        // Done, so once this dialog opens the clip is always added.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
        dialog.setCancelable(false);

        dialog.setTitle(getString(R.string.str_title_dialog_frame));
        dialog.setContentView(R.layout.dialog_custom_rangerbar);

        LinearLayout rootRangers = dialog.findViewById(R.id.rootRangers);

        TextView tvContentSelect = dialog.findViewById(R.id.tvContentSelect);
        tvContentSelect.setText(clipData.getText());

        RangeBar rangeBar = dialog.findViewById(R.id.rangebar1);
        rangeBar.setBarColor(Color.BLACK);
        rangeBar.setTickColor(0x00000000);
        rangeBar.setPinTextColor(Color.WHITE);
        rangeBar.setPinColor(0xFF00DDFF);
        rangeBar.setConnectingLineColor(0xFFD25443);
        rangeBar.setSelectorColor(0xFFD25443);
        rangeBar.setSelectorBoundaryColor(0x00D25443);

        // Same 0..maxFrames range as the read-only bars below, so all bars line up.
        rangeBar.setTickEnd(maxFrames);
        rangeBar.setTickStart(0);

        // The pins start at whatever start and end frames the new ClipData already holds.
        rangeBar.setRangePinsByValue(clipData.getStartFrame(), clipData.getEndFrame());

        final TextView leftIndexValue = dialog.findViewById(R.id.leftIndexValue);
        final TextView rightIndexValue = dialog.findViewById(R.id.rightIndexValue);

        // Frame numbers are joined with "" so they fill the format strings as text.
        leftIndexValue.setText(String.format(activity.getString(R.string.str_title_start_frame), clipData.getStartFrame() + ""));
        rightIndexValue.setText(String.format(activity.getString(R.string.str_title_end_frame), clipData.getEndFrame() + ""));

        rangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChanged(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue) {
                leftIndexValue.setText(String.format(activity.getString(R.string.str_title_start_frame), leftPinIndex + ""));
                rightIndexValue.setText(String.format(activity.getString(R.string.str_title_end_frame), rightPinIndex + ""));
                clipData.setStartFrame(leftPinIndex); clipData.setEndFrame(rightPinIndex);
            }
        });

        // Show the ranges of the texts already added, read-only
        for (int i = 0; i < app.textItems.size(); i++) {

            // Each stored text gets a one-line, ellipsized label and a disabled bar on the same
            // 0..maxFrames scale. The colors use alpha 0x88 so these bars look dimmer than the
            // editable one. The clip being edited is not in app.textItems yet, so it is not listed
            // here.
            TextView textView = new TextView(activity);
            textView.setTextColor(0x88000000);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setPadding(10, 0, 10, 0);
            textView.setText(app.textItems.get(i).getText());

            RangeBarLitle rangeBarLitle = new RangeBarLitle(activity);
            rangeBarLitle.setEnabled(false);
            rangeBarLitle.setTickInterval(1f);
            rangeBarLitle.setBarColor(0x88000000);
            rangeBarLitle.setTickColor(0x00000000);
            rangeBarLitle.setPinTextColor(0x88FFFFFF);
            rangeBarLitle.setPinColor(0x8800DDFF);
            rangeBarLitle.setConnectingLineColor(0x88D25443);
            rangeBarLitle.setSelectorColor(0x88D25443);
            rangeBarLitle.setSelectorBoundaryColor(0x00D25443);
            rangeBarLitle.setTickEnd(maxFrames);
            rangeBarLitle.setTickStart(0);
            rangeBarLitle.setRangePinsByValue(app.textItems.get(i).getStartFrame(), app.textItems.get(i).getEndFrame());

            rootRangers.addView(textView);
            rootRangers.addView(rangeBarLitle);
        }

        dialog.findViewById(R.id.buttonDone).setOnClickListener(new View.OnClickListener() {
            // The clip joins the shared list only at this point, and reloadData then refreshes the
            // list.
            @Override public void onClick(View v) {
                dialog.dismiss(); app.textItems.add(clipData); textAdapter.reloadData();
            }
        });

        dialog.show();
    }

    /**
     * Only the add-text button is registered with this listener in this activity.
     */
    @Override public void onClick(View v) {
        if (v.getId() == R.id.buttonAddText) {
            showAddTextDialog();
        }
    }
}
