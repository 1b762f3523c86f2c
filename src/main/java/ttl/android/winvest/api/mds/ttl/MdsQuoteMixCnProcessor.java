/*
 * Converts market-data messages from a websocket feed into the app's UI response models and
 * delivers each one. It also runs login and connection-status handling for that feed. Raw payloads
 * and connection changes arrive through the status listener that init installs. extractMessage
 * receives decoded messages and switches on their type. A reply to a request goes to the listener
 * stored in mvSnapshotCallbacks under the message's reqId. A streaming update goes to a listener
 * held by the manager. The login request needs the account and external session that logon stores,
 * so logon must run first.
 */
package ttl.android.winvest.api.mds.ttl;

import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.JsonUtils;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MDSJsonManager;
import ttl.android.winvest.api.mds.MdsCallback;
import ttl.android.winvest.api.mds.MdsCnnChannel;
import ttl.android.winvest.api.mds.MdsListener;
import ttl.android.winvest.api.mds.MdsProcessor;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.api.mds.MdsStreamIndexListener;
import ttl.android.winvest.api.mds.MdsStreamQuoteListener;
import ttl.android.winvest.api.mds.MdsStreamQuotesListener;
import ttl.android.winvest.api.mds.WebSocketStatusListener;
import ttl.android.winvest.api.mds.ttl.model.MDSExchangeID;
import ttl.android.winvest.api.mds.ttl.model.MDSMsgType;
import ttl.android.winvest.api.mds.ttl.model.MDSTopRankProcduct;
import ttl.android.winvest.api.mds.ttl.model.MDSTopRankType;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageLoginReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgLoginDataReq;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSAggregateOrderBookResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSBestBidAskResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSBrokerQueueItem;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSBullBearQueueItemResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSChartHistoryResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSClosingPriceResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSDefinitionCrypto;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSGreekOptionsResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMessageBaseResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMessageIndexResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMessageLoginResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMoneyFlowListResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgCASResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgDefinitionInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgDerivativeResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgFinancialInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgMoneyFlowResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgPOSResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgProductListResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgSeriesDetailResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMsgVCMResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSNominalPriceResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSOpenInterestResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSPriceInfoDetailResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSProductListLoopResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSRelativesAHResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSRelativesResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSSessionMessageResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSSimplePriceInfoResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSStatisticsResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSSymbolResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSTopRankLoopResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSTopRankResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSTradeDistributionResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSTradeTickerResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSTradingSessionStatusResp;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.InternalMarketStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketIndexType;
import ttl.android.winvest.model.enums.MarketTradeStatus;
import ttl.android.winvest.model.enums.MdsProductType;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.TradingSecSessionStatus;
import ttl.android.winvest.model.enums.WarrantBullBearType;
import ttl.android.winvest.model.ui.admin.ConnectedResp;
import ttl.android.winvest.model.ui.admin.LoginResp;
import ttl.android.winvest.model.ui.config.MdsCnnProcessorInfo;
import ttl.android.winvest.model.ui.mds.CASInfoResp;
import ttl.android.winvest.model.ui.mds.DerivativeResp;
import ttl.android.winvest.model.ui.mds.MdsBrokerBidAskQueueResp;
import ttl.android.winvest.model.ui.mds.MdsBullBearItemResp;
import ttl.android.winvest.model.ui.mds.MdsCryptoResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialDataInfoResp;
import ttl.android.winvest.model.ui.mds.MdsGreekOptionsResp;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.model.ui.mds.MdsMoneyFlowLoopResp;
import ttl.android.winvest.model.ui.mds.MdsMoneyFlowResp;
import ttl.android.winvest.model.ui.mds.MdsOpenInterestResp;
import ttl.android.winvest.model.ui.mds.MdsProductListLoopResp;
import ttl.android.winvest.model.ui.mds.MdsProductListResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.model.ui.mds.MdsRelativesResp;
import ttl.android.winvest.model.ui.mds.MdsRelativesStockResp;
import ttl.android.winvest.model.ui.mds.MdsSeriesDetailResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankQuoteLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankResp;
import ttl.android.winvest.model.ui.mds.MdsTradeDistributionResp;
import ttl.android.winvest.model.ui.mds.MdsTradeTickerResp;
import ttl.android.winvest.model.ui.mds.MdsTradingSessionStatusResp;
import ttl.android.winvest.model.ui.mds.POSInfoResp;
import ttl.android.winvest.model.ui.mds.VCMInfoResp;

public class MdsQuoteMixCnProcessor extends MdsProcessor {

	/**
	 * Session ID from the last successful LOGIN reply. It is cleared to empty by a 401 heartbeat,
	 * by connection statuses 500, 501 and 400, and by logout.
	 */
	private String loginSessionId = "";
	/**
	 * External session passed to logon. sendLogin sends nothing while this is null or empty, and
	 * logout resets it to empty.
	 */
	private String extSession;

	/**
	 * Passes the connection settings to MdsProcessor. This class's own fields start from their
	 * initializers.
	 */
	public MdsQuoteMixCnProcessor(MdsCnnProcessorInfo mvConnectionInfo) {
		super(mvConnectionInfo);
	}

