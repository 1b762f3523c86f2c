/*
 * Shows a confirmation dialog for cancelling one existing order in the simulation trading flow. It
 * fills its labels from the given OrderInfoResp and sends the cancel through an
 * OrderConfirmController, which reports back through setResubmitMessage, setReturnMessage and
 * setResult. The constructor binds the views, applies theme colours and fills in the order data,
 * in that order, and then wires the disclaimer links and buttons. Confirming shows a loading
 * dialog and submits once, guarded by a flag that only a failed result clears. A warning opens an
 * alert whose answer comes back through onAfterDismiss; a success copies the order details into
 * the returned CancelOrderResp, hands it to the dialog listener and closes the dialog.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.Date;

import ttl.android.winvest.AlertMessageManager;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.cms.order.OrderConfirmController;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.InternalStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.DialogMessage;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.config.OrderTypeInfo;
import ttl.android.winvest.model.ui.order.CancelOrderResp;
import ttl.android.winvest.model.ui.order.OrderConfirmResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.RuntimeData;

/**
 * 撤單的確認取消dialog
 */
public class SimulationCancelOderTradeDialog extends SimulationOrderDialog {

    /**
     * Error banner; setResubmitMessage fills it and makes it visible for any non-success status
     * other than Warning, hiding the confirm button at the same time.
     */
    private ttlTextView errorText;

    private ttlTextView stockNameText, symbolNameText;

    private ttlTextView cancelQuantityText, tradedQuantityText;

    /**
     * orderPriceLabel is bound in initTheme rather than in findViewById, and setCancelData
     * relabels it as the limit price for OCO orders.
     */
    private ttlTextView orderTypeValueText, orderPriceLabel, priceText, orderQuantityText;

    private ttlTextView gtdText;

    private ttlTextLinkChangeView disclaimerLinkView;

    private ttlTextView backButton, confirmButton;

    private ttlTextView cancelSideText, marketText;

    private ttlLinearLayout priceLayout;

    /**
     * Trigger and lowest price rows; setCancelData makes them visible only for stop and OCO
     * orders, and otherwise they keep their layout visibility.
     */
    private ttlTextView triggerPriceText, lowestPriceText;

    private ttlLinearLayout triggerPriceLayout, triggerLowestPriceLayout;

    /**
     * True once setResult has reported success; onAfterDismiss uses it to decide whether an
     * accepted Warning resubmits the cancel or just completes with a successful result.
     */
    private boolean confirmed = false;

    /**
     * Guards against sending the cancel twice: it is set just before the controller call and
     * cleared only by setResult(false), so repeated taps while a request is outstanding do not
     * reach the controller.
     */
    private boolean cancelSubmitted = false;

    private Activity ownerActivity;

    private OrderConfirmController confirmController;

    /**
     * The order being cancelled; the display, submit and notify steps all read it and check it for
     * null first.
     */
    private OrderInfoResp orderInfo;

    /**
     * Response captured in setReturnMessage; notifyCancelResult fills it with the order's details
     * and passes it to the listener, and it skips the listener entirely while this is still null.
     */
    private CancelOrderResp cancelOrderResp;

    public SimulationCancelOderTradeDialog(Activity context, OrderInfoResp orderMessageInfo) {
        // The dialog width is five sixths of the screen width (for example, a 1080 px screen gives
        // 900 px), and the height wraps the content.
        super(context, Utils.getScreenWidth(context) * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);

        ownerActivity = context;
        orderInfo = orderMessageInfo;
        // The controller is given this dialog so it can call back setResult, setReturnMessage and
        // setResubmitMessage.
        confirmController = new OrderConfirmController(this);

        // Order matters here: findViewById binds, themes and fills the views, and
        // setDisclaimerLinks and setListener both use the bound disclaimer view and buttons, so
        // they must run after it.
        findViewById();
        setDisclaimerLinks();
        setListener();

    }

