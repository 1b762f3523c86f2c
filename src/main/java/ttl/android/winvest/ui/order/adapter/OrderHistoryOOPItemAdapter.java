/*
 * Shows order history as a two-level list: one header row per market key and, under it, one row
 * per order. setOrders groups the incoming orders by their market ID string and orders the groups
 * so that markets in marketOrder come first, in that order. It then sorts each group by order ID,
 * wraps each group in a DataTree and hands the result to the base adapter. The base adapter calls
 * onGroupItemBindViewHolder for headers and onSubItemBindViewHolder for order rows, and both
 * restyle every view from the current skin on each bind. Taps on order rows go to the listener set
 * through setOnItemEventClickListener.
 */
package ttl.android.winvest.ui.order.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.InternalStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.config.OrderStatusInfo;
import ttl.android.winvest.model.ui.config.OrderTypeInfo;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.ui.baseui.baseAdapter.AbsSecondaryListViewAdapter;

public class OrderHistoryOOPItemAdapter extends AbsSecondaryListViewAdapter<String, OrderInfoResp> {

    /**
     * Receives taps on order rows; while it is null, taps are ignored.
     */
    private OnItemEventClickListener itemEventClickListener = null;

    /**
     * Market codes in display priority: a group whose key prefix matches an earlier entry is
     * placed above one whose prefix matches a later entry or none.
     */
    private final String[] marketOrder = new String[]{MarketID.HKEX.getCode(), MarketID.USEX.getCode(),
            MarketID.MAMK.getCode()};

    /**
     * Callback for a tapped order row, given the clicked view and the order bound to that row.
     */
    public interface OnItemEventClickListener {
        void onItemClick(View v, OrderInfoResp order);
    }

    /**
     * Orders the entries of one group by delegating to OrderInfoResp.compareTo with the sort types
     * given at construction.
     */
    private class OrderInfoComparator implements Comparator {
        private CombineSortType[] sortTypes = { CombineSortType.ASCEND };

        public OrderInfoComparator(CombineSortType... type) {
            // The varargs array replaces the default, so a call with no arguments leaves an empty
            // array.
            sortTypes = type;
        }

        private int compareOrders(OrderInfoResp o1, OrderInfoResp o2) {
            // compareTo is called on o2 with o1 as its argument, the reverse of the usual receiver
            // order.
            return o2.compareTo(o1, sortTypes);
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareOrders((OrderInfoResp) lhs, (OrderInfoResp) rhs);
        }
    }

    public OrderHistoryOOPItemAdapter(Activity context) {
        super(context);
        setFirstGroupExpendIfNeedCanClose(true);
    }

    /**
     * Returns a TreeMap copy of the groups in market priority, or the argument itself when it is
     * null or empty. Keys are compared by their part before the first underscore. Equal prefixes
     * fall back to string order of the whole keys. Otherwise the first marketOrder entry that
     * matches either prefix puts that key first, and if neither prefix is listed, whole-key string
     * order decides. Every fallback compares whole keys, so distinct keys never compare equal and
     * putAll never merges two groups.
     */
    private Map sortMapByMarket(Map<String, List<OrderInfoResp>> unsortMap) {
        if ((unsortMap != null) && (!unsortMap.isEmpty())) {
            final Map<String, List<OrderInfoResp>> sortedMap = new TreeMap<>(new Comparator() {
                @Override public int compare(Object o1, Object o2) {
                    return compareMarketKeys((String) o1, (String) o2);
                }

                public int compareMarketKeys(String key1, String key2) {
                    // Computed before the keys are cut down to their prefixes, so ties on the
                    // prefix are broken on the full strings; for example "X_1" and "X_2" share
                    // prefix "X" and "X_1" comes first.
                    int defaultSort = key1.compareTo(key2);

                    if (key1.contains("_")) {
                        key1 = key1.split("_")[0];
                    }

                    if (key2.contains("_")) {
                        key2 = key2.split("_")[0];
                    }
                    if (key1.equals(key2)) {
                        return defaultSort;
                    }
                    // Example: if one prefix is HKEX's code and the other is USEX's code, the
                    // first pass already matches HKEX and returns in favour of that key, so it
                    // sorts above the USEX key whatever their alphabetical order.
                    for (String order : marketOrder) {
                        if ((order.equals(key1)) || (order.equals(key2))) {
                            if (order.equals(key1)) return -1;
                            if (order.equals(key2)) return 1;
                        }
                    }
                    return defaultSort;
                }
            });
            sortedMap.putAll(unsortMap);
            return sortedMap;
        }
        return unsortMap;
    }

