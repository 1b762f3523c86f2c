/*
 * Base for order confirmation dialogs. It holds the order being confirmed, its account category
 * and the company number formats, and gives empty defaults for the OrderConfirmView callbacks, so
 * subclasses override only the ones they use. Helper methods build display strings for the expiry
 * label and value, the quantity unit and the risk disclaimer key from the order and WinvestConfig
 * settings. getGTDDisplay also writes mvOrderGtdValue as a side effect, so that field is only
 * meaningful after it has run. A progress dialog created on first use backs the loading show and
 * hide calls, and showDisclaimerWebView opens a configured disclaimer either through an external
 * view intent or an in-app web view.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;

import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.view.order.OrderConfirmView;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.ServerChannelGroup;
import ttl.android.winvest.model.enums.ValidityType;
import ttl.android.winvest.model.ui.DialogMessage;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.config.OrderTypeTabInfo;
import ttl.android.winvest.model.ui.config.UrlInfo;
import ttl.android.winvest.model.ui.order.FeeInfoResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public abstract class OrderDialog extends BaseDialog implements OrderConfirmView, IDialogDismissListener {
	protected Context mvContext;
	protected OrderInfoResp mvOrderInfo;
	protected AccountCategory mvAccountCategory=AccountCategory.Securities;
	/**
	 * Written only by getGTDDisplay, in its non-VA, non-options, non-futures branches. An empty
	 * string means the order is treated as a day order; otherwise it holds the good-till date as
	 * yyyy-MM-dd.
	 */
	protected String mvOrderGtdValue="";
	protected OnActionCallBack mvOnActionCallBack;
	/**
	 * Format patterns read once from the company properties in the constructor.
	 */
	protected String mvPriceFormat,mvAmtPriceFormat,mvQtyFormat;
	protected Activity mvActivity;

	public OrderDialog(Context context, AccountCategory aAccountCategory, OrderInfoResp aOrderInfoResp, int aWidth,	int aHeight) {
		// Delegates with centred gravity.
		this(context, aAccountCategory, aOrderInfoResp, aWidth, aHeight, Gravity.CENTER);				

	}
	
	public OrderDialog(Context context, AccountCategory aAccountCategory, OrderInfoResp aOrderInfoResp, int aWidth,	int aHeight,int aGravity) {
		// The theme constructor runs first, so the context, formats and divider setting are in
		// place before the category and order are assigned.
		this(context, R.style.MyDialogStyle, aWidth, aHeight, aGravity);		
		this.mvAccountCategory=aAccountCategory;
		this.mvOrderInfo=aOrderInfoResp;
	}

	public OrderDialog(Context context, int aThemeResid, int aWidth, int aHeight, int aGravity) {
		super(context, aThemeResid, aWidth, aHeight, aGravity);
		mvContext=context;	
		// The context must be an Activity, or this cast throws ClassCastException.
		mvActivity = (Activity) context;
		mvPriceFormat=(String)WinvestConfig.getInstance().getCompanyProperty("PriceFormat");		
		mvAmtPriceFormat = (String)WinvestConfig.getInstance().getCompanyProperty("AmountFormat");
		mvQtyFormat = (String)WinvestConfig.getInstance().getCompanyProperty("QtyFormat");
		this.setDividerLineView(false);
		
	}		
	
	public void setOnActionListener(OnActionCallBack listener){
		mvOnActionCallBack = listener;
	}
	
	public interface OnActionCallBack<T>{
	    void onComfirmResult(T returnObject);
	    void onCancel();
	}

	@Override
	public void onAfterDismiss(DialogType dialogType, Object obj){
		
	}		
	
	/**
	 * Returns the time-in-force label for VA markets and the expiry label otherwise, including
	 * when no order is set.
	 */
	protected String getGTDLabelDisplay(){
		String vpExpiryDisplay=getLabelString("label_expiry");
		if(mvOrderInfo!=null){
			if(mvOrderInfo.getMarketID().isVAMarket()){
				vpExpiryDisplay=getLabelString("label_timeinforce");
			}
		}
		return vpExpiryDisplay;
	}

	 protected void showLoadingDialog()
	    {
			// Creates the progress dialog on first use; the isShowing check keeps repeated calls
			// from showing it again.
			ensureProgressDialog();
	        if (!progressDialog.isShowing()) 
	        {	            
	            progressDialog.show();
	        }       
	    }

	protected void hideLoadingDialog()
	    {
	        // Does nothing if the dialog was never created or is already hidden.
	        if (progressDialog != null && progressDialog.isShowing())
	        {
	        	progressDialog.dismiss();
	        }
	    }

	private void ensureProgressDialog()
	    {
	        if (progressDialog == null)
	        {
	        	progressDialog = new CusProgressDialog(getContext(), false);	        	
	        } 
	    }

	private CusProgressDialog progressDialog;

	@Override
	public void beforeSubmit() {
	}

	@Override
	public void afterSubmit(UIModelBase aResp) {		
	}

	@Override
	public Context getViewContext() {
		return getContext();
	}
	
	/**
	 * This and the setters below are empty defaults; a subclass overrides the ones its layout
	 * displays.
	 */
	@Override
	public void setSpreadTableCode(String aSpreadTableCode){
		
	}
	
	@Override
	public void setFeesList(String aCurrency,List<FeeInfoResp> aFeeInfoRespList){
		
	}
	
	@Override
	public void setOrderID(String aOrderID){
		
	}
	
	@Override
	public void setCurrencyCode(String aCurrencyCode){
		
	}
	
	@Override
	public void setFeesAmount(String aFeesCode,BigDecimal aFeesAmt,BigDecimal aGSTAmt){
		
	}

	@Override
	public void setInstrumentCode(String aBuyCode,String aSellCode,String aBoardType){
	}
	
	 
	@Override
	public void setNetAmt(BigDecimal aNetAmt){
		
	}
	
	@Override
	public void setResult(boolean aResult){
		
	}	
	
	@Override
	public void setInstrumentIssuerName(String aIssuerName){
		
	}
	
	@Override
	public void setInstrumentShortName(String aShortName){
		
	}
	
	@Override
	public void setTransferExchange(boolean aIsUsed,BigDecimal aRate){
		
	}
	
	@Override
	public void setMinDenomination(BigDecimal aMinDenom){
		
	}
	
	@Override
	public void setBondMaturityDate(String aMaturityDate){
		
	}
	
	@Override
	public void setBondCouponRate(BigDecimal aCouponRate){
		
	}
	
	@Override
	public void setBondCouponFrequency(String aCouponFrequency){
		
	}
	
	@Override
	public void setQuoteRequest(boolean aQuoteRequest){
		
	}
	
	@Override
	public void setFundMinSubscriptionAmt(BigDecimal aValue){
		
	}

	@Override
	public void setReturnMessage(UIModelBase resp) {	
		
	}
	 
	@Override
	public void setResubmitMessage(DialogMessage msg) {	
		
	}

	@Override
	public void setQtyDecimal(int aQtyDecimal) {	
		
	}

	@Override
	public void setExpirationDate(Date aExpirationDate) {	
		
	}

	@Override
	public void setPriceDecimal(int aPriceDecimal) {
	}
	
	@Override
	public void setStrikePrice(BigDecimal aPrice){
		
	}
	@Override
	public void setPremiun(BigDecimal aPremiun){
		
	}
	
	@Override
	public void setMultiplier(BigDecimal aMultiplier){
		
	}
	
	@Override
	public void setLotSize(BigDecimal aLotSize){
		
	}
	
	@Override
	public void setMaxBuy(BigDecimal aMaxBuy){
		
	}
	
	@Override
	public void setPreClosePrice(BigDecimal aPreClosePrice){
		
	}
	@Override
	public void setPriceDenominator(String aPriceDenominator){
		
	}

	protected String getQtyUnitStr(MarketID aMarketID){
		// VA markets get no unit text and other markets the stock unit. FNO-channel accounts then
		// get the option unit whatever the market; for example, a non-VA order on an FNO account
		// shows the option unit, not the stock unit.
		String vpQtyStr=aMarketID.isVAMarket()?"":getLabelString("label_stock_unit");
		if(mvAccountCategory.getChannelGroup()==ServerChannelGroup.FNOChannel)
		{
			vpQtyStr=getLabelString("label_option_unit");
		}

		return vpQtyStr;
	}

	protected String getGTDDisplay(){
		// The day-order label is the fallback for every branch that sets nothing else, including a
		// null order.
		String vpExpiryDisplay=getLabelString("label_day_order");
		if(mvOrderInfo != null){

			// For options and futures accounts, a DATE validity shows its validity date as
			// yyyy-MM-dd, any other validity shows that type's label, and a null validity keeps
			// the day-order label.
			if(AccountCategory.SecuritiesOptions == mvAccountCategory || AccountCategory.IndexFutures == mvAccountCategory){
				ValidityType vpValidityType= mvOrderInfo.getValidity();
				if(vpValidityType!=null){
					if(ValidityType.DATE == vpValidityType){
						Date vpDate = DateUtility.strToDate(mvOrderInfo.getValidityDate());
						vpExpiryDisplay =  FormatManager.DateFormatter.DateToStringFormat(vpDate,"yyyy-MM-dd");
					}else{
						vpExpiryDisplay=getLabelString(vpValidityType.getLabelID());
					}
				}
			}else{
				if(mvOrderInfo.getMarketID().isVAMarket()){
					vpExpiryDisplay = getLabelString(mvOrderInfo.getTimeInForce().getLabelID(),mvOrderInfo.getMarketID());
				}else{
					OrderType vpOrdType=mvOrderInfo.getOrderType();
					MarketID vpMarketID=mvOrderInfo.getMarketID();
					boolean vpEnableGTDDisplay=WinvestConfig.getInstance().getOrderRequestInfoEnable("DisplayGTD");
					boolean vpEnableCurrentTradeDateFormat=WinvestConfig.getInstance().getOrderRequestInfoEnable("CurrentTradeDate");
					// With DisplayGTD on, a date is shown only when GTD orders are enabled, the
					// market allows GTD and the order type is GTD for this market.
					if(vpEnableGTDDisplay){
						boolean vpEnableGTD=WinvestConfig.getInstance().getOrderRequestInfoEnable("GTDOrder");
						if(vpEnableGTD){
							MarketFling vpMkField=WinvestConfig.getInstance().getMarketFling(mvOrderInfo.getMarketID().getCode());
							OrderTypeTabInfo vpOrdType2=WinvestConfig.getInstance().getOrderTypeTabInfo(vpOrdType.name());
	
							// A market missing from the config does not block GTD here; it falls
							// through to the order-type check.
							if(vpMkField!=null&&!vpMkField.getGTD()){
								vpExpiryDisplay=getLabelString("label_day_order");
								mvOrderGtdValue="";
							}else if(vpOrdType2!=null&&vpOrdType2.isGTD(vpMarketID))
							{
								// A date is shown when the order type requires one or the order
								// carries a non-empty good-till-date string; otherwise it is a day
								// order.
								if(vpOrdType2.isGTDRequired() || !Utils.isNullOrEmpty(mvOrderInfo.getGoodTillDateString())){		
									mvOrderGtdValue = FormatManager.DateFormatter.DateToStringFormat(mvOrderInfo.getGoodTillDate(), "yyyy-MM-dd");
									vpExpiryDisplay = FormatManager.DateFormatter.DateToStringFormat(mvOrderInfo.getGoodTillDate(), "yyyy-MM-dd");								
						            // With CurrentTradeDate on, a good-till date on the same
						            // calendar day as the market's current trade date is reverted
						            // to the day-order label and the GTD value is cleared.
						            if(vpEnableCurrentTradeDateFormat){
						            	Date vpGoodTillDate=mvOrderInfo.getGoodTillDate();
						            	Date vpCurrentTradeDate = RuntimeData.getInstance().getCurrentTradeDate(mvOrderInfo.getMarketID());			            	
						            	// a GTD date equal to the current trade date is shown as a day order
						            	Calendar vpCurCal=Calendar.getInstance();
						            	// Without a trade date the calendar keeps the current
						            	// time, but the null check below skips the comparison, so
						            	// the GTD date stays shown.
						            	if(vpCurrentTradeDate!=null) vpCurCal.setTime(vpCurrentTradeDate);
						            	
						            	Calendar vpGTDCal=Calendar.getInstance();
						            	vpGTDCal.setTime(vpGoodTillDate);
	
						            	if(vpCurrentTradeDate!=null && Utils.sameDate(vpCurCal, vpGTDCal)){
	
						            		vpExpiryDisplay=getLabelString("label_day_order");
						            		mvOrderGtdValue="";
	
						            	}
						            }
								}else{
									vpExpiryDisplay=getLabelString("label_day_order");
									mvOrderGtdValue="";
								}
							}else{
								vpExpiryDisplay=getLabelString("label_day_order");
								mvOrderGtdValue="";
							}
						}else{//GTD orders not supported
							mvOrderGtdValue="";
							vpExpiryDisplay=getLabelString("label_day_order");
						}
					}else{//Show Current Trade Date
						// With DisplayGTD off, the market's current trade date is shown, or the
						// day-order label if CurrentTradeDate is on. Without a trade date, the
						// label stays day order and mvOrderGtdValue is left unchanged.
						Date vpCurrentTrdDate = RuntimeData.getInstance().getCurrentTradeDate(vpMarketID);
						if(vpCurrentTrdDate!=null){
							mvOrderGtdValue="";
							
							vpExpiryDisplay = FormatManager.DateFormatter.DateToStringFormat(vpCurrentTrdDate, "yyyy-MM-dd");

							if(vpEnableCurrentTradeDateFormat){
								vpExpiryDisplay=getLabelString("label_day_order");
							}
						}
					}
				}
			}
		}
		return vpExpiryDisplay;
	}
	
	public String getRiskDisclaimer(){
		// Returns a config key, not the disclaimer text.
		String vpRiskDisclaimerId="RiskDisclaimerInfo";
		if(mvOrderInfo!=null){
			if(mvOrderInfo.getMarketID() != null){
				MarketFling vpMkField=WinvestConfig.getInstance().getMarketFling(mvOrderInfo.getMarketID().getCode());
				// The fund key is chosen from the market config's own market ID, so a market
				// missing from the config gets the default key.
				if(vpMkField!=null && vpMkField.getMarketID() == MarketID.FUND){
					vpRiskDisclaimerId="MarketFundsRiskDisclaimerInfo";
				}
			}
		}
		return vpRiskDisclaimerId;
	}
	
	protected void showDisclaimerWebView(Activity aCtx,String aURLKey,String aTitle,String aOKText,OnConfirmListener aListener){		
		// External entries open the configured file name as a URI through ACTION_VIEW; other
		// entries open in an in-app web view with the entry's certificate settings.
		UrlInfo vpURLInfo=WinvestConfig.getInstance().getDisclaimerInfo(aURLKey);
		if(vpURLInfo!=null){
			if(vpURLInfo.isExternalEnable()){
				aCtx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(vpURLInfo.getFileName())));
			}else{
				CustomDialog.alertWebView(aCtx, aTitle, vpURLInfo.getFileName(), aOKText, aListener,vpURLInfo.getCertBypass(),vpURLInfo.isCertPinning());
			}
		}else{									
			// A missing key is only logged, so aListener is never called in this case.
			Logr.d("#######dialog Disclaimer can not found:"+aURLKey);		
		}
	}	
}
