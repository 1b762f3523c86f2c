/*
 * Shows the details of one IPO subscription for the current stock trading account. The constructor
 * reads company feature flags. findViewById binds the views, and applyThemeColors styles them and
 * chooses between the standard and the alternative detail sections. initData then asks
 * IPOController for the application status using the launch arguments. The controller hands the
 * record back through setIPOStatusEnquiry, and bindStockDetail fills the views from it. For status
 * D, bindStockDetail also requests the allotment result, which arrives in setIPOAllotmentResult.
 * beforeSubmit and afterSubmit show and hide a loading dialog. The other callbacks of the
 * controller view interface are left empty here.
 */
package ttl.android.winvest.ui.ipo.activity;

import android.view.View;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager.PriceQtyFormatter;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ipo.IPOController;
import ttl.android.winvest.controller.view.ipo.IPOControllerView;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.IPOType;
import ttl.android.winvest.model.enums.IpoStatusType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.model.ui.ipo.ApplyForIPOResp;
import ttl.android.winvest.model.ui.ipo.IPOAppStatusEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPODetailsEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPOFinancingPlanResp;
import ttl.android.winvest.model.ui.ipo.IPOMarginFinancingDetailResp;
import ttl.android.winvest.model.ui.ipo.IPOOpenListEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPOStockCType;
import ttl.android.winvest.model.ui.ipo.QueryIPOAllotmentResultResp;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

/**
 * Implements IPOControllerView so that IPOController can push responses back to this screen. Only
 * setIPOStatusEnquiry, setIPOAllotmentResult, beforeSubmit and afterSubmit have bodies. Every
 * other callback ignores its argument.
 */
public class IPODetailActivity extends BaseNewActivity implements IPOControllerView {
    /**
     * Value views for the buy detail section. brokerageText, payTradeFeeText and hkPayFeeText
     * receive the brokerage, levy and trading fee rate values from the stock record, and they are
     * shown without a currency prefix.
     */
    private ttlTextView nameIdText, stateText, accountText, marketText,typeText, buyPriceText, buyQtyText, buyAmountText, feeValueText,
            brokerageText, payTradeFeeText, hkPayFeeText, facilityFeeText, totalAmountText;
    /**
     * Filled only by setIPOAllotmentResult, after the allotment query that bindStockDetail sends
     * for status D.
     */
    private ttlTextView allocationQtyText, returnPriceText;
    /**
     * allocationResultLayout is hidden by applyThemeColors and shown again by getStatusLabel only
     * for status D. facilityFeeLayout is shown for margin subscriptions when the facility fee flag
     * is on. returnAmountLayout is hidden whenever the alternative detail layout is used.
     */
    private ttlLinearLayout allocationResultLayout, facilityFeeLayout , returnAmountLayout;
    private ttlTextView  subscriptionIdText;
    private ttlLinearLayout refNoLayout;
    private ttlTextView settlementNoText, customerNameText, customerIdText, addressText, contactPhoneText, applicationDateText;
    private ttlTextView drawdownDateText, repaymentDateText;

    //detailBea
    private ttlTextView applyDateTimeText, buyQtyBeaText, mobileNoText, emailText;

    /**
     * Margin detail values shown inside otherDetailLayout. loanPeriodText is bound and coloured,
     * but bindStockDetail never sets its text.
     */
    private ttlTextView loanAmountText, marginInterestRateText, loanPeriodText, loanInterestText;
    private ttlTextView depositAmountText;

    /**
     * Company feature flags, read once in the constructor. findViewById and applyThemeColors apply
     * their visibility effects a single time. Changing a flag afterwards alters what
     * bindStockDetail writes, but it does not redo those visibility choices.
     */
    private boolean facilityFeeEnabled = false, subscriptionIdEnabled = false, moreDetailEnabled = false, appliedFeeAmountEnabled = false,
            beaEnabled = false, showMaxPriceEnabled = false;
    private ttlLinearLayout otherDetailLayout;

    private ttlLinearLayout marginDetailLayout;

    /**
     * Margin block shown for margin subscriptions when the facility fee flag is off. Its views are
     * filled for every record.
     */
    private ttlLinearLayout marginLayout;
    private ttlTextView marginDepositText,marginLoanAmountText,marginPercentText,marginInterestRateValueText,loanPeriodValueText,loanInterestValueText;



    /**
     * Created in the constructor with this activity as its view, so controller responses come back
     * through the IPOControllerView callbacks below.
     */
    private IPOController ipoController;
    /**
     * Launch arguments passed to getIPOAppStatusBy. launchArgValue2 stays null when no second
     * argument is supplied.
     */
    private String launchArgValue;
    private String launchArgValue2;

