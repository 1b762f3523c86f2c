/*
 * Binds an order list grouped by market: each group header shows a market name, icon and expand
 * arrow derived from its label, and each sub-item shows one order's code, type, side, status,
 * symbol, quantities and prices. One-cancels-other (OCO) orders get an extra block with a status
 * and price for each of two legs. All colors and drawables are read from SkinEngineManager on
 * every bind, so rows pick up the current theme whenever they rebind. The parent adapter supplies
 * the tree data, the flag mvInputTimeEnable, the format fields and the click listener, and this
 * class writes mvAvgPriceFormat before using it to format the filled price.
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

import ttl.android.utility.AppUtils;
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

/**
 * Supplies the two layout IDs and the bind and click hooks that AbsOrderBookItemAdapter calls, and
 * declares no fields of its own.
 */
public class OrderBookOOPItemAdapter extends AbsOrderBookItemAdapter {

    /**
     * Tapping a group header takes no action in this adapter.
     */
    @Override
    public void onGroupItemClick(Boolean bool, AbsRecyclerViewHolder<DataTree<String, OrderInfoResp>> holder, String groupLabel, int groupIndex) {

    }

    @Override
    public void onGroupItemBindViewHolder(AbsRecyclerViewHolder<DataTree<String, OrderInfoResp>> holder, String groupLabel, int groupIndex) {
        // The market name, icon and arrow are set only when the group label is non-empty, while
        // the divider and background below are themed in every case.
        ttlTextView txtMarket = holder.get(R.id.txtMarketName);
        txtMarket.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        if (!Utils.isNullOrEmpty(groupLabel)) {
            MarketID marketID = MarketID.HKEX;
            if (!Utils.isNullOrEmpty(groupLabel)) {
                // The market comes from the label text before the first underscore, so a label
                // such as "ABC_2" looks up "ABC". split always returns at least one element, so a
                // label with no underscore is looked up whole.
                marketID = MarketID.getMarketIDbyName((groupLabel.split("_")[0]));
            }
            String label = MarketIDExchange.getMarketExchange4List(marketID);
            Drawable left = MarketIDExchange.getMarketDrawable(marketID);
            txtMarket.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
            txtMarket.setText(label);
            // The arrow follows the group's stored expand flag, read from the parent's data by
            // groupIndex: up when expanded, down when collapsed.
            boolean isGroupExpand = getData().get(groupIndex).isExpend();
            ttlImageView imgOpen = holder.get(R.id.imgOpen);
            imgOpen.setImageDrawable(SkinEngineManager.getInstance().getDrawable(isGroupExpand? "icon_uparr":"icon_downarr"));
        }
        // The header uses the section background color, while sub-items use sys_bg_color, which
        // keeps the two row kinds visually distinct.
        holder.get(R.id.divider).setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        holder.itemView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
    }

    @Override
    public void onSubItemBindViewHolder(AbsRecyclerViewHolder<DataTree<String, OrderInfoResp>> holder, OrderInfoResp info, int groupIndex, int subIndex) {
        final ttlLinearLayout llytInnerContainer = holder.get(R.id.llyt_inner_container);
        // The resource ID is assigned before onThemeChanged() is called, the same order used for
        // the modify and cancel buttons below.
        llytInnerContainer.setBackgroundDrawableResID("bg_radius_theme");
        llytInnerContainer.onThemeChanged();

        final ttlLinearLayout layoutOCO = holder.get(R.id.layoutOCO);
        final ttlLinearLayout layoutOcoPrice1 = holder.get(R.id.layoutOcoPrice1);
        final ttlLinearLayout layoutOcoPrice2 = holder.get(R.id.layoutOcoPrice2);

        final TextView txtOcoType = holder.get(R.id.txtOcoType);
        final TextView txtOcoPrice = holder.get(R.id.txtOcoPrice);
        final TextView txtOcoStatus = holder.get(R.id.txtOcoStatus);

        final ttlTextView txtOcoTypeValue1 = holder.get(R.id.txtOcoTypeValue1);
        final TextView txtOcoPrice1 = holder.get(R.id.txtOcoPrice1);
        final ttlTextView txtOcoStatus1 = holder.get(R.id.txtOcoStatus1);

        final ttlTextView txtOcoTypeValue2 = holder.get(R.id.txtOcoTypeValue2);
        final TextView txtOcoPrice2 = holder.get(R.id.txtOcoPrice2);
        final ttlTextView txtOcoStatus2 = holder.get(R.id.txtOcoStatus2);

        txtOcoType.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        txtOcoPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        txtOcoStatus.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

        txtOcoTypeValue1.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        txtOcoPrice1.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        txtOcoStatus1.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        // This clears any status background left from an order previously bound to this recycled
        // view, because a status background is applied later only when the status config enables
        // one.
        txtOcoStatus1.setBackgroundResource(0);

        txtOcoTypeValue2.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        txtOcoPrice2.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        txtOcoStatus2.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        txtOcoStatus2.setBackgroundResource(0);

        ttlTextView txtOrderCode = holder.get(R.id.txtOrderCode);
        txtOrderCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("order_tradehistory_orderbook_code_text_font_color"));
        txtOrderCode.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_more"), null);

