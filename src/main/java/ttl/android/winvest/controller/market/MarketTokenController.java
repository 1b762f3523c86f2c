/*
 * Loads instrument details for a fixed pair of token symbols in a given market and gives the view
 * a watch list built from them. The request goes through the shared instrument cache on the stock
 * channel. Its callback turns each returned instrument into a watch-list row, then hands the list
 * to the view and calls afterSubmit to end the cycle that beforeSubmit started.
 */
package ttl.android.winvest.controller.market;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.market.MarketTokenView;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.model.ui.order.InstrumentInfosResp;
import ttl.android.winvest.runtime.InstrumentCacheManager;

public class MarketTokenController extends ViewController<MarketTokenView> {

	/**
	 * This is the same object passed to the superclass, kept with its concrete type so view
	 * methods can be called without casts.
	 */
	private MarketTokenView tokenView;
	
	
	public MarketTokenController(MarketTokenView view) {
		super(view);
		this.tokenView = view;
	}
	
	/**
	 * The market ID is used only for the lookup and to tag each row; the requested symbol list
	 * never changes with it.
	 */
	public void getInstrumentsByMarket(MarketID mID){
		
		tokenView.beforeSubmit();
		
		List<String> list = new ArrayList<String>();
		list.add("BTCUSD");
		list.add("ETHUSD");
		
		InstrumentCacheManager.getInstance().getMultiInstrumentInfo(
				ServerChannel.Stock, 
				mID, 
				list, 
				new RequestCallback(){
					@Override
					protected void onSuccess(UIModelBase respModel) {

						InstrumentInfosResp resp = (InstrumentInfosResp) onResponseHandle(respModel);

						// The list starts empty, so when the status check fails the view still
						// receives a list, just an empty one.
						List<MdsWatchListQuoteInfoResp> mdsList = new ArrayList<MdsWatchListQuoteInfoResp>();
						if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
							List<InstrumentInfoResp> list = resp.getInstrumentList();

							// prepare watch list
							if (!Utils.isNullOrEmpty(list)) {
								// Each row copies the code, the decimals and the short name in the
								// user's current language. The market code comes from the
								// requested market, not from the instrument.
								for (InstrumentInfoResp instrument : list) {
									// prepare watchlist
									MdsWatchListQuoteInfoResp mdsWatchListQuoteInfoResp = new MdsWatchListQuoteInfoResp();
									mdsWatchListQuoteInfoResp
											.setMarketID(mID.getCode());
									mdsWatchListQuoteInfoResp
											.setStockType(SymbolType.Token);
									mdsWatchListQuoteInfoResp.setSymbol(instrument
											.getInstrumentCode());
									mdsWatchListQuoteInfoResp.setPriceDecimal(instrument
											.getPriceDecimal());
									mdsWatchListQuoteInfoResp.setQtyDecimal(instrument
											.getQtyDecimal());
									mdsWatchListQuoteInfoResp.setDesp(
											instrument.getShortNameBy(mvWinvestPreferenceManager.getLanguage()));
									mdsList.add(mdsWatchListQuoteInfoResp);

								}// end for.
							} else {
								// A successful response with no instruments still yields one row
								// per requested symbol. These rows carry only market, type and
								// symbol, so decimals and description stay unset.
								MdsWatchListQuoteInfoResp server = new MdsWatchListQuoteInfoResp();
								server.setMarketID(mID.getCode());
								server.setStockType(SymbolType.Token);
								server.setSymbol("BTCUSD");
								mdsList.add(server);

								server = new MdsWatchListQuoteInfoResp();
								server.setMarketID(mID.getCode());
								server.setStockType(SymbolType.Token);
								server.setSymbol("ETHUSD");
								mdsList.add(server);
							}
						}
						// These calls run on every success callback whatever the status, so
						// afterSubmit always pairs with the beforeSubmit made before the request.
						tokenView.setTokenInstruments(mdsList);
						tokenView.afterSubmit(respModel);
						
					}
					
				});
		
		
		
	}

}
