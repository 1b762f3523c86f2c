/*
 * Binds a grouped order book list in which each group header is a market key string and each sub
 * item is an OrderInfoResp, using skinned colors and localized labels. Header binding reads the
 * group's expand flag from getData() to pick the arrow icon and to show or hide the column header
 * row. Sub item binding first resets every view, because holders are recycled, and then fills
 * either a fund layout or a stock layout; the stock layout can add stop, trigger or OCO details.
 * Only the single row stored in expandedGroupIndex and expandedSubIndex shows its modify, cancel
 * and detail bar, and changeExpendIndex moves that pair and redraws the list. Taps on the bar
 * buttons and on the row body are all sent to the one OnItemEventClickListener, and the diff
 * callback compares flattened string forms of the old and new trees.
 */
package ttl.android.winvest.ui.order.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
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
import ttl.android.winvest.model.enums.TriggerSide;
import ttl.android.winvest.model.ui.config.OrderStatusInfo;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.order.OrderUnitUtil;

/**
 * Adapter over DataTree<String, OrderInfoResp>. At most one sub item is expanded at a time across
 * all groups, and -1/-1 means that no row is expanded.
 */
@SuppressLint("ResourceAsColor")
public class OrderBookCommItemAdapter extends AbsOrderBookItemAdapter {
    /**
     * Read once in the constructor and fixed for the adapter's life, so every holder gets the same
     * symbol name treatment.
     */
    private boolean symbolExpandEnabled = false;
	/**
	 * Stays null until setOnItemEventClickListener is called; taps made while it is null do
	 * nothing.
	 */
	private OnItemEventClickListener onItemEventClickListener = null;
	/**
	 * A row counts as expanded only when both this index and expandedSubIndex match its position.
	 */
	private int expandedGroupIndex = -1;
	private int expandedSubIndex = -1;
	
	/**
	 * The company property is cast to Boolean and unboxed, so "OrderBookItemSymoblExpand" must be
	 * present in the config and hold a boolean value.
	 */
	public OrderBookCommItemAdapter(Activity context) {
		super(context);
		this.mvEnableDiffUpdate = false;
		setKeepInitStatus(false);
		setFirstGroupExpendIfNeedCanClose(true);
		this.symbolExpandEnabled = (Boolean)WinvestConfig.getInstance().getCompanyProperty("OrderBookItemSymoblExpand");
	}

