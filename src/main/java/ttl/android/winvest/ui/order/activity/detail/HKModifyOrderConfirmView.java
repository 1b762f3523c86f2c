/*
 * Fills a confirmation view for a modified order from a ModifyOrderResp, showing side, market,
 * instrument, order type, new quantity and price, fees, trade and net amounts, input time, time in
 * force, and the option month and strike for options accounts. findViewById binds the views,
 * including the optional stop and limit price rows through initOptionalViews. initTheme then
 * colours them and sets default captions, and setOrderInfo writes the values and shows or hides
 * rows by order type, time in force and account category. initTheme reads fields that findViewById
 * binds, and the OCO path of setOrderInfo uses priceLabel, which only initTheme binds, so the
 * three must run in that order.
 */
package ttl.android.winvest.ui.order.activity.detail;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.StrikeType;
import ttl.android.winvest.model.enums.TimeInForceType;
import ttl.android.winvest.model.ui.config.OrderTypeInfo;
import ttl.android.winvest.model.ui.order.ModifyOrderResp;
import ttl.android.winvest.ui.market.ttlTransactionFeeAndTaxesLayout;

/**
 * The generic argument fixes the response type that the base class passes to setOrderInfo.
 */
public class HKModifyOrderConfirmView extends AbsOrderConfirmView<ModifyOrderResp> {

    /**
     * Option-series rows, made visible only for SecuritiesOptions accounts and filled from the
     * symbol code.
     */
    private ttlLinearLayout fnoDetailLayout;
    private ttlTextView monthValue;
    private ttlTextView strikeValue;

    private ttlTextView market;
    private ttlTextView stockName;
    private ttlTextView orderTypeText;
    private ttlTextView gtdLabel;
    private ttlTextView gtdValue;
    private ttlLinearLayout timeInForceLayout;
    private ttlTextView timeInForceLabel;
    private ttlTextView timeInForceValue;
    private ttlLinearLayout gtdLayout;
    private ttlTextView sideValue;
    private ttlTextView tradeAmount;
    private ttlTransactionFeeAndTaxesLayout feeAndTaxesLayout;
    private ttlTextView totalAmount;
    private ttlTextView inputDate;
    private ttlLinearLayout triggerSideLayout;
    private ttlTextView triggerSideValue;
    private ttlTextView priceLabel;
    private ttlTextView price;
    private ttlLinearLayout priceLayout;
    private ttlLinearLayout qtyLayout;
    private ttlTextView qty;
    /**
     * Stop, trigger and OCO price rows, bound from convertView by initOptionalViews; their
     * captions are rewritten with different text depending on the order type.
     */
    private ttlLinearLayout otherPriceLayout;
    private ttlLinearLayout lowLimitPriceLayout;
    private ttlTextView stopLossTriggerPriceLabel;
    private ttlTextView stopLossTriggerPrice;
    private ttlTextView lowestPriceLabel;
    private ttlTextView lowestPrice;

    /**
     * Layout resource that must contain every id looked up below; the lookups are cast and
     * dereferenced without null checks, so a missing id ends in a NullPointerException when that
     * view is first used.
     */
    @Override
    protected int getRootLayoutID() {
        return R.layout.wv_modifyorder_confirm_view;
    }

