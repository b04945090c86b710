package com.apiVideoMaker;

import android.app.Application;

/** The base of the app's Application class; it adds nothing of its own. */
public class AdsMixApplication extends Application {
}
