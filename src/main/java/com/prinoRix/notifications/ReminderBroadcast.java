/*
 * Handles each reminder alarm. When a network is available, it starts ReminderTask with a
 * ReminderTaskListener bound to this context and intent. When a positive reload delay is stored,
 * it makes sure the notification channel exists and sets the next alarm for this same receiver.
 * The chain repeats until the stored delay is zero or less.
 */
package com.prinoRix.notifications;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import tasks.ReminderTask;

import network.NetworkUtils;

public class ReminderBroadcast extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Without a network, the task is skipped for this round, but the rescheduling below still
        // happens.
        if(NetworkUtils.isNetworkAvailable(context)){
            new ReminderTask(new ReminderTaskListener(context, intent)).execute(new String[0]);
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("SharePreferencesUtils", Context.MODE_PRIVATE);
        // The delay is stored as an int of milliseconds and widened to long. A missing key reads
        // as 0.
        long timeReloadNotify = sharedPreferences.getInt("TimeReloadNotify", 0);
        // A delay of 0 or less ends the chain: no channel is created and no next alarm is set.
        if(timeReloadNotify > 0)
        {
            // Channels exist only from Android O. Creating a channel with an id that already
            // exists does not make a second one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("notifyLemubit",
                        "LemubitReminderChannel", NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription("Channel for Lemubit Reminder");
                NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(channel);
            }

            // Reschedules this receiver after the configured delay
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                    new Intent(context, ReminderBroadcast.class), PendingIntent.FLAG_MUTABLE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // This is a one-shot alarm at now plus the delay; for example, a stored 3600000 fires
            // one hour later. The same request code and Intent yield the same PendingIntent, so
            // this replaces any earlier pending alarm for it.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + timeReloadNotify, pendingIntent);
        }
    }
}
