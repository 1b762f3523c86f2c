/*
 * Builds a two-level list of orders: one expandable section per market key, with one row per order
 * under it. setOrders groups the incoming orders by getMarketIDString and orders the groups with a
 * TreeMap that puts HKEX, USEX and MAMK keys first. It sorts each group through
 * OrderInfoComparator and passes the resulting DataTree list to updateData. The base adapter then
 * calls onGroupItemBindViewHolder for section headers and onSubItemBindViewHolder for order rows.
 * mvAccountCategory drives the fractional price lookups, so setAccountCategory should be called
 * before rows are bound.
 */
package ttl.android.winvest.ui.order.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.InternalStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.config.OrderStatusInfo;
import ttl.android.winvest.model.ui.config.OrderTypeInfo;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.baseAdapter.AbsSecondaryListViewAdapter;

public class OrderHistoryItemAdapter extends AbsSecondaryListViewAdapter<String, OrderInfoResp> {
	
    /**
     * Stays null until setOnItemEventClickListener is called. The row click handler reads this
     * field at click time, so a listener set after binding still receives clicks.
     */
    private OnItemEventClickListener onItemEventClickListener = null;
    /**
     * Priority order for section keys in sortMapByMarket: a key whose market part matches an
     * earlier entry sorts before one matching a later entry or none.
     */
    final private String[] marketCodes = { MarketID.HKEX.getCode(), MarketID.USEX.getCode(), MarketID.MAMK.getCode() };
	/**
	 * Passed to RuntimeData for fractional price conversion and tick decimal places whenever an
	 * order carries a price denominator.
	 */
	protected AccountCategory mvAccountCategory = AccountCategory.Securities;

	public OrderHistoryItemAdapter(Activity context) {
		super(context);
		setFirstGroupExpendIfNeedCanClose(true);
	}

	public void setAccountCategory(AccountCategory vpAccountCategory) {
		this.mvAccountCategory = vpAccountCategory;
	}

	@Override
	public int getGroupLayoutId() {
		return R.layout.wv_order_history_recycle_item_group_header_layout;
	}

	@Override
	public void onGroupItemClick(Boolean isExpand, AbsRecyclerViewHolder<DataTree<String, OrderInfoResp>> vpHolder, String item, int groupPos) {
	}

	@Override
	public void onGroupItemBindViewHolder(AbsRecyclerViewHolder<DataTree<String, OrderInfoResp>> vpHolder, String item, int groupPos) {
		// Header colors and icons come from SkinEngineManager on every bind, so a theme change
		// shows up once the header is rebound.
		TextView txtMarketName = vpHolder.get(R.id.txtMarketName);
		txtMarketName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

		// With a null or empty key, the market name, icon and arrow are left as they were.
		if (!Utils.isNullOrEmpty(item)) {
			MarketID marketID = MarketID.HKEX;
			if (!Utils.isNullOrEmpty(item)) {
				String marketIDStr = item;
				// Keys may carry a suffix after an underscore; only the part before the first
				// underscore names the market, e.g. "USEX_2" looks up "USEX". Because the key is
				// non-empty here, the HKEX default is always replaced by this lookup.
				if(item.contains("_")){
					marketIDStr = item.split("_")[0];
				}
				marketID = MarketID.getMarketIDbyName(marketIDStr);
			}
			String marketName = MarketIDExchange.getMarketExchange4List(marketID);
			txtMarketName.setCompoundDrawablesWithIntrinsicBounds(MarketIDExchange.getMarketDrawable(marketID), null, null, null);
			txtMarketName.setText(marketName);
			// The arrow follows the DataTree expand flag of this group: up icon when expanded,
			// down icon when collapsed.
			boolean isExpand = getData().get(groupPos).isExpend();
			ttlImageView imgOpenName = vpHolder.get(R.id.imgOpen);
			imgOpenName.setImageDrawable(SkinEngineManager.getInstance().getDrawable(isExpand ? "icon_uparr" : "icon_downarr"));
		}

		vpHolder.get(R.id.divider).setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
		vpHolder.itemView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
	}

	@Override
	public int getSubItemLayoutId() {
		return R.layout.wv_order_history_recycle_item_subitem_layout;
	}

	@Override
	public boolean isPosition(int vpPosition) {
		return false;
	}

	public void setOnItemEventClickListener(OnItemEventClickListener listener) {
		this.onItemEventClickListener = listener;
	}

