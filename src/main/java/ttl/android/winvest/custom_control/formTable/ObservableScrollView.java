/*
 * Horizontal scroll view that reports scroll changes to one listener and lets callers set its x
 * position after the next layout pass. While a deferred scroll is pending the listener is muted,
 * so the programmatic move does not echo back to it. The flag comes back on inside a one-shot
 * layout-change listener. Callers set the stored x offset and the right-end flag, not scrolling,
 * except that toRightEndEdge writes the resulting scroll x back.
 */
package ttl.android.winvest.custom_control.formTable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class ObservableScrollView extends HorizontalScrollView {
	
	public interface ScrollViewListener {
		void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldY);
	}

	private ScrollViewListener scrollListener = null;
	// boolean flag to indicate that scrollView has reached the end(right of the scrollView)
	private boolean atRightEnd = false;
	private int xOffset = 0;
	/**
	 * False between a deferred scroll request and the layout change that applies it.
	 */
	private boolean listenerEnabled = true;

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getCurrentXOffset() {
		return xOffset;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listenerEnabled && scrollListener != null) {
			scrollListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}

	public boolean scrollToRightEnd() {
		return atRightEnd;
	}

	public void setCurrentXOffset(int x) {
		this.xOffset = x;
	}

	public void setScrollToRightEnd(boolean boo) {
		this.atRightEnd = boo;
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollListener = scrollViewListener;
	}

	/**
	 * Setting the x offset, applied after the next layout pass
	 * @param xOffset
	 */
	public void syncScrollTo(int xOffset) {
		listenerEnabled = false;
		setCurrentXOffset(xOffset);	
		addOnLayoutChangeListener(new OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop, int oldRight,
					int oldBottom) {
				v.removeOnLayoutChangeListener(this);
				// Reads the field at layout time, not the argument. If syncScrollTo runs twice
				// before layout, each pending listener applies the newest offset.
				setScrollX(ObservableScrollView.this.xOffset);
				listenerEnabled = true;
			}	
		});
	}
	
	/**
	 * Scrolls by the given offset after the next layout pass when the view is at its right end.
	 * @param totalOffset
	 */
	public void toRightEndEdge(final int totalOffset) {
		if (this.getChildCount() < 0) throw new IllegalStateException("There is not child view");
		
		if (scrollToRightEnd() == true) {
			listenerEnabled = false;
			addOnLayoutChangeListener(new OnLayoutChangeListener() {
				
				@Override
				public void onLayoutChange(View v, int left, int top, int right,
						int bottom, int oldLeft, int oldTop, int oldRight,
						int oldBottom) {
					v.removeOnLayoutChangeListener(this);
					// For example, scroll x 400 and totalOffset 80 gives 480, clamped to the
					// scroll range; xOffset then stores the actual position.
					scrollBy(totalOffset, 0);
					xOffset = getScrollX();
					listenerEnabled = true;
				}
			});				
		} 
	}
}
