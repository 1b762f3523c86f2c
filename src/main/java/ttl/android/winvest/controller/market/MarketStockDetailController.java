/*
 * Drives a stock or index detail screen: each public method checks its arguments and sends one
 * asynchronous request, either through MDSManager's snapshot API or through
 * ServletFactoryManager's Stock queue, then passes results back to the MarketStockDetailView from
 * the callback. Several methods wrap the request in beforeSubmit and afterSubmit on the view. Each
 * MDS timeout, except the price alert request, goes to onTimeoutHandle with an empty response of
 * the expected type. The quote and chart methods stop streaming before the snapshot and start it
 * again in the callback, so live updates resume only after the snapshot is handled. The only state
 * this class keeps is the price alert list: getPriceAlertList fills it and getPriceAlert searches
 * it.
 */
package ttl.android.winvest.controller.market;

import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.api.wvs.model.req.admin.MarketIDType;
import ttl.android.winvest.controller.view.market.MarketStockDetailView;
import ttl.android.winvest.controller.view.market.WatchlistView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsProductType;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.PriceAlertAction;
import ttl.android.winvest.model.enums.QuoteServicesType;
import ttl.android.winvest.model.enums.StockQuoteType;
import ttl.android.winvest.model.req.admin.InstrumentMasterEnquiryReq;
import ttl.android.winvest.model.req.portfolios.PorfolioEnquiryReq;
import ttl.android.winvest.model.ui.admin.InstrumentMasterEnquiryResp;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;
import ttl.android.winvest.model.ui.config.PortfoliosInfo;
import ttl.android.winvest.model.ui.mds.MdsDividendRecordLoopResp;
import ttl.android.winvest.model.ui.mds.MdsDividendResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialDataResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.model.ui.mds.MdsMoneyFlowResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertEnquiryResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertInfoResp;
import ttl.android.winvest.model.ui.mds.MdsProductListLoopResp;
import ttl.android.winvest.model.ui.mds.MdsProductListResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsTradeDistributionResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;

/**
 * mvQuoteView, mvView and mvWinvestPreferenceManager are not declared here, so they come from the
 * MarketQuoteController base, which is parameterised with the detail view.
 */
public class MarketStockDetailController extends MarketQuoteController<MarketStockDetailView> {

	/**
	 * Raw list of the alerts from the last successful list response. It is null until that
	 * response arrives and is replaced, not merged, on each success. getPriceAlert casts its
	 * elements to MdsPriceAlertInfoResp.
	 */
	private List priceAlerts;

	public MarketStockDetailController(MarketStockDetailView mv) {
		super(mv);
	}

	/**
	 * Loads the member list of an index. A null market or empty index code returns before
	 * beforeSubmit, so the view gets neither call. afterSubmit runs whatever the status, while the
	 * product list reaches the view only on success.
	 */
	public void getConstituentStock(final MarketID marketID, final String indexCode) {
	    if ((marketID == null) || Utils.isNullOrEmpty(indexCode)) {
            return;
        }
	    mvQuoteView.beforeSubmit();
	    MDSManager.getInstance().getProductList(MdsProductType.Constituents,
                marketID, indexCode, new MdsSnapshotCallback() {

                    protected void onProductList(MdsProductListResp response) {
                        super.onProductList(response);

                        if (WinvestServicesValidatorManager.isSuccessStatus(response)) {

                            mvQuoteView.setConstituentStockList(response.getProductList());
                        }

                        mvQuoteView.afterSubmit(response);
                    }

                    @Override
                    protected void onTimeout(UIModelBase requestModel) {
                        super.onTimeout(requestModel);
                        // A fresh empty response gives the timeout handler a model of the type
                        // this request would have returned.
                        onTimeoutHandle(new MdsProductListResp(), requestModel);
                    }
                });
	}

