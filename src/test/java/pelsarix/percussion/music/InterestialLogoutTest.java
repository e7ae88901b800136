/*
 * Checks two ways the InterestialLogout activity finishes: at once when it comes back from a
 * pause, and after about five seconds of real time when no ad loads.
 */
package pelsarix.percussion.music;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InterestialLogoutTest {
    @Test
    public void comingBackFromAPauseLeavesAtOnce() {
        ActivityController<InterestialLogout> controller =
                Robolectric.buildActivity(InterestialLogout.class).setup();
        assertFalse(controller.get().isFinishing());
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void withNoAdItLeavesAfterFiveSeconds() throws InterruptedException {
        InterestialLogout activity = Robolectric.buildActivity(InterestialLogout.class).setup().get();
        long started = System.currentTimeMillis();
        // The timer runs on a thread of its own, in real time.
        while (!activity.isFinishing() && System.currentTimeMillis() - started < 10000) {
            Thread.sleep(100);
            // Runs work posted to the main looper so the timer's result can land; the loop polls
            // every 100 ms and gives up after 10 seconds.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        // Allows 100 ms of slack below the five seconds.
        assertTrue(System.currentTimeMillis() - started >= 4900);
    }
}
