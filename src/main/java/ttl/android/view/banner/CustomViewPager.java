/*
 * Banner built entirely in code: a RelativeLayout holds a ViewPager whose swiping can be locked, a
 * title block and a row of indicator dots. setPages wraps the data in a looping adapter, moves to
 * a position deep in its range and starts a runnable on the main handler. That runnable moves one
 * page forward per interval and posts itself again. The turning and turningBeforeDetach flags let
 * touches, detaching and reattaching pause and resume that runnable. applyLayout rebuilds the
 * layout rules of every child whenever the indicator style, the indicator gravity or the title
 * position changes.
 */
package ttl.android.view.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import ttl.android.view.banner.adapter.LoopViewPagerAdapter;
import ttl.android.view.banner.imp.OnPageClickListener;
import ttl.android.view.banner.imp.ViewCreator;
import ttl.android.winvest.model.ui.comm.AdvertisementInfo;

/**
 * Looping banner: pages built by a ViewCreator turn on their own every intervalTime ms while
 * auto turning is on, with dot indicators and an optional title and description placed inside
 * (top or bottom) or outside (above or below) the pages.
 */
public class CustomViewPager extends RelativeLayout {

    public enum IndicatorStyle {
        /** Dots only. */
        ORDINARY,
        /** Dots beside the title. */
        TITLEANDORDINARY
    }

    public enum IndicatorGravity {
        LEFT, CENTER, RIGHT
    }

    private static final int DEFAULT_INTERVAL = 3000;

    /**
     * The handler posts to the main looper, so the turning runnable always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TouchViewPager viewPager;
    private final LinearLayout titleLayout;
    private final TextView titleText;
    private final TextView descriptionText;
    private final LinearLayout indicatorLayout;
    private final List<View> dots = new ArrayList<>();

    private LoopViewPagerAdapter adapter;
    private OnPageClickListener pageClickListener;
    /**
     * autoTurning says whether turning is allowed; turning says whether the loop is meant to be
     * running now.
     */
    private boolean autoTurning = true;
    private boolean turning;
    /**
     * Remembers turning across a detach, so that a reattach resumes only a banner that was moving.
     */
    private boolean turningBeforeDetach;
    private int intervalTime = DEFAULT_INTERVAL;
    private int selectedColor = 0xFFFFFFFF;
    private int normalColor = 0x80FFFFFF;
    private IndicatorStyle indicatorStyle = IndicatorStyle.ORDINARY;
    private IndicatorGravity indicatorGravity = IndicatorGravity.CENTER;
    private AdvertisementInfo.SubTitlePosition subTitlePosition = AdvertisementInfo.SubTitlePosition.Bottom;

