/*
 * Fills a read-only preview of a stock or stock-option order before it is placed, showing market,
 * symbol, order type, validity, price, quantity, session and option details in a themed layout.
 * findViewById binds each row of the layout named by getRootLayoutID into fields. initTheme then
 * colours and labels those rows and may make their values bold. setOrderInfo writes values from
 * the inherited order response and shows or hides rows according to order type, time in force and
 * account category. Both initTheme and setOrderInfo read fields that only findViewById assigns, so
 * binding must happen first, and setOrderInfo also writes a market-specific order type string back
 * into the shared response.
 */
package ttl.android.winvest.ui.dialog.trade.orderUI.place;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.StrikeType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.TimeInForceType;
import ttl.android.winvest.model.ui.config.OrderTypeInfo;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.ui.dialog.trade.AbsOrderPreviewDialog;
import ttl.android.winvest.ui.dialog.trade.orderUI.AbsOrderPreviewView;

/**
 * Preview body for placing a stock order, typed on OrderInfoResp and registered as a preview
 * listener of the order preview dialog; most display state such as the account category, price
 * format and the response itself comes from the parent view.
 */
public class StockPlaceOrderPreviewView extends AbsOrderPreviewView<OrderInfoResp> implements AbsOrderPreviewDialog.OnPreviewListener {
    /**
     * Container for the option strike and month rows; setOrderInfo shows it only for
     * securities-options accounts and hides it for every other category.
     */
    private ttlLinearLayout fnoDetailLayout;
    private ttlTextView strikeLabel;
    private ttlTextView strikeValue;
    private ttlTextView monthLabel;
    private ttlTextView monthValue;
    private ttlTextView symbolValue;
    private ttlTextView stockNameLabel;
    private ttlTextView marketLabel;
    private ttlTextView marketValue;
    private ttlTextView orderTypeLabel;
    private ttlTextView orderTypeValue;
    private ttlLinearLayout gtdLayout;
    private ttlTextView gtdLabel;
    private ttlTextView gtdValue;
    private ttlLinearLayout timeInForceLayout;
    private ttlTextView timeInForceLabel;
    private ttlTextView timeInForceValue;
    private ttlLinearLayout orderPriceLayout;
    private ttlTextView orderPriceLabel;
    private ttlTextView orderPriceValue;
    /**
     * Wraps the stop or trigger price rows; setOrderInfo only ever makes this visible, never hides
     * it, so for plain orders it keeps whatever visibility it already had.
     */
    private ttlLinearLayout otherPriceLayout;
    private ttlTextView stopLossTriggerPriceLabel;
    private ttlTextView stopLossTriggerPriceValue;
    private ttlLinearLayout lowLimitPriceLayout;
    private ttlTextView lowestPriceLabel;
    private ttlTextView lowestPriceValue;
    private ttlTextView qtyLabel;
    private ttlTextView qtyValue;
    /**
     * Trigger side row, made visible only on the stop-flag or trigger-order branch of setOrderInfo
     * and never hidden there.
     */
    private ttlLinearLayout triggerSideLayout;
    private ttlTextView triggerSideLabel;
    private ttlTextView triggerSideValue;
    /**
     * Tolerance row, used only for options accounts, where it is visible just for market orders.
     */
    private ttlLinearLayout tolerLayout;
    private ttlTextView tolerLabel;
    private ttlTextView tolerValue;
    /**
     * Extended or regular trading session row, hidden unless the response carries a non-empty
     * extended-hour value.
     */
    private ttlLinearLayout sessionLayout;
    private ttlTextView sessionValue;

    /**
     * Code-only constructor that passes straight to the parent view; the XML constructors are
     * further down.
     */
    public StockPlaceOrderPreviewView(Context context) {
        super(context);
    }

