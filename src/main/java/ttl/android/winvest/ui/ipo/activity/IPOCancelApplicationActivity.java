/*
 * Shows the details of one existing IPO subscription and lets the user cancel it once they tick an
 * agreement box. initData takes the IPOStockCType passed in the launch argument and keeps its
 * entitlement ID and market. It then asks IPOController for that application's status, with this
 * activity as the controller's view. When the status arrives through setIPOStatusEnquiry,
 * populateDetails fills the price, fee and margin fields and records the subscription ID. The
 * cancel button sends a cancel request through the controller only after that ID is known. A
 * successful setResult opens screen "600005" with the updated item, and pull-to-refresh repeats
 * the status enquiry.
 */
package ttl.android.winvest.ui.ipo.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ipo.IPOController;
import ttl.android.winvest.controller.view.ipo.IPOControllerView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.IPOType;
import ttl.android.winvest.model.enums.IpoStatusType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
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
import ttl.android.winvest.ui.dialog.CustomDialog;

/**
 * Implements IPOControllerView so the controller created with this instance can report back; only
 * the status, submit-progress and cancel-result callbacks do work, and the other callbacks are
 * left empty on this screen.
 */
public class IPOCancelApplicationActivity extends BaseNewActivity implements IPOControllerView {

    private ttlTextView mvTvConfirmQty;

    private ttlTextView mvTvConfirmAmount;

    private ttlTextView mvTvBankFee;

    private ttlTextView txtFacilityFeeValue;

    private ttlTextView mvTvBrokerFee;

    private ttlTextView mvTvSFCPayFee;

    private ttlTextView mvTvHKSEPayFee;

    private ttlTextView mvTvTotalAmount;

    private ttlTextView txtType;

    private ttlLinearLayout marginLayout;

    private ttlTextView txtDepositAmount;

    private ttlTextView txtLoanAmount;

    private ttlTextView txtMarginpercent;

    private ttlTextView txtMarginInterestRate;

    private ttlTextView txtLoanPeriod;

    private ttlTextView txtLoanInterest;

    /**
     * Subscription being shown: first the item from the launch argument, then replaced by the
     * enquiry result, and finally passed to the next screen after a successful cancel.
     */
    private IPOStockCType selectItem;

    /**
     * Stays HKEX until initData resolves the market from the launched item, so a cancel is sent
     * with HKEX if no item was passed.
     */
    private MarketID selectedMarketID = MarketID.HKEX;

    private ttlButtonMaskView btnCancel;

    private ttlTextView mvTvAccount;

    private ttlTextView mvTvMarket;

    private ttlTextView mvTvSymbolName;

    private ttlTextView mvTvConfirmPrice;

    /**
     * Set from the launched item in initData; the initial enquiry, the refresh enquiry and the
     * cancel request all use it.
     */
    private String mvEntitlementId;

    /**
     * Null until populateDetails runs, so onClickEvent cannot send a cancel before a status
     * enquiry has returned.
     */
    private String subscriptionId;

    private ttlTextLinkChangeView txtTipLink;

    /**
     * When true, the margin section is never made visible, even for a margin subscription.
     */
    private boolean isEnableFacilityFee = false;

    /**
     * When true, the price row shows only the maximum offer price instead of a min-max range.
     */
    private boolean isMaxPrice = false;

    private ttlCheckBox agreeChbox;

    /**
     * Built at field initialisation with this activity as its view, so results come back through
     * the IPOControllerView methods below.
     */
    private IPOController controller = new IPOController(this);

    public IPOCancelApplicationActivity() {

        super(true);
        // Both flags are read once from company properties at construction and are not reread
        // later in this class.
        isEnableFacilityFee = (Boolean) mvAppInstance.getCompanyProperty("IpoFacilityFeeEnable");
        isMaxPrice = (Boolean) mvAppInstance.getCompanyProperty("IPOOfferPriceShowMaxPrice");
    }

