/*
 * onHandleWork sizes the video in seconds, rewrites audio.txt so the chosen music repeats until it
 * spans that length, and hands the list to FFmpeg for joining; with no music it calls
 * handleEncodeResult(this, 0) itself. handleEncodeResult posts a progress notification, waits on
 * ImageCreatorService.finished, writes video.txt from the application's imagePaths, and builds an
 * encode command from frameRate, the fade and volume settings in Constant and an optional
 * alpha-blended overlay PNG. State is shared through static fields, the MyApplicationVideoMaker
 * instance and fixed files in tempDir and outputDir, so onHandleWork must set application and
 * videoDuration before handleEncodeResult runs.
 */
package ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.serviceVideoMaker;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import callbacks.AudioMergeCallback;

import com.arthenica.mobileffmpeg.Config;


import encoding.FFmpegOutputCallback;
import encoding.VideoEncodeCallback;

import ffmpeg.FFmpegRunner;

import of.BitmapUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.utilsVideoMaker.Constant;

import storage.StoragePaths;

/**
 * Renders the slideshow with FFmpeg: onHandleWork joins the music into audio.mp3, and handleEncodeResult
 * encodes the image list with it.
 */
public class CreateVideoService extends JobIntentService {
    /**
     * Absolute path of the MP4 that FFmpeg writes; set by handleEncodeResult before the command is
     * built, and also used by the stop branch to remove that file.
     */
    public static String outputPath;
    /**
     * Reset to false at the start of each work item; nothing in this class sets it to true.
     */
    public static boolean isEncoding;
    public MyApplicationVideoMaker application;
    public NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;
    /**
     * Concat list in tempDir that names the music file once per repeat; deleted and rebuilt on
     * each work item.
     */
    public File audioListFile;
    /**
     * Joined music track in outputDir, written by the FFmpeg concat and then used as the sound
     * input of every command that has music.
     */
    public File audioMp3File;
    /**
     * Video length in seconds as a float, so it may have a fraction; it sets the audio repeat
     * count, the fade-out start and the -t cut.
     */
    public float videoDuration;
    /**
     * Set true at the start of each work item and false once the audio list covers the video.
     */
    public boolean keepWritingAudio = true;

