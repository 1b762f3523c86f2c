/*
 * Shows a bottom-anchored preview of an IPO subscription built from an IPODetailsEnquiryResp:
 * market, instrument name, price, quantity, fee and total, plus a margin-financing section when
 * the response has a non-empty margin plan type. The constructor binds the views, fills them from
 * the response and builds option rows from configuration. For margin plans, fillDetails asks the
 * IPOController for fresh details and margin financing details; the controller answers through
 * getIPODetailData and setIPOMarginDetail, which update the total and margin fields and cache the
 * applied quantity, lending percentage and interest values. Confirm stays disabled until the
 * required checkbox is ticked. Confirm then hands the response, updated with the cached margin
 * values, or null for a cash subscription, to the dialog listener; cancel dismisses.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlNestedScrollView;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ipo.IPOController;
import ttl.android.winvest.controller.view.ipo.IPOControllerView;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.MarketID;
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
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

/**
 * Of the IPOControllerView callbacks, only beforeSubmit, afterSubmit, getIPODetailData and
 * setIPOMarginDetail have bodies; every other callback is empty, so results sent to them change
 * nothing here.
 */
public class IPOSubscribePreviewDialog extends BaseDialog implements CompoundButton.OnCheckedChangeListener, IPOControllerView{


    /**
     * Kept as the constructor's Context because the link callbacks need it to be a BaseNewActivity
     * to open web views; new child views are created from getContext() instead.
     */
    private android.content.Context context;
    /**
     * Created with this dialog as its view, so request results come back through the
     * IPOControllerView callbacks below.
     */
    private IPOController controller;
    private ttlTextView marketText, symbolNameText, subscribePriceText, subscribeQtyText, subscribeFeeText, totalAmountText, confirmButton;
    private ttlCheckBox allRequiredCheckBox;
    private ttlTextView scrollReadText;
    private ttlTextView biddingPriceText, numSharesText, subscriptionAmountText;
    private ttlLinearLayout optionsLayout;
    private IPODetailsEnquiryResp detailsResp;
    /**
     * Raw list of the ttlImageView check icons, one per non-null option row; buildOptionViews
     * rebuilds it and onCheckedChanged repaints every entry.
     */
    private List optionImageViews = new ArrayList();
    /**
     * Set in buildOptionViews to true only when the company property is enabled and the option
     * list is non-empty.
     */
    private boolean confirmOptionEnabled = false;
    private boolean dataLoaded = false;
    private boolean previewShown = false;
    private CusProgressDialog loadingDialog;
    private ttlTextView marginDepositText, loanAmountText, loanPercentText, loanInterestRateText, loanPeriodText, flatFeeText, handlingFeeText, loanInterestText;
    /**
     * Company-wide amount format used by getIPODetailData and showMarginDetail; fillDetails uses
     * its own per-market amount format instead.
     */
    private String amountFormat;
    private ttlLinearLayout marginDetailLayout,  subscribeFeeLayout;
    private ttlLinearLayout cashFeeLayout, marginFeeLayout;
    private  ttlTextView dividend2View ,dividend3View ;

    /**
     * Values cached from the latest margin financing detail response; they stay null until
     * setIPOMarginDetail receives one, and onClickEvent copies them into detailsResp on confirm.
     */
    private BigDecimal appliedQuantity, lendingPercentage, interestAmount, interestRate, interestRateBasis;