    /**
     * Ignores its fees and amount arguments, so no fee or amount figure is shown by this preview.
     */
    @Override
    public void setFeesAmount(String txtTxns, BigDecimal feesValue, BigDecimal amount) {}
    /**
     * Binds every label, value and row container into fields. The single-argument calls look up
     * ids in this view's own hierarchy, while the parentView calls search the given parent. Each
     * lookup is cast straight to a ttl widget, so an id missing from the layout fails here rather
     * than later. Row containers are made focusable as they are found; some are kept only as
     * locals because nothing else uses them.
     */
    @Override
    protected void findViewById(View parentView) {
        ttlLinearLayout llmarket = (ttlLinearLayout)findViewById(R.id.layoutMarket);
        llmarket.setFocusable(true);
        marketLabel = (ttlTextView)findViewById(R.id.txtMarketLabel);
        marketValue = (ttlTextView)findViewById(R.id.txtMarketValue);
        ttlLinearLayout llSymbol = (ttlLinearLayout)findViewById(R.id.layoutSymbol);
        llSymbol.setFocusable(true);
        stockNameLabel = (ttlTextView)findViewById(R.id.tv_nameID);
        symbolValue = (ttlTextView)findViewById(R.id.txtSymbol);

        // From here on most lookups go through parentView, so these ids must exist under that
        // view.
        fnoDetailLayout = (ttlLinearLayout)parentView.findViewById(R.id.layoutFNODetail);
        ttlLinearLayout llstrike = (ttlLinearLayout)findViewById(R.id.layoutStrike);
        llstrike.setFocusable(true);
        strikeValue = (ttlTextView)parentView.findViewById(R.id.label_strikeValue);
        monthValue = (ttlTextView)parentView.findViewById(R.id.label_monthValue);

        ttlLinearLayout llMonth = (ttlLinearLayout)findViewById(R.id.layoutMonth);
        llMonth.setFocusable(true);
        strikeLabel = (ttlTextView)parentView.findViewById(R.id.label_strike);
        monthLabel = (ttlTextView)parentView.findViewById(R.id.label_month);

        ttlLinearLayout llOrderType = (ttlLinearLayout)findViewById(R.id.layoutOrderType);
        llOrderType.setFocusable(true);
        orderTypeLabel = (ttlTextView)parentView.findViewById(R.id.tvOrderTypeLabel);
        orderTypeValue = (ttlTextView)parentView.findViewById(R.id.txtOrderType);
        // The GTD row is kept as a field because setOrderInfo toggles it by time in force.
        gtdLayout = (ttlLinearLayout)findViewById(R.id.layoutGTD);
        gtdLayout.setFocusable(true);
        gtdLabel = (ttlTextView)parentView.findViewById(R.id.tvGTDLabel);
        gtdValue = (ttlTextView)parentView.findViewById(R.id.txtGTD);
        timeInForceLayout = (ttlLinearLayout)parentView.findViewById(R.id.layoutTimeInForce);
        timeInForceLabel = (ttlTextView)parentView.findViewById(R.id.tvTimeInForceLabel);
        timeInForceValue = (ttlTextView)parentView.findViewById(R.id.txtTimeInForce);
        orderPriceLayout = (ttlLinearLayout)parentView.findViewById(R.id.llOrderPrice);
        orderPriceLayout.setFocusable(true);
        orderPriceLabel = (ttlTextView)parentView.findViewById(R.id.tvOrderPriceLabel);
        orderPriceValue = (ttlTextView)parentView.findViewById(R.id.txtOrderPrice);

        // Both the stop or trigger price row and the lowest or limit price row sit inside this
        // container, which setOrderInfo toggles as a unit.
        otherPriceLayout = (ttlLinearLayout)parentView.findViewById(R.id.llOtherPriceLayout);
        ttlLinearLayout llStopLossTriggerPriceLayout = (ttlLinearLayout)parentView.findViewById(R.id.llStopLossTriggerPriceLayout);
        llStopLossTriggerPriceLayout.setFocusable(true);
        stopLossTriggerPriceLabel = (ttlTextView)parentView.findViewById(R.id.tvStopLossTriggerPriceLabel);
        stopLossTriggerPriceValue = (ttlTextView)parentView.findViewById(R.id.txtStopLossTriggerPrice);
        lowLimitPriceLayout = (ttlLinearLayout)parentView.findViewById(R.id.llLowLimitPriceLayout);
        lowLimitPriceLayout.setFocusable(true);
        lowestPriceLabel = (ttlTextView)parentView.findViewById(R.id.tvLowestPriceLabel);
        lowestPriceValue = (ttlTextView)parentView.findViewById(R.id.txtLowestPrice);
        ttlLinearLayout llQty = (ttlLinearLayout)parentView.findViewById(R.id.llOrderQty);
        llQty.setFocusable(true);
        qtyLabel = (ttlTextView)parentView.findViewById(R.id.tvQtyLabel);
        qtyValue = (ttlTextView)parentView.findViewById(R.id.txtQty);
        tolerLayout = (ttlLinearLayout)parentView.findViewById(R.id.llToler);
        tolerLayout.setFocusable(true);
        tolerLabel = (ttlTextView)parentView.findViewById(R.id.tvTolerLabel);
        tolerValue = (ttlTextView)parentView.findViewById(R.id.txtTolerValue);
        triggerSideLayout = (ttlLinearLayout)parentView.findViewById(R.id.layoutTriggerSide);
        triggerSideLayout.setFocusable(true);
        triggerSideLabel = (ttlTextView)parentView.findViewById(R.id.tvTriggerSideLabel);
        triggerSideValue = (ttlTextView)parentView.findViewById(R.id.txtTriggerSideValue);
        sessionLayout = (ttlLinearLayout)parentView.findViewById(R.id.layoutSession);
        sessionValue = (ttlTextView)parentView.findViewById(R.id.txtSession);
    }