    private final Runnable turnRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run moves one page forward and posts itself again. Turning continues until
            // turning is cleared, the callback is removed or fewer than two pages remain. A
            // changed intervalTime applies from the next post.
            if (turning && adapter != null && adapter.getCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, intervalTime);
            }
        }
    };

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new TouchViewPager(context);
        viewPager.setId(View.generateViewId());
        // Generated ids let applyLayout place the title block and the dots relative to the pager.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleLayout = new LinearLayout(context);
        titleLayout.setId(View.generateViewId());
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout.setPadding(dp(10), dp(4), dp(10), dp(4));
        titleText = new TextView(context);
        titleText.setSingleLine(true);
        titleText.setTextColor(0xFFFFFFFF);
        descriptionText = new TextView(context);
        descriptionText.setTextColor(0xFFFFFFFF);
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleLayout.addView(titleText);
        titleLayout.addView(descriptionText);
        // Hidden until setTitle or setDescription gives it text.
        titleLayout.setVisibility(GONE);
        addView(titleLayout);

        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setPadding(dp(10), dp(6), dp(10), dp(6));
        addView(indicatorLayout);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the dots in step with both swipes and automatic turns.
                updateIndicator(position);
            }
        });
        applyLayout();
    }

    /** Fills the banner with one page per item and starts turning when auto turning is on. */
    @SuppressWarnings("unchecked")
    public <T> void setPages(ViewCreator<T> creator, List<T> data) {
        // Stopping first keeps a runnable posted for the old adapter from turning the new one.
        stopTurning();
        adapter = new LoopViewPagerAdapter<T>(getContext(), creator, data);
        if (pageClickListener != null) {
            adapter.setOnPageClickListener(pageClickListener);
        }
        viewPager.setAdapter(adapter);
        int size = adapter.getDataSize();
        if (size > 1) {
            // start in the middle so that the banner can loop both ways
            int middle = Integer.MAX_VALUE / 2;
            // Rounding down to a multiple of size makes position % size equal 0: with 4 items,
            // 1073741823 - 3 = 1073741820, and 1073741820 % 4 = 0 selects the first dot.
            viewPager.setCurrentItem(middle - middle % size, false);
        }
        // Builds one dot per data item and none for a single item; the number of dots, not the
        // adapter count, is the modulus used to pick the selected dot.
        buildIndicator(size);
        updateIndicator(viewPager.getCurrentItem());
        if (autoTurning) {
            startTurning();
        }
    }

    @SuppressWarnings("unchecked")
    public void setOnPageClickListener(OnPageClickListener listener) {
        this.pageClickListener = listener;
        // A listener set before setPages is kept and passed on to the next adapter.
        if (adapter != null) {
            adapter.setOnPageClickListener(listener);
        }
    }

    public void setAutoTurning(boolean autoTurning) {
        this.autoTurning = autoTurning;
        if (!autoTurning) {
            // Turning auto turning back on does not restart turning; that waits for startTurning
            // or the next setPages.
            stopTurning();
        }
    }

    public void setIntervalTime(int intervalTime) {
        // Zero or a negative time falls back to 3000 ms; a running cycle uses the new time from
        // its next post.
        this.intervalTime = intervalTime > 0 ? intervalTime : DEFAULT_INTERVAL;
    }

    public void startTurning() {
        // Removing any pending run first means that repeated calls never stack two turning loops.
        handler.removeCallbacks(turnRunnable);
        if (!autoTurning || adapter == null || adapter.getCount() <= 1) {
            turning = false;
            return;
        }
        turning = true;
        handler.postDelayed(turnRunnable, intervalTime);
    }

    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(turnRunnable);
    }

    /** Whether the user may swipe between pages. */
    public void setTouch(boolean touch) {
        // Only user swipes are blocked; automatic turning moves the pager through setCurrentItem
        // and goes on.
        viewPager.touchEnabled = touch;
    }

    public void setIndicatorColor(int selectedColor, int normalColor) {
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        // Repaints the dots at once with the new colours.
        updateIndicator(viewPager.getCurrentItem());
    }

    public void setIndicatorStyle(IndicatorStyle style) {
        this.indicatorStyle = style == null ? IndicatorStyle.ORDINARY : style;
        applyLayout();
    }

    public void setIndicatorGravity(IndicatorGravity gravity) {
        this.indicatorGravity = gravity == null ? IndicatorGravity.CENTER : gravity;
        applyLayout();
    }

    public void setTitle(String title) {
        titleText.setText(title);
        // Null or empty text hides the line, and the whole block hides when both lines are hidden.
        titleText.setVisibility(title == null || title.length() == 0 ? GONE : VISIBLE);
        updateTitleVisibility();
    }

    public void setDescription(String description) {
        descriptionText.setText(description);
        descriptionText.setVisibility(description == null || description.length() == 0 ? GONE : VISIBLE);
        updateTitleVisibility();
    }

    /** Places the title block inside (top or bottom) or outside (above or below) the pages. */
    public void convertConstraint(AdvertisementInfo.SubTitlePosition position) {
        // A null position falls back to Bottom.
        this.subTitlePosition = position == null ? AdvertisementInfo.SubTitlePosition.Bottom : position;
        applyLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turningBeforeDetach) {
            startTurning();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Saved before stopTurning clears turning, so the state is not lost.
        turningBeforeDetach = turning;
        stopTurning();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // a touch pauses the turning; it goes on when the finger lifts
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // ACTION_DOWN drops the pending turn but leaves turning set, so that lifting the
            // finger can reschedule it a full interval later.
            handler.removeCallbacks(turnRunnable);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (turning) {
                handler.removeCallbacks(turnRunnable);
                handler.postDelayed(turnRunnable, intervalTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void updateTitleVisibility() {
        boolean hasText = titleText.getVisibility() == VISIBLE || descriptionText.getVisibility() == VISIBLE;
        titleLayout.setVisibility(hasText ? VISIBLE : GONE);
    }

    private void applyLayout() {
        // Any position other than Top, OutTop or OutBottom is treated as inside, at the bottom.
        boolean outside = subTitlePosition == AdvertisementInfo.SubTitlePosition.OutTop
                || subTitlePosition == AdvertisementInfo.SubTitlePosition.OutBottom;
        boolean top = subTitlePosition == AdvertisementInfo.SubTitlePosition.Top
                || subTitlePosition == AdvertisementInfo.SubTitlePosition.OutTop;

        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LayoutParams pagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(top ? ALIGN_PARENT_TOP : ALIGN_PARENT_BOTTOM);
        if (outside) {
            // Outside, the pager is laid out above or below the title, so they do not overlap and
            // the title gets no shade. Inside, the pager fills the parent and the title lies over
            // it on a translucent black background.
            pagerParams.addRule(top ? BELOW : ABOVE, titleLayout.getId());
            titleLayout.setBackgroundColor(0);
        } else {
            titleLayout.setBackgroundColor(0x66000000);
        }
        viewPager.setLayoutParams(pagerParams);
        titleLayout.setLayoutParams(titleParams);

        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(ALIGN_BOTTOM, viewPager.getId());
        // The title-and-dots style always puts the dots at the right, whatever the gravity.
        if (indicatorStyle == IndicatorStyle.TITLEANDORDINARY || indicatorGravity == IndicatorGravity.RIGHT) {
            indicatorParams.addRule(ALIGN_PARENT_RIGHT);
        } else if (indicatorGravity == IndicatorGravity.LEFT) {
            indicatorParams.addRule(ALIGN_PARENT_LEFT);
        } else {
            indicatorParams.addRule(CENTER_HORIZONTAL);
        }
        indicatorLayout.setGravity(Gravity.CENTER_VERTICAL);
        indicatorLayout.setLayoutParams(indicatorParams);
        // Moving the dots to the end of the child order draws them above the pager and the title
        // block.
        indicatorLayout.bringToFront();
    }

    private void buildIndicator(int size) {
        // The old dots are removed on each call, so a new set of pages never keeps stale
        // indicators.
        indicatorLayout.removeAllViews();
        dots.clear();
        if (size <= 1) {
            return;
        }
        for (int i = 0; i < size; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.setMargins(dp(3), 0, dp(3), 0);
            indicatorLayout.addView(dot, params);
            dots.add(dot);
        }
    }

    private void updateIndicator(int position) {
        if (dots.isEmpty()) {
            return;
        }
        // The pager position lies far beyond the number of items, so the modulus maps it to a dot:
        // position 1073741825 with 4 dots selects dot 1.
        int selected = position % dots.size();
        for (int i = 0; i < dots.size(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == selected ? selectedColor : normalColor);
            dots.get(i).setBackground(circle);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels with the display density and truncates the result: at density
        // 2.75, dp(6) = 16.5 becomes 16.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** ViewPager whose swiping can be turned off. */
    private static class TouchViewPager extends ViewPager {
        boolean touchEnabled = true;

        TouchViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // When swiping is off, both methods return false, so the pager neither intercepts nor
            // consumes touch events.
            return touchEnabled && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return touchEnabled && super.onTouchEvent(ev);
        }
    }
}
