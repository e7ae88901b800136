/*
 * Records microphone audio as a started service: onStartCommand creates and starts one
 * MediaRecorder, and onDestroy stops and releases it. The recorder field being null is the only
 * sign that no recording is running.
 */
package pelsarix.percussion.music.activities;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Records the microphone into a new file of the SoundRecorder folder from the moment Pelsarix
 * starts this service until it stops it.
 */
public class RecordingService extends Service {
    private static final String LOG_TAG = RecordingService.class.getSimpleName();

    private MediaRecorder recorder = null;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service unbindable, so only start and stop requests drive it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeated start while a recording runs is ignored, so one session writes one file.
        if (recorder == null) {
            startRecording();
        }
        return START_STICKY;
    }

    private void startRecording() {
        File folder = new File(Environment.getExternalStorageDirectory() + "/SoundRecorder");
        recorder = new MediaRecorder();
        File file = null;
        try {
            // createNewFile claims the first free name, so an earlier recording is never
            // overwritten.
            int count = 0;
            do {
                // With recording_001.mp4 and recording_002.mp4 already present, count runs 1, 2, 3
                // and the new file is recording_003.mp4.
                file = new File(folder, String.format(Locale.US, "recording_%03d.mp4", ++count));
            } while (!file.createNewFile());

            // MediaRecorder needs this order: source before format, format before file and
            // encoder, and prepare before start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            Log.e(LOG_TAG, "prepare() failed", e);
            // Removes the empty file claimed above; the null recorder then lets a later start try
            // again.
            if (file != null) {
                file.delete();
            }
            recorder.release();
            recorder = null;
        }
    }

    @Override
    public void onDestroy() {
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
        super.onDestroy();
    }
}
