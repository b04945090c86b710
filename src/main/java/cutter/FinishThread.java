package cutter;

import android.media.MediaPlayer;

import loading.LoadCallback;

import ixtedex.videomaker.slideshowver2.editorVideoMaker.CutterSoundChooser;

/**
 * Prepares the sound cutter's player on the file, then waits for the waveform to be read and hands
 * the rest to callback on the main thread.
 */
public class FinishThread extends Thread {
    public final CutterSoundChooser chooser;
    public final LoadCallback callback;

    public FinishThread(CutterSoundChooser chooser, LoadCallback callback) {
        this.chooser = chooser;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(chooser.file.getAbsolutePath());
            player.prepare();
            chooser.player = player;
            while (chooser.loading) {
                Thread.sleep(20);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        chooser.handler.post(callback);
    }
}
