/*
 * Shows the outcome of a monthly plan action, with the visible sections, listed entries and total
 * all derived from the launch argument's four values. The first value is a list of entries or a
 * single entry, the second a MonthlyActionType, the third either a text value or sub-account data,
 * and the fourth the effective month. findViewById looks up and themes the views, then initData
 * fills them through loadArgumentData. That method depends on tipTV and expEffMonthLabelTV, which
 * applyTheme assigns. The header back button is hidden, and the confirm button, back press and
 * back key all call finishAllExceptMainPage with "600008".
 */
package ttl.android.winvest.ui.ipo.activity;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.model.enums.MonthlyActionType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.CreateTradingAccResp;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.ipo.ClientMSPResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.ipo.adapter.MonthSituationAdapter;

public class MonthSituationActivity extends BaseNewActivity {

    private ttlLinearLayout applyLayout;

    private ttlTextView tipTV;
    private ttlLinearLayout consultCostLayout;
    private ttlTextView consultCostTV;
    private ttlTextView accountTV;
    private ttlLinearLayout expEffMonthLayout;
    private ttlTextView expEffMonthTV;
    private ttlTextView expEffMonthLabelTV;
    private ttlRecyclerView stockRecyclerView;
    private MonthSituationAdapter adapter;
    private ttlRelativeLayout totalAmountLayout;
    private ttlTextView totalAmountTV;
    private ttlButton confirmButton;
    private ttlTextView resultTV;
    private ttlLinearLayout listLayout;
    /**
     * Set only when the first argument value is a single entry; it then takes over the rows and
     * total from any list.
     */
    private ClientMSPResp singleResp;
    private MonthlyActionType actionType;
    /**
     * Read once from the company property in the constructor; chooses whether the account line
     * shows the sub trading account ID or the trading client ID.
     */
    private boolean showSubAccount = false;

    public MonthSituationActivity() {
        super(true);
        showSubAccount = (Boolean) mvAppInstance.getCompanyProperty("IPOMonthShowSubAccountID");
    }

    @Override
    public void findViewById() {
        super.findViewById();

        if (mvHeaderControl != null) {
            mvHeaderControl.showBackBtn(false);
            FunctionInfo functionInfo = mvAppInstance.getActiveFunctionInfo(mvFunctionCode);

            String headCode = "label_monthly_situation";

            // The active function's label ID replaces the default title key when present and
            // non-empty.
            if (functionInfo != null && !Utils.isNullOrEmpty(functionInfo.getLabelID())) {
                headCode = functionInfo.getLabelID();
            }

            mvHeaderControl.setTitle(getLabelString(headCode));
        }

        consultCostLayout = (ttlLinearLayout) findViewById(R.id.layoutConsultCost);
        consultCostTV = (ttlTextView) findViewById(R.id.tv_consult_cost);
        accountTV = (ttlTextView) findViewById(R.id.tv_account);
        expEffMonthLayout = (ttlLinearLayout) findViewById(R.id.layoutExpEffMonth);
        expEffMonthTV = (ttlTextView) findViewById(R.id.txtExpEffMonth);
        stockRecyclerView = (ttlRecyclerView) findViewById(R.id.rlv_monthStock);
        stockRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        stockRecyclerView.setHasFixedSize(true);
        stockRecyclerView.setNestedScrollingEnabled(false);
        stockRecyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        totalAmountLayout = (ttlRelativeLayout) findViewById(R.id.layoutTotalAmount);
        totalAmountTV = (ttlTextView) findViewById(R.id.tv_total_amount);
        confirmButton = (ttlButton) findViewById(R.id.btn_confirm);
        applyLayout = (ttlLinearLayout) findViewById(R.id.layoutApply);
        listLayout = (ttlLinearLayout) findViewById(R.id.layoutList);
        resultTV = (ttlTextView) findViewById(R.id.txtResult);


        applyTheme();
    }

    /**
     * Also assigns tipTV and expEffMonthLabelTV, which loadArgumentData later hides or relabels,
     * so it has to run before initData.
     */
    private void applyTheme() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");

        ((ttlTextView) findViewById(R.id.tv_label_consult_cost)).setTextColorRscID("sys_label_text_font_color");
        consultCostTV.setTextColorRscID("sys_value_text_font_color");

        ((ttlImageView) findViewById(R.id.iv_state)).setDrawableRscID("pic_succeed");
        ((ttlTextView) findViewById(R.id.tv_label_accept)).setTextColorRscID("sys_font_color");
        tipTV = ((ttlTextView) findViewById(R.id.tv_label_tip));
        tipTV.setTextColorRscID("sys_font_sub_color");