    /**
     * Binds every view the dialog updates, then themes and fills them; initTheme and setCancelData
     * dereference these fields, so their calls have to stay at the end.
     */
    private void findViewById() {

        errorText = findViewById(R.id.tv_error);

        stockNameText = findViewById(R.id.tv_stock_id_name);

        symbolNameText = findViewById(R.id.txtSymbolCodeNameValue);

        cancelQuantityText = findViewById(R.id.tv_cancel_quantity);

        tradedQuantityText = findViewById(R.id.tv_traded_quantity);

        orderTypeValueText = findViewById(R.id.txtOrderTypeValue);

        priceText = findViewById(R.id.txtPrice);

        orderQuantityText = findViewById(R.id.tv_order_quantity);

        gtdText = findViewById(R.id.tv_gtd);

        disclaimerLinkView = findViewById(R.id.linkTextView);

        backButton = findViewById(R.id.btn_back);

        confirmButton = findViewById(R.id.btn_agree_confirm);

        cancelSideText = findViewById(R.id.tv_cancel_buy_sell);
        marketText = findViewById(R.id.tv_market);

        priceLayout = findViewById(R.id.layoutPrice);
        // views for stop / OCO orders
        triggerPriceText = findViewById(R.id.txtTriggerPriceValue);
        lowestPriceText = findViewById(R.id.txtLowestPriceValue);
        triggerPriceLayout = findViewById(R.id.layoutTiggerPrice);
        triggerLowestPriceLayout = findViewById(R.id.layoutTiggerLPrice);

        // initial theme
        initTheme();

        // Needs orderInfo, which the constructor assigns before it calls findViewById.
        setCancelData();
    }

    /**
     * Sends the cancel request for the held order by its order ID and group ID; it does nothing
     * without an order, or while a previous submission is still flagged.
     */
    private void submitCancelOrder() {
        if (orderInfo != null) {
            String orderGroupID = orderInfo.getOrderGroupID();
            String orderID = orderInfo.getOrderID();
            if (!cancelSubmitted) {
                // The button is disabled and the flag set before the call, so a second tap cannot
                // queue another request; setResult(false) re-enables the button and clears the
                // flag.
                confirmButton.setEnabled(false);
                cancelSubmitted = true;
                confirmController.cancelOrder(orderID, orderGroupID);
            }
        }
    }

    /**
     * Splits the disclaimer sentence into five pieces and marks pieces 1, 2 and 4 (zero-based) as
     * links: the QP risk label, trading point 2 and trading point 4, each in the light link
     * colour. These three texts are exactly the ones the link callback in setListener matches on.
     */
    private void setDisclaimerLinks() {
        if (disclaimerLinkView != null) {
            disclaimerLinkView.setLinkText(new String[]
            { getLabelString("label_trading_point1"), getLabelString("label_disclaimer_QPRelatedRiskExposure"),
                    getLabelString("label_trading_point2"), getLabelString("label_trading_point3"),
                    getLabelString("label_trading_point4") }, new int[]
            { 1, 2, 4 }, new int[]
            { SkinEngineManager.getInstance().getColorByRscId("sys_link_font_light_color"),
                    SkinEngineManager.getInstance().getColorByRscId("sys_link_font_light_color"),
                    SkinEngineManager.getInstance().getColorByRscId("sys_link_font_light_color") });
        }
    }

