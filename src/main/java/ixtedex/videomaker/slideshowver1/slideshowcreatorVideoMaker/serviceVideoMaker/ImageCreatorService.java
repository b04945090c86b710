package ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.serviceVideoMaker;

import static ixtedex.videomaker.MyApplicationVideoMaker.effectItems;
import static ixtedex.videomaker.MyApplicationVideoMaker.createVideoWhenDone;
import static ixtedex.videomaker.MyApplicationVideoMaker.stopRendering;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;


import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import of.ImageItem;
import of.BitmapUtils;
import storage.StoragePaths;
import progress.ProgressRunnable;
import com.dalteza.videomaker.activity.MainProgressCreate;
import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.dataVideoMaker.ObjectThemeForVideo;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.maskVideoMaker.FinalMaskBitmap2D;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.maskVideoMaker.FinalMaskBitmap3D;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.maskVideoMaker.FinalMaskBitmapMix;

/**
 * Renders every slideshow frame, with transitions and overlays, as JPEG files. It collects their
 * paths on the application object, shows progress in notification 1201, and then may start
 * CreateVideoService.
 */
public class ImageCreatorService extends JobIntentService {
    public Bitmap overlayBitmap;

    public ArrayList<ImageItem> images;
    public MyApplicationVideoMaker app;
    public boolean fromSavedList = false;
    public static volatile boolean finished;
    public ArrayList<ObjectThemeForVideo> themes = new ArrayList<>();
    public int frameIndex = 0;
    public NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;

    /**
     * Chooses the image and theme sources, prepares the watermark and stickers, renders all
     * frames, then cancels the notification and stops. stopRendering is checked throughout and acts
     * as the stop signal.
     */
    @Override
    public final void onHandleWork(Intent intent) {
        app = MyApplicationVideoMaker.instance;
        Context applicationContext = getApplicationContext();
        if (Build.VERSION.SDK_INT >= 23) {
            notificationManager = (NotificationManager) applicationContext.getSystemService(NOTIFICATION_SERVICE);
            String CHANNEL_ID = "channel-01";
            if (Build.VERSION.SDK_INT >= 26) {
                // Low importance and no sound keep the repeated progress updates quiet. The id
                // 1201 must match the one used in updateProgress and in the final cancel.
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "Channel Name",
                        NotificationManager.IMPORTANCE_LOW);
                notificationChannel.setSound(null, null);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(applicationContext, CHANNEL_ID);
            builder.setSmallIcon(R.drawable.ic_launcher_videomaker);
            builder.setContentTitle("Preparing Video");
            builder.setSound(null);
            builder.setContentText("Making in progress");
            notificationBuilder = builder;
            notificationManager.notify(1201, builder.build());

        } else {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, null);
            builder.setContentTitle("Preparing Video");
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText("Making in progress");
            builder.setStyle(style);
            builder.setContentText("Making in progress");
            builder.setOngoing(true);
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            notificationBuilder = builder;
            builder.setSmallIcon(R.drawable.ic_launcher_videomaker);
            builder.setSound(null);
            notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
            notificationManager.notify(1201, notificationBuilder.build());
        }
        fromSavedList = MyApplicationVideoMaker.fromSavedList;
        System.currentTimeMillis();
        images = new ArrayList<>();
        images.clear();
        app.imagePaths.clear();
        app.videoPaths.clear();