    public IPOSubscribePreviewDialog(Context context, IPODetailsEnquiryResp resp) {
        // Full-width, wrap-content-height dialog anchored to the bottom of the screen.
        super(context, R.style.MainDialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

        this.context = context;
        this.controller = new IPOController(this);
        this.detailsResp = resp;
        // The cast needs the property to be a String (or null); any other type throws
        // ClassCastException.
        amountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");

        // 绑定并展示数据
        bindViews(resp);
        // Must run after bindViews, because it writes to the view fields that bindViews assigns; a
        // null field here would throw NullPointerException.
        fillDetails(resp);
        // Option labels come from configuration for the current language, so the rows follow the
        // user's language setting.
        buildOptionViews(WinvestConfig.getInstance().getIPOPreviewOptions(WinvestPreferenceManager.getInstance().getLanguage()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_ipo_subscribe_preview;
    }

    /**
     * Builds one horizontal row per configured option, holding a 16-unit check icon and an HTML
     * label whose links open in the activity's web view.
     */
    private void buildOptionViews(List list ) {
        // Clearing first means a second call replaces the rows instead of adding to them.
        optionsLayout.removeAllViews();

        // Unboxing cast: the company property must be a Boolean; if it is missing, unboxing null
        // throws NullPointerException.
        boolean enable = (boolean) WinvestConfig.getInstance().getCompanyProperty("IpoConfirmOption" + "Enable");
        optionImageViews.clear();

        boolean isEmpty = Utils.isNullOrEmpty(list);
        // Example: property true and three options gives true; property true with a null or empty
        // list gives false.
        this.confirmOptionEnabled = enable && !isEmpty;

        if (!isEmpty) {
            Context context = getContext();

            for (int i = 0; i < list.size(); i++) {
                // Each element must be a CheckOptionInfo; any other type throws
                // ClassCastException.
                BaseConfigInfo item = (CheckOptionInfo) list.get(i);

                // Null entries get no row and no icon, so optionImageViews can be shorter than the
                // list.
                if (item != null) {
                    String label = item.getLabelID();

                    // Container
                    ttlLinearLayout root = new ttlLinearLayout(context);
                    root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    root.setOrientation(LinearLayout.HORIZONTAL);
                    root.setPadding((int) context.getResources().getDimension(R.dimen.dp0),
                            (int) context.getResources().getDimension(R.dimen.dp0),
                            (int) context.getResources().getDimension(R.dimen.dp0),
                            (int) context.getResources().getDimension(R.dimen.dp0));
                    optionsLayout.addView(root);


                    // Custom check icon (ttlImageView)
                    ttlImageView check = new ttlImageView(context);
                    check.setLayoutParams(new LinearLayout.LayoutParams(Utils.sp2px(this.context, 16), Utils.dip2px(this.context, 16)));
                    root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    check.onThemeChanged();
                    // The icon is kept so onCheckedChanged can show or clear the selected image
                    // when the checkbox changes.
                    optionImageViews.add(check);
                    root.addView(check);

                    // Text
                    ttlTextLinkChangeView tv = new ttlTextLinkChangeView(context);
                    LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tvLp.setMargins((int) context.getResources().getDimension(R.dimen.dp0), 0, 0, 0);
                    tv.setLayoutParams(tvLp);
                    tv.setGravity(Gravity.TOP | Gravity.LEFT);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_13));
                    tv.setTextColorRscID("ipo_listed_issue_price_font_color");
                    // The label ID is resolved through getLabelString and rendered as HTML, with
                    // links drawn in the light font colour.
                    tv.setLinkHtmlText(getLabelString(label), SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"), true);
                    tv.setListener(new ttlTextLinkChangeView.LinkClickCallBack() {
                        @Override
                        public void onLinkClick(String url) {
                            Context ownerContext = IPOSubscribePreviewDialog.this.context;
                            if(!Utils.isNullOrEmpty(url) && (url.startsWith("http://") || url.startsWith("https://")) && ownerContext != null && ownerContext instanceof BaseNewActivity){
                                ((BaseNewActivity) ownerContext).openWebView(url, false);
                            }
                        }
                    });
                    // Language and theme are applied after all properties are set, so the resolved
                    // text and colours use the final settings.
                    tv.changeLanguage();
                    tv.onThemeChanged();
                    root.addView(tv);
                }

            }
        }
    }

    /**
     * Created on first use and then reused, so repeated requests share one progress dialog.
     */
    private void ensureLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new CusProgressDialog(getContext(), false);
        }
    }

    @Override
    public void beforeSubmit() {
        // Called before a controller request is sent; paired with afterSubmit, which hides the
        // spinner.
        showLoadingDialog();
    }

    @Override
    public void afterSubmit(UIModelBase model) {
        hideLoadingDialog();
    }

    @Override
    public void setAccountDetailDetailInfo(QueryAccountDetailsResp queryAccountDetailsResp) {

    }

    @Override
    public void setBuyingPower(String eventID, BigDecimal buyingPower) {

    }

    @Override
    public void setIPOStatusEnquiry(IPOStockCType IPOStockCType) {

    }