    /**
     * Each property read here is cast to Boolean and unboxed. A property that is absent (null)
     * fails with a NullPointerException, and a non-Boolean value fails the cast, both during
     * construction. Some flags come from mvAppInstance and others from
     * WinvestConfig.getInstance().
     */
    public IPODetailActivity() {
        super(true);
        ipoController = new IPOController(this);
        facilityFeeEnabled = (Boolean) mvAppInstance.getCompanyProperty("IpoFacilityFeeEnable");
        subscriptionIdEnabled = (Boolean) mvAppInstance.getCompanyProperty("IpoSubscriptionIDEnable");
        moreDetailEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("IpoMoreDetailEnable");
        appliedFeeAmountEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("AppliedFeeAmountEnable");
        beaEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("IPODetailPageBea");
        showMaxPriceEnabled = (Boolean) mvAppInstance.getCompanyProperty("IPOOfferPriceShowMaxPrice");
    }

    @Override
    public void findViewById() {
        // The base binding runs first. The header title is set only if the base class supplied a
        // header control.
        super.findViewById();
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("label_subscription_detail_title"));
        }

        nameIdText = (ttlTextView) findViewById(R.id.tv_nameID);
        stateText = (ttlTextView) findViewById(R.id.tv_state);
        accountText = (ttlTextView) findViewById(R.id.tv_account);
        marketText = (ttlTextView) findViewById(R.id.tv_market);
        typeText = (ttlTextView) findViewById(R.id.txtType);
        buyPriceText = (ttlTextView) findViewById(R.id.tv_buyPrice);
        buyQtyText = (ttlTextView) findViewById(R.id.tv_buyQty);
        buyAmountText = (ttlTextView) findViewById(R.id.tv_buyAmt);
        feeValueText = (ttlTextView) findViewById(R.id.tv_feeValue);
		brokerageText = (ttlTextView) findViewById(R.id.tv_brokerage);
        payTradeFeeText = (ttlTextView) findViewById(R.id.tv_payTradeFee);
        hkPayFeeText = (ttlTextView) findViewById(R.id.tv_hkPayFee);
        facilityFeeLayout = (ttlLinearLayout) findViewById(R.id.layoutFacilityFee);
        facilityFeeText = (ttlTextView) findViewById(R.id.txtFacilityFeeValue);
        totalAmountText = (ttlTextView) findViewById(R.id.tv_totalAmount);

        allocationResultLayout = (ttlLinearLayout) findViewById(R.id.layoutAllocationResult);
        allocationQtyText = (ttlTextView) findViewById(R.id.tv_allocationQty);
        returnPriceText = (ttlTextView) findViewById(R.id.tv_returnPrice);
        returnAmountLayout = (ttlLinearLayout) findViewById(R.id.layoutReturnAmt);
        subscriptionIdText = (ttlTextView) findViewById(R.id.label_subscriptionId_value);
        refNoLayout = (ttlLinearLayout) findViewById(R.id.layoutRefNo);
        // The reference number row is shown or hidden once, here, from the subscription ID flag.
        // It is never re-evaluated afterwards.
        refNoLayout.setVisibility(subscriptionIdEnabled ? View.VISIBLE : View.GONE);

        otherDetailLayout = (ttlLinearLayout) findViewById(R.id.layoutOtherDetail);
        settlementNoText = (ttlTextView) findViewById(R.id.txtSettlementNoValue);
        customerNameText = (ttlTextView) findViewById(R.id.txtCustomerNameValue);
        customerIdText = (ttlTextView) findViewById(R.id.txtCustomerIDValue);
        addressText = (ttlTextView) findViewById(R.id.txtAddressValue);
        contactPhoneText = (ttlTextView) findViewById(R.id.txtContactPhoneValue);
        applicationDateText = (ttlTextView) findViewById(R.id.txtApplicationDateValue);
        drawdownDateText = (ttlTextView) findViewById(R.id.txtDrawdownDateValue);
        repaymentDateText = (ttlTextView) findViewById(R.id.txtRepaymentValue);

        marginDetailLayout = (ttlLinearLayout) findViewById(R.id.layoutMarginDetail);
        depositAmountText = (ttlTextView) findViewById(R.id.label_deposit_amt_value);
        loanAmountText = (ttlTextView) findViewById(R.id.label_loan_amount_value);
        marginInterestRateText = (ttlTextView)findViewById(R.id.label_margin_interest_rate_value);
        loanPeriodText = (ttlTextView)findViewById(R.id.label_loan_period_value);
        loanInterestText = (ttlTextView)findViewById(R.id.label_loan_interest_value);

        applyDateTimeText = (ttlTextView)findViewById(R.id.txtValueApplyDateTime);
        buyQtyBeaText = (ttlTextView)findViewById(R.id.txtValueBuyQtyBea);
        mobileNoText = (ttlTextView)findViewById(R.id.txtValueMobileNo);
        emailText = (ttlTextView)findViewById(R.id.txtValueEmail);


        marginLayout = (ttlLinearLayout) findViewById(R.id.marginLayout);
        marginDepositText = (ttlTextView) findViewById(R.id.txtDepositAmount);
        marginLoanAmountText = (ttlTextView) findViewById(R.id.txtLoanAmount);
        marginPercentText = (ttlTextView) findViewById(R.id.txtMarginpercent);
        marginInterestRateValueText = (ttlTextView) findViewById(R.id.txtMarginInterestRate);
        loanPeriodValueText = (ttlTextView) findViewById(R.id.txtLoanPeriod);
        loanInterestValueText = (ttlTextView) findViewById(R.id.txtLoanInterest);



        // Must run after every field above is bound. applyThemeColors colours these fields and
        // sets the visibility of returnAmountLayout and allocationResultLayout, so calling it
        // earlier would dereference null fields.
        applyThemeColors();
    }



    /**
     * Assigns colour resource names to the root, section backgrounds, labels and value views.
     * Label views that are not kept as fields are looked up locally. The method then picks the
     * standard or alternative detail block from beaEnabled, hides the allocation result, and
     * finally asks the root layout to apply the theme and language.
     */
    private void applyThemeColors() {
        ttlLinearLayout layout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        layout.setBackgroundColorRscID("sys_bg_color");

        nameIdText.setTextColorRscID("sys_value_text_font_color");
        final ttlTextView temp = (ttlTextView) findViewById(R.id.tv_label_state);
        temp.setTextColorRscID("sys_font_color");
        // The state label text is built in code: the localized "label_state" string followed by a
        // colon.
        temp.setText(getLabelString("label_state")+":");
        stateText.setTextColorRscID("ipo_detail_text_font_color");

        ((ttlLinearLayout) findViewById(R.id.layoutBuyDetial)).setBackgroundColorRscID("sys_section_bg_color");
        ((ttlTextView) findViewById(R.id.tv_label_account)).setTextColorRscID("sys_label_text_font_color");
        accountText.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.tv_label_detail)).setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.tv_label_detail_sub)).setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.label_subscriptionId)).setTextColorRscID("sys_label_text_font_color");
        subscriptionIdText.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtTypeLabel)).setTextColorRscID("sys_label_text_font_color");
        typeText.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.tv_label_market)).setTextColorRscID("sys_label_text_font_color");
        marketText.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.tv_label_buyPrice)).setTextColorRscID("sys_label_text_font_color");
        buyPriceText.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.tv_label_buyQty)).setTextColorRscID("sys_label_text_font_color");
        buyQtyText.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.tv_label_buyAmt)).setTextColorRscID("sys_label_text_font_color");
        buyAmountText.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.tv_label_feeValue)).setTextColorRscID("sys_label_text_font_color");
        // The fee value and facility fee values use the general font colour rather than the value
        // colour used by most other value views.
        feeValueText.setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.tv_label_brokerage)).setTextColorRscID("sys_label_text_font_color");
        brokerageText.setTextColorRscID("sys_label_text_font_color");
        ((ttlTextView) findViewById(R.id.tv_label_payTradeFee)).setTextColorRscID("sys_label_text_font_color");
        payTradeFeeText.setTextColorRscID("sys_label_text_font_color");
        ((ttlTextView) findViewById(R.id.tv_label_hkPayFee)).setTextColorRscID("sys_label_text_font_color");
        hkPayFeeText.setTextColorRscID("sys_label_text_font_color");
        ((ttlTextView) findViewById(R.id.txtFacilityFee)).setTextColorRscID("sys_label_text_font_color");
        facilityFeeText.setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.divider2)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.tv_label_totalAmount)).setTextColorRscID("sys_font_color");
        totalAmountText.setTextColorRscID("sys_value_text_font_color");


        allocationResultLayout.setBackgroundColorRscID("sys_section_bg_color");
        ((ttlTextView) findViewById(R.id.tv_label_allocationResult)).setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.tv_label_allocationQty)).setTextColorRscID("sys_label_text_font_color");
        allocationQtyText.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.tv_label_returnPrice)).setTextColorRscID("sys_label_text_font_color");
        returnPriceText.setTextColorRscID("sys_value_text_font_color");




        // Label views of the other-detail and margin-detail sections. They are only styled, so
        // they are kept as locals rather than fields.
        final ttlTextView txtSettlementNo = (ttlTextView) findViewById(R.id.txtSettlementNo);
        final ttlTextView txtCustomerName = (ttlTextView) findViewById(R.id.txtCustomerName);
        final ttlTextView txtCustomerID = (ttlTextView) findViewById(R.id.txtCustomerID);
        final ttlTextView txtAddress = (ttlTextView) findViewById(R.id.txtAddress);
        final ttlTextView txtContactPhone = (ttlTextView) findViewById(R.id.txtContactPhone);
        final ttlTextView txtApplicationDate = (ttlTextView) findViewById(R.id.txtApplicationDate);
        final ttlTextView txtDrawdownDate = (ttlTextView) findViewById(R.id.txtDrawdownDate);
        final ttlTextView txtRepayment = (ttlTextView) findViewById(R.id.txtRepaymentDate);
        final ttlTextView txtDepositAmount = (ttlTextView) findViewById(R.id.label_deposit_amt);
        final ttlTextView txtLoanAmount = (ttlTextView) findViewById(R.id.label_loan_amount);
        final ttlTextView txtLoanInterestRate = (ttlTextView) findViewById(R.id.label_margin_interest_rate);
        final ttlTextView txtLoanPeriod = (ttlTextView) findViewById(R.id.label_loan_period);
        final ttlTextView txtLoadInterest = (ttlTextView) findViewById(R.id.label_loan_interest);


        txtSettlementNo.setTextColorRscID("sys_label_text_font_color");
        txtCustomerName.setTextColorRscID("sys_label_text_font_color");
        txtCustomerID.setTextColorRscID("sys_label_text_font_color");
        txtAddress.setTextColorRscID("sys_label_text_font_color");
        txtContactPhone.setTextColorRscID("sys_label_text_font_color");
        txtApplicationDate.setTextColorRscID("sys_label_text_font_color");
        txtDrawdownDate.setTextColorRscID("sys_label_text_font_color");
        txtRepayment.setTextColorRscID("sys_label_text_font_color");
        txtDepositAmount.setTextColorRscID("sys_label_text_font_color");
        txtLoanAmount.setTextColorRscID("sys_label_text_font_color");
        txtLoanInterestRate.setTextColorRscID("sys_label_text_font_color");
        txtLoanPeriod.setTextColorRscID("sys_label_text_font_color");
        txtLoadInterest.setTextColorRscID("sys_label_text_font_color");



        settlementNoText.setTextColorRscID("sys_font_color");
        customerNameText.setTextColorRscID("sys_font_color");
        customerIdText.setTextColorRscID("sys_font_color");
        addressText.setTextColorRscID("sys_font_color");
        contactPhoneText.setTextColorRscID("sys_font_color");
        applicationDateText.setTextColorRscID("sys_font_color");
        drawdownDateText.setTextColorRscID("sys_font_color");
        repaymentDateText.setTextColorRscID("sys_font_color");
        depositAmountText.setTextColorRscID("sys_value_text_font_color");
        loanAmountText.setTextColorRscID("sys_value_text_font_color");
        marginInterestRateText.setTextColorRscID("sys_value_text_font_color");
        loanPeriodText.setTextColorRscID("sys_value_text_font_color");
        loanInterestText.setTextColorRscID("sys_value_text_font_color");

        // These two containers hold the alternative and standard detail rows. Exactly one of them
        // is left visible by the branch below.
        ttlLinearLayout detailBeaLayout = (ttlLinearLayout) findViewById(R.id.detailBeaLayout);
        ttlLinearLayout detailLayout = (ttlLinearLayout) findViewById(R.id.detailLayout);
        final ttlTextView tvLabelApplyDateTime = (ttlTextView) findViewById(R.id.txtLabelApplyDateTime);
        final ttlTextView tvBuyQty = (ttlTextView) findViewById(R.id.txtLabelBuyQtyBea);
        final ttlTextView tvMobileNo = (ttlTextView) findViewById(R.id.txtLabelMobileNo);
        final ttlTextView tvEmail = (ttlTextView) findViewById(R.id.txtLabelEmail);
        tvLabelApplyDateTime.setTextColorRscID("sys_label_text_font_color");
        applyDateTimeText.setTextColorRscID("sys_value_text_font_color");
        tvBuyQty.setTextColorRscID("sys_label_text_font_color");
        buyQtyBeaText.setTextColorRscID("sys_value_text_font_color");
        tvMobileNo.setTextColorRscID("sys_label_text_font_color");
        mobileNoText.setTextColorRscID("sys_value_text_font_color");
        tvEmail.setTextColorRscID("sys_label_text_font_color");
        emailText.setTextColorRscID("sys_value_text_font_color");


        // The alternative layout replaces the standard detail block and also hides the return
        // amount row. The standard layout shows both the detail block and the return amount row.
        if (beaEnabled) {
            detailBeaLayout.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.GONE);
            returnAmountLayout.setVisibility(View.GONE);
        } else {
            detailBeaLayout.setVisibility(View.GONE);
            detailLayout.setVisibility(View.VISIBLE);
            returnAmountLayout.setVisibility(View.VISIBLE);
        }

        // Labels of the margin block that bindStockDetail fills. Label colours are set here, and
        // value colours are set on the matching fields.
        final ttlTextView tvMarginDetailLabel = (ttlTextView) findViewById(R.id.txtMarginDetailLabel);
        tvMarginDetailLabel.setTextColorRscID("sys_font_color");
        final ttlTextView tvDepositAmountLabel = (ttlTextView) findViewById(R.id.txtDepositAmountLabel);
        tvDepositAmountLabel.setTextColorRscID("sys_label_text_font_color");
        marginDepositText.setTextColorRscID("sys_value_text_font_color");
        final ttlTextView tvLoanAmountLabel = (ttlTextView) findViewById(R.id.txtLoanAmountLabel);
        tvLoanAmountLabel.setTextColorRscID("sys_label_text_font_color");
        marginLoanAmountText.setTextColorRscID("sys_value_text_font_color");
        final ttlTextView tvMarginpercentLabel = (ttlTextView) findViewById(R.id.txtMarginpercentLabel);
        tvMarginpercentLabel.setTextColorRscID("sys_label_text_font_color");
        marginPercentText.setTextColorRscID("sys_value_text_font_color");
        final ttlTextView tvMarginInterestRateLabel = (ttlTextView) findViewById(R.id.txtMarginInterestRateLabel);
        tvMarginInterestRateLabel.setTextColorRscID("sys_label_text_font_color");
        marginInterestRateValueText.setTextColorRscID("sys_value_text_font_color");
        final ttlTextView tvLoanPeriodLabel = (ttlTextView) findViewById(R.id.txtLoanPeriodLabel);
        tvLoanPeriodLabel.setTextColorRscID("sys_label_text_font_color");
        loanPeriodValueText.setTextColorRscID("sys_value_text_font_color");
        final ttlTextView tvLoanInterestLabel = (ttlTextView) findViewById(R.id.txtLoanInterestLabel);
        tvLoanInterestLabel.setTextColorRscID("sys_label_text_font_color");
        loanInterestValueText.setTextColorRscID("sys_value_text_font_color");

        // Hidden by default. getStatusLabel makes it visible again only when the status is D.
        allocationResultLayout.setVisibility(View.GONE);

        // Runs last so that the root layout applies the colour resource names assigned above and
        // refreshes its language text in one pass.
        layout.onThemeChanged();
        layout.changeLanguage();
    }

    @Override
    public int layout() {
        // The layout resource that findViewById binds against. Every R.id used above must exist in
        // it.
        return R.layout.wv_activity_ipodetail;
    }

    @Override
    public void initData() {
        // The base initialisation runs first. The account view then shows the current sub trading
        // account of the Stock channel login.
        super.initData();
        accountText.setText(LoginManager.Instance(ServerChannel.Stock)
                .getCurrentSubTradingAccID(true));

        /**
         * update UI by launch argument parameter
         */
        if (mvArgumentValue != null) {
            // The argument values are cast to String. When mvArgumentValue is null, both launch
            // values stay null and the status request below still goes out with nulls.
            launchArgValue = (String) mvArgumentValue.getArgumentValue();
            if (mvArgumentValue.getArgumentValue2() != null) {
                launchArgValue2 = (String) mvArgumentValue.getArgumentValue2();
            }
        }
        // Asks for the application status with status UnKnow. The record comes back through
        // setIPOStatusEnquiry, which passes it to bindStockDetail.
        ipoController.getIPOAppStatusBy(launchArgValue, launchArgValue2, IpoStatusType.UnKnow);


    }

    /**
     * populate stock detail data into the views
     *
     * @param ipoStockCType
     */
    private void bindStockDetail(IPOStockCType ipoStockCType) {
        // A null record leaves every view with its previous content.
        if (ipoStockCType == null) {
            return;
        }

        // The whole binding runs inside one try. If any step throws (for example, a null margin
        // financing type), the stack trace is printed. Views set before that step keep their new
        // text, while the rest keep their old text, and the allotment query may not be sent.
        try {
            String currencyID = MarketIDExchange.getCurrencyBy(ipoStockCType.getCurrencyID());
            String ipoName = ipoStockCType.getInstrumentID();
            String ipoName2nd = ipoStockCType.getInstrumentName(
                    WinvestPreferenceManager.getInstance().getLanguageString());

            String offerPriceRangeMin = PriceQtyFormatter.formatPrice(
                    ipoStockCType.getMinOfferPrice(), mvPriceFormat);
            String offerPriceRangeMax = PriceQtyFormatter.formatPrice(
                    ipoStockCType.getMaxOfferPrice(), mvPriceFormat);
            String offerPriceRange = offerPriceRangeMin + "-" + offerPriceRangeMax;
            if (showMaxPriceEnabled) {
                offerPriceRange = offerPriceRangeMax;
            }

            // The raw applied quantity is kept unformatted here. It is formatted separately for
            // buyQtyText and buyQtyBeaText.
            String appedQty = ipoStockCType.getAppliedQty();
            String appedConsideration = PriceQtyFormatter.formatPrice(
                    ipoStockCType.getAppliedConsideration(), mvAmountFormat);

            String tradingFee = "";
            // The fee row shows either the applied fee amount or the handling fee, depending on
            // the company flag. Both are formatted with the amount format.
            if (appliedFeeAmountEnabled) {
                tradingFee = PriceQtyFormatter.formatPrice(
                        ipoStockCType.getAppliedFeeAmount(), mvAmountFormat);
            } else {
                tradingFee = PriceQtyFormatter.formatPrice(
                        ipoStockCType.getHandlingFee(), mvAmountFormat);
            }


            // The brokerage, levy and trading fee rates are formatted with the amount format, not
            // as percentages.
            String brokage = PriceQtyFormatter.formatPrice(ipoStockCType
                    .getBrokerageRate(), mvAmountFormat);
            String exchCharge = PriceQtyFormatter.formatPrice(ipoStockCType
                    .getLevyRate(), mvAmountFormat);
            String hkCif = PriceQtyFormatter.formatPrice(ipoStockCType
                    .getTradingFeeRate(), mvAmountFormat);
            String totalAmount = PriceQtyFormatter.formatPrice(ipoStockCType
                    .getAppliedAmount(), mvAmountFormat);
            IpoStatusType ipoStatus = ipoStockCType.getStatus();

            String rangeValuePrice = currencyID + " " + offerPriceRange;

            // Besides returning the text, getStatusLabel also hides the allocation result section,
            // or shows it for status D.
            String statusString = getStatusLabel(ipoStatus);


            nameIdText.setText(ipoName + " " + ipoName2nd);
            stateText.setText(statusString);
            // The financing type is dereferenced directly here and again below. A null type
            // throws, and the catch stops the rest of the binding.
            typeText.setText(ipoStockCType.getMarginFinancingType().getLabel());
            marketText.setText(MarketIDExchange
                    .getMarketExchangeBy(MarketID.getMarketIDbyName(ipoStockCType.getMarketID())));

            buyPriceText.setText(rangeValuePrice);
            // The unit label is appended only with beaEnabled, and directly after the quantity
            // with no space. setIPOAllotmentResult, by contrast, inserts a space before the unit.
            buyQtyText.setText(PriceQtyFormatter.formatQty(appedQty)+ (beaEnabled ? mvLanguageManager.getLabel("label_stock_unit") : "") );
            buyAmountText.setText(currencyID + " " + appedConsideration);

            feeValueText.setText(currencyID + " " + tradingFee);

            brokerageText.setText(brokage);
            payTradeFeeText.setText(exchCharge);
            hkPayFeeText.setText(hkCif);
            subscriptionIdText.setText(ipoStockCType.getSubscriptionID());

            // Margin subscriptions reveal the facility fee row when that flag is on, otherwise the
            // margin block. Other subscription types change neither view, so both keep their
            // layout default visibility.
            if (ipoStockCType.getMarginFinancingType() == IPOType.MARGIN) {
                if (facilityFeeEnabled) {
                    facilityFeeLayout.setVisibility(View.VISIBLE);
                } else {
                    marginLayout.setVisibility(View.VISIBLE);
                }
            }
            // The facility fee text is written for every record, whether or not its row is
            // visible.
            String facilityFee = currencyID + " " + PriceQtyFormatter.formatPrice(ipoStockCType.getFinancingFee(), mvAmountFormat);
            facilityFeeText.setText(facilityFee);
            totalAmountText.setText(currencyID + " " + totalAmount);


            // The other-detail section appears only for margin subscriptions, and only when the
            // more-detail flag is on.
            otherDetailLayout.setVisibility(moreDetailEnabled && ipoStockCType.getMarginFinancingType() == IPOType.MARGIN ?
                            View.VISIBLE : View.GONE);
            String depositAmount = currencyID + " " + PriceQtyFormatter.formatPrice(ipoStockCType.getDepositAmount(),mvAmountFormat);
            depositAmountText.setText(depositAmount);
            String lendingAmount = currencyID + " " + PriceQtyFormatter.formatPrice(ipoStockCType.getAppliedLendingAmount(),mvAmountFormat);
            loanAmountText.setText(lendingAmount);
            String marginInterestRate = PriceQtyFormatter.formatPercentage(ipoStockCType.getInterestRate(), 2);
            marginInterestRateText.setText(marginInterestRate);
            String interest = currencyID + " " +PriceQtyFormatter.formatPrice(ipoStockCType.getInterestAmount(),mvAmountFormat);
            loanInterestText.setText(interest);

            String settlementNo = ipoStockCType.getBankAccID();
            settlementNoText.setText(settlementNo);

            // The three dates use a date-only format. Their values are written even when
            // otherDetailLayout is hidden.
            String applicationDate =  DateUtility.formatDate(ipoStockCType.getInputDate(), "yyyy-MM-dd");
            String drawdownDate =  DateUtility.formatDate(ipoStockCType.getDrawdownDate(), "yyyy-MM-dd");
            String repaymentDate =  DateUtility.formatDate(ipoStockCType.getRepaymentDate(), "yyyy-MM-dd");
            applicationDateText.setText(applicationDate);
            drawdownDateText.setText(drawdownDate);
            repaymentDateText.setText(repaymentDate);

            //beaDetails
            applyDateTimeText.setText(Utils.isNullOrEmpty(ipoStockCType.getInputDate()) ? "-" : DateUtility.formatDate(ipoStockCType.getInputDate(), "yyyy-MM-dd HH:mm:ss"));
            // An empty applied quantity shows "-". With beaEnabled the unit label is still
            // appended, so an empty quantity reads as "-" followed by the unit.
            buyQtyBeaText.setText((Utils.isNullOrEmpty(ipoStockCType.getAppliedQty()) ? "-" :PriceQtyFormatter.formatQty(appedQty)) + (beaEnabled ? getLabelString("label_stock_unit") : "") );
            // The mobile number is passed to blurString before the emptiness check. The masked
            // result is shown only when the number is not empty; otherwise "-" is shown.
            String blurredMobile = Utils.blurString(ipoStockCType.getMobile(),true,4, 2);
            mobileNoText.setText(Utils.isNullOrEmpty(ipoStockCType.getMobile()) ? "-" : blurredMobile);
            // An empty email shows "-". Otherwise the masked form from maskString is shown.
            emailText.setText(Utils.isNullOrEmpty(ipoStockCType.getEmail()) ? "-" : Utils.maskString(0, ipoStockCType.getEmail(), "*", 3, -1));

            // Only status D triggers the allotment query. This matches getStatusLabel, which shows
            // the allocation section only for D, and the response is handled by
            // setIPOAllotmentResult.
            if (IpoStatusType.IpoStatus_D == ipoStatus) {
                ipoController.queryIPOAllotmentResult(ipoStockCType.getEntitlementID(),
                        MarketID.getMarketIDbyName(ipoStockCType.getMarketID()),
                        ipoStockCType.getInstrumentID());
            }

            marginDepositText.setText(currencyID + " " +PriceQtyFormatter.formatPrice(ipoStockCType.getDepositAmount(), mvAmountFormat));
            marginLoanAmountText.setText(currencyID + " " + PriceQtyFormatter.formatPrice(ipoStockCType.getLoanAmount(), mvAmountFormat));
            String lendingPercentage = PriceQtyFormatter.formatPercentage(ipoStockCType.getLendingPercentage(),2);
            marginPercentText.setText(lendingPercentage);
            String interestRate = PriceQtyFormatter.formatPercentage(ipoStockCType.getInterestRate(),2);
            marginInterestRateValueText.setText(interestRate);

            ipoStockCType.getAllotmentDate();
            // The loan period stays "-" unless both interest dates are present. Otherwise it is
            // the two dates joined by the localized "label_to" text, with no extra spaces added.
            String interestPeriod = "-";
            if (ipoStockCType.getInterestFromDate() != null && ipoStockCType.getInterestToDate() != null) {
                interestPeriod = DateUtility.formatDate(ipoStockCType.getInterestFromDate(), "yyyy-MM-dd") +
                        getLabelString("label_to") + DateUtility.formatDate(ipoStockCType.getInterestToDate(), "yyyy-MM-dd");
            }
            loanPeriodValueText.setText(interestPeriod);
            String loanInterest = currencyID + " "+ PriceQtyFormatter.formatPrice(ipoStockCType.getInterestAmount(),mvAmountFormat);
            loanInterestValueText.setText(loanInterest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * get label text by status
     *
     * @param ipoStatusType
     * @return label text
     */
    private String getStatusLabel(IpoStatusType ipoStatusType) {
        String statusString = "";
        allocationResultLayout.setVisibility(View.GONE);

        if (IpoStatusType.IpoStatus_H == ipoStatusType) {
            statusString = mvLanguageManager
                    .getLabel("label_ipo_status_H");
        } else if (IpoStatusType.IpoStatus_D == ipoStatusType) {
            allocationResultLayout.setVisibility(View.VISIBLE);
            statusString = mvLanguageManager
                    .getLabel("label_ipo_status_D");
        } else if (IpoStatusType.IpoStatus_X == ipoStatusType) {
            statusString = mvLanguageManager
                    .getLabel("label_ipo_status_X");
        } else if ((IpoStatusType.IpoStatus_I == ipoStatusType)
                || (IpoStatusType.IpoStatus_W == ipoStatusType)) {
            statusString = mvLanguageManager
                    .getLabel("label_ipo_status_I");
        } else if (IpoStatusType.IpoStatus_J == ipoStatusType) {
            statusString = mvLanguageManager
                    .getLabel("label_ipo_status_J");
        } else {
            statusString = "";
        }
        return statusString;
    }


    @Override
    public void beforeSubmit() {
        // Shows the loading dialog that afterSubmit later hides.
        showLoadingDialog();
    }

    @Override
    public void afterSubmit(UIModelBase base) {
        // The response argument is not inspected; this callback only dismisses the dialog.
        hideDialog();
    }

    @Override
    public void setBuyingPower(String accID, BigDecimal buyPower) {
    }

    /**
     * This screen takes its record through setIPOStatusEnquiry, so this enquiry callback is left
     * empty.
     */
    @Override
    public void getIPOAppStatusEnquiry(IPOAppStatusEnquiryResp oResp) {

    }

    @Override
    public void setNewInfo(List<MdsNewsInfoResp> rowdata) {

    }

    @Override
    public void setIPOStatusEnquiry(IPOStockCType stockCType) {
        // The entry point for the record requested by initData. All view filling happens in
        // bindStockDetail.
        bindStockDetail(stockCType);
    }

    @Override
    public void setAccountDetailDetailInfo(
            QueryAccountDetailsResp queryAccountDetailsResp) {

    }

    @Override
    public void setIPOAllotmentResult(
            QueryIPOAllotmentResultResp allotmentResultResp) {
        // A null response leaves the allocation views unchanged. The net refund is formatted
        // without a currency prefix, and the allotted quantity is followed by a space and the unit
        // label.
        if (allotmentResultResp != null) {
            returnPriceText.setText(PriceQtyFormatter.formatPrice(
                    allotmentResultResp.getNetRefund(), mvAmountFormat));
            allocationQtyText.setText(PriceQtyFormatter
                    .formatQty(allotmentResultResp.getAllotedQty())
                    + " "
                    + getLabelString("label_stock_unit"));
        }
    }

    @Override
    public void setIpoOpens(IPOOpenListEnquiryResp ipoOResp) {

    }

    @Override
    public void getApplyResult(ApplyForIPOResp applyForIPOResp) {

    }

    @Override
    public void setResult(boolean pbLoad, String result) {

    }

    /**
     * IPO detail, margin detail and margin plan responses are not shown on this screen, so these
     * callbacks are empty.
     */
    @Override
    public void getIPODetailData(IPODetailsEnquiryResp arg0) {

    }

    @Override
    public void setIPOMarginDetail(IPOMarginFinancingDetailResp arg0) {

    }

	/**
	 * This is the last IPOControllerView callback. Like the other empty ones, it accepts the
	 * response and leaves the screen unchanged.
	 */
	@Override
	public void setIPOMarginPlan(IPOFinancingPlanResp arg0) {
	}


}
