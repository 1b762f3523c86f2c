package ttl.android.winvest.ui.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;
import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

/**
 * The e-statement job against the stub servers: from the home page's shortcuts, client C001 lists
 * the statements and the e-advices that the server makes for the account and opens two statements
 * and an e-advice, each a PDF that the server makes, in the PDF screen (110048); then applies for
 * the e-statement service through its steps (470001-470003).
 */
@RunWith(RobolectricTestRunner.class)
public class EStatementJobTest {
    private Store store;

    @Before
    public void start() throws Exception {
        store = AppDriver.startServers();
    }

    @After
    public void stop() throws Exception {
        AppDriver.stopServers();
    }

    /** Opens the list's row, once it shows, in the PDF screen and returns its title once the PDF has loaded. */
    private static String openPdf(Activity list, int row) throws Exception {
        RecyclerView rows = ((CustomRefreshView) list.findViewById(R.id.rlvEStmtFileList)).getRecyclerView();
        AppDriver.waitUntil(() -> rows.getChildCount() > row);
        AppDriver.tap(rows.getChildAt(row));
        Activity pdf = AppDriver.nextActivity();
        AppDriver.waitUntil(() -> pdf.findViewById(R.id.stateView).getVisibility() == View.GONE
                && pdf.findViewById(R.id.pdfView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, pdf.findViewById(R.id.stateView).getVisibility());
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.pdfView).getVisibility());
        return ((BaseNewActivity) pdf).mvHeaderControl.getTitleTv().getText().toString();
    }

    @Test
    public void statementsAndAdvicesOpenAsPdfsAndTheServiceIsAppliedFor() throws Exception {
        BaseNewActivity main = (BaseNewActivity) AppDriver.logIn("C001", "Passw0rd");
        Activity statements = AppDriver.openShortcut(main, "e-Statement");
        RecyclerView rows = ((CustomRefreshView) statements.findViewById(R.id.rlvEStmtFileList)).getRecyclerView();
        AppDriver.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5);
        assertEquals(5, rows.getAdapter().getItemCount());
        assertTrue(openPdf(statements, 0).startsWith("Daily Statement"));
        assertTrue(openPdf(statements, 1).startsWith("Daily Statement"));

        Activity advices = AppDriver.openShortcut(main, "e-Advice");
        assertEquals("e-Advice 1", openPdf(advices, 0));

        main.startActivity("470001", new ActivityLaunchArgument());
        AppDriver.tap(AppDriver.nextActivity().findViewById(R.id.btnSubscribe));
        Activity apply = AppDriver.nextActivity();
        AppDriver.waitUntil(() -> ((TextView) apply.findViewById(R.id.txtEmailValue)).length() > 0);
        assertEquals("c001@example.com", ((TextView) apply.findViewById(R.id.txtEmailValue)).getText().toString());
        assertEquals("I have read and agree to the above terms and conditions.", ((TextView) apply.findViewById(R.id.txtSignDeclarationDetails)).getText().toString());
        AppDriver.tap(apply.findViewById(R.id.cbCheck));
        AppDriver.tap(apply.findViewById(R.id.btnSubscribe));
        Activity status = AppDriver.nextActivity();
        assertEquals("ES000001", ((TextView) status.findViewById(R.id.txtReferenceIDValue)).getText().toString());
    }
}
