/*
 * Runs one chain of screens. start picks the first intent, adds the string extras and calls run
 * once per screen, until no in-app activity was started or follow screens past the first have run.
 * run builds and sets up the activity, advances the main looper in 250 ms steps until the screen
 * starts another activity in this package or the time runs out, and passes that intent back. show
 * prints the visible texts and draws the decor view into a numbered PNG, with shot counting up
 * across the whole chain.
 */
package ixtedex.videomaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import screen.ScreenDimens;
import server.StubServer;

/**
 * The start command (README): starts the app under Robolectric as a device would, from the
 * manifest's launcher or from -Dactivity with -Dextras="key=value;key=value" (string extras, as
 * `am start` gives them); runs the main looper for -Dseconds (default 8), follows the activities
 * started from each screen, prints each screen's visible texts and saves a PNG of it under
 * target/screens/. With -Dserver.dir=<folder>, the placeholder servers answer from that folder
 * (StubServer). Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Numbers the PNGs in the order taken, so target/screens sorts in the order the screens were
     * shown.
     */
    private int shot;

    /** Before the Application starts, so its first requests reach the server too. */
    @BeforeClass
    public static void startServer() throws Exception {
        // With no server.dir, the app runs without the stub server.
        String serverDir = System.getProperty("server.dir", "");
        if (!serverDir.isEmpty()) {
            StubServer.start(new File(serverDir));
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            // The launch intent is null when the manifest has no launcher; then no screen runs.
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent().setComponent(new ComponentName(app, name));
            // The splash, skipped here, fills the screen size that the screens' layouts read.
            ScreenDimens.screenWidth = app.getResources().getDisplayMetrics().widthPixels;
            ScreenDimens.screenHeight = app.getResources().getDisplayMetrics().heightPixels;
        }
        String extras = System.getProperty("extras", "");
        // Each pair splits at its first '=', so "a=b=c" gives key a and value "b=c". Parts with no
        // '=' or an empty key are skipped, including the single empty part of an unset property.
        for (String pair : extras.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        long seconds = Long.parseLong(System.getProperty("seconds", "8"));
        // Runs up to follow + 1 screens; the defaults run the first screen and at most four more.
        int follow = Integer.parseInt(System.getProperty("follow", "4"));
        for (int screens = 0; intent != null && screens <= follow; screens++) {
            intent = run(app, intent, seconds);
        }
    }

    private Intent run(Application app, Intent intent, long seconds) throws Exception {
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("== start " + cls.getName() + " " + intent.getExtras());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        Activity activity;
        try {
            activity = controller.setup().get();
        } catch (RuntimeException e) {
            System.out.println("!! " + cls.getSimpleName() + " failed to start: " + e);
            e.printStackTrace(System.out);
            return null;
        }
        Intent next = null;
        // ms counts looper time, not wall time: 8 seconds give 32 steps of 250 ms. The short real
        // sleep lets background threads post their results.
        for (long ms = 0; ms < seconds * 1000 && next == null; ms += 250) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(250, java.util.concurrent.TimeUnit.MILLISECONDS);
            next = shadowOf(app).getNextStartedActivity();
            // Intents with no component or for another package are reported and dropped, and the
            // waiting goes on.
            if (next != null && (next.getComponent() == null
                    || !next.getComponent().getPackageName().equals(app.getPackageName()))) {
                System.out.println("-> outside the app: " + next);
                next = null;
            }
        }
        show(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
        // The latest dialog may come from any earlier screen, so it is saved only while it is
        // still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            show(activity.getClass().getSimpleName() + "-dialog", dialog.getWindow().getDecorView());
        }
        if (activity.isFinishing()) {
            System.out.println("   (finished)");
        }
        return next;
    }

    private void show(String title, View root) throws Exception {
        System.out.println("-- " + title + " texts:");
        printTexts(root);
        // A view never laid out has zero size, so 1080 by 1920 is drawn instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // shot is incremented before formatting, so the first file is 01-<title>.png.
        File png = new File(dir, String.format("%02d-%s.png", ++shot, title));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + png.getPath());
    }

    private void printTexts(View view) {
        // isShown is false when this view or any parent is not visible, so hidden subtrees print
        // nothing.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("   " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
