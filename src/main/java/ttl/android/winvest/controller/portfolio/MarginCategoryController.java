/*
 * Loads margin category data from the Stock channel for a view and keeps it in a map keyed by
 * market and then currency. It also queries client risk details and instrument information. The
 * no-argument getMarginCategory always requests HKD, and also CNY when a bank account uses the
 * MAMK market's currency. Each successful response merges its rows into marginCategoryMap and
 * sends the view a sorted list of every market stored so far. The two-argument overload only reads
 * that map, so it returns null until a response has filled the requested market and currency.
 */
package ttl.android.winvest.controller.portfolio;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.portfolio.MarginCategoryView;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.req.admin.CIFLoopReq;
import ttl.android.winvest.model.req.admin.QueryClientDetailReq;
import ttl.android.winvest.model.req.portfolios.MarginCategoryEnquiryReq;
import ttl.android.winvest.model.ui.admin.BankAccountInfoResp;
import ttl.android.winvest.model.ui.admin.InstrumentMasterEnquiryResp;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;
import ttl.android.winvest.model.ui.admin.QueryClientDetailResp;
import ttl.android.winvest.model.ui.portfolios.MarginCategoryEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.MarginCategoryInfoResp;
import ttl.android.winvest.runtime.LoginManager;

public class MarginCategoryController extends ViewController<MarginCategoryView> {
	
	/**
	 * Raw map from MarketID to an inner map from currency ID to MarginCategoryInfoResp; this class
	 * only adds or replaces entries, so data from earlier requests stays.
	 */
	private Map marginCategoryMap = new HashMap();
	
	public MarginCategoryController(MarginCategoryView view) {
		super(view);
	}

	
	public void getMarginCategory() {
		// The HKD request is sent first, and the break ensures at most one CNY request even when
		// several accounts match. Both responses may arrive in either order, and each re-sorts and
		// resends the market list.
		getMarginCategory("HKD", mvWinvestPreferenceManager.getMarketID(), "");
		List<BankAccountInfoResp> list = LoginManager.Instance(ServerChannel.Stock).getBankAccountList();
		if(!Utils.isNullOrEmpty(list)){
			for(BankAccountInfoResp bankAccountResp : list){
				String currencyID = bankAccountResp.getCurrencyID();
				if(!Utils.isNullOrEmpty(currencyID) && MarketID.MAMK.getCurrencyCode().equalsIgnoreCase(currencyID)){
					getMarginCategory("CNY", mvWinvestPreferenceManager.getMarketID(), "");
					break;
				}
			}
		}
	}
	
	/**
	 * Returns null when the market has no entry, its inner map is empty, or the currency is
	 * absent.
	 */
	public MarginCategoryInfoResp getMarginCategory(MarketID marketID, String currencyType){
		Map map = (Map) this.marginCategoryMap.get(marketID);
		if(map == null || map.isEmpty()){
			return null;
		}
		return (MarginCategoryInfoResp) map.get(currencyType);
	}
	
