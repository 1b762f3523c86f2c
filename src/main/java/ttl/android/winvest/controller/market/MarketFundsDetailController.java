/*
 * Loads and shows the data for a fund detail screen: NAV chart history, return figures, quote,
 * price chart, security definition, executives, documents, dividends, holding breakdowns,
 * instrument master data, CMS fund documents and order-preview fees. Most public methods check
 * market and symbol, call view.beforeSubmit, send an asynchronous request through MDSManager,
 * ServletFactoryManager or the inherited queryInstrumentMaster, then pass a successful payload to
 * a view setter and call view.afterSubmit. Timeouts go to onTimeoutHandle with an empty response
 * of the matching type. The four holding breakdowns share requestShareHolding. getQuoteDetail
 * pauses the trading session and streamed quote during its snapshot and restarts them in both
 * success and timeout callbacks.
 */
package ttl.android.winvest.controller.market;

import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.controller.view.market.MarketFundsDetailView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.MdsShareHoldingType;
import ttl.android.winvest.model.enums.QuoteServicesType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.StockQuoteType;
import ttl.android.winvest.model.req.fund.QueryFundDocumentsListReq;
import ttl.android.winvest.model.req.order.OrderPlacementPreviewReq;
import ttl.android.winvest.model.ui.admin.InstrumentMasterEnquiryResp;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;
import ttl.android.winvest.model.ui.fund.QueryFundDocumentInfo;
import ttl.android.winvest.model.ui.fund.QueryFundDocumentsListResp;
import ttl.android.winvest.model.ui.mds.MdsDividendResp;
import ttl.android.winvest.model.ui.mds.MdsDocumentInfoResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialDataResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsSecurityDocumentResp;
import ttl.android.winvest.model.ui.mds.MdsSecurityExecutiveResp;
import ttl.android.winvest.model.ui.mds.MdsShareHoldingResp;
import ttl.android.winvest.model.ui.order.FeeInfoResp;
import ttl.android.winvest.model.ui.order.OrderPlacementPreviewResp;
import ttl.android.winvest.runtime.ILoginManager;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;

/**
 * Extends the watchlist controller with a handle on the fund detail view.
 */
public class MarketFundsDetailController extends WatchlistController<MarketFundsDetailView>
{
	/**
	 * Typed view that the public methods and their callbacks update; set once in the constructor.
	 */
	private MarketFundsDetailView view;
	
	public MarketFundsDetailController(MarketFundsDetailView view)
	{
		super(view);
		this.view = view;
	}
	
	/**
	 * Returns {from, to} as request strings: the start day is padded with " 00:00:00" and the end
	 * day with " 23:59:59", so both boundary days are fully covered. A null compareDate means the
	 * current time is used for both ends.
	 */
	private String[] getDateRange(Date compareDate, int quoteRange)
	{
		String[] dateRange = new String[2];
		
		Calendar compareCal = Calendar.getInstance();
		
		// Calendar.getInstance already holds the current time, so only compareDate needs replacing
		// when it is null.
		if (compareDate != null)
		{
			compareCal.setTime(compareDate);
		}
		else
		{
			compareDate = new Date();
		}
		
		Date toDate = compareDate;
		dateRange[1] = DateUtility.formatDate(toDate, "yyyy-MM-dd") + " 23:59:59";
		
		// The start day is derived by DateUtility.getFromDate from the calendar and quoteRange;
		// the end day is the compare date itself.
		Date fromDate = DateUtility.getFromDate(compareCal, quoteRange);
		dateRange[0] = DateUtility.formatDate(fromDate, "yyyy-MM-dd") + " 00:00:00";
		
		return dateRange;
	}
	
