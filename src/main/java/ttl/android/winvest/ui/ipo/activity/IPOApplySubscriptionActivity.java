/*
 * A screen where the user picks how many shares of an IPO to apply for, sees the amount, fees and
 * total for that choice, and then moves on to a preview screen. initData reads the IPO id, market
 * and an optional title from the launch argument and asks IPOController for the IPO details.
 * Results come back through the IPOControllerView callbacks getIPODetailData and setBuyingPower,
 * which fill the page. Choosing a row in the wheel dialog stores selectedLotSpread, writes its
 * quantity and amount into the stored details response, and requests the details again with that
 * quantity. Company properties read in the constructor decide which rows are shown.
 */
package ttl.android.winvest.ui.ipo.activity;

import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.FormatterUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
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
import ttl.android.winvest.model.ui.ipo.ApplyForIPOResp;
import ttl.android.winvest.model.ui.ipo.IPOAppStatusEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPODetailsEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPOFinancingPlanResp;
import ttl.android.winvest.model.ui.ipo.IPOLotSpreadDetail;
import ttl.android.winvest.model.ui.ipo.IPOMarginFinancingDetailResp;
import ttl.android.winvest.model.ui.ipo.IPOOpenListEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPOStockCType;
import ttl.android.winvest.model.ui.ipo.QueryIPOAllotmentResultResp;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.IPOLotSizeWheelDialogAdapter;
import ttl.android.winvest.ui.dialog.WheelSelectedDialog;
import ttl.android.winvest.ui.dialog.WheelSelectedDialogAdapter;

public class IPOApplySubscriptionActivity extends BaseNewActivity implements IPOControllerView {

    private ttlButtonMaskView previewButton;
    private ttlLinearLayout applyTotalLayout;
    private ttlTextView applyTotalText;
    private ttlImageView applyTotalIcon;
    private ttlTextView accountText;
    private ttlTextView availableAmountText;

    /**
     * Used when the launch argument's second value is not a MarketID; otherwise it is replaced in
     * initData, and it is sent with every details request.
     */
    private MarketID marketId = MarketID.HKEX;

    /**
     * Filled once, from the first details response that carries lot spreads; later responses do
     * not replace it. While it is empty, tapping the total box does nothing.
     */
    private List lotSpreadDetails = new ArrayList<>();

    /**
     * 是否显示认购类型栏位,true显示,false不显示
     */
    private boolean subscriptionTypeEnabled = true;
    /**
     * 是否显示认购费用栏位,true显示,false不显示
     */
    private boolean subscriptionFeeEnabled = true;

    /**
     * 是否使用新的详情页面样式,true使用,false不使用
     */
    private boolean newDetailPageEnabled = false;

    /**
     * true显示发售价最高价,false显示价格区间
     */
    private boolean showMaxOfferPrice = false;

    public IPOApplySubscriptionActivity() {
        super(true);

        // Each property must come back as a Boolean: the (boolean) cast unboxes it, so a null or
        // other type throws while the activity is being constructed.
        subscriptionTypeEnabled = (boolean) mvAppInstance.getCompanyProperty("IPOSubscriptionTypeEnable");
        subscriptionFeeEnabled = (boolean) mvAppInstance.getCompanyProperty("IPOSubscriptionFeeEnable");
        newDetailPageEnabled = (boolean) mvAppInstance.getCompanyProperty("IPODetailPageBea");
        // The IPODetailPageChsec property drives hideBottomTips; true hides the bottom tip text in
        // initViewStyles.
        hideBottomTips = (boolean) mvAppInstance.getCompanyProperty("IPODetailPageChsec");
        showMaxOfferPrice = (boolean) mvAppInstance.getCompanyProperty("IPOOfferPriceShowMaxPrice");
    }

    private ttlTextView marketText;
    private ttlTextView symbolNameText;
    private ttlLinearLayout confirmPriceLayout;
    private ttlTextView confirmPriceText;
    private ttlTextView confirmQtyText;
    private ttlLinearLayout detailLayout;
    private ttlTextView confirmAmountText;
    private ttlTextView bankFeeText;
    private ttlTextView brokerFeeText;
    private ttlTextView sfcPayFeeText;
    private ttlTextView hksePayFeeText;
    private ttlTextView totalAmountText;
    private ttlTextView typeText;
    private ttlLinearLayout frcTranLevyLayout;
    private ttlTextView frcTranLevyText;

