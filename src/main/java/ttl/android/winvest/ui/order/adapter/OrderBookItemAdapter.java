/*
 * Binds a two-level order list. Group rows carry a market key string, and sub-item rows carry one
 * OrderInfoResp order each. onGroupItemBindViewHolder takes the market name from the part of the
 * key before the first underscore and shows the market label, its icon and an expand/collapse
 * arrow. onSubItemBindViewHolder works in two passes. It first resets every view's colour,
 * background and visibility from the skin engine, because holders are reused. Then, for a non-null
 * order, it fills one of three shapes: a fund subscription or redemption, a plain stock order, or
 * a stock OCO order with two priced legs. onSubItemClick puts one listener on the order code,
 * modify and cancel views and passes clicks to the inherited item listener.
 */
package ttl.android.winvest.ui.order.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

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
import ttl.android.winvest.ui.order.OrderUnitUtil;

/**
 * 委託中列表Adapter
 *
 */
public class OrderBookItemAdapter extends AbsOrderBookItemAdapter {

    /**
     * Set once in the constructor from the company property. When false, every sub-item bind
     * limits the symbol name to one line with an end ellipsis. When true, the name view is left
     * with whatever line settings it already has.
     */
    private boolean symbolExpand = false;

    /**
     * 大标题(市场)
     */
    @Override
    public void onGroupItemBindViewHolder(AbsRecyclerViewHolder<DataTree<String, OrderInfoResp>> vh, final String item, int position) {
        // Kept so that, after the children are styled, onThemeChanged and changeLanguage can
        // refresh the whole header in one call.
        final ttlLinearLayout wrapLayout = (ttlLinearLayout) vh.get(R.id.layoutHeader);
        ttlTextView txtMarketName = (ttlTextView) vh.get(R.id.txtMarketName);
        txtMarketName.setFocusable(true);
        txtMarketName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        // With a null or empty key, the market text, icon and arrow are not touched here. Only the
        // divider and row background below are applied.
        if (!Utils.isNullOrEmpty(item)) {
            // HKEX is the starting value. The market comes from the text before the first
            // underscore, so a key "FUND_2" gives "FUND" to getMarketIDbyName. A key with no
            // underscore is used whole.
            MarketID marketID = MarketID.HKEX;
            if (!Utils.isNullOrEmpty(item)) {
                String[] marketIDStr = item.split("_");
                marketID = MarketID.getMarketIDbyName(marketIDStr[0]);
            }
            String sMarketName = MarketIDExchange.getMarketExchangeBy(marketID);
            txtMarketName.setCompoundDrawablesWithIntrinsicBounds(MarketIDExchange.getMarketDrawable(marketID), null, null, null);

            txtMarketName.setText(sMarketName);

            // The group's expend flag is read only when the header is bound. The arrow icon and
            // spoken state therefore follow a toggle only after this header is bound again.
            boolean expend = getData().get(position).isExpend();
            // Spoken text is the expanded or collapsed label, a space, then the market's own
            // description, in that order.
            txtMarketName.setContentDescription(String.format("%s %s", LanguageManager.getInstance().getLabel(expend ? "label_VoiceOver_expanded" : "label_VoiceOver_collapsed"),
                                MarketIDExchange.getContentDescriptionBy(marketID)));

            // Despite its name, this is the imgOpen arrow. It shows the up arrow while the group
            // is expanded and the down arrow while it is collapsed.
            ttlImageView btnOrderHistory = (ttlImageView) vh.get(R.id.imgOpen);
            btnOrderHistory.setFocusable(true);
            btnOrderHistory.setImageDrawable(SkinEngineManager.getInstance().getDrawable(expend ? "icon_uparr" : "icon_downarr"));
            btnOrderHistory.setContentDescLabelID(expend ? "label_VoiceOver_Market_expanded" : "label_VoiceOver_Market_collapsed");
        }
        // Placed outside the key check so that every header gets the separator and section
        // background, even when the key is empty.
        vh.get(R.id.divider).setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        vh.itemView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        // Run after all colours and texts above are set, so that theme and language refreshes
        // apply to the final state of the header.
        wrapLayout.onThemeChanged();
        wrapLayout.changeLanguage();
    }