	/**
	 * Wraps MDSManager.getShareHolding and forwards every result, including timeouts, to
	 * callback.notifyShareHolding. holdingType must be non-null because its code is read before
	 * the request. Invalid market or symbol returns without notifying the callback, so callers
	 * validate first to keep beforeSubmit and afterSubmit paired.
	 */
	private void requestShareHolding(final MarketID marketID, final String symbol, final MdsShareHoldingType holdingType, final MdsSnapshotCallback callback)
	{
		if (marketID == null || Utils.isNullOrEmpty(symbol))
		{
			return;
		}
		MDSManager.getInstance().getShareHolding(marketID, symbol, holdingType.getCode(), new MdsSnapshotCallback()
		{
			@Override
			protected void onShareHolding(MdsShareHoldingResp resp)
			{
				// Only a failed, non-null response gets its holding type set here, so the receiver
				// can tell which breakdown failed; successful responses are forwarded unchanged.
				if (!WinvestServicesValidatorManager.isSuccessStatus(resp))
				{
					if (resp != null)
					{
						resp.setHoldType(holdingType);
					}
				}
				
				if (callback != null)
				{
					callback.notifyShareHolding(resp);
				}
			}
			
			@Override
			protected void onTimeout(UIModelBase resp)
			{
				// A timeout has no share-holding payload, so a new response is tagged with the
				// holding type and given the timeout's error message, error code and return code
				// before being forwarded.
				MdsShareHoldingResp _resp = new MdsShareHoldingResp();
				_resp.setHoldType(holdingType);
				onTimeoutHandle(_resp, resp);
				
				_resp.setErrorMessage(resp.getErrorMessage());
				_resp.setErrorCode(resp.getErrorCode());
				_resp.setReturnCode(resp.getReturnCode());
				
				if (callback != null)
				{
					callback.notifyShareHolding(_resp);
				}
			}
		});
	}
	
	/**
	 * Charts NAV history ending on the market's current trade date; if MDSManager returns no trade
	 * date, getDateRange falls back to now. chartType must be non-null.
	 */
	public void getHistoricalNAV(final MarketID marketID, String symbol, final ChartType chartType, int quoteRange)
	{
		if (marketID == null || Utils.isNullOrEmpty(symbol))
		{
			return;
		}
		view.beforeSubmit();
		
		Date currentTradeDate = MDSManager.getInstance().getCurrentTradeDate(marketID);
		final String[] range = getDateRange(currentTradeDate, quoteRange);
		
		// range[0] is the start of the window and range[1] the end, as built by getDateRange.
		MDSManager.getInstance().getSnapshotChart(AccountCategory.Securities, marketID, symbol, chartType.getCode(), range[0], range[1], new MdsSnapshotCallback()
		{
			@Override
			protected void onSnapshotChart(MdsQuoteChartResp resp)
			{
				super.onSnapshotChart(resp);
				
				if (WinvestServicesValidatorManager.isSuccessStatus(resp))
				{
					view.setHistoricalNAV(resp.getChartDataArr());
				}
				// afterSubmit runs whether or not the status passed, so the view's submit state is
				// closed on failure too.
				view.afterSubmit(resp);
			}
			
			@Override
			protected void onTimeout(UIModelBase resp)
			{
				super.onTimeout(resp);
				onTimeoutHandle(new MdsQuoteChartResp(), resp);
			}
		});
	}
	
	/**
	 * Same as the other overload but the end date is supplied; a null date returns before
	 * beforeSubmit, so no request is sent and the view is untouched.
	 */
	public void getHistoricalNAV(final MarketID marketID, String symbol, Date currentDate, final ChartType chartType, int quoteRange)
	{
		if (marketID == null || Utils.isNullOrEmpty(symbol))
		{
			return;
		}
		if (currentDate == null)
		{
			return;
		}
		
		view.beforeSubmit();
		
		final String[] range = getDateRange(currentDate, quoteRange);
		
		MDSManager.getInstance().getSnapshotChart(AccountCategory.Securities, marketID, symbol, chartType.getCode(), range[0], range[1], new MdsSnapshotCallback()
		{
			@Override
			protected void onSnapshotChart(MdsQuoteChartResp resp)
			{
				super.onSnapshotChart(resp);
				
				if (WinvestServicesValidatorManager.isSuccessStatus(resp))
				{
					view.setHistoricalNAV(resp.getChartDataArr());
				}
				view.afterSubmit(resp);
			}
			
			@Override
			protected void onTimeout(UIModelBase resp)
			{
				super.onTimeout(resp);
				onTimeoutHandle(new MdsQuoteChartResp(), resp);
			}
		});
	}
	
