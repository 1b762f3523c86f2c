/*
 * Fills a read-only preview of a stock order that is being modified, showing the market, symbol
 * and name, order type, trigger side, time in force, validity date and option strike and month.
 * The inherited base class drives the view: it inflates the layout named by getRootLayoutID, then
 * findViewById caches the rows and initTheme colours them. setOrderInfo then fills and shows or
 * hides the rows from the inherited mvOrderInfoResp and mvAccountCategory. The GTD row is written
 * through the setGtdLabelView and setGtdViewValue hooks, with handleValidityDate called during
 * setOrderInfo.
 */
package ttl.android.winvest.ui.dialog.trade.orderUI.modify;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import java.math.BigDecimal;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.StrikeType;
import ttl.android.winvest.model.enums.TimeInForceType;
import ttl.android.winvest.model.ui.config.OrderTypeInfo;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.ui.dialog.trade.AbsOrderPreviewDialog;
import ttl.android.winvest.ui.dialog.trade.orderUI.AbsOrderPreviewView;

/**
 * Also acts as the preview listener of an order preview dialog. The fees, premium and click
 * callbacks are left empty here.
 */
public class StockModifyOrderPreviewView extends
		AbsOrderPreviewView<OrderInfoResp> implements AbsOrderPreviewDialog.OnPreviewListener {

	protected ttlTextView mvTvMarketLabel;

	protected ttlTextView mvTxtMarket;

	protected ttlTextView mvTvSymbolIDNameLabel;

	protected ttlTextView mvTxtSymbolIDName;

	protected ttlTextView mvTvOrderTypeLabel;

	protected ttlTextView mvTxtOrderType;

	protected ttlTextView mvTvTriggerSideLabel;

	protected ttlTextView mvTxtTriggerSide;

	/**
	 * The trigger side row is switched to visible only in setOrderInfo, and only for trigger
	 * orders.
	 */
	protected ttlLinearLayout mvLayoutTriggerSide;
	protected ttlLinearLayout mvMarketLayout;
	protected ttlLinearLayout mvSymbolIDLayout;
	protected ttlLinearLayout mvOrderTypeLayout;
	protected ttlLinearLayout mvGtdLayout;

	protected ttlTextView mvTvGtdLabel;

	protected ttlTextView mvTxtGtd;

	protected ttlLinearLayout mvStrikeLayout;

	protected ttlTextView mvTvStrikeLabel;

	protected ttlTextView mvTxtStrikeValue;

	protected ttlLinearLayout mvMonthLayout;

	protected ttlTextView mvTvMonthLabel;

	protected ttlTextView mvTxtMonthValue;

	/**
	 * Wraps the strike and month rows. It is visible only for securities-options accounts.
	 */
	protected ttlLinearLayout mvFnoDetailLayout;

	/**
	 * The time-in-force row is hidden when the order has no usable time in force, or when its
	 * market is a VA market.
	 */
	private ttlLinearLayout timeInForceLayout;

	private ttlTextView timeInForceLabel;

	private ttlTextView timeInForceValue;

	public StockModifyOrderPreviewView(Context context) {
		super(context);
	}

	public StockModifyOrderPreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StockModifyOrderPreviewView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Caches every row and text view used by later calls, so it must run before initTheme and
	 * setOrderInfo. Each row layout is made focusable.
	 */
	@Override
	protected void findViewById(View rootLayout) {
		mvMarketLayout = (ttlLinearLayout) rootLayout
				.findViewById(R.id.llMarket);
		mvMarketLayout.setFocusable(true);
		mvTvMarketLabel = (ttlTextView) rootLayout
				.findViewById(R.id.tv_label_market);
		mvTxtMarket = (ttlTextView) rootLayout.findViewById(R.id.tv_market);

		mvSymbolIDLayout = (ttlLinearLayout) rootLayout
				.findViewById(R.id.llSymbolID_mame);
		mvSymbolIDLayout.setFocusable(true);
		mvTvSymbolIDNameLabel = (ttlTextView) rootLayout
				.findViewById(R.id.tv_label_symbolID_mame);
		mvTxtSymbolIDName = (ttlTextView) rootLayout
				.findViewById(R.id.tv_symbolID_name);

		// Lookups with no rootLayout argument go through View.findViewById(int) on this view
		// itself, so these ids must exist in this view's own hierarchy.
		mvFnoDetailLayout = (ttlLinearLayout) findViewById(R.id.layoutFNODetail);
		mvStrikeLayout = (ttlLinearLayout) findViewById(R.id.llStrike);
		mvStrikeLayout.setFocusable(true);
		mvTvStrikeLabel = (ttlTextView) findViewById(R.id.label_strike);
		mvTxtStrikeValue = (ttlTextView) findViewById(R.id.label_strikeValue);

		mvMonthLayout = (ttlLinearLayout) findViewById(R.id.ll_month);
		mvMonthLayout.setFocusable(true);
		mvTvMonthLabel = (ttlTextView) findViewById(R.id.label_month);
		mvTxtMonthValue = (ttlTextView) findViewById(R.id.label_monthValue);

		mvOrderTypeLayout = (ttlLinearLayout) findViewById(R.id.llOrderType);
		mvOrderTypeLayout.setFocusable(true);
		mvTvOrderTypeLabel = (ttlTextView) rootLayout
				.findViewById(R.id.tv_label_order_type);
		mvTxtOrderType = (ttlTextView) rootLayout
				.findViewById(R.id.tv_order_type);

		mvLayoutTriggerSide = (ttlLinearLayout) rootLayout
				.findViewById(R.id.layoutTriggerSide);
		mvLayoutTriggerSide.setFocusable(true);
		mvTvTriggerSideLabel = (ttlTextView) rootLayout
				.findViewById(R.id.labelTriggerSide);
		mvTxtTriggerSide = (ttlTextView) rootLayout
				.findViewById(R.id.labelTriggerSideValue);

		mvGtdLayout = (ttlLinearLayout) findViewById(R.id.ll_gtd);
		mvGtdLayout.setFocusable(true);
		mvTvGtdLabel = (ttlTextView) rootLayout.findViewById(R.id.tv_label_gtd);
		mvTxtGtd = (ttlTextView) rootLayout.findViewById(R.id.tv_gtd);

		timeInForceLayout = (ttlLinearLayout) findViewById(R.id.llTimeInForce);

		timeInForceLabel = (ttlTextView) findViewById(R.id.txtTimeInForce);

		timeInForceValue = (ttlTextView) findViewById(R.id.txtTimeInForceValue);
	}

	/**
	 * Returns the inherited GTD value field unchanged.
	 */
	@Override
	public String getGDTValue() {
		return mvGtdValue;
	}

	@Override
	protected int getRootLayoutID() {
		return R.layout.wv_trading_order_preview_modify_stock;
	}

	/**
	 * Applies skin colours through SkinEngineManager. Labels use the label font colour, values use
	 * the value font colour and both dividers use the separator colour.
	 */
	@Override
	protected void initTheme(View rootLayout) {
		mvTvMarketLabel
				.setTextColorRscID("sys_label_text_font_color");
		mvTxtMarket
				.setTextColorRscID("sys_value_text_font_color");

		mvTvSymbolIDNameLabel.setTextColor(SkinEngineManager.getInstance()
				.getColorByRscId("sys_label_text_font_color"));
		mvTxtSymbolIDName.setTextColor(SkinEngineManager.getInstance()
				.getColorByRscId("sys_value_text_font_color"));

		mvTvStrikeLabel.setTextColor(SkinEngineManager.getInstance()
				.getColorByRscId("sys_label_text_font_color"));

		mvTvMonthLabel
				.setTextColor(SkinEngineManager.getInstance().getColorByRscId(
						"sys_label_text_font_color"));

		mvTxtStrikeValue.setTextColor(SkinEngineManager.getInstance()
				.getColorByRscId("sys_value_text_font_color"));

		mvTxtMonthValue.setTextColor(SkinEngineManager.getInstance()
				.getColorByRscId("sys_value_text_font_color"));

		mvTvOrderTypeLabel.setTextColor(SkinEngineManager.getInstance()
				.getColorByRscId("sys_label_text_font_color"));
		mvTxtOrderType
				.setTextColor(SkinEngineManager.getInstance().getColorByRscId(
						"sys_value_text_font_color"));

		mvTvTriggerSideLabel.setTextColor(SkinEngineManager.getInstance()
				.getColorByRscId("sys_label_text_font_color"));
		mvTxtTriggerSide.setTextColor(SkinEngineManager.getInstance()
				.getColorByRscId("sys_value_text_font_color"));

		mvTvGtdLabel.setTextColor(SkinEngineManager.getInstance()
				.getColorByRscId("sys_label_text_font_color"));
		mvTxtGtd.setTextColor(SkinEngineManager.getInstance().getColorByRscId(
				"sys_value_text_font_color"));

		timeInForceLabel.setTextColor(SkinEngineManager.getInstance()
				.getColorByRscId("sys_label_text_font_color"));

		timeInForceValue.setTextColor(SkinEngineManager.getInstance()
				.getColorByRscId("sys_value_text_font_color"));

		// The time-in-force label text is set here from a label resource, not in setOrderInfo.
		timeInForceLabel.setText(getLabelString("label_timeinforce"));

		ttlTextView dividerView = (ttlTextView) rootLayout
				.findViewById(R.id.divider1);
		dividerView.setBackgroundColor(SkinEngineManager.getInstance()
				.getColorByRscId("sys_separate_bg_color"));
		dividerView = (ttlTextView) rootLayout.findViewById(R.id.divider2);
		dividerView.setBackgroundColor(SkinEngineManager.getInstance()
				.getColorByRscId("sys_separate_bg_color"));

		// Runs only after all colours are set, so any inherited language and theme handling sees
		// the fully themed views.
		changeLanguage();
		onThemeChanged();
	}

	/**
	 * Deliberately empty: tapping a row in this preview triggers nothing.
	 */
	@Override
	protected void onClickEvent(View view) {
		
	}

	/**
	 * Empty, so fee and estimated net amount figures passed in are not shown by this view.
	 */
	@Override
	public void setFeesAmount(String currFeesAmtCaption, BigDecimal feesAmount,
			BigDecimal estNetAmount) {
	}

	/**
	 * Reads from the inherited mvOrderInfoResp field rather than the argument. If that field is
	 * null, only the options-detail and market row visibilities change.
	 */
	@Override
	protected void setOrderInfo(OrderInfoResp orderInfoResp) {
		// The strike and month block is shown only for securities-options accounts; every other
		// category hides it.
		mvFnoDetailLayout
				.setVisibility(mvAccountCategory == AccountCategory.SecuritiesOptions ? View.VISIBLE
						: View.GONE);
		// The market row is always hidden, even though its text is still filled in below.
		mvMarketLayout.setVisibility(View.GONE);

		if (mvOrderInfoResp != null) {
			MarketID marketID = mvOrderInfoResp.getMarketID();
			mvOrderInfoResp.getNewPrice();
			mvOrderInfoResp.getCurrencyID();
			String symbolID = mvOrderInfoResp.getSymbolCode();
			String instrumentName = mvOrderInfoResp
					.getInstrumentNameBy(WinvestPreferenceManager.getInstance()
							.getLanguage());
			mvOrderInfoResp.getPrice();
			mvOrderInfoResp.getQty();
			mvOrderInfoResp.getFilledQty();
			getQtyUnitStr(marketID);
			mvTxtMarket.setText(MarketIDExchange.getMarketExchangeBy(marketID));

			// Produces the symbol code, one space, then the instrument name in the preferred
			// language. A null name becomes the text "null" through string concatenation.
			mvTxtSymbolIDName.setText(symbolID + " " + instrumentName);

			// get order type
			OrderType orderType = mvOrderInfoResp.getOrderType();
			// If the order type is null, or WinvestConfig has no entry for its identifier, the
			// order-type text is left unchanged.
			if (orderType != null) {
				OrderTypeInfo orderTypeInfo = WinvestConfig.getInstance()
						.getOrderTypeInfo(orderType.identifier());
				if (orderTypeInfo != null) {
					orderTypeInfo.getOValue();
					if (MarketID.USEX.equals(marketID)) {
						orderTypeInfo.getUsValue();
					} else if (MarketID.HKEX.equals(marketID)) {
						orderTypeInfo.getHkValue();
					}
					// The label resource is chosen per market through getLabelID(marketID), so one
					// order type can read differently on different markets.
					mvTxtOrderType.setText(getLabelString(orderTypeInfo
							.getLabelID(marketID)));
				}
			}
			// Inherited validity-date handling. It may call back into setGtdLabelView and
			// setGtdViewValue.
			handleValidityDate();

			// In effect the row is shown only when the order type is TRIGGER_ORDER. Its value
			// comes from the order's stop-order label id.
			if (orderType != OrderType.STOP_ORDER
					&& orderType != OrderType.OCO_ORDER
					&& orderType == OrderType.TRIGGER_ORDER) {
				mvLayoutTriggerSide.setVisibility(View.VISIBLE);
				mvTxtTriggerSide.setText(getLabelString(mvOrderInfoResp
						.getStopOrderLabelID()));
			}
			// The month and strike are derived from the symbol code by AppUtils. They only matter
			// while the options block made visible above is shown.
			if (mvAccountCategory == AccountCategory.SecuritiesOptions) {
				mvTxtMonthValue.setText(AppUtils.getMonthBySeriesID(marketID,
						symbolID, false, "-"));
				StrikeType strikeType = AppUtils.checkCallPut(marketID,
						symbolID);
				// Builds "<put label> <strike>" when the series is a put. Any other result,
				// including null, gives "<call label> <strike>". For example, a put with strike
				// 25.00 shows the put label, a space, then the strike value.
				String strikeText = String.format("%s %s",
						StrikeType.Put == strikeType ? getLabelString("label_put")
								: getLabelString("label_call"),
						AppUtils.getStrikeBySeriesID(marketID, symbolID));
				mvTxtStrikeValue.setText(strikeText);
			}

			// A null time in force or UNKNOW hides the whole time-in-force row. The GTD row
			// visibility is then left as the layout or earlier calls set it.
			if ((mvOrderInfoResp.getTimeInForce() != null)
					&& (mvOrderInfoResp.getTimeInForce() != TimeInForceType.UNKNOW)) {
				timeInForceValue.setText(getLabelString(mvOrderInfoResp
						.getTimeInForce().getLabelID()));

				// For VA markets the time-in-force row is hidden even though its value text was
				// already set. The GTD row is not touched in that case.
				if (mvOrderInfoResp.getMarketID().isVAMarket()) {
					timeInForceLayout.setVisibility(View.GONE);
				} else {
					// On non-VA markets, the GTD row is shown only for the DATE time in force, for
					// example good-till-date orders. Every other value hides it.
					if (mvOrderInfoResp.getTimeInForce() == TimeInForceType.DATE) {
						mvGtdLayout.setVisibility(View.VISIBLE);
					} else {
						mvGtdLayout.setVisibility(View.GONE);
					}
				}
			} else {
				timeInForceLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Empty, so any premium passed in is not shown in this preview.
	 */
	@Override
	public void setPreminum(String premium) {
	}

	/**
	 * Hook that writes the GTD caption. The GTD value is written separately by setGtdViewValue.
	 */
	@Override
	protected void setGtdLabelView(String text) {
		mvTvGtdLabel.setText(text);
	}

	@Override
	protected void setGtdViewValue(String value) {
		mvTxtGtd.setText(value);
	}
}