    /**
     * Only rc 0 goes on to build and start the video encode; any other rc (the music join failed)
     * tells the user and stops the service.
     */
    public static void handleEncodeResult(CreateVideoService createVideoService, int rc) {
        String.format("FFmpeg process exited with rc %d.", rc);
        // Logs the output of the most recent FFmpeg command at INFO level.
        Config.printLastCommandOutput(Log.INFO);

        if (rc == 0) {
            long startTime = System.currentTimeMillis();
            // wait until ImageCreatorService has finished
            while (!ImageCreatorService.finished) {
            }
            // A second-resolution timestamp name placed in outputDir; this is the file FFmpeg
            // writes.
            String fileName = createVideoFileName();
            outputPath = new File(StoragePaths.outputDir, fileName).getAbsolutePath();
            Context context = createVideoService.getApplicationContext();
            // Generated apart from fileName, so if the clock passes a second boundary in
            // between, the notification name differs from outputPath.
            String notificationFileName = createVideoFileName();
            // From Android M up the notification uses channel-01. On O and later that channel must
            // exist before notify, so it is created first, with its sound turned off. Below M no
            // channel is given.
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= Build.VERSION_CODES.M) {
                createVideoService.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                String PRIMARY_CHANNEL = "channel-01";
                String CHANNEL_NAME = "Channel Name";
                int IMPORTANCE = NotificationManager.IMPORTANCE_LOW;
                if (sdk >= Build.VERSION_CODES.O) {//Check if the Android Version is at least Oreo
                    NotificationChannel mChannel = new NotificationChannel(
                            PRIMARY_CHANNEL, CHANNEL_NAME, IMPORTANCE
                    );
                    mChannel.setSound(null, null);
                    createVideoService.notificationManager.createNotificationChannel(mChannel);
                }
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, PRIMARY_CHANNEL);
                mBuilder.setSmallIcon(R.drawable.ic_launcher_videomaker);
                mBuilder.setContentTitle("Creating Video");
                mBuilder.setSound(null);
                mBuilder.setContentText(notificationFileName);
                createVideoService.notificationBuilder = mBuilder;
                // Both branches notify with ID 1201, so a later notify with the same ID replaces
                // this notification instead of adding another.
                createVideoService.notificationManager.notify(1201, mBuilder.build());
            } else {
                createVideoService.notificationManager = (NotificationManager) createVideoService.getSystemService(
                        Context.NOTIFICATION_SERVICE
                );
                // Below M channel IDs are ignored, so null is passed; this branch also marks the
                // notification ongoing and shows the name in big-text style.
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(createVideoService, null);
                mBuilder.setContentTitle("Creating Video");
                NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                style.bigText(notificationFileName);
                mBuilder.setStyle(style);
                mBuilder.setContentText(notificationFileName);
                mBuilder.setOngoing(true);
                mBuilder.setSound(null);
                createVideoService.notificationBuilder = mBuilder;
                mBuilder.setSmallIcon(R.drawable.ic_launcher_videomaker);
                mBuilder.setColor(createVideoService.getResources().getColor(R.color.colorPrimary));
                createVideoService.notificationManager.notify(1201, createVideoService.notificationBuilder.build());
            }
            // Once rendering was stopped, no encode runs: the service stops and any file already at
            // outputPath is removed.
            if (!MyApplicationVideoMaker.stopRendering) {
                // The loop below opens the list in append mode, so the previous run's list is
                // deleted first; otherwise its entries would come before the new ones.
                File oldList = new File(StoragePaths.tempDir, "video.txt");
                oldList.delete();
                // Writes one line per image path, in list order, using the concat demuxer's file
                // 'path' syntax. The file is reopened and closed for each line, and tempDir is
                // created if it is absent.
                for(int i = 0 ; i < createVideoService.application.imagePaths.size() ; i++){
                    // single quotes are escaped for the concat list format
                    String line = String.format("file '%s'",
                            String.valueOf(createVideoService.application.imagePaths.get(i)).replace("'", "'\\''"));
                    //Write to file:
                    File tempDir = StoragePaths.tempDir;
                    if (!tempDir.exists()) {
                        tempDir.mkdirs();
                    }
                    File listFile = new File(tempDir, "video.txt");
                    if (!listFile.exists()) {
                        try {
                            listFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        //true to set append to file flag
                        BufferedWriter buf = new BufferedWriter(new FileWriter(listFile, true));
                        buf.append(line);
                        buf.newLine();
                        buf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                File txtList = new File(StoragePaths.tempDir, "video.txt");
                String framePath = createVideoService.application.framePath;
                long freeBytesInternal = txtList.getTotalSpace();

                String[] command;
                // minutes*60+seconds gives the whole seconds of videoDuration: 125.7 s gives 2 and
                // 5, so 125. The fade-out then starts timeFadeOutEffect seconds before that, e.g.
                // at 120 with a 5 s fade.
                Integer minutes = Integer.valueOf((int)(createVideoService.videoDuration/60));
                Integer seconds = Integer.valueOf((int)(createVideoService.videoDuration%60));
                Integer fadeOutStart = minutes * 60 + seconds;
                fadeOutStart = fadeOutStart - Constant.timeFadeOutEffect;

                // afade in starts at 0 and lasts timeFadeInEffect seconds; afade out starts at
                // fadeOutStart and lasts timeFadeOutEffect seconds.
                String audioMixing = "afade=t=in:st=0:d="+Constant.timeFadeInEffect+",afade=t=out:st="+fadeOutStart+":d="+Constant.timeFadeOutEffect+",volume="+Constant.volumeMusicBackground;

                // The branches pick the filter chain from the isFadeIn and isIsFadeOut flags. Each
                // chain ends in volume=volumeMusicBackground, so the level is applied after any
                // fade.
                if (Constant.isFadeIn == true && Constant.isIsFadeOut == false){
                    audioMixing = "afade=t=in:st=0:d="+Constant.timeFadeInEffect+",volume="+Constant.volumeMusicBackground;
                }else if (Constant.isFadeIn == false && Constant.isIsFadeOut == true){
                    audioMixing = "afade=t=out:st="+fadeOutStart+":d="+Constant.timeFadeOutEffect+",volume="+Constant.volumeMusicBackground;
                }else if (Constant.isFadeIn == true && Constant.isIsFadeOut == true){
                    audioMixing = "afade=t=in:st=0:d="+Constant.timeFadeInEffect+",afade=t=out:st="+fadeOutStart+":d="+Constant.timeFadeOutEffect+",volume="+Constant.volumeMusicBackground;
                }else if (Constant.isFadeIn == false && Constant.isIsFadeOut == false){
                    audioMixing = "volume="+Constant.volumeMusicBackground;
                }

                // With no music the command has no audio input, and audioMixing is left unused.
                if (MyApplicationVideoMaker.audioSource == null) {
                    // -r before -i sets the input rate, so each list entry becomes one frame at
                    // frameRate frames per second; the second -r makes the output 30 fps.
                    command = new String[]{
                            "-r", "" + MyApplicationVideoMaker.frameRate, "-f", "concat", "-safe","0", "-i", txtList.getAbsolutePath(),"-r", "30",
                            "-c:v", "h264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", outputPath
                    };
                }else {
                    if (createVideoService.application.filterPath != "") {
                        // Any failure here is only logged; the choice below rests solely on
                        // whether overlayFile exists, so one left from an earlier run goes first.
                        StoragePaths.overlayFile.delete();
                        if (createVideoService.application.filterPath != null) {
                            try {
                                // The filter image is scaled to previewWidth by previewHeight only
                                // when its size differs from that.
                                Bitmap bitmap = BitmapFactory.decodeFile(createVideoService.application.filterPath);
                                if (bitmap.getWidth() != MyApplicationVideoMaker.previewWidth || bitmap.getHeight() != MyApplicationVideoMaker.previewHeight) {
                                    bitmap = BitmapUtils.scaleBitmap(bitmap, MyApplicationVideoMaker.previewWidth, MyApplicationVideoMaker.previewHeight);
                                }
                                Bitmap cs;
                                // Redraws the filter onto a new ARGB_8888 bitmap through a Paint
                                // carrying application.alpha, from 0 (invisible) to 255 (opaque).
                                // This bakes the transparency into the PNG, so FFmpeg's overlay
                                // blends it in.
                                cs = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                                Canvas comboImage = new Canvas(cs);
                                Paint paint = new Paint();
                                paint.setAlpha(createVideoService.application.alpha);
                                comboImage.drawBitmap(bitmap, 0f, 0f, paint);
                                FileOutputStream outStream = new FileOutputStream(StoragePaths.overlayFile);
                                // PNG keeps the alpha channel; because the format is lossless, the
                                // quality value of 100 has no effect.
                                cs.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                                outStream.flush();
                                outStream.close();
                                System.gc();
                            }catch (Exception exception){
                                exception.printStackTrace();
                            }
                        }
                        if (StoragePaths.overlayFile.exists()) {
                            // Input 0 is the image list, 1 the overlay, 2 the music; overlay=0:0
                            // pins the overlay at the top left, and -t cuts the looped audio to
                            // the video length. Output rate here is frameRate, not 30.
                            command = new String[]{
                                    "-r", "" + MyApplicationVideoMaker.frameRate, "-f", "concat", "-safe","0", "-i", txtList.getAbsolutePath(), "-i", StoragePaths.overlayFile.getAbsolutePath(), "-i",
                                    createVideoService.audioMp3File.getAbsolutePath(),
                                    "-af", audioMixing,
                                    "-filter_complex", "overlay= 0:0",
                                    "-strict", "experimental",
                                    "-r", ""+MyApplicationVideoMaker.frameRate, "-t", ""+createVideoService.videoDuration,
                                    "-c:v", "h264", "-preset", "ultrafast",
                                    "-pix_fmt", "yuv420p", "-ac", "2", outputPath};
                        }else {
                            // Reached when no overlay PNG exists after the attempt above. This
                            // command matches the one used with no filter: images plus music,
                            // output at 30 fps.
                            command = new String[]{
                                    "-r", "" + MyApplicationVideoMaker.frameRate, "-f", "concat", "-safe","0", "-i", txtList.getAbsolutePath(), "-i",
                                    createVideoService.audioMp3File.getAbsolutePath(),
                                    "-af", audioMixing,
                                    "-strict", "experimental",
                                    "-r", "30",
                                    "-t", ""+createVideoService.videoDuration,
                                    "-c:v", "h264", "-preset", "ultrafast",
                                    "-pix_fmt", "yuv420p", "-ac", "2", outputPath};
                        }
                    }else {
                        // Input 0 is the image list and input 1 is audio.mp3. -af shapes the
                        // audio, the output runs at 30 fps and is cut to videoDuration, and -ac 2
                        // makes the sound stereo.
                        command = new String[]{
                                "-r", "" + MyApplicationVideoMaker.frameRate, "-f", "concat", "-safe","0", "-i", txtList.getAbsolutePath(), "-i",
                                createVideoService.audioMp3File.getAbsolutePath(),
                                "-af", audioMixing,
                                "-strict", "experimental",
                                "-r", "30",
                                "-t", ""+createVideoService.videoDuration,
                                "-c:v", "h264", "-preset", "ultrafast",
                                "-pix_fmt", "yuv420p", "-ac", "2", outputPath};
                    }
                }

                for (int i = 0; i < command.length ; i++) {
                }
                System.gc();
                // Progress statistics are routed to FFmpegOutputCallback for this service; it is
                // registered before execute so that it is already set when the encode starts.
                Config.enableStatisticsCallback(new FFmpegOutputCallback(createVideoService));
                // Starts the encode; its result is reported to VideoEncodeCallback, which is given
                // outputPath.
                FFmpegRunner.execute(command, new VideoEncodeCallback(createVideoService, outputPath));
            } else {
                createVideoService.stopSelf();
                File file = new File(outputPath);
                if (file.exists()) {
                    file.delete();
                }
            }
        } else {
            String.format("Encode failed with rc=%d.", rc);
            // The message tells the user to change the audio, because a non-zero rc here comes
            // from the music join.
            Toast.makeText(createVideoService.getApplication(), "File Audio error! Please change audio!", Toast.LENGTH_SHORT).show();
            createVideoService.stopSelf();
        }
    }

    /**
     * Locale.ENGLISH keeps the MMM month abbreviation in English whatever the device locale.
     */
    public static String createVideoFileName() {
        String timeStamp = new SimpleDateFormat(
                "yyyy_MMM_dd_HH_mm_ss",
                Locale.ENGLISH
        ).format(new Date());
        return "Video_" + timeStamp + ".mp4";
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on the JobIntentService worker thread, one intent at a time. It resets per-run state,
     * rebuilds the music list, and starts either the join or, with no music, the encode directly.
     */
    @Override
    public final void onHandleWork(Intent intent) {
        // This must be set before handleEncodeResult, which reads imagePaths, filterPath, alpha
        // and framePath from it.
        application = MyApplicationVideoMaker.instance;
        MyApplicationVideoMaker.slides.size();
        Objects.toString(MyApplicationVideoMaker.audioSource);
        long musicDuration = MyApplicationVideoMaker.audioSource == null ? 0 : MyApplicationVideoMaker.audioSource.duration;
        // In seconds: the loop below compares it times 1000 with a track duration in ms. E.g. a
        // total of 300 with frameRate 30 gives 10 s.
        videoDuration = MyApplicationVideoMaker.getTotalDuration() / MyApplicationVideoMaker.frameRate;
        isEncoding = false;
        keepWritingAudio = true;

        audioListFile = new File(StoragePaths.tempDir, "audio.txt");
        audioMp3File = new File(StoragePaths.outputDir, "audio.mp3");
        // Files from an earlier run are removed; audio.txt is appended to below, so without this
        // stale lines would repeat the old track.
        if (audioMp3File.exists()) {
            audioMp3File.delete();
        }
        if (audioListFile.exists()) {
            audioListFile.delete();
        }

        String[] command;
        Objects.toString(MyApplicationVideoMaker.audioSource);
        // With no music there is nothing to join: the video is encoded at once, without sound.
        // With duration 0 the stop test below could never pass, so the loop would not end.
        if (MyApplicationVideoMaker.audioSource == null) {
            handleEncodeResult(this, 0);
        } else if (MyApplicationVideoMaker.audioSource.duration > 0) {
            // repeat the audio track until it covers the whole video
            for (int i = 0; ; i++) {
                if (keepWritingAudio) {
                    // single quotes are escaped for the concat list format
                    String line = String.format("file '%s'",
                            String.valueOf(MyApplicationVideoMaker.audioSource.path).replace("'", "'\\''"));
                    //Write to file:
                    File tempDir = StoragePaths.tempDir;
                    if (!tempDir.exists()) {
                        tempDir.mkdirs();
                    }
                    File listFile = new File(tempDir, "audio.txt");
                    if (!listFile.exists()) {
                        try {
                            listFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        //true to set append to file flag
                        BufferedWriter buf = new BufferedWriter(new FileWriter(listFile, true));
                        buf.append(line);
                        buf.newLine();
                        buf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The check runs after the write, so i+1 entries are written. For example, a
                    // 4000 ms track and a 10 s video stop at i=3 (12000 >= 10000) with 4 entries,
                    // 16 s of audio; the encode's -t later trims it.
                    if (MyApplicationVideoMaker.audioSource.duration * i >= videoDuration * 1000) {
                        keepWritingAudio = false;
                        break;
                    }
                } else {
                    break;
                }
            }
            // -c copy joins the repeats without re-encoding them, writing the result to audio.mp3.
            command = new String[]{
                    "-f", "concat", "-safe", "0", "-i", audioListFile.getAbsolutePath(), "-c", "copy", "-preset", "ultrafast", "-ac", "2", audioMp3File.getAbsolutePath()
            };

            // The result code of the join is reported to AudioMergeCallback along with this
            // service.
            FFmpegRunner.execute(command, new AudioMergeCallback(CreateVideoService.this));
        } else {
            // Reached when the track duration is zero or negative: the user is told, and the
            // service stops without encoding.
            Toast.makeText(getApplication(), "File Audio error! Please change audio!", Toast.LENGTH_SHORT).show();
            stopSelf();
        }
    }

}