    @Override
    public void onSubItemClick(AbsRecyclerViewHolder<DataTree<String, OrderInfoResp>> vh, final OrderInfoResp item, int groupPosition, int subPosition) {
        // A single listener instance serves all three views and holds the order passed to this
        // call. The receiver gets the clicked view, so it can tell the code, modify and cancel
        // taps apart by view id. Nothing happens if no item listener has been set.
        OnMultiClickListener clickListener = new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                if (null != mvOnItemEventClickListener) {
                    mvOnItemEventClickListener.onItemClick(v, item);
                }
            }
        };
        // All three views share the listener, so any change to the click target must keep the
        // receiver's view-id checks in step.
        vh.get(R.id.txtOrderCode).setOnClickListener(clickListener);// 委托单号
        vh.get(R.id.txtModify).setOnClickListener(clickListener);
        vh.get(R.id.txtCancel).setOnClickListener(clickListener);
    }

    /**
     * 小Item數據展示
     */
    @Override
    public void onSubItemBindViewHolder(AbsRecyclerViewHolder<DataTree<String, OrderInfoResp>> vh, OrderInfoResp bean, int groupPosition, int subPosition) {

        // The inner container takes the rounded theme background. It is refreshed for theme and
        // language at the very end of this method.
        ttlLinearLayout wrapLayout = (ttlLinearLayout) vh.get(R.id.llyt_inner_container);
        wrapLayout.setBackgroundDrawableResID("bg_radius_theme");

        // Holders are reused, so the stock block is made visible on every bind. The fund branch
        // below is the only place that hides it again.
        ttlLinearLayout layoutStock = (ttlLinearLayout) vh.get(R.id.layoutStock);// 股票项
        layoutStock.setVisibility(View.VISIBLE);
        ttlLinearLayout layoutOCO = (ttlLinearLayout) vh.get(R.id.layoutOCO);// OCO項
        ttlLinearLayout layoutOCOPrice1 = (ttlLinearLayout) vh.get(R.id.layoutOcoPrice1);// OCO項
        ttlLinearLayout layoutOCOPrice2 = (ttlLinearLayout) vh.get(R.id.layoutOcoPrice2);// OCO項
        ttlTextView tvOCOTypeLabel = (ttlTextView) vh.get(R.id.txtOcoType);// OCO項
        ttlTextView tvOCOPriceLabel = (ttlTextView) vh.get(R.id.txtOcoPrice);// OCO項
        ttlTextView tvOCOStatusLabel = (ttlTextView) vh.get(R.id.txtOcoStatus);// OCO項
        ttlTextView tvOCOType1 = (ttlTextView) vh.get(R.id.txtOcoTypeValue1);// OCO項
        ttlTextView tvOCOPrice1 = (ttlTextView) vh.get(R.id.txtOcoPrice1);// OCO項
        ttlTextView tvOCOStatus1 = (ttlTextView) vh.get(R.id.txtOcoStatus1);// OCO項
        ttlTextView tvOCOType2 = (ttlTextView) vh.get(R.id.txtOcoTypeValue2);// OCO項
        ttlTextView tvOCOPrice2 = (ttlTextView) vh.get(R.id.txtOcoPrice2);// OCO項
        ttlTextView tvOCOStatus2 = (ttlTextView) vh.get(R.id.txtOcoStatus2);// OCO項

        // OCO labels take the label colour and OCO values take the value colour. These are set on
        // every bind because status styling below may have replaced the status colours for an
        // earlier order.
        tvOCOTypeLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        tvOCOPriceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        tvOCOStatusLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        tvOCOType1.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        tvOCOPrice1.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        tvOCOType2.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        tvOCOPrice2.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        tvOCOStatus1.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        tvOCOStatus2.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        // Status backgrounds are cleared first. The status config below sets a colour or drawable
        // only when enabled, so without this a badge from an earlier order would stay on the row.
        tvOCOStatus1.setBackground(null);
        tvOCOStatus2.setBackground(null);

        // 区别系统单号、买卖方向、买/卖
        // 委托单号
        ttlTextView txtOrderCode = (ttlTextView) vh.get(R.id.txtOrderCode);
        txtOrderCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("order_tradehistory_orderbook_code_text_font_color"));
        // Puts the "more" icon at the end of the order code, which is one of the three views that
        // receive the item click.
        txtOrderCode.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_more"), null);
        // 交易订单类型
        ttlTextView txtOrderType = (ttlTextView) vh.get(R.id.txtOrderType);
        txtOrderType.setFocusable(true);
        txtOrderType.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        // 买卖方向
        ttlTextView txtBS = (ttlTextView) vh.get(R.id.txtBS);
        // The side icon is cleared here. It is set again later to a buy/sell icon, or to a
        // subscription/redemption icon for funds.
        txtBS.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        txtBS.setFocusable(true);
        // 状态
        ttlTextView tvOrderState = (ttlTextView) vh.get(R.id.tvOrderState);
        tvOrderState.setFocusable(true);
        tvOrderState.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        // Cleared for the same reason as the OCO status views: configured status backgrounds are
        // applied only when enabled.
        tvOrderState.setBackground(null);
        // windStyle 股票代码
        ttlTextView txtSymbolCode = (ttlTextView) vh.get(R.id.txtSymbolCode);
        txtSymbolCode.setFocusable(true);
        txtSymbolCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        txtSymbolCode.setVisibility(View.VISIBLE);
        // 股票名称
        ttlTextView txtSymbolName = (ttlTextView) vh.get(R.id.txtSymbolName);
        txtSymbolName.setFocusable(true);
        txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        // Only the truncating case is applied. See the symbolExpand field.
        if (!symbolExpand) {
            txtSymbolName.setMaxLines(1);
            txtSymbolName.setFontResizeable(false);
            txtSymbolName.setEllipsize(TextUtils.TruncateAt.END);
        }
        // 交易所
        ttlTextView txtExchangeID = (ttlTextView) vh.get(R.id.txtExchangeID);
        txtExchangeID.setFocusable(true);
        txtExchangeID.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        // The exchange ID is hidden here and is not made visible anywhere in this adapter.
        txtExchangeID.setVisibility(View.GONE);
        // 委托数量
        ttlTextView txtOrderQty = (ttlTextView) vh.get(R.id.txtOrderQty);
        txtOrderQty.setFocusable(true);
        txtOrderQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        // 委托价格
        ttlTextView txtOrderPrice = (ttlTextView) vh.get(R.id.txtOrderPrice);
        txtOrderPrice.setFocusable(true);
        txtOrderPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        // 成交数量
        ttlTextView txtFinishQty = (ttlTextView) vh.get(R.id.txtFinishQty);
        txtFinishQty.setFocusable(true);
        txtFinishQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        // 成交价格
        ttlTextView txtFinishPrice = (ttlTextView) vh.get(R.id.txtFinishPrice);
        txtFinishPrice.setFocusable(true);
        txtFinishPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        // 基金
        ttlLinearLayout layoutFundsHeader = (ttlLinearLayout) vh.get(R.id.layoutFundsHeader);
        ttlTextView tvFundsNameLabel = (ttlTextView) vh.get(R.id.txtFundSymbolNameLabel);
        tvFundsNameLabel.setTextColorRscID("sys_list_header_font_color");
        ttlTextView tvFundsAmtLabel = (ttlTextView) vh.get(R.id.txtAmtLabel);
        tvFundsAmtLabel.setTextColorRscID("sys_list_header_font_color");
        layoutFundsHeader.changeLanguage();
        layoutFundsHeader.onThemeChanged();
        layoutFundsHeader.setVisibility(View.GONE);

        ttlLinearLayout layoutFundsContent = (ttlLinearLayout) vh.get(R.id.layoutFundsContent);
        ttlTextView txtFundsCurrency = (ttlTextView) vh.get(R.id.txtCurrency);
        ttlTextView txtFundsCode = (ttlTextView) vh.get(R.id.txtFundsCode);
        txtFundsCode.setTextColorRscID("stock_code_font_color");
        ttlTextView txtFundsAmt = (ttlTextView) vh.get(R.id.txtAmt);
        txtFundsAmt.setTextColorRscID("sys_font_color");
        layoutFundsContent.changeLanguage();
        layoutFundsContent.onThemeChanged();
        layoutFundsContent.setVisibility(View.GONE);

        ttlTextView txtFundsName = (ttlTextView) vh.get(R.id.txtFundsName);
        txtFundsName.setTextColorRscID("sys_font_color");
        txtFundsName.changeLanguage();
        txtFundsName.onThemeChanged();
        txtFundsName.setVisibility(View.GONE);
        /* 基金end */

        // 交易时间
        ttlTextView txtTradeTimeLabel = (ttlTextView) vh.get(R.id.tv_label_trade_date);
        txtTradeTimeLabel.setFocusable(true);
        txtTradeTimeLabel.setTextColorRscID("sys_font_color");
        ttlTextView txtTradeTime = (ttlTextView) vh.get(R.id.txtTradeDate);
        txtTradeTime.setFocusable(true);
        txtTradeTime.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        // modify 修改
        ttlTextView txtModify = (ttlTextView) vh.get(R.id.txtModify);
        txtModify.changeLanguage();
        // The modify button gets a themed colour list and background. Its enabled state is set
        // from the order near the end of the bean block.
        txtModify.setTextColorStateRscID("text_font_color_order_modify_theme");
        txtModify.setBackgroundDrawableResID("bg_btn_order_modify_theme");
        txtModify.onThemeChanged();
        // cancel 取消
        ttlTextView txtCancel = (ttlTextView) vh.get(R.id.txtCancel);
        txtCancel.changeLanguage();
        txtCancel.setTextColorStateRscID("text_font_color_order_cancel_theme");
        txtCancel.setBackgroundDrawableResID("bg_btn_order_cancel_theme");
        txtCancel.onThemeChanged();

        ttlTextView tvQtyPrice = (ttlTextView) vh.get(R.id.txtOrderQtyPriceLabel);
        tvQtyPrice.setFocusable(true);
        tvQtyPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        // The default label covers quantity and price. OCO orders replace it with the
        // quantity-only label, because their prices are shown per leg.
        tvQtyPrice.setText(getLabelString("label_input_qty_price"));

        // 数据再加载
        if (null != bean) {
            // The order code text is the "label_buy_id" label, a space, then the order group ID.
            // For example, group ID 1234 gives "<label> 1234".
            String sSysno = getLabelString("label_buy_id") + " " + bean.getOrderGroupID();

            txtOrderCode.setText(sSysno);// 委托单号
            txtOrderType.setText("");// 委托单类型
            // 买卖方向 或者 基金申赎
            boolean isSideBuy = bean.getSide().getSideChar().equalsIgnoreCase(Side.BUY.getSideChar());
            txtBS.setText(OrderUnitUtil.getDirectSideStr(bean.getSide(), bean.getMarketID()));// 买卖方向
            txtBS.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable(isSideBuy ? "icon_record_buy" : "icon_record_sell"), null, null, null);

            // The text colour comes from the preference manager's colour resource for this side.
            txtBS.setTextColor(SkinEngineManager.getInstance().getColorByRscId(WinvestPreferenceManager.getInstance().getBuySellFontColorBySide(bean.getSide())));

            // The same status text and styling go to both the plain status view and the first OCO
            // leg, since the main order is leg one in the OCO layout. A status found in config
            // uses a background colour in preference to a drawable, and may also set the text
            // colour. Without an enum status, the raw status string is shown unstyled.
            InternalStatus internalStatus = bean.getInternalStatus();
            if (internalStatus != null) {
                tvOrderState.setText(getLabelString(bean.getInternalStatus().getInternalDisplayLabelID()));
                tvOCOStatus1.setText(getLabelString(bean.getInternalStatus().getInternalDisplayLabelID()));
                // The config lookup is keyed by the enum constant's name. A null result leaves the
                // reset colours from above in place.
                OrderStatusInfo orderStatusInfo = WinvestConfig.getInstance().getOrderStatusInfo(internalStatus.name());
                if (orderStatusInfo != null) {
                    if (orderStatusInfo.isBGCEnable()) {
                        tvOrderState.setBackgroundColor(orderStatusInfo.getBGColor());
                        tvOCOStatus1.setBackgroundColor(orderStatusInfo.getBGColor());
                    } else if (orderStatusInfo.isBGEnable()) {
                        tvOrderState.setBackgroundResource(orderStatusInfo.getBGDrawable());
                        tvOCOStatus1.setBackgroundResource(orderStatusInfo.getBGDrawable());
                    }
                    if (orderStatusInfo.isFGEnable()) {
                        tvOrderState.setTextColor(orderStatusInfo.getFGColor());
                        tvOCOStatus1.setTextColor(orderStatusInfo.getFGColor());
                    }
                }
            } else {
                // Used when the order has no mapped internal status.
                tvOrderState.setText(bean.getStatusInternalStr());
                tvOCOStatus1.setText(bean.getStatusInternalStr());
            }

            String sCurrency = bean.getCurrencyID();
            MarketID marketID = bean.getMarketID();
            // 数字舍入模式
            RoundingMode roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(sCurrency);
            // VA markets get no unit suffix. Other markets append the stock unit label directly
            // after formatted quantities.
            String unit = marketID.isVAMarket() ? "" : getLabelString("label_stock_unit");
            // A fund order hides the stock block and shows the fund views. In place of stock
            // figures, it shows a currency tag, the code, the localized name and one amount.
            if (marketID == MarketID.FUND) {
                txtBS.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable(
                                isSideBuy ? "fund_record_icon_subscription" : "fund_record_icon_redemption"), null, null, null);
                layoutStock.setVisibility(View.GONE);

                layoutFundsHeader.setVisibility(View.VISIBLE);
                layoutFundsContent.setVisibility(View.VISIBLE);
                txtFundsName.setVisibility(View.VISIBLE);

                // The currency colour is used both for the tag text and for its outline. The
                // outline sizes are converted from dp to pixels for the current activity.
                int color = MarketIDExchange.getColorByCurrency(sCurrency);
                txtFundsCurrency.setTextColor(color);
                txtFundsCurrency.setText(MarketIDExchange.getCurrencyBy(sCurrency));
                txtFundsCurrency.setBackground(BtnClickStateChange.setStrokeRadiusBg(0, Utils.dip2px(getActivity(), 0.2f), Utils.dip2px(getActivity(), 1f), color));
                txtFundsCode.setText(bean.getSymbolCode());
                txtFundsName.setText(bean.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
                // A subscription shows the net amount after the currency. A redemption shows the
                // quantity after the quantity unit string for the account category and market.
                if (isSideBuy) {// 认购
                    txtFundsAmt.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(sCurrency), FormatManager.PriceQtyFormatter.formatDecimal(bean.getNetAmt(), false, roundingMode)));
                } else {
                    txtFundsAmt.setText(String.format("%s %s", OrderUnitUtil.getQtyUnitStr(mvAccountCategory, bean.getMarketID()), FormatManager.PriceQtyFormatter.formatDecimal(bean.getQty(), false, roundingMode)));
                }
            } else/** 普通股票 */
            {
                // Prices show by default. For an odd-lot order with odd-lot display enabled,
                // prices show only when checkIncludeFilledStatus accepts the status. Otherwise
                // both the order price and the filled price show "-".
                OrderTypeInfo orderTypeInfo = null;
                OrderType orderType = bean.getOrderType();
                boolean isEntrustPricePermittedStatus = true;
                if (mvOddLotOrderTypeDisplayEnable && OrderType.ODD_LOT_ORDER == orderType) {
                    isEntrustPricePermittedStatus = checkIncludeFilledStatus(internalStatus);
                }

                // The order type label comes from config, using the market's label ID. If no
                // config entry exists, the trimmed raw identifier is shown.
                orderTypeInfo = WinvestConfig.getInstance().getOrderTypeInfo(orderType.identifier());
                if (!Utils.isNullOrEmpty(orderTypeInfo)) {
                    txtOrderType.setText(getLabelString(orderTypeInfo.getLabelID(marketID), marketID));// 委托单类型
                } else {
                    txtOrderType.setText(Utils.trim(orderType.identifier()));// 委托单类型
                }
                // windStyle 股票代码
                txtSymbolCode.setText(bean.getSymbolCode());
                txtSymbolCode.setCompoundDrawablesRelativeWithIntrinsicBounds(MarketIDExchange.getMarketDrawable4List(marketID), null, null, null);
                // Spoken text is the market description followed by the symbol code.
                txtSymbolCode.setContentDescription(String.format("%s %s", MarketIDExchange.getContentDescriptionBy(marketID), bean.getSymbolCode()));
                // 股票名称
                txtSymbolName.setText(bean.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));

                // 委托数量
                txtOrderQty.setText(FormatManager.PriceQtyFormatter.formatDecimal(bean.getQty(), false, roundingMode) + unit);
                // "-" is written first so that a reused row never keeps the previous order's price
                // when price display is blocked.
                txtOrderPrice.setText("-");
                if (isEntrustPricePermittedStatus) {
                    txtOrderPrice.setText(MarketIDExchange.getCurrencyBy(sCurrency) + " " + FormatManager.PriceQtyFormatter.formatDecimal(bean.getPrice(), false, roundingMode));
                }
                // The time value is written in both cases. Only the label depends on the
                // input-time setting. With it off, the modified time is shown, and the input time
                // is used when no modified time exists. Both use the "yyyy-MM-dd HH:mm:ss"
                // pattern.
                txtTradeTimeLabel.setVisibility(View.INVISIBLE);
                if (mvInputTimeEnable) {
                    txtTradeTimeLabel.setVisibility(View.VISIBLE);
                    txtTradeTime.setText(FormatManager.DateFormatter.DateToStringFormat(bean.getInputDateTime(), "yyyy-MM-dd HH:mm:ss"));// 交易时间
                } else
                    // 交易时间
                    txtTradeTime.setText(FormatManager.DateFormatter.DateToStringFormat(Utils.isNullOrEmpty(bean.getModifiedTime()) ? bean.getInputDateTime() : bean.getModifiedTime(), "yyyy-MM-dd HH:mm:ss"));
                // 成交数量, 成交价格
                BigDecimal finishPrice = bean.getAvgPrice();// 成交价格
                BigDecimal finishQty = bean.getFilledQty();// 成交数量
                // An OCO order hides the single price and single status views and shows the OCO
                // block with both legs. Any other type does the reverse, which also undoes an
                // earlier OCO bind on a reused row.
                boolean isOCO = orderType == OrderType.OCO_ORDER;
                txtOrderPrice.setVisibility(isOCO ? View.GONE : View.VISIBLE);
                tvOrderState.setVisibility(isOCO ? View.GONE : View.VISIBLE);
                layoutOCO.setVisibility(isOCO ? View.VISIBLE : View.GONE);
                layoutOCOPrice1.setVisibility(isOCO ? View.VISIBLE : View.GONE);
                layoutOCOPrice2.setVisibility(isOCO ? View.VISIBLE : View.GONE);
                if (isOCO) {
                    tvQtyPrice.setText(getLabelString("label_input_qty"));
                    OrderInfoResp ocoOrderInfo = bean.getOCOOrderInfo();
                    if (ocoOrderInfo != null) {
                        // 主单已结束时取OCO单的成交数据
                        if (bean.getInternalStatus() == InternalStatus.EXP || bean.getInternalStatus() == InternalStatus.REJ || bean.getInternalStatus() == InternalStatus.CAN || bean.getInternalStatus() == InternalStatus.IAV) {
                            finishPrice = ocoOrderInfo.getAvgPrice();
                            finishQty = ocoOrderInfo.getFilledQty();
                        }
                        // The second leg's status follows the same rule as the first: a configured
                        // background colour first, then a drawable, an optional text colour, and
                        // the raw string when there is no enum status.
                        InternalStatus ocoInternalStatus = ocoOrderInfo.getInternalStatus();
                        if (ocoInternalStatus != null) {
                            tvOCOStatus2.setText(getLabelString(ocoInternalStatus.getInternalDisplayLabelID()));
                            OrderStatusInfo orderStatusInfo = WinvestConfig.getInstance().getOrderStatusInfo(ocoInternalStatus.name());
                            if (orderStatusInfo != null) {
                                if (orderStatusInfo.isBGCEnable()) {
                                    tvOCOStatus2.setBackgroundColor(orderStatusInfo.getBGColor());
                                } else if (orderStatusInfo.isBGEnable()) {
                                    tvOCOStatus2.setBackgroundResource(orderStatusInfo.getBGDrawable());
                                }
                                if (orderStatusInfo.isFGEnable()) {
                                    tvOCOStatus2.setTextColor(orderStatusInfo.getFGColor());
                                }
                            }
                        } else {
                            tvOCOStatus2.setText(ocoOrderInfo.getStatusInternalStr());
                        }
                        // Leg one shows the main order's price, and leg two shows the OCO order's
                        // price. Both are prefixed with the OCO order's currency symbol.
                        tvOCOPrice1.setText(MarketIDExchange.getCurrencyBy(ocoOrderInfo.getCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatDecimal(bean.getPrice(), false, roundingMode));
                        tvOCOPrice2.setText(MarketIDExchange.getCurrencyBy(ocoOrderInfo.getCurrencyID()) + " " + FormatManager.PriceQtyFormatter.formatDecimal(ocoOrderInfo.getPrice(), false, roundingMode));
                    }
                }
                // The unit suffix is the same one used for the order quantity.
                txtFinishQty.setText(FormatManager.PriceQtyFormatter.formatDecimal(finishQty, false, roundingMode) + unit);// 成交数量
                // 成交价格 不可显示时显示"-"
                txtFinishPrice.setText("-");
                // Uses the same odd-lot price rule as the order price.
                if (isEntrustPricePermittedStatus) {
                    txtFinishPrice.setText(MarketIDExchange.getCurrencyBy(sCurrency) + " " + FormatManager.PriceQtyFormatter.formatDecimal(finishPrice, false, roundingMode));// 成交价格
                }
            }

            /** 判断可以撤销 */
            boolean canCancel = bean.getIsCancelable();
            // Applies to fund and stock orders alike. The two buttons follow the order's own
            // modifiable and cancelable flags.
            txtModify.setEnabled(bean.getIsModifiable());
            txtCancel.setEnabled(canCancel);
        }
        // 股票名称
        ttlTextView txtOrderSymbolNameLabel = (ttlTextView) vh.get(R.id.txtSymbolNameLabel);
        txtOrderSymbolNameLabel.setFocusable(true);
        txtOrderSymbolNameLabel.changeLanguage();
        txtOrderSymbolNameLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        // 成交数量
        ttlTextView txtOrderFinishQtyPriceLabel = (ttlTextView) vh.get(R.id.txtFinishQtyPriceLabel);
        txtOrderFinishQtyPriceLabel.setFocusable(true);
        txtOrderFinishQtyPriceLabel.changeLanguage();
        txtOrderFinishQtyPriceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

        // The sub-item row uses the plain page background, unlike the section background used on
        // group headers.
        vh.get(R.id.divider).setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        vh.itemView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
        // These views take their text from language labels. They are refreshed after the bean
        // block so that the current language wins.
        txtTradeTimeLabel.changeLanguage();
        tvOCOType1.changeLanguage();
        tvOCOType2.changeLanguage();
        layoutOCO.changeLanguage();
        wrapLayout.onThemeChanged();
        wrapLayout.changeLanguage();
    }


    /**
     * The inherited first-group expansion option is turned on. The company property is cast and
     * unboxed into the symbol-name truncation setting.
     */
    public OrderBookItemAdapter(Activity context) {
        super(context);
        setFirstGroupExpendIfNeedCanClose(true);
        symbolExpand = (boolean) WinvestConfig.getInstance().getCompanyProperty("OrderBookItemSymoblExpand");
    }

    @Override
    public int getGroupLayoutId() {
        // Group headers use this layout. It must contain the layoutHeader, txtMarketName, imgOpen
        // and divider ids looked up above.
        return R.layout.wv_order_book_recycle_item_group_header_layout;
    }

    @Override
    public int getSubItemLayoutId() {
        // Sub-items use this layout. It must contain every stock, OCO, fund, button and label id
        // looked up in onSubItemBindViewHolder.
        return R.layout.wv_order_book_recycle_item_subitem_layout;
    }
}
