package ttl.android.winvest.ui.ipo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.contrarywind.view.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;

import server.Store;
import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerAdapter;
import ttl.android.winvest.model.ui.ipo.IPOOpenListEnquiryResp;
import ttl.android.winvest.ui.ipo.activity.IPODetailActivity;

/**
 * The IPO job: from the home page's IPO function to the open IPOs (600001), an IPO's inquiry page
 * (600003) and its prospectus guidelines (600030), a cash subscription
 * (600017, with the account's cash available; preview 600004, result 600005), cancelled from the
 * list; for a second IPO a cash subscription above the cash, refused, then a margin one (600025)
 * that opens the IPO's detail (600015) with its loan's rate, period and interest; the IPO message
 * opens the history (600006), which holds both.
 */
@RunWith(RobolectricTestRunner.class)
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
        Activity main = AppDriver.logIn("C002", "Passw0rd");
        Activity ipos = AppDriver.openShortcut(main, "IPO");

        // the IPO's inquiry page (600003): once its details load, the prospectus row opens the prospectus guidelines (600030)
        tapRow(ipos, "HARBOUR GREEN ENERGY", R.id.txtInquire);
        Activity inquiry = AppDriver.nextActivity();
        AppDriver.waitUntil(() -> text(inquiry, R.id.txtLotSize).length() > 0);
        AppDriver.tap(inquiry.findViewById(R.id.txtProspectus));
        TextView guidelines = AppDriver.nextActivity().findViewById(R.id.txtProspectusGuideLines);
        AppDriver.bringIntoWindow(guidelines);
        assertEquals("Please read the prospectus before you subscribe.", guidelines.getText().toString());

        Activity apply = subscribe(ipos, "HARBOUR GREEN ENERGY", R.id.txtBtnSubscribe, 1);
        // C002 has margin: the available amount is the tradable cash of the margin enquiry, HKD 80,000 in its cash account
        AppDriver.waitUntil(() -> text(apply, R.id.tvAvailableAmount).equals("HKD 80,000.00"));
        assertEquals("HKD 80,000.00", text(apply, R.id.tvAvailableAmount));
        Activity result = confirm(apply);
        assertEquals("S000001", text(result, R.id.label_subscriptionId_value));
        AppDriver.tap(result.findViewById(R.id.btnComplete));
        ipos = AppDriver.nextActivity();
        // the cash application is cancelled from the list while the IPO is open: its cash comes back
        tapRow(ipos, "HARBOUR GREEN ENERGY", R.id.txtBtnCancel);
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        AppDriver.waitUntil(() -> new BigDecimal("80000").compareTo(cash()) == 0);
        assertEquals(0, new BigDecimal("80000").compareTo(cash()));

        // 100 lots at 6.20 need more than the cash: the server's refusal shows and nothing is held
        Activity preview = preview(subscribe(ipos, "PEARL RIVER BIOTECH", R.id.txtBtnSubscribe, 8));
        AppDriver.tap(preview.findViewById(R.id.btnConfirm));
        AppDriver.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Insufficient cash"));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Insufficient cash"));
        preview.finish();

        // two lots with a 90% loan: the deposit comes from the cash, and the applied dialog opens the IPO's detail
        Activity margin = subscribe(ipos, "PEARL RIVER BIOTECH", R.id.txtBtnMargin, -1);
        // the screen loads the IPO and then its financing plan, and the preview its loan's figures
        AppDriver.waitUntil(() -> ((TextView) margin.findViewById(R.id.txtMaximumLoan)).length() > 0);
        choose(margin.findViewById(R.id.layoutQty), 1);
        choose(margin.findViewById(R.id.layoutPercent), 2);
        AppDriver.tap(margin.findViewById(R.id.btnPreview));
        Dialog loan = AppDriver.shownDialog(R.id.txtLoanPeriod);
        AppDriver.waitUntil(() -> ((TextView) loan.findViewById(R.id.txtLoanPeriod)).length() > 0);
        // confirm waits for the required statements to be acknowledged
        assertFalse(loan.findViewById(R.id.btnConfirm).isEnabled());
        AppDriver.tap(loan.findViewById(R.id.cbAllRequired));
        AppDriver.tap(loan.findViewById(R.id.btnConfirm));
        // the applied dialog: the list's reload may show its progress dialog above it
        Dialog applied = AppDriver.shownDialog(R.id.txtView);
        assertEquals("Applied", ((TextView) applied.findViewById(R.id.txtApplied)).getText().toString());
        AppDriver.tap(applied.findViewById(R.id.txtView));
        result = AppDriver.nextActivity();
        assertEquals(IPODetailActivity.class, result.getClass());
        // the loan of 11,160.00 at the plan's 2.00% over a 1.50% base, from the IPO's end to its listing (4 days)
        Activity detail = result;
        AppDriver.waitUntil(() -> text(detail, R.id.txtLoanInterest).equals("HKD 4.28"));
        assertEquals("3.50%", text(detail, R.id.txtMarginInterestRate));
        assertEquals(LocalDate.now().plusDays(4) + " to " + LocalDate.now().plusDays(8), text(detail, R.id.txtLoanPeriod));
        assertEquals("HKD 4.28", text(detail, R.id.txtLoanInterest));

        Activity history = AppDriver.openMessage(main, "IPO");
        RecyclerView records = (RecyclerView) history.findViewById(R.id.rlvIpoRecord).findViewById(R.id.rlv_data);
        AppDriver.waitUntil(() -> records.getAdapter().getItemCount() == 2);
        assertEquals(2, records.getAdapter().getItemCount());
        // the margin application's deposit of 1,415.05 beside a loan of 11,160.00
        assertEquals(0, new BigDecimal("78584.95").compareTo(cash()));
    }

    @Test
    public void aRefreshWithNoIpoToBeListedOrListedClearsTheirRows() throws Exception {
        Activity ipos = AppDriver.openShortcut(AppDriver.logIn("C002", "Passw0rd"), "IPO");
        ((ViewPager) ipos.findViewById(R.id.ipo_viewPager)).setCurrentItem(1, false);
        // SKYLINE LOGISTICS, closed, is allotted tomorrow
        AbsRecyclerAdapter<?> rows = (AbsRecyclerAdapter<?>) ((RecyclerView) ipos.findViewById(R.id.rlvToBeListed).findViewById(R.id.rlv_data)).getAdapter();
        AppDriver.waitUntil(() -> rows.getDataCount() > 0);
        // the next enquiry answers no IPO to be listed
        IPOOpenListEnquiryResp none = new IPOOpenListEnquiryResp();
        none.setIPOs(new ArrayList<>());
        for (Fragment page : ((FragmentActivity) ipos).getSupportFragmentManager().getFragments()) {
            if (page instanceof IPOToBeListedFragment) {
                ((IPOToBeListedFragment) page).setIpoOpens(none);
            }
        }
        assertEquals(0, rows.getDataCount());
        // the listed tab: KOWLOON FOODS, then none
        ((ViewPager) ipos.findViewById(R.id.ipo_viewPager)).setCurrentItem(2, false);
        AbsRecyclerAdapter<?> listed = (AbsRecyclerAdapter<?>) ((RecyclerView) ipos.findViewById(R.id.rlvIpoListed).findViewById(R.id.rlv_data)).getAdapter();
        AppDriver.waitUntil(() -> listed.getDataCount() > 0);
        for (Fragment page : ((FragmentActivity) ipos).getSupportFragmentManager().getFragments()) {
            if (page instanceof IPOListedFragment) {
                ((IPOListedFragment) page).setIpoOpens(none);
            }
        }
        assertEquals(0, listed.getDataCount());
    }

    private BigDecimal cash() {
        return store.client("C002").accounts.get(0).cash.get("HKD");
    }

    /** Taps the row's cash or margin subscription button and returns that screen, with the lots chosen on the cash one. */
    private static Activity subscribe(Activity ipos, String name, int button, int lots) throws Exception {
        tapRow(ipos, name, button);
        Activity apply = AppDriver.nextActivity();
        if (lots >= 0) {
            // the lots to choose from come with the IPO's details, which also enable the preview
            AppDriver.waitUntil(() -> apply.findViewById(R.id.btnPreview).isEnabled());
            choose(apply.findViewById(R.id.layout_apply_total), lots);
        }
        return apply;
    }

    /** Taps a button of the IPO's row in the list of open IPOs. */
    private static void tapRow(Activity ipos, String name, int button) throws Exception {
        RecyclerView rows = (RecyclerView) ipos.findViewById(R.id.rlvIPOCertication).findViewById(R.id.rlv_data);
        AppDriver.waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            AppDriver.idle(0);
            View row = rows.getLayoutManager().findViewByPosition(i);
            if (row != null && contains(row, name)) {
                AppDriver.tap(row.findViewById(button));
                return;
            }
        }
        throw new AssertionError("no IPO " + name);
    }

    /** Opens a wheel of choices (lots, loan percentages) and confirms the item at index. */
    private static void choose(View field, int index) throws Exception {
        AppDriver.tap(field);
        Dialog wheel = AppDriver.shownDialog(R.id.wheelview);
        ((WheelView) wheel.findViewById(R.id.wheelview)).setCurrentItem(index);
        AppDriver.tap(wheel.findViewById(R.id.tv_sure));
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
