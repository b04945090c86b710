/*
 * Exports the edited slideshow project to an MP4 file through the Trinity exporter. When a
 * background track is set, it then lays that track over the result with FFmpeg. onCreate builds a
 * time-stamped output path, reads the soft decode and encode settings, fills a VideoExportInfo
 * with the preview size and project JSON, and starts the export with this activity as listener.
 * The exporter then calls onExportProgress and ends in onExportComplete, onExportFailed or
 * onExportCanceled, and the last two delete the partial file. Back and the Up arrow both open a
 * discard dialog, and onDestroy cancels the exporter.
 */
package ixtedex.videomaker.slideshowver2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.arthenica.mobileffmpeg.Config;
import com.prinoRix.galleryvideoVideoMaker.VideoPlayActivity;
import com.trinity.core.TrinityCore;
import com.trinity.editor.VideoExportInfo;
import com.trinity.editor.VideoExportInterface;
import com.trinity.listener.OnExportListener;
import com.trinity.util.LoggerCore;

import adcallbacks.AdLoadListener;
import ads.AdManager;

import editorcallbacks.KeepClickListener;
import editorcallbacks.DiscardClickListener;

import ffmpeg.FFmpegRunner;

import gallery.ExportHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import window.WindowHelper;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.utilsVideoMaker.Constant;
import ixtedex.videomaker.slideshowver2.viewVideoMaker.progress.viewVideoMaker.FreshDownloadView;

import preferences.PreferenceHelper;

import storage.StoragePaths;

import mergeaudio.FfmpegMergeCallback;

public class VideoExportActivityVideoMaker extends AppCompatActivity implements OnExportListener {
   /**
    * Static, so every instance of this screen shares it; onCreate assigns it, onExportProgress
    * feeds it and onExportComplete makes it visible.
    */
   public static FreshDownloadView progressView;
   /**
    * Reference to this activity, passed to ExportHelper when the finished file is saved to the
    * gallery.
    */
   public VideoExportActivityVideoMaker activity = this;
   /**
    * Created in onCreate and cancelled in onDestroy, so onDestroy relies on onCreate having run to
    * this point.
    */
   public VideoExportInterface exporter;
   /**
    * Absolute path of the MP4 being exported; it is deleted on cancel or failure and is the video
    * input of the audio merge.
    */
   public String outputFilePath;
   public TextView messageView;
   public Toolbar toolbar;