	/**
	 * Requests financial data and hands its fund data section to the view's getHistoricalReturn.
	 */
	public void getHistoricalReturn(MarketID marketID, String symbol)
	{
		if (marketID == null || Utils.isNullOrEmpty(symbol))
		{
			return;
		}
		view.beforeSubmit();
		MDSManager.getInstance().getFinancialData(marketID, symbol, new MdsSnapshotCallback()
		{
			@Override
			protected void onFinancialData(MdsFinancialDataResp resp)
			{
				super.onFinancialData(resp);
				
				if (WinvestServicesValidatorManager.isSuccessStatus(resp))
				{
					view.getHistoricalReturn(resp.getFundDataResp());
				}
				view.afterSubmit(resp);
			}
			
			@Override
			protected void onTimeout(UIModelBase resp)
			{
				super.onTimeout(resp);
				onTimeoutHandle(new MdsFinancialDataResp(), resp);
			}
			
		});
	}
	
	/**
	 * beforeSubmit runs before validation here, so invalid input is answered with a synthetic
	 * Error response to afterSubmit to keep the pair balanced.
	 */
	public void getInstrumentsByMarket(MarketID marketID, String symbol)
	{
		view.beforeSubmit();
		if (marketID == null || Utils.isNullOrEmpty(symbol))
		{
			InstrumentMasterEnquiryResp resp = new InstrumentMasterEnquiryResp();
			resp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
			view.afterSubmit(resp);
			return;
		}
		
		queryInstrumentMaster(marketID, symbol, new RequestCallback()
		{
			@Override
			protected void onSuccess(UIModelBase resp)
			{
				InstrumentMasterEnquiryResp _resp = onResponseHandle(resp);
				// Only the first instrument of a non-empty list is shown; afterSubmit still gets
				// the raw response.
				if (WinvestServicesValidatorManager.isSuccessStatus(_resp))
				{
					List<InstrumentMasterInfoResp> instrumentList = _resp.getInstrumentList();
					if (!Utils.isNullOrEmpty(instrumentList))
					{
						InstrumentMasterInfoResp instrument = instrumentList.get(0);
						view.setInstrumentsInfo(instrument);
					}
				}
				view.afterSubmit(resp);
			}
		});
	}
	
