/*
 * Drives the Pelsarix instrument screen under Robolectric. The tests cover the nine pads and their
 * sound pools, the record button starting and stopping RecordingService, and the pause timer
 * arithmetic. They also cover the runtime permission flow with its explanation dialog and settings
 * detour, and the back-button confirmation. The helpers start the activity from the launch intent
 * and idle the main looper after each click or dialog button, so posted work has run before any
 * assertion. Permissions are granted per test on the shadow application, so each test starts from
 * whatever it grants.
 */
package pelsarix.percussion.music;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import pelsarix.music.pro.R;
import pelsarix.percussion.music.activities.RecordingService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PelsarixTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Order matters: index 0 is storage and index 1 the microphone; tests grant or flag by index
     * and compare requests against the whole array.
     */
    private final String[] permissions =
            {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    /** Starts the app as the launcher does. */
    private ActivityController<Pelsarix> start() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails here if the manifest stops naming Pelsarix as the launcher activity.
        assertEquals(Pelsarix.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Pelsarix.class, intent).setup();
    }

    private void click(Pelsarix activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs what the click handler posted, such as a dialog or a started service, before
        // the caller asserts.
        shadowOf(activity.getMainLooper()).idle();
    }

    private AlertDialog latestDialog() {
        // Null when no alert dialog has been shown.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(app.getMainLooper()).idle();
    }

    @Test
    public void launcherOpensTheInstrumentScreen() {
        Pelsarix activity = start().get();
        assertTrue(activity.findViewById(R.id.btnTengah).isShown());
        assertEquals(activity.getString(R.string.record_prompt),
                ((TextView) activity.findViewById(R.id.recording_status_text)).getText().toString());
    }

    @Test
    public void eachPadPlaysItsOwnSampleOnTouchDownAndPulses() {
        Pelsarix activity = start().get();
        int[] pads = {R.id.btnTengah, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5,
                R.id.btn6, R.id.btn7, R.id.btn8};
        // Samples and pools line up with pads by index: pad i must play samples[i] through
        // pools[i].
        int[] samples = {R.raw.a0, R.raw.d1, R.raw.d2, R.raw.d3_2, R.raw.d4, R.raw.d5, R.raw.d6,
                R.raw.d7, R.raw.b8};
        SoundPool[] pools = {activity.soundPool1, activity.soundPool2, activity.soundPool3,
                activity.soundPool4, activity.soundPool5, activity.soundPool6, activity.soundPool7,
                activity.soundPool8, activity.soundPool9};
        View pulse = activity.findViewById(R.id.imageView);
        for (int i = 0; i < pads.length; i++) {
            View pad = activity.findViewById(pads[i]);
            // A touch up first shows that sound and pulse come only on touch down, not on any
            // touch.
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            assertFalse(shadowOf(pools[i]).wasResourcePlayed(samples[i]));
            assertNull(pulse.getAnimation());

            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            assertTrue("pad " + i, shadowOf(pools[i]).wasResourcePlayed(samples[i]));
            assertTrue(pulse.getAnimation() != null);
            // Clearing the pulse means the next pad's check sees an animation that pad started
            // itself.
            pulse.clearAnimation();
        }
    }

    @Test
    public void recordButtonRecordsIntoANewFileUntilTappedAgain() {
        shadowOf(app).grantPermissions(permissions);
        Pelsarix activity = start().get();
        ShadowActivity shadow = shadowOf(activity);
        File folder = new File(Environment.getExternalStorageDirectory(), "SoundRecorder");
        String firstPath = null;
        // Two takes show that the service can record again after being destroyed and that the
        // second take gets a new file while the first still exists.
        for (int take = 0; take < 2; take++) {
            click(activity, R.id.btnRecord);
            Intent started = shadow.getNextStartedService();
            assertEquals(RecordingService.class.getName(), started.getComponent().getClassName());
            // Robolectric records the started service without running it, so the test builds it
            // from that intent and delivers one start command.
            ServiceController<RecordingService> service =
                    Robolectric.buildService(RecordingService.class, started).create().startCommand(0, 1);
            ShadowMediaRecorder recorder = shadowOf(
                    (MediaRecorder) ReflectionHelpers.getField(service.get(), "recorder"));
            assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
            assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
            File output = new File(recorder.getOutputPath());
            assertEquals(folder, output.getParentFile());
            // On the first take firstPath is null and this always holds; on the second take it
            // proves a fresh name was claimed.
            assertNotEquals(firstPath, output.getPath());
            firstPath = output.getPath();

            click(activity, R.id.btnRecord);
            assertEquals(started.getComponent(), shadow.getNextStoppedService().getComponent());
            // destroy runs onDestroy, which must leave the recorder released.
            service.destroy();
            assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
            assertEquals(activity.getString(R.string.record_prompt),
                    ((TextView) activity.findViewById(R.id.recording_status_text)).getText().toString());
        }
    }

    @Test
    public void pauseStopsTheTimerAndResumeLeavesOutThePausedTime() {
        shadowOf(app).grantPermissions(permissions);
        Pelsarix activity = start().get();
        click(activity, R.id.btnRecord);
        Chronometer timer = activity.findViewById(R.id.chronometer);
        TextView status = activity.findViewById(R.id.recording_status_text);
        long base = timer.getBase();

        // SystemClock.sleep advances Robolectric's clock instead of waiting.
        SystemClock.sleep(TimeUnit.SECONDS.toMillis(3));
        activity.findViewById(R.id.btnPause).performClick();
        // While paused, the status text shows the resume label in upper case.
        assertEquals(activity.getString(R.string.resume_recording_button).toUpperCase(), status.getText().toString());

        SystemClock.sleep(TimeUnit.SECONDS.toMillis(10));
        activity.findViewById(R.id.btnPause).performClick();
        // Resuming moves the base forward by exactly the 10 paused seconds, so with base B the
        // timer ends at B + 10000 and shows 3 elapsed seconds, not 13.
        assertEquals(base + TimeUnit.SECONDS.toMillis(10), timer.getBase());
    }

    @Test
    public void firstPermissionRequestGoesOutDirectly() {
        Pelsarix activity = start().get();
        click(activity, R.id.btnRecord);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(permissions, request.requestedPermissions);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void storageAloneDoesNotRecordWithoutTheMicrophone() {
        // With storage granted alone, the click still requests both permissions and records
        // nothing.
        shadowOf(app).grantPermissions(permissions[0]);
        Pelsarix activity = start().get();
        click(activity, R.id.btnRecord);
        assertNull(shadowOf(activity).getNextStartedService());
        assertArrayEquals(permissions, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Flagging the rationale only for the microphone still brings up the storage explanation
        // text.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permissions[1], true);
        click(activity, R.id.btnRecord);
        assertEquals(activity.getString(R.string.text_permission_create_storage),
                ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void afterADenialTheExplanationAsksAgain() {
        Pelsarix activity = start().get();
        click(activity, R.id.btnRecord);
        shadowOf(activity).getLastRequestedPermission();
        // Flagging the storage rationale models a denial of the first request, so the next click
        // explains before asking.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permissions[0], true);

        click(activity, R.id.btnRecord);
        AlertDialog dialog = latestDialog();
        assertEquals(activity.getString(R.string.text_permission_create_storage),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button asks again with the same request code.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void afterThatTheDialogLeadsToSettingsAndBackFromThereRecordingStarts() {
        ActivityController<Pelsarix> controller = start();
        Pelsarix activity = controller.get();
        click(activity, R.id.btnRecord);

        // A second click with no rationale flagged shows a dialog whose positive button opens this
        // app's details settings.
        click(activity, R.id.btnRecord);
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        shadowOf(app).grantPermissions(permissions);
        // Pausing and resuming models coming back from settings; with both permissions now
        // granted, recording starts.
        controller.pause().resume();
        assertEquals(RecordingService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        // A later pause and resume must not stop the running recording.
        controller.pause().resume();
        assertNull(shadowOf(activity).getNextStoppedService());
    }

    @Test
    public void backAsksToConfirmAndOnlyYesOpensTheExitScreen() {
        Pelsarix activity = start().get();
        activity.onBackPressed();
        AlertDialog dialog = latestDialog();
        assertEquals(activity.getString(R.string.text_confirm_signout),
                ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        // No closes the dialog without finishing the screen or opening another.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onBackPressed();
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(InterestialLogout.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