    /**
     * Widens the container and limits its text views to two lines for VA markets.
     */
    private void applyVaMarketLayout(MarketID marketID, ttlLinearLayout vaContainer){
        // Non-VA markets leave the container alone, so its layout params from XML stay in effect.
        // For a VA market the container gets width 0 and weight 2, so the weight alone sets its
        // share of the row's spare width.
        if (marketID.isVAMarket()){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2f);
            vaContainer.setLayoutParams(layoutParams);
            int childCount = vaContainer.getChildCount();
            // Only direct children that are ttlTextView are changed; text views nested inside
            // child layouts are not reached.
            for (int i=0;i<childCount;i++){
                View child = vaContainer.getChildAt(i);
                if (child instanceof ttlTextView){
                    ((ttlTextView)child).setFontResizeable(false);
                    ((ttlTextView)child).setMaxLines(2);
                }
            }
        }
    }

	
	/**
	 * change expended position
	 */
	public void changeExpendIndex(int groupIndex, int subItemIndex) {
		// Calling again with the pair that is already expanded collapses it to -1/-1. Any other
		// pair replaces the old one: with (0,2) expanded, calling (1,0) expands (1,0) and thereby
		// collapses (0,2).
		if ( groupIndex == this.expandedGroupIndex && subItemIndex == this.expandedSubIndex ) {
			this.expandedGroupIndex = -1;
			this.expandedSubIndex = -1;
		} else {
			this.expandedGroupIndex = groupIndex;
			this.expandedSubIndex = subItemIndex;
		}
		// The redraw makes onSubItemBindViewHolder check both the old and the new row against the
		// stored pair again.
		notifyChanged();
	}
	
	/**
	 * Both layouts must contain every view id that the bind methods fetch through holder.get.
	 */
	@Override
	public int getGroupLayoutId() {
		return R.layout.wv_order_book_comm_recycle_item_group_header_layout;
	}

	@Override
	public int getSubItemLayoutId() {
		return R.layout.wv_order_book_comm_recycle_item_subitem_layout;
	}
	
	@SuppressLint("ResourceAsColor") 
	@Override
	public void onGroupItemBindViewHolder(
			AbsRecyclerViewHolder<DataTree<String, OrderInfoResp>> holder,
			String groupItem, 
			int groupIndex) {
		ttlLinearLayout headerLayout = holder.get(R.id.layoutHeader);
		
		ttlTextView symbolNameLabel = holder.get(R.id.txtSymbolNameLabel);
		symbolNameLabel.setFocusable(true);
		symbolNameLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));  		
		
		ttlTextView orderQtyPriceLabel = holder.get(R.id.txtOrderQtyPriceLabel);
		orderQtyPriceLabel.setFocusable(true);
		orderQtyPriceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color")); 		
		
		ttlTextView finishQtyPriceLabel = holder.get(R.id.txtFinishQtyPriceLabel);
		finishQtyPriceLabel.setFocusable(true);
		finishQtyPriceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color")); 	
		
		ttlTextView divider = holder.get(R.id.divider);
		divider.setBackgroundColorRscID("sys_separate_bg_color");
		ttlTextView divider2 = holder.get(R.id.divider2);
		divider2.setBackgroundColorRscID("sys_separate_bg_color");
		
		ttlTextView marketNameTextView = holder.get(R.id.txtMarketName);
		marketNameTextView.setFocusable(true);
		marketNameTextView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		
		// groupItem is a key whose text before the first underscore names the market passed to
		// getMarketIDbyName. With an empty key, all market and expand styling is skipped and only
		// the header background below is applied.
		if ( !Utils.isNullOrEmpty(groupItem) ) {
            MarketID marketID = MarketID.HKEX;
            if (!Utils.isNullOrEmpty(groupItem)){
				String displayMarketId = groupItem.split("_")[0];
				marketID = MarketID.getMarketIDbyName(displayMarketId);
			}

			marketNameTextView.setCompoundDrawablesWithIntrinsicBounds(MarketIDExchange.getMarketDrawable4List(marketID), null, null, null);
			marketNameTextView.setText(MarketIDExchange.getMarketExchangeBy(marketID));
			// The stock defaults are restored before the fund override, because a header holder
			// can be reused for a different market group.
			orderQtyPriceLabel.setVisibility(View.VISIBLE);
			finishQtyPriceLabel.setLabelID("label_fill_qty_price");
			orderQtyPriceLabel.setLabelID("label_input_qty_price");
			// FUND groups hide the ordered column and relabel the filled column as amount and
			// unit.
			if (marketID == MarketID.FUND) {
				orderQtyPriceLabel.setVisibility(View.GONE);
				orderQtyPriceLabel.setLabelID("");
				finishQtyPriceLabel.setLabelID("label_amt_unit");
			}
			// The expand state of the header comes from the group's DataTree in getData(), indexed
			// by groupIndex. It is separate from the sub item expansion pair.
			boolean isExpend = getData().get(groupIndex).isExpend();
            // The spoken text puts the expanded or collapsed label first, followed by the market's
            // description.
            String voiceOverExpandLabe = LanguageManager.getInstance().getLabel( isExpend ? "label_VoiceOver_expanded" : "label_VoiceOver_collapsed" );
            marketNameTextView.setContentDescription(String.format("%s %s", voiceOverExpandLabe,MarketIDExchange.getContentDescriptionBy(marketID)));
			
			ttlImageView imgOpen = holder.get(R.id.imgOpen);
			imgOpen.setFocusable(true);
			imgOpen.setImageDrawable(SkinEngineManager.getInstance().getDrawable(isExpend ? "icon_uparr" : "icon_downarr"));
			imgOpen.setContentDescLabelID( isExpend ? "label_VoiceOver_Market_expanded" : "label_VoiceOver_Market_collapsed");

			ttlLinearLayout headerLayout2 = holder.get(R.id.headerLayout);
			// The column header row and the second divider are shown only while the group is
			// expanded.
			headerLayout2.setVisibility( isExpend ? View.VISIBLE : View.GONE);
			
			divider2.setVisibility( isExpend ? View.VISIBLE : View.GONE );
		}

		
		// This runs whether or not groupItem is empty. The theme and language refreshes come after
		// the setters so the ttl views apply the current skin and label text.
		headerLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
		headerLayout.onThemeChanged();
		headerLayout.changeLanguage();
	}

	@SuppressLint("ResourceAsColor") 
	@SuppressWarnings({ "unchecked" })
	@Override
	public void onSubItemBindViewHolder(
			AbsRecyclerViewHolder<DataTree<String, OrderInfoResp>> holder,
			OrderInfoResp t, 
			int groupIndex,
			int subItemIndex) {
		// The whole first part of this method resets views to a neutral state: colors set, status
		// backgrounds cleared, fund views and the order type tag hidden, stock layout shown. Only
		// after that does the t != null branch fill in the values for this order.
		ttlLinearLayout subLayoutRoot = holder.get(R.id.subLayoutRoot);
		subLayoutRoot.setBackgroundColorRscID("sys_section_bg_color");
		
		ttlLinearLayout layoutStock = holder.get(R.id.layoutStock); 		
		layoutStock.setVisibility(View.VISIBLE);
		
		ttlLinearLayout ocoLayout = holder.get(R.id.layoutOCO);
		ttlLinearLayout ocoPrice1 = holder.get(R.id.layoutOcoPrice1);
		ttlLinearLayout ocoPrice2 = holder.get(R.id.layoutOcoPrice2);
		ttlLinearLayout layoutOrderPrice = holder.get(R.id.layoutOrderPrice);
		ttlLinearLayout layoutFinishPrice = holder.get(R.id.layoutFinishPrice);
		ttlTextView ocoType= holder.get(R.id.txtOcoType);
		ttlTextView ocoPrice= holder.get(R.id.txtOcoPrice);
		ttlTextView ocoStatus= holder.get(R.id.txtOcoStatus);
		
		ttlTextView ocoTypeValue1 = holder.get(R.id.txtOcoTypeValue1);
		ttlTextView ocoPrice1Value = holder.get(R.id.txtOcoPrice1);
		ttlTextView ocoStatus1Value = holder.get(R.id.txtOcoStatus1);
		
		ttlTextView ocoTypeValue2 = holder.get(R.id.txtOcoTypeValue2);
		ttlTextView ocoPrice2Value = holder.get(R.id.txtOcoPrice2);
		ttlTextView ocoStatus2Value = holder.get(R.id.txtOcoStatus2);
		
		
		ocoType.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		ocoPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		ocoStatus.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		
		ocoTypeValue1.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		ocoPrice1Value.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		
		ocoTypeValue2.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		ocoPrice2Value.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		ocoStatus1Value.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		ocoStatus2Value.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		// Clearing the status backgrounds stops a previous row's status color from staying when
		// the current status has no background configured.
		ocoStatus1Value.setBackground(null);
		ocoStatus2Value.setBackground(null);
		
		
		ttlTextView txtBS = holder.get(R.id.txtBS);
		txtBS.setFocusable(true);
		
		ttlTextView tvOrderState = holder.get(R.id.tvOrderState);
		tvOrderState.setFocusable(true);
		tvOrderState.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		tvOrderState.setBackground(null);
		
		ttlTextView txtSymbolCode = holder.get(R.id.txtSymbolCode);
		txtSymbolCode.setFocusable(true);
		txtSymbolCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
		txtSymbolCode.setVisibility(View.VISIBLE);

        ttlTextView txtSymbolName = holder.get(R.id.txtSymbolName);
        txtSymbolName.setFocusable(true);
        txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
        // With expansion off, a long name is cut to one line with a trailing ellipsis and no font
        // resizing.
        if(!symbolExpandEnabled){
            txtSymbolName.setMaxLines(1);
            txtSymbolName.setFontResizeable(false);
            txtSymbolName.setEllipsize(TextUtils.TruncateAt.END);
        }
		
		ttlTextView txtExchangeID = holder.get(R.id.txtExchangeID);
		txtExchangeID.setFocusable(true);
		txtExchangeID.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
		// The exchange id is hidden on every bind; nothing later in this method shows it again.
		txtExchangeID.setVisibility(View.GONE);
		
		ttlTextView txtOrderQty = holder.get(R.id.txtOrderQty);
		txtOrderQty.setFocusable(true);
		txtOrderQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		
		ttlTextView txtOrderPrice = holder.get(R.id.txtOrderPrice);
		txtOrderPrice.setFocusable(true);
		txtOrderPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

		ttlTextView txtFinishQty = holder.get(R.id.txtFinishQty);
		txtFinishQty.setFocusable(true);
		txtFinishQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		

		ttlTextView txtFinishPrice = holder.get(R.id.txtFinishPrice);
		txtFinishPrice.setFocusable(true);
		txtFinishPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));


		ttlLinearLayout layoutFundsContent = holder.get(R.id.layoutFundsContent);
		TextView txtFundsBS = holder.get(R.id.txtFundsBS);
		ttlTextView txtFundsCode = holder.get(R.id.txtFundsCode);
		txtFundsCode.setTextColorRscID("stock_code_font_color");
		ttlTextView txtAmt = holder.get(R.id.txtAmt);
		txtAmt.setTextColorRscID("sys_font_color");
		layoutFundsContent.onThemeChanged();
		layoutFundsContent.setVisibility(View.GONE);

		ttlTextView txtFundsName = holder.get(R.id.txtFundsName);
		txtFundsName.setTextColorRscID("sys_font_color");
		txtFundsName.setVisibility(View.GONE);

		ttlLinearLayout layoutOrderTypeTag = holder.get(R.id.layoutOrderTypeTag);
		ttlTextView txtOrderTypeTag = holder.get(R.id.txtOrderTypeTag);
		ttlTextView txtOrderTypeTips = holder.get(R.id.txtOrderTypeTips);
		// The tag is drawn as an outlined box with a 0.5dp stroke and 3dp corners in the light
		// font color, and its text uses the same color. A new GradientDrawable is made on each
		// bind.
		int lightFGColor = SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color");
		GradientDrawable gd = new GradientDrawable();
		gd.setStroke(Utils.dip2px(getActivity(), 0.5F), lightFGColor);
		gd.setCornerRadius(Utils.dip2px(getActivity(), 3F));
		txtOrderTypeTag.setBackground(gd);
		txtOrderTypeTag.setTextColor(lightFGColor);
		txtOrderTypeTips.setTextColorRscID("sys_font_color");
		// Hidden by default; only stop, trigger and OCO orders show it again below.
		layoutOrderTypeTag.setVisibility(View.GONE);
		
		ttlTextView tvLabelTradeDate = holder.get(R.id.tv_label_trade_date);
		tvLabelTradeDate.setFocusable(true);
		tvLabelTradeDate.setTextColorRscID("sys_font_color");
		tvLabelTradeDate.setLabelID("label_orderDateTime");
		ttlTextView txtTradeDate = holder.get(R.id.txtTradeDate); 
		txtTradeDate.setFocusable(true);		
		txtTradeDate.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
		
		ttlTextView txtModify= holder.get(R.id.txtModify);

		ttlLinearLayout layoutModifyButton = holder.get(R.id.layoutModifyButton);
		txtModify.changeLanguage();
		txtModify.setTextColorRscID("sys_font_color");
		txtModify.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("trading_icon_modify"), null, null, null);
		txtModify.onThemeChanged();

		ttlTextView txtCancel= holder.get(R.id.txtCancel);
		txtCancel.changeLanguage();
		txtCancel.setTextColorRscID("sys_font_color");
		txtCancel.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("trading_icon_cancel"), null, null, null);
		txtCancel.onThemeChanged();
		
		ttlTextView txtDetail= holder.get(R.id.txtDetail);
		txtDetail.changeLanguage();
		txtDetail.setTextColorRscID("sys_font_color");
		txtDetail.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("trading_icon_details"), null, null, null);
		txtDetail.onThemeChanged();
		
		ttlLinearLayout expandLayout = holder.get(R.id.expandLayout);
		ttlTextView divider3 = holder.get(R.id.divider3);
		divider3.setBackgroundColorRscID("sys_separate_bg_color");
		ttlLinearLayout layoutModify = holder.get(R.id.layoutModify);
		layoutModify.setBackgroundColorRscID("sys_bg_color");
		
		// For a null order, only the reset above and the final theme, language and bold steps run.
		if ( t != null ) {
			
			// The expanded row shows its action bar on sys_bg_color so it stands out from the
			// section background of the other rows.
			if ( groupIndex == this.expandedGroupIndex && subItemIndex == this.expandedSubIndex ) {
				expandLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color")); 
				layoutModify.setVisibility(View.VISIBLE);
			} else {
				expandLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
				layoutModify.setVisibility(View.GONE);
			}
			String currencyID = t.getCurrencyID();
			MarketID marketID = t.getMarketID();
			// One rounding mode, chosen by currency, is used for every price and quantity
			// formatted for this order.
			RoundingMode priceRM = RuntimeData.getInstance().getRoundingModeByCurrency(currencyID);


			// Appended to every quantity; stays empty for VA markets, so their quantities have no
			// unit suffix.
			String stockUnit = "";
            if (!marketID.isVAMarket()){
                stockUnit = getLabelString("label_stock_unit");
            }
			
			// The side is matched to BUY by its side character, ignoring case; any other side is
			// treated as sell, which funds show as redemption.
			boolean isBuy = t.getSide().getSideChar().equalsIgnoreCase(Side.BUY.getSideChar());
			layoutModifyButton.setVisibility(View.VISIBLE);
			

			// Fund orders swap the stock layout for the fund layout. A subscription shows currency
			// plus price as the amount; a redemption shows the quantity unit plus the quantity.
			if (marketID == MarketID.FUND) {
				tvOrderState.setVisibility(View.GONE);
				layoutStock.setVisibility(View.GONE);
				layoutFundsContent.setVisibility(View.VISIBLE);
				txtFundsName.setVisibility(View.VISIBLE);
				txtFundsBS.setText(getLabelString(isBuy ? "label_fund_subscription" : "label_redemption"));
				txtFundsBS.setTextColor(SkinEngineManager.getInstance().getColorByRscId(WinvestPreferenceManager.getInstance().getBuySellFontColorBySide(t.getSide())));

				txtFundsCode.setText((t.getSymbolCode()));
				txtFundsName.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
				txtFundsName.setText(((t.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage())).toUpperCase()));
				if (isBuy) {
					txtAmt.setText(String.format("%s %s",
							MarketIDExchange.getCurrencyBy(currencyID),
							FormatManager.PriceQtyFormatter.formatDecimal(t.getPrice(), false, priceRM)));
				} else {
					txtAmt.setText(String.format("%s %s",
							OrderUnitUtil.getQtyUnitStr(mvAccountCategory, t.getMarketID()),
							FormatManager.PriceQtyFormatter.formatDecimal(t.getQty(), false, priceRM)));
				}
			}else {//not fund
				// Non-fund path: fills the stock layout and, depending on the order type, the tag,
				// the tip and the OCO block.
				txtBS.setText(OrderUnitUtil.getDirectSideStr(t.getSide(), marketID));
				txtBS.setTextColor(SkinEngineManager.getInstance().getColorByRscId(WinvestPreferenceManager.getInstance().getBuySellFontColorBySide(t.getSide())));
				txtSymbolCode.setText(t.getSymbolCode());
				txtSymbolCode.setContentDescription(String.format("%s %s", MarketIDExchange.getContentDescriptionBy(marketID), t.getSymbolCode()));
				txtSymbolName.setText( (t.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage())));
				OrderType orderType = t.getOrderType();

				InternalStatus status = t.getInternalStatus();

                // Prices are shown unless odd-lot display is on, the order is ODD_LOT_ORDER and
                // checkIncludeFilledStatus returns false for its status. In that case both the
                // order price and the average fill price show "-".
                boolean isEffectOrderState = true;
				if (mvOddLotOrderTypeDisplayEnable){
					if (OrderType.ODD_LOT_ORDER == orderType) {
                        isEffectOrderState = checkIncludeFilledStatus(status);
					}
				}

                txtOrderQty.setText(FormatManager.PriceQtyFormatter.formatDecimal(t.getQty(), false, priceRM) + stockUnit);
                txtOrderPrice.setText("-");
                if (isEffectOrderState){
                    txtOrderPrice.setText(MarketIDExchange.getCurrencyBy(currencyID) + " " + FormatManager.PriceQtyFormatter.formatDecimal(t.getPrice(), false, priceRM, false, "", true));
                }

				// These start as this order's own average price and filled quantity; the OCO
				// branch may replace them with the partner leg's figures.
				BigDecimal finishPrice = t.getAvgPrice();
				BigDecimal qty = t.getFilledQty();
				
				// An OCO order hides the single price and state views and shows the two-leg OCO
				// block instead; every other order type does the reverse.
				txtOrderPrice.setVisibility(orderType == OrderType.OCO_ORDER ? View.GONE : View.VISIBLE );
				tvOrderState.setVisibility(orderType == OrderType.OCO_ORDER ? View.GONE : View.VISIBLE);
				ocoLayout.setVisibility(orderType == OrderType.OCO_ORDER ? View.VISIBLE : View.GONE);
				ocoPrice1.setVisibility(orderType == OrderType.OCO_ORDER ? View.VISIBLE : View.GONE);
				ocoPrice2.setVisibility(orderType == OrderType.OCO_ORDER ? View.VISIBLE : View.GONE);
				
				String currency = MarketIDExchange.getCurrencyBy(t.getCurrencyID());
				// The tag text comes from the order type's tab info label. For stop and trigger
				// orders, the tip fills a label template with "currency stopPrice" and then
				// "currency price", both inserted as-is without formatDecimal; for example, stop
				// 10 and price 9.5 in currency C give "C 10" and "C 9.5".
				if ( orderType ==  OrderType.STOP_ORDER || orderType ==  OrderType.TRIGGER_ORDER || orderType ==  OrderType.OCO_ORDER) {
					txtOrderTypeTag.setText(getLabelString(mvAppInstance.getOrderTypeTabInfo(orderType.name()).getLabelID()));
					layoutOrderTypeTag.setVisibility(View.VISIBLE);
					String tip = "";
					if ( orderType ==  OrderType.STOP_ORDER) {
						String sp = String.format("%s %s", currency, t.getStopPrice());
						String p = String.format("%s %s", currency, t.getPrice());
						tip = String.format(getLabelString("label_order_type_t_price_remark"), sp, p);
					}
					
					if ( orderType ==  OrderType.TRIGGER_ORDER ) {
						String sp = String.format("%s %s", currency, t.getStopPrice());
						String p = String.format("%s %s", currency, t.getPrice());
						tip = String.format(getLabelString("label_order_type_p_price_remark"), sp, p);
					}
					
					// For OCO orders the tip is empty at this point and is replaced below only
					// when partner info exists.
					txtOrderTypeTips.setText(tip);
					
					if ( orderType ==  OrderType.OCO_ORDER) {
						// t is one leg and getOCOOrderInfo returns the other. Without a partner,
						// none of the leg prices, leg statuses or the OCO tip are filled.
						OrderInfoResp ocoOrderInfo = t.getOCOOrderInfo();
						if ( ocoOrderInfo != null ) {
							layoutOrderTypeTag.setVisibility(View.VISIBLE);
									
							// price one
							String po = t.getStopOrderType() == TriggerSide.None ? FormatManager.PriceQtyFormatter.formatDecimal(t.getPrice(), false, priceRM) : "";
							// po is the price of the leg with no trigger (TriggerSide.None), and
							// the partner wins if both qualify. For example, if t has a Down
							// trigger and the partner has None with price 9, po becomes the
							// formatted 9.
							if ( ocoOrderInfo.getStopOrderType() == TriggerSide.None ) {
								po =  FormatManager.PriceQtyFormatter.formatDecimal(ocoOrderInfo.getPrice(), false, priceRM);
							}
							
							// stop price
							String sp = t.getStopOrderType() == TriggerSide.Down ? t.getStopPrice() : "";
							String pp = t.getStopOrderType() == TriggerSide.Down ?  FormatManager.PriceQtyFormatter.formatDecimal(t.getPrice(), false, priceRM): "";
							
							// sp and pp are the stop price and limit price of the leg with a Down
							// trigger, again taken from the partner when it has one. A leg type
							// found on neither side leaves its value empty.
							if ( ocoOrderInfo.getStopOrderType() == TriggerSide.Down ) {
								sp = ocoOrderInfo.getStopPrice();
								pp =  FormatManager.PriceQtyFormatter.formatDecimal(ocoOrderInfo.getPrice(), false, priceRM);
							}
							
							// The template gets three "currency value" strings in this order:
							// plain price, stop price, stop leg's price. An empty value leaves
							// only the currency in its place.
							txtOrderTypeTips.setText(String.format(getLabelString("label_order_type_n_price_remark"), String.format("%s %s", currency, po), String.format("%s %s", currency, sp), String.format("%s %s", currency, pp)));
							
							// When this leg ended as EXP, REJ, CAN or IAV, the filled columns show
							// the partner leg's average price and filled quantity instead.
							if (t.getInternalStatus() == InternalStatus.EXP || t.getInternalStatus() == InternalStatus.REJ || t.getInternalStatus() == InternalStatus.CAN || t.getInternalStatus() == InternalStatus.IAV) { 
								finishPrice = ocoOrderInfo.getAvgPrice();
								qty = ocoOrderInfo.getFilledQty();
							}
							
							InternalStatus status2 = ocoOrderInfo.getInternalStatus();
							// The partner's status is styled like the main status below: a
							// configured background color takes priority over a drawable, and the
							// foreground color is applied on its own. A null status falls back to
							// the raw status string.
							if ( status2 != null ) 
							{
								ocoStatus2Value.setText(getLabelString(status2.getInternalDisplayLabelID()));
								OrderStatusInfo orderStatusInfo = WinvestConfig.getInstance().getOrderStatusInfo(status2.name());
								if ( orderStatusInfo != null ) {
									
									if ( orderStatusInfo.isBGCEnable() ) {
										ocoStatus2Value.setBackgroundColor(orderStatusInfo.getBGColor());
									} else {
										if ( orderStatusInfo.isBGEnable() )
											ocoStatus2Value.setBackgroundResource(orderStatusInfo.getBGDrawable());
									}
									
									if ( orderStatusInfo.isFGEnable() ) {
										ocoStatus2Value.setTextColor(orderStatusInfo.getFGColor());
									}
								}
								
							} else {
								ocoStatus2Value.setText(ocoOrderInfo.getStatusInternalStr());
							}
								
							// Leg one shows t's price and leg two the partner's price, both
							// prefixed with the partner's currency and rounded with t's rounding
							// mode.
							ocoPrice1Value.setText(MarketIDExchange.getCurrencyBy(ocoOrderInfo.getCurrencyID()) + " "+ FormatManager.PriceQtyFormatter.formatDecimal(t.getPrice(), false, priceRM));
							ocoPrice2Value.setText(MarketIDExchange.getCurrencyBy(ocoOrderInfo.getCurrencyID()) + " "+ FormatManager.PriceQtyFormatter.formatDecimal(ocoOrderInfo.getPrice(), false, priceRM));
						}
					}
				}

				// qty may be the partner's filled quantity from the OCO branch; the fill price
				// respects isEffectOrderState just like the order price.
				txtFinishQty.setText(FormatManager.PriceQtyFormatter.formatDecimal(qty, false, priceRM) + stockUnit);
                txtFinishPrice.setText("-");
                if (isEffectOrderState){
                    txtFinishPrice.setText(MarketIDExchange.getCurrencyBy(currencyID) + " "+ FormatManager.PriceQtyFormatter.formatDecimal(finishPrice, false, priceRM));
                }

                // Both price containers get the VA widening; for other markets the call does
                // nothing.
                applyVaMarketLayout(marketID, layoutOrderPrice);
                applyVaMarketLayout(marketID, layoutFinishPrice);
				// The same status text and colors go to tvOrderState and ocoStatus1Value so that
				// whichever one is visible shows them.
				if (status != null) {
					tvOrderState.setText(getLabelString(t.getInternalStatus().getInternalDisplayLabelID()));
					ocoStatus1Value.setText(getLabelString(t.getInternalStatus().getInternalDisplayLabelID()));
					OrderStatusInfo orderStatusInfo = WinvestConfig.getInstance().getOrderStatusInfo(status.name());
					if ( orderStatusInfo != null ) {
						
						if ( orderStatusInfo.isBGCEnable() ) {
							tvOrderState.setBackgroundColor(orderStatusInfo.getBGColor());
							ocoStatus1Value.setBackgroundColor(orderStatusInfo.getBGColor());
						} else {
							if ( orderStatusInfo.isBGEnable() ) {
								tvOrderState.setBackgroundResource(orderStatusInfo.getBGDrawable());
								ocoStatus1Value.setBackgroundResource(orderStatusInfo.getBGDrawable());
							}
						}
						
						if ( orderStatusInfo.isFGEnable() ) {
							tvOrderState.setTextColor(orderStatusInfo.getFGColor());
							ocoStatus1Value.setTextColor(orderStatusInfo.getFGColor());
						}
					}
				} else {
					tvOrderState.setText(t.getStatusInternalStr());
					ocoStatus1Value.setText(t.getStatusInternalStr());
				}
			}

            // The label keeps its space but stays hidden unless mvInputTimeEnable is set, in which
            // case the input time is shown. Otherwise the modified time is shown when present,
            // falling back to the input time.
            tvLabelTradeDate.setVisibility(View.INVISIBLE);
			if (mvInputTimeEnable){
                tvLabelTradeDate.setVisibility(View.VISIBLE);
                txtTradeDate.setText(FormatManager.DateFormatter.DateToStringFormat(t.getInputDateTime(), "yyyy-MM-dd HH:mm:ss"));
			}else{
				Date tradeDate = Utils.isNullOrEmpty(t.getModifiedTime()) ? t.getInputDateTime() : t.getModifiedTime();
				txtTradeDate.setText(FormatManager.DateFormatter.DateToStringFormat(tradeDate, "yyyy-MM-dd HH:mm:ss"));
			}


			// Buttons are enabled from the order's flags. Disabled buttons switch to the state
			// color and disabled icons, while enabled ones keep the normal styling set during the
			// reset.
			boolean isCancelable = t.getIsCancelable();
			boolean isModifiable = t.getIsModifiable();

			txtModify.setEnabled(isModifiable);
			txtCancel.setEnabled(isCancelable);
			
			if ( !isModifiable){
				txtModify.setTextColorRscID("state_font_color");
				txtModify.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("trading_icon_modify_disable"), null, null, null);
			}

			if ( !isCancelable) {
				txtCancel.setTextColorRscID("state_font_color");
				txtCancel.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("trading_icon_cancel_disable"), null, null, null);
			}
		}


		// The refresh runs last so views given label ids and color ids above apply the current
		// language and skin.
		subLayoutRoot.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
		subLayoutRoot.onThemeChanged();
		subLayoutRoot.changeLanguage();

		// Only the value fields are made bold; labels, status text and the symbol stay as they
		// are.
		if (mvBoldFontEnable){
			setTextBold(txtOrderQty);
			setTextBold(txtOrderPrice);
			setTextBold(txtFinishQty);
			setTextBold(txtFinishPrice);
			setTextBold(ocoPrice1Value);
			setTextBold(ocoPrice2Value);
			setTextBold(ocoStatus1Value);
			setTextBold(ocoStatus2Value);
		}
	}
	/**
	 * One listener is shared by the detail, modify and cancel buttons and the row body, and it
	 * passes the tapped view on. Callers tell the actions apart by the view, and the indexes and
	 * order are the ones captured at bind time.
	 */
	@Override
	public void onSubItemClick(AbsRecyclerViewHolder<DataTree<String, OrderInfoResp>> holder, OrderInfoResp t, final int groupIndex, final int subItemIndex) {
		OnMultiClickListener clickListener = new OnMultiClickListener() {
			@Override
			protected void onMulticlick(View v) {
				if (null != onItemEventClickListener) {
					onItemEventClickListener.onItemClick(v, groupIndex, subItemIndex, t);
				}
			}
		};
		
		holder.get(R.id.txtDetail).setOnClickListener(clickListener);
		holder.get(R.id.txtModify).setOnClickListener(clickListener);
		holder.get(R.id.txtCancel).setOnClickListener(clickListener);
		holder.get(R.id.expandLayout).setOnClickListener(clickListener);
	}
	
	/**
	 * Replaces any earlier listener; passing null makes every tap a no-op.
	 */
	public void setOnItemEventClickListener(OnItemEventClickListener onItemEventClickListener){
		this.onItemEventClickListener = onItemEventClickListener;
	}
	/**
	 * v is the tapped view (detail, modify, cancel or the row body); orderInfo is the order bound
	 * to that row.
	 */
	public interface OnItemEventClickListener{
		public void onItemClick(View v, int groupIndex, int subItemIndex, OrderInfoResp orderInfo);
	}

    /**
     * Each tree is flattened into a list of trimmed strings: the group key, then every order's
     * toString. For example, a group "K" with orders A and B gives ["K", A, B]. Row equality
     * therefore depends on OrderInfoResp.toString, a null list gives an empty list, and
     * getSubItems must not return null.
     */
    @Override
    public AdapterItemDiffCallback<DataTree<String, OrderInfoResp>> onCreateDiffCallback(List<DataTree<String, OrderInfoResp>> oldData, List<DataTree<String, OrderInfoResp>> newData) {

        List<String> oldDataStrs = new ArrayList<String>();
        List<String> newDataStrs = new ArrayList<String>();

        if ( oldData != null )
        {
            for ( DataTree<String, OrderInfoResp> treeData : oldData )
            {
                oldDataStrs.add(Utils.trim((Object) treeData.getGroupItem()));
                for ( OrderInfoResp orderInfo : treeData.getSubItems() )
                {
                    oldDataStrs.add(Utils.trim(orderInfo.toString()));
                }
            }
        }


        if ( newData != null )
        {
            for ( DataTree<String, OrderInfoResp> treeData : newData )
            {
                newDataStrs.add(Utils.trim((Object) treeData.getGroupItem()));
                for ( OrderInfoResp orderInfo : treeData.getSubItems() )
                {
                    newDataStrs.add(Utils.trim(orderInfo.toString()));
                }
            }
        }

        return new AdapterItemDiffCallback<DataTree<String, OrderInfoResp>>(oldDataStrs, newDataStrs);
    }
}
