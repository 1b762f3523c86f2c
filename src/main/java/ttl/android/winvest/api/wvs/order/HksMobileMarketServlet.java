/*
 * Fetches each market's trading settings for a company code and language, and turns them into a
 * MarketConfigResp keyed by market ID. The constructor builds one MarketConfigReqCType and sets
 * the inherited action, parameter and response-header names. executeImpl sends that request
 * synchronously and enqueueImpl sends it with a callback, each with a fresh MarketConfigRespCType.
 * extract maps each returned MarketsCType to a MarketItemResp and groups its display names by
 * language ID.
 */
package ttl.android.winvest.api.wvs.order;

import com.welnerix.utility.Utils;

import java.util.HashMap;
import java.util.LinkedHashMap;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.order.MarketConfigReqCType;
import ttl.android.winvest.api.wvs.model.resp.order.DisPlayNameCType;
import ttl.android.winvest.api.wvs.model.resp.order.MarketConfigRespCType;
import ttl.android.winvest.api.wvs.model.resp.order.MarketsCType;
import ttl.android.winvest.model.req.order.MarketConfigReq;
import ttl.android.winvest.model.ui.market.MarketItemResp;
import ttl.android.winvest.model.ui.order.MarketConfigResp;

public class HksMobileMarketServlet extends WSService<MarketConfigRespCType, MarketConfigReqCType>{

	/**
	 * Built once in the constructor and reused by every later send.
	 */
	private MarketConfigReqCType marketConfigReq = null;



	@Override
	public MarketConfigResp executeImpl() {
		MarketConfigRespCType resp = new MarketConfigRespCType();
		// The base result is cast to MarketConfigResp, the type extract returns.
		return (MarketConfigResp)super.doSynSend(resp, marketConfigReq);
	}



	@Override
	public MarketConfigResp extract(MarketConfigRespCType resp) {
		MarketConfigResp marketConfigResp = new MarketConfigResp();		
		try{
			// When the market list is null or empty, no map is set, so the response keeps whatever
			// default market map it was created with.
			if(!Utils.isNullOrEmpty(resp.getMvMarketCType())){
				// A LinkedHashMap keeps markets in server order. A repeated market ID replaces the
				// earlier value but keeps the first position.
				LinkedHashMap<String, MarketItemResp> marketMap = new LinkedHashMap<String, MarketItemResp>();
				MarketItemResp contItem;
				for(MarketsCType item : resp.getMvMarketCType()){
					contItem = new MarketItemResp();

					contItem.setAllowBuyOddLot(item.getAllowBuyOddLot());
					contItem.setAllowCancelOrder(item.getAllowCancelOrder());
					contItem.setAllowModifyOrder(item.getAllowModifyOrder());
					contItem.setAllowPlaceOrder(item.getAllowPlaceOrder());
					contItem.setAllowSellOddLot(item.getAllowSellOddLot());
					contItem.setDefaultOrderType(item.getDefaultOrderType());
					contItem.setDisplayDefaultCurrency(item.getDisplayDefaultCurrency());
					contItem.setDisplayQuotaBalance(item.getDisplayQuotaBalance());
					contItem.setGoodTillDate(item.getGoodTillDate());
					contItem.setMarketID(item.getMarketID());
					contItem.setMaxLotSize(item.getMaxLotSize());
					contItem.setSupportedOrderTypes(item.getSupportedOrderTypes());
					contItem.setSymbolLength(item.getSymbolLength());					
					HashMap<String, String> disNameMap	= new HashMap<String, String>();
					HashMap<String, String> imageMap	= new HashMap<String, String>();
					
					// A null name list gives an empty map. Two names with the same language ID
					// leave only the last one.
					if(item.getDisplayNames() != null){
						for(DisPlayNameCType displayNameItem : item.getDisplayNames()){
							disNameMap.put(displayNameItem.getLanguageID(), displayNameItem.getName());
						}
					}				
					contItem.setDisplayNames(disNameMap);					
					contItem.setImages(imageMap);
					marketMap.put(item.getMarketID(), contItem);
				}
				marketConfigResp.setMarketMap(marketMap);		
			}		
		}catch (Exception e) {
			// Any exception, including a null resp, is printed and swallowed, and the partly
			// filled response is still returned.
			e.printStackTrace();
		}
		return marketConfigResp;
	
	}
	
	

	public HksMobileMarketServlet(MarketConfigReq req) {
		super(req);
		mvAction = "marketConfig";
		mvRespHeader = "MarketConfigResp_CType";
		mvParameter = "marketConfig";
		// This servlet turns session checking off for its call, while the other servlets here
		// leave the inherited value as it is.
		mvCheckSession = false;
		marketConfigReq = new MarketConfigReqCType();
		marketConfigReq.setCompanyCode(req.getCompanyCode());
		// getLanguage() on the request must not be null, or the constructor throws
		// NullPointerException.
		marketConfigReq.setLanguage(req.getLanguage().getValue()); 
	}



	@Override
	public void enqueueImpl(RequestCallback callback) {
		MarketConfigRespCType resp = new MarketConfigRespCType();
		super.doAsynSend(resp, marketConfigReq, callback);
		
	}

}
