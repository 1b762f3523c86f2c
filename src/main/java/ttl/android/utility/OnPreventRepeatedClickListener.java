/*
 * Click listener that drops any click arriving within intervalMillis of the previous click (1000
 * ms by default) and passes the rest to onSingleClick.
 */
package ttl.android.utility;

import android.os.SystemClock;
import android.view.View;

/**
 * <p><b><code>OnPreventRepeatedClickListener</code></b> is Description: 防止多次重复点击</p>
 */
public abstract class OnPreventRepeatedClickListener implements View.OnClickListener{

    private long intervalMillis;
    private long lastClickTime;

    public OnPreventRepeatedClickListener(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public OnPreventRepeatedClickListener() {
        this.intervalMillis = 1000;
    }

    public void onClick(View v) {
        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        // The time is stored even for dropped clicks, so with the default, taps every 800 ms keep
        // being dropped after the first.
        lastClickTime = currentClickTime;

        if (elapsedTime <= intervalMillis) {
            return;
        }

        onSingleClick(v);

    }

    protected abstract void onSingleClick(View v);
}
