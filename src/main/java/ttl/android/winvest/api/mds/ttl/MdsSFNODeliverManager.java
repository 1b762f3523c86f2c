/*
 * Turns quote, chart, index, news, ranking, price-alert and reference-data calls into MDS request
 * objects and routes them to connection processors by channel, on top of MdsBaseManager. Most
 * public calls build a request, often through the build* helpers, then pick a channel (Main, STS,
 * STM, SNO, IFNO, CRYPTO or FUND) from the market and the symbol type. They pass it to
 * sendRequest, which finds the processor through getProcessorFor, applies the session and
 * streaming checks, and records streaming subscriptions in subscribedRequests. The constructor
 * builds the connection pools once, and all of them share mainConnectionCallback, which logs the
 * Main channel on again after a reconnect once a login has finished. logonMds must run before any
 * streaming request that needs a login, and logoutMds unsubscribes everything recorded and then
 * logs out every processor of the current pool.
 */
package ttl.android.winvest.api.mds.ttl;

import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.IConnectionProcessor;
import ttl.android.winvest.api.mds.MDSUniqueID;
import ttl.android.winvest.api.mds.MdsBaseManager;
import ttl.android.winvest.api.mds.MdsCallback;
import ttl.android.winvest.api.mds.MdsCnnChannel;
import ttl.android.winvest.api.mds.MdsConnectionPool;
import ttl.android.winvest.api.mds.MdsListener;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.api.mds.ttl.model.MDSMsgType;
import ttl.android.winvest.api.mds.ttl.model.MDSTopRankProcduct;
import ttl.android.winvest.api.mds.ttl.model.MDSTopRankType;
import ttl.android.winvest.api.mds.ttl.model.req.MDSChartHistoryReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSDetailIndustryRankReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMarketSentimentReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageBaseReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageIndexReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageNewsReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageQuoteMeterReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgCompanyInfoReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgCurrencyRateReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgDividendReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgFinancialReportReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgFinancialReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgMoneyFlowReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgPriceAlertAddReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgPriceAlertListReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgPriceAlertLogReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgPriceAlertRemoveReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgProductListReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgShareChangeReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgSymbolsReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgTradingSessionReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgWarrantBullBearReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSPriceInfoDetailReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSSecurityDocumentReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSSecurityExecutiveReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSShareHoldingReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSSimplePriceInfoReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSTopRankReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSTradeDistributionReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSTradeTickerReq;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsProductType;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.MsgNewCategory;
import ttl.android.winvest.model.enums.MsgSubNewCategory;
import ttl.android.winvest.model.enums.PriceAlertAction;
import ttl.android.winvest.model.enums.ProductType;
import ttl.android.winvest.model.enums.QuoteServicesType;
import ttl.android.winvest.model.enums.StockQuoteType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.admin.ConnectedResp;
import ttl.android.winvest.model.ui.admin.LoginResp;
import ttl.android.winvest.model.ui.admin.ReConnectResp;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.config.MdsConnectionInfo;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteMeterResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;

/**
 * Manager for one market-data feed. Request routing depends on three things set up in the
 * constructor: the streaming-only market set, the supported-market list and one connection pool
 * per configured connection entry.
 */
public class MdsSFNODeliverManager extends MdsBaseManager {
	/**
	 * Holds the multiServer flag from the last logonMds call. logoutMds resets it to false.
	 */
	private boolean loginFlag = false;
	/**
	 * Login values from the last logonMds call. logoutMds blanks all of them to empty strings, not
	 * null.
	 */
	private String loginCode;
	private String loginAccount;
	private String loginSecret;
	private String loginToken;
	private String loginKey;
	/**
	 * Streaming requests sent on the STM, IFNO, SNO or CRYPTO channels, keyed by request ID.
	 * sendRequest adds an entry unless the request's subscribe value is "false", in which case it
	 * removes the entry with the same ID. logoutMds replays every entry with subscribe set to
	 * "false" and then clears the map. Start and stop calls must therefore produce the same ID for
	 * the entry to be removed.
	 */
	private ConcurrentHashMap<String, MDSMessageBaseReq> subscribedRequests = new ConcurrentHashMap<String, MDSMessageBaseReq>();

	public MdsSFNODeliverManager(MarketDataInfo marketDataInfo) {
		super(marketDataInfo);
		// 初期Marketをセット
		mvOnlyStreamingMarkets.add(MarketID.VAOS);
		// These markets are treated as streaming-only. The set is used by getStockQuoteType as the
		// default quote type, by buildSimpleQuoteRequest to add NOMINAL_PRICE, by
		// buildChartRequest for the virtual-asset one-minute key, and by
		// startStreamQuotes/stopStreamQuotes to split symbols.
		mvOnlyStreamingMarkets.add(MarketID.VAHA);
		mvOnlyStreamingMarkets.add(MarketID.VAEXIO);
		mvOnlyStreamingMarkets.add(MarketID.OSL);
		mvOnlyStreamingMarkets.add(MarketID.HBL);
		mvOnlyStreamingMarkets.add(MarketID.EXIO);

		mvOnlyStreamingMarkets.add(MarketID.HKEX);
		mvOnlyStreamingMarkets.add(MarketID.HKFE);

		mvOnlyStreamingMarkets.add(MarketID.CME);
		mvOnlyStreamingMarkets.add(MarketID.CBT);
		mvOnlyStreamingMarkets.add(MarketID.CBOE);
		mvOnlyStreamingMarkets.add(MarketID.NYM);
		mvOnlyStreamingMarkets.add(MarketID.CMX);
		mvOnlyStreamingMarkets.add(MarketID.BMDB);
		mvOnlyStreamingMarkets.add(MarketID.SGX);

		mvOnlyStreamingMarkets.add(MarketID.USEX);
		mvOnlyStreamingMarkets.add(MarketID.SGEX);
		mvOnlyStreamingMarkets.add(MarketID.MYEX);

		// This list is handed to the base class through setSupportMarkets. It is separate from the
		// streaming-only set above: HKEX and USEX appear in both lists, while MAMK and SZMK appear
		// only here.
		ArrayList<MarketID> marketList = new ArrayList<MarketID>();
		marketList.add(MarketID.HKEX);
		marketList.add(MarketID.MAMK);
		marketList.add(MarketID.SZMK);
		marketList.add(MarketID.USEX);
		setSupportMarkets(marketList);

		// One MdsConnectionPool is created for each configured connection entry and stored under
		// that entry's key. Each pool gets the entry's processor map, its default flag, this
		// manager and mainConnectionCallback. If the map is null, no pool exists, and the methods
		// that check getCurrentCnnPool() for null return early.
		if (mvMarketDataInfo.getConnectionInfoMap() != null) {
			MdsConnectionPool cnnPool;
			for (Map.Entry<String, MdsConnectionInfo> entry : mvMarketDataInfo.getConnectionInfoMap().entrySet()) {
				cnnPool = new MdsConnectionPool();
				cnnPool.setDefault(entry.getValue().isDefault());
				cnnPool.init(entry.getValue().getCnnProcessorMap(), this, mainConnectionCallback);
				mvConnectionPools.put(entry.getKey(), cnnPool);
			}
		}
	}

	/**
	 * Returns {endTime, startTime, period}, and buildChartRequest reads the elements by those
	 * indexes, so the order must not change. The range is anchored on the market's current trade
	 * date when there is one; otherwise it uses the current time. For example, FiveDay gives an
	 * end of "<trade date> 23:59:59", a start of getFromDate(calendar, 6) formatted as "yyyy-MM-dd
	 * 00:00:00", and the period FifteenMinute.
	 */
	private String[] getChartDateRange(MarketID pvMarketID, String chartType) {
		Date currentTradeDate = getCurrentTradeDate(pvMarketID);
		// The calendar is moved to the trade date only when one exists. Otherwise it keeps
		// Calendar.getInstance()'s current time, which then matches the new Date() used for the
		// end time.
		Calendar calendar = Calendar.getInstance();
		Date today;
		if (currentTradeDate != null) {
			calendar.setTime(currentTradeDate);
			today = currentTradeDate;
		} else {
			today = new Date();
		}

		String endTime = DateUtility.formatDate(today, "yyyy-MM-dd") + " 23:59:59";
		Date startDate;
		// The period defaults to the requested chart type. Several ranges send a different period
		// instead: Time and SpecialDaily become OneMinute, FiveDay becomes FifteenMinute,
		// Special5D becomes FiveMinute, and OneMonth through FiveYear become Daily.
		String chartPeriod = chartType;
		if (ChartType.Time.getCode().equalsIgnoreCase(chartType)) {
			startDate = DateUtility.getFromDate(calendar, 1);
			chartPeriod = ChartType.OneMinute.getCode();
		} else if (ChartType.OneMinute.getCode().equalsIgnoreCase(chartType)) {
			startDate = DateUtility.getFromDate(calendar, 6);
		} else if (ChartType.FiveDay.getCode().equalsIgnoreCase(chartType)) {
			startDate = DateUtility.getFromDate(calendar, 6);
			chartPeriod = ChartType.FifteenMinute.getCode();
		} else if (ChartType.FiveMinute.getCode().equalsIgnoreCase(chartType)) {
			startDate = DateUtility.getFromDate(calendar, 90);
		} else if (ChartType.FifteenMinute.getCode().equalsIgnoreCase(chartType)) {
			startDate = DateUtility.getFromDate(calendar, 365);
		} else if (ChartType.OneHour.getCode().equalsIgnoreCase(chartType)) {
			startDate = DateUtility.getFromDate(calendar, 365 * 3);
		} else if (ChartType.Daily.getCode().equalsIgnoreCase(chartType)) {
			startDate = DateUtility.getFromDate(calendar, 365 * 3);
		} else if (ChartType.Weekly.getCode().equalsIgnoreCase(chartType)) {
			startDate = DateUtility.getFromDate(calendar, 365 * 5);
		} else if (ChartType.Monthly.getCode().equalsIgnoreCase(chartType)) {
			startDate = DateUtility.getFromDate(calendar, 365 * 5);
		} else if (ChartType.Quarterly.getCode().equalsIgnoreCase(chartType)) {
			startDate = DateUtility.getFromDate(calendar, 365 * 5);
		} else if (ChartType.OneMonth.getCode().equalsIgnoreCase(chartType)) {
			chartPeriod = ChartType.Daily.getCode();
			startDate = DateUtility.getFromDate(calendar, 30);
		} else if (ChartType.ThreeMonth.getCode().equalsIgnoreCase(chartType)) {
			chartPeriod = ChartType.Daily.getCode();
			startDate = DateUtility.getFromDate(calendar, 90);
		} else if (ChartType.SixMonth.getCode().equalsIgnoreCase(chartType)) {
			chartPeriod = ChartType.Daily.getCode();
			startDate = DateUtility.getFromDate(calendar, 180);
		} else if (ChartType.OneYear.getCode().equalsIgnoreCase(chartType)) {
			chartPeriod = ChartType.Daily.getCode();
			startDate = DateUtility.getFromDate(calendar, 365);
		} else if (ChartType.ThreeYear.getCode().equalsIgnoreCase(chartType)) {
			chartPeriod = ChartType.Daily.getCode();
			startDate = DateUtility.getFromDate(calendar, 365 * 3);
		} else if (ChartType.FiveYear.getCode().equalsIgnoreCase(chartType)) {
			chartPeriod = ChartType.Daily.getCode();
			startDate = DateUtility.getFromDate(calendar, 365 * 5);
		} else if (ChartType.SpecialDaily.getCode().equalsIgnoreCase(chartType)) {
			chartPeriod = ChartType.OneMinute.getCode();
			startDate = DateUtility.getFromDate(calendar, 1);
		} else if (ChartType.Special5D.getCode().equalsIgnoreCase(chartType)) {
			chartPeriod = ChartType.FiveMinute.getCode();
			startDate = DateUtility.getFromDate(calendar, 5);
		} else {
			chartPeriod = ChartType.Yearly.getCode();
			startDate = DateUtility.getFromDate(calendar, 365 * 10);
		}
		return new String[] { endTime, DateUtility.formatDate(startDate, "yyyy-MM-dd") + " 00:00:00", chartPeriod };
	}

	/**
	 * Logs on through the Main processor of the current pool and does nothing if the pool or that
	 * processor is missing. mvLoginMainCompleted is set on success and also on timeout. Once it is
	 * set, a later Main reconnect in mainConnectionCallback and doReLogon both call reLogon.
	 */
	private void logonMainProcessor(String account, String secret, String mdsUserName, String mdsPWD, String loginCode, final boolean multiServer, final MdsSnapshotCallback listener) {
		if (getCurrentCnnPool() == null) {
			return;
		}
		MdsConnectionPool mdsCnnPool = getCurrentCnnPool();
		IConnectionProcessor cnnProcessor = mdsCnnPool.getProcessor(MdsCnnChannel.Main.getCode());
		if (cnnProcessor != null) {
			cnnProcessor.logon(account, secret, mdsUserName, mdsPWD, "", loginCode, multiServer, new MdsSnapshotCallback() {
				@Override
				protected void onLoginSuccess(LoginResp response) {
					super.onLoginSuccess(response);
					mvLoginMainCompleted = true;
					response.getResponseStatus();
					// On success, both the caller's listener and the manager-wide login listener
					// are notified. On timeout, only the caller's listener is notified.
					if (listener != null) {
						listener.notifyLogin(response);
					}
					if (mvLoginListener != null) {
						mvLoginListener.notifyLogin(response);
					}
				}

				@Override
				protected void onTimeout(UIModelBase base) {
					super.onTimeout(base);
					mvLoginMainCompleted = true;
					if (listener != null) {
						listener.notifyTimeout(base);
					}
				}
			});
		}
	}

