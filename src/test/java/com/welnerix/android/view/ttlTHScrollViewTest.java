/*
 * Exercises two horizontal scroll views under Robolectric. The first test scrolls a
 * ttlTHScrollView before and after starting its stop-checking task, then runs the main looper for
 * 500 ms and records the listener callbacks in order. The second test registers a listener on a
 * CustomHorizontalScrollView, destroys that view's activity, and then scrolls another activity's
 * view of the same class.
 */
package com.welnerix.android.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ttlTHScrollViewTest {

    @Test
    public void aFlingThatSettlesReportsTheStopAndTheEdge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ttlTHScrollView view = new ttlTHScrollView(activity);
        // The content is 1000 pixels wide in a 400-pixel viewport, so scrollX runs from 0 to 600.
        View row = new View(activity);
        row.setMinimumWidth(1000);
        view.addView(row, new ViewGroup.LayoutParams(1000, 100));
        activity.setContentView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 100);
        final List<String> calls = new ArrayList<>();
        view.setOnScrollStopListener(new ttlTHScrollView.ScrollViewListener() {
            public void onScrollChanged(ttlTHScrollView.ScrollType scrollType) {
                calls.add(scrollType.name());
            }

            public void onScrollStoped() {
                calls.add("stop");
            }

            public void onScrollToRightEdge() {
                calls.add("right");
            }

            public void onScrollToLeftEdge() {
                calls.add("left");
            }

            public void onScrollToMiddle() {
                calls.add("middle");
            }
        });

        // This scroll sets the position the task starts from, and the move to 300 after starting
        // gives the task motion to see before the view comes to rest.
        view.scrollTo(100, 0);
        view.startScrollerTask();
        // the fling carries the list on after the finger lifts, then it settles
        view.scrollTo(300, 0);
        // Runs the delayed checks posted to the main looper within 500 ms of fake time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // The expected order is two FLING changes, then the stop, then "middle" because 300 lies
        // between the edges 0 and 600, and last the change to IDLE.
        assertEquals(Arrays.asList("FLING", "FLING", "stop", "middle", "IDLE"), calls);
    }

    @Test
    public void aClosedScreensScrollListenerIsNoLongerCalled() {
        ActivityController<Activity> closed = Robolectric.buildActivity(Activity.class).setup();
        CustomHorizontalScrollView view = new CustomHorizontalScrollView(closed.get());
        closed.get().setContentView(view);
        final List<Integer> calls = new ArrayList<>();
        view.AddOnScrollChangedListener((scrollX, scrollY, oldScrollX, oldScrollY) -> calls.add(scrollX));
        // This screen's activity is finished here, before the other screen is built and scrolled.
        closed.pause().stop().destroy();

        // another screen's table scrolls
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomHorizontalScrollView other = new CustomHorizontalScrollView(activity);
        View row = new View(activity);
        row.setMinimumWidth(1000);
        other.addView(row, new ViewGroup.LayoutParams(1000, 100));
        activity.setContentView(other);
        other.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        other.layout(0, 0, 400, 100);
        other.scrollTo(100, 0);

        // The listener's list must hold a single entry, 0, so the other view's scroll to 100 never
        // reaches it.
        assertEquals(Arrays.asList(0), calls);
    }
}
