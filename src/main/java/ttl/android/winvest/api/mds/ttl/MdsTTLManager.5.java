package ttl.android.winvest.api.mds.ttl;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.ITaskRunnable;
import ttl.android.winvest.api.mds.MDSUniqueID;
import ttl.android.winvest.api.mds.MdsBaseManager;
import ttl.android.winvest.api.mds.MdsListener;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.api.mds.TimeoutRunnable;
import ttl.android.winvest.api.mds.WebSocketManager;
import ttl.android.winvest.api.mds.ttl.model.MDSMsgType;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageBaseReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageIndexReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageQuoteMeterReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgPriceAlertListReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgPriceAlertLogReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgProductListReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgShareChangeReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgSymbolsReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgWarrantBullBearReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSPriceInfoDetailReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSSimplePriceInfoReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSTopRankReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSTradeDistributionReq;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsProductType;
import ttl.android.winvest.model.enums.PriceAlertAction;
import ttl.android.winvest.model.enums.ProductType;
import ttl.android.winvest.model.enums.QuoteServicesType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.mds.MdsQuoteMeterResp;

/**
 * Market data manager that sends all requests over one WebSocketManager. As an ITaskRunnable it is
 * told through onTaskFinish when a request's timeout task runs. Snapshot requests pass "null" as
 * the first builder argument, stream starts pass "true" and stream stops pass "false".
 */
public class MdsTTLManager extends MdsBaseManager implements ITaskRunnable {

	private WebSocketManager webSocket = null;

	/**
	 * Listeners and timeout futures are both keyed by task id; logoutMds clears both maps
	 * together.
	 */
	private Map<String, MdsListener> listeners = new HashMap<String, MdsListener>();
	private Map<String, ScheduledFuture<?>> pendingFutures = new HashMap<String, ScheduledFuture<?>>();

	@Override
	public void getPriceAlerts(PriceAlertAction action, final MdsSnapshotCallback callback) {
		// Only List and AlertLog send a request; any other action returns without calling the
		// callback.
		if (action == PriceAlertAction.List) {
			MDSMsgPriceAlertListReq req = new MDSMsgPriceAlertListReq();
			req.setAction(action.name());
			req.setMsgType(MDSMsgType.PRICE_ALERT.name());
			sendMessage(req, callback);
		} else if (action == PriceAlertAction.AlertLog) {
			MDSMsgPriceAlertLogReq req = new MDSMsgPriceAlertLogReq();
			req.setAction(action.name());
			req.setMsgType(MDSMsgType.PRICE_ALERT.name());
			sendMessage(req, callback);
		}
	}

	@Override
	public void getProductList(MdsProductType productType, MarketID marketID, String productCode,
			final MdsSnapshotCallback callback) {

		MDSMsgSymbolsReq req = new MDSMsgSymbolsReq();
		// The symbol key is trimmed for the given market, and the exchange id is the enum name of
		// the mapped MDS exchange.
		req.setKey(trimSymbol(marketID, productCode));
		req.setExchangeID(toMDSExchange(marketID).name());

		MDSMsgProductListReq productListReq = new MDSMsgProductListReq();
		productListReq.setSymbol(req);
		productListReq.setProductType(productType.getCode());
		productListReq.setMsgType(MDSMsgType.PRODUCT_LIST.name());
		sendMessage(productListReq, callback);
	}

	@Override
	public void getQuoteMeter(final MdsSnapshotCallback callback) {
		MDSMessageBaseReq req = new MDSMessageQuoteMeterReq();
		req.setMsgType(MDSMsgType.QUOTE_METER.name());
		sendMessage(req, callback);
	}

	@Override
	public void getSecurityDefinition(MarketID market_id, String stock_symbol, final MdsSnapshotCallback callback) {
		// not support
	}

	@Override
	public void getSecurityDocument(MarketID market_id, String stock_symbol, final MdsSnapshotCallback callback) {
		// not support
	}

	@Override
	public void getSecurityExecutive(MarketID market_id, String stock_symbol, final MdsSnapshotCallback callback) {
		// not support
	}

	@Override
	public void getShareChange(MarketID market_id, String stock_symbol, final MdsSnapshotCallback callback) {

		MDSMsgSymbolsReq symbolsReq = new MDSMsgSymbolsReq();
		symbolsReq.setKey(trimSymbol(market_id, stock_symbol));
		symbolsReq.setExchangeID(toMDSExchange(market_id).name());

		MDSMsgShareChangeReq req = new MDSMsgShareChangeReq();
		req.setSymbol(symbolsReq);
		// The language is sent as the lower-cased AAStock language code.
		req.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());