    @Override
    public int layout() {

        return R.layout.wv_activity_ipocancel_application;
    }

    @Override
    public void findViewById() {

        super.findViewById();
        // The header may be absent, so the title is set only when it exists.
        PageHeaderControl mvHeaderControl = this.mvHeaderControl;
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("cancel_application_subscription_title"));
        }
        agreeChbox = (ttlCheckBox) findViewById(R.id.confirm_agree);
        btnCancel = (ttlButtonMaskView) findViewById(R.id.btnCancel);
        mvTvAccount = (ttlTextView) findViewById(R.id.tvAccount);
        mvTvMarket = (ttlTextView) findViewById(R.id.tvMarket);
        mvTvSymbolName = (ttlTextView) findViewById(R.id.tvSymbolName);
        mvTvConfirmPrice = (ttlTextView) findViewById(R.id.tvConfirmPrice);
        mvTvConfirmQty = (ttlTextView) findViewById(R.id.tvConfrimQty);
        mvTvConfirmAmount = (ttlTextView) findViewById(R.id.tvConfrimAmount);
        mvTvBankFee = (ttlTextView) findViewById(R.id.tvBankFee);
        txtFacilityFeeValue = (ttlTextView) findViewById(R.id.txtFacilityFeeValue);
        mvTvBrokerFee = (ttlTextView) findViewById(R.id.tvBrokerFee);
        mvTvSFCPayFee = (ttlTextView) findViewById(R.id.tvSFCPayFee);
        mvTvHKSEPayFee = (ttlTextView) findViewById(R.id.tvHKSEPayFee);
        mvTvTotalAmount = (ttlTextView) findViewById(R.id.tvTotalAmount);

        txtType = (ttlTextView) findViewById(R.id.txtType);
        marginLayout = (ttlLinearLayout) findViewById(R.id.marginLayout);
        txtDepositAmount = (ttlTextView) findViewById(R.id.txtDepositAmount);
        txtLoanAmount = (ttlTextView) findViewById(R.id.txtLoanAmount);
        txtMarginpercent = (ttlTextView) findViewById(R.id.txtMarginpercent);
        txtMarginInterestRate = (ttlTextView) findViewById(R.id.txtMarginInterestRate);
        txtLoanPeriod = (ttlTextView) findViewById(R.id.txtLoanPeriod);
        txtLoanInterest = (ttlTextView) findViewById(R.id.txtLoanInterest);
        txtTipLink = (ttlTextLinkChangeView) findViewById(R.id.txtTipLink);

        ttlTextView txtLabelAccount = (ttlTextView) findViewById(R.id.tvAccountLabel);
        ttlTextView txtLabelDetail = (ttlTextView) findViewById(R.id.tvSubscriptionDetailLabel);
        ttlTextView txtLabelMarket = (ttlTextView) findViewById(R.id.tvMarketLabel);
        ttlTextView txtLabelSymbolName = (ttlTextView) findViewById(R.id.tvSymbolNameLabel);
        ttlTextView txtLabelPrice = (ttlTextView) findViewById(R.id.tvConfrimPriceLabel);
        ttlTextView txtLabelQty = (ttlTextView) findViewById(R.id.tvConfrimQtyLabel);
        ttlTextView txtLabelAmount = (ttlTextView) findViewById(R.id.tvConfrimAmountLabel);
        ttlTextView txtLabelBankFee = (ttlTextView) findViewById(R.id.txtBankFeeLabel);
        ttlTextView txtLabelFacilityFee = (ttlTextView) findViewById(R.id.txtFacilityFee);
        ttlTextView txtLabelBrokerFee = (ttlTextView) findViewById(R.id.tvBrokerFeeLabel);
        ttlTextView txtLabelSFCPayFee = (ttlTextView) findViewById(R.id.tvSFCPayFeeLabel);
        ttlTextView txtLabelHKSEPayFee = (ttlTextView) findViewById(R.id.tvHKSEPayFeeLabel);
        ttlTextView txtLabelTotalAmount = (ttlTextView) findViewById(R.id.tvTotalAmountLabel);
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);

        ttlLinearLayout ll_confirmLayout = (ttlLinearLayout) findViewById(R.id.ll_confirm);

        ttlTextView divider1 = (ttlTextView) findViewById(R.id.divider1);
        ttlTextView divider2 = (ttlTextView) findViewById(R.id.divider2);

        // Apply dynamic color
        txtLabelAccount.setTextColorRscID("sys_label_text_font_color");
        mvTvAccount.setTextColorRscID("sys_value_text_font_color");
        txtLabelDetail.setTextColorRscID("sys_font_color");
        txtLabelMarket.setTextColorRscID("sys_label_text_font_color");
        txtLabelSymbolName.setTextColorRscID("sys_label_text_font_color");
        txtLabelPrice.setTextColorRscID("sys_label_text_font_color");
        txtLabelQty.setTextColorRscID("sys_label_text_font_color");
        txtLabelAmount.setTextColorRscID("sys_label_text_font_color");
        txtLabelBankFee.setTextColorRscID("sys_label_text_font_color");
        txtLabelFacilityFee.setTextColorRscID("sys_label_text_font_color");
        txtLabelBrokerFee.setTextColorRscID("sys_label_text_font_color");
        txtLabelSFCPayFee.setTextColorRscID("sys_label_text_font_color");
        txtLabelHKSEPayFee.setTextColorRscID("sys_label_text_font_color");
        txtLabelTotalAmount.setTextColorRscID("sys_font_color");
        txtTipLink.setTextColorRscID("sys_font_color");
        mvTvMarket.setTextColorRscID("sys_value_text_font_color");
        mvTvSymbolName.setTextColorRscID("sys_value_text_font_color");
        mvTvConfirmPrice.setTextColorRscID("sys_value_text_font_color");
        mvTvConfirmQty.setTextColorRscID("sys_value_text_font_color");
        mvTvConfirmAmount.setTextColorRscID("sys_value_text_font_color");
        mvTvBankFee.setTextColorRscID("sys_font_color");
        txtFacilityFeeValue.setTextColorRscID("sys_font_color");
        mvTvBrokerFee.setTextColorRscID("sys_label_text_font_color");
        mvTvSFCPayFee.setTextColorRscID("sys_label_text_font_color");
        mvTvHKSEPayFee.setTextColorRscID("sys_label_text_font_color");
        mvTvTotalAmount.setTextColorRscID("sys_value_text_font_color");
        agreeChbox.setDrawableRscID("btn_agree_backgroud");
        btnCancel.setText(getLabelString("label_confirmCancel"));

        rootLayout.setBackgroundColorRscID("sys_bg_color");
        ll_confirmLayout.setBackgroundColorRscID("sys_section_bg_color");
        divider1.setBackgroundColorRscID("sys_separate_bg_color");
        divider2.setBackgroundColorRscID("sys_separate_bg_color");

        ttlTextView txtLabel1 = (ttlTextView) findViewById(R.id.txtTypeLabel);
        txtLabel1.setTextColorRscID("sys_label_text_font_color");
        txtType.setTextColorRscID("sys_value_text_font_color");
        ttlTextView label2 = (ttlTextView) findViewById(R.id.txtMarginDetailLabel);
        label2.setTextColorRscID("sys_font_color");
        ttlTextView label3 = (ttlTextView) findViewById(R.id.txtDepositAmountLabel);
        label3.setTextColorRscID("sys_label_text_font_color");
        txtDepositAmount.setTextColorRscID("sys_value_text_font_color");

        ttlTextView label4 = (ttlTextView) findViewById(R.id.txtLoanAmountLabel);
        label4.setTextColorRscID("sys_label_text_font_color");
        txtLoanAmount.setTextColorRscID("sys_value_text_font_color");

        ttlTextView label5 = (ttlTextView) findViewById(R.id.txtMarginpercentLabel);
        label5.setTextColorRscID("sys_label_text_font_color");
        txtMarginpercent.setTextColorRscID("sys_value_text_font_color");

        ttlTextView label6 = (ttlTextView) findViewById(R.id.txtMarginInterestRateLabel);
        label6.setTextColorRscID("sys_label_text_font_color");
        txtMarginInterestRate.setTextColorRscID("sys_value_text_font_color");

        ttlTextView label7 = (ttlTextView) findViewById(R.id.txtLoanPeriodLabel);
        label7.setTextColorRscID("sys_label_text_font_color");
        txtLoanPeriod.setTextColorRscID("sys_value_text_font_color");

        ttlTextView label8 = (ttlTextView) findViewById(R.id.txtLoanInterestLabel);
        label8.setTextColorRscID("sys_label_text_font_color");
        txtLoanInterest.setTextColorRscID("sys_value_text_font_color");

        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();

        // Init Pull to Refresh
        initSwipeRefreshLayout();
        // Syncs the button with the checkbox's initial state; the listener added in setListener
        // keeps it in sync afterwards, so cancelling needs an explicit agreement.
        btnCancel.setEnabled(agreeChbox.isChecked());
    }

    @Override
    public void initData() {

        super.initData();
        // The statement label is used as a format string with one empty argument, then rendered as
        // HTML link text in the skin's light font colour.
        String label_ipo_statement = String.format(getLabelString("label_ipo_statement"), "");
        txtTipLink.setLinkHtmlText(label_ipo_statement, SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"), false, null, null);
        txtTipLink.setListener(new ttlTextLinkChangeView.LinkClickCallBack() {

            @Override
            public void onLinkClick(String url) {

                // Opens the IPO disclaimer in a web-view dialog, using the URL, bypass setting and
                // certificate-pinning setting configured under the same "IpoDisclaimerInfo" key;
                // the OK listener does nothing further.
                CustomDialog.alertWebView(activity, getLabelStringForImportOrRiskDisclaimer("label_trading_point2"), mvAppInstance.getDisclaimerInfoUrl("IpoDisclaimerInfo"), getLabelString("label_ok"),
                        new OnConfirmListener() {

                            @Override
                            public void onConfirmListener() {

                            }
                        }, mvAppInstance.getDisclaimerBypass("IpoDisclaimerInfo"), mvAppInstance.getDisclaimerCertPinning("IpoDisclaimerInfo"));
            }
        });
        // Shows the current sub trading account of the stock server channel.
        mvTvAccount.setText(LoginManager.Instance(ServerChannel.Stock).getCurrentSubTradingAccID(true));
        // If no item was passed, no enquiry is issued; the fields keep their layout defaults and
        // the cancel button stays ineffective because subscriptionId remains null.
        selectItem = (IPOStockCType) mvArgumentValue.getArgumentValue();
        if (selectItem != null) {
            mvEntitlementId = selectItem.getEntitlementID();
            selectedMarketID = MarketID.getMarketIDbyName(selectItem.getMarketID());
            // Requests this entitlement's application status with an empty second argument and
            // status type IpoStatus_H; the result is expected in setIPOStatusEnquiry.
            controller.getIPOAppStatusBy(mvEntitlementId, "", IpoStatusType.IpoStatus_H);

        }
    }

    @Override
    public void setListener() {

        btnCancel.setOnClickListener(this);
        agreeChbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                btnCancel.setEnabled(isChecked);

            }
        });

    }

    @Override
    public void onClickEvent(View v) {

        // Sends entitlement ID, subscription ID and market; a click is silently ignored while
        // subscriptionId is null or empty, such as before the enquiry has returned.
        if (v.getId() == R.id.btnCancel) {
            if (!Utils.isNullOrEmpty(subscriptionId)) {
                controller.cancelIPO(mvEntitlementId, subscriptionId, selectedMarketID);
            }
        }
    }

    @Override
    public void getIPODetailData(IPODetailsEnquiryResp IPODetailRespObject) {

    }

    @Override
    public void getIPOAppStatusEnquiry(IPOAppStatusEnquiryResp IPOAppStatusEnquiryResp) {

    }

    @Override
    public void getApplyResult(ApplyForIPOResp ApplyForIPORespObject) {

    }

    @Override
    public void setIPOAllotmentResult(QueryIPOAllotmentResultResp ipoAllotmentResultRespObject) {

    }

    @Override
    public void setIPOStatusEnquiry(IPOStockCType IPOStatusEnquiryResp) {

        // A null result is ignored, so whatever details were shown before stay on screen.
        if (IPOStatusEnquiryResp != null) {
            selectItem = IPOStatusEnquiryResp;
            populateDetails(selectItem);
        }
    }

    @Override
    public void beforeSubmit() {

        // Loading dialog shown while the controller submits a request; afterSubmit hides it
        // whatever the outcome.
        showLoadingDialog();
    }

    @Override
    public void afterSubmit(UIModelBase modelBase) {

        hideDialog();
    }

    @Override
    public void setBuyingPower(String currCode, BigDecimal currValue) {

    }

    @Override
    public void setIpoOpens(IPOOpenListEnquiryResp IPOOpenListEnquiryResp) {

    }

    @Override
    protected void putUploadData() {

        super.putUploadData();
        // Refresh repeats the same status enquiry as initData; the refresh indicator is stopped
        // right after the request is issued, not when its result arrives.
        controller.getIPOAppStatusBy(mvEntitlementId, "", IpoStatusType.IpoStatus_H);
        this.finishSwipeRefresh();
    }

    @Override
    public void setNewInfo(List<MdsNewsInfoResp> newsInfoResp) {

    }

    @Override
    public void setIPOMarginDetail(IPOMarginFinancingDetailResp marginDetail) {

    }

    @Override
    public void setIPOMarginPlan(IPOFinancingPlanResp IPOMarginPlan) {

    }

    /**
     * Copies one subscription into the view. Amounts get a currency prefix, rates and percentages
     * do not. The subscription ID taken here is what later enables cancelling.
     */
    private void populateDetails(IPOStockCType item) {

        if (item == null) {
            return;
        }

        // Calls getLabel on the financing type without a null check, so the item must carry a
        // margin financing type.
        txtType.setText(item.getMarginFinancingType().getLabel());

        subscriptionId = item.getSubscriptionID();
        String currency = MarketIDExchange.getCurrencyBy(item.getCurrencyID());

        // Both ends use the price format. For example, a min of 10 and max of 12 give "10-12", or
        // just "12" when isMaxPrice is set; the row then reads currency, a space, and that text.
        String minPrice = FormatManager.PriceQtyFormatter.formatPrice(item.getMinOfferPrice(), mvPriceFormat);
        String maxPrice = FormatManager.PriceQtyFormatter.formatPrice(item.getMaxOfferPrice(), mvPriceFormat);
        String priceRange = minPrice + "-" + maxPrice;

        String price = isMaxPrice ? maxPrice : priceRange;
        String symbol = item.getInstrumentID();
        // The instrument name is picked in the app's current language setting.
        String nameLang = item.getInstrumentName(WinvestPreferenceManager.getInstance().getLanguage().getValue());
        String newQty = FormatManager.PriceQtyFormatter.formatQty(item.getAppliedQty());
        String newAmount = FormatManager.PriceQtyFormatter.formatPrice(item.getAppliedConsideration(), mvAmountFormat);

        String bankFee = FormatManager.PriceQtyFormatter.formatPrice(item.getHandlingFee(), mvAmountFormat);
        // The broker, SFC and HKSE values come from rate getters, use the amount format, and are
        // shown without a currency prefix.
        String brokerFee = FormatManager.PriceQtyFormatter.formatPrice(item.getBrokerageRate(), mvAmountFormat);
        String sfc = FormatManager.PriceQtyFormatter.formatPrice(item.getLevyRate(), mvAmountFormat);
        String hkse = FormatManager.PriceQtyFormatter.formatPrice(item.getTradingFeeRate(), mvAmountFormat);
        String totalAmount = FormatManager.PriceQtyFormatter.formatPrice(item.getAppliedAmount(), mvAmountFormat);

        // The market label is derived by mapping the item's market name back to a MarketID and
        // then to its exchange text.
        mvTvMarket.setText(MarketIDExchange.getMarketExchangeBy(MarketID.getMarketIDbyName(item.getMarketID())));
        mvTvSymbolName.setText(symbol + " " + nameLang);
        mvTvConfirmPrice.setText(currency + " " + price);
        mvTvConfirmQty.setText(newQty);
        mvTvConfirmAmount.setText(currency + " " + newAmount);
        mvTvBankFee.setText(currency + " " + bankFee);
        mvTvBrokerFee.setText(brokerFee);
        mvTvSFCPayFee.setText(sfc);
        mvTvHKSEPayFee.setText(hkse);
        mvTvTotalAmount.setText(currency + " " + totalAmount);

        // The margin section is only ever made visible here, never hidden, so it otherwise keeps
        // its layout visibility; the margin values below are filled in either way.
        if (item.getMarginFinancingType() == IPOType.MARGIN && !isEnableFacilityFee) {
            marginLayout.setVisibility(View.VISIBLE);
        }
        String depositAmount = FormatManager.PriceQtyFormatter.formatPrice(item.getDepositAmount(), mvAmountFormat);
        String loanAmount = FormatManager.PriceQtyFormatter.formatPrice(item.getLoanAmount(), mvAmountFormat);
        // The lending percentage and the interest rate are both shown as percentages with two
        // decimals.
        String lendingPercentage = FormatManager.PriceQtyFormatter.formatPercentage(item.getLendingPercentage(), 2);
        String interestRate = FormatManager.PriceQtyFormatter.formatPercentage(item.getInterestRate(), 2);
        String interestAmount = FormatManager.PriceQtyFormatter.formatPrice(item.getInterestAmount(), mvAmountFormat);

        // The loan period is a dash unless both interest dates exist; then it is two yyyy-MM-dd
        // dates joined by the "label_to" text.
        String loanPeriod = "-";
        if (item.getInterestFromDate() != null && item.getInterestToDate() != null) {
            String startDate = DateUtility.formatDate(item.getInterestFromDate(), "yyyy-MM-dd");
            String endDate = DateUtility.formatDate(item.getInterestToDate(), "yyyy-MM-dd");

            loanPeriod = startDate + getLabelString("label_to") + endDate;
        }

        txtDepositAmount.setText(currency + " " + depositAmount);
        txtLoanAmount.setText(currency + " " + loanAmount);
        txtMarginpercent.setText(lendingPercentage);
        txtMarginInterestRate.setText(interestRate);
        txtLoanPeriod.setText(loanPeriod);
        txtLoanInterest.setText(currency + " " + interestAmount);
    }

    @Override
    public void setResult(final boolean isSuccess, final String applicationID) {

        // Only success is handled; on failure this method does nothing, and the user stays on this
        // screen.
        if (isSuccess) {
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            // The "IPOCancel" marker travels as the second argument value, alongside the updated
            // item, to screen "600005".
            argument.setArgumentValue2("IPOCancel");

            if (selectItem != null) {
                selectItem.setStatus(applicationID); // Save application status
            }

            argument.setArgumentValue(selectItem);
            // Opens screen "600005" with the item even if selectItem is null, because the argument
            // is set before the null check would matter.
            startActivity("600005", argument);
        }

    }

    @Override
    public void setAccountDetailDetailInfo(QueryAccountDetailsResp accountDetailRespObject) {

    }
}
