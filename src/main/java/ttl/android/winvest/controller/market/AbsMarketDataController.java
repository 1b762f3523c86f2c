/*
 * Runs market-data requests for a MarketDataView and passes the results back to it: top-rank
 * lists, IPO status counts, marginable stocks, market sentiment and warrant/CBBC lists. Each
 * request method calls the view's beforeSubmit and sends a request through MDSManager or
 * ServletFactoryManager. An asynchronous callback then gives the data to a view setter before
 * calling afterSubmit. Top-rank requests finish in TopRankSnapshotCallback, and sometimes also in
 * InstrumentInfoCallback; both use this controller's view and applyInstrumentCurrency.
 * getWarrantBullBearListByType sends no request and only filters rows it is given.
 */
package ttl.android.winvest.controller.market;

import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.market.MarketDataView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.IpoStatusType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ProductType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.enums.WarrantBullBearType;
import ttl.android.winvest.model.req.ipo.IpoInfoReq;
import ttl.android.winvest.model.req.portfolios.MarginableStockEnquiryReq;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.ipo.IPOOpenListEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPOStockCType;
import ttl.android.winvest.model.ui.market.WarrantBullBearFilterResultInfo;
import ttl.android.winvest.model.ui.mds.MdsMarketSentimentResp;
import ttl.android.winvest.model.ui.mds.MdsProductListLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankQuoteLoopResp;
import ttl.android.winvest.model.ui.mds.MdsWarrantBullBearLoopResp;
import ttl.android.winvest.model.ui.mds.MdsWarrantBullBearResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.model.ui.portfolios.MarginableStockEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.MarginableStockLoopResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;

