/*
 * A ViewPager whose swiping can be turned off with setNoScroll, and which records the page
 * position it was restored to. While swiping is off, both touch interception and touch handling
 * return false, so swipes never reach the pager. onRestoreInstanceState reads the restored
 * position from the saved state's text form so callers can get it through getRestorePosition.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.welnerix.android.view.ttlViewPager;
import com.welnerix.log.Logr;

/**
 * 用于添加是否可filp
 */
public class ttlViewPagerControl extends ttlViewPager {
    private int restorePosition;
    /**
     * When true the pager ignores every touch, while page changes made from code still work.
     */
    private boolean noScroll = false;

    public ttlViewPagerControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.restorePosition = 0;
    }

    public ttlViewPagerControl(Context context) {
        super(context);
        this.restorePosition = 0;
    }

    public int getRestorePosition() {
        return this.restorePosition;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!this.noScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        if (state instanceof ViewPager.SavedState) {
            // Takes the text after "position=" up to the first closing brace and parses it as an
            // integer; if parsing fails, the error is logged and the previous value stays.
            String str = ((ViewPager.SavedState) state).toString();
            int idx = str.indexOf("position=") + 9;
            int pos = str.indexOf("}");
            if ((idx >= 0) && (pos >= 0) && idx < pos) {
                try {
                    String posStr = str.substring(idx, pos);
                    this.restorePosition = Integer.parseInt(posStr.trim());

                } catch (Exception e) {
                    e.printStackTrace();
                    Logr.e("ttlViewPagerControl onRestoreInstanceState : " + e.getMessage());
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.noScroll) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }
}
