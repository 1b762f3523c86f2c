/*
 * Shows the details of one IPO subscription application and, once it is allotted, the allotment
 * outcome. The constructor reads the company switches, findViewById builds the static views and
 * the cached label/value rows, and initData reads the launch arguments and asks IPOController for
 * the application's status. The controller reports back through the IPOControllerView callbacks:
 * setIPOStatusEnquiry fills the header, the price, the detail rows and the total. For status D it
 * also requests the allotment, which setIPOAllotmentResult writes into the allocation rows. The
 * callbacks depend on the fields and the itemViewHelper cache that findViewById sets up, so those
 * views must exist before any response is handled.
 */
package ttl.android.winvest.ui.ipo.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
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
import ttl.android.winvest.custom_control.scrollItem.GenerateItemViewHelper;
import ttl.android.winvest.custom_control.scrollItem.ItemViewInterface;
import ttl.android.winvest.custom_control.scrollItem.ItemViewType;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.model.MarketIDExchange;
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
 * Implements IPOControllerView so that the IPOController created in the constructor can deliver
 * its responses to this screen; only the status, allotment and submit-lifecycle callbacks change
 * what is shown.
 */
public class IPOSubscribeDetailsActivity  extends BaseNewActivity implements IPOControllerView {
    private ttlTextView subscribeTypeView;
    private ttlTextView statusView;
    private ttlTextView accountView;
    private ttlTextView symbolNameView;
    private ttlTextView symbolCodeView;
    private ttlLinearLayout subscribeDetailLayout;
    private ttlLinearLayout allocationResultLayout;
    private ttlTextView referenceIdView;
    private ttlTextView subscriptionPriceView;
    private ttlTextView subscriptionPriceTipView;
    private ttlTextView totalAmountView;
    private ttlTextView totalAmountTipView;

    /**
     * Holds the generated row views keyed by label tag name; findViewById fills it with addCache,
     * and the callbacks fetch rows back with getItemViewBy using the same keys, checking for null
     * in case a key was never registered.
     */
    private GenerateItemViewHelper itemViewHelper;
    private IPOController ipoController;

    /**
     * Filled from the launch arguments in initData and passed unchanged to the status request;
     * applicationRefId stays null when no second argument was supplied.
     */
    private String ipoId;
    private String applicationRefId;

    // company properties for ipo
    private boolean facilityFeeEnabled = false;
    private boolean subscriptionIdEnabled = false;
    private boolean moreDetailEnabled = false;
    private boolean appliedFeeAmountEnabled = false;
    private boolean showMaxOfferPrice = false;

    /**
     * Builds the controller with this view as its callback target and caches the company switches
     * once per instance; appliedFeeAmountEnabled decides which fee figure the agency fee row
     * shows.
     */
    public IPOSubscribeDetailsActivity(){
        super(true);
        ipoController = new IPOController(this);
        facilityFeeEnabled = (boolean)(mvAppInstance.getCompanyProperty("IpoFacilityFeeEnable"));
        subscriptionIdEnabled = (boolean) mvAppInstance.getCompanyProperty("IpoSubscriptionIDEnable");
        moreDetailEnabled = (boolean)WinvestConfig.getInstance().getCompanyProperty("IpoMoreDetailEnable");
        appliedFeeAmountEnabled = (boolean)WinvestConfig.getInstance().getCompanyProperty("AppliedFeeAmountEnable");
        showMaxOfferPrice = (boolean) mvAppInstance.getCompanyProperty("IPOOfferPriceShowMaxPrice");
    }

    @Override
    public void getIPOAppStatusEnquiry(IPOAppStatusEnquiryResp o) {

    }

    @Override
    public void getIPODetailData(IPODetailsEnquiryResp ipoDetailsEnquiryResp) {

    }

    @Override
    public void getApplyResult(ApplyForIPOResp resp) {

    }

    @Override
    public void setIpoOpens(IPOOpenListEnquiryResp resp) {

    }


