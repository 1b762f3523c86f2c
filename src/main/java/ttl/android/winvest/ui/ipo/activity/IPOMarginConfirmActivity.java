/*
 * Shows the result screen after an IPO margin subscription is submitted, filling it from two
 * launch arguments: the request parameters and the application response. The constructor reads
 * four company feature flags. findViewById binds every view, applies theme colours and uses those
 * flags to show or hide optional sections. initData then writes the account, offer and loan
 * figures into the bound views. Both the confirm button and the hardware back key close every
 * screen except the main page and open function "600001" with an empty argument.
 */
package ttl.android.winvest.ui.ipo.activity;

import android.view.KeyEvent;
import android.view.View;

import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.IpoMarginPlanType;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.ipo.ApplyForIPOResp;
import ttl.android.winvest.model.ui.ipo.IpoMarginParamInfo;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

/**
 * ui显示页面
 */
public class IPOMarginConfirmActivity extends BaseNewActivity {

    /**
     * Request side of the application, taken from the launch argument's first value in initData;
     * null leaves all offer rows unfilled.
     */
    private IpoMarginParamInfo paramInfo = null;
    /**
     * Server reply to the application, taken from the launch argument's second value; the amount,
     * date and fee rows are filled only when both this and paramInfo are non-null.
     */
    private ApplyForIPOResp applyResp = null;

    private ttlTextView stateValue;
    private ttlButtonMaskView confirmButton;
    private ttlTextView accountValue;
    private ttlTextView marketValue;
    private ttlTextView symbolValue;
    private ttlTextView priceValue;
    private ttlTextView applyQtyValue;
    private ttlLinearLayout marginPercentLayout;
    private ttlTextView marginPercentValue;
    private ttlTextView subscriptionAmtValue;
    private ttlTextView depositAmtValue;
    private ttlTextView loanAmountValue;
    private ttlTextView marginInterestRateValue;
    private ttlTextView loanPeriodValue;
    private ttlTextView loanInterestValue;
    private ttlTextView flatFeeValue;
    private ttlTextView additionalHandlingFeeValue;

    private ttlTextView facilityFeeValue;
    private ttlLinearLayout otherDetailLayout;
    private ttlTextView settlementNoValue;
    private ttlTextView customerNameValue;
    private ttlTextView customerIdValue;
    private ttlTextView addressValue;
    private ttlTextView contactPhoneValue;
    private ttlTextView applicationDateValue;
    private ttlTextView drawdownDateValue;
    private ttlTextView repaymentDateValue;
    private ttlTextView totalAmountPaymentValue;

    private ttlTextView subscriptionIdValue;
    private ttlLinearLayout refNoLayout;

    /**
     * Feature flags read once in the constructor and fixed for the screen's life. Each company
     * property is cast from Object to boolean, so it must exist as a Boolean, because a null would
     * fail the unboxing.
     */
    private boolean facilityFeeEnabled = false;
    private boolean moreDetailEnabled = false;
    private boolean loanAmtEnabled = false;
    private boolean subscriptionIdEnabled = false;

    public IPOMarginConfirmActivity() {
        super(true);
        mvRootLayoutID = R.id.rootLayout;
        facilityFeeEnabled = (boolean) WinvestConfig.getInstance().getCompanyProperty("IpoFacilityFeeEnable");
        moreDetailEnabled = (boolean) WinvestConfig.getInstance().getCompanyProperty("IpoMoreDetailEnable");
        loanAmtEnabled = (boolean) WinvestConfig.getInstance().getCompanyProperty("IpoMarginLoanAmtEnable");
        // Read through mvAppInstance rather than WinvestConfig.getInstance(); it controls whether
        // the reference-number row is shown.
        subscriptionIdEnabled = (boolean) mvAppInstance.getCompanyProperty("IpoSubscriptionIDEnable");
    }