   @Override
   public final void onBackPressed() {
      // Back does not leave the screen directly: a cancellable dialog with Keep and Discard
      // buttons decides, and its actions live in KeepClickListener and DiscardClickListener.
      Dialog dialog = new Dialog(this);
      dialog.setContentView(R.layout.dialog_discard_videomaker);
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      dialog.setCancelable(true);
      TextView titleView = dialog.findViewById(R.id.title);
      String appName = this.getString(R.string.app_name);
      titleView.setText(appName);
      dialog.findViewById(R.id.tv_keep).setOnClickListener(new KeepClickListener(dialog));
      dialog.findViewById(R.id.tv_discard).setOnClickListener(new DiscardClickListener(this, dialog));
      dialog.show();
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The controller may be null, in which case the system bars are left as they are.
      WindowHelper insetsController = WindowHelper.getController(this.getWindow().getDecorView());
      if(insetsController != null) {
         insetsController.hideSystemBars();
         insetsController.setSwipeBehavior();
      }

      // A window feature must be requested before setContentView.
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      this.setContentView(R.layout.activity_video_export);
      this.messageView = this.findViewById(R.id.tvMsg);
      AdManager.getInstance().showNativeAd(this, this.findViewById(R.id.fl_adplaceholder), new AdLoadListener());

      VideoExportActivityVideoMaker.progressView = this.findViewById(R.id.viewProgess);
      if (Build.VERSION.SDK_INT >= 24) {
         getDataDir();
      } else {
         getFilesDir();
      }
      // The video folder must exist before the exporter writes into it; mkdirs changes nothing
      // when it already exists.
      StoragePaths.videoDir.mkdirs();
      // Builds <videoDir>/VIDEO_<current time in ms>.mp4, so two exports started in the same
      // millisecond would get the same name.
      StringBuilder pathBuilder = new StringBuilder();
      pathBuilder.append(StoragePaths.videoDir.getAbsolutePath());
      pathBuilder.append("/");
      pathBuilder.append("VIDEO_");
      pathBuilder.append(System.currentTimeMillis());
      pathBuilder.append(".mp4");
      this.outputFilePath = pathBuilder.toString();
      StringBuilder pathLog = new StringBuilder();
      pathLog.append("filePath: ");
      pathLog.append(this.outputFilePath);
      LoggerCore.e(pathLog.toString());
      Context ctx = this.getApplication();
      // Missing keys read as false, so with nothing stored both decoding and encoding use
      // MediaCodec.
      SharedPreferences prefs = ctx.getSharedPreferences(PreferenceHelper.getPreferencesName(ctx), Context.MODE_PRIVATE);
      boolean isSoftDecode = prefs.getBoolean("export_soft_decode", false);
      boolean isSoftEncode = prefs.getBoolean("export_soft_encode", false);
      VideoExportInfo info = new VideoExportInfo(this.outputFilePath);
      info.setHeight(MyApplicationVideoMaker.previewHeight);
      info.setWidth(MyApplicationVideoMaker.previewWidth);
      // The settings name the software path, so each MediaCodec flag is their negation: soft
      // decode true gives setMediaCodecDecode(false).
      boolean useHardwareDecode = !isSoftDecode;
      info.setMediaCodecDecode(useHardwareDecode);
      boolean useHardwareEncode = !isSoftEncode;
      info.setMediaCodecEncode(useHardwareEncode);
      info.setFileJsonSource(ProjectJson.projectFile);
      StringBuilder previewHeightLog = new StringBuilder();
      previewHeightLog.append("export getHeight: ");
      previewHeightLog.append(MyApplicationVideoMaker.previewHeight);
      LoggerCore.e(previewHeightLog.toString());
      StringBuilder previewWidthLog = new StringBuilder();
      previewWidthLog.append("export getWidth: ");
      previewWidthLog.append(MyApplicationVideoMaker.previewWidth);
      LoggerCore.e(previewWidthLog.toString());
      StringBuilder exportHeightLog = new StringBuilder();
      exportHeightLog.append("export getHeight1: ");
      exportHeightLog.append(info.getHeight());
      LoggerCore.e(exportHeightLog.toString());
      StringBuilder exportWidthLog = new StringBuilder();
      exportWidthLog.append("export getWidth2: ");
      exportWidthLog.append(info.getWidth());
      exportWidthLog.append("\n");
      LoggerCore.e(exportWidthLog.toString());
      StringBuilder jsonSourceLog = new StringBuilder();
      jsonSourceLog.append("export setFileJsonSource: ");
      jsonSourceLog.append(info.getFileJsonSource());
      jsonSourceLog.append("\n");
      LoggerCore.e(jsonSourceLog.toString());
      ProjectJson.read(ProjectJson.projectFile.getAbsolutePath()).toString();
      // The export starts here, before the toolbar is set up, with this activity as
      // OnExportListener; its outcome arrives through the onExport methods below.
      this.exporter = TrinityCore.createExport(this);
      this.exporter.export(info, this);
      this.toolbar = this.findViewById(R.id.toolbar);
      this.setSupportActionBar(this.toolbar);
      // The Up arrow is shown, and the built-in title is hidden in favour of the custom
      // toolbar_title text.
      this.getSupportActionBar().setDisplayShowHomeEnabled(true);
      this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      ((TextView) this.toolbar.findViewById(R.id.toolbar_title)).setText(this.getString(R.string.str_create_video_tite));
      this.getSupportActionBar().setDisplayShowTitleEnabled(false);
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // Stops the exporter whenever the screen is destroyed, including after a finished or failed
      // export.
      this.exporter.cancel();
   }