	/**
	 * The market is fixed to HKEX whatever the request is for. Only the channel passed in is
	 * honoured, so for STM-type channels the streaming check in sendRequest uses HKEX's quote
	 * type.
	 */
	private void sendToMainChannel(MdsCnnChannel cnnChannel, MDSMessageBaseReq req, MdsListener listener) {
		sendRequest(cnnChannel, MarketID.HKEX, req, listener);
	}

	/**
	 * Central send path. It resolves the processor, falling back to Main. For streaming channels
	 * it decides whether the session ID is included and whether the request is dropped, and it
	 * keeps subscribedRequests in step with subscribe and unsubscribe requests before sending.
	 */
	private void sendRequest(MdsCnnChannel cnnChannel, MarketID marketID, MDSMessageBaseReq req, MdsListener listener) {
		IConnectionProcessor cnnProcessor = getProcessorFor(cnnChannel, marketID);
		if (cnnProcessor != null) {
			// Only these four channels go through the session checks and subscription tracking.
			// STS, FUND and Main requests are sent unchanged and are never recorded.
			if (cnnChannel == MdsCnnChannel.STM || cnnChannel == MdsCnnChannel.IFNO || cnnChannel == MdsCnnChannel.SNO || cnnChannel == MdsCnnChannel.CRYPTO) {
				if (cnnChannel == MdsCnnChannel.IFNO || cnnChannel == MdsCnnChannel.SNO
						|| cnnChannel == MdsCnnChannel.CRYPTO) {
					Logr.d("#####mds do request " + cnnChannel.getCode());
					Logr.d("#####FNO not need to check session ");

					// IFNO, SNO and CRYPTO always send without a session ID and without checking
					// login.
					req.setIncludeSessionID(false);
				} else {
					// For STM with a processor that requires login, a request sent while logged
					// out, or for a market whose quote services type is not StreamingQuote, is
					// dropped silently. The listener is not notified and the subscription is not
					// recorded.
					if (cnnProcessor.getLoginRequire()) {
						if (!isLogin()) {
							Logr.d("#####mds session invalid skip send request");
							return;
						} else {
							if (getStockQuoteType(marketID).getQuoteServicesType() != QuoteServicesType.StreamingQuote) {
								Logr.d("#####do not support streaming skip");
								return;
							}
						}
					} else {
						Logr.d("#####cnn skip to check session:" + cnnChannel.getCode());
						req.setIncludeSessionID(false);
					}
				}

				// Only the exact string "false" removes an entry. "true" and "null" both store the
				// request under its ID, so STM snapshot requests are also recorded and later
				// unsubscribed at logout.
				if ("false".equals(req.getSubscribe())) {
					subscribedRequests.remove(req.getID());
				} else {
					subscribedRequests.put(req.getID(), req);
				}
			}

			cnnProcessor.sendMessage(req, listener);
		} else {
			// When no processor is found even after the Main fallback, only MdsCallback listeners
			// hear about it. They get a timeout carrying UnSupportError plus the channel and
			// manager names. Other listener types get no reply.
			if (listener instanceof MdsCallback) {
				UIModelBase base = new UIModelBase();
				base.setCnnName(cnnChannel.getCode());
				base.setCnnManagerName(getCnnManagerName());
				base.setReturnCode(ResponseStatus.UnSupportError.getResponseStatusValue());
				MdsCallback callback = (MdsCallback) listener;
				callback.setIMdsManager(this);
				callback.notifyTimeout(base);
			}

			Logr.d("#####please enable main connection processor");
		}
	}

	/**
	 * Shared by every pool created in the constructor. It forwards connection events to the
	 * connection listener and to the callback stored by createConnect, and it logs Main on again
	 * after a reconnect.
	 */
	MdsCallback mainConnectionCallback = new MdsCallback() {
		@Override
		protected void onConnectedSuccess(ConnectedResp response) {
			super.onConnectedSuccess(response);
			if (mvConnectionListener != null) {
				mvConnectionListener.notifyConnected(response);
			}
			if (mvCreateConnectionCallback != null) {
				mvCreateConnectionCallback.notifyConnected(response);
			}
			// A null response is logged as "unknown" and not connected, so it never triggers a
			// relogin.
			String cnnName = response != null ? response.getCnnName() : "unknown";
			boolean isConnected = response != null ? response.isConnected() : false;
			Logr.d(String.format("#####ProcessorCallBack(%s) connected status(%s)", cnnName, isConnected));
			MdsCnnChannel mainChannel = MdsCnnChannel.Main;
			if (mainChannel.getCode().equals(cnnName)) {
				// The relogin happens only for the Main channel, after logonMainProcessor has
				// finished by success or timeout, and only when the new state is connected. Before
				// the first login ends, logonMds has cleared the flag, so a reconnect then does
				// not start a second logon.
				if (mvLoginMainCompleted && isConnected) {
					Logr.d(String.format("#####ProcessorCallBack Main connected relogin"));
					MdsConnectionPool cnnPool = getCurrentCnnPool();
					if (cnnPool != null) {
						IConnectionProcessor processor = cnnPool.getProcessor(mainChannel.getCode());
						if (processor != null) {
							processor.reLogon();
						}
					}
				}
			}
		}

		@Override
		protected void onReConnect(ReConnectResp response) {
			super.onReConnect(response);
			Logr.d("#####processor reconnected:" + response.getCnnName());
			if (mvConnectionListener != null) {
				mvConnectionListener.notifyReConnect(response);
			}
		}

		@Override
		protected void onReLoginSuccess(LoginResp response) {
			super.onReLoginSuccess(response);
			Logr.d("#####processor onReLoginSuccess:" + response.getCnnName());
			// The login listener is told about a relogin only if the Main processor reports itself
			// logged in at that moment.
			if (mvLoginListener != null && isLogin()) {
				mvLoginListener.notifyLogin(response);
			}
		}
	};

	/**
	 * Looks up the processor for the channel in the current pool and falls back to the Main
	 * processor when that channel has none. The market argument does not affect the choice. This
	 * method expects getCurrentCnnPool() to return a pool.
	 */
	private IConnectionProcessor getProcessorFor(MdsCnnChannel cnnChannel, MarketID marketID) {
		MdsConnectionPool pool = getCurrentCnnPool();

		IConnectionProcessor processor = pool.getProcessor(cnnChannel.getCode());
		if (processor == null) {
			processor = pool.getProcessor(MdsCnnChannel.Main.getCode());
		}
		return processor;
	}

	/**
	 * Null counts as not a derivative. The four listed types are the ones that getSnapshotQuote
	 * and getSnapshotQuotes answer locally instead of sending a request.
	 */
	private boolean isDerivative(SymbolType type) {
		return type != null && (type == SymbolType.FNOOption || type == SymbolType.FNOFuture || type == SymbolType.FNO || type == SymbolType.SOption);
	}

	/**
	 * Builds a historical chart request. The start time, end time and period come from
	 * getChartDateRange, and reqAbort is set when the market is not supported.
	 */
	private MDSChartHistoryReq buildChartRequest(String subscribe, MarketID marketID, String symbolCode, String histRange) {
		SymbolType type = getSymbolType(marketID, trimSymbol(marketID, symbolCode));
		MDSChartHistoryReq req = new MDSChartHistoryReq();
		req.setSubscribe(subscribe);
		req.setReqAbort(!isMarketSupport(marketID));

		String[] chartDate = getChartDateRange(marketID, histRange);
		String histPeriod = chartDate[2];

		req.setHistPeriod(histPeriod);

		req.setStartTime(chartDate[1]);
		req.setEndTime(chartDate[0]);

		// Virtual-asset markets in the streaming-only set, asked for a OneMinute range, get a
		// symbol list with the key suffixed "-OneMinute" and a msgTypes array. All other cases
		// send a single symbol with a single msgType.
		if (mvOnlyStreamingMarkets.contains(marketID) && marketID.isVAMarket() && ChartType.OneMinute.getCode().equals(histRange)) {
			List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
			MDSMsgSymbolsReq sym = new MDSMsgSymbolsReq();
			if (histPeriod != null && histPeriod.equals(ChartType.OneMinute.getCode())) {
				sym.setKey(trimSymbol(marketID, symbolCode).concat("-OneMinute"));
			} else {
				sym.setKey(trimSymbol(marketID, symbolCode));
			}
			sym.setExchangeID(toMDSExchange(marketID, type).name());
			symbols.add(sym);
			req.setSymbols(symbols);

			String[] msgTypes = new String[1];
			msgTypes[0] = MDSMsgType.HISTORICAL_DATA.name();
			req.setMsgTypes(msgTypes);
		} else {
			MDSMsgSymbolsReq sym = new MDSMsgSymbolsReq();
			sym.setKey(trimSymbol(marketID, symbolCode));
			sym.setExchangeID(toMDSExchange(marketID, type).name());
			req.setSymbol(sym);
			req.setMsgType(MDSMsgType.HISTORICAL_DATA.name());
		}
		return req;
	}

	/**
	 * Returns null for an empty or null list. The callers check for that before calling, so a null
	 * request is never sent.
	 */
	private MDSMessageIndexReq buildIndexRequest(String subscribe, MarketID marketID, List<String> symbolCodes) {
		Logr.d("*****getIndexRequest Subscribe: " + subscribe);
		if (Utils.isNullOrEmpty(symbolCodes)) {
			return null;
		}
		MDSMessageIndexReq req = new MDSMessageIndexReq();
		req.setReqAbort(!isMarketSupport(marketID));
		req.setSubscribe(subscribe);

		List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
		for (String symbolCode : symbolCodes) {
			MDSMsgSymbolsReq sym = new MDSMsgSymbolsReq();
			sym.setKey(trimSymbol(marketID, symbolCode));
			// Stream start/stop requests ("true"/"false") always key symbols by toIndexCode.
			// Snapshot requests ("null") do so only when isOnlyStreamingIndex allows it and
			// otherwise keep the trimmed symbol set just above.
			if (("true".equals(subscribe) || "false".equals(subscribe))) {
				sym.setKey(toIndexCode(symbolCode));
			} else {
				if (isOnlyStreamingIndex(marketID)) {
					sym.setKey(toIndexCode(symbolCode));
				}
			}

			sym.setExchangeID(toMDSExchange(marketID).name());
			symbols.add(sym);
		}
		req.setSymbols(symbols);

		String[] msgTypes = new String[1];
		msgTypes[0] = MDSMsgType.INDEX_DATA.name();
		req.setMsgTypes(msgTypes);
		return req;
	}