        ((ttlTextView) findViewById(R.id.tv_label_account)).setTextColorRscID("sys_label_text_font_color");
        accountTV.setTextColorRscID("sys_value_text_font_color");
        expEffMonthLabelTV = ((ttlTextView) findViewById(R.id.txtLabelExpEffMonth));
        expEffMonthLabelTV.setTextColorRscID("sys_label_text_font_color");
        expEffMonthTV.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.divider)).setBackgroundColorRscID("sys_bg_color");

        ((ttlTextView) findViewById(R.id.txtSymbolCodeName)).setTextColorRscID("sys_list_header_font_color");
        ((ttlTextView) findViewById(R.id.txtAmount)).setTextColorRscID("sys_list_header_font_color");
        ((ttlTextView) findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");

        ((ttlTextView) findViewById(R.id.tv_label_total_amount)).setTextColorRscID("sys_font_color");
        totalAmountTV.setTextColorRscID("sys_font_color");

        confirmButton.setTextColorRscID("sys_comment_btn_font_color");
        confirmButton.setBackgroundDrawableResID("bg_btn_radius_theme");

        ((ttlTextView) findViewById(R.id.txtApplyTypeLabel)).setTextColorRscID("sys_label_text_font_color");
        ((ttlTextView) findViewById(R.id.txtApplyType)).setTextColorRscID("sys_value_text_font_color");
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_month_situation;
    }

    @Override
    public void initData() {
        super.initData();
        consultCostTV.setText("-");
        // Default account text; loadArgumentData replaces it under the SUB action when sub-account
        // data was passed.
        accountTV.setText(showSubAccount ? LoginManager.Instance(ServerChannel.Stock).getCurrentSubTradingAccID(true) : LoginManager.Instance(ServerChannel.Stock).getCurrentTradingClientID(true));
        adapter = new MonthSituationAdapter(activity);
        stockRecyclerView.setAdapter(adapter);

        loadArgumentData();

    }

    private void loadArgumentData() {
        if (mvArgumentValue != null) {
            // Entries whose new contribution parses to zero are left out of both the rows and the
            // total; for example, new contributions 1000, 0 and 500 give two rows and a total of
            // 1500.
            List<ClientMSPResp> tempList = new ArrayList<>();
            BigDecimal totalAmount = BigDecimal.ZERO;
            if (mvArgumentValue.getArgumentValue() instanceof List) {
                for (ClientMSPResp resp : (List<ClientMSPResp>) mvArgumentValue.getArgumentValue()) {
                    BigDecimal amount = Utils.parseBigDecimal(resp.getNewContribution());
                    if (amount.compareTo(BigDecimal.ZERO) != 0) {
                        tempList.add(resp);
                        totalAmount = totalAmount.add(amount);
                    }
                }
            }

            if (mvArgumentValue.getArgumentValue() instanceof ClientMSPResp) {
                singleResp = (ClientMSPResp) mvArgumentValue.getArgumentValue();
            }

            // Section visibility, rows and total are set only when the second value is a
            // MonthlyActionType; without one, the list stays empty.
            if (mvArgumentValue.getArgumentValue2() instanceof MonthlyActionType) {
                actionType = (MonthlyActionType) mvArgumentValue.getArgumentValue2();
                // SUB hides the tip, apply, list and effective-month sections and shows only the
                // account, taken from a CreateTradingAccResp's sub-account ID or from a plain
                // string in the third value.
                if (actionType.equals(MonthlyActionType.SUB)) {
                    tipTV.setVisibility(View.GONE);
                    applyLayout.setVisibility(View.GONE);
                    listLayout.setVisibility(View.GONE);
                    expEffMonthLayout.setVisibility(View.GONE);
                    if (mvArgumentValue.getArgumentValue3() instanceof CreateTradingAccResp) {
                        CreateTradingAccResp resp = (CreateTradingAccResp) mvArgumentValue.getArgumentValue3();
                        accountTV.setText(resp.getSubAccountID());
                    }

                    if (mvArgumentValue.getArgumentValue3() instanceof String) {
                        String subAccount = (String) mvArgumentValue.getArgumentValue3();
                        accountTV.setText(subAccount);
                    }
                }

                if (actionType.equals(MonthlyActionType.ADD)) {
                    expEffMonthLayout.setVisibility(View.VISIBLE);
                    listLayout.setVisibility(View.VISIBLE);
                }

                // DELETE hides the apply section and relabels the month field with the
                // cancellation effective-month label.
                if (actionType.equals(MonthlyActionType.DELETE)) {
                    applyLayout.setVisibility(View.GONE);
                    listLayout.setVisibility(View.VISIBLE);
                    expEffMonthLayout.setVisibility(View.VISIBLE);
                    expEffMonthLabelTV.setText(getLabelString("label_msp_cancel_eff_month"));
                }

                if (!Utils.isNullOrEmpty(tempList)) {
                    // The currency shown is the first kept entry's, placed before the summed
                    // amount formatted with mvAmountFormat.
                    totalAmountTV.setText(String.format("%s %s", tempList.get(0).getCurrencyID(), FormatManager.PriceQtyFormatter.formatPrice(totalAmount, mvAmountFormat)));
                    adapter.updateData(tempList);
                }


                // A single entry replaces the list rows and total with its own new contribution.
                if (singleResp != null) {
                    totalAmountTV.setText(String.format("%s %s", singleResp.getCurrencyID(), FormatManager.PriceQtyFormatter.formatPrice(Utils.parseBigDecimal(singleResp.getNewContribution()), mvAmountFormat)));
                    adapter.updateData(Collections.singletonList(singleResp));
                }

            }

            // A string third value is shown as the consultation cost, except under SUB, where the
            // same string was used as the account; it is still shown when no action type was
            // passed.
            if (!MonthlyActionType.SUB.equals(actionType) && mvArgumentValue.getArgumentValue3() instanceof String) {
                consultCostLayout.setVisibility(View.VISIBLE);
                consultCostTV.setText(String.valueOf(mvArgumentValue.getArgumentValue3()));
            }

            if (mvArgumentValue.getArgumentValue4() instanceof String) {
                expEffMonthTV.setText(String.valueOf(mvArgumentValue.getArgumentValue4()));
            }

        }
        // The result text is hidden on every path, including when no argument was passed.
        resultTV.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back press goes to the same target as the confirm button, so every exit from this screen
        // ends in the same place.
        finishAllExceptMainPage("600008", new ActivityLaunchArgument());
    }

    @Override
    public void setListener() {
        super.setListener();
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.btn_confirm) {
            finishAllExceptMainPage("600008", new ActivityLaunchArgument());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed to the same target; returning true keeps the
        // default key handling from running for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAllExceptMainPage("600008", new ActivityLaunchArgument());
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
