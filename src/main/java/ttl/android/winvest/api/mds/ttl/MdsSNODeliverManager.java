/*
 * Builds market-data request messages for quotes, charts, indexes, top ranks, news, price alerts
 * and reference data, and sends each to a channel-specific connection processor from the current
 * connection pool. Public methods turn symbols and enums into MDSMsgSymbolsReq lists and
 * message-type names, then call sendRequest, which picks a processor through selectProcessor and
 * falls back to the Main processor. Requests on the STM, IFNO and SNO channels are recorded in
 * streamingRequests by ID, so logoutMds can resend each one as an unsubscribe. Login goes through
 * the Main processor only, and connectionCallback logs Main on again after a reconnect once a main
 * login has completed. HKEX symbols of the OOP series go to the SNO channel for streaming, and
 * snapshot requests for them are answered locally with placeholder quotes.
 */
package ttl.android.winvest.api.mds.ttl;

import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import ttl.android.utility.AppUtils;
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
import ttl.android.winvest.model.enums.SeriesType;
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
 * A market-data manager built on MdsBaseManager whose connection pools come from the
 * MarketDataInfo connection map. Pools, listeners and the main-login flag live in the base class;
 * this class adds the cached logon arguments and the streaming request store.
 */
public class MdsSNODeliverManager extends MdsBaseManager {

	/**
	 * Logon arguments cached by logonMds and reset to empty strings or false by logoutMds.
	 */
	private boolean sessionFlag = false;
	private String userId;
	private String password;
	private String pinCode;
	private String accessCode;
	private String clientKey;

	// subscription store
	private ConcurrentHashMap streamingRequests = new ConcurrentHashMap();

	/**
	 * Declares HKEX, MAMK, SZMK and USEX as the supported markets, then builds one
	 * MdsConnectionPool for each entry of the connection info map, keyed by that entry's key.
	 * connectionCallback is an instance field, so it is already assigned when the pools are
	 * initialised here, because field initialisers run before the rest of the constructor body. A
	 * null map adds no pools from this constructor.
	 */
	public MdsSNODeliverManager(MarketDataInfo marketDataInfo) {
		super(marketDataInfo);

		ArrayList<MarketID> markets = new ArrayList<MarketID>();
		markets.add(MarketID.HKEX);
		markets.add(MarketID.MAMK);
		markets.add(MarketID.SZMK);
		markets.add(MarketID.USEX);
		setSupportMarkets(markets);

		if (mvMarketDataInfo.getConnectionInfoMap() != null) {
			for (Map.Entry<String, MdsConnectionInfo> entry : mvMarketDataInfo
					.getConnectionInfoMap().entrySet()) {
				// Each pool gets the default flag and processor map of its MdsConnectionInfo.
				// Passing this manager and connectionCallback lets the processors report
				// connection events back to this class.
				MdsConnectionPool pool = new MdsConnectionPool();
						pool.setDefault(entry.getValue().isDefault());
						pool.init(entry.getValue().getCnnProcessorMap(), this,
						connectionCallback);
				mvConnectionPools.put(entry.getKey(), pool);
			}
		}
	}

	/**
	 * Sends the logon only through the Main channel processor. When there is no current pool or no
	 * Main processor, the method returns and the listener is never notified. The empty string
	 * fills the argument slot between clientKey and accessCode in the processor's logon call.
	 */
	private void logonMainProcessor(String userId, String password,
			String pinCode, String clientKey, String accessCode,
			boolean sessionFlag, final MdsSnapshotCallback listener) {

		if (getCurrentCnnPool() == null)
			return;
		IConnectionProcessor processor = getCurrentCnnPool().getProcessor(
				MdsCnnChannel.Main.getCode());
		if (processor != null) {
			processor.logon(userId, password, pinCode, clientKey, "", accessCode,
					sessionFlag, new MdsSnapshotCallback() {
						// mvLoginMainCompleted is set for every login response, successful or not,
						// because connectionCallback and doReLogon read it to decide whether a
						// reconnected Main channel must log on again. afterProcessorLogin runs
						// only on Success. The caller's listener is notified before the shared
						// mvLoginListener.
						@Override
						protected void onLoginSuccess(LoginResp loginResp) {
							super.onLoginSuccess(loginResp);
							mvLoginMainCompleted = true;
							if (loginResp.getResponseStatus() == ResponseStatus.Success) {
								afterProcessorLogin();
							}
							if (listener != null)
								listener.notifyLogin(loginResp);

							if (mvLoginListener != null)
								mvLoginListener.notifyLogin(loginResp);
						}

						// A timeout also marks the main login as completed, so a later Main
						// reconnect still triggers reLogon. Only the caller's listener is told of
						// the timeout, not mvLoginListener.
						@Override
                        protected void onTimeout(UIModelBase response) {
                            super.onTimeout(response);
                            mvLoginMainCompleted = true;
                            if (listener != null)
                                listener.notifyTimeout(response);
                        }
					});
		}
	}

	/**
	 * Routing follows the channel argument, not always Main: getQuoteMeter passes STS here. HKEX
	 * is passed as the market. On every non-STM path the market is not read, because
	 * selectProcessor ignores it and sendRequest checks it only for STM.
	 */
	private void sendToMainChannel(MdsCnnChannel channel,
			MDSMessageBaseReq reqMsg, final MdsListener listener) {
		sendRequest(channel, MarketID.HKEX, reqMsg, listener);
	}

	/**
	 * Every request method sends through this method. It finds a processor with selectProcessor,
	 * applies the streaming checks and bookkeeping for STM, IFNO and SNO, then hands the message
	 * and listener to the processor. When no processor exists, an MdsCallback listener gets an
	 * immediate notifyTimeout carrying UnSupportError. Listeners of any other type receive
	 * nothing.
	 */
	private void sendRequest(MdsCnnChannel channel, final MarketID marketID,
			MDSMessageBaseReq reqMsg, final MdsListener listener) {

		IConnectionProcessor processor = selectProcessor(channel, marketID);
		if (processor != null) {
			if (channel == MdsCnnChannel.STM
					|| channel == MdsCnnChannel.IFNO
					|| channel == MdsCnnChannel.SNO) {

				// IFNO and SNO requests pass through with only a log line. An STM request is
				// dropped without any callback when the Main session is not logged in, or when the
				// market's quote service is not StreamingQuote. In both cases the request is
				// neither stored nor sent.
				if (channel == MdsCnnChannel.IFNO
						|| channel == MdsCnnChannel.SNO) {
					Logr.d("#####mds do request " + channel.getCode());
				} else if (!isLogin()) {
					Logr.d("#####mds session invalid skip send request");
					return;
				} else if (getStockQuoteType(marketID)
						.getQuoteServicesType() != QuoteServicesType.StreamingQuote) {
					Logr.d("#####do not support streaming skip");
					return;
				}

				// The store tracks live subscriptions by request ID. An unsubscribe (subscribe
				// "false") removes its entry; any other value, including a snapshot's "null", adds
				// or replaces one. The quote builders derive the ID from market and symbols, so
				// startStreamQuote and stopStreamQuote on the same symbol share one ID.
				if ("false".equals(reqMsg.getSubscribe())) {
					streamingRequests.remove(reqMsg.getID());
				} else {
					streamingRequests.put(reqMsg.getID(), reqMsg);
				}
			}

			processor.sendMessage(reqMsg, listener);
		} else {
			// The synthetic response carries the channel code, this manager's name and the
			// UnSupportError code. The callback is given this manager before notifyTimeout is
			// called.
			if (listener instanceof MdsCallback) {
                UIModelBase base = new UIModelBase();
                base.setCnnName(channel.getCode());
                base.setCnnManagerName(getCnnManagerName());
                base.setReturnCode(ResponseStatus.UnSupportError.getResponseStatusValue());
                ((MdsCallback)listener).setIMdsManager(this);
                ((MdsCallback)listener).notifyTimeout(base);
            }
			Logr.d("#####please enable main connection processor");
		}
	}

	/**
	 * Maps ProductType to the product name used in the top-rank key. CBBC and Warrant map
	 * directly; every other value, null included, yields OrinaryShare.
	 */
	private MDSTopRankProcduct toTopRankProduct(ProductType productType) {
		MDSTopRankProcduct result = MDSTopRankProcduct.OrinaryShare;
		if (productType == ProductType.CBBC)
			result = MDSTopRankProcduct.CBBC;
		else if (productType == ProductType.Warrant)
			result = MDSTopRankProcduct.Warrant;
		return result;
	}

	/**
	 * Maps TopRankType to the server's rank type. Values that match nothing below, including null,
	 * fall back to NetGainPercent, which is also what PerGainer maps to. YearHigh and YearLow map
	 * to the Week52 variants.
	 */
	private MDSTopRankType toTopRankType(TopRankType topRankType) {
		MDSTopRankType result = MDSTopRankType.NetGainPercent;
		if (topRankType == TopRankType.Gainer)
			result = MDSTopRankType.NetGain;
		else if (topRankType == TopRankType.Loser)
			result = MDSTopRankType.NetLoss;
		else if (topRankType == TopRankType.PerLoser)
			result = MDSTopRankType.NetLossPercent;
		else if (topRankType == TopRankType.PerGainer)
			result = MDSTopRankType.NetGainPercent;
		else if (topRankType == TopRankType.Turnover)
			result = MDSTopRankType.Turnover;
		else if (topRankType == TopRankType.Volume)
			result = MDSTopRankType.Volume;
		else if (topRankType == TopRankType.YearHigh)
			result = MDSTopRankType.Week52High;
		else if (topRankType == TopRankType.YearLow)
			result = MDSTopRankType.Week52Low;
        else if (topRankType == TopRankType.VolRatio)
            result = MDSTopRankType.VolRatio;
        else if (topRankType == TopRankType.DividendYield)
            result = MDSTopRankType.DividendYield;
        else if (topRankType == TopRankType.QuarterRise)
            result = MDSTopRankType.QuarterRise;
		return result;
	}

	/**
	 * Builds a historical-data request whose period and time window come from getTradeDateRange.
	 * ReqAbort is set to true when isMarketSupport rejects the market, but the request is still
	 * built and returned. tradeRange holds the end time at index 0, the start at 1 and the
	 * resolved period at 2, so the period can differ from chartType; for example, Time becomes
	 * OneMinute.
	 */
	private MDSChartHistoryReq buildChartRequest(String subscribe,
												 final MarketID marketID, String symbol, String chartType) {
		SymbolType symbolType = getSymbolType(marketID, symbol);
		MDSChartHistoryReq reqChart = new MDSChartHistoryReq();
		reqChart.setSubscribe(subscribe);
		reqChart.setReqAbort(!isMarketSupport(marketID));
		String[] tradeRange = getTradeDateRange(marketID, chartType);
		String period = tradeRange[2];
		reqChart.setHistPeriod(period);
		reqChart.setStartTime(tradeRange[1]);
		reqChart.setEndTime(tradeRange[0]);
        // The list form with a "-OneMinute" key suffix is used only when all three hold: the
        // market is in mvOnlyStreamingMarkets, it is a VA market, and chartType itself equals the
        // OneMinute code (case-sensitive). A Time chart resolves to a OneMinute period but does
        // not enter this branch, because the test is on chartType, not on period. Every other
        // request carries one symbol and one message type.
        if(mvOnlyStreamingMarkets.contains(marketID) &&
                marketID.isVAMarket() && (ChartType.OneMinute.getCode().equals(chartType))){
            List<MDSMsgSymbolsReq> symArray = new ArrayList<MDSMsgSymbolsReq>();
            MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
            if(period!=null && period.equals(ChartType.OneMinute.getCode())){
                symbols.setKey(trimSymbol(marketID, symbol).concat("-OneMinute"));
            }else{
                symbols.setKey(trimSymbol(marketID, symbol));
            }
            symbols.setExchangeID(toMDSExchange(marketID, symbolType).name());
            symArray.add(symbols);
            reqChart.setSymbols(symArray);
            reqChart.setMsgTypes(new String[]{MDSMsgType.HISTORICAL_DATA.name()});
        }else{
            MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
            symbols.setKey(trimSymbol(marketID, symbol));
            symbols.setExchangeID(toMDSExchange(marketID, symbolType).name());
            reqChart.setSymbol(symbols);
            reqChart.setMsgType(MDSMsgType.HISTORICAL_DATA.name());
        }
		return reqChart;
	}

