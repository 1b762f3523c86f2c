/*
 * Shows a client's risk profile from a QueryClientDetailResp passed in as the fragment argument:
 * single values go into text views and the investment list goes into a recycler list. findViewById
 * binds every view, sets up the list and applies colour keys. initData then builds the list
 * adapter and, only when the argument is a QueryClientDetailResp, fills the views through
 * setClientRiskInfo and updateInvestmentItems. initData uses the bound views without null checks,
 * so findViewById must have run before it.
 */
package ttl.android.winvest.ui.portfolios;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.model.ui.admin.AnticipatedInvestmentItemLoopResp;
import ttl.android.winvest.model.ui.admin.FundOriginLoopResp;
import ttl.android.winvest.model.ui.admin.QueryClientDetailResp;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.portfolios.adapter.InvestmentItemAdapter;

public class RiskGeneralFragment extends BaseLazyInitFragment {

    /**
     * Value views, one per row of the layout; each is bound in findViewById, coloured in
     * applyThemeColors and written in setClientRiskInfo.
     */
    private ttlTextView riskLevelValue;
    private ttlTextView investTenorValue;
    private ttlTextView investObjValue;
    private ttlTextView replyDateValue;
    private ttlTextView witnessChoiceValue;
    private ttlTextView customStatusValue;
    private ttlTextView effectiveDateValue;
    private ttlTextView assetEffectiveDateValue;
    private ttlTextView assetExpiryDateValue;
    private ttlTextView ciesNoValue;
    private ttlTextView ciesStartDateValue;
    private ttlTextView acceptableLossValue;
    private ttlTextView txnAmtValue;
    private ttlTextView txnNumValue;
    private ttlTextView investmentItemValue;
    private ttlTextView fundOriginValue;

    /**
     * Recycler list for the investment items, fed by investmentItemAdapter; the adapter is created
     * in initData and stays null until then.
     */
    private ttlRecyclerView investExperienceList;
    private InvestmentItemAdapter investmentItemAdapter;

    /**
     * Empty: this fragment loads nothing lazily and takes all its data from the argument in
     * initData.
     */
    @Override
    protected void lazyData() {
    }

    @Override
    public void findViewById() {
        // Runs the base class's own binding before this class's lookups.
        super.findViewById();

        // Each lookup is cast straight to ttlTextView, so the layout must use that type for these
        // ids or the cast throws ClassCastException.
        riskLevelValue = (ttlTextView) findViewById(R.id.txtRiskLevel);
        investTenorValue = (ttlTextView) findViewById(R.id.txtInvestTenor);
        investObjValue = (ttlTextView) findViewById(R.id.txtInvestObj);
        replyDateValue = (ttlTextView) findViewById(R.id.txtReplyDate);
        witnessChoiceValue = (ttlTextView) findViewById(R.id.txtWitnessChoice);
        customStatusValue = (ttlTextView) findViewById(R.id.txtCustomStatus);
        effectiveDateValue = (ttlTextView) findViewById(R.id.txtEffectiveDate);
        assetEffectiveDateValue = (ttlTextView) findViewById(R.id.txtAssetEffectiveDate);
        assetExpiryDateValue = (ttlTextView) findViewById(R.id.txtAssetExpiryDate);
        ciesNoValue = (ttlTextView) findViewById(R.id.txtCiesNo);
        ciesStartDateValue = (ttlTextView) findViewById(R.id.txtCiesStartDate);
        acceptableLossValue = (ttlTextView) findViewById(R.id.txtAcceptableLoss);
        txnAmtValue = (ttlTextView) findViewById(R.id.txtTxnAmt);
        txnNumValue = (ttlTextView) findViewById(R.id.txtTxnNum);
        investmentItemValue = (ttlTextView) findViewById(R.id.txtInvestmentItem);
        fundOriginValue = (ttlTextView) findViewById(R.id.txtFundOrigin);
        investExperienceList = (ttlRecyclerView) findViewById(R.id.rlvInvestExperience);
        // Nested scrolling is turned off so the list does not take nested scroll events on its
        // own; a vertical LinearLayoutManager lays out its rows.
        investExperienceList.setNestedScrollingEnabled(false);
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        investExperienceList.setLayoutManager(llm);

        // Called only after the fields above are set, because applyThemeColors calls methods on
        // them.
        applyThemeColors();
    }

