/*
 * Shows the confirmation screen for a modified order and closes it when the complete button is
 * pressed. The constructor reads a company flag. findViewById looks up and themes every row, and
 * initData reads the account category and the ModifyOrderResp passed in as the activity argument.
 * bindOrderData then formats that response into the rows: side, instrument, order type, expiry,
 * quantity, price, trigger, amounts, fees and time. initData uses fields that findViewById fills,
 * so the views must be looked up before data is bound. initData ends by showing the trading client
 * ID and asking RuntimeData to refresh the day's orders on the server channel for that category.
 */
package ttl.android.winvest.ui.order.activity;

import android.view.View;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlImageView;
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
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.StrikeType;
import ttl.android.winvest.model.ui.config.OrderTypeInfo;
import ttl.android.winvest.model.ui.order.ModifyOrderResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.market.ttlTransactionFeeAndTaxesLayout;

public class ModifyTradingConfirmActivity extends AbsOrderActivity {

    /**
     * Comes from the company property OrderConfirmMoreDetailEnable and sets the starting
     * visibility of the price and quantity rows in findViewById. Once bindOrderData runs, the
     * order type decides the price row instead.
     */
    private boolean moreDetailEnabled = false;

    /**
     * Assigned in initData only when the argument value is a ModifyOrderResp; it is the single
     * data source for bindOrderData.
     */
    private ModifyOrderResp modifyOrderResp;

    private ttlTextView orderCodeValue;
    private ttlTextView taskText;

    // row 1
    private ttlTextView investAccountLabel;
    private ttlTextView investAccountValue;

    private ttlTextView orderTypeValue;
    private ttlTextView labelGtd;
    private ttlTextView gtdValue;

    private ttlButton completeButton;
    private ttlLinearLayout priceLayout;
    private ttlLinearLayout qtyLayout;
    /**
     * Visibility is changed only for trigger orders; for other order types the row keeps the
     * visibility the layout gives it.
     */
    private ttlLinearLayout triggerLayout;
    private ttlTextView dateValue;
    private ttlTextView priceValue;
    private ttlTextView qtyValue;

    private ttlTextView sideValue;

    private ttlTextView tradeAmount;
    private ttlTextView totalAmount;

    private ttlTransactionFeeAndTaxesLayout feeAndTaxesLayout;

    private ttlTextView marketValue;
    private ttlTextView stockNameValue;
    private ttlTextView triggerSideValue;
    private ttlTextView triggerPriceValue;

    /**
     * Shown only when the account category is SecuritiesOptions, the same case in which
     * bindOrderData fills the strike and month values inside it.
     */
    private ttlLinearLayout fnoDetailLayout;
    private ttlTextView strikeValue;
    private ttlTextView monthValue;

    public ModifyTradingConfirmActivity() {
        super(true);
        // The property must be present and a Boolean: the cast and auto-unboxing throw during
        // construction if it is missing or of another type.
        moreDetailEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("OrderConfirmMoreDetailEnable");
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_modify_trading_confirm;
    }

