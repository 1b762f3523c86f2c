/*
 * Drives several custom widgets on real Android views under Robolectric: rating stars, captcha
 * text, paired table scrolling, start-edge snapping, home-scroll idle reporting over RxBus and the
 * order-entry keypad. The layout-dependent tests measure and lay out their views by hand with
 * fixed pixel sizes, so scroll offsets and snap distances come out as exact numbers. The test for
 * idle reporting advances the main looper's clock explicitly to run delayed work.
 */
package ttl.android.winvest.custom_control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerix.utility.AppContext;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ttl.android.utility.RxBus;
import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.formTable.ObservableScrollView;
import ttl.android.winvest.custom_control.formTable.SyncScrollHelper;
import ttl.android.winvest.custom_control.keyboard.OnEnterOrderKeyBoardListener;
import ttl.android.winvest.custom_control.keyboard.ttlEnterOrderKeyBoard;
import ttl.android.winvest.custom_control.snapHelper.StartSnapHelper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomControlTest {

    @Test
    public void ratingShowsHalfStepsRoundedDownWithinZeroToFive() {
        ttlRatingBar bar = new ttlRatingBar(RuntimeEnvironment.getApplication());
        Drawable empty = new ColorDrawable(Color.GRAY);
        Drawable half = new ColorDrawable(Color.YELLOW);
        Drawable fill = new ColorDrawable(Color.RED);
        bar.setStarEmptyDrawable(empty);
        bar.setStarHalfDrawable(half);
        bar.setStarFillDrawable(fill);

        // 3.8 rounds down to 3.5, which gives three full stars, one half star and one empty star.
        bar.setStar(3.8f);
        Drawable[] expected = {fill, fill, fill, half, empty};
        for (int i = 0; i < 5; i++) {
            assertSame("star " + i, expected[i], ((ImageView) bar.getChildAt(i)).getDrawable());
        }
        // Values outside zero to five are clamped. 9 is stored as 5 with the last star full, and
        // -1 is stored as 0 with the first star empty.
        bar.setStar(9f);
        assertEquals(5f, bar.getStar(), 0f);
        assertSame(fill, ((ImageView) bar.getChildAt(4)).getDrawable());
        bar.setStar(-1f);
        assertEquals(0f, bar.getStar(), 0f);
        assertSame(empty, ((ImageView) bar.getChildAt(0)).getDrawable());
    }

    @Test
    public void captchaIsFourUnambiguousCharactersAndRefreshMakesANewOne() {
        RandomCaptchaView captcha = new RandomCaptchaView(RuntimeEnvironment.getApplication());
        String first = captcha.getLastCaptchaText();
        assertTrue(first, first.matches("[A-HJ-NP-Z2-9]{4}"));
        String next = first;
        // Up to five refreshes are tried, stopping at the first text that differs, so a refresh
        // that happens to repeat the text does not fail the test.
        for (int i = 0; i < 5 && next.equals(first); i++) {
            captcha.refresh();
            next = captcha.getLastCaptchaText();
        }
        assertNotEquals(first, next);
    }

    /**
     * Each view is 200 wide and holds content 1000 wide, so it can scroll horizontally by at most
     * 800.
     */
    private static ObservableScrollView wideScrollView(Activity activity, LinearLayout parent) {
        ObservableScrollView view = new ObservableScrollView(activity);
        View content = new View(activity);
        // a horizontal scroll view measures its child's width unbounded: the minimum sets it
        content.setMinimumWidth(1000);
        view.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 50));
        parent.addView(view, new LinearLayout.LayoutParams(200, 50));
        return view;
    }

    @Test
    public void scrollingATableHeaderMovesOnlyItsPairedBody() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        ObservableScrollView header = wideScrollView(activity, root);
        ObservableScrollView body = wideScrollView(activity, root);
        ObservableScrollView otherHeader = wideScrollView(activity, root);
        ObservableScrollView otherBody = wideScrollView(activity, root);
        activity.setContentView(root);
        // Measuring and laying out by hand gives each scroll view its 200 width before any
        // scrollTo. A horizontal scroll view clamps scrollTo to its scrollable range, which would
        // be zero without layout.
        root.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 200, 200);
        // The four views are added as two consecutive pairs, and scrolling either view of a pair
        // moves only its partner.
        SyncScrollHelper helper = new SyncScrollHelper();
        helper.addSlideView(header);
        helper.addSlideView(body);
        helper.addSlideView(otherHeader);
        helper.addSlideView(otherBody);

        header.scrollTo(120, 0);
        assertEquals(120, header.getScrollX());
        assertEquals(120, body.getScrollX());
        // The partner's getCurrentXOffset reports the same 120 as its scroll position.
        assertEquals(120, body.getCurrentXOffset());
        assertEquals(0, otherBody.getScrollX());

        // Syncing works in both directions: the body drives its header, while the first pair stays
        // at 120.
        otherBody.scrollTo(40, 0);
        assertEquals(40, otherHeader.getScrollX());
        assertEquals(120, header.getScrollX());
    }

    /**
     * Ten items, each 100 wide, so at rest item n spans n*100 to n*100+100.
     */
    private static class FixedWidthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = new View(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(100, 50));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 10;
        }
    }

    @Test
    public void startSnapPicksTheItemMostlyShownAtTheStartEdge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        list.setLayoutManager(manager);
        list.setAdapter(new FixedWidthAdapter());
        // The list is 250 wide, so two and a half items are visible at rest.
        activity.setContentView(list, new ViewGroup.LayoutParams(250, 50));
        list.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 250, 50);
        StartSnapHelper snap = new StartSnapHelper();

        // item 1 is 70 of 100 shown: it snaps back to the start edge
        list.scrollBy(130, 0);
        // After scrolling 130, item 1 spans -30 to 70. That is more than half of it, so it is the
        // snap view, and a distance of -30 brings its start back to the edge.
        View target = snap.findSnapView(manager);
        assertEquals(1, manager.getPosition(target));
        assertEquals(-30, snap.calculateDistanceToFinalSnap(manager, target)[0]);

        // item 1 is 20 of 100 shown: the next one comes to the edge
        list.scrollBy(50, 0);
        // At 180 scrolled, item 1 spans -80 to 20 and item 2 starts at 20, so item 2 is picked and
        // needs 20 more to reach the edge.
        target = snap.findSnapView(manager);
        assertEquals(2, manager.getPosition(target));
        assertEquals(20, snap.calculateDistanceToFinalSnap(manager, target)[0]);
    }

    @Test
    public void releasingTheHomeScrollReportsIdleOnlyOnceTheScrollStops() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeNestedScrollView view = new HomeNestedScrollView(activity);
        View content = new View(activity);
        // a scroll view measures its child's height unbounded: the minimum sets it
        content.setMinimumHeight(1000);
        view.addView(content, new ViewGroup.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(view, new ViewGroup.LayoutParams(200, 200));
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        List<HomeNestedScrollView.ScrollState> states = new ArrayList<>();
        // Collects every ScrollState posted on the ScrollState topic. The finally block
        // unregisters the topic so later tests do not receive these posts.
        RxBus.getInstance().register("ScrollState", HomeNestedScrollView.ScrollState.class).subscribe(states::add);
        try {
            view.scrollTo(0, 100);
            // Lifting the finger at scroll 100 starts the idle check, and the scroll to 150
            // afterwards stands in for a fling still moving.
            view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            // the fling goes on after the finger is lifted
            view.scrollTo(0, 150);
            // Nothing is posted during release itself; reports come only from delayed main-looper
            // work.
            assertTrue(states.isEmpty());
            // Advancing the main looper by 50 ms runs the first check, which sees the position
            // moved since release and reports SCROLLING.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            assertEquals(Arrays.asList(HomeNestedScrollView.ScrollState.SCROLLING), states);
            // Another 50 ms with no movement adds IDLE after SCROLLING.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            assertEquals(Arrays.asList(HomeNestedScrollView.ScrollState.SCROLLING, HomeNestedScrollView.ScrollState.IDLE), states);
        } finally {
            RxBus.getInstance().unRegister("ScrollState");
        }
    }

    @Test
    public void theThousandKeyTypesThreeZerosInQuantityMode() {
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ttlEnterOrderKeyBoard keyBoard = new ttlEnterOrderKeyBoard(activity);
        keyBoard.setKeyPadMode(ttlEnterOrderKeyBoard.QTY_MODE, 100);
        StringBuilder typed = new StringBuilder();
        keyBoard.addKeyBoardListener("qty", new OnEnterOrderKeyBoardListener() {
            public void onUpdateText(String name) { }
            public void offDefaultKeyBoard() { }
            public void setKeyBoardWheelUpdate(boolean enable) { }
            public void onEditTextKeyUp(int index, KeyEvent event) { }
            // Digit key codes run consecutively from KEYCODE_0, so subtracting it turns each code
            // back into its digit. For example, KEYCODE_2 minus KEYCODE_0 appends 2.
            public void onEditTextKeyDown(int index, KeyEvent event) {
                typed.append(index - KeyEvent.KEYCODE_0);
            }
            public void onClickAcNum() { }
        });

        keyBoard.findViewById(R.id.keyboard_num2).performClick();
        // In quantity mode the period key sends three zero digits, so after the 2 the typed text
        // is 2000.
        keyBoard.findViewById(R.id.keyboard_Period).performClick();
        assertEquals("2000", typed.toString());
    }
}