	@Override
	public void onSubItemBindViewHolder(AbsRecyclerViewHolder<DataTree<String, OrderInfoResp>> vpHolder, OrderInfoResp orderInfo, int groupPos, int position) {
		ttlLinearLayout llyt_inner_container = vpHolder.get(R.id.llyt_inner_container);
		// Sets the skin resource id first; onThemeChanged then applies it to the container.
		llyt_inner_container.setBackgroundColorRscID("sys_section_bg_color");
		llyt_inner_container.onThemeChanged();
		//OCO info
		ttlLinearLayout layoutOCO = vpHolder.get(R.id.layoutOCO);
		ttlLinearLayout layoutOcoPrice1 = vpHolder.get(R.id.layoutOcoPrice1);
		ttlLinearLayout layoutOcoPrice2 = vpHolder.get(R.id.layoutOcoPrice2);
		ttlTextView txtOcoType = vpHolder.get(R.id.txtOcoType);
		ttlTextView txtOcoPrice = vpHolder.get(R.id.txtOcoPrice);
		ttlTextView txtOcoStatus = vpHolder.get(R.id.txtOcoStatus);
		ttlTextView txtOcoPrice1 = vpHolder.get(R.id.txtOcoPrice1);
		ttlTextView txtOcoTypeValue1 = vpHolder.get(R.id.txtOcoTypeValue1);
		ttlTextView txtOcoStatus1 = vpHolder.get(R.id.txtOcoStatus1);
		ttlTextView txtOcoPrice2 = vpHolder.get(R.id.txtOcoPrice2);
		ttlTextView txtOcoTypeValue2 = vpHolder.get(R.id.txtOcoTypeValue2);
		ttlTextView txtOcoStatus2 = vpHolder.get(R.id.txtOcoStatus2);
		txtOcoType.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		txtOcoPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		txtOcoStatus.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		txtOcoTypeValue1.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		txtOcoPrice1.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		txtOcoTypeValue2.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		txtOcoPrice2.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		//Price
        TextView txtOrderCode = vpHolder.get(R.id.txtOrderCode);
        txtOrderCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("order_tradehistory_orderbook_code_text_font_color"));
		TextView txtOrderType = vpHolder.get(R.id.txtOrderType);
		txtOrderType.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		ttlTextView txtOrderBS = vpHolder.get(R.id.txtBS);
		ttlTextView txtOrderStatus = vpHolder.get(R.id.tvOrderState);
		txtOrderStatus.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		// Holders are recycled, and the status backgrounds below are only set when the status
		// config enables them. Clearing both here keeps a previous order's status color from
		// carrying over.
		txtOrderStatus.setBackgroundResource(0);
		txtOcoStatus1.setBackgroundResource(0);
		ttlTextView txtStockCode = vpHolder.get(R.id.txtSymbolCode);
		txtStockCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
		txtStockCode.setNumSpaceEnable(true);
		TextView txtStockName = vpHolder.get(R.id.txtSymbolName);
		txtStockName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		TextView txtQty = vpHolder.get(R.id.txtOrderQty);
		txtQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		ttlTextView txtPrice = vpHolder.get(R.id.txtOrderPrice);
		txtPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		TextView txtReQty = vpHolder.get(R.id.txtFinishQty);
		txtReQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		TextView txtRePrice = vpHolder.get(R.id.txtFinishPrice);
		txtRePrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		//textViewLable
		ttlTextView tvLabelTradeDate = vpHolder.get(R.id.tv_label_trade_date);
		tvLabelTradeDate.setTextColorRscID("sys_font_color");
		TextView txtTradeDate = vpHolder.get(R.id.txtTradeDate);
		txtTradeDate.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
		TextView txtOrderQtyPriceLabel = vpHolder.get(R.id.txtOrderQtyPriceLabel);
		txtOrderQtyPriceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		// Default label for the quantity-and-price field; the OCO branch replaces it with a
		// quantity-only label because OCO prices appear in their own leg rows.
		txtOrderQtyPriceLabel.setText(getLabelString("label_input_qty_price"));