    /**
     * Gives each label the label colour key, each value the value colour key, each divider the
     * separator background key and the section title the general font key. Label views are looked
     * up here and not kept in fields.
     */
    private void applyThemeColors() {

        ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColorRscID("sys_section_bg_color");

        // Risk section
        ((ttlTextView) findViewById(R.id.txtRiskLevelLabel)).setTextColorRscID("sys_label_text_font_color");
        riskLevelValue.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.txtInvestTenorLabel)).setTextColorRscID("sys_label_text_font_color");
        investTenorValue.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.txtInvestObjLabel)).setTextColorRscID("sys_label_text_font_color");
        investObjValue.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.txtReplyDateLabel)).setTextColorRscID("sys_label_text_font_color");
        replyDateValue.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.txtWitnessChoiceLabel)).setTextColorRscID("sys_label_text_font_color");
        witnessChoiceValue.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.txtCustomStatusLabel)).setTextColorRscID("sys_label_text_font_color");
        customStatusValue.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.txtEffectiveDateLabel)).setTextColorRscID("sys_label_text_font_color");
        effectiveDateValue.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.txtAssetEffectiveDateLabel)).setTextColorRscID("sys_label_text_font_color");
        assetEffectiveDateValue.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.txtAssetExpiryDateLabel)).setTextColorRscID("sys_label_text_font_color");
        assetExpiryDateValue.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.txtCiesNoLabel)).setTextColorRscID("sys_label_text_font_color");
        ciesNoValue.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.txtCiesStartDateLabel)).setTextColorRscID("sys_label_text_font_color");
        ciesStartDateValue.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.txtAcceptableLossLabel)).setTextColorRscID("sys_label_text_font_color");
        acceptableLossValue.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.txtTxnAmtLabel)).setTextColorRscID("sys_label_text_font_color");
        txnAmtValue.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.txtTxnNumLabel)).setTextColorRscID("sys_label_text_font_color");
        txnNumValue.setTextColorRscID("sys_value_text_font_color");

        // Divider
        ((ttlTextView) findViewById(R.id.divider)).setBackgroundColorRscID("sys_separate_bg_color");

        // Investment Items section
        ((ttlTextView) findViewById(R.id.txtInvestmentItemLabel)).setTextColorRscID("sys_label_text_font_color");
        investmentItemValue.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.txtFundOriginLabel)).setTextColorRscID("sys_label_text_font_color");
        fundOriginValue.setTextColorRscID("sys_value_text_font_color");

        // Divider
        ((ttlTextView) findViewById(R.id.divider2)).setBackgroundColorRscID("sys_separate_bg_color");

        // Investment experience section title
        ((ttlTextView) findViewById(R.id.txtInvestExperience)).setTextColorRscID("sys_font_color");

        // Apply layout theme changes
        layoutRoot.changeLanguage();
        // These two calls come last so they run with every key above already assigned.
        layoutRoot.onThemeChanged();
    }

    @Override
    public void initData() {
        super.initData();

        // The adapter shows a status view, and setEmptyView puts the empty state in place before
        // any data, so the list reads as empty if no usable argument arrives.
        investmentItemAdapter = new InvestmentItemAdapter(mActivity);
        investmentItemAdapter.setShowStatusView(true);
        investExperienceList.setAdapter(investmentItemAdapter);
        investmentItemAdapter.setEmptyView();

        // Get argument
        if (mvArgumentValue != null && mvArgumentValue.getArgumentValue() != null &&
                mvArgumentValue.getArgumentValue() instanceof QueryClientDetailResp) {
            // Any other argument type, or none, skips filling, leaving the text views unset and
            // the list empty.
            QueryClientDetailResp response = (QueryClientDetailResp) mvArgumentValue.getArgumentValue();
            setClientRiskInfo(response);
        }
    }

    /**
     * A null response returns at once and leaves the fields as they are. The type getters used
     * below (risk level, witness choice, anticipated transaction amount and number, and the first
     * list entries) are dereferenced without checks, so the response must carry them.
     */
    private void setClientRiskInfo(QueryClientDetailResp response) {
        if (response == null) {
            return;
        }

        // Base currency is used only as the prefix of the acceptable loss below.
        String currency = response.getBaseCcy();

        // The risk level label is used as a key into getLabelString, while the witness choice and
        // transaction labels are shown as returned.
        riskLevelValue.setText(getLabelString(response.getRiskLevelType().getLabel()));

        // These three rows have no source in the response and always show a dash.
        investTenorValue.setText("-");
        investObjValue.setText("-");
        replyDateValue.setText("-");

        witnessChoiceValue.setText(response.getRiskWitnessChoiceType().getLabel());

        // The vulnerable-customer flag goes through Utils.parseBoolean and maps to label_yes or
        // label_no, which getLabelString turns into display text.
        String strCustomStatus = Utils.parseBoolean(response.getRiskVulnerableCustomerStatus()) ? "label_yes" : "label_no";
        customStatusValue.setText(getLabelString(strCustomStatus));

        // Each date here is reformatted by FormatManager with the same yyyy-MM-dd pattern.
        effectiveDateValue.setText(FormatManager.DateFormatter.DateStringFormat(response.getRiskVulnerableEffectiveDate(), "yyyy-MM-dd"));
        assetEffectiveDateValue.setText(FormatManager.DateFormatter.DateStringFormat(response.getAssetProofEffectiveDate(), "yyyy-MM-dd"));
        assetExpiryDateValue.setText(FormatManager.DateFormatter.DateStringFormat(response.getAssetProofExpiryDate(), "yyyy-MM-dd"));
        ciesNoValue.setText(Utils.trim(Utils.trim(response.getCIESNo())));
        ciesStartDateValue.setText(FormatManager.DateFormatter.DateStringFormat(response.getCIESStartDate(), "yyyy-MM-dd"));
        // Joins currency and formatted amount with one space: with currency HKD and a formatted
        // amount of 1,000.00 the row reads HKD 1,000.00; mvAmountFormat sets how the amount is
        // formatted.
        acceptableLossValue.setText(String.format("%s %s",currency, FormatManager.PriceQtyFormatter.formatPrice(response.getAcceptableLoss(), mvAmountFormat)));
        txnAmtValue.setText(response.getAnticipatedTransactionAmountType().getLabel());
        txnNumValue.setText(response.getAnticipatedTransactionNumberType().getLabel());

        // Only the first anticipated investment item is shown; a null or empty list, or a null
        // first entry, leaves the row as an empty string. With three items, the second and third
        // are not displayed.
        String strInvItem = "";
        List<AnticipatedInvestmentItemLoopResp> aiiList = response.getAnticipatedInvestmentItemList();
        if (!Utils.isNullOrEmpty(aiiList)) {
            AnticipatedInvestmentItemLoopResp aii = aiiList.get(0);
            if (aii != null) {
                strInvItem = aii.getAnticipatedInvestmentItemType().getLabel();
            }
        }
        investmentItemValue.setText(strInvItem);

        // Fund origin follows the same first-entry rule as the investment item above.
        String strOrigin = "";
        List<FundOriginLoopResp> fundOriginList = response.getFundOriginList();
        if (!Utils.isNullOrEmpty(fundOriginList)) {
            FundOriginLoopResp fundOrigin = fundOriginList.get(0);
            if (fundOrigin != null) {
                strOrigin = fundOrigin.getFundOriginType().getLabel();
            }
        }
        fundOriginValue.setText(strOrigin);

        // Refresh Investment items
        updateInvestmentItems(response.getInvestmentItemList());
    }

    /**
     * Replaces the adapter's rows with the given list and shows the empty view again when no rows
     * remain afterwards; does nothing while the adapter has not been created.
     */
    private void updateInvestmentItems(List list) {
        if (investmentItemAdapter != null) {
            investmentItemAdapter.updateData(list);
            if (investmentItemAdapter.getDataCount() < 1) {
                investmentItemAdapter.setEmptyView();
            }
        }
    }

    @Override
    public int layout() {
        // Layout for this fragment; it must contain every id looked up in findViewById and
        // applyThemeColors.
        return R.layout.wv_fragment_risk_general;
    }

}
