package com.prinoRix.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import favorites.FavoriteDatabase;
import ixtedex.videomaker.MainFromNotification;
import ixtedex.videomaker.R;
import models.ProjectInfo;
import tasks.ReminderTask;

/**
 * Carries the broadcast's Context and Intent to ReminderTask for use when it completes: the new
 * template is kept in the favourites database, where the home screen finds it, and notification
 * 1201 tells of it and opens MainFromNotification.
 */
public final class ReminderTaskListener implements ReminderTask.Listener {
    public final Context context;
    public final Intent intent;

    public ReminderTaskListener(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void onTemplateLoaded(ProjectInfo template) {
        FavoriteDatabase database = new FavoriteDatabase(context, "db_favorite_videos_v4.sqlite");
        try {
            database.createDatabase();
            database.addVideo(template);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            database.close();
        }
        PendingIntent open = PendingIntent.getActivity(context, 0,
                new Intent(context, MainFromNotification.class), PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(1201, new NotificationCompat.Builder(context, "notifyLemubit")
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(template.title)
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
