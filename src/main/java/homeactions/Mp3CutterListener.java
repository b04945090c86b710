package homeactions;

import android.app.Dialog;

import ixtedex.videomaker.MainHomeApplicationVideoMaker;

/**
 * More menu, mp3 cutter: no screen cuts an mp3 alone (the editor's sound page does), so it opens
 * the folders screen, whose Mp3 Cutter entry lists the cut sounds.
 */
public class Mp3CutterListener extends AllFolderListener {

    public Mp3CutterListener(MainHomeApplicationVideoMaker home, Dialog dialog) {
        super(home, dialog);
    }
}