	/**
	 * Builds a single-symbol quote detail request. The message types depend on the channel: STM
	 * streams full market depth, SNO/IFNO add option data, CRYPTO adds nominal price, FUND asks
	 * only for the definition, and any other channel asks for a detail price snapshot.
	 */
	private MDSPriceInfoDetailReq buildQuoteDetailRequest(MdsCnnChannel cnnChannel, String subscribe,
														  MarketID marketID, String symbolCode, boolean isRealtime, boolean skipBrokerTrade) {
		if (Utils.isNullOrEmpty(symbolCode)) {
			return null;
		}

		Logr.d(cnnChannel.getCode() + ",*****getQuoteDetailRequest Subscribe: " + subscribe);
		SymbolType type = getSymbolType(marketID, trimSymbol(marketID, symbolCode));
		MDSPriceInfoDetailReq req = new MDSPriceInfoDetailReq();

		// The ID is the hash of the market code concatenated with the untrimmed symbol. A start
		// and a stop for the same market and symbol therefore share an ID, which lets sendRequest
		// remove the subscription on stop.
		req.setID(String.valueOf(marketID.getCode().concat(symbolCode).hashCode()));

		req.setReqAbort(!isMarketSupport(marketID));
		req.setSubscribe(subscribe);

		MDSMsgSymbolsReq sym = new MDSMsgSymbolsReq();
		sym.setKey(trimSymbol(marketID, symbolCode));
		sym.setExchangeID(toMDSExchange(marketID, type).name());
		List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
		symbols.add(sym);
		req.setSymbols(symbols);

		if (cnnChannel == MdsCnnChannel.STM) {
			List<String> msgTypeList = new ArrayList<String>();
			msgTypeList.add(MDSMsgType.STATISTICS.name());
			msgTypeList.add(MDSMsgType.AGGREGATE_ORDER_BOOK.name());
			// Nominal price is requested unless the market data configuration says to ignore it
			// for this market code.
			if (!mvMarketDataInfo.isNominalPriceIgnore(marketID.getCode())) {
				msgTypeList.add(MDSMsgType.NOMINAL_PRICE.name());
			}
			msgTypeList.add(MDSMsgType.SECURITY_DEFINITION.name());
			if (marketID == MarketID.USEX) {
				msgTypeList.add(MDSMsgType.BEST_BID_ASK.name());
			}
			if (mvMarketDataInfo.hasCASVCM()) {
				msgTypeList.add(MDSMsgType.ORDER_IMBALANCE.name());
				msgTypeList.add(MDSMsgType.REFERENCE_PRICE.name());
				msgTypeList.add(MDSMsgType.VCM_TRIGGER.name());
				msgTypeList.add(MDSMsgType.EQUILIBRIUM_PRICE.name());
			}
			// Broker queue and trade messages are left out when skipBrokerTrade is true.
			// startStreamQuote and stopStreamQuote pass their isShowTrade argument into this
			// parameter.
			if (mvMarketDataInfo.isBrokerQueueEnable() && !skipBrokerTrade) {
				msgTypeList.add(MDSMsgType.BROKER_QUEUE.name());
			}
			if (mvMarketDataInfo.isTradeTickerEnable() && !skipBrokerTrade) {
				// HKEX asks for TRADE_TICKER. Every other market, USEX and SGEX included, asks for
				// TRADE.
				if (MarketID.HKEX == marketID) {
					msgTypeList.add(MDSMsgType.TRADE_TICKER.name());
				} else if (MarketID.USEX == marketID || MarketID.SGEX == marketID) {
					msgTypeList.add(MDSMsgType.TRADE.name());
				} else {
					msgTypeList.add(MDSMsgType.TRADE.name());
				}
			}
			req.setMsgTypes(msgTypeList.toArray(new String[msgTypeList.size()]));
		} else if (cnnChannel == MdsCnnChannel.SNO || cnnChannel == MdsCnnChannel.IFNO) {

			List<String> msgTypeList = new ArrayList<String>();
			msgTypeList.add(MDSMsgType.SECURITY_DEFINITION.name());
			msgTypeList.add(MDSMsgType.STATISTICS.name());
			msgTypeList.add(MDSMsgType.AGGREGATE_ORDER_BOOK.name());
			msgTypeList.add(MDSMsgType.NOMINAL_PRICE.name());
			msgTypeList.add(MDSMsgType.GREEK_OPTIONS.name());
			msgTypeList.add(MDSMsgType.BEST_BID_ASK.name());
			req.setMsgTypes(msgTypeList.toArray(new String[msgTypeList.size()]));
		} else if (cnnChannel == MdsCnnChannel.CRYPTO) {
			List<String> msgTypeList = new ArrayList<String>();
			msgTypeList.add(MDSMsgType.SECURITY_DEFINITION.name());
			msgTypeList.add(MDSMsgType.STATISTICS.name());
			msgTypeList.add(MDSMsgType.AGGREGATE_ORDER_BOOK.name());
			msgTypeList.add(MDSMsgType.NOMINAL_PRICE.name());
			if (mvMarketDataInfo.isTradeTickerEnable() && !skipBrokerTrade) {
				msgTypeList.add(MDSMsgType.TRADE.name());
			}

			req.setMsgTypes(msgTypeList.toArray(new String[msgTypeList.size()]));
		} else if (cnnChannel == MdsCnnChannel.FUND) {
			List<String> msgTypeList = new ArrayList<String>();
			msgTypeList.add(MDSMsgType.SECURITY_DEFINITION.name());

			req.setMsgTypes(msgTypeList.toArray(new String[msgTypeList.size()]));
		} else {
			// Level 2 detail is the default. Level 3 is used only for a realtime request on a
			// market whose quote type is RealTimeSnapshotLv3. A non-realtime request uses
			// DETAIL_PRICE_INFO whatever the level.
			MDSMsgType detailMsgType = MDSMsgType.DETAIL_PRICE_LV2;
			if (isRealtime) {
				if (getStockQuoteType(marketID) == StockQuoteType.RealTimeSnapshotLv3) {
					detailMsgType = MDSMsgType.DETAIL_PRICE_LV3;
				}
			}
			String[] msgTypes = new String[] { isRealtime ? detailMsgType.name() : MDSMsgType.DETAIL_PRICE_INFO.name() };
			req.setMsgTypes(msgTypes);
		}

		return req;
	}

	/**
	 * Each symbol key is the trimmed code, a hyphen and the date, so symbol "ABC" with date d
	 * becomes "ABC-d". Returns null for an empty list.
	 */
	private MDSShareHoldingReq buildShareHoldingRequest(String date, String subscribe, MarketID marketID, List<String> symbolCodes) {
		if (Utils.isNullOrEmpty(symbolCodes)) {
			return null;
		}
		MDSShareHoldingReq req = new MDSShareHoldingReq();
		req.setSubscribe(subscribe);
		List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
		StringBuilder Id = new StringBuilder(marketID.getCode());
		for (String symbolCode : symbolCodes) {
			MDSMsgSymbolsReq sym = new MDSMsgSymbolsReq();
			sym.setKey(trimSymbol(marketID, symbolCode).concat("-").concat(date));
			sym.setExchangeID(toMDSExchange(marketID, getSymbolType(marketID, trimSymbol(marketID, symbolCode))).name());
			symbols.add(sym);
		}
		req.setSymbols(symbols);

		String[] msgTypes = new String[1];
		msgTypes[0] = MDSMsgType.SHARE_HOLDING.name();
		req.setMsgTypes(msgTypes);
		return req;
	}

	/**
	 * Builds one multi-symbol simple price request. Its ID covers the whole list, so the stop
	 * request must repeat the same codes in the same order to clear the subscription recorded by
	 * start.
	 */
	private MDSSimplePriceInfoReq buildSimpleQuoteRequest(MdsCnnChannel cnnChannel, boolean isRealtime, String subscribe, MarketID marketID, List<String> symbolCodes) {
		if (Utils.isNullOrEmpty(symbolCodes)) {
			return null;
		}
		Logr.d(cnnChannel.getCode() + "*****,getSimpleQuoteRequest Subscribe: " + subscribe);
		MDSSimplePriceInfoReq req = new MDSSimplePriceInfoReq();
		req.setReqAbort(!isMarketSupport(marketID));
		req.setSubscribe(subscribe);

		List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
		StringBuilder Id = new StringBuilder(marketID.getCode());
		for (String symbolCode : symbolCodes) {
			// The ID string is the market code followed by every untrimmed code in list order. For
			// codes ["5", "700"] the string is the code followed by "5700", and its hashCode
			// becomes the request ID.
			Id.append(symbolCode);

			SymbolType type = getSymbolType(marketID, trimSymbol(marketID, symbolCode));
			MDSMsgSymbolsReq sym = new MDSMsgSymbolsReq();
			sym.setKey(trimSymbol(marketID, symbolCode));
			sym.setExchangeID(toMDSExchange(marketID, type).name());
			symbols.add(sym);
		}
		req.setSymbols(symbols);
		req.setID(String.valueOf(Id.toString().hashCode()));

		// IFNO, SNO and FUND ask only for SIMPLE_PRICE_INFO, and CRYPTO adds NOMINAL_PRICE. For
		// other channels the realtime flag picks live or delayed prices, but STM or a
		// streaming-only market replaces that choice with NOMINAL_PRICE plus SIMPLE_PRICE_INFO.
		if (cnnChannel == MdsCnnChannel.IFNO || cnnChannel == MdsCnnChannel.SNO || cnnChannel == MdsCnnChannel.FUND) {
			String[] msgTypes = new String[] { MDSMsgType.SIMPLE_PRICE_INFO.name() };
			req.setMsgTypes(msgTypes);
		} else if (cnnChannel == MdsCnnChannel.CRYPTO) {
			String[] msgTypes = new String[] { MDSMsgType.NOMINAL_PRICE.name(), MDSMsgType.SIMPLE_PRICE_INFO.name() };
			req.setMsgTypes(msgTypes);
		} else if (cnnChannel == MdsCnnChannel.FUND) {
			String[] msgTypes = new String[] { MDSMsgType.SIMPLE_PRICE_INFO.name() };
			req.setMsgTypes(msgTypes);
		} else {
			String[] msgTypes = new String[] { isRealtime ? MDSMsgType.SIMPLE_PRICE_INFO.name() : MDSMsgType.SIMPLE_PRICE_DELAY.name() };
			req.setMsgTypes(msgTypes);
			if (cnnChannel == MdsCnnChannel.STM || mvOnlyStreamingMarkets.contains(marketID)) {
				String[] streamingMsgTypes = new String[] { MDSMsgType.NOMINAL_PRICE.name(), MDSMsgType.SIMPLE_PRICE_INFO.name() };
				req.setMsgTypes(streamingMsgTypes);
			}
		}

		return req;
	}

	/**
	 * Each requested rank type becomes one symbol keyed "<product>-<rank>". For example, Warrant
	 * with Gainer gives "Warrant-NetGain" on the market's exchange. Returns null for an empty
	 * list.
	 */
	private MDSTopRankReq buildTopRankRequest(String subscribe, MarketID marketID, ProductType productType, List<TopRankType> types) {
		if (Utils.isNullOrEmpty(types)) {
			return null;
		}
		MDSTopRankReq req = new MDSTopRankReq();
		req.setSubscribe(subscribe);
		req.setReqAbort(!isMarketSupport(marketID));

		List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
		for (TopRankType rankType : types) {
			StringBuffer keyBuf = new StringBuffer();
			String key = keyBuf.append(toTopRankProduct(productType).name()).append("-").append(toTopRankType(rankType).name()).toString();
			MDSMsgSymbolsReq sym = new MDSMsgSymbolsReq();
			sym.setKey(key);
			sym.setExchangeID(toMDSExchange(marketID).name());
			symbols.add(sym);
		}
		req.setSymbols(symbols);

		String[] msgTypes = new String[1];
		msgTypes[0] = MDSMsgType.TOP_RANK.name();
		req.setMsgTypes(msgTypes);
		return req;
	}

	/**
	 * CBBC and Warrant map to their own product, and anything else, null included, maps to
	 * OrinaryShare.
	 */
	private MDSTopRankProcduct toTopRankProduct(ProductType type) {
		MDSTopRankProcduct pType = MDSTopRankProcduct.OrinaryShare;
		if (type == ProductType.CBBC) {
			pType = MDSTopRankProcduct.CBBC;
		} else if (type == ProductType.Warrant) {
			pType = MDSTopRankProcduct.Warrant;
		}
		return pType;
	}

	/**
	 * Unmatched values, null included, fall back to NetGainPercent, the same value PerGainer maps
	 * to. YearHigh and YearLow map to the 52-week ranks.
	 */
	private MDSTopRankType toTopRankType(TopRankType type) {
		MDSTopRankType rType = MDSTopRankType.NetGainPercent;
		if (type == TopRankType.Gainer) {
			rType = MDSTopRankType.NetGain;
		} else if (type == TopRankType.Loser) {
			rType = MDSTopRankType.NetLoss;
		} else if (type == TopRankType.PerLoser) {
			rType = MDSTopRankType.NetLossPercent;
		} else if (type == TopRankType.PerGainer) {
			rType = MDSTopRankType.NetGainPercent;
		} else if (type == TopRankType.Turnover) {
			rType = MDSTopRankType.Turnover;
		} else if (type == TopRankType.Volume) {
			rType = MDSTopRankType.Volume;
		} else if (type == TopRankType.YearHigh) {
			rType = MDSTopRankType.Week52High;
		} else if (type == TopRankType.YearLow) {
			rType = MDSTopRankType.Week52Low;

		} else if (type == TopRankType.VolRatio) {
			rType = MDSTopRankType.VolRatio;
		} else if (type == TopRankType.DividendYield) {
			rType = MDSTopRankType.DividendYield;
		} else if (type == TopRankType.QuarterRise) {
			rType = MDSTopRankType.QuarterRise;
		}
		return rType;
	}

	@Override
	public void getNews(MarketID marketID, Date from, MdsSnapshotCallback listener) {
		// A configured category for the market code wins. Without one, fixed defaults apply per
		// market: SZMK and MAMK share one code, USEX has its own, and every other market or a null
		// market uses "01".
		String newsCategoryCodes = getNewCategoryCodesBy(marketID == null ? "" : marketID.getCode());
		if (newsCategoryCodes == null) {
			if (marketID != null) {
				if (marketID == MarketID.SZMK || marketID == MarketID.MAMK) {
					newsCategoryCodes = "02";
				} else if (marketID == MarketID.USEX) {
					newsCategoryCodes = "03";
				} else {
					newsCategoryCodes = "01";
				}
			} else {
				newsCategoryCodes = "01";
			}
		}
		MDSMessageNewsReq req = new MDSMessageNewsReq();
		// When the index-news override applies, the request carries a single ALL_KEY symbol for
		// the market's exchange. Otherwise no symbol list is set.
		if (checkIndexNewsOverride(marketID)) {
			List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
			MDSMsgSymbolsReq sym = new MDSMsgSymbolsReq();
			sym.setExchangeID(toMDSExchange(marketID).name());
			sym.setKey("ALL_KEY");
			symbols.add(sym);
			req.setSymbols(symbols);
		}
		req.setReqAbort(!isMarketSupport(marketID));
		req.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		req.setSubscribe("null");
		req.setCategory(newsCategoryCodes);
		req.setEntity(mvMarketDataInfo.getDataFeedClientID());
		req.setCount(mvNewsCount);
		StringBuilder id = new StringBuilder();
		// The request ID comes from the listener's unique ID, or from the next global sequence
		// number when there is no listener.
		id.append(listener != null ? listener.getUniqueID() : MDSUniqueID.getNextSequenceNumber());
		req.setReqId(id.toString());
		req.setDatetime(DateUtility.formatDate(from, "yyyy-MM-dd HH:mm:ss"));

		req.setMsgType(MDSMsgType.NEWS.name());

		// The listener is marked not-destroyed before the request is sent, as the other
		// multi-result news and quote calls also do.
		if (listener != null) {
			listener.setIsDestroy(false);
		}
		sendRequest(MdsCnnChannel.Main, marketID, req, listener);
	}

