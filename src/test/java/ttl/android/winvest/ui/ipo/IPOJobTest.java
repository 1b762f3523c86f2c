package ttl.android.winvest.ui.ipo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import server.Store;
import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

/**
 * The IPO job: from the main screen to the open IPOs (600001), a cash subscription of two IPOs
 * (600017, preview 600004, result 600005), one of them first above the cash, and the
 * applications in the history (600006).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp") // tall enough for every row of the lists
public class IPOJobTest {
    private Store store;

    @Before
    public void start() throws Exception {
        store = AppDriver.startServers();
    }

    @After
    public void stop() throws Exception {
        AppDriver.stopServers();
    }

    @Test
    public void applyForTwoIposOnceAboveTheCash() throws Exception {
        BaseNewActivity main = (BaseNewActivity) AppDriver.logIn("C001", "Passw0rd");
        main.startActivity("600001", new ActivityLaunchArgument());
        Activity ipos = AppDriver.nextActivity();

        Activity result = confirm(subscribe(ipos, "HARBOUR GREEN ENERGY", 1));
        assertEquals("S000001", text(result, R.id.label_subscriptionId_value));
        AppDriver.tap(result.findViewById(R.id.btnComplete));
        ipos = AppDriver.nextActivity();

        // 100 lots at 6.20 need more than the cash: the server's refusal shows and nothing is held
        Activity apply = subscribe(ipos, "PEARL RIVER BIOTECH", 8);
        Activity preview = preview(apply);
        AppDriver.tap(preview.findViewById(R.id.btnConfirm));
        AppDriver.idle(1000);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Insufficient cash"));
        preview.finish();
        chooseLots(apply, 0);
        result = confirm(apply);
        assertEquals("S000002", text(result, R.id.label_subscriptionId_value));

        ((BaseNewActivity) result).startActivity("600006", new ActivityLaunchArgument());
        Activity history = AppDriver.nextActivity();
        RecyclerView records = (RecyclerView) history.findViewById(R.id.rlvIpoRecord).findViewById(R.id.rlv_data);
        assertEquals(2, records.getAdapter().getItemCount());
        // 9,948.82 and 6,312.53 with fees
        assertEquals(0, new BigDecimal("483738.65").compareTo(store.client("C001").accounts.get(0).cash.get("HKD")));
    }

    /** Taps the row's cash subscription button and returns the subscription screen with the lots chosen. */
    private static Activity subscribe(Activity ipos, String name, int lots) throws Exception {
        AppDriver.idle(1000);
        RecyclerView rows = (RecyclerView) ipos.findViewById(R.id.rlvIPOCertication).findViewById(R.id.rlv_data);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (contains(rows.getChildAt(i), name)) {
                AppDriver.tap(rows.getChildAt(i).findViewById(R.id.txtBtnSubscribe));
            }
        }
        Activity apply = AppDriver.nextActivity();
        chooseLots(apply, lots);
        return apply;
    }

    private static void chooseLots(Activity apply, int index) throws Exception {
        AppDriver.idle(1000);
        AppDriver.tap(apply.findViewById(R.id.layout_apply_total));
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheelview)).setCurrentItem(index);
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        AppDriver.idle(500);
    }

    private static Activity preview(Activity apply) throws Exception {
        AppDriver.tap(apply.findViewById(R.id.btnPreview));
        return AppDriver.nextActivity();
    }

    private static Activity confirm(Activity apply) throws Exception {
        AppDriver.tap(preview(apply).findViewById(R.id.btnConfirm));
        return AppDriver.nextActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (contains(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
