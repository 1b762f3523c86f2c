/*
 * A vertical scroller for a home page with a header above a content area. It lets the header
 * scroll away before a nested child scrolls. Inflation must produce one child ViewGroup whose
 * first two children are the header and the content. After a finger lift, the scroll position is
 * sampled to broadcast SCROLLING and then IDLE on the RxBus "ScrollState" topic. The content
 * height is either pinned to the scroller's own height or resized from Integer offsets posted on
 * RxBus, depending on mvDynamicHeight.
 */
package ttl.android.winvest.custom_control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welnerix.android.view.ttlNestedScrollView;

import io.reactivex.functions.Consumer;

import ttl.android.utility.RxBus;
import ttl.android.winvest.R;

public class HomeNestedScrollView extends ttlNestedScrollView {

    /**
     * The scrollY seen at the previous sample. dispatchScrollState compares the current value
     * against it to detect that scrolling has stopped.
     */
    private int  lastScrollY = 0;

    /**
     * When true, the content height follows RxBus offsets. When false, onMeasure pins the content
     * height to this view's measured height.
     */
    public boolean mvDynamicHeight = true;
    private View titleView;

    public enum ScrollState {
        DRAG, SCROLLING, IDLE;
    }

    /**
     * Set on a finger lift and cleared on down or move. A queued sampling task that finds it false
     * does nothing, which ends the sampling chain.
     */
    private boolean scrolling;

    private ViewGroup headerLayout;
    private ViewGroup contentLayout;

    public HomeNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public HomeNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private final Runnable scrollStateTask = new Runnable() {
        @Override
        public void run() {
            dispatchScrollState();
        }
    };

    /**
     * Samples scrollY every 50 ms through the UI thread's queue, so the fling moves in between. It
     * posts SCROLLING while the position changes, then IDLE once two samples match, and then stops.
     */
    private void dispatchScrollState() {
        if (scrolling) {
            int currScrollY = getScrollY();
            if(currScrollY - lastScrollY == 0) {
                scrolling = false;
                RxBus.getInstance().post("ScrollState", ScrollState.IDLE);
            } else {
                RxBus.getInstance().post("ScrollState", ScrollState.SCROLLING);
                postDelayed(scrollStateTask, 50);
            }
            // The sample is stored after the comparison, so the next tick compares against this
            // one.
            lastScrollY = currScrollY;
        }
    }

    /**
     * Switches the view to fixed mode and applies the height at once, without waiting for the next
     * measure.
     */
    public void disableDynamicHeight() {
        mvDynamicHeight = false;

        if(contentLayout != null) {
            ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
            params.height = getMeasuredHeight();
            contentLayout.setLayoutParams(params);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // These calls throw if the single child or its two children are missing. The later code
        // uses headerLayout without a null check.
        headerLayout = (ViewGroup) ((ViewGroup) getChildAt(0)).getChildAt(0);
        contentLayout = (ViewGroup) ((ViewGroup) getChildAt(0)).getChildAt(1);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // In fixed mode the content is set to the scroller's height after each measure. A null
        // LayoutParams gets a fresh one before its height is set.
        if(contentLayout != null) {
            if(!mvDynamicHeight) {
                ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
                if (params == null) {
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                params.height = getMeasuredHeight();
                contentLayout.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Upward drags are handled by this view first while any of the header remains scrolled in.
        // For example, with a 300px header, scrollY 100 and dy 20, this view scrolls 20 and
        // reports all 20 as consumed. The child then does not move. Downward drags pass through to
        // the child.
        if(dy > 0 && getScrollY() < headerLayout.getMeasuredHeight()) {
            scrollBy(0, dy);
            consumed[1] = dy;
        }

        if (stickTabListener != null) {
            // The listener receives true while any part of the header is still on screen and false
            // once it has scrolled fully out.
            stickTabListener.onScrollToStickTab(headerLayout.getLocalVisibleRect(new Rect()));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                scrolling = true;
                // Clears any queued sample before posting a new one, so repeated lifts do not
                // start parallel sampling chains.
                removeCallbacks(scrollStateTask);
                postDelayed(scrollStateTask, 50);
                break;
            case MotionEvent.ACTION_DOWN:
                scrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                scrolling = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @SuppressLint("CheckResult")
    public void registerLayoutListener() {
        // Only dynamic mode listens. The subscription is made only when RxBus has no subscribers
        // at all, so any other subscriber blocks it.
        if(!mvDynamicHeight) {
            return;
        }
        if(!RxBus.getInstance().hasSubscribers()) {
            RxBus.getInstance().register(this.getClass(), Integer.class).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(final Integer offset) {

                    if(contentLayout != null && titleView != null) {
                        postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
                                if(params == null) {
                                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                }
                                int oriHeight = params.height;
                                // The target height is the title height plus the offset plus dp32,
                                // capped at this view's height. For example, a 120px title, an
                                // offset of 400 and a dp32 of 96 give 616. A 560px view caps that
                                // to 560.
                                int targetHeight = titleView.getMeasuredHeight() + offset + (int)getContext().getResources().getDimension(R.dimen.dp32);
                                int contentMaxHeight = getMeasuredHeight();
                                if(targetHeight > contentMaxHeight) {
                                    targetHeight = contentMaxHeight;
                                }
                                // An unchanged height skips setLayoutParams, which avoids an extra
                                // layout pass.
                                if(oriHeight == targetHeight) {
                                    return;
                                }
                                params.height = targetHeight;
                                contentLayout.setLayoutParams(params);
                            }
                        }, 500);

                    }
                }
            });
        }
    }

    private ScrollToStickTabListener stickTabListener;
    public interface ScrollToStickTabListener {
        void onScrollToStickTab(boolean stick);
    }
    public void setScrollToStickTabListener(ScrollToStickTabListener listener) {
        this.stickTabListener = listener;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }
}
