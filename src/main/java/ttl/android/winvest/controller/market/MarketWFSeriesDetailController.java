/*
 * Drives a detail screen for one symbol: instrument lists, a single series record, live quotes,
 * market status and price charts. Each public method sends one request through the instrument
 * cache, the market-data manager or the servlet factory, and its callback turns the response into
 * view calls. Requests sent through the instrument cache or the servlet factory use a server
 * channel resolved from the account category. The quote method, and the chart method on VA
 * markets, stop a live stream before taking a snapshot and may restart it from the callback.
 */
package ttl.android.winvest.controller.market;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.controller.view.market.MarketWFSeriesDetailView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ServerChannelGroup;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.req.admin.MarketStatusReq;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.admin.MarketStatusResp;
import ttl.android.winvest.model.ui.admin.QuerySignedStockOptionsDocResp;
import ttl.android.winvest.model.ui.fno.MultipleSeriesInfoResp;
import ttl.android.winvest.model.ui.fno.SeriesInfo;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.model.ui.order.InstrumentInfosResp;
import ttl.android.winvest.runtime.InstrumentCacheManager;
import ttl.android.winvest.runtime.MDSManager;

public class MarketWFSeriesDetailController extends WatchlistController<MarketWFSeriesDetailView>{

	/**
	 * This is a typed reference to the same view handed to the superclass, used for
	 * screen-specific setters.
	 */
	MarketWFSeriesDetailView seriesDetailView;
	public MarketWFSeriesDetailController(MarketWFSeriesDetailView view) {
		super(view);
		seriesDetailView = view;
	}

	/**
	 * The callback accepts two response types and maps both into quote rows. Any other type, or a
	 * failed status, leaves the list empty, but the list is still delivered to the view and
	 * afterSubmit still runs.
	 */
	public void getMultipleInstrumentInfo(AccountCategory ac, MarketID mID, List<String> symbolCodes) {

		seriesDetailView.beforeSubmit();

		ServerChannel serverChannel = getServerChannel(ac);
		InstrumentCacheManager.getInstance().getMultiInstrumentInfo(
				serverChannel , mID, symbolCodes,
				new RequestCallback() {

					@Override
					protected void onSuccess(UIModelBase respModel) {

						onResponseHandle(respModel);

						List<MdsQuoteInfoResp> mdsList = new ArrayList<MdsQuoteInfoResp>();
						if (WinvestServicesValidatorManager.isSuccessStatus(respModel)) {
							
							//stock instruments
							if(respModel instanceof InstrumentInfosResp) {
								
								// Stock rows take the market, the decimals and a short name in the
								// current language from each instrument.
								List<InstrumentInfoResp> list = ((InstrumentInfosResp) respModel).getInstrumentList();
								
								// prepare watch list
								if(list != null){
									for (InstrumentInfoResp instrument : list) {
										// prepare watchlist
										MdsQuoteInfoResp mdsQuoteInfoResp = new MdsQuoteInfoResp();
										mdsQuoteInfoResp.setMarketID(instrument.getMarketID().getCode());
										mdsQuoteInfoResp.setSymbol(instrument.getInstrumentCode());
										mdsQuoteInfoResp.setPriceDecimal(instrument.getPriceDecimal());
										mdsQuoteInfoResp.setQtyDecimal(instrument.getQtyDecimal());
										mdsQuoteInfoResp.setSymbolType(SymbolType.Stock);
										mdsQuoteInfoResp.setDesc(instrument.getShortNameBy(mvWinvestPreferenceManager.getLanguage()));
										
										mdsList.add(mdsQuoteInfoResp);
										
									}// end for.
								}
							}
							
							//Futures and Commodity Instruments
							else if(respModel instanceof MultipleSeriesInfoResp) {
								
								// Series rows carry the commodity description and use the closing
								// price as the previous close, but set no price or quantity
								// decimals. They are also tagged with the stock symbol type.
								List<SeriesInfo> list = ((MultipleSeriesInfoResp) respModel).getSeriesInfoList();
								// prepare watch list
								if(list != null){
									for (SeriesInfo instrument : list) {
										// prepare watchlist
										MdsQuoteInfoResp mdsQuoteInfoResp = new MdsQuoteInfoResp();
										mdsQuoteInfoResp.setDesc(instrument.getCommodityDesc());
										mdsQuoteInfoResp.setSymbol(instrument.getSymbol());
										mdsQuoteInfoResp.setMarketID(instrument.getMarketID());
										mdsQuoteInfoResp.setPrevClosePrice(instrument.getClosingPrice());
										mdsQuoteInfoResp.setSymbolType(SymbolType.Stock);
										
										mdsList.add(mdsQuoteInfoResp);
										
									}// end for.
								}
							}
						}
						seriesDetailView.setInstrumentInfos(mdsList);
						seriesDetailView.afterSubmit(respModel);
					}
				});

	}

