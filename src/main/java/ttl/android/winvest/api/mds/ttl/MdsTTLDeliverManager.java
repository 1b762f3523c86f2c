/*
 * Turns the app's market-data calls into MDS request objects and sends them through the processors
 * of the current connection pool. The calls cover quotes, charts, indexes, top ranks, news,
 * company data and price alerts. The constructor builds one MdsConnectionPool per configured
 * connection entry and wires every processor to the shared connectionCallback. The request methods
 * build a request and hand it to sendRequest. sendRequest picks the processor for the channel,
 * falling back to Main, and applies the login and streaming-service checks to the streaming
 * channels. It also records each streaming subscription in streamRequests, so that an STM
 * reconnect can resend them and logoutMds can unsubscribe them. Login runs on the Main processor,
 * and mvLoginMainCompleted, once set, lets a later Main reconnect or doReLogon log on again.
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
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgProductListReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgShareChangeReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgSymbolsReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgTradingSessionReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgWarrantBullBearReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSPriceInfoDetailReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSSecurityDefinitionReq;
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
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;

public class MdsTTLDeliverManager extends MdsBaseManager {

	/**
	 * Credentials from the last logonMds call; logoutMds blanks them to empty strings.
	 */
	private String userName;
	private String password;
	private String accountNo;
	private String pin;
	private String hostCode;
	/**
	 * Copied from the autoLogon argument of logonMds and reset to false by logoutMds.
	 */
	private boolean reloginEnabled = false;

	// streaming subscriptions, resent when the streaming channel reconnects
	private ConcurrentHashMap streamRequests = new ConcurrentHashMap();

	// connection events of all processors
	MdsCallback connectionCallback = new MdsCallback() {

		// The constructor passes this callback to every pool, so it fires for every processor, but
		// it always looks processors up in the current pool. An STM connect resends the stored
		// subscriptions. A Main connect notifies both listeners and may start a relogon.
		@Override
		protected void onConnectedSuccess(ConnectedResp resp) {
			super.onConnectedSuccess(resp);

			// A null resp yields the name "unknown" with connected false, so only the base
			// handling and whichever branch matches that name run.
			String cnnName = resp != null ? resp.getCnnName() : "unknown";
			boolean connected = resp != null && resp.isConnected();

			Logr.d(String.format("#####ProcessorCallBack(%s) connected status(%s)", cnnName, connected));

			// Only the STM connection replays subscriptions; the other channels keep no stream
			// state here.
			if (cnnName.equals(MdsCnnChannel.STM.getCode())) {
				IConnectionProcessor processor = MdsTTLDeliverManager.this.getCurrentCnnPool().getProcessor(cnnName);
				for (Object item : MdsTTLDeliverManager.this.streamRequests.entrySet()) {
					Map.Entry entry = (Map.Entry) item;
					MDSMessageBaseReq req = (MDSMessageBaseReq) entry.getValue();
					// The stored request object itself is flagged "true" before being serialised,
					// even when it is not sent, so the entry in streamRequests stays a start
					// request.
					req.setSubscribe("true");
					// While the app is in the background nothing is sent, but the entries stay in
					// the map, so the next STM connect tries again.
					if (processor != null && !MdsTTLDeliverManager.this.mvIsBackground) {
						processor.sendMessage(req.toJsonString());
					}
				}
			}

			// Main's connect result goes to the general connection listener and to the callback
			// saved by createConnect, whether the connect succeeded or not.
			MdsCnnChannel mainChannel = MdsCnnChannel.Main;
			if (mainChannel.getCode().equals(cnnName)) {
				if (MdsTTLDeliverManager.this.mvConnectionListener != null) {
					MdsTTLDeliverManager.this.mvConnectionListener.notifyConnected(resp);
				}
				if (MdsTTLDeliverManager.this.mvCreateConnectionCallback != null) {
					MdsTTLDeliverManager.this.mvCreateConnectionCallback.notifyConnected(resp);
				}
				// mvLoginMainCompleted is only true once a logonMds attempt has finished, so a
				// Main connect before the first login never triggers a relogon.
				if (MdsTTLDeliverManager.this.mvLoginMainCompleted && connected) {
					Logr.d(String.format("#####ProcessorCallBack Main connected relogin"));
					if (MdsTTLDeliverManager.this.getCurrentCnnPool() != null) {
						IConnectionProcessor processor = MdsTTLDeliverManager.this.getCurrentCnnPool()
								.getProcessor(mainChannel.getCode());
						// The isLogin check avoids a second logon when the Main processor still
						// reports a valid login after reconnecting.
						if (processor != null && !MdsTTLDeliverManager.this.isLogin()) {
							Logr.d(String.format("#####ProcessorCallBack Main do relogin"));
							processor.reLogon();
						}
					}
				}
			}
		}

		// Reconnect events are only forwarded to the connection listener; resp is used without a
		// null check, so it must be non-null.
		@Override
		protected void onReConnect(ReConnectResp resp) {
			super.onReConnect(resp);
			Logr.d("#####processor reconnected:" + resp.getCnnName());
			if (MdsTTLDeliverManager.this.mvConnectionListener != null) {
				MdsTTLDeliverManager.this.mvConnectionListener.notifyReConnect(resp);
			}
		}

		// A relogin result reaches the login listener only if the Main processor reports logged in
		// afterwards, so a failed relogin stays silent here.
		@Override
		protected void onReLoginSuccess(LoginResp resp) {
			super.onReLoginSuccess(resp);
			Logr.d("#####processor onReLoginSuccess:" + resp.getCnnName());
			if (MdsTTLDeliverManager.this.mvLoginListener != null && MdsTTLDeliverManager.this.isLogin()) {
				MdsTTLDeliverManager.this.mvLoginListener.notifyLogin(resp);
			}
		}
	};
	
	/**
	 * Pools are keyed by the keys of the connection-info map. Without a map no pool exists, and
	 * the methods that guard getCurrentCnnPool return early.
	 */
	public MdsTTLDeliverManager(MarketDataInfo level) {

		super(level);
		
		// These four markets are the ones handed to the base class as supported.
		ArrayList<MarketID> ttlMarkets = new ArrayList<MarketID>();
		ttlMarkets.add(MarketID.HKEX);
		ttlMarkets.add(MarketID.MAMK);
		ttlMarkets.add(MarketID.SZMK);
		ttlMarkets.add(MarketID.USEX);
		
		setSupportMarkets(ttlMarkets);

		if (mvMarketDataInfo.getConnectionInfoMap() != null) {
			for (Map.Entry<String, MdsConnectionInfo> entry : mvMarketDataInfo
					.getConnectionInfoMap().entrySet()) {

				MdsConnectionPool cnnPool = new MdsConnectionPool();
				// The default flag is copied from the config before init, and init receives this
				// manager together with the shared connectionCallback.
				cnnPool.setDefault(entry.getValue().isDefault());
				cnnPool.init(entry.getValue().getCnnProcessorMap(), this,
						connectionCallback);
				mvConnectionPools.put(entry.getKey(), cnnPool);
			}
		}
	}
	
	/**
	 * Builds a PRICE_ALERT request on STS for one symbol. The optional values are set only when
	 * non-empty, so an absent argument leaves that field unset rather than sending an empty value.
	 */
	@Override
	public void amendPriceAlert(PriceAlertAction action, MarketID marketID, String symbol,
			String alertType, BigDecimal priceMax, BigDecimal priceMin, BigDecimal percentMax, BigDecimal percentMin,
			String expiredDateStr, String uuId, String notificationPlatform, MdsSnapshotCallback callback) {

		MDSMsgSymbolsReq symbolReq = new MDSMsgSymbolsReq();
		// trimSymbol and toMDSExchange give the exchange-specific key and exchange ID used by
		// every symbol request in this class.
		symbolReq.setKey(trimSymbol(marketID,symbol));
		symbolReq.setExchangeID(toMDSExchange(marketID).name());

		MDSMsgPriceAlertAddReq req = new MDSMsgPriceAlertAddReq();
		req.setAction(action.name());
		req.setSymbol(symbolReq);
		req.setMsgType(MDSMsgType.PRICE_ALERT.name());
		req.setType(alertType);
		req.setNotiType(notificationPlatform);
		if(!Utils.isNullOrEmpty(uuId)){
			req.setUUid(uuId);
		}
		if(!Utils.isNullOrEmpty(expiredDateStr)){
			req.setExpiredDate(expiredDateStr);
		}
		// The percent bounds map crosswise by name: percentMin fills the fall limit and percentMax
		// fills the rise limit.
		if(!Utils.isNullOrEmpty(percentMin)){
			req.setFallMax(percentMin);
		}
		if(!Utils.isNullOrEmpty(percentMax)){
			req.setRiseMax(percentMax);
		}
		if(!Utils.isNullOrEmpty(priceMax)){
			req.setPriceMax(priceMax);
		}

		if(!Utils.isNullOrEmpty(priceMin)){
			req.setPriceMin(priceMin);
		}

		// STS is not one of the streaming channels, so this request skips the login and
		// streaming-service checks in sendRequest.
		sendRequest(MdsCnnChannel.STS, marketID, req, callback);
	}

	/**
	 * Clears the subscribers on every pool, not just the current one, then lets the base class
	 * clear its own.
	 */
	@Override
	public void clearSubscriber() {
		for (Map.Entry<String, MdsConnectionPool> cnnPool : mvConnectionPools
				.entrySet()) {
			List<IConnectionProcessor> processors = cnnPool.getValue()
					.getAllProcessors();
			for (IConnectionProcessor processor : processors) {
				processor.clearSubscriber();

				Logr.d(String.format(
						"#####connection(%s) processor(%s) clearSubscriber",
						cnnPool.getKey(), processor.getName()));
			}
		}
		super.clearSubscriber();
	}

	/**
	 * The callback is stored before the pool check, so it is kept even when no pool exists. Unlike
	 * startConnect, this starts every processor in pool order, connected or not, with no Main-last
	 * ordering.
	 */
	@Override
	public void createConnect(MdsSnapshotCallback callback) {
		mvCreateConnectionCallback = callback;
		if (getCurrentCnnPool() == null)
			return;

		List<IConnectionProcessor> processors = getCurrentCnnPool()
				.getAllProcessors();
		if (processors != null) {

			for (IConnectionProcessor processor : processors) {

				Logr.d(String.format(
						"#####connection processor(%s) createConnect start",
						processor.getName()));

				processor.startConnect();
			}
		}
	}

	/**
	 * The channel argument only goes to the base class. This part always relogs Main, and only
	 * when a Main login has finished and Main is connected.
	 */
	@Override
	public void doReLogon(MdsCnnChannel channel) {
		Logr.d("###mds doReLogon", "MDS TESTER");
		if (mvLoginMainCompleted
				&& isConnected() && getCurrentCnnPool() != null) {

			MdsCnnChannel mainChannel = MdsCnnChannel.Main;

			IConnectionProcessor mainProcessor = getCurrentCnnPool().getProcessor(
					mainChannel.getCode());
			if(mainProcessor != null)
				mainProcessor.reLogon();
		}
		super.doReLogon(channel);
	}

	/**
	 * Single-symbol snapshot on Main, with the language code taken from the current language and
	 * lower-cased, as in the other company-data requests.
	 */
	@Override
	public void getCompanyInfo(MarketID marketID, String symbol,
			MdsSnapshotCallback callback) {
		MDSMsgSymbolsReq symbolReq = new MDSMsgSymbolsReq();
		symbolReq.setKey(trimSymbol(marketID,symbol));
		symbolReq.setExchangeID(toMDSExchange(marketID).name());

		MDSMsgCompanyInfoReq req = new MDSMsgCompanyInfoReq();
		req.setSymbol(symbolReq);
		req.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		req.setMsgType(MDSMsgType.SECURITY_COMPANY_INFO.name());

		sendRequest(MdsCnnChannel.Main, marketID, req, callback);
	}

	/**
	 * An empty or null currency sends nothing. The currency is used as the key as given, with no
	 * trimSymbol step.
	 */
	@Override
	public void getCurrencyRate(MarketID marketID, String currency,
			MdsSnapshotCallback callback) {
		if (Utils.isNullOrEmpty(currency))
			return;

		List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
		MDSMsgSymbolsReq symbolReq = new MDSMsgSymbolsReq();
		symbolReq.setExchangeID(toMDSExchange(marketID).name());
		symbolReq.setKey(currency);
		symbols.add(symbolReq);

		MDSMsgCurrencyRateReq req = new MDSMsgCurrencyRateReq();
		req.setSymbols(symbols);
		// The literal string "null" is the subscribe value this class uses for every one-shot
		// snapshot, next to "true" and "false" for streaming.
		req.setSubscribe("null");
		req.setMsgTypes(new String[] { MDSMsgType.CURRENCY_RATE.name() });

		sendRequest(MdsCnnChannel.Main, marketID, req, callback);
	}
	
	/**
	 * Each industry code becomes one symbol entry on the same exchange. An empty list sends
	 * nothing and the callback is never called.
	 */
	@Override
	public void getDetailIndustryRank(MarketID marketID,
			List<String> industryCodes, MdsSnapshotCallback callback) {
		if (Utils.isNullOrEmpty(industryCodes))
			return;

		MDSDetailIndustryRankReq req = new MDSDetailIndustryRankReq();

		List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
		for (String code : industryCodes) {
			MDSMsgSymbolsReq symbolReq = new MDSMsgSymbolsReq();
			symbolReq.setKey(trimSymbol(marketID,code));
			symbolReq.setExchangeID(toMDSExchange(marketID).name());
			symbols.add(symbolReq);
		}

		req.setSubscribe("null");
		req.setSymbols(symbols);
		req.setMsgTypes(new String[] { MDSMsgType.DETAIL_INDUSTRY_RANK.name() });

		sendRequest(MdsCnnChannel.Main, marketID, req, callback);
	}

	/**
	 * Same single-symbol shape as getCompanyInfo; only the request class and message type differ.
	 */
	@Override
	public void getDividendRecord(MarketID marketID, String symbol,
			MdsSnapshotCallback callback) {
		MDSMsgSymbolsReq symbolReq = new MDSMsgSymbolsReq();
		symbolReq.setKey(trimSymbol(marketID,symbol));
		symbolReq.setExchangeID(toMDSExchange(marketID).name());

		MDSMsgDividendReq req = new MDSMsgDividendReq();
		req.setSymbol(symbolReq);
		req.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		req.setMsgType(MDSMsgType.SECURITY_DIVIDEND_RECORD.name());

		sendRequest(MdsCnnChannel.Main, marketID, req, callback);
	}

	/**
	 * Financial data request on Main, built the same way as the dividend request.
	 */
	@Override
	public void getFinancialData(MarketID marketID, String symbol,
			MdsSnapshotCallback callback) {
		MDSMsgSymbolsReq symbolReq = new MDSMsgSymbolsReq();
		symbolReq.setKey(trimSymbol(marketID,symbol));
		symbolReq.setExchangeID(toMDSExchange(marketID).name());

		MDSMsgFinancialReq req = new MDSMsgFinancialReq();
		req.setSymbol(symbolReq);
		req.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		req.setMsgType(MDSMsgType.SECURITY_FINANCIAL_DATA.name());

		sendRequest(MdsCnnChannel.Main, marketID, req, callback);
		
	}

	/**
	 * Financial report request on Main, built the same way as the financial data request.
	 */
	@Override
	public void getFinancialReport(MarketID marketID, String symbol,
			MdsSnapshotCallback callback) {
		MDSMsgSymbolsReq symbolReq = new MDSMsgSymbolsReq();
		symbolReq.setKey(trimSymbol(marketID,symbol));
		symbolReq.setExchangeID(toMDSExchange(marketID).name());

		MDSMsgFinancialReportReq req = new MDSMsgFinancialReportReq();
		req.setSymbol(symbolReq);
		req.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		req.setMsgType(MDSMsgType.SECURITY_FINANCIAL_REPORT.name());

		sendRequest(MdsCnnChannel.Main, marketID, req, callback);
		
	}

	@Override
	public void getGreekOptions(MarketID marketID, String symbol) {
		
	}

	/**
	 * One symbol entry per code on Main; no subscribe value is set on this request.
	 */
	@Override
	public void getMarketSentiment(MarketID marketID, List<String> symbols,
			MdsSnapshotCallback callback) {
		if (Utils.isNullOrEmpty(symbols))
			return;

		MDSMarketSentimentReq req = new MDSMarketSentimentReq();

		List<MDSMsgSymbolsReq> msgSymbols = new ArrayList<MDSMsgSymbolsReq>();
		for (String symbol : symbols) {
			MDSMsgSymbolsReq sym = new MDSMsgSymbolsReq();
			sym.setKey(trimSymbol(marketID,symbol));
			sym.setExchangeID(toMDSExchange(marketID).name());
			msgSymbols.add(sym);
		}

		req.setSymbols(msgSymbols);
		req.setMsgTypes(new String[] { MDSMsgType.MARKET_SENTIMENT.name() });

		sendRequest(MdsCnnChannel.Main, marketID, req, callback);
	}

	/**
	 * Like getMarketSentiment, but marked as a one-shot "null" request and sent on STS instead of
	 * Main.
	 */
	@Override
	public void getMoneyFlow(MarketID marketID, List<String> symbols,
			MdsSnapshotCallback callback) {
		if (Utils.isNullOrEmpty(symbols))
			return;

		MDSMsgMoneyFlowReq req = new MDSMsgMoneyFlowReq();
		req.setSubscribe("null");

		List<MDSMsgSymbolsReq> msgSymbols = new ArrayList<MDSMsgSymbolsReq>();
		for (String symbol : symbols) {
			MDSMsgSymbolsReq sym = new MDSMsgSymbolsReq();
			sym.setKey(trimSymbol(marketID,symbol));
			sym.setExchangeID(toMDSExchange(marketID).name());
			msgSymbols.add(sym);
		}

		req.setSymbols(msgSymbols);
		req.setMsgTypes(new String[] { MDSMsgType.MONEY_FLOW.name() });

		sendRequest(MdsCnnChannel.STS, marketID, req, callback);
	}

	/**
	 * News by a single ID is not tied to a market, so it is routed as HKEX. The entity is the
	 * data-feed client ID from the market-data config.
	 */
	@Override
	public void getNews(String newsId, MdsSnapshotCallback callback) {
		MDSMessageNewsReq req = new MDSMessageNewsReq();
		req.setIncludeSessionID(false);
		req.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		req.setSubscribe("null");
		req.setID(newsId);
		req.setEntity(mvMarketDataInfo.getDataFeedClientID());
		req.setMsgType(MDSMsgType.NEWS.name());

		sendRequestToHkex(MdsCnnChannel.Main, req, callback);
	}
	
	/**
	 * An empty ID list sends nothing. The callback is marked not to be destroyed, as in every
	 * list-based news and multi-item snapshot call here.
	 */
	@Override
	public void getNews(List<String> ids, MdsSnapshotCallback callback) {
		if (Utils.isNullOrEmpty(ids))
			return;
		
		MDSMessageNewsReq req = new MDSMessageNewsReq();
		req.setIncludeSessionID(false);
		req.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		req.setSubscribe("null");
		req.setIDs(ids);
		req.setEntity(mvMarketDataInfo.getDataFeedClientID());
		req.setMsgType(MDSMsgType.NEWS.name());

		if(callback!=null){
			callback.setIsDestroy(false);
		}
		sendRequestToHkex(MdsCnnChannel.Main, req, callback);
	}
	
	/**
	 * The category comes from config by market code. Without a configured code it falls back to
	 * "02" for SZMK and MAMK, "03" for USEX, and "01" for any other market or a null market; for
	 * example, USEX with no configured code gets "03".
	 */
	@Override
	public void getNews(MarketID marketID, List<String> keys, Date startDate, MdsSnapshotCallback callback) {
		String category = getNewCategoryCodesBy(marketID == null ? "" : marketID.getCode());
		if (category==null) {
			if (marketID!=null) {
				if (marketID == MarketID.SZMK || marketID == MarketID.MAMK) {
					category = "02";
				} else if(marketID == MarketID.USEX) {
					category = "03";
				} else {
					category = "01";
				}
			} else {
				category = "01";
			}
		}
		
		List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
		// keys must be non-null here, unlike the category variant below, which checks for null.
		for (String key : keys) {
			MDSMsgSymbolsReq symbol = new MDSMsgSymbolsReq();
			symbol.setExchangeID(toMDSExchange(marketID).name());
			symbol.setKey(trimSymbol(marketID,key));
			
			symbols.add(symbol);
		}
		
		MDSMessageNewsReq req = new MDSMessageNewsReq();
		req.setIncludeSessionID(false);
		req.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		req.setSubscribe("null");
		req.setCategory(category);
		req.setEntity(mvMarketDataInfo.getDataFeedClientID());
		req.setCount(mvNewsCount);
		// startDate is formatted as "yyyy-MM-dd HH:mm:ss", and mvNewsCount caps how many items are
		// asked for.
		req.setDatetime(DateUtility.formatDate(startDate, "yyyy-MM-dd HH:mm:ss"));
		req.setSymbols(symbols);
		req.setMsgType(MDSMsgType.NEWS.name());
		
		if(callback!=null){
			callback.setIsDestroy(false);
		}
		sendRequest(MdsCnnChannel.Main, marketID, req, callback);
	}
	
	/**
	 * The category is looked up by the enum name. Without a configured code it takes the enum
	 * value, and for the three Override categories it becomes the comma-joined sub-category
	 * values. A null category falls back to "11".
	 */
	@Override
	public void getNews(MsgNewCategory msgNewCategory, MarketID marketID, List<String> keys, Date startDate, MdsSnapshotCallback callback) {
		String category = getNewCategoryCodesBy(msgNewCategory!=null? msgNewCategory.name() : "");
		if (category==null) {
			if (msgNewCategory!=null) {
				category = msgNewCategory.getValue();
				if (msgNewCategory==MsgNewCategory.OverrideStockNewsFocus
						|| msgNewCategory==MsgNewCategory.OverrideStockNewsNotice
						|| msgNewCategory==MsgNewCategory.OverrideStockNewsReport) {
					List<String> subCats = MsgSubNewCategory.getSubNewCategoryValueListBy(msgNewCategory);
					if (subCats!=null) {
						StringBuilder cats = new StringBuilder();
						for (String s : subCats) {
							cats.append(s).append(",");
						}
						// Each value is followed by a comma and the last comma is then dropped:
						// values "a" and "b" build "a,b," and become "a,b". An empty sub-category
						// list leaves the category as an empty string.
						if (cats.length()>1) {
							cats.deleteCharAt(cats.length()-1);
						}
						category = cats.toString();
					}
				}
			} else {
				category = "11";
			}
		}
		
		List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
		if (keys!=null) {
			for (String key : keys) {
				MDSMsgSymbolsReq symbol = new MDSMsgSymbolsReq();
				symbol.setExchangeID(toMDSExchange(marketID).name());
				symbol.setKey(trimSymbol(marketID,key));
				
				symbols.add(symbol);
			}
		}
		
		MDSMessageNewsReq req = new MDSMessageNewsReq();
		req.setIncludeSessionID(false);
		req.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		req.setSubscribe("null");
		req.setCategory(category);
		req.setEntity(mvMarketDataInfo.getDataFeedClientID());
		req.setCount(mvNewsCount);
		req.setDatetime(DateUtility.formatDate(startDate, "yyyy-MM-dd HH:mm:ss"));
		// The symbols field is only set when at least one key was given, so a null or empty list
		// sends a category-only query.
		if (symbols.size()>0) {
			req.setSymbols(symbols);
		}
		req.setMsgType(MDSMsgType.NEWS.name());
		
		if(callback!=null){
			callback.setIsDestroy(false);
		}
		sendRequest(MdsCnnChannel.Main, marketID, req, callback);
	}
	
	/**
	 * Takes symbols from several markets. Each key is trimmed and tagged with its own market, and
	 * keys of unsupported markets are dropped. The request always goes out as HKEX, whatever
	 * markets the symbols belong to.
	 */
	@Override
	public void getNews(MsgNewCategory msgNewCategory, Map<MarketID,List<String>> symbolCodeList, Date startDate,
						MdsSnapshotCallback callback) {

		String category = getNewCategoryCodesBy(msgNewCategory!=null? msgNewCategory.name() : "");
		if (category==null) {
			if (msgNewCategory!=null) {
				category = msgNewCategory.getValue();
				
				if (msgNewCategory==MsgNewCategory.OverrideStockNewsFocus
						|| msgNewCategory==MsgNewCategory.OverrideStockNewsNotice
						|| msgNewCategory==MsgNewCategory.OverrideStockNewsReport) {
					List<String> subCats = MsgSubNewCategory.getSubNewCategoryValueListBy(msgNewCategory);
					if (subCats!=null) {
						StringBuilder cats = new StringBuilder();
						for (String s : subCats) {
							cats.append(s).append(",");
						}
						if (cats.length()>1) {
							cats.deleteCharAt(cats.length()-1);
						}
						category = cats.toString();
					}
				}
			} else {
				category = "11";
			}
		}
		
		List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
		if (symbolCodeList != null) {
			Iterator<MarketID> marketIDset = symbolCodeList.keySet().iterator();
			while(marketIDset.hasNext()) {
				MarketID exchange = marketIDset.next();
				List<String> list = new ArrayList<String>();
				list = symbolCodeList.get(exchange);
				if(!Utils.isNullOrEmpty(list)){
					for (String key : list) {
						// The market check runs per key, so a market that is not supported
						// contributes no symbols at all.
						if(isMarketSupport(exchange)){
							MDSMsgSymbolsReq symbol = new MDSMsgSymbolsReq();
							symbol.setExchangeID(toMDSExchange(exchange).name());
							symbol.setKey(trimSymbol(exchange,key));

							symbols.add(symbol);
						}
					}
				}
			}

		}
		
		MDSMessageNewsReq req = new MDSMessageNewsReq();
		req.setIncludeSessionID(false);
		req.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		req.setSubscribe("null");
		req.setCategory(category);
		req.setEntity(mvMarketDataInfo.getDataFeedClientID());
		req.setCount(mvNewsCount);
		req.setDatetime(DateUtility.formatDate(startDate, "yyyy-MM-dd HH:mm:ss"));
		if(symbols.size()>0){
			req.setSymbols(symbols);
		}
		req.setMsgType(MDSMsgType.NEWS.name());
		
		if(callback!=null){
			callback.setIsDestroy(false);
		}
		sendRequestToHkex(MdsCnnChannel.Main, req, callback);
	}

	@Override
	public void getOpenInterest(MarketID marketID, String symbol) {

	}

	/**
	 * Only List and AlertLog build a request; any other action sends nothing and the callback is
	 * never called.
	 */
	@Override
	public void getPriceAlerts(PriceAlertAction action,	MdsSnapshotCallback callback) {

		if(action == PriceAlertAction.List){
			MDSMsgPriceAlertListReq req = new MDSMsgPriceAlertListReq();
			req.setAction(action.name());
			req.setMsgType(MDSMsgType.PRICE_ALERT.name());
			sendRequestToHkex(MdsCnnChannel.STS, req, callback);
		} else if(action == PriceAlertAction.AlertLog){
			MDSMsgPriceAlertLogReq req = new MDSMsgPriceAlertLogReq();
			req.setAction(action.name());
			req.setMsgType(MDSMsgType.PRICE_ALERT.name());
			sendRequestToHkex(MdsCnnChannel.STS, req, callback);
		}
	}

	/**
	 * The search key is trimmed like a symbol, and the product type is sent as its code.
	 */
	@Override
	public void getProductList(MdsProductType productType,
			MarketID marketID, String searchKey, MdsSnapshotCallback callback) {
		MDSMsgSymbolsReq symbolReq = new MDSMsgSymbolsReq();
		symbolReq.setKey(trimSymbol(marketID,searchKey));
		symbolReq.setExchangeID(toMDSExchange(marketID).name());

		MDSMsgProductListReq req = new MDSMsgProductListReq();
		req.setSymbol(symbolReq);
		req.setProductType(productType.getCode());
		req.setMsgType(MDSMsgType.PRODUCT_LIST.name());

		sendRequest(MdsCnnChannel.Main, marketID, req, callback);
	}

	/**
	 * The quote meter has no market, so it is routed as HKEX on STS.
	 */
	@Override
	public void getQuoteMeter(MdsSnapshotCallback callback) {

		MDSMessageBaseReq req = new MDSMessageQuoteMeterReq();
		req.setMsgType(MDSMsgType.QUOTE_METER.name());

		sendRequestToHkex(MdsCnnChannel.STS, req, callback);
	}

	/**
	 * A FUND market goes to the FUND channel, any other market to STS; if the pool has no FUND
	 * processor, getProcessorFor falls back to Main.
	 */
	@Override
	public void getSecurityDefinition(MarketID marketID,
			String symbol, MdsSnapshotCallback callback) {
		MDSMsgSymbolsReq symbolReq = new MDSMsgSymbolsReq();
		symbolReq.setKey(trimSymbol(marketID,symbol));
		symbolReq.setExchangeID(toMDSExchange(marketID).name());
		List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
		symbols.add(symbolReq);

		MDSSecurityDefinitionReq req = new MDSSecurityDefinitionReq();
		req.setSymbols(symbols);
		req.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		req.setMsgType(MDSMsgType.SECURITY_DEFINITION.name());

		// a fund's goes on the FUND channel, whose processor reads the answer
		sendRequest(marketID == MarketID.FUND ? MdsCnnChannel.FUND : MdsCnnChannel.STS, marketID, req, callback);
	}

	/**
	 * Same FUND-or-STS routing as getSecurityDefinition, but with a single symbol field instead of
	 * a list.
	 */
	@Override
	public void getSecurityDocument(MarketID marketID, String symbol, MdsSnapshotCallback callback) {
		MDSMsgSymbolsReq symbolReq = new MDSMsgSymbolsReq();
		symbolReq.setKey(trimSymbol(marketID,symbol));
		symbolReq.setExchangeID(toMDSExchange(marketID).name());

		MDSSecurityDocumentReq req = new MDSSecurityDocumentReq();
		req.setSymbol(symbolReq);
		req.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		req.setMsgType(MDSMsgType.SECURITY_DOCUMENT.name());

		sendRequest(marketID == MarketID.FUND ? MdsCnnChannel.FUND : MdsCnnChannel.STS, marketID, req, callback);
	}

	/**
	 * Executive data request on Main with a single symbol and the lower-cased language code.
	 */
	@Override
	public void getSecurityExecutive(MarketID marketID,
			String symbol, MdsSnapshotCallback callback) {
		MDSMsgSymbolsReq symbolReq = new MDSMsgSymbolsReq();
		symbolReq.setKey(trimSymbol(marketID,symbol));
		symbolReq.setExchangeID(toMDSExchange(marketID).name());

		MDSSecurityExecutiveReq req = new MDSSecurityExecutiveReq();
		req.setSymbol(symbolReq);
		req.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		req.setMsgType(MDSMsgType.SECURITY_EXECUTIVE.name());

		sendRequest(MdsCnnChannel.Main, marketID, req, callback);
	}

	/**
	 * Share change request on Main with a single symbol and the lower-cased language code.
	 */
	@Override
	public void getShareChange(MarketID marketID, String symbol, MdsSnapshotCallback callback) {
		MDSMsgSymbolsReq symbolReq = new MDSMsgSymbolsReq();
		symbolReq.setKey(trimSymbol(marketID,symbol));
		symbolReq.setExchangeID(toMDSExchange(marketID).name());

		MDSMsgShareChangeReq req = new MDSMsgShareChangeReq();
		req.setSymbol(symbolReq);
		req.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		req.setMsgType(MDSMsgType.SECURITY_SHARE_CHANGE.name());

		sendRequest(MdsCnnChannel.Main, marketID, req, callback);
	}

	@Override
	public void getShareHolding(MarketID marketID, String symbol,
			String searchKey, MdsSnapshotCallback callback) {
		// the key is the symbol, a hyphen, then the holding type, e.g. "S-AssetClass"
		MDSMsgSymbolsReq symbolReq = new MDSMsgSymbolsReq();
		// searchKey must be non-null, since String.concat throws on null. Trimming applies only to
		// the symbol part, not the suffix.
		symbolReq.setKey(trimSymbol(marketID,symbol).concat("-").concat(searchKey));
		symbolReq.setExchangeID(toMDSExchange(marketID).name());
		List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
		symbols.add(symbolReq);

		MDSShareHoldingReq req = new MDSShareHoldingReq();
		req.setSubscribe("null");
		req.setSymbols(symbols);
		req.setMsgTypes(new String[]{MDSMsgType.SHARE_HOLDING.name()});

		sendRequest(marketID == MarketID.FUND ? MdsCnnChannel.FUND : MdsCnnChannel.STS, marketID, req, callback);
	}

	/**
	 * The date range and the mapped period come from getChartDateRange. The callback carries the
	 * caller's original period, not the mapped one.
	 */
	@Override
	public void getSnapshotChart(MarketID marketID, String symbol, String period, MdsSnapshotCallback callback) {
		if (Utils.isNullOrEmpty(symbol))
			return;

		MDSChartHistoryReq req = buildChartRequest("null", marketID, symbol, period);
		if(callback!=null){
			callback.setParam(period);
		}
		sendRequest(MdsCnnChannel.STS, marketID, req, callback);
	}
	
	@Override
	public void getSnapshotChart(MarketID marketID, String symbol, String period, String startDate, String endDate,
			MdsSnapshotCallback callback) {
		if (Utils.isNullOrEmpty(symbol))
			return;

		// Only Time and FiveDay are remapped, to OneMinute and FifteenMinute; any other period is
		// sent as given and null becomes "". The dates come from the caller and are not computed.
		String histPeriod = (period == null ? "" : period);
		if (ChartType.Time.getCode().equalsIgnoreCase(period))
			histPeriod = ChartType.OneMinute.getCode();
		else if (ChartType.FiveDay.getCode().equalsIgnoreCase(period)) {
			histPeriod = ChartType.FifteenMinute.getCode();
		}

		MDSChartHistoryReq req = new MDSChartHistoryReq();
		req.setSubscribe("null");
		req.setHistPeriod(histPeriod);
		if (!Utils.isNullOrEmpty(startDate)) req.setStartTime(startDate);
		if (!Utils.isNullOrEmpty(endDate)) req.setEndTime(endDate);
		
		// Because Time was mapped to OneMinute above, a Time request on a VA market also takes
		// this branch. marketID must be non-null here.
		if(marketID.isVAMarket() && 
				ChartType.OneMinute.getCode().equals(histPeriod)){
			List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
			MDSMsgSymbolsReq symbolReq = new MDSMsgSymbolsReq();
			// Here the key gets a "-OneMinute" suffix and goes into a symbols list with msgTypes,
			// instead of the single symbol and msgType used in the other branch.
			symbolReq.setKey(trimSymbol(marketID,symbol).concat("-OneMinute"));
			symbolReq.setExchangeID(toMDSExchange(marketID).name());
			symbols.add(symbolReq);
			req.setSymbols(symbols);
			req.setMsgTypes(new String[]{MDSMsgType.HISTORICAL_DATA.name()});
		} else {
			MDSMsgSymbolsReq symbolReq = new MDSMsgSymbolsReq();
			symbolReq.setKey(trimSymbol(marketID,symbol));
			symbolReq.setExchangeID(toMDSExchange(marketID).name());
			
			req.setSymbol(symbolReq);
			req.setMsgType(MDSMsgType.HISTORICAL_DATA.name());
		}
		

		if(callback!=null){
			callback.setParam(period);
		}
		sendRequest(MdsCnnChannel.STS, marketID, req, callback);
	}

	/**
	 * A single index is wrapped in a list and reuses buildIndexRequest; an empty index sends
	 * nothing.
	 */
	@Override
	public void getSnapshotIndex(MarketID marketID, String index, MdsSnapshotCallback callback) {
		if (Utils.isNullOrEmpty(index))
			return;

		List<String> indexCodes = new ArrayList<String>();
		indexCodes.add(index);
		MDSMessageIndexReq req = buildIndexRequest("null", marketID, indexCodes);
		sendRequest(MdsCnnChannel.STS, marketID, req, callback);
	}

	@Override
	public void getSnapshotIndexs(MarketID marketID, MdsSnapshotCallback callback) {
		
		// Takes the configured index list for the market, passing 0 as the second argument. An
		// empty or missing list sends nothing, and the callback is told how many index replies to
		// expect.
		List<String> indexCodes = getIndexListBy(marketID, 0);
		if (Utils.isNullOrEmpty(indexCodes)) {
			return;
		}

		MDSMessageIndexReq req = buildIndexRequest("null", marketID, indexCodes);
		if(callback!=null){
			callback.setIsDestroy(false);
			callback.setNumber(indexCodes.size());
		}
		sendRequest(MdsCnnChannel.STS, marketID, req, callback);
	}
	
	/**
	 * Same as the configured-list variant but with the caller's codes; the expected count is the
	 * list size.
	 */
	@Override
	public void getSnapshotIndexs(MarketID marketID, List<String> indexCodes, MdsSnapshotCallback callback) {
		if (Utils.isNullOrEmpty(indexCodes))
			return;

		MDSMessageIndexReq req = buildIndexRequest("null", marketID, indexCodes);
		
		if(callback!=null){
			callback.setIsDestroy(false);
			callback.setNumber(indexCodes.size());
		}
		sendRequest(MdsCnnChannel.STS, marketID, req, callback);
	}

	/**
	 * When the market uses the streaming quote service, a failed snapshot shows no error alert.
	 * realTime becomes the isLV2 flag of the detail request, and the simple flag is false.
	 */
	@Override
	public void getSnapshotQuote(MarketID marketID, String symbolCode, boolean realTime, MdsSnapshotCallback callback) {
		if (symbolCode == null || Utils.isNullOrEmpty(symbolCode))
			return;

		if (callback != null && 
				getStockQuoteType(marketID).getQuoteServicesType() == QuoteServicesType.StreamingQuote){
			callback.setShowErrorAlert(false);
		}

		MdsCnnChannel channel = MdsCnnChannel.STS;

		MDSPriceInfoDetailReq req = buildQuoteDetailRequest(channel, "null", marketID, symbolCode, realTime, false);
		sendRequest(channel, marketID, req, callback);
	}

	@Override
	public void getSnapshotQuotes(MarketID marketID, List<String> symbolCodes, MdsSnapshotCallback callback) {
		getSnapshotQuotes(marketID, symbolCodes, false, callback);
	}
	
	/**
	 * An unsupported market never reaches the network: the callback gets a local NoRecord response
	 * right away. A supported market gets one simple-quote request whose expected reply count is
	 * the list size.
	 */
	@Override
	public void getSnapshotQuotes(MarketID marketID, List<String> symbolCodes,
			boolean realTime, MdsSnapshotCallback callback) {
		if (Utils.isNullOrEmpty(symbolCodes)) return;

		if (!isMarketSupport(marketID)){
			
			MdsQuotesResp resp = new MdsQuotesResp();
			resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
			resp.setChannel(ServerChannel.MDS);
			resp.setReal(0);
			resp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
			
			List<MdsQuoteInfoResp> quotes = new ArrayList<MdsQuoteInfoResp>();
			for (int i = 0; i < symbolCodes.size(); i++) {
				String symbolCode = symbolCodes.get(i);

				MdsQuoteInfoResp quote = new MdsQuoteInfoResp();
				quote.setReal(0);
				quote.setQuoteType(MdsQuoteType.None);
				quote.setMarketID(marketID.getCode());
				quote.setSymbol(symbolCode);
				// Only the final placeholder is flagged last; with three symbols that is index 2.
				quote.setIsLast((i == symbolCodes.size() - 1 ? true : false));
				quote.setSymbolType(SymbolType.Stock);
				quotes.add(quote);
			}
			resp.setQuote(quotes);

			if(callback!=null)
				callback.notifySnapshotQuotes(resp);

			Logr.d("#####getSnapshotQuotes skip:" + marketID.getCode());
			
			return;
		}
		
		MdsCnnChannel channel = MdsCnnChannel.STS;
		MDSSimplePriceInfoReq req = buildSimpleQuoteRequest(channel, realTime, "null", marketID, symbolCodes);
		if(callback!=null){
			callback.setIsDestroy(false);
			callback.setNumber(symbolCodes.size());
		}
		sendRequest(channel, marketID, req, callback);
	}

	@Override
	public void getSnapshotTopRank(MarketID marketID, ProductType productType, TopRankType topType,
			MdsSnapshotCallback callback) {
		// A single rank type is wrapped in a list so it can share buildTopRankRequest with the
		// multi-rank call.
		List<TopRankType> reqTypes = new ArrayList<TopRankType>();
		reqTypes.add(topType);

		MDSTopRankReq req = buildTopRankRequest("null", marketID, productType, reqTypes);
		sendRequest(MdsCnnChannel.STS, marketID, req, callback);
	}

	@Override
	public void getSnapshotTopRanks(MarketID marketID, ProductType productType, List<TopRankType> topTypes,
			MdsSnapshotCallback callback) {
		// An empty list of rank types sends nothing; otherwise all types go in one request and the
		// callback is kept alive.
		if (Utils.isNullOrEmpty(topTypes))
			return;

		MDSTopRankReq req = buildTopRankRequest("null", marketID, productType, topTypes);
		
		if(callback!=null){
			callback.setIsDestroy(false);
		}
		sendRequest(MdsCnnChannel.STS, marketID, req, callback);
	}

	/**
	 * One symbol entry per code on STS; an empty list sends nothing.
	 */
	@Override
	public void getTradeDistribution(MarketID marketID, List<String> symbols, MdsSnapshotCallback callback) {
		if (Utils.isNullOrEmpty(symbols))
			return;

		MDSTradeDistributionReq req = new MDSTradeDistributionReq();

		List<MDSMsgSymbolsReq> msgSymbols = new ArrayList<MDSMsgSymbolsReq>();
		for (String symbol : symbols) {
			MDSMsgSymbolsReq sym = new MDSMsgSymbolsReq();
			sym.setKey(trimSymbol(marketID,symbol));
			sym.setExchangeID(toMDSExchange(marketID).name());
			msgSymbols.add(sym);
		}

		req.setSymbols(msgSymbols);
		req.setMsgTypes(new String[] { MDSMsgType.TRADE_DISTRIBUTION.name() });
		
		sendRequest(MdsCnnChannel.STS, marketID, req, callback);
	}

	@Override
	public void getTradeTickerLog(MarketID marketID,String symbol,String lastId,
			MdsSnapshotCallback callback) {
		// Fetches a trade log page on STM with a count of "20", continuing after lastId. As an STM
		// request it is subject to the streaming checks and recorded in streamRequests.
		MDSMsgSymbolsReq symbolReq = new MDSMsgSymbolsReq();
		symbolReq.setKey(trimSymbol(marketID,symbol));
		symbolReq.setExchangeID(toMDSExchange(marketID).name());

		MDSTradeTickerReq req = new MDSTradeTickerReq();
		req.setSymbol(symbolReq);
		req.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		req.setMsgType(MDSMsgType.TRADE_LOG.name());
		req.setCont("20");
		req.setLastID(lastId);

		sendRequest(MdsCnnChannel.STM, marketID, req, callback);
	}
	
	/**
	 * An empty symbol sends nothing; otherwise this is a single-symbol request on Main.
	 */
	@Override
	public void getWarrantBullBear(MarketID marketID, String symbol, MdsSnapshotCallback callback) {
		if (Utils.isNullOrEmpty(symbol))
			return;

		MDSMsgSymbolsReq symbolReq = new MDSMsgSymbolsReq();
		symbolReq.setKey(trimSymbol(marketID,symbol));
		symbolReq.setExchangeID(toMDSExchange(marketID).name());

		MDSMsgWarrantBullBearReq req = new MDSMsgWarrantBullBearReq();
		req.setSymbol(symbolReq);
		req.setMsgType(MDSMsgType.WARRANT_BULLBEAR.name());

		sendRequest(MdsCnnChannel.Main, marketID, req, callback);
	}

	/**
	 * Connection state of the manager means the state of the Main channel only.
	 */
	@Override
	public boolean isConnected() {
		return isConnected(MdsCnnChannel.Main);
	}

	/**
	 * Returns true as soon as any processor of the current pool is in status 0. A current pool
	 * must exist, since it is used without a null check.
	 */
	@Override
	public boolean isConnecting() {
		List<IConnectionProcessor> all = getCurrentCnnPool().getAllProcessors();
		if (all != null) {
			for (IConnectionProcessor processor : all) {
				Logr.d(String.format(
						"#####connection (%s) status(%s) ", processor.getName(),
						processor.getConnectStatus()));

				// status 0 is connecting
				if (processor.getConnectStatus() == 0) {
					return true;
				}
			}
		}

		return false;
	}
	
	/**
	 * Returns true only when every processor reports init completed; a null processor list also
	 * gives true.
	 */
	@Override
	public boolean isInitCompleted() {
		List<IConnectionProcessor> all = getCurrentCnnPool().getAllProcessors();
		if (all != null) {
			for (IConnectionProcessor processor : all) {
				Logr.d(String.format(
						"#####connection (%s) init completed(%s) ", processor.getName(),
						processor.isInitCompleted()));

				if (!processor.isInitCompleted()) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Login state is read from the Main processor; no pool or no Main processor gives false.
	 */
	@Override
	public boolean isLogin() {
		if (getCurrentCnnPool() == null)
			return false;

		IConnectionProcessor processor = getCurrentCnnPool().getProcessor(
				MdsCnnChannel.Main.getCode());

		if(processor!=null)
			return processor.isLogin();

		return false;
	}

	/**
	 * Relogging is true if the base class reports it or if any processor in the current pool does;
	 * the loop stops at the first one found.
	 */
	@Override
	public boolean isReLogging() {
		boolean isReLogin = super.isReLogging();

		List<IConnectionProcessor> all = getCurrentCnnPool().getAllProcessors();
		if (all != null) {
			for (IConnectionProcessor processor : all) {
				Logr.d(String.format(
						"#####connection (%s) relogin(%s) ", processor.getName(),
						processor.isReLogging()));

				if (processor.isReLogging()) {
					isReLogin = true;
					break;
				}
			}
		}

		return isReLogin;
	}

	/**
	 * encryptPassword is passed on as the pin.
	 */
	@Override
	public void logonMds(String userName, String password, String encryptPassword, String accountNo,String hostCode,
			boolean autoLogon, MdsSnapshotCallback callback) {
		
		this.userName = userName;
		this.password = password;
		this.pin = encryptPassword;
		this.accountNo = accountNo;
		this.reloginEnabled = autoLogon;
		this.hostCode = hostCode;

		// The completion flag and session ID are reset before the logon, so connectionCallback and
		// doReLogon cannot start a relogon until this attempt finishes.
		mvLoginMainCompleted = false;
		setSessionID("");

		// main channel
		logonMainProcessor(userName, password, encryptPassword, accountNo, this.hostCode, autoLogon, callback);
		
		if (getCurrentCnnPool() != null) {
			
			// The stream caches of the processors returned by getProcessors(true) are initialised
			// right after the logon is sent, without waiting for its result.
			List<IConnectionProcessor> processors = getCurrentCnnPool().getProcessors(true);
			if (processors != null) {
				for (IConnectionProcessor processor : processors) {
					processor.initStreamCache(true);
				}
			}
		}
	}

	@Override
	public void logonStreaming(String userName, String password, String accountNo,
			String encryptPassword, MdsSnapshotCallback callback) {

	}

	/**
	 * The base logout runs first, then the credentials are cleared and the sequence is reset.
	 * Every stored subscription is sent as an unsubscribe and the map is cleared. The finally
	 * block logs out every processor even if an earlier step threw.
	 */
	@Override
	public void logoutMds() {
		try{
			super.logoutMds();

			userName = "";
			password = "";
			hostCode = "";
			pin = "";
			accountNo = "";
			reloginEnabled = false;

			mvLoginMainCompleted = false;
			
			// Resetting the sequence here means requests after the next login number from the
			// start again.
			MDSUniqueID.resetSequenceID();

			if (getCurrentCnnPool() != null) {
				List<IConnectionProcessor> processors = getCurrentCnnPool().getProcessors(true);

				Iterator iter = streamRequests.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry entry = (Map.Entry) iter.next();
					MDSMessageBaseReq req = (MDSMessageBaseReq) entry.getValue();
					// Each stored request is flipped to "false" and sent as raw JSON to each
					// processor, bypassing sendRequest and its login check.
					req.setSubscribe("false");
					if(processors!=null){
						Logr.d("###unSubscribe streaming when logout");
						for (IConnectionProcessor processor : processors) {
							processor.sendMessage(req.toJsonString());
						}
					}
				}
			}

			// An exception before this line is only printed and leaves the entries in
			// streamRequests.
			streamRequests.clear();
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			if (getCurrentCnnPool() != null) {
				List<IConnectionProcessor> all = getCurrentCnnPool().getAllProcessors();
				if (all != null) {
					for (IConnectionProcessor connectionProcessor : all) {
						connectionProcessor.logout();
					}
				}
			}
		}
	}
	
	@Override
	public void refreshQuoteMeter() {
		// A one-shot quote-meter request whose timeout turns into an error update for
		// mvMdsQuoteMeterListener; a normal reply is left to the base handling.
		getQuoteMeter(new MdsSnapshotCallback() {
			@Override
			protected void onQuoteMeter(MdsQuoteMeterResp resp) {

				super.onQuoteMeter(resp);
			}
			
			@Override
            protected void onTimeout(UIModelBase resp) {
                super.onTimeout(resp);
                
                if(mvMdsQuoteMeterListener!=null){
					MdsQuoteMeterResp meterResp = new MdsQuoteMeterResp();
					// Error is only the default; when resp is non-null its own return code and
					// connection name replace it.
					meterResp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
					if(resp!=null){
						meterResp.setReturnCode(resp.getReturnCode());
						meterResp.setCnnName(resp.getCnnName());
						meterResp.setCnnManagerName(MdsTTLDeliverManager.this.getCnnManagerName());
					}

					mvMdsQuoteMeterListener.onQuoteMeterChanged(meterResp);
				}
            }
		});
	}

	/**
	 * Removes the named subscriber from every processor of every pool, not only the current pool.
	 */
	@Override
	public void removeSubscriber(String objName) {
		for (Map.Entry<String, MdsConnectionPool> cnnPool : mvConnectionPools
				.entrySet()) {
			List<IConnectionProcessor> processors = cnnPool.getValue()
					.getAllProcessors();
			for (IConnectionProcessor processor : processors) {
				processor.removeSubscriber(objName);

				Logr.d(String
						.format("#####connection(%s) processor(%s) removeSubscriber(%s)",
								cnnPool.getKey(), processor.getName(), objName));
			}
		}

	}

	/**
	 * Starts every non-Main processor that is neither connected nor already connecting (status 0),
	 * which is only logged. Main is then started unconditionally, even if it is already connected.
	 */
	@Override
	public void startConnect() {
		if (getCurrentCnnPool() == null)
			return;

		List<IConnectionProcessor> processors = getCurrentCnnPool()
				.getAllProcessors();
		if (processors != null) {

			for (IConnectionProcessor processor : processors) {

				if (!MdsCnnChannel.Main.getCode().equals(processor.getName())
						&& (!processor.isConnected())) {
					if (processor.getConnectStatus() == 0)
						Logr.d(String.format(
								"#####connection (%s) connecting",
								processor.getName()));
					else {
						Logr.d(String.format(
								"#####connection processor(%s) connect start",
								processor.getName()));
						processor.startConnect();
					}
				}
			}
			// 主连接最后连接
			IConnectionProcessor processor = getCurrentCnnPool().getProcessor(
					MdsCnnChannel.Main.getCode());
			if (processor != null) {
				Logr.d("#####connection main processor connect");
				processor.startConnect();
			}

		}
	}

	@Override
	public void startStreamChart(MarketID marketID, String symbolCode, String period) {
		if (Utils.isNullOrEmpty(symbolCode))
			return;

		// The "true" request goes to STM, so sendRequest stores it in streamRequests for replay on
		// reconnect.
		MDSChartHistoryReq req = buildChartRequest("true", marketID, symbolCode, period);
		sendRequest(MdsCnnChannel.STM, marketID, req, mvMdsStreamChartListener);
	}

	@Override
	public void startStreamIndex(MarketID marketID, String index) {
		if (Utils.isNullOrEmpty(index))
			return;

		List<String> indexCodes = new ArrayList<String>();
		indexCodes.add(index);
		// The single index is keyed with toIndexCode because the subscribe value is "true".
		MDSMessageIndexReq req = buildIndexRequest("true", marketID, indexCodes);
		
		sendRequest(MdsCnnChannel.STM, marketID, req, mvMdsStreamIndexListener);
	}

	@Override
	public void startStreamQuote(MarketID marketID, String symbolCode, boolean realTimePrice) {
		if (symbolCode == null || Utils.isNullOrEmpty(symbolCode))
			return;

		MdsCnnChannel channel = MdsCnnChannel.STM;
		
		// isLV2 is always true here, and realTimePrice becomes the simple flag, so passing true
		// leaves out the broker queue and trade ticker message types.
		MDSPriceInfoDetailReq req = buildQuoteDetailRequest(channel, "true", marketID, symbolCode, true, realTimePrice);
		
		sendRequest(channel, marketID, req, mvMdsStreamQuoteListener);
	}

	@Override
	public void startStreamQuotes(MarketID marketID, List<String> symbolCodes) {
		if (symbolCodes == null || Utils.isNullOrEmpty(symbolCodes))
			return;

		MdsCnnChannel channel = MdsCnnChannel.STM;
		// isLV2 is true, but on STM the simple-quote builder uses its fixed STM type list anyway.
		MDSSimplePriceInfoReq req = buildSimpleQuoteRequest(channel, true, "true", marketID, symbolCodes);

		sendRequest(channel, marketID, req, mvMdsStreamQuotesListener);
	}

	@Override
	public void startStreamTopRanks(MarketID marketID, ProductType productType, List<TopRankType> topRankTypes) {
		if (Utils.isNullOrEmpty(topRankTypes))
			return;

		// The subscribe flag "true" makes this a streaming start on STM, delivered to the top-rank
		// stream listener.
		MDSTopRankReq req = buildTopRankRequest("true", marketID, productType, topRankTypes);
		sendRequest(MdsCnnChannel.STM, marketID, req, mvMdsStreamTopRankListener);
	}

	@Override
	public void startStreamTradeTicker(MarketID marketID, String symbolCode) {

		// There is no empty-symbol check here, and this builder sets no subscribe value.
		MDSMsgSymbolsReq symbolReq = new MDSMsgSymbolsReq();
		symbolReq.setKey(trimSymbol(marketID,symbolCode));
		symbolReq.setExchangeID(toMDSExchange(marketID).name());

		MDSTradeTickerReq req = new MDSTradeTickerReq();
		req.setSymbol(symbolReq);
		req.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		req.setMsgType(MDSMsgType.TRADE_TICKER.name());
		
		sendRequest(MdsCnnChannel.STM, marketID, req, mvMdsStreamTradeTickerListener);
	}
	
	@Override
	public void startTradingSession(MarketID marketID) {
		// Nothing is sent for a null market or a VA market.
		if(Utils.isNullOrEmpty(marketID) || marketID.isVAMarket())
			return;

		MDSMsgTradingSessionReq req = new MDSMsgTradingSessionReq();
		req.setSubscribe("true");

		List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
		MDSMsgSymbolsReq sym = new MDSMsgSymbolsReq();
		// Session status is requested for the fixed key "MAIN" on the market's exchange.
		sym.setKey("MAIN");
		sym.setExchangeID(toMDSExchange(marketID).name());

		symbols.add(sym);

		req.setSymbols(symbols);
		req.setMsgTypes(new String[]{MDSMsgType.TRADING_SESSION_STATUS.name()});

		sendRequest(MdsCnnChannel.STM, marketID, req, mvMdsTradingSessionStatusListener);
	}

	/**
	 * Only processors that report connected are stopped; the others are left as they are.
	 */
	@Override
	public void stopConnect() {
		if (getCurrentCnnPool() == null)
			return;

		List<IConnectionProcessor> processors = getCurrentCnnPool()
				.getAllProcessors();
		if (processors != null) {

			for (IConnectionProcessor processor : processors) {

				if (processor.isConnected()) {
					Logr.d(String.format(
							"#####connection processor(%s) connected stop",
							processor.getName()));
					processor.stopConnect();
				}
			}
		}
	}

	@Override
	public void stopStreamChart(MarketID marketID, String symbolCode, String period) {
		if (Utils.isNullOrEmpty(symbolCode))
			return;

		// The stop request is rebuilt from the same arguments as the start, so it carries the same
		// chart settings.
		MDSChartHistoryReq req = buildChartRequest("false", marketID, symbolCode, period);
		
		sendRequest(MdsCnnChannel.STM, marketID, req, mvMdsStreamChartListener);
	}

	@Override
	public void stopStreamIndex(MarketID marketID, String index) {
		if (Utils.isNullOrEmpty(index))
			return;

		List<String> indexCodes = new ArrayList<String>();
		indexCodes.add(index);
		// The ID is the concatenated index codes, so it matches the start request and sendRequest
		// removes that entry from streamRequests.
		MDSMessageIndexReq req = buildIndexRequest("false", marketID, indexCodes);
		
		sendRequest(MdsCnnChannel.STM, marketID, req, mvMdsStreamIndexListener);
	}

	@Override
	public void stopStreamQuote(MarketID marketID, String symbolCode,
			boolean realTimePrice) {
		if (symbolCode == null || Utils.isNullOrEmpty(symbolCode)) return;

		MdsCnnChannel channel = MdsCnnChannel.STM;
		// The ID is the hash of the market code followed by the symbol, so it equals the start
		// request's ID and clears its streamRequests entry.
		MDSPriceInfoDetailReq req = buildQuoteDetailRequest(channel, "false", marketID, symbolCode, true, realTimePrice);

		sendRequest(channel, marketID, req, mvMdsStreamQuoteListener);
	}

	@Override
	public void stopStreamQuotes(MarketID marketID, List<String> symbolCodes) {
		if (symbolCodes == null || Utils.isNullOrEmpty(symbolCodes)) return;
		MdsCnnChannel channel = MdsCnnChannel.STM;
		// The stop must pass the same symbols in the same order as the start, because the ID is
		// built from their concatenation.
		MDSSimplePriceInfoReq req = buildSimpleQuoteRequest(channel, true, "false", marketID, symbolCodes);

		sendRequest(channel, marketID, req, mvMdsStreamQuotesListener);
	}

	@Override
	public void stopStreamTopRanks(MarketID marketID, ProductType productType, List<TopRankType> topRankTypes) {
		if (Utils.isNullOrEmpty(topRankTypes))
			return;

		// The subscribe flag "false" turns this into a streaming stop for the same rank types on
		// STM.
		MDSTopRankReq req = buildTopRankRequest("false", marketID, productType, topRankTypes);

		sendRequest(MdsCnnChannel.STM, marketID, req, mvMdsStreamTopRankListener);
	}
	
	@Override
	public void stopTradingSession(MarketID marketID) {
		if(Utils.isNullOrEmpty(marketID) || marketID.isVAMarket())
			return;

		// Mirrors startTradingSession with subscribe "false"; null and VA markets are skipped the
		// same way.
		MDSMsgTradingSessionReq req = new MDSMsgTradingSessionReq();
		req.setSubscribe("false");

		List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
		MDSMsgSymbolsReq sym = new MDSMsgSymbolsReq();
		sym.setKey("MAIN");
		sym.setExchangeID(toMDSExchange(marketID).name());
		symbols.add(sym);

		req.setSymbols(symbols);
		req.setMsgTypes(new String[]{MDSMsgType.TRADING_SESSION_STATUS.name()});

		sendRequest(MdsCnnChannel.STM, marketID, req, mvMdsTradingSessionStatusListener);
	}

	/**
	 * Falls back to the Main processor when the current pool has no processor for the channel, so
	 * a missing FUND processor sends on Main. A null result only occurs when Main is missing too.
	 */
	private IConnectionProcessor getProcessorFor(MdsCnnChannel channel, MarketID marketID) {

		IConnectionProcessor processor = getCurrentCnnPool().getProcessor(channel.getCode());
		if (processor == null) {
			processor = getCurrentCnnPool().getProcessor(MdsCnnChannel.Main.getCode());
		}

		return processor;
	}

	/**
	 * Returns {end, start, period}. The end is the market's current trade date at "23:59:59", the
	 * start is a lookback at "00:00:00", and the period may be replaced by the one actually sent
	 * to the server.
	 */
	private String[] getChartDateRange(MarketID marketID, String period){
		Date today = getCurrentTradeDate(marketID);
		Calendar endDay = Calendar.getInstance();
		// When no trade date is known, the calendar stays at the current time and today is set to
		// now, so the end date and the lookback base still agree.
		if(today!=null)
			endDay.setTime(today);
		else{
			today = new Date();
		}

		String endDate = DateUtility.formatDate(today, "yyyy-MM-dd");
		Date fromDate;

		// 建议调用接口显示日期范围如下：
		if (ChartType.Time.getCode().equalsIgnoreCase(period)) {
			period = ChartType.OneMinute.getCode();
			fromDate = DateUtility.getFromDate(endDay, 1);
		} else							
			if (ChartType.OneMinute.getCode().equalsIgnoreCase(period)) {
				// date from 6day-to-date
				fromDate = DateUtility.getFromDate(endDay, 6);
			} else if (ChartType.FiveDay.getCode().equalsIgnoreCase(period)) {
				// FiveDay is sent as FifteenMinute over 6 days, not as a five-day period.
				period = ChartType.FifteenMinute.getCode();
				fromDate = DateUtility.getFromDate(endDay, 6);
			} else if (ChartType.FiveMinute.getCode().equalsIgnoreCase(period)) {
				// date from 3mon-to-date
				fromDate = DateUtility.getFromDate(endDay, 90);
			} else if (ChartType.FifteenMinute.getCode().equalsIgnoreCase(period)) {
				fromDate = DateUtility.getFromDate(endDay, 365);
			} else if (ChartType.OneHour.getCode().equalsIgnoreCase(period)) {
				fromDate = DateUtility.getFromDate(endDay, 365 * 3);
			} else if (ChartType.Daily.getCode().equalsIgnoreCase(period)) {
				fromDate = DateUtility.getFromDate(endDay, 365 * 3);
			} else if (ChartType.Weekly.getCode().equalsIgnoreCase(period)) {
				fromDate = DateUtility.getFromDate(endDay, 365 * 5);
			} else if (ChartType.Monthly.getCode().equalsIgnoreCase(period)) {
				fromDate = DateUtility.getFromDate(endDay, 365 * 5);
			} else if (ChartType.Quarterly.getCode().equalsIgnoreCase(period)) {
				fromDate = DateUtility.getFromDate(endDay, 365 * 5);
			} else if (ChartType.OneMonth.getCode().equalsIgnoreCase(period)) {
				// The month and year spans all become Daily bars over day counts: OneMonth is 30
				// days, ThreeMonth 90, SixMonth 180, OneYear 365, ThreeYear 1095 and FiveYear
				// 1825.
				period = ChartType.Daily.getCode();																											
				fromDate = DateUtility.getFromDate(endDay, 30);
			} else if (ChartType.ThreeMonth.getCode().equalsIgnoreCase(period)) {
				period = ChartType.Daily.getCode();
				fromDate = DateUtility.getFromDate(endDay, 30 * 3);
			} else if (ChartType.SixMonth.getCode().equalsIgnoreCase(period)) {
				period = ChartType.Daily.getCode();
				fromDate = DateUtility.getFromDate(endDay, 30 * 6);
			} else if (ChartType.OneYear.getCode().equalsIgnoreCase(period)) {
				period = ChartType.Daily.getCode();
				fromDate = DateUtility.getFromDate(endDay, 365);
			} else if (ChartType.ThreeYear.getCode().equalsIgnoreCase(period)) {
				period = ChartType.Daily.getCode();
				fromDate = DateUtility.getFromDate(endDay, 365 * 3);
			} else if (ChartType.FiveYear.getCode().equalsIgnoreCase(period)) {
				period = ChartType.Daily.getCode();
				fromDate = DateUtility.getFromDate(endDay, 365 * 5);
			} else if (ChartType.SpecialDaily.getCode().equalsIgnoreCase(period)) {
				period = ChartType.OneMinute.getCode();
				fromDate = DateUtility.getFromDate(endDay, 1);
			} else if (ChartType.Special5D.getCode().equalsIgnoreCase(period)) {
				period = ChartType.FiveMinute.getCode();
				fromDate = DateUtility.getFromDate(endDay, 5);
			} else {
				// Any unmatched period, including null, becomes Yearly over 3650 days.
				period = ChartType.Yearly.getCode();
				fromDate = DateUtility.getFromDate(endDay, 365 * 10);
			}

		String startDate = DateUtility.formatDate(fromDate, "yyyy-MM-dd");

		// The order matters: buildChartRequest reads index 0 as the end, 1 as the start and 2 as
		// the period.
		return new String[]{endDate + " 23:59:59", startDate + " 00:00:00", period};
	}
	
	/**
	 * Logs on through the Main processor only. The inner callback records that the attempt
	 * finished and forwards the outcome to the caller and the login listener.
	 */
	private void logonMainProcessor(String userName, String password, String pin, String accountNo,String hostCode, boolean autoLogon, final MdsSnapshotCallback callback) {
		if (getCurrentCnnPool() == null)
			return;

		IConnectionProcessor processor = getCurrentCnnPool().getProcessor(
				MdsCnnChannel.Main.getCode());
		if(processor!=null){
			processor.logon(userName, password, pin, accountNo, "", hostCode, autoLogon,
					new MdsSnapshotCallback() {

						@Override
						protected void onLoginSuccess(LoginResp resp) {
							super.onLoginSuccess(resp);

							// The flag is set for any login result, failure included, so relogin
							// handling in connectionCallback and doReLogon is enabled after every
							// attempt.
							mvLoginMainCompleted = true;
							
							// afterProcessorLogin runs only on Success, and before the caller and
							// login listener are notified.
							if (resp.getResponseStatus() == ResponseStatus.Success) {
								afterProcessorLogin();
							}
	
							if (callback != null)
								callback.notifyLogin(resp);
	
							if (mvLoginListener != null){
								mvLoginListener.notifyLogin(resp);
							}
						}
	
						@Override
						protected void onTimeout(UIModelBase resp) {
							super.onTimeout(resp);
							// A timeout also marks the attempt finished, but only the caller's
							// callback is told; mvLoginListener gets nothing.
							mvLoginMainCompleted = true;
							if (callback != null)
								callback.notifyTimeout(resp);
						}
					});
		}						
	}

	/**
	 * For requests without a market, HKEX stands in for the market-specific checks in sendRequest.
	 */
	private void sendRequestToHkex(MdsCnnChannel channel, MDSMessageBaseReq req, MdsListener callback) {
		sendRequest(channel, MarketID.HKEX, req, callback);
	}

	/**
	 * If no processor exists, an MdsCallback gets a synthetic UnSupportError timeout and any other
	 * listener type gets nothing. The streaming channels STM, IFNO and SNO are dropped silently
	 * unless Main is logged in and the market uses the streaming quote service. Requests that pass
	 * the checks are recorded in streamRequests and sent.
	 */
	private void sendRequest(MdsCnnChannel channel, MarketID marketID, MDSMessageBaseReq req, MdsListener callback) {

		IConnectionProcessor processor = getProcessorFor(channel, marketID);
		if (processor != null) {

			if (!processor.isConnected()) {
				processor.getConnectStatus();
			}

			if (channel == MdsCnnChannel.STM ||
					channel == MdsCnnChannel.IFNO ||
						channel == MdsCnnChannel.SNO) {
				// A dropped request never notifies its callback, so callers waiting on it get no
				// reply from this path.
				if (!isLogin()) {
					Logr.d("#####mds session invalid skip send request");
					checkOtherConnections(channel);
					return;
				}
				
				// streaming channels need a streaming quote service
				if (getStockQuoteType(marketID).getQuoteServicesType() != QuoteServicesType.StreamingQuote) {
					Logr.d("#####do not support streaming skip");
					checkOtherConnections(channel);
					return;
				}

				// Only an explicit "false" removes the entry; any other value, including "null" or
				// an unset value, stores the request under its ID. A later request with the same
				// ID replaces it.
				if("false".equals(req.getSubscribe())) {
					streamRequests.remove(req.getID());
				} else {
					streamRequests.put(req.getID(), req);
				}
			}

			processor.sendMessage(req, callback);

			checkOtherConnections(channel);
		} else {
			// The instanceof check is needed because the stream listeners passed by the start and
			// stop methods are MdsListener, not necessarily MdsCallback.
			if (callback instanceof MdsCallback) {
				UIModelBase resp = new UIModelBase();
				resp.setCnnName(channel.getCode());
				resp.setCnnManagerName(getCnnManagerName());
				resp.setReturnCode(ResponseStatus.UnSupportError
						.getResponseStatusValue());
				MdsCallback cb = (MdsCallback) callback;
				cb.setIMdsManager(this);
				cb.notifyTimeout(resp);
			}

			Logr.d("#####please enable main connection processor");
		}
	}
	
	/**
	 * Returns null for an empty symbol. On STM it builds a list of streaming message types; on any
	 * other channel it builds a single detail type, chosen by isLV2 and the market's quote type.
	 */
	private MDSPriceInfoDetailReq buildQuoteDetailRequest(MdsCnnChannel channel,
			String subscribe, MarketID marketID, String symbolCode,
			boolean isLV2, boolean isSimple) {
		if (Utils.isNullOrEmpty(symbolCode))
			return null;

		Logr.d(channel.getCode() + ",*****getQuoteDetailRequest Subscribe: "
				+ subscribe);
		MDSPriceInfoDetailReq req = new MDSPriceInfoDetailReq();

		// The ID is the hash of the market code followed by the untrimmed symbol, so start and
		// stop calls for the same pair produce the same key in streamRequests.
		req.setID(String.valueOf(marketID.getCode().concat(symbolCode).hashCode()));
		req.setSubscribe(subscribe);
		req.setReqAbort(!isMarketSupport(marketID));

		MDSMsgSymbolsReq symbolReq = new MDSMsgSymbolsReq();
		symbolReq.setKey(trimSymbol(marketID, symbolCode));
		symbolReq.setExchangeID(toMDSExchange(marketID).name());
		
		List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
		symbols.add(symbolReq);
		req.setSymbols(symbols);
		
		// For example, with a Lv1 market, no CAS/VCM, nominal price kept, both features enabled,
		// not simple and HKEX, the list is STATISTICS, AGGREGATE_ORDER_BOOK, NOMINAL_PRICE,
		// SECURITY_STATUS, TRADE_TICKER and BEST_BID_ASK; the broker queue is left out because of
		// Lv1.
		if(channel==MdsCnnChannel.STM){
			List<String> msgTypes = new ArrayList<String>();
			msgTypes.add(MDSMsgType.STATISTICS.name());
			msgTypes.add(MDSMsgType.AGGREGATE_ORDER_BOOK.name());
			if(!mvMarketDataInfo.isNominalPriceIgnore(marketID.getCode()))
				msgTypes.add(MDSMsgType.NOMINAL_PRICE.name());
			msgTypes.add(MDSMsgType.SECURITY_STATUS.name());

			// The five CAS/VCM types are added only when the market-data config reports hasCASVCM.
			if (mvMarketDataInfo.hasCASVCM()) {
				msgTypes.add(MDSMsgType.SECURITY_DEFINITION.name());
				msgTypes.add(MDSMsgType.ORDER_IMBALANCE.name());
				msgTypes.add(MDSMsgType.REFERENCE_PRICE.name());
				msgTypes.add(MDSMsgType.VCM_TRIGGER.name());
				msgTypes.add(MDSMsgType.EQUILIBRIUM_PRICE.name());
			}
            
            //if or not support broker queue by market
			if (mvMarketDataInfo.isBrokerQueueEnable() && !isSimple && 
					(getStockQuoteType(marketID) != StockQuoteType.StreamingQuoteLv1 && 
							getStockQuoteType(marketID) != StockQuoteType.StreamingQuoteLv1Lite)) {
				msgTypes.add(MDSMsgType.BROKER_QUEUE.name());
			}

			//if or not support trade ticker by market
			if (mvMarketDataInfo.isTradeTickerEnable() && !isSimple && 
					(getStockQuoteType(marketID) != StockQuoteType.StreamingQuoteLv1Lite)) {
				// HKEX gets TRADE_TICKER and every other market gets TRADE.
				if(MarketID.HKEX == marketID)
					msgTypes.add(MDSMsgType.TRADE_TICKER.name());
				else if(MarketID.USEX == marketID ||
						MarketID.SGEX == marketID){
					msgTypes.add(MDSMsgType.TRADE.name());
				} else{
					msgTypes.add(MDSMsgType.TRADE.name());
				}
			}

			// Lv1 and Lv1Lite quote types receive best bid/ask in place of the broker queue.
			if (getStockQuoteType(marketID) == StockQuoteType.StreamingQuoteLv1 ||
					getStockQuoteType(marketID) == StockQuoteType.StreamingQuoteLv1Lite) {
				msgTypes.add(MDSMsgType.BEST_BID_ASK.name());
			}

			req.setMsgTypes(msgTypes.toArray(new String[msgTypes.size()]));
		} else {
			MDSMsgType msgType = MDSMsgType.DETAIL_PRICE_LV2;
			// Non-streaming choice: isLV2 false gives DETAIL_PRICE_INFO; isLV2 true gives
			// DETAIL_PRICE_LV2, or DETAIL_PRICE_LV3 when the market's quote type is
			// RealTimeSnapshotLv3.
			if (isLV2 && 
				getStockQuoteType(marketID) == StockQuoteType.RealTimeSnapshotLv3) {
				msgType = MDSMsgType.DETAIL_PRICE_LV3;
			}
			
			req.setMsgTypes(new String[]{isLV2 ? msgType.name() : MDSMsgType.DETAIL_PRICE_INFO.name()});
		}
		
		return req;
	}

	/**
	 * Returns null for an empty list. The ID is the hash of the market code followed by every raw
	 * symbol in order, so ["1","2"] and ["2","1"] give different IDs.
	 */
	private MDSSimplePriceInfoReq buildSimpleQuoteRequest(MdsCnnChannel channel,
			boolean isLV2, String subscribe, MarketID marketID,
			List<String> symbolCodes) {
		if (Utils.isNullOrEmpty(symbolCodes))
			return null;

		Logr.d(channel.getCode() + "*****,getSimpleQuoteRequest Subscribe: "
				+ subscribe);

		MDSSimplePriceInfoReq req = new MDSSimplePriceInfoReq();
		req.setSubscribe(subscribe);
		req.setReqAbort(!isMarketSupport(marketID));

		List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
		
		StringBuilder sb = new StringBuilder(marketID.getCode());
		for (String symbolCode : symbolCodes) {
			
			sb.append(symbolCode);
			
			MDSMsgSymbolsReq symbolReq = new MDSMsgSymbolsReq();
			symbolReq.setKey(trimSymbol(marketID,symbolCode));
			symbolReq.setExchangeID(toMDSExchange(marketID).name());

			symbols.add(symbolReq);
		}
		req.setSymbols(symbols);
		
		req.setID(String.valueOf(sb.toString().hashCode()));
		
		// SNO and FUND get SIMPLE_PRICE_INFO and CRYPTO adds NOMINAL_PRICE. Any other channel gets
		// SIMPLE_PRICE_INFO or, without isLV2, SIMPLE_PRICE_DELAY; a snapshot on STS with realTime
		// false therefore asks for the delayed type.
		if(channel == MdsCnnChannel.SNO){
			req.setMsgTypes(new String[]{MDSMsgType.SIMPLE_PRICE_INFO.name()});
		} else if(channel == MdsCnnChannel.CRYPTO){
			req.setMsgTypes(new String[]{MDSMsgType.NOMINAL_PRICE.name(), MDSMsgType.SIMPLE_PRICE_INFO.name()});
		} else if(channel == MdsCnnChannel.FUND){
			req.setMsgTypes(new String[]{MDSMsgType.SIMPLE_PRICE_INFO.name()});
		} else {
			req.setMsgTypes(new String[]{(isLV2 ? MDSMsgType.SIMPLE_PRICE_INFO : MDSMsgType.SIMPLE_PRICE_DELAY).name()});
			// On STM the list ends up as NOMINAL_PRICE, SIMPLE_PRICE_INFO and SECURITY_STATUS,
			// regardless of isLV2.
			if(channel == MdsCnnChannel.STM){
				req.setMsgTypes(new String[]{MDSMsgType.NOMINAL_PRICE.name(), MDSMsgType.SIMPLE_PRICE_INFO.name(), MDSMsgType.SECURITY_STATUS.name()});
			}
		}

		return req;
	}

	/**
	 * Returns null for an empty list. It adds one symbol per rank type, keyed as product name, a
	 * hyphen, then rank name; for example, Warrant with Gainer gives "Warrant-NetGain". No ID is
	 * set here.
	 */
	private MDSTopRankReq buildTopRankRequest(String subscribe, MarketID marketID,
			ProductType productType, List<TopRankType> topRankTypes) {
		if (Utils.isNullOrEmpty(topRankTypes))
			return null;

		MDSTopRankReq req = new MDSTopRankReq();

		req.setSubscribe(subscribe);
		req.setReqAbort(!isMarketSupport(marketID));
		
		List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
		for (TopRankType topType : topRankTypes) {
			String key = toTopRankProduct(productType).name()
					.concat("-").concat(toTopRankType(topType).name());

			MDSMsgSymbolsReq symbolReq = new MDSMsgSymbolsReq();
			symbolReq.setKey(key);
			symbolReq.setExchangeID(toMDSExchange(marketID).name());
			symbols.add(symbolReq);
		}
		req.setSymbols(symbols);
		req.setMsgTypes(new String[]{MDSMsgType.TOP_RANK.name()});

		return req;
	}

	/**
	 * CBBC and Warrant map to their own products; every other product type, null included, maps to
	 * OrinaryShare.
	 */
	private MDSTopRankProcduct toTopRankProduct(ProductType productType) {
		MDSTopRankProcduct result = MDSTopRankProcduct.OrinaryShare;
		
		if (productType == ProductType.CBBC) {
			result = MDSTopRankProcduct.CBBC;
		} else if (productType == ProductType.Warrant) {
			result = MDSTopRankProcduct.Warrant;
		}
		
		return result;
	}
	
	/**
	 * Unmatched or null rank types fall back to NetGainPercent, the same result as PerGainer.
	 */
	private MDSTopRankType toTopRankType(TopRankType topType) {
		MDSTopRankType result = MDSTopRankType.NetGainPercent;
		
		if (topType == TopRankType.Gainer) {
			result = MDSTopRankType.NetGain;
		} else if (topType == TopRankType.Loser) {
			result = MDSTopRankType.NetLoss;
		} else if (topType == TopRankType.PerLoser) {
			result = MDSTopRankType.NetLossPercent;
		} else if (topType == TopRankType.PerGainer) {
			// keeps the default NetGainPercent
		} else if (topType == TopRankType.Turnover) {
			result = MDSTopRankType.Turnover;
		} else if (topType == TopRankType.Volume) {
			result = MDSTopRankType.Volume;
		} else if (topType == TopRankType.YearHigh) {
			result = MDSTopRankType.Week52High;
		} else if (topType == TopRankType.YearLow) {
			result = MDSTopRankType.Week52Low;
		} else if (topType == TopRankType.VolRatio) {
			result = MDSTopRankType.VolRatio;
		} else if (topType == TopRankType.DividendYield) {
			result = MDSTopRankType.DividendYield;
		} else if (topType == TopRankType.QuarterRise) {
			result = MDSTopRankType.QuarterRise;
		}

		return result;
	}
	
	/**
	 * Logs each processor of the current pool, other than the one for channel, that is neither
	 * connected nor in status 0; no connection is started here.
	 */
	private void checkOtherConnections(MdsCnnChannel channel) {
		List<IConnectionProcessor> all = getCurrentCnnPool().getAllProcessors();
		if (all != null) {
			for (IConnectionProcessor processor : all) {
				if (!channel.getCode().equals(processor.getName())) {
					if (!processor.isConnected()) {
						// status 0 is connecting
						if (processor.getConnectStatus() != 0) {
							Logr.d(String.format(
									"#####checkConnection(%s) Connect start",
									processor.getName()));
						}
					}
				}
			}
		}
	}

	/**
	 * Applies the range and mapped period from getChartDateRange and sets reqAbort for unsupported
	 * markets. Unlike the explicit-range chart call, it always uses a single symbol.
	 */
	private MDSChartHistoryReq buildChartRequest(String subscribe, MarketID marketID, String symbolCode, String period
			) {
		String[] params = getChartDateRange(marketID,period);

		MDSChartHistoryReq req = new MDSChartHistoryReq();
		req.setReqAbort(!isMarketSupport(marketID));
		req.setSubscribe(subscribe);
		req.setHistPeriod(params[2]);
		req.setStartTime(params[1]);
		req.setEndTime(params[0]);

		MDSMsgSymbolsReq symbolReq = new MDSMsgSymbolsReq();
		symbolReq.setKey(trimSymbol(marketID,symbolCode));
		symbolReq.setExchangeID(toMDSExchange(marketID).name());

		req.setSymbol(symbolReq);
		req.setMsgType(MDSMsgType.HISTORICAL_DATA.name());
		
		return req;
	}

	/**
	 * The log line runs before the empty check, which returns null. The ID is the concatenation of
	 * the raw codes, so ["A","B"] gives "AB" and a stop with the same list in the same order
	 * matches the start.
	 */
	private MDSMessageIndexReq buildIndexRequest(String subscribe, MarketID marketID, List<String> indexCodes) {
		Logr.d("*****getIndexRequest Subscribe: " + subscribe);

		if (Utils.isNullOrEmpty(indexCodes))
			return null;

		MDSMessageIndexReq req = new MDSMessageIndexReq();

		req.setSubscribe(subscribe);
		req.setReqAbort(!isMarketSupport(marketID));

		List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();

		String id = "";
		for (String index : indexCodes) {
			MDSMsgSymbolsReq symbolReq = new MDSMsgSymbolsReq();
			symbolReq.setKey(trimSymbol(marketID,index));

			// Streaming requests, start or stop, replace the trimmed key with toIndexCode(index);
			// snapshots keep the trimmed key.
			if("true".equals(subscribe) || 
					"false".equals(subscribe)){
				symbolReq.setKey(toIndexCode(index));
			}
			
			symbolReq.setExchangeID(toMDSExchange(marketID).name());
			symbols.add(symbolReq);

			id = id.concat(index);
		}
		req.setID(id);
		req.setSymbols(symbols);
		req.setMsgTypes(new String[]{MDSMsgType.INDEX_DATA.name()});

		return req;
	}
	
	/**
	 * Uses the same market-based category fallback as the keyed market variant. Unlike that
	 * variant, it does not set includeSessionID, and it sets a reqId.
	 */
	@Override
	public void getNews(MarketID marketID, Date startDate,
			MdsSnapshotCallback callback) {
		String category = getNewCategoryCodesBy(marketID == null ? "" : marketID.getCode());
		if (category==null) {
			if (marketID!=null) {
				if (marketID == MarketID.SZMK || marketID == MarketID.MAMK) {
					category = "02";
				} else if(marketID == MarketID.USEX) {
					category = "03";
				} else {
					category = "01";
				}
			} else {
				category = "01";
			}
		}
		
		MDSMessageNewsReq req = new MDSMessageNewsReq();
		
		// When the override applies, a single "ALL_KEY" symbol on the market's exchange is sent
		// instead of no symbols.
		if(checkIndexNewsOverride(marketID)) {
			List<MDSMsgSymbolsReq> symbols = new ArrayList<MDSMsgSymbolsReq>();
			MDSMsgSymbolsReq symbol = new MDSMsgSymbolsReq();
			symbol.setExchangeID(toMDSExchange(marketID).name());
			symbol.setKey("ALL_KEY");
			
			symbols.add(symbol);
			req.setSymbols(symbols);
		}
		
		req.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		req.setSubscribe("null");
		req.setCategory(category);
		req.setEntity(mvMarketDataInfo.getDataFeedClientID());
		req.setCount(mvNewsCount);
		// The reqId is the callback's unique ID, or the next sequence number when there is no
		// callback.
		req.setReqId(String.valueOf(callback!=null ? callback.getUniqueID() : MDSUniqueID.getNextSequenceNumber()));
		req.setDatetime(DateUtility.formatDate(startDate,
				"yyyy-MM-dd HH:mm:ss"));

		req.setMsgType(MDSMsgType.NEWS.name());

		if(callback!=null){
			callback.setIsDestroy(false);
		}
		sendRequest(MdsCnnChannel.Main, marketID, req, callback);
	}

	@Override
	public void startStreamIndexs(MarketID marketID) {
		
		// Streams the market's configured index list, fetched with 0 as the second argument; an
		// empty list sends nothing.
		List<String> indexCodes = getIndexListBy(marketID, 0);
		if (Utils.isNullOrEmpty(indexCodes)) {
			return;
		}
		
		MDSMessageIndexReq req = buildIndexRequest("true", marketID, indexCodes);
		sendRequest(MdsCnnChannel.STM, marketID, req, mvMdsStreamIndexListener);
	}
	
	@Override
	public void startStreamIndexs(MarketID marketID, List<String> symbolCodes) {
		if (Utils.isNullOrEmpty(symbolCodes)) {
			return;
		}
		
		// Streams the caller's codes on STM; the request ID is their concatenation.
		MDSMessageIndexReq req = buildIndexRequest("true", marketID, symbolCodes);
		
		sendRequest(MdsCnnChannel.STM, marketID, req, mvMdsStreamIndexListener);
	}

	@Override
	public void stopStreamIndexs(MarketID marketID, List<String> symbolCodes) {
		if (Utils.isNullOrEmpty(symbolCodes)) {
			return;
		}
		
		// To remove the start entry, the codes must match the start call's list in the same order.
		MDSMessageIndexReq req = buildIndexRequest("false", marketID, symbolCodes);

		sendRequest(MdsCnnChannel.STM, marketID, req, mvMdsStreamIndexListener);
		
	}

	@Override
	public void stopStreamIndexs(MarketID marketID) {
		// Stops the configured list, which must still match the list that was streamed for the
		// request ID to match.
		List<String> indexCodes = getIndexListBy(marketID, 0);
		if (Utils.isNullOrEmpty(indexCodes)) {
			return;
		}
		
		MDSMessageIndexReq req = buildIndexRequest("false", marketID, indexCodes);
		sendRequest(MdsCnnChannel.STM, marketID, req, mvMdsStreamIndexListener);
	}
}
