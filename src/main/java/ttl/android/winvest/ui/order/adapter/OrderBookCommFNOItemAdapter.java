/*
 * Renders an order book of futures and options orders as a two-level list: each group is keyed by
 * a string whose part before the first underscore names a market, and each sub-item is bound to
 * one OrderInfoResp. Group headers show the market name and icon and, while the group is expanded,
 * a row of column labels. Sub-items show side, contract description, status, quantity, price,
 * filled quantity and average price, with a two-leg layout for OCO orders. Only one sub-item at a
 * time shows its modify/cancel action row; that choice is held in the two expanded-index fields,
 * which changeExpendIndex toggles and the sub-item binding reads. Clicks on a row's action views
 * go to an external listener set through setOnItemEventClickListener.
 */
package ttl.android.winvest.ui.order.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AdapterItemDiffCallback;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.InternalStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.StrikeType;
import ttl.android.winvest.model.ui.config.OrderStatusInfo;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.RuntimeData;

public class OrderBookCommFNOItemAdapter extends AbsOrderBookItemAdapter {
    /**
     * Receives every click from the sub-item action views; while it is null those clicks are
     * dropped.
     */
    private OnItemEventClickListener itemEventClickListener = null;
    /**
     * Group index of the single sub-item whose action row is open. Together with
     * expandedSubItemIndex it forms one pair, and -1 in both means no row is open; a row opens
     * only when both indices match.
     */
    private int expandedGroupIndex = -1;
    private int expandedSubItemIndex = -1;

    public OrderBookCommFNOItemAdapter(Activity context) {
        super(context);
        mvEnableDiffUpdate = false;
        setFirstGroupExpendIfNeedCanClose(true);
        setKeepInitStatus(false);
    }

    /**
     * Toggles the open action row. Passing the pair that is already open closes it, and any other
     * pair opens that row and closes the previous one, because only one pair is stored. For
     * example, with (0,2) open, a call with (0,2) gives (-1,-1), while a call with (1,0) gives
     * (1,0).
     */
    public void changeExpendIndex(int groupIndex, int subItemIndex) {
        if (groupIndex == expandedGroupIndex && subItemIndex == expandedSubItemIndex) {
            expandedGroupIndex = -1;
            expandedSubItemIndex = -1;
        } else {
            expandedGroupIndex = groupIndex;
            expandedSubItemIndex = subItemIndex;
        }
        // The binding code reads the index fields only when it runs, so without this refresh the
        // visible rows would keep their old action-row visibility until they are rebound.
        notifyChanged();
    }

    @Override
    public int getGroupLayoutId() {
        return R.layout.wv_order_book_comm_fno_recycle_item_group_header_layout;
    }

    @Override
    public int getSubItemLayoutId() {
        return R.layout.wv_order_book_comm_fno_recycle_item_subitem_layout;
    }

