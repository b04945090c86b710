package listener;

import listeners.TabIconTarget;

import ixtedex.videomaker.slideshowver2.editorVideoMaker.MusicMixChooser;

/** Puts a loaded music group icon on tab index of the music panel. */
public class MusicIconListener extends TabIconTarget {
    public MusicIconListener(MusicMixChooser chooser, int index) {
        super(chooser.tabLayout, index);
    }
}
