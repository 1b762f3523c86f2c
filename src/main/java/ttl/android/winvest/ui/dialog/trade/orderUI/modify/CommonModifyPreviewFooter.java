/*
 * Fills the footer of a modify-order preview with the order's original quantity, prices, filled
 * quantity and average fill price, and decides which price rows to show. findViewById binds the
 * label and value views of each row, initTheme colors them from the skin engine, and setOrderInfo
 * writes values from mvOrderInfoResp and sets row visibility. The fields stay null until
 * findViewById runs, and initTheme and setOrderInfo use them without checks, so binding has to
 * come first. In setOrderInfo, later steps overwrite earlier visibility choices: order type first,
 * then the company order-type-tab config, then the account category.
 */
package ttl.android.winvest.ui.dialog.trade.orderUI.modify;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;

import java.math.BigDecimal;
import java.util.Map;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.StrikeType;
import ttl.android.winvest.model.ui.config.OrderTypeTabInfo;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.ui.dialog.trade.orderUI.AbsOrderPreviewView;

public class CommonModifyPreviewFooter extends AbsOrderPreviewView<OrderInfoResp> {

	/**
	 * Each row is a layout holding a label view and a value view. setOrderInfo toggles the
	 * layout's visibility and fills the value view.
	 */
	protected ttlLinearLayout mvLayoutOriginalQty;
	protected ttlTextView mvTvOriginalQtyLabel, mvTxtOriginalQty;

	protected ttlLinearLayout mvLayoutOrgPrice;
	protected ttlTextView mvTvOriginalPriceLabel, mvTxtOriginalPrice;

	protected ttlLinearLayout mvLayoutOrgTriggerPrice;
	protected ttlTextView mvTvOrgTriggerPriceLabel, mvTxtOrgTriggerPrice;

	protected ttlLinearLayout mvLayoutOrgStopPrice;
	protected ttlTextView mvTvOrgStopPriceLabel, mvTxtOrgStopPrice;

	protected ttlLinearLayout mvLayoutOrgLowLimitPrice;
	protected ttlTextView mvTvOrgLowLimitPriceLabel, mvTxtOrgLowLimitPrice;

	protected ttlLinearLayout mvLayoutDealFillQty;
	protected ttlTextView mvTvDealFillQtyLabel, mvTxtDealFillQty;

	protected ttlLinearLayout mvLayoutDealFillPrice;
	protected ttlTextView mvTvDealFillPriceLabel, mvTxtDealFillPrice;

	/**
	 * Only the visibility of this row is changed in this class, and it is hidden for options and
	 * index-futures accounts. Its value is never filled here.
	 */
	protected ttlLinearLayout mvLayoutOriginalQtyCancel;
	protected ttlTextView mvTvOriginalQtyLabelCancel,mvTxtOriginalQtyCancel;
	
	public CommonModifyPreviewFooter(Context context) {
		super(context);
	}