   @Override
   public final void onExportCanceled() {
      LoggerCore.e("VideoExportActivity onExportCanceled");
      new File(this.outputFilePath).delete();
   }

   @Override
   public final void onExportComplete() {
      // Stamps the project with the finish time, then chooses by Constant.yourAudioPath: empty
      // means the file is final, and anything else starts an audio merge. The path must not be
      // null, or the test below throws.
      StringBuilder build = new StringBuilder();
      build.append("VideoExportActivity onExportComplete Constant.yourAudioPath: ");
      build.append(Constant.yourAudioPath);
      LoggerCore.e(build.toString());
      // The time is written as hours:minutes:seconds, then day/month/year.
      ProjectJson.setExportTime(new SimpleDateFormat("HH:mm:ss,dd/MM/yyyy").format(Calendar.getInstance().getTime()));

      ProjectJson.read(ProjectJson.projectFile.getAbsolutePath()).toString();
      VideoExportActivityVideoMaker.progressView.setVisibility(View.VISIBLE);
      if(Constant.yourAudioPath.equalsIgnoreCase("")) {
         new ExportHelper(this.activity).saveToGallery(new File(this.outputFilePath));
         Intent playIntent = new Intent(this.getApplication(), VideoPlayActivity.class);
         // The player gets the file path under the standard EXTRA_TEXT key and the string "0" for
         // isFullscreen.
         playIntent.putExtra("android.intent.extra.TEXT", this.outputFilePath);
         playIntent.putExtra("isFullscreen", "0");
         this.startActivity(playIntent);
         // finish runs after startActivity, so Back from the player does not return to this
         // screen.
         this.finish();
      } else {
         this.messageView.setText("Merge Audio, lease wait a moment!");
         String inputPath = this.outputFilePath;
         // The merged file goes into the music folder, which is created when missing, as
         // Video_Change_Music_<current time in ms>.mp4; the exported file at inputPath is kept as
         // the video source.
         File outputDir = StoragePaths.musicDir;
         if(!outputDir.exists()){
            outputDir.mkdirs();
         }
         StringBuilder nameBuilder = new StringBuilder();
         nameBuilder.append("Video_Change_Music_");
         nameBuilder.append(System.currentTimeMillis());
         nameBuilder.append(".mp4");
         File outputFile = new File(StoragePaths.musicDir, nameBuilder.toString());
         String outputPath = outputFile.getAbsolutePath();
         // Fade-out starts this many seconds before the end of the video
         int fadeOutStart = Math.max(0, Constant.durationVideo / 1000 - Constant.timeFadeOutEffect - 1);
         // Example: a video of 20500 ms with a 3 s fade-out gives 20 - 3 - 1 = 16, because integer
         // division drops the 500 ms. A video shorter than timeFadeOutEffect + 1 s fades out from
         // its start.
         StringBuilder filterBuilder = new StringBuilder();
         filterBuilder.append("afade=t=in:st=0:d=");
         filterBuilder.append(Constant.timeFadeInEffect);
         filterBuilder.append(",afade=t=out:st=");
         filterBuilder.append(fadeOutStart);
         filterBuilder.append(":d=");
         filterBuilder.append(Constant.timeFadeOutEffect);
         filterBuilder.append(",volume=");
         filterBuilder.append(Constant.volumeMusicBackground);
         String audioFilter = filterBuilder.toString();
         // Picks the filter by the two flags: fade-in only gives afade in plus volume, fade-out
         // only gives afade out plus volume, both give both fades plus volume, and neither gives
         // volume only. Example: both on, 2 s in, 3 s out, a 20500 ms video and volume 0.8 give
         // afade=t=in:st=0:d=2,afade=t=out:st=16:d=3,volume=0.8.
         if((!Constant.isFadeIn) || (Constant.isIsFadeOut)){
            if((Constant.isFadeIn) || (!Constant.isIsFadeOut)){
               // At this point both flags are equal, so this branch is the neither case and the
               // else below is the both case.
               if((!Constant.isFadeIn) || (!Constant.isIsFadeOut)){
                  StringBuilder volumeBuilder = new StringBuilder();
                  volumeBuilder.append("volume=");
                  volumeBuilder.append(Constant.volumeMusicBackground);
                  audioFilter = volumeBuilder.toString();
               } else {
                  StringBuilder fadeInOutBuilder = new StringBuilder();
                  fadeInOutBuilder.append("afade=t=in:st=0:d=");
                  fadeInOutBuilder.append(Constant.timeFadeInEffect);
                  fadeInOutBuilder.append(",afade=t=out:st=");
                  fadeInOutBuilder.append(fadeOutStart);
                  fadeInOutBuilder.append(":d=");
                  fadeInOutBuilder.append(Constant.timeFadeOutEffect);
                  fadeInOutBuilder.append(",volume=");
                  fadeInOutBuilder.append(Constant.volumeMusicBackground);
                  audioFilter = fadeInOutBuilder.toString();
               }
            } else {
               StringBuilder fadeOutBuilder = new StringBuilder();
               fadeOutBuilder.append("afade=t=out:st=");
               fadeOutBuilder.append(fadeOutStart);
               fadeOutBuilder.append(":d=");
               fadeOutBuilder.append(Constant.timeFadeOutEffect);
               fadeOutBuilder.append(",volume=");
               fadeOutBuilder.append(Constant.volumeMusicBackground);
               audioFilter = fadeOutBuilder.toString();
            }
         } else {
            StringBuilder fadeInBuilder = new StringBuilder();
            fadeInBuilder.append("afade=t=in:st=0:d=");
            fadeInBuilder.append(Constant.timeFadeInEffect);
            fadeInBuilder.append(",volume=");
            fadeInBuilder.append(Constant.volumeMusicBackground);
            audioFilter = fadeInBuilder.toString();
         }

         // The first input's video stream is copied without re-encoding, and the second input's
         // first audio stream is filtered and encoded to AAC. -shortest ends the output at the
         // shorter of the two, and FfmpegMergeCallback receives both paths.
         FFmpegRunner.execute(new String[]{"-i", inputPath, "-i", Constant.yourAudioPath, "-af", audioFilter, "-c:v", "copy", "-c:a", "aac", "-map", "0:v:0", "-map", "1:a:0", "-shortest", outputPath}, new FfmpegMergeCallback(this, outputPath, inputPath));
         Config.enableLogCallback(new ffmpeglog.FfmpegLogCallback(this));
      }
   }

   @Override
   public final void onExportFailed(int errorCode) {
      LoggerCore.e("VideoExportActivity onExportFailed");
      // The partial output is removed and the user is told before going back to the editor.
      new File(this.outputFilePath).delete();
      Toast.makeText(this, "Export failed: " + errorCode, Toast.LENGTH_SHORT).show();
      this.finish();
   }

   @Override
   public final void onExportProgress(float progress) {
      StringBuilder builder = new StringBuilder();
      builder.append("VideoExportActivity onExportProgress: ");
      builder.append(progress);
      LoggerCore.e(builder.toString());
      // The value reaches the view unchanged; onExportComplete later makes the view visible.
      VideoExportActivityVideoMaker.progressView.setProgressInternal(progress);
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      // The toolbar Up arrow opens the same discard dialog as Back.
      if(item.getItemId() == android.R.id.home) {
         this.onBackPressed();
      }

      // The super result is returned even for Up, so the event still reaches the base class after
      // the dialog opens.
      return super.onOptionsItemSelected(item);
   }
}
