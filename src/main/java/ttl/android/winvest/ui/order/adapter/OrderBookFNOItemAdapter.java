/*
 * Binds the F&O order book rows of a grouped RecyclerView, where group headers show a market and
 * sub-items show one OrderInfoResp each. The base adapter picks layouts through the two layout-ID
 * getters and calls the two bind callbacks, while onSubItemClick attaches click handlers that
 * forward to the inherited item-event listener. Sub-item binding runs in a fixed order: it themes
 * every view, fills data only when the item is non-null, then sets up the inactive-order switch
 * and refreshes language. Each bind overwrites the inherited mvAmountFormat and mvAvgPriceFormat,
 * and reads mvAccountCategory and mvInputTimeEnable.
 */
package ttl.android.winvest.ui.order.adapter;

import android.app.Activity;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.InternalStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.config.OrderStatusInfo;
import ttl.android.winvest.model.ui.config.OrderTypeInfo;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.RuntimeData;

/**
 * {@code OrderBookFNOItemAdapter} extends from {@link AbsOrderBookItemAdapter} format Order
 * list view of F&O order book screen
 *
 */
public class OrderBookFNOItemAdapter extends AbsOrderBookItemAdapter {

    /**
     * Turns on the inherited first-group expand setting with true right after super, so it is in
     * place before the adapter binds anything.
     */
    public OrderBookFNOItemAdapter(Activity context) {
        super(context);
        setFirstGroupExpendIfNeedCanClose(true);
    }

    /**
     * Layout inflated for each market group header row.
     */
    @Override
    public int getGroupLayoutId() {
        return R.layout.wv_order_book_fno_recycle_item_group_header_layout;
    }

    /**
     * Layout inflated for each order row under a group.
     */
    @Override
    public int getSubItemLayoutId() {
        return R.layout.wv_order_book_fno_recycle_item_subitem_layout;
    }

    /**
     * Header text and arrow are set only for a non-empty group key, so an empty key leaves only
     * the theme colors applied. The market is the part of the key before the first "_", so a key
     * like "HKEX_1" looks up "HKEX".
     */
    @Override
    public void onGroupItemBindViewHolder(AbsRecyclerViewHolder<DataTree<String, OrderInfoResp>> holder, String currentGroup, int groupPosition) {
        ttlTextView txtMarketName = holder.get(R.id.txtMarketName);
        txtMarketName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        if (!Utils.isNullOrEmpty(currentGroup)) {
            MarketID marketID = MarketID.HKEX;
            if (!Utils.isNullOrEmpty(currentGroup)) {
                // A key with no "_" yields the whole key as the market name.
                String marketStrID = currentGroup.split("_")[0];
                marketID = MarketID.getMarketIDbyName(marketStrID);
            }
            String marketStr = MarketIDExchange.getMarketExchange4List(marketID);
            txtMarketName.setCompoundDrawablesWithIntrinsicBounds(MarketIDExchange.getMarketDrawable(marketID), null, null, null);
            txtMarketName.setText(marketStr);
            // The arrow reads the expanded flag stored on this group's DataTree, so re-binding the
            // header shows the current state.
            boolean isExpand = getData().get(groupPosition).isExpend();
            ttlImageView ivArr = holder.get(R.id.imgOpen);
            ivArr.setImageDrawable(SkinEngineManager.getInstance().getDrawable(isExpand ?
                    "icon_uparr" : "icon_downarr"));
        }
        // Divider and row colors are set outside the key check, so a recycled header is themed
        // even when its key is empty.
        holder.get(R.id.divider).setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        holder.itemView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
    }