	@Override
	public void getNews(MsgNewCategory newsCategory, MarketID marketID, List<String> symbolCodes, Date from, MdsSnapshotCallback listener) {
		// The category is looked up by enum name first. Without a configured code, the enum's own
		// value is used, and a null category uses "11".
		String newsCategoryCodes = getNewCategoryCodesBy(newsCategory != null ? newsCategory.name() : "");
		if (newsCategoryCodes == null) {
			if (newsCategory != null) {
				newsCategoryCodes = newsCategory.getValue();
				// For the three override categories, the sub-category values are joined with
				// commas. For example, ["A","B"] becomes "A,B", because the trailing comma is
				// removed. An empty sub-category list yields "", and a null list keeps the enum's
				// own value.
				if (newsCategory == MsgNewCategory.OverrideStockNewsFocus || newsCategory == MsgNewCategory.OverrideStockNewsNotice
						|| newsCategory == MsgNewCategory.OverrideStockNewsReport) {
					List<String> subCategoryCodeList = MsgSubNewCategory.getSubNewCategoryValueListBy(newsCategory);
					if (subCategoryCodeList != null) {
						StringBuilder sb = new StringBuilder();
						for (String code : subCategoryCodeList) {
							sb.append(code);
							sb.append(",");
						}
						if (sb.length() > 1) {
							sb.deleteCharAt(sb.length() - 1);
						}
						newsCategoryCodes = sb.toString();
					}
				}
			} else {
				newsCategoryCodes = "11";
			}
		}
		List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
		if (symbolCodes != null) {
			for (String key : symbolCodes) {
				MDSMsgSymbolsReq sym = new MDSMsgSymbolsReq();
				SymbolType type = getSymbolType(marketID, trimSymbol(marketID, key));
				sym.setExchangeID(toMDSExchange(marketID, type).name());
				sym.setKey(trimSymbol(marketID, key));
				symbols.add(sym);
			}
		}
		MDSMessageNewsReq req = new MDSMessageNewsReq();
		req.setIncludeSessionID(false);
		req.setReqAbort(!isMarketSupport(marketID));
		req.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		req.setSubscribe("null");
		req.setCategory(newsCategoryCodes);
		req.setEntity(mvMarketDataInfo.getDataFeedClientID());
		req.setCount(mvNewsCount);
		req.setDatetime(DateUtility.formatDate(from, "yyyy-MM-dd HH:mm:ss"));
		// The symbol list is attached only when at least one code was given. A null or empty list
		// sends a category-only news request.
		if (symbols.size() > 0) {
			req.setSymbols(symbols);
		}
		req.setMsgType(MDSMsgType.NEWS.name());

		if (listener != null) {
			listener.setIsDestroy(false);
		}
		sendRequest(MdsCnnChannel.Main, marketID, req, listener);
	}

	@Override
	public void getNews(MsgNewCategory newsCategory, Map<MarketID, List<String>> symbolsMap, Date from, MdsSnapshotCallback listener) {
		String newsCategoryCodes = getNewCategoryCodesBy(newsCategory != null ? newsCategory.name() : "");
		if (newsCategoryCodes == null) {
			if (newsCategory != null) {
				newsCategoryCodes = newsCategory.getValue();
				if (newsCategory == MsgNewCategory.OverrideStockNewsFocus || newsCategory == MsgNewCategory.OverrideStockNewsNotice
						|| newsCategory == MsgNewCategory.OverrideStockNewsReport) {
					List<String> subCategoryCodeList = MsgSubNewCategory.getSubNewCategoryValueListBy(newsCategory);
					if (subCategoryCodeList != null) {
						StringBuilder sb = new StringBuilder();
						for (String code : subCategoryCodeList) {
							sb.append(code);
							sb.append(",");
						}
						if (sb.length() > 1) {
							sb.deleteCharAt(sb.length() - 1);
						}
						newsCategoryCodes = sb.toString();
					}
				}
			} else {
				newsCategoryCodes = "11";
			}
		}
		List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
		if (symbolsMap != null) {
			for (MarketID marketID : symbolsMap.keySet()) {
				List<String> symbolCode = new ArrayList<String>();
				if (!Utils.isNullOrEmpty(symbolsMap.get(marketID))) {
					for (String key : symbolsMap.get(marketID)) {
						if (isMarketSupport(marketID)) {
							MDSMsgSymbolsReq sym = new MDSMsgSymbolsReq();
							SymbolType type = getSymbolType(marketID, trimSymbol(marketID, key));
							sym.setExchangeID(toMDSExchange(marketID, type).name());
							sym.setKey(trimSymbol(marketID, key));
							symbols.add(sym);
						}
					}
				}
			}
		}
		MDSMessageNewsReq req = new MDSMessageNewsReq();
		req.setIncludeSessionID(false);
		req.setReqAbort(false);
		req.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		req.setSubscribe("null");
		req.setCategory(newsCategoryCodes);
		req.setEntity(mvMarketDataInfo.getDataFeedClientID());
		req.setCount(mvNewsCount);
		req.setDatetime(DateUtility.formatDate(from, "yyyy-MM-dd HH:mm:ss"));
		if (symbols.size() > 0) {
			req.setSymbols(symbols);
		}
		req.setMsgType(MDSMsgType.NEWS.name());

		if (listener != null) {
			listener.setIsDestroy(false);
		}
		// Sent on Main with HKEX as the routing market, since the symbols can span several
		// markets.
		sendToMainChannel(MdsCnnChannel.Main, req, listener);
	}

	@Override
	public void getNews(MarketID marketID, List<String> symbolCodes, Date from, MdsSnapshotCallback listener) {
		String newsCategoryCodes = getNewCategoryCodesBy(marketID == null ? "" : marketID.getCode());
		if (newsCategoryCodes == null) {
			if (marketID != null) {
				if (marketID == MarketID.SZMK || marketID == MarketID.MAMK) {
					newsCategoryCodes = "02";
				} else if (marketID == MarketID.USEX) {
					newsCategoryCodes = "03";
				} else {
					newsCategoryCodes = "01";
				}
			} else {
				newsCategoryCodes = "01";
			}
		}
		List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
		for (String key : symbolCodes) {
			MDSMsgSymbolsReq sym = new MDSMsgSymbolsReq();
			SymbolType type = getSymbolType(marketID, trimSymbol(marketID, key));

			sym.setExchangeID(toMDSExchange(marketID, type).name());
			sym.setKey(trimSymbol(marketID, key));
			symbols.add(sym);
		}
		MDSMessageNewsReq req = new MDSMessageNewsReq();
		req.setIncludeSessionID(false);
		req.setReqAbort(!isMarketSupport(marketID));
		req.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		req.setSubscribe("null");
		req.setCategory(newsCategoryCodes);
		req.setEntity(mvMarketDataInfo.getDataFeedClientID());
		req.setCount(mvNewsCount);
		req.setDatetime(DateUtility.formatDate(from, "yyyy-MM-dd HH:mm:ss"));
		req.setSymbols(symbols);
		req.setMsgType(MDSMsgType.NEWS.name());

		if (listener != null) {
			listener.setIsDestroy(false);
		}
		sendRequest(MdsCnnChannel.Main, marketID, req, listener);
	}

	/**
	 * Fetches one news item by ID. Unlike the list variant, it does not mark the listener
	 * not-destroyed.
	 */
	@Override
	public void getNews(String newsId, MdsSnapshotCallback listener) {
		MDSMessageNewsReq req = new MDSMessageNewsReq();
		req.setIncludeSessionID(false);
		req.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		req.setSubscribe("null");
		req.setID(newsId);
		req.setEntity(mvMarketDataInfo.getDataFeedClientID());
		req.setMsgType(MDSMsgType.NEWS.name());
		sendToMainChannel(MdsCnnChannel.Main, req, listener);
	}

	@Override
	public void getNews(List<String> newsIds, MdsSnapshotCallback listener) {
		if (Utils.isNullOrEmpty(newsIds)) {
			return;
		}
		MDSMessageNewsReq req = new MDSMessageNewsReq();
		req.setIncludeSessionID(false);
		req.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		req.setSubscribe("null");
		req.setIDs(newsIds);
		req.setEntity(mvMarketDataInfo.getDataFeedClientID());
		req.setMsgType(MDSMsgType.NEWS.name());

		if (listener != null) {
			listener.setIsDestroy(false);
		}
		sendToMainChannel(MdsCnnChannel.Main, req, listener);
	}

	/**
	 * Snapshot chart over a range computed by getChartDateRange. The listener's param is set to
	 * the requested range so the reply can be matched to it.
	 */
	@Override
	public void getSnapshotChart(MarketID marketID, String symbolCode, String histRange, MdsSnapshotCallback listener) {
		if (Utils.isNullOrEmpty(symbolCode)) {
			return;
		}
		MDSChartHistoryReq req = buildChartRequest("null", marketID, symbolCode, histRange);
		if (listener != null) {
			listener.setParam(histRange);
		}
		// Channel choice: virtual-asset markets use CRYPTO, then stock options use SNO, futures
		// and futures options use IFNO, the FUND market uses FUND, and everything else uses STS.
		// Unlike the streaming variants, snapshots default to STS rather than STM.
		MdsCnnChannel cnnChannel = MdsCnnChannel.STS;
		SymbolType type = getSymbolType(marketID, symbolCode);
		if (marketID.isVAMarket()) {
			cnnChannel = MdsCnnChannel.CRYPTO;
		} else if (type == SymbolType.SOption) {
			cnnChannel = MdsCnnChannel.SNO;
		} else if (type == SymbolType.FNOFuture || type == SymbolType.FNOOption) {
			cnnChannel = MdsCnnChannel.IFNO;
		} else if (marketID == MarketID.FUND) {
			cnnChannel = MdsCnnChannel.FUND;
		}
		sendRequest(cnnChannel, marketID, req, listener);
	}

	/**
	 * Chart with caller-supplied start and end times. Time is sent as the OneMinute period and
	 * FiveDay as FifteenMinute, and a null time frame becomes "". Empty start or end times are
	 * left unset, and this path never sets reqAbort.
	 */
	@Override
	public void getSnapshotChart(MarketID marketID, String symbolCode, String timeFrame, String startTime, String endTime, MdsSnapshotCallback listener) {
		if (Utils.isNullOrEmpty(symbolCode)) {
			return;
		}
		SymbolType type = getSymbolType(marketID, symbolCode);
		String histRange = (timeFrame == null) ? "" : timeFrame;
		if (ChartType.Time.getCode().equalsIgnoreCase(timeFrame)) {
			histRange = ChartType.OneMinute.getCode();
		} else if (ChartType.FiveDay.getCode().equalsIgnoreCase(timeFrame)) {
			histRange = ChartType.FifteenMinute.getCode();

		}
		MDSChartHistoryReq req = new MDSChartHistoryReq();
		req.setSubscribe("null");
		req.setHistPeriod(histRange);
		if (!Utils.isNullOrEmpty(startTime)) {
			req.setStartTime(startTime);
		}
		if (!Utils.isNullOrEmpty(endTime)) {
			req.setEndTime(endTime);
		}

		// A virtual-asset market with a OneMinute period uses the "-OneMinute" symbol key inside a
		// symbol list, matching buildChartRequest's streaming case.
		if (marketID.isVAMarket() && ChartType.OneMinute.getCode().equals(histRange)) {
			List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
			MDSMsgSymbolsReq sym = new MDSMsgSymbolsReq();
			sym.setKey(trimSymbol(marketID, symbolCode).concat("-OneMinute"));
			sym.setExchangeID(toMDSExchange(marketID).name());
			symbols.add(sym);
			req.setSymbols(symbols);

			String[] msgTypes = new String[1];
			msgTypes[0] = MDSMsgType.HISTORICAL_DATA.name();
			req.setMsgTypes(msgTypes);
		} else {
			MDSMsgSymbolsReq sym = new MDSMsgSymbolsReq();
			sym.setKey(trimSymbol(marketID, symbolCode));
			sym.setExchangeID(toMDSExchange(marketID).name());
			req.setSymbol(sym);
			req.setMsgType(MDSMsgType.HISTORICAL_DATA.name());
		}
		// The listener param is the original time frame, not the mapped period.
		if (listener != null) {
			listener.setParam(timeFrame);
		}
		MdsCnnChannel cnnChannel = MdsCnnChannel.STS;
		if (marketID.isVAMarket()) {
			cnnChannel = MdsCnnChannel.CRYPTO;
		} else if (type == SymbolType.SOption) {
			cnnChannel = MdsCnnChannel.SNO;
		} else if (type == SymbolType.FNOFuture || type == SymbolType.FNOOption) {
			cnnChannel = MdsCnnChannel.IFNO;
		} else if (marketID == MarketID.FUND) {
			cnnChannel = MdsCnnChannel.FUND;
		}
		sendRequest(cnnChannel, marketID, req, listener);
	}