		req.setMsgType(MDSMsgType.SECURITY_SHARE_CHANGE.name());
		sendMessage(req, callback);
	}

	@Override
	public void getShareHolding(MarketID market_id, String holding_date, String stock_symbol,
			final MdsSnapshotCallback callback) {

	}

	@Override
	public void getSnapshotIndex(MarketID market_id, String index_code, final MdsSnapshotCallback callback) {
		// An empty index code returns without a request, and the callback is never called.
		if (Utils.isNullOrEmpty(index_code)) {
			return;
		}
		List<String> indexCodeList = new ArrayList<String>();
		indexCodeList.add(index_code);
		// A single code is wrapped in a one-element list because the index request takes a list.
		MDSMessageIndexReq req = getIndexRequest("null", market_id, indexCodeList);
		sendMessage(req, callback);
	}

	@Override
	public void getSnapshotQuote(MarketID market_id, String stock_symbol, boolean isOdd,
			final MdsSnapshotCallback callback) {
		if (stock_symbol == null || Utils.isNullOrEmpty(stock_symbol)) {
			return;
		}
		MDSPriceInfoDetailReq req = getQuoteDetailRequest("null", market_id, stock_symbol);
		// isOdd is sent as the request's include-session-ID flag.
		req.setIncludeSessionID(isOdd);
		sendMessage(req, callback);
	}

	@Override
	public void getSnapshotTopRank(MarketID market_id, ProductType product_type, TopRankType rankType,
			final MdsSnapshotCallback callback) {
		// A single rank type is wrapped in a list so that the shared top-rank builder can be used.
		final List<TopRankType> rankTypeList = new ArrayList<TopRankType>();
		rankTypeList.add(rankType);
		sendMessage(buildTopRankRequest("null", market_id, product_type, rankTypeList), callback);
	}

	@Override
	public void getSnapshotTopRanks(MarketID market_id, ProductType product_type, List<TopRankType> rankTypeList,
			final MdsSnapshotCallback callback) {
		// An empty rank list returns without sending and without calling the callback.
		if (Utils.isNullOrEmpty(rankTypeList)) {
			return;
		}

		MDSTopRankReq req = buildTopRankRequest("null", market_id, product_type, rankTypeList);
		// The callback may be null here; its destroy flag is reset only when one is given.
		if (callback != null) {
			callback.setIsDestroy(false);
		}
		sendMessage(req, callback);
	}

	@Override
	public void getTradeDistribution(MarketID market_id, List<String> stockCodes, final MdsSnapshotCallback callback) {

		// An empty code list sends nothing and leaves the callback uncalled.
		if (Utils.isNullOrEmpty(stockCodes)) {
			return;
		}

		MDSTradeDistributionReq req = new MDSTradeDistributionReq();
		List<MDSMsgSymbolsReq> symbolsList = new ArrayList<MDSMsgSymbolsReq>();
		// Every code is trimmed and mapped to an exchange for the same market_id, so one request
		// cannot mix markets.
		for (String stock_symbol : stockCodes) {
			MDSMsgSymbolsReq reqSymbol = new MDSMsgSymbolsReq();
			reqSymbol.setKey(trimSymbol(market_id, stock_symbol));
			reqSymbol.setExchangeID(toMDSExchange(market_id).name());
			symbolsList.add(reqSymbol);
		}
		req.setSymbols(symbolsList);
		// This request takes an array of message types instead of a single msgType.
		req.setMsgTypes(new String[] { MDSMsgType.TRADE_DISTRIBUTION.name() });

		sendMessage(req, callback);
	}

	@Override
	public void getTradeTickerLog(MarketID market_id, String stock_symbol, String date, final MdsSnapshotCallback callback) {
		// not support
	}

	@Override
	public void getWarrantBullBear(MarketID market_id, String underlying, final MdsSnapshotCallback callback) {
		if (Utils.isNullOrEmpty(underlying)) {
			return;
		}

		MDSMsgSymbolsReq symbolsReq = new MDSMsgSymbolsReq();
		symbolsReq.setKey(trimSymbol(market_id, underlying));
		symbolsReq.setExchangeID(toMDSExchange(market_id).name());

		MDSMsgWarrantBullBearReq req = new MDSMsgWarrantBullBearReq();
		req.setSymbol(symbolsReq);
		req.setMsgType(MDSMsgType.WARRANT_BULLBEAR.name());
		sendMessage(req, callback);
	}

	@Override
	public boolean isConnected() {
		return webSocket.isConnected();
	}

	@Override
	public boolean isConnecting() {
		// status 0 means the socket is connecting
		return webSocket != null && webSocket.getStatus() == 0;
	}

	@Override
	public boolean isLogin() {
		// Login needs both a live connection and a non-empty session id.
		return isConnected() && !Utils.isNullOrEmpty(mvSessionID);
	}

	private String loginAccount;
	private String loginToken;
	private String clientId;
	private String accountId;
	private String email;

	@Override
	public void logonMds(String userId, String token, String clientId, String accountId, String email,
			boolean isLoginV3, final MdsSnapshotCallback callback) {
		this.loginAccount = userId;
		this.loginToken = token;
		this.email = email;
		// A token is generated only when an account is given and no token was passed; an explicit
		// token always wins. This runs after loginAccount is assigned because it reads that field.
		if (!Utils.isNullOrEmpty(loginAccount) && Utils.isNullOrEmpty(this.loginToken)) {
			this.loginToken = genToken(mvMarketDataInfo.getDataFeedClientID(), mvMarketDataInfo.getStockKey(),
					loginAccount);
		}
		this.clientId = clientId;
		this.accountId = accountId;

		sendLogin(callback);
	}

	@Override
	public void logonStreaming(String app_key, String feed_id, String username, String password,
			final MdsSnapshotCallback callback) {
		// not support
	}

	@Override
	public void logoutMds() {
		// Fields are blanked to empty strings rather than null; because mvSessionID becomes empty,
		// isLogin is false after logout even while the socket stays open.
		loginToken = "";
		loginAccount = "";
		email = "";
		clientId = "";
		mvSessionID = "";
		accountId = "";
		// Request sequence ids start over after logout.
		MDSUniqueID.resetSequenceID();

		// cancel(false) does not interrupt a timeout task that is already running; that task then
		// finds no listener once the maps are cleared.
		for (Map.Entry<String, ScheduledFuture<?>> key : pendingFutures.entrySet()) {
			ScheduledFuture<?> future = key.getValue();
			if (future != null) {
				future.cancel(false);
			}
		}

		listeners.clear();
		pendingFutures.clear();
	}

	@Override
	public void onTaskFinish(TimeoutRunnable runnable) {
		// The timeout task is cancelled before the listener is looked up. Only MdsSnapshotCallback
		// listeners get a timeout notice; stream listeners get nothing here.
		cancelTimeoutTask(runnable.getTaskId());

		// After logoutMds has cleared the map the lookup yields null, so a late timeout reports
		// nothing.
		final MdsListener listener = listeners.get(runnable.getTaskId());
		if (listener instanceof MdsSnapshotCallback) {
			UIModelBase model = new UIModelBase();
			// The callback receives a fresh model that carries only the TimeOut return code, with
			// no data.
			model.setReturnCode(ResponseStatus.TimeOut.getResponseStatusValue());
			((MdsSnapshotCallback) listener).notifyTimeout(model);
		}
	}

	@Override
	public void refreshQuoteMeter() {
		// The anonymous callback only calls super, so the quote meter reply goes through the
		// default MdsSnapshotCallback handling.
		getQuoteMeter(new MdsSnapshotCallback() {
			@Override
			protected void onQuoteMeter(MdsQuoteMeterResp resp) {
				super.onQuoteMeter(resp);
			}
		});
	}

	@Override
	public void startConnect() {
		// Does nothing when already connected. While a connection is in progress it only logs, so
		// a second connect attempt is never started.
		if (!isConnected()) {
			if (!isConnecting()) {
				webSocket.startConnect();
			} else {
				Logr.d("####mds ws connecting");
			}
		}
	}

	@Override
	public void startStreamChart(MarketID market_id, String stock_symbol, String chartType) {
		if (Utils.isNullOrEmpty(stock_symbol)) {
			return;
		}

		// Markets whose quote type is not StreamingQuote get no subscribe request, only a log
		// line; the stop methods apply the same check before unsubscribing.
		if (getStockQuoteType(market_id).getQuoteServicesType() != QuoteServicesType.StreamingQuote) {
			Logr.d("#####do not support streaming skip");
			return;
		}
		sendMessage(buildChartHistoryReq("true", market_id, stock_symbol, chartType), mvMdsStreamChartListener);
	}

	@Override
	public void startStreamIndex(MarketID market_id, String index_code) {
		if (Utils.isNullOrEmpty(index_code)) {
			return;
		}

		if (getStockQuoteType(market_id).getQuoteServicesType() != QuoteServicesType.StreamingQuote) {
			Logr.d("#####do not support streaming skip");
			return;
		}

		List<String> indexCodeList = new ArrayList<String>();
		indexCodeList.add(index_code);
		MDSMessageIndexReq req = getIndexRequest("true", market_id, indexCodeList);
		sendMessage(req, mvMdsStreamIndexListener);
	}

	@Override
	public void startStreamQuote(MarketID market_id, String stock_symbol, boolean isOdd) {
		if (stock_symbol == null || Utils.isNullOrEmpty(stock_symbol)) {
			return;
		}

		if (getStockQuoteType(market_id).getQuoteServicesType() != QuoteServicesType.StreamingQuote) {
			Logr.d("#####do not support streaming skip");
			return;
		}

		MDSPriceInfoDetailReq req = getQuoteDetailRequest("true", market_id, stock_symbol);
		sendMessage(req, mvMdsStreamQuoteListener);
	}

	@Override
	public void startStreamQuotes(MarketID market_id, List<String> stockCodes) {
		if (stockCodes == null || Utils.isNullOrEmpty(stockCodes)) {
			return;
		}

		if (getStockQuoteType(market_id).getQuoteServicesType() != QuoteServicesType.StreamingQuote) {
			Logr.d("#####do not support streaming skip");
			return;
		}

		MDSSimplePriceInfoReq req = buildSimplePriceRequest(true, "true", market_id, stockCodes);
		sendMessage(req, mvMdsStreamQuotesListener);
	}

	@Override
	public void startStreamTopRanks(MarketID market_id, ProductType product_type, List<TopRankType> rankTypes) {
		if (Utils.isNullOrEmpty(rankTypes)) {
			return;
		}

		if (getStockQuoteType(market_id).getQuoteServicesType() != QuoteServicesType.StreamingQuote) {
			Logr.d("#####do not support streaming skip");
			return;
		}

		MDSTopRankReq req = buildTopRankRequest("true", market_id, product_type, rankTypes);
		sendMessage(req, mvMdsStreamTopRankListener);
	}

	@Override
	public void startStreamTradeTicker(MarketID market_id, String stock_symbol) {
		// not support
	}

	@Override
	public void startTradingSession(MarketID market_id) {
		// not support
	}

	@Override
	public void stopConnect() {
		// Base-class shutdown runs before the socket itself is stopped.
		super.stopConnect();
		Logr.d("####mds ws disconnect");
		webSocket.stopConnect();
	}

	@Override
	public void stopStreamChart(MarketID market_id, String stock_symbol, String chartType) {
		if (Utils.isNullOrEmpty(stock_symbol)) {
			return;
		}

		// If the market's quote type has changed since the stream started, no unsubscribe is sent.
		if (getStockQuoteType(market_id).getQuoteServicesType() != QuoteServicesType.StreamingQuote) {
			Logr.d("#####do not support streaming skip");
			return;
		}

		sendMessage(buildChartHistoryReq("false", market_id, stock_symbol, chartType), mvMdsStreamChartListener);
	}

	@Override
	public void stopStreamIndex(MarketID market_id, String index_code) {
		if (Utils.isNullOrEmpty(index_code)) {
			return;
		}

		if (getStockQuoteType(market_id).getQuoteServicesType() != QuoteServicesType.StreamingQuote) {
			Logr.d("#####do not support streaming skip");
			return;
		}

		List<String> indexCodeList = new ArrayList<String>();
		indexCodeList.add(index_code);
		MDSMessageIndexReq req = getIndexRequest("false", market_id, indexCodeList);
		sendMessage(req, mvMdsStreamIndexListener);
	}

	@Override
	public void stopStreamQuote(MarketID market_id, String stock_symbol, boolean isOdd) {
		if (stock_symbol == null || Utils.isNullOrEmpty(stock_symbol)) {
			return;
		}

		if (getStockQuoteType(market_id).getQuoteServicesType() != QuoteServicesType.StreamingQuote) {
			Logr.d("#####do not support streaming skip");
			return;
		}

		MDSPriceInfoDetailReq req = getQuoteDetailRequest("false", market_id, stock_symbol);
		sendMessage(req, mvMdsStreamQuoteListener);
	}

	@Override
	public void stopStreamQuotes(MarketID market_id, List<String> stockCodes) {
		if (stockCodes == null || Utils.isNullOrEmpty(stockCodes)) {
			return;
		}

		if (getStockQuoteType(market_id).getQuoteServicesType() != QuoteServicesType.StreamingQuote) {
			Logr.d("#####do not support streaming skip");
			return;
		}

		MDSSimplePriceInfoReq req = buildSimplePriceRequest(true, "false", market_id, stockCodes);
		sendMessage(req, mvMdsStreamQuotesListener);
	}

	@Override
	public void stopStreamTopRanks(MarketID market_id, ProductType product_type, List<TopRankType> rankTypes) {
		if (Utils.isNullOrEmpty(rankTypes)) {
			return;
		}

		if (getStockQuoteType(market_id).getQuoteServicesType() != QuoteServicesType.StreamingQuote) {
			Logr.d("#####do not support streaming skip");
			return;
		}

		MDSTopRankReq req = buildTopRankRequest("false", market_id, product_type, rankTypes);
		sendMessage(req, mvMdsStreamTopRankListener);
	}

	@Override
	public void stopTradingSession(MarketID market_id) {
		// not support
	}

}