        // Both flags are reset before rendering starts, so a stop request or completion left over
        // from a previous run has no effect.
        finished = false;
        MyApplicationVideoMaker.stopRendering = false;
        themes.clear();
        if (fromSavedList) {
            for (int i = 0; i < app.selectedThemes.size(); i++) {
                themes.add(app.selectedThemes.get(i));
            }
            for (int i = 0; i < app.selectedSlides.size(); i++) {
                images.add(app.selectedSlides.get(i));
            }
        } else {
            for (int i = 0; i < app.themes.size(); i++) {
                themes.add(app.themes.get(i));
            }
            // filterConfig must be non-null here. A non-empty config selects previewSlides, and an
            // empty one selects slides.
            if (!MyApplicationVideoMaker.filterConfig.equalsIgnoreCase("")) {
                for (int i = 0; i < MyApplicationVideoMaker.previewSlides.size(); i++) {
                    images.add(MyApplicationVideoMaker.previewSlides.get(i));
                }
            } else {
                int i3 = 0;
                while (true) {
                    if (i3 >= MyApplicationVideoMaker.slides.size()) {
                        break;
                    }
                    images.add(MyApplicationVideoMaker.slides.get(i3));
                    i3++;
                }
            }
        }
        // With no themes, nothing is rendered and no handoff happens. finished is still set so
        // waiting code can continue.
        if (themes.size() > 0) {
            // the frame chosen in the preview (its path is kept as framePath)
            String framePath = app.framePath;
            if (framePath != null) {
                // Any failure while loading, scaling or saving the watermark is only logged.
                // overlayBitmap keeps whatever was assigned before the failure, and applyOverlays
                // draws it whenever it is non-null.
                try {
                    this.overlayBitmap = BitmapFactory.decodeFile(framePath);
                    // The watermark is drawn at 0,0 without scaling, so it is resized to the
                    // preview size once here rather than for every frame.
                    if (this.overlayBitmap.getWidth() != MyApplicationVideoMaker.previewWidth
                            || this.overlayBitmap.getHeight() != MyApplicationVideoMaker.previewHeight) {
                        this.overlayBitmap = BitmapUtils.scaleBitmap(this.overlayBitmap,
                                MyApplicationVideoMaker.previewWidth,
                                MyApplicationVideoMaker.previewHeight);
                    }
                    FileOutputStream outputStream = new FileOutputStream(StoragePaths.overlayFile);
                    this.overlayBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    System.gc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            System.currentTimeMillis();
            this.frameIndex = 0;
            images.size();
            // The total duration is the expected frame count. It is used for sticker expansion and
            // as the progress denominator.
            int totalDuration = (int) MyApplicationVideoMaker.getTotalDuration();
            app.count = totalDuration;
            // Stickers are drawn one per frame by frameIndex, so the list is extended by appending
            // the original entries until it covers totalDuration. With 3 stickers and
            // totalDuration 10, the size goes 3, 6, 9, 12, so frame f shows original sticker f %
            // 3.
            if (app.stickers.size() > 0) {
                int size1 = app.stickers.size();
                int num = totalDuration / app.stickers.size();
                for (int i = 0; i <= num; i++) {
                    if (app.stickers.size() < totalDuration) {
                        for (int i2 = 0; i2 < size1; i2++) {
                            app.stickers.add(app.stickers.get(i2));
                        }
                    }
                }
                app.stickers.size();
            }
            Bitmap bitmap = null;
            // Every image index must also have an entry in themes, because themes.get(i5) is read
            // for each slide, including the last.
            for (int i5 = 0; i5 < images.size(); i5++) {
                // The last slide has no following image, so it only gets its own duration frames,
                // with no transition.
                if (i5 >= images.size() - 1) {
                    int duration = images.get(i5).duration;
                    ObjectThemeForVideo.TypeTheme lastType = themes.get(i5).type;
                    lastType.toString();
                    File dir;
                    // A theme type outside these three leaves dir null.
                    switch (lastType) {
                        case THEME_2D:
                            dir = StoragePaths.getThemeFrameDir(i5, "THEME_2D");
                            break;
                        case THEME_MIX:
                            dir = StoragePaths.getThemeFrameDir(i5, "THEME_MIX");
                            break;
                        case THEME_3D:
                            dir = StoragePaths.getThemeFrameDir(i5, "THEME_3D");
                            break;
                        default:
                            dir = null;
                            break;
                    }
                    if (bitmap == null || bitmap.isRecycled()) {
                        Bitmap loadBitmap = BitmapUtils.loadBitmap(images.get(i5).path);
                        bitmap = BitmapUtils.fitBitmap(loadBitmap,
                                BitmapUtils.scaleBitmap(loadBitmap,
                                        MyApplicationVideoMaker.previewWidth, MyApplicationVideoMaker.previewHeight), MyApplicationVideoMaker.previewWidth, MyApplicationVideoMaker.previewHeight);
                    }
                    System.gc();
                    // Stops as soon as stopRendering is set, and may leave the slide partly written.
                    for (int i = 0; i < duration && !stopRendering; i++) {
                        Bitmap bitmap1 = applyOverlays(bitmap);
                        // frameIndex runs across all slides and names the files img00, img01 and
                        // so on. %02d only pads, so names past 99 grow to three digits. The same
                        // counter selects text effects and stickers in applyOverlays.
                        File file = new File(dir, String.format("img%02d.JPEG", this.frameIndex));
                        try {
                            if (file.exists()) {
                                file.mkdirs();
                            }
                            OutputStream fileOutputStream = new FileOutputStream(file);
                            bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                            fileOutputStream.close();
                            file.getAbsolutePath();
                            app.lastFramePath = file.getAbsolutePath();
                            app.lastFrameIndex = this.frameIndex;
                            updateProgress();
                        } catch (FileNotFoundException e2) {
                            e2.printStackTrace();
                            continue;
                        } catch (IOException e3) {
                            e3.printStackTrace();
                            continue;
                        }
                        // Paths go to imagePaths or videoPaths depending on fromSavedList,
                        // matching the list updateProgress counts. Once stopRendering is set, both
                        // lists are emptied, but files already written stay on disk.
                        if (!stopRendering) {
                            if (!this.fromSavedList) {
                                app.imagePaths.add(file.getAbsolutePath());
                            } else {
                                app.videoPaths.add(file.getAbsolutePath());
                            }
                        } else {
                            app.videoPaths.clear();
                            app.imagePaths.clear();
                        }
                        this.frameIndex++;
                    }
                } else if (!stopRendering) {
                    int duration2 = images.get(i5).duration;
                    File file2;
                    Bitmap bitmap2 = bitmap;
                    // Slide 0 always decodes its image. Later slides reuse the previous next-slide
                    // bitmap unless it is missing or recycled.
                    if (i5 == 0) {
                        Bitmap loadBitmap2 = BitmapUtils.loadBitmap(images.get(i5).path);
                        Bitmap scaleBitmap = BitmapUtils.scaleBitmap(loadBitmap2,
                                MyApplicationVideoMaker.previewWidth,
                                MyApplicationVideoMaker.previewHeight);
                        bitmap2 = BitmapUtils.fitBitmap(loadBitmap2, scaleBitmap, MyApplicationVideoMaker.previewWidth, MyApplicationVideoMaker.previewHeight);
                        System.gc();
                    } else if (bitmap2 == null || bitmap2.isRecycled()) {
                        Bitmap loadBitmap3 = BitmapUtils.loadBitmap(images.get(i5).path);
                        Bitmap scaleBitmap2 = BitmapUtils.scaleBitmap(loadBitmap3,
                                MyApplicationVideoMaker.previewWidth,
                                MyApplicationVideoMaker.previewHeight);
                        bitmap2 = BitmapUtils.fitBitmap(loadBitmap3, scaleBitmap2, MyApplicationVideoMaker.previewWidth, MyApplicationVideoMaker.previewHeight);
                    }
                    Bitmap loadBitmap4 = BitmapUtils.loadBitmap(images.get(i5 + 1).path);
                    Bitmap scaleBitmap3 = BitmapUtils.scaleBitmap(loadBitmap4,
                            MyApplicationVideoMaker.previewWidth,
                            MyApplicationVideoMaker.previewHeight);
                    Bitmap fitBitmap = BitmapUtils.fitBitmap(loadBitmap4, scaleBitmap3, MyApplicationVideoMaker.previewWidth, MyApplicationVideoMaker.previewHeight);
                    System.gc();
                    ObjectThemeForVideo.TypeTheme typeTheme = themes.get(i5).type;
                    typeTheme.toString();

                    switch (typeTheme) {
                        case THEME_2D:
                            file2 = StoragePaths.getThemeFrameDir(i5, "THEME_2D");
                            int frameCount = FinalMaskBitmap2D.frameCount;
                            // The mask grid is frameRate by frameRate, truncated to int, and
                            // is rebuilt for every 2D slide.
                            FinalMaskBitmap2D.masks = new int[(int) MyApplicationVideoMaker.frameRate][(int) MyApplicationVideoMaker.frameRate];
                            for (int i76 = 0; i76 < FinalMaskBitmap2D.masks.length; i76++) {
                                int i86 = 0;
                                while (true) {
                                    int[] iArr = FinalMaskBitmap2D.masks[i76];
                                    if (i86 >= iArr.length) {
                                        break;
                                    }
                                    iArr[i86] = 0;
                                    i86++;
                                }
                            }
                            FinalMaskBitmap2D.EFFECT2D effect2D = (FinalMaskBitmap2D.EFFECT2D) themes.get(i5).theme2D.getTheme().get(0);
                            Bitmap bitmap3 = bitmap2;
                            // Each non-last slide produces frameRate + duration2 frames. Frames
                            // 0..duration2 show the current slide unchanged, and later frames are
                            // transition steps i88 - duration2. With duration2 = 30 and
                            // frameRate = 10 that is 40 frames: 31 still frames, then steps 1 to
                            // 9.
                            for (int i88 = 0; ((float) i88) < MyApplicationVideoMaker.frameRate + ((float) duration2); i88++) {
                                boolean stopped = stopRendering;
                                if (stopped) {
                                    break;
                                }
                                if (i88 > duration2) {
                                    if (stopped) {
                                        break;
                                    }
                                    // DST_OUT removes the current slide's pixels wherever the mask
                                    // is opaque. The next slide is then drawn underneath the
                                    // punched-out copy, so it shows through the holes.
                                    Bitmap createBitmap = Bitmap.createBitmap(MyApplicationVideoMaker.previewWidth, MyApplicationVideoMaker.previewHeight, Bitmap.Config.ARGB_8888);
                                    Paint scaleRatio = new Paint(1);
                                    scaleRatio.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                                    Canvas canvas = new Canvas(createBitmap);
                                    canvas.drawBitmap(bitmap2, 0.0f, 0.0f, null);
                                    canvas.drawBitmap(effect2D.getMask(MyApplicationVideoMaker.previewWidth, MyApplicationVideoMaker.previewHeight, i88 - duration2), 0.0f, 0.0f, scaleRatio);
                                    bitmap3 = Bitmap.createBitmap(MyApplicationVideoMaker.previewWidth, MyApplicationVideoMaker.previewHeight, Bitmap.Config.ARGB_8888);
                                    Canvas canvas2 = new Canvas(bitmap3);
                                    canvas2.drawBitmap(fitBitmap, 0.0f, 0.0f, null);
                                    canvas2.drawBitmap(createBitmap, 0.0f, 0.0f, new Paint());
                                }
                                Bitmap applyOverlays = applyOverlays(bitmap3);
                                File file3 = new File(file2, String.format("img%02d.JPEG", Integer.valueOf(this.frameIndex)));
                                try {
                                    if (file3.exists()) {
                                        file3.delete();
                                    }
                                    OutputStream fileOutputStream2 = new FileOutputStream(file3);
                                    applyOverlays.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream2);
                                    fileOutputStream2.close();
                                    file3.getAbsolutePath();
                                    app.lastFramePath = file3.getAbsolutePath();
                                    app.lastFrameIndex = this.frameIndex;
                                    updateProgress();
                                } catch (FileNotFoundException e3) {
                                    e3.printStackTrace();
                                    continue;
                                } catch (IOException e4) {
                                    e4.printStackTrace();
                                    continue;
                                }
                                if (!stopRendering) {
                                    if (!this.fromSavedList) {
                                        app.imagePaths.add(file3.getAbsolutePath());
                                    } else {
                                        app.videoPaths.add(file3.getAbsolutePath());
                                    }
                                } else {
                                    app.videoPaths.clear();
                                    app.imagePaths.clear();
                                }
                                this.frameIndex++;
                            }
                            break;
                        case THEME_3D:
                            file2 = StoragePaths.getThemeFrameDir(i5, "THEME_3D");
                            FinalMaskBitmap3D.EFFECT effect3D = (FinalMaskBitmap3D.EFFECT) themes.get(i5).theme3D.getTheme().get(0);
                            effect3D.initBitmaps(bitmap2, fitBitmap);
                            Bitmap bitmap4 = bitmap2;
                            for (int i89 = 0; ((float) i89) < MyApplicationVideoMaker.frameRate + ((float) duration2); i89++) {
                                boolean stopped = stopRendering;
                                if (stopped) {
                                    break;
                                }
                                if (i89 > duration2) {
                                    if (stopped) {
                                        break;
                                    }
                                    bitmap4 = effect3D.getMask(bitmap2, fitBitmap, i89 - duration2);
                                }
                                Bitmap applyOverlays2 = applyOverlays(bitmap4);
                                File file4 = new File(file2, String.format("img%02d.JPEG", Integer.valueOf(this.frameIndex)));
                                try {
                                    if (file4.exists()) {
                                        file4.mkdirs();
                                    }
                                    OutputStream fileOutputStream3 = new FileOutputStream(file4);
                                    applyOverlays2.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream3);
                                    fileOutputStream3.close();
                                    file4.getAbsolutePath();
                                    app.lastFramePath = file4.getAbsolutePath();
                                    app.lastFrameIndex = this.frameIndex;
                                    updateProgress();
                                } catch (FileNotFoundException e5) {
                                    e5.printStackTrace();
                                    continue;
                                } catch (IOException e6) {
                                    e6.printStackTrace();
                                    continue;
                                }
                                if (!stopRendering) {
                                    if (!this.fromSavedList) {
                                        app.imagePaths.add(file4.getAbsolutePath());
                                    } else {
                                        app.videoPaths.add(file4.getAbsolutePath());
                                    }
                                } else {
                                    app.videoPaths.clear();
                                    app.imagePaths.clear();
                                }
                                this.frameIndex++;
                            }
                            break;
                        case THEME_MIX:
                            File rootDir = StoragePaths.rootDir;
                            // Mix transitions write into their own folder under
                            // StoragePaths.mixRoot, which is created if missing, not into the
                            // getThemeFrameDir folder.
                            File dir2 = new File(StoragePaths.mixRoot, "THEME_MIX" + i5);
                            if (!dir2.exists()) {
                                dir2.mkdirs();
                            }
                            FinalMaskBitmapMix.EFFECT themeMix = (FinalMaskBitmapMix.EFFECT) themes.get(i5).themeMix.getTheme().get(0);
                            themeMix.initBitmaps(bitmap2, fitBitmap);
                            Bitmap bitmap5 = bitmap2;
                            for (int i90 = 0; ((float) i90) < MyApplicationVideoMaker.frameRate + ((float) duration2); i90++) {
                                boolean stopped = stopRendering;
                                if (stopped) {
                                    break;
                                }
                                if (i90 > duration2) {
                                    if (stopped) {
                                        break;
                                    }
                                    bitmap5 = themeMix.getMask(bitmap2, fitBitmap, i90 - duration2, MyApplicationVideoMaker.previewWidth, MyApplicationVideoMaker.previewHeight);
                                }
                                Bitmap applyOverlays3 = applyOverlays(bitmap5);
                                File file5 = new File(dir2, String.format("img%02d.JPEG", Integer.valueOf(this.frameIndex)));
                                try {
                                    if (file5.exists()) {
                                        file5.mkdirs();
                                    }
                                    OutputStream fileOutputStream4 = new FileOutputStream(file5);
                                    applyOverlays3.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream4);
                                    fileOutputStream4.close();
                                    file5.getAbsolutePath();
                                    app.lastFramePath = file5.getAbsolutePath();
                                    app.lastFrameIndex = this.frameIndex;
                                    updateProgress();
                                } catch (FileNotFoundException e7) {
                                    e7.printStackTrace();
                                    continue;
                                } catch (IOException e8) {
                                    e8.printStackTrace();
                                    continue;
                                }
                                if (!stopRendering) {
                                    if (!this.fromSavedList) {
                                        app.imagePaths.add(file5.getAbsolutePath());
                                    } else {
                                        app.videoPaths.add(file5.getAbsolutePath());
                                    }
                                } else {
                                    app.videoPaths.clear();
                                    app.imagePaths.clear();
                                }
                                this.frameIndex++;
                            }
                            break;
                        default:
                            break;
                    }
                    // The next slide's bitmap becomes the current one for the following iteration,
                    // so each image after the first is decoded only once as the "next" image.
                    bitmap = fitBitmap;
                } else {
                    break;
                }
            }

