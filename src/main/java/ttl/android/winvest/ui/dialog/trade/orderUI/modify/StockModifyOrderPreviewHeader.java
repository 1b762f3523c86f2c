/*
 * Fills the header of the modify-order preview with the trading account, buy/sell side, new
 * quantity and whichever price rows suit the order type. findViewById binds every row's layout,
 * label and value view. initTheme gives them default skin colours. setOrderInfo then reads the
 * inherited mvOrderInfoResp, account category and price/quantity formats to set texts, side
 * colours and row visibility. Both initTheme and setOrderInfo dereference the fields assigned in
 * findViewById, so that method must have run first or they fail on null views. The trade amount
 * row is filled only through the setTradeAccount callback.
 */
package ttl.android.winvest.ui.dialog.trade.orderUI.modify;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.util.Map;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.config.OrderTypeTabInfo;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.dialog.trade.AbsOrderPreviewDialog;
import ttl.android.winvest.ui.dialog.trade.orderUI.AbsOrderPreviewView;

/**
 * Joins the preview dialog as its head listener through OnPreviewHeadListener. The click and GTD
 * hooks from the base view are left empty.
 */
public class StockModifyOrderPreviewHeader extends AbsOrderPreviewView<OrderInfoResp> implements AbsOrderPreviewDialog.OnPreviewHeadListener  {

	/**
	 * Each row is a layout, label and value triple; only the layout is hidden or shown, so label
	 * and value follow it together.
	 */
	private ttlLinearLayout accountLayout;
	private ttlTextView accountLabel;
	private ttlTextView accountValue;

	private ttlLinearLayout sideLayout;
	private ttlTextView sideLabel;
	private ttlTextView sideValue;

	private ttlLinearLayout priceLayout;
	private ttlTextView priceLabel;
	private ttlTextView priceValue;
	
	private ttlLinearLayout triggerPriceLayout;
	private ttlTextView triggerPriceLabel;
	private ttlTextView triggerPriceValue;
	
	private ttlLinearLayout stopPriceLayout;
	private ttlTextView stopPriceLabel;
	private ttlTextView stopPriceValue;
	
	private ttlLinearLayout lowLimitPriceLayout;
	private ttlTextView lowLimitPriceLabel;
	private ttlTextView lowLimitPriceValue;

	private ttlLinearLayout qtyLayout;
	private ttlTextView qtyLabel;
	private ttlTextView qtyValue;
	
	/**
	 * Unlike the other row containers this one is protected, so subclasses can reach the trade
	 * amount row.
	 */
	protected ttlLinearLayout mvLayoutTradeAmount;
	private ttlTextView tradeAmountLabel;
	private ttlTextView tradeAmountValue;

	public StockModifyOrderPreviewHeader(Context context) {
		super(context);
	}

