package ttl.android.winvest.ui.ipo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.YearMonth;
import java.util.Arrays;
import java.util.List;

import ttl.android.winvest.AppDriver;
import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.ttlQtySpanControl;
import ttl.android.winvest.ui.baseui.FileViewActivity;

/**
 * The monthly stock plan job: from the home page's function to the plans (600008), its add button
 * to the plan's instruments (600014), one instrument's amount (600019), once off the amount's steps,
 * the confirmation (600016) and the result (600018, its labels with their values), back to the
 * plans, which now hold it. A client who has not joined the plan opens it from a monthly plan
 * message, is sent on to join it (600028), agrees to its terms (600029, once
 * trying to go on without ticking the agreement) and comes back to the plans; the amount screen's
 * link shows the plan's terms document (600020).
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

    /** The text of a view that a user sees (brought into the window). */
    private static String label(Object parent, int id) throws InterruptedException {
        TextView view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        AppDriver.bringIntoWindow(view);
        return view.getText().toString();
    }

    @Test
    public void addAPlanOnceOffTheAmountSteps() throws Exception {
        Activity plans = AppDriver.openShortcut(AppDriver.logIn("C001", "Passw0rd"), "Monthly Stock Plan");
        // a plan account's answer shows nothing new on a page with no plan yet: there is nothing to wait on
        AppDriver.idle(1000);
        AppDriver.tap(plans.findViewById(R.id.right_tv));
        Activity instruments = AppDriver.nextActivity();
        RecyclerView rows = (RecyclerView) instruments.findViewById(R.id.rlvMonthOrder).findViewById(R.id.rlv_data);
        AppDriver.waitUntil(() -> rows.getAdapter().getItemCount() > 0);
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
        // each label shows with its value: the plan starts next month
        View row = ((RecyclerView) result.findViewById(R.id.rlv_monthStock)).getChildAt(0);
        String[][] shown = { { label(result, R.id.txtLabelExpEffMonth), label(result, R.id.txtExpEffMonth) },
                { label(result, R.id.txtSymbolCodeName), label(row, R.id.txtSymbolCodeName) }, { label(result, R.id.txtAmount), label(row, R.id.txtAmount) },
                { label(result, R.id.tv_label_total_amount), label(result, R.id.tv_total_amount) },
                { label(result, R.id.txtApplyTypeLabel), label(result, R.id.txtApplyType) } };
        assertEquals(List.of("Effective Month", YearMonth.now().plusMonths(1).toString(), "Stock", "00005 HSBC HOLDINGS", "Monthly Amount",
                "HKD 2,000.00", "Total Amount", "HKD 2,000.00", "Application Type", "Monthly Stock Plan"), Arrays.stream(shown).flatMap(Arrays::stream).toList());

        AppDriver.tap(result.findViewById(R.id.btn_confirm));
        Activity added = AppDriver.nextActivity();
        AppDriver.waitUntil(() -> "HSBC HOLDINGS".equals(shown(added, R.id.shares_name)));
        assertEquals("HSBC HOLDINGS", shown(added, R.id.shares_name));
        assertEquals("2,000.00", shown(added, R.id.tv_total));

        // My Plans' Edit (600013): the plan's amount changed to 3,000, which the plans then load from the server
        edit = editPlans(added);
        AppDriver.tap(planRow(edit).findViewById(R.id.iv_detail_more));
        Dialog modify = AppDriver.shownDialog(R.id.priceSpanControl);
        AppDriver.type(((ttlQtySpanControl) modify.findViewById(R.id.priceSpanControl)).getEditText(), "3000");
        AppDriver.tap(modify.findViewById(R.id.txtConfirm));
        confirm = AppDriver.nextActivity();
        AppDriver.tap(confirm.findViewById(R.id.confirm_agree));
        AppDriver.tap(confirm.findViewById(R.id.txtConfirm));
        AppDriver.tap(AppDriver.nextActivity().findViewById(R.id.btn_confirm));
        Activity edited = AppDriver.nextActivity();
        AppDriver.waitUntil(() -> "3,000.00".equals(shown(edited, R.id.tv_total)));
        assertEquals("3,000.00", shown(edited, R.id.tv_total));

        // in the edit's cancel mode the plan is stopped: the plans load none
        edit = editPlans(edited);
        AppDriver.tap(((PageHeaderControl) edit.findViewById(R.id.page_header)).getRightTextTV());
        AppDriver.tap(planRow(edit).findViewById(R.id.iv_monthDelete));
        Dialog stop = AppDriver.shownDialog(R.id.cbAgree);
        AppDriver.tap(stop.findViewById(R.id.cbAgree));
        AppDriver.tap(stop.findViewById(R.id.txtConfirm));
        AppDriver.tap(AppDriver.nextActivity().findViewById(R.id.btn_confirm));
        Activity stopped = AppDriver.nextActivity();
        AppDriver.waitUntil(() -> !"-".equals(shown(stopped, R.id.tv_date)));
        assertEquals("-", shown(stopped, R.id.tv_total));
        assertNull(stopped.findViewById(R.id.shares_name));
    }

    @Test
    public void cancelAllPlansAtOnce() throws Exception {
        Activity plans = AppDriver.openShortcut(AppDriver.logIn("C001", "Passw0rd"), "Monthly Stock Plan");
        AppDriver.idle(1000);
        AppDriver.tap(plans.findViewById(R.id.right_tv));
        RecyclerView rows = (RecyclerView) AppDriver.nextActivity().findViewById(R.id.rlvMonthOrder).findViewById(R.id.rlv_data);
        AppDriver.waitUntil(() -> rows.getChildCount() > 1);
        AppDriver.tap(rows.getChildAt(1));
        Activity amount = AppDriver.nextActivity();
        AppDriver.type(((ttlQtySpanControl) amount.findViewById(R.id.rlInputAmount).findViewById(R.id.spPriceControl)).getEditText(), "2000");
        AppDriver.tap(amount.findViewById(R.id.confirm_agree));
        AppDriver.tap(amount.findViewById(R.id.txtConfirm));
        Activity confirm = AppDriver.nextActivity();
        AppDriver.tap(confirm.findViewById(R.id.confirm_agree));
        AppDriver.tap(confirm.findViewById(R.id.txtConfirm));
        AppDriver.tap(AppDriver.nextActivity().findViewById(R.id.btn_confirm));
        Activity added = AppDriver.nextActivity();
        AppDriver.waitUntil(() -> "2,000.00".equals(shown(added, R.id.tv_total)));

        // My Plans' Edit: cancel all, then Next confirms the list of plans to stop
        Activity edit = editPlans(added);
        planRow(edit);
        AppDriver.tap(edit.findViewById(R.id.txtCancelAll));
        AppDriver.tap(edit.findViewById(R.id.btnNext));
        confirm = AppDriver.nextActivity();
        AppDriver.tap(confirm.findViewById(R.id.confirm_agree));
        AppDriver.tap(confirm.findViewById(R.id.txtConfirm));
        AppDriver.tap(AppDriver.nextActivity().findViewById(R.id.btn_confirm));
        Activity stopped = AppDriver.nextActivity();
        AppDriver.waitUntil(() -> !"-".equals(shown(stopped, R.id.tv_date)));
        assertEquals("-", shown(stopped, R.id.tv_total));
    }

    /** The text of the view with the id, or "" while the screen holds none. */
    private static String shown(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** Taps My Plans' Edit and returns the edit screen (600013). */
    private static Activity editPlans(Activity plans) throws Exception {
        AppDriver.tap(plans.findViewById(R.id.tv_label_edit));
        return AppDriver.nextActivity();
    }

    /** The edit screen's first plan row, once the screen holds it. */
    private static View planRow(Activity edit) throws Exception {
        RecyclerView rows = edit.findViewById(R.id.rv_monthEdit);
        AppDriver.waitUntil(() -> rows.getChildCount() > 0);
        return rows.getChildAt(0);
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp")
    public void joinThePlanOnceWithoutTheAgreementAndReadItsTerms() throws Exception {
        AppDriver.openMessage(AppDriver.logIn("C002", "Passw0rd"), "Monthly Stock Plan");
        // C002's plan account is not activated: the plans send the client to join the plan
        Activity join = AppDriver.nextActivity();
        assertEquals("You have not joined the monthly stock plan.", ((TextView) join.findViewById(R.id.txtDesc)).getText().toString());
        AppDriver.tap(join.findViewById(R.id.btnSubscribe));
        Activity terms = AppDriver.nextActivity();
        assertEquals("Monthly Stock Plan Terms", ((TextView) terms.findViewById(R.id.txtTitle)).getText().toString());
        // without the agreement ticked the screen can't go on, and says so
        assertFalse(terms.findViewById(R.id.txtConfirm).isEnabled());
        assertEquals(View.VISIBLE, terms.findViewById(R.id.txtNotice).getVisibility());
        AppDriver.tap(terms.findViewById(R.id.cbConfirmAgree));
        assertEquals(View.GONE, terms.findViewById(R.id.txtNotice).getVisibility());
        AppDriver.tap(terms.findViewById(R.id.txtConfirm));
        Activity joined = AppDriver.nextActivity();

        // the plan account is activated now: the plans stay and their add button opens the instruments
        AppDriver.tap(joined.findViewById(R.id.btn_confirm));
        Activity plans = AppDriver.nextActivity();
        // what is checked is that no join screen follows: an absence can't be waited on
        AppDriver.idle(1000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppDriver.tap(plans.findViewById(R.id.right_tv));
        Activity instruments = AppDriver.nextActivity();
        RecyclerView rows = (RecyclerView) instruments.findViewById(R.id.rlvMonthOrder).findViewById(R.id.rlv_data);
        AppDriver.waitUntil(() -> rows.getChildCount() > 1);
        AppDriver.tap(rows.getChildAt(1));
        TextView link = AppDriver.nextActivity().findViewById(R.id.linkTextView);
        AppDriver.bringIntoWindow(link);
        Spanned text = (Spanned) link.getText();
        Thread.sleep(600); // the link, like AppDriver.tap, waits past the app's guard against double taps
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if ("Monthly Stock Plan Terms".contentEquals(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)))) {
                span.onClick(link);
            }
        }
        Activity document = AppDriver.nextActivity();
        // the file viewer shows the configured terms document under the link's title
        assertEquals(FileViewActivity.class, document.getClass());
        assertEquals("Monthly Stock Plan Terms", ((PageHeaderControl) document.findViewById(R.id.page_header)).getTitleTv().getText().toString());
        View pdf = document.findViewById(R.id.pdfView);
        assertTrue(pdf.isShown() && pdf.getHeight() > 0);
    }
}