    /**
     * Builds the preview text from mvOrderInfoResp. The orderInfo argument supplies only the price
     * and quantity decimals and the time in force. Nothing is written if the response field is
     * null, apart from the options detail visibility set first.
     */
    @Override
    protected void setOrderInfo(OrderInfoResp orderInfo) {
        fnoDetailLayout.setVisibility(mvAccountCategory == AccountCategory.SecuritiesOptions ? View.VISIBLE : View.GONE);
        if(mvOrderInfoResp != null) {
            MarketID marketID = mvOrderInfoResp.getMarketID();
            String symbolCode = mvOrderInfoResp.getSymbolCode();
            SymbolType symbolType = AppUtils.getSymbolType(marketID, symbolCode);
            // Option symbols get the formatted code and the name on two lines; all other symbols
            // show the raw code, a space, then the name on one line.
            if(symbolType != null && symbolType == SymbolType.SOption) {
                symbolValue.setText(AppUtils.formatSymbolCode(marketID, symbolCode, false) + "\n" + mvOrderInfoResp.getSymbolName());
            } else {
                symbolValue.setText(symbolCode + " " + mvOrderInfoResp.getSymbolName());
            }
            // Price format starts from the argument's price decimals, but options accounts
            // overwrite it with the response's decimals below. Every later price on this screen,
            // including tolerance, uses whichever format is left.
            mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(orderInfo.getPriceDecimal());
            String mvQtyFormat = FormatManager.PriceQtyFormatter.getDecimalFormat(orderInfo.getQtyDecimal());
            marketValue.setText(MarketIDExchange.getMarketExchangeBy(marketID));
            String qtyUnitStr = getQtyUnitStr(marketID);
            if(mvAccountCategory == AccountCategory.SecuritiesOptions) {
                mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(mvOrderInfoResp.getPriceDecimal());
            }

            // The enum is captured here, before the order type string is rewritten further down,
            // so every branch below tests the type as it was when the preview opened.
            OrderType orderType = mvOrderInfoResp.getOrderType();
            BigDecimal price = mvOrderInfoResp.getPrice();
            // Odd-lot orders count as priceless only when odd-lot display is enabled; otherwise
            // they show a price like limit orders do.
            boolean isOddLotOrder = mvOddLotOrderTypeDisplayEnable && OrderType.ODD_LOT_ORDER == orderType;
            // Stop orders hide the price row here but are still formatted below, since only
            // odd-lot, auction and market orders take the else branch that hides the row and shows
            // a dash.
            orderPriceLayout.setVisibility(OrderType.STOP_ORDER == orderType ? View.GONE : View.VISIBLE);
            if(!isOddLotOrder && OrderType.AUCTION_ORDER != orderType && OrderType.MARKET_ORDER != orderType) {
                // Price text is the currency for the response's currency id, a space, then the
                // price in the chosen format, as in "<currency> <price>".
                orderPriceValue.setText(MarketIDExchange.getCurrencyBy(mvOrderInfoResp.getCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatPrice(price, mvPriceFormat));
            } else {
                orderPriceLayout.setVisibility(View.GONE);
                orderPriceValue.setText("-");
            }
            // With a null type or no config entry, the order type value keeps whatever text it
            // already had.
            if(orderType != null) {
                OrderTypeInfo orderTypeInfo = WinvestConfig.getInstance().getOrderTypeInfo(orderType.identifier());
                if(orderTypeInfo != null) {
                    // for special order mapping, US and HK
                    String originalOType = orderTypeInfo.getOValue();
                    if(MarketID.USEX.equals(marketID)){
                        originalOType = orderTypeInfo.getUsValue();
                    } else if(MarketID.HKEX.equals(marketID)) {
                        originalOType = orderTypeInfo.getHkValue();
                    }
                    mvOrderInfoResp.setOrderType(originalOType);
                    orderTypeValue.setText(getLabelString(orderTypeInfo.getLabelID(marketID)));
                }
            }

            // Quantity reads as the formatted amount, a space, then the market's unit text from
            // getQtyUnitStr.
            qtyValue.setText(String.format("%s %s", FormatManager.PriceQtyFormatter.formatQty(mvOrderInfoResp.getQty(), mvQtyFormat), qtyUnitStr));
            handleValidityDate();
            // With a time in force present, the GTD expiry row shows only for DATE. When the time
            // in force is null, the whole time-in-force row is hidden but the GTD row keeps its
            // earlier visibility.
            if(orderInfo.getTimeInForce() != null) {
                timeInForceLayout.setVisibility(View.VISIBLE);
                timeInForceValue.setText(getLabelString(orderInfo.getTimeInForce().getLabelID()));
                gtdLayout.setVisibility(orderInfo.getTimeInForce() == TimeInForceType.DATE ? View.VISIBLE : View.GONE);
            } else {
                timeInForceLayout.setVisibility(View.GONE);
            }

            // Session row is reset to hidden each time, so a previous preview's session cannot
            // linger. A non-empty value that parses as true shows the extended-hours label; any
            // other non-empty value shows the regular-hours label.
            String extendedHour = mvOrderInfoResp.getExtendedHour();
            sessionLayout.setVisibility(View.GONE);
            if(!Utils.isNullOrEmpty(extendedHour)) {
                sessionLayout.setVisibility(View.VISIBLE);
                sessionValue.setText(getLabelString(Utils.parseBoolean(extendedHour) ? "label_ETH" : "label_RTH"));
            }

            // OCO and stop orders both reveal the second price block and fill the stop price line
            // with currency and stop price. The two differ in which price lands in the lower row.
            if(OrderType.OCO_ORDER == orderType || OrderType.STOP_ORDER == orderType) {
                otherPriceLayout.setVisibility(View.VISIBLE);
                lowLimitPriceLayout.setVisibility(View.VISIBLE);
                stopLossTriggerPriceValue.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(mvOrderInfoResp.getCurrencyID()), FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfoResp.getStopPrice(), mvPriceFormat)));
                // OCO keeps the order price row and relabels it as the limit price. The lower row
                // then shows the lowest limit price rather than the order price.
                if(OrderType.OCO_ORDER == orderType) {
                    orderPriceLabel.setText(getLabelString("label_limit_price"));
                    String lowerLimitPrice = String.format("%s %s",
                            MarketIDExchange.getCurrencyBy(mvOrderInfoResp.getCurrencyID()),
                            FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfoResp.getLowestLimitPrice(), mvPriceFormat));
                    lowestPriceValue.setText(lowerLimitPrice);
                } else {
                    stopLossTriggerPriceLabel.setText(getLabelString("label_stop_price"));
                    lowestPriceLabel.setText(getLabelString("label_price"));
                    String price1 =  MarketIDExchange.getCurrencyBy(mvOrderInfoResp.getCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfoResp.getPrice(), mvPriceFormat);
                    lowestPriceValue.setText(price1);
                }
            } else if(mvOrderInfoResp.isStopOrder() || OrderType.TRIGGER_ORDER == orderType) {
                orderPriceLayout.setVisibility(View.GONE);
                otherPriceLayout.setVisibility(View.VISIBLE);
                lowLimitPriceLayout.setVisibility(View.VISIBLE);
                triggerSideLayout.setVisibility(View.VISIBLE);
                stopLossTriggerPriceLabel.setText(getLabelString("label_stop_price"));
                lowestPriceLabel.setText(getLabelString("label_price"));
                stopLossTriggerPriceValue.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(mvOrderInfoResp.getCurrencyID()), FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfoResp.getStopPrice(), mvPriceFormat)));
                lowestPriceValue.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(mvOrderInfoResp.getCurrencyID()), FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfoResp.getPrice(), mvPriceFormat)));
                triggerSideValue.setText(getLabelString(mvOrderInfoResp.getStopOrderLabelID()));

                // For stop-flagged responses the order type text is replaced with the trigger
                // order's label, overriding the label set from the response's own type earlier.
                if(mvOrderInfoResp.isStopOrder()) {
                    OrderTypeInfo orderTypeInfo = WinvestConfig.getInstance().getOrderTypeInfo(OrderType.TRIGGER_ORDER.identifier());
                    orderTypeValue.setText(getLabelString(orderTypeInfo.getLabelID(marketID)));
                }
            }

            // Option details come from the symbol code. The month falls back to "-", and any
            // strike type other than Put is labelled as a call, giving "<call or put label>
            // <strike>". Tolerance is filled in for every order type but shown only for market
            // orders.
            if(mvAccountCategory == AccountCategory.SecuritiesOptions) {
                monthValue.setText(AppUtils.getMonthBySeriesID(marketID, symbolCode, false, "-"));
                StrikeType strikeType = AppUtils.checkCallPut(marketID, symbolCode);
                String type = StrikeType.Put == strikeType ? getLabelString("label_put") : getLabelString("label_call");
                strikeValue.setText(String.format("%s %s", type, AppUtils.getStrikeBySeriesID(marketID, symbolCode)));
                tolerValue.setText(FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfoResp.getToler(), mvPriceFormat));
                tolerLayout.setVisibility(OrderType.MARKET_ORDER == orderType ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Ignores the premium argument, so this stock preview writes no premium anywhere.
     */
    @Override
    public void setPreminum(String premimun) {}

    /**
     * Applies skin colours and default label texts to every bound row; the fields must already be
     * assigned by findViewById. Label views take the label colour and value views the value
     * colour. Tolerance views use setTextColorRscID instead of resolving a colour first.
     * setOrderInfo rewrites some of these labels for OCO, stop and trigger orders, so a later call
     * here would put back the defaults.
     */
    @Override
    protected void initTheme(View parentView) {
        marketLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        marketValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        stockNameLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        symbolValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        strikeLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        strikeValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        monthLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        monthValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        marketLabel.setText(getLabelString("label_market"));
        stockNameLabel.setText(getLabelString("label_stock_codeName"));
        orderTypeLabel.setText(getLabelString("label_order_category"));
        gtdLabel.setText(getLabelString("label_expiry"));
        timeInForceLabel.setText(getLabelString("label_timeinforce"));
        orderPriceLabel.setText(getLabelString("label_order_price"));
        stopLossTriggerPriceLabel.setText(getLabelString("label_tigger_price"));
        lowestPriceLabel.setText(getLabelString("label_min_sell_price"));
        qtyLabel.setText(getLabelString("label_input_qty"));
        triggerSideLabel.setText(getLabelString("label_trigger_side"));
        orderTypeLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        orderTypeValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        gtdLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        gtdValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        timeInForceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        timeInForceValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        orderPriceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        orderPriceValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        stopLossTriggerPriceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        stopLossTriggerPriceValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        lowestPriceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        lowestPriceValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        qtyLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        qtyValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        tolerLabel.setTextColorRscID("sys_label_text_font_color");
        tolerValue.setTextColorRscID("sys_value_text_font_color");
        triggerSideLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        triggerSideValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        // The session label has no field, so it is looked up under parentView only for colouring.
        ttlTextView lblSession = (ttlTextView)parentView.findViewById(R.id.tvSessionLabel);
        lblSession.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        sessionValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        // The company property is unboxed to a boolean; when true, every value view is made bold
        // while labels keep their normal weight.
        boolean isChinaFont = (Boolean)WinvestConfig.getInstance().getCompanyProperty("BoldFontEnable");
        if(isChinaFont) {
            setTextBold(marketValue);
            setTextBold(symbolValue);
            setTextBold(strikeValue);
            setTextBold(monthValue);
            setTextBold(orderTypeValue);
            setTextBold(timeInForceValue);
            setTextBold(sessionValue);
            setTextBold(gtdValue);
            setTextBold(orderPriceValue);
            setTextBold(stopLossTriggerPriceValue);
            setTextBold(lowestPriceValue);
            setTextBold(qtyValue);
            setTextBold(tolerValue);
            setTextBold(triggerSideValue);
        }
        // Language and theme refresh run last, after all colours, texts and bold settings are
        // applied.
        changeLanguage();
        onThemeChanged();
    }

    /**
     * Clicks on this preview trigger nothing.
     */
    @Override
    protected void onClickEvent(View v) {
    }

    /**
     * Writes the expiry text supplied by the parent into the GTD value view.
     */
    @Override
    protected void setGtdViewValue(String value) {
        gtdValue.setText(value);
    }

    /**
     * Returns the parent's stored GTD value; nothing in this view assigns it.
     */
    @Override
    public String getGDTValue() {
        return mvGtdValue;
    }

    /**
     * Sets the GTD row caption; initTheme also sets it to the expiry label, so whichever runs last
     * wins.
     */
    @Override
    protected void setGtdLabelView(String label) {
        gtdLabel.setText(label);
    }

    /**
     * XML inflation constructor; it only passes the context and attributes up to the parent.
     */
    public StockPlaceOrderPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * XML constructor with a default style; it also just delegates.
     */
    public StockPlaceOrderPreviewView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
    }
    /**
     * Layout resource that holds every id bound in findViewById, so ids added there must exist in
     * this layout.
     */
    @Override
    protected int getRootLayoutID() {
        return R.layout.wv_trading_order_preview_place_stock;
    }
}