	/**
	 * Fetches a quote snapshot with streaming paused, then restarts the trading session and
	 * streamed quote for the same market and symbol. getLende is passed through unchanged. No
	 * beforeSubmit is called, though afterSubmit is called on a non-timeout reply.
	 */
	public void getQuoteDetail(final AccountCategory accountCategory, final MarketID marketId, final String symbol, boolean getLende)
	{
		if (marketId == null || Utils.isNullOrEmpty(symbol))
		{
			return;
		}
		MDSManager.getInstance().stopTradingSession(marketId);
		MDSManager.getInstance().stopStreamQuote(accountCategory, marketId, symbol, false);
		MDSManager.getInstance().getQuote(accountCategory, marketId, symbol, getLende, new MdsSnapshotCallback()
		{
			@Override
			protected void onSnapshotQuote(MdsQuoteResp resp)
			{
				super.onSnapshotQuote(resp);
				
				StockQuoteType quoteType = MDSManager.getInstance().getQuoteType(accountCategory, marketId);
				if (WinvestServicesValidatorManager.isSuccessStatus(resp))
				{
					// A NoRecord response that passes the validator keeps the symbol and market
					// filled in, and is turned into Success when the market supports streaming.
					if (resp != null && resp.getResponseStatus() == ResponseStatus.NoRecord)
					{
						if (MDSManager.getInstance().isSupportStreaming(accountCategory, marketId))
						{
							resp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
						}
						resp.getQuote().setSymbol(symbol);
						resp.getQuote().setMarketID(marketId.getCode());
						Logr.d("####market getQuote have not not record:" + marketId.getCode().concat(symbol));
					}
					view.setMdsQuoteInfo(resp);
				}
				else
				{
					// On failure a placeholder quote is shown only when the market supports
					// streaming and its quote type uses the streaming service; otherwise the view
					// gets nothing but afterSubmit.
					if (MDSManager.getInstance().isSupportStreaming(accountCategory, marketId) && quoteType.getQuoteServicesType() == QuoteServicesType.StreamingQuote)
					{
						// Reuses the failed response when present and gives it a blank quote if it
						// lacks one, so the quote setters below have an object to write to.
						MdsQuoteResp _resp = null;
						if (resp == null)
						{
							_resp = new MdsQuoteResp();
							MdsQuoteInfoResp noneResp = new MdsQuoteInfoResp();
							_resp.setQuote(noneResp);
						}
						else
						{
							_resp = resp;
							if (_resp.getQuote() == null)
							{
								_resp.setQuote(new MdsQuoteInfoResp());
							}
						}
						_resp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
						_resp.setChannel(ServerChannel.MDS);
						_resp.getQuote().setSymbol(symbol);
						_resp.getQuote().setMarketID(marketId.getCode());
						
						_resp.getQuote().setSymbolType(MDSManager.getInstance().getSymbolType(marketId, symbol));
						_resp.getQuote().setQuoteType(MdsQuoteType.None);
						
						view.setMdsQuoteInfo(_resp);
					}
				}
				
				// Restart happens on every outcome, matching the two stop calls made before the
				// snapshot request.
				MDSManager.getInstance().startTradingSession(marketId);
				MDSManager.getInstance().startStreamQuote(accountCategory, marketId, symbol, false);
				
				view.afterSubmit(resp);
			}
			
			@Override
			protected void onTimeout(UIModelBase res)
			{
				super.onTimeout(res);
				// Built for every timeout; it only gets the placeholder quote in the streaming
				// case, and is then passed to onTimeoutHandle either way.
				MdsQuoteResp resp = new MdsQuoteResp();
				
				StockQuoteType quoteType = MDSManager.getInstance().getQuoteType(accountCategory, marketId);
				if (MDSManager.getInstance().isSupportStreaming(accountCategory, marketId) && quoteType.getQuoteServicesType() == QuoteServicesType.StreamingQuote)
				{
					
					resp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
					resp.setChannel(ServerChannel.MDS);
					
					MdsQuoteInfoResp noneResp = new MdsQuoteInfoResp();
					
					noneResp.setSymbolType(MDSManager.getInstance().getSymbolType(marketId, symbol));
					noneResp.setQuoteType(MdsQuoteType.None);
					noneResp.setSymbol(symbol);
					noneResp.setMarketID(marketId.getCode());
					resp.setQuote(noneResp);
					view.setMdsQuoteInfo(resp);
				}
				MDSManager.getInstance().startTradingSession(marketId);
				MDSManager.getInstance().startStreamQuote(accountCategory, marketId, symbol, false);
				onTimeoutHandle(resp, res);
			}
		});
	}
	
	/**
	 * Shows a price chart; invalid input sends an empty chart marked Success, with the requested
	 * chart type, straight to the view, with no request and no afterSubmit.
	 */
	public void setQuoteChart(final AccountCategory accountCategory, final MarketID marketId, final String symbol, final String chartType)
	{
		if (marketId == null || Utils.isNullOrEmpty(symbol))
		{
			MdsQuoteChartResp resp = new MdsQuoteChartResp();
			resp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
			resp.setChartType(ChartType.getChartType(chartType));
			resp.setChartData("");
			view.getQuoteChartData(resp);
			return;
		}
		
		// For VA markets the one-minute stream chart is stopped before the snapshot so it can be
		// restarted once the snapshot arrives.
		if (marketId.isVAMarket())
		{
			MDSManager.getInstance().stopStreamChart(accountCategory, marketId, symbol, ChartType.OneMinute.getCode());
		}
		MDSManager.getInstance().getSnapshotChart(accountCategory, marketId, symbol, chartType, new MdsSnapshotCallback()
		{
			@Override
			public void onSnapshotChart(MdsQuoteChartResp resp)
			{
				super.onSnapshotChart(resp);
				
				// A VA market asking for the one-minute chart restarts the stream instead of
				// passing the snapshot to the view; any other chart is shown only on success.
				if (marketId.isVAMarket() && ChartType.OneMinute.getCode().equals(chartType))
				{
					MDSManager.getInstance().startStreamChart(accountCategory, marketId, symbol, chartType);
				}
				else
				{
					if (WinvestServicesValidatorManager.isSuccessStatus(resp))
					{
						view.getQuoteChartData(resp);
					}
				}
				
				view.afterSubmit(resp);
			}
			
			@Override
			protected void onTimeout(UIModelBase resp)
			{
				super.onTimeout(resp);
				// The stream is restarted on timeout as well, so a VA one-minute chart is not left
				// stopped.
				if (marketId.isVAMarket() && ChartType.OneMinute.getCode().equals(chartType))
				{
					MDSManager.getInstance().startStreamChart(accountCategory, marketId, symbol, chartType);
				}
				onTimeoutHandle(new MdsQuoteChartResp(), resp);
			}
		});
	}
	