	/**
	 * Returns null for a null or empty code list, so callers check for emptiness first. Each code
	 * becomes one symbol entry on the market's exchange, and the request always asks for
	 * INDEX_DATA. ReqAbort follows isMarketSupport as in the chart builder.
	 */
	private MDSMessageIndexReq buildIndexRequest(String subscribe,
			final MarketID marketID, final List<String> indexCodes) {

		Logr.d("*****getIndexRequest Subscribe: " + subscribe);

		if (Utils.isNullOrEmpty(indexCodes))
			return null;

		MDSMessageIndexReq reqMsg = new MDSMessageIndexReq();
		reqMsg.setReqAbort(!isMarketSupport(marketID));
		reqMsg.setSubscribe(subscribe);

		List<MDSMsgSymbolsReq> symArray = new ArrayList<MDSMsgSymbolsReq>();
		for (String index : indexCodes) {
			MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
			symbols.setKey(trimSymbol(marketID, index));
			// For a streaming subscribe or unsubscribe ("true" or "false"), the trimmed key is
			// replaced by toIndexCode(index), which is computed from the untrimmed code. Snapshot
			// requests ("null") keep the trimmed symbol.
			if ("true".equals(subscribe) || "false".equals(subscribe)) {
				symbols.setKey(toIndexCode(index));
			}
			symbols.setExchangeID(toMDSExchange(marketID).name());
			symArray.add(symbols);
		}
		reqMsg.setSymbols(symArray);
        reqMsg.setMsgTypes(new String[]{MDSMsgType.INDEX_DATA.name()});
		return reqMsg;
	}

	/**
	 * Builds a detailed price request for one symbol, or returns null when the symbol is null or
	 * empty. The message types depend on the channel. STM gets a configurable streaming set; SNO
	 * gets a fixed set that includes GREEK_OPTIONS; any other channel gets one detail-price type
	 * chosen from real and the market's StockQuoteType.
	 */
	private MDSPriceInfoDetailReq buildQuoteDetailRequest(MdsCnnChannel channel, String subscribe, MarketID marketID, String symbol, boolean real, boolean delay) {
		if (Utils.isNullOrEmpty(symbol))
			return null;

		Logr.d(channel.getCode() +",*****getQuoteDetailRequest Subscribe: " + subscribe);

		SymbolType symbolType = getSymbolType(marketID, symbol);
		MDSPriceInfoDetailReq reqMsg = new MDSPriceInfoDetailReq();
		// The ID is the string hash of the market code followed by the symbol, so start and stop
		// requests on the same symbol share it. That lets sendRequest replace or remove the stored
		// subscription. For a market code "A" and symbol "1", "A1".hashCode() is 65*31+49 = 2064,
		// giving the ID "2064".
		reqMsg.setID(String.valueOf(marketID.getCode().concat(symbol).hashCode()));
		reqMsg.setReqAbort(!isMarketSupport(marketID));
		reqMsg.setSubscribe(subscribe);

        MDSMsgSymbolsReq symbolReq = new MDSMsgSymbolsReq();
        symbolReq.setKey(trimSymbol(marketID, symbol));
        symbolReq.setExchangeID(toMDSExchange(marketID, symbolType).name());
        List<MDSMsgSymbolsReq> symbolsArray = new ArrayList<MDSMsgSymbolsReq>();
        symbolsArray.add(symbolReq);
        reqMsg.setSymbols(symbolsArray);

		// STM always requests STATISTICS and AGGREGATE_ORDER_BOOK. NOMINAL_PRICE is left out for
		// markets configured to ignore it. The five types from SECURITY_DEFINITION to
		// EQUILIBRIUM_PRICE are added together, and only when hasCASVCM is true.
		if (channel == MdsCnnChannel.STM) {
            List<String> msgTypes = new ArrayList<String>();
			msgTypes.add(MDSMsgType.STATISTICS.name());
			msgTypes.add(MDSMsgType.AGGREGATE_ORDER_BOOK.name());
			if(!mvMarketDataInfo.isNominalPriceIgnore(marketID.getCode()))
				msgTypes.add(MDSMsgType.NOMINAL_PRICE.name());
			if(mvMarketDataInfo.hasCASVCM()){
				msgTypes.add(MDSMsgType.SECURITY_DEFINITION.name());
				msgTypes.add(MDSMsgType.ORDER_IMBALANCE.name());
				msgTypes.add(MDSMsgType.REFERENCE_PRICE.name());
				msgTypes.add(MDSMsgType.VCM_TRIGGER.name());
				msgTypes.add(MDSMsgType.EQUILIBRIUM_PRICE.name());
			}

			// BROKER_QUEUE needs three things: its feature flag, a request that is not delayed,
			// and a quote type other than both Lv1 variants. Trade data needs its flag, a request
			// that is not delayed, and a quote type other than Lv1Lite. So plain Lv1 still gets
			// trades but no broker queue, and when delay is true neither is added.
			if(mvMarketDataInfo.isBrokerQueueEnable() && !delay
					&& getStockQuoteType(marketID) != StockQuoteType.StreamingQuoteLv1
					&& getStockQuoteType(marketID) != StockQuoteType.StreamingQuoteLv1Lite){
				msgTypes.add(MDSMsgType.BROKER_QUEUE.name());
			}
			if(mvMarketDataInfo.isTradeTickerEnable() && !delay
					&& getStockQuoteType(marketID) != StockQuoteType.StreamingQuoteLv1Lite) {
				// HKEX asks for TRADE_TICKER; every other market, USEX and SGEX included, asks for
				// TRADE.
				if (MarketID.HKEX == marketID){
					msgTypes.add(MDSMsgType.TRADE_TICKER.name());
				}else if(MarketID.USEX == marketID || MarketID.SGEX == marketID){
					msgTypes.add(MDSMsgType.TRADE.name());
				}else{
					msgTypes.add(MDSMsgType.TRADE.name());
				}
			}
			// Both Lv1 quote types add BEST_BID_ASK. Example: a Lv1Lite market with broker queue
			// and ticker enabled, nominal price not ignored and no CAS/VCM ends up with
			// STATISTICS, AGGREGATE_ORDER_BOOK, NOMINAL_PRICE and BEST_BID_ASK.
			if(getStockQuoteType(marketID) == StockQuoteType.StreamingQuoteLv1 || getStockQuoteType(marketID) == StockQuoteType.StreamingQuoteLv1Lite){
				msgTypes.add(MDSMsgType.BEST_BID_ASK.name());
			}
			reqMsg.setMsgTypes(msgTypes.toArray(new String[msgTypes.size()]));
		} else if( channel == MdsCnnChannel.SNO){
            List<String> msgTypes = new ArrayList<String>();
            msgTypes.add(MDSMsgType.SECURITY_DEFINITION.name());
            msgTypes.add(MDSMsgType.STATISTICS.name());
            msgTypes.add(MDSMsgType.AGGREGATE_ORDER_BOOK.name());
            msgTypes.add(MDSMsgType.NOMINAL_PRICE.name());
            msgTypes.add(MDSMsgType.GREEK_OPTIONS.name());
            reqMsg.setMsgTypes(msgTypes.toArray(new String[msgTypes.size()]));
        }else {
			// Snapshot path. A request with real false always gets DETAIL_PRICE_INFO. A real
			// request gets DETAIL_PRICE_LV3 only when the market's quote type is
			// RealTimeSnapshotLv3, and DETAIL_PRICE_LV2 otherwise.
			MDSMsgType msgType = MDSMsgType.DETAIL_PRICE_LV2;
			if (real && getStockQuoteType(marketID) == StockQuoteType.RealTimeSnapshotLv3) {
				msgType = MDSMsgType.DETAIL_PRICE_LV3;
			}
			reqMsg.setMsgTypes(new String[] { real ? msgType.name()
					: MDSMsgType.DETAIL_PRICE_INFO.name() });
		}
		return reqMsg;
	}

	/**
	 * Looks up the processor registered under the channel's code in the current pool. If none is
	 * registered it falls back to the Main processor, so a pool without a dedicated channel still
	 * sends those requests over Main. It returns null only when neither exists. A current pool
	 * must exist when this is called.
	 */
	private IConnectionProcessor selectProcessor(MdsCnnChannel channel,
			MarketID marketID) {
		MdsCnnChannel myChannel = channel;
		IConnectionProcessor processor = getCurrentCnnPool().getProcessor(myChannel.getCode());
		if(processor == null){
			processor = getCurrentCnnPool().getProcessor(MdsCnnChannel.Main.getCode());
		}

		return processor;
	}

	/**
	 * Builds a simple price request for a list of symbols, or returns null on a null or empty
	 * list. The ID is the hash of the market code followed by every symbol in list order. A stop
	 * request therefore matches its start only when it carries the same symbols in the same order;
	 * for market code "A" and symbols ["1","2"], the hashed string is "A12".
	 */
	private MDSSimplePriceInfoReq buildSimpleQuoteRequest(MdsCnnChannel channel, boolean realTime,
			String subscribe, MarketID marketID, List<String> symbols) {

        if (Utils.isNullOrEmpty(symbols))
            return null;

        Logr.d(channel.getCode() + "*****,getSimpleQuoteRequest Subscribe: " + subscribe);

        MDSSimplePriceInfoReq reqMsg = new MDSSimplePriceInfoReq();
        reqMsg.setReqAbort(!isMarketSupport(marketID));
        reqMsg.setSubscribe(subscribe);

        List<MDSMsgSymbolsReq> symArray = new ArrayList<MDSMsgSymbolsReq>();
        StringBuilder tempBuilder = new StringBuilder(marketID.getCode());
        for (String symbol : symbols) {
            tempBuilder.append(symbol);
            SymbolType symbolType = getSymbolType(marketID, symbol);
            MDSMsgSymbolsReq symbols1 = new MDSMsgSymbolsReq();
            symbols1.setKey(trimSymbol(marketID, symbol));
            symbols1.setExchangeID(toMDSExchange(marketID, symbolType).name());
            symArray.add(symbols1);
		}
		reqMsg.setSymbols(symArray);
        reqMsg.setID(String.valueOf(tempBuilder.toString().hashCode()));
    // SNO and FUND always request SIMPLE_PRICE_INFO. Other channels choose SIMPLE_PRICE_INFO or
    // SIMPLE_PRICE_DELAY from realTime.
    if(channel == MdsCnnChannel.SNO){
        reqMsg.setMsgTypes(new String[] { MDSMsgType.SIMPLE_PRICE_INFO.name() });
    }else if(channel == MdsCnnChannel.FUND){
        reqMsg.setMsgTypes(new String[] { MDSMsgType.SIMPLE_PRICE_INFO.name() });
    }else {
        reqMsg.setMsgTypes(new String[]{realTime ? MDSMsgType.SIMPLE_PRICE_INFO.name()
                : MDSMsgType.SIMPLE_PRICE_DELAY.name()});
    }

    // STM then replaces the type list with NOMINAL_PRICE alone, so on STM the realTime flag has no
    // effect on the message types.
    if(channel == MdsCnnChannel.STM){
        reqMsg.setMsgTypes(new String[] {  MDSMsgType.NOMINAL_PRICE.name() });
    }

    return reqMsg;
}

