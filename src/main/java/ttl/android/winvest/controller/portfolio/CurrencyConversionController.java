/*
 * Looks up currency conversion rates for a view one currency pair at a time. Identical currencies
 * are answered with rate 1 and known pairs from the RuntimeData cache before the FX rate servlet
 * is called. The list variant works through "FROM->TO" strings by removing the head entry and
 * calling itself again, also from the async callbacks. Requests therefore go out one after
 * another, and afterSubmit fires once the list is empty. The single-pair variant reports that pair
 * and then calls afterSubmit. The overloads taking a client ID and trading account store them in
 * fields that later requests attach when they are non-empty.
 */
package ttl.android.winvest.controller.portfolio;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.portfolio.CurrencyConversionView;
import ttl.android.winvest.model.req.portfolios.CurrencyConversionReq;
import ttl.android.winvest.model.ui.portfolios.CurrencyConversionResp;
import ttl.android.winvest.runtime.RuntimeData;

public class CurrencyConversionController extends ViewController<CurrencyConversionView>{
	
	/**
	 * These persist between calls, so a call without them reuses whatever the last overload that
	 * set them stored.
	 */
	private String clientID;
	private String currentTradingAcc;


	public CurrencyConversionController(CurrencyConversionView view) {
		super(view);
	}
	
	
	