    private String argumentType;
    private IPODetailsEnquiryResp ipoDetailsResp;

    /**
     * Built together with the activity, with this screen as its view, so its results arrive
     * through the callbacks below.
     */
    private IPOController ipoController = new IPOController(this);
    /**
     * Null until the user picks a row. While null, requests ask for quantity zero and the total
     * box shows a zero placeholder.
     */
    private IPOLotSpreadDetail selectedLotSpread;

    private ttlTextView accountNameText;
    private ttlTextView currencyText;
    private ttlTextView lotSizeText;
    private ttlTextView bottomTipsText;
    private boolean hideBottomTips;

    @Override
    public int layout() {
        // A non-zero layout from the base class takes precedence; zero means none was given, so
        // the screen's own layout is used.
        int layout = super.getResLayout();
        if(layout != 0){
            return layout;
        }else {
            return R.layout.wv_activity_apply_subscription;
        }
    }

    @Override
    public void setResult(boolean isSuccess, String mExeption) {
    }

    /**
     * The loading dialog brackets each controller request: it is shown before the request and
     * hidden in afterSubmit, whatever model comes back.
     */
    @Override
    public void beforeSubmit() {
        showLoadingDialog();
    }

    @Override
    public void afterSubmit(UIModelBase uiModelBase) {
        hideDialog();
    }

    @Override
    public void findViewById() {
        super.findViewById();

        // These fields must be bound before initViewStyles runs, because it styles them directly.
        previewButton = (ttlButtonMaskView) findViewById(R.id.btnPreview);
        applyTotalLayout = (ttlLinearLayout) findViewById(R.id.layout_apply_total);
        applyTotalText = (ttlTextView) findViewById(R.id.tv_apply_total);
        applyTotalIcon = (ttlImageView) findViewById(R.id.iv_apply_total);
        accountText = (ttlTextView) findViewById(R.id.tvAccount);
        availableAmountText = (ttlTextView) findViewById(R.id.tvAvailableAmount);

        marketText = (ttlTextView) findViewById(R.id.tvMarket);
        symbolNameText = (ttlTextView) findViewById(R.id.tvSymbolName);
        confirmPriceLayout = (ttlLinearLayout) findViewById(R.id.layoutConfirmPrice);
        confirmPriceText = (ttlTextView) findViewById(R.id.tvConfirmPrice);
        confirmQtyText = (ttlTextView) findViewById(R.id.tvConfrimQty);
        detailLayout = (ttlLinearLayout) findViewById(R.id.layoutDetail);
        confirmAmountText = (ttlTextView) findViewById(R.id.tvConfrimAmount);
        bankFeeText = (ttlTextView) findViewById(R.id.tvBankFee);
        brokerFeeText = (ttlTextView) findViewById(R.id.tvBrokerFee);
        sfcPayFeeText = (ttlTextView) findViewById(R.id.tvSFCPayFee);
        hksePayFeeText = (ttlTextView) findViewById(R.id.tvHKSEPayFee);
        totalAmountText = (ttlTextView) findViewById(R.id.tvTotalAmount);
        typeText = (ttlTextView) findViewById(R.id.txtType);

        frcTranLevyLayout = (ttlLinearLayout) findViewById(R.id.layoutFRCTranLevy);
        frcTranLevyText = (ttlTextView) findViewById(R.id.txtFRCTranLevyValue);

        accountNameText = (ttlTextView) findViewById(R.id.tvAccountName);
        currencyText = (ttlTextView) findViewById(R.id.tvCurrency);
        lotSizeText = (ttlTextView) findViewById(R.id.tvLotSize);

        bottomTipsText = (ttlTextView) findViewById(R.id.txtBottomTips);

        initViewStyles();

        // The picker is enabled once details arrive in getIPODetailData. The preview button is
        // enabled once showLotSpreadAmounts has a selection and a response.
        previewButton.setEnabled(false);   //默认按钮不可选
        applyTotalLayout.setEnabled(false);   //默认按钮不可选
        // The confirmed price row shows only in the older page style.
        confirmPriceLayout.setVisibility(newDetailPageEnabled ? View.GONE : View.VISIBLE);

        initSwipeRefreshLayout();
    }