            ((NotificationManager) getApplication().getSystemService(NOTIFICATION_SERVICE)).cancel(1201);

            com.bumptech.glide.Glide.get(this).clearDiskCache();
            finished = true;
            // If a caller is waiting, video creation is handed to CreateVideoService with job id
            // 2. The flag is cleared first so the work is enqueued only once.
            if (createVideoWhenDone) {
                MyApplicationVideoMaker.createVideoWhenDone = false;
                Intent httpsIntent = new Intent(this, CreateVideoService.class);
                enqueueWork(getApplication(), CreateVideoService.class, 2, httpsIntent);
            }
            stopSelf();
            return;
        }
        com.bumptech.glide.Glide.get(this).clearDiskCache();
        finished = true;
        stopSelf();
    }

    public final void updateProgress() {
        float x;
        float total;
        if (fromSavedList) {
            x = app.videoPaths.size() * 100.0f;
            total = MyApplicationVideoMaker.getTotalDuration();
        } else {
            x = app.imagePaths.size() * 100.0f;
            total = MyApplicationVideoMaker.getTotalDuration();
        }
        // Percent complete is paths recorded times 100 divided by total frames. This runs before
        // the current frame's path is added, so it lags by one. For example, 45 paths out of 180
        // gives 25.
        float f = x / total;
        int index = (int) f;

        NotificationCompat.Builder builder = notificationBuilder;
        // The maximum stays 100 and indeterminate is false, so the bar shows index as a
        // determinate percentage.
        builder.setProgress(100, index, false);
        notificationManager.notify(1201, builder.build());
        // The UI is updated only if progressScreen is set, and it must then be a
        // MainProgressCreate. The update is posted with runOnUiThread because this runs on the
        // service's worker thread.
        if (MyApplicationVideoMaker.progressScreen != null) {
            MainProgressCreate multiContainerExample = (MainProgressCreate) MyApplicationVideoMaker.progressScreen;
            String path = multiContainerExample.app.lastFramePath;

            if (MainProgressCreate.progressView != null) {
                multiContainerExample.runOnUiThread(new ProgressRunnable(multiContainerExample, f));
            }
        }
    }

    public final Bitmap applyOverlays(Bitmap bitmap) {
        // Overlays are drawn on a mutable copy, so the source bitmap stays unmarked while it is
        // reused for the following frames.
        Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
        Canvas c = new Canvas(copy);
        // One Paint is shared by all effect items, so a typeface, size or shadow set by an earlier
        // item stays in effect unless a later item sets its own.
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        c.drawBitmap(copy, 0.0f, 0.0f, paint);
        int c2 = 0;
        for (int i = 0; i < app.textOverlays.size() && !stopRendering; i++) {
            if (app.textOverlays.get(i).startFrame <= this.frameIndex && this.frameIndex <= app.textOverlays.get(i).endFrame && app.textOverlays.get(i).bitmap != null) {
                c.drawBitmap(app.textOverlays.get(i).bitmap, new Matrix(), null);
            }
        }
        try {
            for (; c2 < effectItems.size() && !stopRendering; c2++) {
                if (effectItems.get(c2).startFrame <= this.frameIndex && this.frameIndex <= effectItems.get(c2).endFrame) {
                    if (stopRendering) {
                        break;
                    }
                    // k is the frame offset inside the effect's active range. Every non-empty
                    // per-frame list (textSizes, colors, shadowColors, positions) needs at least
                    // endFrame - startFrame + 1 entries. An out-of-range k throws, and because the
                    // try wraps the whole loop, the remaining effects for this frame are skipped.
                    int k = this.frameIndex - effectItems.get(c2).startFrame;
                    if (effectItems.get(c2).fontPath != null) {
                        paint.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), effectItems.get(c2).fontPath));
                    }
                    if (effectItems.get(c2).textSizes.size() > 0) {
                        paint.setTextSize(effectItems.get(c2).textSizes.get(k).intValue());
                    } else {
                        paint.setTextSize(effectItems.get(c2).textSize);
                    }
                    if (effectItems.get(c2).colors.size() > 0) {
                        paint.setColor(effectItems.get(c2).colors.get(k).intValue());
                    } else {
                        paint.setColor(effectItems.get(c2).color);
                    }
                    if (effectItems.get(c2).shadowColors.size() > 0) {
                        paint.setShadowLayer(effectItems.get(c2).shadowRadius, effectItems.get(c2).shadowDx, effectItems.get(c2).shadowDy, effectItems.get(c2).shadowColors.get(k).intValue());
                    } else {
                        paint.setShadowLayer(effectItems.get(c2).shadowRadius, effectItems.get(c2).shadowDx, effectItems.get(c2).shadowDy, effectItems.get(c2).shadowColor);
                    }
                    if (effectItems.get(c2).positions.size() > 0) {
                        c.drawText(effectItems.get(c2).text, effectItems.get(c2).positions.get(k).x, effectItems.get(c2).positions.get(k).y, paint);
                    } else {
                        c.drawText(effectItems.get(c2).text, effectItems.get(c2).x, effectItems.get(c2).y, paint);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Draw order is fixed: text overlay bitmaps, then animated text effects, then the
        // watermark, then this frame's sticker. Each later layer covers the earlier ones.
        if (this.overlayBitmap != null) {
            c.drawBitmap(this.overlayBitmap, new Matrix(), null);
        }
        if (app.stickers.size() > 0 && app.stickers.size() > this.frameIndex && app.stickers.get(this.frameIndex).bitmap != null) {
            c.drawBitmap(app.stickers.get(this.frameIndex).bitmap, new Matrix(), null);
        }
        return copy;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // isEnabled is set back to true whenever the service is destroyed, whether it finished or
        // stopped.
        MyApplicationVideoMaker.isEnabled = true;
        int i3 = MyApplicationVideoMaker.selectedRatioX;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

}