	/**
	 * A missing market or code only logs, with no view call. Otherwise the quote is fetched only
	 * after doMdsChecking's response reports a signed document; an unsigned result or a failed
	 * status leaves isSigned false, so the method logs and ends.
	 */
	public void getQuoteDetailInfo(final AccountCategory ac, final MarketID mID, final String code, final boolean throwError){
		
		if (mID == null || Utils.isNullOrEmpty(code)) {
			Logr.d("######setQuoteDetailInfo MarketID or SymbolCode is empty");
		} else {
			
			doMdsChecking(ac, new RequestCallback() {
				
				@Override
				protected void onSuccess(UIModelBase respModel) {
					QuerySignedStockOptionsDocResp resp = (QuerySignedStockOptionsDocResp) onResponseHandle(respModel, false);
					boolean isSigned = false;
					if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
						isSigned = resp.getIsSigned();
					}
					if (isSigned) {
						// The live quote stream for this symbol is stopped before the snapshot and
						// restarted in both the timeout and the snapshot callbacks, so streaming
						// resumes whichever way the snapshot ends.
						MDSManager.getInstance().stopStreamQuote(ac, mID, code, false);
						
						MDSManager.getInstance().getQuote(ac, mID, code, throwError, new MdsSnapshotCallback() {

							@Override
							protected void onTimeout(UIModelBase respModel) {
								super.onTimeout(respModel);
								MDSManager.getInstance().startStreamQuote(ac, mID, code, false);
								// A timeout reaches the view through onTimeoutHandle, paired with
								// an empty quote response.
								onTimeoutHandle(new MdsQuoteResp(), respModel);
							}

							@Override
							protected void onSnapshotQuote(MdsQuoteResp respModel) {
								super.onSnapshotQuote(respModel);
								//set the data to respective UI component
								if (WinvestServicesValidatorManager.isSuccessStatus(respModel)) {
									seriesDetailView.setMdsQuoteInfo(respModel);

								}

								MDSManager.getInstance().startStreamQuote(ac, mID, code, false);

								// afterSubmit runs even when the snapshot status fails; only
								// setMdsQuoteInfo is skipped in that case.
								seriesDetailView.afterSubmit(respModel);
							}
						});
					} else{
						Logr.d("######doMdsChecking signed false and skip mds quote");
					}
				}
			});
		}
	}
	/**
	 * Both market and code are checked before beforeSubmit, so an early return leaves no submit
	 * cycle open.
	 */
	public void getSeriesInfo(AccountCategory ac, final MarketID mID, final String code) {
		if (Utils.isNullOrEmpty(mID) || Utils.isNullOrEmpty(code)) {
			return;
		}

		seriesDetailView.beforeSubmit();

		ServerChannel serverChannel = getServerChannel(ac);
		InstrumentCacheManager.getInstance().getInstrumentInfo(
				serverChannel, mID, code,
				new RequestCallback() {
					
					@Override
					protected void onSuccess(UIModelBase respModel) {
						
						MultipleSeriesInfoResp resp = null;
						// Only a series response is accepted. Any other type leaves resp null, and
						// that null is what afterSubmit receives.
						if (respModel != null && respModel instanceof MultipleSeriesInfoResp) {
							resp = (MultipleSeriesInfoResp)onResponseHandle(respModel, false);
						}
						if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
							if (!Utils.isNullOrEmpty(resp.getSeriesInfoList())) {
								// Only the first series is shown, and its closing price, parsed to
								// BigDecimal, becomes the previous close price.
								SeriesInfo info = resp.getSeriesInfoList().get(0);
								seriesDetailView.setSeriesInfo(info);
								seriesDetailView.setPreClosePrice(Utils.parseBigDecimal(info.getClosingPrice()));
							} else {
								// When no series comes back, the view gets a placeholder holding
								// just the requested symbol and market code. The failed-status
								// branch below builds the same placeholder.
								SeriesInfo temp = new SeriesInfo();
								temp.setSymbol(code);
								temp.setMarketID(mID.getCode());
								seriesDetailView.setSeriesInfo(temp);
							}
						} else {
							SeriesInfo temp = new SeriesInfo();
							temp.setSymbol(code);
							temp.setMarketID(mID.getCode());
							seriesDetailView.setSeriesInfo(temp);
						}
						seriesDetailView.afterSubmit(resp);
					}
				});
	}

	/**
	 * This method issues neither beforeSubmit nor afterSubmit. The view hears back only on a
	 * successful status with a non-empty list, and then only the first entry is used.
	 */
	public void queryMarketStatus(AccountCategory ac, final MarketID mID, final String code) {

		MarketStatusReq req = new MarketStatusReq();
		
		ServerChannel serverChannel = getServerChannel(ac);
		// FNO-channel accounts identify the request by symbol. Other accounts use a board ID
		// picked from the market: MAMK sends ASHR, SZMK sends ASZR, and any other market sends
		// MAIN.
		if (ac.getChannelGroup() == ServerChannelGroup.FNOChannel) {
			req.setSymbol(code);
		} else {
			String devCode = "";
			if (mID == MarketID.MAMK) {
				devCode = "ASHR";
			} else if (mID == MarketID.SZMK) {
				devCode = "ASZR";
			} else {
				devCode = "MAIN";
			}
			req.setBoardID(devCode);
		}
		// The market code is set for both account kinds.
		req.setMarketCode(mID.getCode());

		ServletFactoryManager.getInstance()
				.enqueue(
						serverChannel, "WSMobileQueryMarketStatusServlet", req,
				new RequestCallback() {

					@Override
					protected void onSuccess(UIModelBase respModel) {
						MarketStatusResp resp = (MarketStatusResp) onResponseHandle(respModel, false);

						if (WinvestServicesValidatorManager
								.isSuccessStatus(resp)) {
							if (!Utils.isNullOrEmpty(resp.getMarketStatusList())) {
								seriesDetailView.setMarketStatus(mID, resp
										.getMarketStatusList().get(0));
							}
						}
					}
				});
	}
	/**
	 * A missing market or code returns before any stream is touched. On VA markets the one-minute
	 * stream chart is stopped before the snapshot is requested.
	 */
	public void setQuoteChart(AccountCategory ac, final MarketID mID, final String code, final String overrideInterval) {

		if (mID == null || Utils.isNullOrEmpty(code)) {
			return;
		}

		
		//stop the one-minute stream chart before taking a snapshot
		if(mID.isVAMarket()) {
			MDSManager.getInstance().stopStreamChart(ac, mID, code, ChartType.OneMinute.getCode());
		}
		
		MDSManager.getInstance().getSnapshotChart(ac, mID, code, overrideInterval, 
				new MdsSnapshotCallback(){
				
					@Override
					public void onSnapshotChart(final MdsQuoteChartResp respModel) {
	
						super.onSnapshotChart(respModel);
						// On a VA market with the one-minute interval, the snapshot only restarts
						// the stream, and its data never reaches getQuoteChartData. For any other
						// market or interval, the snapshot is shown if its status succeeds.
						if(mID.isVAMarket() && ChartType.OneMinute.getCode().equals(overrideInterval)) {
							MDSManager.getInstance().startStreamChart(ac, mID, code, overrideInterval);
						} else if (WinvestServicesValidatorManager.isSuccessStatus(respModel)) {
								
							seriesDetailView.getQuoteChartData(respModel);
						}
		
						// afterSubmit runs in both branches, although this method issues no
						// beforeSubmit.
						seriesDetailView.afterSubmit(respModel);
					}
					
					@Override
					protected void onTimeout(UIModelBase respModel) {
		
						super.onTimeout(respModel);
						
						// Timeouts are reported through onTimeoutHandle with an empty chart
						// response.
						onTimeoutHandle(new MdsQuoteChartResp(), respModel);
					}
		});
	}
}