	public void getMarginCategory(final String currencyType, final MarketID marketID, final String instrumentID) {
		try {
			ServerChannel sc = ServerChannel.Stock;
			// These guards return silently, before beforeSubmit, so the view gets neither
			// beforeSubmit nor afterSubmit when there is no trading account or function "300002"
			// is disabled.
			if(!LoginManager.Instance(sc).hasTradingAcc()){
				return;
			}
			if(!WinvestConfig.getInstance().isFunctionEnable("300002")){
				return;
			}
			
			MarginCategoryEnquiryReq req = new MarginCategoryEnquiryReq();
			req.setCurrencyID(currencyType);
			req.setMarketCode(marketID.getCode());
			req.setInstrumentID(instrumentID);
			
			mvView.beforeSubmit();
			ServletFactoryManager.getInstance().enqueue(sc, "WVSMobileMarginCategoryEnquiry", req, new RequestCallback() {
				@Override
				protected void onSuccess(UIModelBase res) {
					MarginCategoryEnquiryResp result = (MarginCategoryEnquiryResp) onResponseHandle(res);
					// Rows are filed under the market and currency carried in each row, not those
					// of the request.
					if (WinvestServicesValidatorManager.isSuccessStatus(res)) {
						if(result.getMarginCategoryInfoList() != null){
							for(MarginCategoryInfoResp marginCategoryInfoResp : result.getMarginCategoryInfoList()){
								MarketID marketID = marginCategoryInfoResp.getMarketID();
								String currencyID = marginCategoryInfoResp.getCurrencyID();
								// A row for a market and currency already stored replaces the
								// earlier row.
								if(marginCategoryMap.containsKey(marketID)){
									Map map = (Map) marginCategoryMap.get(marketID);
									map.put(currencyID, marginCategoryInfoResp);
								}else{
									Map map = new HashMap();
									map.put(currencyID, marginCategoryInfoResp);
									marginCategoryMap.put(marketID, map);
								}
							}
						}
						
						
						List marketList = new ArrayList();
						
						if(!marginCategoryMap.isEmpty()){
							marketList.addAll(marginCategoryMap.keySet());
						}
						
						Collections.sort(marketList, new Comparator() {
							@Override
							public int compare(Object o1, Object o2) {
								return compareMarketIds((MarketID)o1, (MarketID)o2);
							}
							
							// HKEX, USEX and MAMK come first, in that order
							private int compareMarketIds(MarketID o1,
									MarketID o2) {
								int result = o1.compareTo(o2);
								String [] array = {MarketID.HKEX.getCode(), MarketID.USEX.getCode(), MarketID.MAMK.getCode()};
								for(String marketCode : array){
									if(marketCode.equals(o1.getCode()) || marketCode.equals(o2.getCode())){
										if(marketCode.equals(o1.getCode())){
											result = -1;
										}else if(marketCode.equals(o2.getCode())){
											result = 1;
										}
										break;
									}
								}
								return result;
							}
							
						});
						
						mvView.setMarkets(marketList);
					}
					// afterSubmit is called even when the status check fails, so the view always
					// leaves its submitting state once a success callback arrives.
					mvView.afterSubmit(res);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			Logr.e("*************setMarginCategory exception :" + e.toString());
		}
		
	}
	
	/**
	 * The optional CIF is sent as a single-element loop list, and an empty CIF sends no list.
	 */
	public void getClientRiskInfo(String clientID, String tradingAcc, String cif) {
		mvView.beforeSubmit();
		QueryClientDetailReq request = new QueryClientDetailReq();
		request.setClientID(clientID);
		request.setTradingAcc(tradingAcc);
		if(!Utils.isNullOrEmpty(cif)){
			List<CIFLoopReq> cifLoopList = new ArrayList<CIFLoopReq>();
			CIFLoopReq loopReq = new CIFLoopReq();
			loopReq.setCif(cif);
			cifLoopList.add(loopReq);
			request.setCIFLoopList(cifLoopList);
		}
		ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileQueryClientDetailServlet", request, new RequestCallback() {

			@Override
			protected void onSuccess(UIModelBase res) {
				QueryClientDetailResp result = (QueryClientDetailResp)onResponseHandle(res, false);
				if(WinvestServicesValidatorManager.isSuccessStatus(result)){
					mvView.setClientRiskInfo(result);
				}
				mvView.afterSubmit(result);
			}
		});
	}
	
	

	/**
	 * Only the first instrument of a successful, non-empty result is passed to the view;
	 * afterSubmit follows in every success callback.
	 */
	public void getInstrumentsByMarket(MarketID marketID, String instrumentName) {
		mvView.beforeSubmit();
		queryInstrumentMaster(marketID, instrumentName, new RequestCallback() {

			@Override
			protected void onSuccess(UIModelBase res) {
				InstrumentMasterEnquiryResp result = (InstrumentMasterEnquiryResp) onResponseHandle(res);
				if (WinvestServicesValidatorManager.isSuccessStatus(result)) {
					List<InstrumentMasterInfoResp> list = result.getInstrumentList();
					if (!Utils.isNullOrEmpty(list)) {
						InstrumentMasterInfoResp instrument = list.get(0);
						mvView.setInstrumentsInfo(instrument);
					}
				}
				mvView.afterSubmit(res);
			}
		});
	}
	
}