		// With a null order, only labels and colors below are refreshed; value texts keep whatever
		// the holder showed before.
		if (orderInfo != null) {
			txtOrderCode.setText(getLabelString("label_buy_id") + " " + orderInfo.getOrderGroupID());
			// The display label comes from the order type config entry, chosen per market. Without
			// a config entry, the trimmed raw type identifier is shown.
			OrderTypeInfo orderTypeInfo = WinvestConfig.getInstance().getOrderTypeInfo(orderInfo.getOrderType().identifier());
			if(!Utils.isNullOrEmpty(orderTypeInfo)){
				txtOrderType.setText(getLabelString(orderTypeInfo.getLabelID(orderInfo.getMarketID())));
			}else{
				txtOrderType.setText(Utils.trim(orderInfo.getOrderType().identifier()));
			}

			boolean vlIsBuy = false;
			// Sides are compared by side character, ignoring case; every side other than buy is
			// shown with the sell label and icon.
			if(orderInfo.getSide().getSideChar().equalsIgnoreCase(Side.BUY.getSideChar()))
				vlIsBuy = true;
			txtOrderBS.setText(getLabelString(vlIsBuy ? "label_buy" : "label_sell"));
			txtOrderBS.setCompoundDrawablesRelativeWithIntrinsicBounds(
					SkinEngineManager.getInstance().getDrawable(vlIsBuy ? "icon_record_buy" : "icon_record_sell"), null, null, null);
			txtOrderBS.setTextColor(SkinEngineManager.getInstance().getColorByRscId(WinvestPreferenceManager.getInstance().getBuySellFontColorBySide(orderInfo.getSide())));
			InternalStatus internalStatus = orderInfo.getInternalStatus();
			if(internalStatus != null){
				// The same status text goes to the plain status view and to the first OCO leg
				// status, so whichever one is visible shows it.
				txtOrderStatus.setText(getLabelString(orderInfo.getInternalStatus().getInternalDisplayLabelID()));
				txtOcoStatus1.setText(getLabelString(orderInfo.getInternalStatus().getInternalDisplayLabelID()));
				OrderStatusInfo orderStatusInfo = WinvestConfig.getInstance().getOrderStatusInfo(internalStatus.name());
				if(orderStatusInfo != null){
					// A background color takes precedence over a background drawable when the
					// config enables both; the text color changes only when its flag is set.
					if(orderStatusInfo.isBGCEnable()) {
						txtOrderStatus.setBackgroundColor(orderStatusInfo.getBGColor());
						txtOcoStatus1.setBackgroundColor(orderStatusInfo.getBGColor());
					}else if(orderStatusInfo.isBGEnable()){
						txtOrderStatus.setBackgroundResource(orderStatusInfo.getBGDrawable());
						txtOcoStatus1.setBackgroundResource(orderStatusInfo.getBGDrawable());
					}
					if(orderStatusInfo.isFGEnable()) {
						txtOrderStatus.setTextColor(orderStatusInfo.getFGColor());
						txtOcoStatus1.setTextColor(orderStatusInfo.getFGColor());
					}
				}
			}else {
				// Without an internal status, the raw status string is shown with no config
				// styling.
				txtOrderStatus.setText(orderInfo.getStatusInternalStr());
				txtOcoStatus1.setText(orderInfo.getStatusInternalStr());
			}
			//Qty,Pirce
			String currencyID = orderInfo.getCurrencyID();
			MarketID marketID = orderInfo.getMarketID();
			// One rounding mode, chosen by the order currency, is used for quantity, price, filled
			// quantity and average price alike.
			RoundingMode roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(currencyID);
			// VA markets show bare numbers; other markets get the stock unit label appended to
			// quantities.
			String shareUnit = marketID.isVAMarket() ? "" : getLabelString("label_stock_unit");
			txtStockCode.setText(orderInfo.getSymbolCode());
			txtStockCode.setCompoundDrawablesRelativeWithIntrinsicBounds(MarketIDExchange.getMarketDrawable4List(marketID), null, null, null);
			txtStockName.setText(orderInfo.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
			txtQty.setText(FormatManager.PriceQtyFormatter.formatDecimal(orderInfo.getQty(), false, roundingMode) + shareUnit);

			String priceStr = FormatManager.PriceQtyFormatter.formatDecimal(orderInfo.getPrice(), false, roundingMode);
			// A non-empty price denominator switches from plain decimal formatting to a fractional
			// price from RuntimeData. That value is formatted with the decimal places of the
			// denominator's tick size. The same rule is repeated for OCO leg prices and the
			// average price.
			if(!Utils.isNullOrEmpty(orderInfo.getPriceDenominator())){
				//分数价
				BigDecimal fractionalPrice = RuntimeData.getInstance().getFractionalPrice(mvAccountCategory,orderInfo.getPriceDenominator(), orderInfo.getPrice());
				String fractionFormat = FormatManager.PriceQtyFormatter.getPriceFormat(RuntimeData.getInstance().getTickDecimalPlace(mvAccountCategory, orderInfo.getPriceDenominator()));
				priceStr = FormatManager.PriceQtyFormatter.formatPrice(fractionalPrice,fractionFormat);
			}

			// Price text is the currency symbol for the order currency, a space, then the
			// formatted price.
			txtPrice.setText(MarketIDExchange.getCurrencyBy(orderInfo.getCurrencyID())+" " + priceStr);
			txtTradeDate.setText(FormatManager.DateFormatter.DateToStringFormat(orderInfo.getInputDateTime(), "yyyy-MM-dd HH:mm:ss"));
			//Summary Qty
			BigDecimal avgPrice = orderInfo.getAvgPrice();
			BigDecimal finishQty =  orderInfo.getFilledQty();
			// All five visibilities are set on every bind so a recycled holder switches cleanly.
			// OCO orders hide the single price and status and show the OCO block with both leg
			// rows; other orders do the reverse.
			txtPrice.setVisibility(orderInfo.getOrderType()== OrderType.OCO_ORDER ? View.GONE : View.VISIBLE);
			txtOrderStatus.setVisibility(orderInfo.getOrderType()== OrderType.OCO_ORDER ? View.GONE : View.VISIBLE);
			layoutOCO.setVisibility(orderInfo.getOrderType()== OrderType.OCO_ORDER ? View.VISIBLE : View.GONE);
			layoutOcoPrice1.setVisibility(orderInfo.getOrderType()== OrderType.OCO_ORDER ? View.VISIBLE : View.GONE);
			layoutOcoPrice2.setVisibility(orderInfo.getOrderType()== OrderType.OCO_ORDER ? View.VISIBLE : View.GONE);
			if(orderInfo.getOrderType() == OrderType.OCO_ORDER){
				//OCO
				txtOrderQtyPriceLabel.setText(getLabelString("label_input_qty"));
				OrderInfoResp ocoOrderInfo = orderInfo.getOCOOrderInfo();
				// An OCO order without linked order info shows the OCO block but leaves the leg
				// prices and second status untouched.
				if(ocoOrderInfo != null){
					// When the main order's status is EXP, REJ, CAN or IAV, the filled quantity
					// and average price come from the linked order instead.
					if(orderInfo.getInternalStatus() == InternalStatus.EXP
							|| orderInfo.getInternalStatus() == InternalStatus.REJ
							|| orderInfo.getInternalStatus() == InternalStatus.CAN
							|| orderInfo.getInternalStatus() == InternalStatus.IAV){
						avgPrice = ocoOrderInfo.getAvgPrice();
						finishQty = ocoOrderInfo.getFilledQty();
					}
					InternalStatus ocoInternalStatus = ocoOrderInfo.getInternalStatus();
					if(ocoInternalStatus != null){
						// Second leg status is styled with the same precedence as the main status:
						// color over drawable, then text color if enabled.
						txtOcoStatus2.setText(getLabelString(ocoInternalStatus.getInternalDisplayLabelID()));
						OrderStatusInfo ocoOrderStatusInfo = WinvestConfig.getInstance().getOrderStatusInfo(ocoInternalStatus.name());
						if(ocoOrderStatusInfo != null){
							if(ocoOrderStatusInfo.isBGCEnable()) txtOcoStatus2.setBackgroundColor(ocoOrderStatusInfo.getBGColor());
							else if(ocoOrderStatusInfo.isBGEnable()) txtOcoStatus2.setBackgroundResource(ocoOrderStatusInfo.getBGDrawable());
							if(ocoOrderStatusInfo.isFGEnable()) txtOcoStatus2.setTextColor(ocoOrderStatusInfo.getFGColor());
						}
					}else txtOcoStatus2.setText(ocoOrderInfo.getStatusInternalStr());
					// Leg 1 uses this order's price and leg 2 the linked order's price. Both use
					// this order's denominator and rounding mode.
					String priceStr1 = FormatManager.PriceQtyFormatter.formatDecimal(orderInfo.getPrice(), false, roundingMode);
					String priceStr2 = FormatManager.PriceQtyFormatter.formatDecimal(ocoOrderInfo.getPrice(), false, roundingMode);
					if(!Utils.isNullOrEmpty(orderInfo.getPriceDenominator())){
						//分数价
						BigDecimal fractionalPrice1 = RuntimeData.getInstance().getFractionalPrice(mvAccountCategory,orderInfo.getPriceDenominator(), orderInfo.getPrice());
						BigDecimal fractionalPrice2 = RuntimeData.getInstance().getFractionalPrice(mvAccountCategory,orderInfo.getPriceDenominator(), ocoOrderInfo.getPrice());
						String fractionFormat = FormatManager.PriceQtyFormatter.getPriceFormat(RuntimeData.getInstance().getTickDecimalPlace(mvAccountCategory, orderInfo.getPriceDenominator()));
						priceStr1 = FormatManager.PriceQtyFormatter.formatPrice(fractionalPrice1,fractionFormat);
						priceStr2 = FormatManager.PriceQtyFormatter.formatPrice(fractionalPrice2,fractionFormat);
					}
					// Both leg prices are prefixed with the linked order's currency symbol.
					txtOcoPrice1.setText(MarketIDExchange.getCurrencyBy(ocoOrderInfo.getCurrencyID())+" " +priceStr1);
					txtOcoPrice2.setText(MarketIDExchange.getCurrencyBy(ocoOrderInfo.getCurrencyID())+" " +priceStr2);
				}
			}

			// Filled quantity and average price follow the same formatting rules as the ordered
			// quantity and price, including the fractional path.
			txtReQty.setText(FormatManager.PriceQtyFormatter.formatDecimal(finishQty, false, roundingMode) +shareUnit);
			String txtRePriceStr = FormatManager.PriceQtyFormatter.formatDecimal(avgPrice, false, roundingMode);
			if(!Utils.isNullOrEmpty(orderInfo.getPriceDenominator())){
				BigDecimal fractionalPrice2 = RuntimeData.getInstance().getFractionalPrice(mvAccountCategory,orderInfo.getPriceDenominator(), avgPrice );
				String fractionFormat2 = FormatManager.PriceQtyFormatter.getPriceFormat(RuntimeData.getInstance().getTickDecimalPlace(mvAccountCategory, orderInfo.getPriceDenominator()));
				txtRePriceStr = FormatManager.PriceQtyFormatter.formatPrice(fractionalPrice2,fractionFormat2);
			}
			txtRePrice.setText(MarketIDExchange.getCurrencyBy(orderInfo.getCurrencyID()) + " " + txtRePriceStr);
		}

		ttlTextView txtSymbolNameLabel = vpHolder.get(R.id.txtSymbolNameLabel);
		// Labels are re-localized on every bind so a language change reaches recycled rows.
		txtSymbolNameLabel.changeLanguage();
		txtSymbolNameLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		ttlTextView txtFinishQtyPriceLabel = vpHolder.get(R.id.txtFinishQtyPriceLabel);
		txtFinishQtyPriceLabel.changeLanguage();
		txtFinishQtyPriceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

		vpHolder.get(R.id.divider).setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
		// Rows use the plain background color, while headers use the section background color,
		// which sets the two levels apart.
		vpHolder.itemView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
		tvLabelTradeDate.changeLanguage();
		txtOcoTypeValue1.changeLanguage();
		txtOcoTypeValue2.changeLanguage();
		layoutOCO.changeLanguage();
	}