	@Override
	public void getSnapshotIndex(MarketID marketID, String symbolCode, MdsSnapshotCallback listener) {
		if (Utils.isNullOrEmpty(symbolCode)) {
			return;
		}
		List<String> symbols = new ArrayList<String>();
		symbols.add(symbolCode);
		MDSMessageIndexReq req = buildIndexRequest("null", marketID, symbols);
		sendRequest(MdsCnnChannel.STS, marketID, req, listener);
	}

	@Override
	public void getSnapshotIndexs(MarketID marketID, MdsSnapshotCallback listener) {
		// Uses the base class's index list for the market with argument 0. An empty list ends the
		// call before any request is built.
		List<String> indexCodes = getIndexListBy(marketID, 0);
		if (Utils.isNullOrEmpty(indexCodes)) {
			return;
		}
		MDSMessageIndexReq req = buildIndexRequest("null", marketID, indexCodes);
		if (listener != null) {
			listener.setIsDestroy(false);
			// The listener is told how many index results to expect, one per code.
			listener.setNumber(indexCodes.size());
		}
		sendRequest(MdsCnnChannel.STS, marketID, req, listener);
	}

	@Override
	public void getSnapshotIndexs(MarketID marketID, List<String> indexCodes, MdsSnapshotCallback listener) {
		if (Utils.isNullOrEmpty(indexCodes)) {
			return;
		}
		MDSMessageIndexReq req = buildIndexRequest("null", marketID, indexCodes);
		if (listener != null) {
			listener.setIsDestroy(false);
			listener.setNumber(indexCodes.size());
		}
		sendRequest(MdsCnnChannel.STS, marketID, req, listener);
	}

	@Override
	public void startStreamIndex(MarketID marketID, String symbolCode) {
		if (Utils.isNullOrEmpty(symbolCode)) {
			return;
		}
		List<String> symbols = new ArrayList<String>();
		symbols.add(symbolCode);
		// Stream start and stop go to STM with the shared index stream listener. Because the
		// subscribe value is "true" or "false", buildIndexRequest keys the symbols by index code.
		MDSMessageIndexReq req = buildIndexRequest("true", marketID, symbols);
		sendRequest(MdsCnnChannel.STM, marketID, req, mvMdsStreamIndexListener);
	}

	@Override
	public void stopStreamIndex(MarketID marketID, String symbolCode) {
		if (Utils.isNullOrEmpty(symbolCode)) {
			return;
		}
		List<String> symbols = new ArrayList<String>();
		symbols.add(symbolCode);
		MDSMessageIndexReq req = buildIndexRequest("false", marketID, symbols);
		sendRequest(MdsCnnChannel.STM, marketID, req, mvMdsStreamIndexListener);
	}

	@Override
	public void startStreamIndexs(MarketID marketID) {
		List<String> symbols = getIndexListBy(marketID, 0);
		if (Utils.isNullOrEmpty(symbols)) {
			return;
		}

		MDSMessageIndexReq req = buildIndexRequest("true", marketID, symbols);
		sendRequest(MdsCnnChannel.STM, marketID, req, mvMdsStreamIndexListener);
	}

	@Override
	public void startStreamIndexs(MarketID marketID, List<String> symbols) {
		if (Utils.isNullOrEmpty(symbols)) {
			return;
		}

		MDSMessageIndexReq req = buildIndexRequest("true", marketID, symbols);
		sendRequest(MdsCnnChannel.STM, marketID, req, mvMdsStreamIndexListener);
	}

	@Override
	public void stopStreamIndexs(MarketID marketID) {
		List<String> symbols = getIndexListBy(marketID, 0);
		if (Utils.isNullOrEmpty(symbols)) {
			return;
		}
		MDSMessageIndexReq req = buildIndexRequest("false", marketID, symbols);
		sendRequest(MdsCnnChannel.STM, marketID, req, mvMdsStreamIndexListener);
	}

	@Override
	public void stopStreamIndexs(MarketID marketID, List<String> symbolCodes) {
		if (Utils.isNullOrEmpty(symbolCodes)) {
			return;
		}

		MDSMessageIndexReq req = buildIndexRequest("false", marketID, symbolCodes);
		sendRequest(MdsCnnChannel.STM, marketID, req, mvMdsStreamIndexListener);
	}

	/**
	 * Plain stocks and funds of non-virtual-asset markets get a detail request on STS, or on FUND
	 * for the FUND market. Virtual-asset symbols and derivatives are answered at once with a
	 * placeholder quote and no network call.
	 */
	@Override
	public void getSnapshotQuote(MarketID marketID, String symbolCode, boolean isRealtime, MdsSnapshotCallback listener) {
		if (symbolCode == null || Utils.isNullOrEmpty(symbolCode)) {
			return;
		}

		SymbolType type = getSymbolType(marketID, symbolCode);
		if (!marketID.isVAMarket() && !isDerivative(type)) {
			MdsCnnChannel cnnChannel = MdsCnnChannel.STS;
			if (marketID == MarketID.FUND) {
				cnnChannel = MdsCnnChannel.FUND;
			}
			if (listener != null) {
				// On streaming-quote markets the listener's error alert is turned off for this
				// snapshot.
				if (getStockQuoteType(marketID).getQuoteServicesType() == QuoteServicesType.StreamingQuote) {
					listener.setShowErrorAlert(false);
				}
			}
			MDSPriceInfoDetailReq req = buildQuoteDetailRequest(cnnChannel, "null", marketID, symbolCode, isRealtime, false);

			sendRequest(cnnChannel, marketID, req, listener);
		} else {
			// The local reply is a success carrying quote type None, the market and the symbol.
			// Its symbol type is Token for virtual-asset markets and the looked-up type otherwise,
			// and it is delivered synchronously to the listener.
			MdsQuoteResp resp = new MdsQuoteResp();
			resp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
			resp.setChannel(ServerChannel.MDS);
			resp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

			MdsQuoteInfoResp quoteResp = new MdsQuoteInfoResp();
			quoteResp.setQuoteType(MdsQuoteType.None);
			quoteResp.setSymbolType(type);
			if (marketID.isVAMarket()) {
				quoteResp.setSymbolType(SymbolType.Token);
			}
			quoteResp.setMarketID(marketID.getCode());
			quoteResp.setSymbol(symbolCode);
			resp.setQuote(quoteResp);

			if (listener != null) {
				listener.notifySnapshotQuote(resp);
			}

			return;
		}
	}

	@Override
	public void getSnapshotQuotes(MarketID marketID, List<String> symbolCodes, MdsSnapshotCallback listener) {
		getSnapshotQuotes(marketID, symbolCodes, false, listener);
	}

	@Override
	public void getSnapshotQuotes(MarketID marketID, List<String> symbolCodes, boolean isRealtime, MdsSnapshotCallback listener) {
		if (Utils.isNullOrEmpty(symbolCodes)) {
			return;
		}

		// split symbols into derivatives and stocks
		List<String> derivativeCodes = new ArrayList<String>();
		List<String> stockCodes = new ArrayList<String>();
		for (String symbolCode : symbolCodes) {
			SymbolType type = getSymbolType(marketID, symbolCode);
			if (marketID.isVAMarket() || isDerivative(type) || (marketID == MarketID.HKEX && type == SymbolType.SOption)) {
				derivativeCodes.add(symbolCode);
			} else {
				stockCodes.add(symbolCode);
			}
		}

		// When any code is answered locally, placeholders are sent for those codes only and the
		// method returns. Stock codes in the same call then get no request or reply.
		if (!Utils.isNullOrEmpty(derivativeCodes)) {
			MdsQuotesResp resp = new MdsQuotesResp();
			resp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
			resp.setChannel(ServerChannel.MDS);
			resp.setReal(1);
			resp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

			List<MdsQuoteInfoResp> quotesList = new ArrayList<MdsQuoteInfoResp>();

			for (int i = 0; i < derivativeCodes.size(); i++) {
				String symbolCode = derivativeCodes.get(i);
				MdsQuoteInfoResp quotesResp = new MdsQuoteInfoResp();
				quotesResp.setQuoteType(MdsQuoteType.None);
				quotesResp.setReal(1);
				quotesResp.setMarketID(marketID.getCode());
				quotesResp.setSymbol(symbolCode);
				// isLast marks the final placeholder, so a listener counting results knows when
				// the batch ends.
				quotesResp.setIsLast(i == derivativeCodes.size() - 1 ? true : false);
				quotesResp.setSymbolType(getSymbolType(marketID, symbolCode));
				if (marketID.isVAMarket()) {
					quotesResp.setSymbolType(SymbolType.Token);
				}
				quotesList.add(quotesResp);

			}

			resp.setQuote(quotesList);
			if (listener != null) {
				listener.notifySnapshotQuotes(resp);
			}
			return;
		}
		if (!Utils.isNullOrEmpty(stockCodes)) {
			MdsCnnChannel cnnChannel = MdsCnnChannel.STS;
			if (marketID == MarketID.FUND) {
				cnnChannel = MdsCnnChannel.FUND;
			}

			// unsupported market: reply with empty quotes instead of requesting
			if (!isMarketSupport(marketID)) {
				// Unsupported markets get NoRecord placeholders with real set to 0 and no request.
				// The symbol type is Fund on the FUND channel and Stock otherwise.
				MdsQuotesResp resp = new MdsQuotesResp();
				resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
				resp.setChannel(ServerChannel.MDS);
				resp.setReal(0);
				resp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

				List<MdsQuoteInfoResp> quotesList = new ArrayList<MdsQuoteInfoResp>();

				for (int i = 0; i < stockCodes.size(); i++) {
					String symbolCode = stockCodes.get(i);
					MdsQuoteInfoResp quotesResp = new MdsQuoteInfoResp();
					quotesResp.setReal(0);
					quotesResp.setQuoteType(MdsQuoteType.None);
					quotesResp.setMarketID(marketID.getCode());
					quotesResp.setSymbol(symbolCode);
					quotesResp.setIsLast(i == stockCodes.size() - 1 ? true : false);
					quotesResp.setSymbolType(cnnChannel == MdsCnnChannel.FUND ? SymbolType.Fund : SymbolType.Stock);
					quotesList.add(quotesResp);
				}

				resp.setQuote(quotesList);
				if (listener != null) {
					listener.notifySnapshotQuotes(resp);

				}

				Logr.d("#####getSnapshotQuotes skip:" + marketID.getCode());
				return;
			}

			MDSSimplePriceInfoReq req = buildSimpleQuoteRequest(cnnChannel, isRealtime, "null", marketID, stockCodes);

			if (listener != null) {
				listener.setIsDestroy(false);
				// At this point no derivative codes were found, so symbolCodes.size() equals the
				// number of stock codes sent.
				listener.setNumber(symbolCodes.size());
			}
			sendRequest(cnnChannel, marketID, req, listener);
		}
	}

	/**
	 * Starts one quote-detail stream with the shared quote stream listener. The channel is CRYPTO
	 * for virtual-asset markets, SNO for stock options, IFNO for futures and futures options, and
	 * STM otherwise. isShowTrade reaches buildQuoteDetailRequest as skipBrokerTrade.
	 */
	@Override
	public void startStreamQuote(MarketID marketID, String symbolCode, boolean isShowTrade) {
		if (symbolCode == null || Utils.isNullOrEmpty(symbolCode)) {
			return;
		}

		MdsCnnChannel cnnChannel = MdsCnnChannel.STM;
		SymbolType type = getSymbolType(marketID, symbolCode);
		if (marketID.isVAMarket()) {
			cnnChannel = MdsCnnChannel.CRYPTO;
		} else if (type == SymbolType.SOption) {
			cnnChannel = MdsCnnChannel.SNO;
		} else if (type == SymbolType.FNOFuture || type == SymbolType.FNOOption) {
			cnnChannel = MdsCnnChannel.IFNO;
		}
		sendRequest(cnnChannel, marketID, buildQuoteDetailRequest(cnnChannel, "true", marketID, symbolCode, true, isShowTrade), mvMdsStreamQuoteListener);
	}

	@Override
	public void startStreamQuotes(MarketID marketID, List<String> symbolCodes) {
		if (symbolCodes == null || Utils.isNullOrEmpty(symbolCodes)) {
			return;
		}

		// split into streaming-only symbols and the rest
		List<String> streamingCodes = new ArrayList<String>();
		List<String> simpleCodes = new ArrayList<String>();
		for (String symbolCode : symbolCodes) {
			SymbolType type = getSymbolType(marketID, symbolCode);
			// The test depends on the market rather than the symbol. Every code of a
			// streaming-only market goes into the streaming batch, and HKEX is in that set, so
			// every HKEX code, stock options included, goes there.
			if (mvOnlyStreamingMarkets.contains(marketID) || (marketID == MarketID.HKEX && type == SymbolType.SOption)) {
				streamingCodes.add(symbolCode);
			} else {
				simpleCodes.add(symbolCode);
			}
		}

		if (!Utils.isNullOrEmpty(streamingCodes)) {
			MdsCnnChannel cnnChannel = MdsCnnChannel.STM;
			// The whole streaming batch uses the channel chosen from its first code's type. For
			// example, on HKEX with [stock option, stock] both codes are sent on SNO.
			SymbolType type = getSymbolType(marketID, streamingCodes.get(0));
			if (type == SymbolType.SOption) {
				cnnChannel = MdsCnnChannel.SNO;
			} else if (type == SymbolType.FNOFuture || type == SymbolType.FNOOption) {
				cnnChannel = MdsCnnChannel.IFNO;
			} else if (marketID.isVAMarket()) {
				cnnChannel = MdsCnnChannel.CRYPTO;
			} else if (marketID == MarketID.FUND) {
				cnnChannel = MdsCnnChannel.FUND;
			}
			sendRequest(cnnChannel, marketID, buildSimpleQuoteRequest(cnnChannel, true, "true", marketID, streamingCodes), mvMdsStreamQuotesListener);
		}

		if (!Utils.isNullOrEmpty(simpleCodes)) {
			MdsCnnChannel cnnChannel = MdsCnnChannel.STM;
			if (marketID.isVAMarket()) {
				cnnChannel = MdsCnnChannel.CRYPTO;
			} else if (marketID == MarketID.FUND) {
				cnnChannel = MdsCnnChannel.FUND;
			}

			// The remaining codes go to STM, to CRYPTO for virtual-asset markets, or to FUND for
			// the FUND market, in a separate request with its own ID.
			sendRequest(cnnChannel, marketID, buildSimpleQuoteRequest(cnnChannel, true, "true", marketID, simpleCodes), mvMdsStreamQuotesListener);
		}
	}