    /**
     * Returns at once on null, leaving the screen as it was. Otherwise every field is filled from
     * the single status record, and the currency prefix is resolved once and reused for the price,
     * the confirmed total, the agency fee and the grand total.
     */
    @Override
    public void setIPOStatusEnquiry(IPOStockCType statusCType) {
        if(statusCType == null){
            return;
        }

        MarketID marketID = MarketID.getMarketIDbyName(statusCType.getMarketID());
        String currencyID = statusCType.getCurrencyID();
        // A missing currency becomes an empty prefix rather than a lookup, so an amount formatted
        // as "10.50" is shown as " 10.50" with a leading space from the "%s %s" pattern.
        if(Utils.isNullOrEmpty(currencyID)){
            currencyID = "";
        } else {
            currencyID = MarketIDExchange.getCurrencyBy(currencyID);
        }
        subscribeTypeView.setText(statusCType.getMarginFinancingType().getLabel());
        setStatusLabel(statusView, statusCType.getStatus());
        symbolNameView.setText(statusCType.getInstrumentName(WinvestPreferenceManager.getInstance().getLanguageString()));
        symbolCodeView.setText(MarketIDExchange.getMarketStockName(marketID));
        symbolCodeView.setCompoundDrawablesRelativeWithIntrinsicBounds(MarketIDExchange.getMarketDrawable(marketID), null, null, null);

        // The same record's maximum offer price is shown as the subscription price, and the tip
        // that applyThemeAndLanguage hid is made visible with the max-offering-price label.
        referenceIdView.setText(statusCType.getSubscriptionID());

        // subscription price
        String currencyForPrice = currencyID;
        String price = FormatManager.PriceQtyFormatter.formatPrice(statusCType.getMaxOfferPrice(),mvPriceFormat);
        String subscriptionPrice = String.format("%s %s", currencyForPrice,price);
        String priceTips = getLabelString("label_max_offering_price");
        subscriptionPriceView.setText(subscriptionPrice);
        subscriptionPriceTipView.setText(priceTips);
        subscriptionPriceTipView.setVisibility(View.VISIBLE);

        // subscribe detail
        ItemViewInterface qtyItem = itemViewHelper.getItemViewBy("label_ipo_qty_buy_preView");
        if(qtyItem != null){
            qtyItem.fetchItemData(FormatManager.PriceQtyFormatter.formatQty(statusCType.getAppliedQty()));
            qtyItem.setTextBold("Medium");
        }
        ItemViewInterface totalConfirmedItem = itemViewHelper.getItemViewBy("label_confrim_total");
        if(totalConfirmedItem != null){
            String formatAmount = FormatManager.PriceQtyFormatter.formatPrice(statusCType.getAppliedConsideration(), mvAmountFormat);
            String amount = String.format("%s %s", currencyID, formatAmount);
            totalConfirmedItem.fetchItemData(amount);
            totalConfirmedItem.setTextBold("Medium");
        }
        // By default the row shows the handling fee; when the AppliedFeeAmountEnable switch is on,
        // the applied fee amount replaces it, both formatted with mvAmountFormat.
        ItemViewInterface agencyFeeItem = itemViewHelper.getItemViewBy("label_agency_fee");
        if(agencyFeeItem != null){
            String formatAmount = FormatManager.PriceQtyFormatter.formatPrice(statusCType.getHandlingFee(), mvAmountFormat);

            if (appliedFeeAmountEnabled == true) {
                formatAmount = FormatManager.PriceQtyFormatter.formatPrice(statusCType.getAppliedFeeAmount(), mvAmountFormat);
            }

            String amount = String.format("%s %s", currencyID, formatAmount);
            agencyFeeItem.fetchItemData(amount);
            agencyFeeItem.setTextBold("Medium");
        }
        String currencyForTotal = currencyID;
        // The grand total comes from the applied amount, not from adding the confirmed total and
        // the fee shown above, and its tip notes that fees are included.
        String totalAmount = FormatManager.PriceQtyFormatter.formatPrice(statusCType.getAppliedAmount(), mvAmountFormat);
        String totalTips = getLabelString("label_include_exe_fees");
        totalAmountView.setText(String.format("%s %s", currencyForTotal,totalAmount));
        totalAmountTipView.setText(totalTips);
        totalAmountTipView.setVisibility(View.VISIBLE);

        // allocation result
        allocationResultLayout.setVisibility(View.GONE);
        // The allocation section is hidden first so that a later call with a non-D status hides it
        // again. Only for status D is it shown and the allotment queried by entitlement, market
        // and instrument, which setIPOAllotmentResult then renders.
        if(IpoStatusType.IpoStatus_D == statusCType.getStatus()){
            allocationResultLayout.setVisibility(View.VISIBLE);
            ipoController.queryIPOAllotmentResult(statusCType.getEntitlementID(),
                    MarketID.getMarketIDbyName(statusCType.getMarketID()), statusCType.getInstrumentID());
        }
    }

