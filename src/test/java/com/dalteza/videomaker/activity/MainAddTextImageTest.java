/*
 * Drives the label editor through its dialogs and Save menu under Robolectric and checks the
 * result intent. Each edit opens a dialog and the test takes it with ShadowDialog.getLatestDialog,
 * so the steps run in order: text, colour, font, size, then Save.
 */
package com.dalteza.videomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.dalteza.videomaker.colorpicker.ColorPickerDialog;

import ixtedex.videomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainAddTextImageTest {

    /** The label starts from the extras; text, colour, font and size as edited come back on Save. */
    @Test
    public void editedLabelComesBackOnSave() {
        // The extras give the starting label: text "Hi", red, and the font path "fonts/3.ttf".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainAddTextImage.class)
                .putExtra("Text", "Hi").putExtra("Color", Color.RED).putExtra("Font", "fonts/3.ttf");
        MainAddTextImage activity = Robolectric.buildActivity(MainAddTextImage.class, intent).setup().get();

        activity.findViewById(R.id.txt_format).performClick();
        AlertDialog textDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) textDialog.findViewById(R.id.add_txt)).setText("Hello");
        textDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted on the main looper, so this edit is done before the next
        // dialog is opened and fetched.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.lout_txt_color).performClick();
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        // The colour starts as red (0xFFFF0000) and Save is expected to give magenta (0xFFFF00FF),
        // so the fourth bar found in view order is the one raised to 255.
        seekBars(picker.getWindow().getDecorView())[3].setProgress(0xFF);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.lout_txt_font).performClick();
        Dialog fonts = ShadowDialog.getLatestDialog();
        ListView list = fonts.findViewById(R.id.list_style);
        // The font list is expected to hold 22 entries.
        assertEquals(22, list.getAdapter().getCount());
        // Position 5 is expected to come back as "fonts/5.ttf", so the picked font's path follows
        // its list position.
        list.performItemClick(null, 5, 5);

        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(120);
        // Save is reached through the options menu; the result is read back from the shadow
        // activity.
        shadowOf(activity).clickMenuItem(R.id.action_save);

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Hello", result.getStringExtra("Text"));
        assertEquals(Color.MAGENTA, result.getIntExtra("Color", 0));
        assertEquals("fonts/5.ttf", result.getStringExtra("Font"));
        assertEquals(120, result.getIntExtra("Size", 0));
    }

    /** A label saved with no font picked (its Font null) opens again for editing. */
    @Test
    public void labelSavedWithoutFontOpensAgain() {
        // The Font extra is present but null, the case where no font was ever picked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainAddTextImage.class)
                .putExtra("Text", "Hi").putExtra("Font", (String) null);
        MainAddTextImage activity = Robolectric.buildActivity(MainAddTextImage.class, intent).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals("Hi", shadowOf(activity).getResultIntent().getStringExtra("Text"));
    }

    /**
     * Depth-first in child order, so an index into the array is the order in which the bars appear
     * in the view tree.
     */
    private static SeekBar[] seekBars(View root) {
        java.util.List<SeekBar> found = new java.util.ArrayList<>();
        collect(root, found);
        return found.toArray(new SeekBar[0]);
    }

    /**
     * Only ViewGroups are searched further; a SeekBar is added and not looked into.
     */
    private static void collect(View view, java.util.List<SeekBar> found) {
        if (view instanceof SeekBar) {
            found.add((SeekBar) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
