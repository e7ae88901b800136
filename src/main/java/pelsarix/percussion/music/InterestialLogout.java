package pelsarix.percussion.music;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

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
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Sends the whole task to the back as well as finishing this activity, so the app does not
     * return to the previous screen.
     */
    private void exitApp() {
        moveTaskToBack(true);
        finish();
    }

    InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");

        loadAdRequest();

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Skipped when the timer has already run, so show() is never called after the
                // timed exit. Setting timedOut stops an exit that the timer has already posted.
                if(!timedOut) {
                    timedOut = true;
                    logoutTimer.cancel();
                    interstitialAd.show();
                }
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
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
        // exit, unless an ad has loaded.
        logoutTimer.cancel();
        timedOut = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(interstitialAd.isLoaded()) interstitialAd.show();
        else if(timedOut) exitApp();
    }

}
