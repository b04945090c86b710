/*
 * Follows one reminder from start to finish. The home screen schedules an alarm for
 * ReminderBroadcast, and the broadcast is run by hand. The notification it posts is then followed
 * through MainFromNotification and home into the template list. Each step builds the next activity
 * from the intent the previous one started, so the order is fixed. AsyncTask work runs
 * synchronously, so the data is ready when each step is checked.
 */
package com.prinoRix.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import favorites.FavoriteDatabase;
import ixtedex.videomaker.MainFromNotification;
import ixtedex.videomaker.MainHomeApplicationVideoMaker;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.NV_VideoListActivity;

@RunWith(RobolectricTestRunner.class)
public class ReminderBroadcastTest {
    /**
     * With TimeReloadNotify set, home sets the alarm; the reminder fetches the new template, posts
     * notification 1201 and sets the next alarm; the notification opens MainFromNotification, which
     * loads the data and opens home, which opens the template in the template list once.
     */
    @Test
    public void reminderShowsTheNewTemplate() {
        Application app = RuntimeEnvironment.getApplication();
        // Runnable::run makes AsyncTask work run at once on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Home is built after this line, so it sees TimeReloadNotify when it sets the alarm;
        // commit writes the value synchronously.
        app.getSharedPreferences("SharePreferencesUtils", Context.MODE_PRIVATE).edit().putInt("TimeReloadNotify", 60000).commit();
        Robolectric.buildActivity(MainHomeApplicationVideoMaker.class).setup();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(ReminderBroadcast.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // The alarm's saved intent is handed straight to a new receiver; nothing fires by time.
        new ReminderBroadcast().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver schedules its next alarm later than the one it handled.
        assertTrue(alarms.getNextScheduledAlarm().triggerAtTime > alarm.triggerAtTime);
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1201);
        assertEquals("New template", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainFromNotification.class.getName(), opened.getComponent().getClassName());

        // The notification's intent is replayed into MainFromNotification, which starts home once
        // the looper idles.
        MainFromNotification fromNotification = Robolectric.buildActivity(MainFromNotification.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(fromNotification).getNextStartedActivity();
        MainHomeApplicationVideoMaker shown = Robolectric.buildActivity(MainHomeApplicationVideoMaker.class, home).setup().get();
        Intent list = shadowOf(shown).getNextStartedActivity();
        // Home passes position "0" to the template list.
        assertEquals("0", list.getStringExtra("position"));
        NV_VideoListActivity template = Robolectric.buildActivity(NV_VideoListActivity.class, list).setup().get();
        assertEquals("New template", template.template.title);
        // The favorites database stays empty, so opening the template this way adds no favorite.
        assertEquals(0, new FavoriteDatabase(app, "db_favorite_videos_v4.sqlite").getAllVideos().size());
    }
}
