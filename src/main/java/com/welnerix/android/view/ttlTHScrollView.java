/*
 * A horizontal scroll view that takes over touch sequences its gesture detector judges mostly
 * horizontal and marks itself as the touched one, clearing that flag on its related view. After
 * the finger lifts, it polls its scroll offset every 50 ms. Each poll reports FLING or IDLE to a
 * ScrollViewListener, and once the offset holds still it also reports a stop and whether the view
 * sits at the left edge, the right edge or in between. It also keeps references to two related
 * scroll views for callers, and can post a delayed scroll back to a default offset that depends on
 * the direction setting.
 */
package com.welnerix.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class ttlTHScrollView extends ttlHScrollView {

	private int scrollWidth;
	/**
	 * Offset seen on the previous poll; a poll that finds the same value treats the scroll as
	 * stopped.
	 */
	private int lastScrollX;
	private boolean leftToRight = true;
	/**
	 * Here only the touched flag of this view is changed; both related views are otherwise just
	 * stored and returned by the getters.
	 */
	private ttlTHScrollView relatedScrollView = null;
	private ttlTHScrollView relatedHeadScrollView = null;
	public LinearLayout mListHead;
	public LinearLayout mRelatedListHead;
	
	public enum ScrollType {

		IDLE, TOUCH_SCROLL, FLING
	}

	private ScrollViewListener scrollListener;
	/**
	 * Used only by the reset formula when leftToRight is false.
	 */
	private int screenItemNum = 2;

	private final GestureDetector gestureDetector = new GestureDetector(new ScrollGestureListener());

	public interface ScrollViewListener {

		void onScrollChanged(ScrollType scrollType);

		void onScrollStoped();

		void onScrollToRightEdge();

		void onScrollToLeftEdge();

		void onScrollToMiddle();

	}

	public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
		ScrollGestureListener() {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// With equal distances the step counts as vertical; only a strictly more horizontal
			// step returns true, and that is what makes onInterceptTouchEvent claim the gesture.
			if (Math.abs(distanceY) >= Math.abs(distanceX)) {
				return false;
			}
			return true;
		}
	}

	/**
	 * 设置需要联动的其他ScrollView，而headScrollView是其联动ScrollView的Header的ScrollView。
	 */
	public void setRelatedScrollView(ttlTHScrollView obj) {
		this.relatedScrollView = obj;
	}

	public void setRelatedHeadScrollView(ttlTHScrollView obj) {
		this.relatedHeadScrollView = obj;
	}

	/**
	 * 识别为横向滑动时拦截touch事件，并禁止父控件拦截。
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (gestureDetector.onTouchEvent(ev) == false) {
			return super.onInterceptTouchEvent(ev);
		}
		// Once claimed, enclosing views are told not to intercept the rest of this gesture.
		requestDisallowInterceptTouchEvent(true);
		return true;
	}

	public void onTouch(MotionEvent ev) {
		// Feeds an event through the parent class's dispatch, so another view can drive this one
		// with its own touches.
		super.dispatchTouchEvent(ev);
	}

	/**
	 * 开始touch滚动充当leading角色，手指抬起时开始检测滚动状态
	 */
	public boolean sleftouched = false;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// Of two views related to each other, only the last one touched keeps the flag set.
		sleftouched = true;
		if (null != this.relatedScrollView) {
			this.relatedScrollView.sleftouched = false;
		}

		switch (ev.getAction()) {

		case MotionEvent.ACTION_UP:
			startScrollerTask();
			break;

		case MotionEvent.ACTION_MOVE:
			// The TOUCH_SCROLL state is stored but not sent to the listener; only the poller
			// reports states.
			scrollType = ScrollType.TOUCH_SCROLL;
			break;

		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	// ===========================ScrollState========================
	private final int scrollDelay = 50; // 滚动停止延迟检测时间
	/**
	 * Starts far below zero, so the first poll at a non-negative offset is not taken as a repeat
	 * of a reported stop.
	 */
	private int lastIdleScrollX = -9999999;
	private ScrollType scrollType = ScrollType.IDLE; // 滚动状态类型

	private final Runnable scrollerTask = new Runnable() {
		@Override
		public void run() {
			int scrollX = getScrollX();

			// When the offset is still where the last stop was reported and a listener is set,
			// polling ends here without reposting.
			if (getScrollX() == lastIdleScrollX) {
				scrollType = ScrollType.IDLE;
				if (null != scrollListener) {
					scrollListener.onScrollChanged(scrollType);
					return;
				}
			} else {
				scrollType = ScrollType.FLING;
				if (null != scrollListener) {
					scrollListener.onScrollChanged(scrollType);
				}
			}

			// Two polls 50 ms apart at the same offset count as a stop. That offset is saved in
			// lastIdleScrollX, so the next poll ends with IDLE when a listener is set; with no
			// listener, polling ends here.
			if (lastScrollX - scrollX != 0) {
				lastScrollX = getScrollX();
			} else {
				lastIdleScrollX = getScrollX();
				if (null == scrollListener) {
					return;
				}

				scrollListener.onScrollStoped();

				Rect outRect = new Rect();
				getDrawingRect(outRect);
				if (getScrollX() == 0) {
					scrollListener.onScrollToLeftEdge();
				} else if (childrenWidth + getPaddingLeft() + getPaddingRight() == outRect.right) {
					scrollListener.onScrollToRightEdge();
				} else {
					scrollListener.onScrollToMiddle();
				}
			}
			// Keeps polling until one of the returns above is reached.
			postDelayed(scrollerTask, scrollDelay);
		}
	};

	public void setOnScrollStopListener(ScrollViewListener listener) {
		this.scrollListener = listener;
	}

	public void startScrollerTask() {
		// Records the starting offset so the first poll can tell whether the view is still moving.
		lastScrollX = getScrollX();
		postDelayed(scrollerTask, scrollDelay);
		// The child widths are summed only while the total is zero or less, so it reflects the
		// sizes at the first lift after layout and is not updated later.
		if (childrenWidth <= 0) {
			for (int i = 0; i < this.getChildCount(); i++) {
				childrenWidth += this.getChildAt(i).getWidth();
			}
		}

	}

	private int childrenWidth = 0;

	public ttlTHScrollView getRelatedScrollView() {
		return relatedScrollView;
	}

	public ttlTHScrollView getRelatedHeadScrollView() {
		return relatedHeadScrollView;
	}

	// =========================ScrollState Over=========================

	public void setWidth(int width) {
		this.scrollWidth = width;
	}

	public void setScreenItemNum(int num) {
		this.screenItemNum = num;
	}

	public void setLeftToRight(boolean leftToRight) {
		this.leftToRight = leftToRight;
	}
    public void setRelatedHeadView(ttlTHScrollView headScrollView){
        
    }

	public void resetToDefaultPosWithDelay(int delaytime) {
		if (leftToRight) {
			this.postDelayed(new Runnable() {
				@Override
				public void run() {
					ttlTHScrollView.this.scrollTo(0, 0);
				}
			}, delaytime);
		} else {
			this.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Integer math, e.g. screenItemNum 2 and scrollWidth 3400 give 32 * 3400 / 34
					// = 3200.
					ttlTHScrollView.this.scrollTo((34 - screenItemNum) * scrollWidth / 34, 0);
				}
			}, delaytime);
		}
	}

	/**
	 * Same as resetToDefaultPosWithDelay with a fixed 300 ms delay.
	 */
	public void resetToDefaultPos() {
		if (leftToRight) {
			this.postDelayed(new Runnable() {
				@Override
				public void run() {
					ttlTHScrollView.this.scrollTo(0, 0);
				}
			}, 300);
		} else {
			this.postDelayed(new Runnable() {
				@Override
				public void run() {
					ttlTHScrollView.this.scrollTo((34 - screenItemNum) * scrollWidth / 34, 0);
				}
			}, 300);
		}
	}

	public void setHandler(Handler handler) {
	}

	@Override
	public void addOnScrollChangedListener(OnScrollChangedListener listener) {
		scrollChangedObservable.addOnScrollChangedListener(listener);
	}

	public ttlTHScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// A length of zero turns off the faded edges at both ends.
		this.setFadingEdgeLength(0);
	}

	public ttlTHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.setFadingEdgeLength(0);
	}

	public ttlTHScrollView(Context context) {
		super(context);

		this.setFadingEdgeLength(0);
	}

}