	/**
	 * Returns null on a null or empty list of rank types. Each rank type becomes one symbol whose
	 * key joins the product name and rank name with a dash. For example, ProductType.CBBC with
	 * TopRankType.Gainer gives the key "CBBC-NetGain", and an unmatched product with Volume gives
	 * "OrinaryShare-Volume".
	 */
	private MDSTopRankReq buildTopRankRequest(String subscribe,
			MarketID marketID, ProductType productType,
			List<TopRankType> topRankTypes) {
		if (Utils.isNullOrEmpty(topRankTypes))
			return null;
		MDSTopRankReq reqMsg = new MDSTopRankReq();
		reqMsg.setSubscribe(subscribe);
		reqMsg.setReqAbort(!isMarketSupport(marketID));

		List<MDSMsgSymbolsReq> symArray = new ArrayList<MDSMsgSymbolsReq>();
		for (TopRankType topRankType : topRankTypes) {
			String symbol = toTopRankProduct(productType).name()
					.concat("-").concat(toTopRankType(topRankType).name());
			MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
			symbols.setKey(symbol);
			symbols.setExchangeID(toMDSExchange(marketID).name());
			symArray.add(symbols);
		}
		reqMsg.setSymbols(symArray);
		reqMsg.setMsgTypes(new String[] { MDSMsgType.TOP_RANK.name() });
		return reqMsg;
	}

	/**
	 * Returns three strings: the end of the trade day as "yyyy-MM-dd 23:59:59", the start as
	 * "yyyy-MM-dd 00:00:00", and the history period to request. The start comes from
	 * DateUtility.getFromDate with a span argument chosen for each chart type. Some chart types
	 * are also rewritten to a different period.
	 */
	private String[] getTradeDateRange(MarketID marketID, String chartType) {
		Date tradeDate = getCurrentTradeDate(marketID);
		Calendar calendar = Calendar.getInstance();
		// With no current trade date, the calendar keeps the current time from
		// Calendar.getInstance() and tradeDate is set to now. The end time and the start
		// calculation then both refer to the present day.
		if (tradeDate != null){
            calendar.setTime(tradeDate);
        }else{
            tradeDate = new Date();
        }
		String endtime = DateUtility.formatDate(tradeDate, "yyyy-MM-dd") + " 23:59:59";
		Date starttime;
		// type starts as chartType and is replaced only in the branches below that set it. A null
		// chartType matches no branch, because equalsIgnoreCase(null) is false, so it reaches the
		// final Yearly branch.
		String type = chartType;

		// Time becomes a OneMinute period with span 1. OneMinute itself keeps its own code with
		// span 6.
		if (ChartType.Time.getCode().equalsIgnoreCase(chartType)) {
            type = ChartType.OneMinute.getCode();
			starttime = DateUtility.getFromDate(calendar, 1);
		}else if(ChartType.OneMinute.getCode().equalsIgnoreCase(chartType)){
			starttime = DateUtility.getFromDate(calendar, 6);
		}else if (ChartType.FiveDay.getCode().equalsIgnoreCase(chartType)) {
            // FiveDay becomes a FifteenMinute period with span 6. FiveMinute through Quarterly
            // keep their own code and differ only in span.
            type = ChartType.FifteenMinute.getCode();
			starttime = DateUtility.getFromDate(calendar, 6);
		}else if (ChartType.FiveMinute.getCode().equalsIgnoreCase(chartType)) {
			starttime = DateUtility.getFromDate(calendar, 90);
		}else if (ChartType.FifteenMinute.getCode().equalsIgnoreCase(chartType)) {
			starttime = DateUtility.getFromDate(calendar, 365);
		}else if (ChartType.OneHour.getCode().equalsIgnoreCase(chartType)) {
			starttime = DateUtility.getFromDate(calendar, 1095);
		}else if (ChartType.Daily.getCode().equalsIgnoreCase(chartType)) {
			starttime = DateUtility.getFromDate(calendar, 1095);
		} else if (ChartType.Weekly.getCode().equalsIgnoreCase(chartType)) {
			starttime = DateUtility.getFromDate(calendar, 1825);
		} else if (ChartType.Monthly.getCode().equalsIgnoreCase(chartType)) {
			starttime = DateUtility.getFromDate(calendar, 1825);
		} else if (ChartType.Quarterly.getCode().equalsIgnoreCase(chartType)) {
			starttime = DateUtility.getFromDate(calendar, 1825);
		} else if (ChartType.OneMonth.getCode().equalsIgnoreCase(chartType)) {
            // The range charts from OneMonth to FiveYear all request Daily bars and differ only in
            // span: 30, 90, 180, 365, 1095 and 1825.
            type = ChartType.Daily.getCode();
			starttime = DateUtility.getFromDate(calendar, 30);
		} else if (ChartType.ThreeMonth.getCode().equalsIgnoreCase(chartType)) {
            type = ChartType.Daily.getCode();
			starttime = DateUtility.getFromDate(calendar, 90);
		} else if (ChartType.SixMonth.getCode().equalsIgnoreCase(chartType)) {
            type = ChartType.Daily.getCode();
			starttime = DateUtility.getFromDate(calendar, 180);
		} else if (ChartType.OneYear.getCode().equalsIgnoreCase(chartType)) {
            type = ChartType.Daily.getCode();
			starttime = DateUtility.getFromDate(calendar, 365);
		} else if (ChartType.ThreeYear.getCode().equalsIgnoreCase(chartType)) {
            type = ChartType.Daily.getCode();
			starttime = DateUtility.getFromDate(calendar, 1095);
		} else if (ChartType.FiveYear.getCode().equalsIgnoreCase(chartType)) {
            type = ChartType.Daily.getCode();
			starttime = DateUtility.getFromDate(calendar, 1825);
		} else if (ChartType.SpecialDaily.getCode().equalsIgnoreCase(chartType)) {
            // SpecialDaily maps to OneMinute with span 1, and Special5D maps to FiveMinute with
            // span 5.
            type = ChartType.OneMinute.getCode();
			starttime = DateUtility.getFromDate(calendar, 1);
		} else if (ChartType.Special5D.getCode().equalsIgnoreCase(chartType)) {
            type = ChartType.FiveMinute.getCode();
			starttime = DateUtility.getFromDate(calendar, 5);
		} else {
            // Any other code, null included, requests Yearly bars with span 3650; for example,
            // chartType "X" yields the period Yearly.
            type = ChartType.Yearly.getCode();
			starttime = DateUtility.getFromDate(calendar, 3650);
		}
		String[] result = new String[3];
		result[0] = endtime;
		result[1] = DateUtility.formatDate(starttime, "yyyy-MM-dd") + " 00:00:00";
		result[2] = type;
		return result;
	}

	/**
	 * Shared callback passed to the processors of every pool. It forwards connection events to the
	 * base-class listeners and restores the Main login after a reconnect.
	 */
	MdsCallback connectionCallback = new MdsCallback() {

		@Override
		protected void onConnectedSuccess(ConnectedResp resp) {
			super.onConnectedSuccess(resp);
			if (mvConnectionListener != null)
				mvConnectionListener.notifyConnected(resp);

			if (mvCreateConnectionCallback != null)
				mvCreateConnectionCallback.notifyConnected(resp);

			// A null response is logged as "unknown" and treated as not connected, so it never
			// triggers the re-logon below.
			String cnnName = resp != null ? resp.getCnnName() : "unknown";
			boolean isConnected = resp != null ? resp.isConnected() : false;
			Logr.d(String.format("#####ProcessorCallBack(%s) connected status(%s)",
							cnnName, isConnected));

			MdsCnnChannel channel = MdsCnnChannel.Main;
			// Re-logon happens only when three conditions hold: the connected processor is Main, a
			// main login has already completed (success or timeout), and the response reports
			// connected. The first connection, before any logon, therefore does not re-logon.
			if (channel.getCode().equals(cnnName)
					&& mvLoginMainCompleted && isConnected) {
				Logr.d(String
								.format("#####ProcessorCallBack Main connected relogin"));
				if (getCurrentCnnPool() == null)
					return;
				IConnectionProcessor processor = getCurrentCnnPool()
						.getProcessor(channel.getCode());
				if (processor != null) {
					processor.reLogon();// when MainChannel connected do
										// reload
				}

			}
		}

		// Reconnect events are logged and forwarded only to the connection listener, not to the
		// create-connection callback.
		@Override
		protected void onReConnect(ReConnectResp resp) {
			super.onReConnect(resp);
			Logr.d("#####processor reconnected:" + resp.getCnnName());
			if (mvConnectionListener != null)
				mvConnectionListener.notifyReConnect(resp);
		}

		// The shared login listener hears of a re-login only when the Main processor reports
		// logged in at that moment.
		@Override
		protected void onReLoginSuccess(LoginResp loginResp) {
			super.onReLoginSuccess(loginResp);
			Logr.d("#####processor onReLoginSuccess:"
							+ loginResp.getCnnName());
			if (mvLoginListener != null && isLogin()) {
				mvLoginListener.notifyLogin(loginResp);
			}
		}

	};

	/**
	 * Requests news for a market on the Main channel. The category comes from the configured codes
	 * for the market code, looked up with an empty key when marketID is null. Without a configured
	 * code, a fixed code is picked by market: SZMK and MAMK share one code, USEX has its own, and
	 * a null market gets the same code as the default branch.
	 */
	@Override
	public void getNews(final MarketID marketID, Date startTime,
			MdsSnapshotCallback listener) {

		String category = getNewCategoryCodesBy(marketID == null ? "": marketID.getCode());
        if(category == null){
            if(marketID != null ){
                if(marketID == MarketID.SZMK || marketID == MarketID.MAMK){
                    category = "02";
                }else if(marketID == MarketID.USEX){
                    category = "03";
                } else {
                    category = "01";
                }
            }else{
                category = "01";
            }
        }

		MDSMessageNewsReq reqMsg = new MDSMessageNewsReq();
        // When the market has the index-news override, one symbol entry with key ALL_KEY on the
        // market's exchange is attached. Otherwise the request carries no symbols.
        if(checkIndexNewsOverride(marketID)){
            List<MDSMsgSymbolsReq> symArray = new ArrayList<MDSMsgSymbolsReq>();
            MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
            symbols.setExchangeID(toMDSExchange(marketID).name());
            symbols.setKey("ALL_KEY");
            symArray.add(symbols);
            reqMsg.setSymbols(symArray);
        }
		reqMsg.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		reqMsg.setSubscribe("null");
		reqMsg.setCategory(category);
		reqMsg.setEntity(mvMarketDataInfo.getDataFeedClientID());
		reqMsg.setCount(mvNewsCount);
        // The request ID reuses the listener's unique ID. Without a listener, it takes the next
        // MDSUniqueID sequence number.
        reqMsg.setReqId(String.valueOf(listener != null ? listener.getUniqueID() : MDSUniqueID.getNextSequenceNumber()));
		reqMsg.setDatetime(DateUtility.formatDate(startTime, "yyyy-MM-dd HH:mm:ss"));
		reqMsg.setMsgType(MDSMsgType.NEWS.name());
		if (listener != null)
			listener.setIsDestroy(false);
		sendRequest(MdsCnnChannel.Main, marketID, reqMsg, listener);
	}

	/**
	 * Requests a snapshot chart over STS with the default date window from getTradeDateRange. The
	 * listener's param keeps the caller's chartType, not the resolved period. A null or empty
	 * symbol returns without any callback.
	 */
	@Override
	public void getSnapshotChart(MarketID marketID, String symbol, String chartType, MdsSnapshotCallback listener) {
		if (Utils.isNullOrEmpty(symbol))
			return;
		MDSChartHistoryReq reqMsg = buildChartRequest("null", marketID, symbol, chartType);
		if (listener != null)
			listener.setParam(chartType);
		sendRequest(MdsCnnChannel.STS,marketID,reqMsg,listener);
	}

	/**
	 * Uses the market's configured index list (getIndexListBy with 0) and returns without any
	 * callback when the list is empty. setNumber records the index count on the listener.
	 */
	@Override
	public void getSnapshotIndexs(MarketID marketID, MdsSnapshotCallback listener) {
		List<String> list = getIndexListBy(marketID, 0);
		if (Utils.isNullOrEmpty(list))
			return;
		MDSMessageIndexReq reqMsg = buildIndexRequest("null", marketID, list);
		if (listener != null) {
			listener.setIsDestroy(false);
			listener.setNumber(list.size());
		}
		sendRequest(MdsCnnChannel.STS,marketID,reqMsg,listener);
	}

