package fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import adapters.ThumbAdapter;

import callback.MusicCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import music.MusicItem;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.SelectMusicActivity;
import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;
import ixtedex.videomaker.slideshowver2.editorVideoMaker.MusicMixChooser;

/**
 * A page of the music panel: the tracks of the group folder path. A tap plays a track as a
 * preview, a second tap on the playing track chooses it. The "Music_local" page has one item
 * that opens the device's music, whose choice comes back to the editor as request 1011.
 */
public class MusicFragment extends Fragment {
    public final EditorActivityVideoMaker editor;
    public final String path;
    public final MusicCallback callback;
    public final ArrayList<MusicItem> tracks = new ArrayList<>();
    public MusicItem playing;

    public MusicFragment(EditorActivityVideoMaker editor, ArrayList<MusicItem> groups, String path, MusicCallback callback) {
        this.editor = editor;
        this.path = path;
        this.callback = callback;
        for (MusicItem group : groups) {
            File[] files = new File(path).listFiles();
            if (group.path.equals(path) && files != null) {
                Arrays.sort(files);
                for (File track : files) {
                    tracks.add(new MusicItem(track.getAbsolutePath(), group.thumbnail, track.getName(), true));
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ThumbAdapter adapter = new ThumbAdapter(position -> {
            if (path.equals("Music_local")) {
                editor.startActivityForResult(new Intent(editor, SelectMusicActivity.class), 1011);
            } else {
                preview(tracks.get(position));
            }
        });
        if (path.equals("Music_local")) {
            adapter.add("Device music", null);
        }
        for (MusicItem track : tracks) {
            adapter.add(track.title, track.thumbnail);
        }
        return adapter.inflateList(inflater, container, 1);
    }

    /** Plays item in the panel's player, or chooses it when it is the one playing. */
    public void preview(MusicItem item) {
        if (MusicMixChooser.mediaPlayer == null) {
            MusicMixChooser.mediaPlayer = new MediaPlayer();
        }
        MediaPlayer player = MusicMixChooser.mediaPlayer;
        if (item == playing && player.isPlaying()) {
            player.stop();
            callback.onMusicSelected(item);
            return;
        }
        try {
            player.reset();
            player.setDataSource(item.path);
            player.prepare();
            player.start();
            playing = item;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