	/**
	 * Fetches the security definition and shows its quote section.
	 */
	public void getSecurityDefinition(MarketID marketID, String symbol)
	{
		if (marketID == null || Utils.isNullOrEmpty(symbol))
		{
			return;
		}
		
		view.beforeSubmit();
		
		MDSManager.getInstance().getSecurityDefinition(marketID, symbol, new MdsSnapshotCallback()
		{
			@Override
			protected void onSecurityDefinition(MdsQuoteResp resp)
			{
				super.onSecurityDefinition(resp);
				
				// Compares the return code directly, so only an exact Success shows the
				// definition.
				if (ResponseStatus.Success == ResponseStatus.getResponseStatusBy(resp.getReturnCode()))
				{
					view.setSecurityDefinition(resp.getQuote());
				}
				view.afterSubmit(resp);
			}
			
			@Override
			protected void onTimeout(UIModelBase resp)
			{
				super.onTimeout(resp);
				onTimeoutHandle(new MdsQuoteResp(), resp);
			}
		});
	}
	
	public void getSecurityExecutive(MarketID marketID, String symbol)
	{
		// Invalid input clears the executive list without a request.
		if (marketID == null || Utils.isNullOrEmpty(symbol))
		{
			view.setSecurityExecutive(new ArrayList<>());
			return;
		}
		
		view.beforeSubmit();
		
		MDSManager.getInstance().getSecurityExecutive(marketID, symbol, new MdsSnapshotCallback()
		{
			@Override
			protected void onSecurityExecutive(MdsSecurityExecutiveResp resp)
			{
				super.onSecurityExecutive(resp);
				
				if (WinvestServicesValidatorManager.isSuccessStatus(resp))
				{
					if (resp != null)
					{
						view.setSecurityExecutive(resp.getExecutiveInfoList());
					}
				}
				view.afterSubmit(resp);
			}
			
			@Override
			protected void onTimeout(UIModelBase resp)
			{
				super.onTimeout(resp);
				onTimeoutHandle(new MdsSecurityExecutiveResp(), resp);
			}
		});
	}
	
	/**
	 * Loads documents from market data and maps each entry to QueryFundDocumentInfo, so the view
	 * shows them through the same setFundsDocList as getFundDocList. Invalid input clears the list
	 * without a request.
	 */
	public void getSecurityDocument(MarketID marketID, String symbol)
	{
		if (marketID == null || Utils.isNullOrEmpty(symbol))
		{
			view.setFundsDocList(new ArrayList<QueryFundDocumentInfo>());
			return;
		}
		
		view.beforeSubmit();
		
		MDSManager.getInstance().getSecurityDocument(marketID, symbol, new MdsSnapshotCallback()
		{
			@Override
			protected void onSecurityDocument(MdsSecurityDocumentResp resp)
			{
				super.onSecurityDocument(resp);
				
				if (WinvestServicesValidatorManager.isSuccessStatus(resp))
				{
					if (resp != null)
					{
						List<QueryFundDocumentInfo> documentList = new ArrayList<QueryFundDocumentInfo>();
						List<MdsDocumentInfoResp> documentInfoList = resp.getDocumentInfoList();
						// A null or empty document list gives the view an empty list; null entries
						// are skipped, so the result may be shorter than the source.
						if (!Utils.isNullOrEmpty(documentInfoList))
						{
							for (MdsDocumentInfoResp documentInfo : documentInfoList)
							{
								if (documentInfo == null)
								{
									continue;
								}
								QueryFundDocumentInfo fundDocumentInfo = new QueryFundDocumentInfo();
								fundDocumentInfo.setDocName(documentInfo.getName());
								fundDocumentInfo.setLastUpdateDate(documentInfo.getLastUpdateDateStr());
								fundDocumentInfo.setDocLink(documentInfo.getLink());
								documentList.add(fundDocumentInfo);
							}
						}
						view.setFundsDocList(documentList);
					}
				}
				view.afterSubmit(resp);
			}
			
			@Override
			protected void onTimeout(UIModelBase resp)
			{
				super.onTimeout(resp);
				onTimeoutHandle(new MdsSecurityDocumentResp(), resp);
			}
		});
	}
	
