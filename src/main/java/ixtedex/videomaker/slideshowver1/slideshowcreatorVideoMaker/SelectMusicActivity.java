/*
 * Queries the device's audio from MediaStore sorted by title and keeps each row as an AudioSource
 * in tracks while its title goes to a plain ListView. A tap copies the matching track into a
 * static field that the caller reads after the result arrives.
 */
package ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import audio.AudioSource;
import ixtedex.videomaker.MyApplicationVideoMaker;

/**
 * The music picker: lists the device's audio. A choice becomes the music of what is being made
 * (MyApplicationVideoMaker.audioSource) and the picker closes with result 101; Back gives none.
 */
public class SelectMusicActivity extends AppCompatActivity {
    /**
     * Filled in the same order as titles, so an adapter position picks the track of the same row.
     */
    private final ArrayList<AudioSource> tracks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> titles = new ArrayList<>();
        // The projection order fixes the column indexes read below: 0 is the file path, 1 the
        // title, 2 the duration. Try-with-resources closes the cursor once both lists are filled.
        try (Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION},
                null, null, MediaStore.Audio.Media.TITLE)) {
            while (cursor.moveToNext()) {
                AudioSource track = new AudioSource();
                track.path = cursor.getString(0);
                track.name = track.title = cursor.getString(1);
                track.duration = cursor.getLong(2);
                tracks.add(track);
                titles.add(track.title);
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The result code carries no data, so the static field is the only way the chosen
            // track reaches the caller.
            MyApplicationVideoMaker.audioSource = tracks.get(position);
            setResult(101);
            finish();
        });
        setContentView(list);
    }
}
