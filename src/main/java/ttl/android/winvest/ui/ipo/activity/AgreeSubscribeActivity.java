/*
 * Shows the result of an IPO subscription request and lets the user leave it with one button or
 * the back key. The constructor reads company properties into boolean flags. findViewById then
 * binds the views and calls applyTheme, which sets colours and uses those flags to show or hide
 * rows. initData calls populateDetails, which uses the launch argument's second value as a screen
 * code to choose the model type held in the first value, formats prices, amounts and dates from
 * it, and fills the views. So populateDetails depends on findViewById having bound the views
 * first. Both the Complete button and the back key call finishAllExceptMainPage with the same
 * code.
 */
package ttl.android.winvest.ui.ipo.activity;

import android.view.KeyEvent;
import android.view.View;

import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.IPOType;
import ttl.android.winvest.model.enums.IpoStatusType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.ipo.IPODetailsEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPOStockCType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

/**
 * The IPO result screen; field defaults are replaced in the constructor, and the view fields stay
 * null until findViewById binds them.
 */
public class AgreeSubscribeActivity extends BaseNewActivity {

    private ttlButton completeButton;

    private ttlTextView accountText;

    private ttlTextView marketText;

    private ttlTextView symbolNameText;

    /**
     * Row holding the subscribe price; hidden when detailPageBeaEnabled is set.
     */
    private ttlRelativeLayout subscribePriceLayout;

    private ttlTextView subscribePriceText;
    private ttlTextView subscribeQtyText;
    private ttlTextView totalAmountText;
    private ttlTextView statusText;

    private ttlTextView typeText;

    private ttlTextView subscriptionIdText;
    /**
     * Reference number row; visible only when subscriptionIdEnabled is set.
     */
    private ttlLinearLayout  refNoLayout;

    private ttlTextView currencyText;

    private ttlTextView applyDateTimeText;

    private ttlTextView priceFixDateText;

    private ttlTextView debitDateText;

    private ttlTextView handlingFeeText;

    private ttlTextView expRefDateText;

    /**
     * Margin financing detail block; populateDetails makes it visible only for a MARGIN cancel
     * record with the facility fee disabled, otherwise it keeps the layout's own visibility.
     */
    private  ttlLinearLayout marginLayout;

    private ttlTextView depositAmountText;

    private ttlTextView loanAmountText;

    private ttlTextView marginPercentText;

    private ttlTextView interestRateText;

    private ttlTextView loanPeriodText;

    private ttlTextView loanInterestText;

    private ttlTextView confirmAmountText;

    /**
     * Confirmed amount row; forced visible only in the IPOCancel branch of populateDetails.
     */
    private ttlLinearLayout confirmAmountLayout;
    /**
     * Feature flags; these initial values are overwritten in the constructor, so the literals here
     * never reach the views.
     */
    private  boolean subscriptionIdEnabled = false;
    private  boolean subscriptionTypeEnabled = true;
    private  boolean detailPageBeaEnabled = false;
    private ttlLinearLayout handlingFeeLayout;
    private boolean facilityFeeEnabled = false;
    private boolean showMaxPrice = false;

    /**
     * Each company property is read once, here, so a property that changes later does not affect a
     * screen instance that already exists.
     */
    public AgreeSubscribeActivity() {
        super(true);
        this.subscriptionIdEnabled = (boolean) mvAppInstance.getCompanyProperty("IpoSubscriptionIDEnable");
        this.subscriptionTypeEnabled = (boolean) mvAppInstance.getCompanyProperty("IPOSubscriptionTypeEnable");
        this.detailPageBeaEnabled = (boolean) mvAppInstance.getCompanyProperty("IPODetailPageBea");
        this.detailPageChsecEnabled = (boolean) mvAppInstance.getCompanyProperty("IPODetailPageChsec");
        this.facilityFeeEnabled = (boolean) mvAppInstance.getCompanyProperty("IpoFacilityFeeEnable");
        this.showMaxPrice = (boolean) mvAppInstance.getCompanyProperty("IPOOfferPriceShowMaxPrice");
    }

    /**
     * Declared after the constructor but has no initializer, so the value the constructor assigns
     * is kept.
     */
    private boolean detailPageChsecEnabled;


