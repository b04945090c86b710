/*
 * Lets the user edit one caption's text, color, font and size on a live preview TextView and hands
 * the result back to the caller. onCreate builds the views, applies any Text, Color and Font
 * extras, then wires three editors: a text prompt opened by tapping the preview, a color picker
 * and a font list. Each editor updates both the preview and its matching field (textColor,
 * textSize, fontPath). The save menu item reads those fields, not the preview, to fill the result
 * intent. The ad banner is created in onCreate and follows the activity's pause, resume and
 * destroy callbacks.
 */
package com.dalteza.videomaker.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalteza.videomaker.adapter.FontListAdapter;
import com.dalteza.videomaker.colorpicker.ColorPickerDialog;
import com.dalteza.videomaker.filter.FilterAssets;

import ixtedex.videomaker.R;
import ixtedex.videomaker.api.AdsManager;

public class MainAddTextImage extends AppCompatActivity {

    /**
     * Lets anonymous listeners pass this activity as a Context without writing
     * MainAddTextImage.this.
     */
    private Activity activity = this;
    private ImageView backgroundBlurLayer;
    private Toolbar toolbar;
    private TextView textFormat;
    private LinearLayout textColorLayout;
    private LinearLayout fontLayout;
    private SeekBar sizeSeekBar;
    //AdView
    private AdsManager adManager;
    private LinearLayout adsLayout;

    /**
     * These three fields are what the save action returns, so every editor must update them
     * alongside the preview.
     */
    private int textColor = Color.BLACK;
    private int textSize = 70;
    private String fontPath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView; the full-screen flag hides the
        // status bar on this screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_addtext_image);

        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // initViews must run before the extras are applied below, since it assigns textFormat and
        // sets the starting size.
        initViews();
        initAds();

        backgroundBlurLayer = findViewById(R.id.BackgroundBlurLayer);
        backgroundBlurLayer.setImageResource(FilterAssets.homeLogo);

        // Only Color, Font and Text are read from the intent. The size always starts at textSize
        // (70). The 0 default is never used because Color is read only after hasExtra.
        if (getIntent().hasExtra("Color")) {
            textFormat.setTextColor(getIntent().getIntExtra("Color", 0));
            textColor = getIntent().getIntExtra("Color", 0);
        }
        if (getIntent().getStringExtra("Font") != null) {
            // The Font extra is an asset path such as "fonts/3.ttf". fontPath keeps that path and
            // stays null until a font is given or picked, so the returned "Font" extra may be
            // null, and a null one passed back in is skipped here.
            Typeface customFont = Typeface.createFromAsset(getApplicationContext().getAssets(), getIntent().getStringExtra("Font"));
            textFormat.setTypeface(customFont, Typeface.NORMAL);
            fontPath = getIntent().getStringExtra("Font");
        }
        if (getIntent().hasExtra("Text")) {
            textFormat.setText(getIntent().getStringExtra("Text"));
        }

        // OK replaces the preview text with whatever was typed, even an empty string, and Cancel
        // leaves it unchanged. Because setCancelable(false) is set, only these two buttons close
        // the prompt.
        textFormat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = LayoutInflater.from(MainAddTextImage.this);
                View editTextDialogView = inflater.inflate(R.layout.dialog_custom_add_text, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainAddTextImage.this);
                alertDialogBuilder.setView(editTextDialogView);
                alertDialogBuilder.setTitle("Add text");
                final EditText addTextInput = editTextDialogView.findViewById(R.id.add_txt);
                alertDialogBuilder
                        .setCancelable(false)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        textFormat.setText(addTextInput.getText().toString());
                                    }
                                })
                        .setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });

        textColorLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The picker opens on the current textColor. With the alpha slider shown, the
                // chosen color can be partly transparent, and that alpha is kept in textColor and
                // returned on save.
                ColorPickerDialog colorPicker = new ColorPickerDialog(activity, textColor);
                colorPicker.setAlphaSliderVisible(true);
                colorPicker.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
                    @Override public void onColorChanged(int color) {
                        textFormat.setTextColor(color);
                        textColor = color;
                    }
                });
                colorPicker.show();
            }
        });

        fontLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                final Dialog dialog = new Dialog(MainAddTextImage.this);
                dialog.setContentView(R.layout.dialog_custom_txt_font);
                ListView fontList = dialog.findViewById(R.id.list_style);
                // The tapped list position indexes straight into this array, so the adapter must
                // get the same array in the same order; tapping row 3 loads "fonts/3.ttf".
                final String[] fonts = {
                        "fonts/0.ttf", "fonts/1.ttf", "fonts/2.ttf", "fonts/3.ttf",
                        "fonts/4.ttf", "fonts/5.ttf", "fonts/6.ttf", "fonts/7.ttf",
                        "fonts/8.ttf", "fonts/9.ttf", "fonts/10.ttf", "fonts/11.ttf",
                        "fonts/12.ttf", "fonts/13.ttf", "fonts/14.ttf", "fonts/15.ttf",
                        "fonts/16.ttf", "fonts/17.ttf", "fonts/18.ttf", "fonts/19.ttf", "fonts/20.ttf", "fonts/21.ttf"
                };

                FontListAdapter fontListAdapter = new FontListAdapter(MainAddTextImage.this, fonts);
                fontList.setAdapter(fontListAdapter);
                fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The path is stored rather than the Typeface because only the path can
                        // travel back in the result intent.
                        fontPath = fonts[position];
                        Typeface customFont = Typeface.createFromAsset(getApplicationContext().getAssets(), fonts[position]);
                        textFormat.setTypeface(customFont, Typeface.NORMAL);
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adManager.destroyAds();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adManager.pauseAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adManager.resumeAds();
    }

    /**
     * Runs after setContentView, so the rootAdsView container exists when the banner is placed in
     * it.
     */
    private void initAds() {
        adsLayout = findViewById(R.id.rootAdsView);
        adManager = new AdsManager(activity);
        adManager.showBanner(adsLayout);
    }

    private void initViews() {
        // The one-argument setTextSize treats the number as scaled pixels, so the preview starts
        // at 70sp.
        textFormat = findViewById(R.id.txt_format);
        textFormat.setTextSize(textSize);
        textColorLayout = findViewById(R.id.lout_txt_color);
        fontLayout = findViewById(R.id.lout_txt_font);
        backgroundBlurLayer = findViewById(R.id.BackgroundBlurLayer);
        sizeSeekBar = findViewById(R.id.seekBar);
        // Size ranges from 0 to 300, and progress 0 gives zero-size text. setProgress runs before
        // the listener is attached, so it fires no callback; the setTextSize call above sets the
        // starting size instead.
        sizeSeekBar.setMax(300);
        sizeSeekBar.setProgress(textSize);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Runs for drags and for programmatic changes alike, since fromUser is ignored, so the
            // preview follows the thumb while dragging.
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textSize = seekBar.getProgress();
                textFormat.setTextSize(textSize);
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Records the final progress once more when the drag ends.
            @Override public void onStopTrackingTouch(SeekBar seekBar) {
                textSize = seekBar.getProgress();
                textFormat.setTextSize(textSize);
            }
        });
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mymenu_text_format, menu);
        return true;
    }

    /**
     * Save puts Text, Color, Size and Font into the result with RESULT_OK and finishes. Font is
     * null if no font was passed in or picked. The superclass handler still runs for this item and
     * for all others.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_save) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("Text", textFormat.getText().toString());
            returnIntent.putExtra("Color", textColor);
            returnIntent.putExtra("Size", textSize);
            returnIntent.putExtra("Font", fontPath);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