	/**
	 * Delegates with real set to false, so the STS request asks for SIMPLE_PRICE_DELAY.
	 */
	@Override
	public void getSnapshotQuotes(MarketID marketID, List<String> symbols,
			MdsSnapshotCallback listener) {
		getSnapshotQuotes(marketID,symbols,false,listener);
	}

	/**
	 * Subscribes the configured index list on STM with the shared index listener. sendRequest
	 * drops the request when the session is not logged in or the market lacks streaming quotes.
	 */
	@Override
	public void startStreamIndexs(MarketID marketID) {
		List<String> list = getIndexListBy(marketID, 0);
		if (Utils.isNullOrEmpty(list))
			return;
		MDSMessageIndexReq reqMsg = buildIndexRequest("true", marketID, list);
		sendRequest(MdsCnnChannel.STM,marketID,reqMsg,mvMdsStreamIndexListener);

	}

	/**
	 * Builds the unsubscribe from the same configured list. sendRequest removes the stored entry
	 * under the request's ID.
	 */
	@Override
	public void stopStreamIndexs(MarketID marketID) {
		List<String> list = getIndexListBy(marketID, 0);
		if (Utils.isNullOrEmpty(list))
			return;
		MDSMessageIndexReq reqMsg = buildIndexRequest("false", marketID, list);
		sendRequest(MdsCnnChannel.STM,marketID,reqMsg,mvMdsStreamIndexListener);
	}

	/**
	 * Splits the symbols into HKEX OOP series and the rest, because OOP symbols are answered
	 * locally instead of being sent. When both kinds are present, the listener receives two
	 * notifySnapshotQuotes calls: first the OOP placeholders, then the server reply for the rest.
	 */
	@Override
	public void getSnapshotQuotes(MarketID marketID, List<String> symbols, boolean real, MdsSnapshotCallback listener) {
		if (Utils.isNullOrEmpty(symbols))
			return;

        List<String> oopSymbols = new ArrayList<String>();
        List<String> normalSymbols = new ArrayList<String>();
        for(String symbol : symbols){
            if(marketID ==MarketID.HKEX && AppUtils.checkSeriesType(marketID, symbol) ==  SeriesType.OOP){
                oopSymbols.add(symbol);
            }else{
                normalSymbols.add(symbol);
            }
        }

        // OOP placeholders report Success with quote type None and symbol type SOption, and isLast
        // marks only the final entry; for two OOP symbols, only the second has isLast true. If no
        // other symbols remain, the method ends here.
        if(!Utils.isNullOrEmpty(oopSymbols)){
            MdsQuotesResp quotesResp = new MdsQuotesResp();
            quotesResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
            quotesResp.setChannel(ServerChannel.MDS);
            quotesResp.setReal(0);
            quotesResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
            List<MdsQuoteInfoResp> quoteList = new ArrayList<MdsQuoteInfoResp>();
            for(int i=0;i<oopSymbols.size();i++){
                String symbol = oopSymbols.get(i);
                MdsQuoteInfoResp quotesInfoResp = new MdsQuoteInfoResp();
                quotesInfoResp.setReal(0);
                quotesInfoResp.setQuoteType(MdsQuoteType.None);
                quotesInfoResp.setMarketID(marketID.getCode());
                quotesInfoResp.setSymbol(symbol);
                quotesInfoResp.setIsLast(i == oopSymbols.size() - 1);
                quotesInfoResp.setSymbolType(SymbolType.SOption);
                quoteList.add(quotesInfoResp);
            }
            quotesResp.setQuote(quoteList);
            if(listener != null)
                listener.notifySnapshotQuotes(quotesResp);
            if(Utils.isNullOrEmpty(normalSymbols))
                return;
        }
        if(!Utils.isNullOrEmpty(normalSymbols)){
            // For an unsupported market nothing is sent. Every remaining symbol gets a placeholder
            // Stock quote under NoRecord, with isLast on the final entry.
            if(!isMarketSupport(marketID)){

                MdsQuotesResp quotesResp = new MdsQuotesResp();
                quotesResp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
                quotesResp.setChannel(ServerChannel.MDS);
                quotesResp.setReal(0);
                quotesResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

                List<MdsQuoteInfoResp> quoteList = new ArrayList<MdsQuoteInfoResp>();
                for(int i=0;i<normalSymbols.size();i++){
                    String symbol = normalSymbols.get(i);
                    MdsQuoteInfoResp quotesInfoResp = new MdsQuoteInfoResp();
                    quotesInfoResp.setReal(0);
                    quotesInfoResp.setQuoteType(MdsQuoteType.None);
                    quotesInfoResp.setMarketID(marketID.getCode());
                    quotesInfoResp.setSymbol(symbol);
                    quotesInfoResp.setIsLast(i == normalSymbols.size() - 1);
                    quotesInfoResp.setSymbolType(SymbolType.Stock);
                    quoteList.add(quotesInfoResp);
                }
                quotesResp.setQuote(quoteList);
                if(listener != null)
                    listener.notifySnapshotQuotes(quotesResp);
                Logr.d("#####getSnapshotQuotes skip:" + marketID.getCode());
                return;
            }

            MdsCnnChannel channel = MdsCnnChannel.STS;
            // Only the non-OOP symbols are requested; OOP symbols were answered above.
            MDSSimplePriceInfoReq reqMsg = buildSimpleQuoteRequest(channel, real, "null", marketID, normalSymbols);
            // The listener's number is the size of the list actually sent.
            if (listener != null) {
                listener.setIsDestroy(false);
                listener.setNumber(normalSymbols.size());
            }
            sendRequest(channel, marketID, reqMsg, listener);
        }
	}

	/**
	 * Builds a chart request with dates supplied by the caller instead of getTradeDateRange. Only
	 * Time and FiveDay are remapped, to OneMinute and FifteenMinute. Every other chart type is
	 * sent unchanged as the period, and a null chartType becomes an empty period.
	 */
	@Override
	public void getSnapshotChart(MarketID marketID, String symbol,
			String chartType, String startDate, String endDate,
			MdsSnapshotCallback listener) {
		if (Utils.isNullOrEmpty(symbol))
			return;
        SymbolType symbolType = getSymbolType(marketID, symbol);
        String mChartType = chartType;
        if(mChartType == null)
            mChartType = "";
        if(ChartType.Time.getCode().equalsIgnoreCase(chartType)){
            mChartType = ChartType.OneMinute.getCode();
        }else if (ChartType.FiveDay.getCode().equalsIgnoreCase(chartType)) {
            mChartType = ChartType.FifteenMinute.getCode();
        }

        MDSChartHistoryReq reqChart = new MDSChartHistoryReq();
        reqChart.setSubscribe("null");
        reqChart.setHistPeriod(mChartType);

        // An empty start or end date leaves that bound unset on the request.
        if(!Utils.isNullOrEmpty(startDate)){
            reqChart.setStartTime(startDate);
        }
        if(!Utils.isNullOrEmpty(endDate)){
            reqChart.setEndTime(endDate);
        }

        // Unlike buildChartRequest, the "-OneMinute" list form here depends only on a VA market
        // and the resolved period. A Time chart on a VA market therefore also uses it.
        if(marketID.isVAMarket() && ChartType.OneMinute.getCode().equals(mChartType)){
            List<MDSMsgSymbolsReq> symArray = new ArrayList<MDSMsgSymbolsReq>();
            MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
            symbols.setKey(trimSymbol(marketID, symbol).concat("-OneMinute"));
            symbols.setExchangeID(toMDSExchange(marketID).name());
            symArray.add(symbols);
            reqChart.setSymbols(symArray);
            reqChart.setMsgTypes(new String[]{MDSMsgType.HISTORICAL_DATA.name()});
        }else{
            MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
            symbols.setKey(trimSymbol(marketID, symbol));
            symbols.setExchangeID(toMDSExchange(marketID).name());
            reqChart.setSymbol(symbols);
            reqChart.setMsgType(MDSMsgType.HISTORICAL_DATA.name());
        }


        if (listener != null)
            listener.setParam(chartType);

        // The channel is chosen in priority order: VA markets go to CRYPTO, stock options to SNO,
        // FNO futures and options to IFNO, the FUND market to FUND, and everything else to STS. A
        // VA market wins even when its symbol type matches a later case. On SNO or IFNO,
        // sendRequest stores this snapshot in streamingRequests, because its subscribe value is
        // not "false".
        MdsCnnChannel channel = MdsCnnChannel.STS;
        if(marketID.isVAMarket()){
            channel = MdsCnnChannel.CRYPTO;
        }else if(symbolType == SymbolType.SOption){
            channel = MdsCnnChannel.SNO;
        }else if(symbolType == SymbolType.FNOFuture || symbolType == SymbolType.FNOOption){
            channel = MdsCnnChannel.IFNO;
        }else if(marketID == MarketID.FUND){
            channel = MdsCnnChannel.FUND;
        }

        sendRequest(channel,marketID, reqChart, listener);
	}

	/**
	 * Subscribes an explicit list of codes on STM. A null or empty list does nothing.
	 */
	@Override
	public void startStreamIndexs(MarketID marketID, List<String> symbols) {
		if (Utils.isNullOrEmpty(symbols))
			return;
		MDSMessageIndexReq reqMsg = buildIndexRequest("true", marketID, symbols);
		sendRequest(MdsCnnChannel.STM,marketID, reqMsg, mvMdsStreamIndexListener);
	}

	/**
	 * Unsubscribes an explicit list of codes. Its keys go through toIndexCode, the same as in the
	 * subscribe.
	 */
	@Override
	public void stopStreamIndexs(MarketID marketID, List<String> symbols) {
		if (Utils.isNullOrEmpty(symbols))
			return;
		MDSMessageIndexReq reqMsg = buildIndexRequest("false", marketID, symbols);
		sendRequest(MdsCnnChannel.STM, marketID, reqMsg, mvMdsStreamIndexListener);
	}

	/**
	 * Requests a snapshot for explicit index codes over STS. setNumber receives the number of
	 * codes passed in.
	 */
	@Override
	public void getSnapshotIndexs(MarketID marketID, List<String> indexCodes, MdsSnapshotCallback listener) {
		if (Utils.isNullOrEmpty(indexCodes))
			return;
		MDSMessageIndexReq reqMsg = buildIndexRequest("null", marketID, indexCodes);
		if (listener != null) {
			listener.setIsDestroy(false);
			listener.setNumber(indexCodes.size());
		}
		sendRequest(MdsCnnChannel.STS, marketID, reqMsg, listener);
	}