	/**
	 * Mirrors startStreamQuote so the stop request gets the same channel and the same ID, which
	 * removes the entry recorded by the start.
	 */
	@Override
	public void stopStreamQuote(MarketID marketID, String symbolCode, boolean isShowTrade) {
		if (symbolCode == null || Utils.isNullOrEmpty(symbolCode)) {
			return;
		}
		MdsCnnChannel cnnChannel = MdsCnnChannel.STM;
		SymbolType type = getSymbolType(marketID, symbolCode);
		if (marketID.isVAMarket()) {
			cnnChannel = MdsCnnChannel.CRYPTO;
		} else if (type == SymbolType.SOption) {
			cnnChannel = MdsCnnChannel.SNO;
		} else if (type == SymbolType.FNOFuture || type == SymbolType.FNOOption) {
			cnnChannel = MdsCnnChannel.IFNO;
		}
		sendRequest(cnnChannel, marketID, buildQuoteDetailRequest(cnnChannel, "false", marketID, symbolCode, true, isShowTrade), mvMdsStreamQuoteListener);
	}

	/**
	 * Uses the same split and channel rules as startStreamQuotes. The batches must come out
	 * identical to the start call's for their IDs to match and the subscriptions to be cleared.
	 */
	@Override
	public void stopStreamQuotes(MarketID marketID, List<String> symbolCodes) {
		if (symbolCodes == null || Utils.isNullOrEmpty(symbolCodes)) {
			return;
		}

		// split into streaming-only symbols and the rest
		List<String> streamingCodes = new ArrayList<String>();
		List<String> simpleCodes = new ArrayList<String>();
		for (String symbolCode : symbolCodes) {
			SymbolType type = getSymbolType(marketID, symbolCode);
			if (mvOnlyStreamingMarkets.contains(marketID) || (marketID == MarketID.HKEX && type == SymbolType.SOption)) {
				streamingCodes.add(symbolCode);
			} else {
				simpleCodes.add(symbolCode);
			}
		}

		if (!Utils.isNullOrEmpty(streamingCodes)) {
			MdsCnnChannel cnnChannel = MdsCnnChannel.STM;
			SymbolType type = getSymbolType(marketID, streamingCodes.get(0));
			if (type == SymbolType.SOption) {
				cnnChannel = MdsCnnChannel.SNO;
			} else if (type == SymbolType.FNOFuture || type == SymbolType.FNOOption) {
				cnnChannel = MdsCnnChannel.IFNO;
			} else if (marketID.isVAMarket()) {
				cnnChannel = MdsCnnChannel.CRYPTO;
			} else if (marketID == MarketID.FUND) {
				cnnChannel = MdsCnnChannel.FUND;
			}
			sendRequest(cnnChannel, marketID, buildSimpleQuoteRequest(cnnChannel, true, "false", marketID, streamingCodes), mvMdsStreamQuotesListener);
		}
		if (!Utils.isNullOrEmpty(simpleCodes)) {
			MdsCnnChannel cnnChannel = MdsCnnChannel.STM;
			if (marketID.isVAMarket()) {
				cnnChannel = MdsCnnChannel.CRYPTO;
			} else if (marketID == MarketID.FUND) {
				cnnChannel = MdsCnnChannel.FUND;
			}
			sendRequest(cnnChannel, marketID, buildSimpleQuoteRequest(cnnChannel, true, "false", marketID, simpleCodes), mvMdsStreamQuotesListener);
		}
	}

	/**
	 * Streams chart updates with a range computed by getChartDateRange. The channel rules match
	 * startStreamQuote, with STM as the default.
	 */
	@Override
	public void startStreamChart(MarketID marketID, String symbolCode, String histRange) {
		if (Utils.isNullOrEmpty(symbolCode)) {
			return;
		}
		MDSChartHistoryReq req = buildChartRequest("true", marketID, symbolCode, histRange);
		MdsCnnChannel cnnChannel = MdsCnnChannel.STM;
		SymbolType type = getSymbolType(marketID, symbolCode);
		if (marketID.isVAMarket()) {
			cnnChannel = MdsCnnChannel.CRYPTO;
		} else if (type == SymbolType.SOption) {
			cnnChannel = MdsCnnChannel.SNO;
		} else if (type == SymbolType.FNOFuture || type == SymbolType.FNOOption) {
			cnnChannel = MdsCnnChannel.IFNO;
		}
		sendRequest(cnnChannel, marketID, req, mvMdsStreamChartListener);
	}

	@Override
	public void stopStreamChart(MarketID marketID, String symbolCode, String histRange) {
		if (Utils.isNullOrEmpty(symbolCode)) {
			return;
		}
		MDSChartHistoryReq req = buildChartRequest("false", marketID, symbolCode, histRange);
		MdsCnnChannel cnnChannel = MdsCnnChannel.STM;
		SymbolType type = getSymbolType(marketID, symbolCode);
		if (marketID.isVAMarket()) {
			cnnChannel = MdsCnnChannel.CRYPTO;
		} else if (type == SymbolType.SOption) {
			cnnChannel = MdsCnnChannel.SNO;
		} else if (type == SymbolType.FNOFuture || type == SymbolType.FNOOption) {
			cnnChannel = MdsCnnChannel.IFNO;
		}
		sendRequest(cnnChannel, marketID, req, mvMdsStreamChartListener);
	}

	/**
	 * Connection state is judged only by the Main channel.
	 */
	@Override
	public boolean isConnected() {
		return isConnected(MdsCnnChannel.Main);
	}

