/*
 * Shows the confirmation of an entered order by copying the fields of an EnterOrderResp into a
 * fixed layout, and choosing which rows to show from the side, order type, time in force, account
 * category and company settings. findViewById binds the widget fields and initTheme reads them, so
 * binding has to happen before theming. setOrderInfo fills in the values and then calls
 * showOrderTypeSpecificPrices last, so the stop, OCO and hide-total rules have the final say on
 * row visibility. Some values come from the inherited mvOrderInfoResp rather than the argument.
 * The price format is shared between the two methods through mvPriceFormat.
 */
package ttl.android.winvest.ui.order.activity.detail;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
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
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.StrikeType;
import ttl.android.winvest.model.enums.TimeInForceType;
import ttl.android.winvest.model.enums.TradeCommand;
import ttl.android.winvest.model.ui.config.OrderTypeInfo;
import ttl.android.winvest.model.ui.order.EnterOrderResp;
import ttl.android.winvest.ui.market.ttlTransactionFeeAndTaxesLayout;

/**
 * Order enter confirmation view
 */
public class HKEnterOrderConfirmView extends AbsOrderConfirmView<EnterOrderResp> {
    /** side */
    private ttlTextView sideValue;
    /** market */
    private ttlTextView stockMarketText;
    /** order type */
    private ttlTextView orderTypeValue;

    /** price */
    private ttlTextView priceValue;
    /** price label */
    private ttlTextView priceLabel;
    /* qty */
    private ttlTextView qtyValue;
    /* price layout */
    private ttlLinearLayout priceLayout;
    /* qty layout */
    private ttlLinearLayout qtyLayout;
    /** gtd */
    private ttlTextView gtdValue, gtdLabel;
    /** gtd layout */
    private ttlLinearLayout gtdLayout;
    /** tif layout */
    private ttlLinearLayout timeInForceLayout;
    /** tif */
    private ttlTextView timeInForceValue, timeInForceLabel;
	/** stock id and name */
	private ttlTextView stockIdNameText;
	/** trade amount */
	private ttlLinearLayout tradeAmtLayout;
	/** trade amount value */
	private ttlTextView stockPriceText;
	/** total amt */
	private ttlLinearLayout totalAmtLayout;
	/** total amt */
	private ttlTextView totalAmtText;
	/** fee and tax */
	private ttlTransactionFeeAndTaxesLayout feeAndTaxesLayout;
	/** input date time */
	private ttlTextView inputDateText;
	/** trigger side */
    private ttlLinearLayout triggerSideLayout;
    /**
     * Holds the stop order label for trigger orders; it is only written when the response carries
     * a stop order type.
     */
    private ttlTextView triggerSideValue;
    /** fnodetail */
    private ttlLinearLayout fnoDetailLayout;
    /**
     * Strike and contract month are only filled for SecuritiesOptions accounts, derived from the
     * symbol code.
     */
    private ttlTextView strikeValue;
    private ttlTextView monthValue;
    
	/**
	 * otherPriceLayout holds the stop/trigger price and lowest price rows; lowLimitPriceLayout is
	 * only made visible for OCO orders, and sessionLayout only when an extended-hour value is
	 * present.
	 */
	private ttlLinearLayout otherPriceLayout, sessionLayout, lowLimitPriceLayout;
	/**
	 * The same two value views are reused: trigger and stop orders show the stop price and order
	 * price in them, while OCO shows the stop price and lowest limit price.
	 */
	private ttlTextView stopLossTriggerPrice, lowestPrice, sessionValue;
	private ttlTextView stopLossTriggerPriceLabel, lowestPriceLabel;
    
    
	/**
	 * All construction and inflation is left to the parent view.
	 */
	public HKEnterOrderConfirmView(Context context) {
		super(context);
	}
	