    @Override public int getGroupLayoutId() {
        return R.layout.wv_order_history_oop_recycle_item_group_header_layout;
    }

    @Override public int getSubItemLayoutId() {
        return R.layout.wv_order_history_oop_recycle_item_subitem_layout;
    }

    /**
     * Binds a market header. The part of the key before the underscore is resolved to a MarketID,
     * whose exchange name and icon are shown, and the arrow reflects whether this group is
     * expanded. For a null or empty key the text and arrow are left as they were; the divider and
     * background colors are applied in every case.
     */
    @Override public void onGroupItemBindViewHolder(AbsRecyclerViewHolder<DataTree<String, OrderInfoResp>> vh,
            String ele, int groupPosition) {
        String marketIDName = ele;
        ttlTextView txtMarketName = (ttlTextView) vh.get(R.id.txtMarketName);
        txtMarketName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        if ((marketIDName != null) && (!Utils.isNullOrEmpty(marketIDName))) {
            MarketID marketID = MarketID.HKEX;
            if (!Utils.isNullOrEmpty(marketIDName)) {
                // Keys may carry a suffix after an underscore, as sortMapByMarket also allows;
                // only the prefix names the market.
                marketID = MarketID.getMarketIDbyName(marketIDName.split("_")[0]);
            }

            marketIDName = MarketIDExchange.getMarketExchange4List(marketID);

            Drawable drawable = MarketIDExchange.getMarketDrawable(marketID);
            txtMarketName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            txtMarketName.setText(marketIDName);

            // Reads the expanded flag from this group's DataTree, so the arrow points up while its
            // orders are shown and down while collapsed.
            boolean isExpend = ((DataTree) getData().get(groupPosition)).isExpend();
            ttlImageView imgOpen = (ttlImageView) vh.get(R.id.imgOpen);
            imgOpen.setImageDrawable(SkinEngineManager.getInstance().getDrawable(isExpend ? "icon_uparr" : "icon_downarr"));
        }
        vh.get(R.id.divider).setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        vh.itemView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
    }