        TextView txtOrderType = holder.get(R.id.txtOrderType);
        txtOrderType.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        ttlTextView txtBS = holder.get(R.id.txtBS);

        ttlTextView txtOrderState = holder.get(R.id.tvOrderState);
        txtOrderState.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        // This resets the recycled status view for the same reason as the OCO status views above.
        txtOrderState.setBackgroundResource(0);

        ttlTextView txtSymbolCode = holder.get(R.id.txtSymbolCode);
        txtSymbolCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        txtSymbolCode.setNumSpaceEnable(true);

        TextView txtSymbolName = holder.get(R.id.txtSymbolName);
        txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        TextView txtOrderQty = holder.get(R.id.txtOrderQty);
        txtOrderQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        ttlTextView txtOrderPrice = holder.get(R.id.txtOrderPrice);
        txtOrderPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        TextView txtFinishQty = holder.get(R.id.txtFinishQty);
        txtFinishQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        TextView txtFinishPrice = holder.get(R.id.txtFinishPrice);
        txtFinishPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        ttlTextView tvLabelInputTime = holder.get(R.id.tv_label_trade_date);
        tvLabelInputTime.setTextColorRscID("sys_font_color");

        // Only the label is shown or hidden; txtTradeDate still receives the input time below.
        if(mvInputTimeEnable){
            tvLabelInputTime.setVisibility(View.VISIBLE);
        }else {
            tvLabelInputTime.setVisibility(View.GONE);
        }