    @Override
    public void setIPOMarginPlan(IPOFinancingPlanResp plan) {

    }

    @Override
    public void setIPOMarginDetail(IPOMarginFinancingDetailResp detail) {

    }

    /**
     * Fills the two rows created in the allocation layout: the allotted quantity and the net
     * refund. The refund is formatted with mvAmountFormat but, unlike the other amounts, gets no
     * currency prefix. A null result leaves the rows untouched.
     */
    @Override
    public void setIPOAllotmentResult(QueryIPOAllotmentResultResp result) {
        if(result != null){
            ItemViewInterface qtyItem = itemViewHelper.getItemViewBy("label_assign_qty");
            if(qtyItem != null){
                qtyItem.fetchItemData(FormatManager.PriceQtyFormatter.formatQty(result.getAllotedQty()));
                qtyItem.setTextBold("Medium");
            }
            ItemViewInterface refundItem = itemViewHelper.getItemViewBy("label_return_total");
            if(refundItem != null){
                refundItem.fetchItemData(FormatManager.PriceQtyFormatter.formatPrice(result.getNetRefund(), mvAmountFormat));
                refundItem.setTextBold("Medium");
            }
        }
    }

    @Override
    public void setNewInfo(List<MdsNewsInfoResp> infoList) {

    }

    @Override
    public void setBuyingPower(String entitlementID, BigDecimal buyingPower) {

    }

    @Override
    public void setAccountDetailDetailInfo(QueryAccountDetailsResp resp) {

    }

    @Override
    public void setResult(boolean status, String message) {

    }


    @Override
    public int layout() {
        return R.layout.wv_activity_ipo_subscribe_details;
    }

    @Override
    public void beforeSubmit() {
        // Wraps controller requests in a loading dialog; afterSubmit hides it regardless of the
        // response code it receives.
        showLoadingDialog();
    }

    @Override
    public void afterSubmit(UIModelBase changesCode) {
        hideDialog();
    }

    @Override
    public void findViewById() {
        // Rows and dividers are appended to their layouts in call order. The detail section reads
        // quantity, divider, confirmed total, divider, agency fee, divider; the allocation section
        // reads title, assigned quantity, refund. Reordering these calls reorders the screen.
        super.findViewById();
        if(mvHeaderControl != null){
            // The header title is cleared so that no title text is shown on this screen.
            mvHeaderControl.setTitle("");
        }

        // init view
        itemViewHelper = new GenerateItemViewHelper();
        subscribeTypeView = (ttlTextView)findViewById(R.id.txtSubscribeType);
        statusView = (ttlTextView)findViewById(R.id.txtStatus);
        accountView = (ttlTextView)findViewById(R.id.txtAccount);
        symbolNameView = (ttlTextView)findViewById(R.id.txtSymbolName);
        symbolCodeView  = (ttlTextView)findViewById(R.id.txtSymbolCode);
        subscribeDetailLayout = (ttlLinearLayout)findViewById(R.id.layoutSubscribeDetail);
        itemViewHelper.addCache("label_ipo_qty_buy_preView", createNormalItem(subscribeDetailLayout, "label_ipo_qty_buy_preView", true));
        // Each divider is a 1dp line in the separator colour with a 19dp top margin, the same top
        // margin that createNormalItem gives each row.
        itemViewHelper.itemGenerator(subscribeDetailLayout, ItemViewType.Divider()
                .setHeight((int)getResources().getDimension(R.dimen.dp1))
                .setLabelColorTagName("sys_separate_bg_color")
                .setMargin(new Rect(0, (int)getResources().getDimension(R.dimen.dp19), 0, 0))).createItemView(-1);
        itemViewHelper.addCache("label_confrim_total", createNormalItem(subscribeDetailLayout, "label_confrim_total", true));
        itemViewHelper.itemGenerator(subscribeDetailLayout, ItemViewType.Divider()
                .setHeight((int)getResources().getDimension(R.dimen.dp1))
                .setLabelColorTagName("sys_separate_bg_color")
                .setMargin(new Rect(0, (int)getResources().getDimension(R.dimen.dp19), 0, 0))).createItemView(-1);

        itemViewHelper.addCache("label_agency_fee", createNormalItem(subscribeDetailLayout, "label_agency_fee", true));
        itemViewHelper.itemGenerator(subscribeDetailLayout, ItemViewType.Divider()
                .setHeight((int)getResources().getDimension(R.dimen.dp1))
                .setLabelColorTagName("sys_separate_bg_color")
                .setMargin(new Rect(0, (int)getResources().getDimension(R.dimen.dp19), 0, 0))).createItemView(-1);
        allocationResultLayout = (ttlLinearLayout)findViewById(R.id.layoutAllocationResult);
        // The allocation title is generated but not cached, because nothing updates it after
        // creation.
        itemViewHelper.itemGenerator(allocationResultLayout,ItemViewType.Title()
                .setLabelTagName("label_confirm_result")
                .setLabelFontSizeRes(R.dimen.sp_18)
                .setLabelColorTagName("sys_font_color")
                .setMargin(new Rect(0, (int)getResources().getDimension(R.dimen.dp19), 0, 0)))
                .createItemView(0).setTextBold("Medium");
        itemViewHelper.addCache("label_assign_qty", createNormalItem(allocationResultLayout, "label_assign_qty", true));
        itemViewHelper.addCache("label_return_total", createNormalItem(allocationResultLayout, "label_return_total", true));
        referenceIdView = (ttlTextView)findViewById(R.id.txtReferenceID);
        subscriptionPriceView = (ttlTextView)findViewById(R.id.txtSubscriptionPrice);
        subscriptionPriceTipView = (ttlTextView)findViewById(R.id.txtSubscriptionPriceTip);
        totalAmountView = (ttlTextView)findViewById(R.id.txtTotalAmount);
        totalAmountTipView = (ttlTextView)findViewById(R.id.txtTotalAmountTip);

        // Runs last because it applies colours and hides tips on the fields assigned above; called
        // earlier, those fields would still be null.
        applyThemeAndLanguage();
    }