	/**
	 * Requests category news on Main. Configured codes are looked up by the category's enum name.
	 * Failing that, the category's own value is used, and a null category gets a fixed default
	 * code.
	 */
	@Override
	public void getNews(final MsgNewCategory newsCategory,
			final MarketID marketID, final List<String> symbols,
			Date startTime, MdsSnapshotCallback listener) {

		String category = getNewCategoryCodesBy(newsCategory == null ? "": newsCategory.name());
        if(category == null){
            if(newsCategory != null){
                category = newsCategory.getValue();
                // For the three override stock-news categories, the value is replaced by the
                // sub-category values joined with commas. For example, values ["a","b"] build
                // "a,b," and the trailing comma is removed to give "a,b". A null sub-category list
                // keeps the category's own value.
                if(newsCategory == MsgNewCategory.OverrideStockNewsFocus || newsCategory == MsgNewCategory.OverrideStockNewsNotice || newsCategory == MsgNewCategory.OverrideStockNewsReport){
                    List<String> list = MsgSubNewCategory.getSubNewCategoryValueListBy(newsCategory);
                    if(list != null){
                        StringBuilder builder = new StringBuilder();
                        for(String categoryElement : list){
                            builder.append(categoryElement).append(",");
                        }
                        if(builder.length() > 1){
                            builder.deleteCharAt(builder.length() - 1);
                        }
                        category = builder.toString();
                    }
                }
            }else{
                category = "11";
            }
        }

		List<MDSMsgSymbolsReq> symArray = new ArrayList<MDSMsgSymbolsReq>();
		// symbols may be null here. The symbol list is attached only when it has entries, so a
		// null or empty list sends the request without symbols.
		if (symbols != null) {
			for (String symbol : symbols) {
				// getSymbolType receives the trimmed symbol here, and the key uses the same
				// trimmed form.
				SymbolType symbolType = getSymbolType(marketID, trimSymbol(marketID, symbol));
				MDSMsgSymbolsReq symbols1 = new MDSMsgSymbolsReq();
                symbols1.setExchangeID(toMDSExchange(marketID, symbolType).name());
				symbols1.setKey(trimSymbol(marketID, symbol));
				symArray.add(symbols1);
			}
		}

		MDSMessageNewsReq reqMsg = new MDSMessageNewsReq();
		reqMsg.setIncludeSessionID(false);
		reqMsg.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		reqMsg.setSubscribe("null");
		reqMsg.setCategory(category);
		reqMsg.setEntity(mvMarketDataInfo.getDataFeedClientID());
		reqMsg.setCount(mvNewsCount);
		reqMsg.setDatetime(DateUtility.formatDate(startTime, "yyyy-MM-dd HH:mm:ss"));
		if (symArray.size() > 0)
			reqMsg.setSymbols(symArray);
		reqMsg.setMsgType(MDSMsgType.NEWS.name());
		if (listener != null)
			listener.setIsDestroy(false);
		sendRequest(MdsCnnChannel.Main, marketID, reqMsg, listener);
	}

    /**
     * Collects symbols from several markets into one request. Markets that fail isMarketSupport
     * contribute nothing, so when every market is unsupported the request goes out without
     * symbols. The request is sent through sendToMainChannel, so the market passed on is always
     * HKEX.
     */
    @Override
    public void getNews(final MsgNewCategory newsCategory,
                        final Map<MarketID, List<String>> symbols,
                        Date startTime, MdsSnapshotCallback listener) {

        String category = getNewCategoryCodesBy(newsCategory == null ? "": newsCategory.name());
        if(category == null){
            if(newsCategory != null){
                category = newsCategory.getValue();
                if(newsCategory == MsgNewCategory.OverrideStockNewsFocus || newsCategory == MsgNewCategory.OverrideStockNewsNotice || newsCategory == MsgNewCategory.OverrideStockNewsReport){
                    List<String> list = MsgSubNewCategory.getSubNewCategoryValueListBy(newsCategory);
                    if(list != null){
                        StringBuilder builder = new StringBuilder();
                        for(String categoryElement : list){
                            builder.append(categoryElement).append(",");
                        }
                        if(builder.length() > 1){
                            builder.deleteCharAt(builder.length() - 1);
                        }
                        category = builder.toString();
                    }
                }
            }else{
                category = "11";
            }
        }

        List<MDSMsgSymbolsReq> symArray = new ArrayList<MDSMsgSymbolsReq>();
        if (symbols != null) {
            // Each symbol's exchange comes from its own market key, so one request can mix
            // exchanges.
            for(final MarketID marketID : symbols.keySet()){
                List<String> indexCodes = new ArrayList<String>();
                if(!Utils.isNullOrEmpty(symbols.get(marketID))){
                    for(String symbol : symbols.get(marketID)){
                        if(isMarketSupport(marketID)){
                            SymbolType symbolType = getSymbolType(marketID, trimSymbol(marketID, symbol));
                            MDSMsgSymbolsReq symbols1 = new MDSMsgSymbolsReq();
                            symbols1.setExchangeID(toMDSExchange(marketID, symbolType).name());
                            symbols1.setKey(trimSymbol(marketID, symbol));
                            symArray.add(symbols1);
                        }
                    }
                }
            }
        }

        MDSMessageNewsReq reqMsg = new MDSMessageNewsReq();
        reqMsg.setIncludeSessionID(false);
        reqMsg.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        reqMsg.setSubscribe("null");
        reqMsg.setCategory(category);
        reqMsg.setEntity(mvMarketDataInfo.getDataFeedClientID());
        reqMsg.setCount(mvNewsCount);
        reqMsg.setDatetime(DateUtility.formatDate(startTime, "yyyy-MM-dd HH:mm:ss"));
        if (symArray.size() > 0)
            reqMsg.setSymbols(symArray);
        reqMsg.setMsgType(MDSMsgType.NEWS.name());
        if (listener != null)
            listener.setIsDestroy(false);
        sendToMainChannel(MdsCnnChannel.Main, reqMsg, listener);
    }

	/**
	 * Requests news for specific symbols on Main, with the same market-based category fallback as
	 * the market-only overload. The symbols list must be non-null, because it is iterated
	 * directly. It is attached even when empty.
	 */
	@Override
	public void getNews(final MarketID marketID, final List<String> symbols,
			Date startTime, MdsSnapshotCallback listener) {
		String category = getNewCategoryCodesBy(marketID == null ? "": marketID.getCode());
        if(category == null){
            if(marketID != null ){
                if(marketID == MarketID.SZMK || marketID == MarketID.MAMK){
                   category = "02";
                }else if(marketID == MarketID.USEX){
                   category = "03";
                } else{
                   category = "01";
                }
            }else{
				category = "01";
            }
        }

		List<MDSMsgSymbolsReq> symArray = new ArrayList<MDSMsgSymbolsReq>();
		for (String symbol : symbols) {
			SymbolType symbolType = getSymbolType(marketID, trimSymbol(marketID, symbol));
			MDSMsgSymbolsReq symbols1 = new MDSMsgSymbolsReq();
            symbols1.setExchangeID(toMDSExchange(marketID, symbolType).name());
			symbols1.setKey(trimSymbol(marketID, symbol));
			symArray.add(symbols1);
		}
		MDSMessageNewsReq reqMsg = new MDSMessageNewsReq();
		reqMsg.setIncludeSessionID(false);
		reqMsg.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		reqMsg.setSubscribe("null");
		reqMsg.setCategory(category);
		reqMsg.setEntity(mvMarketDataInfo.getDataFeedClientID());
		reqMsg.setCount(mvNewsCount);
		reqMsg.setDatetime(DateUtility.formatDate(startTime, "yyyy-MM-dd HH:mm:ss"));
		reqMsg.setSymbols(symArray);
		reqMsg.setMsgType(MDSMsgType.NEWS.name());
		if( listener != null )
			listener.setIsDestroy(false);
		sendRequest(MdsCnnChannel.Main, marketID, reqMsg, listener);
	}

	/**
	 * Fetches one news item by ID through Main. It neither checks the ID nor changes the
	 * listener's destroy flag.
	 */
	@Override
	public void getNews(String newsId, final MdsSnapshotCallback listener) {
		MDSMessageNewsReq reqNews = new MDSMessageNewsReq();
		reqNews.setIncludeSessionID(false);
		reqNews.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		reqNews.setSubscribe("null");
		reqNews.setID(newsId);
		reqNews.setEntity(mvMarketDataInfo.getDataFeedClientID());
        reqNews.setMsgType(MDSMsgType.NEWS.name());
		sendToMainChannel(MdsCnnChannel.Main, reqNews, listener);
	}

	/**
	 * Fetches several news items in one request. A null or empty ID list returns without any
	 * callback.
	 */
	@Override
	public void getNews(List<String> newsId, final MdsSnapshotCallback listener) {

		if(Utils.isNullOrEmpty(newsId))
			return;

		MDSMessageNewsReq reqNews = new MDSMessageNewsReq();
		reqNews.setIncludeSessionID(false);
		reqNews.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		reqNews.setSubscribe("null");
		reqNews.setIDs(newsId);
		reqNews.setEntity(mvMarketDataInfo.getDataFeedClientID());
        reqNews.setMsgType(MDSMsgType.NEWS.name());
        if (listener != null)
            listener.setIsDestroy(false);
		sendToMainChannel(MdsCnnChannel.Main, reqNews, listener);
	}

	// ////////////For STS(Snapshot)
	@Override
	public void getSnapshotQuote(MarketID marketID, String symbol,
			boolean realTime, MdsSnapshotCallback listener) {
		// A null or empty symbol returns without any callback. HKEX OOP series are answered
		// locally with a Success placeholder of quote type None and symbol type SOption, and
		// nothing is sent.
		if (symbol == null || Utils.isNullOrEmpty(symbol))
			return;
        if(marketID == MarketID.HKEX && AppUtils.checkSeriesType(marketID, symbol) ==  SeriesType.OOP){
            MdsQuoteResp quotesResp = new MdsQuoteResp();
            quotesResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
            quotesResp.setChannel(ServerChannel.MDS);
            quotesResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
            MdsQuoteInfoResp quotesInfoResp = new MdsQuoteInfoResp();
            quotesInfoResp.setQuoteType(MdsQuoteType.None);
            quotesInfoResp.setSymbolType(SymbolType.SOption);
            quotesInfoResp.setMarketID(marketID.getCode());
            quotesInfoResp.setSymbol(symbol);
            quotesResp.setQuote(quotesInfoResp);
            if(listener != null)
                listener.notifySnapshotQuote(quotesResp);
        }else{
            // For markets on the streaming quote service, the listener is told not to show an
            // error alert for this snapshot.
            if(listener != null && getStockQuoteType(marketID).getQuoteServicesType() == QuoteServicesType.StreamingQuote){
                listener.setShowErrorAlert(false);
            }
            MdsCnnChannel channel = MdsCnnChannel.STS;
            // delay is fixed to false, but on STS it has no effect, because only the STM branch of
            // buildQuoteDetailRequest reads it. realTime picks between LV2/LV3 and
            // DETAIL_PRICE_INFO.
            MDSPriceInfoDetailReq reqMsg = buildQuoteDetailRequest(channel, "null", marketID, symbol, realTime, false);
            sendRequest(channel, marketID, reqMsg, listener);
        }
	}

	/**
	 * Wraps the single rank type in a one-element list. With a null type the list still has one
	 * element, and its key falls back to NetGainPercent.
	 */
	@Override
	public void getSnapshotTopRank(final MarketID marketID,
			final ProductType productType, TopRankType topRankType,
			MdsSnapshotCallback listener) {
		List<TopRankType> list = new ArrayList<TopRankType>();
		list.add(topRankType);
		MDSTopRankReq reqMsg = buildTopRankRequest("null", marketID, productType, list);
		sendRequest(MdsCnnChannel.STS,marketID,reqMsg,listener);
	}

	/**
	 * Requests several rank types in one snapshot over STS. An empty list returns without any
	 * callback.
	 */
	@Override
	public void getSnapshotTopRanks(MarketID marketID, ProductType productType,
			List<TopRankType> topRankTypes, MdsSnapshotCallback listener) {
		if (Utils.isNullOrEmpty(topRankTypes))
			return;
		MDSTopRankReq reqMsg = buildTopRankRequest("null", marketID, productType, topRankTypes);
		if (listener != null)
			listener.setIsDestroy(false);
		sendRequest(MdsCnnChannel.STS,marketID,reqMsg,listener);
	}

	// ////////////FOR MAIN
	@Override
	public void getCurrencyRate(MarketID marketID, String currencyPairs,
			MdsSnapshotCallback listener) {
		// The whole currencyPairs string is sent as one symbol key, without splitting. An empty
		// string returns without any callback.
		if (Utils.isNullOrEmpty(currencyPairs))
			return;
		List<MDSMsgSymbolsReq> symArray = new ArrayList<MDSMsgSymbolsReq>();
		MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
        symbols.setExchangeID(toMDSExchange(marketID).name());
		symbols.setKey(currencyPairs);
		symArray.add(symbols);

		MDSMsgCurrencyRateReq reqMsg = new MDSMsgCurrencyRateReq();
		reqMsg.setSymbols(symArray);
		reqMsg.setSubscribe("null");
		reqMsg.setMsgTypes(new String[] { MDSMsgType.CURRENCY_RATE.name() });
		sendRequest(MdsCnnChannel.Main, marketID, reqMsg, listener);
	}

