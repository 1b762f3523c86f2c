/*
 * Shows a confirmation dialog for modifying an existing futures or options order and submits the
 * change once the user agrees. The constructor binds and themes the views, wires the links, then
 * fills the rows from the order info and asks the controller for a fee preview. That preview's
 * figures come back through setFeesAmount and setFeesList, and the modify reply comes back through
 * setReturnMessage. Server status then drives the outcome: setResubmitMessage either shows an
 * error or raises a warning alert, onAfterDismiss may resubmit with force set, and setResult
 * either hands the enriched reply to the listener and closes or re-arms the dialog.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.AlertMessageManager;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.order.OrderConfirmController;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.StrikeType;
import ttl.android.winvest.model.enums.TradeCommand;
import ttl.android.winvest.model.ui.DialogMessage;
import ttl.android.winvest.model.ui.config.OrderTypeInfo;
import ttl.android.winvest.model.ui.config.OrderTypeTabInfo;
import ttl.android.winvest.model.ui.order.FeeInfoResp;
import ttl.android.winvest.model.ui.order.ModifyOrderResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.LoginManager;

public class ModifyConfirmFnoDialog extends OrderDialog {

    /* Child Element */
    private ttlTextView accountValue;
    private ttlTextView accountLabel;
    private ttlTextView tradeAmountText;
    private ttlTextView symbolNameText;
    private ttlTextView commodityText;
    private ttlTextView goodTillDateText;
    private ttlTextView orderTypeText;
    private ttlTextView goodTillDateLabel;
    private ttlTextView modifyQtyText;
    private ttlTextView modifyPriceText;
    private ttlTextView originalQtyText;
    private ttlTextView originalPriceText;
    private ttlTextView fillQtyText;
    private ttlTextView fillPriceText;
    private ttlTextView sideText;
    private ttlTextView validityText;
    private ttlTextView settlementPlanText;
    private ttlTextView strikeValue;
    private ttlTextView monthValue;
    private ttlLinearLayout triggerPriceLayout;
    private ttlLinearLayout orgTriggerPriceLayout;
    private ttlLinearLayout triggerSideLayout;
    private ttlTextView triggerPriceValue;
    private ttlTextView orgTriggerPriceValue;
    private ttlTextView triggerSideValue;
    private ttlLinearLayout stopPriceLayout;
    private ttlLinearLayout lowLimitPriceLayout;
    private ttlLinearLayout orgStopPriceLayout;
    private ttlLinearLayout orgLowLimitPriceLayout;
    private ttlTextView stopPriceValue;
    private ttlTextView orgStopPriceValue;
    private ttlTextView lowLimitPriceValue;
    private ttlTextView orgLowLimitPriceValue;
    private ttlLinearLayout priceLayout;
    private ttlLinearLayout orgPriceLayout;
    private ttlTextView errorText;
    private ttlTextLinkChangeView linkTextView;
    private ttlTextView backButton;
    private ttlTextView agreeButton;
    private ttlLinearLayout fnoDetailLayout;

    /**
     * Controller built with this dialog, so its preview and modify requests report back into the
     * overridden setters below.
     */
    private OrderConfirmController controller;
    /**
     * Starts true and is replaced on every setResult call. When it is false, confirming a warning
     * alert resubmits with force "Y"; when it is true, confirming just finishes the dialog.
     */
    private boolean resubmitOnWarning = true;

    /**
     * Reply stored by setReturnMessage. While it is null, returnResultAndDismiss skips the
     * listener and only closes.
     */
    private ModifyOrderResp modifyOrderResp;
    /**
     * Holds the last non-null fee list from setFeesList. It is copied onto the reply only when
     * non-empty.
     */
    private List fees;
    /**
     * Fee and net amounts from setFeesAmount. Both stay zero until a preview arrives, and they are
     * copied onto the reply only for SecuritiesOptions accounts.
     */
    private BigDecimal feeAmount = BigDecimal.ZERO;
    private BigDecimal netAmount = BigDecimal.ZERO;
    /**
     * Guards against double submission. It is set in submitModifyOrder and cleared only by
     * setResult(false).
     */
    private boolean submitting = false;

    /**
     * The dialog is five sixths of the screen width: a 1080-pixel-wide screen gives 900. The call
     * order matters. findViewById binds views before any of them are used and themes them.
     * initData runs last, so its side-based colours overwrite the neutral colours from initTheme.
     */
    public ModifyConfirmFnoDialog(AccountCategory category, Activity activity, OrderInfoResp orderinfo) {
        super(activity, category, orderinfo, Utils.getScreenWidth(activity) * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        mvActivity = activity;
        mvAccountCategory = category;
        controller = new OrderConfirmController(this);
        // Company-wide default formats; initData replaces both with market- and category-specific
        // ones once order info exists.
        mvPriceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");
        mvAmtPriceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");
        findViewById();
        setListener();
        setupTextLink();
        initData();
    }

    /**
     * Every field used later is bound here. initTheme is called at the end because it relies on
     * those fields and on further label views it looks up itself.
     */
    private void findViewById() {
        priceLayout = (ttlLinearLayout) findViewById(R.id.layoutPrice);
        stopPriceLayout = (ttlLinearLayout) findViewById(R.id.layoutStopPrice);
        lowLimitPriceLayout = (ttlLinearLayout) findViewById(R.id.layoutLowLimitPrice);
        orgLowLimitPriceLayout = (ttlLinearLayout) findViewById(R.id.layoutOrgLowLimitPrice);
        orgStopPriceLayout = (ttlLinearLayout) findViewById(R.id.layoutOrgStopPrice);
        orgPriceLayout = (ttlLinearLayout) findViewById(R.id.layoutOrgPrice);
        triggerPriceLayout = (ttlLinearLayout) findViewById(R.id.layoutTriggerPrice);
        orgTriggerPriceLayout = (ttlLinearLayout) findViewById(R.id.layoutOrgTriggerPrice);
        triggerSideLayout = (ttlLinearLayout) findViewById(R.id.layoutTriggerSide);
        triggerPriceValue = (ttlTextView) findViewById(R.id.txtTriggerPriceValue);
        orgTriggerPriceValue = (ttlTextView) findViewById(R.id.txtOrgTriggerPriceValue);
        triggerSideValue = (ttlTextView) findViewById(R.id.labelTriggerSideValue);
        accountLabel = (ttlTextView) findViewById(R.id.txtAccount);
        accountValue = (ttlTextView) findViewById(R.id.txtAccountValue);
        errorText = (ttlTextView) findViewById(R.id.tv_error);
        modifyPriceText = (ttlTextView) findViewById(R.id.tv_modify_price);
        modifyQtyText = (ttlTextView) findViewById(R.id.tv_modify_qty);
        tradeAmountText = (ttlTextView) findViewById(R.id.tv_trade_amount);
        symbolNameText = (ttlTextView) findViewById(R.id.tv_symbolID_name);
        commodityText = (ttlTextView) findViewById(R.id.tv_commodity);
        validityText = (ttlTextView) findViewById(R.id.tv_validity);
        settlementPlanText = (ttlTextView) findViewById(R.id.tv_settlement_plan);
        orderTypeText = (ttlTextView) findViewById(R.id.tv_order_type);
        goodTillDateLabel = (ttlTextView) findViewById(R.id.tv_label_good_till_date);
        goodTillDateText = (ttlTextView) findViewById(R.id.tv_good_till_date);
        originalPriceText = (ttlTextView) findViewById(R.id.tv_original_price);
        originalQtyText = (ttlTextView) findViewById(R.id.tv_original_qty);
        sideText = (ttlTextView) findViewById(R.id.txtSideValue);
        fillQtyText = (ttlTextView) findViewById(R.id.txtFillQtyValue);
        fillPriceText = (ttlTextView) findViewById(R.id.tv_fill_price);
        linkTextView = (ttlTextLinkChangeView) findViewById(R.id.linkTextView);
        backButton = (ttlTextView) findViewById(R.id.btn_back);
        agreeButton = (ttlTextView) findViewById(R.id.btn_agree_confirm);
        stopPriceValue = (ttlTextView) findViewById(R.id.txtStopPriceValue);
        orgStopPriceValue = (ttlTextView) findViewById(R.id.txtOrgStopPriceValue);
        lowLimitPriceValue = (ttlTextView) findViewById(R.id.txtLowLimitPriceValue);
        orgLowLimitPriceValue = (ttlTextView) findViewById(R.id.txtOrgLowLimitPriceValue);
        fnoDetailLayout = (ttlLinearLayout) findViewById(R.id.layoutFNODetail);
        strikeValue = (ttlTextView) findViewById(R.id.label_strikeValue);
        monthValue = (ttlTextView) findViewById(R.id.label_monthValue);
        // The good-till-date label text comes from the base dialog rather than the layout.
        goodTillDateLabel.setText(getGTDLabelDisplay());
        initTheme();
    }

    /**
     * Does nothing when there is no order or a submission is already in flight. The agree button
     * stays disabled until setResult(false) re-enables it. forceModify is "N" for a normal submit
     * and "Y" when the user has accepted a warning.
     */
    private void submitModifyOrder(String forceModify) {
        if (mvOrderInfo != null && !submitting) {
            agreeButton.setEnabled(false);
            submitting = true;
            controller.modifyOrder(mvAccountCategory, forceModify, mvOrderInfo);
        }
    }

    /**
     * Sets price row visibility and text by order type. It only ever shows the stop, low-limit and
     * trigger rows and never hides them, so initData's MPrice-only override has to run after it.
     */
    private void updatePriceViews()
    {
        OrderType ot = mvOrderInfo.getOrderType();
        String currencyID = mvOrderInfo.getCurrencyID();
        BigDecimal price = mvOrderInfo.getPrice();
        String newPrice = mvOrderInfo.getNewPrice();

        // Both plain price rows are reset to visible first, so only the branches below decide to
        // hide them.
        priceLayout.setVisibility(View.VISIBLE);
        orgPriceLayout.setVisibility(View.VISIBLE);
        // Auction and market orders carry no limit price, so the price rows are hidden and a dash
        // is shown instead of formatting a price.
        if(OrderType.AUCTION_ORDER == ot || OrderType.MARKET_ORDER == ot) {
            priceLayout.setVisibility(View.GONE);
            orgPriceLayout.setVisibility(View.GONE);
            modifyPriceText.setText("-");
            originalPriceText.setText("-");
        }
        else {
            // Prefixes the currency mapped from the order's currency ID. The new price is the
            // string typed for the modify, and the original is the stored BigDecimal.
            modifyPriceText.setText(MarketIDExchange.getCurrencyBy(currencyID) + " " + FormatManager.PriceQtyFormatter.formatPrice(newPrice, mvPriceFormat));
            originalPriceText.setText(MarketIDExchange.getCurrencyBy(currencyID) + " " + FormatManager.PriceQtyFormatter.formatPrice(price, mvPriceFormat));
        }

        // A stop order shows only stop and low-limit rows. An OCO order also keeps the plain price
        // rows.
        if (ot == OrderType.STOP_ORDER || ot == OrderType.OCO_ORDER) {
            priceLayout.setVisibility(ot == OrderType.OCO_ORDER ? View.VISIBLE : View.GONE);
            orgPriceLayout.setVisibility(ot == OrderType.OCO_ORDER ? View.VISIBLE : View.GONE);
            lowLimitPriceLayout.setVisibility(View.VISIBLE);
            stopPriceLayout.setVisibility(View.VISIBLE);
            orgLowLimitPriceLayout.setVisibility(View.VISIBLE);
            orgStopPriceLayout.setVisibility(View.VISIBLE);

            stopPriceValue.setText(MarketIDExchange.getCurrencyBy(currencyID) + " " + FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfo.getNewStopPrice(), mvPriceFormat));
            orgStopPriceValue.setText(MarketIDExchange.getCurrencyBy(currencyID) + " " + FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfo.getStopPrice(), mvPriceFormat));
            if(ot == OrderType.STOP_ORDER) {
                // For a stop order the low-limit row shows the order's own new and original price.
                // An OCO order instead has separate lowest-limit fields.
                lowLimitPriceValue.setText(MarketIDExchange.getCurrencyBy(currencyID) + " " + FormatManager.PriceQtyFormatter.formatPrice(newPrice, mvPriceFormat));
                orgLowLimitPriceValue.setText(MarketIDExchange.getCurrencyBy(currencyID) + " " + FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfo.getPrice(), mvPriceFormat));
            } else if(OrderType.OCO_ORDER == ot) {
                lowLimitPriceValue.setText(MarketIDExchange.getCurrencyBy(currencyID) + " " + FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfo.getNewLowestLimitPrice(), mvPriceFormat));
                orgLowLimitPriceValue.setText(MarketIDExchange.getCurrencyBy(currencyID) + " " + FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfo.getLowestLimitPrice(), mvPriceFormat));
            }
        } else if (ot == OrderType.TRIGGER_ORDER) {
            triggerPriceLayout.setVisibility(View.VISIBLE);
            orgTriggerPriceLayout.setVisibility(View.VISIBLE);
            triggerSideLayout.setVisibility(View.VISIBLE);

            triggerPriceValue.setText(MarketIDExchange.getCurrencyBy(currencyID) + " " + FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfo.getNewStopPrice(), mvPriceFormat));
            orgTriggerPriceValue.setText(MarketIDExchange.getCurrencyBy(currencyID) + " " + FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfo.getStopPrice(), mvPriceFormat));
            triggerSideValue.setText(getLabelString(mvOrderInfo.getStopOrderLabelID()));
        }
    }

    /**
     * Builds the risk-point text from five label segments. Segments 1, 2 and 4 (the related-risk
     * disclaimer, point 2 and point 4) become links, each with the same link colour, matching the
     * three branches of the click callback in setListener. The property flag only sets visibility;
     * the links are set up either way.
     */
    private void setupTextLink() {
        if (linkTextView != null) {
            Boolean isShowTextLink = (Boolean) WinvestConfig.getInstance().getCompanyProperty("SupportTradeOrderTextLinkShowEnable");
            linkTextView.setVisibility(isShowTextLink ? View.VISIBLE : View.GONE);
            linkTextView.setLinkText(new String[]{
                            getLabelString("label_trading_point1"),
                            getLabelString("label_disclaimer_QPRelatedRiskExposure"),
                            getLabelString("label_trading_point2"),
                            getLabelString("label_trading_point3"),
                            getLabelString("label_trading_point4")},
                    new int[]{1, 2, 4},
                    new int[]{   SkinEngineManager.getInstance().getColorByRscId("sys_link_font_light_color"),
                            SkinEngineManager.getInstance().getColorByRscId("sys_link_font_light_color"),
                            SkinEngineManager.getInstance().getColorByRscId("sys_link_font_light_color")});
        }
    }

    /**
     * Detail rows for strike and month are shown only for SecuritiesOptions accounts. Everything
     * else is filled only when order info exists; with null order info the dialog shows layout
     * defaults.
     */
    private void initData() {

        fnoDetailLayout.setVisibility(mvAccountCategory == AccountCategory.SecuritiesOptions  ? View.VISIBLE : View.GONE);
        if (mvOrderInfo != null) {

            // Account value is the current trading client ID from the login session for this
            // category's server channel.
            accountValue.setText(LoginManager.Instance(WinvestConfig.getInstance().getServerChannel(mvAccountCategory)).getCurrentTradingClientID(true));
            MarketID marketID = mvOrderInfo.getMarketID();
            NBigDecimal newQty = Utils.parseBigDecimal(mvOrderInfo.getNewQty());
            String newPrice = mvOrderInfo.getNewPrice();
            Side side = mvOrderInfo.getSide();

            // Formats are chosen per market and account category. Options then take the price
            // format from the order's own price decimals, so prices show exactly as many places as
            // the instrument uses.
            mvAmtPriceFormat = WinvestConfig.getInstance().getAmountFormat(marketID, mvAccountCategory);
            mvPriceFormat = WinvestConfig.getInstance().getPriceFormat(marketID, mvAccountCategory);

            if (mvAccountCategory == AccountCategory.SecuritiesOptions) {
                mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(mvOrderInfo.getPriceDecimal());
            }
            // get fees & net amount
            controller.orderPreview(true, mvAccountCategory, mvOrderInfo.getChannelID(), mvOrderInfo.getCurrencyID(), marketID, side,
                mvOrderInfo.getOrderType(), mvOrderInfo.getSymbolCode(), Utils.parseBigDecimal(newPrice), newQty);

            String currencyID = mvOrderInfo.getCurrencyID();
            String symbolCode = mvOrderInfo.getSymbolCode();
            String symbolName = mvOrderInfo.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());
            // Any side other than SELL is labelled as buy. The side-specific font colour is then
            // applied to the side, new price, new quantity and amount values.
            String side_key = Side.SELL.equals(side) ? "label_sell" : "label_buy";
            String colorID = WinvestPreferenceManager.getInstance().getBuySellFontColorBySide(side);

            sideText.setText(getLabelString(side_key));
            sideText.setTextColor(SkinEngineManager.getInstance().getColorByRscId(colorID));
            modifyPriceText.setTextColor(SkinEngineManager.getInstance().getColorByRscId(colorID));
            modifyQtyText.setTextColor(SkinEngineManager.getInstance().getColorByRscId(colorID));
            tradeAmountText.setTextColor(SkinEngineManager.getInstance().getColorByRscId(colorID));
            BigDecimal originalQty = mvOrderInfo.getQty();
            BigDecimal fillQty = mvOrderInfo.getFilledQty();
            // One quantity format and the option unit label are shared by the new, original and
            // filled quantities, so all three read alike.
            String qtyString = WinvestConfig.getInstance().getQtyFormat(marketID, mvAccountCategory);
            String unit = getLabelString("label_option_unit");
            modifyQtyText.setText(String.format("%s %s", FormatManager.PriceQtyFormatter.formatQty(newQty, qtyString), unit));
            symbolNameText.setText(symbolCode + " " + symbolName);

            OrderType orderType = mvOrderInfo.getOrderType();
            if (orderType != null) {
                // The order type name shown is the market-specific label from the configured order
                // type info. If the type is null or unconfigured, the text is left as laid out.
                OrderTypeInfo otypeInfo = WinvestConfig.getInstance().getOrderTypeInfo(orderType.identifier());
                if (otypeInfo != null) {
                    orderTypeText.setText(getLabelString(otypeInfo.getLabelID(marketID), marketID));
                }
            }
            // The same good-till-date text is shown in both the good-till-date and validity rows.
            goodTillDateText.setText(getGTDDisplay());
            validityText.setText(getGTDDisplay());
            originalQtyText.setText(String.format("%s %s", FormatManager.PriceQtyFormatter.formatQty(originalQty, qtyString), unit));
            fillQtyText.setText(String.format("%s %s", FormatManager.PriceQtyFormatter.formatQty(fillQty, qtyString), unit));
            // The fill price is the order's average price, formatted with the possibly
            // options-specific price format set above.
            fillPriceText.setText(MarketIDExchange.getCurrencyBy(currencyID) + " " + FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfo.getAvgPrice(), mvPriceFormat));

            // This must follow the format selection above, since updatePriceViews formats with
            // mvPriceFormat.
            updatePriceViews();
            monthValue.setText(AppUtils.getMonthBySeriesID(marketID, symbolCode, false, "-"));
            // Any result other than Put is shown with the call label, followed by the strike
            // derived from the series ID.
            StrikeType st = AppUtils.checkCallPut(marketID, symbolCode);
            String strikePrice = String.format("%s %s", StrikeType.Put == st ? getLabelString("label_put") : getLabelString("label_call"),
                    AppUtils.getStrikeBySeriesID(marketID, symbolCode));
            strikeValue.setText(strikePrice);
            settlementPlanText.setText(getLabelString(mvOrderInfo.isTPlus1() ? "label_yes" : "label_no"));

            // The order type tab config is keyed by the enum constant's name(). A type flagged
            // MPrice-only hides every stop, low-limit and trigger row, overriding updatePriceViews
            // and leaving only the plain and original price rows.
            Map<String, OrderTypeTabInfo> inputOrderTypes = (Map)WinvestConfig.getInstance().getCompanyProperty("InputOrderTypeTab");
            boolean isMpriceOnly = false;
            if (inputOrderTypes != null && orderType != null)
            {
                OrderTypeTabInfo oinfo = inputOrderTypes.get(orderType.name());
                isMpriceOnly = oinfo != null && oinfo.isMpriceOnly();
            }
            if(isMpriceOnly)
            {
                priceLayout.setVisibility(View.VISIBLE);
                triggerPriceLayout.setVisibility(View.GONE);
                stopPriceLayout.setVisibility(View.GONE);
                lowLimitPriceLayout.setVisibility(View.GONE);

                orgPriceLayout.setVisibility(View.VISIBLE);
                orgTriggerPriceLayout.setVisibility(View.GONE);
                orgStopPriceLayout.setVisibility(View.GONE);
                orgLowLimitPriceLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies skin colours. Labels mostly use the label colour, and values use the value colour.
     * New stop and trigger values use the light font colour to set them apart from the original
     * values. The final calls let the root layout refresh theme and language for its children.
     */
    private void initTheme() {

        ttlLinearLayout layout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        layout.setBackgroundColorRscID("sys_section_bg_color");

        TextView titleText = (ttlTextView) findViewById(R.id.tv_tradeTitle);
        titleText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        errorText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("trade_error_font_color"));
        errorText.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("trade_error_bg_color"));

        TextView side_label = (ttlTextView) findViewById(R.id.txtSide);
        side_label.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        sideText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        TextView modifyPriceLabelView = (ttlTextView) findViewById(R.id.tv_label_modify_price);
        modifyPriceLabelView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        modifyPriceText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        TextView modifyQtyLabelView = (ttlTextView) findViewById(R.id.tv_label_modify_qty);
        modifyQtyLabelView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        modifyQtyText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        TextView tradeAmountLabelView = (ttlTextView) findViewById(R.id.tv_label_trade_amount);
        tradeAmountLabelView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        tradeAmountText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        TextView symbolNameLabelView = (ttlTextView) findViewById(R.id.tv_label_symbolID_mame);
        symbolNameLabelView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        symbolNameText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        TextView commodityveLabelView = (ttlTextView) findViewById(R.id.tv_label_commodity);
        commodityveLabelView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        commodityText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        TextView validLabelView = (ttlTextView) findViewById(R.id.tv_label_validity);
        validLabelView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        validityText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        TextView orderTypeLabelView = (ttlTextView) findViewById(R.id.tv_label_order_type);
        orderTypeLabelView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        orderTypeText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        goodTillDateLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        goodTillDateText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        TextView settlementPlanLabelView = (ttlTextView) findViewById(R.id.tv_label_settlement_plan);
        settlementPlanLabelView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        settlementPlanText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        TextView origPriceLabelView = (ttlTextView) findViewById(R.id.tv_label_original_price);
        origPriceLabelView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        originalPriceText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        TextView fillQtyLabelView = (ttlTextView) findViewById(R.id.txtFillQty);
        fillQtyLabelView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        fillQtyText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        TextView fillPriceLabelView = (ttlTextView) findViewById(R.id.tv_label_fill_price);
        fillPriceLabelView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        fillPriceText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        TextView origQtyLabelView = (ttlTextView) findViewById(R.id.tv_label_original_qty);
        origQtyLabelView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        originalQtyText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        TextView  stopPriceLabelView = (ttlTextView)findViewById(R.id.txtStopPrice);
        stopPriceLabelView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        TextView lowlimitPriceLabelView = (ttlTextView)findViewById(R.id.txtLowLimitPrice);
        lowlimitPriceLabelView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        stopPriceValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
        lowLimitPriceValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));

        TextView  orgstopPriceLabelView = (ttlTextView)findViewById(R.id.txtOrgStopPrice);
        orgstopPriceLabelView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

        TextView orglowlimitPriceLabelView = (ttlTextView)findViewById(R.id.txtOrgLowLimitPrice);
        orglowlimitPriceLabelView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

        orgStopPriceValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        orgLowLimitPriceValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));


        TextView orgTiggerPriceLabelView = (ttlTextView)findViewById(R.id.txtOrgTriggerPrice);
        TextView triggerSideLabelView = (ttlTextView)findViewById(R.id.labelTriggerSide);

        TextView  triggerPriceLabelView = (ttlTextView)findViewById(R.id.txtTriggerPrice);

        orgTiggerPriceLabelView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        triggerPriceLabelView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        triggerSideLabelView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));


        triggerPriceValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
        orgTriggerPriceValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        triggerSideValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));


        TextView strikeLabelView = (ttlTextView) findViewById(R.id.label_strike);
        TextView monthLabelView = (ttlTextView) findViewById(R.id.label_month);
        strikeLabelView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        monthLabelView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        monthValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        strikeValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));


        //btn
        backButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        backButton.setBackgroundDrawableResID("bg_btn_back_theme");
        agreeButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_font_color"));
        agreeButton.setBackgroundDrawableResID("bg_btn_radius_theme");

        // Account
        accountLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        accountValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        TextView v = (ttlTextView) findViewById(R.id.divider1);
        v.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        v = (ttlTextView) findViewById(R.id.divider2);
        v.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        // Runs after all colours are set, so the root layout's own theme and language refresh sees
        // the final state.
        layout.onThemeChanged();
        layout.changeLanguage();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_modify_confirm_fno;
    }

    /**
     * Notifies the listener only when both the listener and the stored reply exist. The dialog is
     * dismissed in every case.
     */
    private void returnResultAndDismiss() {
        // The reply is enriched with fields from the original order, such as side, type, symbol,
        // old and new prices and quantities, validity and channel. It is also tagged as a
        // ModifyOrder command, so the listener receives a self-contained record.
        if (mvListener != null && this.modifyOrderResp != null) {
            if (mvOrderInfo != null) {
                this.modifyOrderResp.setSide(mvOrderInfo.getSide());
                this.modifyOrderResp.setOrderType(mvOrderInfo.getOrderType());
                this.modifyOrderResp.setCurrencyID(mvOrderInfo.getCurrencyID());
                this.modifyOrderResp.setInstrumentChineseShortName(mvOrderInfo.getInstrumentChineseShortName());
                this.modifyOrderResp.setInstrumentShortName(mvOrderInfo.getInstrumentShortName());
                this.modifyOrderResp.setSymbolCode(mvOrderInfo.getSymbolCode());
                this.modifyOrderResp.setMarketID(mvOrderInfo.getMarketIDString());
                this.modifyOrderResp.setPrice(mvOrderInfo.getPriceString());
                // The original quantity is trimmed before being stored, while the new quantity is
                // copied as the string already held in the order info.
                this.modifyOrderResp.setQty(Utils.trim((mvOrderInfo.getQty())));
                this.modifyOrderResp.setNewPrice(mvOrderInfo.getNewPrice());
                this.modifyOrderResp.setNewQty(mvOrderInfo.getNewQty());
                this.modifyOrderResp.setNewStopPrice(mvOrderInfo.getNewStopPrice());
                this.modifyOrderResp.setNewLowestLimitPrice(mvOrderInfo.getNewLowestLimitPrice());
                this.modifyOrderResp.setStopOrderType(mvOrderInfo.getStopOrderType());
                this.modifyOrderResp.setValidity(mvOrderInfo.getValidity());
                this.modifyOrderResp.setValidityDate(mvOrderInfo.getValidityDate());
                this.modifyOrderResp.setTimeInForce(mvOrderInfo.getTimeInForce());
                this.modifyOrderResp.setPriceDecimal(mvOrderInfo.getPriceDecimal());
                this.modifyOrderResp.setPriceDenominator(mvOrderInfo.getPriceDenominator());
                this.modifyOrderResp.setInputTime(mvOrderInfo.getInputTimeString());
                this.modifyOrderResp.setTPlus1(mvOrderInfo.isTPlus1());
                this.modifyOrderResp.setChannelID(mvOrderInfo.getChannelID());
                this.modifyOrderResp.setCommand(TradeCommand.ModifyOrder);

                // An empty or absent fee list leaves whatever fees the reply already carries.
                if(!Utils.isNullOrEmpty(fees)) {
                    this.modifyOrderResp.setFees(fees);
                }
                // Fee and net amounts are attached only for options accounts. For others they
                // remain as the server returned them.
                if (mvAccountCategory == AccountCategory.SecuritiesOptions) {
                    this.modifyOrderResp.setFeeAmt(feeAmount);
                    this.modifyOrderResp.setNetAmt(netAmount);
                }
            }

            mvListener.onAfterDismiss(DialogType.ORDER_CONFIRM_DIALOG, this.modifyOrderResp);
        }
        dismiss();
    }

    /**
     * The dialog itself handles back and agree clicks through onClickEvent.
     */
    private void setListener() {
        backButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);

        linkTextView.setListener(new ttlTextLinkChangeView.LinkClickCallBack() {
            @Override
            public void onLinkClick(String text) {
                // Matches the clicked text against the same labels used in setupTextLink. Each
                // branch opens a disclaimer page titled by its label, and the empty confirm
                // listeners mean OK simply closes it.
                if (text.equals(getLabelString("label_trading_point2"))) {
                    showDisclaimerWebView(mvActivity, getRiskDisclaimer(), getLabelStringForImportOrRiskDisclaimer("label_trading_point2"), getLabelString("label_ok"), new OnConfirmListener() {
                        @Override
                        public void onConfirmListener() {
                        }
                    });
                } else if (text.equals(getLabelString("label_trading_point4"))) {
                    showDisclaimerWebView(mvActivity, "DisclaimerInfo", getLabelStringForImportOrRiskDisclaimer("label_trading_point4"), getLabelString("label_ok"), new OnConfirmListener() {
                        @Override
                        public void onConfirmListener() {
                        }
                    });
                } else if (text.equals(getLabelString("label_disclaimer_QPRelatedRiskExposure"))) {
                    // The title is the trimmed label with every ideographic comma removed.
                    showDisclaimerWebView(mvActivity, "QPRelatedRiskDisclaimerInfo",
                            Utils.trim(getLabelString("label_disclaimer_QPRelatedRiskExposure")).replaceAll("、", ""),
                            getLabelString("label_ok"), new OnConfirmListener() {
                                @Override
                                public void onConfirmListener() {
                                }
                            });
                }
            }
        });
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        int viewId = v.getId();
        if (viewId == R.id.btn_back) {
            dismiss();

        } else if (viewId == R.id.btn_agree_confirm) {
            showLoadingDialog();
            errorText.setVisibility(View.GONE);
            submitModifyOrder("N");

        }
    }

    @Override
    public void onAfterDismiss(DialogType type, Object object) {
        if (DialogType.ALERT_POSITIVE_DIALOG.equals(type)) {
            if (object instanceof ResponseStatus) {
                ResponseStatus status = (ResponseStatus) object;
                // Positive on a warning: when the last setResult passed false, it resubmits with
                // force "Y"; otherwise it completes through setResult(true). Positive on any other
                // status, or a negative choice, closes the dialog.
                if (ResponseStatus.Warning == status) {
                    if (!resubmitOnWarning) {
                        showLoadingDialog();
                        submitModifyOrder("Y");
                    } else {
                        setResult(true);
                    }
                    // Returning here keeps the dialog open while the forced resubmission is
                    // pending.
                    return;
                }
            }
            dismiss();

        } else if (DialogType.ALERT_NEGATIVE_DIALOG.equals(type)) {
            dismiss();
        }
    }

    @Override
    public void setPrimaryCurrencyID(String primaryCurrencyID) {

    }

    @Override
    public void setFeesAmount(String currencyID, BigDecimal payAmt, BigDecimal feeAmt) {
        BigDecimal tradeAmount = BigDecimal.ZERO;
        BigDecimal _netAmount = payAmt;
        String price = this.mvOrderInfo.getNewPrice();
        if (!Utils.isNullOrEmpty(price)) {
            tradeAmount = Utils.parseBigDecimal(price)
                    .multiply(Utils.parseBigDecimal(this.mvOrderInfo.getNewQty()));
            if (this.mvAccountCategory == AccountCategory.SecuritiesOptions) {
                tradeAmount = tradeAmount.multiply(Utils.parseBigDecimal(this.mvOrderInfo.getUnderlyingLotSize()));
            }
            _netAmount = tradeAmount.add(feeAmt);
            if(mvOrderInfo.getSide() == Side.SELL){
                _netAmount =tradeAmount.subtract(feeAmt);
            }
        }
        // Both values are kept for returnResultAndDismiss, which copies them onto the reply for
        // options accounts.
        this.feeAmount = feeAmt;
        this.netAmount = _netAmount;
        String amount = MarketIDExchange.getCurrencyBy(currencyID) + " " + FormatManager.PriceQtyFormatter.formatPrice(netAmount, mvAmtPriceFormat);
        tradeAmountText.setText(amount);
    }

    @Override
    public void setFeesList(String currencyID, List<FeeInfoResp> fees) {
        super.setFeesList(currencyID, fees);
        if(fees != null){
            this.fees = fees;
        }
    }

    @Override
    public void setResubmitMessage(DialogMessage dmessage) {
        ResponseStatus status = dmessage.getResponseStatus();
        if (status != ResponseStatus.Success) {

            if (ResponseStatus.Warning == status) {
                AlertMessageManager amm = new AlertMessageManager(getContext());
                amm.setDismissListener(this);
                amm.showDialog(dmessage.getMessageBody(), mvLanguageManager.getLabel(dmessage.getPositiveID()), mvLanguageManager.getLabel(dmessage.getNegativeID()), status);
            } else {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(dmessage.getMessageBody());
                agreeButton.announceForAccessibility(dmessage.getMessageBody());
                agreeButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setResult(boolean resubmitOnWarning) {
        hideLoadingDialog();
        this.resubmitOnWarning = resubmitOnWarning;
        if (resubmitOnWarning) {
            returnResultAndDismiss();
        } else {
            agreeButton.setEnabled(true);
            agreeButton.setVisibility(View.GONE);
            submitting = false;
        }
    }

    @Override
    public void setReturnMessage(UIModelBase model) {
        super.setReturnMessage(model);
        if (model instanceof ModifyOrderResp) {
            this.modifyOrderResp = (ModifyOrderResp) model;
        }
    }
}