    @Override
    public void initData() {
        super.initData();
        // The account shown is the current sub trading account of the stock server channel,
        // independent of the launch arguments.
        accountView.setText(LoginManager.Instance(ServerChannel.Stock).getCurrentSubTradingAccID(true));
        // The first argument value is the IPO id and the optional second is the application
        // reference; without arguments both stay null and are still sent to the controller.
        if(mvArgumentValue != null){
            ipoId = (String)mvArgumentValue.getArgumentValue();
            if(mvArgumentValue.getArgumentValue2() != null){
                applicationRefId = (String)mvArgumentValue.getArgumentValue2();
            }
        }
        // The request passes the UnKnow status type; setIPOStatusEnquiry is the callback that
        // fills the screen from such a status record.
        ipoController.getIPOAppStatusBy(ipoId, applicationRefId, IpoStatusType.UnKnow);
    }

    // theme
    private void applyThemeAndLanguage() {
        ttlLinearLayout subscriptionDetailRootView = (ttlLinearLayout) findViewById(R.id.layoutSubscribeDetailRoot);
        subscriptionDetailRootView.setBackgroundColorRscID("sys_section_bg_color");

        // header
        ttlConstraintLayout layoutDetail = (ttlConstraintLayout) findViewById(R.id.layoutDetail);

        subscribeTypeView.setTextColorRscID("sys_font_color");
        symbolNameView.setTextColorRscID("sys_font_color");
        symbolCodeView.setTextColorRscID("stock_code_font_color");

        ttlTextView txtAccountLabel = (ttlTextView) findViewById(R.id.txtAccountLabel);
        txtAccountLabel.setTextColorRscID("sys_label_text_font_color");

        accountView.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtDividend = (ttlTextView) findViewById(R.id.txtDividend);
        txtDividend.setBackgroundColorRscID("sys_bg_color");

        ttlTextView txtSubscribeDetailTitle = (ttlTextView) findViewById(R.id.txtSubscribeDetailTitle);
        txtSubscribeDetailTitle.setTextColorRscID("sys_font_color");

        ttlTextView txtDividend2 = (ttlTextView) findViewById(R.id.txtDividend2);
        txtDividend2.setBackgroundColorRscID("sys_bg_color");

        ttlTextView txtReferenceIDLabel = (ttlTextView) findViewById(R.id.txtReferenceIDLabel);
        txtReferenceIDLabel.setTextColorRscID("sys_label_text_font_color");

        referenceIdView.setTextColorRscID("sys_value_text_font_color");

        ttlTextView subscriptionPriceLabel = (ttlTextView) findViewById(R.id.txtSubscriptionPriceLabel);
        subscriptionPriceLabel.setTextColorRscID("sys_label_text_font_color");
        subscriptionPriceLabel.setText(getLabelString("label_confirm_price"));
        subscriptionPriceView.setTextColorRscID("sys_value_text_font_color");
        subscriptionPriceTipView.setTextColorRscID("sys_inputbox_hints_font_color");
        subscriptionPriceTipView.setVisibility(View.GONE);

        ttlTextView txtTotalAmountLabel = (ttlTextView) findViewById(R.id.txtTotalAmountLabel);
        txtTotalAmountLabel.setTextColorRscID("sys_label_text_font_color");
        txtTotalAmountLabel.setText(getLabelString("label_confirmTital"));

        totalAmountView.setTextColorRscID("sys_value_text_font_color");
        totalAmountTipView.setTextColorRscID("sys_inputbox_hints_font_color");
        totalAmountTipView.setVisibility(View.GONE);

        // The colour resource names are only recorded by the setters above; these two calls on the
        // root are what refresh the theme and language for the section.
        subscriptionDetailRootView.onThemeChanged();
        subscriptionDetailRootView.changeLanguage();
    }