	@Override
	public void getDetailIndustryRank(MarketID marketID,
			List<String> indexCodes, MdsSnapshotCallback listener) {

		// Adds one symbol entry per index code on the market's exchange and sends the snapshot on
		// Main. An empty list returns without any callback.
		if (Utils.isNullOrEmpty(indexCodes))
			return;

		MDSDetailIndustryRankReq reqMsg = new MDSDetailIndustryRankReq();
		List<MDSMsgSymbolsReq> symArray = new ArrayList<MDSMsgSymbolsReq>();
		for (String index : indexCodes) {
			MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
			symbols.setKey(trimSymbol(marketID, index));
            symbols.setExchangeID(toMDSExchange(marketID).name());
			symArray.add(symbols);
		}
		reqMsg.setSubscribe("null");
		reqMsg.setSymbols(symArray);
		reqMsg.setMsgTypes(new String[] { MDSMsgType.DETAIL_INDUSTRY_RANK
				.name() });

		sendRequest(MdsCnnChannel.Main, marketID, reqMsg, listener);
	}

	@Override
	public void getGreekOptions(MarketID marketID, String symbol) {
		// NOP
	}

	/**
	 * Sent on Main with one trimmed entry per symbol. No subscribe value is set on this request.
	 */
	@Override
	public void getMarketSentiment(MarketID marketID, List<String> symbols,
			MdsSnapshotCallback listener) {
		if (Utils.isNullOrEmpty(symbols))
			return;

		MDSMarketSentimentReq reqMsg = new MDSMarketSentimentReq();
		List<MDSMsgSymbolsReq> symArray = new ArrayList<MDSMsgSymbolsReq>();
		for (String index : symbols) {
			MDSMsgSymbolsReq symbols1 = new MDSMsgSymbolsReq();
			symbols1.setKey(trimSymbol(marketID, index));
            symbols1.setExchangeID(toMDSExchange(marketID).name());
			symArray.add(symbols1);
		}
		reqMsg.setSymbols(symArray);
		reqMsg.setMsgTypes(new String[] { MDSMsgType.MARKET_SENTIMENT.name() });
		sendRequest(MdsCnnChannel.Main, marketID, reqMsg, listener);
	}

	/**
	 * Unlike the other reference-data requests here, money flow goes to STS rather than Main.
	 */
	@Override
	public void getMoneyFlow(MarketID marketID, List<String> symbols,
			MdsSnapshotCallback listener) {
		if (Utils.isNullOrEmpty(symbols))
			return;

		MDSMsgMoneyFlowReq reqMsg = new MDSMsgMoneyFlowReq();
		reqMsg.setSubscribe("null");
		List<MDSMsgSymbolsReq> symArray = new ArrayList<MDSMsgSymbolsReq>();
		for (String index : symbols) {
			MDSMsgSymbolsReq symbols1 = new MDSMsgSymbolsReq();
			symbols1.setKey(trimSymbol(marketID, index));
            symbols1.setExchangeID(toMDSExchange(marketID).name());
			symArray.add(symbols1);
		}
		reqMsg.setSymbols(symArray);
		reqMsg.setMsgTypes(new String[] { MDSMsgType.MONEY_FLOW.name() });
		sendRequest(MdsCnnChannel.STS, marketID, reqMsg, listener);
	}

	@Override
	public void getOpenInterest(MarketID marketID, String symbol) {
		// NOP
	}

	/**
	 * Only List and AlertLog send anything; any other action, null included, is ignored with no
	 * callback. Both go through sendToMainChannel on Main.
	 */
	@Override
	public void getPriceAlerts(PriceAlertAction action,
			MdsSnapshotCallback listener) {

		if (action == PriceAlertAction.List) {
			MDSMsgPriceAlertListReq reqMsg = new MDSMsgPriceAlertListReq();
			reqMsg.setAction(action.name());
			reqMsg.setMsgType(MDSMsgType.PRICE_ALERT.name());
			sendToMainChannel(MdsCnnChannel.Main, reqMsg, listener);
		} else if (action == PriceAlertAction.AlertLog) {
			MDSMsgPriceAlertLogReq reqMsg = new MDSMsgPriceAlertLogReq();
			reqMsg.setAction(action.name());
			reqMsg.setMsgType(MDSMsgType.PRICE_ALERT.name());
			sendToMainChannel(MdsCnnChannel.Main, reqMsg, listener);
		}

	}

	/**
	 * Asks Main for products of the given type on the trimmed underlying symbol. productType is
	 * dereferenced for its code, so it must be non-null.
	 */
	@Override
	public void getProductList(MdsProductType productType,
			final MarketID marketID, String underlyingSymbol,
			MdsSnapshotCallback listener) {
		MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
		symbols.setKey(trimSymbol(marketID, underlyingSymbol));
        symbols.setExchangeID(toMDSExchange(marketID).name());
		MDSMsgProductListReq reqMsg = new MDSMsgProductListReq();
		reqMsg.setSymbol(symbols);
		reqMsg.setProductType(productType.getCode());
		reqMsg.setMsgType(MDSMsgType.PRODUCT_LIST.name());
		sendRequest(MdsCnnChannel.Main, marketID, reqMsg, listener);
	}

	/**
	 * Although it goes through sendToMainChannel, this request is routed to the STS processor. It
	 * falls back to Main only when the pool has no STS processor.
	 */
	@Override
	public void getQuoteMeter(MdsSnapshotCallback listener) {
		MDSMessageBaseReq reqMsg = new MDSMessageQuoteMeterReq();
		reqMsg.setMsgType(MDSMsgType.QUOTE_METER.name());
		sendToMainChannel(MdsCnnChannel.STS, reqMsg, listener);
	}

	@Override
	public void getSecurityDefinition(final MarketID marketID, String symbol,
			MdsSnapshotCallback listener) {

	}

	@Override
	public void getSecurityDocument(final MarketID marketID, String symbol,
			MdsSnapshotCallback listener) {
		// NOP
	}

	@Override
	public void getSecurityExecutive(final MarketID marketID, String symbol,
			MdsSnapshotCallback listener) {
		// NOP
	}

	@Override
	public void getShareHolding(final MarketID marketID, String symbol,
			String participantID, MdsSnapshotCallback listener) {
		// NOP
	}

	/**
	 * Requests a snapshot for a single index over STS. Unlike the list overload, it sets neither
	 * the listener's count nor its destroy flag.
	 */
	@Override
	public void getSnapshotIndex(MarketID marketID, String indexCode,
			MdsSnapshotCallback listener) {
		if (Utils.isNullOrEmpty(indexCode))
			return;
		List<String> list = new ArrayList<String>();
		list.add(indexCode);
		MDSMessageIndexReq reqMsg = buildIndexRequest("null", marketID, list);
		sendRequest(MdsCnnChannel.STS,marketID,reqMsg,listener);
	}

	/**
	 * Sent on STS with one entry per symbol on the market's exchange. An empty list returns
	 * without any callback.
	 */
	@Override
	public void getTradeDistribution(final MarketID marketID,
			List<String> symbols, MdsSnapshotCallback listener) {
		if (Utils.isNullOrEmpty(symbols))
			return;
		MDSTradeDistributionReq reqMsg = new MDSTradeDistributionReq();
		List<MDSMsgSymbolsReq> symArray = new ArrayList<MDSMsgSymbolsReq>();
		for (String index : symbols) {
			MDSMsgSymbolsReq symbols1 = new MDSMsgSymbolsReq();
			symbols1.setKey(trimSymbol(marketID, index));
            symbols1.setExchangeID(toMDSExchange(marketID).name());
			symArray.add(symbols1);
		}
		reqMsg.setSymbols(symArray);
		reqMsg.setMsgTypes(new String[] { MDSMsgType.TRADE_DISTRIBUTION.name() });
		sendRequest(MdsCnnChannel.STS, marketID, reqMsg, listener);
	}

	/**
	 * Sends beforeTradeId as the last ID and the fixed string "20" through setCont, over STM.
	 * Because the channel is STM, sendRequest drops the request without any callback when the
	 * session is not logged in or the market lacks streaming quotes.
	 */
	@Override
	public void getTradeTickerLog(final MarketID marketID, String symbol,
			String beforeTradeId, MdsSnapshotCallback listener) {
		SymbolType symbolType = getSymbolType(marketID, symbol);
		MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
		symbols.setKey(trimSymbol(marketID, symbol));
		symbols.setExchangeID(toMDSExchange(marketID, symbolType).name());
		MDSTradeTickerReq reqMsg = new MDSTradeTickerReq();
		reqMsg.setSymbol(symbols);
		reqMsg.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		reqMsg.setMsgType(MDSMsgType.TRADE_LOG.name());
		reqMsg.setCont("20");
		reqMsg.setLastID(beforeTradeId);
		sendRequest(MdsCnnChannel.STM, marketID, reqMsg, listener);
	}

	/**
	 * Sent on Main. A null or empty symbol returns without any callback.
	 */
	@Override
	public void getWarrantBullBear(final MarketID marketID, String symbol,
			MdsSnapshotCallback listener) {
		if (Utils.isNullOrEmpty(symbol))
			return;
		MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
		symbols.setKey(trimSymbol(marketID, symbol));
		symbols.setExchangeID(toMDSExchange(marketID).name());
		MDSMsgWarrantBullBearReq reqMsg = new MDSMsgWarrantBullBearReq();
		reqMsg.setSymbol(symbols);
		reqMsg.setMsgType(MDSMsgType.WARRANT_BULLBEAR.name());
		sendRequest(MdsCnnChannel.Main, marketID, reqMsg, listener);
	}

	/**
	 * The company info, dividend, financial data, financial report and share change requests below
	 * all follow one pattern. Each sends one trimmed symbol on the market's exchange with the
	 * current language code in lower case, over the Main channel.
	 */
	@Override
	public void getCompanyInfo(MarketID marketID, String symbol,
			MdsSnapshotCallback listener) {
		MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
		symbols.setKey(trimSymbol(marketID, symbol));
        symbols.setExchangeID(toMDSExchange(marketID).name());
		MDSMsgCompanyInfoReq reqMsg = new MDSMsgCompanyInfoReq();
		reqMsg.setSymbol(symbols);
		reqMsg.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
        reqMsg.setMsgType(MDSMsgType.SECURITY_COMPANY_INFO.name());
		sendRequest(MdsCnnChannel.Main, marketID, reqMsg, listener);
	}

	@Override
	public void getDividendRecord(MarketID marketID, String symbol,
			MdsSnapshotCallback listener) {
		MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
		symbols.setKey(trimSymbol(marketID, symbol));
		symbols.setExchangeID(toMDSExchange(marketID).name());
		MDSMsgDividendReq reqMsg = new MDSMsgDividendReq();
		reqMsg.setSymbol(symbols);
		reqMsg.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		reqMsg.setMsgType(MDSMsgType.SECURITY_DIVIDEND_RECORD.name());
		sendRequest(MdsCnnChannel.Main, marketID, reqMsg, listener);
	}

	@Override
	public void getFinancialData(MarketID marketID, String symbol,
			MdsSnapshotCallback listener) {
		MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
		symbols.setKey(trimSymbol(marketID, symbol));
		symbols.setExchangeID(toMDSExchange(marketID).name());
		MDSMsgFinancialReq reqMsg = new MDSMsgFinancialReq();
		reqMsg.setSymbol(symbols);
		reqMsg.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		reqMsg.setMsgType(MDSMsgType.SECURITY_FINANCIAL_DATA.name());
		sendRequest(MdsCnnChannel.Main, marketID, reqMsg, listener);
	}

