/*
 * A ViewPager that reports touch activity to an outside Handler. While a gesture runs, any pending
 * message 1 is removed; on ACTION_UP or ACTION_CANCEL, message 1 is queued again after loogSpeed
 * milliseconds. Without a handler it behaves as a plain ViewPager.
 */
package com.welnerix.android.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ttlViewPager extends ViewPager {
    private Handler handler;
    private int loogSpeed;

    public ttlViewPager(Context context) {
        super(context);
    }

    public ttlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (handler != null) {
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                handler.sendEmptyMessageDelayed(1, loogSpeed);
            } else {
                handler.removeMessages(1);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Overrides View.getHandler and returns the supplied handler, which is null until set, instead
     * of the handler of the view's attached thread.
     */
    @Override
    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public int getLoogSpeed() {
        return loogSpeed;
    }

    public void setLoogSpeed(int loogSpeed) {
        this.loogSpeed = loogSpeed;
    }


}
