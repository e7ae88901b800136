/*
 * Plays the saved recordings, one tap to start and one to stop. onCreate reads the folder once
 * into a sorted array. The click listener, the completion callback and onPause all share the
 * player and playing fields, and stopPlaying is the one place that resets both.
 */
package pelsarix.percussion.music.activities;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import pelsarix.music.pro.R;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * Lists the recordings of the SoundRecorder folder in name order. A tap plays one; a tap on the
 * one that is playing stops it.
 */
public class SavedRecording extends AppCompatActivity {
    private static final String LOG_TAG = SavedRecording.class.getSimpleName();

    private MediaPlayer player = null;
    /**
     * The file now playing, or null; the click listener compares the tapped file against it.
     */
    private File playing = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_recording);

        File[] found = new File(Environment.getExternalStorageDirectory() + "/SoundRecorder").listFiles();
        // listFiles returns null when the folder is missing, which becomes an empty list so the
        // empty view shows.
        final File[] recordings = found == null ? new File[0] : found;
        // Files sort by path, so zero-padded names sort by number, e.g. recording_002.mp4 before
        // recording_010.mp4.
        Arrays.sort(recordings);
        String[] names = new String[recordings.length];
        for (int i = 0; i < recordings.length; i++) {
            names[i] = recordings[i].getName();
        }

        ListView list = findViewById(R.id.recordingList);
        list.setEmptyView(findViewById(R.id.emptyText));
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File tapped = recordings[position];
                // Read before stopPlaying clears playing: a tap on the playing file only stops it,
                // and a tap on another file switches to it.
                boolean wasPlaying = tapped.equals(playing);
                stopPlaying();
                if (!wasPlaying) {
                    startPlaying(tapped);
                }
            }
        });
    }

    private void startPlaying(File file) {
        player = new MediaPlayer();
        try {
            player.setDataSource(file.getPath());
            player.prepare();
            player.start();
            // Set only after start succeeds, so a file that failed to open never counts as
            // playing.
            playing = file;
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // At the end of a file the player is released, so the next tap on that file
                    // plays it again.
                    stopPlaying();
                }
            });
        } catch (IOException e) {
            Log.e(LOG_TAG, "prepare() failed", e);
            stopPlaying();
        }
    }

    private void stopPlaying() {
        if (player != null) {
            player.release();
            player = null;
        }
        playing = null;
    }

    @Override
    protected void onPause() {
        // Playback ends when the screen leaves the foreground.
        stopPlaying();
        super.onPause();
    }
}
