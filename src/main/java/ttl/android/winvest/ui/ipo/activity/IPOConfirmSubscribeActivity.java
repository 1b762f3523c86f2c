/*
 * Shows the IPO subscription summary for the user to confirm, then submits the application. The
 * constructor reads company flags that decide which rows, checkboxes and price formats appear.
 * findViewById binds the views and sets their visibility and colours. initData builds the
 * configurable consent options and fills the summary from the IPODetailsEnquiryResp passed in the
 * launch argument. The confirm button stays enabled only while every visible option and the agree
 * box are ticked. A click sends controller.apply, and getApplyResult copies the response into the
 * same details object and opens the result screen with it.
 */
package ttl.android.winvest.ui.ipo.activity;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ipo.IPOController;
import ttl.android.winvest.controller.view.ipo.IPOControllerView;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.model.ui.config.BaseConfigInfo;
import ttl.android.winvest.model.ui.config.CheckOptionInfo;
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
 * Confirmation screen that acts as both the IPOController's callback view and the shared
 * checked-change listener for the option checkboxes it creates.
 */
public class IPOConfirmSubscribeActivity extends BaseNewActivity implements IPOControllerView,CompoundButton.OnCheckedChangeListener{

    private ttlCheckBox agreeCheckBox;
    private ttlButtonMaskView confirmButton;
    private ttlTextView accountView;
    private ttlTextView marketView;
    private ttlTextView symbolNameView;
    private ttlTextView confirmPrice;
    private ttlTextView confirmQty;
    private ttlTextView confirmAmount;
    private ttlTextView bankFee;
    private ttlTextView brokerFee;
    private ttlTextView sfcPayFee;
    private ttlTextView hksePayFee;
    private ttlTextView totalAmount;
    private ttlTextView typeText;
    private ttlLinearLayout optionsLayout;
    /**
     * Subscription being confirmed, read from the launch argument in populateDetails and later
     * updated with the apply response before it is forwarded.
     */
    private IPODetailsEnquiryResp ipoDetails;
    private ttlTextView accountName;
    private ttlTextView currency;
    private ttlTextView lotSize;
    /**
     * These defaults are always overwritten in the constructor by company properties of the same
     * meaning.
     */
    private boolean subscriptionTypeEnabled=true;
    private boolean subscriptionFeeEnabled=true;
    /**
     * When true, the account name, currency and lot size rows are shown and the price row and
     * first divider are hidden, and quantities get a stock-unit suffix.
     */
    private boolean detailPageEnabled=false;
    private ttlTextLinkChangeView tipLink;
    /**
     * Raw list of the per-option checkboxes created by buildOptions, in option order;
     * allOptionsChecked scans it to gate the confirm button.
     */
    private List checkBoxes=new ArrayList();
    private ttlLinearLayout agreeLayout;
    private ttlLinearLayout priceLayout;
    /**
     * When true the offer price shows only the maximum price instead of a "min-max" range.
     */
    private boolean showMaxPrice=false;
    private IPOController controller;
	/**
	 * Master switch for all consent checkboxes: when false the agree row is hidden, option rows
	 * get no checkbox and the confirm button is never blocked.
	 */
	private boolean checkBoxEnabled=true;
	