    @Override
    public void setIpoOpens(IPOOpenListEnquiryResp IPOOpenListEnquiryResp) {

    }

    @Override
    public void getApplyResult(ApplyForIPOResp applyForIPOResp) {

    }

    @Override
    public void getIPOAppStatusEnquiry(IPOAppStatusEnquiryResp IPOAppStatusEnquiryResp) {

    }

    @Override
    public void getIPODetailData(IPODetailsEnquiryResp IPODetailsEnquiryResp) {
        // Hides the spinner even when the response is null.
        hideLoadingDialog();
        // Only the total amount is taken from the refreshed details; the rest of detailsResp and
        // the other text fields stay as fillDetails set them.
        if(IPODetailsEnquiryResp != null && detailsResp != null){
            detailsResp.setTotalAmount(IPODetailsEnquiryResp.getTotalAmount());
            String formattedTotalAmount = FormatManager.PriceQtyFormatter.formatPrice(detailsResp.getTotalAmount(), amountFormat);
            String totalAmountSuffix = getLabelString("label_include_fee");
            // Same layout as fillDetails: currency, formatted amount, then the include-fee label,
            // joined by single spaces.
            totalAmountText.setText(String.format("%s %s %s", MarketIDExchange.getCurrencyBy(detailsResp.getCurrencyID()), formattedTotalAmount, totalAmountSuffix));
        }

    }

    @Override
    public void setIPOAllotmentResult(QueryIPOAllotmentResultResp queryIPOAllotmentResultResp) {

    }

    @Override
    public void setIPOMarginDetail(IPOMarginFinancingDetailResp responseData) {

        hideLoadingDialog();
        // Hides the spinner before rendering, so it is gone even if showMarginDetail returns early
        // on a null response.
        showMarginDetail(responseData);

    }

    @Override
    public void setIPOMarginPlan(IPOFinancingPlanResp queryIPOMarginPlanResp) {

    }

    @Override
    public void setNewInfo(List<MdsNewsInfoResp> list) {

    }

    @Override
    public void setResult(boolean success, String message) {

    }

    @Override
    public void setReturnMessage(UIModelBase model) {

    }