    @Override
    protected void setOrderInfo(EnterOrderResp resp) {
    	// Set before the null check, so the options detail row follows the account category even
    	// when there is no response.
    	fnoDetailLayout.setVisibility(mvAccountCategory == AccountCategory.SecuritiesOptions ? View.VISIBLE : View.GONE);

    	// A null response leaves every other field with whatever text it already had.
    	if (resp == null)
            return;
        // Any exception thrown while filling fields is printed and logged; rows after the failing
        // step keep their previous text and visibility.
        try {
        	inputDateText.setText(FormatManager.DateFormatter.DateToStringFormat(resp.getInputDateTime(), "yyyy-MM-dd HH:mm:ss"));
        	stockIdNameText.setText(String.format("%s %s", resp.getSymbolCode(), resp.getSymbolName()));
        	MarketID marketID = resp.getMarketID();
        	// Stored in a field because showOrderTypeSpecificPrices formats its stop and limit
        	// prices with it later in the same call.
        	mvPriceFormat = FormatManager.PriceQtyFormatter.getPriceFormat(resp.getPriceDecimal());
        	String qtyFormat = FormatManager.PriceQtyFormatter.getDecimalFormat(resp.getQtyDecimal());
        	// Amount and average price formats depend on both market and account category.
        	mvAmountFormat = WinvestConfig.getInstance().getAmountFormat(marketID,mvAccountCategory);
        	mvAvgPriceFormat = WinvestConfig.getInstance().getAvgPriceFormat(marketID,mvAccountCategory);
        	stockMarketText.setText(MarketIDExchange.getMarketExchangeBy(marketID));
        	Side side = resp.getSide();
        	sideValue.setTextColor(WinvestPreferenceManager.getInstance().getBuySellFontColorBySideColor(side));        	
        	
        	// Any side other than SELL, including null, is shown with the buy label.
        	String sideStr = "label_buy";
        	if (Side.SELL.equals(side))
        		sideStr = "label_sell";
        	sideValue.setText(getLabelString(sideStr));

        	OrderType orderType = resp.getOrderType();
			OrderTypeInfo orderTypeInfo = WinvestConfig.getInstance().getOrderTypeInfo(orderType.identifier());
			// With no configured OrderTypeInfo the order type text is left unchanged.
			if(orderTypeInfo != null) {
				orderTypeValue.setText(getLabelString(orderTypeInfo.getLabelID(marketID)));
			}
			
			// A VA market hides the whole time in force row and leaves the GTD row as it was;
			// otherwise the GTD row appears only for TimeInForceType.DATE.
			if(resp.getTimeInForce() != null && resp.getTimeInForce() != TimeInForceType.UNKNOW) {
                timeInForceValue.setText(getLabelString(resp.getTimeInForce().getLabelID()));
				if(resp.getMarketID().isVAMarket())
					timeInForceLayout.setVisibility(View.GONE);		
		        else if (resp.getTimeInForce()== TimeInForceType.DATE)
		        	gtdLayout.setVisibility(View.VISIBLE);
	            else
	            	gtdLayout.setVisibility(View.GONE);
    		
			}
			else{
		    	// A missing or UNKNOW time in force is shown as DAY, and the row is forced visible
		    	// again in case an earlier VA order hid it.
		    	timeInForceValue.setText(getLabelString(TimeInForceType.DAY.getLabelID()));
		    	timeInForceLayout.setVisibility(View.VISIBLE);
	    		gtdLayout.setVisibility(View.GONE);
			}
			
			// Read from the inherited mvOrderInfoResp, not from resp.
			String session = mvOrderInfoResp.getExtendedHour();
			// Hidden first so a reused view does not keep the session of an earlier order.
			sessionLayout.setVisibility(View.GONE);
			if (!Utils.isNullOrEmpty(session)) {
				sessionLayout.setVisibility(View.VISIBLE);
				// A value that parses as true shows the ETH label; any other non-empty value shows
				// RTH.
				sessionValue.setText(getLabelString(Utils.parseBoolean(session) ? "label_ETH" : "label_RTH"));
			}
	    	
	    	// GTD label and value are written even when the GTD row is hidden.
	    	gtdLabel.setText(getGTDLabelDisplay(marketID));
	    	gtdValue.setText(getGTDDisplay(resp));
	
	        // An order counts as odd lot only when odd-lot display is enabled and the order type
	        // is ODD_LOT_ORDER.
	        boolean mvOddLotTrade = false;
			if (mvOddLotOrderTypeDisplayEnable && OrderType.ODD_LOT_ORDER == orderType) {
	            mvOddLotTrade = true;
	        }
	        String currencyID = resp.getCurrencyID();
            qtyValue.setText(String.format("%s %s", FormatManager.PriceQtyFormatter.formatQty(resp.getQty(), qtyFormat), getQtyUnitStr(marketID)));
            // Forcing the row visible here overrides the mvMoreDetailEnable setting applied in
            // findViewById; the quantity row keeps that setting.
            priceLayout.setVisibility(View.VISIBLE);
            // Odd lot, auction and market orders carry no price, so the row is hidden and its
            // value is reduced to the currency prefix.
            if(mvOddLotTrade || OrderType.AUCTION_ORDER== orderType || OrderType.MARKET_ORDER == orderType){
            	priceLayout.setVisibility(View.GONE);
            	priceValue.setText(MarketIDExchange.getCurrencyBy(currencyID)+" ");
            }else{
		    	String priceStr = MarketIDExchange.getCurrencyBy(currencyID)+" "+ FormatManager.PriceQtyFormatter.formatPrice(resp.getPrice(), mvPriceFormat);
	            priceValue.setText(priceStr);
            }
	        
	        // Trigger orders replace the single price row with the stop price and order price
	        // rows; these labels override the trigger/min sell labels set by
	        // applyTriggerPriceTheme.
	        if (OrderType.TRIGGER_ORDER == orderType) {
                priceLayout.setVisibility(View.GONE);
                otherPriceLayout.setVisibility(View.VISIBLE);
                triggerSideLayout.setVisibility(View.VISIBLE);
                stopLossTriggerPriceLabel.setText(getLabelString("label_stop_price"));
                lowestPriceLabel.setText(getLabelString("label_price"));
				stopLossTriggerPrice.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(mvOrderInfoResp.getCurrencyID()), FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfoResp.getStopPrice(), mvPriceFormat)));
				lowestPrice.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(mvOrderInfoResp.getCurrencyID()), FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfoResp.getPrice(), mvPriceFormat)));
                
                // Without a stop order type the trigger side row is still shown, but keeps its
                // previous text.
                if (resp.getStopOrderType() != null) {
                	triggerSideValue.setText(getLabelString(resp.getStopOrderLabelID()));                
	            }	           
            }
	        
	        // All three amount rows are reset to hidden and only re-shown for non-odd-lot orders.
	        totalAmtLayout.setVisibility(View.GONE);
	        feeAndTaxesLayout.setVisibility(View.GONE);
	        tradeAmtLayout.setVisibility(View.GONE);
	        if(!mvOddLotTrade){
		        totalAmtLayout.setVisibility(View.VISIBLE);
		        feeAndTaxesLayout.setVisibility(View.VISIBLE);
		        tradeAmtLayout.setVisibility(View.VISIBLE);
		        
		        BigDecimal feeAmt = resp.getFeeAmt();
				BigDecimal netAmt = resp.getNetAmt();
				totalAmtText.setText(MarketIDExchange.getCurrencyBy(currencyID)+" "+FormatManager.PriceQtyFormatter.formatPrice(netAmt, mvAmountFormat));   
				feeAndTaxesLayout.setTotalFee(MarketIDExchange.getCurrencyBy(currencyID)+" "+FormatManager.PriceQtyFormatter.formatPrice(feeAmt, mvAmountFormat));
	        	feeAndTaxesLayout.setFeesList(currencyID, resp.getFees());
			
				// Net is treated as trade plus fee for buys and trade minus fee for sells, so
				// trade = net − fee or net + fee. Example: buy net 10,050, fee 50 gives 10,000;
				// sell net 9,950, fee 50 gives 10,000. If either amount is null, zero is shown.
				BigDecimal tradingAmt = BigDecimal.ZERO;
				if (netAmt != null && feeAmt != null) {
					tradingAmt = netAmt.subtract(feeAmt);
					if (resp.getSide() == Side.SELL) {
						tradingAmt = netAmt.add(feeAmt);
					}
				}
				
				stockPriceText.setText(MarketIDExchange.getCurrencyBy(currencyID)+" "+ FormatManager.PriceQtyFormatter.formatPrice(tradingAmt, mvAmountFormat));   
	        }
			
			// For options accounts, month and call/put strike are derived from the market and
			// symbol code.
			if(mvAccountCategory == AccountCategory.SecuritiesOptions){
	        	monthValue.setText(AppUtils.getMonthBySeriesID(marketID, resp.getSymbolCode(), false, "-"));
	        	StrikeType type = AppUtils.checkCallPut(marketID, resp.getSymbolCode());
	        	// Text is the put or call label followed by the strike string; any type other than
	        	// Put gets the call label.
	        	String strikeStr = String.format("%s %s",getLabelString(StrikeType.Put == type ? "label_put" : "label_call"),
						AppUtils.getStrikeBySeriesID(marketID, resp.getSymbolCode()));
				strikeValue.setText(strikeStr);
	        }
			
			//special case process
			showOrderTypeSpecificPrices(resp.getCommand(),resp.getOrderType());
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d(e.getMessage());
        }
    }
	
	/**
	 * Acts only for the EnterComfirmOrder command; for other commands the rows stay as
	 * setOrderInfo left them.
	 */
	private void showOrderTypeSpecificPrices(TradeCommand command,OrderType orderType) {
		if (command == TradeCommand.EnterComfirmOrder) {
    		/* OCO */
			if (OrderType.OCO_ORDER == orderType) {
				// OCO shows the extra price rows plus the low limit row, and keeps the stop/lowest
				// labels from applyTriggerPriceTheme, since only the trigger and stop branches
				// relabel them.
				otherPriceLayout.setVisibility(View.VISIBLE);
				lowLimitPriceLayout.setVisibility(View.VISIBLE);
				
				
				stopLossTriggerPrice.setText(MarketIDExchange.getCurrencyBy(mvOrderInfoResp.getCurrencyID()) + " "
						+ FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfoResp.getStopPrice(), mvPriceFormat));
				// priceLabel is bound in initTheme, not in findViewById, so this relies on the
				// theme having been applied first.
				priceLabel.setText(getLabelString("label_limit_price"));
				lowestPrice.setText(MarketIDExchange.getCurrencyBy(mvOrderInfoResp.getCurrencyID()) + " "
						+ FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfoResp.getLowestLimitPrice(), mvPriceFormat));
			}
			
			/* Stop Order */
			if (OrderType.STOP_ORDER == orderType) {
				// Stop orders use the same layout as trigger orders, but without showing the
				// trigger side row.
				priceLayout.setVisibility(View.GONE);
				otherPriceLayout.setVisibility(View.VISIBLE);
				stopLossTriggerPriceLabel.setText(getLabelString("label_stop_price"));
				lowestPriceLabel.setText(getLabelString("label_price"));
				stopLossTriggerPrice.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(mvOrderInfoResp.getCurrencyID()), FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfoResp.getStopPrice(), mvPriceFormat)));
				lowestPrice.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(mvOrderInfoResp.getCurrencyID()), FormatManager.PriceQtyFormatter.formatPrice(mvOrderInfoResp.getPrice(), mvPriceFormat)));
        	}
			
			// The flag is cast straight to Boolean. The second key is the flag name with
			// "OrderType" appended, holding comma-separated OrderType constant names such as
			// "STOP_ORDER,OCO_ORDER". A match hides the total amount row. A name that is not a
			// constant makes valueOf throw, and the catch in setOrderInfo handles it.
			if((Boolean) WinvestConfig.getInstance().getCompanyProperty("OrderConfirmTotalAmtHideEnable")){
				String[] array = ((String)WinvestConfig.getInstance().getCompanyProperty("OrderConfirmTotalAmtHideEnable" + "OrderType")).split(",");
				for(String typeName : array){
					if(OrderType.valueOf(typeName) == orderType){
						totalAmtLayout.setVisibility(View.GONE);
					}
				}
			}
        }
	}
    
    /**
     * Sets default labels and skin colours for the stop/trigger and lowest price rows; called from
     * initTheme, with labels later replaced for trigger and stop orders.
     */
    private void applyTriggerPriceTheme() {
    	stopLossTriggerPriceLabel.setText(getLabelString("label_tigger_price"));
    	lowestPriceLabel.setText(getLabelString("label_min_sell_price"));
    	stopLossTriggerPriceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
    	stopLossTriggerPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
    	lowestPriceLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
    	lowestPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
		if (mvBoldFontEnable) {
			setTextBold(stopLossTriggerPrice);
			setTextBold(lowestPrice);
		}
    }
    
    /**
     * Looks up through the passed view rather than this view; the two price rows are made
     * focusable.
     */
    private void bindTriggerViews(View view) {
    	otherPriceLayout = (ttlLinearLayout) view.findViewById(R.id.llOtherPriceLayout);
    	
    	ttlLinearLayout adjTriggerPriceLayout = (ttlLinearLayout)view.findViewById(R.id.llStopLossTriggerPriceLayout);
    	adjTriggerPriceLayout.setFocusable(true);
		
		stopLossTriggerPriceLabel = (ttlTextView) view.findViewById(R.id.tvStopLossTriggerPriceLabel);
		stopLossTriggerPrice = (ttlTextView) view.findViewById(R.id.txtStopLossTriggerPrice);

		lowLimitPriceLayout = (ttlLinearLayout)view.findViewById(R.id.llLowLimitPriceLayout);
    	lowLimitPriceLayout.setFocusable(true);
		lowestPriceLabel = (ttlTextView) view.findViewById(R.id.tvLowestPriceLabel);
		lowestPrice = (ttlTextView) view.findViewById(R.id.txtLowestPrice);
    }
    
	@Override
	protected void findViewById(View view) {
		this.sideValue = (ttlTextView) findViewById(R.id.txtSideValue);
		this.stockMarketText = (ttlTextView) findViewById(R.id.tv_stock_market);
		this.orderTypeValue = (ttlTextView) findViewById(R.id.txtOrderTypeValue);
		this.priceLayout = (ttlLinearLayout) findViewById(R.id.layoutPrice);
		this.qtyLayout = (ttlLinearLayout) findViewById(R.id.layoutQty);
		this.priceValue = (ttlTextView) findViewById(R.id.tv_price);
		this.qtyValue = (ttlTextView) findViewById(R.id.tv_qty);
		this.triggerSideLayout = (ttlLinearLayout) findViewById(R.id.layoutTriggerSide);
		this.triggerSideValue = (ttlTextView) findViewById(R.id.txtTriggerSideValue);
		this.gtdLabel = (ttlTextView) findViewById(R.id.txtGtd);
		this.gtdValue = (ttlTextView) findViewById(R.id.txtGtdValue);
		this.gtdLayout = (ttlLinearLayout) findViewById(R.id.llGTD);
		this.timeInForceLayout = (ttlLinearLayout) findViewById(R.id.llTimeInForce);
		this.timeInForceLabel = (ttlTextView) findViewById(R.id.txtTimeInForce);
    	this.timeInForceValue = (ttlTextView) findViewById(R.id.txtTimeInForceValue);
    	this.stockIdNameText = (ttlTextView)findViewById(R.id.tv_stock_id_name);
    	this.tradeAmtLayout = (ttlLinearLayout)findViewById(R.id.layoutTradeAmt);
    	this.stockPriceText = (ttlTextView)findViewById(R.id.tv_stock_price);
    	this.feeAndTaxesLayout = (ttlTransactionFeeAndTaxesLayout)findViewById(R.id.layoutFeeAndTaxes);
    	// The cast requires the view to be created with an Activity context; any other Context
    	// throws ClassCastException here.
    	this.feeAndTaxesLayout.setActivity((Activity) getContext(), false);
    	this.totalAmtLayout = (ttlLinearLayout)findViewById(R.id.layoutTotalAmt);
    	this.totalAmtText = (ttlTextView)findViewById(R.id.tv_total_amount);
    	this.inputDateText = (ttlTextView)findViewById(R.id.tv_date);
    	this.fnoDetailLayout = (ttlLinearLayout)findViewById(R.id.layoutFNODetail);
    	this.strikeValue = (ttlTextView)findViewById(R.id.label_strikeValue);
    	this.monthValue = (ttlTextView)findViewById(R.id.label_monthValue);
		// Initial visibility only; setOrderInfo later makes the price row visible or hides it per
		// order type.
		this.priceLayout.setVisibility(mvMoreDetailEnable? View.VISIBLE : View.GONE);
		this.qtyLayout.setVisibility(mvMoreDetailEnable? View.VISIBLE : View.GONE);
		
		sessionLayout = (ttlLinearLayout) view.findViewById(R.id.layoutSession);
		sessionValue = (ttlTextView) view.findViewById(R.id.txtSession);
		
		// Trigger views are bound last, after every field the rest of the class reads at theme
		// time.
		bindTriggerViews(view);
	}
	
	@Override
	protected int getRootLayoutID() {
		// Layout inflated by the parent, which must contain every id looked up in findViewById and
		// initTheme.
		return R.layout.wv_enterorder_confirm_view;
	}
	
	@Override
    protected void initTheme(final View view) {
 		ttlTextView sideLabel = (ttlTextView)findViewById(R.id.txtSide);
 		ttlTextView orderTypeLabel = (ttlTextView)findViewById(R.id.txtOrderType);
 		ttlTextView stockMarketLabel = (ttlTextView)findViewById(R.id.tv_market_title);
 		ttlTextView stockInfoLabel = (ttlTextView)findViewById(R.id.tv_stockID_Name);
 		ttlTextView stockPriceLabel = (ttlTextView)findViewById(R.id.tv_trade_amount);
 		ttlTextView orderAmtLabel = (ttlTextView)findViewById(R.id.tv_order_total_amount);
 		ttlTextView inputDateLabel = (ttlTextView)findViewById(R.id.tv_inputDatetime);
 		ttlTextView triggerLabel = (ttlTextView)findViewById(R.id.txtTriggerSide);
 		triggerLabel.setTextColorRscID("sys_label_text_font_color");
 		triggerSideValue.setTextColorRscID("sys_value_text_font_color");
 		
 		// Bound here rather than in findViewById; the OCO branch of showOrderTypeSpecificPrices
 		// depends on this assignment.
 		priceLabel = (ttlTextView)findViewById(R.id.tv_label_price);
 		priceLabel.setTextColorRscID("sys_label_text_font_color");
 		priceLabel.setText(getLabelString("label_order_price"));
 		priceValue.setTextColorRscID("sys_value_text_font_color");
 		ttlTextView qtyLabel = (ttlTextView)findViewById(R.id.tv_label_qty);
 		qtyLabel.setTextColorRscID("sys_label_text_font_color");
 		qtyValue.setTextColorRscID("sys_value_text_font_color");
 		
 		orderTypeLabel.setText(getLabelString("label_order_category"));
 		gtdLabel.setText(getLabelString("label_expiry"));
 		timeInForceLabel.setText(getLabelString("label_timeinforce"));
 		sideLabel.setText(getLabelString("label_side"));
 		stockMarketLabel.setText(getLabelString("label_market"));
 		stockInfoLabel.setText(getLabelString("label_stockID_Name"));
 		stockPriceLabel.setText(getLabelString("label_transaction_amount"));
 		orderAmtLabel.setText(getLabelString("label_total_amt_fee"));
 		inputDateLabel.setText(getLabelString("label_inputDatetime"));
 		
 		orderTypeLabel.setTextColorRscID("sys_label_text_font_color");
 		gtdLabel.setTextColorRscID("sys_label_text_font_color");
 		timeInForceLabel.setTextColorRscID("sys_label_text_font_color");
 		sideLabel.setTextColorRscID("sys_label_text_font_color");
 		stockMarketLabel.setTextColorRscID("sys_label_text_font_color");
 		stockInfoLabel.setTextColorRscID("sys_label_text_font_color");
 		stockPriceLabel.setTextColorRscID("sys_label_text_font_color");
 		orderAmtLabel.setTextColorRscID("sys_label_text_font_color");
 		inputDateLabel.setTextColorRscID("sys_label_text_font_color");

 		stockMarketText.setTextColorRscID("sys_value_text_font_color");
 		orderTypeValue.setTextColorRscID("sys_value_text_font_color");
 		gtdValue.setTextColorRscID("sys_value_text_font_color");
 		timeInForceValue.setTextColorRscID("sys_value_text_font_color");
 		stockIdNameText.setTextColorRscID("sys_value_text_font_color");
 		stockPriceText.setTextColorRscID("sys_value_text_font_color");
 		totalAmtText.setTextColorRscID("sys_value_text_font_color");
 		inputDateText.setTextColorRscID("sys_value_text_font_color");
 		
 		// Strike, month and session colours are resolved directly through SkinEngineManager
 		// instead of setTextColorRscID.
 		TextView strikeLabel = (ttlTextView)findViewById(R.id.label_strike);
 		TextView monthLabel = (ttlTextView)findViewById(R.id.label_month);
 		
 		strikeLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
 		monthLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
 		
 		monthValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
 		strikeValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
 		
 		TextView sessionLabel = (ttlTextView) view.findViewById(R.id.tvSessionLabel);
 		sessionLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
 		sessionValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

 		// Sets the default trigger-row labels, which setOrderInfo may later overwrite for trigger
 		// and stop orders.
 		applyTriggerPriceTheme();
 		
 		// Bold is applied only to value views; labels keep their normal weight.
 		if (mvBoldFontEnable) {
 			setTextBold(sideValue);
 			setTextBold(stockMarketText);
 			setTextBold(stockIdNameText);
 			setTextBold(strikeValue);
 			setTextBold(monthValue);
 			setTextBold(orderTypeValue);
 			setTextBold(priceValue);
 			setTextBold(qtyValue);
 			setTextBold(triggerSideValue);
 			setTextBold(timeInForceValue);
 			setTextBold(sessionValue);
 			setTextBold(gtdValue);
 			setTextBold(stockPriceText);
 			setTextBold(totalAmtText);
 			setTextBold(inputDateText);
 		}
	}
	
	/**
	 * Clicks on this confirmation view are ignored.
	 */
	@Override
	protected void onClickEvent(final View view) {
		// do nothing
	}

}