    /**
     * Builds one label/value row with the given label tag, appended to viewGroup, with 15sp
     * labels, 16sp values and a 19dp top margin. When showBoldTextStyle is true, boldness is set
     * both in the row type and through setTextBold("Medium"). The row is returned so the caller
     * can cache it under the same tag.
     */
    private ItemViewInterface createNormalItem(ViewGroup viewGroup, String labelTagName, boolean showBoldTextStyle){
        ItemViewInterface item = itemViewHelper.itemGenerator(viewGroup,
                ItemViewType.NormalItem().setTextBold(showBoldTextStyle)
                        .setPrecision(0.0F).setLabelTagName(labelTagName)
                        .setLabelColorTagName("sys_label_text_font_color")
                        .setValueColorTagName("sys_value_text_font_color")
                        .setLabelFontSizeRes(R.dimen.sp_15)
                        .setValueFontSizeRes(R.dimen.sp_16)
                        .setPadding(new Rect(0, 0, 0, 0))
                        .setMargin(new Rect(0,(int)getResources().getDimension(R.dimen.dp19),0,0))
        ).createItemView(0);
        if(showBoldTextStyle){
            item.setTextBold("Medium");
        }
        return item;
    }

    private void setStatusLabel(ttlTextView txtView, IpoStatusType statusType){
        if(txtView == null){
            return;
        }
        LanguageManager languageManager = LanguageManager.getInstance();
        String statusLabel = "";
        int color = SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color");

        if(IpoStatusType.IpoStatus_H == statusType){
            statusLabel = languageManager.getLabel("label_ipo_status_H");
        } else if(IpoStatusType.IpoStatus_I == statusType || IpoStatusType.IpoStatus_W == statusType){
            statusLabel = languageManager.getLabel("label_ipo_status_I");
        } else if(IpoStatusType.IpoStatus_J == statusType){
            statusLabel = languageManager.getLabel("label_ipo_status_J");
        } else if(IpoStatusType.IpoStatus_D == statusType){
            statusLabel = languageManager.getLabel("label_ipo_status_D");
        } else if(IpoStatusType.IpoStatus_X == statusType) {
            color = SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color");
            statusLabel = languageManager.getLabel("label_ipo_status_X");
        }
        txtView.setTextColor(color);
        txtView.setText(statusLabel);

        // bg
        GradientDrawable bg = new GradientDrawable();
        // The pill background reuses the text colour at alpha 25 of 255, about 10% opacity; a text
        // colour of (200, 0, 0) gives a background of (25, 200, 0, 0), with 5dp rounded corners.
        int alphaColor = Color.argb(25, Color.red(color), Color.green(color), Color.blue(color));
        bg.setColor(alphaColor);
        bg.setCornerRadius((int)getResources().getDimension(R.dimen.dp5));
        txtView.setBackground(bg);
    }
}