    @Override
    protected void findViewById(View convertView) {
        market = (ttlTextView) findViewById(R.id.tv_market);
        stockName = (ttlTextView) findViewById(R.id.tv_stockID_name);
        orderTypeText = (ttlTextView) findViewById(R.id.tv_order_type);
        gtdLayout = (ttlLinearLayout) findViewById(R.id.llGTD);
        gtdLabel = (ttlTextView) findViewById(R.id.tv_label_gtd);
        gtdValue = (ttlTextView) findViewById(R.id.tv_gtd);
        timeInForceLayout = (ttlLinearLayout) findViewById(R.id.llTimeInForce);
        timeInForceLabel = (ttlTextView) findViewById(R.id.txtTimeInForce);
        timeInForceValue = (ttlTextView) findViewById(R.id.txtTimeInForceValue);

        sideValue = (ttlTextView) findViewById(R.id.txtSideValue);
        tradeAmount = (ttlTextView) findViewById(R.id.tv_trade_amount);
        feeAndTaxesLayout = (ttlTransactionFeeAndTaxesLayout) findViewById(R.id.layoutFeeAndTaxes);
        // The context is cast to Activity, so this view must be built with an Activity context or
        // a ClassCastException is thrown here.
        feeAndTaxesLayout.setActivity((Activity) getContext(), false);
        totalAmount = (ttlTextView) findViewById(R.id.tv_total_amount);
        inputDate = (ttlTextView) findViewById(R.id.tv_date);
        priceLayout = (ttlLinearLayout) findViewById(R.id.layoutPrice);
        qtyLayout = (ttlLinearLayout) findViewById(R.id.layoutQty);
        price = (ttlTextView) findViewById(R.id.tv_price);
        qty = (ttlTextView) findViewById(R.id.tv_qty);
        triggerSideLayout = (ttlLinearLayout) findViewById(R.id.layoutTriggerSide);
        triggerSideValue = (ttlTextView) findViewById(R.id.txtTriggerSideValue);
        fnoDetailLayout = (ttlLinearLayout) findViewById(R.id.layoutFNODetail);
        strikeValue = (ttlTextView) findViewById(R.id.label_strikeValue);
        monthValue = (ttlTextView) findViewById(R.id.label_monthValue);

        // Price and quantity rows appear only when the inherited more-detail flag is set; trigger
        // and stop orders later hide the price row whatever the flag says.
        priceLayout.setVisibility(mvMoreDetailEnable ? View.VISIBLE : View.GONE);
        qtyLayout.setVisibility(mvMoreDetailEnable ? View.VISIBLE : View.GONE);
        // Must run inside findViewById because applyTriggerPriceTheme, called from initTheme,
        // writes to the views this binds.
        initOptionalViews(convertView);
    }