    protected void hideLoadingDialog() {
        // Does nothing when the progress dialog was never created or is not showing.
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    protected void showLoadingDialog() {
        ensureLoadingDialog();
        // The isShowing check prevents a second show while a request is already in progress.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void showMarginDetail(IPOMarginFinancingDetailResp resp) {
        // A null response leaves the cached values and the text fields unchanged.
        if (resp == null || detailsResp == null) {
            return;
        }

        // These cached values are what onClickEvent writes back into detailsResp when the user
        // confirms a margin subscription.
        interestRate = resp.getInterestRate();
        interestRateBasis = resp.getInterestRateBasis();
        lendingPercentage = resp.getLendingPercentage();
        interestAmount = resp.getInterestAmt();
        appliedQuantity = resp.getAppliedQty();

        // Replaces the confirmed quantity that fillDetails showed with the applied quantity from
        // the margin response.
        subscribeQtyText.setText(FormatManager.PriceQtyFormatter.formatQty(resp.getAppliedQty()));
        // Lending percentage in parentheses with two decimal places.
        loanPercentText.setText(String.format("(%s)", FormatManager.PriceQtyFormatter.formatPercentage(resp.getLendingPercentage(), 2)));
        marginDepositText.setText(MarketIDExchange.getCurrencyBy(detailsResp.getCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatPrice(resp.getDepositAmt(), amountFormat));
        loanAmountText.setText(MarketIDExchange.getCurrencyBy(detailsResp.getCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatPrice(resp.getLoanAmt(), amountFormat));
        // The displayed rate is the sum of interestRate and interestRateBasis, for example 2.5 and
        // 1.25 give 3.75, formatted with two decimals; BigDecimal.add throws NullPointerException
        // if the basis is null.
        loanInterestRateText.setText(FormatManager.PriceQtyFormatter.formatPercentage(resp.getInterestRate().add(resp.getInterestRateBasis()), 2));
        // Interest period shown as start date, the localized "to" label, then end date, both in
        // yyyy-MM-dd.
        String fromToDate = DateUtility.formatDate(resp.getInterestFromDate(), "yyyy-MM-dd")
                + getLabelString("label_to")
                + DateUtility.formatDate(resp.getInterestToDate(), "yyyy-MM-dd");
        loanPeriodText.setText(fromToDate);
        loanInterestText.setText(MarketIDExchange.getCurrencyBy(detailsResp.getCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatPrice(resp.getInterestAmt(), amountFormat));
        flatFeeText.setText(MarketIDExchange.getCurrencyBy(detailsResp.getCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatPrice(resp.getInterestAmt(), amountFormat));
        handlingFeeText.setText(MarketIDExchange.getCurrencyBy(detailsResp.getCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatPrice(resp.getHandlingFee(), amountFormat));

    }

    /**
     * Looks up and styles every view the dialog writes to, sets the confirm/checkbox initial state
     * and wires the click, check and statement-link listeners.
     */
    private void bindViews(IPODetailsEnquiryResp resp) {
        ttlNestedScrollView scrollView = findViewById(R.id.scrollView);
        marketText = findViewById(R.id.txtMarket);
        symbolNameText = findViewById(R.id.txtSymbolName);
        subscribePriceText = findViewById(R.id.txtSubscribePrice);
        subscribeQtyText = findViewById(R.id.txtSubscribeQty);
        subscribeFeeText = findViewById(R.id.txtSubscribeFee);
        totalAmountText = findViewById(R.id.txtTotalAmount);
        allRequiredCheckBox = findViewById(R.id.cbAllRequired);
        allRequiredCheckBox.setDrawableRscID("check_box_button_drawable_selector");
        // Starts unchecked; together with the disabled confirm button this requires an explicit
        // tick before confirming.
        allRequiredCheckBox.setChecked(false);
        allRequiredCheckBox.onThemeChanged();
        ttlTextLinkChangeView statementText = findViewById(R.id.txtStatement);
        scrollReadText = findViewById(R.id.txtScrollRead);
         optionsLayout = findViewById(R.id.optionsLinearLayout);

        ttlTextView cancelButton = findViewById(R.id.btnCancel);
        cancelButton.setBackgroundDrawableResID("bg_btn_radius_theme_cancel");
        cancelButton.setTextColorRscID("sys_font_color");


        confirmButton = findViewById(R.id.btnConfirm);
        confirmButton.setBackgroundDrawableResID("bg_btn_radius_theme");
        confirmButton.setTextColorRscID("sys_comment_btn_font_color");
        // The confirm button starts disabled, matching the unchecked checkbox, and then follows
        // the checkbox.
        confirmButton.setEnabled(false);
        dividend2View = findViewById(R.id.txtDividend2);
        dividend3View = findViewById(R.id.txtDividend3);
        dividend3View.setBackgroundColorRscID("sys_separate_bg_color");
        marginDetailLayout = findViewById(R.id.layoutMarginDetail);
        subscribeFeeLayout = findViewById(R.id.layoutSubscribeFee);
        marginDepositText = findViewById(R.id.txtMarginDeposit);
        loanAmountText = findViewById(R.id.txtLoanAmount);
        loanPercentText = findViewById(R.id.txtLoanPercent);
        loanInterestRateText = findViewById(R.id.txtLoanInterestRate);
        loanPeriodText = findViewById(R.id.txtLoanPeriod);
        handlingFeeText = findViewById(R.id.txtHandlingFee);
        loanInterestText = findViewById(R.id.txtLoanInterest);
        flatFeeText = findViewById(R.id.txtFlatFee);
        cashFeeLayout = findViewById(R.id.cashFeeLayout);
        marginFeeLayout = findViewById(R.id.marginFeeLayout);
        biddingPriceText = findViewById(R.id.txtBiddingPrice);
        numSharesText = findViewById(R.id.txtNumShares);
        subscriptionAmountText = findViewById(R.id.txtSubscriptionAmount);
        ttlTextView marginDivider = findViewById(R.id.titleDivider);
        marginDivider.setBackgroundColorRscID("sys_separate_bg_color");
        // The divider shows only for margin plans. resp is dereferenced here, so a null response
        // fails in bindViews even though fillDetails checks for null.
        marginDivider.setVisibility(Utils.isNullOrEmpty(resp.getMarginPlanType()) ? View.GONE : View.VISIBLE);

        // Runs after every field above is assigned, because initTheme styles those fields
        // directly.
        initTheme();

        // Logic: Enable confirm button when checkbox is checked
        allRequiredCheckBox.setOnCheckedChangeListener(this);

        // Both buttons route clicks to this dialog, where onClickEvent tells them apart by view
        // ID.
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        statementText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        // Two text parts; index 1, the statement label, is made a link in the sub-font colour.
        statementText.setLinkText(new String[]{getLabelString("label_confirm_point1"), getLabelString("label_new_share_statement")},
                new int[]{1}, new boolean[]{true}, new int[]{SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color")});
        // The clicked url is not used; the page address, bypass flag and certificate pinning
        // setting come from the "IpoDisclaimerInfo" configuration entry, and the page opens only
        // when the context is a BaseNewActivity.
        statementText.setListener(url -> {
            // Open statement view (reuse WebView with parameters)
            if(context != null && context instanceof BaseNewActivity){
                ((BaseNewActivity) context).openWebView(
                        getLabelString("label_new_share_statement"),
                        WinvestConfig.getInstance().getDisclaimerInfoUrl("IpoDisclaimerInfo"),
                        WinvestConfig.getInstance().getDisclaimerBypass("IpoDisclaimerInfo"),
                        WinvestConfig.getInstance().getDisclaimerCertPinning("IpoDisclaimerInfo"));
            }
        });

    }

    /**
     * 将 IPODetailsEnquiryResp 的内容填充到界面
     */
    private void fillDetails(IPODetailsEnquiryResp resp) {
        // A null response leaves every field at its layout default and sends no margin requests.
        if (resp == null) return;

        // 解析市场与币种
        MarketID marketId = MarketID.getMarketIDbyName(resp.getMarketID());
        // Price and amount formats are chosen per market; this local amountFormat shadows the
        // company-wide field for the rest of the method.
        String priceFormat = WinvestConfig.getInstance().getPriceFormat(marketId);
        String amountFormat = WinvestConfig.getInstance().getAmountFormat(marketId);
        String currencyId = resp.getCurrencyID();

        // 市场 & 标的
        marketText.setText(MarketIDExchange.getMarketExchangeBy(marketId));
        marketText.setCompoundDrawablesRelativeWithIntrinsicBounds(MarketIDExchange.getMarketDrawable(marketId), null, null, null);
        symbolNameText.setText(resp.getInstrumentName(WinvestPreferenceManager.getInstance().getLanguage()));

        // 申购价（最大报价）
        String formattedMaxOfferPrice = FormatManager.PriceQtyFormatter.formatPrice(resp.getMaxOfferPrice(), priceFormat);
        // Subscription price is the maximum offer price, prefixed by the currency.
        subscribePriceText.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyId), formattedMaxOfferPrice));

        // 申购数量
        String formattedConfirmQty = FormatManager.PriceQtyFormatter.formatQty(resp.getConfrimQty());
        // Shows the confirmed quantity; for margin plans showMarginDetail later overwrites this
        // text with the applied quantity.
        subscribeQtyText.setText(formattedConfirmQty);

        // Handling fee uses the amount format, not the price format.
        String formattedHandlingFee = FormatManager.PriceQtyFormatter.formatPrice(resp.getHandlingFee(), amountFormat);
        subscribeFeeText.setText(String.format("%s %s",
                MarketIDExchange.getCurrencyBy(currencyId), formattedHandlingFee));

        // 合计金额
        String formattedTotalAmount = FormatManager.PriceQtyFormatter.formatPrice(resp.getTotalAmount(), amountFormat);
        String totalAmountSuffix = getLabelString("label_include_fee");
        totalAmountText.setText(String.format("%s %s %s" , MarketIDExchange.getCurrencyBy(currencyId),formattedTotalAmount, totalAmountSuffix));

        // 现金/融资费用区域显隐（按 marginPlanType）
        marginDetailLayout.setVisibility(Utils.isNullOrEmpty(resp.getMarginPlanType()) ? View.GONE : View.VISIBLE);
        marginFeeLayout.setVisibility(Utils.isNullOrEmpty(resp.getMarginPlanType()) ? View.GONE : View.VISIBLE);
        cashFeeLayout.setVisibility(Utils.isNullOrEmpty(resp.getMarginPlanType()) ? View.VISIBLE : View.GONE);
        // Bidding range shown as "currency min - max", both formatted with the amount format.
        NBigDecimal minPrice = Utils.parseBigDecimal(resp.getMinOfferPrice());
        NBigDecimal maxPrice = Utils.parseBigDecimal(resp.getMaxOfferPrice());
        biddingPriceText.setText(MarketIDExchange.getCurrencyBy(resp.getCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatPrice(minPrice, amountFormat) + " - " + FormatManager.PriceQtyFormatter.formatPrice(maxPrice, amountFormat));
        numSharesText.setText(FormatManager.PriceQtyFormatter.formatQty(resp.getAppliedQty()));
        // Subscription subtotal, prefixed by the currency.
        subscriptionAmountText.setText(MarketIDExchange.getCurrencyBy(resp.getCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatPrice(resp.getSubTotal(), amountFormat));
        // Margin plans only: two requests go out. Their results arrive through getIPODetailData,
        // which refreshes the total, and setIPOMarginDetail, which fills the margin fields and the
        // cached confirm values.
        if(!Utils.isNullOrEmpty(resp.getMarginPlanType())){
            controller.getIpoDetails(resp.getEntitlementID(), MarketID.getMarketIDbyName(resp.getMarketID()), true,resp.getAppliedQty(), resp.getLendingPercentage(), false, false, true,!Utils.isNullOrEmpty(resp.getMarginPlanType()) ? resp.getMarginPlanType() : null);
            // Sends the plan type, entitlement, market, applied quantity, lending percentage and
            // loan amount from the original response.
            controller.getIpoMarginFinancingDetail(resp.getMarginPlanType(), resp.getEntitlementID(), MarketID.getMarketIDbyName(resp.getMarketID()), resp.getAppliedQty(), resp.getLendingPercentage(), resp.getLoanAmount());

        }

    }

    /**
     * 应用主题色
     */
    private void initTheme() {
        // 根布局
        ttlLinearLayout root = findViewById(R.id.layoutIpoSubscribePreview);
        // Root background first; the child colours below are only resource IDs until the theme is
        // applied at the end.
        root.setBackgroundColorRscID("sys_section_bg_color");

        // 标题
        ttlTextView title = findViewById(R.id.txtSubscribeConfirmTitle);
        title.setTextColorRscID("sys_font_color");

        // 各字段标签与值
        ((ttlTextView) findViewById(R.id.txtMarketLabel)).setTextColorRscID("sys_label_text_font_color");
        marketText.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.txtSymbolNameLabel)).setTextColorRscID("sys_label_text_font_color");
        symbolNameText.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtDividend)).setBackgroundColorRscID("sys_separate_bg_color");

        ((ttlTextView) findViewById(R.id.txtSubscribePriceLabel)).setTextColorRscID("sys_label_text_font_color");
        subscribePriceText.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.txtSubscribeQtyLabel)).setTextColorRscID("sys_label_text_font_color");
        subscribeQtyText.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.txtSubscribeFeeLabel)).setTextColorRscID("sys_label_text_font_color");
        subscribeFeeText.setTextColorRscID("sys_font_sub_color");
        dividend2View.setBackgroundColorRscID("sys_separate_bg_color");