    @Override
    public void onGroupItemBindViewHolder(AbsRecyclerViewHolder<DataTree<String, OrderInfoResp>> holder, String item, int position) {
        ttlLinearLayout layoutHeader = ((ttlLinearLayout) holder.get(R.id.layoutHeader));
        layoutHeader.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView txtMarketName = ((ttlTextView) holder.get(R.id.txtMarketName));
        txtMarketName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        // Header content is filled only for a non-empty key. With an empty or null key the
        // recycled view keeps its previous text, icon and labels, while the colours set after this
        // block still apply.
        if (!Utils.isNullOrEmpty(item)) {
            MarketID marketId = MarketID.HKEX;
            if (!Utils.isNullOrEmpty(item)) {
                // Only the text before the first underscore is used as the market name, so a key
                // "ABC_X" is looked up as "ABC". A key with no underscore is used whole.
                String marketStr = item.split("_")[0];
                marketId = MarketID.getMarketIDbyName(marketStr);
            }
            String marketExchange = MarketIDExchange.getMarketExchange4List(marketId);
            txtMarketName.setCompoundDrawablesWithIntrinsicBounds(MarketIDExchange.getMarketDrawable(marketId), null, null, null);
            txtMarketName.setText(marketExchange);
            // The adapter position is used directly as the index of this group in getData(), and
            // the expand flag stored in that tree node drives the arrow icon and the label row
            // below.
            boolean expand = getData().get(position).isExpend();
            ((ttlImageView) holder.get(R.id.imgOpen)).setImageDrawable(
                    SkinEngineManager.getInstance().getDrawable(expand ? "icon_uparr" : "icon_downarr"));
            ((ttlTextView) holder.get(R.id.divider)).setBackgroundColorRscID("sys_separate_bg_color");
            ttlTextView divider2 = ((ttlTextView) holder.get(R.id.divider2));
            divider2.setBackgroundColorRscID("sys_separate_bg_color");
            ttlTextView txtSymbolLabel = ((ttlTextView) holder.get(R.id.txtSymbolNameLabel));
            txtSymbolLabel.setFocusable(true);
            txtSymbolLabel.changeLanguage();
            txtSymbolLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
            ttlTextView txtOrderPriceLabel = ((ttlTextView) holder.get(R.id.txtOrderQtyPriceLabel));
            txtOrderPriceLabel.setFocusable(true);
            txtOrderPriceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
            // This label's text is set explicitly from a label key, whereas the other two labels
            // rely on changeLanguage to refresh their text.
            txtOrderPriceLabel.setText(getLabelString("label_input_qty_price"));

            ttlTextView txtFinishPriceLabel = ((ttlTextView) holder.get(R.id.txtFinishQtyPriceLabel));
            txtFinishPriceLabel.setFocusable(true);
            txtFinishPriceLabel.changeLanguage();
            txtFinishPriceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
            ((ttlLinearLayout) holder.get(R.id.headerLayout)).setVisibility(expand ? View.VISIBLE : View.GONE);
            divider2.setVisibility(expand ? View.VISIBLE : View.GONE);
        }
        // These colours and the language and theme refresh run for every key, including empty
        // ones.
        holder.get(R.id.divider).setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        holder.itemView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        layoutHeader.changeLanguage();
        layoutHeader.onThemeChanged();
    }