	/**
	 * Loads dividend records; invalid input clears the list without a request.
	 */
	public void getDividendRecordList(MarketID marketID, final String symbol)
	{
		if (marketID == null || Utils.isNullOrEmpty(symbol))
		{
			view.setDividendRecordList(new ArrayList<>());
			return;
		}
		view.beforeSubmit();
		MDSManager.getInstance().getDividendRecord(marketID, symbol, new MdsSnapshotCallback()
		{
			@Override
			protected void onDividendRecord(MdsDividendResp resp)
			{
				super.onDividendRecord(resp);
				if (WinvestServicesValidatorManager.isSuccessStatus(resp))
				{
					view.setDividendRecordList(resp.getDividendRecordList());
				}
				view.afterSubmit(resp);
			}
			
			@Override
			protected void onTimeout(UIModelBase resp)
			{
				super.onTimeout(resp);
				onTimeoutHandle(new MdsDividendResp(), resp);
			}
		});
	}
	
	/**
	 * Requests fund documents from the CMS channel by trimmed product code; no input check is made
	 * before the request.
	 */
	public void getFundDocList(String productCode)
	{
		view.beforeSubmit();
		QueryFundDocumentsListReq req = new QueryFundDocumentsListReq();
		req.setFundID(Utils.trim(productCode));
		
		ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSQueryFundDocumentsListServlet", req, new RequestCallback()
		{
			@Override
			protected void onSuccess(UIModelBase resp)
			{
				QueryFundDocumentsListResp _resp = onResponseHandle(resp);
				
				if (WinvestServicesValidatorManager.isSuccessStatus(_resp))
				{
					view.setFundsDocList(_resp.getFundDocumentsList());
				}
				view.afterSubmit(resp);
			}
		});
	}
	
	/**
	 * Asset-class breakdown; invalid input clears that list without a request.
	 */
	public void getShareTypes(MarketID marketID, String symbol)
	{
		if (marketID == null || Utils.isNullOrEmpty(symbol))
		{
			view.setShareAssetTypes(new ArrayList<>());
			return;
		}
		
		view.beforeSubmit();
		
		requestShareHolding(marketID, symbol, MdsShareHoldingType.AssetClass, new MdsSnapshotCallback()
		{
			@Override
			protected void onShareHolding(MdsShareHoldingResp resp)
			{
				super.onShareHolding(resp);
				if (WinvestServicesValidatorManager.isSuccessStatus(resp))
				{
					view.setShareAssetTypes(resp.getShareHoldingInfoList());
				}
				
				view.afterSubmit(resp);
			}
		});
	}
	
	/**
	 * Region breakdown; invalid input clears that list without a request.
	 */
	public void getShareRegions(MarketID marketID, String symbol)
	{
		if (marketID == null || Utils.isNullOrEmpty(symbol))
		{
			view.setShareRegions(new ArrayList<>());
			return;
		}
		
		view.beforeSubmit();
		
		requestShareHolding(marketID, symbol, MdsShareHoldingType.Region, new MdsSnapshotCallback()
		{
			@Override
			protected void onShareHolding(MdsShareHoldingResp resp)
			{
				super.onShareHolding(resp);
				if (WinvestServicesValidatorManager.isSuccessStatus(resp))
				{
					view.setShareRegions(resp.getShareHoldingInfoList());
				}
				
				view.afterSubmit(resp);
			}
		});
	}
	
	/**
	 * Sector breakdown; invalid input clears that list without a request.
	 */
	public void getShareSectors(MarketID marketID, String symbol)
	{
		if (marketID == null || Utils.isNullOrEmpty(symbol))
		{
			view.setShareSectors(new ArrayList<>());
			return;
		}
		
		view.beforeSubmit();
		
		requestShareHolding(marketID, symbol, MdsShareHoldingType.Sector, new MdsSnapshotCallback()
		{
			@Override
			protected void onShareHolding(MdsShareHoldingResp resp)
			{
				super.onShareHolding(resp);
				if (WinvestServicesValidatorManager.isSuccessStatus(resp))
				{
					view.setShareSectors(resp.getShareHoldingInfoList());
				}
				view.afterSubmit(resp);
			}
		});
	}
	
	/**
	 * Top-holdings breakdown; invalid input clears that list without a request.
	 */
	public void getShareTopHoldings(MarketID marketID, String symbol)
	{
		if (marketID == null || Utils.isNullOrEmpty(symbol))
		{
			view.setShareTopHoldings(new ArrayList<>());
			return;
		}
		
		view.beforeSubmit();
		
		requestShareHolding(marketID, symbol, MdsShareHoldingType.TopHoldings, new MdsSnapshotCallback()
		{
			@Override
			protected void onShareHolding(MdsShareHoldingResp resp)
			{
				super.onShareHolding(resp);
				if (WinvestServicesValidatorManager.isSuccessStatus(resp))
				{
					view.setShareTopHoldings(resp.getShareHoldingInfoList());
				}
				
				view.afterSubmit(resp);
			}
		});
	}
	
	/**
	 * Previews a fund order to get its net amount and charge rate; nothing is sent unless the
	 * stock channel is logged in and at least one of price or quantity is usable. marketID must be
	 * non-null. Only a Success reply updates the view, and no beforeSubmit or afterSubmit is
	 * called.
	 */
	public void orderPreview(final MarketID marketID, final Side side, final String productCode, BigDecimal price, BigDecimal qty)
	{
		ILoginManager loginManager = LoginManager.Instance(ServerChannel.Stock);
		if (!loginManager.isLogin())
		{
			return;
		}
		
		// A NaN NBigDecimal counts as absent, just like null.
		if (price != null && price instanceof NBigDecimal && ((NBigDecimal) price).isNaN())
		{
			price = null;
		}
		if (qty != null && qty instanceof NBigDecimal && ((NBigDecimal) qty).isNaN())
		{
			qty = null;
		}
		
		if (price == null && qty == null)
		{
			return;
		}
		
		OrderPlacementPreviewReq req = new OrderPlacementPreviewReq();
		req.setQueryBalance(false);
		req.setMarketCode(marketID.getCode());
		req.setSymbolCode(productCode);
		
		// toPlainString avoids exponent form, so a value of 1E+3 is sent as "1000"; an absent
		// price or quantity is sent as an empty string and an absent side as a single space.
		String priceStr = price != null ? price.toPlainString() : "";
		String qtyStr = qty != null ? qty.toPlainString() : "";
		String sideChar = side != null ? side.getSideChar() : " ";
		req.setPrice(priceStr);
		req.setQty(qtyStr);
		
		req.setBS(sideChar);
		
		// Uses the language from the inherited preference manager for the preview.
		req.setLanguage(this.mvWinvestPreferenceManager.getLanguage());
		ServletFactoryManager.getInstance().enqueue("WSMobileOrderPreview", req, new RequestCallback()
		{
			@Override
			protected void onSuccess(UIModelBase resp)
			{
				OrderPlacementPreviewResp _resp = onResponseHandle(resp);
				
				if (_resp.getResponseStatus() == ResponseStatus.Success)
				{
					// Side is read back from the reply rather than taken from the argument, so the
					// view's amount and rate match what the server previewed.
					Side side = Side.getSidebyText(_resp.getBS());
					
					view.setFeeAmount(side, _resp.getNetAmount());
					
					List<FeeInfoResp> feeInfoList = _resp.getFees();
					
					BigDecimal chargeRate = null;
					if (!Utils.isNullOrEmpty(feeInfoList))
					{
						for (FeeInfoResp feeInfoResp : feeInfoList)
						{
							if (feeInfoResp == null)
							{
								continue;
							}
							
							String feeID = feeInfoResp.getFeeID();
							
							// Only subscription and redemption fees set the rate; if several
							// match, the last one in the list wins, and with none the view gets
							// null.
							if (!"FUND.SUB".equals(feeID) && !"FUND.REDEM".equals(feeID))
							{
								continue;
							}
							
							// Charge rate is turned into a percentage
							chargeRate = feeInfoResp.getChargeRate();
							// The scale of the rate is kept, so a rate of 0.015 becomes 1.500.
							if (chargeRate != null)
							{
								chargeRate = chargeRate.multiply(new BigDecimal(100));
							}
						}
					}
					
					view.setChargeRate(side, chargeRate);
					
				}
			}
		});
	}
}
