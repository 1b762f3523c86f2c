package ttl.android.winvest.ui.ca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.barteksc.pdfviewer.PDFView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import server.Store;
import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;
import ttl.android.winvest.ui.ca.activity.CorporateActionDetailsV3Activity;

/**
 * The corporate-action job: from the home page's function to the events on the client's holdings
 * (700001), replies to a rights issue and a scrip option (700017, result 700018), once above the
 * entitlement; the rights reply amended (700016) and cancelled (700020); a past reply's details
 * (700021) and notice (700023). A corporate action message opens the events, and an open offer's
 * detail (700019) shows its figures.
 */
@RunWith(RobolectricTestRunner.class)
public class CorporateActionJobTest {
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

    @Test
    public void replyAmendCancelAndReadThePastReply() throws Exception {
        Activity events = AppDriver.openShortcut(AppDriver.logIn("C001", "Passw0rd"), "Corporate Actions");

        // 500 TENCENT give 100 rights at 300.00: 150 is refused on the reply screen
        Activity reply = open(events, R.id.actionRecyclerView, "TENCENT", R.id.deal);
        assertEquals("Deadline", ((TextView) events.findViewById(R.id.tv_endTime)).getText().toString());
        AppDriver.type(reply.findViewById(R.id.et_amount), "150");
        AppDriver.tap(reply.findViewById(R.id.btn_confirm));
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppDriver.type(reply.findViewById(R.id.et_amount), "100");
        AppDriver.tap(reply.findViewById(R.id.btn_confirm));
        events = done(AppDriver.nextActivity());
        assertEquals(0, new BigDecimal("470000").compareTo(cash()));

        // the HSBC dividend in scrip for 2,000 of the 4,000 shares
        reply = open(events, R.id.actionRecyclerView, "HSBC HOLDINGS", R.id.deal);
        AppDriver.tap(reply.findViewById(R.id.img_select3));
        AppDriver.type(reply.findViewById(R.id.soEditAmount), "2000");
        AppDriver.tap(reply.findViewById(R.id.btn_confirm));
        Activity result = AppDriver.nextActivity();
        assertEquals("R000003", ((TextView) result.findViewById(R.id.tv_id)).getText().toString());
        events = done(result);

        Activity amend = open(events, R.id.actionRecyclerView, "TENCENT", R.id.change);
        // the amend screen confirms with the reply that it loads: its reference shows once loaded
        AppDriver.waitUntil(() -> ((TextView) amend.findViewById(R.id.tv_reference)).length() > 0);
        AppDriver.type(amend.findViewById(R.id.et_amount), "40");
        AppDriver.tap(amend.findViewById(R.id.btn_confirm));
        events = done(AppDriver.nextActivity());
        assertEquals(0, new BigDecimal("488000").compareTo(cash()));

        AppDriver.tap(open(events, R.id.actionRecyclerView, "TENCENT", R.id.cancel).findViewById(R.id.btn_change));
        events = done(AppDriver.nextActivity());
        assertEquals(0, new BigDecimal("500000").compareTo(cash()));

        // without drawing, a pager's smooth scroll never ends here: the applications page is shown at once
        ((ViewPager) events.findViewById(R.id.company_viewPager)).setCurrentItem(1, false);
        Activity details = open(events, R.id.applicationRecyclerView, "HSBC HOLDINGS", R.id.detail);
        AppDriver.waitUntil(() -> ((TextView) details.findViewById(R.id.tv_referenceID)).length() > 0);
        assertEquals("R000001", ((TextView) details.findViewById(R.id.tv_referenceID)).getText().toString());
        Activity notice = open(events, R.id.applicationRecyclerView, "HSBC HOLDINGS", R.id.txtPDF);
        AppDriver.waitUntil(() -> ((ViewGroup) notice.findViewById(R.id.layoutPdf)).getChildCount() > 0);
        // the server's notice opens: a load error would hide the document view
        View document = ((ViewGroup) notice.findViewById(R.id.layoutPdf)).getChildAt(0);
        assertEquals(PDFView.class, document.getClass());
        assertEquals(View.VISIBLE, document.getVisibility());
    }

    @Test
    public void aMessageOpensTheEventsAndTheOpenOffersDetail() throws Exception {
        Activity events = AppDriver.openMessage(AppDriver.logIn("C002", "Passw0rd"), "Corporate Actions");
        // C002's 1,000 CHINA MOBILE give 100 shares at 60.00, one for ten held
        Activity detail = open(events, R.id.actionRecyclerView, "CHINA MOBILE", R.id.detail);
        AppDriver.waitUntil(() -> ((TextView) detail.findViewById(R.id.txtSubscriptionPrice)).length() > 0);
        for (int[] row : new int[][] { { R.id.labelAvailabelShare, R.id.txtAvailabelShare }, { R.id.labelSubscriptionratio, R.id.txtSubscriptionratio },
                { R.id.labelSubscriptionPrice, R.id.txtSubscriptionPrice } }) {
            AppDriver.bringIntoWindow(detail.findViewById(row[0]));
            AppDriver.bringIntoWindow(detail.findViewById(row[1]));
        }
        assertEquals("100", ((TextView) detail.findViewById(R.id.txtAvailabelShare)).getText().toString());
        assertEquals("10/1", ((TextView) detail.findViewById(R.id.txtSubscriptionratio)).getText().toString());
        assertEquals("60.00", ((TextView) detail.findViewById(R.id.txtSubscriptionPrice)).getText().toString());
    }

    @Test
    public void theDetailsScreenOpensWithoutAnEvent() throws Exception {
        Activity main = AppDriver.logIn("C001", "Passw0rd");
        main.startActivity(new Intent(main, CorporateActionDetailsV3Activity.class));
        assertFalse(AppDriver.nextActivity().isFinishing());
    }

    /** Taps the button that the event's row shows in a list (my actions or applications) and returns the screen that it opens. */
    private static Activity open(Activity events, int list, String name, int button) throws Exception {
        RecyclerView rows = (RecyclerView) events.findViewById(list).findViewById(R.id.rlv_data);
        AppDriver.waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            AppDriver.idle(0);
            View row = rows.getLayoutManager().findViewByPosition(i);
            if (contains(row, name) && row.findViewById(button).getVisibility() == View.VISIBLE) {
                AppDriver.tap(row.findViewById(button));
                break;
            }
        }
        return AppDriver.nextActivity();
    }

    /** The result screen's done button, back to the list of events. */
    private static Activity done(Activity result) throws Exception {
        AppDriver.tap(result.findViewById(R.id.btn_complete));
        return AppDriver.nextActivity();
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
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