    /**
     * Themes every view first and fills data only when item is non-null. Because rows are
     * recycled, each bind resets values such as labels, backgrounds and visibility that an earlier
     * row may have changed.
     */
    @Override
    public void onSubItemBindViewHolder(AbsRecyclerViewHolder<DataTree<String, OrderInfoResp>> holder, OrderInfoResp item, int groupPosition, int position) {
        ttlTextView txtOrderCode, txtOrderType;
        ttlTextView txtBS, txtSymbolCode, txtSymbolName, txtOrderQty, txtOrderPrice,
                txtFinishQty, txtFinishPrice, tvTradeDateLabel, txtTradeDate,
                txtModify, txtCancel, tvOrderState;

        ttlTextView txtOrderQtyPriceLabel;

        ttlTextView txtSymbolNameLabel, txtFinishQtyPriceLabel;

        ttlLinearLayout layoutOCO, layoutOcoPrice1, layoutOcoPrice2;

        ttlTextView txtOcoType, txtOcoPrice, txtOcoStatus, txtOcoTypeValue1, txtOcoPrice1,
                txtOcoStatus1, txtOcoTypeValue2, txtOcoPrice2, txtOcoStatus2;

        ttlLinearLayout layoutInactiveOrder;
        ttlTextView txtInactiveOrderLabel;
        ttlImageView ivSwitchInactiveOrder;

        // InactiveOrder
        layoutInactiveOrder = holder.get(R.id.layoutInactiveOrder);
        txtInactiveOrderLabel = holder.get(R.id.txtInactiveOrderLabel);
        ivSwitchInactiveOrder = holder.get(R.id.ivSwitchInactiveOrder);

        // The resource-ID setter comes before onThemeChanged, the same pattern used below for
        // txtModify, txtCancel and the inactive-order layout.
        ttlLinearLayout lly_inner_container = holder.get(R.id.llyt_inner_container);
        lly_inner_container.setBackgroundDrawableResID("bg_radius_theme");
        lly_inner_container.onThemeChanged();

        txtOrderCode = holder.get(R.id.txtOrderCode);
        txtOrderType = holder.get(R.id.txtOrderType);
        txtBS = holder.get(R.id.txtBS);
        txtSymbolCode = holder.get(R.id.txtSymbolCode);
        txtSymbolName = holder.get(R.id.txtSymbolName);
        txtOrderQty = holder.get(R.id.txtOrderQty);
        txtOrderPrice = holder.get(R.id.txtOrderPrice);
        tvOrderState = holder.get(R.id.tvOrderState);
        txtFinishQty = holder.get(R.id.txtFinishQty);
        txtFinishPrice = holder.get(R.id.txtFinishPrice);
        tvTradeDateLabel = holder.get(R.id.tv_label_trade_date);
        txtTradeDate = holder.get(R.id.txtTradeDate);
        txtModify = holder.get(R.id.txtModify);
        txtCancel = holder.get(R.id.txtCancel);
        txtSymbolNameLabel = holder.get(R.id.txtSymbolNameLabel);
        txtFinishQtyPriceLabel = holder.get(R.id.txtFinishQtyPriceLabel);

        txtOrderQtyPriceLabel = holder.get(R.id.txtOrderQtyPriceLabel);

        // OrderCode
        txtOrderCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId(
                "order_tradehistory_orderbook_code_text_font_color"));
        txtOrderCode.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                SkinEngineManager.getInstance().getDrawable("icon_more"), null);
        // OrderType

        txtOrderType.setTextColor(SkinEngineManager.getInstance()
                .getColorByRscId("sys_font_color"));
        // OrderState
        tvOrderState.setTextColor(SkinEngineManager.getInstance()
                .getColorByRscId("sys_value_text_font_color"));
        // Symbol
        txtSymbolCode.setTextColor(SkinEngineManager
                .getInstance().getColorByRscId("stock_code_font_color"));
        txtSymbolCode.setNumSpaceEnable(true);

        txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId(
                "sys_value_text_font_color"));
        // OrderQty
        txtOrderQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId(
                "sys_value_text_font_color"));
        // OrderPrice
        txtOrderPrice.setTextColor(SkinEngineManager.getInstance()
                .getColorByRscId("sys_value_text_font_color"));
        // MatchQty
        txtFinishQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId(
                "sys_value_text_font_color"));
        // MatchPrice
        txtFinishPrice.setTextColor(SkinEngineManager.getInstance()
                .getColorByRscId("sys_value_text_font_color"));
        // TradeDate
        tvTradeDateLabel.setTextColorRscID("sys_font_color");

        // Only the trade-date label follows the inherited mvInputTimeEnable flag. txtTradeDate
        // keeps its own visibility.
        tvTradeDateLabel.setVisibility(mvInputTimeEnable ? View.VISIBLE : View.GONE);
        txtTradeDate.setTextColor(SkinEngineManager.getInstance().getColorByRscId(
                "sys_font_sub_color"));
        // Modify
        txtModify.changeLanguage();
        txtModify.setTextColorStateRscID("text_font_color_order_modify_theme");
        txtModify.setBackgroundDrawableResID("bg_btn_order_modify_theme");
        txtModify.onThemeChanged();
        // Cancel
        txtCancel.changeLanguage();
        txtCancel.setTextColorStateRscID("text_font_color_order_cancel_theme");
        txtCancel.setBackgroundDrawableResID("bg_btn_order_cancel_theme");
        txtCancel.onThemeChanged();

        // OrderQty/OrderPrice
        txtOrderQtyPriceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId(
                "sys_label_text_font_color"));
        // This is the default qty/price label for every row. OCO rows replace it with
        // "label_input_qty" further down, so resetting it here stops an OCO label from staying on
        // a reused non-OCO row.
        txtOrderQtyPriceLabel.setText(getLabelString("label_input_qty_price"));

        // Fill qty/Price
        txtSymbolNameLabel.changeLanguage();
        txtSymbolNameLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId(
                "sys_label_text_font_color"));

        txtFinishQtyPriceLabel.changeLanguage();
        txtFinishQtyPriceLabel.setTextColor(SkinEngineManager.getInstance()
                .getColorByRscId("sys_label_text_font_color"));

        // OCO
        layoutOCO = holder.get(R.id.layoutOCO);
        layoutOcoPrice1 = holder.get(R.id.layoutOcoPrice1);
        layoutOcoPrice2 = holder.get(R.id.layoutOcoPrice2);

        txtOcoType = holder.get(R.id.txtOcoType);
        txtOcoPrice = holder.get(R.id.txtOcoPrice);
        txtOcoStatus = holder.get(R.id.txtOcoStatus);
        txtOcoTypeValue1 = holder.get(R.id.txtOcoTypeValue1);
        txtOcoPrice1 = holder.get(R.id.txtOcoPrice1);
        txtOcoStatus1 = holder.get(R.id.txtOcoStatus1);
        txtOcoTypeValue2 = holder.get(R.id.txtOcoTypeValue2);
        txtOcoPrice2 = holder.get(R.id.txtOcoPrice2);
        txtOcoStatus2 = holder.get(R.id.txtOcoStatus2);

        txtOcoType.setTextColor(SkinEngineManager.getInstance().getColorByRscId(
                "sys_label_text_font_color"));
        txtOcoPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId(
                "sys_label_text_font_color"));
        txtOcoStatus.setTextColor(SkinEngineManager.getInstance().getColorByRscId(
                "sys_label_text_font_color"));

        txtOcoTypeValue1.setTextColor(SkinEngineManager.getInstance().getColorByRscId(
                "sys_value_text_font_color"));
        txtOcoPrice1.setTextColor(SkinEngineManager.getInstance().getColorByRscId(
                "sys_value_text_font_color"));

        txtOcoTypeValue2.setTextColor(SkinEngineManager.getInstance().getColorByRscId(
                "sys_value_text_font_color"));
        txtOcoPrice2.setTextColor(SkinEngineManager.getInstance().getColorByRscId(
                "sys_value_text_font_color"));

        // ===================== initData =======================
        boolean canInactiveOperate = false;
        // Every data-dependent value is set inside this block. With a null item,
        // canInactiveOperate stays false, which hides the inactive-order layout below.
        if (item != null) {
            String orderGroupId = item.getOrderGroupID();
            // Shows the "label_buy_id" text, a space, then the order group ID.
            txtOrderCode.setText(getLabelString("label_buy_id") + " " + orderGroupId);

            // Looks up the display config by the order type identifier. The label ID can depend on
            // the item's market, and when there is no config the trimmed raw identifier is shown
            // instead.
            String strOrderType = item.getOrderType().identifier();
            OrderTypeInfo orderTypeInfo = WinvestConfig.getInstance().getOrderTypeInfo(strOrderType);
            if (!Utils.isNullOrEmpty(orderTypeInfo)) {
                txtOrderType.setText(getLabelString(orderTypeInfo.getLabelID(item.getMarketID())));
            } else {
                strOrderType = Utils.trim(strOrderType);
                txtOrderType.setText(strOrderType);
            }

            // Compares side chars case-insensitively. Any side that does not match BUY gets the
            // sell label, icon and color.
            boolean isBUY = item.getSide().getSideChar().equalsIgnoreCase(Side.BUY.getSideChar());
            txtBS.setText(getLabelString(isBUY ? "label_buy" : "label_sell"));
            txtBS.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager
                    .getInstance().getDrawable(isBUY ? "icon_record_buy" : "icon_record_sell"), null, null, null);
            txtBS.setTextColor(SkinEngineManager.getInstance().getColorByRscId(
                    WinvestPreferenceManager.getInstance().getBuySellFontColorBySide(item.getSide())));

            InternalStatus internalStatus = item.getInternalStatus();
            // Both status backgrounds are cleared first so a recycled row does not keep the
            // previous order's status background. txtOcoStatus1 mirrors the main order's status
            // text and styling.
            tvOrderState.setBackgroundResource(0);
            txtOcoStatus1.setBackgroundResource(0);
            // With a known status, config keyed by the enum name can set a background color, which
            // wins over a background drawable, and a text color. If the text color is not enabled,
            // tvOrderState keeps the value color set earlier.
            if (internalStatus != null) {
                tvOrderState.setText(getLabelString(item.getInternalStatus().getInternalDisplayLabelID()));
                txtOcoStatus1.setText(getLabelString(item.getInternalStatus().getInternalDisplayLabelID()));

                // set color
                OrderStatusInfo clientOrderStatusInfo = WinvestConfig.getInstance()
                        .getOrderStatusInfo(internalStatus.name());
                if (clientOrderStatusInfo != null) {
                    if (clientOrderStatusInfo.isBGCEnable()) {
                        tvOrderState.setBackgroundColor(clientOrderStatusInfo.getBGColor());
                        txtOcoStatus1.setBackgroundColor(clientOrderStatusInfo.getBGColor());
                    } else if (clientOrderStatusInfo.isBGEnable()) {
                        tvOrderState.setBackgroundResource(clientOrderStatusInfo.getBGDrawable());
                        txtOcoStatus1.setBackgroundResource(clientOrderStatusInfo.getBGDrawable());
                    }
                    if (clientOrderStatusInfo.isFGEnable()) {
                        tvOrderState.setTextColor(clientOrderStatusInfo.getFGColor());
                        txtOcoStatus1.setTextColor(clientOrderStatusInfo.getFGColor());
                    }
                }
            } else {
                // When there is no InternalStatus enum, the raw status string from the response is
                // shown instead.
                tvOrderState.setText(item.getStatusInternalStr());
                txtOcoStatus1.setText(item.getStatusInternalStr());
            }

            MarketID marketID = item.getMarketID();
            String symbolCode = item.getSymbolCode();
            // Starts from the market's configured price format. A non-zero per-item price decimal,
            // for example 3, replaces it with getPriceFormat(3).
            String priceFormat = WinvestConfig.getInstance().getPriceFormat(marketID);
            if (item.getPriceDecimal() != 0) {
                priceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(item.getPriceDecimal());
            }
            // These inherited fields hold the formats of the most recently bound item's market,
            // since every sub-item bind overwrites them.
            mvAmountFormat = WinvestConfig.getInstance().getAmountFormat(marketID);
            mvAvgPriceFormat = WinvestConfig.getInstance().getAvgPriceFormat(marketID);
            String qtyFormat = WinvestConfig.getInstance().getQtyFormat(marketID);
            String qtyUnitType = !marketID.isVAMarket() ? getLabelString("label_stock_unit") : "";

            String contractMonth = item.getContractMonth();
            // Appends the contract month with a dash unless it is empty or "-". For example,
            // symbol "HSI" with month "JUN" shows "HSI-JUN".
            if (!Utils.isNullOrEmpty(contractMonth) && !"-".equals(contractMonth)) {
                txtSymbolCode.setText(String.format("%s-%s", symbolCode, contractMonth));
            } else {
                txtSymbolCode.setText(symbolCode);
            }

            txtSymbolCode.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    MarketIDExchange.getMarketDrawable4List(marketID), null, null, null);
            txtSymbolName.setText(item.getInstrumentNameBy(WinvestPreferenceManager.getInstance()
                    .getLanguage()));

            // Quantity uses the market's qty format, which does not depend on the item's price
            // decimal.
            txtOrderQty.setText(FormatManager.PriceQtyFormatter.formatQty(item.getQty(), qtyFormat));

            // When the item has a price denominator, the price is converted through RuntimeData
            // for the account category and formatted to that denominator's tick decimal places.
            // This replaces the plain format. The same conversion is repeated below for the OCO
            // legs and the fill price.
            String priceFormatStr = FormatManager.PriceQtyFormatter.formatPrice(item.getPrice(), priceFormat);
            // Fractional price
            if (!Utils.isNullOrEmpty(item.getPriceDenominator())) {
                BigDecimal price = RuntimeData.getInstance().getFractionalPrice(mvAccountCategory,
                        item.getPriceDenominator(), item.getPrice());
                String ftPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(
                        RuntimeData.getInstance().getTickDecimalPlace(mvAccountCategory, item.getPriceDenominator()));
                priceFormatStr = FormatManager.PriceQtyFormatter.formatPrice(price, ftPriceFormat);
            }
            // Price text is the currency symbol for the item's currency, a space, then the
            // formatted price.
            txtOrderPrice.setText(MarketIDExchange.getCurrencyBy(item.getCurrencyID()) + " " + priceFormatStr);
            txtTradeDate.setText(FormatManager.DateFormatter.DateToStringFormat(item.getInputDateTime(), "yyyy-MM-dd HH:mm:ss"));

            // Fill values default to this order's own average price and filled quantity. They are
            // replaced only for OCO orders in certain terminal statuses.
            BigDecimal manFilledPrice = item.getAvgPrice();
            BigDecimal manFilledQty = item.getFilledQty();

            // True for OCO orders: the single price and status views are hidden and the OCO block
            // shows each leg's price and status in their place.
            boolean isVisibility = (item.getOrderType() == OrderType.OCO_ORDER);
            txtOrderPrice.setVisibility(isVisibility ? View.GONE : View.VISIBLE);

            tvOrderState.setVisibility(!isVisibility ? View.VISIBLE : View.GONE);

            layoutOCO.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
            layoutOcoPrice1.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
            layoutOcoPrice2.setVisibility(isVisibility ? View.VISIBLE : View.GONE);

            if (item.getOrderType() == OrderType.OCO_ORDER) {
                txtOrderQtyPriceLabel.setText(getLabelString("label_input_qty"));
                // With no linked OCO order info, the OCO block stays visible but its leg values
                // are not set by this bind.
                OrderInfoResp ocoOrderInfo = item.getOCOOrderInfo();
                if (ocoOrderInfo != null) {

                    // When the order is expired, rejected, cancelled or IAV, the fill figures come
                    // from the linked OCO order instead of this one.
                    if (item.getInternalStatus() == InternalStatus.EXP
                            || item.getInternalStatus() == InternalStatus.REJ
                            || item.getInternalStatus() == InternalStatus.CAN
                            || item.getInternalStatus() == InternalStatus.IAV) {
                        manFilledPrice = ocoOrderInfo.getAvgPrice();
                        manFilledQty = ocoOrderInfo.getFilledQty();
                    }

                    // OCO status
                    InternalStatus oco2InternalStatus = ocoOrderInfo
                            .getInternalStatus();
                    // The second leg's status is styled the same way as the first, using config
                    // keyed by its enum name. Without an enum, its raw status string is shown.
                    if (oco2InternalStatus != null) {
                        txtOcoStatus2.setText(getLabelString(oco2InternalStatus.getInternalDisplayLabelID()));
                        // set color
                        OrderStatusInfo clientOrderStatusInfo = WinvestConfig.getInstance()
                                .getOrderStatusInfo(oco2InternalStatus.name());
                        if (clientOrderStatusInfo != null) {
                            if (clientOrderStatusInfo.isBGCEnable()) {
                                txtOcoStatus2.setBackgroundColor(clientOrderStatusInfo.getBGColor());
                            } else if (clientOrderStatusInfo.isBGEnable()) {
                                txtOcoStatus2.setBackgroundResource(clientOrderStatusInfo.getBGDrawable());
                            }
                            if (clientOrderStatusInfo.isFGEnable()) {
                                txtOcoStatus2.setTextColor(clientOrderStatusInfo.getFGColor());
                            }
                        }
                    } else {
                        txtOcoStatus2.setText(ocoOrderInfo.getStatusInternalStr());
                    }
                    // Leg 1 price is this order's price and leg 2 is the linked order's price.
                    // Both use this item's price format and this item's denominator for fractional
                    // conversion.
                    priceFormatStr = FormatManager.PriceQtyFormatter.formatPrice(item.getPrice(), priceFormat);
                    String priceFormatStr1 = FormatManager.PriceQtyFormatter.formatPrice(ocoOrderInfo.getPrice(), priceFormat);
                    // Fractional price
                    if (!Utils.isNullOrEmpty(item.getPriceDenominator())) {
                        BigDecimal price = RuntimeData.getInstance().getFractionalPrice(mvAccountCategory,
                                item.getPriceDenominator(), item.getPrice());
                        BigDecimal price1 = RuntimeData.getInstance().getFractionalPrice(mvAccountCategory,
                                item.getPriceDenominator(), ocoOrderInfo.getPrice());
                        String ftPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(
                                RuntimeData.getInstance().getTickDecimalPlace(mvAccountCategory, item.getPriceDenominator()));
                        priceFormatStr = FormatManager.PriceQtyFormatter.formatPrice(price, ftPriceFormat);
                        priceFormatStr1 = FormatManager.PriceQtyFormatter.formatPrice(price1, ftPriceFormat);
                    }
                    // Both leg prices carry the linked order's currency, unlike the main price,
                    // which uses this item's currency.
                    txtOcoPrice1.setText(MarketIDExchange.getCurrencyBy(ocoOrderInfo.getCurrencyID()) + " " + priceFormatStr);
                    txtOcoPrice2.setText(MarketIDExchange.getCurrencyBy(ocoOrderInfo.getCurrencyID()) + " " + priceFormatStr1);
                }
            }

            // The fill quantity uses the market qty format. The fill price uses the inherited
            // average-price format set above rather than the order price format, unless the
            // fractional path below replaces it.
            txtFinishQty.setText(FormatManager.PriceQtyFormatter.formatQty(manFilledQty, qtyFormat));
            priceFormatStr = FormatManager.PriceQtyFormatter.formatPrice(manFilledPrice, mvAvgPriceFormat);
            // Fractional price
            if (!Utils.isNullOrEmpty(item.getPriceDenominator())) {
                BigDecimal price = RuntimeData.getInstance().getFractionalPrice(mvAccountCategory,
                        item.getPriceDenominator(), manFilledPrice);
                String ftPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(
                        RuntimeData.getInstance().getTickDecimalPlace(mvAccountCategory, item.getPriceDenominator()));
                priceFormatStr = FormatManager.PriceQtyFormatter.formatPrice(price, ftPriceFormat);
            }
            txtFinishPrice.setText(MarketIDExchange.getCurrencyBy(item.getCurrencyID()) + " " + priceFormatStr);

            // btn status
            boolean isCancelAble = item.getIsCancelable();
            // Modify and Cancel are enabled straight from the response flags. Their click handlers
            // are attached in onSubItemClick.
            txtModify.setEnabled(item.getIsModifiable());
            txtCancel.setEnabled(isCancelAble);

            // Records whether the inactive-order switch applies; it drives both layout visibility
            // and switch enablement below.
            canInactiveOperate = item.canInactiveOprate();
        }

        View dividerFNO;
        dividerFNO = holder.get(R.id.divider);
        dividerFNO.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId(
                "sys_separate_bg_color"));
        holder.itemView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId(
                "sys_bg_color"));

        // InactiveOrder
        layoutInactiveOrder.setVisibility(canInactiveOperate ? View.VISIBLE : View.GONE);
        txtInactiveOrderLabel
                .setTextColor(SkinEngineManager.getInstance().getColorByRscId(
                        "sys_value_text_font_color"));
        ivSwitchInactiveOrder.setEnabled(canInactiveOperate);

        // status 0: active, 1: inactive
        if (item != null && (item.getInactiveOrderStatus() == 0
                || item.getInactiveOrderStatus() == 1)) {
            if (canInactiveOperate) {
                txtInactiveOrderLabel
                        .setLabelID(getInactiveOrderStatusStr(item));
                if (item.getInactiveOrderStatus() == 0) {
                    ivSwitchInactiveOrder.setDrawableRscID("switch_off");
                } else {
                    ivSwitchInactiveOrder.setDrawableRscID("switch_on");
                }
            } else {
                txtInactiveOrderLabel.setText("");
            }
        } else {
            txtInactiveOrderLabel.setText("");
        }

        // Theme and language refresh run last, after setLabelID above, so they act on this row's
        // final label IDs.
        layoutInactiveOrder.onThemeChanged();

        layoutInactiveOrder.changeLanguage();
        tvTradeDateLabel.changeLanguage();

        // OCO LABEL
        txtOcoTypeValue1.changeLanguage(); // OCO[0] type label
        txtOcoTypeValue2.changeLanguage(); // OCO[1] type label
        layoutOCO.changeLanguage(); // OCO LABEL &Price label
    }

    /**
     * Maps status 0 and 1 to their switch label IDs. Any other value returns an empty string.
     */
    public String getInactiveOrderStatusStr(OrderInfoResp orderInfoResp) {
        int status = orderInfoResp.getInactiveOrderStatus();
        String label = "";
        if (status == 0) {
            label = "label_fno_active_order_switch";
        } else if (status == 1) {
            label = "label_fno_inactive_order_switch";
        }
        return label;
    }

    /**
     * One OnMultiClickListener is shared by the order code, Modify, Cancel and inactive switch
     * views. It passes the clicked view and the order, so the receiver can tell the action apart
     * by the view.
     */
    @Override
    public void onSubItemClick(AbsRecyclerViewHolder<DataTree<String, OrderInfoResp>> holder, OrderInfoResp item, int groupPosition, final int subItemPosition) {
        // Copied into a final local so the anonymous listener can capture the order bound to this
        // row.
        final OrderInfoResp resp = item;

        OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                // The listener field is read at click time, so a listener set after binding still
                // receives clicks, and clicks are dropped while it is null.
                if (mvOnItemEventClickListener != null) {
                    mvOnItemEventClickListener.onItemClick(v, resp);
                }
            }
        };
        holder.get(R.id.txtOrderCode).setOnClickListener(onMultiClickListener);
        holder.get(R.id.txtModify).setOnClickListener(onMultiClickListener);
        holder.get(R.id.txtCancel).setOnClickListener(onMultiClickListener);
        holder.get(R.id.ivSwitchInactiveOrder).setOnClickListener(onMultiClickListener);
    }
}