        TextView txtTradeDate = holder.get(R.id.txtTradeDate);
        txtTradeDate.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));

        ttlTextView txtModify = holder.get(R.id.txtModify);
        txtModify.changeLanguage();
        txtModify.setTextColorStateRscID("text_font_color_order_modify_theme");
        txtModify.setBackgroundDrawableResID("bg_btn_order_modify_theme");
        txtModify.onThemeChanged();

        ttlTextView txtCancel = holder.get(R.id.txtCancel);
        txtCancel.changeLanguage();
        txtCancel.setTextColorStateRscID("text_font_color_order_cancel_theme");
        txtCancel.setBackgroundDrawableResID("bg_btn_order_cancel_theme");
        txtCancel.onThemeChanged();

        TextView txtOrderQtyPriceLabel = holder.get(R.id.txtOrderQtyPriceLabel);
        txtOrderQtyPriceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

        // This default label is set on every bind because OCO rows replace it with the
        // quantity-only label, and a recycled row must not keep that text.
        txtOrderQtyPriceLabel.setText(getLabelString("label_input_qty_price"));

        // When info is null, only theming runs, and the value texts from the previous bind are not
        // cleared.
        if (info != null) {
            String labelBuy = getLabelString("label_buy_id");
            String code = info.getOrderGroupID();
            // The order-group ID follows the label_buy_id text for every order, so "<label> G1" is
            // shown for group G1.
            txtOrderCode.setText(labelBuy + " " + code);

            // The order-type label is looked up in config by the type identifier, and the label ID
            // can differ by market. If no config entry exists, the trimmed raw identifier is
            // shown.
            OrderTypeInfo dataInfo = WinvestConfig.getInstance().getOrderTypeInfo(info.getOrderType().identifier());
            if (!Utils.isNullOrEmpty(dataInfo)) {
                String label = getLabelString(dataInfo.getLabelID(info.getMarketID()));
                txtOrderType.setText(label);
            } else {
                txtOrderType.setText(Utils.trim(info.getOrderType().identifier()));
            }

            // The side character is compared case-insensitively against BUY's, and any other side
            // is shown as sell.
            boolean isBuy = info.getSide().getSideChar().equalsIgnoreCase(Side.BUY.getSideChar());
            String labelBS = isBuy ? getLabelString("label_buy") : getLabelString("label_sell");
            txtBS.setText(labelBS);
            Drawable leftBS = SkinEngineManager.getInstance().getDrawable(isBuy ? "icon_record_buy" : "icon_record_sell");
            txtBS.setCompoundDrawablesRelativeWithIntrinsicBounds(leftBS, null, null, null);
            txtBS.setTextColor(SkinEngineManager.getInstance().getColorByRscId(WinvestPreferenceManager.getInstance().getBuySellFontColorBySide(info.getSide())));

            InternalStatus internalStatus = info.getInternalStatus();

            // The same status label goes to both the main status view and the first OCO leg. The
            // per-status config can set a background color, which wins over a background drawable,
            // and a text color. With no internal status, the raw status string is shown without
            // any styling.
            if (internalStatus != null) {
                txtOrderState.setText(getLabelString(info.getInternalStatus().getInternalDisplayLabelID()));
                txtOcoStatus1.setText(getLabelString(info.getInternalStatus().getInternalDisplayLabelID()));
                OrderStatusInfo idsDataInfo = WinvestConfig.getInstance().getOrderStatusInfo(internalStatus.name());
                if (idsDataInfo != null) {
                    if (idsDataInfo.isBGCEnable()) {
                        txtOrderState.setBackgroundColor(idsDataInfo.getBGColor());
                        txtOcoStatus1.setBackgroundColor(idsDataInfo.getBGColor());
                    } else if (idsDataInfo.isBGEnable()) {
                        txtOrderState.setBackgroundResource(idsDataInfo.getBGDrawable());
                        txtOcoStatus1.setBackgroundResource(idsDataInfo.getBGDrawable());
                    }
                    if (idsDataInfo.isFGEnable()) {
                        txtOrderState.setTextColor(idsDataInfo.getFGColor());
                        txtOcoStatus1.setTextColor(idsDataInfo.getFGColor());
                    }
                }
            } else {
                txtOrderState.setText(info.getStatusInternalStr());
                txtOcoStatus1.setText(info.getStatusInternalStr());
            }

            MarketID marketID = info.getMarketID();
            String symbolCode = info.getSymbolCode();
            String priceFormat = WinvestConfig.getInstance().getPriceFormat(marketID);
            // The market's price format is used unless the order carries a nonzero decimal count;
            // for example, priceDecimal 3 replaces it with the format built by getPriceFormat(3).
            if(info.getPriceDecimal() != 0){
                priceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(info.getPriceDecimal());
            }
            // These shared fields are overwritten for each bound order's market, and
            // mvAvgPriceFormat is used for the finished price further down.
            mvAmountFormat = WinvestConfig.getInstance().getAmountFormat(marketID);
            mvAvgPriceFormat = WinvestConfig.getInstance().getAvgPriceFormat(marketID);
            String qtyFormat = WinvestConfig.getInstance().getQtyFormat(marketID);
            if (!marketID.isVAMarket()) {
                getLabelString("label_stock_unit");
            }

            // When a series month exists, it is appended to the code, so symbol "S" with month "M"
            // shows "S-M". An empty month or "-" leaves the plain code.
            String month = AppUtils.getMonthBySeriesID(marketID, symbolCode, true, "");
            if(Utils.isNullOrEmpty(month) || ("-".equals(month))){
                txtSymbolCode.setText(symbolCode);
            }else{
                txtSymbolCode.setText(String.format("%s-%s", symbolCode, month));
            }

            Drawable leftSymbol = MarketIDExchange.getMarketDrawable4List(marketID);
            txtSymbolCode.setCompoundDrawablesRelativeWithIntrinsicBounds(leftSymbol, null, null, null);

            // The instrument name is chosen by the app's current language setting.
            txtSymbolName.setText(info.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
            txtOrderQty.setText(FormatManager.PriceQtyFormatter.formatQty(info.getQty(), qtyFormat));

            String priceLabel = MarketIDExchange.getCurrencyBy(info.getCurrencyID());
            String priceStr = FormatManager.PriceQtyFormatter.formatPrice(info.getPrice(), priceFormat);
            txtOrderPrice.setText(priceLabel + " " + priceStr);

            txtTradeDate.setText(FormatManager.DateFormatter.DateToStringFormat(info.getInputDateTime(), "yyyy-MM-dd HH:mm:ss"));

            // The filled average price and quantity default to this order's values, and OCO rows
            // may swap them for the linked order's values below.
            BigDecimal tradedVal = info.getAvgPrice();
            BigDecimal buyVal = info.getFilledQty();

            // OCO orders hide the single price and status views and show the OCO block with its
            // two leg rows instead, and every other type does the reverse. This is set on every
            // bind so that recycled rows switch correctly.
            boolean isOCOOrder = info.getOrderType() == OrderType.OCO_ORDER;
            txtOrderPrice.setVisibility(isOCOOrder ? View.GONE : View.VISIBLE);
            txtOrderState.setVisibility(isOCOOrder ? View.GONE : View.VISIBLE);

            layoutOCO.setVisibility(info.getOrderType() == OrderType.OCO_ORDER ? View.VISIBLE : View.GONE);
            layoutOcoPrice1.setVisibility(info.getOrderType() == OrderType.OCO_ORDER ? View.VISIBLE : View.GONE);
            layoutOcoPrice2.setVisibility(info.getOrderType() == OrderType.OCO_ORDER ? View.VISIBLE : View.GONE);

            if (info.getOrderType() == OrderType.OCO_ORDER) {
                txtOrderQtyPriceLabel.setText(getLabelString("label_input_qty"));

                OrderInfoResp ocoOrderInfo = info.getOCOOrderInfo();
                if (ocoOrderInfo != null) {
                    // When the main OCO order has ended with status EXP, REJ, CAN or IAV, the
                    // filled figures shown come from the linked order.
                    if (info.getInternalStatus() == InternalStatus.EXP
                            || info.getInternalStatus() == InternalStatus.REJ
                            || info.getInternalStatus() == InternalStatus.CAN
                            || info.getInternalStatus() == InternalStatus.IAV) {
                        tradedVal = ocoOrderInfo.getAvgPrice();
                        buyVal = ocoOrderInfo.getFilledQty();
                    }

                    // The second leg's status is styled the same way as the first, but from the
                    // linked order's status and config entry.
                    InternalStatus internalStatusOCO = ocoOrderInfo.getInternalStatus();
                    if (internalStatusOCO != null) {
                        txtOcoStatus2.setText(getLabelString(internalStatusOCO.getInternalDisplayLabelID()));

                        OrderStatusInfo idsDataInfo = WinvestConfig.getInstance().getOrderStatusInfo(internalStatusOCO.name());
                        if (idsDataInfo != null) {
                            if (idsDataInfo.isBGCEnable()) {
                                txtOcoStatus2.setBackgroundColor(idsDataInfo.getBGColor());
                            } else if (idsDataInfo.isBGEnable()) {
                                txtOcoStatus2.setBackgroundResource(idsDataInfo.getBGDrawable());
                            }

                            if (idsDataInfo.isFGEnable()) {
                                txtOcoStatus2.setTextColor(idsDataInfo.getFGColor());
                            }
                        }

                    } else {
                        txtOcoStatus2.setText(ocoOrderInfo.getStatusInternalStr());
                    }

                    String priceLabelOCO = MarketIDExchange.getCurrencyBy(ocoOrderInfo.getCurrencyID());
                    // Leg 1 shows the main order's price and leg 2 shows the linked order's price.
                    // Both use the linked order's currency label and the main order's price
                    // format.
                    String priceStrOCO = FormatManager.PriceQtyFormatter.formatPrice(info.getPrice(), priceFormat);
                    txtOcoPrice1.setText(priceLabelOCO + " " + priceStrOCO);

                    priceStrOCO = FormatManager.PriceQtyFormatter.formatPrice(ocoOrderInfo.getPrice(), priceFormat);
                    txtOcoPrice2.setText(priceLabelOCO + " " + priceStrOCO);
                }
            }

            // The finished quantity and price show whichever values were chosen above, with the
            // price formatted by the average-price format for this market.
            txtFinishQty.setText(FormatManager.PriceQtyFormatter.formatQty(buyVal, qtyFormat));
            txtFinishPrice.setText(MarketIDExchange.getCurrencyBy(info.getCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatPrice(tradedVal, mvAvgPriceFormat));

            // Disabled views do not deliver clicks, so these flags also gate the modify and cancel
            // listeners set in onSubItemClick.
            boolean isCancelEnable = info.getIsCancelable();
            txtModify.setEnabled(info.getIsModifiable());
            txtCancel.setEnabled(isCancelEnable);
        }

        // These labels are themed and re-localized on every bind, whether or not info is present.
        ttlTextView txtSymbolNameLabel = holder.get(R.id.txtSymbolNameLabel);
        txtSymbolNameLabel.changeLanguage();
        txtSymbolNameLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

        ttlTextView txtFinishQtyPriceLabel = holder.get(R.id.txtFinishQtyPriceLabel);
        txtFinishQtyPriceLabel.changeLanguage();
        txtFinishQtyPriceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

        holder.get(R.id.divider).setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        holder.itemView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));

        // These calls refresh the static texts in the current language after the views are reused.
        tvLabelInputTime.changeLanguage();
        txtOcoTypeValue1.changeLanguage();
        txtOcoTypeValue2.changeLanguage();
        layoutOCO.changeLanguage();
    }

    @Override
    public void onSubItemClick(AbsRecyclerViewHolder<DataTree<String, OrderInfoResp>> holder, OrderInfoResp info, int groupIndex, int subIndex) {
        // One listener instance serves all three views. It passes the tapped view v, so the
        // receiver can tell the code, modify and cancel taps apart, together with this row's
        // order. The listener field is checked at tap time, not at bind time.
        OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                if (mvOnItemEventClickListener != null) {
                    mvOnItemEventClickListener.onItemClick(v, info);
                }
            }
        };
        holder.get(R.id.txtOrderCode).setOnClickListener(onMultiClickListener);
        holder.get(R.id.txtModify).setOnClickListener(onMultiClickListener);
        holder.get(R.id.txtCancel).setOnClickListener(onMultiClickListener);
    }

    public OrderBookOOPItemAdapter(Activity context) {
        // Calls setFirstGroupExpendIfNeedCanClose(true) on the parent immediately after
        // construction.
        super(context);
        setFirstGroupExpendIfNeedCanClose(true);
    }

    @Override
    public int getGroupLayoutId() {
        // This layout must contain txtMarketName, imgOpen and divider, which
        // onGroupItemBindViewHolder looks up.
        return R.layout.wv_order_book_oop_recycle_item_group_header_layout;
    }

    @Override
    public int getSubItemLayoutId() {
        // This layout must contain every view ID looked up in onSubItemBindViewHolder and
        // onSubItemClick, including the OCO block and the modify and cancel buttons.
        return R.layout.wv_order_book_oop_recycle_item_subitem_layout;
    }
}