    @Override
    protected void initTheme(View convertView) {
        ((ttlTextView) findViewById(R.id.txtSide)).setTextColorRscID("sys_label_text_font_color");
        ((ttlTextView) findViewById(R.id.tv_label_market)).setTextColorRscID("sys_label_text_font_color");
        market.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.tv_label_stockID_Name)).setTextColorRscID("sys_label_text_font_color");
        stockName.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.tv_label_order_type)).setTextColorRscID("sys_label_text_font_color");
        orderTypeText.setTextColorRscID("sys_value_text_font_color");
        // Initial caption only; setOrderInfo replaces it with the market-dependent text from
        // getGTDLabelDisplay.
        gtdLabel.setText(getLabelString("label_expiry"));
        gtdLabel.setTextColorRscID("sys_label_text_font_color");
        gtdValue.setTextColorRscID("sys_value_text_font_color");
        timeInForceLabel.setTextColorRscID("sys_label_text_font_color");
        timeInForceLabel.setText(getLabelString("label_timeinforce"));
        timeInForceValue.setTextColorRscID("sys_value_text_font_color");

        ((ttlTextView) findViewById(R.id.tv_order_trade_amount)).setTextColorRscID("sys_font_color");
        // Captions use the label colour key and data cells the value key, except the trade amount,
        // which takes the stroke-button font colour.
        tradeAmount.setTextColorRscID("sys_stroke_btn_font_color");
        ((ttlTextView) findViewById(R.id.tv_order_total_amount)).setTextColorRscID("sys_font_color");
        totalAmount.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.tv_inputDatetime)).setTextColorRscID("sys_font_color");
        inputDate.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.txtTriggerSide)).setTextColorRscID("sys_label_text_font_color");
        triggerSideValue.setTextColorRscID("sys_value_text_font_color");
        // priceLabel is bound here and not in findViewById, so the OCO branch of
        // updateOrderTypeFields depends on initTheme having run first.
        priceLabel = (ttlTextView) findViewById(R.id.tv_label_price);
        priceLabel.setTextColorRscID("sys_label_text_font_color");
        price.setTextColorRscID("sys_value_text_font_color");
        ((ttlTextView) findViewById(R.id.tv_label_qty)).setTextColorRscID("sys_label_text_font_color");
        qty.setTextColorRscID("sys_value_text_font_color");

        TextView label_strike = ((ttlTextView) findViewById(R.id.label_strike));
        TextView label_month = ((ttlTextView) findViewById(R.id.label_month));
        // These four views are coloured by resolving the skin colour directly instead of through
        // setTextColorRscID.
        label_strike.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        label_month.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        monthValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        strikeValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        ((ttlTextView) findViewById(R.id.divider2)).setBackgroundColorRscID("sys_separate_bg_color");
        // Sets the default trigger-price and minimum-sell captions, which setOrderInfo overwrites
        // for trigger and stop orders.
        applyTriggerPriceTheme();
    }

    @Override
    protected void onClickEvent(View convertView) {
    }

    @Override
    protected void setOrderInfo(ModifyOrderResp orderInfoResp) {
        // Runs before the null check, so even a null response leaves the option rows matching the
        // account category.
        fnoDetailLayout.setVisibility(mvAccountCategory == AccountCategory.SecuritiesOptions
                ? View.VISIBLE
                : View.GONE);
        // With no response every other view keeps its current text and visibility.
        if (orderInfoResp == null) return;
        // Any exception below is printed and logged, leaving the view filled only up to the step
        // that failed.
        try {
            String side;
            // Every side other than SELL, null included, is shown as buy, while the font colour is
            // looked up from the preference manager for the same side value.
            if (Side.SELL.equals(orderInfoResp.getSide())) {
                side = "label_sell";
            } else {
                side = "label_buy";
            }
            sideValue.setText(getLabelString(side));
            int fontColor = WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(orderInfoResp.getSide());
            sideValue.setTextColor(fontColor);

            MarketID marketID = orderInfoResp.getMarketID();
            // The price format comes from the response's price decimals and is kept in the
            // inherited mvPriceFormat, which the price rows and updateOrderTypeFields reuse;
            // amount and average-price formats depend on market and account category.
            mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(orderInfoResp.getPriceDecimal());
            String qtyFormat = FormatManager.PriceQtyFormatter.getDecimalFormat(orderInfoResp.getQtyDecimal());
            mvAmountFormat = WinvestConfig.getInstance().getAmountFormat(marketID, mvAccountCategory);
            mvAvgPriceFormat = WinvestConfig.getInstance().getAvgPriceFormat(marketID, mvAccountCategory);

            market.setText(MarketIDExchange.getMarketExchangeBy(marketID));
            String symbolCode = orderInfoResp.getSymbolCode();
            String name = orderInfoResp.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());
            stockName.setText(String.format("%s %s", symbolCode, name));

            // Uses the configured label for this market when the order type has config info;
            // otherwise the trimmed identifier itself serves as the label key.
            OrderTypeInfo orderTypeInfo = WinvestConfig.getInstance().getOrderTypeInfo(orderInfoResp.getOrderType().identifier());
            String orderType = orderTypeInfo != null ? getLabelString(orderTypeInfo.getLabelID(marketID)) :
                    getLabelString(Utils.trim(orderInfoResp.getOrderType().identifier()));
            orderTypeText.setText(orderType);
            gtdLabel.setText(getGTDLabelDisplay(marketID));
            gtdValue.setText(getGTDDisplay(orderInfoResp));

            String currency = orderInfoResp.getCurrencyID();
            String qtyUnitDisplay = getQtyUnitStr(marketID);
            qty.setText(String.format("%s %s", FormatManager.PriceQtyFormatter.formatQty(orderInfoResp.getNewQty(), qtyFormat), qtyUnitDisplay));
            // For auction and market orders the price cell holds only the currency text and a
            // trailing space, with no number.
            if (OrderType.AUCTION_ORDER.equals(orderInfoResp.getOrderType()) || OrderType.MARKET_ORDER.equals(orderInfoResp.getOrderType())) {
                price.setText(MarketIDExchange.getCurrencyBy(currency) + " ");
            } else {
                price.setText(MarketIDExchange.getCurrencyBy(currency) + " " + FormatManager.PriceQtyFormatter.formatPrice(orderInfoResp.getNewPrice(), mvPriceFormat));
            }

            // Trigger orders swap the price row for the stop-price and price pair and show the
            // trigger side; these prices are read from the inherited mvOrderInfoResp field, not
            // from the parameter.
            if (OrderType.TRIGGER_ORDER.equals(orderInfoResp.getOrderType())) {
                priceLayout.setVisibility(View.GONE);
                otherPriceLayout.setVisibility(View.VISIBLE);
                triggerSideLayout.setVisibility(View.VISIBLE);
                stopLossTriggerPriceLabel.setText(getLabelString("label_stop_price"));
                lowestPriceLabel.setText(getLabelString("label_price"));
                stopLossTriggerPrice.setText(String.format("%s %s",
                        MarketIDExchange.getCurrencyBy(mvOrderInfoResp.getCurrencyID()),
                        FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfoResp.getNewStopPrice(), mvPriceFormat)));
                lowestPrice.setText(String.format("%s %s",
                        MarketIDExchange.getCurrencyBy(mvOrderInfoResp.getCurrencyID()),
                        FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfoResp.getNewPrice(), mvPriceFormat)));
                // Without a stop order type the trigger side text is left as it was.
                if (orderInfoResp.getStopOrderType() != null) {
                    triggerSideValue.setText(getLabelString(orderInfoResp.getStopOrderLabelID()));
                }
            }

            // A null fee or net amount leaves the trade amount at zero. Otherwise buys subtract
            // the fee and sells add it: with net 10,000 and fee 50, a buy shows 9,950 and a sell
            // 10,050.
            BigDecimal feeAmount = orderInfoResp.getFeeAmt();
            BigDecimal netAmount = orderInfoResp.getNetAmt();
            BigDecimal tradeAmount = BigDecimal.ZERO;
            if (netAmount != null && feeAmount != null) {
                tradeAmount = netAmount.subtract(feeAmount);
                if(orderInfoResp.getSide() == Side.SELL) {
                    tradeAmount = netAmount.add(feeAmount);
                }
            }

            // The fee total is formatted with the amount format, while the fee list is given the
            // raw currency id to format itself.
            feeAndTaxesLayout.setTotalFee(MarketIDExchange.getCurrencyBy(currency) + " " + FormatManager.PriceQtyFormatter.formatPrice(feeAmount, mvAmountFormat));
            feeAndTaxesLayout.setFeesList(currency, orderInfoResp.getFees());
            this.tradeAmount.setText(MarketIDExchange.getCurrencyBy(currency) + " "
                    + FormatManager.PriceQtyFormatter.formatPrice(tradeAmount, mvAmountFormat));
            totalAmount.setText(MarketIDExchange.getCurrencyBy(currency) + " "
                    + FormatManager.PriceQtyFormatter.formatPrice(netAmount, mvAmountFormat));
            // Shows the input time as, for example, 2020-01-31 14:05:09.
            inputDate.setText(FormatManager.DateFormatter.DateToStringFormat(orderInfoResp.getInputDateTime(), "yyyy-MM-dd HH:mm:ss"));

            // Month and strike are parsed from the symbol code by AppUtils; any strike type other
            // than Put is captioned as a call.
            if (mvAccountCategory == AccountCategory.SecuritiesOptions) {
                monthValue.setText(AppUtils.getMonthBySeriesID(marketID, symbolCode, false, "-"));
                StrikeType strikeType = AppUtils.checkCallPut(marketID, symbolCode);
                strikeValue.setText(String.format("%s %s", getLabelString(StrikeType.Put == strikeType ? "label_put" : "label_call"), AppUtils.getStrikeBySeriesID(marketID, symbolCode)));
            }

            // A missing or UNKNOW time in force is shown as DAY with its row visible and the
            // expiry row hidden.
            if (orderInfoResp.getTimeInForce() == null ||
                    orderInfoResp.getTimeInForce() == TimeInForceType.UNKNOW) {
                timeInForceValue.setText(getLabelString(TimeInForceType.DAY.getLabelID()));
                timeInForceLayout.setVisibility(View.VISIBLE);
                gtdLayout.setVisibility(View.GONE);
            } else {
                timeInForceValue.setText(getLabelString(orderInfoResp.getTimeInForce().getLabelID()));
                // In VA markets the time-in-force row is hidden and the expiry row's visibility is
                // left unchanged.
                if (orderInfoResp.getMarketID().isVAMarket()) {
                    timeInForceLayout.setVisibility(View.GONE);
                } else {
                    // Outside VA markets the expiry row appears only for DATE, and the
                    // time-in-force row keeps whatever visibility it already had.
                    if (orderInfoResp.getTimeInForce() == TimeInForceType.DATE) {
                        gtdLayout.setVisibility(View.VISIBLE);
                    } else {
                        gtdLayout.setVisibility(View.GONE);
                    }
                }
            }

            // Runs last so its OCO and stop settings override the visibility and captions set
            // above.
            updateOrderTypeFields(orderInfoResp.getOrderType());
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d(e.getMessage());
        }
    }

    /**
     * Adjusts the price rows for OCO and stop orders; any other order type leaves them untouched.
     * OCO shows both extra rows, renames the price caption to limit price and formats getStopPrice
     * and getLowestLimitPrice, while stop orders hide the price row and use getNewStopPrice and
     * getNewPrice, like trigger orders without the trigger side.
     */
    private void updateOrderTypeFields(OrderType orderType) {
        if (OrderType.OCO_ORDER == orderType) { //OCO
            otherPriceLayout.setVisibility(View.VISIBLE);
            lowLimitPriceLayout.setVisibility(View.VISIBLE);
            stopLossTriggerPrice.setText(MarketIDExchange.getCurrencyBy(mvOrderInfoResp.getCurrencyID())
                    + " " + FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfoResp.getStopPrice(), mvPriceFormat));
            priceLabel.setText(getLabelString("label_limit_price"));
            lowestPrice.setText(MarketIDExchange.getCurrencyBy(mvOrderInfoResp.getCurrencyID())
                    + " " + FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfoResp.getLowestLimitPrice(), mvPriceFormat));
        }

        if (OrderType.STOP_ORDER == orderType) { // Stop
            priceLayout.setVisibility(View.GONE);
            otherPriceLayout.setVisibility(View.VISIBLE);
            stopLossTriggerPriceLabel.setText(getLabelString("label_stop_price"));
            lowestPriceLabel.setText(getLabelString("label_price"));
            stopLossTriggerPrice.setText(String.format("%s %s",
                    MarketIDExchange.getCurrencyBy(mvOrderInfoResp.getCurrencyID()),
                    FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfoResp.getNewStopPrice(), mvPriceFormat)));
            lowestPrice.setText(String.format("%s %s",
                    MarketIDExchange.getCurrencyBy(mvOrderInfoResp.getCurrencyID()),
                    FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfoResp.getNewPrice(), mvPriceFormat)));
        }
    }

    /**
     * Sets default captions and skin colours for the stop and lowest price rows; the captions are
     * meant to be replaced later for stop and trigger orders.
     */
    private void applyTriggerPriceTheme() {
        stopLossTriggerPriceLabel.setText(getLabelString("label_tigger_price"));
        lowestPriceLabel.setText(getLabelString("label_min_sell_price"));
        stopLossTriggerPriceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        stopLossTriggerPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        lowestPriceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        lowestPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        // Bold values follow the inherited bold-font flag and are never reset to normal here.
        if (mvBoldFontEnable) {
            setTextBold(stopLossTriggerPrice);
            setTextBold(lowestPrice);
        }
    }

    /**
     * Looks the optional rows up on the given root view rather than through this class's
     * findViewById, and makes both price row containers focusable.
     */
    private void initOptionalViews(View view) {
        otherPriceLayout = (ttlLinearLayout) view.findViewById(R.id.llOtherPriceLayout);
        ttlLinearLayout stopLossTriggerPriceLayout = (ttlLinearLayout) view.findViewById(R.id.llStopLossTriggerPriceLayout);
        stopLossTriggerPriceLayout.setFocusable(true);
        stopLossTriggerPriceLabel = (ttlTextView) view.findViewById(R.id.tvStopLossTriggerPriceLabel);
        stopLossTriggerPrice = (ttlTextView) view.findViewById(R.id.txtStopLossTriggerPrice);
        lowLimitPriceLayout = (ttlLinearLayout) view.findViewById(R.id.llLowLimitPriceLayout);
        lowLimitPriceLayout.setFocusable(true);
        lowestPriceLabel = (ttlTextView) view.findViewById(R.id.tvLowestPriceLabel);
        lowestPrice = (ttlTextView) view.findViewById(R.id.txtLowestPrice);
    }

    /**
     * All view binding and filling happens later through the overridden hooks, not in the
     * constructor.
     */
    public HKModifyOrderConfirmView(Context context) {
        super(context);
    }
}