    /**
     * Fills one order row. Colors are read from the skin on every bind, so a theme change or a
     * reused view both show the current skin. An OCO order hides the single price and status and
     * fills two OCO rows instead, one for this order and one for its linked order; every other
     * order type hides the OCO block. If order is null, only the styling is applied and the text
     * fields keep their earlier content.
     */
    @Override
    public void onSubItemBindViewHolder(AbsRecyclerViewHolder<DataTree<String, OrderInfoResp>> vh,
            final OrderInfoResp order, int groupPosition, int childPosition) {
        ttlLinearLayout vInnerContainer = (ttlLinearLayout) vh.get(R.id.llyt_inner_container);
        vInnerContainer.setBackgroundColorRscID("sys_section_bg_color");
        vInnerContainer.onThemeChanged();

        ttlLinearLayout vOCO = (ttlLinearLayout) vh.get(R.id.layoutOCO);
        View vOCOPrice1 = (ttlLinearLayout) vh.get(R.id.layoutOcoPrice1);
        View vOCOPrice2 = (ttlLinearLayout) vh.get(R.id.layoutOcoPrice2);

        TextView txtOCOTypeLabel = (ttlTextView) vh.get(R.id.txtOcoType);
        TextView txtOCOPriceLabel = (ttlTextView) vh.get(R.id.txtOcoPrice);
        TextView txtOCOStatusLabel = (ttlTextView) vh.get(R.id.txtOcoStatus);

        ttlTextView txtOCOType1 = (ttlTextView) vh.get(R.id.txtOcoTypeValue1);
        TextView txtOCOPrice1 = (ttlTextView) vh.get(R.id.txtOcoPrice1);
        ttlTextView txtOCOStatus1 = (ttlTextView) vh.get(R.id.txtOcoStatus1);

        ttlTextView txtOCOType2 = (ttlTextView) vh.get(R.id.txtOcoTypeValue2);
        TextView txtOCOPrice2 = (ttlTextView) vh.get(R.id.txtOcoPrice2);
        ttlTextView txtOCOStatus2 = (ttlTextView) vh.get(R.id.txtOcoStatus2);

        SkinEngineManager skinEngineManager = SkinEngineManager.getInstance();
        txtOCOTypeLabel.setTextColor(skinEngineManager.getColorByRscId("sys_label_text_font_color"));
        txtOCOPriceLabel.setTextColor(skinEngineManager.getColorByRscId("sys_label_text_font_color"));
        txtOCOStatusLabel.setTextColor(skinEngineManager.getColorByRscId("sys_label_text_font_color"));

        txtOCOType1.setTextColor(skinEngineManager.getColorByRscId("sys_value_text_font_color"));
        txtOCOPrice1.setTextColor(skinEngineManager.getColorByRscId("sys_value_text_font_color"));

        txtOCOType2.setTextColor(skinEngineManager.getColorByRscId("sys_value_text_font_color"));
        txtOCOPrice2.setTextColor(skinEngineManager.getColorByRscId("sys_value_text_font_color"));

        TextView txtOrderCode = (ttlTextView) vh.get(R.id.txtOrderCode);
        txtOrderCode.setTextColor(
                skinEngineManager.getColorByRscId("order_tradehistory_orderbook_code_text_font_color"));
        TextView txtOrderType = (ttlTextView) vh.get(R.id.txtOrderType);
        txtOrderType.setTextColor(skinEngineManager.getColorByRscId("sys_font_color"));
        ttlTextView txtBS = (ttlTextView) vh.get(R.id.txtBS);
        ttlTextView tvOrderState = (ttlTextView) vh.get(R.id.tvOrderState);
        tvOrderState.setTextColor(skinEngineManager.getColorByRscId("sys_value_text_font_color"));
        ttlTextView txtSymbolCode = (ttlTextView) vh.get(R.id.txtSymbolCode);
        txtSymbolCode.setTextColor(skinEngineManager.getColorByRscId("stock_code_font_color"));
        txtSymbolCode.setNumSpaceEnable(true);
        TextView txtSymbolName = (ttlTextView) vh.get(R.id.txtSymbolName);
        txtSymbolName.setTextColor(skinEngineManager.getColorByRscId("sys_value_text_font_color"));
        TextView txtOrderQty = (ttlTextView) vh.get(R.id.txtOrderQty);
        txtOrderQty.setTextColor(skinEngineManager.getColorByRscId("sys_value_text_font_color"));
        ttlTextView txtOrderPrice = (ttlTextView) vh.get(R.id.txtOrderPrice);
        txtOrderPrice.setTextColor(skinEngineManager.getColorByRscId("sys_value_text_font_color"));
        TextView txtFinishQty = (ttlTextView) vh.get(R.id.txtFinishQty);
        txtFinishQty.setTextColor(skinEngineManager.getColorByRscId("sys_value_text_font_color"));
        TextView txtFinishPrice = (ttlTextView) vh.get(R.id.txtFinishPrice);
        txtFinishPrice.setTextColor(skinEngineManager.getColorByRscId("sys_value_text_font_color"));
        ttlTextView tvTraderDate = (ttlTextView) vh.get(R.id.tv_label_trade_date);
        tvTraderDate.setTextColorRscID("sys_font_color");
        TextView txtTradeDate = (ttlTextView) vh.get(R.id.txtTradeDate);
        txtTradeDate.setTextColor(skinEngineManager.getColorByRscId("sys_font_sub_color"));
        TextView txtOcoQtyPriceLabel = (ttlTextView) vh.get(R.id.txtOrderQtyPriceLabel);
        txtOcoQtyPriceLabel.setTextColor(skinEngineManager.getColorByRscId("sys_label_text_font_color"));
        // Reset on every bind because the OCO branch below replaces it with the quantity-only
        // label; without this reset, a reused view could keep that label for a plain order.
        txtOcoQtyPriceLabel.setText(getLabelString("label_input_qty_price"));

        String fundStr;
        String price, qty;
        if (order != null) {
            txtOrderCode.setText(getLabelString("label_buy_id") + " " + order.getOrderGroupID());
            // The label comes from the configured order type info for this market; when none is
            // configured, the trimmed raw identifier is shown instead.
            OrderTypeInfo orderTypeInfo = WinvestConfig.getInstance().getOrderTypeInfo(order.getOrderType().identifier());
            if (!Utils.isNullOrEmpty(orderTypeInfo)) {
                fundStr = getLabelString(orderTypeInfo.getLabelID(order.getMarketID()));
                txtOrderType.setText(fundStr);
            } else {
                txtOrderType.setText(Utils.trim(order.getOrderType().identifier()));
            }
            // Any side whose character does not match the buy character, compared
            // case-insensitively, is shown as sell.
            boolean isAscend = order.getSide().getSideChar().equalsIgnoreCase(Side.BUY.getSideChar());
            fundStr = getLabelString(isAscend ? "label_buy" : "label_sell");
            txtBS.setText(fundStr);
            txtBS.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    skinEngineManager.getDrawable(isAscend ? "icon_record_buy" : "icon_record_sell"), null, null,
                    null);
            txtBS.setTextColor(skinEngineManager.getColorByRscId(
                    WinvestPreferenceManager.getInstance().getBuySellFontColorBySide(order.getSide())));
            // The status text and colors go to both the main state view and the first OCO status,
            // since for an OCO order the first OCO row stands for this order. A configured
            // background color takes precedence over a background drawable, and the text color
            // changes only when enabled. Without an InternalStatus, the raw status string is shown
            // with no styling.
            InternalStatus internalStatus = order.getInternalStatus();
            OrderStatusInfo orderStatusInfo = null;
            if (internalStatus != null) {
                tvOrderState.setText(getLabelString(order.getInternalStatus().getInternalDisplayLabelID()));
                txtOCOStatus1.setText(getLabelString(order.getInternalStatus().getInternalDisplayLabelID()));
                String keyStatus = internalStatus.name();
                orderStatusInfo = WinvestConfig.getInstance().getOrderStatusInfo(keyStatus);
                if (orderStatusInfo != null) {
                    if (orderStatusInfo.isBGCEnable()) {
                        tvOrderState.setBackgroundColor(orderStatusInfo.getBGColor());
                        txtOCOStatus1.setBackgroundColor(orderStatusInfo.getBGColor());
                    } else {
                        if (orderStatusInfo.isBGEnable()) {
                            tvOrderState.setBackgroundResource(orderStatusInfo.getBGDrawable());
                            txtOCOStatus1.setBackgroundResource(orderStatusInfo.getBGDrawable());
                        }
                    }
                    if (orderStatusInfo.isFGEnable()) {
                        tvOrderState.setTextColor(orderStatusInfo.getFGColor());
                        txtOCOStatus1.setTextColor(orderStatusInfo.getFGColor());
                    }
                }
            } else {
                tvOrderState.setText(order.getStatusInternalStr());
                txtOCOStatus1.setText(order.getStatusInternalStr());
            }
            final MarketID marketID = order.getMarketID();
            // Starts from the market's default price format; a non-zero decimal count on the
            // order, such as 3, replaces it with a format built from that count.
            String priceFormat = WinvestConfig.getInstance().getPriceFormat(marketID);
            if (order.getPriceDecimal() != 0) {
                priceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(order.getPriceDecimal());
            }
            // These are base-class fields; mvAvgPriceFormat formats the average filled price
            // further down, so it must be set from this row's market before that point.
            mvAmountFormat = WinvestConfig.getInstance().getAmountFormat(marketID);
            mvAvgPriceFormat = WinvestConfig.getInstance().getAvgPriceFormat(marketID);
            String qtyFormat = WinvestConfig.getInstance().getQtyFormat(marketID);
            String unit = marketID.isVAMarket() ? "" : getLabelString("label_stock_unit");

            txtSymbolCode.setText(order.getSymbolCode());
            txtSymbolCode.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    MarketIDExchange.getMarketDrawable4List(marketID), null, null, null);
            txtSymbolName.setText(
                    order.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));

            qty = FormatManager.PriceQtyFormatter.formatQty(order.getQty(), qtyFormat);
            txtOrderQty.setText(qty);
            fundStr = MarketIDExchange.getCurrencyBy(order.getCurrencyID());
            price = FormatManager.PriceQtyFormatter.formatPrice(order.getPrice(), priceFormat);
            txtOrderPrice.setText(fundStr + " " + (price));
            // The input time is shown as year-month-day and hours:minutes:seconds on a 24-hour
            // clock.
            txtTradeDate.setText(FormatManager.DateFormatter.DateToStringFormat(order.getInputDateTime(),
                    "yyyy-MM-dd HH:mm:ss"));

            // Starts from this order's own fill figures; the OCO branch may replace them with the
            // linked order's figures.
            BigDecimal avgPrice = order.getAvgPrice();
            BigDecimal filledQty = order.getFilledQty();
            // Visibility is set both ways on every bind, so a reused view never keeps the layout
            // of the previous order type.
            txtOrderPrice.setVisibility(OrderType.OCO_ORDER == order.getOrderType() ? View.GONE : View.VISIBLE);
            tvOrderState.setVisibility(OrderType.OCO_ORDER == order.getOrderType() ? View.GONE : View.VISIBLE);
            vOCO.setVisibility(OrderType.OCO_ORDER == order.getOrderType() ? View.VISIBLE : View.GONE);
            vOCOPrice1.setVisibility(OrderType.OCO_ORDER == order.getOrderType() ? View.VISIBLE : View.GONE);
            vOCOPrice2.setVisibility(OrderType.OCO_ORDER == order.getOrderType() ? View.VISIBLE : View.GONE);

            if (OrderType.OCO_ORDER == order.getOrderType()) {
                // The prices appear in the OCO rows, so the header label drops its price part.
                txtOcoQtyPriceLabel.setText(getLabelString("label_input_qty"));
                OrderInfoResp ocoOrder = order.getOCOOrderInfo();
                // Without a linked order, the OCO rows are left unfilled and this order's own fill
                // figures are shown.
                if (ocoOrder != null) {
                    // For a finished OCO order the filled figures come from the linked order
                    if ((order.getInternalStatus() == InternalStatus.EXP) ||
                            (order.getInternalStatus() == InternalStatus.REJ) ||
                            (order.getInternalStatus() == InternalStatus.CAN) ||
                            (order.getInternalStatus() == InternalStatus.IAV)) {
                        avgPrice = ocoOrder.getAvgPrice();
                        filledQty = ocoOrder.getFilledQty();
                    }
                    // Applies the same styling rules as for this order's status, here to the
                    // second OCO row.
                    InternalStatus ocoInternalStatus2 = ocoOrder.getInternalStatus();
                    if (ocoInternalStatus2 != null) {
                        txtOCOStatus2.setText(getLabelString(ocoOrder.getInternalStatus().getInternalDisplayLabelID()));
                        String key = ocoInternalStatus2.name();
                        OrderStatusInfo ocoOrderStatusInfo = WinvestConfig.getInstance().getOrderStatusInfo(key);
                        if (ocoOrderStatusInfo != null) {
                            if (ocoOrderStatusInfo.isBGCEnable()) {
                                txtOCOStatus2.setBackgroundColor(ocoOrderStatusInfo.getBGColor());
                            } else {
                                if (ocoOrderStatusInfo.isBGEnable()) {
                                    txtOCOStatus2.setBackgroundResource(ocoOrderStatusInfo.getBGDrawable());
                                }
                            }
                            if (ocoOrderStatusInfo.isFGEnable()) {
                                txtOCOStatus2.setTextColor(ocoOrderStatusInfo.getFGColor());
                            }
                        }
                    } else {
                        txtOCOStatus2.setText(ocoOrder.getStatusInternalStr());
                    }

                    // Both rows use the linked order's currency and this order's price format; row
                    // 1 shows this order's price and row 2 the linked order's price.
                    txtOCOPrice1.setText(MarketIDExchange.getCurrencyBy(ocoOrder.getCurrencyID()) + " "
                            + FormatManager.PriceQtyFormatter.formatPrice(order.getPrice(), priceFormat));
                    txtOCOPrice2.setText(MarketIDExchange.getCurrencyBy(ocoOrder.getCurrencyID()) + " "
                            + FormatManager.PriceQtyFormatter.formatPrice(ocoOrder.getPrice(), priceFormat));
                }
            }

            // The filled quantity uses the market quantity format, and the average price uses
            // mvAvgPriceFormat rather than priceFormat, so an order's own decimal count does not
            // apply here.
            txtFinishQty.setText(FormatManager.PriceQtyFormatter.formatQty(filledQty, qtyFormat));
            fundStr = MarketIDExchange.getCurrencyBy(order.getCurrencyID());
            price = FormatManager.PriceQtyFormatter.formatPrice(avgPrice, mvAvgPriceFormat);
            txtFinishPrice.setText(fundStr + " " + (price));
        }

        // The layout-defined labels are refreshed through changeLanguage on every bind, along with
        // their colors, so reused rows follow the current language and skin.
        ttlTextView txtLabelStockName = (ttlTextView) vh.get(R.id.txtSymbolNameLabel);
        txtLabelStockName.changeLanguage();
        txtLabelStockName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        ttlTextView txtFinishQtyPriceLabel = (ttlTextView) vh.get(R.id.txtFinishQtyPriceLabel);
        txtFinishQtyPriceLabel.changeLanguage();
        txtFinishQtyPriceLabel.setTextColor(
                SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        vh.get(R.id.divider).setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        // Order rows use the plain background color, while headers use the section color.
        vh.itemView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));

        tvTraderDate.changeLanguage();
        txtOCOType1.changeLanguage();
        txtOCOType2.changeLanguage();
        vOCO.changeLanguage();
    }

    /**
     * Installs a new click listener each time this row is bound. The listener field is read at tap
     * time, so a listener set after binding still receives taps, together with the order captured
     * for this row.
     */
    @Override public void onSubItemClick(AbsRecyclerViewHolder<DataTree<String, OrderInfoResp>> holder,
            final OrderInfoResp data, int groupPosition, int childPosition) {
        holder.itemView.setOnClickListener(new OnMultiClickListener() {
            @Override protected void onMulticlick(View v) {
                if (itemEventClickListener != null) {
                    itemEventClickListener.onItemClick(v, data);
                }
            }
        });
    }

    @Override public boolean isPosition(int groupPosition) { return false; }

    @Override public void onGroupItemClick(Boolean checkAll,
            AbsRecyclerViewHolder<DataTree<String, OrderInfoResp>> holder, String data, int groupPosition) {

    }

    /**
     * Replaces any earlier listener; passing null stops taps from being forwarded.
     */
    public void setOnItemEventClickListener(OnItemEventClickListener itemEventClickListener) {
        this.itemEventClickListener = itemEventClickListener;
    }

    /**
     * Replaces all groups with the given orders, and null or empty input clears the list. Any
     * exception is printed and swallowed; one thrown after the clear leaves the data partly
     * rebuilt and skips updateData.
     */
    public void setOrders(List<OrderInfoResp> orderInfoResps) {
        try {
            getData().clear();
            Map<String, List<OrderInfoResp>> orderInfoRespMap = new HashMap<>();
            if ((orderInfoResps != null) && (orderInfoResps.size() > 0)) {
                for (OrderInfoResp order : orderInfoResps) {
                    // Orders with equal market ID strings share a group, and that string becomes
                    // the key the header binder reads.
                    String marketID = order.getMarketIDString();

                    List<OrderInfoResp> orderInfoResps1;

                    if (orderInfoRespMap.containsKey(marketID)) {
                        orderInfoResps1 = orderInfoRespMap.get(marketID);
                        orderInfoResps1.add(order);
                        orderInfoRespMap.put(marketID, orderInfoResps1);
                    } else {
                        orderInfoResps1 = new ArrayList<>();
                        orderInfoResps1.add(order);
                        orderInfoRespMap.put(marketID, orderInfoResps1);
                    }
                }
            }
            if (orderInfoRespMap.size() > 0) {
                // The cast holds because sortMapByMarket returns either a TreeMap with the same
                // entries or the map it was given.
                orderInfoRespMap = (Map<String, List<OrderInfoResp>>) sortMapByMarket(orderInfoRespMap);
                for (Map.Entry<String, List<OrderInfoResp>> entry : orderInfoRespMap.entrySet()) {
                    List<OrderInfoResp> orderInfoRespList = entry.getValue();
                    // Each group's list is sorted in place with the ORDERID_DESCEND sort type
                    // before wrapping, so the DataTree holds the sorted list.
                    Collections.sort(orderInfoRespList, new OrderInfoComparator(CombineSortType.ORDERID_DESCEND));
                    getData().add(new DataTree<>(entry.getKey(), orderInfoRespList));
                }
            }
            // Runs even when nothing was added, so an empty input clears the shown list.
            updateData(getData());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