	/**
	 * Fetches a snapshot for one index, wrapped in a single-element list because the MDS call
	 * takes a list of codes. No argument check is made here, unlike the other MDS methods.
	 */
	public void setIndexDetail(final MarketID marketID, final String indexCode) {
	    mvQuoteView.beforeSubmit();
	    List<String> symbolCodes=new ArrayList<String>();
	    symbolCodes.add(indexCode);
		MDSManager.getInstance().getIndexQuotes(marketID, symbolCodes,
                new MdsSnapshotCallback() {

                    protected void onSnapshotIndexs(MdsIndexResp response) {
			            super.onSnapshotIndexs(response);
			
                        if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
                            mvQuoteView.setIndexQuoteInfo(response);
                        }
                        // Index streaming starts after any snapshot response, failed ones
                        // included, but not on timeout, so a timed-out snapshot leaves this method
                        // without starting live index updates.
                        MDSManager.getInstance().startStreamingIndex(marketID,indexCode);
			            mvQuoteView.afterSubmit(response);
			        }
			
			        protected void onTimeout(UIModelBase requestModel) {
                        super.onTimeout(requestModel);
                        onTimeoutHandle(new MdsIndexResp(), requestModel);
                    }
                });
	}

	/**
	 * Replaces the quote shown for one symbol. The trading session and the stream quote for the
	 * market are stopped first, then started again in both the response and the timeout callbacks.
	 * A null market or empty symbol returns before anything is stopped.
	 */
	public void getQuoteDetail(final AccountCategory accountCategory, final MarketID marketID, final String symbolCode,
			final boolean isRegisterManualRefresh) {
	    if ((marketID == null) || Utils.isNullOrEmpty(symbolCode)) {
            return;
        }
	    // Stop Streaming and Trading Session
		MDSManager.getInstance().stopTradingSession(marketID);
		MDSManager.getInstance().stopStreamQuote(accountCategory,marketID, symbolCode, false);
	
		MDSManager.getInstance().getQuote(accountCategory, marketID, symbolCode, isRegisterManualRefresh, new MdsSnapshotCallback() {
           
            protected void onSnapshotQuote(MdsQuoteResp response) {
                super.onSnapshotQuote(response);

                // Looked up inside the callback, so the quote type is the one for this account
                // category and market when the response arrives.
                StockQuoteType stockQuoteType = MDSManager.getInstance().getQuoteType(accountCategory, marketID);
                
                if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
                	// When a response with status NoRecord passes the validator, streaming markets
                	// get their return code rewritten to Success. The quote is then stamped with
                	// the requested symbol and market so the view can label an otherwise empty
                	// quote, which needs getQuote() to be non-null here.
                	if(response !=null 
                			&& response.getResponseStatus()==ResponseStatus.NoRecord){
                		if(MDSManager.getInstance().isSupportStreaming(accountCategory, marketID)){
                			response.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
            			}
                		response.getQuote().setSymbol(symbolCode);
                		response.getQuote().setMarketID(marketID.getCode());
                		Logr.d("####market getQuote have not not record:"+marketID.getCode().concat(symbolCode));
                	}
                	 mvQuoteView.setMdsQuoteInfo(response);
                    
                } else if (MDSManager.getInstance().isSupportStreaming(accountCategory, marketID)
                        && stockQuoteType.getQuoteServicesType() == QuoteServicesType.StreamingQuote) {

                    // Reuses the failed response when there is one, adding an empty quote if it
                    // has none, and builds a new response only when it is null.
                    MdsQuoteResp timeoutResponse = null;
                    if (response == null) {
                        timeoutResponse = new MdsQuoteResp();
                        timeoutResponse.setQuote(new MdsQuoteInfoResp());
                    } else {
                        timeoutResponse = response;
                        if (timeoutResponse.getQuote() == null) {
                            timeoutResponse.setQuote(new MdsQuoteInfoResp());
                        }
                    }

                    timeoutResponse.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
                    // The placeholder is marked Success on the MDS channel, and its quote carries
                    // the symbol, market and symbol type with quote type None, so the view
                    // receives a labelled, empty quote.
                    timeoutResponse.setChannel(ServerChannel.MDS);
                    
                    MdsQuoteInfoResp info = timeoutResponse.getQuote();

                    info.setSymbol(symbolCode);
                    info.setMarketID(marketID.getCode());
                    info.setSymbolType(MDSManager.getInstance().getSymbolType(marketID, symbolCode));
                    info.setQuoteType(MdsQuoteType.None);

                    mvQuoteView.setMdsQuoteInfo(timeoutResponse);
                }

                // Runs after both branches, so the session and stream start again even when the
                // view got no quote.
                MDSManager.getInstance().startTradingSession(marketID);
                MDSManager.getInstance().startStreamQuote(accountCategory, marketID, symbolCode, false);
                // When the response was non-null, the placeholder branch changed this same object,
                // so afterSubmit sees the Success code. When it was null, afterSubmit gets null.
                mvQuoteView.afterSubmit(response);
            }

            @Override
            protected void onTimeout(UIModelBase requestModel) {
                super.onTimeout(requestModel);

                // Mirrors the placeholder path: the response is filled in only for streaming
                // markets using StreamingQuote, and all others reach onTimeoutHandle with a bare
                // MdsQuoteResp.
                MdsQuoteResp timeoutResponse = new MdsQuoteResp();

                StockQuoteType stockQuoteType = MDSManager.getInstance().getQuoteType(accountCategory, marketID);

                if (MDSManager.getInstance().isSupportStreaming(accountCategory, marketID)
                        && stockQuoteType.getQuoteServicesType() == QuoteServicesType.StreamingQuote) {

                    timeoutResponse.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
                    timeoutResponse.setChannel(ServerChannel.MDS);

                    MdsQuoteInfoResp info = new MdsQuoteInfoResp();

                    info.setSymbolType(MDSManager.getInstance().getSymbolType(marketID, symbolCode));
                    info.setQuoteType(MdsQuoteType.None);
                    info.setSymbol(symbolCode);
                    info.setMarketID(marketID.getCode());

                    timeoutResponse.setQuote(info);

                    mvQuoteView.setMdsQuoteInfo(timeoutResponse);
                }

                MDSManager.getInstance().startTradingSession(marketID);
                MDSManager.getInstance().startStreamQuote(accountCategory, marketID, symbolCode, false);
                onTimeoutHandle(timeoutResponse, requestModel);
            }
        });
	}

	/**
	 * Loads chart data for one symbol and chart type code. For a VA market the one-minute
	 * streaming chart is stopped first, whatever chartType is asked for, and it is started again
	 * only when chartType is the one-minute code.
	 */
	public void setQuoteChart(final AccountCategory accountCategory,final MarketID marketID, final String symbolCode,
	        final String chartType) {
	    if ((marketID == null) || Utils.isNullOrEmpty(symbolCode)) {
            return;
        }
	    if(marketID.isVAMarket()){
	        MDSManager.getInstance().stopStreamChart(accountCategory,marketID, symbolCode, ChartType.OneMinute.getCode());
	    }
		MDSManager.getInstance().getSnapshotChart(accountCategory, marketID, symbolCode, chartType,
				new MdsSnapshotCallback() {

					public void onSnapshotChart(MdsQuoteChartResp response) {
						super.onSnapshotChart(response);
						// For a VA market asking for the one-minute chart, the snapshot is never
						// passed to getQuoteChartData; only the streaming chart is started. Every
						// other case shows the snapshot when its status is successful.
						if(marketID.isVAMarket() && 
						        ChartType.OneMinute.getCode().equals(chartType)){
						    MDSManager.getInstance().startStreamChart(accountCategory, marketID, symbolCode, chartType);
						}else if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
							mvQuoteView.getQuoteChartData(response);
						}
						mvQuoteView.afterSubmit(response);
					}

					@Override
					protected void onTimeout(UIModelBase requestModel) {
                        super.onTimeout(requestModel);
                        // The one-minute VA stream starts again on timeout too, so a slow snapshot
                        // does not leave it stopped.
                        if(marketID.isVAMarket() && 
                                ChartType.OneMinute.getCode().equals(chartType)){
                            MDSManager.getInstance().startStreamChart(accountCategory, marketID, symbolCode, chartType);
                        }
                        onTimeoutHandle(new MdsQuoteChartResp(), requestModel);
                    }
				});
	}

	public void setTradeDistribution(final MarketID marketID,final String symbolCode) {
    	// Leading zeros are stripped before the check, so "00700" is sent as "700". A code made
    	// only of zeros, such as "000", becomes empty and returns without a request.
    	String tempSymbolCode = symbolCode.replaceAll("^(0+)", "");
	    if ((marketID == null) || Utils.isNullOrEmpty(tempSymbolCode)) {
            return;
        }
	    
	    ArrayList<String> symbolCodes=new ArrayList<String>();
	    symbolCodes.add(tempSymbolCode);
        MDSManager.getInstance().getTradeDistribution(marketID, symbolCodes, new MdsSnapshotCallback() {

            @Override
            protected void onTimeout(UIModelBase requestModel) {
                super.onTimeout(requestModel);
                onTimeoutHandle(new MdsTradeDistributionResp(), requestModel);
            }

            @Override
            public void onTradeDistribution(MdsTradeDistributionResp response) {
                super.onTradeDistribution(response);

                if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
                    mvQuoteView.getTradeDistributionData(response);
                }
                
                // afterSubmit runs for every response, while the distribution data goes to the
                // view only on success.
                mvQuoteView.afterSubmit(response);
            }
        });
	}
	

	public void getMoneyFlow(final MarketID marketID,final String symbolCode) {
	    // Same zero stripping as setTradeDistribution. The stripped code, not the one passed in,
	    // goes into the one-element list sent to getMoneyFlow.
	    String tempMarketCode = symbolCode.replaceAll("^(0+)", "");
	    if ((marketID == null) || Utils.isNullOrEmpty(tempMarketCode)) {
            return;
        }
	    
	    ArrayList<String> symbolCodes=new ArrayList<String>();
	    symbolCodes.add(tempMarketCode);
        MDSManager.getInstance().getMoneyFlow(marketID, symbolCodes, new MdsSnapshotCallback() {

            protected void onMoneyFlow(MdsMoneyFlowResp response) {
                super.onMoneyFlow(response);

                if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
                    mvQuoteView.setMoneyFlowData(response
                            .getMoneyFlowList());
                }
                mvQuoteView.afterSubmit(response);
            }

            @Override
            protected void onTimeout(UIModelBase requestModel) {
                super.onTimeout(requestModel);
                onTimeoutHandle(new MdsMoneyFlowResp(), requestModel);
            }
        });
	}

	/**
	 * Shows the next dividend for a symbol. The view always receives a date and a description,
	 * with "-" for both when the request fails or returns no records. This callback never calls
	 * afterSubmit.
	 */
	public void getDividend(final MarketID marketID, final String symbolCode) {
	    if ((marketID == null) || Utils.isNullOrEmpty(symbolCode)) {
            return;
        }
	    MDSManager.getInstance().getDividendRecord(marketID, symbolCode,
                new MdsSnapshotCallback() {

                    protected void onDividendRecord(MdsDividendResp response) {
                        super.onDividendRecord(response);
                        
                        String date="-";
                        String desc="-";
                        
                        if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
                            if (!Utils.isNullOrEmpty(response.getDividendRecordList())) {
                                
                                List<MdsDividendRecordLoopResp> data = response.getDividendRecordList();
                                
                                //Set Default First Value.
                                date = DateUtility.formatDate(data.get(0).getClearDate(),"yyyy-MM-dd");
                                desc = data.get(0).getContent();
                                
                                
                                    // Today is formatted to yyyy-MM-dd and parsed back to drop the
                                    // time of day, so a record that clears today compares equal
                                    // and counts as upcoming.
                                    Date now=DateUtility.strToDate(DateUtility.formatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd"));
                                // Picks the first record, in list order, whose clear date passes
                                // valDate and is today or later. Example: records clearing five
                                // days ago, in ten days and in twenty days give the one in ten
                                // days. If none qualifies, the first record chosen above stays.
                                for(int i=0;i<data.size();i++){
                                    
                                    MdsDividendRecordLoopResp itemData = response.getDividendRecordList().get(i);
                                    Date itemDate = itemData.getClearDate();
                                    
                                    if(DateUtility.valDate(itemDate)
                                            && itemDate.compareTo(now)>=0 ){
                                        date = DateUtility.formatDate(itemDate, "yyyy-MM-dd");
                                        desc = itemData.getContent();
                                        break;
                                    }
                                }
                            }
                        }
                        mvQuoteView.setDividendDate(date, desc);
                    }

                    @Override
                    protected void onTimeout(UIModelBase requestModel) {
                        super.onTimeout(requestModel);
                        onTimeoutHandle(new MdsDividendResp(), requestModel);
                    }
                });
	}

	/**
	 * Fetches financial data inside a beforeSubmit and afterSubmit pair. The data reaches the view
	 * only when the status check passes and the response is non-null.
	 */
	public void getFinancialData(final MarketID marketID, final String symbolCode) {
	    if ((marketID == null) || Utils.isNullOrEmpty(symbolCode)) {
            return;
        }
	    mvQuoteView.beforeSubmit();
	    MDSManager.getInstance().getFinancialData(marketID, symbolCode,
                new MdsSnapshotCallback() {

                    protected void onFinancialData(MdsFinancialDataResp response) {
                        super.onFinancialData(response);

                        if (WinvestServicesValidatorManager.isSuccessStatus(response) && response != null) {
                            mvQuoteView.setFinancialData(response);
                        }
                        mvQuoteView.afterSubmit(response);
                    }

                    @Override
                    protected void onTimeout(UIModelBase requestModel) {
                        super.onTimeout(requestModel);
                        onTimeoutHandle(new MdsFinancialDataResp(), requestModel);
                    }
                });
	}

	/**
	 *
	 * @param marketID
	 *            the marketID of the requested quote
	 * @param symbolCode
	 *            the symbolCode of the requested quote
	 * @param vaSymbolCode
	 *            the symbolCode used for a VA market, if given
	 */
	public void getPortfolioEnquiry(final MarketID marketID, final String symbolCode, final String vaSymbolCode, 
	        final String serverClientID, final String serverTradingAcc) {

		// Any exception from the account checks, request building or enqueueing is logged and
		// swallowed. In that case the view gets no afterSubmit, even after beforeSubmit has run.
		try {
			// Without a trading account, or without a VA trading account for a VA market,
			// afterSubmit(null) is called with no beforeSubmit before it, and no request is sent.
			if (!LoginManager.Instance(ServerChannel.Stock).hasTradingAcc()) {
				mvView.afterSubmit(null);
				return;
			}

			if (marketID.isVAMarket() && !LoginManager.Instance(ServerChannel.Stock).hasVATradingAccount()) {
				mvView.afterSubmit(null);
				return;
			}

			mvView.beforeSubmit();

			String marketCode = marketID.getCode();
			String targetSymCode = symbolCode;
			// For a VA market, a non-empty vaSymbolCode replaces symbolCode as the instrument ID.
			// Otherwise symbolCode is sent as given.
			if(marketID.isVAMarket()&&!Utils.isNullOrEmpty(vaSymbolCode)){
			    targetSymCode = vaSymbolCode;
			}
			PorfolioEnquiryReq req = new PorfolioEnquiryReq();
			req.setLanguage(mvWinvestPreferenceManager.getLanguage());
			req.setMarketCode(marketCode);
			req.setInstrumentID(targetSymCode);
			req.setClientID(serverClientID);
			req.setTradingAcc(serverTradingAcc);
			// The "PortfoliosInfo" company property is cast directly. An entry of another type, or
			// a null one, throws here and lands in the catch block below.
			req.setLedgerQtyEnable(((PortfoliosInfo) WinvestConfig.getInstance().getCompanyProperty("PortfoliosInfo"))
					.getLedgerQtyEnable());
			
			ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WVSMobilePorfolioEnquiry",
					req, new RequestCallback() {

						protected void onSuccess(UIModelBase responseModel) {
							PortfolioEnquiryResp myPortfolioInstrumentInfo = (PortfolioEnquiryResp) MarketStockDetailController.this
									.onResponseHandle(responseModel, false);

							if (WinvestServicesValidatorManager.isSuccessStatus(myPortfolioInstrumentInfo)) {
								// Takes the first non-null instrument entry. setMyPosition gets
								// null when the list is null, empty or holds only nulls, which can
								// happen even with a successful status.
								PortfolioInstrumentInfoResp instrumentInfo = null;
								if (myPortfolioInstrumentInfo.getInstrumentInfoList() != null) {
									for (PortfolioInstrumentInfoResp item : myPortfolioInstrumentInfo.getInstrumentInfoList()) {
										if (item != null) {
											instrumentInfo = item;
											break;
										}
									}
								}

								mvQuoteView.setMyPosition(instrumentInfo);
							}
							// Runs for every response that reaches onSuccess, whether or not the
							// status check passed.
							mvView.afterSubmit(myPortfolioInstrumentInfo);

						}
					});
		} catch (Exception e) {
			Logr.e("###################### getPortfolioEnquiry() ###################### : "
					+ e.getMessage());
		}
	}

	/**
	 * Pages through the instruments of the given markets and shows them through the constituent
	 * list view. A null or empty market list returns a local Error response to afterSubmit instead
	 * of sending a request.
	 */
	public void getInstrumentsByMarket(List<MarketIDType> marketIDList, int startPage, int rowsPerPage,
			String sortField, String sortOrder) {

		mvView.beforeSubmit();

		if (Utils.isNullOrEmpty(marketIDList)) {
			InstrumentMasterEnquiryResp resp = new InstrumentMasterEnquiryResp();
			resp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
			mvView.afterSubmit(resp);
			return;
		}

		InstrumentMasterEnquiryReq req = new InstrumentMasterEnquiryReq();
		req.setMarketIDList(marketIDList);
		req.setPage(startPage);
		req.setCountLimit(rowsPerPage);
		req.setLanguage(mvWinvestPreferenceManager.getLanguage());
		req.setSortField(sortField);
		req.setSortOrder(sortOrder);

		ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileInstrumentMasterEnquiryServlet", req,
				new RequestCallback() {

					// Error responses do not reach onSuccess, so afterSubmit is called here with
					// the raw error model.
					protected void onError(UIModelBase responseModel) {
						super.onError(responseModel);
						mvQuoteView.afterSubmit(responseModel);
					}

					protected void onSuccess(UIModelBase responseModel) {
						InstrumentMasterEnquiryResp resp = (InstrumentMasterEnquiryResp) MarketStockDetailController.this
								.onResponseHandle(responseModel);

						if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
							List<InstrumentMasterInfoResp> instrumentInfo = resp.getInstrumentList();

							if (!Utils.isNullOrEmpty(instrumentInfo)) {

								List<MdsProductListLoopResp> list = new ArrayList<MdsProductListLoopResp>();

								// Each instrument master entry becomes a product list item with
								// its instrument ID, market code and short name in the current
								// preference language. This is the same item type
								// getConstituentStock shows.
								for (InstrumentMasterInfoResp info : instrumentInfo) {
									MdsProductListLoopResp itemData = new MdsProductListLoopResp();

									itemData.setSymbolCode(info.getInstrumentID());
									itemData.setMarketCode(info.getMarketID().getCode());
									itemData.setDesc(info.getShortNameBy(WinvestPreferenceManager.getInstance()
											.getLanguage()));

									list.add(itemData);
								}
								mvQuoteView.setConstituentStockList(resp.getTotalPages(),
										list);
							} else {
								// A successful response with no instruments clears the list by
								// passing null for both the page count and the items.
								mvQuoteView.setConstituentStockList(null, null);

							}
						}
						// afterSubmit gets the raw response model rather than the handled resp,
						// and runs whatever the status.
						mvQuoteView.afterSubmit(responseModel);
					}
				});

	}

	/**
	 * 
	 * @param marketID
	 *            the marketID of the requested quote
	 * @param symbolCode
	 *            the symbolCode of the requested quote
	 */
	public void getAHQuoteInfo(final AccountCategory accountCategory, final MarketID marketID, final String symbolCode) {
		// Quotes the product linked to this symbol, using only the first match found. For HKEX the
		// product's AH market and symbol are quoted; for any other market the product's own market
		// and symbol are used. Nothing is sent when no product is found.
		List<MdsProductListLoopResp> products = MDSManager.getInstance().getAHProducts(marketID, symbolCode);
		if (!Utils.isNullOrEmpty(products)) {
			final MdsProductListLoopResp product = products.get(0);
			MarketID marketIDAH = product.getAHMarketID();
			String symbolCat = product.getAHSymbolCode();
			if (marketID != MarketID.HKEX) {
				marketIDAH = product.getMarketID();
				symbolCat = product.getSymbolCode();
			}
			final MarketID quoteMarketID = marketIDAH;
			final String quoteSymbolCode = symbolCat;
			// Stops and later starts the stream with the last flag true, unlike getQuoteDetail's
			// false. The stream is started again in both the response and the timeout callbacks.
			MDSManager.getInstance().stopStreamQuote(accountCategory, quoteMarketID, quoteSymbolCode, true);
			MDSManager.getInstance().getQuote(accountCategory, quoteMarketID, quoteSymbolCode, false, new MdsSnapshotCallback() {
				protected void onSnapshotQuote(MdsQuoteResp response) {
					super.onSnapshotQuote(response);
					MdsQuoteInfoResp quoteResp = null;
					if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
						quoteResp = response.getQuote();
					}
					// The view gets null instead of a quote when the status check fails, then
					// streaming starts again.
					mvQuoteView.setAHQuoteInfo(quoteResp);
					MDSManager.getInstance().startStreamQuote(accountCategory, quoteMarketID, quoteSymbolCode, true);
				}

				protected void onTimeout(UIModelBase requestModel) {
					super.onTimeout(requestModel);
					MDSManager.getInstance().startStreamQuote(accountCategory, quoteMarketID, quoteSymbolCode, true);
					onTimeoutHandle(new MdsQuoteResp(), requestModel);
				}
			});
		}
	}

	/**
	 * Refreshes the cached alert list, but only when that function id is enabled in the config.
	 * Only a Success status replaces the cache and updates the view. No timeout handler is
	 * overridden here, so any other outcome keeps the old list.
	 */
	public void getPriceAlertList() {
		
		//Check isFunctionEnable;
		if(!WinvestConfig.getInstance().isFunctionEnable("500001")){
			return;
		}
		
		MDSManager.getInstance().getPriceAlerts(PriceAlertAction.List, new MdsSnapshotCallback() {
			protected void onPriceAlerts(MdsPriceAlertEnquiryResp response) {
				super.onPriceAlerts(response);
				if (response.getResponseStatus() == ResponseStatus.Success) {
					List<MdsPriceAlertInfoResp> list = response.getPriceAlertList();
					MarketStockDetailController.this.priceAlerts = list;
					mvQuoteView.setPriceAlerts(list);
				}
			}
		});
	}

	/**
	 * Linear search of the cached alerts. The key is the market code followed by the symbol,
	 * compared ignoring case, so with market code "X" an alert for symbol "abc" matches a request
	 * for "ABC". Returns null when the cache is unset or no entry matches.
	 */
	public MdsPriceAlertInfoResp getPriceAlert(MarketID marketID, String symbolCode) {
		if (priceAlerts != null) {
			for (MdsPriceAlertInfoResp info : (List<MdsPriceAlertInfoResp>) priceAlerts) {
				String code = info.getMarketID().getCode() + info.getSymbolID();
				String codeMarket = marketID.getCode().concat(symbolCode);
				if (codeMarket.equalsIgnoreCase(code)) {
					return info;
				}
			}
		}
		return null;
	}
}