	/**
	 * Converts one decoded message into its UI model and delivers it. First it looks up the
	 * listener registered under the message's reqId. Each case builds a model with setGenUIModel
	 * and fills the data fields only when that step produced Success. It then sends the model to
	 * that listener or to a manager-held streaming listener. If the manager or the listener is
	 * null, the model is built and dropped. Any exception is logged and ends the case. The finally
	 * block still reports the reqId to afterReceived.
	 */
	@Override
	protected void extractMessage(MDSMessageBaseResp mdsMessageBaseResp) {
		boolean mlFlag = true;
		String msgRefId = "";
		try {
			// reqId links a reply to the listener that made the request. A streaming push may
			// carry a reqId that has no registered listener.
			msgRefId = mdsMessageBaseResp.getReqId();
			MdsListener mvSnapshotCallback = mvSnapshotCallbacks.get(msgRefId);
			// Completion flag later passed to afterReceived. It is the listener's isDestroy state
			// when a listener is registered, otherwise true. Cases that answer in several parts
			// overwrite it with the message's last marker.
			mlFlag = mvSnapshotCallback != null ? mvSnapshotCallback.isDestroy() : true;

			switch (mdsMessageBaseResp.getMDSMsgType()) {
			case LOGIN:
				MDSMessageLoginResp mdSMessageLoginResp = (MDSMessageLoginResp) mdsMessageBaseResp;
				LoginResp loginResp = new LoginResp();
				setGenUIModel(mdSMessageLoginResp, loginResp);
				// The session ID is stored only on Success with a detail block. A failed login
				// still reaches the callback, carrying the failure status set by setGenUIModel.
				if (loginResp.getResponseStatus() == ResponseStatus.Success) {
					if (mdSMessageLoginResp.getDetail() != null) {
						loginResp.setSessionID(mdSMessageLoginResp.getDetail().getData());
						loginSessionId = mdSMessageLoginResp.getDetail().getData();
					}
				}
				// The listener is treated as an MdsCallback. With no listener registered, the
				// reply only updates loginSessionId.
				MdsCallback callback = (MdsCallback) mvSnapshotCallback;
				if (callback != null) {
					callback.notifyLogin(loginResp);
				}
				break;
			case HEARTBEAT:
				MDSSessionMessageResp sesMsgResp = (MDSSessionMessageResp) mdsMessageBaseResp;
				setGenUIModel(sesMsgResp, new UIModelBase());
				// A 401 return code on a heartbeat drops the stored session ID. The log line is
				// written only when logon has set an account.
				if ("401".equals(sesMsgResp.getRtnCode())) {
					loginSessionId = "";
					if (!Utils.isNullOrEmpty(this.mvAcc)) {
						Logr.d(String.format("********mds(%s) relogin by 401", this.mvCnnChannel.getCode()));
					}
				}
				// This runs only for a 401 heartbeat whose reqId maps to an MdsCallback, so such
				// callbacks receive a TimeOut model here.
				if ("401".equals(sesMsgResp.getRtnCode()) && mvSnapshotCallback != null) {
					if (mvSnapshotCallback instanceof MdsCallback) {
						callback = (MdsCallback) mvSnapshotCallback;
						Logr.d(String.format("********mds(%s) gen timeout callback by 401", this.mvCnnChannel.getCode()));
						UIModelBase timeoutModel = new UIModelBase();
						timeoutModel.setReturnCode(ResponseStatus.TimeOut.getResponseStatusValue());
						timeoutModel.setCnnName(this.mvCnnChannel.getCode());
						timeoutModel.setCnnManagerName(this.getCnnManagerName());
						callback.notifyTimeout(timeoutModel);
					}
				}
				break;
			case STATISTICS:
				MDSStatisticsResp statisticsResp = (MDSStatisticsResp) mdsMessageBaseResp;
				MdsQuoteResp mdsQuoteResp = new MdsQuoteResp();
				setGenUIModel(statisticsResp, mdsQuoteResp);
				mdsQuoteResp.setChannel(ServerChannel.MDS);
				mdsQuoteResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));// receive
																												// date
																												// not
																												// from
																												// mds
				MdsQuoteInfoResp mdsQuote = new MdsQuoteInfoResp();
				// Statistics pushes are fixed as real-time Level 2 streaming data. If the status
				// is not Success, an empty quote of type Statistics is still streamed out.
				mdsQuote.setLevel("Lv2");
				mdsQuote.setReal(1);
				mdsQuote.setStream(true);
				mdsQuote.setQuoteType(MdsQuoteType.Statistics);
				if (mdsQuoteResp.getResponseStatus() == ResponseStatus.Success) {
					Date statisticsDate = new Date();
					// msgTime is a millisecond count held as text. When it is null or empty, the
					// local current time is used instead; for example, msgTime "" gives new
					// Date().
					if (!Utils.isNullOrEmpty(statisticsResp.getMsgTime())) {
						statisticsDate = Utils.parseDate(Utils.parseLong(statisticsResp.getMsgTime()));
					}
					mdsQuote.setLastUpdate(statisticsDate);
					mdsQuote.setRefreshLastUpdate(true);
					mdsQuote.setMarketID(toMarketID(statisticsResp.getExchangeID()).getCode());
					mdsQuote.setSymbol(formatStockCode(statisticsResp.getCode(), toMarketID(statisticsResp.getExchangeID())));
					updateQuoteTradeDate(mdsQuote.getMarketID(), statisticsDate);
					mdsQuote.setLastPrice(Utils.trim(statisticsResp.getLast()));
					mdsQuote.setLowestPrice(statisticsResp.getLow());
					mdsQuote.setHighestPrice(statisticsResp.getHigh());
					mdsQuote.setOpenPrice(Utils.parseBigDecimal(statisticsResp.getOpen()));
					mdsQuote.setVolume(statisticsResp.getVolume());
					mdsQuote.setTurnover(statisticsResp.getTurnover());
					// Statistics, order book, nominal price and closing price pushes all mark the
					// symbol as Token without checking the instrument. The best bid/ask and detail
					// cases derive the type instead.
					mdsQuote.setSymbolType(SymbolType.Token);
				}
				mdsQuoteResp.setQuote(mdsQuote);
				if (getMsdManager() != null && getMsdManager().getStreamQuoteListener() != null) {
					getMsdManager().getStreamQuoteListener().onStreamingQuoteChanged(mdsQuoteResp);
				}
				break;
			case AGGREGATE_ORDER_BOOK:
				MDSAggregateOrderBookResp aggregateOrderbookResp = (MDSAggregateOrderBookResp) mdsMessageBaseResp;
				MdsQuoteResp mdsQueueQuoteResp = new MdsQuoteResp();
				setGenUIModel(aggregateOrderbookResp, mdsQueueQuoteResp);
				mdsQueueQuoteResp.setChannel(ServerChannel.MDS);
				mdsQueueQuoteResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));// receive
																													// date
																													// not
																													// from
																													// mds
				MdsQuoteInfoResp mdsQueueQuote = new MdsQuoteInfoResp();
				// Order book pushes are typed Queue at Level 2 and flagged as real-time streaming.
				mdsQueueQuote.setReal(1);
				mdsQueueQuote.setQuoteType(MdsQuoteType.Queue);
				mdsQueueQuote.setLevel("Lv2");
				mdsQueueQuote.setStream(true);

				if (mdsQueueQuoteResp.getResponseStatus() == ResponseStatus.Success) {
					// MDSAggregateOrderBookResp parser
					Date orderBookDate = new Date();
					if (!Utils.isNullOrEmpty(aggregateOrderbookResp.getMsgTime())) {
						orderBookDate = Utils.parseDate(Utils.parseLong(aggregateOrderbookResp.getMsgTime()));
					}
					mdsQueueQuote.setLastUpdate(orderBookDate);
					mdsQueueQuote.setRefreshLastUpdate(true);
					mdsQueueQuote.setMarketID(toMarketID(aggregateOrderbookResp.getExchangeID()).getCode());
					mdsQueueQuote.setSymbol(formatStockCode(aggregateOrderbookResp.getCode(), toMarketID(aggregateOrderbookResp.getExchangeID())));
					updateQuoteTradeDate(mdsQueueQuote.getMarketID(), orderBookDate);

					// Both sides are built to one length, taken from getMaxQueueCount over the bid
					// and ask lists. Position i in the bid queue therefore lines up with position
					// i in the ask queue.
					int queueSize = getMaxQueueCount(aggregateOrderbookResp.getBidList(), aggregateOrderbookResp.getAskList());
					mdsQueueQuote.setBidQueue(genBidAskQueue(aggregateOrderbookResp.getBidList(), queueSize, true));
					mdsQueueQuote.setAskQueue(genBidAskQueue(aggregateOrderbookResp.getAskList(), queueSize, true));
					mdsQueueQuote.setSymbolType(SymbolType.Token);
				}
				mdsQueueQuoteResp.setQuote(mdsQueueQuote);
				// sent out
				if (getMsdManager() != null && getMsdManager().getStreamQuoteListener() != null) {
					getMsdManager().getStreamQuoteListener().onStreamingQuoteChanged(mdsQueueQuoteResp);
				}
				break;
			case BEST_BID_ASK:
				MDSBestBidAskResp bestBidAskResp = (MDSBestBidAskResp) mdsMessageBaseResp;
				MdsQuoteResp mdsBestBidAskResp = new MdsQuoteResp();
				setGenUIModel(bestBidAskResp, mdsBestBidAskResp);
				mdsBestBidAskResp.setChannel(ServerChannel.MDS);
				mdsBestBidAskResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));// receive
																												// date
																												// not
																												// from
																												// mds
				MdsQuoteInfoResp mdsBestBidAsk = new MdsQuoteInfoResp();
				mdsBestBidAsk.setLevel("Lv2");
				mdsBestBidAsk.setReal(1);
				mdsBestBidAsk.setStream(true);
				mdsBestBidAsk.setQuoteType(MdsQuoteType.BestBidAsk);
				if (mdsBestBidAskResp.getResponseStatus() == ResponseStatus.Success) {
					Date mdsBestBidAskDate = new Date();
					if (!Utils.isNullOrEmpty(bestBidAskResp.getMsgTime())) {
						mdsBestBidAskDate = Utils.parseDate(Utils.parseLong(bestBidAskResp.getMsgTime()));
					}
					mdsBestBidAsk.setLastUpdate(mdsBestBidAskDate);
					// The market code comes from the two-argument toMarketID with false, but the
					// symbol is formatted with the one-argument form. The raw exchange enum name
					// is kept as ExChangeID. A null exchangeID throws here, and the outer handler
					// catches it.
					mdsBestBidAsk.setMarketID(toMarketID(bestBidAskResp.getExchangeID(), false).getCode());
					mdsBestBidAsk.setExChangeID(bestBidAskResp.getExchangeID().name());
					mdsBestBidAsk.setSymbol(formatStockCode(bestBidAskResp.getCode(), toMarketID(bestBidAskResp.getExchangeID())));
					MarketID marketID = mdsBestBidAsk.getMarketID();
					String trdCode = mdsBestBidAsk.getSymbol();
					updateQuoteTradeDate(marketID, mdsBestBidAskDate);
					// Each side is filled only when present. A one-sided book leaves the other
					// side's price, quantity and queue unset rather than zero.
					if (bestBidAskResp.getBestAsk() != null) {
						mdsBestBidAsk.setAskPrice(Utils.parseBigDecimal(bestBidAskResp.getBestAsk().getPrice()));
						mdsBestBidAsk.setAskQty(Utils.parseBigDecimal(bestBidAskResp.getBestAsk().getQty()));
						mdsBestBidAsk.setAskQueue(genBidAskQueue(bestBidAskResp.getBestAsk()));
					}
					if (bestBidAskResp.getBestBid() != null) {
						mdsBestBidAsk.setBidPrice(Utils.parseBigDecimal(bestBidAskResp.getBestBid().getPrice()));
						mdsBestBidAsk.setBidQty(Utils.parseBigDecimal(bestBidAskResp.getBestBid().getQty()));
						mdsBestBidAsk.setBidQueue(genBidAskQueue(bestBidAskResp.getBestBid()));
					}
					// Unlike the other streaming cases, the symbol type is looked up from the
					// market and the formatted code, not fixed.
					SymbolType symbolType = AppUtils.getSymbolType(marketID, trdCode);
					mdsBestBidAsk.setSymbolType(symbolType);
				}
				mdsBestBidAskResp.setQuote(mdsBestBidAsk);
				if (getMsdManager() != null && getMsdManager().getStreamQuoteListener() != null) {
					getMsdManager().getStreamQuoteListener().onStreamingQuoteChanged(mdsBestBidAskResp);
				}
				break;
			case NOMINAL_PRICE:
				MDSNominalPriceResp mdsNominalPriceResp = (MDSNominalPriceResp) mdsMessageBaseResp;
				MdsQuotesResp nominalQuotesResp = new MdsQuotesResp();
				setGenUIModel(mdsNominalPriceResp, nominalQuotesResp);
				nominalQuotesResp.setChannel(ServerChannel.MDS);
				// Nominal price and closing price pushes are wrapped as a one-item list in
				// MdsQuotesResp. They go to the plural quotes listener, not the single-quote one.
				nominalQuotesResp.setReal(1);
				nominalQuotesResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));// receive
																													// date
																													// not
																													// from
																													// mds
				List<MdsQuoteInfoResp> nominalQuotes = new ArrayList<MdsQuoteInfoResp>();
				MdsQuoteInfoResp nominalQuote = new MdsQuoteInfoResp();
				// The wrapper is marked real-time whatever the status. The quote's real and stream
				// flags are set only on Success.
				nominalQuote.setQuoteType(MdsQuoteType.NominalPrice);
				if (nominalQuotesResp.getResponseStatus() == ResponseStatus.Success) {
					Date nominalPriceDate = new Date();
					if (!Utils.isNullOrEmpty(mdsNominalPriceResp.getMsgTime())) {
						nominalPriceDate = Utils.parseDate(Utils.parseLong(mdsNominalPriceResp.getMsgTime()));
					}
					nominalQuote.setLastUpdate(nominalPriceDate);
					// The nominal price is stored as the quote's last price.
					nominalQuote.setLastPrice(mdsNominalPriceResp.getNominal());
					nominalQuote.setMarketID(toMarketID(mdsNominalPriceResp.getExchangeID()).getCode());
					nominalQuote.setSymbol(formatStockCode(mdsNominalPriceResp.getSecurityCode(), toMarketID(mdsNominalPriceResp.getExchangeID())));
					updateQuoteTradeDate(nominalQuote.getMarketID(), nominalPriceDate);
					nominalQuote.setReal(1);
					nominalQuote.setStream(true);
					nominalQuote.setSymbolType(SymbolType.Token);
				}
				nominalQuotes.add(nominalQuote);
				nominalQuotesResp.setQuote(nominalQuotes);
				if (getMsdManager() != null && getMsdManager().getStreamQuotesListener() != null) {
					getMsdManager().getStreamQuotesListener().onStreamingQuotesChanged(nominalQuotesResp);
				}
				break;
			case TRADE:
				MDSTradeTickerResp tradeTickerResp = (MDSTradeTickerResp) mdsMessageBaseResp;
				MdsTradeTickerResp mdsTradeTickerResp = new MdsTradeTickerResp();
				// For a TRADE message the quote type resolves to TradeTicker. The reply is
				// delivered through the manager's streaming trade-ticker listener.
				mdsTradeTickerResp.setQuoteType(MDSMsgType.TRADE == mdsMessageBaseResp.getMDSMsgType() ? MdsQuoteType.TradeTicker : MdsQuoteType.TradeTickerLog);
				mdsTradeTickerResp.setLast(tradeTickerResp.isLast());
				setGenUIModel(tradeTickerResp, mdsTradeTickerResp);
				mdsTradeTickerResp.setChannel(ServerChannel.MDS);
				if (mdsTradeTickerResp.getResponseStatus() == ResponseStatus.Success) {
					MarketID marketID = toMarketID(tradeTickerResp.getExchangeID());
					mdsTradeTickerResp.setMarketID(marketID.getCode());
					mdsTradeTickerResp.setSymbol(formatStockCode(tradeTickerResp.getSecurityCode(), marketID));
					mdsTradeTickerResp.setDealType(tradeTickerResp.getDealType());
					mdsTradeTickerResp.setId(tradeTickerResp.getId());
					mdsTradeTickerResp.setPrice(Utils.parseBigDecimal(tradeTickerResp.getPrice()));
					mdsTradeTickerResp.setQuantity(Utils.parseBigDecimal(tradeTickerResp.getQuantity()));
					// Direction is matched case-insensitively. "Ask" becomes SELL, "Bid" becomes
					// BUY, and any other text or null stays Unknown; for example, "ask" gives
					// SELL.
					Side side = Side.Unknown;
					if ("Ask".equalsIgnoreCase(tradeTickerResp.getTradeDirection()) || "Bid".equalsIgnoreCase(tradeTickerResp.getTradeDirection())) {
						side = "Ask".equalsIgnoreCase(tradeTickerResp.getTradeDirection()) ? Side.SELL : Side.BUY;
					}
					mdsTradeTickerResp.setTradeDirection(side);
					mdsTradeTickerResp.setTradeTime(Utils.parseDate(Utils.parseLong(tradeTickerResp.getTradeTime())));
					mdsTradeTickerResp.setTrdAmendFlag(tradeTickerResp.getTrdAmendFlag());
					mdsTradeTickerResp.setTrdCancelFlag(tradeTickerResp.getTrdCancelFlag());
					mdsTradeTickerResp.setTrdType(tradeTickerResp.getTrdType());
				}
				if (MDSMsgType.TRADE_LOG != mdsMessageBaseResp.getMDSMsgType()) {
					if (getMsdManager() != null && getMsdManager().getStreamTradeTickerListener() != null) {
						getMsdManager().getStreamTradeTickerListener().onStreamingTradeTickerChanged(mdsTradeTickerResp);
					}
				} else {
					mlFlag = tradeTickerResp.isLast();
					if (mvSnapshotCallback instanceof MdsSnapshotCallback) {
						((MdsSnapshotCallback) mvSnapshotCallback).notifySnapshotTradeTickerLog(mdsTradeTickerResp);
					}
				}
				break;

			case INDEX_DATA:
				MDSMessageIndexResp mdsMessageIndexResp = (MDSMessageIndexResp) mdsMessageBaseResp;
				MdsIndexResp mdsIndexResp = new MdsIndexResp();
				setGenUIModel(mdsMessageIndexResp, mdsIndexResp);
				mdsIndexResp.setChannel(ServerChannel.MDS);
				// The real flag arrives as text. It becomes 1 when Utils.parseBoolean reads it as
				// true, else 0, and the same value is copied onto the index entry.
				int reaLInt = Utils.parseBoolean(mdsMessageIndexResp.getReal()) ? 1 : 0;
				mdsIndexResp.setReal(reaLInt);
				mdsIndexResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));// receive
																												// date
																												// not
																												// from
																												// mds
				List<MdsIndexInfoResp> indexList = new ArrayList<MdsIndexInfoResp>();
				if (mdsIndexResp.getResponseStatus() == ResponseStatus.Success) {
					MdsIndexInfoResp indexInfo = new MdsIndexInfoResp();
					indexInfo.setReal(reaLInt);
					MarketID marketID = toMarketID(mdsMessageIndexResp.getExchangeID());
					indexInfo.setMarketID(marketID.getCode());
					// MAMK and SZMK markets get SHSZIndex, and their index type is looked up by
					// the market-formatted code. Every other market gets Index and is looked up by
					// the raw code. Both branches pass the code through toIndex for the symbol.
					if (MarketID.MAMK.equals(marketID) || MarketID.SZMK.equals(marketID)) {
						indexInfo.setSymbol(this.toIndex(mdsMessageIndexResp.getCode()));
						indexInfo.setSymbolType(SymbolType.SHSZIndex);
						indexInfo.setMarketIndexType(MarketIndexType.getMarketIndexTypebyName(formatStockCode(mdsMessageIndexResp.getCode(), marketID)));
					} else {
						indexInfo.setSymbol(this.toIndex(mdsMessageIndexResp.getCode()));
						indexInfo.setSymbolType(SymbolType.Index);
						indexInfo.setMarketIndexType(MarketIndexType.getMarketIndexTypebyName(mdsMessageIndexResp.getCode()));
					}
					String lastFigStr = mdsMessageIndexResp.getPriceValue();
					NBigDecimal lastFigDe = Utils.parseBigDecimal(mdsMessageIndexResp.getPriceValue());
					// A zero price falls back to the previous session close, except for the
					// CSCSZQ, CSCSHQ, HKCSHQ and HKCSZQ types, which keep the zero. Example:
					// priceValue "0" and prevSesClose "3050.12" on another type give lastFig
					// "3050.12".
					if (BigDecimal.ZERO.compareTo(lastFigDe) == 0 && (MarketIndexType.CSCSZQ != indexInfo.getMarketIndexType() && MarketIndexType.CSCSHQ != indexInfo.getMarketIndexType() && MarketIndexType.HKCSHQ != indexInfo.getMarketIndexType() && MarketIndexType.HKCSZQ != indexInfo.getMarketIndexType())) {
						lastFigStr = mdsMessageIndexResp.getPrevSesClose();
					}
					// The description is chosen by getLanguage. The three language-specific names
					// are also kept as sent.
					indexInfo.setDesp(mdsMessageIndexResp.getDespBy(getLanguage()));
					indexInfo.setENName(mdsMessageIndexResp.getENName());
					indexInfo.setSCName(mdsMessageIndexResp.getSCName());
					indexInfo.setTCName(mdsMessageIndexResp.getTCName());
					indexInfo.setVolume(mdsMessageIndexResp.getVolume());
					indexInfo.setTurnover(mdsMessageIndexResp.getTurnover());
					indexInfo.setLastFig(lastFigStr);
					indexInfo.setHighestPrice(mdsMessageIndexResp.getHigh());
					indexInfo.setLowestPrice(mdsMessageIndexResp.getLow());
					indexInfo.setOpenPrice(mdsMessageIndexResp.getOpen());
					indexInfo.setPrevClosePrice(mdsMessageIndexResp.getPrevSesClose());
					indexInfo.setPriceChange(mdsMessageIndexResp.getNetChgPrevDay());
					// The feed's percent change is divided by 100 into a fraction with six
					// decimals, rounded half up. For example, "1.25" becomes 0.012500 and "-0.5"
					// becomes -0.005000.
					BigDecimal b100 = new BigDecimal(100);
					BigDecimal percentChange = Utils.parseBigDecimal(mdsMessageIndexResp.getNetChgPrevDatPct());
					indexInfo.setPricePercentChange(String.valueOf(percentChange.divide(b100, 6, RoundingMode.HALF_UP)));
					indexInfo.setW52Height(mdsMessageIndexResp.getW52High());
					indexInfo.setW52Low(mdsMessageIndexResp.getW52Low());
					indexInfo.setLastUpdate(mdsMessageIndexResp.getTime());
					indexInfo.setIsLast(mdsMessageIndexResp.isLast());
					indexList.add(indexInfo);
					mdsIndexResp.setIndexes(indexList);
				}
				// Index replies go only to the registered listener: a snapshot callback for a
				// one-off request, or a streaming index listener for a subscription. With neither,
				// the model is dropped.
				if (mvSnapshotCallback instanceof MdsSnapshotCallback) {
					((MdsSnapshotCallback) mvSnapshotCallback).notifySnapshotIndexs(mdsIndexResp);
				} else if (mvSnapshotCallback instanceof MdsStreamIndexListener) {
					((MdsStreamIndexListener) mvSnapshotCallback).onStreamingIndexChanged(mdsIndexResp);
				}
				break;
			case SIMPLE_PRICE_INFO:
				MDSSimplePriceInfoResp mdsSimplePriceInfoDetailResp = (MDSSimplePriceInfoResp) mdsMessageBaseResp;
				MdsQuotesResp quotesResp = new MdsQuotesResp();
				setGenUIModel(mdsSimplePriceInfoDetailResp, quotesResp);
				quotesResp.setChannel(ServerChannel.MDS);
				quotesResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));// receive
																											// date not
																											// from mds
				List<MdsQuoteInfoResp> quotes = new ArrayList<MdsQuoteInfoResp>();
				MdsQuoteInfoResp infoResp = new MdsQuoteInfoResp();
				infoResp.setQuoteType(MdsQuoteType.SimplePrice);

				if (quotesResp.getResponseStatus() == ResponseStatus.Success) {
					MarketID marketID = toMarketID(mdsSimplePriceInfoDetailResp.getExchangeID());
					// Real-time is 1 when the market is a VA market or the message's real flag
					// reads true. The value is set on both the wrapper and the quote.
					int isVa = (marketID.isVAMarket() || Utils.parseBoolean(mdsSimplePriceInfoDetailResp.getReal())) ? 1 : 0;
					quotesResp.setReal(isVa);
					infoResp.setReal(isVa);
					infoResp.setStream(true);
					// dateTimestamp is parsed as a millisecond count. Unlike the msgTime-based
					// cases, there is no fallback to the current time.
					Date infoUpdated = Utils.parseDate(Utils.parseLong(mdsSimplePriceInfoDetailResp.getDateTimestamp()));
					infoResp.setLastUpdate(infoUpdated);
					infoResp.setMarketID(marketID.getCode());
					infoResp.setSymbol(formatStockCode(mdsSimplePriceInfoDetailResp.getCode(), toMarketID(mdsSimplePriceInfoDetailResp.getExchangeID())));
					updateQuoteTradeDate(infoResp.getMarketID(), infoUpdated);
					infoResp.setDesc(mdsSimplePriceInfoDetailResp.getDespBy(getLanguage()));
					infoResp.setENName(Utils.trim(mdsSimplePriceInfoDetailResp.getENName()));
					infoResp.setSCName(Utils.trim(mdsSimplePriceInfoDetailResp.getSCName()));
					infoResp.setTCName(Utils.trim(mdsSimplePriceInfoDetailResp.getTCName()));
					infoResp.setTradeStatus(MarketTradeStatus.getTradeStatusBy(mdsSimplePriceInfoDetailResp.getStatus()));
					String lastFigStr = mdsSimplePriceInfoDetailResp.getLast();
					NBigDecimal lastFigDe = Utils.parseBigDecimal(mdsSimplePriceInfoDetailResp.getLast());
					// Same zero-price fallback as the index case, with no exempt types. last "0"
					// with prevClose "8.10" yields lastPrice "8.10", and prevClose is also stored
					// on its own.
					if (BigDecimal.ZERO.compareTo(lastFigDe) == 0) {
						lastFigStr = mdsSimplePriceInfoDetailResp.getPrevClose();
					}
					infoResp.setLastPrice(lastFigStr);
					infoResp.setPrevClosePrice(mdsSimplePriceInfoDetailResp.getPrevClose());
					infoResp.setTurnover(mdsSimplePriceInfoDetailResp.getTurnover());
					if (mdsSimplePriceInfoDetailResp.getBestAsk() != null) {
						infoResp.setAskPrice(Utils.parseBigDecimal(mdsSimplePriceInfoDetailResp.getBestAsk().getPrice()));
						infoResp.setAskQty(Utils.parseBigDecimal(mdsSimplePriceInfoDetailResp.getBestAsk().getQty()));
					}
					if (mdsSimplePriceInfoDetailResp.getBestBid() != null) {
						infoResp.setBidPrice(Utils.parseBigDecimal(mdsSimplePriceInfoDetailResp.getBestBid().getPrice()));
						infoResp.setBidQty(Utils.parseBigDecimal(mdsSimplePriceInfoDetailResp.getBestBid().getQty()));
					}
					infoResp.setSymbolType(SymbolType.Token);
					infoResp.setIsLast(mdsSimplePriceInfoDetailResp.isLast());
				}
				quotes.add(infoResp);
				quotesResp.setQuote(quotes);
				if (mvSnapshotCallback instanceof MdsSnapshotCallback) {
					((MdsSnapshotCallback) mvSnapshotCallback).notifySnapshotQuotes(quotesResp);
				} else if (mvSnapshotCallback instanceof MdsStreamQuotesListener) {
					((MdsStreamQuotesListener) mvSnapshotCallback).onStreamingQuotesChanged(quotesResp);
				}
				// Simple price replies can arrive in several parts. Every part before the one
				// marked last passes false to afterReceived, whatever the listener's isDestroy
				// state.
				mlFlag = mdsSimplePriceInfoDetailResp.isLast();
				break;
			case DETAIL_PRICE_INFO:
			case DETAIL_PRICE_LV2:
			case DETAIL_PRICE_LV3:
				// Three detail levels share one parser. The level is copied from the message into
				// the quote, not derived from which case matched.
				MDSPriceInfoDetailResp mdsPriceInfoDetailResp = (MDSPriceInfoDetailResp) mdsMessageBaseResp;

				MdsQuoteResp quoteResp = new MdsQuoteResp();
				setGenUIModel(mdsPriceInfoDetailResp, quoteResp);
				quoteResp.setChannel(ServerChannel.MDS);
				quoteResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));// receive
																											// date not
																											// from mds
				MdsQuoteInfoResp infoDetailResp = new MdsQuoteInfoResp();
				// Every detail level is typed Snapshot, even when it reaches a streaming listener.
				infoDetailResp.setQuoteType(MdsQuoteType.Snapshot);

				if (quoteResp.getResponseStatus() == ResponseStatus.Success) {
					// Stock is the default symbol type. The type text, possibly replaced by the
					// derivative block further down, can switch it to DW, CBBC, Warrant or ETF.
					SymbolType symbolType = SymbolType.Stock;
					String lastFigStr = mdsPriceInfoDetailResp.getLast();
					NBigDecimal lastFigDe = Utils.parseBigDecimal(mdsPriceInfoDetailResp.getLast());
					if (BigDecimal.ZERO.compareTo(lastFigDe) == 0) {
						lastFigStr = mdsPriceInfoDetailResp.getPrevClose();
					}
					quoteResp.setReal(mdsPriceInfoDetailResp.getReal());
					// Detail quotes ask for the last-update time to be refreshed, as statistics
					// do. Definitions do not.
					infoDetailResp.setRefreshLastUpdate(true);
					Date infoUpdated = Utils.parseDate(Utils.parseLong(mdsPriceInfoDetailResp.getDateTimestamp()));
					infoDetailResp.setLastUpdate(infoUpdated);
					infoDetailResp.setReal(mdsPriceInfoDetailResp.getReal());
					infoDetailResp.setType(mdsPriceInfoDetailResp.getType());
					infoDetailResp.setLevel(mdsPriceInfoDetailResp.getLevel());
					infoDetailResp.setMarketID(toMarketID(mdsPriceInfoDetailResp.getExchangeID()).getCode());
					updateQuoteTradeDate(infoDetailResp.getMarketID(), infoUpdated);
					infoDetailResp.setSymbol(formatStockCode(mdsPriceInfoDetailResp.getCode(), toMarketID(mdsPriceInfoDetailResp.getExchangeID())));
					infoDetailResp.setDesc(mdsPriceInfoDetailResp.getDespBy(getLanguage()));
					infoDetailResp.setLotSize(mdsPriceInfoDetailResp.getLotSize());
					infoDetailResp.setTradeStatus(MarketTradeStatus.getTradeStatusBy(mdsPriceInfoDetailResp.getStatus()));
					infoDetailResp.setLastPrice(lastFigStr);
					infoDetailResp.setLowestPrice(mdsPriceInfoDetailResp.getLow());
					infoDetailResp.setHighestPrice(mdsPriceInfoDetailResp.getHigh());
					infoDetailResp.setWeekHigh52W(mdsPriceInfoDetailResp.getW52High());
					infoDetailResp.setWeekLow52W(mdsPriceInfoDetailResp.getW52Low());
					infoDetailResp.setOpenPrice(Utils.parseBigDecimal(mdsPriceInfoDetailResp.getOpen()));
					infoDetailResp.setPrevClosePrice(mdsPriceInfoDetailResp.getPrevClose());
					infoDetailResp.setVolume(mdsPriceInfoDetailResp.getVol());
					infoDetailResp.setVolumeRate(Utils.parseBigDecimal(mdsPriceInfoDetailResp.getVolumeRate()));
					infoDetailResp.setTurnover(mdsPriceInfoDetailResp.getTurnover());
					infoDetailResp.setTurnoverRate(Utils.parseBigDecimal(mdsPriceInfoDetailResp.getTurnoverRate()));
					infoDetailResp.setMinPriceDiff(Utils.parseBigDecimal(mdsPriceInfoDetailResp.getMinPriceDiff()));
					infoDetailResp.setRateRatio(mdsPriceInfoDetailResp.getRateRatio());
					int queueSize = getMaxQueueCount(mdsPriceInfoDetailResp.getBidList(), mdsPriceInfoDetailResp.getAskList());
					infoDetailResp.setBidQueue(genBidAskQueue(mdsPriceInfoDetailResp.getBidList(), queueSize));
					infoDetailResp.setAskQueue(genBidAskQueue(mdsPriceInfoDetailResp.getAskList(), queueSize));
					infoDetailResp.setSCName(Utils.trim(mdsPriceInfoDetailResp.getSCName()));
					infoDetailResp.setTCName(Utils.trim(mdsPriceInfoDetailResp.getTCName()));
					infoDetailResp.setENName(Utils.trim(mdsPriceInfoDetailResp.getENName()));
					// The trading status text must match a TradingSecSessionStatus constant name
					// exactly. An unknown or null name makes Enum.valueOf throw; the error is
					// printed and UnKnown stays in place.
					TradingSecSessionStatus tradingSecStatus = TradingSecSessionStatus.UnKnown;
					try {
						tradingSecStatus = Enum.valueOf(TradingSecSessionStatus.class, mdsPriceInfoDetailResp.getTradingStatus());
					} catch (Exception e) {
						e.printStackTrace();
					}
					infoDetailResp.setTradingSecStatus(tradingSecStatus);
					infoDetailResp.setIsCAS(mdsPriceInfoDetailResp.getIsCAS());
					infoDetailResp.setIsVCM(mdsPriceInfoDetailResp.getIsVCM());
					infoDetailResp.setIsPOS(mdsPriceInfoDetailResp.getIsPOS());
					// IEP and IEV are applied in order: top-level values first, then CAS, then
					// POS. Each replaces the earlier value only when non-empty. Example: top-level
					// IEP "10.0", CAS IEP "" and POS IEP "10.2" ends as "10.2".
					String orderImbalanceAveragePrice = mdsPriceInfoDetailResp.getIEP();
					if (!Utils.isNullOrEmpty(orderImbalanceAveragePrice)) {
						infoDetailResp.setIEP(orderImbalanceAveragePrice);
					}
					String orderImbalanceQuantity = mdsPriceInfoDetailResp.getIEV();
					if (!Utils.isNullOrEmpty(orderImbalanceQuantity)) {
						infoDetailResp.setIEV(orderImbalanceQuantity);
					}
					MDSMsgCASResp casResp = mdsPriceInfoDetailResp.getCAS();
					if (casResp != null) {
						orderImbalanceAveragePrice = casResp.getIEP();
						if (!Utils.isNullOrEmpty(orderImbalanceAveragePrice)) {
							infoDetailResp.setIEP(orderImbalanceAveragePrice);
						}
						orderImbalanceQuantity = casResp.getIEV();
						if (!Utils.isNullOrEmpty(orderImbalanceQuantity)) {
							infoDetailResp.setIEV(orderImbalanceQuantity);
						}
						CASInfoResp casModel = new CASInfoResp();
						casModel.setReferencePrice(casResp.getRef());
						casModel.setLowerPrice(casResp.getLower());
						casModel.setUpperPrice(casResp.getUpper());
						casModel.setOrderImbalanceDirection(casResp.getImbDir());
						casModel.setOrderImbalanceQuantity(casResp.getImbQty());
						infoDetailResp.setCASInfo(casModel);
					}
					// VCM data has no IEP or IEV, so it does not take part in the precedence
					// chain. It only copies its reference price, price band and cooling-off times.
					MDSMsgVCMResp vcmResp = mdsPriceInfoDetailResp.getVCM();
					if (vcmResp != null) {
						VCMInfoResp vcmModel = new VCMInfoResp();
						vcmModel.setVCMReferencePrice(mdsPriceInfoDetailResp.getVCM().getRef());
						vcmModel.setVCMLowerPrice(mdsPriceInfoDetailResp.getVCM().getLower());
						vcmModel.setVCMUpperPrice(mdsPriceInfoDetailResp.getVCM().getUpper());
						vcmModel.setCoolingOffStartTime(mdsPriceInfoDetailResp.getVCM().getCoStime());
						vcmModel.setCoolingOffEndTime(mdsPriceInfoDetailResp.getVCM().getCoEtime());
						infoDetailResp.setVCMInfoResp(vcmModel);
					}
					MDSMsgPOSResp posResp = mdsPriceInfoDetailResp.getPOS();
					if (posResp != null) {
						orderImbalanceAveragePrice = posResp.getIEP();
						if (!Utils.isNullOrEmpty(orderImbalanceAveragePrice)) {
							infoDetailResp.setIEP(orderImbalanceAveragePrice);
						}
						orderImbalanceQuantity = posResp.getIEV();
						if (!Utils.isNullOrEmpty(orderImbalanceQuantity)) {
							infoDetailResp.setIEV(orderImbalanceQuantity);
						}
						POSInfoResp posModel = new POSInfoResp();
						posModel.setBuyLowerPrice(posResp.getBuyLower());
						posModel.setBuyUpperPrice(posResp.getBuyUpper());
						posModel.setSellLowerPrice(posResp.getSellLower());
						posModel.setSellUpperPrice(posResp.getSellUpper());
						posModel.setReferencePrice(posResp.getRef());
						posModel.setOrderImbalanceDirection(posResp.getImbDir());
						posModel.setOrderImbalanceQuantity(posResp.getImbQty());
						// The POS band's overall upper and lower prices are the max and min of
						// buyUpper and sellLower, parsed as doubles. For example, buyUpper "10.5"
						// and sellLower "10.2" give upper "10.5" and lower "10.2" through
						// String.valueOf(double).
						posModel.setUpperPrice(String.valueOf(Math.max(Utils.parseDouble(posResp.getBuyUpper()), Utils.parseDouble(posResp.getSellLower()))));
						posModel.setLowerPrice(String.valueOf(Math.min(Utils.parseDouble(posResp.getBuyUpper()), Utils.parseDouble(posResp.getSellLower()))));
						infoDetailResp.setPOSInfoResp(posModel);
					}
					// Financial data is attached only when the message has that block. Otherwise
					// the quote's financial data is left unset.
					if (mdsPriceInfoDetailResp.getFinancialData() != null) {
						MDSMsgFinancialInfoResp mdsFinancialDataInfoResp = mdsPriceInfoDetailResp.getFinancialData();
						MdsFinancialDataInfoResp financialDataInfoResp = new MdsFinancialDataInfoResp();
						financialDataInfoResp.setMa20(mdsFinancialDataInfoResp.getMa20());
						financialDataInfoResp.setMarketCapitalization(Utils.parseBigDecimal(mdsFinancialDataInfoResp.getMarketCapitalization()));
						financialDataInfoResp.setMa10(mdsFinancialDataInfoResp.getMa10());
						financialDataInfoResp.setPeratio(mdsFinancialDataInfoResp.getPeRatio());
						financialDataInfoResp.setW52Low(mdsFinancialDataInfoResp.getW52Low());
						financialDataInfoResp.setW52High(mdsFinancialDataInfoResp.getW52High());
						financialDataInfoResp.setDividendYield(mdsFinancialDataInfoResp.getDividendYield());
						financialDataInfoResp.setMa50(mdsFinancialDataInfoResp.getMa50());
						financialDataInfoResp.setEarnPerShare(mdsFinancialDataInfoResp.getEarnPerShare());
						financialDataInfoResp.setPbratio(mdsFinancialDataInfoResp.getPbRatio());
						financialDataInfoResp.setMonthHigh(mdsFinancialDataInfoResp.getMonthHigh());
						financialDataInfoResp.setMonthLow(mdsFinancialDataInfoResp.getMonthLow());
						infoDetailResp.setFinancialData(financialDataInfoResp);
					}
					// Broker queue entries copy item and type and are tagged with the quote's
					// market code. The market must already be set above, because getMarketID is
					// read inside the loop.
					if (!Utils.isNullOrEmpty(mdsPriceInfoDetailResp.getBrokerBids())) {
						List<MdsBrokerBidAskQueueResp> bidBrokerQueueList = new ArrayList<MdsBrokerBidAskQueueResp>();
						for (MDSBrokerQueueItem brokerQueueItemResp : mdsPriceInfoDetailResp.getBrokerBids()) {
							MdsBrokerBidAskQueueResp bidBrokerQueueResp = new MdsBrokerBidAskQueueResp();
							bidBrokerQueueResp.setMarketCode(infoDetailResp.getMarketID().getCode());
							bidBrokerQueueResp.setItem(brokerQueueItemResp.getItem());
							bidBrokerQueueResp.setType(brokerQueueItemResp.getType());
							bidBrokerQueueList.add(bidBrokerQueueResp);
						}
						infoDetailResp.setBidBrokerQueue(bidBrokerQueueList);
					}
					if (!Utils.isNullOrEmpty(mdsPriceInfoDetailResp.getBrokerAsks())) {
						List<MdsBrokerBidAskQueueResp> askBrokerQueueList = new ArrayList<MdsBrokerBidAskQueueResp>();
						for (MDSBrokerQueueItem brokerQueueItemResp : mdsPriceInfoDetailResp.getBrokerAsks()) {
							MdsBrokerBidAskQueueResp askBrokerQueueResp = new MdsBrokerBidAskQueueResp();
							askBrokerQueueResp.setMarketCode(infoDetailResp.getMarketID().getCode());
							askBrokerQueueResp.setItem(brokerQueueItemResp.getItem());
							askBrokerQueueResp.setType(brokerQueueItemResp.getType());
							askBrokerQueueList.add(askBrokerQueueResp);
						}
						infoDetailResp.setAskBrokerQueue(askBrokerQueueList);
					}
					// type starts as the quote's own type and subType as empty. Both can be
					// overwritten by the derivative block before the symbol type is chosen.
					String type = infoDetailResp.getType();
					String subType = "";
					if (mdsPriceInfoDetailResp.getRelativesInfo() != null) {
						MDSRelativesResp mdsRelativesInfo = mdsPriceInfoDetailResp.getRelativesInfo();
						MdsRelativesResp mdsRelativesResp = new MdsRelativesResp();
						if (mdsRelativesInfo.getAH() != null) {
							MDSRelativesAHResp mdsRelativesAH = mdsRelativesInfo.getAH();
							if (mdsRelativesAH.getSymbol() != null) {
								MDSSymbolResp mdsSymbolResp = mdsRelativesAH.getSymbol();
								mdsRelativesResp.setAHMarket(toMarketID(mdsSymbolResp.getExchangeID()).getCode());
								mdsRelativesResp.setAHCode(formatStockCode(mdsSymbolResp.getKey(), toMarketID(mdsSymbolResp.getExchangeID())));
							}
						}
						// isStockConnect is true when any of the four cross-market relative links
						// is present. Those links are stored as new empty MdsRelativesStockResp
						// objects, so only their presence is recorded. The AH and ADR links, by
						// contrast, carry a market and a symbol.
						boolean isStockConnect = false;
						if (mdsRelativesInfo.getRelativesHKSH() != null) {
							mdsRelativesResp.setRelativesHKSH(new MdsRelativesStockResp());
							isStockConnect = true;
						}
						if (mdsRelativesInfo.getRelativesHKSZ() != null) {
							mdsRelativesResp.setRelativesHKSZ(new MdsRelativesStockResp());
							isStockConnect = true;
						}
						if (mdsRelativesInfo.getRelativesSHHK() != null) {
							mdsRelativesResp.setRelativesSHHK(new MdsRelativesStockResp());
							isStockConnect = true;
						}
						if (mdsRelativesInfo.getRelativesSZHK() != null) {
							mdsRelativesResp.setRelativesSZHK(new MdsRelativesStockResp());
							isStockConnect = true;
						}
						if (mdsRelativesInfo.getRelativesADR() != null && mdsRelativesInfo.getRelativesADR().getSymbol() != null) {
							MDSSymbolResp mdsSymbolResp = mdsRelativesInfo.getRelativesADR().getSymbol();
							MdsRelativesStockResp relativesStockResp = new MdsRelativesStockResp();
							relativesStockResp.setRelativeMarketID(toMarketID(mdsSymbolResp.getExchangeID()).getCode());
							relativesStockResp.setRelativeSymbol(formatStockCode(mdsSymbolResp.getKey(), toMarketID(mdsSymbolResp.getExchangeID())));
							mdsRelativesResp.setRelativesADR(relativesStockResp);
						}
						infoDetailResp.setIsStockConnect(isStockConnect);
						infoDetailResp.setRelativesResp(mdsRelativesResp);
					}
					if (mdsPriceInfoDetailResp.getDerivativeInfo() != null) {
						MDSMsgDerivativeResp mdsDerivativeResp = mdsPriceInfoDetailResp.getDerivativeInfo();
						DerivativeResp derivativeResp = new DerivativeResp();
						derivativeResp.setAmplitudeExp(mdsDerivativeResp.getAmplitudeExp());
						derivativeResp.setCall(Utils.parseBigDecimal(mdsDerivativeResp.getCall()));
						derivativeResp.setExpDate(Utils.parseDate(Utils.parseLong(mdsDerivativeResp.getExpDate())));
						derivativeResp.setLastDate(Utils.parseDate(Utils.parseLong(mdsDerivativeResp.getLastDate())));
						derivativeResp.setLeverRatio(Utils.parseBigDecimal(mdsDerivativeResp.getLeverRatio()));
						derivativeResp.setPremium(Utils.parseBigDecimal(mdsDerivativeResp.getPremium()));
						derivativeResp.setStreetRatio(Utils.parseBigDecimal(mdsDerivativeResp.getStreetRatio()));
						derivativeResp.setStreetVol(Utils.parseBigDecimal(mdsDerivativeResp.getStreetVol()));
						derivativeResp.setStrike(Utils.parseBigDecimal(mdsDerivativeResp.getStrike()));
						derivativeResp.setLowerStrike(Utils.parseBigDecimal(mdsDerivativeResp.getLowerStrike()));
						derivativeResp.setStrikeRatio(Utils.parseBigDecimal(mdsDerivativeResp.getStrikeRatio()));
						derivativeResp.setITRPayment(Utils.parseBigDecimal(mdsDerivativeResp.getITRPayment()));
						derivativeResp.setOTRPayment(Utils.parseBigDecimal(mdsDerivativeResp.getOTRPayment()));
						derivativeResp.setSubType(mdsDerivativeResp.getSubType());
						derivativeResp.setType(mdsDerivativeResp.getType());
						derivativeResp.setUnderlyingType(mdsDerivativeResp.getUnderlyingType());
						// The underlying's market and code come from the derivative's own
						// exchangeID, not from the quoted instrument's.
						derivativeResp.setUnderlyingMarket(toMarketID(mdsDerivativeResp.getExchangeID()).getCode());
						derivativeResp.setUnderlyingCode(formatStockCode(mdsDerivativeResp.getUnderlyingCode(), toMarketID(mdsDerivativeResp.getExchangeID())));
						derivativeResp.setUnderlying(mdsDerivativeResp.getUnderlying(getLanguage()));
						derivativeResp.setIssuer(mdsDerivativeResp.getIssuer(getLanguage()));
						derivativeResp.setListingDate(Utils.parseDate(Utils.parseLong(mdsDerivativeResp.getListingDate())));
						derivativeResp.setMoneyness(Utils.parseBigDecimal(mdsDerivativeResp.getMoneyness()));
						derivativeResp.setBreakEven(Utils.parseBigDecimal(mdsDerivativeResp.getBreakEven()));
						derivativeResp.setToCall(Utils.parseBigDecimal(mdsDerivativeResp.getToCall()));
						derivativeResp.setEntitleRatio(Utils.parseBigDecimal(mdsDerivativeResp.getEntitleRatio()));
						derivativeResp.setDelta(Utils.parseBigDecimal(mdsDerivativeResp.getDelta()));
						derivativeResp.setEffLeverRatio(Utils.parseBigDecimal(mdsDerivativeResp.getEffLeverRatio()));
						// A non-empty derivative type overrides the quote's type. subType is
						// always taken from the derivative, even when it is null.
						if (!Utils.isNullOrEmpty(derivativeResp.getType())) {
							type = derivativeResp.getType();
						}
						subType = derivativeResp.getSubType();
						infoDetailResp.setDerivativeResp(derivativeResp);
					}
					// Types are matched against each SymbolType's getValue3 text. DW and CBBC also
					// take a bearish or bullish variant when subType matches that variant's
					// getSubType; an unmatched subType leaves BullBearType unset. Warrant always
					// gets InlineWarrant, and no match keeps Stock.
					if (SymbolType.DW.getValue3().equals(type)) {
						symbolType = SymbolType.DW;
						if (WarrantBullBearType.DWBearish.getSubType().equals(subType)) {
							infoDetailResp.setBullBearType(WarrantBullBearType.DWBearish);
						} else if (WarrantBullBearType.DWBullish.getSubType().equals(subType)) {
							infoDetailResp.setBullBearType(WarrantBullBearType.DWBullish);
						}
					} else if (SymbolType.CBBC.getValue3().equals(type)) {
						symbolType = SymbolType.CBBC;
						if (WarrantBullBearType.CBBCBearish.getSubType().equals(subType)) {
							infoDetailResp.setBullBearType(WarrantBullBearType.CBBCBearish);
						} else if (WarrantBullBearType.CBBCBullish.getSubType().equals(subType)) {
							infoDetailResp.setBullBearType(WarrantBullBearType.CBBCBullish);
						}
					} else if (SymbolType.Warrant.getValue3().equals(type)) {
						symbolType = SymbolType.Warrant;
						infoDetailResp.setBullBearType(WarrantBullBearType.InlineWarrant);
					} else if (SymbolType.ETF.getValue3().equals(type)) {
						symbolType = SymbolType.ETF;
					}
					infoDetailResp.setSymbolType(symbolType);
				}
				quoteResp.setQuote(infoDetailResp);
				// Detail replies go only to the reqId listener, as a snapshot or as a streaming
				// single-quote update. They never reach the manager's listeners.
				if (mvSnapshotCallback instanceof MdsSnapshotCallback) {
					((MdsSnapshotCallback) mvSnapshotCallback).notifySnapshotQuote(quoteResp);
				} else if (mvSnapshotCallback instanceof MdsStreamQuoteListener) {
					((MdsStreamQuoteListener) mvSnapshotCallback).onStreamingQuoteChanged(quoteResp);
				}
				break;
			case SECURITY_DEFINITION:
				MDSMsgDefinitionInfoResp definitionInfoResp = (MDSMsgDefinitionInfoResp) mdsMessageBaseResp;
				MdsQuoteResp mdsQuoteRespOnly = new MdsQuoteResp();
				setGenUIModel(definitionInfoResp, mdsQuoteRespOnly);
				mdsQuoteRespOnly.setChannel(ServerChannel.MDS);
				mdsQuoteRespOnly.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));// receive
																													// date
																													// not
																													// from
																													// mds
				MdsQuoteInfoResp mdsQuoteOnly = new MdsQuoteInfoResp();
				mdsQuoteOnly.setQuoteType(MdsQuoteType.Definition);
				mdsQuoteOnly.setReal(1);
				mdsQuoteOnly.setStream(true);
				if (mdsQuoteRespOnly.getResponseStatus() == ResponseStatus.Success) {
					// Instrument and product text decide the symbol type further down. The
					// definition is streamed with RefreshLastUpdate false, unlike the statistics
					// and closing price cases.
					String instrumentType = definitionInfoResp.getInstrumentType();
					String productType = definitionInfoResp.getProductType();
					Date msgDate = new Date();
					if (!Utils.isNullOrEmpty(definitionInfoResp.getMsgTime())) {
						msgDate = Utils.parseDate(Utils.parseLong(definitionInfoResp.getMsgTime()));
					}
					mdsQuoteOnly.setLastUpdate(msgDate);
					mdsQuoteOnly.setRefreshLastUpdate(false);
					mdsQuoteOnly.setMarketID(toMarketID(definitionInfoResp.getExchangeID()).getCode());
					mdsQuoteOnly.setSymbol(formatStockCode(definitionInfoResp.getSecurityCode(), toMarketID(definitionInfoResp.getExchangeID())));
					updateQuoteTradeDate(mdsQuoteOnly.getMarketID(), msgDate);
					mdsQuoteOnly.setDesc(definitionInfoResp.getDespBy(getLanguage()));
					mdsQuoteOnly.setPrevClosePrice(definitionInfoResp.getPreviousClosingPrice());
					mdsQuoteOnly.setLotSize(definitionInfoResp.getLotSize());
					mdsQuoteOnly.setCurrency(definitionInfoResp.getCurrencyCode());
					mdsQuoteOnly.setPosUpperLimit(definitionInfoResp.getPosupperLimit());
					mdsQuoteOnly.setPosLowerLimit(definitionInfoResp.getPoslowerLimit());
					mdsQuoteOnly.setIsCAS(definitionInfoResp.getCcassflag());
					mdsQuoteOnly.setIsVCM(definitionInfoResp.getVcmflag());
					mdsQuoteOnly.setIsPOS(definitionInfoResp.getPosflag());
					// Series detail and crypto limits are attached only when their blocks exist. A
					// commodity block adds its four fields to the series detail.
					if (definitionInfoResp.getSeriesDetail() != null) {
						MdsSeriesDetailResp seriesDetailResp = new MdsSeriesDetailResp();
						MDSMsgSeriesDetailResp mdsMsgSeriesDetailResp = definitionInfoResp.getSeriesDetail();
						seriesDetailResp.setMarket(mdsMsgSeriesDetailResp.getMarket());
						seriesDetailResp.setCommodity(mdsMsgSeriesDetailResp.getCommodity());
						seriesDetailResp.setCountry(mdsMsgSeriesDetailResp.getCountry());
						seriesDetailResp.setDecimalInPremium(mdsMsgSeriesDetailResp.getDecimalInPremium());
						seriesDetailResp.setModifier(mdsMsgSeriesDetailResp.getModifier());
						seriesDetailResp.setInstrumentGroup(mdsMsgSeriesDetailResp.getInstrumentGroup());
						seriesDetailResp.setStrikePrice(mdsMsgSeriesDetailResp.getStrikePrice());
						seriesDetailResp.setExpirationDate(mdsMsgSeriesDetailResp.getExpirationDate());
						if (mdsMsgSeriesDetailResp.getCommodityDetail() != null) {
							seriesDetailResp.setCommodityID(mdsMsgSeriesDetailResp.getCommodityDetail().getCommodityID());
							seriesDetailResp.setCommodityCode(mdsMsgSeriesDetailResp.getCommodityDetail().getCommodityCode());
							seriesDetailResp.setCommodityName(mdsMsgSeriesDetailResp.getCommodityDetail().getCommodityName());
							seriesDetailResp.setSettlementCurrency(mdsMsgSeriesDetailResp.getCommodityDetail().getSettlementCurrency());
						}
						mdsQuoteOnly.setSeriesDetailResp(seriesDetailResp);
					}
					MDSDefinitionCrypto mdsDefinitionCrypto = definitionInfoResp.getCrypto();
					if (mdsDefinitionCrypto != null) {
						MdsCryptoResp cryptoResp = new MdsCryptoResp();
						cryptoResp.setCurrency(mdsDefinitionCrypto.getCurrency());
						cryptoResp.setMaxPrice(mdsDefinitionCrypto.getMaxPrice());
						cryptoResp.setMaxQty(mdsDefinitionCrypto.getMaxQty());
						cryptoResp.setMaxValue(mdsDefinitionCrypto.getMaxValue());
						cryptoResp.setMinPrice(mdsDefinitionCrypto.getMinPrice());
						cryptoResp.setMinQty(mdsDefinitionCrypto.getMinQty());
						cryptoResp.setMinValue(mdsDefinitionCrypto.getMinValue());
						cryptoResp.setPriceDecimal(mdsDefinitionCrypto.getPriceDecimal());
						cryptoResp.setQtyDecimal(mdsDefinitionCrypto.getQtyDecimal());
						cryptoResp.setStepSize(mdsDefinitionCrypto.getStepSize());
						cryptoResp.setTickSize(mdsDefinitionCrypto.getTickSize());
						mdsQuoteOnly.setMdsCryptoResp(cryptoResp);
					}
					// Symbol type is chosen by exact, case-sensitive text. Within "Warrents",
					// product type "DW" or "CBBC" picks that type and anything else gives Warrant.
					// "ETF" gives ETF, "Crypto" gives Token, and every other value gives Stock.
					if ("Warrents".equals(instrumentType)) {
						if ("DW".equals(productType)) {
							mdsQuoteOnly.setSymbolType(SymbolType.DW);
						} else if ("CBBC".equals(productType)) {
							mdsQuoteOnly.setSymbolType(SymbolType.CBBC);
						} else {
							mdsQuoteOnly.setSymbolType(SymbolType.Warrant);
						}
					} else if ("ETF".equals(instrumentType)) {
						mdsQuoteOnly.setSymbolType(SymbolType.ETF);
					} else if ("Crypto".equals(instrumentType)) {
						mdsQuoteOnly.setSymbolType(SymbolType.Token);
					} else {
						mdsQuoteOnly.setSymbolType(SymbolType.Stock);
					}
				}
				mdsQuoteRespOnly.setQuote(mdsQuoteOnly);
				if (getMsdManager() != null && getMsdManager().getStreamQuoteListener() != null) {
					getMsdManager().getStreamQuoteListener().onStreamingQuoteChanged(mdsQuoteRespOnly);
				}
				break;
			case TRADE_TICKER:
			case TRADE_LOG:
				// These lines reuse the tradeTickerResp and mdsTradeTickerResp variables declared
				// in the TRADE case, which share the switch block's scope. TRADE_TICKER streams to
				// the manager's trade-ticker listener as TradeTicker. TRADE_LOG is typed
				// TradeTickerLog and goes only to a snapshot callback, and its isLast becomes the
				// afterReceived flag.
				tradeTickerResp = (MDSTradeTickerResp) mdsMessageBaseResp;
				mdsTradeTickerResp = new MdsTradeTickerResp();
				mdsTradeTickerResp.setQuoteType(MDSMsgType.TRADE_TICKER == mdsMessageBaseResp.getMDSMsgType() ? MdsQuoteType.TradeTicker : MdsQuoteType.TradeTickerLog);
				mdsTradeTickerResp.setLast(tradeTickerResp.isLast());
				setGenUIModel(tradeTickerResp, mdsTradeTickerResp);
				mdsTradeTickerResp.setChannel(ServerChannel.MDS);
				if (mdsTradeTickerResp.getResponseStatus() == ResponseStatus.Success) {
					MarketID marketID = toMarketID(tradeTickerResp.getExchangeID());
					mdsTradeTickerResp.setMarketID(marketID.getCode());
					mdsTradeTickerResp.setSymbol(formatStockCode(tradeTickerResp.getSecurityCode(), marketID));
					mdsTradeTickerResp.setDealType(tradeTickerResp.getDealType());
					mdsTradeTickerResp.setId(tradeTickerResp.getId());
					mdsTradeTickerResp.setPrice(Utils.parseBigDecimal(tradeTickerResp.getPrice()));
					mdsTradeTickerResp.setQuantity(Utils.parseBigDecimal(tradeTickerResp.getQuantity()));
					Side side = Side.Unknown;
					if ("Ask".equalsIgnoreCase(tradeTickerResp.getTradeDirection()) || "Bid".equalsIgnoreCase(tradeTickerResp.getTradeDirection())) {
						side = "Ask".equalsIgnoreCase(tradeTickerResp.getTradeDirection()) ? Side.SELL : Side.BUY;
					}
					mdsTradeTickerResp.setTradeDirection(side);
					mdsTradeTickerResp.setTradeTime(Utils.parseDate(Utils.parseLong(tradeTickerResp.getTradeTime())));
					mdsTradeTickerResp.setTrdAmendFlag(tradeTickerResp.getTrdAmendFlag());
					mdsTradeTickerResp.setTrdCancelFlag(tradeTickerResp.getTrdCancelFlag());
					mdsTradeTickerResp.setTrdType(tradeTickerResp.getTrdType());
				}
				if (MDSMsgType.TRADE_LOG != mdsMessageBaseResp.getMDSMsgType()) {
					if (getMsdManager() != null && getMsdManager().getStreamTradeTickerListener() != null) {
						getMsdManager().getStreamTradeTickerListener().onStreamingTradeTickerChanged(mdsTradeTickerResp);
					}
				} else {
					mlFlag = tradeTickerResp.isLast();
					if (mvSnapshotCallback instanceof MdsSnapshotCallback) {
						((MdsSnapshotCallback) mvSnapshotCallback).notifySnapshotTradeTickerLog(mdsTradeTickerResp);
					}
				}
				break;
			case CLOSING_PRICE:
				MDSClosingPriceResp mdsClosingPriceResp = (MDSClosingPriceResp) mdsMessageBaseResp;
				MdsQuotesResp closingQuotesResp = new MdsQuotesResp();
				setGenUIModel(mdsClosingPriceResp, closingQuotesResp);
				closingQuotesResp.setChannel(ServerChannel.MDS);
				closingQuotesResp.setReal(1);
				closingQuotesResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));// receive
																													// date
																													// not
																													// from
																													// mds
				List<MdsQuoteInfoResp> closingQuotes = new ArrayList<MdsQuoteInfoResp>();
				MdsQuoteInfoResp closingQuote = new MdsQuoteInfoResp();
				closingQuote.setQuoteType(MdsQuoteType.ClosingPrice);
				if (closingQuotesResp.getResponseStatus() == ResponseStatus.Success) {
					Date closingInfoDate = new Date();
					if (!Utils.isNullOrEmpty(mdsClosingPriceResp.getMsgTime())) {
						closingInfoDate = Utils.parseDate(Utils.parseLong(mdsClosingPriceResp.getMsgTime()));
					}
					closingQuote.setLastUpdate(closingInfoDate);
					closingQuote.setRefreshLastUpdate(true);
					// The closing price is stored as the previous close price, alongside the
					// outstanding and traded trade counts.
					closingQuote.setPrevClosePrice(mdsClosingPriceResp.getClosingPrice());
					closingQuote.setNumberOfOutstandingTrades(mdsClosingPriceResp.getNumberOfOutstandingTrades());
					closingQuote.setNumberOfTradedTrades(mdsClosingPriceResp.getNumberOfTradedTrades());
					closingQuote.setMarketID(toMarketID(mdsClosingPriceResp.getExchangeID()).getCode());
					closingQuote.setSymbol(formatStockCode(mdsClosingPriceResp.getSecurityCode(), toMarketID(mdsClosingPriceResp.getExchangeID())));
					updateQuoteTradeDate(closingQuote.getMarketID(), closingInfoDate);
					closingQuote.setSymbolType(SymbolType.Token);
				}
				closingQuotes.add(closingQuote);
				closingQuotesResp.setQuote(closingQuotes);
				if (getMsdManager() != null && getMsdManager().getStreamQuotesListener() != null) {
					getMsdManager().getStreamQuotesListener().onStreamingQuotesChanged(closingQuotesResp);
				}
				break;
			case OPEN_INTEREST:
				MDSOpenInterestResp openInterestResp = (MDSOpenInterestResp) mdsMessageBaseResp;
				MdsOpenInterestResp interestResp = new MdsOpenInterestResp();
				setGenUIModel(openInterestResp, interestResp);
				interestResp.setChannel(ServerChannel.MDS);
				if (interestResp.getResponseStatus() == ResponseStatus.Success) {
					interestResp.setMarketID(toMarketID(openInterestResp.getExchangeID()));
					interestResp.setSymbol(formatStockCode(openInterestResp.getSecurityCode(), toMarketID(openInterestResp.getExchangeID())));
					// dealCount is parsed into the open-interest tick value.
					interestResp.setTick(Utils.parseBigDecimal(openInterestResp.getDealCount()));
				}
				if (getMsdManager() != null && getMsdManager().getStreamOpenInterestListener() != null) {
					getMsdManager().getStreamOpenInterestListener().onStreamingOpenInterestChanged(interestResp);
				}
				break;
			case GREEK_OPTIONS:
				MDSGreekOptionsResp greekOptionsRespo = (MDSGreekOptionsResp) mdsMessageBaseResp;
				MdsGreekOptionsResp greekOptionsRespp = new MdsGreekOptionsResp();
				setGenUIModel(greekOptionsRespo, greekOptionsRespp);
				greekOptionsRespp.setChannel(ServerChannel.MDS);
				if (greekOptionsRespp.getResponseStatus() == ResponseStatus.Success) {
					greekOptionsRespp.setMarketID(toMarketID(greekOptionsRespo.getExchangeID()));
					greekOptionsRespp.setSymbol(formatStockCode(greekOptionsRespo.getCode(), toMarketID(greekOptionsRespo.getExchangeID())));
					greekOptionsRespp.setDelta(Utils.parseBigDecimal(greekOptionsRespo.getDelta()));
					greekOptionsRespp.setGamma(Utils.parseBigDecimal(greekOptionsRespo.getGamma()));
					greekOptionsRespp.setTheta(Utils.parseBigDecimal(greekOptionsRespo.getTheta()));
					greekOptionsRespp.setVega(Utils.parseBigDecimal(greekOptionsRespo.getVega()));
				}
				if (getMsdManager() != null && getMsdManager().getStreamGreekOptionsListener() != null) {
					getMsdManager().getStreamGreekOptionsListener().onStreamingGreekOptionsChanged(greekOptionsRespp);
				}
				break;
			case HISTORICAL_DATA:
				MDSChartHistoryResp mdsChartHistoryResp = (MDSChartHistoryResp) mdsMessageBaseResp;
				MdsQuoteChartResp chartResp = new MdsQuoteChartResp();
				setGenUIModel(mdsChartHistoryResp, chartResp);
				// Points are stored twice: as the raw list in ChartDataArr, and as a JSON string
				// that wraps the serialized list under a "data" key. A null points block throws,
				// and the outer handler catches it.
				if (chartResp.getResponseStatus() == ResponseStatus.Success) {
					chartResp.setSymbol(formatStockCode(mdsChartHistoryResp.getCode(), toMarketID(mdsChartHistoryResp.getExchangeID())));
					chartResp.setMarketID(toMarketID(mdsChartHistoryResp.getExchangeID()));
					chartResp.setChartDataArr(mdsChartHistoryResp.getPoints().getDatas());
					chartResp.setChartType(ChartType.getChartType(mdsChartHistoryResp.getPeriod()));
					String chartStr = "{\"data\":" + MDSJsonManager.getInstance().getJsonMapper().writeValueAsString(mdsChartHistoryResp.getPoints().getDatas()) + "}";
					// empty chart
					chartStr = chartStr.equals("{\"data\":[]}") ? null : chartStr;
					chartResp.setChartData(chartStr);
				}
				// A snapshot callback with a non-empty param overrides the chart type taken from
				// the message's period. Without a snapshot callback, the chart is streamed to the
				// manager's chart listener.
				if (mvSnapshotCallback != null && mvSnapshotCallback instanceof MdsSnapshotCallback) {
					MdsSnapshotCallback snapshotCallback = (MdsSnapshotCallback) mvSnapshotCallback;
					if (!Utils.isNullOrEmpty(snapshotCallback.getParam())) {
						chartResp.setChartType(ChartType.getChartType(snapshotCallback.getParam()));
					}
					snapshotCallback.notifySnapshotChart(chartResp);
				} else {
					if (getMsdManager() != null && getMsdManager().getStreamChartListener() != null) {
						getMsdManager().getStreamChartListener().onStreamingChartChanged(chartResp);
					}
				}
				break;
			case TOP_RANK:
				// count numbers the entries 1, 2, 3 in list order; a three-item list yields ranks
				// 1 to 3.
				int count = 1;
				MDSTopRankResp topRankResp = (MDSTopRankResp) mdsMessageBaseResp;
				MdsTopRankResp topRankQuotesResp = new MdsTopRankResp();
				setGenUIModel(topRankResp, topRankQuotesResp);
				topRankQuotesResp.setChannel(ServerChannel.MDS);
				List<MdsTopRankQuoteLoopResp> topRankQuotes = new ArrayList<MdsTopRankQuoteLoopResp>();
				if (topRankQuotesResp.getResponseStatus() == ResponseStatus.Success) {
					topRankQuotesResp.setMarketID(toMarketID(topRankResp.getExchangeID()));
					topRankQuotesResp.setTimeStamp(Utils.parseDate(Utils.parseLong(topRankResp.getDateTimestamp())));
					// Category and rank type must match enum constant names exactly. valueOf
					// throws on an unknown name, and the outer handler then drops the whole
					// ranking.
					topRankQuotesResp.setProductType(toProductType(MDSTopRankProcduct.valueOf(topRankResp.getTopRankCatagory())));
					topRankQuotesResp.setRankType(toRankType(MDSTopRankType.valueOf(topRankResp.getTopRankType())));
					// isReal is set on the ranking and on each of its entries.
					int isReal = Utils.parseBoolean(topRankResp.getReal()) ? 1 : 0;
					topRankQuotesResp.setReal(isReal);
					if (topRankResp.getTopRankList() != null) {
						for (MDSTopRankLoopResp topRankLoopResp : topRankResp.getTopRankList()) {
							MdsTopRankQuoteLoopResp topRankQuote = new MdsTopRankQuoteLoopResp();
							topRankQuote.setReal(isReal);
							topRankQuote.setTopRankType(toRankType(MDSTopRankType.valueOf(topRankResp.getTopRankType())));
							topRankQuote.setChange(topRankLoopResp.getChange());
							topRankQuote.setClosePrice(topRankLoopResp.getPrev());
							topRankQuote.setHighestPrice(topRankLoopResp.getHigh());
							topRankQuote.setLowestPrice(topRankLoopResp.getLow());
							topRankQuote.setPctChange(topRankLoopResp.getChangePercent());
							topRankQuote.setKey(topRankLoopResp.getKey());
							topRankQuote.setPrice(topRankLoopResp.getNominal());
							topRankQuote.setTurnover(topRankLoopResp.getTurnover());
							topRankQuote.setVolume(topRankLoopResp.getVol());
							topRankQuote.setDesp(topRankLoopResp.getDespBy(getLanguage()));
							topRankQuote.setENName(topRankLoopResp.getENName());
							topRankQuote.setSCName(topRankLoopResp.getSCName());
							topRankQuote.setTCName(topRankLoopResp.getTCName());
							topRankQuote.setID(formatStockCode(topRankLoopResp.getCode(), toMarketID(topRankLoopResp.getExchangeID())));
							topRankQuote.setMarketID(toMarketID(topRankLoopResp.getExchangeID()).getCode());
							topRankQuote.setRank(count);
							topRankQuote.setAskTurnover(topRankLoopResp.getAskTurnover());
							topRankQuote.setBidTurnover(topRankLoopResp.getBidTurnover());
							topRankQuote.setDayStreak(topRankLoopResp.getDayStreak());
							topRankQuote.setChangePercent(topRankLoopResp.getChangePercent());
							topRankQuotes.add(topRankQuote);
							count++;
						}
					}
				}
				// An unsuccessful or empty ranking still delivers an empty quotes list, not null.
				topRankQuotesResp.setQuotes(topRankQuotes);
				if (mvSnapshotCallback instanceof MdsSnapshotCallback) {
					((MdsSnapshotCallback) mvSnapshotCallback).notifyTopRanks(topRankQuotesResp);
				} else {
					if (getMsdManager() != null && getMsdManager().getStreamTopRankListener() != null) {
						getMsdManager().getStreamTopRankListener().onStreamingTopRankChanged(topRankQuotesResp);
					}
				}
				break;
			case TRADE_DISTRIBUTION:
				MDSTradeDistributionResp mdsTradeDistributionResp = (MDSTradeDistributionResp) mdsMessageBaseResp;
				MdsTradeDistributionResp tradeDistributionResp = new MdsTradeDistributionResp();
				setGenUIModel(mdsTradeDistributionResp, tradeDistributionResp);
				tradeDistributionResp.setChannel(ServerChannel.MDS);
				List<MdsBullBearItemResp> mdsBullItemResps = new ArrayList<MdsBullBearItemResp>();
				List<MdsBullBearItemResp> mdsBearItemResps = new ArrayList<MdsBullBearItemResp>();
				if (tradeDistributionResp.getResponseStatus() == ResponseStatus.Success) {
					tradeDistributionResp.setMarketCode(toMarketID(mdsTradeDistributionResp.getExchangeID()).getCode());
					tradeDistributionResp.setSymbolCode(formatStockCode(mdsTradeDistributionResp.getCode(), toMarketID(mdsTradeDistributionResp.getExchangeID())));
					// On Success each list holds exactly three entries, in the order ultra block,
					// block, retail. toBullBearItem reports a missing bucket as zero. On failure
					// both lists are empty.
					mdsBullItemResps.add(toBullBearItem(mdsTradeDistributionResp.getBullUltraBlock()));
					mdsBullItemResps.add(toBullBearItem(mdsTradeDistributionResp.getBullBlock()));
					mdsBullItemResps.add(toBullBearItem(mdsTradeDistributionResp.getBullRetail()));
					mdsBearItemResps.add(toBullBearItem(mdsTradeDistributionResp.getBearUltraBlock()));
					mdsBearItemResps.add(toBullBearItem(mdsTradeDistributionResp.getBearBlock()));
					mdsBearItemResps.add(toBullBearItem(mdsTradeDistributionResp.getBearRetail()));
				}
				tradeDistributionResp.setBullList(mdsBullItemResps);
				tradeDistributionResp.setBearList(mdsBearItemResps);
				if (mvSnapshotCallback instanceof MdsSnapshotCallback) {
					((MdsSnapshotCallback) mvSnapshotCallback).notifyTradeDistribution(tradeDistributionResp);
				}
				break;
			case PRODUCT_LIST:
				MDSMsgProductListResp mdsMsgProductListResp = (MDSMsgProductListResp) mdsMessageBaseResp;
				MdsProductListResp mdsProductListResp = new MdsProductListResp();
				setGenUIModel(mdsMsgProductListResp, mdsProductListResp);
				mdsProductListResp.setChannel(ServerChannel.MDS);
				List<MdsProductListLoopResp> productLoopRespLst = new ArrayList<MdsProductListLoopResp>();
				if (mdsProductListResp.getResponseStatus() == ResponseStatus.Success) {
					mdsProductListResp.setMarketCode(toMarketID(mdsMsgProductListResp.getExchangeID()).getCode());
					mdsProductListResp.setSymbolCode(formatStockCode(mdsMsgProductListResp.getSecurityCode(), toMarketID(mdsMsgProductListResp.getExchangeID())));
					mdsProductListResp.setProductType(mdsMsgProductListResp.getProductType());
					// Each data row is a list of strings by position: 0 is the exchange ID text
					// and 1 the symbol. For AHMap, 2 is the AH exchange, 3 the AH symbol, and 4 to
					// 6 are ENName, TCName and SCName. For other product types the names sit at 2
					// to 4. A shorter row throws, and the outer handler discards the whole list.
					MDSProductListLoopResp productListLoopResp = mdsMsgProductListResp.getProductList();
					if (productListLoopResp != null && !Utils.isNullOrEmpty(productListLoopResp.getDatas())) {
						for (List<String> productDataRspLst : productListLoopResp.getDatas()) {
							MdsProductListLoopResp prodLoopResp = new MdsProductListLoopResp();
							MDSExchangeID exchangeID = getExchangeID(productDataRspLst.get(0));
							prodLoopResp.setMarketCode(toMarketID(exchangeID).getCode());
							String symbolCode = productDataRspLst.get(1);
							// Broker codes are kept as sent; every other product type formats the
							// code for its market.
							if (MdsProductType.Broker != mdsProductListResp.getProductType()) {
								symbolCode = formatStockCode(productDataRspLst.get(1), toMarketID(exchangeID));
							}
							prodLoopResp.setSymbolCode(symbolCode);
							if (MdsProductType.AHMap == mdsProductListResp.getProductType()) {
								prodLoopResp.setAHMarketCode(toMarketID(getExchangeID(productDataRspLst.get(2))).getCode());
								// The AH symbol is stored as sent, without formatStockCode.
								prodLoopResp.setAHSymbolCode(productDataRspLst.get(3));
								prodLoopResp.setENName(productDataRspLst.get(4));
								prodLoopResp.setTCName(productDataRspLst.get(5));
								prodLoopResp.setSCName(productDataRspLst.get(6));
							} else {
								prodLoopResp.setENName(productDataRspLst.get(2));
								prodLoopResp.setTCName(productDataRspLst.get(3));
								prodLoopResp.setSCName(productDataRspLst.get(4));
							}
							productLoopRespLst.add(prodLoopResp);
						}
					}
				}
				mdsProductListResp.setProductList(productLoopRespLst);
				if (mvSnapshotCallback instanceof MdsSnapshotCallback) {
					((MdsSnapshotCallback) mvSnapshotCallback).notifyProductList(mdsProductListResp);
				}
				break;
			case MONEY_FLOW:
				MDSMsgMoneyFlowResp mdsMsgMoneyFlowResp = (MDSMsgMoneyFlowResp) mdsMessageBaseResp;
				MdsMoneyFlowResp mdsMoneyFlowResp = new MdsMoneyFlowResp();
				setGenUIModel(mdsMsgMoneyFlowResp, mdsMoneyFlowResp);
				mdsMoneyFlowResp.setChannel(ServerChannel.MDS);
				List<MdsMoneyFlowLoopResp> moneyFlowLoopRespLst = new ArrayList<MdsMoneyFlowLoopResp>();
				if (mdsMoneyFlowResp.getResponseStatus() == ResponseStatus.Success) {
					mdsMoneyFlowResp.setMarketCode(toMarketID(mdsMsgMoneyFlowResp.getExchangeID()).getCode());
					mdsMoneyFlowResp.setSymbolCode(formatStockCode(mdsMsgMoneyFlowResp.getCode(), toMarketID(mdsMsgMoneyFlowResp.getExchangeID())));
					MDSMoneyFlowListResp moneyFlowListResp = mdsMsgMoneyFlowResp.getFlowList();
					if (moneyFlowListResp != null && !Utils.isNullOrEmpty(moneyFlowListResp.getDatas())) {
						// Each flow row is [timestamp text, bid sum, ask sum]. For example,
						// ["t","1200","800"] gives bidSum 1200 and askSum 800.
						for (List<String> moneyFlowListDataRspLst : moneyFlowListResp.getDatas()) {
							MdsMoneyFlowLoopResp flowLoopResp = new MdsMoneyFlowLoopResp();
							flowLoopResp.setTimestamp(moneyFlowListDataRspLst.get(0));
							flowLoopResp.setBidSum(Utils.parseBigDecimal(moneyFlowListDataRspLst.get(1)));
							flowLoopResp.setAskSum(Utils.parseBigDecimal(moneyFlowListDataRspLst.get(2)));
							moneyFlowLoopRespLst.add(flowLoopResp);
						}
					}
				}
				mdsMoneyFlowResp.setMoneyFlowList(moneyFlowLoopRespLst);
				if (mvSnapshotCallback instanceof MdsSnapshotCallback) {
					((MdsSnapshotCallback) mvSnapshotCallback).notifyMoneyFlow(mdsMoneyFlowResp);
				}
				break;
			case TRADING_SESSION_STATUS:
				MDSTradingSessionStatusResp mdsTradingSessionStatusResp = (MDSTradingSessionStatusResp) mdsMessageBaseResp;
				MdsTradingSessionStatusResp tradingSessionStatusResp = new MdsTradingSessionStatusResp();
				setGenUIModel(mdsTradingSessionStatusResp, tradingSessionStatusResp);
				tradingSessionStatusResp.setChannel(ServerChannel.MDS);
				if (tradingSessionStatusResp.getResponseStatus() == ResponseStatus.Success) {
					// The trading status must be non-null here. A null status throws and is
					// caught, and no status update is delivered.
					tradingSessionStatusResp.setTradingStatus(InternalMarketStatus.getInternalStatusBy(mdsTradingSessionStatusResp.getTradingStatus().getCode()));
					tradingSessionStatusResp.setSymbol(formatStockCode(mdsTradingSessionStatusResp.getCode(), toMarketID(mdsTradingSessionStatusResp.getExchangeID())));
					tradingSessionStatusResp.setMarketID(toMarketID(mdsTradingSessionStatusResp.getExchangeID()));
				}
				if (getMsdManager() != null && getMsdManager().getTradingSessionStatusListener() != null) {
					getMsdManager().getTradingSessionStatusListener().onTradingSessionStatusChanged(tradingSessionStatusResp);
				}
				break;
			// MDS_RESP has nothing to convert. It still reaches afterReceived through the finally
			// block.
			case MDS_RESP:
				break;
			default:
				Logr.d("##### Undefined streaming Message: " + mdsMessageBaseResp.getMDSMsgType());
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logr.d("#####fnos extract Message:" + e.getMessage());
		} finally {
			// Runs for every message, including failed conversions and unknown types. The reqId is
			// always reported with the last computed flag.
			afterReceived(msgRefId, mlFlag);
		}
	}

	/**
	 * Maps one bull or bear bucket to turnover and volume. A null bucket gives 0 for both. A
	 * bucket with turnover "1500" and vol "20" yields those values parsed as decimals.
	 */
	private MdsBullBearItemResp toBullBearItem(MDSBullBearQueueItemResp bullBearQueueItemResp) {
		MdsBullBearItemResp itemResp = new MdsBullBearItemResp();
		itemResp.setTurnover(bullBearQueueItemResp == null ? new BigDecimal(0) : Utils.parseBigDecimal(bullBearQueueItemResp.getTurnover()));
		itemResp.setVol(bullBearQueueItemResp == null ? new BigDecimal(0) : Utils.parseBigDecimal(bullBearQueueItemResp.getVol()));
		return itemResp;
	}

	/**
	 * Returns the manager's session ID, not the loginSessionId field that this class sets from
	 * LOGIN replies.
	 */
	@Override
	public String getSessionID() {
		return getMsdManager().getSessionID();
	}

	/**
	 * Runs the base setup, then installs the websocket status listener. That listener receives
	 * every raw payload and connection change.
	 */
	@Override
	public void init() {
		super.init();
		this.setStatusListener(new WebSocketStatusListener() {
			@Override
			protected void onMessageReceive(int statusType, String data) {
				// Any status, not only data, marks initialization complete.
				mvInitCompleted = true;
				if (200 == statusType) {
					extractJsonMessage(data);
				} else if (3 == statusType) {
					Logr.d(String.format("Websocket(%s) send fail req (%s):", mvCnnChannel.getCode(), data));
					try {
						JSONObject jsonObject = new JSONObject(data);
						String reqId = JsonUtils.getStr(jsonObject, "reqId");
						String msgType = JsonUtils.getStr(jsonObject, "msgType");
						// When the request named several types in msgTypes, the first one is used
						// as the type of the error reply.
						if (jsonObject.has("msgTypes")) {
							JSONArray array = JsonUtils.string2JsonArray(jsonObject, "msgTypes");
							if (array != null) {
								msgType = array.getString(0);
							}
						}
						// The generated error message takes the same path as a payload received
						// with status 200.
						String dataStr = genBaseError(msgType, reqId);
						extractJsonMessage(dataStr);
					} catch (JSONException ex) {
						ex.printStackTrace();
					}
				} else if (500 == statusType || 501 == statusType || 400 == statusType || statusType == 0 || 300 == statusType) {
					// Of these connection statuses, 500, 501 and 400 also drop the login session;
					// 0 and 300 keep it.
					if (500 == statusType || 501 == statusType || 400 == statusType) {
						loginSessionId = "";
					}
					Logr.d("Websocket connect channel :" + mvCnnChannel.getCode());
					// Only the service-status callback hears of connection changes. Listeners
					// keyed by reqId are not told here.
					MdsCallback mdsCallback = getServiceStatusCallback();
					if (mdsCallback != null) {
						// The connection event always carries a Success return code. The raw
						// status code and isConnected() carry the actual state.
						ConnectedResp connectedResp = new ConnectedResp();
						connectedResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
						connectedResp.setCnnName(mvCnnChannel.getCode());
						connectedResp.setCnnManagerName(getCnnManagerName());
						connectedResp.setConnected(isConnected());
						connectedResp.setStatus(statusType);
						mdsCallback.notifyConnected(connectedResp);
					}
					if (300 == statusType) {
						// Status 300 with no login and a stored account and password writes a
						// relogin log line.
						if (!isLogin() && !Utils.isNullOrEmpty(mvAcc) && !Utils.isNullOrEmpty(mvPassword)) {
							Logr.d(String.format("********mds(%s) relogin by connected", mvCnnChannel.getCode()));
						}
					}
				}
			}
		});
	}

	/**
	 * Stores the credentials and external session, then sends a login request. The reply is
	 * handled in the LOGIN case of extractMessage, which stores the session ID.
	 */
	@Override
	public void logon(String accNo, String pwd, String deviceId, String pushId, String extSession, String email, boolean isPublicSG, MdsCallback callback) {
		this.mvAcc = accNo;
		this.mvPassword = pwd;
		this.mvDeviceID = deviceId;
		this.mvEmail = email;
		this.mvPushRefID = pushId;
		this.extSession = extSession;
		sendLogin(callback);
	}

	private void sendLogin(MdsCallback callback) {
		// Nothing is sent, and the callback is not called here, unless both the account and the
		// external session are non-empty.
		if (!Utils.isNullOrEmpty(mvAcc) && !Utils.isNullOrEmpty(this.extSession)) {
			// The token comes from genToken on the account. The entity ID fills both the passcode
			// and the entity fields.
			String passcode = genToken(this.mvAcc);
			MDSMessageLoginReq messageLoginReq = new MDSMessageLoginReq();
			MDSMsgLoginDataReq loginData = new MDSMsgLoginDataReq();
			loginData.setToken(passcode);
			loginData.setPasscode(mvConnectionInfo.getEntityID());
			loginData.setEntity(mvConnectionInfo.getEntityID());
			loginData.setExtSess(extSession);
			loginData.setDevice("Android");
			loginData.setAgreement("Y");
			if (!Utils.isNullOrEmpty(this.mvEmail)) {
				loginData.setEmail(this.mvEmail);
			}
			// Email is added only when set. The language code is sent lower-cased.
			loginData.setLanguage(getLanguage().getAAStockLangCode().toLowerCase());
			messageLoginReq.setLoginData(loginData);
			messageLoginReq.setID(mvAcc);
			messageLoginReq.setMsgType(MDSMsgType.LOGIN.name());
			sendMessage(messageLoginReq, callback);
		}
	}

	/**
	 * Clears the session fields before the base logout, so nothing from the previous login stays
	 * in them.
	 */
	@Override
	public void logout() {
		this.loginSessionId = "";
		this.extSession = "";
		super.logout();
	}

	/**
	 * This processor takes no action on delivery notifications.
	 */
	@Override
	public void onMessageDeliver(int deliFlag, String mdsReqId) {
	}

	/**
	 * Reports the reconnect for the Main channel through notifyDeliverReConnect.
	 */
	@Override
	public void reConnected() {
		notifyDeliverReConnect(MdsCnnChannel.Main);
	}
}