	@Override
	public boolean isConnecting() {
		// Returns true as soon as any processor in the current pool reports connect status 0,
		// which startConnect also logs as connecting.
		List<IConnectionProcessor> processorsList = getCurrentCnnPool().getAllProcessors();
		if (processorsList != null) {
			for (IConnectionProcessor processor : processorsList) {
				Logr.d(String.format("#####connection (%s) status(%s) ", processor.getName(), processor.getConnectStatus()));
				// stop logging at the first processor still connecting
				if (processor.getConnectStatus() == 0) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean isInitCompleted() {
		// True only when every processor has finished initialising. A null processor list also
		// counts as complete.
		List<IConnectionProcessor> processorsList = getCurrentCnnPool().getAllProcessors();
		if (processorsList != null) {
			for (IConnectionProcessor processor : processorsList) {
				Logr.d(String.format("#####connection (%s) init completed(%s) ", processor.getName(), processor.isInitCompleted()));
				if (!processor.isInitCompleted()) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Login state comes only from the Main processor of the current pool. A missing pool or a
	 * missing Main processor counts as logged out.
	 */
	@Override
	public boolean isLogin() {
		if (getCurrentCnnPool() == null) {
			return false;
		}
		IConnectionProcessor processor = getCurrentCnnPool().getProcessor(MdsCnnChannel.Main.getCode());
		if (processor != null) {
			return processor.isLogin();
		}

		return false;
	}

	@Override
	public boolean isReLogging() {
		// True if the base class or any processor of the current pool is relogging.
		boolean reLogging = super.isReLogging();
		List<IConnectionProcessor> processorsList = getCurrentCnnPool().getAllProcessors();
		if (processorsList != null) {
			for (IConnectionProcessor processor : processorsList) {
				Logr.d(String.format("#####connection (%s) relogin(%s) ", processor.getName(), processor.isReLogging()));
				if (processor.isReLogging()) {
					reLogging = true;
					break;
				}
			}
		}
		return reLogging;
	}

	/**
	 * Saves the login values, clears the main-login flag and the session ID, and then starts the
	 * Main logon. Clearing the flag first keeps mainConnectionCallback and doReLogon from
	 * relogging during this logon. Afterwards, the stream cache of each processor returned by
	 * getProcessors(true) is initialised.
	 */
	@Override
	public void logonMds(String account, String secret, String mdsUserName, String mdsPWD, String loginCode, boolean multiServer, MdsSnapshotCallback listener) {
		this.loginAccount = account;
		this.loginSecret = secret;
		this.loginToken = mdsUserName;
		this.loginKey = mdsPWD;
		this.loginFlag = multiServer;
		this.loginCode = loginCode;
		this.mvLoginMainCompleted = false;
		this.setSessionID("");

		logonMainProcessor(account, secret, mdsUserName, mdsPWD, this.loginCode, multiServer, listener);
		if (getCurrentCnnPool() != null) {
			List<IConnectionProcessor> processorsList = getCurrentCnnPool().getProcessors(true);
			if (processorsList != null) {
				for (IConnectionProcessor processor : processorsList) {
					processor.initStreamCache(true);
				}
			}
		}
	}

	@Override
	public void logonStreaming(String account, String secret, String mdsUserName, String mdsPWD, MdsSnapshotCallback listener) {
	}

	/**
	 * The base logout runs first and the saved login values are blanked. Every recorded
	 * subscription is then resent with subscribe "false" to each processor from
	 * getProcessors(true), and the map is cleared. The finally block logs out all processors even
	 * if an earlier step throws.
	 */
	@Override
	public void logoutMds() {
		try {
			super.logoutMds();

			this.loginAccount = "";
			this.loginSecret = "";
			this.loginCode = "";
			this.loginToken = "";
			this.loginKey = "";
			this.loginFlag = false;
			this.mvLoginMainCompleted = false;
			// The sequence counter restarts, so news requests without a listener get fresh
			// sequence numbers after the next login.
			MDSUniqueID.resetSequenceID();
			if (getCurrentCnnPool() != null) {
				List<IConnectionProcessor> processorsList = getCurrentCnnPool().getProcessors(true);
				Iterator<Map.Entry<String, MDSMessageBaseReq>> iterator = this.subscribedRequests.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, MDSMessageBaseReq> entry = iterator.next();
					MDSMessageBaseReq value = entry.getValue();
					// The stored request objects are changed in place to "false" before their JSON
					// is sent. They are discarded when the map is cleared below.
					value.setSubscribe("false");
					if (processorsList != null) {
						Logr.d("###unSubscribe streaming when logout");
						for (IConnectionProcessor processor : processorsList) {
							processor.sendMessage(value.toJsonString());
						}
					}
				}
			}
			this.subscribedRequests.clear();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (getCurrentCnnPool() != null) {
				List<IConnectionProcessor> processorsList = getCurrentCnnPool().getAllProcessors();
				if (processorsList != null) {
					for (IConnectionProcessor processor : processorsList) {
						processor.logout();
					}
				}
			}
		}
	}

	/**
	 * Sent on STS with HKEX as the routing market. STS is outside sendRequest's tracked channels,
	 * so the request is neither session-checked nor recorded.
	 */
	@Override
	public void getQuoteMeter(MdsSnapshotCallback listener) {
		MDSMessageBaseReq req = new MDSMessageQuoteMeterReq();
		req.setMsgType(MDSMsgType.QUOTE_METER.name());
		sendToMainChannel(MdsCnnChannel.STS, req, listener);
	}

	/**
	 * Successful meter replies go only to the base handling. On timeout, an Error response is
	 * built and passed to the quote meter listener. When a timeout base is given, its return code
	 * replaces Error and the connection and manager names are added.
	 */
	@Override
	public void refreshQuoteMeter() {
		getQuoteMeter(new MdsSnapshotCallback() {
			@Override
			protected void onQuoteMeter(MdsQuoteMeterResp response) {
				super.onQuoteMeter(response);
			}

			@Override
			protected void onTimeout(UIModelBase base) {
				super.onTimeout(base);
				if (MdsSFNODeliverManager.this.mvMdsQuoteMeterListener != null) {
					MdsQuoteMeterResp resp = new MdsQuoteMeterResp();
					resp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
					if (base != null) {
						resp.setReturnCode(base.getReturnCode());
						resp.setCnnName(base.getCnnName());
						resp.setCnnManagerName(MdsSFNODeliverManager.this.getCnnManagerName());
					}
					MdsSFNODeliverManager.this.mvMdsQuoteMeterListener.onQuoteMeterChanged(resp);
				}
			}
		});
	}

	/**
	 * The callback is stored before the pool check, so mainConnectionCallback can forward
	 * connection events to it even when no pool exists. Every processor of the current pool is
	 * then started.
	 */
	@Override
	public void createConnect(MdsSnapshotCallback callback) {
		mvCreateConnectionCallback = callback;
		if (getCurrentCnnPool() == null) {
			return;
		}
		List<IConnectionProcessor> processorsList = getCurrentCnnPool().getAllProcessors();
		if (processorsList != null) {
			for (IConnectionProcessor processor : processorsList) {
				Logr.d(String.format("#####connection processor(%s) createConnect start", processor.getName()));
				processor.startConnect();
			}
		}
	}

	/**
	 * Non-Main processors that are not connected are started, except those already reporting
	 * status 0. The Main processor is started last in every case, even when it is already
	 * connected.
	 */
	@Override
	public void startConnect() {
		if (getCurrentCnnPool() == null) {
			return;
		}
		List<IConnectionProcessor> processorsList = getCurrentCnnPool().getAllProcessors();
		if (processorsList != null) {
			for (IConnectionProcessor processor : processorsList) {
				if (!MdsCnnChannel.Main.getCode().equals(processor.getName()) && !processor.isConnected()) {
					if (processor.getConnectStatus() == 0) {
						Logr.d(String.format("#####connection (%s) connecting", processor.getName()));
						continue;
					}

					Logr.d(String.format("#####connection processor(%s) connect start", processor.getName()));

					processor.startConnect();
				}
			}

			IConnectionProcessor processor = getCurrentCnnPool().getProcessor(MdsCnnChannel.Main.getCode());
			if (processor != null) {
				Logr.d("#####connection main processor connect");
				processor.startConnect();
			}
		}
	}

	/**
	 * Only processors reporting connected are stopped.
	 */
	@Override
	public void stopConnect() {
		if (getCurrentCnnPool() == null) {
			return;
		}
		List<IConnectionProcessor> processorsList = getCurrentCnnPool().getAllProcessors();
		if (processorsList != null) {
			for (IConnectionProcessor processor : processorsList) {
				if (processor.isConnected()) {
					Logr.d(String.format("#####connection processor(%s) connected stop", processor.getName()));
					processor.stopConnect();
				}
			}
		}
	}

	/**
	 * Logs Main on again only after logonMainProcessor has finished and while Main is connected.
	 * In every case the call then continues to the base class's relogon for the given channel.
	 */
	@Override
	public void doReLogon(MdsCnnChannel cnnChannel) {
		if (mvLoginMainCompleted) {
			// 假如过程中连接断开 不做登录处理
			if (isConnected() && getCurrentCnnPool() != null) {
				IConnectionProcessor processor = getCurrentCnnPool().getProcessor(MdsCnnChannel.Main.getCode());
				if (processor != null) {
					processor.reLogon();
				}
			}
		}
		super.doReLogon(cnnChannel);
	}

	/**
	 * Money-flow snapshot for several symbols, sent on STS.
	 */
	@Override
	public void getMoneyFlow(MarketID marketID, List<String> symbolCodes, MdsSnapshotCallback listener) {
		if (Utils.isNullOrEmpty(symbolCodes)) {
			return;
		}

		MDSMsgMoneyFlowReq req = new MDSMsgMoneyFlowReq();
		req.setSubscribe("null");
		List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
		for (String key : symbolCodes) {
			SymbolType type = getSymbolType(marketID, trimSymbol(marketID, key));
			MDSMsgSymbolsReq sym = new MDSMsgSymbolsReq();
			sym.setKey(trimSymbol(marketID, key));
			sym.setExchangeID(toMDSExchange(marketID, type).name());
			symbols.add(sym);
		}
		req.setSymbols(symbols);
		String[] msgTypes = new String[] { MDSMsgType.MONEY_FLOW.name() };
		req.setMsgTypes(msgTypes);

		sendRequest(MdsCnnChannel.STS, marketID, req, listener);
	}

	/**
	 * Subscribes to the market-wide trading session status under the fixed key "MAIN". A null
	 * market and virtual-asset markets are skipped.
	 */
	@Override
	public void startTradingSession(MarketID marketID) {
		if (Utils.isNullOrEmpty(marketID)) {
			return;
		}

		if (marketID.isVAMarket())
			return;

		MDSMsgTradingSessionReq req = new MDSMsgTradingSessionReq();
		req.setSubscribe("true");
		List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
		MDSMsgSymbolsReq sym = new MDSMsgSymbolsReq();
		sym.setKey("MAIN");
		sym.setExchangeID(toMDSExchange(marketID).name());
		symbols.add(sym);
		req.setSymbols(symbols);

		req.setMsgTypes(new String[] { MDSMsgType.TRADING_SESSION_STATUS.name() });

		sendRequest(MdsCnnChannel.STM, marketID, req, mvMdsTradingSessionStatusListener);
	}

	/**
	 * Unsubscribes the same "MAIN" trading session key on the same STM channel, mirroring
	 * startTradingSession.
	 */
	@Override
	public void stopTradingSession(MarketID marketID) {
		if (Utils.isNullOrEmpty(marketID)) {
			return;
		}

		if (marketID.isVAMarket())
			return;

		MDSMsgTradingSessionReq req = new MDSMsgTradingSessionReq();
		req.setSubscribe("false");
		List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
		MDSMsgSymbolsReq sym = new MDSMsgSymbolsReq();
		sym.setKey("MAIN");
		sym.setExchangeID(toMDSExchange(marketID).name());
		symbols.add(sym);
		req.setSymbols(symbols);

		req.setMsgTypes(new String[] { MDSMsgType.TRADING_SESSION_STATUS.name() });

		sendRequest(MdsCnnChannel.STM, marketID, req, mvMdsTradingSessionStatusListener);
	}

	@Override
	public void getOpenInterest(MarketID marketID, String symbolCode) {

	}

	/**
	 * Walks every pool, not just the current one, so the subscriber is dropped from all configured
	 * connections.
	 */
	@Override
	public void removeSubscriber(String subscriber) {
		for (Map.Entry<String, MdsConnectionPool> entry : mvConnectionPools.entrySet()) {
			List<IConnectionProcessor> processors = entry.getValue().getAllProcessors();
			for (IConnectionProcessor cnnProc : processors) {
				cnnProc.removeSubscriber(subscriber);
				Logr.d(String.format("#####connection(%s) processor(%s) removeSubscriber(%s)", entry.getKey(), cnnProc.getName(), subscriber));
			}
		}
	}

	/**
	 * Clears subscribers on every processor of every pool before the base class clears its own.
	 */
	@Override
	public void clearSubscriber() {
		for (Map.Entry<String, MdsConnectionPool> entry : mvConnectionPools.entrySet()) {
			List<IConnectionProcessor> processors = entry.getValue().getAllProcessors();
			for (IConnectionProcessor cnnProc : processors) {
				cnnProc.clearSubscriber();
				Logr.d(String.format("#####connection(%s) processor(%s) clearSubscriber", entry.getKey(), cnnProc.getName()));
			}
		}
		super.clearSubscriber();
	}

	/**
	 * Falls back to StreamingQuote for streaming-only markets and DelayedQuote for all others. For
	 * example, MAMK without an entry in the map is DelayedQuote, so sendRequest drops its
	 * login-checked STM requests unless that type's services type is StreamingQuote.
	 */
	@Override
	public StockQuoteType getStockQuoteType(MarketID marketID) {
		// 也需优先 stocktypeMap的值
		if (mvStockQuoteTypeMap.containsKey(marketID)) {
			return super.getStockQuoteType(marketID);
		}

		return mvOnlyStreamingMarkets.contains(marketID) ? StockQuoteType.StreamingQuote : StockQuoteType.DelayedQuote;
	}

	/**
	 * Fetches one page of the trade log with a fixed count of "20". lastId positions the page, and
	 * the channel rules match startStreamQuote.
	 */
	@Override
	public void getTradeTickerLog(MarketID marketID, String symbolCode, String lastId, MdsSnapshotCallback listener) {
		SymbolType type = getSymbolType(marketID, symbolCode);
		MDSMsgSymbolsReq sym = new MDSMsgSymbolsReq();
		sym.setKey(trimSymbol(marketID, symbolCode));
		sym.setExchangeID(toMDSExchange(marketID, type).name());

		MDSTradeTickerReq req = new MDSTradeTickerReq();
		req.setSymbol(sym);
		req.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		req.setMsgType(MDSMsgType.TRADE_LOG.name());
		req.setCont("20");
		req.setLastID(lastId);

		MdsCnnChannel cnnChannel = MdsCnnChannel.STM;
		if (marketID.isVAMarket()) {
			cnnChannel = MdsCnnChannel.CRYPTO;
		} else if (type == SymbolType.SOption) {
			cnnChannel = MdsCnnChannel.SNO;
		} else if (type == SymbolType.FNOFuture || type == SymbolType.FNOOption) {
			cnnChannel = MdsCnnChannel.IFNO;
		}

		sendRequest(cnnChannel, marketID, req, listener);
	}

	/**
	 * Subscribes to the trade ticker on the same channel rules, with the shared trade ticker
	 * listener.
	 */
	@Override
	public void startStreamTradeTicker(MarketID marketID, String symbolCode) {
		SymbolType type = getSymbolType(marketID, symbolCode);
		MDSMsgSymbolsReq sym = new MDSMsgSymbolsReq();
		sym.setKey(trimSymbol(marketID, symbolCode));
		sym.setExchangeID(toMDSExchange(marketID, type).name());

		MDSTradeTickerReq req = new MDSTradeTickerReq();
		req.setSymbol(sym);
		req.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		req.setMsgType(MDSMsgType.TRADE_TICKER.name());

		MdsCnnChannel cnnChannel = MdsCnnChannel.STM;
		if (marketID.isVAMarket()) {
			cnnChannel = MdsCnnChannel.CRYPTO;
		} else if (type == SymbolType.SOption) {
			cnnChannel = MdsCnnChannel.SNO;
		} else if (type == SymbolType.FNOFuture || type == SymbolType.FNOOption) {
			cnnChannel = MdsCnnChannel.IFNO;
		}

		sendRequest(cnnChannel, marketID, req, mvMdsStreamTradeTickerListener);
	}

	/**
	 * Wraps the single rank type in a list. A null type is not rejected and maps to NetGainPercent
	 * in toTopRankType.
	 */
	@Override
	public void getSnapshotTopRank(MarketID marketID, ProductType productType, TopRankType topRankType, MdsSnapshotCallback listener) {
		List<TopRankType> types = new ArrayList<TopRankType>();
		types.add(topRankType);

		MDSTopRankReq req = buildTopRankRequest("null", marketID, productType, types);
		sendRequest(MdsCnnChannel.STS, marketID, req, listener);

	}

	@Override
	public void getSnapshotTopRanks(MarketID marketID, ProductType productType, List<TopRankType> topRankTypes, MdsSnapshotCallback listener) {
		if (Utils.isNullOrEmpty(topRankTypes)) {
			return;
		}

		MDSTopRankReq req = buildTopRankRequest("null", marketID, productType, topRankTypes);
		if (listener != null) {
			listener.setIsDestroy(false);
		}
		sendRequest(MdsCnnChannel.STS, marketID, req, listener);
	}

	/**
	 * Stream start and stop use STM with the shared top-rank listener. Both build the same symbol
	 * keys from the same product and rank types.
	 */
	@Override
	public void startStreamTopRanks(MarketID marketID, ProductType productType, List<TopRankType> topRankTypes) {
		if (Utils.isNullOrEmpty(topRankTypes)) {
			return;
		}

		MDSTopRankReq req = buildTopRankRequest("true", marketID, productType, topRankTypes);

		sendRequest(MdsCnnChannel.STM, marketID, req, mvMdsStreamTopRankListener);
	}

	@Override
	public void stopStreamTopRanks(MarketID marketID, ProductType productType, List<TopRankType> topRankTypes) {
		if (Utils.isNullOrEmpty(topRankTypes)) {
			return;
		}

		MDSTopRankReq req = buildTopRankRequest("false", marketID, productType, topRankTypes);

		sendRequest(MdsCnnChannel.STM, marketID, req, mvMdsStreamTopRankListener);
	}

	/**
	 * Add sends only the limits that are non-empty: percentage drop as fall max, percentage rise
	 * as rise max, price rise as price max and price drop as price min, with the currency sent as
	 * the type. Remove sends just the symbol, and any other action sends nothing.
	 */
	@Override
	public void amendPriceAlert(final PriceAlertAction action, final MarketID marketID, final String symbolCode, final String currency,
			final BigDecimal priceRiseBelow, final BigDecimal priceDropBelow,
			final BigDecimal percentageRiseBelow, final BigDecimal percentageDropBelow, final String notificationMethod, final String frequency,
			final String expiryDate, MdsSnapshotCallback listener) {

		SymbolType type = getSymbolType(marketID, trimSymbol(marketID, symbolCode));
		MDSMsgSymbolsReq sym = new MDSMsgSymbolsReq();
		sym.setKey(trimSymbol(marketID, symbolCode));
		sym.setExchangeID(toMDSExchange(marketID, type).name());
		if (action == PriceAlertAction.Add) {
			MDSMsgPriceAlertAddReq req = new MDSMsgPriceAlertAddReq();
			req.setAction(action.name());
			req.setSymbol(sym);
			req.setMsgType(MDSMsgType.PRICE_ALERT.name());
			req.setType(currency);
			if (!Utils.isNullOrEmpty(percentageDropBelow)) {
				req.setFallMax(percentageDropBelow);
			}
			if (!Utils.isNullOrEmpty(percentageRiseBelow)) {
				req.setRiseMax(percentageRiseBelow);
			}
			if (!Utils.isNullOrEmpty(priceRiseBelow)) {
				req.setPriceMax(priceRiseBelow);
			}
			if (!Utils.isNullOrEmpty(priceDropBelow)) {
				req.setPriceMin(priceDropBelow);
			}

			sendRequest(MdsCnnChannel.Main, marketID, req, listener);
		} else if (action == PriceAlertAction.Remove) {
			MDSMsgPriceAlertRemoveReq req = new MDSMsgPriceAlertRemoveReq();
			req.setAction(action.name());
			req.setSymbol(sym);
			req.setMsgType(MDSMsgType.PRICE_ALERT.name());
			sendRequest(MdsCnnChannel.Main, marketID, req, listener);
		}
	}

	@Override
	public void getCompanyInfo(MarketID marketID, String symbolCode, MdsSnapshotCallback listener) {
		SymbolType type = getSymbolType(marketID, trimSymbol(marketID, symbolCode));
		MDSMsgSymbolsReq sym = new MDSMsgSymbolsReq();
		sym.setKey(trimSymbol(marketID, symbolCode));
		sym.setExchangeID(toMDSExchange(marketID, type).name());
		MDSMsgCompanyInfoReq req = new MDSMsgCompanyInfoReq();
		req.setSymbol(sym);
		req.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		req.setMsgType(MDSMsgType.SECURITY_COMPANY_INFO.name());
		sendRequest(MdsCnnChannel.Main, marketID, req, listener);
	}

	/**
	 * The currency type itself is the symbol key, tagged with the market's exchange. An empty
	 * currency type sends nothing.
	 */
	@Override
	public void getCurrencyRate(MarketID marketID, String currCurrencyType, MdsSnapshotCallback listener) {
		if (Utils.isNullOrEmpty(currCurrencyType)) {
			return;
		}

		List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
		MDSMsgSymbolsReq sym = new MDSMsgSymbolsReq();
		sym.setExchangeID(toMDSExchange(marketID).name());
		sym.setKey(currCurrencyType);
		symbols.add(sym);
		MDSMsgCurrencyRateReq req = new MDSMsgCurrencyRateReq();
		req.setSymbols(symbols);
		req.setSubscribe("null");
		req.setMsgTypes(new String[] { MDSMsgType.CURRENCY_RATE.name() });
		sendRequest(MdsCnnChannel.Main, marketID, req, listener);
	}

	/**
	 * Industry-rank snapshot for several symbols, sent on Main.
	 */
	@Override
	public void getDetailIndustryRank(MarketID marketID, List<String> symbolCodes, MdsSnapshotCallback listener) {
		if (Utils.isNullOrEmpty(symbolCodes)) {
			return;
		}
		MDSDetailIndustryRankReq req = new MDSDetailIndustryRankReq();
		List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
		for (String key : symbolCodes) {
			SymbolType type = getSymbolType(marketID, trimSymbol(marketID, key));
			MDSMsgSymbolsReq sym = new MDSMsgSymbolsReq();
			sym.setKey(trimSymbol(marketID, key));
			sym.setExchangeID(toMDSExchange(marketID, type).name());
			symbols.add(sym);
		}
		req.setSubscribe("null");
		req.setSymbols(symbols);
		req.setMsgTypes(new String[] { MDSMsgType.DETAIL_INDUSTRY_RANK.name() });
		sendRequest(MdsCnnChannel.Main, marketID, req, listener);
	}

	/**
	 * FUND-market symbols go to the FUND channel and all others to Main. getFinancialData uses the
	 * same rule.
	 */
	@Override
	public void getDividendRecord(MarketID marketID, String symbolCode, MdsSnapshotCallback listener) {
		SymbolType type = getSymbolType(marketID, trimSymbol(marketID, symbolCode));
		MDSMsgSymbolsReq sym = new MDSMsgSymbolsReq();
		sym.setKey(trimSymbol(marketID, symbolCode));
		sym.setExchangeID(toMDSExchange(marketID, type).name());
		MDSMsgDividendReq req = new MDSMsgDividendReq();
		req.setSymbol(sym);
		req.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		req.setMsgType(MDSMsgType.SECURITY_DIVIDEND_RECORD.name());

		MdsCnnChannel cnnChannel = MdsCnnChannel.Main;
		if (marketID == MarketID.FUND) {
			cnnChannel = MdsCnnChannel.FUND;
		}

		sendRequest(cnnChannel, marketID, req, listener);
	}

	@Override
	public void getFinancialData(MarketID marketID, String symbolCode, MdsSnapshotCallback listener) {
		SymbolType type = getSymbolType(marketID, trimSymbol(marketID, symbolCode));
		MDSMsgSymbolsReq sym = new MDSMsgSymbolsReq();
		sym.setKey(trimSymbol(marketID, symbolCode));
		sym.setExchangeID(toMDSExchange(marketID, type).name());
		MDSMsgFinancialReq req = new MDSMsgFinancialReq();
		req.setSymbol(sym);
		req.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		req.setMsgType(MDSMsgType.SECURITY_FINANCIAL_DATA.name());

		MdsCnnChannel cnnChannel = MdsCnnChannel.Main;
		if (marketID == MarketID.FUND) {
			cnnChannel = MdsCnnChannel.FUND;
		}

		sendRequest(cnnChannel, marketID, req, listener);
	}

	@Override
	public void getFinancialReport(MarketID marketID, String symbolCode, MdsSnapshotCallback listener) {
		SymbolType type = getSymbolType(marketID, trimSymbol(marketID, symbolCode));
		MDSMsgSymbolsReq sym = new MDSMsgSymbolsReq();
		sym.setKey(trimSymbol(marketID, symbolCode));
		sym.setExchangeID(toMDSExchange(marketID, type).name());
		MDSMsgFinancialReportReq req = new MDSMsgFinancialReportReq();
		req.setSymbol(sym);
		req.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		req.setMsgType(MDSMsgType.SECURITY_FINANCIAL_REPORT.name());
		sendRequest(MdsCnnChannel.Main, marketID, req, listener);
	}

	@Override
	public void getGreekOptions(MarketID marketID, String symbolCode) {
	}

	@Override
	public void getMarketSentiment(MarketID marketID, List<String> symbolCodes, MdsSnapshotCallback listener) {
		if (Utils.isNullOrEmpty(symbolCodes)) {
			return;
		}

		MDSMarketSentimentReq req = new MDSMarketSentimentReq();
		List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
		for (String key : symbolCodes) {
			SymbolType type = getSymbolType(marketID, trimSymbol(marketID, key));
			MDSMsgSymbolsReq sym = new MDSMsgSymbolsReq();
			sym.setKey(trimSymbol(marketID, key));
			sym.setExchangeID(toMDSExchange(marketID, type).name());
			symbols.add(sym);
		}
		req.setSymbols(symbols);
		req.setMsgTypes(new String[] { MDSMsgType.MARKET_SENTIMENT.name() });
		sendRequest(MdsCnnChannel.Main, marketID, req, listener);
	}

	@Override
	public void getPriceAlerts(PriceAlertAction action, MdsSnapshotCallback listener) {
		if (action == PriceAlertAction.List) {
			MDSMsgPriceAlertListReq req = new MDSMsgPriceAlertListReq();
			req.setAction(action.name());
			req.setMsgType(MDSMsgType.PRICE_ALERT.name());
			sendToMainChannel(MdsCnnChannel.Main, req, listener);
		} else if (action == PriceAlertAction.AlertLog) {
			MDSMsgPriceAlertLogReq req = new MDSMsgPriceAlertLogReq();
			req.setAction(action.name());
			req.setMsgType(MDSMsgType.PRICE_ALERT.name());
			sendToMainChannel(MdsCnnChannel.Main, req, listener);
		}
	}

	@Override
	public void getProductList(MdsProductType type, MarketID marketID, String symbolCode, MdsSnapshotCallback listener) {
		SymbolType symType = getSymbolType(marketID, trimSymbol(marketID, symbolCode));
		MDSMsgSymbolsReq sym = new MDSMsgSymbolsReq();
		sym.setKey(trimSymbol(marketID, symbolCode));
		sym.setExchangeID(toMDSExchange(marketID, symType).name());
		MDSMsgProductListReq req = new MDSMsgProductListReq();
		req.setSymbol(sym);
		req.setProductType(type.getCode());
		req.setMsgType(MDSMsgType.PRODUCT_LIST.name());
		sendRequest(MdsCnnChannel.Main, marketID, req, listener);
	}

	@Override
	public void getSecurityDefinition(MarketID marketID, String symbolCode, MdsSnapshotCallback listener) {

	}

	/**
	 * Always sent on FUND. If the current pool has no FUND processor, getProcessorFor falls back
	 * to Main.
	 */
	@Override
	public void getSecurityDocument(MarketID marketID, String symbolCode, MdsSnapshotCallback listener) {
		MDSMsgSymbolsReq sym = new MDSMsgSymbolsReq();
		sym.setKey(trimSymbol(marketID, symbolCode));
		sym.setExchangeID(toMDSExchange(marketID).name());
		MDSSecurityDocumentReq req = new MDSSecurityDocumentReq();
		req.setSymbol(sym);
		req.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		req.setMsgType(MDSMsgType.SECURITY_DOCUMENT.name());
		sendRequest(MdsCnnChannel.FUND, marketID, req, listener);
	}

	/**
	 * Also always sent on FUND, using the type-aware exchange, whereas getSecurityDocument uses
	 * the market's default exchange.
	 */
	@Override
	public void getSecurityExecutive(MarketID marketID, String symbolCode, MdsSnapshotCallback listener) {
		SymbolType type = getSymbolType(marketID, trimSymbol(marketID, symbolCode));
		MDSMsgSymbolsReq sym = new MDSMsgSymbolsReq();
		sym.setKey(trimSymbol(marketID, symbolCode));
		sym.setExchangeID(toMDSExchange(marketID, type).name());
		MDSSecurityExecutiveReq req = new MDSSecurityExecutiveReq();
		req.setSymbol(sym);
		req.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		req.setMsgType(MDSMsgType.SECURITY_EXECUTIVE.name());
		sendRequest(MdsCnnChannel.FUND, marketID, req, listener);
	}

	@Override
	public void getShareChange(MarketID marketID, String symbolCode, MdsSnapshotCallback listener) {
		SymbolType type = getSymbolType(marketID, trimSymbol(marketID, symbolCode));
		MDSMsgSymbolsReq sym = new MDSMsgSymbolsReq();
		sym.setKey(trimSymbol(marketID, symbolCode));
		sym.setExchangeID(toMDSExchange(marketID, type).name());
		MDSMsgShareChangeReq req = new MDSMsgShareChangeReq();
		req.setSymbol(sym);
		req.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		req.setMsgType(MDSMsgType.SECURITY_SHARE_CHANGE.name());
		sendRequest(MdsCnnChannel.Main, marketID, req, listener);
	}

	/**
	 * Builds a single-symbol holding request keyed "<symbol>-<date>" and sends it on FUND.
	 */
	@Override
	public void getShareHolding(MarketID marketID, String symbolCode, String date, MdsSnapshotCallback listener) {
		if (symbolCode == null || Utils.isNullOrEmpty(symbolCode)) {
			return;
		}
		List<String> symbolCodes = new ArrayList<String>();
		symbolCodes.add(symbolCode);
		MDSShareHoldingReq req = buildShareHoldingRequest(date, "null", marketID, symbolCodes);
		sendRequest(MdsCnnChannel.FUND, marketID, req, listener);
	}

	/**
	 * Trade distribution snapshot for several symbols, sent on STS.
	 */
	@Override
	public void getTradeDistribution(MarketID marketID, List<String> symbolCodes, MdsSnapshotCallback listener) {
		if (Utils.isNullOrEmpty(symbolCodes)) {
			return;
		}
		MDSTradeDistributionReq req = new MDSTradeDistributionReq();
		List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
		for (String key : symbolCodes) {
			SymbolType type = getSymbolType(marketID, trimSymbol(marketID, key));
			MDSMsgSymbolsReq sym = new MDSMsgSymbolsReq();
			sym.setKey(trimSymbol(marketID, key));
			sym.setExchangeID(toMDSExchange(marketID, type).name());
			symbols.add(sym);
		}
		req.setSymbols(symbols);
		req.setMsgTypes(new String[] { MDSMsgType.TRADE_DISTRIBUTION.name() });
		sendRequest(MdsCnnChannel.STS, marketID, req, listener);
	}

	/**
	 * Sent on Main with HKEX as the routing market, whatever the market argument is.
	 */
	@Override
	public void getWarrantBullBear(MarketID marketID, String symbolCode, MdsSnapshotCallback listener) {
		if (Utils.isNullOrEmpty(symbolCode)) {
			return;
		}
		SymbolType type = getSymbolType(marketID, trimSymbol(marketID, symbolCode));
		MDSMsgSymbolsReq sym = new MDSMsgSymbolsReq();
		sym.setKey(trimSymbol(marketID, symbolCode));
		sym.setExchangeID(toMDSExchange(marketID, type).name());
		MDSMsgWarrantBullBearReq req = new MDSMsgWarrantBullBearReq();
		req.setSymbol(sym);
		req.setMsgType(MDSMsgType.WARRANT_BULLBEAR.name());
		sendToMainChannel(MdsCnnChannel.Main, req, listener);
	}
}
