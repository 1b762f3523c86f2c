package ttl.android.winvest.ui.ipo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.ttlQtySpanControl;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

/**
 * The monthly stock plan job: from the main screen to the plans (600008), its add button to the
 * plan's instruments (600014), one instrument's amount (600019), once off the amount's steps, the
 * confirmation (600016) and the result (600018), back to the plans, which now hold it.
 */
@RunWith(RobolectricTestRunner.class)
public class MonthlyPlanJobTest {

    @Before
    public void start() throws Exception {
        AppDriver.startServers();
    }

    @After
    public void stop() throws Exception {
        AppDriver.stopServers();
    }

    @Test
    public void addAPlanOnceOffTheAmountSteps() throws Exception {
        BaseNewActivity main = (BaseNewActivity) AppDriver.logIn("C001", "Passw0rd");
        main.startActivity("600008", new ActivityLaunchArgument());
        Activity plans = AppDriver.nextActivity();
        AppDriver.idle(1000);
        AppDriver.tap(plans.findViewById(R.id.right_tv));
        Activity instruments = AppDriver.nextActivity();
        AppDriver.idle(1000);
        RecyclerView rows = (RecyclerView) instruments.findViewById(R.id.rlvMonthOrder).findViewById(R.id.rlv_data);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            AppDriver.idle(0);
            View row = rows.getLayoutManager().findViewByPosition(i);
            if (row != null && "HSBC HOLDINGS".contentEquals(((TextView) row.findViewById(R.id.txtSymbolName)).getText())) {
                AppDriver.tap(row);
                break;
            }
        }
        Activity edit = AppDriver.nextActivity();

        // 1,250 is off the steps of 500 that the server gives: the screen says so and stays
        ttlQtySpanControl amount = edit.findViewById(R.id.rlInputAmount).findViewById(R.id.spPriceControl);
        AppDriver.type(amount.getEditText(), "1250");
        AppDriver.tap(edit.findViewById(R.id.confirm_agree));
        AppDriver.tap(edit.findViewById(R.id.txtConfirm));
        assertEquals("Amount from 1,000.00 to 50,000.00, in steps of 500.00", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        AppDriver.type(amount.getEditText(), "2000");
        AppDriver.tap(edit.findViewById(R.id.txtConfirm));
        Activity confirm = AppDriver.nextActivity();
        AppDriver.tap(confirm.findViewById(R.id.confirm_agree));
        AppDriver.tap(confirm.findViewById(R.id.txtConfirm));
        Activity result = AppDriver.nextActivity();
        assertEquals("HKD 2,000.00", ((TextView) result.findViewById(R.id.tv_total_amount)).getText().toString());

        AppDriver.tap(result.findViewById(R.id.btn_confirm));
        plans = AppDriver.nextActivity();
        AppDriver.idle(1000);
        assertEquals("HSBC HOLDINGS", ((TextView) plans.findViewById(R.id.shares_name)).getText().toString());
        assertEquals("2,000.00", ((TextView) plans.findViewById(R.id.tv_total)).getText().toString());
    }
}
