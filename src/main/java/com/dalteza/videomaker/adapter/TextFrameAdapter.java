/*
 * Lists the text overlays of a video clip and edits their content, frame range, style and
 * animation. The adapter shows a snapshot of the shared app.textItems list that reloadData fills,
 * while every dialog writes its changes straight into app.textItems at the row's position. Those
 * edits show on the list only after notifyDataSetChanged or reloadData runs. The style dialog
 * renders a preview into one bitmap through drawText, which each control calls again after it
 * stores a value. The theme helpers fill per-frame lists of colors, positions and text sizes on
 * the chosen ClipData, one entry per frame.
 */
package com.dalteza.videomaker.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import ixtedex.videomaker.MyApplicationVideoMaker;
import com.dalteza.videomaker.activity.MainAddTextVideo;
import com.dalteza.videomaker.colorpicker.ColorPickerDialog;
import com.dalteza.videomaker.data.ClipData;
import com.dalteza.videomaker.data.TextPoint;
import com.dalteza.videomaker.rangebar.RangeBar;
import com.dalteza.videomaker.rangebar.RangeBarLitle;
import com.dalteza.videomaker.textviewcanvas.TextTouchListener;
import screen.ScreenDimens;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ixtedex.videomaker.R;

public class TextFrameAdapter extends BaseAdapter {

    /**
     * Host screen, used for assets, strings and dialogs; reloadData casts it to MainAddTextVideo,
     * so it must be that type whenever reloadData runs.
     */
    private Activity activity;
    /**
     * Application singleton whose textItems list is the source of truth for every edit here; rows
     * and dialogs reach it by list position.
     */
    private MyApplicationVideoMaker app = MyApplicationVideoMaker.getInstance();
    /**
     * Upper tick of every range bar in showRangeDialog; stored frames above it are pinned at this
     * value for display.
     */
    private int maxFrames = 0;
    /**
     * Snapshot shown by the list, filled only by reloadData, so the list stays empty until that is
     * called once.
     */
    private ArrayList<ClipData> items = new ArrayList<>();
    /**
     * Row layout; it must contain every view id that getView looks up, or the holder fields end up
     * null.
     */
    private int itemLayoutId;
    private LayoutInflater inflater;

