/*
 * Runs a drum-pad screen that plays a sampled sound when any of nine image pads is pressed, and
 * starts or stops a background recording service from a record button. onCreate builds nine
 * SoundPools, one sample in each, wires each pad's touch listener to its own pool, and sets up the
 * record, pause and saved-recordings buttons. A record click goes through checkStoragePermission,
 * which toggles recording through setRecording only once both write-storage and microphone
 * permissions are held; otherwise it requests them or sends the user to the app's settings, and
 * onResume repeats the check on the way back. The isRecording and isPaused flags hold the argument
 * for the next toggle, while the chronometer and status text show progress. Back opens a
 * confirmation dialog that leads to the InterestialLogout screen.
 */
package pelsarix.percussion.music;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.melnykov.fab.FloatingActionButton;

import pelsarix.music.pro.R;
import pelsarix.percussion.music.activities.RecordingService;
import pelsarix.percussion.music.activities.SavedRecording;
import pelsarix.percussion.music.recording.RecordingScreen;

import java.io.File;

public class Pelsarix extends AppCompatActivity {
    private static final String LOG_TAG = RecordingScreen.class.getSimpleName();
    /**
     * Sample ids returned by load(); an id only has meaning in the pool that produced it, so
     * soundIdN is played through soundPoolN.
     */
    int soundId6;
    int soundId7;
    int soundId8;
    int soundId9;
    int soundId1;
    int soundId2;
    int soundId3;
    int soundId4;
    int soundId5;
    /**
     * Set by soundPool1's load-complete callback on the first finished load of that pool, whatever
     * its status; no other pool reports to it.
     */
    boolean soundsLoaded = false;
    /**
     * Eight pads wired in onCreate; buttonN plays soundPool(N+1), one pool above its own number.
     */
    private ImageView button1;
    private ImageView button2;
    private ImageView button3;
    private ImageView button4;
    private ImageView button5;
    private ImageView button6;
    private ImageView button7;
    private ImageView button8;
    /**
     * The center pad, which plays soundPool1.
     */
    private ImageView centerButton;
    private Button savedRecordingButton;
    /**
     * Layout that a press on any of the nine pads animates with R.anim.button, so all pads share
     * one pulse effect.
     */
    private RelativeLayout pulseLayout;
    /**
     * Shows the progress dots while recording, the pause or resume label, or the record prompt
     * when idle.
     */
    private TextView statusText;
    /**
     * Its icon switches between stop and microphone in setRecording to show what the next click
     * will do.
     */
    private FloatingActionButton recordButton = null;
    private FloatingActionButton pauseButton = null;

    /**
     * Preferences file "permissionStatus"; the entry keyed by the write-storage permission name
     * records that a request was already made, which routes later denied checks to the settings
     * dialog.
     */
    private SharedPreferences permissionPrefs;

    /**
     * Cycles through 1, 2 and 0 while recording to choose how many dots follow the status text.
     */
    private int dotCount = 0;

    /**
     * Elapsed-time display; its base is the elapsedRealtime at which the shown time would be zero.
     */
    private Chronometer recordingTimer = null;

    /**
     * Base minus the clock at the moment of pausing, so zero or negative; adding it to the clock
     * on resume restores the shown time.
     */
    long pausedElapsed = 0;

    /**
     * Starts (true) or stops (false) recording, moving the service, chronometer, status text and
     * keep-screen-on flag together so the screen matches the service. The caller passes
     * isRecording and flips it afterwards.
     */
    private void setRecording(boolean isRecording){
        Intent intent = new Intent(this, RecordingService.class);

        if (isRecording) {
            recordButton.setImageResource(R.drawable.ic_media_stop);
            Toast.makeText(this, R.string.toast_recording_start, Toast.LENGTH_SHORT).show();

            // Creates SoundRecorder under external storage when absent, which relies on the write
            // permission checkStoragePermission confirmed before calling here.
            File folder = new File(Environment.getExternalStorageDirectory() + "/SoundRecorder");
            if (!folder.exists()) {
                folder.mkdir();
            }

            // A base of the current clock makes the display count from 00:00 for each new
            // recording.
            recordingTimer.setBase(SystemClock.elapsedRealtime());

            recordingTimer.start();

            // Runs on each chronometer tick, about once a second. From dotCount 1, set below: a
            // tick shows two dots (then 2), the next three dots (reset to -1, then 0), the next
            // one dot (then 1), so the suffix cycles one, two, three.
            recordingTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                @Override
                public void onChronometerTick(Chronometer chronometer) {

                    if (dotCount == 0){
                        statusText.setText( getString(R.string.record_in_progress) + ".");
                    } else if (dotCount == 1){
                        statusText.setText(getString(R.string.record_in_progress) + "..");
                    } else if (dotCount == 2){
                        statusText.setText(getString(R.string.record_in_progress) + "...");

                        dotCount = -1;
                    }
                    dotCount++;
                }
            });