    /**
     * Sets theme colour resource ids on every label and value, sets the section backgrounds, and
     * shows or hides rows according to the company flags read in the constructor.
     */
    private void initViewStyles() {
        ttlTextView tvAccountLabel = (ttlTextView) findViewById(R.id.tv_apply_select);
        ttlTextView tvAccount = (ttlTextView) findViewById(R.id.tvAccountLabel);
        ttlTextView tvAvailableAmount = (ttlTextView) findViewById(R.id.tvAvailableAmountLabel);
        ttlTextView tvSubscriptionDetail = (ttlTextView) findViewById(R.id.tvSubscriptionDetailLabel);
        ttlTextView tvMarket = (ttlTextView) findViewById(R.id.tvMarketLabel);
        ttlTextView tvSymbolName = (ttlTextView) findViewById(R.id.tvSymbolNameLabel);
        ttlTextView tvConfrimPrice = (ttlTextView) findViewById(R.id.tvConfrimPriceLabel);
        ttlTextView tvConfrimQty = (ttlTextView) findViewById(R.id.tvConfrimQtyLabel);
        ttlTextView tvConfrimAmount = (ttlTextView) findViewById(R.id.tvConfrimAmountLabel);
        ttlTextView tvBankFee = (ttlTextView) findViewById(R.id.txtBankFeeLabel);
        ttlTextView txtBrokerFee = (ttlTextView) findViewById(R.id.tvBrokerFeeLabel);
        ttlTextView tvSfcPayFee = (ttlTextView) findViewById(R.id.tvSFCPayFeeLabel);
        ttlTextView tvHksePayFee = (ttlTextView) findViewById(R.id.tvHKSEPayFeeLabel);
        ttlTextView tvTotalAmount = (ttlTextView) findViewById(R.id.tvTotalAmountLabel);

        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        ttlLinearLayout totalBgLayout = (ttlLinearLayout) findViewById(R.id.ll_total_bg);
        ttlLinearLayout totalLayout = (ttlLinearLayout) findViewById(R.id.ll_total);
        ttlLinearLayout applyLayout = (ttlLinearLayout) findViewById(R.id.ll_apply);
        ttlTextView applyTopDivider = (ttlTextView) findViewById(R.id.divider1);
        ttlTextView applyBottomDivider = (ttlTextView) findViewById(R.id.divider2);

        tvTotalAmount.setText(getLabelString("label_ipo_total_amount"));

        tvAccountLabel.setTextColorRscID("sys_label_text_font_color");
        tvAccount.setTextColorRscID("sys_label_text_font_color");
        tvAvailableAmount.setTextColorRscID("sys_label_text_font_color");
        tvSubscriptionDetail.setTextColorRscID("sys_font_color");
        tvMarket.setTextColorRscID("sys_label_text_font_color");
        tvSymbolName.setTextColorRscID("sys_label_text_font_color");
        tvConfrimPrice.setTextColorRscID("sys_label_text_font_color");
        tvConfrimQty.setTextColorRscID("sys_label_text_font_color");
        tvConfrimAmount.setTextColorRscID("sys_label_text_font_color");
        tvBankFee.setTextColorRscID("sys_label_text_font_color");
        txtBrokerFee.setTextColorRscID("sys_label_text_font_color");
        tvSfcPayFee.setTextColorRscID("sys_label_text_font_color");
        tvHksePayFee.setTextColorRscID("sys_label_text_font_color");
        tvTotalAmount.setTextColorRscID("sys_font_color");

        applyTotalText.setTextColorRscID("sys_font_light_color");
        accountText.setTextColorRscID("sys_value_text_font_color");
        availableAmountText.setTextColorRscID("sys_value_text_font_color");
        marketText.setTextColorRscID("sys_value_text_font_color");
        symbolNameText.setTextColorRscID("sys_value_text_font_color");
        confirmPriceText.setTextColorRscID("sys_value_text_font_color");
        confirmQtyText.setTextColorRscID("sys_value_text_font_color");
        confirmAmountText.setTextColorRscID("sys_value_text_font_color");
        bankFeeText.setTextColorRscID("sys_font_color");
        brokerFeeText.setTextColorRscID("sys_label_text_font_color");
        sfcPayFeeText.setTextColorRscID("sys_label_text_font_color");
        hksePayFeeText.setTextColorRscID("sys_label_text_font_color");
        totalAmountText.setTextColorRscID("sys_value_text_font_color");
        ttlTextView frcTranLevyLabel = (ttlTextView) findViewById(R.id.txtFRCTranLevyLabel);
        frcTranLevyText.setTextColorRscID("sys_value_text_font_color");
        frcTranLevyLabel.setTextColorRscID("sys_label_text_font_color");
        ((ttlTextView) findViewById(R.id.txtTypeLabel)).setTextColorRscID("sys_label_text_font_color");
        typeText.setTextColorRscID("sys_value_text_font_color");

        applyTotalIcon.setDrawableRscID("openacc_icon_dropdown");
        previewButton.setText(getLabelString("label_preview"));

        rootLayout.setBackgroundColorRscID("sys_bg_color");
        totalBgLayout.setBackgroundColorRscID("sys_section_bg_color");
        // Gives the total box a 5dp rounded border, 0.5dp wide, in the ipo_apply_select_total_bg
        // theme colour, in place of a flat background.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(Utils.dip2px(this, 5.0f));
        gradientDrawable.setStroke(Utils.dip2px(this, 0.5f), SkinEngineManager.getInstance().getColorByRscId("ipo_apply_select_total_bg"));
        totalLayout.setBackground(gradientDrawable);
        applyLayout.setBackgroundColorRscID("sys_section_bg_color");

        applyTopDivider.setBackgroundColorRscID("sys_separate_bg_color");
        applyTopDivider.setVisibility(newDetailPageEnabled? View.GONE : View.VISIBLE);
        applyBottomDivider.setBackgroundColorRscID("sys_separate_bg_color");

        ttlLinearLayout subTypeLayout = (ttlLinearLayout) findViewById(R.id.subTypeLayout);
        ttlLinearLayout subScriptionFeeLayout = (ttlLinearLayout) findViewById(R.id.subScriptionFeeLayout);

        // The subscription type and fee rows follow their company flags.
        subTypeLayout.setVisibility(subscriptionTypeEnabled ? View.VISIBLE : View.GONE);
        subScriptionFeeLayout.setVisibility(subscriptionFeeEnabled ? View.VISIBLE : View.GONE);

        ((ttlTextView)findViewById(R.id.tvAccountNameLabel)).setTextColorRscID("sys_label_text_font_color");
        ((ttlTextView)findViewById(R.id.tvCurrencyLabel)).setTextColorRscID("sys_label_text_font_color");
        ((ttlTextView)findViewById(R.id.tvLotSizeLabel)).setTextColorRscID("sys_label_text_font_color");

        ttlLinearLayout accountNameLayout = (ttlLinearLayout) findViewById(R.id.layoutAccountName);
        ttlLinearLayout currencyLayout = (ttlLinearLayout) findViewById(R.id.layoutCurrency);
        ttlLinearLayout lotSizeLayout = (ttlLinearLayout) findViewById(R.id.layoutLotSize);

        accountNameText.setTextColorRscID("sys_value_text_font_color");
        currencyText.setTextColorRscID("sys_value_text_font_color");
        lotSizeText.setTextColorRscID("sys_value_text_font_color");

        // Account name, currency and lot size rows appear only in the new detail page style, which
        // is the reverse of the confirmed price row and top divider.
        accountNameLayout.setVisibility(newDetailPageEnabled ? View.VISIBLE : View.GONE);
        currencyLayout.setVisibility(newDetailPageEnabled ? View.VISIBLE : View.GONE);
        lotSizeLayout.setVisibility(newDetailPageEnabled ? View.VISIBLE : View.GONE);

        bottomTipsText.setTextColorRscID("sys_font_sub_color");
        bottomTipsText.setVisibility(hideBottomTips? View.GONE : View.VISIBLE);

        // Called last, after every resource id above has been set on the views under the root.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    public void initData() {
        super.initData();
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("application_subscription_title"));
        }
        // The account number comes from the stock channel, while the client name comes from the
        // app's default channel. A missing name shows as "-".
        accountText.setText(LoginManager.Instance(ServerChannel.Stock).getCurrentSubTradingAccID(true));

        String clientName = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getClientName();
        accountNameText.setText(Utils.isNullOrEmpty(clientName) ? "-" : clientName);

        // The argument type becomes the IPO identifier that requestIpoDetails needs; without it no
        // request is made. A non-empty string in the third value replaces the header title.
        if(null != mvArgumentValue){
            if(mvArgumentValue.getArgumentType() != null && mvArgumentValue.getArgumentType() != null){
                this.argumentType = mvArgumentValue.getArgumentType();
            }
            if(mvArgumentValue.getArgumentValue2() instanceof MarketID){
                marketId = (MarketID) mvArgumentValue.getArgumentValue2();
            }
            if(mvArgumentValue.getArgumentValue3() instanceof String && !Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue3())) {
                if (mvHeaderControl != null) {
                    mvHeaderControl.setTitle(String.valueOf(mvArgumentValue.getArgumentValue3()));
                }
            }
        }

        requestIpoDetails();

        // The label is parsed as HTML, so markup in its text is rendered rather than shown
        // literally.
        bottomTipsText.setText(Html.fromHtml(getLabelString("791")));
    }

    @Override
    protected void putUploadData() {
        super.putUploadData();
        requestIpoDetails();
        finishSwipeRefresh();
    }

    /**
     * Sends the IPO id and market together with whether a lot is chosen and its quantity. For
     * example, a selection with applied quantity "2000" sends true and 2000, and no selection
     * sends false and 0. An empty id skips the request.
     */
    private void requestIpoDetails() {
        if(!Utils.isNullOrEmpty(argumentType)) {
            boolean hasLotSpread = selectedLotSpread != null;
            BigDecimal qty = selectedLotSpread != null ? Utils.parseBigDecimal(selectedLotSpread.getAppliedQty()) : BigDecimal.ZERO;
            ipoController.getIpoDetails(argumentType, marketId, hasLotSpread, qty, null, true, false, false,null);
        }
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        // Preview does nothing until a details response has been stored. It forwards that
        // response, which holds the confirmed quantity and amount set by showLotSpreadAmounts,
        // plus any custom title.
        if(view.getId() == R.id.btnPreview) {
            if(ipoDetailsResp == null){
                return;
            }
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentValue(ipoDetailsResp);
            if(mvArgumentValue!= null && mvArgumentValue.getArgumentValue3() instanceof String && !Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue3())) {
                argument.setArgumentValue3(mvArgumentValue.getArgumentValue3());
            }
            startActivity("600004", argument);
        } else if(view.getId() == R.id.layout_apply_total) {
            // 通过弹框选择申请股数和金额
            if(Utils.isNullOrEmpty(lotSpreadDetails)){
                return;
            }
            // The wheel lists the stored lot spreads with quantities in the quantity pattern and
            // starts on the current selection.
            WheelSelectedDialogAdapter<IPOLotSpreadDetail> adapter = new IPOLotSizeWheelDialogAdapter(lotSpreadDetails);
            adapter.setItemContentFormat(FormatterUtils.PATTERN_QUANTITY);
            WheelSelectedDialog dialog = new WheelSelectedDialog(this);
            dialog.setWheelAdapter(adapter);
            dialog.setOnWheelDataSelectedListener(new WheelSelectedDialog.OnWheelDataSelectedListener() {
                @Override
                public void onWheelDataSelected(Object data) {
                    // Redraws at once from the stored response, then requests the details again
                    // for the new quantity. When the new response arrives, getIPODetailData
                    // redraws with it.
                    selectedLotSpread =  (IPOLotSpreadDetail) data;
                    showLotSpreadAmounts(selectedLotSpread);
                    requestIpoDetails();
                }
            });
            dialog.setWheelItemByItem(selectedLotSpread);
            dialog.show();
        }
    }

    /**
     * Needs both a selection and a details response; otherwise nothing changes and preview stays
     * as it was. It copies the chosen quantity and amount into the stored response so the preview
     * screen receives them.
     */
    private void showLotSpreadAmounts(IPOLotSpreadDetail selectedLotSpread) {
        if(selectedLotSpread == null || ipoDetailsResp == null)
            return;
        previewButton.setEnabled(true);

        // The raw currency id is trimmed and mapped to the currency text that prefixes every
        // amount on the page.
        String currency = Utils.trim(ipoDetailsResp.getCurrencyID());
        currency = MarketIDExchange.getCurrencyBy(currency);
        ipoDetailsResp.setConfrimQty(selectedLotSpread.getAppliedQty());
        ipoDetailsResp.setConfrimAmount(selectedLotSpread.getOverrideAmount());
        //update applyTotalText
        String applyQty = FormatManager.PriceQtyFormatter.formatQty(selectedLotSpread.getAppliedQty());
        String totalAmount = FormatManager.PriceQtyFormatter.formatPrice(selectedLotSpread.getOverrideAmount(), mvAmountFormat);
        // The total box shows "quantity unit (currency amount)", built from the chosen lot's
        // applied quantity and override amount. The stock unit is appended to the quantity row
        // only in the new page style.
        applyTotalText.setText(String.format("%s (%s)", applyQty + " " + getLabelString("label_stock_unit"), currency + " " + totalAmount));
        //update confirmQtyText
        confirmQtyText.setText(applyQty + (newDetailPageEnabled ? getLabelString("label_stock_unit") : ""));
        confirmAmountText.setText(currency + " " + totalAmount);

        // The total is worked out from the formatted strings parsed back to numbers: amount plus
        // handling fee. For example, 3030.30 plus a 100.00 fee gives 3130.30.
        BigDecimal amount = Utils.parseBigDecimal(totalAmount);

        Utils.parseBigDecimal(ipoDetailsResp.getFacilityFee());
        String fee = FormatManager.PriceQtyFormatter.formatPrice(ipoDetailsResp.getHandlingFee(), mvAmountFormat);

        // Brokerage, levy and trading fee values are shown with the amount format but are not
        // added to the total.
        String brokerFee = FormatManager.PriceQtyFormatter.formatPrice(ipoDetailsResp.getBrokerageRate(), mvAmountFormat);
        String levyFee = FormatManager.PriceQtyFormatter.formatPrice(ipoDetailsResp.getLevyRate(), mvAmountFormat);
        String tradingFee = FormatManager.PriceQtyFormatter.formatPrice(ipoDetailsResp.getTradingFeeRate(), mvAmountFormat);
        String total = FormatManager.PriceQtyFormatter.formatPrice(amount.add(Utils.parseBigDecimal(fee)), mvAmountFormat);
        bankFeeText.setText(currency + " " + fee);
        brokerFeeText.setText(currency + " " + brokerFee);
        sfcPayFeeText.setText(currency + " " + levyFee);
        hksePayFeeText.setText(currency + " " + tradingFee);
        totalAmountText.setText(currency + " " + total);

    }

    @Override
    public void setNewInfo(List<MdsNewsInfoResp> resultList) {

    }

    /**
     * Both the preview button and the total box route their taps to onClickEvent.
     */
    @Override
    public void setListener() {
        super.setListener();
        previewButton.setOnClickListener(this);
        applyTotalLayout.setOnClickListener(this);
    }

    @Override
    public void getIPOAppStatusEnquiry(IPOAppStatusEnquiryResp result) {

    }

    @Override
    public void setIPOAllotmentResult(QueryIPOAllotmentResultResp result) {

    }

    @Override
    public void setIPOMarginDetail(IPOMarginFinancingDetailResp marginFinancingDetailResp) {

    }

    @Override
    public void setIPOMarginPlan(IPOFinancingPlanResp marginFinancingPlanResp) {

    }

    @Override
    public void setAccountDetailDetailInfo(QueryAccountDetailsResp obj) {

    }

    @Override
    public void getIPODetailData(IPODetailsEnquiryResp ipoDetailData) {
        // A null response leaves the page unchanged.
        if(ipoDetailData != null){
            ipoDetailsResp = ipoDetailData;
            // Lot spreads are copied only while the local list is still empty, so a later response
            // with a different list does not change the wheel.
            if (Utils.isNullOrEmpty(lotSpreadDetails) && !Utils.isNullOrEmpty(ipoDetailsResp.getLotSpreadDetails())) {
                lotSpreadDetails.addAll(ipoDetailsResp.getLotSpreadDetails());
            }
            applyTotalLayout.setEnabled(true);
            // Buying power is requested again for the IPO's market, currency and instrument each
            // time details arrive, and it comes back through setBuyingPower.
            ipoController.getAvailBalance(MarketID.getMarketIDbyName(ipoDetailsResp.getMarketID()), ipoDetailsResp.getCurrencyID(),ipoDetailsResp.getInstrumentID());   //get buying power

            //update typeText on page
            typeText.setText(ipoDetailsResp.getIpoType().getLabel());

            String currency = Utils.trim(ipoDetailsResp.getCurrencyID());
            currency = MarketIDExchange.getCurrencyBy(currency);

            // The price shows as "min-max", for example "10.00-12.00", or just "12.00" when
            // showMaxOfferPrice is set.
            String min = FormatManager.PriceQtyFormatter.formatPrice(ipoDetailsResp.getMinOfferPrice(), mvPriceFormat);
            String max = FormatManager.PriceQtyFormatter.formatPrice(ipoDetailsResp.getMaxOfferPrice(), mvPriceFormat);
            String offerPrice = min + "-" + max;

            offerPrice = showMaxOfferPrice ? max : offerPrice;

            String instrumentID = ipoDetailsResp.getInstrumentID();
            String instrumentName = ipoDetailsResp.getInstrumentName(WinvestPreferenceManager.getInstance().getLanguage());

            marketText.setText(MarketIDExchange.getMarketExchangeBy(MarketID.getMarketIDbyName(ipoDetailsResp.getMarketID())));
            symbolNameText.setText(instrumentID + " " + instrumentName);
            confirmPriceText.setText(currency + " " + offerPrice);

            // Currency and lot size show "-" when the response leaves them empty. The lot size
            // gets the stock unit only in the new page style.
            currencyText.setText(Utils.isNullOrEmpty(ipoDetailsResp.getCurrencyID()) ? "-" : currency);
            String lotsize = ipoDetailsResp.getLotsize();
            lotSizeText.setText(!Utils.isNullOrEmpty(lotsize) ? FormatManager.PriceQtyFormatter.formatQty(ipoDetailsResp.getLotsize()) + (newDetailPageEnabled ? getLabelString("label_stock_unit") : "" ) : "-");

            // Redraws the current selection against the fresh response, so the fees and total use
            // its latest values.
            showLotSpreadAmounts(selectedLotSpread);

            // With nothing selected, the total box shows zero shares and a zero amount formatted
            // in the page currency.
            if(selectedLotSpread == null) {
                applyTotalText.setText(String.format("%s (%s)", "0 " + getLabelString("label_stock_unit"), currency + " " + FormatManager.PriceQtyFormatter.formatPrice(Integer.valueOf(0), mvAmountFormat)));
            }
        }

    }

    @Override
    public void setIPOStatusEnquiry(IPOStockCType IPOStatusEnquiryResults) {

    }

    @Override
    public void getApplyResult(ApplyForIPOResp ipoOpenList) {

    }

    @Override
    public void setIpoOpens(IPOOpenListEnquiryResp ipoOpenList) {

    }

    @Override
    public void setBuyingPower(String currency, BigDecimal availBuyingPower) {
        // The rounding mode is looked up per currency before the buying power is formatted.
        RoundingMode roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(currency);
        availableAmountText.setText(MarketIDExchange.getCurrencyBy(currency) + " " + FormatManager.PriceQtyFormatter.formatDecimal(availBuyingPower, false, roundingMode));
    }
}