    /**
     * Leaves items empty; the caller has to call reloadData to show any rows.
     */
    public TextFrameAdapter(Activity context, int maxFrame, int itemLayoutId) {
        this.maxFrames = maxFrame;
        this.itemLayoutId = itemLayoutId;
        this.activity = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Counts the snapshot, not app.textItems, so rows added to the shared list appear only
        // after reloadData.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, so callers must read a row's ClipData from app.textItems by
        // position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Row views found once per inflated row and kept as the row's tag, so recycled rows skip the
     * findViewById lookups.
     */
    static class ViewHolder {

        TextView contentText;
        TextView timeText;
        TextView timeSpaceText;
        ImageView optionButton;
        ImageView textTimeButton;
        ImageView deleteButton;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null view means no recycled row is available, so a new row is inflated and its holder
        // is built; otherwise the cached holder is reused.
        if (view == null) {
            view = inflater.inflate(itemLayoutId, parent, false);
            viewHolder = new ViewHolder();
            assert view != null;
            viewHolder.contentText = view.findViewById(R.id.tvContent);
            viewHolder.timeText = view.findViewById(R.id.tvTimeShow);
            viewHolder.timeSpaceText = view.findViewById(R.id.tvTimeShowSpace);
            viewHolder.deleteButton = view.findViewById(R.id.buttonDeleteContent);
            viewHolder.optionButton = view.findViewById(R.id.buttonOption);
            viewHolder.textTimeButton = view.findViewById(R.id.buttonTextTime);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Rows read from the snapshot while the listeners below index app.textItems by the same
        // position, so both lists must stay in the same order, as reloadData leaves them.
        final ClipData item = items.get(position);
        viewHolder.contentText.setText(item.getText());
        viewHolder.contentText.setTextColor(item.getTextColor());
        // Shows the duration in frames: start 10 and end 70 display as "60f".
        viewHolder.timeText.setText(item.getEndFrame() - item.getStartFrame() + "f");
        viewHolder.timeSpaceText.setText(item.getStartFrame() + " -> " + item.getEndFrame());
        // Any failure to load the font is logged, and the row shows the default typeface.
        try {
            // The stored font path is read as a path inside the app's assets folder.
            Typeface tf = Typeface.createFromAsset(activity.getAssets(), item.getFontPath());
            viewHolder.contentText.setTypeface(tf, Typeface.NORMAL);
        } catch (Exception e) {
            Log.i("Typeface", "Null from TextFrameAdapter.java");
            viewHolder.contentText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }
        // Final copy of the holder so the anonymous click listener below can read the row's
        // current text.
        final ViewHolder finalHolder = viewHolder;
        // Tapping the text opens an edit dialog that is prefilled with what the row shows.
        viewHolder.contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(activity);
                dialog.setTitle(activity.getString(R.string.str_title_edit_text));
                dialog.setContentView(R.layout.dialog_custom_add_text);
                final TextView addText = dialog.findViewById(R.id.add_txt);
                addText.setText(finalHolder.contentText.getText());
                dialog.findViewById(R.id.buttonDone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        String content = addText.getText().toString();
                        // reloadData puts the same ClipData objects into items, so changing the
                        // shared entry also changes this row once notifyDataSetChanged redraws it.
                        app.textItems.get(position).setText(content);
                        notifyDataSetChanged();
                    }
                });
                dialog.show();
            }
        });
        viewHolder.textTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRangeDialog(position);
            }
        });

        // Deletion waits for confirmation; the Back button only closes the alert.
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(activity, R.style.dialog)
                        .setTitle(R.string.app_name)
                        .setMessage(activity.getString(R.string.str_wr_delete_context_text)).setPositiveButton(activity.getString(R.string.str_wr_context_text_button_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Removing an entry shifts the later positions down by one, so reloadData
                        // rebuilds the snapshot and every row gets listeners bound to its new
                        // index.
                        app.textItems.remove(position);
                        reloadData();
                    }
                }).setNegativeButton(activity.getText(R.string.str_wr_context_text_button_back), null).create().show();

            }
        });
        // Opens the full style dialog with size, colors, shadow, font and theme for this text.
        viewHolder.optionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showResizeDialog(position);
            }
        });
        return view;
    }

    /**
     * Copies each entry of app.textItems into items, keeping the same object references, then
     * redraws the list and asks the host to update its views.
     */
    public void reloadData() {
        Log.e("reloadData", "OK");
        items.clear();
        for (int i = 0; i < app.textItems.size(); i++) {
            items.add(app.textItems.get(i));
            Log.e("reloadData", "" + app.textItems.get(i).getText());
        }
        notifyDataSetChanged();

        ((MainAddTextVideo) activity).refreshVisibility();
    }


    /**
     * Full-screen frame range editor; setCancelable(false) keeps Back from closing it, so Done is
     * the way out. It shows an active bar for the chosen text and disabled bars for all the
     * others.
     */
    private void showRangeDialog(final int position) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_custom_rangerbar);
        final LinearLayout layout = dialog.findViewById(R.id.rootRangers);
        TextView tvContentSelect = dialog.findViewById(R.id.tvContentSelect);
        tvContentSelect.setText(app.textItems.get(position).getText());
        final RangeBar rangeBar = dialog.findViewById(R.id.rangebar1);
        rangeBar.setBarColor(0xFF000000);
        rangeBar.setTickColor(0);
        rangeBar.setPinTextColor(Color.WHITE);
        rangeBar.setPinColor(0xFF00DDFF);
        rangeBar.setConnectingLineColor(0xFFD25443);
        rangeBar.setSelectorColor(0xFFD25443);
        rangeBar.setSelectorBoundaryColor(0x00D25443);
        rangeBar.setTickEnd(maxFrames);
        rangeBar.setTickStart(0);
        // Clamps the pins into 0..maxFrames: with maxFrames 100, start 20 and end 150 give pins
        // 20..100, and a start of 120 resets them to 0..100. The stored frames stay as they are
        // until a pin moves.
        if (app.textItems.get(position).getStartFrame() > maxFrames) {
            rangeBar.setRangePinsByValue(0, maxFrames);
        } else if (app.textItems.get(position).getEndFrame() > maxFrames) {
            rangeBar.setRangePinsByValue(app.textItems.get(position).getStartFrame(), maxFrames);
        } else {
            rangeBar.setRangePinsByValue(app.textItems.get(position).getStartFrame(), app.textItems.get(position).getEndFrame());
        }

        final TextView leftIndexText = dialog.findViewById(R.id.leftIndexValue);
        final TextView rightIndexText = dialog.findViewById(R.id.rightIndexValue);
        // The labels show the stored frames, not the clamped pins, until the first range change
        // replaces them.
        leftIndexText.setText(String.format(activity.getString(R.string.str_title_start_frame), "" + app.textItems.get(position).getStartFrame()));
        rightIndexText.setText(String.format(activity.getString(R.string.str_title_end_frame), "" + app.textItems.get(position).getEndFrame()));
        // Each pin move writes the pin indices straight into the clip's start and end frames, so
        // changes apply at once and not on Done.
        rangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChanged(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue) {
                leftIndexText.setText(String.format(activity.getString(R.string.str_title_start_frame), "" + leftPinIndex));
                rightIndexText.setText(String.format(activity.getString(R.string.str_title_end_frame), "" + rightPinIndex));
                app.textItems.get(position).setStartFrame(leftPinIndex);
                app.textItems.get(position).setEndFrame(rightPinIndex);
            }
        });
        // Show the ranges of the other texts as disabled bars for reference
        for (int i = 0; i < app.textItems.size(); i++) {
            // The chosen text already has the active bar, so it is skipped here.
            if (i != position) {
                final TextView textView = new TextView(activity);
                textView.setTextColor(0x88000000);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setPadding(10, 0, 10, 0);
                textView.setText(app.textItems.get(i).getText());
                // Each other text gets a disabled bar on the same 0..maxFrames scale, drawn in
                // translucent colors, with its title above it, so overlaps are easy to see.
                RangeBarLitle otherRangeBar = new RangeBarLitle(activity);
                otherRangeBar.setEnabled(false);
                otherRangeBar.setTickInterval(1);
                otherRangeBar.setBarColor(0x88000000);
                otherRangeBar.setTickColor(0);
                otherRangeBar.setPinTextColor(0x88FFFFFF);
                otherRangeBar.setPinColor(0x8800DDFF);
                otherRangeBar.setConnectingLineColor(0x88D25443);
                otherRangeBar.setSelectorColor(0x88D25443);
                otherRangeBar.setSelectorBoundaryColor(0x00D25443);
                otherRangeBar.setTickEnd(maxFrames);
                otherRangeBar.setTickStart(0);
                otherRangeBar.setRangePinsByValue(app.textItems.get(i).getStartFrame(), app.textItems.get(i).getEndFrame());
                layout.addView(textView);
                layout.addView(otherRangeBar);
            }
        }

        // The values are already stored, so Done only closes the dialog and redraws the list rows.
        dialog.findViewById(R.id.buttonDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                notifyDataSetChanged();
            }
        });
        dialog.show();
    }


    /**
     * Full-screen style editor for one text. Every control stores its value in app.textItems at
     * position right away and calls drawText to repaint the shared preview bitmap.
     */
    public void showResizeDialog(final int position) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
        dialog.setContentView(R.layout.dialog_custom_resize_text);
        final RelativeLayout previewContainer = dialog.findViewById(R.id.viewDemoPlayer);
        // Keeps the preview's aspect ratio at full screen width: screen width 1080 with a 720x1280
        // preview gives 1080*1280/720 = 1920, so the container gets height 1919.
        int scaledHeight = (int) ((float) (ScreenDimens.screenWidth * app.previewHeight) / app.previewWidth);
        previewContainer.setLayoutParams(new LinearLayout.LayoutParams(ScreenDimens.screenWidth, scaledHeight - 1));
        previewContainer.setBackgroundColor(0xFFFFFFFF);
        previewContainer.setGravity(Gravity.CENTER);


        // The bitmap has the preview's own resolution, not the screen's, so text positions and
        // sizes are in preview pixels; the canvas, paint and bitmap are shared by all controls
        // below.
        final Bitmap bitmap = Bitmap.createBitmap(app.previewWidth, app.previewHeight, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);

        canvas.drawColor(0xCC000000);

        final Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        canvas.drawBitmap(bitmap, 0, 0, paint);
        final ImageView imageView = dialog.findViewById(R.id.drawText);
        imageView.setImageBitmap(bitmap);

        // drawText clears the whole bitmap first, so the dark fill above is wiped before the text
        // is drawn.
        drawText(position, canvas, paint, bitmap, imageView);
        final ImageView imgMoveTouch = dialog.findViewById(R.id.drawTextMoveTouch);
        // The touch overlay gets the same bitmap, canvas, paint and view so that dragging repaints
        // the shared preview, and it starts at the stored text position.
        imgMoveTouch.setOnTouchListener(new TextTouchListener(bitmap, canvas, paint, imageView, position));
        imgMoveTouch.setTranslationX(app.textItems.get(position).getPositionX());
        imgMoveTouch.setTranslationY(app.textItems.get(position).getPositionY());
        final SeekBar seekBar = dialog.findViewById(R.id.seekBar);
        // Text size ranges 0..300 and is stored as the raw progress value.
        seekBar.setMax(300);
        seekBar.setProgress(app.textItems.get(position).getTextSize());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Every progress step stores the size and repaints, so the preview follows the thumb
            // as it moves.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                app.textItems.get(position).setTextSize(seekBar.getProgress());
                drawText(position, canvas, paint, bitmap, imageView);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                app.textItems.get(position).setTextSize(seekBar.getProgress());
                drawText(position, canvas, paint, bitmap, imageView);
            }
        });
        TextView buttonDone = dialog.findViewById(R.id.buttonDone);
        buttonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyDataSetChanged();
            }
        });
        final TextView buttonFontText = dialog.findViewById(R.id.buttonFontText);
        buttonFontText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The font button is passed along so it can show the chosen typeface.
                showFontDialog(position, canvas, paint, bitmap, imageView, buttonFontText);
            }
        });
        final TextView buttonColorText = dialog.findViewById(R.id.buttonColorText);
        buttonColorText.setBackgroundColor(app.textItems.get(position).getTextColor());
        buttonColorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker starts at the current color and allows alpha, so stored colors may be
                // translucent; each change stores the color, tints the swatch and repaints.
                ColorPickerDialog colorPicker = new ColorPickerDialog(activity, app.textItems.get(position).getTextColor());
                colorPicker.setAlphaSliderVisible(true);
                colorPicker.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int color) {
                        app.textItems.get(position).setTextColor(color);
                        buttonColorText.setBackgroundColor(color);
                        drawText(position, canvas, paint, bitmap, imageView);
                    }
                });
                colorPicker.show();
            }
        });
        final TextView buttonColorTextShadow = dialog.findViewById(R.id.buttonColorTextShadow);
        buttonColorTextShadow.setBackgroundColor(app.textItems.get(position).getShadowColor());
        buttonColorTextShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the text color, applied to the shadow color used by setShadowLayer
                // in drawText.
                ColorPickerDialog colorPicker = new ColorPickerDialog(activity, app.textItems.get(position).getShadowColor());
                colorPicker.setAlphaSliderVisible(true);
                colorPicker.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int color) {
                        app.textItems.get(position).setShadowColor(color);
                        buttonColorTextShadow.setBackgroundColor(color);
                        drawText(position, canvas, paint, bitmap, imageView);
                    }
                });
                colorPicker.show();
            }
        });
        final SeekBar seekBarRadius = dialog.findViewById(R.id.seekBarRadius);
        // Radius ranges 0..100; the stored float is truncated to an int to set the thumb.
        seekBarRadius.setMax(100);
        seekBarRadius.setProgress((int) app.textItems.get(position).getShadowRadius());
        seekBarRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                app.textItems.get(position).setShadowRadius(seekBar.getProgress());
                drawText(position, canvas, paint, bitmap, imageView);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Applying the value on touch start as well records a tap that does not move the
                // thumb.
                app.textItems.get(position).setShadowRadius(seekBar.getProgress());
                drawText(position, canvas, paint, bitmap, imageView);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Shadow offset bars: progress 0..100 maps to an offset of -50..50
        final SeekBar seekBarDxShadow = dialog.findViewById(R.id.seekBarDxShadow);
        seekBarDxShadow.setMax(100);
        // Stored offsets map back to progress by adding 50: a dx of -20 puts the thumb at 30.
        seekBarDxShadow.setProgress((int) app.textItems.get(position).getShadowDx() + 50);
        seekBarDxShadow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int offset = seekBar.getProgress();
                // Both branches give progress - 50: progress 30 becomes -20 and progress 80
                // becomes 30.
                if (offset < 50)
                    offset = -(50 - offset);
                else offset = offset - 50;
                app.textItems.get(position).setShadowDx(offset);
                drawText(position, canvas, paint, bitmap, imageView);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The start of a touch applies the value as well, so a tap with no drag still
                // takes effect.
                int offset = seekBar.getProgress();
                if (offset < 50)
                    offset = -(50 - offset);
                else offset = offset - 50;
                app.textItems.get(position).setShadowDx(offset);
                drawText(position, canvas, paint, bitmap, imageView);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        final SeekBar seekBarDyShadow = dialog.findViewById(R.id.seekBarDyShadow);
        seekBarDyShadow.setMax(100);
        // Same -50..50 mapping as dx: a stored dy of 10 sets progress 60.
        seekBarDyShadow.setProgress((int) app.textItems.get(position).getShadowDy() + 50);
        seekBarDyShadow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int offset = seekBar.getProgress();
                if (offset < 50)
                    offset = -(50 - offset);
                else offset = offset - 50;
                app.textItems.get(position).setShadowDy(offset);
                drawText(position, canvas, paint, bitmap, imageView);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                int offset = seekBar.getProgress();
                if (offset < 50)
                    offset = -(50 - offset);
                else offset = offset - 50;
                app.textItems.get(position).setShadowDy(offset);
                drawText(position, canvas, paint, bitmap, imageView);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Entry order must match the case numbers in applyTheme, because the selected index is
        // passed to it unchanged as the theme number.
        Spinner spinnerTheme = dialog.findViewById(R.id.spinnerTheme);
        List<String> list = new ArrayList<>();
        list.add("No Theme");
        list.add("1. Faded colors");
        list.add("2. Random color");
        list.add("3. From left to right");
        list.add("4. Up to down");
        list.add("5. From bottom to top");
        list.add("6. From small to big");
        list.add("7. From big to small");
        list.add("8. Plus 1&3");
        list.add("9. Plus 1&4");
        list.add("10. Plus 1&5");
        list.add("11. Plus 1&3&6");
        list.add("12. Plus 1&3&7");
        list.add("13. Plus 1&4&6");
        list.add("14. Plus 1&4&7");
        list.add("15. Plus 1&5&6");
        list.add("16. Plus 1&5&7");
        list.add("17. Plus 2&3");
        list.add("18. Plus 2&4");
        list.add("19. Plus 2&5");
        list.add("20. Plus 2&3&6");
        list.add("21. Plus 2&3&7");
        list.add("22. Plus 2&4&6");
        list.add("23. Plus 2&4&7");
        list.add("24. Plus 2&5&6");
        list.add("25. Plus 2&5&7");
        // The spinner adapter also receives the clip position.
        spinnerTheme.setAdapter(new ThemeSpinnerAdapter(activity, R.layout.item_spinner_theme_display, list, position));
        // Reopens on the stored theme, which works because applyTheme stores the chosen index as
        // the theme.
        spinnerTheme.setSelection(app.textItems.get(position).getTheme());
        spinnerTheme.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int themeIndex, long id) {
                // position is the clip index and themeIndex is the chosen theme index.
                applyTheme(position, themeIndex);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Done refreshes the rows and closes; the dismiss listener below refreshes the rows again
        // on any other way of closing.
        dialog.findViewById(R.id.buttonDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    /**
     * Clears all four per-frame lists first so nothing from a previous theme survives. Combined
     * themes run the base helpers in turn, each storing its own theme number, and then the chosen
     * number is stored, so the spinner reopens on it: case 11 keeps 11. If applyGradientColors
     * stops early, the color lists it would fill stay empty.
     */
    private void applyTheme(int position, int theme){
        app.textItems.get(position).getTextColors().clear();
        app.textItems.get(position).getShadowColors().clear();
        app.textItems.get(position).getPositions().clear();
        app.textItems.get(position).getTextSizes().clear();
        // Case numbers match the spinner entries; combined cases run one color helper (1 or 2),
        // one movement helper (3, 4 or 5) and, in some cases, one size helper (6 or 7), in that
        // order.
        switch (theme){
            case 0:
                // Theme 0 leaves all four per-frame lists empty.
                app.textItems.get(position).setTheme(0);
                break;
            case 1:
                applyGradientColors(position,1);
                break;
            case 2:
                applyRandomColors(position,2);
                break;
            case 3:
                applyMoveRight(position,3);
                break;
            case 4:
                applyMoveDown(position,4);
                break;
            case 5:
                applyMoveUp(position,5);
                break;
            case 6:
                applyIncreasingValues(position,6);
                break;
            case 7:
                applyDecreasingValues(position,7);
                break;
            case 8:
                applyGradientColors(position,1);
                applyMoveRight(position,3);
                break;
            case 9:
                applyGradientColors(position,1);
                applyMoveDown(position,4);
                break;
            case 10:
                applyGradientColors(position,1);
                applyMoveUp(position,5);
                break;
            case 11:
                applyGradientColors(position,1);
                applyMoveRight(position,3);
                applyIncreasingValues(position,6);
                break;
            case 12:
                applyGradientColors(position,1);
                applyMoveRight(position,3);
                applyDecreasingValues(position,7);
                break;
            case 13:
                applyGradientColors(position,1);
                applyMoveDown(position,4);
                applyIncreasingValues(position,6);
                break;
            case 14:
                applyGradientColors(position,1);
                applyMoveDown(position,4);
                applyDecreasingValues(position,7);
                break;
            case 15:
                applyGradientColors(position,1);
                applyMoveUp(position,5);
                applyIncreasingValues(position,6);
                break;
            case 16:
                applyGradientColors(position,1);
                applyMoveUp(position,5);
                applyDecreasingValues(position,7);
                break;
            case 17:
                applyRandomColors(position,2);
                applyMoveRight(position,3);
                break;
            case 18:
                applyRandomColors(position,2);
                applyMoveDown(position,4);
                break;
            case 19:
                applyRandomColors(position,2);
                applyMoveUp(position,5);
                break;
            case 20:
                applyRandomColors(position,2);
                applyMoveRight(position,3);
                applyIncreasingValues(position,6);
                break;
            case 21:
                applyRandomColors(position,2);
                applyMoveRight(position,3);
                applyDecreasingValues(position,7);
                break;
            case 22:
                applyRandomColors(position,2);
                applyMoveDown(position,4);
                applyIncreasingValues(position,6);
                break;
            case 23:
                applyRandomColors(position,2);
                applyMoveDown(position,4);
                applyDecreasingValues(position,7);
                break;
            case 24:
                applyRandomColors(position,2);
                applyMoveUp(position,5);
                applyIncreasingValues(position,6);
                break;
            case 25:
                applyRandomColors(position,2);
                applyMoveUp(position,5);
                applyDecreasingValues(position,7);
                break;
        }
        app.textItems.get(position).setTheme(theme);
    }

    // Fades the alpha in over the first 15 frames and out over the last 15 frames
    private void applyGradientColors(int position, int theme){
        // Frame count is end minus start: a clip from 10 to 70 has totalFrame 60, and the lists
        // below get totalFrame + 1 entries, one per frame from start to end inclusive.
        int startFrame = app.textItems.get(position).getStartFrame();
        int totalFrame = app.textItems.get(position).getEndFrame() - startFrame;
        // Clips shorter than 30 frames cannot hold both 15-frame fades, so the user sees a toast
        // and no list or theme is set here.
        if (totalFrame < 30) {
            Toast.makeText(activity, activity.getString(R.string.str_not_30_frame), Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<Integer> fontColors = new ArrayList<>();
        int colorFont = app.textItems.get(position).getTextColor();
        // The mask keeps only the RGB bytes, so 0xFF3366CC becomes "#3366CC"; the alpha is
        // replaced per frame below.
        String fontColorHex = String.format("#%06X", 0xFFFFFF & colorFont);
        ArrayList<Integer> shadowColors = new ArrayList<>();
        int colorShadow = app.textItems.get(position).getShadowColor();
        String shadowColorHex = String.format("#%06X", 0xFFFFFF & colorShadow);
        String logTag = "";
        String alphaPrefix = "";
        String fadedColorText = "";
        int fadedFontColor = 0;
        for (int i = 0; i < 15; i++) {
            // The alpha byte rises in steps of 0x10: frame 0 uses 0x0F, frame 9 uses 0x9F, and
            // frames 10 to 14 use 0xAF to 0xEF.
            if (i < 10) {
                alphaPrefix = "#" + i + "F";
            } else {
                switch (i) {
                    case 10:
                        alphaPrefix = "#AF";
                        break;
                    case 11:
                        alphaPrefix = "#BF";
                        break;
                    case 12:
                        alphaPrefix = "#CF";
                        break;
                    case 13:
                        alphaPrefix = "#DF";
                        break;
                    case 14:
                        alphaPrefix = "#EF";
                        break;
                    default:
                        break;
                }

            }
            // Putting the prefix in place of "#" yields an eight-digit ARGB string such as
            // "#0F3366CC", which Color.parseColor accepts.
            fadedColorText = fontColorHex.replace("#", alphaPrefix);
            fadedFontColor = Color.parseColor(fadedColorText);
            int fadedShadowColor = Color.parseColor(shadowColorHex.replace("#", alphaPrefix));
            logTag = "Color: " + i;
            Log.e(logTag, "xxx: " + fadedColorText + " whiteInt: " + fadedFontColor);
            fontColors.add(fadedFontColor);
            shadowColors.add(fadedShadowColor);

        }
        // Middle frames keep the full colors: with totalFrame 60, frames 15 to 45 add 31 entries.
        for (int i = 15; i <= totalFrame - 15; i++) {
            fontColors.add(colorFont);
            shadowColors.add(colorShadow);
            logTag = "Color: " + i;
            Log.e(logTag, "xxx: -- whiteInt: " + colorFont);
        }

        int j = 0;
        // Fade-out covers frames totalFrame-15 to totalFrame-1; j runs 1 to 15, giving 0xEF to
        // 0xAF for j 1 to 5 and then "#" + (15 - j) + "F", 0x9F down to 0x0F. Frame totalFrame-15
        // also got a middle entry, so with totalFrame 60 the list has 15 + 31 + 15 = 61 entries.
        for (int i = totalFrame - 15; i < totalFrame; i++) {
            j++;
            if (j > 5) {
                alphaPrefix = "#" + (15 - j) + "F";
            } else {
                switch (j) {
                    case 1:
                        alphaPrefix = "#EF";
                        break;
                    case 2:
                        alphaPrefix = "#DF";
                        break;
                    case 3:
                        alphaPrefix = "#CF";
                        break;
                    case 4:
                        alphaPrefix = "#BF";
                        break;
                    case 5:
                        alphaPrefix = "#AF";
                        break;
                    default:
                        break;
                }
            }
            fadedColorText = fontColorHex.replace("#", alphaPrefix);
            fadedFontColor = Color.parseColor(fadedColorText);
            int fadedShadowColor = Color.parseColor(shadowColorHex.replace("#", alphaPrefix));
            logTag = "Color: " + i;
            Log.e(logTag, "xxx: " + fadedColorText + " whiteInt: " + fadedFontColor);
            fontColors.add(fadedFontColor);
            shadowColors.add(fadedShadowColor);
        }
        // The shadow list follows the same alpha curve as the text, so both fade together.
        app.textItems.get(position).setTextColors(fontColors);
        app.textItems.get(position).setShadowColors(shadowColors);
        app.textItems.get(position).setTheme(theme);
    }

    /**
     * Builds totalFrame + 1 fully opaque random text and shadow colors; there is no minimum
     * length, and if end is before start the loop never runs and no list or theme is set.
     */
    private void applyRandomColors(int position, int theme){
        ArrayList<Integer> fontColors = new ArrayList<>();
        ArrayList<Integer> shadowColors = new ArrayList<>();

        int startFrame = app.textItems.get(position).getStartFrame();
        int totalFrame = app.textItems.get(position).getEndFrame() - startFrame;
        Random rnd = new Random();
        int repeat = 0;
        int fontColor = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        int shadowColor = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));

        // A new random color pair every third frame
        for (int i = 0; i <= totalFrame; i++) {
            // The counter reaches 3 at i = 2, so the first pair covers frames 0 and 1, and new
            // pairs start at frames 2, 5, 8 and so on.
            repeat++;
            if(repeat>=3){
                repeat = 0;
                fontColor = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
                shadowColor = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
            }
            fontColors.add(fontColor);
            shadowColors.add(shadowColor);

            // The same two list objects are stored on each pass, so after the loop the clip holds
            // every entry.
            app.textItems.get(position).setTextColors(fontColors);
            app.textItems.get(position).setShadowColors(shadowColors);
            app.textItems.get(position).setTheme(theme);
        }
    }

    /**
     * Moves the text 10 preview pixels right per frame starting from x = 0 and ignores the current
     * x: frame 5 is at x 50. The y value keeps the current position.
     */
    private void applyMoveRight(int position, int theme){
        int startFrame = app.textItems.get(position).getStartFrame();
        int totalFrame = app.textItems.get(position).getEndFrame() - startFrame;
        float currentY = app.textItems.get(position).getPositionY();

        ArrayList<TextPoint> positions = new ArrayList<>();
        for (int i = 0; i <= totalFrame; i++) {
            TextPoint point = new TextPoint();
            point.setX(i * 10);
            point.setY(currentY);
            positions.add(point);
        }
        app.textItems.get(position).setPositions(positions);
        app.textItems.get(position).setTheme(theme);
    }

    /**
     * Moves the text 10 pixels down per frame from y = 0 and keeps the current x; frame 12 is at y
     * 120.
     */
    private void applyMoveDown(int position, int theme){
        int startFrame = app.textItems.get(position).getStartFrame();
        int totalFrame = app.textItems.get(position).getEndFrame() - startFrame;
        float currentX = app.textItems.get(position).getPositionX();

        ArrayList<TextPoint> positions = new ArrayList<>();
        for (int i = 0; i <= totalFrame; i++) {
            TextPoint point = new TextPoint();
            point.setX(currentX);
            point.setY(i * 10);
            positions.add(point);
        }
        app.textItems.get(position).setPositions(positions);
        app.textItems.get(position).setTheme(theme);
    }

    /**
     * Moves the text up from its current y by 10 pixels per frame: starting at y 400, frame 30 is
     * at y 100. Values can go negative on long clips.
     */
    private void applyMoveUp(int position, int theme){
        int startFrame = app.textItems.get(position).getStartFrame();
        int totalFrame = app.textItems.get(position).getEndFrame() - startFrame;
        float currentX = app.textItems.get(position).getPositionX();
        float currentY = app.textItems.get(position).getPositionY();

        ArrayList<TextPoint> positions = new ArrayList<>();
        for (int i = 0; i <= totalFrame; i++) {
            TextPoint point = new TextPoint();
            point.setX(currentX);
            point.setY(currentY - i * 10);
            positions.add(point);
        }

        app.textItems.get(position).setPositions(positions);
        app.textItems.get(position).setTheme(theme);
    }

    /**
     * Grows the size by 2 per frame from 0 up to frame limitText, which is at most 40, then holds
     * it; the current text size is ignored.
     */
    private void applyIncreasingValues(int position, int theme){
        int startFrame = app.textItems.get(position).getStartFrame();
        int totalFrame = app.textItems.get(position).getEndFrame() - startFrame;
        ArrayList<Integer> textSizes = new ArrayList<>();
        int limitText = 40;

        if (totalFrame < limitText) {
            limitText = totalFrame;
        }
        for (int i = 0; i <= totalFrame; i++) {
            // Both branches give 2 * i, so the size peaks at 2 * limitText: a 20-frame clip ramps
            // 0, 2, ..., 40 over 21 entries, and longer clips stop at 80 from frame 40.
            if (i <= limitText) {
                if(i<=12){
                    textSizes.add( i *2);
                }
                else {
                    textSizes.add(textSizes.get(textSizes.size() - 1) + 2);
                }
            } else {
                textSizes.add(textSizes.get(textSizes.size() - 1));
            }
        }
        app.textItems.get(position).setTextSizes(textSizes);
        app.textItems.get(position).setTheme(theme);
    }

    /**
     * Shrinks from the current text size by 2 per entry and holds at 0; the loop runs from
     * totalFrame + 1 down to 0, so it adds totalFrame + 2 entries.
     */
    private void applyDecreasingValues(int position, int theme){
        int startFrame = app.textItems.get(position).getStartFrame();
        int totalFrame = app.textItems.get(position).getEndFrame() - startFrame;
        ArrayList<Integer> textSizes = new ArrayList<>();
        int size = app.textItems.get(position).getTextSize();

        for (int i = totalFrame + 1; i >= 0; i--) {
            if (size <= 0) {
                    textSizes.add( 0);
            }
            else {
                // The first entry is already 2 below the current size, and odd sizes floor at 0:
                // size 7 gives 5, 3, 1, 0, then zeros.
                size = size - 2;
                if(size<=0){
                    size = 0;
                }
                textSizes.add(size);
            }
        }

        app.textItems.get(position).setTextSizes(textSizes);
        app.textItems.get(position).setTheme(theme);
    }

    private void showFontDialog(final int position, final Canvas canvas, final Paint paint, final Bitmap bitmap, final ImageView imageView, final TextView textFont) {
        final Dialog dialogFont = new Dialog(activity);
        dialogFont.setContentView(R.layout.dialog_custom_txt_font);
        dialogFont.setTitle(activity.getString(R.string.str_dialog_title_select_font));
        ListView fontList = dialogFont.findViewById(R.id.list_style);
        // The index of the clicked list row picks the asset path, so this array must follow the
        // same order as the rows FontListAdapter shows.
        final String[] fonts = new String[]{"fonts/0.ttf", "fonts/1.ttf", "fonts/2.ttf", "fonts/3.ttf",
                "fonts/4.ttf", "fonts/5.ttf", "fonts/6.ttf", "fonts/7.ttf",
                "fonts/8.ttf", "fonts/9.ttf", "fonts/10.ttf", "fonts/11.ttf", "fonts/12.ttf",
                "fonts/13.ttf", "fonts/14.ttf", "fonts/15.ttf", "fonts/16.ttf",
                "fonts/17.ttf", "fonts/18.ttf", "fonts/19.ttf", "fonts/20.ttf", "fonts/21.ttf"
        };
        FontListAdapter adapter = new FontListAdapter(activity, fonts);
        fontList.setAdapter(adapter);
        fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int which, long id) {
                // Stores the chosen asset path, shows that font on the button, repaints the
                // preview and closes the picker.
                String fontPath = fonts[which];
                Typeface tf = Typeface.createFromAsset(activity.getAssets(), fonts[which]);
                textFont.setTypeface(tf, Typeface.NORMAL);
                app.textItems.get(position).setFontPath(fontPath);
                drawText(position, canvas, paint, bitmap, imageView);
                dialogFont.dismiss();
            }
        });
        dialogFont.show();
    }


    private void drawText(int position, Canvas canvas, Paint paint, Bitmap bitmap, ImageView imageView) {

        // CLEAR mode wipes every pixel to transparent, so the previous text and the initial dark
        // fill disappear before each redraw.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // With no stored path, the paint keeps whatever typeface it had, since the same Paint is
        // reused between calls.
        if (app.textItems.get(position).getFontPath() != null) {
            paint.setTypeface(Typeface.createFromAsset(activity.getAssets(), app.textItems.get(position).getFontPath()));
        }
        paint.setColor(app.textItems.get(position).getTextColor());
        paint.setTextSize(app.textItems.get(position).getTextSize());
        float radius = app.textItems.get(position).getShadowRadius();
        float dx = app.textItems.get(position).getShadowDx();
        float dy = app.textItems.get(position).getShadowDy();
        // Shadow radius, offsets and color come from the clip each time, so the preview always
        // matches the stored values.
        paint.setShadowLayer(radius, dx, dy, app.textItems.get(position).getShadowColor());
        // The text is drawn with its baseline at the stored position, in preview-bitmap pixels.
        canvas.drawText(app.textItems.get(position).getText(), app.textItems.get(position).getPositionX(), app.textItems.get(position).getPositionY(), paint);
        // Setting the bitmap on the view again shows the new drawing on screen.
        imageView.setImageBitmap(bitmap);
    }
}