            // Starts RecordingService; the stop branch ends it with an intent for the same class.
            startService(intent);
            // Keeps the display awake for as long as recording runs; the stop branch clears the
            // flag.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


            // Shows the first dot at once instead of waiting for a tick, and moves dotCount to 1
            // so the first tick shows two.
            statusText.setText(getString(R.string.record_in_progress) + ".");
            dotCount++;
        }
        else {
            // Icon back to the microphone so the next click reads as start.
            recordButton.setImageResource(R.drawable.ic_mic_white_36dp);
            recordingTimer.stop();
            // Resetting the base makes the idle display read 00:00.
            recordingTimer.setBase(SystemClock.elapsedRealtime());

            // Cleared so a later resume cannot add an offset left over from an earlier recording,
            // and the next recording's dots start again from one.
            pausedElapsed = 0;
            dotCount = 0;

            statusText.setText(getString(R.string.record_prompt));
            stopService(intent);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Pauses (true) or resumes (false) the chronometer only; the service is not touched. The label
     * names what a next click does: resume while paused, pause while running.
     */
    private void setPaused(boolean isPaused) {
        if (isPaused) {
            statusText.setText(getString(R.string.resume_recording_button).toUpperCase());
            // Example: base 10,000 ms and paused at 25,000 ms gives -15,000.
            pausedElapsed = recordingTimer.getBase() - SystemClock.elapsedRealtime();
            recordingTimer.stop();
        } else {
            statusText.setText(getString(R.string.pause_recording_button).toUpperCase());
            // Resumed at 40,000 ms, the base becomes 25,000, so the display shows 15 s again and
            // counts on from there, leaving out the paused time.
            recordingTimer.setBase(SystemClock.elapsedRealtime() + pausedElapsed);
            recordingTimer.start();
        }
    }

    /**
     * Picks the pool constructor by API level, then listens on soundPool1. onCreate calls this
     * before any load(), so the listener is in place before that pool's first load can complete.
     */
    private void initSoundPools() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            createSoundPoolsApi21();
        } else {
            createSoundPoolsLegacy();
        }

        soundPool1.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundsLoaded = true;
            }
        });
    }

    /**
     * API 21+ path: each pool is tagged as game sonification audio, and no maximum stream count is
     * set, so each takes the builder's default.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void createSoundPoolsApi21() {
        AudioAttributes attrs = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // Nine pools, one for each of the nine samples loaded in onCreate.
        soundPool1 = new SoundPool.Builder().setAudioAttributes(attrs).build();
        soundPool2 = new SoundPool.Builder().setAudioAttributes(attrs).build();
        soundPool3 = new SoundPool.Builder().setAudioAttributes(attrs).build();
        soundPool4 = new SoundPool.Builder().setAudioAttributes(attrs).build();
        soundPool5 = new SoundPool.Builder().setAudioAttributes(attrs).build();
        soundPool6 = new SoundPool.Builder().setAudioAttributes(attrs).build();
        soundPool7 = new SoundPool.Builder().setAudioAttributes(attrs).build();
        soundPool8 = new SoundPool.Builder().setAudioAttributes(attrs).build();
        soundPool9 = new SoundPool.Builder().setAudioAttributes(attrs).build();
    }

    /**
     * Pre-21 path: each pool allows up to five simultaneous streams on the music stream, with
     * quality argument 0.
     */
    protected void createSoundPoolsLegacy() {
        soundPool1 = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundPool2 = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundPool3 = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundPool4 = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundPool5 = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundPool6 = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundPool7 = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundPool8 = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundPool9 = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    }

    /**
     * Asks to confirm leaving; No only closes the dialog, while Yes opens InterestialLogout, which
     * shows an interstitial ad when one loads and otherwise sends the task to the back after a
     * failed load or five seconds.
     */
    @SuppressLint("InflateParams")
    public void showLogoutDialog() {
        LayoutInflater inflate = LayoutInflater.from(this);
        // Inflated with a null root because the dialog supplies the parent, which is why the
        // inflate lint warning is suppressed.
        View view = inflate.inflate(R.layout.dialog_info, null);

        TextView alertMessage = view.findViewById(R.id.tv_message);
        alertMessage.setText(getString(R.string.text_confirm_signout));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setView(view)
                .setNegativeButton(getString(R.string.text_no), new DialogInterface.
                        OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.text_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // This activity is not finished here; it stays in the back stack beneath
                        // InterestialLogout.
                        Intent intent = new Intent(Pelsarix.this, InterestialLogout.class);
                        startActivity(intent);
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = builder.create();

        // show it
        alertDialog.show();
    }

    /**
     * Called from the record button and on the return from the app's settings. When both
     * permissions are granted, it toggles recording. Otherwise it asks for permission, and the
     * route depends on the rationale flag and the stored preference.
     */
    public void checkStoragePermission() {


        // Both entries, write storage and the microphone, must be granted. The requests below ask
        // for both.
        if (ActivityCompat.checkSelfPermission(this, storagePermissions[0]) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, storagePermissions[1]) != PackageManager.PERMISSION_GRANTED) {
            // True after an earlier plain denial of either. An explanation is shown first, then the
            // request is made again with code 100.
            if (ActivityCompat.shouldShowRequestPermissionRationale(Pelsarix.this, storagePermissions[0])
                    || ActivityCompat.shouldShowRequestPermissionRationale(Pelsarix.this, storagePermissions[1])) {
                // Rationale branch: Yes repeats the request for both permissions with code 100; No
                // closes the dialog, finishes this activity, then runs the check again.
                AlertDialog.Builder alertbuilder = new AlertDialog.Builder(Pelsarix.this);
                // The font tag renders title and message in black whatever text colour the dialog
                // theme sets.
                alertbuilder.setTitle(Html.fromHtml("<font color='#000000'>" + getString(R.string.text_permission_storage) + "</font>"));
                alertbuilder.setMessage(Html.fromHtml("<font color='#000000'>" + getString(R.string.text_permission_create_storage) + "</font>"));

                // Setting Positive Yes Button
                alertbuilder.setPositiveButton(getString(R.string.text_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(Pelsarix.this, storagePermissions, 100);
                    }
                });

                alertbuilder.setNegativeButton(getString(R.string.text_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        finish();
                        checkStoragePermission();
                    }
                });
                alertbuilder.show();
            } else if (permissionPrefs.getBoolean(storagePermissions[0], false)) {

                // Reached when no rationale is due but the preference shows an earlier request, as
                // after a denial with "don't ask again", where a new request shows no prompt; only
                // the settings screen can grant then.
                AlertDialog.Builder alertbuilder = new AlertDialog.Builder(Pelsarix.this);
                alertbuilder.setTitle(Html.fromHtml("<font color='#000000'>" + getString(R.string.text_permission_storage) + "</font>"));
                alertbuilder.setMessage(Html.fromHtml("<font color='#000000'>" + getString(R.string.text_permission_create_storage) + "</font>"));

                // Setting Positive Yes Button
                alertbuilder.setPositiveButton(getString(R.string.text_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        //Moves to settings screen to manually allow permissions
                        awaitingSettingsResult = true;
                        // Opens this package's app-details settings page with request code 101;
                        // the flag set just above makes onResume run the check again on return.
                        Intent goToSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        goToSettings.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(goToSettings, 101);
                        Toast.makeText(getBaseContext(), "Go to Permissions to Allow Storage File", Toast.LENGTH_LONG).show();
                    }
                });

                // No closes the dialog, runs the check again, then finishes the activity.
                alertbuilder.setNegativeButton(getString(R.string.text_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        checkStoragePermission();
                        finish();
                    }
                });
                alertbuilder.show();

            } else {
                // First denied check with no rationale due: request directly, with the answer
                // returned under request code 100.
                ActivityCompat.requestPermissions(this, storagePermissions, 100);
            }

            // Written on each denied check, right after the dialog or request is shown and before
            // the user answers, so from the second denied check on, the no-rationale case goes to
            // the settings dialog.
            SharedPreferences.Editor editor = permissionPrefs.edit();
            editor.putBoolean(storagePermissions[0], true);
            // commit writes synchronously, so the flag is stored before this method returns.
            editor.commit();

        } else {
            // Both granted: isRecording names the state to enter and is then flipped, so starting
            // from true the first click starts recording and the second stops it.
            setRecording(isRecording);
            isRecording = !isRecording;
        }
    }

    /**
     * Back does not leave this screen directly; it only opens the confirmation dialog.
     */
    @Override
    public void onBackPressed() {

        showLogoutDialog();
    }

    /**
     * Order matters: index 0 is write storage, which both checks and the preference key use, and
     * index 1 is the microphone.
     */
    String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    /**
     * Set just before the settings screen opens; onResume clears it and runs the check again.
     */
    private boolean awaitingSettingsResult = false;

    /**
     * Order matters: pools exist before load() is called on them, and the preferences are read
     * before any record click can reach checkStoragePermission; views and listeners come last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pelsarix);
        // Loads the banner in the adView with a default request.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Must run before the load calls below, which dereference every pool.
        initSoundPools();

        permissionPrefs = getSharedPreferences("permissionStatus", MODE_PRIVATE);

        // Each call returns an id valid only in its own pool; the last argument is the load
        // priority.
        soundId1 = soundPool1.load(this, R.raw.a0, 1);
        soundId2 = soundPool2.load(this, R.raw.d1, 1);
        soundId3 = soundPool3.load(this, R.raw.d2, 1);
        soundId4 = soundPool4.load(this, R.raw.d3_2, 1);
        soundId5 = soundPool5.load(this, R.raw.d4, 1);
        soundId6 = soundPool6.load(this, R.raw.d5, 1);
        soundId7 = soundPool7.load(this, R.raw.d6, 1);
        soundId8 = soundPool8.load(this, R.raw.d7, 1);
        soundId9 = soundPool9.load(this, R.raw.b8, 1);


        // The pads are ImageViews handled through touch listeners, not click listeners.
        centerButton = findViewById(R.id.btnTengah);

        pulseLayout = findViewById(R.id.imageView);

        button1 = findViewById(R.id.btn1);
        button2 = findViewById(R.id.btn2);
        button3 = findViewById(R.id.btn3);
        button4 = findViewById(R.id.btn4);
        button5 = findViewById(R.id.btn5);
        button6 = findViewById(R.id.btn6);
        button7 = findViewById(R.id.btn7);
        button8 = findViewById(R.id.btn8);

        // Opens the SavedRecording screen; nothing here stops a recording in progress.
        savedRecordingButton = findViewById(R.id.savedRecording);

        savedRecordingButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent nextScreen = new Intent(Pelsarix.this, SavedRecording.class);
                startActivity(nextScreen);
            }
        });

        recordingTimer = findViewById(R.id.chronometer);

        statusText = findViewById(R.id.recording_status_text);

        //recording control button
        recordButton = findViewById(R.id.btnRecord);
        // Colours come from resources through the theme-less getColor(int) form.
        recordButton.setColorNormal(getResources().getColor(R.color.primary));
        recordButton.setColorPressed(getResources().getColor(R.color.primary_dark));
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                checkStoragePermission();
            }
        });

        //pause control button
        pauseButton = findViewById(R.id.btnPause);
        // Hidden from the start; its click handler alternates pause and resume through isPaused.
        pauseButton.setVisibility(View.GONE);

        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isPaused starts true, so the first click pauses and the next one resumes.
                setPaused(isPaused);
                isPaused = !isPaused;
            }
        });


        // Each pad listener follows one pattern: a null event or finger-down starts the pulse and
        // plays the pad's sample; moves and ups do nothing, and returning true consumes them all,
        // so one press sounds once.
        centerButton
                .setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent motionEvent) {
                        if (motionEvent == null || motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            Animation animation = AnimationUtils.loadAnimation(Pelsarix.this, R.anim.button);
                            pulseLayout.startAnimation(animation);
                            // Full volume on both channels, priority 0, and loop 0 so the sample
                            // plays once without repeating.
                            soundPool1.play(soundId1, 1, 1, 0, 0, 0);
                        }
                        return true;
                    }
                });

        // Pad 1 plays soundPool2; the same offset of one holds through button8 and soundPool9.
        button1
                .setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent motionEvent) {
                        if (motionEvent == null || motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            Animation animation = AnimationUtils.loadAnimation(Pelsarix.this, R.anim.button);
                            pulseLayout.startAnimation(animation);
                            soundPool2.play(soundId2, 1, 1, 0, 0, 0);
                        }
                        return true;
                    }
                });

        button2
                .setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent motionEvent) {
                        if (motionEvent == null || motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            Animation animation = AnimationUtils.loadAnimation(Pelsarix.this, R.anim.button);
                            pulseLayout.startAnimation(animation);
                            soundPool3.play(soundId3, 1, 1, 0, 0, 0);
                        }
                        return true;
                    }
                });

        button3
                .setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent motionEvent) {
                        if (motionEvent == null || motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            Animation animation = AnimationUtils.loadAnimation(Pelsarix.this, R.anim.button);
                            pulseLayout.startAnimation(animation);
                            soundPool4.play(soundId4, 1, 1, 0, 0, 0);
                        }
                        return true;
                    }
                });

        button4
                .setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent motionEvent) {
                        if (motionEvent == null || motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            Animation animation = AnimationUtils.loadAnimation(Pelsarix.this, R.anim.button);
                            pulseLayout.startAnimation(animation);
                            soundPool5.play(soundId5, 1, 1, 0, 0, 0);
                        }
                        return true;
                    }
                });


        button5
                .setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent motionEvent) {
                        if (motionEvent == null || motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            Animation animation = AnimationUtils.loadAnimation(Pelsarix.this, R.anim.button);
                            pulseLayout.startAnimation(animation);
                            soundPool6.play(soundId6, 1, 1, 0, 0, 0);
                        }
                        return true;
                    }
                });


        button6
                .setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent motionEvent) {
                        if (motionEvent == null || motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            Animation animation = AnimationUtils.loadAnimation(Pelsarix.this, R.anim.button);
                            pulseLayout.startAnimation(animation);
                            soundPool7.play(soundId7, 1, 1, 0, 0, 0);
                        }
                        return true;
                    }
                });

        button7
                .setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent motionEvent) {
                        if (motionEvent == null || motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            Animation animation = AnimationUtils.loadAnimation(Pelsarix.this, R.anim.button);
                            pulseLayout.startAnimation(animation);
                            soundPool8.play(soundId8, 1, 1, 0, 0, 0);
                        }
                        return true;
                    }
                });
        // Last pad, playing the ninth sample.
        button8
                .setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent motionEvent) {
                        if (motionEvent == null || motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            Animation animation = AnimationUtils.loadAnimation(Pelsarix.this, R.anim.button);
                            pulseLayout.startAnimation(animation);
                            soundPool9.play(soundId9, 1, 1, 0, 0, 0);
                        }
                        return true;
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the return from the app's settings checks again: any other resume would toggle
        // recording by itself.
        if (awaitingSettingsResult) {
            awaitingSettingsResult = false;
            checkStoragePermission();
        }
    }

    /** The pools hold native audio resources, so each goes when the screen does. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        soundPool1.release();
        soundPool2.release();
        soundPool3.release();
        soundPool4.release();
        soundPool5.release();
        soundPool6.release();
        soundPool7.release();
        soundPool8.release();
        soundPool9.release();
    }

    /**
     * The argument for the next setRecording call, not the current state: true means the next
     * toggle starts recording.
     */
    private boolean isRecording = true;
    /**
     * Likewise the argument for the next setPaused call: true means the next click pauses.
     */
    private boolean isPaused = true;
    /**
     * Nine pools created in initSoundPools and released in onDestroy; soundPoolN holds the sample
     * with id soundIdN.
     */
    SoundPool soundPool1;
    SoundPool soundPool2;
    SoundPool soundPool3;
    SoundPool soundPool4;
    SoundPool soundPool5;
    SoundPool soundPool6;
    SoundPool soundPool7;
    SoundPool soundPool8;
    SoundPool soundPool9;
}
