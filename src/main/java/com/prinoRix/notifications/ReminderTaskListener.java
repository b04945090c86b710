package com.prinoRix.notifications;

import android.content.Context;
import android.content.Intent;

import tasks.ReminderTask;

/**
 * Carries the broadcast's Context and Intent to ReminderTask for use when it completes.
 */
public final class ReminderTaskListener implements ReminderTask.Listener {
    public final Context context;
    public final Intent intent;

    public ReminderTaskListener(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }
}
