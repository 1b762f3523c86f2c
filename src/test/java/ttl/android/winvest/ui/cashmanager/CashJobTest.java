package ttl.android.winvest.ui.cashmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;
import ttl.android.winvest.offlineWebViewIntercept.OfflinePackageManager;

/**
 * The cash manager job against the stub servers: from the home page's shortcut, client C001 sends a
 * deposit and a withdrawal instruction through the cash manager's screens to their result screen
 * (110086), which moves the account's cash on the server; an amount of a lone dot is marked on its
 * field; a withdrawal of zero shows the server's refusal; the instruction enquiry lists the deposit.
 */
@RunWith(RobolectricTestRunner.class)
public class CashJobTest {
    private Store store;

    @Before
    public void start() throws Exception {
        store = AppDriver.startServers();
    }

    @After
    public void stop() throws Exception {
        AppDriver.stopServers();
    }

    private BigDecimal cash() {
        return store.client("C001").accounts.get(0).cash.get("HKD");
    }

    /** Opens the cash manager's function in the row. */
    private static Activity open(RecyclerView functions, int row) throws Exception {
        functions.scrollToPosition(row);
        AppDriver.idle(0);
        AppDriver.tap(functions.findViewHolderForAdapterPosition(row).itemView);
        return AppDriver.nextActivity();
    }

    /** Types the amount, confirms it and confirms the preview. */
    private static void instruct(Activity screen, String amount) throws Exception {
        AppDriver.type(screen.findViewById(R.id.editAmount), amount);
        AppDriver.tap(screen.findViewById(R.id.txtConfirm));
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.txtConfirm));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void depositAndWithdrawalMoveTheCashAndShowInTheEnquiry() throws Exception {
        Activity manager = AppDriver.openShortcut(AppDriver.logIn("C001", "Passw0rd"), "Cash Management");
        RecyclerView functions = manager.findViewById(R.id.rlv_fun);

        Activity deposit = open(functions, 1);
        AppDriver.waitUntil(() -> !text(deposit, R.id.txtBankAccValue).isEmpty());
        assertEquals("004-CHAN TAI MAN-004-123-456789-001", text(deposit, R.id.txtBankAccValue));
        // an amount of a lone dot is marked on its field and not sent
        AppDriver.type(deposit.findViewById(R.id.editAmount), ".");
        AppDriver.tap(deposit.findViewById(R.id.txtConfirm));
        assertNotNull(((TextView) deposit.findViewById(R.id.editAmount)).getError());
        instruct(deposit, "1000");
        Activity result = AppDriver.nextActivity();
        assertEquals("Your deposit instruction has been submitted.", text(result, R.id.txtResult));
        assertEquals(new BigDecimal("501000.00"), cash());
        AppDriver.tap(result.findViewById(R.id.txtConfirm));

        Activity withdrawal = open(functions, 2);
        AppDriver.waitUntil(() -> !text(withdrawal, R.id.txtWithdrawalCashValue).isEmpty());
        assertEquals("501,000.00 HKD", text(withdrawal, R.id.txtWithdrawalCashValue));
        instruct(withdrawal, "0");
        AppDriver.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The amount must be greater than zero.", ShadowToast.getTextOfLatestToast());
        instruct(withdrawal, "2000");
        assertEquals("Your withdrawal instruction has been submitted.", text(AppDriver.nextActivity(), R.id.txtResult));
        assertEquals(new BigDecimal("499000.00"), cash());

        RecyclerView instructions = open(functions, 4).findViewById(R.id.rlvEnquiry);
        AppDriver.waitUntil(() -> instructions.getChildCount() > 0);
        assertEquals(1, instructions.getAdapter().getItemCount());
        View row = instructions.getChildAt(0);
        assertEquals("Reference No. D000001", ((TextView) row.findViewById(R.id.txtRefID)).getText().toString());
        assertEquals("Approved", ((TextView) row.findViewById(R.id.txtRefStatus)).getText().toString());
    }

    @Test
    public void aFailedDownloadOfANewOfflinePackageKeepsThePagesOfTheLastOne() throws Exception {
        File page = new File(RuntimeEnvironment.getApplication().getCacheDir(), "offline-packages/itrade-client/index.html");
        assertTrue(page.getParentFile().mkdirs() && page.createNewFile());
        // nothing answers on this port
        OfflinePackageManager.getInstance().downloadPackage("http://127.0.0.1:8089/itrade-client.7z");
        AppDriver.idle(1000);
        assertTrue(page.exists());
    }
}
