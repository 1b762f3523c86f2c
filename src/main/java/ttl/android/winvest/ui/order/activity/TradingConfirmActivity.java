/*
 * Shows the result screen for an order that has just been entered. It reads an EnterOrderResp
 * passed in through the activity argument and fills labelled rows with the account, side, market,
 * order type, price, quantity, trigger, fee and amount values; the done button closes the screen.
 * findViewById binds the views and calls applyThemeColors, which binds the remaining labels and
 * sets their text and colours. initData then sets mvCurrentAccCategory, fills the rows through
 * populateOrderDetails and asks RuntimeData to refresh the day's orders. The view binding must
 * happen before initData, because populateOrderDetails writes straight into the bound fields.
 */
package ttl.android.winvest.ui.order.activity;

import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.StrikeType;
import ttl.android.winvest.model.ui.config.OrderTypeInfo;
import ttl.android.winvest.model.ui.order.EnterOrderResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.market.ttlTransactionFeeAndTaxesLayout;

/**
 * Read-only confirmation page: nothing is sent from here, and the only action the user has is the
 * done button.
 */
public class TradingConfirmActivity extends AbsOrderActivity {
	
	/** Layouts */
	private ttlLinearLayout llTriggerUpDown, llSellMinPrice;
	private ttlLinearLayout llTrigger;
	/** Layout for FNO */
	private ttlLinearLayout lltFnoDetail;
	private ttlButton btnComplete;
	
	/** Texts */
	private ttlTextView txtInvestAccountValue, txtStockMarketValue, txtGTD, txtGTDValue;
	private ttlTextView txtStockIdNameValue,  txtDateValue;
	private ttlTextView tvReferenceID;
	private ttlTextView txtTotalAmountValue, txtTriggerPriceValue, txtTriggerSideValue;
	private ttlTextView tvTradeAmountValue;
	private ttlTextView txtOrderTypeValue, txtSideValue;
	/** TextViews for FNO*/
	private ttlTextView labelStrikeValue, labelMonthValue;
	private ttlTextView txtInvestAccount;
	private ttlTextView tvMsg;
	private ttlTextView tvMsg2;
	private ttlTextView txtStockMarket;
	private ttlTextView txtStockId;
	private ttlTextView txtTotalAmount, txtTradeAmount,txtDate;
	private ttlTextView divider;
	private ttlTextView txtMinSellPriceValue;
	private ttlTextView txtOrderReferenceId;
	private ttlTextView tvAcceptedTask;
	private ttlTextView txtSideLabel;
	private ttlTextView label_strike, label_month;

	private ttlTextView txtOrderType;

	/**
	 * Read once in the constructor and used only in findViewById to show or hide the price and
	 * quantity rows. populateOrderDetails later sets the price row visible again for priced
	 * orders, whatever this flag says.
	 */
	private boolean moreDetailEnabled = false;
	
	/**
	 * Set only when the activity argument holds an EnterOrderResp; populateOrderDetails reads
	 * every displayed order value from it.
	 */
	private EnterOrderResp enterOrderResp;
	
	private ttlImageView iv_success;
	private ttlLinearLayout llyt_confirm_detail;
	private ttlLinearLayout llyt_root;
	
	private ttlTransactionFeeAndTaxesLayout layoutFeeAndTaxes;
	
	private ttlLinearLayout llPrice, layoutQty, layoutToler;
	private ttlTextView tv_price, tv_qty, txtTolerValue;
	

	public TradingConfirmActivity() {
		super(true);
		// Root layout id for the base class; it is the same llyt_root that applyThemeColors paints
		// and refreshes.
		mvRootLayoutID = R.id.llyt_root;
		// The company property is cast straight to Boolean, so it must be configured as a boolean
		// value.
		moreDetailEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("OrderConfirmMoreDetailEnable");
	}

	@Override
	public int layout() {
		return R.layout.wv_activity_trading_confirm;
	}