	public void getCurrencyExchangeRate(List<String> fromToCurrencyTypeList, String clientID, String currentTradingAcc) {
			this.clientID = clientID;
			this.currentTradingAcc = currentTradingAcc;
			getCurrencyExchangeRate(fromToCurrencyTypeList);
	}
	
	
	/**
	 * Mutates the caller's list: each processed entry is removed, so the list is empty when
	 * afterSubmit is reached.
	 */
	public void getCurrencyExchangeRate(final List<String> fromToCurrencyTypeList) {
		// The end of the batch, including a null or empty list at the start, is reported to
		// afterSubmit as a synthetic success so the view knows every pair has been handled.
		if(Utils.isNullOrEmpty(fromToCurrencyTypeList)){
			CurrencyConversionResp result = new CurrencyConversionResp();
			result.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
			mvView.afterSubmit(result);
			return;
		}
		String fromToCurrencyType = fromToCurrencyTypeList.get(0);
		
		// Entries without "->" are skipped rather than failing the batch.
		if(Utils.isNullOrEmpty(fromToCurrencyType) || !fromToCurrencyType.contains("->")){
			fromToCurrencyTypeList.remove(0);
			getCurrencyExchangeRate(fromToCurrencyTypeList);
			return;
		}
		// The limit of -1 keeps trailing empty strings, so "HKD->" yields ["HKD", ""] and is
		// skipped by the next check instead of leaving only one element and failing at index 1;
		// with "A->B->C" only the first two parts are used.
		String [] currencyType = fromToCurrencyType.split("->", -1);
		String fromCurrencyType = currencyType[0];
		String toCurrencyType = currencyType[1];
		
		if(Utils.isNullOrEmpty(fromCurrencyType) || Utils.isNullOrEmpty(toCurrencyType)){
			fromToCurrencyTypeList.remove(0);
			getCurrencyExchangeRate(fromToCurrencyTypeList);
			return;
		}
		
		// Same currency needs no lookup: rate 1 is reported directly and the batch moves on.
		if(fromCurrencyType.equals(toCurrencyType)){
			CurrencyConversionResp currencyConversion = new CurrencyConversionResp();
			currencyConversion.setFromCurrencyID(fromCurrencyType);
			currencyConversion.setToCurrencyID(toCurrencyType);
			currencyConversion.setConversionRate("1");
			currencyConversion.setEvaluationRate("1");
			mvView.getCurrencyConversion(currencyConversion);
			fromToCurrencyTypeList.remove(0);
			getCurrencyExchangeRate(fromToCurrencyTypeList);
			return;
		}

		// Cache key has the form "HKD->USD", the same format used when a successful response is
		// stored.
		String key = String.format("%s->%s", fromCurrencyType, toCurrencyType);
		CurrencyConversionResp currencyConversion = RuntimeData.getInstance().getCurrencyConversion(key);
		if(currencyConversion!=null){
			mvView.getCurrencyConversion(currencyConversion);
			fromToCurrencyTypeList.remove(0);
			getCurrencyExchangeRate(fromToCurrencyTypeList);
			return;
		}
		CurrencyConversionReq req = new CurrencyConversionReq();
		req.setFromCurrencyID(fromCurrencyType);
		req.setToCurrencyID(toCurrencyType);
		req.setAmount("1");
		
		if(!Utils.isNullOrEmpty(this.clientID)){
			req.setClientID(this.clientID);
		}
		if(!Utils.isNullOrEmpty(this.currentTradingAcc)){
			req.setCurrentTradingAcc(this.currentTradingAcc);
		}
		// A failed request logs a warning and moves to the next pair, so one failure does not stop
		// the remaining lookups.
		ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WVSMobileGetFXRateServlet", req, new RequestCallback() {
			
			@Override
			protected void onError(UIModelBase res) {
				super.onError(res);
				Logr.w("************getFnoCashBalance error "+res);
				fromToCurrencyTypeList.remove(0);
				getCurrencyExchangeRate(fromToCurrencyTypeList);
			}
			
			@Override
			protected void onSuccess(UIModelBase res) {
				CurrencyConversionResp result = (CurrencyConversionResp) onResponseHandle(res);
				if(WinvestServicesValidatorManager.isSuccessStatus(result)){
					// The cache key comes from the currency IDs in the response, not from the
					// request.
					String key = String.format("%s->%s", result.getFromCurrencyID(), result.getToCurrencyID());
					RuntimeData.getInstance().updateCurrencyConversion(key, result);
					mvView.getCurrencyConversion(result);
				}
				// The batch advances whether or not the response status was successful; only
				// successful rates reach the view and the cache.
				fromToCurrencyTypeList.remove(0);
				getCurrencyExchangeRate(fromToCurrencyTypeList);
			}
		});
	}
	
	

	
	public void getCurrencyExchangeRate(String fromCurrencyType, String toCurrencyType, String clientID, String currentTradingAcc) {
		this.clientID = clientID;
		this.currentTradingAcc = currentTradingAcc;
		getCurrencyExchangeRate(fromCurrencyType, toCurrencyType);
	}



	/**
	 * Missing currencies return without calling the view at all, so neither getCurrencyConversion
	 * nor afterSubmit fires.
	 */
	public void getCurrencyExchangeRate(String fromCurrencyType, String toCurrencyType) {
		if(Utils.isNullOrEmpty(fromCurrencyType) || Utils.isNullOrEmpty(toCurrencyType)){
			return;
		}
		if(fromCurrencyType.equals(toCurrencyType)){
			CurrencyConversionResp currencyConversion = new CurrencyConversionResp();
			currencyConversion.setFromCurrencyID(fromCurrencyType);
			currencyConversion.setToCurrencyID(toCurrencyType);
			currencyConversion.setConversionRate("1");
			currencyConversion.setEvaluationRate("1");
			mvView.getCurrencyConversion(currencyConversion);
			mvView.afterSubmit(currencyConversion);
			return;
		}
		String key = String.format("%s->%s", fromCurrencyType, toCurrencyType);
		CurrencyConversionResp currencyConversion = RuntimeData.getInstance().getCurrencyConversion(key);
		if(currencyConversion!=null){
			mvView.getCurrencyConversion(currencyConversion);
			mvView.afterSubmit(currencyConversion);
			return;
		}
		// beforeSubmit is called only on the network path; the same-currency and cached paths call
		// afterSubmit without it.
		mvView.beforeSubmit();
		CurrencyConversionReq req = new CurrencyConversionReq();
		req.setFromCurrencyID(fromCurrencyType);
		req.setToCurrencyID(toCurrencyType);
		req.setAmount("1");
		
		if(!Utils.isNullOrEmpty(this.clientID)){
			req.setClientID(this.clientID);
		}
		if(!Utils.isNullOrEmpty(this.currentTradingAcc)){
			req.setCurrentTradingAcc(this.currentTradingAcc);
		}
		ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WVSMobileGetFXRateServlet", req, new RequestCallback() {
			
			@Override
			protected void onError(UIModelBase res) {
				super.onError(res);
				Logr.w("************getFnoCashBalance error");
				// On error the raw response goes to afterSubmit, so the view can inspect its
				// status.
				mvView.afterSubmit(res);
			}
			
			@Override
			protected void onSuccess(UIModelBase res) {
				CurrencyConversionResp result = (CurrencyConversionResp) onResponseHandle(res);
				if(WinvestServicesValidatorManager.isSuccessStatus(result)){
					String key = String.format("%s->%s", result.getFromCurrencyID(), result.getToCurrencyID());
					RuntimeData.getInstance().updateCurrencyConversion(key, result);
					mvView.getCurrencyConversion(result);
				}
				mvView.afterSubmit(res);
			}
		});
		
	}
	
	
	
}