        ((ttlTextView) findViewById(R.id.txtTotalAmountLabel)).setTextColorRscID("sys_sub_font_light_color");
        totalAmountText.setTextColorRscID("sys_value_text_font_color");

        // 全部须知
        ((ttlTextView) findViewById(R.id.txtAllRequired)).setTextColorRscID("sys_font_color");
        scrollReadText.setTextColorRscID("sys_font_sub_color");

        // 融资明细区域圆角背景
        GradientDrawable shape = new GradientDrawable();
        // Margin section gets a rounded background, a 20dp corner radius filled with the theme's
        // background colour.
        shape.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
        shape.setCornerRadius(Utils.dip2px(context, 20));
        marginDetailLayout.setBackground(shape);
        ((ttlTextView) findViewById(R.id.txtMarginDepositLabel)).setTextColorRscID("sys_label_text_font_color");
        marginDepositText.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.txtLoanAmountLabel)).setTextColorRscID("sys_label_text_font_color");
        loanAmountText.setTextColorRscID("sys_value_text_font_color");
        loanPercentText.setTextColorRscID("sys_inputbox_hints_font_color");

        ((ttlTextView) findViewById(R.id.txtLoanInterestRateLabel)).setTextColorRscID("sys_label_text_font_color");
        loanInterestRateText.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.txtLoanPeriodLabel)).setTextColorRscID("sys_label_text_font_color");
        loanPeriodText.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.txtHandlingFeeLabel)).setTextColorRscID("sys_label_text_font_color");
        handlingFeeText.setTextColorRscID("sys_label_text_font_color");

        ((ttlTextView) findViewById(R.id.txtLoanInterestLabel)).setTextColorRscID("sys_label_text_font_color");
        loanInterestText.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.txtBiddingPriceLabel)).setTextColorRscID("sys_label_text_font_color");
        biddingPriceText.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.txtNumSharesLabel)).setTextColorRscID("sys_label_text_font_color");
        numSharesText.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.txtSubscriptionAmountLabel)).setTextColorRscID("sys_label_text_font_color");
        subscriptionAmountText.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.txtFlatFeeLabel)).setTextColorRscID("sys_label_text_font_color");
        flatFeeText.setTextColorRscID("sys_label_text_font_color");

        ((ttlTextView) findViewById(R.id.txtTotalAmountTip)).setTextColorRscID("sys_inputbox_hints_font_color");
        ((ttlTextView) findViewById(R.id.marginDivider1)).setBackgroundColorRscID("ipo_margin_dialog_separate_bg_color");
        ((ttlTextView) findViewById(R.id.marginDivider2)).setBackgroundColorRscID("ipo_margin_dialog_separate_bg_color");

        // Applies language and theme once across the root, after every resource ID above has been
        // set.
        root.changeLanguage();
        root.onThemeChanged();

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the checkbox directly; it is the only view registered with this listener, so this
        // equals isChecked.
        boolean agreeAll = allRequiredCheckBox.isChecked();
        confirmButton.setEnabled(agreeAll);
        if(!Utils.isNullOrEmpty(optionImageViews)) {
            // Checked shows the selected icon on every option row; unchecked clears each icon with
            // a null drawable.
            Drawable d = agreeAll ? SkinEngineManager.getInstance().getDrawable("icon_switchacc_select") : null;
            for (Object view : optionImageViews) {
                ttlImageView img = (ttlImageView) view;
                if (img != null) {
                    img.setImageDrawable(d);
                }
            }
        }
    }

    /**
     * Returns true when any part of the view is currently visible on screen, as reported by
     * getGlobalVisibleRect; the rectangle itself is discarded.
     */
    public boolean isViewVisibleInScrollView(View view) {

        Rect visibleRect = new Rect();
        // 获取view在屏幕上的可见部分，返回true表示可见
        boolean isGlobalVisible = view.getGlobalVisibleRect(visibleRect);

        if (isGlobalVisible) {
            return true;
        }

        return false;
    }

    @Override
    public void onClickEvent(View v) {
        // The base class handles the click first, then the button ID chooses the action.
        super.onClickEvent(v);
        if (v.getId() == R.id.btnCancel) {
            dismiss();
        } else if (v.getId() == R.id.btnConfirm) {
            // Build result object(s) for callback
            if (!Utils.isNullOrEmpty(detailsResp) && !Utils.isNullOrEmpty(detailsResp.getMarginPlanType())) {
                detailsResp.setAppliedQty(appliedQuantity);
                detailsResp.setLendingPercentage(lendingPercentage);
                detailsResp.setInterestRateBasis(interestRateBasis);
                detailsResp.setInterestRate(interestRate);
                detailsResp.setInterestAmt(interestAmount);
                if (mvListener != null) {
                    mvListener.onAfterDismiss(mvDialogType, detailsResp);
                }
            }else{
                // Cash path, or no response: the listener gets null instead of the response.
                if (mvListener != null) {
                    mvListener.onAfterDismiss(mvDialogType, null);
                }
            }



        }
    }
}