	public StockModifyOrderPreviewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StockModifyOrderPreviewHeader(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	  
	@Override
	protected int getRootLayoutID() {
		// Layout resource that supplies every id looked up in findViewById below.
		return R.layout.wv_trading_order_preview_modify_header;
	}

	@Override
	protected void findViewById(View view) {
		
		accountLayout = (ttlLinearLayout) view
				.findViewById(R.id.layoutAccount);
		accountLayout.setFocusable(true);
		accountLabel = (ttlTextView) view.findViewById(R.id.txtAccount);
		accountValue = (ttlTextView) view.findViewById(R.id.txtAccountValue);
		
		sideLayout = (ttlLinearLayout) view.findViewById(R.id.layoutSide);
		sideLayout.setFocusable(true);
		sideLabel = (ttlTextView) view.findViewById(R.id.txtSide);
		sideValue = (ttlTextView) view.findViewById(R.id.txtSideValue);

		priceLayout = (ttlLinearLayout) view.findViewById(R.id.layoutPrice);
		priceLayout.setFocusable(true);
		priceLabel = (ttlTextView) view.findViewById(R.id.tv_label_modify_price);
		priceValue = (ttlTextView) view.findViewById(R.id.tv_modify_price);

		triggerPriceLayout = (ttlLinearLayout) view.findViewById(R.id.layoutTriggerPrice);
		triggerPriceLayout.setFocusable(true);
		triggerPriceValue = (ttlTextView) view.findViewById(R.id.txtTriggerPriceValue);
		triggerPriceLabel = (ttlTextView) view.findViewById(R.id.txtTriggerPrice);

		stopPriceLayout = (ttlLinearLayout) view.findViewById(R.id.layoutStopPrice);
		stopPriceLayout.setFocusable(true);
		stopPriceLabel = (ttlTextView) view.findViewById(R.id.txtStopPrice);
		stopPriceValue = (ttlTextView) view.findViewById(R.id.txtStopPriceValue);

		lowLimitPriceLayout = (ttlLinearLayout) view.findViewById(R.id.layoutLowLimitPrice);
		lowLimitPriceLayout.setFocusable(true);
		lowLimitPriceLabel = (ttlTextView) view.findViewById(R.id.txtLowLimitPrice);
		lowLimitPriceValue = (ttlTextView) view.findViewById(R.id.txtLowLimitPriceValue);
		
		qtyLayout = (ttlLinearLayout) view.findViewById(R.id.layout_modify_qty);
		qtyLayout.setFocusable(true);
		qtyLabel = (ttlTextView) view.findViewById(R.id.tv_label_modify_qty);
		qtyValue = (ttlTextView) view.findViewById(R.id.tv_modify_qty);
		
		mvLayoutTradeAmount = (ttlLinearLayout) view.findViewById(R.id.layout_trade_amount);
		mvLayoutTradeAmount.setFocusable(true);
		tradeAmountLabel = (ttlTextView) view.findViewById(R.id.tv_label_trade_amount);
		tradeAmountValue = (ttlTextView) view.findViewById(R.id.tv_trade_amount);
		
		
		// The company property must be present and hold a Boolean, since the cast unboxes it and a
		// null would throw. Both branches set visibility explicitly, so the row's final state
		// never depends on the layout default.
		boolean isAccountTypeDisplay = (Boolean) WinvestConfig.getInstance().getCompanyProperty(
				"AccountTypeItemDisplayEnable");

		if (!isAccountTypeDisplay) {
			accountLayout.setVisibility(View.GONE);
		} else {
			accountLayout.setVisibility(View.VISIBLE);
		}	
		
	}

	@Override
	protected void initTheme(View view) {
		// These are only default colours. setOrderInfo later recolours the side, price, quantity,
		// amount, trigger, stop and low-limit values with the side colour.
		accountLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		accountValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		sideValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		sideLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		priceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		priceValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
	
		triggerPriceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		triggerPriceValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
		stopPriceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		stopPriceValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
		lowLimitPriceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		lowLimitPriceValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
		qtyLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		qtyValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		tradeAmountLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		tradeAmountValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

		// The divider is looked up from the passed view rather than stored, because nothing else
		// in the class touches it.
		ttlTextView dividerHeader = (ttlTextView) view.findViewById(R.id.dividerHeader);
		dividerHeader.setBackgroundColorRscID("sys_separate_bg_color");

		// Runs after all colours are set, so the inherited language and theme refresh sees fully
		// bound, coloured views.
		changeLanguage();
		onThemeChanged();
	}

	@Override
	protected void setOrderInfo(OrderInfoResp orderInfoResp) {
		
		// The guard checks the inherited mvOrderInfoResp field, and every value below is read from
		// it rather than from the parameter.
		if (mvOrderInfoResp == null) {
			return;
		}
		
		// Picks the label key from the account category: for example SecuritiesOptions gives
		// label_type_cash_option, while a null or any unlisted category keeps
		// label_invest_account.
		String type = "label_invest_account";
		if (mvAccountCategory != null) {
			if (mvAccountCategory == AccountCategory.Securities) {
				type = "label_type_securities";
			} else if (mvAccountCategory == AccountCategory.SecuritiesOptions) {
				type = "label_type_cash_option";
			} else if (mvAccountCategory == AccountCategory.IndexFutures) {
				type = "label_type_cash_fut";
			}
		}		
		accountLabel.setText(getLabelString(type));
		
		// The account number comes from the login manager bound to the server channel of the
		// current account category.
		String tradeAccountNo = LoginManager.Instance(WinvestConfig.getInstance().getServerChannel(mvAccountCategory))
				.getCurrentTradingClientID(true);
		accountValue.setText(tradeAccountNo);
		
		MarketID marketID = mvOrderInfoResp.getMarketID();	
		// New quantity and price arrive as strings and are parsed to NBigDecimal before
		// formatting.
		NBigDecimal bigQty = Utils.parseBigDecimal(mvOrderInfoResp.getNewQty());
		NBigDecimal bigPrice = Utils.parseBigDecimal(mvOrderInfoResp.getNewPrice());
		
		Side side = mvOrderInfoResp.getSide();
		String tradeCurrenct = mvOrderInfoResp.getCurrencyID();
		
		int nColorId;
		String sideText;
		// Only an explicit SELL shows the sell label; any other side, null included, falls to
		// label_buy. The colour lookup below still receives the raw side.
		if (Side.SELL.equals(side)) {
			sideText = "label_sell";
		} else {
			sideText = "label_buy";
		}
		
		// One side colour is shared by every value view, so buy and sell orders are told apart
		// across the whole header.
		nColorId = SkinEngineManager.getInstance().getColorByRscId( WinvestPreferenceManager.getInstance().getBuySellFontColorBySide(side) );

		sideValue.setText(getLabelString(sideText));
		sideValue.setTextColor(nColorId);
		priceValue.setTextColor(nColorId);
		qtyValue.setTextColor(nColorId);
		tradeAmountValue.setTextColor(nColorId);
		triggerPriceValue.setTextColor(nColorId);
		stopPriceValue.setTextColor(nColorId);
		lowLimitPriceValue.setTextColor(nColorId);
		
		// The quantity is shown as the formatted number, a space, then the unit string that
		// getQtyUnitStr returns for the market.
		String sMarketID = getQtyUnitStr(marketID);
		qtyValue.setText(String.format("%s %s", FormatManager.PriceQtyFormatter.formatQty(bigQty,mvQtyFormat),sMarketID));
		
		OrderType orderType = mvOrderInfoResp.getOrderType();
		WinvestConfig.getInstance().getOrderTypeInfo(orderType.identifier());

		handleValidityDate();
		
		// The price row is reset to visible on each call, so a value left hidden by an earlier
		// auction or market order does not stick. Those two types then hide it again and show "-".
		priceLayout.setVisibility(View.VISIBLE);
		if (OrderType.AUCTION_ORDER == orderType || OrderType.MARKET_ORDER == orderType) {
			priceLayout.setVisibility(View.GONE);
			priceValue.setText("-");
		} else {
			// The price is passed through getFractionalPrice with the order's denominator before
			// formatting and gets the trade currency's symbol as a prefix.
			priceValue.setText(MarketIDExchange.getCurrencyBy(tradeCurrenct) + " "
					+ FormatManager.PriceQtyFormatter.formatPrice(getFractionalPrice(bigPrice, mvOrderInfoResp.getPriceDenominator())
							, mvPriceFormat));
		}
		
		// These branches only turn rows on, except STOP hiding the price row. Rows they don't name
		// keep whatever visibility they already had.
		if (orderType == OrderType.OCO_ORDER) {
			priceLayout.setVisibility(View.VISIBLE);
			lowLimitPriceLayout.setVisibility(View.VISIBLE);
			stopPriceLayout.setVisibility(View.VISIBLE);
			stopPriceValue.setText(MarketIDExchange.getCurrencyBy(tradeCurrenct) + " "
					+ FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfoResp.getNewStopPrice(), mvPriceFormat));
			lowLimitPriceValue.setText(MarketIDExchange.getCurrencyBy(tradeCurrenct) + " "
					+ FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfoResp.getNewLowestLimitPrice(), mvPriceFormat));
		}
		else if (orderType == OrderType.STOP_ORDER) {
			// For a stop order the new price appears in the low-limit row, relabelled as the
			// stop-loss limit price, and the separate price row is hidden.
			priceLayout.setVisibility(View.GONE);
			lowLimitPriceLayout.setVisibility(View.VISIBLE);
			stopPriceLayout.setVisibility(View.VISIBLE);
			stopPriceLabel.setLabelID("label_modify_stop_price");
			stopPriceValue.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(tradeCurrenct), FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfoResp.getNewStopPrice(), mvPriceFormat) ));
			lowLimitPriceLabel.setLabelID("label_modify_stop_loss_limit_price");
			lowLimitPriceValue.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(tradeCurrenct), FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfoResp.getNewPrice(), mvPriceFormat) ));
		}
		else if (orderType == OrderType.TRIGGER_ORDER) {
			// A trigger order reuses the stop price value under the stop price label, but in the
			// trigger row.
			triggerPriceLayout.setVisibility(View.VISIBLE);
			triggerPriceLabel.setText(getLabelString("label_modify_stop_price"));
			triggerPriceValue.setText(MarketIDExchange.getCurrencyBy(tradeCurrenct) + " "
					+ FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfoResp.getNewStopPrice(), mvPriceFormat));
		}
		
		// keyed by the order type's enum name
		Map<String, OrderTypeTabInfo> inputOrderTypeTabProperty = (Map<String, OrderTypeTabInfo>) WinvestConfig
				.getInstance().getCompanyProperty("InputOrderTypeTab");
		
		// The map must be present, since get on a null map would throw. It is keyed by enum name,
		// so STOP_ORDER looks up "STOP_ORDER". A missing entry, or one Utils.isNullOrEmpty
		// rejects, means false.
		boolean isMpriceOnly = Utils.isNullOrEmpty(inputOrderTypeTabProperty.get(orderType.name())) == false ? inputOrderTypeTabProperty
				.get(orderType.name()).isMpriceOnly() : false;
		
		// Applied last, so it overrides every branch above. A MARKET_ORDER flagged M-price-only
		// ends with its price row visible showing "-", and the OCO stop and low-limit rows are
		// hidden again.
		if (isMpriceOnly) {
			priceLayout.setVisibility(View.VISIBLE);
			triggerPriceLayout.setVisibility(View.GONE);
			stopPriceLayout.setVisibility(View.GONE);
			lowLimitPriceLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Clicks on the header are ignored.
	 */
	@Override
	protected void onClickEvent(View view) {
		
	}
	
	/**
	 * The GTD value and label hooks do nothing here, so this header shows no validity date row of
	 * its own.
	 */
	@Override
	protected void setGtdViewValue(String validityDate) {
		
	}

	@Override
	protected void setGtdLabelView(String gtd) {
		
	}
	
	/**
	 * The passed string is shown exactly as given in the trade amount row, with no formatting or
	 * currency prefix added.
	 */
	@Override
	public void setTradeAccount(String tradeAount) {
		tradeAmountValue.setText(tradeAount);	
	}
}