	@Override
	public void getFinancialReport(MarketID marketID, String symbol,
			MdsSnapshotCallback listener) {
		MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
		symbols.setKey(trimSymbol(marketID, symbol));
		symbols.setExchangeID(toMDSExchange(marketID).name());
		MDSMsgFinancialReportReq reqMsg = new MDSMsgFinancialReportReq();
		reqMsg.setSymbol(symbols);
		reqMsg.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		reqMsg.setMsgType(MDSMsgType.SECURITY_FINANCIAL_REPORT.name());
		sendRequest(MdsCnnChannel.Main, marketID, reqMsg, listener);
	}

	@Override
	public void getShareChange(MarketID marketID, String symbol,
			MdsSnapshotCallback listener) {
		MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
		symbols.setKey(trimSymbol(marketID, symbol));
		symbols.setExchangeID(toMDSExchange(marketID).name());
		MDSMsgShareChangeReq reqMsg = new MDSMsgShareChangeReq();
		reqMsg.setSymbol(symbols);
		reqMsg.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		reqMsg.setMsgType(MDSMsgType.SECURITY_SHARE_CHANGE.name());
		sendRequest(MdsCnnChannel.Main, marketID, reqMsg, listener);
	}

	// ////////////For STM(Streaming)

	@Override
	public void startStreamChart(MarketID marketID, String symbol,
			String chartType) {
		// Subscribes chart updates on STM with the same window and period as the default snapshot
		// chart. stopStreamChart builds the same request with subscribe "false".
		if (Utils.isNullOrEmpty(symbol))
			return;
		MDSChartHistoryReq reqChart = buildChartRequest("true", marketID, symbol, chartType);
        sendRequest(MdsCnnChannel.STM, marketID, reqChart,mvMdsStreamChartListener);
	}

	@Override
	public void startStreamIndex(MarketID marketID, String indexCode) {
		// Subscribes a single code through the list builder; the raw List is filled only with the
		// one string.
		if (Utils.isNullOrEmpty(indexCode))
			return;
		List list = new ArrayList();
		list.add(indexCode);
		MDSMessageIndexReq reqMsg = buildIndexRequest("true", marketID, list);
		sendRequest(MdsCnnChannel.STM, marketID, reqMsg, mvMdsStreamIndexListener);
	}

	@Override
	public void startStreamQuote(MarketID marketID, String symbol,
			boolean realTime) {
		// HKEX OOP series subscribe on SNO and all others on STM. The realTime argument is passed
		// to buildQuoteDetailRequest as its delay parameter while real is fixed to true. So
		// realTime true leaves BROKER_QUEUE and trade messages out of an STM request.
		if (symbol == null || Utils.isNullOrEmpty(symbol))
			return;

        MdsCnnChannel channel = MdsCnnChannel.STM;
        if( marketID ==MarketID.HKEX && AppUtils.checkSeriesType(marketID, symbol) ==  SeriesType.OOP){
            channel = MdsCnnChannel.SNO;
        }

        MDSPriceInfoDetailReq reqMsg = buildQuoteDetailRequest(channel, "true", marketID, symbol,
                true, realTime);
        sendRequest(channel, marketID, reqMsg, mvMdsStreamQuoteListener);
	}

	@Override
	public void startStreamQuotes(MarketID marketID, List<String> symbols) {
		// Splits the symbols so OOP series go to SNO and the rest to STM, as two requests. Each
		// request's ID is hashed from its own sub-list. stopStreamQuotes makes the same split, so
		// each stop finds its stored subscription when the symbol order is unchanged.
		if (symbols == null || Utils.isNullOrEmpty(symbols))
			return;

        List<String> oopSymbols = new ArrayList<String>();
        List<String> normalSymbols = new ArrayList<String>();
        for(String symbol : symbols){
            if(marketID ==MarketID.HKEX && AppUtils.checkSeriesType(marketID, symbol) ==  SeriesType.OOP){
                oopSymbols.add(symbol);
            }else{
                normalSymbols.add(symbol);
            }
        }

        if(!Utils.isNullOrEmpty(oopSymbols)){
            MdsCnnChannel channel = MdsCnnChannel.SNO;
            MDSSimplePriceInfoReq reqMsg = buildSimpleQuoteRequest(channel, true, "true", marketID,
                    oopSymbols);
            sendRequest(channel,marketID, reqMsg, mvMdsStreamQuotesListener);
        }
        if(!Utils.isNullOrEmpty(normalSymbols)){
            MdsCnnChannel channel = MdsCnnChannel.STM;
            MDSSimplePriceInfoReq reqMsg = buildSimpleQuoteRequest(channel, true, "true", marketID,
                    normalSymbols);
            sendRequest(channel,marketID, reqMsg, mvMdsStreamQuotesListener);
        }
	}

	@Override
	public void startStreamTopRanks(final MarketID marketID,
			final ProductType productType, List<TopRankType> topRankTypes) {
		// Subscribes several rank lists on STM with the shared top-rank listener. An empty list
		// returns without sending.
		if (Utils.isNullOrEmpty(topRankTypes))
			return;

		MDSTopRankReq reqMsg = buildTopRankRequest("true", marketID, productType, topRankTypes);
		sendRequest(MdsCnnChannel.STM, marketID, reqMsg, mvMdsStreamTopRankListener);
	}

	@Override
	public void startStreamTradeTicker(final MarketID marketID, String symbol) {
		// Streams trade tickers for one symbol on STM, subject to the same login and
		// streaming-service checks in sendRequest.
		SymbolType symbolType = getSymbolType(marketID, symbol);
		MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
		symbols.setKey(trimSymbol(marketID, symbol));
		symbols.setExchangeID(toMDSExchange(marketID, symbolType).name());
		MDSTradeTickerReq reqMsg = new MDSTradeTickerReq();
		reqMsg.setSymbol(symbols);
		reqMsg.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
		reqMsg.setMsgType(MDSMsgType.TRADE_TICKER.name());
		sendRequest(MdsCnnChannel.STM, marketID, reqMsg, mvMdsStreamTradeTickerListener);
	}

	@Override
	public void startTradingSession(final MarketID marketID) {
        // Returns early when Utils.isNullOrEmpty reports the market empty, or for VA markets. The
        // subscription uses the fixed key MAIN on the market's exchange.
        if (Utils.isNullOrEmpty(marketID) || marketID.isVAMarket())
            return;
		MDSMsgTradingSessionReq reqMsg = new MDSMsgTradingSessionReq();
		reqMsg.setSubscribe("true");
		List<MDSMsgSymbolsReq> symArray = new ArrayList<MDSMsgSymbolsReq>();
		MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
		symbols.setKey("MAIN");
		symbols.setExchangeID(toMDSExchange(marketID).name());
		symArray.add(symbols);
		reqMsg.setSymbols(symArray);
		reqMsg.setMsgTypes(new String[] { MDSMsgType.TRADING_SESSION_STATUS.name() });
		sendRequest(MdsCnnChannel.STM, marketID, reqMsg, mvMdsTradingSessionStatusListener);
	}

	//////////////For MDS connection

	@Override
	public void doReLogon(MdsCnnChannel channel) {
		// Logs the Main processor on again first, but only when a main login has completed, Main
		// is connected and a pool exists. The base-class relogon for the given channel runs in
		// every case.
		if (mvLoginMainCompleted && isConnected() && getCurrentCnnPool() != null) {
			IConnectionProcessor processor = getCurrentCnnPool()
					.getProcessor(MdsCnnChannel.Main.getCode());
			if (processor != null) {
				processor.reLogon();// when MainChannel connected do reload
			}
		}
		super.doReLogon(channel);
	}

	@Override
	public void removeSubscriber(String keyFlag) {

		// Walks every pool, not just the current one, and removes the key from each processor.
		for (Map.Entry<String, MdsConnectionPool> entrySet : mvConnectionPools.entrySet()) {
			List<IConnectionProcessor> list = entrySet.getValue()
					.getAllProcessors();
			for (IConnectionProcessor processor : list) {
				processor.removeSubscriber(keyFlag);
				Logr.d(String.format("#####connection(%s) processor(%s) removeSubscriber(%s)",
								entrySet.getKey(), processor.getName(), keyFlag));
			}
		}
	}

	@Override
	public void clearSubscriber() {
		// Clears subscribers on every processor of every pool before the base class clears its own
		// state.
		for (Map.Entry<String, MdsConnectionPool> entrySet : mvConnectionPools
				.entrySet()) {
			List<IConnectionProcessor> list = entrySet.getValue()
					.getAllProcessors();
			for (IConnectionProcessor processor : list) {
				processor.clearSubscriber();
				Logr.d(String.format(
						"#####connection(%s) processor(%s) clearSubscriber",
						entrySet.getKey(), processor.getName()));
			}
		}
		super.clearSubscriber();
	}

	@Override
	public boolean isConnected() {
		// Connection state is taken from the Main channel alone; the state of other processors is
		// not consulted.
		return isConnected(MdsCnnChannel.Main);
	}

	@Override
	public boolean isConnecting() {
		// Returns true as soon as any processor of the current pool is connecting. A current pool
		// must exist.
		boolean connecting = false;

		List<IConnectionProcessor> mList = getCurrentCnnPool().getAllProcessors();
		if(mList != null){
			for (IConnectionProcessor connection : mList) {
				Logr.d(String.format("#####connection (%s) status(%s) ",connection.getName(),connection.getConnectStatus()));
				// status 0 means the processor is still connecting
				if(connection.getConnectStatus() == 0){
					connecting = true;
					break;
				}
			}
		}
		return connecting;
	}

	@Override
	public boolean isInitCompleted() {
		// Returns true when every processor has completed initialisation. A null or empty
		// processor list also counts as complete.
		boolean initCompleted = true;
		List<IConnectionProcessor> mList = getCurrentCnnPool().getAllProcessors();
		if(mList != null){
			for (IConnectionProcessor connection : mList) {
				Logr.d(String.format("#####connection (%s) init completed(%s) ",connection.getName(),connection.isInitCompleted()));
				if(!connection.isInitCompleted()){
					initCompleted = false;
					break;
				}
			}
		}
		return initCompleted;
	}

	@Override
	public boolean isLogin() {
		// Login state is taken from the Main processor. No pool, or no Main processor, means not
		// logged in.
		if(getCurrentCnnPool() == null)
			return false;

		IConnectionProcessor processor  = getCurrentCnnPool().getProcessor(MdsCnnChannel.Main.getCode());
		if(processor != null){
			return processor.isLogin();
		}
		return false;
	}

	@Override
	public boolean isReLogging() {
		// Returns true if the base class is relogging or any processor of the current pool is.
		boolean reLogging = super.isReLogging();
		List<IConnectionProcessor> mList = getCurrentCnnPool().getAllProcessors();
		if(mList != null){
			for (IConnectionProcessor connection : mList) {
				Logr.d(String.format("#####connection (%s) relogin(%s) ",connection.getName(),connection.isReLogging()));
				if(connection.isReLogging()){
					reLogging = true;
					break;
				}
			}
		}
		return reLogging;
	}


	@Override
	public void logonMds(String userId, String password, String pinCode,
						 String clientKey, String accessCode, boolean sessionFlag,
						 MdsSnapshotCallback listener) {
		// Caches the logon arguments and clears the session ID. It also resets
		// mvLoginMainCompleted, so connectionCallback does not call reLogon on a Main reconnect
		// until this logon's callback sets the flag again.
		this.userId = userId;
		this.password = password;
		this.accessCode = accessCode;
		this.pinCode = pinCode;
		this.clientKey = clientKey;
		this.sessionFlag = sessionFlag;
		mvLoginMainCompleted = false;
		setSessionID("");
		logonMainProcessor(userId, password, pinCode, clientKey, this.accessCode,
				sessionFlag, listener);

		// initStreamCache(true) runs on the processors returned by getProcessors(true) right after
		// the logon is issued, without waiting for the login callback.
		if(getCurrentCnnPool() != null){
			List<IConnectionProcessor> list = getCurrentCnnPool().getProcessors(true);
			if(list != null){
				for(IConnectionProcessor processor:list){
					processor.initStreamCache(true);
				}
			}
		}
	}

