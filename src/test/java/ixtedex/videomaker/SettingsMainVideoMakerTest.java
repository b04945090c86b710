/*
 * Drives the settings screen under Robolectric: it shows the stored reminder interval, writes a
 * new one as soon as a radio button is checked, and its two buttons start the billing screens.
 * Each radio button carries its interval in milliseconds as a string tag, which is how the test
 * finds buttons and compares them with the stored int.
 */
package ixtedex.videomaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.prinoRix.inappbillingVideoMaker.RemoveAdsActivity;
import com.prinoRix.inappbillingVideoMaker.Subscriptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsMainVideoMakerTest {
    /** Shows and writes the reminder interval that Home and the reminder read, and opens both billing screens. */
    @Test
    public void writesReminderIntervalAndOpensBilling() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("SharePreferencesUtils", Context.MODE_PRIVATE);
        // 43200000 ms (12 hours) is seeded before the activity is built, so the screen has a
        // stored value to show when it is created.
        prefs.edit().putInt("TimeReloadNotify", 43200000).commit();
        SettingsMainVideoMaker activity = Robolectric.buildActivity(SettingsMainVideoMaker.class).setup().get();
        RadioGroup interval = activity.findViewById(R.id.reminderInterval);
        // The config server's answer (86400000) may have landed meanwhile: the stored value is shown.
        assertEquals(String.valueOf(prefs.getInt("TimeReloadNotify", 0)),
                interval.findViewById(interval.getCheckedRadioButtonId()).getTag());
        ((RadioButton) interval.findViewWithTag("604800000")).setChecked(true);
        // Checking the 604800000 ms (7 day) button writes the value at once, with no save step.
        assertEquals(604800000, prefs.getInt("TimeReloadNotify", 0));

        // Each click queues an activity start; getNextStartedActivity takes them off in order, so
        // each assert reads the start the click just made.
        activity.findViewById(R.id.btnRemoveAds).performClick();
        assertEquals(RemoveAdsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btnSubscriptions).performClick();
        assertEquals(Subscriptions.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
