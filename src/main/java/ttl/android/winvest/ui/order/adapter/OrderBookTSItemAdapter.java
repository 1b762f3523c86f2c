/*
 * Binds each order record into a rounded card of a recycler list, in one of three layouts: a fund
 * card, a stock card, or a stock card with the two rows of an OCO order. Because holders are
 * reused, onBindData first resets every view's colour, background, text and visibility from the
 * skin engine and labels, and only then fills in values from the OrderInfoResp. Flags read once in
 * the constructor (symbol name expansion, input-time display) and per-market formats fetched on
 * each bind decide how values are shown. A tap on the order code goes to the callback set through
 * setItemClickCallback, and setOrders replaces the list contents.
 */
package ttl.android.winvest.ui.order.adapter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.chartview.Util;
import com.welnerix.utility.FormatManager.DateFormatter;
import com.welnerix.utility.FormatManager.PriceQtyFormatter;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.quoteAdapter.AbsNewQuotesRecyclerAdapter;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.InternalStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.config.OrderStatusInfo;
import ttl.android.winvest.model.ui.config.OrderTypeInfo;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.ui.order.OrderUnitUtil;

/** 訂單簿歷史資訊表 (交易表) */

public class OrderBookTSItemAdapter extends AbsNewQuotesRecyclerAdapter<OrderInfoResp> {
    /**
     * Gaps in pixels, converted from 5, 10 and 15 dp. Field initialisers run after the superclass
     * constructor returns, so getActivity() is already called on a constructed base.
     */
    private final int smallGap = Utils.dip2px(this.getActivity(), 5f);
    private final int mediumGap = Utils.dip2px(this.getActivity(), 10f);
    private final int largeGap = Utils.dip2px(this.getActivity(), 15f);

    /**
     * When false, the symbol name is cut to one line with a trailing ellipsis. The constructor
     * replaces this default with the company property.
     */
    private boolean symbolExpand = false;
    private AccountCategory accountCategory = AccountCategory.Securities;
    protected LanguageManager mvLanguageManager = LanguageManager.getInstance();
    /**
     * True shows the input time as the order time. False shows the modified time and falls back to
     * the input time.
     */
    private boolean inputTimeDisplayEnabled;
    /**
     * Starts as the company-wide format and is replaced by the market's format on each bind that
     * has data.
     */
    private String avgPriceFormat;

    public OrderBookTSItemAdapter(Activity activity) {
        super (activity);
        // Each cast value is unboxed into a primitive, so these properties must be present. A null
        // Boolean would throw NullPointerException here.
        symbolExpand = (Boolean) WinvestConfig.getInstance().getCompanyProperty("OrderBookItemSymoblExpand");
        inputTimeDisplayEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("InputTimeDispalyEnabel");
        avgPriceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AvgPriceFormat");
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_item_order_book_st;
    }

