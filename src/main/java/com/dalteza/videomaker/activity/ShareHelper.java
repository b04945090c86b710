/*
 * Each public method names one target app's package and label and hands them to share. share
 * checks that the package is installed and builds a video/mp4 send intent limited to that package.
 * It then shows the intent in a chooser titled by the caller.
 */
package com.dalteza.videomaker.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares a video with one app through the app's FileProvider, or says that the app is missing.
 */
public class ShareHelper {

    public static void shareFacebook(Activity activity, String title, String path) {
        share(activity, title, path, "com.facebook.katana", "Facebook");
    }

    public static void shareInstagram(Activity activity, String title, String path) {
        share(activity, title, path, "com.instagram.android", "Instagram");
    }

    public static void shareWhatsApp(Activity activity, String title, String path) {
        share(activity, title, path, "com.whatsapp", "WhatsApp");
    }

    /**
     * The package lookup comes first, so a missing app ends in a toast such as "Please install
     * Instagram" before any intent is built.
     */
    private static void share(Activity activity, String title, String path, String packageName, String appName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(activity, "Please install " + appName, Toast.LENGTH_LONG).show();
            return;
        }
        // The file URI comes from the FileProvider registered under the app's package name plus
        // ".provider"; the read grant lets the target app open it.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("video/mp4").setPackage(packageName)
                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path)))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
