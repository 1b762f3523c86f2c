/*
 * Base for order screens that turns order data into display text: whether a status counts as
 * filled, the validity or good-till-date text and its field label, and the quantity unit. Results
 * depend on the inherited mvCurrentAccCategory, settings from WinvestConfig and, for dates, the
 * current trade date from RuntimeData.
 */
package ttl.android.winvest.ui.order.activity;

import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.Calendar;
import java.util.Date;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.InternalStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.ServerChannelGroup;
import ttl.android.winvest.model.enums.ValidityType;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.config.OrderTypeTabInfo;
import ttl.android.winvest.model.ui.order.OrderConfirmResp;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public abstract class AbsOrderActivity extends BaseNewActivity {
	
	protected boolean mvOddLotOrderTypeDisplayEnable = false;
	
	public AbsOrderActivity(boolean isMainTabChild){
		super(isMainTabChild);
		// Read once when the screen is built, so later changes to this company property do not
		// affect an existing instance.
		mvOddLotOrderTypeDisplayEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("OrderOddLotDisplayEnable");
	}
	
	/**
	 * Check if the given order status counts as (partially) filled.
	 */
	protected boolean checkIncludeFilledStatus(InternalStatus istatus) {		
		// A missing status is treated as not filled.
		if (istatus==null) {
			return false;
		}
		
		if (istatus==InternalStatus.ALF || istatus==InternalStatus.CPD || 
				istatus==InternalStatus.FEX  ||
				 istatus==InternalStatus.FLL || istatus==InternalStatus.PXP || 
				istatus==InternalStatus.PEX || istatus==InternalStatus.SPF ||
				istatus==InternalStatus.SPX) {
			return true;
		}
		
		return false;
	}
	
	protected String getGTDDisplay(OrderConfirmResp orderData){
		String ret = getLabelString("label_day_order");
		
		if(orderData == null)
			return ret;
		
		// Options and futures accounts show the order's validity: a DATE validity shows its date
		// reformatted, any other validity shows its label, and no validity gives an empty string
		// rather than the day-order label.
		if((AccountCategory.SecuritiesOptions == mvCurrentAccCategory || AccountCategory.IndexFutures == mvCurrentAccCategory)){
			ValidityType vt = orderData.getValidity();
			if(vt != null){
				String vtTxt = null;
				if(ValidityType.DATE == vt){
					// The stored validity date is a string, so it is parsed before being formatted
					// as yyyy-MM-dd.
					vtTxt = FormatManager.DateFormatter.DateToStringFormat(DateUtility.strToDate(orderData.getValidityDate()), "yyyy-MM-dd");
				}
				else{
					vtTxt = getLabelString(vt.getLabelID());
				}
				return vtTxt;
			}
			else{
				return "";
			}
			
		}
		else{
			// VA markets skip every GTD setting and show the time-in-force label for that market.
			if(orderData.getMarketID().isVAMarket()){
				ret = getLabelString(orderData.getTimeInForce().getLabelID(), orderData.getMarketID());
			}
			else{
				OrderType orderType = orderData.getOrderType();
				MarketID marketId = orderData.getMarketID();
				boolean gtdEnabled = WinvestConfig.getInstance().getOrderRequestInfoEnable("DisplayGTD");
				boolean showActualGTDDate = WinvestConfig.getInstance().getOrderRequestInfoEnable("CurrentTradeDate");
				// With GTD display on, each gate below falls back to the day-order label: GTDOrder
				// off, the market's fling disabling GTD, or the order type not allowing GTD in
				// this market.
				if(gtdEnabled){
					if(!WinvestConfig.getInstance().getOrderRequestInfoEnable("GTDOrder")){
						ret = getLabelString("label_day_order");
					}
					else{
						MarketFling f = WinvestConfig.getInstance().getMarketFling(orderData.getMarketID().getCode());
						
						OrderTypeTabInfo orderTypeTabInfo = WinvestConfig.getInstance().
								getOrderTypeTabInfo(orderType.name());
				
						// A market with no fling entry is not blocked here; only the order-type
						// check decides.
						if(f != null && !f.getGTD()){
							ret = getLabelString("label_day_order");
						}
						else{
							if(orderTypeTabInfo != null && orderTypeTabInfo.isGTD(marketId)){
								// When GTD is optional and the order has no GTD string, the order
								// is shown as a day order.
								if(!orderTypeTabInfo.isGTDRequired() && Utils.isNullOrEmpty(orderData.getGoodTillDateString())){
									ret = getLabelString("label_day_order");
								}
								else{
									ret = FormatManager.DateFormatter.DateToStringFormat(orderData.getGoodTillDate(), "yyyy-MM-dd");
									
									// A GTD that falls on the current trade date is shown as the
									// day-order label instead of the date.
									if(showActualGTDDate){
										Date gtd = orderData.getGoodTillDate();
										
										if(gtd != null){
											Date tdate = RuntimeData.getInstance().getCurrentTradeDate(orderData.getMarketID());
											Calendar trade = Calendar.getInstance();
											// Without a trade date the calendar keeps the current
											// time, but the comparison below also requires tdate,
											// so no match is made.
											if(tdate != null) trade.setTime(tdate);
											
											Calendar gtdCal = Calendar.getInstance();
											gtdCal.setTime(gtd);
											
											if(tdate != null && Utils.sameDate(trade, gtdCal)){
												ret = getLabelString("label_day_order");
											}
										}
									}
								}
							}
							else{
								ret = getLabelString("label_day_order");	
							}
						}
					}
				}
				else{
					// With GTD display off, the current trade date is shown, or the day-order
					// label when CurrentTradeDate is on; a missing trade date keeps the default
					// label.
					Date tdate = RuntimeData.getInstance().getCurrentTradeDate(marketId);
					
					if(tdate != null){
						ret = FormatManager.DateFormatter.DateToStringFormat(tdate, "yyyy-MM-dd");
						if(showActualGTDDate){
							ret = getLabelString("label_day_order");
						}
					}
				}
			}
		}
		
		return ret;
	}
	
	protected String getGTDLabelDisplay(MarketID marketId){
		// Securities accounts say "expiry", others "validity"; VA markets then override both with
		// "time in force".
		String ret = getLabelString(mvCurrentAccCategory == AccountCategory.Securities ? "label_expiry" : "label_validity");
		if(marketId.isVAMarket()){
			ret = getLabelString("label_timeinforce");
		}
		return ret;
	}
	
	protected String getQtyUnitStr(MarketID marketID){
		String qty = marketID.isVAMarket()?"":getLabelString("label_stock_unit");
		// FNO-channel accounts use the option unit whatever the market, overriding the empty
		// VA-market unit.
		if(mvCurrentAccCategory.getChannelGroup() == ServerChannelGroup.FNOChannel){
			qty = getLabelString("label_option_unit");
		}
		return qty;
	}
}