    /**
     * Runs for every visible row. The first half resets all views to neutral defaults, so a
     * recycled holder that last showed a fund or OCO order does not keep its old visibility,
     * status colour or text. The second half fills values only when data is non-null.
     */
    @Override
    public void onBindData(AbsRecyclerViewHolder<OrderInfoResp> holder, final int position, OrderInfoResp data) {
        final OrderInfoResp info = data;

        Group layoutStockGroup = holder.get(R.id.layoutStockGroup);
        Group layoutOcoTypeGroup = holder.get(R.id.layoutOcoTypeGroup);
        Group layoutFundSymbolGroup = holder.get(R.id.layoutFundSymbolGroup);
        // Default layout: stock and OCO groups shown, fund group hidden. The fund branch and the
        // OCO check below narrow this per order.
        layoutStockGroup.setVisibility(View.VISIBLE);
        layoutOcoTypeGroup.setVisibility(View.VISIBLE);
        layoutFundSymbolGroup.setVisibility(View.GONE);


        ttlTextView tvOcoType = holder.get(R.id.tvOcoType);
        ttlTextView tvOcoPrice = holder.get(R.id.tvOcoPrice);
        ttlTextView tvOcoStatus = holder.get(R.id.tvOcoStatus);

        ttlTextView tvOcoTypeValue1 = holder.get(R.id.tvOcoTypeValue1);
        ttlTextView tvOcoPrice1 = holder.get(R.id.tvOcoPrice1);
        ttlTextView tvOcoStatus1 = holder.get(R.id.tvOcoStatus1);

        ttlTextView tvOcoTypeValue2 = holder.get(R.id.tvOcoTypeValue2);
        ttlTextView tvOcoPrice2 = holder.get(R.id.tvOcoPrice2);
        ttlTextView tvOcoStatus2 = holder.get(R.id.tvOcoStatus2);
        tvOcoType.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        tvOcoPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        tvOcoStatus.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        tvOcoType.setText(getLabelString("label_type_header"));
        tvOcoPrice.setText(getLabelString("label_price"));
        tvOcoStatus.setText(getLabelString("label_state"));
        tvOcoTypeValue1.setText(getLabelString("label_limit_price"));
        tvOcoTypeValue2.setText(getLabelString("label_min_sell_price"));
        tvOcoTypeValue1.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        tvOcoPrice1.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        tvOcoTypeValue2.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        tvOcoPrice2.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        ttlTextView orderCode = holder.get(R.id.tvOrderCode);
        orderCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("order_tradehistory_orderbook_code_text_font_color"));
        orderCode.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_more"), null);
        // The listener captures the bind-time position and item, and passes both with the clicked
        // view to the registered item click callback.
        orderCode.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                notifyItemClickCallback(position, info, v);
            }
        });

        ttlTextView orderType = holder.get(R.id.tvOrderType);
        orderType.setFocusable(true);
        orderType.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        ttlTextView bs = holder.get(R.id.tvBS);
        bs.setFocusable(true);

        ttlTextView orderState = holder.get(R.id.tvOrderState);
        orderState.setFocusable(true);
        orderState.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        // Status backgrounds are cleared here because the status branch below only ever adds a
        // background. Without this, a recycled row would keep the previous order's status colour.
        orderState.setBackground(null);
        tvOcoStatus1.setBackground(null);
        tvOcoStatus1.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        tvOcoStatus2.setBackground(null);
        tvOcoStatus2.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        ttlTextView symbolCode = holder.get(R.id.tvSymbolCode);
        symbolCode.setFocusable(true);
        symbolCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        symbolCode.setVisibility(View.VISIBLE);

        ttlTextView tvSymbolName = holder.get(R.id.tvSymbolName);
        tvSymbolName.setTypefaceStyle("Medium");
        tvSymbolName.setFocusable(true);
        tvSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        // Only the collapsed mode changes these settings. With expansion on, the view keeps its
        // layout defaults.
        if (!symbolExpand) {
            tvSymbolName.setMaxLines(1);
            tvSymbolName.setFontResizeable(false);
            tvSymbolName.setEllipsize(TextUtils.TruncateAt.END);
        }

        ttlTextView tvExchangeID = holder.get(R.id.tvExchangeID);
        tvExchangeID.setFocusable(true);
        tvExchangeID.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        // Hidden on every bind, and nothing later in this method shows it again.
        tvExchangeID.setVisibility(View.GONE);

        ttlTextView tvOrderQty = holder.get(R.id.tvOrderQty);
        tvOrderQty.setFocusable(true);
        tvOrderQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        ttlTextView tvOrderPrice = holder.get(R.id.tvOrderPrice);
        tvOrderPrice.setFocusable(true);
        tvOrderPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        ttlTextView tvFinishQty = holder.get(R.id.tvFinishQty);
        tvFinishQty.setFocusable(true);
        tvFinishQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        ttlTextView tvFinishPrice = holder.get(R.id.tvFinishPrice);
        tvFinishPrice.setFocusable(true);
        tvFinishPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        ttlTextView tvFundSymbolNameLabel = holder.get(R.id.tvFundSymbolNameLabel);
        tvFundSymbolNameLabel.setTextColorRscID("sys_list_header_font_color");
        tvFundSymbolNameLabel.setText(getLabelString("label_stock_codeName"));

        ttlTextView tvAmtLabel = holder.get(R.id.tvAmtLabel);
        tvAmtLabel.setTextColorRscID("sys_list_header_font_color");
        tvAmtLabel.setText(getLabelString("label_amt_unit"));

        ttlTextView tvCurrency = holder.get(R.id.tvCurrency);

        ttlTextView tvFundsCode = holder.get(R.id.tvFundsCode);
        tvFundsCode.setTextColorRscID("stock_code_font_color");

        ttlTextView tvAmt = holder.get(R.id.tvAmt);
        tvAmt.setTextColorRscID("sys_font_color");

        ttlTextView tvFundsName = holder.get(R.id.tvFundsName);
        tvFundsName.setTextColorRscID("sys_font_color");
        tvFundsName.changeLanguage();
        tvFundsName.onThemeChanged();
        // Hidden by default and shown only in the fund branch.
        tvFundsName.setVisibility(View.GONE);

        ttlTextView tvTradeDate = holder.get(R.id.tvTradeDate);
        tvTradeDate.setFocusable(true);
        tvTradeDate.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));

        final ttlTextView tvOrderQtyPriceLabel = holder.get(R.id.tvOrderQtyPriceLabel);
        tvOrderQtyPriceLabel.setFocusable(true);
        tvOrderQtyPriceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        tvOrderQtyPriceLabel.setText(getLabelString("label_input_qty_price"));

        // With null data the card keeps the reset defaults and the static labels.
        if (info != null) {
            orderCode.setText(getLabelString("label_buy_id") + " " + info.getOrderGroupID());
            orderType.setText("");
            // Compares side characters case-insensitively with BUY. Any other side is treated as a
            // sell when choosing icons.
            boolean isBuy = info.getSide().getSideChar().equalsIgnoreCase(Side.BUY.getSideChar());
            String bsString = OrderUnitUtil.getDirectSideStr(info.getSide(), info.getMarketID());
            bs.setText(bsString);
            // This icon is cleared again below for every market and put back only for funds, with
            // fund-specific drawables.
            bs.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    SkinEngineManager.getInstance().getDrawable(isBuy ? "icon_record_buy" : "icon_record_sell"),
                    null, null, null);
            bs.setTextColor(SkinEngineManager.getInstance().getColorByRscId(WinvestPreferenceManager.getInstance().getBuySellFontColorBySide(info.getSide())));
            InternalStatus internalStatus = info.getInternalStatus();
            // A known internal status gives a localized label that is shared by the main state and
            // the first OCO row. A configured background colour takes precedence over a background
            // drawable, and the text colour is applied only when enabled.
            if (internalStatus != null) {
                String statusLabel = getLabelString(info.getInternalStatus().getInternalDisplayLabelID());
                orderState.setText(statusLabel);
                tvOcoStatus1.setText(statusLabel);
                OrderStatusInfo orderStatusInfo =  WinvestConfig.getInstance().getOrderStatusInfo(internalStatus.name());
                if (orderStatusInfo != null) {
                    if (orderStatusInfo.isBGCEnable()) {
                        orderState.setBackgroundColor(orderStatusInfo.getBGColor());
                        tvOcoStatus1.setBackgroundColor(orderStatusInfo.getBGColor());
                    }else if (orderStatusInfo.isBGEnable()) {
                        orderState.setBackgroundResource(orderStatusInfo.getBGDrawable());
                        tvOcoStatus1.setBackgroundResource(orderStatusInfo.getBGDrawable());
                    }
                    if (orderStatusInfo.isFGEnable()) {
                        orderState.setTextColor(orderStatusInfo.getFGColor());
                        tvOcoStatus1.setTextColor(orderStatusInfo.getFGColor());
                    }
                }
            } else {
                // Without an internal status, the raw status string is shown unstyled.
                orderState.setText(info.getStatusInternalStr());
                tvOcoStatus1.setText(info.getStatusInternalStr());
            }

            MarketID marketIDValue = info.getMarketID();
            // These inherited format fields are shared by all rows, so each bind overwrites them
            // with its own market's formats before formatting.
            mvPriceFormat = WinvestConfig.getInstance().getPriceFormat(marketIDValue);
            mvAmountFormat = WinvestConfig.getInstance().getAmountFormat(marketIDValue);
            avgPriceFormat = WinvestConfig.getInstance().getAvgPriceFormat(marketIDValue);
            String qtyFormat = WinvestConfig.getInstance().getQtyFormat(marketIDValue);
            // VA markets show quantities without the stock unit suffix.
            String orderUnitString = marketIDValue.isVAMarket() ? "" : getLabelString("label_stock_unit");
            bs.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            String currencyID = info.getCurrencyID();
            // 基金交易
            if (marketIDValue == MarketID.FUND) {
                bs.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        SkinEngineManager.getInstance().getDrawable(isBuy ? "fund_record_icon_subscription" : "fund_record_icon_redemption"),
                        null, null, null);
                // Fund orders swap the stock and OCO groups for the fund group, whatever order
                // type they carry.
                layoutStockGroup.setVisibility(View.GONE);
                layoutOcoTypeGroup.setVisibility(View.GONE);
                layoutFundSymbolGroup.setVisibility(View.VISIBLE);

                tvFundsName.setVisibility(View.VISIBLE);
                // The currency badge uses one colour for its text and its outline.
                int color = MarketIDExchange.getColorByCurrency(currencyID);
                tvCurrency.setTextColor(color);
                tvCurrency.setText(MarketIDExchange.getCurrencyBy(currencyID));
                tvCurrency.setBackground(BtnClickStateChange.setStrokeRadiusBg(0, Utils.dip2px(getActivity(), 0.2f), Utils.dip2px(getActivity(), 1f), color));

                tvFundsCode.setText(info.getSymbolCode());
                tvFundsName.setText(info.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
                // 申購顯示投資金額
                if (isBuy) {
                    tvAmt.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyID),
                            PriceQtyFormatter.formatPrice(info.getNetAmt(), mvAmountFormat)));
                } else { // 贖回 顯示贖回單位
                    tvAmt.setText(String.format("%s %s", OrderUnitUtil.getQtyUnitStr(this.accountCategory, info.getMarketID()),
                            PriceQtyFormatter.formatQty(info.getQty())));
                }

            } else {
                // Uses the configured label for the order type in this market, and falls back to
                // the trimmed identifier when no config entry exists.
                OrderTypeInfo orderTypeInfo = WinvestConfig.getInstance().getOrderTypeInfo(info.getOrderType().identifier());
                if(!Utils.isNullOrEmpty(orderTypeInfo)){
                    orderType.setText(getLabelString(orderTypeInfo.getLabelID(marketIDValue)));
                }else{
                    orderType.setText(Utils.trim(info.getOrderType().identifier()));
                }
            symbolCode.setText(info.getSymbolCode());
            symbolCode.setCompoundDrawablesRelativeWithIntrinsicBounds(MarketIDExchange.getMarketDrawable4List(marketIDValue), null, null, null);
            symbolCode.setContentDescription(String.format("%s %s", MarketIDExchange.getContentDescriptionBy(marketIDValue), info.getSymbolCode()));
            tvSymbolName.setText(info.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
            tvOrderQty.setText(PriceQtyFormatter.formatQty(info.getQty(), qtyFormat) + orderUnitString);
            tvOrderPrice.setText(
                        MarketIDExchange.getCurrencyBy(currencyID) + " " + PriceQtyFormatter
                                .formatPrice(info.getPrice(), mvPriceFormat, false, true, ""));
                // With the flag off, the modified time wins when present. An order modified after
                // input therefore shows the modification time, and an unmodified one shows its
                // input time.
                if (inputTimeDisplayEnabled) {
                    tvTradeDate.setText(getLabelString("label_orderDateTime").concat(":").concat(
                            DateFormatter.DateToStringFormat(info.getInputDateTime(), "yyyy-MM-dd HH:mm:ss")));
                } else {
                    Date strDate = Utils.isNullOrEmpty(info.getModifiedTime()) ? info.getInputDateTime() : info.getModifiedTime();
                    tvTradeDate.setText(getLabelString("label_orderDateTime").concat(":")
                            .concat(DateFormatter.DateToStringFormat(strDate, "yyyy-MM-dd HH:mm:ss")));
                }

                // Filled figures default to this order's own values; an OCO order may swap them
                // for its linked order's values below.
                BigDecimal avgPrice = info.getAvgPrice();
                BigDecimal filledQty = info.getFilledQty();

                // OCO
                tvOrderPrice.setVisibility(info.getOrderType() == OrderType.OCO_ORDER?View.GONE:View.VISIBLE);
                // An OCO order hides the single price and state. These move into the two OCO rows,
                // whose group is shown only for OCO orders and overrides the default set above.
                orderState.setVisibility(info.getOrderType() == OrderType.OCO_ORDER?View.GONE:View.VISIBLE);
                layoutOcoTypeGroup.setVisibility(info.getOrderType() == OrderType.OCO_ORDER?View.VISIBLE:View.GONE);

                if (info.getOrderType() == OrderType.OCO_ORDER) {
                    // OCO cards show only quantity under the input label, because prices appear
                    // per row.
                    tvOrderQtyPriceLabel.setText(getLabelString("label_input_qty"));
                    OrderInfoResp ocoOrderInfo = info.getOCOOrderInfo();
                    if (ocoOrderInfo != null) {
                        // 状态为 EXP REJ CAN IAV 顯示均價及成交股数
                        if (info.getInternalStatus()==InternalStatus.EXP || info.getInternalStatus()==InternalStatus.REJ || info.getInternalStatus()==InternalStatus.CAN || info.getInternalStatus()==InternalStatus.IAV) {
                            // When the main order is in one of EXP, REJ, CAN or IAV, the fill
                            // quantity and average price come from the linked order.
                            avgPrice = ocoOrderInfo.getAvgPrice();
                            filledQty = ocoOrderInfo.getFilledQty();
                        }
                        // The second OCO row is styled from the linked order's status with the
                        // same precedence as the main state.
                        InternalStatus ocoInternalStatus  = ocoOrderInfo.getInternalStatus();
                        if(ocoInternalStatus !=null){
                            String statusLabel = getLabelString(ocoInternalStatus.getInternalDisplayLabelID());
                            tvOcoStatus2.setText(statusLabel);
                            OrderStatusInfo orderStatusInfo =  WinvestConfig.getInstance().getOrderStatusInfo(ocoInternalStatus.name());
                            if (orderStatusInfo != null) {
                                if (orderStatusInfo.isBGCEnable()) {
                                    tvOcoStatus2.setBackgroundColor(orderStatusInfo.getBGColor());
                                }else if (orderStatusInfo.isBGEnable()) {
                                    tvOcoStatus2.setBackgroundResource(orderStatusInfo.getBGDrawable());
                                }
                                if (orderStatusInfo.isFGEnable()) {
                                    tvOcoStatus2.setTextColor(orderStatusInfo.getFGColor());
                                }
                            }
                        } else {
                            tvOcoStatus2.setText(ocoOrderInfo.getStatusInternalStr());
                        }
                        // Row one shows this order's price and row two the linked order's price,
                        // both with the linked order's currency.
                        tvOcoPrice1.setText(MarketIDExchange.getCurrencyBy(ocoOrderInfo.getCurrencyID()) +
                                " " + PriceQtyFormatter.formatPrice(info.getPrice(), mvPriceFormat));

                        tvOcoPrice2.setText(MarketIDExchange.getCurrencyBy(ocoOrderInfo.getCurrencyID()) +
                                " " + PriceQtyFormatter.formatPrice(ocoOrderInfo.getPrice(), mvPriceFormat));
                    } else {
                        // Without a linked order, row one uses this order's own currency, and row
                        // two is blanked while keeping the reset colours.
                        tvOcoPrice1.setText(MarketIDExchange.getCurrencyBy(currencyID) +
                                " " + PriceQtyFormatter.formatPrice(info.getPrice(), mvPriceFormat));
                        tvOcoStatus2.setText("");
                        tvOcoPrice2.setText("");
                    }
                }

                // Uses the possibly OCO-adjusted filled quantity and average price, formatted with
                // this market's quantity and price formats.
                tvFinishQty.setText(PriceQtyFormatter.formatQty(filledQty, qtyFormat) + orderUnitString);
                tvFinishPrice.setText(
                        MarketIDExchange.getCurrencyBy(currencyID) + " " + PriceQtyFormatter
                                .formatPrice(avgPrice, mvPriceFormat));
            }
        }

        ttlTextView tvSymbolNameLabel = holder.get(R.id.tvSymbolNameLabel);
        tvSymbolNameLabel.setFocusable(true);
        tvSymbolNameLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        tvSymbolNameLabel.setText(getLabelString("label_stock_codeName"));

        ttlTextView tvFinishQtyPriceLabel = holder.get(R.id.tvFinishQtyPriceLabel);
        tvFinishQtyPriceLabel.setFocusable(true);
        tvFinishQtyPriceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        tvFinishQtyPriceLabel.setText(getLabelString("label_fill_qty_price"));

        holder.get(R.id.divider).setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        // A new rounded, skin-coloured background is built on each bind, so a theme change shows
        // up on the next rebind.
        ttlConstraintLayout root = holder.get(R.id.layoutOrderRoot);
        GradientDrawable bgRoot = new GradientDrawable();
        bgRoot.setShape(GradientDrawable.RECTANGLE);
        bgRoot.setCornerRadius(Util.dp2px(8));
        bgRoot.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) root.getLayoutParams();
        // Sides get 15 dp and the top 10 dp. Only the last item gets a 10 dp bottom margin; with 5
        // items, position 4 gets it and positions 0 to 3 get 0.
        params.setMargins(largeGap, mediumGap, largeGap, position == getDataCount() - 1 ? mediumGap : 0);
        root.setBackgroundDrawable(bgRoot);
        root.onThemeChanged();
        root.changeLanguage();
    }

    /**
     * Affects only the redemption unit label of fund rows, and takes effect on the next bind.
     */
    public void setAccountCategory(AccountCategory accountCategory) {
        this.accountCategory = accountCategory;
    }

    /**
     * Delegates to the base adapter; the stored callback is the one fired from order code taps.
     */
    @Override
    public void setItemClickCallback (ItemClickCallback<OrderInfoResp> itemClickCallback) {
        super.setItemClickCallback(itemClickCallback);
    }

    /**
     * 更新RecyclerView數據。
     */
    public void setOrders (List<OrderInfoResp>list) {
        // Hands the new list to the base adapter's updateData, which drives the rebinding.
        updateData (list);
    }
}
