/*
 * Renders a slideshow as numbered JPEG frames on a background job, reading its inputs from and
 * publishing its outputs to static and instance fields of MyApplicationVideoMaker. onHandleWork
 * posts a progress notification, gathers a theme and an image for each slide, saves the chosen
 * frame overlay as a PNG and pads the sticker list. It then writes still frames for each slide,
 * followed by a transition into the next slide built by a 2D mask, a 3D effect or a mix effect.
 * Each frame passes through applyOverlays, which draws text, animated text effects, the frame
 * overlay and a sticker chosen by frameIndex, and each successful write calls updateProgress.
 * Setting stopRendering ends the rendering loops; at the end the service sets finished and may
 * enqueue CreateVideoService.
 */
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
 * Runs as a JobIntentService, so onHandleWork executes on a worker thread; the fields hold per-run
 * state shared by onHandleWork, applyOverlays and updateProgress.
 */
public class ImageCreatorService extends JobIntentService {
    /**
     * Frame overlay decoded from app.framePath and scaled to the preview size. It is drawn over
     * every frame after the text layers, and skipped while null, for instance when decoding fails.
     */
    public Bitmap overlayBitmap;

    /**
     * Slides rendered in this run, copied from selectedSlides, previewSlides or slides; themes
     * must have an entry at every one of its indexes.
     */
    public ArrayList<ImageItem> images;
    public MyApplicationVideoMaker app;
    /**
     * Copied from MyApplicationVideoMaker.fromSavedList at the start of each run. It picks the
     * input lists and whether frame paths go to videoPaths (true) or imagePaths (false).
     */
    public boolean fromSavedList = false;
    /**
     * Static and volatile so other threads can poll it. It is set false before rendering and true
     * after the Glide cache is cleared, on both the themed and the theme-less paths.
     */
    public static volatile boolean finished;
    /**
     * One theme per slide. Entry i decides how slide i transitions into slide i + 1; for the last
     * slide it only chooses the output directory.
     */
    public ArrayList<ObjectThemeForVideo> themes = new ArrayList<>();
    /**
     * Running frame counter across all slides. It names the output file, is stored as
     * app.lastFrameIndex, and is the timeline position applyOverlays uses to pick text overlays,
     * effect items and stickers. It advances only after a frame is written successfully.
     */
    public int frameIndex = 0;
    /**
     * Kept together with notificationBuilder so updateProgress can re-post notification 1201 with
     * a new progress value.
     */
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
        // Both branches post notification 1201, which updateProgress updates and which the end of
        // the themed path cancels. From API 26 a channel must exist before posting, so a silent,
        // low-importance channel is created first.
        if (Build.VERSION.SDK_INT >= 23) {
            notificationManager = (NotificationManager) applicationContext.getSystemService(NOTIFICATION_SERVICE);
            String CHANNEL_ID = "channel-01";
            if (Build.VERSION.SDK_INT >= 26) {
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
            // Builder with a null channel id for versions below 23. The default sound set here is
            // replaced by setSound(null) below, so the notification stays silent.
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
        images = new ArrayList<>();
        images.clear();
        // Both path lists are emptied so that updateProgress counts only the frames of this run.
        app.imagePaths.clear();
        app.videoPaths.clear();

        finished = false;
        // Cleared before any frame is drawn, so a stop flag left over from an earlier request does
        // not end this run at its first check.
        MyApplicationVideoMaker.stopRendering = false;
        themes.clear();
        // A saved list takes both themes and slides from the selected lists. Otherwise themes come
        // from app.themes and slides are chosen as below.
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
                // Copies every entry of MyApplicationVideoMaker.slides in order.
                int i = 0;
                while (true) {
                    if (i >= MyApplicationVideoMaker.slides.size()) {
                        break;
                    }
                    images.add(MyApplicationVideoMaker.slides.get(i));
                    i++;
                }
            }
        }
        // With no themes nothing is rendered: control jumps to the end, which clears the Glide
        // disk cache, sets finished and stops.
        if (themes.size() > 0) {
            // the frame chosen in the preview (its path is kept as framePath)
            String framePath = app.framePath;
            if (framePath != null) {
                // If the file cannot be decoded, decodeFile returns null and getWidth throws. The
                // catch only logs it, so overlayBitmap stays null and frames are drawn without an
                // overlay.
                try {
                    this.overlayBitmap = BitmapFactory.decodeFile(framePath);
                    if (this.overlayBitmap.getWidth() != MyApplicationVideoMaker.previewWidth
                            || this.overlayBitmap.getHeight() != MyApplicationVideoMaker.previewHeight) {
                        this.overlayBitmap = BitmapUtils.scaleBitmap(this.overlayBitmap,
                                MyApplicationVideoMaker.previewWidth,
                                MyApplicationVideoMaker.previewHeight);
                    }
                    // The scaled overlay is also saved to StoragePaths.overlayFile as a PNG; the
                    // quality argument has no effect for PNG.
                    FileOutputStream outputStream = new FileOutputStream(StoragePaths.overlayFile);
                    this.overlayBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    System.gc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            this.frameIndex = 0;
            images.size();
            // Total duration in frames, truncated to int. The sticker padding below aims to cover
            // this many frames, and the value is also stored in app.count.
            int totalDuration = (int) MyApplicationVideoMaker.getTotalDuration();
            app.count = totalDuration;
            // Repeats the original sticker entries until the list holds at least totalDuration
            // items, so applyOverlays can look up a sticker by frameIndex. With 3 stickers and
            // totalDuration 10, num is 3: passes 0, 1 and 2 grow the list to 6, 9 and 12, and pass
            // 3 adds nothing because 12 is not below 10. Only the first stickerCount entries are
            // copied, even as the list grows.
            if (app.stickers.size() > 0) {
                int stickerCount = app.stickers.size();
                int num = totalDuration / app.stickers.size();
                for (int i = 0; i <= num; i++) {
                    if (app.stickers.size() < totalDuration) {
                        for (int j = 0; j < stickerCount; j++) {
                            app.stickers.add(app.stickers.get(j));
                        }
                    }
                }
                app.stickers.size();
            }
            // Image of the current slide. After a non-last slide it holds that slide's nextBitmap,
            // so the following slide reuses it instead of decoding its file again.
            Bitmap bitmap = null;
            // Every image index must also have an entry in themes, because themes.get(slideIndex) is read
            // for each slide, including the last.
            for (int slideIndex = 0; slideIndex < images.size(); slideIndex++) {
                // The last slide, or the only one, gets duration still frames and no transition,
                // because there is no next image to blend into. It is entered even after a stop,
                // but its frame loop checks stopRendering and then writes nothing.
                if (slideIndex >= images.size() - 1) {
                    int duration = images.get(slideIndex).duration;
                    ObjectThemeForVideo.TypeTheme lastType = themes.get(slideIndex).type;
                    lastType.toString();
                    File dir;
                    // Here only the directory depends on the theme type; the frames are the
                    // unchanged slide image plus overlays.
                    switch (lastType) {
                        case THEME_2D:
                            dir = StoragePaths.getThemeFrameDir(slideIndex, "THEME_2D");
                            break;
                        case THEME_MIX:
                            dir = StoragePaths.getThemeFrameDir(slideIndex, "THEME_MIX");
                            break;
                        case THEME_3D:
                            dir = StoragePaths.getThemeFrameDir(slideIndex, "THEME_3D");
                            break;
                        default:
                            dir = null;
                            break;
                    }
                    // bitmap is null here only when there is a single image. Otherwise it carries
                    // the previous slide's next image, which is reloaded if it has been recycled.
                    if (bitmap == null || bitmap.isRecycled()) {
                        Bitmap loaded = BitmapUtils.loadBitmap(images.get(slideIndex).path);
                        bitmap = BitmapUtils.fitBitmap(loaded,
                                BitmapUtils.scaleBitmap(loaded,
                                        MyApplicationVideoMaker.previewWidth, MyApplicationVideoMaker.previewHeight), MyApplicationVideoMaker.previewWidth, MyApplicationVideoMaker.previewHeight);
                    }
                    System.gc();
                    // Stops as soon as stopRendering is set, and may leave the slide partly written.
                    for (int i = 0; i < duration && !stopRendering; i++) {
                        Bitmap overlaid = applyOverlays(bitmap);
                        // %02d pads to at least two digits: frameIndex 7 gives img07.JPEG and 123
                        // gives img123.JPEG, so names stay unique as the counter grows.
                        File file = new File(dir, String.format("img%02d.JPEG", this.frameIndex));
                        try {
                            if (file.exists()) {
                                file.mkdirs();
                            }
                            // After a successful write, the path and index of the newest frame are
                            // published on app before updateProgress runs, so the progress screen
                            // can read them.
                            OutputStream fileOutputStream = new FileOutputStream(file);
                            overlaid.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                            fileOutputStream.close();
                            app.lastFramePath = file.getAbsolutePath();
                            app.lastFrameIndex = this.frameIndex;
                            updateProgress();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            continue;
                        } catch (IOException e) {
                            e.printStackTrace();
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
                    int duration = images.get(slideIndex).duration;
                    File dir;
                    Bitmap currentBitmap = bitmap;
                    // Slide 0 is loaded from its file. Later slides reuse the image carried in
                    // bitmap and load from file only if it is missing or recycled.
                    if (slideIndex == 0) {
                        Bitmap loaded = BitmapUtils.loadBitmap(images.get(slideIndex).path);
                        Bitmap scaled = BitmapUtils.scaleBitmap(loaded,
                                MyApplicationVideoMaker.previewWidth,
                                MyApplicationVideoMaker.previewHeight);
                        currentBitmap = BitmapUtils.fitBitmap(loaded, scaled, MyApplicationVideoMaker.previewWidth, MyApplicationVideoMaker.previewHeight);
                        System.gc();
                    } else if (currentBitmap == null || currentBitmap.isRecycled()) {
                        Bitmap loaded = BitmapUtils.loadBitmap(images.get(slideIndex).path);
                        Bitmap scaled = BitmapUtils.scaleBitmap(loaded,
                                MyApplicationVideoMaker.previewWidth,
                                MyApplicationVideoMaker.previewHeight);
                        currentBitmap = BitmapUtils.fitBitmap(loaded, scaled, MyApplicationVideoMaker.previewWidth, MyApplicationVideoMaker.previewHeight);
                    }
                    // Prepares the next slide's image at preview size; slideIndex + 1 is in range
                    // because this branch excludes the last slide.
                    Bitmap nextLoaded = BitmapUtils.loadBitmap(images.get(slideIndex + 1).path);
                    Bitmap nextScaled = BitmapUtils.scaleBitmap(nextLoaded,
                            MyApplicationVideoMaker.previewWidth,
                            MyApplicationVideoMaker.previewHeight);
                    Bitmap nextBitmap = BitmapUtils.fitBitmap(nextLoaded, nextScaled, MyApplicationVideoMaker.previewWidth, MyApplicationVideoMaker.previewHeight);
                    System.gc();
                    // The current slide's theme type chooses which effect builds the transition
                    // into the next slide.
                    ObjectThemeForVideo.TypeTheme typeTheme = themes.get(slideIndex).type;
                    typeTheme.toString();

                    switch (typeTheme) {
                        case THEME_2D:
                            dir = StoragePaths.getThemeFrameDir(slideIndex, "THEME_2D");
                            int frameCount = FinalMaskBitmap2D.frameCount;
                            // The mask grid is frameRate by frameRate, truncated to int, and
                            // is rebuilt for every 2D slide.
                            FinalMaskBitmap2D.masks = new int[(int) MyApplicationVideoMaker.frameRate][(int) MyApplicationVideoMaker.frameRate];
                            for (int row = 0; row < FinalMaskBitmap2D.masks.length; row++) {
                                int column = 0;
                                while (true) {
                                    int[] rowMasks = FinalMaskBitmap2D.masks[row];
                                    if (column >= rowMasks.length) {
                                        break;
                                    }
                                    rowMasks[column] = 0;
                                    column++;
                                }
                            }
                            // Only the first effect in the slide's 2D theme list is used.
                            FinalMaskBitmap2D.EFFECT2D effect2D = themes.get(slideIndex).theme2D.getTheme().get(0);
                            Bitmap frame2D = currentBitmap;
                            // Each non-last slide produces frameRate + duration frames. Frames
                            // 0..duration2 show the current slide unchanged, and later frames are
                            // transition steps slideFrame - duration. With duration = 30 and
                            // frameRate = 10 that is 40 frames: 31 still frames, then steps 1 to
                            // 9.
                            for (int slideFrame = 0; ((float) slideFrame) < MyApplicationVideoMaker.frameRate + ((float) duration); slideFrame++) {
                                boolean stopped = stopRendering;
                                if (stopped) {
                                    break;
                                }
                                if (slideFrame > duration) {
                                    if (stopped) {
                                        break;
                                    }
                                    // cutOut is the current image with the mask punched out
                                    // through DST_OUT, which keeps the destination only where the
                                    // mask is transparent. The new frame draws the next image
                                    // first and cutOut on top, so the next image shows where the
                                    // mask is opaque. Paint flag 1 is Paint.ANTI_ALIAS_FLAG.
                                    Bitmap cutOut = Bitmap.createBitmap(MyApplicationVideoMaker.previewWidth, MyApplicationVideoMaker.previewHeight, Bitmap.Config.ARGB_8888);
                                    Paint dstOutPaint = new Paint(1);
                                    dstOutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                                    Canvas cutCanvas = new Canvas(cutOut);
                                    cutCanvas.drawBitmap(currentBitmap, 0.0f, 0.0f, null);
                                    cutCanvas.drawBitmap(effect2D.getMask(MyApplicationVideoMaker.previewWidth, MyApplicationVideoMaker.previewHeight, slideFrame - duration), 0.0f, 0.0f, dstOutPaint);
                                    frame2D = Bitmap.createBitmap(MyApplicationVideoMaker.previewWidth, MyApplicationVideoMaker.previewHeight, Bitmap.Config.ARGB_8888);
                                    Canvas frameCanvas = new Canvas(frame2D);
                                    frameCanvas.drawBitmap(nextBitmap, 0.0f, 0.0f, null);
                                    frameCanvas.drawBitmap(cutOut, 0.0f, 0.0f, new Paint());
                                }
                                // During still frames frame2D is still currentBitmap; after the
                                // first transition step it holds the latest composed frame.
                                Bitmap overlaid = applyOverlays(frame2D);
                                File frameFile = new File(dir, String.format("img%02d.JPEG", Integer.valueOf(this.frameIndex)));
                                try {
                                    if (frameFile.exists()) {
                                        frameFile.delete();
                                    }
                                    OutputStream fileOutputStream = new FileOutputStream(frameFile);
                                    overlaid.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                    fileOutputStream.close();
                                    app.lastFramePath = frameFile.getAbsolutePath();
                                    app.lastFrameIndex = this.frameIndex;
                                    updateProgress();
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    continue;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    continue;
                                }
                                if (!stopRendering) {
                                    if (!this.fromSavedList) {
                                        app.imagePaths.add(frameFile.getAbsolutePath());
                                    } else {
                                        app.videoPaths.add(frameFile.getAbsolutePath());
                                    }
                                } else {
                                    app.videoPaths.clear();
                                    app.imagePaths.clear();
                                }
                                this.frameIndex++;
                            }
                            break;
                        case THEME_3D:
                            dir = StoragePaths.getThemeFrameDir(slideIndex, "THEME_3D");
                            // As with 2D, only the first effect is used. initBitmaps receives the
                            // current and next images once, before any getMask call for this
                            // slide.
                            FinalMaskBitmap3D.EFFECT effect3D = themes.get(slideIndex).theme3D.getTheme().get(0);
                            effect3D.initBitmaps(currentBitmap, nextBitmap);
                            Bitmap frame3D = currentBitmap;
                            // Same frame plan as the 2D loop: duration + 1 still frames, then
                            // transition steps while slideFrame stays below frameRate + duration.
                            for (int slideFrame = 0; ((float) slideFrame) < MyApplicationVideoMaker.frameRate + ((float) duration); slideFrame++) {
                                boolean stopped = stopRendering;
                                if (stopped) {
                                    break;
                                }
                                if (slideFrame > duration) {
                                    if (stopped) {
                                        break;
                                    }
                                    // Each transition step asks the effect for the frame at step
                                    // slideFrame - duration, from the same bitmap pair.
                                    frame3D = effect3D.getMask(currentBitmap, nextBitmap, slideFrame - duration);
                                }
                                Bitmap overlaid = applyOverlays(frame3D);
                                File frameFile = new File(dir, String.format("img%02d.JPEG", Integer.valueOf(this.frameIndex)));
                                try {
                                    if (frameFile.exists()) {
                                        frameFile.mkdirs();
                                    }
                                    OutputStream fileOutputStream = new FileOutputStream(frameFile);
                                    overlaid.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                    fileOutputStream.close();
                                    app.lastFramePath = frameFile.getAbsolutePath();
                                    app.lastFrameIndex = this.frameIndex;
                                    updateProgress();
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    continue;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    continue;
                                }
                                if (!stopRendering) {
                                    if (!this.fromSavedList) {
                                        app.imagePaths.add(frameFile.getAbsolutePath());
                                    } else {
                                        app.videoPaths.add(frameFile.getAbsolutePath());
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
                            // Mix frames go to a folder under StoragePaths.mixRoot named after the
                            // slide, for example THEME_MIX3 for slideIndex 3, instead of to
                            // getThemeFrameDir. The folder is created if it is absent.
                            File mixDir = new File(StoragePaths.mixRoot, "THEME_MIX" + slideIndex);
                            if (!mixDir.exists()) {
                                mixDir.mkdirs();
                            }
                            FinalMaskBitmapMix.EFFECT themeMix = themes.get(slideIndex).themeMix.getTheme().get(0);
                            themeMix.initBitmaps(currentBitmap, nextBitmap);
                            Bitmap frameMix = currentBitmap;
                            for (int slideFrame = 0; ((float) slideFrame) < MyApplicationVideoMaker.frameRate + ((float) duration); slideFrame++) {
                                boolean stopped = stopRendering;
                                if (stopped) {
                                    break;
                                }
                                if (slideFrame > duration) {
                                    if (stopped) {
                                        break;
                                    }
                                    // Unlike the 3D effect, the mix effect also receives the
                                    // preview size at each step.
                                    frameMix = themeMix.getMask(currentBitmap, nextBitmap, slideFrame - duration, MyApplicationVideoMaker.previewWidth, MyApplicationVideoMaker.previewHeight);
                                }
                                Bitmap overlaid = applyOverlays(frameMix);
                                File frameFile = new File(mixDir, String.format("img%02d.JPEG", Integer.valueOf(this.frameIndex)));
                                try {
                                    if (frameFile.exists()) {
                                        frameFile.mkdirs();
                                    }
                                    OutputStream fileOutputStream = new FileOutputStream(frameFile);
                                    overlaid.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                    fileOutputStream.close();
                                    app.lastFramePath = frameFile.getAbsolutePath();
                                    app.lastFrameIndex = this.frameIndex;
                                    updateProgress();
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    continue;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    continue;
                                }
                                if (!stopRendering) {
                                    if (!this.fromSavedList) {
                                        app.imagePaths.add(frameFile.getAbsolutePath());
                                    } else {
                                        app.videoPaths.add(frameFile.getAbsolutePath());
                                    }
                                } else {
                                    app.videoPaths.clear();
                                    app.imagePaths.clear();
                                }
                                this.frameIndex++;
                            }
                            break;
                        // An unknown theme type writes no frames for this slide, but its next
                        // image still becomes the current one below.
                        default:
                            break;
                    }
                    // Hands the prepared next image to the following iteration as its current
                    // image.
                    bitmap = nextBitmap;
                } else {
                    break;
                }
            }

            ((NotificationManager) getApplication().getSystemService(NOTIFICATION_SERVICE)).cancel(1201);

            // Glide's clearDiskCache must not run on the main thread; here it runs on the job's
            // worker thread.
            com.bumptech.glide.Glide.get(this).clearDiskCache();
            finished = true;
            // The flag is reset before enqueueing, so one request starts one CreateVideoService
            // job, under job id 2.
            if (createVideoWhenDone) {
                MyApplicationVideoMaker.createVideoWhenDone = false;
                Intent createVideoIntent = new Intent(this, CreateVideoService.class);
                enqueueWork(getApplication(), CreateVideoService.class, 2, createVideoIntent);
            }
            stopSelf();
            return;
        }
        // Theme-less path: no frames were rendered.
        com.bumptech.glide.Glide.get(this).clearDiskCache();
        finished = true;
        stopSelf();
    }

    /**
     * Recomputes the percentage from the number of frame paths in the list the current mode fills,
     * against MyApplicationVideoMaker.getTotalDuration. It is called after a frame is written but
     * before that frame's path is added, so the count lags by one: with 45 paths and a total of
     * 180, percent is 25.0 and progress is 25. If the total is 0, the float division gives
     * Infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
     */
    public final void updateProgress() {
        float doneTimes100;
        float total;
        if (fromSavedList) {
            doneTimes100 = app.videoPaths.size() * 100.0f;
            total = MyApplicationVideoMaker.getTotalDuration();
        } else {
            doneTimes100 = app.imagePaths.size() * 100.0f;
            total = MyApplicationVideoMaker.getTotalDuration();
        }
        float percent = doneTimes100 / total;
        int progress = (int) percent;

        NotificationCompat.Builder builder = notificationBuilder;
        // The maximum stays 100 and indeterminate is false, so the bar shows progress as a
        // determinate percentage.
        builder.setProgress(100, progress, false);
        notificationManager.notify(1201, builder.build());
        // The UI is updated only if progressScreen is set, and it must then be a
        // MainProgressCreate. The update is posted with runOnUiThread because this runs on the
        // service's worker thread.
        if (MyApplicationVideoMaker.progressScreen != null) {
            MainProgressCreate progressScreen = (MainProgressCreate) MyApplicationVideoMaker.progressScreen;
            String path = progressScreen.app.lastFramePath;

            if (MainProgressCreate.progressView != null) {
                // ProgressRunnable receives the unrounded float percent, not the int used for the
                // notification.
                progressScreen.runOnUiThread(new ProgressRunnable(progressScreen, percent));
            }
        }
    }

    /**
     * Returns a mutable copy of bitmap; the input itself is not drawn on. Layers are drawn in this
     * order, later ones covering earlier ones: text overlay bitmaps, animated text effects, the
     * frame overlay, then the sticker. Every layer is chosen by the current frameIndex, so
     * frameIndex must already refer to the frame being produced.
     */
    public final Bitmap applyOverlays(Bitmap bitmap) {
        Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
        Canvas canvas = new Canvas(copy);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawBitmap(copy, 0.0f, 0.0f, paint);
        int index = 0;
        for (int i = 0; i < app.textOverlays.size() && !stopRendering; i++) {
            // A text overlay shows on frames startFrame through endFrame inclusive, and only if
            // its bitmap exists. It is drawn at the origin without scaling.
            if (app.textOverlays.get(i).startFrame <= this.frameIndex && this.frameIndex <= app.textOverlays.get(i).endFrame && app.textOverlays.get(i).bitmap != null) {
                canvas.drawBitmap(app.textOverlays.get(i).bitmap, new Matrix(), null);
            }
        }
        // An exception from any effect item, such as a per-frame list shorter than the item's
        // frame range, is logged and ends the text effects for this frame. The overlay and sticker
        // below are still drawn.
        try {
            for (; index < effectItems.size() && !stopRendering; index++) {
                if (effectItems.get(index).startFrame <= this.frameIndex && this.frameIndex <= effectItems.get(index).endFrame) {
                    if (stopRendering) {
                        break;
                    }
                    // k is the frame's offset inside the item's range and indexes its per-frame
                    // lists: with startFrame 40 and frameIndex 43, k is 3 and the fourth entry is
                    // used. An empty list falls back to the item's single value.
                    int k = this.frameIndex - effectItems.get(index).startFrame;
                    // One paint serves every item and keeps its settings, so an item without
                    // fontPath draws with the typeface of the last item that set one.
                    if (effectItems.get(index).fontPath != null) {
                        paint.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), effectItems.get(index).fontPath));
                    }
                    if (effectItems.get(index).textSizes.size() > 0) {
                        paint.setTextSize(effectItems.get(index).textSizes.get(k).intValue());
                    } else {
                        paint.setTextSize(effectItems.get(index).textSize);
                    }
                    if (effectItems.get(index).colors.size() > 0) {
                        paint.setColor(effectItems.get(index).colors.get(k).intValue());
                    } else {
                        paint.setColor(effectItems.get(index).color);
                    }
                    if (effectItems.get(index).shadowColors.size() > 0) {
                        paint.setShadowLayer(effectItems.get(index).shadowRadius, effectItems.get(index).shadowDx, effectItems.get(index).shadowDy, effectItems.get(index).shadowColors.get(k).intValue());
                    } else {
                        paint.setShadowLayer(effectItems.get(index).shadowRadius, effectItems.get(index).shadowDx, effectItems.get(index).shadowDy, effectItems.get(index).shadowColor);
                    }
                    if (effectItems.get(index).positions.size() > 0) {
                        canvas.drawText(effectItems.get(index).text, effectItems.get(index).positions.get(k).x, effectItems.get(index).positions.get(k).y, paint);
                    } else {
                        canvas.drawText(effectItems.get(index).text, effectItems.get(index).x, effectItems.get(index).y, paint);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Drawn after the text, so the overlay frame covers any text beneath its opaque parts.
        if (this.overlayBitmap != null) {
            canvas.drawBitmap(this.overlayBitmap, new Matrix(), null);
        }
        // Stickers are looked up by frameIndex; frames past the end of the padded list get none.
        if (app.stickers.size() > 0 && app.stickers.size() > this.frameIndex && app.stickers.get(this.frameIndex).bitmap != null) {
            canvas.drawBitmap(app.stickers.get(this.frameIndex).bitmap, new Matrix(), null);
        }
        return copy;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs whenever the service is torn down, whether rendering completed or was stopped.
        MyApplicationVideoMaker.isEnabled = true;
        int ratioX = MyApplicationVideoMaker.selectedRatioX;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

}
