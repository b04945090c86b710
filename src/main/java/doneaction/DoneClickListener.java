/*
 * Runs on Done only for action 2 and only once the cutter has a decoded sound file. It stops
 * playback, turns the waveform's start and end pixel positions into seconds, and has ffmpeg copy
 * that span of the source into a new file in StoragePaths.musicDir. A successful run adds the new
 * file to the editor as a music track that reuses the source item's thumbnail and title. If ffmpeg
 * fails, the callback adds nothing.
 */
package doneaction;

import android.view.View;

import com.arthenica.mobileffmpeg.Config;

import ffmpeg.FFmpegRunner;

import java.io.File;

import music.MusicItem;
import storage.StoragePaths;

import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;
import ixtedex.videomaker.slideshowver2.editorVideoMaker.CutterSoundChooser;

/**
 * Done of the sound cutter, an (action, cutter, editor) listener: action 2 cuts the selection out
 * of the sound into StoragePaths.musicDir with ffmpeg and makes the cut the video's music.
 */
public class DoneClickListener implements View.OnClickListener {
    public final int action;
    public final CutterSoundChooser chooser;
    public final EditorActivityVideoMaker editor;

    public DoneClickListener(int action, CutterSoundChooser chooser, EditorActivityVideoMaker editor) {
        this.action = action;
        this.chooser = chooser;
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        // Any other action, or a sound not yet loaded, makes Done do nothing.
        if (action != 2 || chooser.soundFile == null) {
            return;
        }
        chooser.stopPlayback();
        String source = chooser.sourcePath;
        StoragePaths.musicDir.mkdirs();
        // A name made unique by the current milliseconds, keeping the source's extension:
        // "song.mp3" gives "cut_<millis>.mp3", the same container that "-c copy" writes into.
        final File out = new File(StoragePaths.musicDir, "cut_" + System.currentTimeMillis() + source.substring(source.lastIndexOf('.')));
        // Start and end come from the selection markers' pixel positions: start 2.5 s and end 10 s
        // give "-ss 2.5" and "-t 7.5".
        double start = chooser.waveform.pixelsToSeconds(chooser.startPos);
        double length = chooser.waveform.pixelsToSeconds(chooser.endPos) - start;
        // "-y" overwrites, "-ss" before "-i" seeks the input, and "-c copy" copies the streams
        // without re-encoding.
        FFmpegRunner.execute(new String[]{"-y", "-ss", String.valueOf(start), "-i", source, "-t", String.valueOf(length), "-c", "copy",
                out.getAbsolutePath()}, (executionId, returnCode) -> {
            if (returnCode == Config.RETURN_CODE_SUCCESS) {
                editor.addMusicTrack(new MusicItem(out.getAbsolutePath(), chooser.soundItem.thumbnail, chooser.soundItem.title, true));
            }
        });
    }
}