	@Override
	public void findViewById() {
		super.findViewById();
		
		// The header control may be absent, so the title is set only when super.findViewById has
		// produced one.
		if(mvHeaderControl != null){
	    	mvHeaderControl.setTitle(getLabelString("orderConfirm_title"));
		}
		
		// Each row container is made focusable, probably so that accessibility navigation reads a
		// label and its value together.
		ttlLinearLayout lltInvestAccount = (ttlLinearLayout)findViewById(R.id.ll_invest_account);
		lltInvestAccount.setFocusable(true);
		
		txtInvestAccount = (ttlTextView) findViewById(R.id.tv_label_invest_account);
		txtInvestAccountValue = (ttlTextView) findViewById(R.id.tv_invest_account);
		tvReferenceID = (ttlTextView) findViewById(R.id.tv_referenceID);
		
		ttlLinearLayout lltSide = (ttlLinearLayout)findViewById(R.id.llSide);
		lltSide.setFocusable(true);
		
		txtSideValue = (ttlTextView) findViewById(R.id.txtSideValue);
		
		ttlLinearLayout lltStockMarket = (ttlLinearLayout)findViewById(R.id.llMarket);
		lltStockMarket.setFocusable(true);
		
		txtStockMarketValue = (ttlTextView) findViewById(R.id.tv_stock_market);
		
		ttlLinearLayout lltOrderType = (ttlLinearLayout)findViewById(R.id.llOrderType);
		lltOrderType.setFocusable(true);
		txtOrderTypeValue = (ttlTextView) findViewById(R.id.txtOrderTypeValue);
		
		llPrice = (ttlLinearLayout)findViewById(R.id.layoutPrice);
		llPrice.setFocusable(true);
		
		layoutQty = (ttlLinearLayout)findViewById(R.id.layoutQty);
		layoutQty.setFocusable(true);
		
		layoutToler = (ttlLinearLayout)findViewById(R.id.layoutToler);
		layoutToler.setFocusable(true);
		
		tv_price = (ttlTextView)findViewById(R.id.tv_price);
		tv_qty = (ttlTextView)findViewById(R.id.tv_qty);
		txtTolerValue = (ttlTextView)findViewById(R.id.txtTolerValue);
		
		llTrigger = (ttlLinearLayout)findViewById(R.id.layoutTrigger);
		ttlLinearLayout llTriggerPrice = (ttlLinearLayout)findViewById(R.id.layoutTriggerPrice);
		llTriggerPrice.setFocusable(true);
		
		txtTriggerPriceValue = (ttlTextView) findViewById(R.id.txtTriggerPriceValue);
		txtTriggerSideValue = (ttlTextView) findViewById(R.id.txtTriggerSideValue);
		
		ttlLinearLayout lltGTD = (ttlLinearLayout)findViewById(R.id.llGtd);
		lltGTD.setFocusable(true);
		
		txtGTD = (ttlTextView) findViewById(R.id.txtGtd);
		txtGTDValue = (ttlTextView) findViewById(R.id.txtGtdValue);
		
		ttlLinearLayout lltStockIdName = (ttlLinearLayout)findViewById(R.id.ll_stockID_Name);
		lltStockIdName.setFocusable(true);
		
		txtStockIdNameValue = (ttlTextView) findViewById(R.id.tv_stock_id_name);
		
		tvTradeAmountValue = (ttlTextView) findViewById(R.id.tv_stock_price);
		
		ttlLinearLayout llTrade = (ttlLinearLayout)findViewById(R.id.ll_trade_amount);
		llTrade.setFocusable(true);
		
		layoutFeeAndTaxes = (ttlTransactionFeeAndTaxesLayout) findViewById(R.id.layoutFeeAndTaxes);
		// The fee and taxes block receives this activity so it can render its own rows;
		// populateOrderDetails later gives it the total fee and the fee list.
		layoutFeeAndTaxes.setActivity(this, false);
		
		
		ttlLinearLayout lltOderTotalAmount = (ttlLinearLayout)findViewById(R.id.ll_order_total_amount);
		lltOderTotalAmount.setFocusable(true);
		
		txtTotalAmountValue = (ttlTextView) findViewById(R.id.tv_total_amount);
		
		ttlLinearLayout lltDate = (ttlLinearLayout)findViewById(R.id.ll_inputDatetime);
		lltDate.setFocusable(true);
		
		txtDateValue = (ttlTextView) findViewById(R.id.tv_date);

	
		// llTriggerUpDown and llSellMinPrice are kept as fields because populateOrderDetails
		// toggles them for stop orders.
		llTriggerUpDown = (ttlLinearLayout)findViewById(R.id.layoutTriggerUpDown);
		llTriggerUpDown.setFocusable(true);
		lltFnoDetail = (ttlLinearLayout)findViewById(R.id.layoutFNODetail);
		
		ttlLinearLayout llStrike = (ttlLinearLayout)findViewById(R.id.llStrike);
		llStrike.setFocusable(true);
		
		labelStrikeValue = (ttlTextView) findViewById(R.id.label_strikeValue);
		
		ttlLinearLayout llMonth = (ttlLinearLayout)findViewById(R.id.llMonth);
		llMonth.setFocusable(true);
		
		labelMonthValue = (ttlTextView) findViewById(R.id.label_monthValue);
		
		llSellMinPrice = (ttlLinearLayout)findViewById(R.id.layoutMinSellPrice);
		llSellMinPrice.setFocusable(true);
		
		txtMinSellPriceValue  = (ttlTextView) findViewById(R.id.txtMinSellPriceValue);
		btnComplete = (ttlButton) findViewById(R.id.btn_complete);

		// Must run after every field above is bound, because applyThemeColors colours txtGTD,
		// txtTriggerSideValue, btnComplete and other views from this method.
		applyThemeColors();
		
		// Only the initial state: populateOrderDetails overrides the price row's visibility once
		// an order response is present.
		llPrice.setVisibility(moreDetailEnabled ? View.VISIBLE : View.GONE);	//same as moreDetail is enabled
		layoutQty.setVisibility(moreDetailEnabled ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void setListener() {
		// The activity itself is the click listener; the clicks reach onClickEvent.
		btnComplete.setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		
		// With no argument, or with a value that is not an EnterOrderResp, the rows keep their
		// layout defaults and only the account label and value are filled.
		if(mvArgumentValue!=null)
		{
			if(!Utils.isNullOrEmpty(mvArgumentValue.getArgumentType()))
			{
				// The category must be set before populateOrderDetails, which uses it for the
				// amount and average price formats and for the options rows.
				mvCurrentAccCategory = AccountCategory.getAccountCategory(mvArgumentValue.getArgumentType());
			}
			
			if (mvArgumentValue.getArgumentValue() instanceof EnterOrderResp) {
				Object objValue = mvArgumentValue.getArgumentValue();
				enterOrderResp = ((EnterOrderResp) objValue);
				populateOrderDetails();
			}
		}
		
		// The strike and month rows apply only to securities options accounts; every other
		// category, and a null category, hides them.
		lltFnoDetail.setVisibility(mvCurrentAccCategory==AccountCategory.SecuritiesOptions?View.VISIBLE:View.GONE);
		
		// Generic label used when the category is null or is not one of the three handled below.
		String labelKey = "label_invest_account";
		
		if(mvCurrentAccCategory!= null)
		{
			if(mvCurrentAccCategory== AccountCategory.Securities)
				labelKey = "label_type_securities";
			else if (mvCurrentAccCategory== AccountCategory.SecuritiesOptions)
				labelKey = "label_type_cash_option";
			else if (mvCurrentAccCategory== AccountCategory.IndexFutures)
				labelKey = "label_type_cash_fut";

		}
		
		txtInvestAccount.setText(getLabelString(labelKey));
		// The server channel depends on the account category. The same channel picks the login
		// whose trading client id is shown and the one whose orders are refreshed.
		ServerChannel channel = WinvestConfig.getInstance().getServerChannel(mvCurrentAccCategory);
		txtInvestAccountValue.setText(LoginManager.Instance(channel).getCurrentTradingClientID(true)); 
		
		// Refresh today's orders so the order list shows the latest data
		RuntimeData.getInstance().manualRefreshOrders(channel, CommSelectType.DayAll);
	}

	@Override
	public void onClickEvent(View v) {
		super.onClickEvent(v);
		int id = v.getId();

		switch (id) {

		// Done simply closes the screen; the order was already accepted before this page opened.
		case R.id.btn_complete:
			finish();
			break;

		}
	}
	
	/**
	 * Binds the static labels that findViewById does not keep, sets their localized text and skin
	 * colour resource ids, and then asks the root layout to apply the theme and the language.
	 * Label views get the label colour and value views get the value colour throughout.
	 */
	private void applyThemeColors(){
		
		llyt_root = (ttlLinearLayout)findViewById(R.id.llyt_root);
		llyt_confirm_detail = (ttlLinearLayout)findViewById(R.id.llyt_confirm_detail);
		
		iv_success = (ttlImageView)findViewById(R.id.iv_success);
		
		divider = (ttlTextView)findViewById(R.id.divider);
		
		txtOrderReferenceId = (ttlTextView)findViewById(R.id.tv_order_referenceID);
		tvAcceptedTask = (ttlTextView)findViewById(R.id.tv_accepted_task);
		tvMsg = (ttlTextView)findViewById(R.id.tv_trading_confirmPoint);
		txtSideLabel = (ttlTextView)findViewById(R.id.txtSide);
		txtOrderType = (ttlTextView)findViewById(R.id.txtOrderType);
		txtStockMarket = (ttlTextView)findViewById(R.id.tv_market_title);
		txtStockId = (ttlTextView) findViewById(R.id.tv_stockID_Name);
		txtTradeAmount = (ttlTextView) findViewById(R.id.tv_trade_amount);
		txtTotalAmount = (ttlTextView) findViewById(R.id.tv_order_total_amount);
		txtDate = (ttlTextView) findViewById(R.id.tv_inputDatetime);
		tvMsg2 = (ttlTextView)findViewById(R.id.tv_confrimPoint);
		ttlTextView txtTriggerPrice = (ttlTextView) findViewById(R.id.txtTriggerPrice);
		ttlTextView txtTriggerSide = (ttlTextView) findViewById(R.id.txtTriggerSide);

		txtTriggerPrice.setTextColorRscID("sys_label_text_font_color");
		txtTriggerSide.setTextColorRscID("sys_label_text_font_color");
		txtTriggerSideValue.setTextColorRscID("sys_value_text_font_color");
		txtTriggerPriceValue.setTextColorRscID("sys_value_text_font_color");
		
		((ttlTextView) findViewById(R.id.txtMinSellPriceLabel)).setTextColorRscID("sys_label_text_font_color");
		txtMinSellPriceValue.setTextColorRscID("sys_value_text_font_color");
		
		((ttlTextView) findViewById(R.id.tv_label_price)).setTextColorRscID("sys_label_text_font_color");
		tv_price.setTextColorRscID("sys_value_text_font_color");
		
		((ttlTextView) findViewById(R.id.tv_label_qty)).setTextColorRscID("sys_label_text_font_color");
		tv_qty.setTextColorRscID("sys_value_text_font_color");
		
		((ttlTextView) findViewById(R.id.txtTolerLabel)).setTextColorRscID("sys_label_text_font_color");
		txtTolerValue.setTextColorRscID("sys_value_text_font_color");
		
		txtOrderType.setText(getLabelString("label_order_category"));
		txtSideLabel.setText(getLabelString("label_side"));
		txtOrderReferenceId.setText(getLabelString("label_orderID"));
		tvAcceptedTask.setText(getLabelString("label_accepted_task"));
		// The two bottom notes use message numbers, not label keys, and are filled through the
		// base class helper.
		getBottomMessage(tvMsg, MessageNo.Msg635);
		txtStockMarket.setText(getLabelString("label_market"));
		txtStockId.setText(getLabelString("label_stockID_Name"));
		txtTradeAmount.setText(getLabelString("label_transaction_amount"));
		txtTotalAmount.setText(getLabelString("label_total_amt_fee"));
		txtDate.setText(getLabelString("label_inputDatetime"));
		getBottomMessage(tvMsg2, MessageNo.Msg636);
		
		txtOrderType.setTextColorRscID("sys_label_text_font_color");
		txtGTD.setTextColorRscID("sys_label_text_font_color");
		txtSideLabel.setTextColorRscID("sys_label_text_font_color");
		txtOrderReferenceId.setTextColorRscID("sys_label_text_font_color");
		tvAcceptedTask.setTextColorRscID("sys_font_color");
		tvMsg.setTextColorRscID("sys_font_sub_color");
		txtInvestAccount.setTextColorRscID("sys_label_text_font_color");
		txtStockMarket.setTextColorRscID("sys_label_text_font_color");
		txtStockId.setTextColorRscID("sys_label_text_font_color");
		txtTradeAmount.setTextColorRscID("sys_label_text_font_color");
		txtTotalAmount.setTextColorRscID("sys_label_text_font_color");
		txtDate.setTextColorRscID("sys_label_text_font_color");
		tvMsg2.setTextColorRscID("sys_font_sub_color");
		btnComplete.setText(getLabelString("label_done"));
		btnComplete.setTextColorRscID("sys_comment_btn_font_color");
		
		txtInvestAccountValue.setTextColorRscID("sys_value_text_font_color");
		tvReferenceID.setTextColorRscID("sys_value_text_font_color");
		txtStockMarketValue.setTextColorRscID("sys_value_text_font_color");
		txtOrderTypeValue.setTextColorRscID("sys_value_text_font_color");
		txtGTD.setText(getLabelString("label_expiry"));
		txtGTDValue.setTextColorRscID("sys_value_text_font_color");
		txtStockIdNameValue.setTextColorRscID("sys_value_text_font_color");
		tvTradeAmountValue.setTextColorRscID("sys_value_text_font_color");
		txtTotalAmountValue.setTextColorRscID("sys_value_text_font_color");
		txtDateValue.setTextColorRscID("sys_value_text_font_color");
		
		label_strike = (ttlTextView) findViewById(R.id.label_strike);
		label_month = (ttlTextView) findViewById(R.id.label_month);
		// These four views get a colour resolved now from SkinEngineManager, instead of a colour
		// resource id as the other views do.
		label_strike.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		label_month.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		labelMonthValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		labelStrikeValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		
		llyt_root.setBackgroundColorRscID("sys_bg_color");
		
		llyt_confirm_detail.setBackgroundColorRscID("sys_section_bg_color");
		
		iv_success.setDrawableRscID("pic_succeed");		
		iv_success.setContentDescLabelID("talkback_order_confirmation_image");
		
		divider.setBackgroundColorRscID("sys_separate_bg_color");
		
		btnComplete.setBackgroundDrawableResID("bg_btn_radius_theme");
		
		// Runs last, so that every resource id set above is applied in one pass over the view
		// tree.
		llyt_root.onThemeChanged();
		llyt_root.changeLanguage();

	}

	/**
	 * Fills every order row from enterOrderResp. The whole body is inside one try block, so an
	 * exception at any step stops filling from that point on, leaves the later rows as they were
	 * and is only logged.
	 */
	private void populateOrderDetails() {
		try {
			
			txtGTD.setText(getGTDLabelDisplay(enterOrderResp.getMarketID()));
			tvReferenceID.setText(enterOrderResp.getOrderGroupID());
			txtDateValue.setText(FormatManager.DateFormatter.DateToStringFormat(enterOrderResp.getInputDateTime(), "yyyy-MM-dd HH:mm:ss"));
			txtStockIdNameValue.setText(String.format("%s %s", enterOrderResp.getSymbolCode(), enterOrderResp.getSymbolName()));

			MarketID marketID = enterOrderResp.getMarketID();
			// These formats are stored in inherited fields and must be set before any price,
			// quantity or amount below is formatted. Quantity uses a local format and the others
			// use the shared one.
			mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(enterOrderResp.getPriceDecimal());
			String mvQtyFormat = FormatManager.PriceQtyFormatter.getDecimalFormat(enterOrderResp.getQtyDecimal());
			mvAmountFormat = WinvestConfig.getInstance().getAmountFormat(marketID, mvCurrentAccCategory);
			mvAvgPriceFormat = WinvestConfig.getInstance().getAvgPriceFormat(marketID, mvCurrentAccCategory);
			
			txtStockMarketValue.setText(MarketIDExchange.getMarketExchangeBy(marketID));

			Side side = enterOrderResp.getSide();
			txtSideValue.setTextColor(WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(side));
			
			// Any side other than SELL, including null, is labelled as buy.
			String sideResp = Side.SELL.equals(side) ? "label_sell" : "label_buy";
			txtSideValue.setText(getLabelString(sideResp));
			
			
			OrderType orderType = enterOrderResp.getOrderType();			
			// If the order type has no configured info, the order type value is left blank. A null
			// order type throws here and ends population through the catch.
			OrderTypeInfo orderTypeInfo = WinvestConfig.getInstance().getOrderTypeInfo(orderType.identifier());
			if(orderTypeInfo!=null)
				txtOrderTypeValue.setText(getLabelString(orderTypeInfo.getLabelID(marketID), marketID));
			
			txtGTDValue.setText(getGTDDisplay(enterOrderResp));
			

			
			String ccy = enterOrderResp.getCurrencyID();
			BigDecimal feeTax = enterOrderResp.getFeeAmt();
			BigDecimal netAmount = enterOrderResp.getNetAmt();

			// The total row shows the net amount, which already includes fees; the fee total is
			// shown separately in the fee layout.
			txtTotalAmountValue.setText(MarketIDExchange.getCurrencyBy(ccy)+" "+FormatManager.PriceQtyFormatter.formatPrice(netAmount, mvAmountFormat));
			layoutFeeAndTaxes.setTotalFee(MarketIDExchange.getCurrencyBy(ccy)+" "+FormatManager.PriceQtyFormatter.formatPrice(feeTax, mvAmountFormat));
			
			layoutFeeAndTaxes.setFeesList(ccy, enterOrderResp.getFees());
			
			String unitStr = getQtyUnitStr(marketID);
			
			Object[] arrData = new Object[]{
					FormatManager.PriceQtyFormatter.formatQty(enterOrderResp.getQty(), mvQtyFormat),
					unitStr				
			};
			
			// Joins the formatted quantity and the market's unit with a space, for example "1,000"
			// and the unit string become "1,000 " followed by that unit.
			String qtyStr = String.format("%s %s", arrData);
			
			tv_qty.setText(qtyStr);
			
			// The price row is shown by default. Auction and market orders have no limit price, so
			// the row is hidden and its text is a dash.
			llPrice.setVisibility(View.VISIBLE);
			
			if (OrderType.AUCTION_ORDER == orderType || OrderType.MARKET_ORDER == orderType){
				llPrice.setVisibility(View.GONE);
				tv_price.setText("-");
			}
			else{
				arrData = new Object[]{
						MarketIDExchange.getCurrencyBy(ccy),
						FormatManager.PriceQtyFormatter.formatPrice(enterOrderResp.getPrice(), mvPriceFormat)				
				};
				
				qtyStr = String.format("%s %s", arrData);
				
				tv_price.setText(qtyStr);
			}
			
			// Trigger orders show the stop price. The trigger direction label is set only when the
			// response carries a stop order type, otherwise it keeps its layout text.
			if (OrderType.TRIGGER_ORDER == orderType) {
				llTrigger.setVisibility(View.VISIBLE);
				txtTriggerPriceValue.setText(MarketIDExchange.getCurrencyBy(ccy)+" "+FormatManager.PriceQtyFormatter.formatPrice(enterOrderResp.getStopPrice(),mvPriceFormat));
				if(enterOrderResp.getStopOrderType()!=null)
					txtTriggerSideValue.setText(getLabelString(enterOrderResp.getStopOrderLabelID()));

			}
			// Stop orders hide the up/down direction and the normal price row. The order price is
			// shown instead as the minimum sell price, under the stop price.
			if (OrderType.STOP_ORDER == orderType) {
				llTrigger.setVisibility(View.VISIBLE);
				llTriggerUpDown.setVisibility(View.GONE);
				llPrice.setVisibility(View.GONE);
				txtTriggerPriceValue.setText(MarketIDExchange.getCurrencyBy(ccy)+" "+FormatManager.PriceQtyFormatter.formatPrice(enterOrderResp.getStopPrice(), mvPriceFormat));
				llSellMinPrice.setVisibility(View.VISIBLE);
				txtMinSellPriceValue.setText(MarketIDExchange.getCurrencyBy(ccy)+" "+FormatManager.PriceQtyFormatter.formatPrice(enterOrderResp.getPrice(), mvPriceFormat));
			}
			
			// Trade amount without fees and taxes
			BigDecimal totalAmount = BigDecimal.ZERO;
			
			// Trade amount before fees. A buy's net amount includes the fees, so they are
			// subtracted, for example net 10,050 minus fee 50 gives 10,000. A sell's net amount
			// has the fees taken off, so they are added back, for example net 9,950 plus fee 50
			// gives 10,000. If either value is null, zero is shown.
			if (netAmount != null && feeTax != null) {
				totalAmount = netAmount.subtract(feeTax);
				
				if (side == Side.SELL) {
					totalAmount = netAmount.add(feeTax);
				}
			}	

			tvTradeAmountValue.setText(MarketIDExchange.getCurrencyBy(ccy)+" "+FormatManager.PriceQtyFormatter.formatPrice(totalAmount, mvAmountFormat));
			
			// The options rows are filled only for securities options accounts, which are the same
			// accounts whose FNO block initData makes visible.
			if(mvCurrentAccCategory ==AccountCategory.SecuritiesOptions)
			{
				// The month and the strike are worked out from the symbol code of the series for
				// this market; "-" is passed as the fallback value for the month.
				labelMonthValue.setText(AppUtils.getMonthBySeriesID(marketID, enterOrderResp.getSymbolCode(), false, "-"));
				StrikeType type = AppUtils.checkCallPut(marketID, enterOrderResp.getSymbolCode());
				
				String strike = AppUtils.getStrikeBySeriesID(marketID, enterOrderResp.getSymbolCode());
				
				// Anything other than a put, including a null call/put result, is labelled as a
				// call before the strike value.
				arrData = new Object[]{
						getLabelString(StrikeType.Put == type ? "label_put" : "label_call"),
						strike
						};
				
				qtyStr = String.format("%s %s", arrData);

				labelStrikeValue.setText(qtyStr);
				
				txtTolerValue.setText(FormatManager.PriceQtyFormatter.formatPrice(enterOrderResp.getToler(), mvPriceFormat));
				// The tolerance value is always set on options accounts, but its row is visible
				// only for market orders.
				layoutToler.setVisibility((OrderType.MARKET_ORDER == orderType) ? View.VISIBLE : View.GONE);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			Logr.d(e.getMessage());
		}
	}
	
}
