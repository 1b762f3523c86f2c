/*
 * Base for simulation screens: it passes the foreground-check flag to BaseNewActivity and hands
 * each touch event to the inherited dispatch, returning its result unchanged.
 */
package ttl.android.winvest.ui.simulation;

import android.view.MotionEvent;

import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class SimulationBaseActivity extends BaseNewActivity {

    public SimulationBaseActivity(boolean isCheckForeground) {
        super(isCheckForeground);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        return super.dispatchTouchEvent(event);
    }

}
