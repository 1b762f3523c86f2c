/*
 * Drives a view's clicks under Robolectric's controlled clock and counts how many reach
 * onSingleClick of a listener with a 1000 ms interval.
 */
package ttl.android.utility;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/** Buttons that must not fire twice (orders, log-ins): taps within the interval are dropped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnPreventRepeatedClickListenerTest {

    /**
     * Incremented by each click the listener lets through. JUnit makes a new instance for each
     * test, so it starts at 0.
     */
    private int fired;

    @Test
    public void tapsCloserThanTheIntervalToThePreviousTapAreDropped() {
        View button = new View(RuntimeEnvironment.getApplication());
        button.setOnClickListener(new OnPreventRepeatedClickListener(1000) {
            @Override
            protected void onSingleClick(View v) {
                fired++;
            }
        });

        // Moving the clock 10 s ahead first puts the first tap well past any starting last-tap
        // time, so that tap counts.
        ShadowSystemClock.advanceBy(Duration.ofMillis(10_000));
        button.performClick();
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        // A tap exactly 1000 ms after the previous one is still dropped, so a tap must come more
        // than the interval later.
        button.performClick();
        ShadowSystemClock.advanceBy(Duration.ofMillis(1001));
        button.performClick();

        // Taps at 10,000 and 12,001 ms fire; the one at 11,000 ms does not.
        assertEquals(2, fired);
    }
}
