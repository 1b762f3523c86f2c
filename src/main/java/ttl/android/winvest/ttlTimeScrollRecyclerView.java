/*
 * A RecyclerView that pages itself through its items on a timer and wraps back to the first item
 * after the last. A Handler message loop does the auto-scroll, re-posting itself every
 * autoPlayDuration. Touches, horizontal scrolling, detaching from the window and hidden windows
 * pause the loop, and it resumes when these end. Nothing plays until reStartPlay has set started,
 * which needs an adapter with more than one item. Whenever scrolling settles, the visible position
 * is recorded and reported to an optional index listener.
 */
package ttl.android.winvest;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerix.android.view.ttlRecyclerView;

import ttl.android.winvest.adapter.AbsRecyclerAdapter;

public class ttlTimeScrollRecyclerView extends ttlRecyclerView {
    private static final int MESSAGE_SCROLL = 0X250;
    private boolean started = false;
    /**
     * Delay in milliseconds between automatic scrolls, since it is passed straight to
     * sendEmptyMessageDelayed.
     */
    private int autoPlayDuration = 5000;
    private int currentPosition = 0;
    private boolean autoPlay = true;
    private boolean timerRunning = false;
    private Handler scrollHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MESSAGE_SCROLL) {
                // Drops a message that is still delivered after the timer was marked stopped, so
                // the loop does not re-post itself.
                if (!timerRunning) {
                    return false;
                }
                Adapter adapter = getAdapter();
                if (adapter == null || adapter.getItemCount() <= 1) {
                    return false;
                }
                // Wraps around: at the last item the position becomes -1 so the increment gives 0.
                // For example, with 5 items, 4 goes to 0, and that case jumps with
                // scrollToPosition instead of smooth-scrolling back across every item.
                if (currentPosition == adapter.getItemCount() - 1) {
                    currentPosition = -1;
                }
                currentPosition++;
                if (currentPosition == 0) {
                    scrollToPosition(currentPosition);
                } else {
                    smoothScrollToPosition(currentPosition);
                }
                // Re-posting here keeps the loop going while timerRunning stays true.
                scrollHandler.sendEmptyMessageDelayed(MESSAGE_SCROLL, autoPlayDuration);
                notifyCurrentIndex();
            }
            return false;
        }
    });
    private ScrollIDLEStateListener indexListener;

    public ttlTimeScrollRecyclerView(@NonNull Context context) {
        super(context);
        initScrollListener(context);
    }

    public ttlTimeScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initScrollListener(context);
    }

    public ttlTimeScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScrollListener(context);
    }

    private void initScrollListener(Context context) {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LayoutManager layoutManager = getLayoutManager();
                // Only when scrolling comes to rest in a linear layout is the current position
                // re-read from what is on screen.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                    try {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        if (recyclerView != null && recyclerView.getChildCount() > 0) {
                            // If no item is fully visible, the adapter position of the first
                            // attached child is used instead.
                            if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == RecyclerView.NO_POSITION) {
                                currentPosition = ((RecyclerView.LayoutParams) recyclerView.getChildAt(0).getLayoutParams()).getViewAdapterPosition();
                            } else {
                                currentPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                            }
                            notifyCurrentIndex();
                        }
                    } finally {
                        // Restarts the timer even if reading the position throws.
                        updateAutoPlayTimer(true);
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only horizontal movement pauses the timer; a purely vertical scroll leaves it
                // running.
                if (dx != 0) {
                    updateAutoPlayTimer(false);
                }
            }
        });
    }

    /**
     * When the adapter is an AbsRecyclerAdapter with a positive getDataCount, the position is
     * reduced modulo that count. For example, position 7 with a count of 3 reports 1. Otherwise
     * the raw position is reported.
     */
    private void notifyCurrentIndex() {
        if (indexListener != null) {
            Adapter adapter = getAdapter();
            if (adapter != null && adapter instanceof AbsRecyclerAdapter) {
                int count = ((AbsRecyclerAdapter) adapter).getDataCount();
                if (count > 0) {
                    indexListener.onCurrentIndex(currentPosition % count);
                    return;
                }
            }
            indexListener.onCurrentIndex(currentPosition);
        }
    }

    /**
     * Does nothing unless autoPlay is on and reStartPlay has set started. A start while already
     * running posts nothing, so repeated starts never queue extra messages. A stop removes any
     * pending message.
     */
    private synchronized void updateAutoPlayTimer(boolean start) {
        if (!autoPlay || !started) return; // 不启动，或者还没开始自动滚动，直接返回
        if (!timerRunning && start) {
            scrollHandler.sendEmptyMessageDelayed(MESSAGE_SCROLL, autoPlayDuration);
            timerRunning = true;
        } else if (timerRunning && !start) {
            scrollHandler.removeMessages(MESSAGE_SCROLL);
            timerRunning = false;
        }
    }

    public boolean checkAutoPlaying() {
        return autoPlay;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoPlay) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    updateAutoPlayTimer(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    updateAutoPlayTimer(true);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAutoPlayTimer(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        updateAutoPlayTimer(false);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Runs the timer only while the window is visible.
        updateAutoPlayTimer(visibility == VISIBLE);
    }

    /**
     * Stops the loop and resets to the first item. With no adapter or at most one item, started
     * stays false, so every later timer call is ignored.
     */
    public void reStartPlay() {
        updateAutoPlayTimer(false);
        started = false;
        currentPosition = 0;
        Adapter adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() <= 1) return;
        started = true;
        scrollToPosition(currentPosition);
        updateAutoPlayTimer(true);
    }

    public void setAutoPlay(boolean autoPlay) {
        // The stop has to happen before autoPlay is cleared, because updateAutoPlayTimer returns
        // early once autoPlay is false.
        if (!autoPlay) updateAutoPlayTimer(false);
        this.autoPlay = autoPlay;
        updateAutoPlayTimer(autoPlay);
    }

    public void setAutoPlayDuration(int duration) {
        // Non-positive durations are ignored. A new value applies from the next posted message
        // onward.
        if (duration <= 0) return;
        this.autoPlayDuration = duration;
    }

    public void setIndexListener(ScrollIDLEStateListener listener) {
        indexListener = listener;
    }

    /**
     * Receives the index computed by notifyCurrentIndex after each automatic scroll and whenever
     * scrolling settles.
     */
    public interface ScrollIDLEStateListener {
        void onCurrentIndex(int index);
    }
}