public class AbsMarketDataController<T extends MarketDataView>  extends
        ViewController<T> {
	
    public AbsMarketDataController(T mView) {
        super(mView);
    }

    public void getTopRank(MarketID marketId, ProductType productType, TopRankType topRankType) {
    	getTopRank(false, marketId, productType, topRankType);
    }
    
	public void getTopRankBy(MarketID marketId, ProductType productType, List<TopRankType> topRankTypeList) {
		getTopRankBy(false, marketId, productType, topRankTypeList);
	}
    
    /**
     * Wraps the single rank type in a one-element list so that every top-rank overload ends in
     * getTopRankBy.
     */
    public void getTopRank(boolean needInstrumentInfo, MarketID marketId, ProductType productType, TopRankType topRankType) {
    	List<TopRankType> topRankTypeList = new ArrayList<TopRankType>();
    	topRankTypeList.add(topRankType);
    	getTopRankBy(needInstrumentInfo, marketId, productType, topRankTypeList);
    }
    
	/**
	 * A null or empty type list makes this return before beforeSubmit, so the view sees no submit
	 * cycle. Streaming for the requested ranks is stopped before the snapshot is requested.
	 * TopRankSnapshotCallback restarts it after the snapshot or timeout when streamEnable is true,
	 * so streaming resumes only once the snapshot has been handled.
	 */
	public void getTopRankBy(boolean needInstrumentInfo, MarketID marketId, ProductType productType, List<TopRankType> topRankTypeList) {
		if (topRankTypeList == null || topRankTypeList.size() == 0) {
			return;
		}
		mvView.beforeSubmit();

		// Streaming stays off unless a securities market-data config exists for this market and
		// enables top-rank streaming.
		boolean streamEnable = false;
		MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(AccountCategory.Securities, marketId);
		if (marketDataInfo != null) {
			streamEnable = marketDataInfo.getTopRankStreamEnable(marketId);
		}
		
		MDSManager.getInstance().stopStreamingTopRank(marketId, productType, topRankTypeList);
		MDSManager.getInstance().getTopRanks(marketId, productType, topRankTypeList, new TopRankSnapshotCallback(this, needInstrumentInfo, marketId, streamEnable, productType, topRankTypeList));
	}

    /**
     * Counts IPOs into three groups for the view: open for subscription, waiting for allotment,
     * and allotted. If the stock channel has no trading account, this returns without calling
     * beforeSubmit.
     */
    public void getIPOTypeCount() {
        if (!LoginManager.Instance(ServerChannel.Stock).hasTradingAcc()) {
            return;
        }
        mvView.beforeSubmit();
        IpoInfoReq entity = new IpoInfoReq();
        entity.setCIF(LoginManager.Instance(mvDefaultChannel).getCIF());
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WVSMobileIPOListEnquiry", entity,
                new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase base) {
                        IPOOpenListEnquiryResp data = (IPOOpenListEnquiryResp) onResponseHandle(base, false);

                        // The counts are sent to the view only on a success status, but
                        // afterSubmit runs in every case so the view can end its submit state.
                        if (WinvestServicesValidatorManager.isSuccessStatus(base)) {
                            List<IPOStockCType> ipoStockList = data.getIPOs();
                            int submitCount = 0;
                            int pendingCount = 0;
                            int allocatedCount = 0;
                            if (ipoStockList != null) {
                                for (IPOStockCType ipo : ipoStockList) {
                                    // An open IPO counts as submittable only while now is at or
                                    // before its end time. The end time is built by joining the
                                    // end date, formatted as yyyy-MM-dd, with the end time string.
                                    // If that text cannot be parsed, the IPO is not counted in any
                                    // group.
                                    if (IpoStatusType.IpoStatus_O == ipo.getStatus()) {
                                        Date eipoEndTimeDate = FormatManager.DateFormatter
                                                .WinvestServletStringToDate(DateUtility.formatDate(ipo.getEIPOEndDate(), "yyyy-MM-dd")
                                                        + " " + ipo.getEIPOEndTime());

                                        Date currentDate = Calendar.getInstance().getTime();
                                        if (eipoEndTimeDate != null && currentDate.compareTo(eipoEndTimeDate) <= 0) {
                                            submitCount++;
                                        }
                                    } else {
                                        // Every non-open status is split by allotment date; rows
                                        // with no allotment date are logged and counted nowhere.
                                        Date currentAllotmentDate = ipo.getAllotmentDate();
                                        if (null == currentAllotmentDate) {
                                            Logr.d("#####getIPOStocksByStatus AllotmentDate is null:" + ipo.getEntitlementID());
                                        } else {
                                            // Formatting today as yyyy-MM-dd and parsing it back
                                            // drops the time of day. An IPO whose allotment date
                                            // is today therefore still counts as pending, and from
                                            // the next day on it counts as allocated.
                                            String currentDateStr = DateUtility.formatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd");
                                            Date currentDateStrDate = DateUtility.strToDate(currentDateStr);
                                            if (null == currentDateStrDate) {
                                                Logr.d("#####Calendar currentDateStr Transto Date is null: " + currentDateStr);
                                            } else {
                                                if (currentDateStrDate.compareTo(currentAllotmentDate) <= 0) {
                                                    pendingCount++;
                                                } else {
                                                    allocatedCount++;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            
                            mvView.setIPOTypeCount(submitCount, pendingCount, allocatedCount);
                        }
                        mvView.afterSubmit(base);
                    }
                });
    }

    public void getMarginTradingList(MarketID marketId) {
        loadMarginTradingList(marketId);
    }
    
	/**
	 * A null market is ignored, and only the single index key MARKET is requested.
	 */
	public void getMarketSentiment(MarketID marketId) {
		if (marketId == null) {
			return;
		}

		List<String> indices = new ArrayList<String>();
		indices.add("MARKET");

		mvView.beforeSubmit();
		MDSManager.getInstance().getMarketSentiment(marketId, indices, new MdsSnapshotCallback() {
			@Override
			public void onMarketSentiment(MdsMarketSentimentResp response) {
				super.onMarketSentiment(response);
				if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
					if (response != null) {
						mvView.setMarketSentimentData(response);
					}
				}
				mvView.afterSubmit(response);
			}

			@Override
			protected void onTimeout(UIModelBase timeoutResp) {
				super.onTimeout(timeoutResp);
				// On timeout, the handler gets a fresh empty response of the expected type along
				// with the timeout model.
				onTimeoutHandle(new MdsMarketSentimentResp(), timeoutResp);
			}
		});
	}

	/**
	 * Both a market and a non-empty underlying code are required; without them the method returns
	 * before touching the view.
	 */
	public void getWarrantBullBearBy(MarketID marketId, String underlying) {
		if (marketId == null || Utils.isNullOrEmpty(underlying)) {
			return;
		}

		mvView.beforeSubmit();
		MDSManager.getInstance().getWarrantBullBear(marketId, underlying, new MdsSnapshotCallback() {
			@Override
			protected void onTimeout(UIModelBase timeoutResp) {
				super.onTimeout(timeoutResp);
				onTimeoutHandle(new MdsWarrantBullBearResp(), timeoutResp);
			}

			@Override
			public void onWarrantBullBear(MdsWarrantBullBearResp response) {
				super.onWarrantBullBear(response);
				if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
					if (response != null) {
						mvView.setWarrantBullBearData(response);
					}
				}
				mvView.afterSubmit(response);
			}
		});
	}

	/**
	 * Builds a new list of the rows that match the chosen type. When selectFilter is given, a row
	 * must also pass the issuer, expiry and moneyness checks, plus ranges that depend on the type:
	 * the strike range for DW types, the strike and call ranges for CBBC types, and none for other
	 * types such as All. Null rows are dropped, null or empty data gives an empty list, and the
	 * input list is not modified here. Example: with DWBullish, a matching row whose issuer,
	 * expiry and moneyness pass is kept only if its strike also lies in the filter's strike range.
	 */
	public List<MdsWarrantBullBearLoopResp> getWarrantBullBearListByType(List<MdsWarrantBullBearLoopResp> data, BigDecimal lastPrice, WarrantBullBearType warrantBullbear, WarrantBullBearFilterResultInfo selectFilter) {
		List<MdsWarrantBullBearLoopResp> mListViewArray = new ArrayList<MdsWarrantBullBearLoopResp>();
		if (!Utils.isNullOrEmpty(data)) {
			for (MdsWarrantBullBearLoopResp warrantRow : data) {
				if (warrantRow != null && matchesWarrantType(warrantBullbear, warrantRow)) {
					// With no filter, every row that matches the type is kept.
					if (selectFilter != null) {
						if (selectFilter.checkIssuer(warrantRow.getENIssuer())) {
							if (selectFilter.checkExpDate(warrantRow.getExpDate())) {

								BigDecimal strike = warrantRow.getStrike();

								// Moneyness is checked against lastPrice using the row's strike
								// and lower strike.
								if (selectFilter.checkMoneyness(warrantBullbear, lastPrice, strike, warrantRow.getLowerStrike())) {
									if (warrantBullbear == WarrantBullBearType.DWBearish || warrantBullbear == WarrantBullBearType.DWBullish) {
										if (!selectFilter.checkStrikeRange(strike)) {
											continue;
										}
									} else if (warrantBullbear == WarrantBullBearType.CBBCBearish || warrantBullbear == WarrantBullBearType.CBBCBullish) {
										BigDecimal call = warrantRow.getCall();
										if (!(selectFilter.checkStrikeRange(strike) && selectFilter.checkCallRange(call))) {
											continue;
										}
									}
								} else {
									continue;
								}
							} else {
								continue;
							}
						} else {
							continue;
						}
					}
					mListViewArray.add(warrantRow);
				}
			}
		}
		return mListViewArray;
	}
	
	// Rows with a sub type must match type and sub type; rows without one only the type.
	private boolean matchesWarrantType(WarrantBullBearType warrantBullbear, MdsWarrantBullBearLoopResp warrantRow) {
		// The All type accepts every row before any type field is read.
		if (warrantBullbear == WarrantBullBearType.All) {
			return true;
		}
		boolean filterSubType = !Utils.isNullOrEmpty(warrantRow.getSubType());
		return filterSubType ? warrantBullbear.getType().equals(warrantRow.getType()) && warrantBullbear.getSubType().equals(warrantRow.getSubType())
				: warrantRow.getType().equals(warrantBullbear.getType());
	}
	
	/**
	 * Unlike getTopRankBy, these two methods act on the stream directly, with no snapshot and no
	 * beforeSubmit or afterSubmit on the view.
	 */
	public void startStreamingTopRank(MarketID marketId, ProductType productType, TopRankType topRankType) {
    	List<TopRankType> topRankTypeList = new ArrayList<TopRankType>();
    	topRankTypeList.add(topRankType);
    	
    	MDSManager.getInstance().startStreamingTopRank(marketId, productType, topRankTypeList);
	}
	
	public void stopStreamingTopRank(MarketID marketId, ProductType productType, TopRankType topRankType) {
    	List<TopRankType> topRankTypeList = new ArrayList<TopRankType>();
    	topRankTypeList.add(topRankType);
    	
    	MDSManager.getInstance().stopStreamingTopRank(marketId, productType, topRankTypeList);
	}
	
    /**
     * Sends an empty category ID along with the market's code, so marketId must not be null. On
     * success, each marginable stock row is copied into an MdsProductListLoopResp with its market,
     * symbol, both names and percentage. The list then goes to the view in server order.
     */
    private void loadMarginTradingList(MarketID marketId) {
    	mvView.beforeSubmit();

        MarginableStockEnquiryReq entity = new MarginableStockEnquiryReq();
        entity.setCategoryID("");
        entity.setMarketCode(marketId.getCode());
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WVSMobileMarginableStockEnquiry", entity,
                new RequestCallback() {

                    @Override
                    protected void onSuccess(UIModelBase base) {
                    	MarginableStockEnquiryResp response = (MarginableStockEnquiryResp) onResponseHandle(base);
                    	if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
                    		List<MdsProductListLoopResp> marginableStrockListCacheList = new ArrayList<MdsProductListLoopResp>();
                    		for (MarginableStockLoopResp loop : response.getMarginableStockLoopList()) {
                    			MdsProductListLoopResp entity = new MdsProductListLoopResp();
                    			entity.setMarketCode(loop.getMarketCode());
                    			entity.setSymbolCode(loop.getInstrumentID());
                    			entity.setSCName(loop.getInstrumentChineseShortName());
                    			entity.setENName(loop.getInstrumentShortName());
                    			entity.setPercentage(loop.getPercentage());
                    			marginableStrockListCacheList.add(entity);
                    		}
                    		mvView.setMarginTradingListData(marginableStrockListCacheList);
                    	}
                        mvView.afterSubmit(base);
                    }
                });
    }
    
	/**
	 * Package-private so that InstrumentInfoCallback can call it. For each quote, sets the
	 * currency in place to the trimmed currency ID of the first instrument with the same code and
	 * the same market ID. Quotes with an empty ID or no match keep their current currency. Does
	 * nothing if either list is null or empty. Example: a quote with ID 00005 takes the currency
	 * of instrument 00005 in its own market, not the currency of a 00005 listed under another
	 * market.
	 */
	final void applyInstrumentCurrency(List<MdsTopRankQuoteLoopResp> topRankQuotes, List<InstrumentInfoResp> instrumentList) {
		if (Utils.isNullOrEmpty(topRankQuotes) || Utils.isNullOrEmpty(instrumentList)) {
			return;
		}
		for (int i = 0; i < topRankQuotes.size(); i++) {
			String id = topRankQuotes.get(i).getID();
			MarketID marketID = topRankQuotes.get(i).getMarketID();

			if (!Utils.isNullOrEmpty(id)) {
				for (InstrumentInfoResp instumentInfo : instrumentList) {
		    		if (id.equals(instumentInfo.getInstrumentCode()) && marketID == instumentInfo.getMarketID()) {
		    			topRankQuotes.get(i).setCurrency(Utils.trim(instumentInfo.getCurrencyID()));
		    			break;
		    		}
				}
			}
		}
	}
}