	@Override
	public void logonStreaming(String userId, String password, String pinCode,
			String accessCode, MdsSnapshotCallback listener) {
	}

	@Override
	public void logoutMds() {
		// Ends the session in order: base logout, cleared credentials and sequence IDs, then an
		// unsubscribe for every stored streaming request before the store is emptied. The finally
		// block logs out every processor of the current pool, even when an earlier step throws.
		try {
			super.logoutMds();
			userId = "";
			password = "";
			pinCode = "";
			accessCode = "";
			clientKey = "";
			sessionFlag = false;
			mvLoginMainCompleted = false;
			MDSUniqueID.resetSequenceID();

			if(getCurrentCnnPool() != null){
				//make sure unSubscribe streaming when logout
				List<IConnectionProcessor> list = getCurrentCnnPool().getProcessors(true);
				// Each stored request is changed in place to subscribe "false", and its JSON form
				// is sent to every processor from getProcessors(true), not only to the channel it
				// was first sent on. Iterating the ConcurrentHashMap does not throw on concurrent
				// changes; entries added during the loop may or may not be visited.
				Set<Map.Entry<String, MDSMessageBaseReq>> entrySet = streamingRequests.entrySet();
				for(Map.Entry<String, MDSMessageBaseReq> entry : entrySet){
					MDSMessageBaseReq msg = entry.getValue();
					msg.setSubscribe("false");
					if(list != null){
						Logr.d("###unSubscribe streaming when logout");
						for(IConnectionProcessor processor:list){
							processor.sendMessage(msg.toJsonString());
						}
					}
				}
			}
			// The store is cleared after the loop, and also when there is no current pool. In that
			// case the stored requests are dropped without being unsubscribed.
			streamingRequests.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(getCurrentCnnPool() != null){
				List<IConnectionProcessor> list = getCurrentCnnPool().getAllProcessors();
				if(list != null){
					for(IConnectionProcessor processor:list){
						processor.logout();
					}
				}
			}
		}
	}

	@Override
	public void stopConnect() {
		// Stops only processors that report connected; processors still connecting are left alone.
		if(getCurrentCnnPool() == null)
			return;

		List<IConnectionProcessor> list = getCurrentCnnPool().getAllProcessors();
		if(list != null){
			for(IConnectionProcessor connection : list){
				if( connection.isConnected() ){
					Logr.d(String.format("#####connection processor(%s) connected stop",connection.getName()));
					connection.stopConnect();
				}
			}
		}
	}

	@Override
	public void createConnect(MdsSnapshotCallback callback) {
		// The callback is stored before the pool check, so it is kept for later connection events
		// even when there is no current pool. Every processor, Main included, is started without
		// any check of its current state.
		mvCreateConnectionCallback = callback;
		if(getCurrentCnnPool() == null)
			return;

		List<IConnectionProcessor> list = getCurrentCnnPool().getAllProcessors();
		if(list != null){
			for(IConnectionProcessor connection : list){
				Logr.d(String.format("#####connection processor(%s) createConnect start",connection.getName()));
				connection.startConnect();
			}
		}
	}

	@Override
	public void refreshQuoteMeter() {
		// On timeout, the shared quote meter listener gets a response with the Error code. When a
		// timeout response is given, its return code and connection name replace those values.
		getQuoteMeter(new MdsSnapshotCallback() {
			@Override
			protected void onQuoteMeter(MdsQuoteMeterResp resp) {
				super.onQuoteMeter(resp);
			}
			@Override
            protected void onTimeout(UIModelBase response) {
				super.onTimeout(response);
				if(mvMdsQuoteMeterListener != null){
					MdsQuoteMeterResp resp = new MdsQuoteMeterResp();
					resp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
					if( response != null ){
						resp.setReturnCode(response.getReturnCode());
						resp.setCnnName(response.getCnnName());
						resp.setCnnManagerName(getCnnManagerName());
					}
					mvMdsQuoteMeterListener.onQuoteMeterChanged(resp);
				}

			}
		});
	}

	@Override
	public void startConnect() {
		if(getCurrentCnnPool() == null)
			return;

		// Starts every non-Main processor that is neither connected nor connecting (status 0). It
		// then starts Main without any condition, even if Main is already connected.
		List<IConnectionProcessor> list = getCurrentCnnPool().getAllProcessors();
		if(list != null){
			for(IConnectionProcessor connection : list){
				if( MdsCnnChannel.Main.getCode().equals(connection.getName()) )
					continue;
				if (!connection.isConnected()) {
					if (connection.getConnectStatus() == 0) {
						Logr.d(String.format("#####connection (%s) connecting",connection.getName()));
						continue;
					}
					Logr.d(String.format("#####connection processor(%s) connect start",connection.getName()));
					connection.startConnect();
				}
			}

			//connect Main Processor last
			IConnectionProcessor processor  = getCurrentCnnPool().getProcessor(MdsCnnChannel.Main.getCode());
			if(processor != null){
				Logr.d("#####connection main processor connect");
				processor.startConnect();
			}
		}
	}

	@Override
	public void amendPriceAlert(PriceAlertAction action,
			final MarketID marketID, String symbol, String type, BigDecimal max,
			BigDecimal min, BigDecimal rise, BigDecimal fall, String remark,
			String remark2, String currency, MdsSnapshotCallback listener) {

		// Add and Remove are sent on Main; any other action sends nothing. The symbol is trimmed,
		// and its exchange is taken with the symbol type.
		SymbolType symbolType = getSymbolType(marketID, symbol);
		MDSMsgSymbolsReq symbolReq = new MDSMsgSymbolsReq();
		symbolReq.setKey(trimSymbol(marketID, symbol));
		symbolReq.setExchangeID(toMDSExchange(marketID, symbolType).name());

		if (action == PriceAlertAction.Add) {

			MDSMsgPriceAlertAddReq reqMsg = new MDSMsgPriceAlertAddReq();
			reqMsg.setAction(action.name());
			reqMsg.setSymbol(symbolReq);
			reqMsg.setMsgType(MDSMsgType.PRICE_ALERT.name());
			reqMsg.setType(type);
			// Each threshold is set only when Utils.isNullOrEmpty reports it neither null nor
			// empty, so omitted bounds stay off the request. type is always set.
			if(!Utils.isNullOrEmpty(fall))
				reqMsg.setFallMax(fall);

			if(!Utils.isNullOrEmpty(rise))
				reqMsg.setRiseMax(rise);

			if(!Utils.isNullOrEmpty(max))
				reqMsg.setPriceMax(max);

			if(!Utils.isNullOrEmpty(min))
				reqMsg.setPriceMin(min);

			sendRequest(MdsCnnChannel.Main, marketID, reqMsg, listener);

		} else if (action == PriceAlertAction.Remove) {

			// Removal names the alert only by action and symbol; type and the thresholds are not
			// sent.
			MDSMsgPriceAlertRemoveReq reqMsg = new MDSMsgPriceAlertRemoveReq();
			reqMsg.setAction(action.name());
			reqMsg.setSymbol(symbolReq);
			reqMsg.setMsgType(MDSMsgType.PRICE_ALERT.name());

			sendRequest(MdsCnnChannel.Main, marketID, reqMsg, listener);
		}

	}

	@Override
	public void stopStreamChart(MarketID marketID, String symbol,
			String chartType) {
		// Builds the same request as startStreamChart but with subscribe "false". The market,
		// symbol and chartType must match the start.
		if (Utils.isNullOrEmpty(symbol))
			return;
		MDSChartHistoryReq reqChart = buildChartRequest("false", marketID, symbol, chartType);
        sendRequest(MdsCnnChannel.STM,marketID,reqChart,mvMdsStreamChartListener);
	}

	@Override
	public void stopStreamIndex(MarketID marketID, String indexCode) {
		// Unsubscribes a single code, whose key goes through toIndexCode as in startStreamIndex.
		if (Utils.isNullOrEmpty(indexCode))
			return;
		List list = new ArrayList();
		list.add(indexCode);
		MDSMessageIndexReq reqMsg = buildIndexRequest("false", marketID, list);
		sendRequest(MdsCnnChannel.STM, marketID, reqMsg, mvMdsStreamIndexListener);
	}

	@Override
	public void stopStreamQuote(MarketID marketID, String symbol,
			boolean realTime) {
		// Uses the same channel choice as startStreamQuote. Since the ID comes from market and
		// symbol, sendRequest removes the entry that the start stored.
		if (symbol == null || Utils.isNullOrEmpty(symbol))
			return;

        MdsCnnChannel channel = MdsCnnChannel.STM;
        if( marketID ==MarketID.HKEX && AppUtils.checkSeriesType(marketID, symbol) ==  SeriesType.OOP){
            channel = MdsCnnChannel.SNO;
        }

        MDSPriceInfoDetailReq reqMsg = buildQuoteDetailRequest(channel, "false", marketID, symbol,
                true, realTime);
        sendRequest(channel, marketID, reqMsg, mvMdsStreamQuoteListener);
	}

	@Override
	public void stopStreamQuotes(MarketID marketID, List<String> symbols) {
        // Makes the same OOP/normal split as startStreamQuotes, so each unsubscribe reaches the
        // channel and ID of its subscribe when the symbols are in the same order.
        if (symbols == null || Utils.isNullOrEmpty(symbols))
            return;
        List<String> oopSymbols = new ArrayList<String>();
        List<String> normalSymbols = new ArrayList<String>();
        for(String symbol : symbols){
            if(marketID ==MarketID.HKEX && AppUtils.checkSeriesType(marketID, symbol) ==  SeriesType.OOP){
                oopSymbols.add(symbol);
            }else{
                normalSymbols.add(symbol);
            }
        }

        if(!Utils.isNullOrEmpty(oopSymbols)){
            MdsCnnChannel channel = MdsCnnChannel.SNO;
            MDSSimplePriceInfoReq reqMsg = buildSimpleQuoteRequest(channel, true, "false", marketID,
                    oopSymbols);
            sendRequest(channel,marketID, reqMsg, mvMdsStreamQuotesListener);
        }
        if(!Utils.isNullOrEmpty(normalSymbols)){
            MdsCnnChannel channel = MdsCnnChannel.STM;
            MDSSimplePriceInfoReq reqMsg = buildSimpleQuoteRequest(channel, true, "false", marketID,
                    normalSymbols);
            sendRequest(channel,marketID, reqMsg, mvMdsStreamQuotesListener);
        }
	}

	@Override
	public void stopStreamTopRanks(final MarketID marketID,
			final ProductType productType, List<TopRankType> topRankTypes) {
		// Unsubscribes the rank lists on STM. The product and rank types must match the subscribe
		// for the keys to match.
		if (Utils.isNullOrEmpty(topRankTypes))
			return;

		MDSTopRankReq reqMsg = buildTopRankRequest("false", marketID, productType, topRankTypes);
		sendRequest(MdsCnnChannel.STM, marketID, reqMsg, mvMdsStreamTopRankListener);
	}

	@Override
	public void stopTradingSession(final MarketID marketID) {
        // Mirror of startTradingSession with subscribe "false", with the same early return for an
        // empty market or a VA market.
        if (Utils.isNullOrEmpty(marketID) || marketID.isVAMarket())
            return;
		MDSMsgTradingSessionReq reqMsg = new MDSMsgTradingSessionReq();
		reqMsg.setSubscribe("false");
		List<MDSMsgSymbolsReq> symArray = new ArrayList<MDSMsgSymbolsReq>();
		MDSMsgSymbolsReq symbols = new MDSMsgSymbolsReq();
		symbols.setKey("MAIN");
		symbols.setExchangeID(toMDSExchange(marketID).name());
		symArray.add(symbols);
		reqMsg.setSymbols(symArray);
        reqMsg.setMsgTypes(new String[] { MDSMsgType.TRADING_SESSION_STATUS.name() });
		sendRequest(MdsCnnChannel.STM, marketID, reqMsg, mvMdsTradingSessionStatusListener);
	}

}
