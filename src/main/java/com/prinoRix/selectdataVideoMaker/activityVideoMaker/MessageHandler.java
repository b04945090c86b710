/*
 * Handler subclass that adds no behavior of its own; every message goes straight to the base
 * Handler's default handling.
 */
package com.prinoRix.selectdataVideoMaker.activityVideoMaker;

import android.os.Handler;
import android.os.Message;

public final class MessageHandler extends Handler {
    public MessageHandler() {
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