    @Override
    public void findViewById() {
        super.findViewById();
        // The header is optional; without it the title and back-button settings are skipped.
        if (mvHeaderControl != null){
            mvHeaderControl.setTitle(getLabelString("subscribe_status_title"));
            mvHeaderControl.showBackBtn(false);
            // An argument value 3 that is a non-empty String replaces the default title; the
            // instanceof check keeps a non-String value from being used as the title.
            if (mvArgumentValue != null && mvArgumentValue.getArgumentValue3() instanceof String
                    && !Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue3())) {
                mvHeaderControl.setTitle(String.valueOf(mvArgumentValue.getArgumentValue3()));
            }
        }
        this.completeButton = (ttlButton) findViewById(R.id.btnComplete);
        this.accountText = (ttlTextView) findViewById(R.id.txtAccount);
        this.marketText = (ttlTextView) findViewById(R.id.txtMarket);
        this.symbolNameText = (ttlTextView) findViewById(R.id.txtSymbolName);
        this.subscribePriceLayout = (ttlRelativeLayout) findViewById(R.id.layoutSubscribePrice);
        this.subscribePriceText = (ttlTextView) findViewById(R.id.txtSubscribePrice);
        this.subscribeQtyText = (ttlTextView) findViewById(R.id.txtSubscribeQty);
        this.totalAmountText = (ttlTextView) findViewById(R.id.txtTotalAmount);
        statusText = (ttlTextView) findViewById(R.id.tv_state);
        typeText = (ttlTextView) findViewById(R.id.txtType);
        subscriptionIdText = (ttlTextView) findViewById(R.id.label_subscriptionId_value);
        refNoLayout = (ttlLinearLayout) findViewById(R.id.layoutRefNo);
        // Visibility is set here because the flags were already loaded by the constructor.
        refNoLayout.setVisibility(subscriptionIdEnabled?View.VISIBLE:View.GONE);
        currencyText = (ttlTextView) findViewById(R.id.tvCurrency);
        applyDateTimeText = (ttlTextView) findViewById(R.id.txtValueApplyDateTime);
        // In the BEA layout the price row is hidden, and applyTheme hides the divider and
        // total-amount row the same way.
        subscribePriceLayout.setVisibility(detailPageBeaEnabled?View.GONE:View.VISIBLE);
        priceFixDateText = (ttlTextView) findViewById(R.id.txtPriceFixDate);
        debitDateText = (ttlTextView) findViewById(R.id.txtDebitDate);
        confirmAmountText = (ttlTextView)findViewById(R.id.tvConfrimAmount);
        handlingFeeText = (ttlTextView) findViewById(R.id.txtHandlingFee);
        expRefDateText = (ttlTextView) findViewById(R.id.txtExpRefDate);
        marginLayout = (ttlLinearLayout)findViewById(R.id.marginLayout);
        depositAmountText = (ttlTextView) findViewById(R.id.txtDepositAmount);
        loanAmountText = (ttlTextView) findViewById(R.id.txtLoanAmount);
        marginPercentText = (ttlTextView)  findViewById(R.id.txtMarginpercent);
        interestRateText = (ttlTextView) findViewById(R.id.txtMarginInterestRate);
        loanPeriodText = (ttlTextView) findViewById(R.id.txtLoanPeriod);
        loanInterestText = (ttlTextView) findViewById(R.id.txtLoanInterest);
        confirmAmountLayout = (ttlLinearLayout) findViewById(R.id.confrimAmountLayout);
        handlingFeeLayout = (ttlLinearLayout)findViewById(R.id.layoutHandlingFee);
        // Must stay after the bindings above: applyTheme dereferences fields such as
        // subscriptionIdText, statusText, completeButton and handlingFeeLayout, and calling it
        // earlier would hit null fields.
        applyTheme();
    }


    @Override
    public void setListener() {
        // The activity itself is the listener, so clicks arrive in onClickEvent.
        this.completeButton.setOnClickListener(this);
    }

    @Override
    public int layout() {
        // A non-zero layout from getResLayout takes priority; otherwise the default
        // confirm-subscribe layout is used.
        if (getResLayout() != 0)
            return getResLayout();
        else return R.layout.wv_confirm_subsribe_next;
    }

    @Override
    public void onClickEvent(View v) {
        if (v.getId() == R.id.btnComplete) {

            // Same exit call as the back key in onKeyDown, so both ways of leaving the screen
            // behave alike.
            finishAllExceptMainPage("600001",new ActivityLaunchArgument());
        }
    }

    @Override
    public void initData() {
        super.initData();

        // Runs after the base initData, and fills the views that findViewById bound.
        populateDetails();

    }

    /**
     * Populate the subscribe result details
     */
    private void populateDetails() {
        // With no launch argument nothing is filled in, and every view keeps its layout default
        // text.
        if (this.mvArgumentValue == null)
            return;
        accountText.setText(LoginManager.Instance(ServerChannel.Stock).getCurrentSubTradingAccID(true));

        // Set the value of the IPO subscription result
        String screenCode = (String)mvArgumentValue.getArgumentValue2();

        // Defaults of "-" remain for any value that no branch fills, for example when the screen
        // code matches neither branch or the model object is null.
        String maxPrice = "-";
        String subscriptionId = "";
        String quantity = "-";
        String appliedAmount = "-";
        String currencyID = "-";
        String marketID = "";
        String instrumentID = "-";
        String instrumentName = "-";

        // The IPOCancel screen code means argument value 1 is an IPOStockCType record.
        if (screenCode.equals("IPOCancel")) {

            // Forces these rows visible, overriding the visibility that applyTheme gave
            // handlingFeeLayout from detailPageChsecEnabled.
            handlingFeeLayout.setVisibility(View.VISIBLE);
            confirmAmountLayout.setVisibility(View.VISIBLE);
            // Subscription result
            IPOStockCType ipoCancelSubCType = (IPOStockCType) mvArgumentValue.getArgumentValue();
            if (ipoCancelSubCType != null) {
                subscriptionId = ipoCancelSubCType.getSubscriptionID();
                typeText.setText(ipoCancelSubCType.getMarginFinancingType().getLabel());
                // Margin details appear only when the financing type is MARGIN and the
                // facility-fee feature is off.
                if(ipoCancelSubCType.getMarginFinancingType() ==IPOType.MARGIN && !facilityFeeEnabled) marginLayout.setVisibility(View.VISIBLE);

                String formattedMinPrice = FormatManager.PriceQtyFormatter.formatPrice(ipoCancelSubCType.getMinOfferPrice(),
                        mvPriceFormat);
                String formattedMaxPrice = FormatManager.PriceQtyFormatter.formatPrice(ipoCancelSubCType.getMaxOfferPrice(),
                        mvPriceFormat);
                // The price shows as a range; with min 10.00 and max 12.50 under a two-decimal
                // format it reads "10.00-12.50", and showMaxPrice turns it into just "12.50".
                maxPrice = formattedMinPrice + "-" + formattedMaxPrice;
                if(showMaxPrice)
                { maxPrice = FormatManager.PriceQtyFormatter.formatPrice(ipoCancelSubCType.getMaxOfferPrice(),
                        mvPriceFormat);}
                appliedAmount = FormatManager.PriceQtyFormatter.formatPrice(ipoCancelSubCType.getAppliedAmount(),
                        mvAmountFormat);
                quantity = FormatManager.PriceQtyFormatter.formatQty(ipoCancelSubCType.getAppliedQty());
                // Kept as the raw currency ID; the shared code after the branches maps it through
                // MarketIDExchange.getCurrencyBy.
                currencyID = ipoCancelSubCType.getCurrencyID();

                instrumentID = ipoCancelSubCType.getInstrumentID();
                instrumentName = ipoCancelSubCType.getInstrumentName(WinvestPreferenceManager.getInstance().getLanguage().getValue());
                marketID = ipoCancelSubCType.getMarketID();
                // The mapped currency prefixes every amount below, giving text of the form
                // "<currency> <amount>".
                String tradeCurrency = MarketIDExchange.getCurrencyBy(ipoCancelSubCType.getCurrencyID());
                String formattedDepositAmount = FormatManager.PriceQtyFormatter.formatPrice(ipoCancelSubCType.getDepositAmount(),
                        mvAmountFormat);
                depositAmountText.setText(tradeCurrency + " " + formattedDepositAmount);
                String formattedloanAmount = FormatManager.PriceQtyFormatter.formatPrice(ipoCancelSubCType.getLoanAmount(),
                        mvAmountFormat);
                loanAmountText.setText(tradeCurrency + " " + formattedloanAmount);
                // The lending percentage and interest rate are both formatted as percentages with
                // 2 decimal places.
                String formattedMarginPercentage = FormatManager.PriceQtyFormatter.formatPercentage(ipoCancelSubCType.getLendingPercentage(),2);
                marginPercentText.setText(formattedMarginPercentage);
                String formattedFInterestRate = FormatManager.PriceQtyFormatter.formatPercentage(ipoCancelSubCType.getInterestRate(),2);
                interestRateText.setText(formattedFInterestRate);

                String loanPeriod = "-";
                ipoCancelSubCType.getAllotmentDate();
                // A loan period is shown only when both interest dates exist; it is the from-date
                // and to-date in yyyy-MM-dd form joined by the label_to text, and otherwise stays
                // "-".
                if(ipoCancelSubCType.getInterestFromDate() != null && ipoCancelSubCType.getInterestToDate() != null) {
                    loanPeriod = DateUtility.formatDate(ipoCancelSubCType.getInterestFromDate(),"yyyy-MM-dd") + getLabelString("label_to")
                            + DateUtility.formatDate(ipoCancelSubCType.getInterestToDate(),"yyyy-MM-dd");
                }
                loanPeriodText.setText(loanPeriod);
                String formattedLoanInterest = FormatManager.PriceQtyFormatter.formatPrice(ipoCancelSubCType.getInterestAmount(),
                        mvAmountFormat);
                loanInterestText.setText(tradeCurrency + " " + formattedLoanInterest);
                // statusLabel returns an empty string for any status it does not map.
                statusText.setText(statusLabel(ipoCancelSubCType.getStatus()));
                String formattedConfirmAmount = FormatManager.PriceQtyFormatter.formatPrice(ipoCancelSubCType.getAppliedConsideration(),
                        mvAmountFormat);
                confirmAmountText.setText(tradeCurrency + " " + formattedConfirmAmount);
                String formattedHandlingFee = FormatManager.PriceQtyFormatter.formatPrice(ipoCancelSubCType.getHandlingFee(),
                        mvAmountFormat);
                handlingFeeText.setText(tradeCurrency + " " + formattedHandlingFee);

            }

        } else if (screenCode.equals("IPOApply")) {
            // Refer IPODetailsEnquiryResp
            IPODetailsEnquiryResp ipoDetailsEnquiryResp = (IPODetailsEnquiryResp)mvArgumentValue.getArgumentValue();
            if (ipoDetailsEnquiryResp != null) {
                subscriptionId = ipoDetailsEnquiryResp.getSubscriptionID();
                typeText.setText(ipoDetailsEnquiryResp.getIpoType().getLabel());
                String formattedMinPrice = FormatManager.PriceQtyFormatter.formatPrice(ipoDetailsEnquiryResp.getMinOfferPrice(),
                        mvPriceFormat);
                String formattedMaxPrice = FormatManager.PriceQtyFormatter.formatPrice(ipoDetailsEnquiryResp.getMaxOfferPrice(),
                        mvPriceFormat);
                maxPrice = formattedMinPrice + "-" + formattedMaxPrice;
                if(showMaxPrice)
                {
                    maxPrice = FormatManager.PriceQtyFormatter.formatPrice( ipoDetailsEnquiryResp.getMaxOfferPrice(),
                        mvPriceFormat);
                }
                appliedAmount = FormatManager.PriceQtyFormatter.formatPrice(ipoDetailsEnquiryResp.getTotalAppliedAmount(),
                        mvAmountFormat);
                // Quantity comes from the confirmed quantity, whereas the cancel branch uses the
                // applied quantity.
                quantity = FormatManager.PriceQtyFormatter.formatQty(ipoDetailsEnquiryResp.getConfrimQty());
                // The currency ID is trimmed and mapped here, so currencyID already holds the
                // mapped value in this branch.
                currencyID = MarketIDExchange.getCurrencyBy(Utils.trim(ipoDetailsEnquiryResp.getCurrencyID()));
                instrumentID =ipoDetailsEnquiryResp.getInstrumentID();
                // This overload takes the language object itself, while the cancel branch passes
                // its getValue().
                instrumentName = ipoDetailsEnquiryResp.getInstrumentName(WinvestPreferenceManager.getInstance().getLanguage());
                marketID = ipoDetailsEnquiryResp.getMarketID();
                // An empty last-modified time shows as "-".
                applyDateTimeText.setText(Utils.isNullOrEmpty(ipoDetailsEnquiryResp.getLastModifiedTime())?"-":ipoDetailsEnquiryResp.getLastModifiedTime());
                // Checks the raw ID from the response, not the mapped value, to decide between "-"
                // and the mapped currency.
                currencyText.setText(Utils.isNullOrEmpty(ipoDetailsEnquiryResp.getCurrencyID())?"-":currencyID);
                // The allotment, end and refund dates are all shown in yyyy-MM-dd form; their rows
                // are visible only when detailPageChsecEnabled is set.
                priceFixDateText.setText(DateUtility.formatDate(ipoDetailsEnquiryResp.getAllotmentDate(),"yyyy-MM-dd"));

                debitDateText.setText(DateUtility.formatDate(ipoDetailsEnquiryResp.getEndDate(),"yyyy-MM-dd"));
                expRefDateText.setText(DateUtility.formatDate(ipoDetailsEnquiryResp.getRefundDate(),"yyyy-MM-dd"));
                handlingFeeText.setText(FormatManager.PriceQtyFormatter.formatPrice(ipoDetailsEnquiryResp.getHandlingFee(),
                        mvAmountFormat));


            }
            // Outside the null check, so the Apply status label is set even when the response
            // object is null.
            statusText.setText(getLabelString("label_Apply"));
        }
        // The market name is resolved to a MarketID and then to an exchange label; marketID stays
        // "" when no branch sets it.
        marketText.setText(MarketIDExchange.getMarketExchangeBy(MarketID.getMarketIDbyName(marketID)));
        // With the defaults this shows "- -".
        this.symbolNameText.setText(instrumentID + " " +instrumentName);
        // The currency prefix and price text come from the branch above, or from the "-" defaults.
        this.subscribePriceText.setText(MarketIDExchange.getCurrencyBy(currencyID) + " " + maxPrice);
        // The stock unit label is appended only in the BEA layout, for example "1,000" plus that
        // unit label.
        this.subscribeQtyText.setText(quantity + (detailPageBeaEnabled?getLabelString("label_stock_unit"):""));

        // The total amount row is hidden in the BEA layout, but its text is still set.
        this.totalAmountText.setText(MarketIDExchange.getCurrencyBy(currencyID) + " " + appliedAmount);

        // Stays an empty string when no record supplied an ID; the row shows only when
        // subscriptionIdEnabled is set.
        subscriptionIdText.setText(subscriptionId);
    }

    /**
     * Maps a status to its localized label, with W sharing I's label. The checks use ==, so a null
     * status safely falls through to the empty string, as does any status not listed.
     */
    private String statusLabel(IpoStatusType status){
        if(IpoStatusType.IpoStatus_H == status)
            return mvLanguageManager.getLabel("label_ipo_status_H");
        if(IpoStatusType.IpoStatus_D == status)
            return mvLanguageManager.getLabel("label_ipo_status_D");
        if(IpoStatusType.IpoStatus_X == status)
            return mvLanguageManager.getLabel("label_ipo_status_X");
        if(IpoStatusType.IpoStatus_I == status ||IpoStatusType.IpoStatus_W == status)
            return mvLanguageManager.getLabel("label_ipo_status_I");
        if(IpoStatusType.IpoStatus_J == status)
            return mvLanguageManager.getLabel("label_ipo_status_J");
        return "";
    }
    /**
     * Apply the theme
     */
    private void applyTheme() {

        // The bottom message Msg640 fills the tips text above the button.
        ttlTextView applyTipsText = (ttlTextView) findViewById(R.id.txtApplyTips);
        getBottomMessage(applyTipsText, MessageNo.Msg640);
        ttlTextView accountLabelText = (ttlTextView) findViewById(R.id.txtLabelAccont);
        ttlTextView subscribeDetailLabel = (ttlTextView) findViewById(R.id.txtSubscribeDetailLabel);
        ttlTextView marketLabel = (ttlTextView) findViewById(R.id.txtMarketLabel);
        ttlTextView symbolNameLabel = (ttlTextView) findViewById(R.id.txtSymbolNameLabel);
        ttlTextView subscribePriceLabel = (ttlTextView) findViewById(R.id.txtSubscribePriceLabel);
        ttlTextView subscribeQtyLabel = (ttlTextView) findViewById(R.id.txtSubscribeQtyLabel);
        ttlTextView totalAmountLabel = (ttlTextView) findViewById(R.id.txtTotalAmountLabel);
        ttlTextView priceFixdateLabel = (ttlTextView) findViewById(R.id.txtPriceFixDateLabel);
        ttlTextView debitDateLabel = (ttlTextView) findViewById(R.id.txtDebitDateLabel);
        ttlTextView handlingFeeLabel = (ttlTextView) findViewById(R.id.txtHandlingFeeLabel);
        ttlTextView expRefDateLabel = (ttlTextView) findViewById(R.id.txtLabelExpRefDate);
        ttlTextView refNoLabel = (ttlTextView) findViewById(R.id.label_subscriptionId);

        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        ttlLinearLayout layoutContent = (ttlLinearLayout) findViewById(R.id.layoutContent);
        ttlTextView divider1 = (ttlTextView) findViewById(R.id.divider1);

        ttlImageView image = (ttlImageView) findViewById(R.id.imgState);

        // Replaces the layout's total-amount label with the label_confirmTital text.
        totalAmountLabel.setText(getLabelString("label_confirmTital"));


        // Colours are given as resource ID names rather than values.
        applyTipsText.setTextColorRscID("sys_label_text_font_color");
        accountLabelText.setTextColorRscID("sys_label_text_font_color");
        subscribeDetailLabel.setTextColorRscID("sys_font_color");
        marketLabel.setTextColorRscID("sys_label_text_font_color");
        symbolNameLabel.setTextColorRscID("sys_label_text_font_color");
        subscribePriceLabel.setTextColorRscID("sys_label_text_font_color");
        subscribeQtyLabel.setTextColorRscID("sys_label_text_font_color");
        totalAmountLabel.setTextColorRscID("sys_label_text_font_color");
        refNoLabel.setTextColorRscID("sys_label_text_font_color");
        priceFixdateLabel.setTextColorRscID("sys_label_text_font_color");
        debitDateLabel.setTextColorRscID("sys_label_text_font_color");
        handlingFeeLabel.setTextColorRscID("sys_label_text_font_color");
        expRefDateLabel.setTextColorRscID("sys_label_text_font_color");
        subscriptionIdText.setTextColorRscID("sys_value_text_font_color");
        statusText.setTextColorRscID("sys_font_color");
        completeButton.setText(getLabelString("label_done"));

        completeButton.setTextColorRscID("sys_comment_btn_font_color");
        accountText.setTextColorRscID("sys_value_text_font_color");
        marketText.setTextColorRscID("sys_value_text_font_color");
        symbolNameText.setTextColorRscID("sys_value_text_font_color");
        subscribePriceText.setTextColorRscID("sys_value_text_font_color");
        subscribeQtyText.setTextColorRscID("sys_value_text_font_color");
        totalAmountText.setTextColorRscID("sys_value_text_font_color");
        priceFixDateText.setTextColorRscID("sys_value_text_font_color");
        debitDateText.setTextColorRscID("sys_value_text_font_color");
        handlingFeeText.setTextColorRscID("sys_value_text_font_color");
        expRefDateText.setTextColorRscID("sys_value_text_font_color");

        completeButton.setBackgroundDrawableResID("bg_btn_radius_theme");
        rootLayout.setBackgroundColorRscID("sys_bg_color");
        layoutContent.setBackgroundColorRscID("sys_section_bg_color");
        divider1.setBackgroundColorRscID("sys_separate_bg_color");
        // The divider follows the same BEA rule as the price row and is hidden with it.
        divider1.setVisibility(detailPageBeaEnabled?View.GONE:View.VISIBLE);
        image.setDrawableRscID("pic_succeed");

        ttlTextView typeLabel = (ttlTextView) findViewById(R.id.txtTypeLabel);
        typeLabel.setTextColorRscID("sys_label_text_font_color");

        typeText.setTextColorRscID("sys_value_text_font_color");

        ttlLinearLayout subTypeLayout = (ttlLinearLayout)findViewById(R.id.subTypeLayout);
        // The subscription type row is shown only when subscriptionTypeEnabled is set.
        subTypeLayout.setVisibility(subscriptionTypeEnabled?View.VISIBLE:View.GONE);

        currencyText.setTextColorRscID("sys_value_text_font_color");
        ttlTextView currencyLabel = (ttlTextView)findViewById(R.id.tvCurrencyLabel);
        currencyLabel.setTextColorRscID("sys_label_text_font_color");
        ttlLinearLayout currencyLayout = (ttlLinearLayout)findViewById(R.id.layoutCurrency);
        // The currency and apply-time rows use the inverse of the BEA rule that hides the price
        // and total rows, so the BEA layout swaps one set of rows for the other.
        currencyLayout.setVisibility(detailPageBeaEnabled ? View.VISIBLE : View.GONE );

        ttlTextView applyDateTimeLabel = (ttlTextView)findViewById(R.id.txtLabelApplyDateTime);

        applyDateTimeLabel.setTextColorRscID("sys_label_text_font_color");
        applyDateTimeText.setTextColorRscID("sys_value_text_font_color");
        ttlLinearLayout applyDateTimeLayout = (ttlLinearLayout)findViewById(R.id.layoutApplyDateTime);
        applyDateTimeLayout.setVisibility(detailPageBeaEnabled?View.VISIBLE:View.GONE);


        ttlRelativeLayout totalAmountLayout = (ttlRelativeLayout)findViewById(R.id.layoutTotalAmount);
        // Hidden under the BEA flag, although populateDetails still writes totalAmountText.
        totalAmountLayout.setVisibility(detailPageBeaEnabled?View.GONE:View.VISIBLE);

        ttlLinearLayout priceFixDateLayout = (ttlLinearLayout)findViewById(R.id.layoutPriceFixDate);
        ttlLinearLayout debitDateLayout = (ttlLinearLayout)findViewById(R.id.layoutDebitDate);
        ttlLinearLayout expRefDateLayout = (ttlLinearLayout)findViewById(R.id.layoutExpRefDate);
        // These four rows follow detailPageChsecEnabled, but populateDetails later forces
        // handlingFeeLayout visible for the IPOCancel screen code.
        priceFixDateLayout.setVisibility(detailPageChsecEnabled?View.VISIBLE:View.GONE);
        debitDateLayout.setVisibility(detailPageChsecEnabled?View.VISIBLE:View.GONE);
        handlingFeeLayout.setVisibility(detailPageChsecEnabled?View.VISIBLE:View.GONE);
        expRefDateLayout.setVisibility(detailPageChsecEnabled?View.VISIBLE:View.GONE);

        ttlTextView txtMarginDetailLabel = (ttlTextView)findViewById(R.id.txtMarginDetailLabel);
        txtMarginDetailLabel.setTextColorRscID("sys_font_color");
        ttlTextView txtDepositAmountLabel = (ttlTextView)findViewById(R.id.txtDepositAmountLabel);
        txtDepositAmountLabel.setTextColorRscID("sys_label_text_font_color");
        depositAmountText.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtLoanAmountLabel = (ttlTextView)findViewById(R.id.txtLoanAmountLabel);
        txtLoanAmountLabel.setTextColorRscID("sys_label_text_font_color");
        loanAmountText.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtMarginpercentLabel = (ttlTextView)findViewById(R.id.txtMarginpercentLabel);
        txtMarginpercentLabel.setTextColorRscID("sys_label_text_font_color");
        marginPercentText.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtMarginInterestRateLabel = (ttlTextView)findViewById(R.id.txtMarginInterestRateLabel);
        txtMarginInterestRateLabel.setTextColorRscID("sys_label_text_font_color");
        interestRateText.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtLoanPeriodLabel = (ttlTextView)findViewById(R.id.txtLoanPeriodLabel);
        txtLoanPeriodLabel.setTextColorRscID("sys_label_text_font_color");
        loanPeriodText.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtLoanInterestLabel = (ttlTextView)findViewById(R.id.txtLoanInterestLabel);
        txtLoanInterestLabel.setTextColorRscID("sys_label_text_font_color");
        loanInterestText.setTextColorRscID("sys_value_text_font_color");
        ttlTextView confrimAmountLabel = (ttlTextView)findViewById(R.id.tvConfrimAmountLabel);
        confrimAmountLabel.setTextColorRscID("sys_label_text_font_color");
        confirmAmountText.setTextColorRscID("sys_value_text_font_color");

        // Runs only after every colour ID and visibility above has been assigned, so the root
        // layout is refreshed with all of them.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, returning true without calling super, and leaves the same way
        // as the Complete button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAllExceptMainPage("600001",new ActivityLaunchArgument());
            return true;
        }

        // Keys other than back keep the base activity's handling.
        return super.onKeyDown(keyCode, event);
    }
}
