package pelsarix.percussion.music;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g;

import pelsarix.music.pro.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Exit screen opened from the back-press dialog. It waits at most 5 s, after which the task goes
 * to the back and this activity finishes.
 */
public class InterestialLogout extends AppCompatActivity {
    private Timer logoutTimer;
    private boolean timedOut = false;

    private void loadAdRequest() {
        c_2 adRequest = new c_2.a().a();
        interstitialAd.a(adRequest);
    }

    /**
     * Sends the whole task to the back as well as finishing this activity, so the app does not
     * return to the previous screen.
     */
    private void exitApp() {
        moveTaskToBack(true);
        finish();
    }

    g interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial);

        interstitialAd = new g(this);
        interstitialAd.a("YOUR_AD_UNIT_ID");

        loadAdRequest();

        interstitialAd.a(new a_2() {
            @Override
            public void a() {
                // Skipped when the timer has already run, so b() is never called after the timed
                // exit. Setting timedOut stops an exit that the timer has already posted.
                if(!timedOut) {
                    timedOut = true;
                    logoutTimer.cancel();
                    interstitialAd.b();
                }
            }
            @Override
            public void a(int errorCode) {
                exitApp();
            }
        });

        logoutTimer = new Timer();
        // run() executes on the Timer's own thread, so the exit is posted to the UI thread, where
        // timedOut is read and set along with the ad listener.
        logoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!timedOut) {
                            timedOut = true;
                            exitApp();
                        }
                    }
                });
            }
        }, 5000);
    }

    @Override
    protected void onPause() {
        // A paused screen can no longer be exited by the timer. Setting timedOut makes onResume
        // exit, unless interstitialAd.a() returns true.
        logoutTimer.cancel();
        timedOut = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(interstitialAd.a()) interstitialAd.b();
        else if(timedOut) exitApp();
    }

}