	@Override
	public void onSubItemClick(AbsRecyclerViewHolder<DataTree<String, OrderInfoResp>> vpHolder, OrderInfoResp orderInfo, int groupPos, int subPos) {
		// A new listener is created for each call and captures this row's order, so a click
		// reports the order currently bound to the holder.
		OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
			@Override
			protected void onMulticlick(View v) {
				if(onItemEventClickListener != null)
					onItemEventClickListener.onItemClick(v,orderInfo);
			}
		};
		// Replaces any listener left on the recycled item view by a previous order.
		vpHolder.itemView.setOnClickListener(onMultiClickListener);
	}


	/**
	 * Rebuilds all groups from scratch. A null or empty list leaves no groups, and updateData is
	 * still called, so the list shows empty.
	 */
	public void setOrders(List<OrderInfoResp> datas) {
		try {
			// Existing groups are dropped before rebuilding. If anything below throws, the
			// exception is only printed; the data may be left partly rebuilt, and updateData is
			// not reached.
			getData().clear();
			Map<String, List<OrderInfoResp>> map = new HashMap<>();
			if(datas != null && datas.size() > 0){
				for(OrderInfoResp orderInfo : datas){
					// Orders with equal market key strings share one list, in input order until
					// sorted.
					String key = orderInfo.getMarketIDString();
					if(map.containsKey(key)){
						List<OrderInfoResp> orderlist = map.get(key);
						orderlist.add(orderInfo);
						map.put(key,orderlist);
					}else{
						List<OrderInfoResp> orderlist = new ArrayList<>();
						orderlist.add(orderInfo);
						map.put(key,orderlist);
					}
				}

			}

			if(map.size() > 0){
				// The cast is needed because sortMapByMarket returns a raw Map; iteration follows
				// the TreeMap comparator's key order.
				for(Map.Entry<String, List<OrderInfoResp>> entity : (Set<Map.Entry<String, List<OrderInfoResp>>>) sortMapByMarket(map).entrySet()){
					List<OrderInfoResp> orderInfoList = entity.getValue();
					// Each group is sorted on its own. OrderInfoComparator swaps its arguments, so
					// the group order is the reverse of what OrderInfoResp.compareTo gives for
					// ORDERID_DESCEND.
					Collections.sort(orderInfoList,new OrderInfoComparator(CombineSortType.ORDERID_DESCEND));
					DataTree<String, OrderInfoResp> dataTree = new DataTree<>(entity.getKey(), orderInfoList);
					getData().add(dataTree);
				}
			}
			updateData(getData());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null or empty input unchanged, and otherwise a TreeMap copy ordered by market
	 * priority. setOrders only calls it with a non-empty map.
	 */
	private Map sortMapByMarket(Map paMarketOrder) {
		if(paMarketOrder == null || paMarketOrder.isEmpty()) return paMarketOrder;
		Map<String, List<OrderInfoResp>> sortedMap = new TreeMap<>(new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				return compareMarketKeys((String)o1, (String)o2);
			}

			private int compareMarketKeys(String firstKey, String secondKey) {
				// The full-key string comparison is computed before the suffixes are stripped. It
				// decides the order when neither key matches a listed market or both match the
				// same one.
				int result = firstKey.compareTo(secondKey);
				if(firstKey.contains("_"))
					firstKey = firstKey.split("_")[0];
				if(secondKey.contains("_"))
					secondKey = secondKey.split("_")[0];
				// The first listed code that matches either stripped key decides the order.
				// Example: "USEX" vs "ZZZ" matches no HKEX key, then matches USEX on the first
				// side only, giving -1, so USEX sorts first. Another example: "HKEX_2" vs "HKEX"
				// both strip to HKEX and break out; the full strings then compare, placing "HKEX"
				// first. Only identical keys compare as 0, so no groups merge.
				for (String marketCode : marketCodes) {
					if (marketCode.equals(firstKey) || marketCode.equals(secondKey)) {
						if (marketCode.equals(firstKey) && !marketCode.equals(secondKey)) {
							return -1;
						} else if (marketCode.equals(secondKey) && !marketCode.equals(firstKey)) {
							return 1;
						}
						break;
					}
				}
				return result;
			}
		});
		sortedMap.putAll(paMarketOrder);

		return sortedMap;
	}

	/**
	 * Holds the sort types for OrderInfoResp.compareTo and reverses their order by swapping the
	 * two orders passed to it.
	 */
	private class OrderInfoComparator implements Comparator{
		private CombineSortType [] sortTypes;

		public OrderInfoComparator(CombineSortType... sortTypes) {
			this.sortTypes = sortTypes ;
		}

		@Override
		public int compare(Object o1, Object o2) {
			return compareOrders((OrderInfoResp)o1, (OrderInfoResp)o2);
		}

		public int compareOrders(OrderInfoResp vpO1, OrderInfoResp vpO2){
			return vpO2.compareTo(vpO1,sortTypes);
		} 
	}
	
	/**
	 * Callback for a row tap, given the tapped view and the order bound to that row.
	 */
	public interface OnItemEventClickListener {
		void onItemClick(View view, OrderInfoResp o);
	}
}