    /**
     * Applies skin colours and drawables by resource name to the labels, values and buttons, then
     * asks the root layout to refresh its theme and language so its children pick them up.
     */
    private void initTheme() {
        ttlLinearLayout root = findViewById(R.id.layoutRoot);
        root.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView divider1 = findViewById(R.id.divider1);
        divider1.setBackgroundColorRscID("sys_separate_bg_color");

        errorText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("trade_error_font_color"));
        errorText.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("trade_error_bg_color"));

        // A default colour only; setCancelData later recolours this text by the order's side.
        cancelSideText.setTextColorRscID("buy_sell_font_green_color");

        stockNameText.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvLabelCancelQuantity = findViewById(R.id.tv_label_cancel_quantity);
        tvLabelCancelQuantity.setTextColorRscID("sys_font_sub_color");

        cancelQuantityText.setTextColorRscID("sys_font_color");

        ttlTextView tvLabelStockUnit = findViewById(R.id.tv_label_stock_unit);
        tvLabelStockUnit.setTextColorRscID("sys_font_color");

        tradedQuantityText.setTextColorRscID("sys_font_sub_color");

        ttlTextView tvLabelMarket = findViewById(R.id.tv_label_market);
        tvLabelMarket.setTextColorRscID("sys_label_text_font_color");

        marketText.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtSymbolCodeName = findViewById(R.id.txtSymbolCodeName);
        txtSymbolCodeName.setTextColorRscID("sys_label_text_font_color");
        symbolNameText.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvLabelType = findViewById(R.id.tv_label_type);
        tvLabelType.setTextColorRscID("sys_label_text_font_color");
        orderTypeValueText.setTextColorRscID("sys_value_text_font_color");

        orderPriceLabel = findViewById(R.id.tv_label_order_price);
        orderPriceLabel.setTextColorRscID("sys_label_text_font_color");
        priceText.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtTriggerPrice = findViewById(R.id.txtTriggerPrice);
        ttlTextView txtLowestPrice = findViewById(R.id.txtLowestPrice);
        txtTriggerPrice.setTextColorRscID("sys_label_text_font_color");
        txtLowestPrice.setTextColorRscID("sys_label_text_font_color");
        triggerPriceText.setTextColorRscID("sys_value_text_font_color");
        lowestPriceText.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvLabelOrderQuantity = findViewById(R.id.tv_label_order_quantity);
        tvLabelOrderQuantity.setTextColorRscID("sys_label_text_font_color");
        orderQuantityText.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tvLabelOrderType = findViewById(R.id.tv_label_gtd);
        tvLabelOrderType.setTextColorRscID("sys_label_text_font_color");
        gtdText.setTextColorRscID("sys_value_text_font_color");

        // back button
        backButton.setText(getLabelString("label_back"));
        backButton.setBackgroundDrawableResID("bg_btn_back_theme");

        // confirm button
        confirmButton.setBackgroundDrawableResID("bg_btn_simulation_radius_theme2");
        confirmButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_font_color"));

        root.onThemeChanged();
        root.changeLanguage();
    }

    /**
     * Runs after a successful cancel. When both a listener and a response exist, it copies the
     * order's identity, market, good-till date, prices and quantities into the response and passes
     * it to the listener as an ORDER_CONFIRM_DIALOG result; the dialog is dismissed in every case.
     */
    private void notifyCancelResult() {
        if (mvListener != null && cancelOrderResp != null) {
            if (orderInfo != null) {
                String currencyID = orderInfo.getCurrencyID();
                String symbolCode = orderInfo.getSymbolCode();
                String instrumentShortName = orderInfo.getInstrumentShortName();
                String instrumentChineseShortName = orderInfo.getInstrumentChineseShortName();
                String orderGroupID = orderInfo.getOrderGroupID();
                String orderID = orderInfo.getOrderID();

                String marketID = orderInfo.getMarketIDString();
                String gtd = orderInfo.getGoodTillDateString();
                BigDecimal osQTY = orderInfo.getOSQty();

                String price = orderInfo.getPriceString();

                // For an OCO order, the stop and lowest limit prices come from its linked leg.
                // When the main order's internal status is EXP, REJ, CAN or IAV, the reported
                // cancelled quantity switches to the leg's outstanding quantity; setCancelData
                // applies the same rule to the quantities on screen.
                if (OrderType.OCO_ORDER == orderInfo.getOrderType()) {
                    OrderInfoResp ocoOrderInfo = orderInfo.getOCOOrderInfo();
                    if (ocoOrderInfo != null) {
                        cancelOrderResp.setStopPrice(ocoOrderInfo.getStopPrice());
                        cancelOrderResp.setLowestLimitPrice(ocoOrderInfo.getPriceString());
                        if ((orderInfo.getInternalStatus() != null)
                                && ((orderInfo.getInternalStatus() == InternalStatus.EXP)
                                        || (orderInfo.getInternalStatus() == InternalStatus.REJ)
                                        || (orderInfo.getInternalStatus() == InternalStatus.CAN) || orderInfo
                                        .getInternalStatus() == InternalStatus.IAV)) {
                            osQTY = ocoOrderInfo.getOSQty();
                        }
                    }

                } else if (OrderType.STOP_ORDER == orderInfo.getOrderType()) {
                    // A stop order carries its own stop price, and its limit price is reported as
                    // the lowest limit price.
                    cancelOrderResp.setStopPrice(orderInfo.getStopPrice());
                    cancelOrderResp.setLowestLimitPrice(orderInfo.getPriceString());
                }
                BigDecimal qty = orderInfo.getQty();

                Side side = orderInfo.getSide();
                cancelOrderResp.setSide(side);
                cancelOrderResp.setCurrencyID(currencyID);
                cancelOrderResp.setSymbolCode(symbolCode);
                cancelOrderResp.setInstrumentShortName(instrumentShortName);
                cancelOrderResp.setInstrumentChineseShortName(instrumentChineseShortName);
                cancelOrderResp.setOrderType(orderInfo.getOrderType());
                cancelOrderResp.setOrderGroupID(orderGroupID);
                cancelOrderResp.setOrderID(orderID);
                cancelOrderResp.setMarketID(marketID);
                cancelOrderResp.setGoodTillDate(gtd);
                // The cancelled quantity is the outstanding quantity chosen above, written with
                // String.valueOf, so a null value becomes the text "null".
                cancelOrderResp.setCancelledQty(String.valueOf(osQTY));

                cancelOrderResp.setPriceDecimal(orderInfo.getPriceDecimal());
                cancelOrderResp.setPrice(Utils.trim(orderInfo.getPrice()));

                cancelOrderResp.setQtyDecimal(orderInfo.getQtyDecimal());
                cancelOrderResp.setQty(Utils.trim(orderInfo.getQty()));
            }

            mvListener.onAfterDismiss(DialogType.ORDER_CONFIRM_DIALOG, cancelOrderResp);
        }
        dismiss();
    }

    /**
     * Both buttons route their clicks to onClickEvent through this dialog. The disclaimer callback
     * opens a web view dialog for whichever of the three link texts was tapped, matching it
     * against the same label strings that built the links.
     */
    private void setListener() {
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        disclaimerLinkView.setListener(new ttlTextLinkChangeView.LinkClickCallBack() {

            @Override
            public void onLinkClick(String linkContent) {
                // Trading point 2 opens the risk disclaimer page, whose config key depends on the
                // order's market (see getRiskDisclaimer); the URL, bypass and certificate-pinning
                // settings are all read with that same key.
                if (linkContent.equals(getLabelString("label_trading_point2"))) {
                    CustomDialog.alertWebView(ownerActivity,
                            getLabelStringForImportOrRiskDisclaimer("label_trading_point2"), WinvestConfig
                                    .getInstance().getDisclaimerInfoUrl(getRiskDisclaimer()), getLabelString("label_ok"),
                            new OnConfirmListener() {

                                // The OK callback does nothing; the web view dialog only has to
                                // close.
                                @Override
                                public void onConfirmListener() {

                                }
                            },
                            WinvestConfig.getInstance().getDisclaimerBypass(getRiskDisclaimer()),
                            WinvestConfig.getInstance().getDisclaimerCertPinning(getRiskDisclaimer()));
                } // 免責 link
                else if (linkContent.equals(getLabelString("label_trading_point4"))) {
                    CustomDialog.alertWebView(ownerActivity,
                            getLabelStringForImportOrRiskDisclaimer("label_trading_point4"), WinvestConfig
                                    .getInstance().getDisclaimerInfoUrl("DisclaimerInfo"), getLabelString("label_ok"),
                            new OnConfirmListener() {

                                @Override
                                public void onConfirmListener() {

                                }
                            }, WinvestConfig.getInstance().getDisclaimerBypass("DisclaimerInfo"), WinvestConfig
                                    .getInstance().getDisclaimerCertPinning("DisclaimerInfo"));
                } else if (linkContent.equals(getLabelString("label_disclaimer_QPRelatedRiskExposure"))) {
                    // The title is the QP risk label with surrounding whitespace trimmed and every
                    // "、" character removed.
                    CustomDialog.alertWebView(ownerActivity,
                            Utils.trim(getLabelString("label_disclaimer_QPRelatedRiskExposure")).replaceAll("、", ""),
                            WinvestConfig.getInstance().getDisclaimerInfoUrl("QPRelatedRiskDisclaimerInfo"),
                            getLabelString("label_ok"), new OnConfirmListener() {

                                @Override
                                public void onConfirmListener() {

                                }
                            }, WinvestConfig.getInstance().getDisclaimerBypass("QPRelatedRiskDisclaimerInfo"),
                            WinvestConfig.getInstance().getDisclaimerCertPinning("QPRelatedRiskDisclaimerInfo"));
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_simulation_cancel_order;
    }

    /**
     * Picks the config key for the risk disclaimer: "RiskDisclaimerInfo" by default, or
     * "MarketFundsRiskDisclaimerInfo" when the config entry for the order's market code reports
     * the FUND market. A missing order, market ID or config entry keeps the default.
     */
    public String getRiskDisclaimer() {
        String riskDisclaimer = "RiskDisclaimerInfo";
        if (orderInfo != null && orderInfo.getMarketID() != null) {
            MarketFling item = WinvestConfig.getInstance().getMarketFling(orderInfo.getMarketID().getCode());
            if (item != null) {
                if (MarketID.FUND == item.getMarketID()) {
                    riskDisclaimer = "MarketFundsRiskDisclaimerInfo";
                }
            }
        }
        return riskDisclaimer;
    }

    @Override
    public void onAfterDismiss(DialogType type, Object arg) {
        if (DialogType.ALERT_POSITIVE_DIALOG.equals(type)) {
            if (arg instanceof ResponseStatus) {
                ResponseStatus status = (ResponseStatus) arg;
                if (ResponseStatus.Warning == status) {
                    if (!confirmed) {
                        // submitCancelOrder sends the request again only if cancelSubmitted was
                        // cleared by an earlier setResult(false).
                        showLoadingDialog();
                        submitCancelOrder();
                    } else {
                        setResult(true);
                    }
                } else {
                    dismiss();
                }
            } else {
                dismiss();
            }
        } else if (DialogType.ALERT_NEGATIVE_DIALOG.equals(type)) {
            dismiss();
        }
    }

    @Override
    public void onClickEvent(View v) {
        // The base class handles the click first; then the back button closes the dialog without
        // cancelling, and the confirm button starts the cancel.
        super.onClickEvent(v);
        switch (v.getId()) {
            case R.id.btn_back:
                dismiss();
                break;
            case R.id.btn_agree_confirm:
                // The loading dialog is shown here and hidden again in setResult.
                showLoadingDialog();
                submitCancelOrder();
                break;
            default:
                break;
        }
    }

    /**
     * Fills every display field from the order, and does nothing when no order was given. The
     * side, market and order type decide which labels, units, dates and price rows appear.
     */
    public void setCancelData() {
        if (orderInfo == null) {
            return;
        }
        Side side = orderInfo.getSide();
        String labelSide = "";
        // Any side whose character differs from BUY's, compared case-insensitively, is shown as
        // sell.
        if (side.getSideChar().equalsIgnoreCase(Side.BUY.getSideChar())) {
            labelSide = getLabelString("label_buy");
        } else {
            labelSide = getLabelString("label_sell");
        }

        String stockID = orderInfo.getSymbolCode();
        String stockName = orderInfo.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());

        String currencyID = orderInfo.getCurrencyID();
        MarketID marketID = orderInfo.getMarketID();
        symbolNameText.setText(stockID + " " + stockName);

        OrderType orderType = orderInfo.getOrderType();

        // 價格
        BigDecimal orderPrice = orderInfo.getPrice();

        // 是否為市價
        if (OrderType.AUCTION_ORDER == orderType || OrderType.MARKET_ORDER == orderType) {

            // Auction and market orders have no price of their own, so only the currency name and
            // a space are shown.
            orderPrice = BigDecimal.ZERO;
            priceText.setText(MarketIDExchange.getCurrencyBy(currencyID) + " ");

        } else {
            // Other types show the currency, a space and the price formatted with mvPriceFormat.
            String currency = MarketIDExchange.getCurrencyBy(currencyID);
            String price = FormatManager.PriceQtyFormatter.formatPrice(orderPrice, mvPriceFormat);
            priceText.setText(currency + " " + price);
        }

        if (orderType != null) {
            // The order type text is the label looked up from the configured info's label ID; an
            // unknown type or missing config leaves the view unchanged.
            OrderTypeInfo orderTypeInfo = WinvestConfig.getInstance().getOrderTypeInfo(orderType.identifier());
            if (orderTypeInfo != null) {
                String oValue = orderTypeInfo.getOValue();
                if (MarketID.USEX.equals(marketID)) {
                    oValue = orderTypeInfo.getUsValue();
                } else if (MarketID.HKEX.equals(marketID)) {
                    oValue = orderTypeInfo.getHkValue();
                }

                String labelID = orderTypeInfo.getLabelID();
                String label = getLabelString(labelID);

                orderTypeValueText.setText(label);
            }
        }

        // 股票數量
        String qtyFmt = WinvestConfig.getInstance().getQtyFormat(marketID);
        // The share unit label is appended only for markets that are not VA markets; otherwise the
        // quantity string ends with a bare space from the "%s %s" format.
        String unit = "";
        if (!marketID.isVAMarket()) {
            unit = getLabelString("label_stock_unit");
        }
        String qty = String.format("%s %s", FormatManager.PriceQtyFormatter.formatQty(orderInfo.getQty(), qtyFmt), unit);
        // The filled and outstanding quantities feed the traded and cancel-quantity rows at the
        // end; the OCO branch below may replace them with the linked leg's values.
        BigDecimal tradeQty = orderInfo.getFilledQty();
        BigDecimal availQty = orderInfo.getOSQty();

        // Produces the cancel label followed by the buy or sell label and a trailing space,
        // coloured with the configured buy/sell colour for the side.
        cancelSideText.setText(String.format("%s%s ", getLabelString("label_cancel"), labelSide));
        cancelSideText.setTextColor(WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(side));

        stockNameText.setText(String.format("%s %s", stockID, stockName));
        marketText.setText(MarketIDExchange.getMarketExchangeBy(marketID));
        orderQuantityText.setText(qty);

        // Date row: with DisplayGTD and GTDOrder both enabled, the good-till date is shown when
        // the type is enhanced limit or at-auction limit, when the market has no config entry, or
        // when that entry allows GTD. Otherwise, or when GTDOrder is off, the day-order label is
        // shown. With DisplayGTD off, the market's current trade date is shown instead.
        boolean displayGTD = WinvestConfig.getInstance().getOrderRequestInfoEnable("DisplayGTD");
        if (displayGTD) {
            boolean isGTDOrder = WinvestConfig.getInstance().getOrderRequestInfoEnable("GTDOrder");
            if (isGTDOrder) {
                MarketFling marketItem = WinvestConfig.getInstance().getMarketFling(orderInfo.getMarketID().getCode());
                if ((orderType == OrderType.ENHANCED_LIMIT_ORDER)
                        || (orderType == OrderType.AT_AUCTION_LIMIT_ORDER)
                        || (marketItem == null)
                        || (marketItem.getGTD())) {
                    if ((orderType == OrderType.ENHANCED_LIMIT_ORDER)
                            || (orderType == OrderType.AT_AUCTION_LIMIT_ORDER)) {
                        String gtdStr = FormatManager.DateFormatter.DateToStringFormat(orderInfo.getGoodTillDate(),
                                "yyyy-MM-dd");
                        // For these two types, a formatted result of "-" is replaced by the
                        // day-order label; other types show the formatter's output as is.
                        if ("-".equalsIgnoreCase(gtdStr)) {
                            gtdText.setText(mvLanguageManager.getLabel("label_day_order"));
                        } else {
                            gtdText.setText(gtdStr);
                        }
                    } else {
                        gtdText.setText(FormatManager.DateFormatter.DateToStringFormat(orderInfo.getGoodTillDate(),
                                "yyyy-MM-dd"));
                    }
                } else {
                    gtdText.setText(getLabelString("label_day_order"));
                }
            } else {
                gtdText.setText(getLabelString("label_day_order"));
            }
        } else {
            // When the trade date is null, the view keeps whatever text it already has.
            Date tradeDate = RuntimeData.getInstance().getCurrentTradeDate(orderInfo.getMarketID());
            if (tradeDate != null) {
                gtdText.setText(FormatManager.DateFormatter.DateToStringFormat(tradeDate,
                        "yyyy-MM-dd"));
            }
        }

        // special order information set UI
        if ((OrderType.OCO_ORDER == orderType) || (OrderType.STOP_ORDER == orderType)) {
            // Stop and OCO orders show both the trigger row and the lowest price row.
            triggerPriceLayout.setVisibility(View.VISIBLE);
            triggerLowestPriceLayout.setVisibility(View.VISIBLE);
            if (OrderType.STOP_ORDER == orderType) {
                // A stop order hides the normal price row and shows its stop price as the trigger
                // and its price as the lowest price, each prefixed with its currency.
                priceLayout.setVisibility(View.GONE);
                triggerPriceText
                        .setText(MarketIDExchange.getCurrencyBy(orderInfo.getCurrencyID())
                                + " "
                                + FormatManager.PriceQtyFormatter.formatPrice(
                                        orderInfo.getStopPrice(), mvPriceFormat));
                lowestPriceText.setText(MarketIDExchange.getCurrencyBy(orderInfo.getCurrencyID())
                        + " "
                        + FormatManager.PriceQtyFormatter.formatPrice(orderInfo.getPrice(), mvPriceFormat));
            } else if (OrderType.OCO_ORDER == orderType) {
                // An OCO order keeps the price row, relabelled as the limit price, and takes its
                // trigger and lowest prices from the linked leg, falling back to the order's own
                // stop price and price when no leg is attached.
                priceLayout.setVisibility(View.VISIBLE);
                orderPriceLabel.setText(getLabelString("label_limit_price"));
                OrderInfoResp ocoOrderInfo = orderInfo.getOCOOrderInfo();
                if (ocoOrderInfo != null) {
                    lowestPriceText.setText(MarketIDExchange.getCurrencyBy(ocoOrderInfo.getCurrencyID())
                            + " "
                            + FormatManager.PriceQtyFormatter.formatPrice(
                                    ocoOrderInfo.getPrice(), mvPriceFormat));

                    triggerPriceText.setText(MarketIDExchange.getCurrencyBy(ocoOrderInfo.getCurrencyID())
                            + " "
                            + FormatManager.PriceQtyFormatter.formatPrice(
                                    ocoOrderInfo.getStopPrice(), mvPriceFormat));

                    // When the main order is EXP, REJ, CAN or IAV, the filled and outstanding
                    // quantities shown come from the leg instead, matching the cancelled quantity
                    // that notifyCancelResult reports.
                    if ((orderInfo.getInternalStatus() != null)
                            && ((orderInfo.getInternalStatus() == InternalStatus.EXP)
                                    || (orderInfo.getInternalStatus() == InternalStatus.REJ)
                                    || (orderInfo.getInternalStatus() == InternalStatus.CAN) || orderInfo
                                    .getInternalStatus() == InternalStatus.IAV)) {
                        tradeQty = ocoOrderInfo.getFilledQty();
                        availQty = ocoOrderInfo.getOSQty();

                    }
                } else {
                    lowestPriceText.setText(MarketIDExchange.getCurrencyBy(orderInfo.getCurrencyID())
                            + " "
                            + FormatManager.PriceQtyFormatter.formatPrice(orderInfo.getPrice(), mvPriceFormat));

                    triggerPriceText.setText(MarketIDExchange.getCurrencyBy(orderInfo.getCurrencyID())
                            + " "
                            + FormatManager.PriceQtyFormatter.formatPrice(
                                    orderInfo.getStopPrice(), mvPriceFormat));
                }
            }
        }
        // The cancel quantity is the outstanding quantity. The traded text puts the filled
        // quantity, formatted with qtyFmt, into the label's format pattern, so 200 filled replaces
        // the pattern's %s with the formatted 200.
        cancelQuantityText.setText(FormatManager.PriceQtyFormatter.formatQty(availQty, qtyFmt));
        tradedQuantityText.setText(String.format(getLabelString("label_traded_number"),
                FormatManager.PriceQtyFormatter.formatQty(tradeQty, qtyFmt)));

    }

    @Override
    public void setResubmitMessage(DialogMessage resultMessage) {
        ResponseStatus status = resultMessage.getResponseStatus();
        if (status != ResponseStatus.Success) {
            if (ResponseStatus.Warning == status) {
                AlertMessageManager alertMessageManager = new AlertMessageManager(getContext());
                alertMessageManager.setDismissListener(this);
                alertMessageManager.showDialog(resultMessage.getMessageBody(),
                        mvLanguageManager.getLabel(resultMessage.getPositiveID()),
                        mvLanguageManager.getLabel(resultMessage.getNegativeID()),
                        status);
            } else {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(resultMessage.getMessageBody());
                confirmButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setResult(boolean isSuccess) {
        // Called by the controller when the cancel finishes. The loading dialog is always hidden
        // and the outcome stored in confirmed. Success goes to notifyCancelResult, which closes
        // the dialog. Failure clears cancelSubmitted and re-enables the confirm button but leaves
        // it hidden, so a further attempt can come only through the warning alert path.
        hideLoadingDialog();
        confirmed = isSuccess;
        if (isSuccess) {
            notifyCancelResult();
        } else {
            confirmButton.setEnabled(true);
            confirmButton.setVisibility(View.GONE);
            cancelSubmitted = false;
        }
    }

    @Override
    public void setReturnMessage(UIModelBase uiModel) {
        super.setReturnMessage(uiModel);
        this.cancelOrderResp = (CancelOrderResp) uiModel;
    }
}