    @Override
    public void onSubItemBindViewHolder(AbsRecyclerViewHolder<DataTree<String, OrderInfoResp>> holder, OrderInfoResp item, int groupIndex, int subItemIndex) {
        // Theme colours, icons and text colours are set before the null check on every bind, so a
        // recycled view is restyled even when no order is attached.
        ttlLinearLayout subLayoutRoot = (ttlLinearLayout) holder.get(R.id.subLayoutRoot);
        subLayoutRoot.setBackgroundColorRscID("sys_section_bg_color");
        subLayoutRoot.onThemeChanged();
        subLayoutRoot.changeLanguage();

        ttlLinearLayout layoutOCO = (ttlLinearLayout) holder.get(R.id.layoutOCO);
        ttlLinearLayout layoutOcoPrice1 = (ttlLinearLayout) holder.get(R.id.layoutOcoPrice1);
        ttlLinearLayout layoutOcoPrice2 = (ttlLinearLayout) holder.get(R.id.layoutOcoPrice2);
        ttlTextView txtOcoType = (ttlTextView) holder.get(R.id.txtOcoType);
        ttlTextView txtOcoPrice = (ttlTextView) holder.get(R.id.txtOcoPrice);
        ttlTextView txtOcoStatus = (ttlTextView) holder.get(R.id.txtOcoStatus);
        ttlTextView txtOcoType1 = (ttlTextView) holder.get(R.id.txtOcoTypeValue1);
        ttlTextView txtOcoPrice1 = (ttlTextView) holder.get(R.id.txtOcoPrice1);
        ttlTextView txtOcoStatus1 = (ttlTextView) holder.get(R.id.txtOcoStatus1);
        ttlTextView txtOcoType2 = (ttlTextView) holder.get(R.id.txtOcoTypeValue2);
        ttlTextView txtOcoPrice2 = (ttlTextView) holder.get(R.id.txtOcoPrice2);
        ttlTextView txtOcoStatus2 = (ttlTextView) holder.get(R.id.txtOcoStatus2);
        txtOcoType.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        txtOcoPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        txtOcoStatus.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

        txtOcoType1.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        txtOcoPrice1.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        txtOcoType2.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        txtOcoPrice2.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        TextView txtBSAndSymbolCode = ((ttlTextView) holder.get(R.id.txtBSAndSymbolCode));
        txtBSAndSymbolCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        ttlTextView tvOrderState = ((ttlTextView) holder.get(R.id.tvOrderState));
        // The status text colour is reset to the default here, and the status configuration
        // further down may then override it for the current order.
        tvOrderState.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        TextView txtSymbolName = ((ttlTextView) holder.get(R.id.txtSymbolName));
        txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        TextView txtQty = ((ttlTextView) holder.get(R.id.txtOrderQty));
        txtQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        ttlTextView txtPrice = ((ttlTextView) holder.get(R.id.txtOrderPrice));
        txtPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        TextView txtFinishQty = ((ttlTextView) holder.get(R.id.txtFinishQty));
        txtFinishQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        TextView txtFinishPrice = ((ttlTextView) holder.get(R.id.txtFinishPrice));
        txtFinishPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        ttlTextView txtTradingDateLabel = ((ttlTextView) holder.get(R.id.tv_label_trade_date));
        txtTradingDateLabel.setTextColorRscID("sys_font_color");
        // Only the label's visibility follows the inherited mvInputTimeEnable flag; the date value
        // itself is written whenever an order is present.
        txtTradingDateLabel.setVisibility(mvInputTimeEnable ? View.VISIBLE : View.GONE);
        TextView txtTradingDate = ((ttlTextView) holder.get(R.id.txtTradeDate));
        txtTradingDate.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));

        // All three action buttons are first given their enabled colour and icon. The disabled
        // look is applied later only when the order forbids the action, so a recycled row does not
        // keep a previous order's disabled style.
        ttlTextView txtModify = ((ttlTextView) holder.get(R.id.txtModify));
        txtModify.changeLanguage();
        txtModify.setTextColorRscID("sys_font_color");
        txtModify.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("trading_icon_modify"),
                null, null, null);
        txtModify.onThemeChanged();
        ttlTextView txtCancel = ((ttlTextView) holder.get(R.id.txtCancel));
        txtCancel.changeLanguage();
        txtCancel.setTextColorRscID("sys_font_color");
        txtCancel.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("trading_icon_cancel"),
                null, null, null);
        txtCancel.onThemeChanged();
        ttlTextView txtDetail = ((ttlTextView) holder.get(R.id.txtDetail));
        txtDetail.changeLanguage();
        txtDetail.setTextColorRscID("sys_font_color");
        txtDetail.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("trading_icon_details"),
                null, null, null);
        txtDetail.onThemeChanged();

        ttlLinearLayout expandLayout = (ttlLinearLayout) holder.get(R.id.expandLayout);
        ttlLinearLayout layoutModify = (ttlLinearLayout) holder.get(R.id.layoutModify);
        layoutModify.setBackgroundColorRscID("sys_bg_color");
        ((ttlTextView) holder.get(R.id.divider)).setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        // With a null item only the static styling is applied, and the value views keep whatever
        // text the recycled view held.
        if (item != null) {
            // Only the row matching both stored indices shows its action row, on the sys_bg_color
            // background; every other row hides it and uses the section colour.
            if (groupIndex == expandedGroupIndex && subItemIndex == expandedSubItemIndex) {
                expandLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
                layoutModify.setVisibility(View.VISIBLE);
            } else {
                expandLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
                layoutModify.setVisibility(View.GONE);
            }
            WinvestConfig.getInstance().getOrderTypeInfo(item.getOrderType().identifier());
            InternalStatus internalStatus = item.getInternalStatus();

            // An enum status is shown through its display label id and styled from the status
            // configuration keyed by the enum name. A background colour takes precedence over a
            // background drawable, and the text colour is applied independently. Without an enum,
            // the raw status string is shown. The first OCO leg's status view always gets the same
            // text as the main status view, because an OCO order hides the main one.
            if (internalStatus != null) {
                tvOrderState.setText(getLabelString(item.getInternalStatus().getInternalDisplayLabelID()));
                txtOcoStatus1.setText(getLabelString(item.getInternalStatus().getInternalDisplayLabelID()));
                OrderStatusInfo orderStatusInfo = WinvestConfig.getInstance().getOrderStatusInfo(internalStatus.name());
                if (orderStatusInfo != null) {
                    if (orderStatusInfo.isBGCEnable()) {
                        tvOrderState.setBackgroundColor(orderStatusInfo.getBGColor());
                        txtOcoStatus1.setBackgroundColor(orderStatusInfo.getBGColor());
                    } else if (orderStatusInfo.isBGEnable()) {
                        tvOrderState.setBackgroundResource(orderStatusInfo.getBGDrawable());
                        txtOcoStatus1.setBackgroundResource(orderStatusInfo.getBGDrawable());
                    }
                    if (orderStatusInfo.isFGEnable()) {
                        tvOrderState.setTextColor(orderStatusInfo.getFGColor());
                        txtOcoStatus1.setTextColor(orderStatusInfo.getFGColor());
                    }
                }
            } else {
                tvOrderState.setText(item.getStatusInternalStr());
                txtOcoStatus1.setText(item.getStatusInternalStr());
            }

            MarketID mvMarketIDStr = item.getMarketID();
            String mvSymbolCode = item.getSymbolCode();
            // The market's default price format is used unless the order carries a non-zero
            // decimal count. For example, priceDecimal 3 switches to getPriceFormat(3), while 0
            // keeps the market default.
            String mvPriceFormat = WinvestConfig.getInstance().getPriceFormat(mvMarketIDStr);
            if (item.getPriceDecimal() != 0) {
                mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(item.getPriceDecimal());
            }
            // These are inherited fields, overwritten on each bind, so they always hold the
            // formats of the market of the most recently bound order.
            mvAmountFormat = WinvestConfig.getInstance().getAmountFormat(mvMarketIDStr);
            mvAvgPriceFormat = WinvestConfig.getInstance().getAvgPriceFormat(mvMarketIDStr);
            String mvQtyFormat = WinvestConfig.getInstance().getQtyFormat(mvMarketIDStr);
            if (!mvMarketIDStr.isVAMarket()) {
                getLabelString("label_stock_unit");
            }

            // The contract description is built as underlying (or the symbol code when the
            // underlying is empty), contract month, call/put label and formatted strike, joined by
            // single spaces. Empty parts still leave their spaces, so underlying "ABC", month "M",
            // label "Call" and no strike give "ABC M Call " with a trailing space.
            String expiryDate = Utils.trim(item.getContractMonth());
            String underlyingPhyStockId = Utils.trim(item.getUnderlyingPhyStockId());
            String callPutString = LanguageManager.getInstance().getLabel(StrikeType.getStrikeTypeBy(item.getCallPut()).getLabelID());

            String strike = item.getStrike();
            // The strike is formatted with the adapter-wide price format, not the order's one
            String strikePriceFormat = Utils.isNullOrEmpty(strike) ? "" : FormatManager.PriceQtyFormatter.formatPrice(strike, this.mvPriceFormat);
            String symbolCode = String.format("%s %s %s %s", Utils.isNullOrEmpty(underlyingPhyStockId) ? mvSymbolCode : underlyingPhyStockId, expiryDate,
                    callPutString, strikePriceFormat);

            // The side char is compared case-insensitively with BUY's. Any other side, whatever
            // its value, gets the sell label.
            String mvBSStr = item.getSide().getSideChar().equalsIgnoreCase(Side.BUY.getSideChar()) ? "label_buy" : "label_sell";
            String bsLabel = getLabelString(mvBSStr);
            String bsSymbol = String.format("%s %s", bsLabel, symbolCode);
            // Only the buy/sell word is coloured. Because the text starts with the label, indexOf
            // returns 0, so a label "Buy" is coloured over characters 0 to 3.
            SpannableString spannableSymbolName = new SpannableString(bsSymbol);
            spannableSymbolName.setSpan(
                    new ForegroundColorSpan(SkinEngineManager.getInstance().getColorByRscId(
                            WinvestPreferenceManager.getInstance().getBuySellFontColorBySide(item.getSide()))),
                    bsSymbol.indexOf(bsLabel), bsSymbol.indexOf(bsLabel) + bsLabel.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtBSAndSymbolCode.setText(spannableSymbolName);
            txtSymbolName.setText(item.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
            txtQty.setText(FormatManager.PriceQtyFormatter.formatQty(item.getQty(), mvQtyFormat));
            // The price is formatted as a decimal by default. When the order has a price
            // denominator, it is first converted through RuntimeData's fractional price for the
            // account category and denominator, then formatted with that denominator's tick
            // decimal places. The currency and the price are joined by a single space.
            String orderPriceStr = FormatManager.PriceQtyFormatter.formatPrice(item.getPrice(), mvPriceFormat);
            if (!Utils.isNullOrEmpty(item.getPriceDenominator())) {
                BigDecimal mvOrderPrice = RuntimeData.getInstance().getFractionalPrice(mvAccountCategory, item.getPriceDenominator(), item.getPrice());
                String fractionalPriceFormat = FormatManager.PriceQtyFormatter
                        .getPriceFormat(RuntimeData.getInstance().getTickDecimalPlace(mvAccountCategory, item.getPriceDenominator()));
                orderPriceStr = FormatManager.PriceQtyFormatter.formatPrice(mvOrderPrice, fractionalPriceFormat);
            }
            txtPrice.setText(MarketIDExchange.getCurrencyBy(item.getCurrencyID()) + " " + orderPriceStr);
            txtTradingDate.setText(FormatManager.DateFormatter.DateToStringFormat(item.getInputDateTime(), "yyyy-MM-dd HH:mm:ss"));
            // Filled quantity and average price default to this order's own values; the OCO branch
            // below may replace them.
            BigDecimal mvAvgPrice = item.getAvgPrice();
            BigDecimal mvTradedQty = item.getFilledQty();

            // For an OCO order the single price and the main status view are hidden, and the OCO
            // block with its two leg rows is shown; every other order type gets the opposite.
            txtPrice.setVisibility(item.getOrderType() == OrderType.OCO_ORDER ? View.GONE : View.VISIBLE);
            tvOrderState.setVisibility(item.getOrderType() == OrderType.OCO_ORDER ? View.GONE : View.VISIBLE);
            layoutOCO.setVisibility(item.getOrderType() == OrderType.OCO_ORDER ? View.VISIBLE : View.GONE);
            layoutOcoPrice1.setVisibility(item.getOrderType() == OrderType.OCO_ORDER ? View.VISIBLE : View.GONE);
            layoutOcoPrice2.setVisibility(item.getOrderType() == OrderType.OCO_ORDER ? View.VISIBLE : View.GONE);

            if (item.getOrderType() == OrderType.OCO_ORDER) {
                OrderInfoResp mvOCOOrderInfo = item.getOCOOrderInfo();
                if (mvOCOOrderInfo != null) {

                    // When this OCO order is in status EXP, REJ, CAN or IAV, the filled quantity
                    // and average price shown come from the linked OCO order instead of this one.
                    if (item.getInternalStatus() == InternalStatus.EXP || item.getInternalStatus() == InternalStatus.REJ
                            || item.getInternalStatus() == InternalStatus.CAN || item.getInternalStatus() == InternalStatus.IAV) {
                        mvAvgPrice = mvOCOOrderInfo.getAvgPrice();
                        mvTradedQty = mvOCOOrderInfo.getFilledQty();
                    }

                    // The second leg's status uses the same label, configuration and precedence
                    // rules as the main status, applied to the linked order's status.
                    InternalStatus ocoStatus = mvOCOOrderInfo.getInternalStatus();
                    if (ocoStatus != null) {
                        txtOcoStatus2.setText(getLabelString(ocoStatus.getInternalDisplayLabelID()));
                        OrderStatusInfo orderStatusInfo = WinvestConfig.getInstance().getOrderStatusInfo(ocoStatus.name());
                        if (orderStatusInfo != null) {
                            if (orderStatusInfo.isBGCEnable()) {
                                txtOcoStatus2.setBackgroundColor(orderStatusInfo.getBGColor());
                            } else if (orderStatusInfo.isBGEnable()) {
                                txtOcoStatus2.setBackgroundResource(orderStatusInfo.getBGDrawable());
                            }
                            if (orderStatusInfo.isFGEnable()) {
                                txtOcoStatus2.setTextColor(orderStatusInfo.getFGColor());
                            }
                        }
                    } else {
                        txtOcoStatus2.setText(mvOCOOrderInfo.getStatusInternalStr());
                    }
                    // Leg one shows this order's price and leg two shows the linked order's price.
                    // Both use this order's price format and denominator, and both currency
                    // prefixes come from the linked order's currency id.
                    String orginOcoPrice = FormatManager.PriceQtyFormatter.formatPrice(item.getPrice(), mvPriceFormat);
                    String ocoPrice = FormatManager.PriceQtyFormatter.formatPrice(mvOCOOrderInfo.getPrice(), mvPriceFormat);
                    if (!Utils.isNullOrEmpty(item.getPriceDenominator())) {
                        BigDecimal mvOCOOrderPrice = RuntimeData.getInstance().getFractionalPrice(mvAccountCategory, item.getPriceDenominator(),
                                item.getPrice());
                        BigDecimal mvOCOPrice = RuntimeData.getInstance().getFractionalPrice(mvAccountCategory, item.getPriceDenominator(),
                                mvOCOOrderInfo.getPrice());
                        String fractionalPriceFormat = FormatManager.PriceQtyFormatter
                                .getPriceFormat(RuntimeData.getInstance().getTickDecimalPlace(mvAccountCategory, item.getPriceDenominator()));
                        orginOcoPrice = FormatManager.PriceQtyFormatter.formatPrice(mvOCOOrderPrice, fractionalPriceFormat);
                        ocoPrice = FormatManager.PriceQtyFormatter.formatPrice(mvOCOPrice, fractionalPriceFormat);
                    }

                    txtOcoPrice1.setText(MarketIDExchange.getCurrencyBy(mvOCOOrderInfo.getCurrencyID()) + " " + orginOcoPrice);
                    txtOcoPrice2.setText(MarketIDExchange.getCurrencyBy(mvOCOOrderInfo.getCurrencyID()) + " " + ocoPrice);
                }
            }
            // The filled figures, possibly taken from the OCO link, use the quantity format and
            // the average-price format. With a denominator, the average goes through the same
            // fractional conversion as the order price.
            txtFinishQty.setText(FormatManager.PriceQtyFormatter.formatQty(mvTradedQty, mvQtyFormat));
            String avgOrderPriceStr = FormatManager.PriceQtyFormatter.formatPrice(mvAvgPrice, mvAvgPriceFormat);
            if (!Utils.isNullOrEmpty(item.getPriceDenominator())) {
                BigDecimal mvOrderPrice = RuntimeData.getInstance().getFractionalPrice(mvAccountCategory, item.getPriceDenominator(), mvAvgPrice);
                String fractionalPriceFormat = FormatManager.PriceQtyFormatter
                        .getPriceFormat(RuntimeData.getInstance().getTickDecimalPlace(mvAccountCategory, item.getPriceDenominator()));
                avgOrderPriceStr = FormatManager.PriceQtyFormatter.formatPrice(mvOrderPrice, fractionalPriceFormat);
            }
            txtFinishPrice.setText(MarketIDExchange.getCurrencyBy(item.getCurrencyID()) + " " + avgOrderPriceStr);

            // The flags set both the clickable state and the look of the buttons; only a forbidden
            // action swaps in the state colour and the disabled icon.
            boolean mvEnableCancel = item.getIsCancelable();
            boolean mvEnableModify = item.getIsModifiable();
            txtModify.setEnabled(mvEnableModify);
            txtCancel.setEnabled(mvEnableCancel);
            if (!mvEnableModify) {
                txtModify.setTextColorRscID("state_font_color");
                txtModify.onThemeChanged();
                txtModify.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        SkinEngineManager.getInstance().getDrawable("trading_icon_modify_disable"), null, null, null);
            }
            if (!mvEnableCancel) {
                txtCancel.setTextColorRscID("state_font_color");
                txtCancel.onThemeChanged();
                txtCancel.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        SkinEngineManager.getInstance().getDrawable("trading_icon_cancel_disable"), null, null, null);
            }
        }
        // The row background is always sys_bg_color whether or not an order is bound, and the
        // language refresh runs last for the OCO texts and the date label.
        holder.itemView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
        txtTradingDateLabel.changeLanguage();
        txtOcoType1.changeLanguage();
        txtOcoType2.changeLanguage();
        layoutOCO.changeLanguage();
    }

    /**
     * One listener instance serves all five views, so the receiver tells the actions apart by the
     * view it gets. The indices and the item are captured when this method runs and are reported
     * unchanged on every later click.
     */
    @Override
    public void onSubItemClick(AbsRecyclerViewHolder<DataTree<String, OrderInfoResp>> holder, OrderInfoResp item, int groupIndex, int subItemIndex) {
        View.OnClickListener clickListener = new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                // With no listener set, the click is ignored.
                if (itemEventClickListener != null) itemEventClickListener.onItemClick(v, groupIndex, subItemIndex, item);
            }
        };
        holder.get(R.id.txtDetail).setOnClickListener(clickListener);
        holder.get(R.id.txtModify).setOnClickListener(clickListener);
        holder.get(R.id.txtCancel).setOnClickListener(clickListener);
        holder.get(R.id.ivSwitchInactiveOrder).setOnClickListener(clickListener);
        holder.get(R.id.expandLayout).setOnClickListener(clickListener);
    }

    /**
     * Returns a label key, not display text: status 0 gives the active-switch key, 1 gives the
     * inactive-switch key, and any other value gives an empty string.
     */
    public String getInactiveOrderStatusStr(OrderInfoResp inactiveOrderInfoResp) {
        int inactiveOrderStatus = inactiveOrderInfoResp.getInactiveOrderStatus();
        if (inactiveOrderStatus == 0) return "label_fno_active_order_switch";

        if (inactiveOrderStatus == 1) return "label_fno_inactive_order_switch";
        return "";
    }

    /**
     * Callback for every action view of a sub-item: details, modify, cancel, inactive switch and
     * the row itself.
     */
    public interface OnItemEventClickListener {
        void onItemClick(View view, int groupIndex, int subItemIndex, OrderInfoResp item);
    }

    /**
     * The click handlers read this field when a click happens, so a newly set listener also serves
     * rows that were bound earlier.
     */
    public void setOnItemEventClickListener(OnItemEventClickListener listener) {
        this.itemEventClickListener = listener;
    }

    /**
     * Flattens each tree into trimmed strings in display order, the group key followed by each
     * sub-item's toString. For example, two groups with two and one sub-items give five entries. A
     * null list becomes an empty list, and the callback is given only these strings.
     */
    @Override
    public AdapterItemDiffCallback<DataTree<String, OrderInfoResp>> onCreateDiffCallback(List<DataTree<String, OrderInfoResp>> oldItems,
            List<DataTree<String, OrderInfoResp>> newItems) {
        List<String> oldList = new ArrayList<>();
        List<String> newList = new ArrayList<>();
        if (oldItems != null) {
            for (DataTree<String, OrderInfoResp> item : oldItems) {
                oldList.add(Utils.trim((Object) item.getGroupItem()));
                for (Object subItem : item.getSubItems()) {
                    oldList.add(Utils.trim(subItem.toString()));
                }
            }
        }
        if (newItems != null) {
            for (DataTree<String, OrderInfoResp> item : newItems) {
                newList.add(Utils.trim((Object) item.getGroupItem()));
                for (Object subItem : item.getSubItems()) {
                    newList.add(Utils.trim(subItem.toString()));
                }
            }
        }
        return new AdapterItemDiffCallback<>(oldList, newList);
    }
}