	public CommonModifyPreviewFooter(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public CommonModifyPreviewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void findViewById(View view) {

		// Each row layout is made focusable right after lookup. The casts require the inflated
		// layout to declare these IDs as ttlLinearLayout and ttlTextView.
		mvLayoutOriginalQty = (ttlLinearLayout) view.findViewById(R.id.ll_original_qty);
		mvLayoutOriginalQty.setFocusable(true);
		mvTvOriginalQtyLabel = (ttlTextView) view.findViewById(R.id.tv_label_original_qty);
		mvTxtOriginalQty = (ttlTextView) view.findViewById(R.id.tv_original_qty);

		mvLayoutOrgPrice = (ttlLinearLayout) view.findViewById(R.id.llOrgPrice);
		mvLayoutOrgPrice.setFocusable(true);
		mvTvOriginalPriceLabel = (ttlTextView) view.findViewById(R.id.tv_label_original_price);
		mvTxtOriginalPrice = (ttlTextView) view.findViewById(R.id.tv_original_price);

		mvLayoutOrgTriggerPrice = (ttlLinearLayout) view.findViewById(R.id.layoutOrgTriggerPrice);
		mvLayoutOrgTriggerPrice.setFocusable(true);
		mvTvOrgTriggerPriceLabel = (ttlTextView) view.findViewById(R.id.txtOrgTriggerPrice);
		mvTxtOrgTriggerPrice = (ttlTextView) view.findViewById(R.id.txtOrgTriggerPriceValue);

		mvLayoutOrgStopPrice = (ttlLinearLayout) view.findViewById(R.id.layoutOrgStopPrice);
		mvLayoutOrgStopPrice.setFocusable(true);
		mvTvOrgStopPriceLabel = (ttlTextView) view.findViewById(R.id.txtOrgStopPrice);
		mvTxtOrgStopPrice = (ttlTextView) view.findViewById(R.id.txtOrgStopPriceValue);

		mvLayoutOrgLowLimitPrice = (ttlLinearLayout) view.findViewById(R.id.layoutOrgLowLimitPrice);
		mvLayoutOrgLowLimitPrice.setFocusable(true);
		mvTvOrgLowLimitPriceLabel = (ttlTextView) view.findViewById(R.id.txtOrgLowLimitPrice);
		mvTxtOrgLowLimitPrice = (ttlTextView) view.findViewById(R.id.txtOrgLowLimitPriceValue);

		mvLayoutDealFillQty = (ttlLinearLayout) view.findViewById(R.id.llFillQty);
		mvLayoutDealFillQty.setFocusable(true);
		mvTvDealFillQtyLabel = (ttlTextView) view.findViewById(R.id.txtFillQty);
		mvTxtDealFillQty = (ttlTextView) view.findViewById(R.id.txtFillQtyValue);

		mvLayoutDealFillPrice = (ttlLinearLayout) view.findViewById(R.id.llAvgPrice);
		mvLayoutDealFillPrice.setFocusable(true);
		mvTvDealFillPriceLabel = (ttlTextView) view.findViewById(R.id.txtAvgPrice);
		mvTxtDealFillPrice = (ttlTextView) view.findViewById(R.id.txtAvgPriceValue);

		mvLayoutOriginalQtyCancel = (ttlLinearLayout) view.findViewById(R.id.ll_original_qty_cancel);
		mvLayoutOriginalQtyCancel.setFocusable(true);
		mvTvOriginalQtyLabelCancel = (ttlTextView) view.findViewById(R.id.tv_label_original_qty_cancel);
		mvTxtOriginalQtyCancel = (ttlTextView) view.findViewById(R.id.tv_original_qty_cancel);
	}

	@Override
	protected int getRootLayoutID() {
		// Root layout handed to the base class. Every ID looked up in findViewById and initTheme
		// is resolved against the view built from it.
		return R.layout.wv_trading_order_preview_modify_footer;
	}

	@Override
	protected void onClickEvent(View view) {
		// do nothing
	}

	@Override
	protected void initTheme(View view) {
		// Labels and values use separate skin color resources, so each pair gets the label color
		// and then the value color.
		mvTvOriginalQtyLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		mvTxtOriginalQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

		mvTvOriginalPriceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		mvTxtOriginalPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

		mvTvOrgTriggerPriceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		mvTxtOrgTriggerPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

		mvTvOrgStopPriceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		mvTxtOrgStopPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

		mvTvOrgLowLimitPriceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		mvTxtOrgLowLimitPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

		mvTvDealFillQtyLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		mvTxtDealFillQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

		mvTvDealFillPriceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		mvTxtDealFillPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		
		mvTvOriginalQtyLabelCancel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		mvTxtOriginalQtyCancel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

		// The divider is looked up here from the root view instead of being kept as a field. It
		// gets a background color resource ID, not a text color.
		ttlTextView mvDividerFooter = (ttlTextView) view.findViewById(R.id.dividerFooter);
		mvDividerFooter.setBackgroundColorRscID("sys_separate_bg_color");
	}

	/**
	 * No GTD view is bound in this class, so both GTD hooks leave the footer unchanged.
	 */
	@Override
	protected void setGtdLabelView(String tag) {

	}

	@Override
	protected void setGtdViewValue(String gtdValue) {

	}

	@Override
	protected void setOrderInfo(OrderInfoResp orderInfoResp) {
		// Reads the mvOrderInfoResp field. When it is null, all value filling and order-type
		// visibility is skipped and only the account-category block at the end runs.
		if (null != mvOrderInfoResp) {
			MarketID marketID = mvOrderInfoResp.getMarketID();
			BigDecimal newPrice = mvOrderInfoResp.getNewPriceBigDecimal();
			String currencyID = mvOrderInfoResp.getCurrencyID();
			String symbolCode = mvOrderInfoResp.getSymbolCode();
			String instrumentName = mvOrderInfoResp.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());
			BigDecimal tradePrice = mvOrderInfoResp.getPrice();
			BigDecimal tradeQty = mvOrderInfoResp.getQty();
			BigDecimal tradeDone = mvOrderInfoResp.getFilledQty();

			// Quantity and unit are joined by one space, e.g. formatted qty "1,000" and unit "U"
			// give "1,000 U". The filled-qty row reuses the same unit.
			String tempQty = FormatManager.PriceQtyFormatter.formatQty(tradeQty, mvQtyFormat);
			String qtyUnitStr = getQtyUnitStr(marketID);
			mvTxtOriginalQty.setText(String.format("%s %s", tempQty, qtyUnitStr));

			String tempFilledQty = FormatManager.PriceQtyFormatter.formatQty(tradeDone, mvQtyFormat);
			mvTxtDealFillQty.setText(String.format("%s %s", tempFilledQty, qtyUnitStr));
			BigDecimal avgTrdPrice = mvOrderInfoResp.getAvgPrice();
			// The average price passes through getFractionalPrice with the order's price
			// denominator before formatting. The currency from MarketIDExchange is then added as a
			// prefix, followed by one space.
			avgTrdPrice = getFractionalPrice(avgTrdPrice, mvOrderInfoResp.getPriceDenominator());

			mvTxtDealFillPrice.setText(MarketIDExchange.getCurrencyBy(currencyID) + " " + FormatManager.PriceQtyFormatter.formatPrice(avgTrdPrice, mvPriceFormat));

			// The original-price row starts visible, and the order-type branches below may hide it
			// again.
			mvLayoutOrgPrice.setVisibility(View.VISIBLE);

			OrderType orderType = mvOrderInfoResp.getOrderType();

			// Auction and market orders show "-" and hide the row. A market-price-only config
			// entry can later make the row visible again, and then "-" is what it shows.
			if (OrderType.AUCTION_ORDER == orderType || OrderType.MARKET_ORDER == orderType) {
				mvLayoutOrgPrice.setVisibility(View.GONE);
				mvTxtOriginalPrice.setText("-");
			} else {
				tradePrice = getFractionalPrice(tradePrice, mvOrderInfoResp.getPriceDenominator());
				mvTxtOriginalPrice.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyID), FormatManager.PriceQtyFormatter.formatPrice(tradePrice, mvPriceFormat)));
			}

			// Stop orders replace the original-price row with a stop row and a second row
			// relabeled through label ID "label_price". The stop price is formatted as it is,
			// while the limit price goes through getFractionalPrice first.
			if (OrderType.STOP_ORDER == orderType) {
				mvLayoutOrgPrice.setVisibility(View.GONE);
				mvLayoutOrgStopPrice.setVisibility(View.VISIBLE);
				mvLayoutOrgLowLimitPrice.setVisibility(View.VISIBLE);

				mvTvOrgStopPriceLabel.setLabelID(null);
				mvTvOrgStopPriceLabel.setText(getLabelString("label_org_stop_price"));
				mvTxtOrgStopPrice.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyID), FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfoResp.getStopPrice(), mvPriceFormat)));

				mvTvOrgLowLimitPriceLabel.setLabelID("label_price");
				mvTxtOrgLowLimitPrice.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyID), FormatManager.PriceQtyFormatter.formatPrice(getFractionalPrice(mvOrderInfoResp.getPrice(), mvOrderInfoResp.getPriceDenominator()), mvPriceFormat)));
			} else if (OrderType.OCO_ORDER == orderType) {
				// OCO shows all three rows: the original price filled above, the stop price and
				// the lowest limit price. The stop and lowest limit prices are formatted without
				// getFractionalPrice, and their labels are left unchanged.
				mvLayoutOrgPrice.setVisibility(View.VISIBLE);
				mvLayoutOrgStopPrice.setVisibility(View.VISIBLE);
				mvLayoutOrgLowLimitPrice.setVisibility(View.VISIBLE);

				mvTxtOrgStopPrice.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyID), FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfoResp.getStopPrice(), mvPriceFormat)));
				mvTxtOrgLowLimitPrice
						.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyID), FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfoResp.getLowestLimitPrice(), mvPriceFormat)));

			}

			else if (OrderType.TRIGGER_ORDER == orderType) {
				// Trigger orders show the trigger row, labeled with the stop-price label string,
				// with the stop price as its value. This row is hidden only in the
				// market-price-only branch below.
				mvLayoutOrgTriggerPrice.setVisibility(View.VISIBLE);
				mvTvOrgTriggerPriceLabel.setText(getLabelString("label_org_stop_price"));
				mvTxtOrgTriggerPrice.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyID), FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfoResp.getStopPrice(), mvPriceFormat)));

			}

			if (null != mvAccountCategory && AccountCategory.SecuritiesOptions == mvAccountCategory) {
				StrikeType strikeType = AppUtils.checkCallPut(marketID, symbolCode);
				String series = String.format("%s %s", (StrikeType.Put == strikeType) ? getLabelString("label_put") : getLabelString("label_call"),
						AppUtils.getStrikeBySeriesID(marketID, symbolCode));
			}

			// handle with "Market Price Only" option of company config
			Map orderTypeTabs = (Map) WinvestConfig.getInstance().getCompanyProperty("InputOrderTypeTab");
			// The config is a map from an OrderType name to an OrderTypeTabInfo. A missing map, or
			// no entry for this type, leaves the visibility as set above.
			if (orderTypeTabs != null && orderTypeTabs.get(orderType.name()) != null) {
				OrderTypeTabInfo info = (OrderTypeTabInfo) orderTypeTabs.get(orderType.name());
				// With market-price-only, this replaces every earlier visibility choice. Stop
				// orders show the stop and low-limit rows. Every other type shows only the
				// original-price row.
				if (info.isMpriceOnly()) {
					mvLayoutOrgPrice.setVisibility(orderType == OrderType.STOP_ORDER ? View.GONE : View.VISIBLE);
					mvLayoutOrgTriggerPrice.setVisibility(View.GONE);
					mvLayoutOrgStopPrice.setVisibility(orderType == OrderType.STOP_ORDER ? View.VISIBLE : View.GONE);
					mvLayoutOrgLowLimitPrice.setVisibility(orderType == OrderType.STOP_ORDER ? View.VISIBLE : View.GONE);
				}
			}
		}

		// Runs even when mvOrderInfoResp is null, and after the config override. For options and
		// index-futures accounts, the original price and both quantity rows therefore end hidden
		// whatever the order type. For example, an OCO order on such an account shows only the
		// stop and low-limit price rows.
		if (null != mvAccountCategory)
			if (AccountCategory.SecuritiesOptions == mvAccountCategory || AccountCategory.IndexFutures == mvAccountCategory) {
				mvLayoutOrgPrice.setVisibility(View.GONE);
				mvLayoutOriginalQty.setVisibility(View.GONE);
				mvLayoutOriginalQtyCancel.setVisibility(View.GONE);
			}
	}

}