    /**
     * Each company property read here is unboxed to boolean, so it must exist as a Boolean; a null
     * or other type would throw while the activity is being constructed.
     */
    public IPOConfirmSubscribeActivity(){
        super(true);
        // The controller is given this activity as its view, so its callbacks such as
        // getApplyResult land on the methods below.
        controller=new IPOController(this);
        subscriptionTypeEnabled=(Boolean) mvAppInstance.getCompanyProperty("IPOSubscriptionTypeEnable");
        subscriptionFeeEnabled=(Boolean) mvAppInstance.getCompanyProperty("IPOSubscriptionFeeEnable");
        detailPageEnabled=(Boolean) mvAppInstance.getCompanyProperty("IPODetailPageBea");
        showMaxPrice=(Boolean) mvAppInstance.getCompanyProperty("IPOOfferPriceShowMaxPrice");
        checkBoxEnabled=(Boolean) mvAppInstance.getCompanyProperty("IPOConfirmPageCheckBoxEnable");
        
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_comfirm_subsribe;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        // The title defaults to the confirm-subscription label, but a non-empty String in the
        // third launch argument replaces it; getApplyResult forwards the same value to the next
        // screen.
        if(mvHeaderControl != null){
            mvHeaderControl.setTitle(getLabelString("application_confirm_subscription_title"));
            if(mvArgumentValue != null){
                if(mvArgumentValue.getArgumentValue3() instanceof String && !Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue3())){
                    mvHeaderControl.setTitle(String.valueOf(mvArgumentValue.getArgumentValue3()));
                }
            }
        }
        agreeCheckBox = (ttlCheckBox)findViewById(R.id.confirm_agree);
        confirmButton = (ttlButtonMaskView)findViewById(R.id.btnConfirm);
        accountView = (ttlTextView)findViewById(R.id.tvAccount);
        marketView = (ttlTextView)findViewById(R.id.tvMarket);
        symbolNameView = (ttlTextView)findViewById(R.id.tvSymbolName);
        priceLayout = (ttlLinearLayout) findViewById(R.id.layoutConfirmPrice);
        confirmPrice = (ttlTextView)findViewById(R.id.tvConfirmPrice);
        confirmQty = (ttlTextView)findViewById(R.id.tvConfrimQty);
        confirmAmount = (ttlTextView)findViewById(R.id.tvConfrimAmount);
        bankFee = (ttlTextView)findViewById(R.id.tvBankFee);
        brokerFee = (ttlTextView)findViewById(R.id.tvBrokerFee);
        sfcPayFee = (ttlTextView)findViewById(R.id.tvSFCPayFee);
        hksePayFee = (ttlTextView)findViewById(R.id.tvHKSEPayFee);
        totalAmount = (ttlTextView)findViewById(R.id.tvTotalAmount);
        typeText = (ttlTextView)findViewById(R.id.txtType);
        optionsLayout = (ttlLinearLayout)findViewById(R.id.optionsLinearLayout);
        agreeLayout = (ttlLinearLayout) findViewById(R.id.layoutArgee);
        accountName = (ttlTextView)findViewById(R.id.tvAccountName);
        currency = (ttlTextView)findViewById(R.id.tvCurrency);
        lotSize = (ttlTextView)findViewById(R.id.tvLotSize);
        tipLink = (ttlTextLinkChangeView)findViewById(R.id.txtTipLink);
        // applyTheme reads several fields bound above, such as accountView and tipLink, so it has
        // to run after all the lookups.
        applyTheme();
        agreeLayout.setVisibility(checkBoxEnabled ? View.VISIBLE : View.GONE);
        // With checkboxes enabled the button starts in the agree box's current state; without them
        // it starts enabled.
        confirmButton.setEnabled(checkBoxEnabled ? agreeCheckBox.isChecked() : true);
        // The offer price row is the opposite of the detail-page rows: visible only when
        // detailPageEnabled is false.
        priceLayout.setVisibility(!detailPageEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setListener() {
        confirmButton.setOnClickListener(this);
		
		// Each toggle of the agree box re-evaluates the button. The && binds before ||, so with
		// checkboxes on, every visible option and the agree box must be ticked.
		agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				confirmButton.setEnabled(!checkBoxEnabled || allOptionsChecked() && isChecked);
			}
		});
    }

    @Override
    public void onClickEvent(View v) {
        int id=v.getId();
        if(id == R.id.btnConfirm){
            // The click repeats the enabling test and also requires ipoDetails, so a click while
            // details are missing or consents are unticked sends nothing.
            if(ipoDetails != null && (!checkBoxEnabled || allOptionsChecked() && agreeCheckBox.isChecked())){
                // Only entitlement, market, confirmed quantity and instrument are sent; the
                // controller's response is handled by getApplyResult.
                controller.apply(ipoDetails.getEntitlementID(),
                        ipoDetails.getMarketID(),
                        ipoDetails.getConfrimQty(),
                        ipoDetails.getInstrumentID());
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Options are built for the current preference language before the details are filled;
        // both write only to views bound in findViewById.
        buildOptions(mvAppInstance.getIPOPreviewOptions(mvPreferenceInstance.getLanguage()));
        populateDetails();
    }

    @Override
    public void beforeSubmit() {
        // Shows the loading dialog before each controller request; afterSubmit hides it again
        // whatever the response.
        showLoadingDialog();
    }

    @Override
    public void afterSubmit(UIModelBase resp) {
        hideDialog();
    }

    @Override
    public void setResult(boolean isOK, String errorMsg) {

    }

    /**
     * Assigns skin colour resource ids to labels, values and backgrounds and sets row visibility
     * from the company flags. rootLayout.onThemeChanged and changeLanguage at the end then apply
     * the ids and texts to the view tree.
     */
    private void applyTheme(){
        ttlTextView labelAccount = (ttlTextView)this.findViewById(R.id.tvAccountLabel);
        ttlTextView labelSubscriptionDetail = (ttlTextView)this.findViewById(R.id.tvSubscriptionDetailLabel);
        ttlTextView labelMarket = (ttlTextView)this.findViewById(R.id.tvMarketLabel);
        ttlTextView labelSymbolName = (ttlTextView)this.findViewById(R.id.tvSymbolNameLabel);
        ttlTextView labelConfrimPrice = (ttlTextView)this.findViewById(R.id.tvConfrimPriceLabel);
        ttlTextView labelConfrimQty = (ttlTextView)this.findViewById(R.id.tvConfrimQtyLabel);
        ttlTextView labelConfrimAmount = (ttlTextView)this.findViewById(R.id.tvConfrimAmountLabel);
        ttlTextView bankFeeLabel = (ttlTextView)this.findViewById(R.id.txtBankFeeLabel);
        ttlTextView brokerFeeLabel = (ttlTextView)this.findViewById(R.id.tvBrokerFeeLabel);
        ttlTextView sfcPayFeeLabel = (ttlTextView)this.findViewById(R.id.tvSFCPayFeeLabel);
        ttlTextView hkseLabel = (ttlTextView)this.findViewById(R.id.tvHKSEPayFeeLabel);
        ttlTextView totalAmountLabel = (ttlTextView)this.findViewById(R.id.tvTotalAmountLabel);
        ttlTextView tvOptionHint = (ttlTextView)findViewById(R.id.label_option_hint);
        ttlLinearLayout rootLayout = (ttlLinearLayout)this.findViewById(R.id.rootLayout);
        ttlLinearLayout confirmPart = (ttlLinearLayout)findViewById(R.id.ll_confirm);
        ttlTextView divider1 = (ttlTextView)findViewById(R.id.divider1);
        ttlTextView divider2 = (ttlTextView)findViewById(R.id.divider2);
        labelAccount.setTextColorRscID("sys_label_text_font_color");
        accountView.setTextColorRscID("sys_value_text_font_color");
        labelSubscriptionDetail.setTextColorRscID("sys_font_color");
        labelMarket.setTextColorRscID("sys_label_text_font_color");
        labelSymbolName.setTextColorRscID("sys_label_text_font_color");

        labelConfrimPrice.setTextColorRscID("sys_label_text_font_color");
        labelConfrimQty.setTextColorRscID("sys_label_text_font_color");
        labelConfrimAmount.setTextColorRscID("sys_label_text_font_color");
        bankFeeLabel.setTextColorRscID("sys_label_text_font_color");
        brokerFeeLabel.setTextColorRscID("sys_label_text_font_color");
        sfcPayFeeLabel.setTextColorRscID("sys_label_text_font_color");
        hkseLabel.setTextColorRscID("sys_label_text_font_color");
        totalAmountLabel.setTextColorRscID("sys_font_color");
        tipLink.setTextColorRscID("sys_font_color");
        marketView.setTextColorRscID("sys_value_text_font_color");
        symbolNameView.setTextColorRscID("sys_value_text_font_color");
        confirmPrice.setTextColorRscID("sys_value_text_font_color");
        confirmQty.setTextColorRscID("sys_value_text_font_color");
        confirmAmount.setTextColorRscID("sys_value_text_font_color");
        bankFee.setTextColorRscID("sys_font_color");
        brokerFee.setTextColorRscID("sys_label_text_font_color");
        sfcPayFee.setTextColorRscID("sys_label_text_font_color");
        hksePayFee.setTextColorRscID("sys_label_text_font_color");
        totalAmount.setTextColorRscID("sys_value_text_font_color");


        agreeCheckBox.setDrawableRscID("btn_agree_backgroud");
        ttlTextView typeLabel = (ttlTextView)this.findViewById(R.id.txtTypeLabel);
        typeLabel.setTextColorRscID("sys_label_text_font_color");
        typeText.setTextColorRscID("sys_value_text_font_color");
        confirmButton.setText(getLabelString("label_certain"));
        rootLayout.setBackgroundColorRscID("sys_bg_color");
        confirmPart.setBackgroundColorRscID("sys_section_bg_color");
        tvOptionHint.setTextColorRscID("sys_value_text_font_color");

        optionsLayout.setBackgroundColorRscID("sys_section_bg_color");
        divider1.setBackgroundColorRscID("sys_separate_bg_color");
        // The first divider follows the price row, so it disappears together with it in
        // detail-page mode.
        divider1.setVisibility(detailPageEnabled ? View.GONE : View.VISIBLE);
        divider2.setBackgroundColorRscID("sys_separate_bg_color");
        ttlLinearLayout subscriptionLayout = (ttlLinearLayout) findViewById(R.id.subTypeLayout);
        // The subscription-type row and the fee block each have their own flag, independent of
        // detailPageEnabled.
        subscriptionLayout.setVisibility(subscriptionTypeEnabled ? View.VISIBLE : View.GONE);
        ttlLinearLayout feeLayout = (ttlLinearLayout) findViewById(R.id.subScriptionFeeLayout);
        feeLayout.setVisibility(subscriptionFeeEnabled ? View.VISIBLE : View.GONE);

        ttlTextView tvAccountNameLabel = (ttlTextView)this.findViewById(R.id.tvAccountNameLabel);
        tvAccountNameLabel.setTextColorRscID("sys_label_text_font_color");
        ttlTextView tvCurrencyLabel = (ttlTextView)this.findViewById(R.id.tvCurrencyLabel);
        tvCurrencyLabel.setTextColorRscID("sys_label_text_font_color");
        ttlTextView tvLotSizeLabel = (ttlTextView)this.findViewById(R.id.tvLotSizeLabel);
        tvLotSizeLabel.setTextColorRscID("sys_label_text_font_color");
        ttlLinearLayout layoutAccountNameLabel = (ttlLinearLayout)this.findViewById(R.id.layoutAccountName);
        ttlLinearLayout layoutCurrencyLabel = (ttlLinearLayout)this.findViewById(R.id.layoutCurrency);
        ttlLinearLayout layoutLotSizeLabel = (ttlLinearLayout)this.findViewById(R.id.layoutLotSize);
        accountName.setTextColorRscID("sys_value_text_font_color");
        currency.setTextColorRscID("sys_value_text_font_color");
        lotSize.setTextColorRscID("sys_value_text_font_color");
        // Account name, currency and lot size rows appear only in detail-page mode, the mirror
        // image of the price row.
        layoutAccountNameLabel.setVisibility(detailPageEnabled ? View.VISIBLE : View.GONE);
        layoutCurrencyLabel.setVisibility(detailPageEnabled ? View.VISIBLE : View.GONE);
        layoutLotSizeLabel.setVisibility(detailPageEnabled ? View.VISIBLE : View.GONE);
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }
	/**
	 * Returns true when the options layout is missing or not visible, so hidden options never
	 * block confirmation. It also returns true for an empty list. Otherwise any unticked checkbox
	 * gives false; for example, with two options where only the first is ticked, the result is
	 * false.
	 */
	private boolean allOptionsChecked(){
		if(optionsLayout != null && optionsLayout.getVisibility() == View.VISIBLE){
			Iterator iterator = checkBoxes.iterator();
			while(iterator.hasNext()){
				ttlCheckBox elementCheckBox = (ttlCheckBox) iterator.next();
				// Null entries are skipped rather than counted as unticked.
				if(elementCheckBox != null && !elementCheckBox.isChecked()){
					return false;
				}
			}
		}
		return true;
	}

    /**
     * Fills every summary text from the launch argument's IPODetailsEnquiryResp and the login
     * session, then wires the statement link. When the argument is null, only the account rows and
     * the link are set.
     */
    private void populateDetails() {
        // The account ID always comes from the stock channel's login, while the client name uses
        // the app's default channel and shows "-" when empty.
        String account = LoginManager.Instance(ServerChannel.Stock).getCurrentSubTradingAccID(true);
        accountView.setText(account);
        accountName.setText(Utils.isNullOrEmpty(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getClientName()) ? "-" : LoginManager.Instance(mvAppInstance.getDefaultChannel()).getClientName());
        // The launch argument must be an IPODetailsEnquiryResp or null; any other type throws
        // here.
        ipoDetails = (IPODetailsEnquiryResp)mvArgumentValue.getArgumentValue();
        if(ipoDetails != null){
            typeText.setText(ipoDetails.getIpoType().getLabel());
            String currencyStr = MarketIDExchange.getCurrencyBy(Utils.trim(ipoDetails.getCurrencyID()));

            String minOfferPrice = FormatManager.PriceQtyFormatter.formatPrice(ipoDetails.getMinOfferPrice(),mvPriceFormat);
            String maxOfferPrice = FormatManager.PriceQtyFormatter.formatPrice(ipoDetails.getMaxOfferPrice(),mvPriceFormat);
            // Shows a range such as "10.00-12.50" formatted with the price format, or only "12.50"
            // when showMaxPrice is set.
            String offerPriceStr = minOfferPrice + "-" + maxOfferPrice;
            if(showMaxPrice){
                offerPriceStr = maxOfferPrice;
            }
            String instrumentID = ipoDetails.getInstrumentID();
            String instrumentName = ipoDetails.getInstrumentName(WinvestPreferenceManager.getInstance().getLanguage());
            String confrimQty = FormatManager.PriceQtyFormatter.formatQty(ipoDetails.getConfrimQty());
            String confrimAmount = FormatManager.PriceQtyFormatter.formatPrice(ipoDetails.getConfrimAmount(),mvAmountFormat);
            marketView.setText(MarketIDExchange.getMarketExchangeBy(MarketID.getMarketIDbyName(ipoDetails.getMarketID())));
            symbolNameView.setText(instrumentID + " " + instrumentName);
            confirmPrice.setText(currencyStr + " " + offerPriceStr);
            // In detail-page mode the quantity gets the stock-unit label appended, e.g. "1,000"
            // plus the unit text; otherwise it is shown bare.
            confirmQty.setText(confrimQty + (detailPageEnabled ? getLabelString("label_stock_unit") : ""));
            confirmAmount.setText(currencyStr + " " + confrimAmount);
            String handlingFee = FormatManager.PriceQtyFormatter.formatPrice(ipoDetails.getHandlingFee(), mvAmountFormat);//银行手续费
            Utils.parseBigDecimal(ipoDetails.getFacilityFee());
            String brokerageRate = FormatManager.PriceQtyFormatter.formatPrice(ipoDetails.getBrokerageRate(), mvAmountFormat);
            String levyRate = FormatManager.PriceQtyFormatter.formatPrice(ipoDetails.getLevyRate(), mvAmountFormat);
            String tradingFeeRate = FormatManager.PriceQtyFormatter.formatPrice(ipoDetails.getTradingFeeRate(), mvAmountFormat);
            // The total is computed from the already formatted amount and fee strings, so it
            // matches the displayed rounding; e.g. 5000.00 and 50.00 give 5050.00.
            BigDecimal confrimAmountBigDecimal = Utils.parseBigDecimal(confrimAmount);
            BigDecimal feeBigDecimal = Utils.parseBigDecimal(handlingFee);
            // Only the handling fee is added to the amount; the brokerage, levy and trading fee
            // rates are displayed but not included in the total.
            String allAmounnt = FormatManager.PriceQtyFormatter.formatPrice(confrimAmountBigDecimal.add(feeBigDecimal), mvAmountFormat);//总额
            bankFee.setText(currencyStr + " " + handlingFee);  //银行手续费
            // The three rate values are shown without the currency prefix used by the amount, fee
            // and total rows.
            brokerFee.setText(brokerageRate);  //股票经纪佣金
            sfcPayFee.setText(levyRate);  //SFC 交易征费
            hksePayFee.setText(tradingFeeRate);  //香港交易所交易费
            totalAmount.setText(currencyStr + " " + allAmounnt);
            // Shows "-" when the raw currency ID is empty, otherwise the currency mapped from the
            // trimmed ID.
            currency.setText(Utils.isNullOrEmpty(ipoDetails.getCurrencyID()) ? "-" : currencyStr);
            // Lot size shows "-" when empty, otherwise the formatted quantity with the stock-unit
            // suffix in detail-page mode.
            lotSize.setText(!Utils.isNullOrEmpty(ipoDetails.getLotsize()) ? (FormatManager.PriceQtyFormatter.formatQty(ipoDetails.getLotsize()) + (detailPageEnabled ? getLabelString("label_stock_unit") : "")) : "-");
        }
        // The statement label is formatted with an empty string as its only argument before being
        // rendered as link HTML.
        String tips = String.format(getLabelString("label_ipo_statement"),"");
        // Whether the statement link is underlined is another company Boolean that must be
        // present.
        boolean disclaimerUnderlineEnable =(Boolean) mvAppInstance.getCompanyProperty("IPOStatementUnderlineEnable");
        tipLink.setLinkHtmlText(tips, SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"), disclaimerUnderlineEnable, null, null);
        tipLink.setListener(new ttlTextLinkChangeView.LinkClickCallBack(){

            @Override
            public void onLinkClick(String linkStr) {
                // Any link in the statement opens the IPO disclaimer page. The title, URL, bypass
                // and certificate-pinning settings are all looked up under the "IpoDisclaimerInfo"
                // key; the clicked link text is not used.
                openWebView(getLabelString("label_new_share_statement"), mvAppInstance.getDisclaimerInfoUrl("IpoDisclaimerInfo"),
                        mvAppInstance.getDisclaimerBypass("IpoDisclaimerInfo"),
                        mvAppInstance.getDisclaimerCertPinning("IpoDisclaimerInfo"));
            }

        });
    }


    /**
     * Creates one horizontal row per configured option: a checkbox first when checkboxes are
     * enabled, then a linked label text. The layout is shown only when the
     * "IpoConfirmOptionEnable" flag is on and the list is non-empty. When the flag is off, rows
     * are still built but stay hidden, so allOptionsChecked ignores them.
     */
    private void buildOptions(List list) {
        boolean visibility = (Boolean) mvAppInstance
                .getCompanyProperty("IpoConfirmOption" + "Enable");
        // Resetting the list keeps allOptionsChecked from seeing checkboxes from an earlier call.
        checkBoxes.clear();
        boolean isNullOrEmpty = Utils.isNullOrEmpty(list);
        optionsLayout.setVisibility((visibility && !isNullOrEmpty) ? View.VISIBLE : View.GONE);
        if (!isNullOrEmpty) {
            for (int i = 0; i < list.size(); i++) {
                // Elements must be CheckOptionInfo instances; a null element is skipped and gets
                // no row.
                final BaseConfigInfo baseConfigInfo = (CheckOptionInfo) list.get(i);
                if (baseConfigInfo == null) {
                    continue;
                }

                String label = baseConfigInfo.getLabelID(); // 配置IPO确认授权协议CheckBox
                ttlLinearLayout linearLayout = new ttlLinearLayout(IPOConfirmSubscribeActivity.this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setLayoutParams(layoutParams);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setPadding((int) getResources().getDimension(R.dimen.dp5),
                        (int) getResources().getDimension(R.dimen.dp5),
                        (int) getResources().getDimension(R.dimen.dp5),
                        (int) getResources().getDimension(R.dimen.dp5));
                optionsLayout.addView(linearLayout);
				if(checkBoxEnabled){
                    ttlCheckBox checkBox = new ttlCheckBox(IPOConfirmSubscribeActivity.this);
                    checkBox.setText("");
                    checkBox.setDrawableRscID("btn_agree_backgroud");
                    checkBox.onThemeChanged();
                    // Every option checkbox shares this activity's onCheckedChanged, so any toggle
                    // re-evaluates the confirm button.
                    checkBox.setOnCheckedChangeListener(this);
                    checkBoxes.add(checkBox);
                    linearLayout.addView(checkBox);
                }


                ttlTextLinkChangeView linkChangeView = new ttlTextLinkChangeView(
                        IPOConfirmSubscribeActivity.this);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params1.setMargins((int) getResources().getDimension(R.dimen.dp5), 0, 0, 0);
                linkChangeView.setLayoutParams(params1);
                linkChangeView.setGravity(Gravity.TOP | Gravity.LEFT);
                linkChangeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen.sp_12));
                linkChangeView.setTextColorRscID("sys_value_text_font_color");
                // The option text is the label string for the configured label ID, rendered as
                // HTML with links in the light font colour and underlined.
                linkChangeView.setLinkHtmlText(getLabelString(label),
                        SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"), true);
                linkChangeView.setListener(new ttlTextLinkChangeView.LinkClickCallBack() {

                    @Override
                    public void onLinkClick(String url) {
                        if (!Utils.isNullOrEmpty(url)) {
                            // Only absolute http or https links open a web view; any other link
                            // target does nothing.
                            if (url.startsWith("http://") || url.startsWith("https://")) {
                                openWebView(url,false);
                            }
                        }
                    }

                });
                linkChangeView.changeLanguage();
                linkChangeView.onThemeChanged();
                linearLayout.addView(linkChangeView);

                // Tapping anywhere on the row toggles its checkbox. setChecked fires the shared
                // listener, so the button state follows.
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v != null) {
                            if (v instanceof LinearLayout) {
                                View view = ((LinearLayout)v).getChildAt(0);
								// The first child is the checkbox only when checkboxes are
								// enabled; otherwise it is the link view, so the flag guards the
								// cast.
								if(view != null && checkBoxEnabled){
                                    ttlCheckBox checkBox = (ttlCheckBox) view;
                                    checkBox.setChecked(!checkBox.isChecked());
                                }
                            }
                        }
                    }
                });

            }
        }
    }

    @Override
    public void setIpoOpens(IPOOpenListEnquiryResp resp) {

    }

    @Override
    public void getIPOAppStatusEnquiry(IPOAppStatusEnquiryResp resp) {

    }

    @Override
    public void setIPOMarginDetail(IPOMarginFinancingDetailResp resp) {

    }

    @Override
    public void setIPOStatusEnquiry(IPOStockCType ipoStockCType) {

    }

    @Override
    public void setIPOAllotmentResult(QueryIPOAllotmentResultResp resp) {

    }

    @Override
    public void setIPOMarginPlan(IPOFinancingPlanResp resp) {

    }

    @Override
    public void getIPODetailData(IPODetailsEnquiryResp detailInfo) {

    }

    @Override
    public void setNewInfo(List<MdsNewsInfoResp> dataList) {

    }

    @Override
    public void setBuyingPower(String marketID, BigDecimal buyingPower) {

    }

    @Override
    public void setAccountDetailDetailInfo(QueryAccountDetailsResp resp) {
        
    }



    /**
     * Copies the applied amount, subscription ID, last-modified time and refund date from the
     * response into ipoDetails. It then opens screen "600005" with those details tagged "IPOApply"
     * and the same custom title. It relies on ipoDetails being set, which holds because
     * onClickEvent only calls apply when it is non-null.
     */
    @Override
    public void getApplyResult(ApplyForIPOResp resp) {
        // The total applied amount arrives as text and is parsed to BigDecimal before being
        // stored.
        ipoDetails.setTotalAppliedAmount(Utils.parseBigDecimal(resp.getTotalAppliedAmount()));
        ipoDetails.setSubscriptionID(resp.getSubScriptionID());
        ipoDetails.setLastModifiedTime(resp.getLastModifiedTime());
        ipoDetails.setRefundDate(resp.getRefundDate());
        ActivityLaunchArgument arg = new ActivityLaunchArgument();
        arg.setArgumentValue2("IPOApply");
        arg.setArgumentValue(ipoDetails);
        if(mvArgumentValue != null){
            if(mvArgumentValue.getArgumentValue3() instanceof String && !Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue3())){
                arg.setArgumentValue3(mvArgumentValue.getArgumentValue3());
            }
        }
        startActivity("600005", arg);
    }



	/**
	 * The shared listener for the option checkboxes. It reads the agree box's state rather than
	 * the toggled box's, so unticking any option, or leaving the agree box unticked, disables the
	 * confirm button.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		confirmButton.setEnabled(!checkBoxEnabled || allOptionsChecked() && agreeCheckBox.isChecked());
	}

}