    /**
     * Reads many fields that findViewById assigns (facilityFeeValue, stateValue, confirmButton and
     * others), so it may only run after those assignments, as it does at the end of findViewById.
     * Labels get the label colour, values get the value or font colour, and the section layouts
     * get the section background.
     */
    private void applyThemeColors() {
        ttlImageView stateImageView = (ttlImageView) findViewById(R.id.iv_state);
        // The status picture is always the success image, since this screen is only reached after
        // an application is sent.
        stateImageView.setDrawableRscID("pic_succeed");
        ttlTextView txtApplyTips = (ttlTextView) findViewById(R.id.txtApplyTips);
        // Fills the tips text from message Msg640.
        getBottomMessage(txtApplyTips, MessageNo.Msg640);

        ttlTextView accountLabel = (ttlTextView) findViewById(R.id.tvAccountLabel);
        ttlTextView detailLabel = (ttlTextView) findViewById(R.id.tvSubscriptionDetailLabel);
        ttlTextView marketLabel = (ttlTextView) findViewById(R.id.label_market);
        ttlTextView symbolLabel = (ttlTextView) findViewById(R.id.label_symbol);
        ttlTextView priceLabel = (ttlTextView) findViewById(R.id.label_price);
        ttlTextView applyqtyLabel = (ttlTextView) findViewById(R.id.label_applyqty);
        ttlTextView marginpercentLabel = (ttlTextView) findViewById(R.id.label_marginpercent);
        ttlTextView subscriptionAmtLabel = (ttlTextView) findViewById(R.id.label_subscription_amt);
        ttlTextView marginpercentHinsLabel = (ttlTextView) findViewById(R.id.label_marginpercent_hins);
        ttlTextView depositAmtLabel = (ttlTextView) findViewById(R.id.label_deposit_amt);
        ttlTextView loanAmountLabel = (ttlTextView) findViewById(R.id.label_loan_amount);
        ttlTextView marginInterestRateLabel = (ttlTextView) findViewById(R.id.label_margin_interest_rate);
        ttlTextView loanPeriodLabel = (ttlTextView) findViewById(R.id.label_loan_period);
        ttlTextView loanInterestLabel = (ttlTextView) findViewById(R.id.label_loan_interest);
        ttlTextView flatFeeLabel = (ttlTextView) findViewById(R.id.label_flat_fee);
        ttlTextView additionalHandlingFeeLabel = (ttlTextView) findViewById(R.id.label_additional_handling_fee);
        ttlTextView divider1 = (ttlTextView) findViewById(R.id.divider1);
        ttlTextView divider2 = (ttlTextView) findViewById(R.id.divider2);
        accountLabel.setTextColorRscID("sys_label_text_font_color");
        marketLabel.setTextColorRscID("sys_label_text_font_color");
        symbolLabel.setTextColorRscID("sys_label_text_font_color");
        priceLabel.setTextColorRscID("sys_label_text_font_color");
        applyqtyLabel.setTextColorRscID("sys_label_text_font_color");
        marginpercentLabel.setTextColorRscID("sys_label_text_font_color");
        subscriptionAmtLabel.setTextColorRscID("sys_label_text_font_color");
        depositAmtLabel.setTextColorRscID("sys_label_text_font_color");
        loanAmountLabel.setTextColorRscID("sys_label_text_font_color");
        marginInterestRateLabel.setTextColorRscID("sys_label_text_font_color");
        loanPeriodLabel.setTextColorRscID("sys_label_text_font_color");
        loanInterestLabel.setTextColorRscID("sys_label_text_font_color");
        flatFeeLabel.setTextColorRscID("sys_label_text_font_color");
        additionalHandlingFeeLabel.setTextColorRscID("sys_label_text_font_color");
        detailLabel.setTextColorRscID("sys_font_color");
        marginpercentHinsLabel.setTextColorRscID("sys_font_color");
        divider1.setBackgroundColorRscID("sys_separate_bg_color");
        divider2.setBackgroundColorRscID("sys_separate_bg_color");

        // other detail theme
        ttlTextView othersDetailLabel = (ttlTextView) findViewById(R.id.txtFacilityFee);
        othersDetailLabel.setTextColorRscID("sys_label_text_font_color");

        facilityFeeValue.setTextColorRscID("sys_font_color");

        ttlTextView labelSettlementNo = (ttlTextView) findViewById(R.id.txtSettlementNo);
        ttlTextView labelCustomerName = (ttlTextView) findViewById(R.id.txtCustomerName);
        ttlTextView labelCustomerID = (ttlTextView) findViewById(R.id.txtCustomerID);
        ttlTextView labelAddress = (ttlTextView) findViewById(R.id.txtAddress);
        ttlTextView labelContactPhone = (ttlTextView) findViewById(R.id.txtContactPhone);
        ttlTextView labelApplicationDate = (ttlTextView) findViewById(R.id.txtApplicationDate);
        ttlTextView labelDrawdownDate = (ttlTextView) findViewById(R.id.txtDrawdownDate);
        ttlTextView labelRepaymentDate = (ttlTextView) findViewById(R.id.txtRepaymentDate);
        labelSettlementNo.setTextColorRscID("sys_label_text_font_color");
        labelCustomerName.setTextColorRscID("sys_label_text_font_color");
        labelCustomerID.setTextColorRscID("sys_label_text_font_color");
        labelAddress.setTextColorRscID("sys_label_text_font_color");
        labelContactPhone.setTextColorRscID("sys_label_text_font_color");
        labelApplicationDate.setTextColorRscID("sys_label_text_font_color");
        labelDrawdownDate.setTextColorRscID("sys_label_text_font_color");
        labelRepaymentDate.setTextColorRscID("sys_label_text_font_color");

        settlementNoValue.setTextColorRscID("sys_font_color");
        customerNameValue.setTextColorRscID("sys_font_color");
        customerIdValue.setTextColorRscID("sys_font_color");
        addressValue.setTextColorRscID("sys_font_color");
        contactPhoneValue.setTextColorRscID("sys_font_color");
        applicationDateValue.setTextColorRscID("sys_font_color");
        drawdownDateValue.setTextColorRscID("sys_font_color");
        repaymentDateValue.setTextColorRscID("sys_font_color");

        stateValue.setTextColorRscID("sys_font_color");
        // The confirm button is relabelled "done" because pressing it leaves the flow rather than
        // submitting anything.
        confirmButton.setText(getLabelString("label_done"));
        confirmButton.setTextColorRscID("sys_comment_btn_font_color");
        accountValue.setTextColorRscID("sys_value_text_font_color");
        marketValue.setTextColorRscID("sys_value_text_font_color");
        symbolValue.setTextColorRscID("sys_value_text_font_color");
        priceValue.setTextColorRscID("sys_value_text_font_color");
        applyQtyValue.setTextColorRscID("sys_value_text_font_color");
        marginPercentValue.setTextColorRscID("sys_value_text_font_color");
        subscriptionAmtValue.setTextColorRscID("sys_value_text_font_color");
        loanAmountValue.setTextColorRscID("sys_value_text_font_color");
        depositAmtValue.setTextColorRscID("sys_value_text_font_color");
        marginInterestRateValue.setTextColorRscID("sys_value_text_font_color");
        loanPeriodValue.setTextColorRscID("sys_value_text_font_color");
        loanInterestValue.setTextColorRscID("sys_value_text_font_color");
        flatFeeValue.setTextColorRscID("sys_value_text_font_color");
        additionalHandlingFeeValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView labelSubscriptionId = (ttlTextView) findViewById(R.id.label_subscriptionId);
        labelSubscriptionId.setTextColorRscID("sys_label_text_font_color");
        subscriptionIdValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView labelTotalAmountPayment = (ttlTextView) findViewById(R.id.txtTotalAmountPayment);
        labelTotalAmountPayment.setTextColorRscID("sys_label_text_font_color");
        totalAmountPaymentValue.setTextColorRscID("sys_font_color");

        ttlLinearLayout layoutResult = (ttlLinearLayout) findViewById(R.id.layout_state);
        layoutResult.setBackgroundColorRscID("sys_section_bg_color");

        ttlLinearLayout layoutConfirm = (ttlLinearLayout) findViewById(R.id.ll_confirm);
        layoutConfirm.setBackgroundColorRscID("sys_section_bg_color");

        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(mvRootLayoutID);
        rootLayout.setBackgroundColorRscID("sys_bg_color");
    }

