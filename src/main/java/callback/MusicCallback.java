package callback;

import music.MusicItem;

/** Hears the track chosen in a page of the music panel. */
public interface MusicCallback {
    void onMusicSelected(MusicItem item);
}
