/*
 * Tests SavedRecording by opening it the way a user does, through the Saved button of Pelsarix,
 * over empty recording files created in the folder. Because those files hold no audio, each path
 * is first registered with ShadowMediaPlayer either as media of a given length or as a path whose
 * opening throws. The private player field is read by reflection to see what the screen is
 * playing; null means nothing plays.
 */
package pelsarix.percussion.music.activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;

import pelsarix.music.pro.R;
import pelsarix.percussion.music.Pelsarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SavedRecordingTest {
    private final File folder = new File(Environment.getExternalStorageDirectory(), "SoundRecorder");

    /** Opens the screen from the Saved button of the started app. */
    private SavedRecording open() {
        Pelsarix pelsarix = Robolectric.buildActivity(Pelsarix.class).setup().get();
        pelsarix.findViewById(R.id.savedRecording).performClick();
        Intent intent = shadowOf(pelsarix).getNextStartedActivity();
        assertEquals(SavedRecording.class.getName(), intent.getComponent().getClassName());
        // Robolectric records the started activity without launching it, so the screen is built
        // from that intent.
        return Robolectric.buildActivity(SavedRecording.class, intent).setup().get();
    }

    private File recording(String name) throws IOException {
        // The folder may not exist yet in test storage; the file is left empty.
        folder.mkdirs();
        File file = new File(folder, name);
        file.createNewFile();
        return file;
    }

    private MediaPlayer player(SavedRecording screen) {
        return ReflectionHelpers.getField(screen, "player");
    }

    @Test
    public void listsTheRecordingsByNameAndATapPlaysOrStopsOne() throws IOException {
        // Created in reverse order, so the list order checked below comes from sorting, not from
        // creation.
        File second = recording("recording_002.mp4");
        File first = recording("recording_001.mp4");
        // Registers each path as 1000 ms of media with no preparation delay, so prepare and start
        // succeed on an empty file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        SavedRecording screen = open();
        ListView list = screen.findViewById(R.id.recordingList);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(first.getName(), list.getAdapter().getItem(0));
        assertEquals(second.getName(), list.getAdapter().getItem(1));
        // The empty view stays gone while the adapter has items.
        assertEquals(View.GONE, screen.findViewById(R.id.emptyText).getVisibility());

        shadowOf(list).performItemClick(0);
        MediaPlayer playing = player(screen);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(playing).getState());
        assertEquals(DataSource.toDataSource(first.getPath()), shadowOf(playing).getDataSource());

        shadowOf(list).performItemClick(1);
        // Tapping a second item releases the first player, which reaches END, and starts a new one
        // on the second file.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        assertEquals(DataSource.toDataSource(second.getPath()), shadowOf(player(screen)).getDataSource());

        shadowOf(list).performItemClick(1);
        // A tap on the item that is playing stops it and leaves no player.
        assertNull(player(screen));
    }

    @Test
    public void aFileThatCannotBePlayedPlaysNothing() throws IOException {
        File broken = recording("recording_001.mp4");
        // Opening this path throws, so the screen's catch path runs and leaves no player.
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken.getPath()), new IOException("unreadable"));
        SavedRecording screen = open();
        shadowOf((ListView) screen.findViewById(R.id.recordingList)).performItemClick(0);
        assertNull(player(screen));
    }

    @Test
    public void withNoRecordingsItSaysSo() {
        SavedRecording screen = open();
        assertEquals(0, ((ListView) screen.findViewById(R.id.recordingList)).getAdapter().getCount());
        // Without files the list is empty and the empty text shows instead.
        assertTrue(screen.findViewById(R.id.emptyText).isShown());
    }
}