    @Override
    public void findViewById() {
        super.findViewById();

        orderCodeValue = (ttlTextView) this.findViewById(R.id.tv_orderCode);
        taskText = (ttlTextView) this.findViewById(R.id.tv_task);
        // row 1
        ttlLinearLayout llInvestAccount = (ttlLinearLayout) this.findViewById(R.id.ll_invest_account);
        // Each row container is made focusable so focus stops on the whole label-and-value row
        // rather than on the separate text views inside it.
        llInvestAccount.setFocusable(true);
        investAccountLabel = (ttlTextView) this.findViewById(R.id.tv_label_invest_account);
        investAccountValue = (ttlTextView) this.findViewById(R.id.tv_invest_account);

        // Market
        ttlLinearLayout llMarket = (ttlLinearLayout) this.findViewById(R.id.llMarket);
        llMarket.setFocusable(true);
        marketValue = (ttlTextView) this.findViewById(R.id.tv_market);

        // StockID Name
        ttlLinearLayout llStockName = (ttlLinearLayout) this.findViewById(R.id.ll_stockID_Name);
        llStockName.setFocusable(true);
        stockNameValue = (ttlTextView) this.findViewById(R.id.tv_stockID_name);

        // Order Type
        ttlLinearLayout llType = (ttlLinearLayout) this.findViewById(R.id.ll_order_type);
        llType.setFocusable(true);
        orderTypeValue = (ttlTextView) this.findViewById(R.id.tv_order_type);

        // GTD
        ttlLinearLayout llGTD = (ttlLinearLayout) this.findViewById(R.id.ll_gtd);
        llGTD.setFocusable(true);
        labelGtd = (ttlTextView) this.findViewById(R.id.tv_label_gtd);
        gtdValue = (ttlTextView) this.findViewById(R.id.tv_gtd);

        // Side
        ttlLinearLayout llSide = (ttlLinearLayout) this.findViewById(R.id.llSide);
        llSide.setFocusable(true);
        sideValue = (ttlTextView) this.findViewById(R.id.txtSideValue);

        // Trade Amount
        ttlLinearLayout llTradingAmount = (ttlLinearLayout) this.findViewById(R.id.ll_order_trade_amount);
        llTradingAmount.setFocusable(true);
        tradeAmount = (ttlTextView) this.findViewById(R.id.tv_trade_amount);

        feeAndTaxesLayout = (ttlTransactionFeeAndTaxesLayout)this.findViewById(R.id.layoutFeeAndTaxes);
        feeAndTaxesLayout.setActivity(this, false);

        // Net Amount
        ttlLinearLayout llTotalAmount = (ttlLinearLayout) this.findViewById(R.id.ll_order_total_amount);
        llTotalAmount.setFocusable(true);
        totalAmount = (ttlTextView) this.findViewById(R.id.tv_total_amount);

        ttlLinearLayout llDate = (ttlLinearLayout) this.findViewById(R.id.ll_inputDatetime);
        llDate.setFocusable(true);
        dateValue = (ttlTextView) this.findViewById(R.id.tv_date);

        this.completeButton = (ttlButton) this.findViewById(R.id.btn_complete);

        this.priceLayout = (ttlLinearLayout) this.findViewById(R.id.layoutPrice);
        this.priceLayout.setFocusable(true);

        this.qtyLayout = (ttlLinearLayout) this.findViewById(R.id.layoutQty);
        this.qtyLayout.setFocusable(true);

        this.priceValue = (ttlTextView) this.findViewById(R.id.tv_price);
        this.qtyValue = (ttlTextView) this.findViewById(R.id.tv_qty);

        this.triggerLayout = (ttlLinearLayout) this.findViewById(R.id.layoutTrigger);
        ttlLinearLayout llTriggerPrice = (ttlLinearLayout) this.findViewById(R.id.llTriggerPrice);
        llTriggerPrice.setFocusable(true);
        this.triggerPriceValue = (ttlTextView) this.findViewById(R.id.txtTriggerPriceValue);

        ttlLinearLayout llTriggerSide = (ttlLinearLayout) this.findViewById(R.id.llTriggerSide);
        llTriggerSide.setFocusable(true);
        this.triggerSideValue = (ttlTextView) this.findViewById(R.id.txtTriggerSideValue);

        fnoDetailLayout = (ttlLinearLayout) this.findViewById(R.id.layoutFNODetail);
        ttlLinearLayout llStrike = (ttlLinearLayout) this.findViewById(R.id.llStrike);
        llStrike.setFocusable(true);
        this.strikeValue = (ttlTextView) this.findViewById(R.id.label_strikeValue);

        ttlLinearLayout llMonth = (ttlLinearLayout) this.findViewById(R.id.llMonth);
        llMonth.setFocusable(true);
        this.monthValue = (ttlTextView) this.findViewById(R.id.label_monthValue);

        // Must run after every value field above is assigned, because it sets colours on those
        // fields as well as on the labels it looks up itself.
        applyThemeColors();

        // The quantity row keeps this setting; bindOrderData later sets the price row's visibility
        // again.
        this.priceLayout.setVisibility(moreDetailEnabled ? View.VISIBLE : View.GONE);
        this.qtyLayout.setVisibility(moreDetailEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(this.getLabelString("modify_trade_confirm_title"));
        }

        if (mvArgumentValue != null) {
            // The category changes only when the argument carries a non-empty type; otherwise the
            // value the base class already holds stays in mvCurrentAccCategory.
            if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentType())) {
                mvCurrentAccCategory = AccountCategory.getAccountCategory(mvArgumentValue.getArgumentType());
            }
            // Any other payload type, or none, leaves modifyOrderResp null and every data row
            // unfilled, though the account row and the order refresh below still run.
            if (mvArgumentValue.getArgumentValue() instanceof ModifyOrderResp) {
                modifyOrderResp = (ModifyOrderResp) mvArgumentValue.getArgumentValue();
                if (modifyOrderResp != null) {
                    bindOrderData();
                }
            }
        }

        fnoDetailLayout.setVisibility(mvCurrentAccCategory == AccountCategory.SecuritiesOptions ? View.VISIBLE : View.GONE);

        // The generic account label is the fallback for a null category or one not listed below;
        // for example, IndexFutures gives label_type_cash_fut.
        String labelTitle = "label_invest_account";
        if (mvCurrentAccCategory != null) {
            if (mvCurrentAccCategory == AccountCategory.Securities) {
                labelTitle = "label_type_securities";
            } else if (mvCurrentAccCategory == AccountCategory.SecuritiesOptions) {
                labelTitle = "label_type_cash_option";
            } else if (mvCurrentAccCategory == AccountCategory.IndexFutures) {
                labelTitle = "label_type_cash_fut";
            }
        }


        investAccountLabel.setText(getLabelString(labelTitle));
        // The channel is chosen by account category, so the client ID shown and the orders
        // refreshed both belong to that category's server.
        ServerChannel serverChannel = WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory);
        investAccountValue.setText(LoginManager.Instance(serverChannel).getCurrentTradingClientID(true));
        RuntimeData.getInstance().manualRefreshOrders(serverChannel, CommSelectType.DayAll);
    }

    /**
     * Sets skin resource IDs on the labels, which are looked up here and not kept in fields, and
     * on the value fields. It fills the two footer notes from message numbers and styles the
     * complete button and the dividers.
     */
    private void applyThemeColors() {
        ttlLinearLayout rootLayout = (ttlLinearLayout) this.findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_bg_color");
        ttlLinearLayout contentLayout = (ttlLinearLayout) this.findViewById(R.id.layout_content);
        contentLayout.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView orderCodeLabel = (ttlTextView) this.findViewById(R.id.tv_label_orderCode);
        orderCodeLabel.setTextColorRscID("sys_label_text_font_color");
        orderCodeValue.setTextColorRscID("sys_value_text_font_color");

        ttlImageView ivOrderConfirmation = (ttlImageView) this.findViewById(R.id.iv_state);
        ivOrderConfirmation.setContentDescLabelID("talkback_order_confirmation_image");
        ivOrderConfirmation.setDrawableRscID("pic_succeed");

        taskText.setTextColorRscID("sys_font_color");

        ttlTextView confirmPoint1 = (ttlTextView) this.findViewById(R.id.tv_confirmPoint1);
        confirmPoint1.setTextColorRscID("sys_font_sub_color");
        getBottomMessage(confirmPoint1, MessageNo.Msg635);

        investAccountLabel.setTextColorRscID("sys_label_text_font_color");
        investAccountValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView sideLabel = (ttlTextView) this.findViewById(R.id.txtSide);
        sideLabel.setTextColorRscID("sys_label_text_font_color");
        this.sideValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView marketLabel = (ttlTextView) this.findViewById(R.id.tv_label_market);
        marketLabel.setTextColorRscID("sys_label_text_font_color");
        this.marketValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView stockNameLabel = (ttlTextView) this.findViewById(R.id.tv_label_stockID_Name);
        stockNameLabel.setTextColorRscID("sys_label_text_font_color");
        this.stockNameValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView orderTypeLabel = (ttlTextView) this.findViewById(R.id.tv_label_order_type);
        orderTypeLabel.setTextColorRscID("sys_label_text_font_color");
        this.orderTypeValue.setTextColorRscID("sys_value_text_font_color");

        // This expiry caption is a default; bindOrderData replaces it with the market-specific
        // caption from getGTDLabelDisplay when an order response is present.
        this.labelGtd.setText(getLabelString("label_expiry"));
        this.labelGtd.setTextColorRscID("sys_label_text_font_color");
        this.gtdValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView labelTradeAmount = (ttlTextView) this.findViewById(R.id.tv_order_trade_amount);
        labelTradeAmount.setTextColorRscID("sys_font_color");
        this.tradeAmount.setTextColorRscID("sys_font_color");

        ttlTextView labelTotalAmount = (ttlTextView) this.findViewById(R.id.tv_order_total_amount);
        labelTotalAmount.setTextColorRscID("sys_font_color");
        this.totalAmount.setTextColorRscID("sys_value_text_font_color");

        ttlTextView labelDatetime = (ttlTextView) this.findViewById(R.id.tv_inputDatetime);
        labelDatetime.setTextColorRscID("sys_font_color");
        this.dateValue.setTextColorRscID("sys_value_text_font_color");

        //Trigger
        ttlTextView triggerLabelPrice = (ttlTextView) this.findViewById(R.id.txtTriggerPrice);
        ttlTextView triggerLabelSide = (ttlTextView) this.findViewById(R.id.txtTriggerSide);
        triggerLabelPrice.setTextColorRscID("sys_label_text_font_color");
        triggerLabelSide.setTextColorRscID("sys_label_text_font_color");
        this.triggerSideValue.setTextColorRscID("sys_value_text_font_color");
        triggerPriceValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView priceLabel = (ttlTextView) this.findViewById(R.id.tv_label_price);
        priceLabel.setTextColorRscID("sys_label_text_font_color");
        this.priceValue.setTextColorRscID("sys_value_text_font_color");

        ttlTextView qtyLabel = (ttlTextView) this.findViewById(R.id.tv_label_qty);
        qtyLabel.setTextColorRscID("sys_label_text_font_color");
        this.qtyValue.setTextColorRscID("sys_value_text_font_color");

        TextView strikeLabel = (ttlTextView) this.findViewById(R.id.label_strike);
        TextView monthLabel = (ttlTextView) this.findViewById(R.id.label_month);

        // Unlike the other rows, the strike and month texts get a colour value resolved once from
        // the skin engine, not a resource ID.
        strikeLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        monthLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        this.monthValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        this.strikeValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        ttlTextView confirmPoint3 = (ttlTextView) this.findViewById(R.id.tv_confrimPoint3);
        confirmPoint3.setTextColorRscID("sys_font_sub_color");
        getBottomMessage(confirmPoint3, MessageNo.Msg636);

        this.completeButton.setTextColorRscID("sys_comment_btn_font_color");
        this.completeButton.setBackgroundDrawableResID("bg_btn_radius_theme");

        ttlTextView tv_line1 = (ttlTextView) this.findViewById(R.id.divider1);
        tv_line1.setBackgroundColorRscID("sys_separate_bg_color");

        ttlTextView tv_line2 = (ttlTextView) this.findViewById(R.id.divider2);
        tv_line2.setBackgroundColorRscID("sys_separate_bg_color");

        // Run last, after every resource ID above has been set on the views under the root layout.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    public void setListener() {
        super.setListener();
        // The activity itself is the listener, so taps arrive in onClickEvent after the base
        // class's listeners are set.
        this.completeButton.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View vw) {
        // The base class handles the click first; the complete button then only closes this
        // screen, with no further request.
        super.onClickEvent(vw);
        if (vw.getId() == R.id.btn_complete) {
            finish();
        }
    }

    /**
     * Fills every data row from modifyOrderResp in order. Any exception is caught, logged and
     * printed. Rows after the failing step keep their layout or default text, and the screen still
     * opens.
     */
    private void bindOrderData() {
        try {
            MarketID marketID = this.modifyOrderResp.getMarketID();
            labelGtd.setText(getGTDLabelDisplay(marketID));
            // Price and trigger values use the price format from the response's price decimals.
            // Amounts and fees use the amount format configured for this market and account
            // category.
            this.mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(this.modifyOrderResp.getPriceDecimal());
            String qtyFormat = FormatManager.PriceQtyFormatter.getDecimalFormat(this.modifyOrderResp.getQtyDecimal());
            mvAmountFormat = WinvestConfig.getInstance().getAmountFormat(marketID, mvCurrentAccCategory);
            mvAvgPriceFormat = WinvestConfig.getInstance().getAvgPriceFormat(marketID, mvCurrentAccCategory);
            String orderCode = this.modifyOrderResp.getOrderGroupID();
            // Any side other than SELL, null included, is shown with the buy label.
            String side = Side.SELL.equals(this.modifyOrderResp.getSide()) ? "label_sell" : "label_buy";
            sideValue.setText(getLabelString(side));
            // The side text colour comes from a preference keyed by side, looked up as a skin
            // resource ID and resolved to a colour.
            int ssfontColor = SkinEngineManager.getInstance().getColorByRscId(WinvestPreferenceManager.getInstance().getBuySellFontColorBySide(this.modifyOrderResp.getSide()));
            sideValue.setTextColor(ssfontColor);

            this.orderCodeValue.setText(orderCode);
            marketValue.setText(MarketIDExchange.getMarketExchangeBy(this.modifyOrderResp.getMarketID()));
            String stockName = this.modifyOrderResp.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());
            String stockID = this.modifyOrderResp.getSymbolCode();
            // The symbol comes first, then the name in the current language, joined by one space;
            // symbol 0005 with name Alpha shows as "0005 Alpha".
            stockNameValue.setText(String.format("%s %s", stockID, stockName));

            OrderTypeInfo typeInfo = WinvestConfig.getInstance().getOrderTypeInfo(this.modifyOrderResp.getOrderType().identifier());
            // When no OrderTypeInfo is configured for the identifier, the trimmed identifier
            // itself is used as the label key.
            String value = typeInfo != null ? getLabelString(typeInfo.getLabelID(marketID)) : getLabelString(Utils.trim(this.modifyOrderResp.getOrderType().identifier()));
            orderTypeValue.setText(value);

            gtdValue.setText(getGTDDisplay(this.modifyOrderResp));

            String currencyID = this.modifyOrderResp.getCurrencyID();
            String qtyUnit = getQtyUnitStr(marketID);
            // The new quantity is formatted with the response's quantity decimals and followed by
            // the market's unit string.
            String qty = String.format("%s %s", FormatManager.PriceQtyFormatter.formatQty(modifyOrderResp.getNewQty(), qtyFormat), qtyUnit);
            qtyValue.setText(qty);

            // Made visible first so a row hidden in findViewById reappears for order types that
            // carry a price.
            priceLayout.setVisibility(View.VISIBLE);
            // Auction and market orders show no limit price: the row is hidden and its text holds
            // only the currency and a space.
            if (OrderType.AUCTION_ORDER != this.modifyOrderResp.getOrderType() && OrderType.MARKET_ORDER != this.modifyOrderResp.getOrderType()) {
                String price = MarketIDExchange.getCurrencyBy(currencyID) + " " + FormatManager.PriceQtyFormatter.formatPrice(this.modifyOrderResp.getNewPrice(), mvPriceFormat);
                priceValue.setText(price);
            } else {
                priceLayout.setVisibility(View.GONE);
                priceValue.setText(MarketIDExchange.getCurrencyBy(currencyID) + " ");
            }

            if (OrderType.TRIGGER_ORDER == this.modifyOrderResp.getOrderType()) {
                triggerLayout.setVisibility(View.VISIBLE);
                // The new stop price uses the same currency prefix and price format as the order
                // price.
                triggerPriceValue.setText(MarketIDExchange.getCurrencyBy(currencyID) + " " + FormatManager.PriceQtyFormatter.formatPrice(this.modifyOrderResp.getNewStopPrice(), mvPriceFormat));
                // The trigger side text is set only when the response has a stop order type;
                // otherwise it keeps the layout's text.
                if (modifyOrderResp.getStopOrderType() != null) {
                    triggerSideValue.setText(getLabelString(this.modifyOrderResp.getStopOrderLabelID()));
                }
            }

            BigDecimal feeAmt = this.modifyOrderResp.getFeeAmt();

            BigDecimal netAmt = this.modifyOrderResp.getNetAmt();
            // Stays zero when either the net amount or the fee is missing, so the trade amount
            // then shows as zero in the chosen currency.
            BigDecimal tradeAmtValue = BigDecimal.ZERO;
            if (netAmt != null && feeAmt != null) {
                // A buy's net amount includes the fee, so the fee is removed: net 10,050 with fee
                // 50 gives a trade amount of 10,000.
                tradeAmtValue = netAmt.subtract(feeAmt);
                if (modifyOrderResp.getSide() == Side.SELL) {
                    // For a sell the fee was deducted from the net amount, so it is added back:
                    // net 9,950 with fee 50 also gives 10,000.
                    tradeAmtValue = netAmt.add(feeAmt);
                }
            }
            String totalFee = MarketIDExchange.getCurrencyBy(currencyID) + " " + FormatManager.PriceQtyFormatter.formatPrice(feeAmt, mvAmountFormat);
            // The total fee string and the per-fee list both go to the fee layout, which shows
            // them under the same currency.
            feeAndTaxesLayout.setTotalFee(totalFee);
            feeAndTaxesLayout.setFeesList(currencyID, this.modifyOrderResp.getFees());
            tradeAmount.setText(MarketIDExchange.getCurrencyBy(currencyID) + " " + FormatManager.PriceQtyFormatter.formatPrice(tradeAmtValue, mvAmountFormat));
            totalAmount.setText(MarketIDExchange.getCurrencyBy(currencyID) + " " + FormatManager.PriceQtyFormatter.formatPrice(netAmt, mvAmountFormat));
            // Shows the last modify time when its string form is non-empty, and otherwise the
            // order's input time, both as yyyy-MM-dd HH:mm:ss.
            dateValue.setText(FormatManager.DateFormatter.DateToStringFormat(Utils.isNullOrEmpty(this.modifyOrderResp.getLastModifyTimeString())
                    ? this.modifyOrderResp.getInputDateTime() : this.modifyOrderResp.getLastModifyDateTime(), "yyyy-MM-dd HH:mm:ss"));

            // The month and strike are read from the symbol code (the series ID), and only for
            // options accounts, matching when fnoDetailLayout is visible.
            if (this.mvCurrentAccCategory == AccountCategory.SecuritiesOptions) {
                monthValue.setText(AppUtils.getMonthBySeriesID(modifyOrderResp.getMarketID(), stockID, false, "-"));
                StrikeType strikeType = AppUtils.checkCallPut(this.modifyOrderResp.getMarketID(), stockID);
                // Any strike type other than Put gets the call label; for a put the text reads as
                // the put label, a space, then the strike from the series ID.
                String showStyle = String.format("%s %s", getLabelString(StrikeType.Put == strikeType ? "label_put" : "label_call"),
                        AppUtils.getStrikeBySeriesID(marketID, stockID));
                strikeValue.setText(showStyle);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logr.d(e.getMessage());
        }
    }
}