    /**
     * User interface drawn
     */
    @Override
    public void findViewById() {
        // The base class runs first; mvHeaderControl is null-checked below because the header may
        // not be present.
        super.findViewById();

        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("subscribe_status_title"));
            // No header back button is shown, so the screen can only be left through the confirm
            // button or the hardware back key, and both lead to the same exit.
            mvHeaderControl.showBackBtn(false);
            // The default title is replaced only when argument value 3 is a non-empty String. For
            // example, argument value 3 = "Apply Result" becomes the title, while a null, an empty
            // string or a non-String keeps "subscribe_status_title".
            if (mvArgumentValue != null && mvArgumentValue.getArgumentValue3() instanceof String && !Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue3())) {
                mvHeaderControl.setTitle(String.valueOf(mvArgumentValue.getArgumentValue3()));
            }

        }

        stateValue = (ttlTextView) findViewById(R.id.tv_state);
        confirmButton = (ttlButtonMaskView) findViewById(R.id.btnConfirm);
        // The button is explicitly enabled so the user can always leave the screen.
        confirmButton.setEnabled(true);
        accountValue = (ttlTextView) findViewById(R.id.tvAccount);
        marketValue = (ttlTextView) findViewById(R.id.label_market_value);
        symbolValue = (ttlTextView) findViewById(R.id.label_symbol_value);
        priceValue = (ttlTextView) findViewById(R.id.label_price_value);
        applyQtyValue = (ttlTextView) findViewById(R.id.label_applyqty_value);

        marginPercentLayout = (ttlLinearLayout) findViewById(R.id.layoutMarginpercent);
        marginPercentValue = (ttlTextView) findViewById(R.id.label_marginpercent_value);
        subscriptionAmtValue = (ttlTextView) findViewById(R.id.label_subscription_amt_value);
        depositAmtValue = (ttlTextView) findViewById(R.id.label_deposit_amt_value);
        loanAmountValue = (ttlTextView) findViewById(R.id.label_loan_amount_value);
        marginInterestRateValue = (ttlTextView) findViewById(R.id.label_margin_interest_rate_value);
        loanPeriodValue = (ttlTextView) findViewById(R.id.label_loan_period_value);
        loanInterestValue = (ttlTextView) findViewById(R.id.label_loan_interest_value);
        flatFeeValue = (ttlTextView) findViewById(R.id.label_flat_fee_value);
        additionalHandlingFeeValue = (ttlTextView) findViewById(R.id.label_additional_handling_fee_value);

        // OtherDetail
        ttlLinearLayout layoutFacilityFee = (ttlLinearLayout) findViewById(R.id.layoutFacilityFee);
        facilityFeeValue = (ttlTextView) findViewById(R.id.txtFacilityFeeValue);
        otherDetailLayout = (ttlLinearLayout) findViewById(R.id.layoutOtherDetail);
        settlementNoValue = (ttlTextView) findViewById(R.id.txtSettlementNoValue);
        customerNameValue = (ttlTextView) findViewById(R.id.txtCustomerNameValue);
        customerIdValue = (ttlTextView) findViewById(R.id.txtCustomerIDValue);
        addressValue = (ttlTextView) findViewById(R.id.txtAddressValue);
        contactPhoneValue = (ttlTextView) findViewById(R.id.txtContactPhoneValue);
        applicationDateValue = (ttlTextView) findViewById(R.id.txtApplicationDateValue);
        drawdownDateValue = (ttlTextView) findViewById(R.id.txtDrawdownDateValue);
        repaymentDateValue = (ttlTextView) findViewById(R.id.txtRepaymentValue);

        //Subscription ID
        subscriptionIdValue = (ttlTextView) findViewById(R.id.label_subscriptionId_value);
        refNoLayout = (ttlLinearLayout) findViewById(R.id.layoutRefNo);
        // The reference-number row is hidden unless the subscription ID flag is on, but its value
        // is still filled in initData.
        refNoLayout.setVisibility(subscriptionIdEnabled ? View.VISIBLE : View.GONE);

        totalAmountPaymentValue = (ttlTextView) findViewById(R.id.txtTotalAmountPaymentValue);

        // Theme colouring has to come after every field above is bound, because it dereferences
        // them.
        applyThemeColors();
        // The facility fee row and the other-details section follow the constructor flags; their
        // values are filled in initData whether or not they are visible.
        layoutFacilityFee.setVisibility(facilityFeeEnabled ? View.VISIBLE : View.GONE);
        otherDetailLayout.setVisibility(moreDetailEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Enter data
     */
    @Override
    public void initData() {
        super.initData();
        // Uses view fields bound in findViewById, so those must already be set. Both casts fail if
        // the launch argument carries other types.
        this.paramInfo = (IpoMarginParamInfo) mvArgumentValue.getArgumentValue();
        applyResp = (ApplyForIPOResp) mvArgumentValue.getArgumentValue2();

        // The account shown is the current sub-trading account from the stock channel's login
        // state, not a value from the response.
        accountValue.setText(LoginManager.Instance(ServerChannel.Stock).getCurrentSubTradingAccID(true));
        stateValue.setText(getLabelString("label_Apply"));

        //Extra Content
        boolean isFixedCharge = paramInfo != null && paramInfo.getMarginPlanType() == IpoMarginPlanType.FixedChargePlan;
        // The loan interest and flat fee rows are mutually exclusive. A FixedChargePlan shows the
        // flat fee, and any other plan, or a null paramInfo, shows the loan interest.
        ttlLinearLayout loanLayout = (ttlLinearLayout) findViewById(R.id.loanInterestLayout);
        ttlLinearLayout flatLayout = (ttlLinearLayout) findViewById(R.id.flatFeeLayout);
        loanLayout.setVisibility(isFixedCharge ? View.GONE : View.VISIBLE);
        flatLayout.setVisibility(isFixedCharge ? View.VISIBLE : View.GONE);

        // The margin percentage row is hidden only for an InterestRatePlan when the loan-amount
        // flag is on. Every other case, including a null paramInfo, keeps it visible.
        boolean isMarginPercentage = paramInfo != null && IpoMarginPlanType.InterestRatePlan == paramInfo.getMarginPlanType() && loanAmtEnabled;
        marginPercentLayout.setVisibility(isMarginPercentage ? View.GONE : View.VISIBLE);

        if (paramInfo != null) {
            marketValue.setText(MarketIDExchange.getMarketExchangeBy(paramInfo.getMarketID()));
            symbolValue.setText(paramInfo.getInstrumentID() + " " + paramInfo.getInstrumentName());

            String currencyLabel = MarketIDExchange.getCurrencyBy(paramInfo.getCurrency());
            // Builds the price range from the currency label and the min and max offer prices. For
            // example, min 1.5 and max 2.0 give "<currency> 1.5 - 2.0", with each price shaped by
            // mvPriceFormat.
            priceValue.setText(currencyLabel + " " + FormatManager.PriceQtyFormatter.formatPrice(paramInfo.getMinOfferPrice(), mvPriceFormat) +
                    " - " + FormatManager.PriceQtyFormatter.formatPrice(paramInfo.getMaxOfferPrice(), mvPriceFormat));
            applyQtyValue.setText(FormatManager.PriceQtyFormatter.formatQty(paramInfo.getAppliedQty()));
            // The number of decimal places is taken from the lending percentage itself through
            // getDigit, so the percentage is shown at its own precision.
            marginPercentValue.setText(FormatManager.PriceQtyFormatter.formatPercentage(paramInfo.getLendingPercentage(), FormatManager.PriceQtyFormatter.getDigit(paramInfo.getLendingPercentage(), false)));
        }

        if (applyResp != null && paramInfo != null) {
            subscriptionIdValue.setText(applyResp.getSubScriptionID());

            // Subscription amount is the applied consideration minus the applied lending amount.
            // For example, consideration 10000 and lending 9000 show 1000, and the lending amount
            // itself goes to the loan amount row.
            BigDecimal paramArgs1 = Utils.parseBigDecimal(applyResp.getAppliedConsideration());
            NBigDecimal paramArgs2 = Utils.parseBigDecimal(applyResp.getAppliedLendingAmount());
            paramArgs1 = paramArgs1.subtract(paramArgs2);

            subscriptionAmtValue.setText(MarketIDExchange.getCurrencyBy(paramInfo.getCurrency()) + " " + FormatManager.PriceQtyFormatter.formatPrice(paramArgs1, mvAmountFormat));
            depositAmtValue.setText(MarketIDExchange.getCurrencyBy(paramInfo.getCurrency()) + " " + FormatManager.PriceQtyFormatter.formatPrice(applyResp.getDepositAmount(), mvAmountFormat));
            loanAmountValue.setText(MarketIDExchange.getCurrencyBy(paramInfo.getCurrency()) + " " + FormatManager.PriceQtyFormatter.formatPrice(paramArgs2, mvAmountFormat));
            // The interest rate always shows two decimal places, unlike the amounts, which use
            // mvAmountFormat.
            marginInterestRateValue.setText(FormatManager.PriceQtyFormatter.formatPercentage(applyResp.getOverrideInterestRate(), 2));

            totalAmountPaymentValue.setText(MarketIDExchange.getCurrencyBy(paramInfo.getCurrency()) + " " + FormatManager.PriceQtyFormatter.formatPrice(applyResp.getTotalAppliedAmount(), mvAmountFormat));

            // The loan period is shown as "start <label_to> allotment date", both as yyyy-MM-dd.
            // The start comes from DateUtility.getFromDate applied to the allotment date and the
            // loan period parsed as an int. Without an allotment date the row shows "-".
            Date allotmentDate = applyResp.getAllotmentDate();
            String str = "-";
            if (allotmentDate != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(allotmentDate);
                Date fromDate = DateUtility.getFromDate(calendar, Utils.parseInt(applyResp.getLoanPeriod()), false);
                str = DateUtility.formatDate(fromDate, "yyyy-MM-dd") + getLabelString("label_to") + DateUtility.formatDate(allotmentDate, "yyyy-MM-dd");
            }
            loanPeriodValue.setText(str);

            loanInterestValue.setText(MarketIDExchange.getCurrencyBy(paramInfo.getCurrency()) + " " + FormatManager.PriceQtyFormatter.formatPrice(applyResp.getInterestAmount(), mvAmountFormat));

            // The flat fee row shows the override interest amount; it is visible only for the
            // fixed-charge plan.
            flatFeeValue.setText(MarketIDExchange.getCurrencyBy(paramInfo.getCurrency()) + " " + FormatManager.PriceQtyFormatter.formatPrice(applyResp.getOverrideInterestAmount(), mvAmountFormat));

            additionalHandlingFeeValue.setText(MarketIDExchange.getCurrencyBy(paramInfo.getCurrency()) + " " + FormatManager.PriceQtyFormatter.formatPrice(applyResp.getHandlingFee(), mvAmountFormat));

            //Other Detail Facility Fee
            facilityFeeValue.setText(MarketIDExchange.getCurrencyBy(paramInfo.getCurrency()) + " " + FormatManager.PriceQtyFormatter.formatPrice(applyResp.getFacilityFee(), mvAmountFormat));

            //Other Detail More Detail
            settlementNoValue.setText(applyResp.getBankACID());
            // The input time is shown exactly as the server returned it, while the drawdown and
            // repayment dates are reformatted as yyyy-MM-dd.
            applicationDateValue.setText(applyResp.getInputTime());
            drawdownDateValue.setText(DateUtility.formatDate(applyResp.getDrawdownDate(),"yyyy-MM-dd"));
            repaymentDateValue.setText(DateUtility.formatDate(applyResp.getRepaymentDate(),"yyyy-MM-dd"));
        }
    }

    /**
     * Response to click events
     */
    @Override
    public void onClickEvent(View v) {
        // Only the confirm button is registered in setListener, so it is the only id handled.
        switch (v.getId()) {
            case R.id.btnConfirm:
                // Closes every screen except the main page and opens function "600001", so the
                // user cannot step back into the submitted form.
                finishAllExceptMainPage("600001", new ActivityLaunchArgument());
                break;
        }
    }

    /**
     * Keyboard listener
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same exit as the confirm button, and returning true
        // consumes the key so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAllExceptMainPage("600001", new ActivityLaunchArgument());
            return true;
        } else {
            // All other keys go to the base class unchanged.
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Layout
     *
     */
    @Override
    public int layout() {
        // The layout must contain every id looked up in findViewById, applyThemeColors and
        // initData.
        return R.layout.wv_activity_ipomargin_confirm;
    }

    /**
     * Bind click events
     */
    @Override
    public void setListener() {
        super.setListener();
        // Only the confirm button is wired to this activity's click handling.
        confirmButton.setOnClickListener(this);
    }
}
