/*
 * Shared base for market-data managers: it holds the quote-server settings, a set of named
 * connection pools and the listeners that receive streamed data, and maps between app market IDs
 * and server exchange IDs in both directions. Most connection work goes through the default pool
 * found by getCurrentCnnPool, whose processors are checked, reconnected, sent heartbeats or told
 * of login. Many lookups first defer to an optional MDSCommunicationListener and fall back to
 * MarketDataInfo settings or fixed defaults when it is absent. Per-market quote types live in a
 * map that is seeded from the configured stream-except-login markets at construction and seeded
 * again on logout.
 */
package ttl.android.winvest.api.mds;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.AppContext;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.MsgMode;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.ttl.model.MDSExchangeID;
import ttl.android.winvest.api.mds.ttl.model.MDSMsgType;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageHeartbeatReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgSymbolsReq;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.StockQuoteType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.config.MarketDataInfo;

/**
 * Subclasses supply the login and subscription work; this class keeps the shared state and the
 * setters and getters the interfaces require, and most listener fields are only stored here for
 * subclasses to read.
 */
public abstract class MdsBaseManager implements IMdsServicesManager, IMdsManager {

	protected Context mvContext = null;
	protected MarketDataInfo mvMarketDataInfo;

	/**
	 * Pools keyed by name; the concurrent map lets threads read it while it changes. Most methods
	 * use only the pool marked default, but checkHaveConnectionBy searches every pool.
	 */
	protected ConcurrentHashMap<String, MdsConnectionPool> mvConnectionPools = new ConcurrentHashMap<String, MdsConnectionPool>();
	protected boolean mvIsBackground = false;

	protected MdsSnapshotCallback mvCreateConnectionCallback;
	protected MdsQuoteMeterListener mvMdsQuoteMeterListener = null;
	protected MdsStreamQuoteListener mvMdsStreamQuoteListener = null;
	protected MdsStreamQuotesListener mvMdsStreamQuotesListener = null;
	protected MdsStreamIndexListener mvMdsStreamIndexListener = null;
	protected MdsStreamTopRankListener mvMdsStreamTopRankListener = null;
	protected MdsSnapshotCallback mvLoginListener;
	protected MdsSnapshotCallback mvConnectionListener = null;
	protected MdsStreamChartListener mvMdsStreamChartListener = null;
	protected MdsStreamBrokerQueueListener mvMdsStreamBrokerQueueListener = null;
	protected MdsStreamTradeTickerListener mvMdsStreamTradeTickerListener = null;
	protected MdsStreamOpenInterestListener mvMdsStreamOpenInterestListener = null;
	protected MdsStreamGreekOptionsListener mvMdsStreamGreekOptionsListener = null;
	protected MdsTradingSessionStatusListener mvMdsTradingSessionStatusListener = null;

	protected MDSCommunicationListener mvMDSCommunicationListener = null;
	/**
	 * Bound to the main looper, so anything posted through it runs on the UI thread.
	 */
	protected Handler mvHandler = new Handler(Looper.getMainLooper());

	protected String mvServerLocation = "";
	protected String mvAppVersion = "";
	/**
	 * Volatile so a session ID set on a connection thread is seen by readers on other threads
	 * without locking.
	 */
	protected volatile String mvSessionID = "";

	/**
	 * Both flags are volatile for the same cross-thread visibility; they are only set and read
	 * here, never derived.
	 */
	protected volatile boolean mvLoginMainCompleted = false;
	protected volatile boolean mvInitCompleted = false;
	/**
	 * Explicit per-market overrides; getStockQuoteType checks this map before
	 * mvOnlyStreamingMarkets, so an entry here always wins.
	 */
	protected Map<MarketID, StockQuoteType> mvStockQuoteTypeMap = new HashMap<MarketID,StockQuoteType>();
	/**
	 * Raw map of market to a format value, replaced whole by setStockFormatter; it may become
	 * null, which formatStockCode tolerates.
	 */
	private Map stockFormatMap = new HashMap<MarketID, Integer>();
	private List supportMarkets = null;
	/**
	 * Markets reported as streaming when no explicit override exists, and the markets
	 * isOnlyStreamingIndex accepts.
	 */
	protected ArrayList<MarketID> mvOnlyStreamingMarkets = new ArrayList<MarketID>();

	protected String mvNewsCount = "10";

	/**
	 * Needs a non-null pvMarketDataInfo, since getQuoteDomain is called on it directly, and an
	 * AppContext that already holds a context. Supported markets start as HKEX, MAMK and SZMK
	 * until setSupportMarkets replaces the list.
	 */
	public MdsBaseManager(MarketDataInfo pvMarketDataInfo) {
		mvContext = AppContext.getInstance().getContext();
		this.mvMarketDataInfo = pvMarketDataInfo;
		this.mvServerLocation = pvMarketDataInfo.getQuoteDomain();
		supportMarkets = new ArrayList<>();
		supportMarkets.add(MarketID.HKEX);
		supportMarkets.add(MarketID.MAMK);
		supportMarkets.add(MarketID.SZMK);
		resetStockQuoteTypes();
	}

	/**
	 * Marks each configured stream-except-login market as StreamingQuote; it only adds entries, so
	 * logoutMds clears the map first to drop other overrides while keeping these.
	 */
	private void resetStockQuoteTypes() {
		if (mvMarketDataInfo != null) {
			List<String> list = mvMarketDataInfo.getStreamExceptLoginMarkets();
			if (!Utils.isNullOrEmpty(list)) {
				for (String s : list) {
					setStockQuoteType(MarketID.getMarketIDbyName(s), StockQuoteType.StreamingQuote);
				}
			}
		}
	}

	protected MDSExchangeID toMDSExchange(MarketID market) {
		return toMDSExchange(market, SymbolType.Stock);
	}

	/**
	 * The symbol type matters for two markets only: USEX gives XNYS for Stock and OPRA for any
	 * other type, and HKEX gives XHKO for SOption and HK otherwise. Any market not listed,
	 * including null, falls through to HK.
	 */
	protected MDSExchangeID toMDSExchange(MarketID market, SymbolType type) {
		if (MarketID.SZMK == market)
			return MDSExchangeID.SZ;
		if (MarketID.MAMK == market)
			return MDSExchangeID.SH;
		if (MarketID.USEX == market) {
			// 美股期权走OPRA
			if (type != SymbolType.Stock)
				return MDSExchangeID.OPRA;
			return MDSExchangeID.XNYS;
		}
		if (MarketID.KREX == market || MarketID.KOEX == market)
			return MDSExchangeID.KR;
		if (MarketID.VAOS == market || MarketID.OSL == market)
			return MDSExchangeID.OSL;
		if (MarketID.VAHA == market || MarketID.HBL == market)
			return MDSExchangeID.HASHKEY;
		if (MarketID.VAEXIO == market || MarketID.EXIO == market)
			return MDSExchangeID.EXIO;
		if (MarketID.HKFE == market)
			return MDSExchangeID.XHKF;
		if (MarketID.HKEX == market) {
			if (type == SymbolType.SOption)
				return MDSExchangeID.XHKO;
			return MDSExchangeID.HK;
		}
		if (MarketID.CME == market)
			return MDSExchangeID.CME;
		if (MarketID.CBT == market)
			return MDSExchangeID.CBOT;
		if (MarketID.NYM == market)
			return MDSExchangeID.NYMEX;
		if (MarketID.CMX == market)
			return MDSExchangeID.COMEX;
		if (MarketID.BMDB == market)
			return MDSExchangeID.BMD;
		if (MarketID.SGX == market)
			return MDSExchangeID.SGX;
		if (MarketID.SGEX == market)
			return MDSExchangeID.SG;
		if (MarketID.FUND == market)
			return MDSExchangeID.FUND;
		if (MarketID.CBOE == market)
			return MDSExchangeID.OPRA;
		return MDSExchangeID.HK;
	}

	protected MarketID toMarketID(MDSExchangeID exchange) {
		return toMarketID(exchange, false);
	}

	/**
	 * @param isFutures
	 *            HK交易所代码是否视为期货市场
	 */
	protected MarketID toMarketID(MDSExchangeID exchange, boolean isFutures) {
		// Not an exact inverse of toMDSExchange: OPRA maps to USEX, XHKO and HKS both map to HKEX,
		// and anything unmatched gives HKEX. For KR, OSL, HASHKEY and EXIO the result is whichever
		// of the two paired markets the config enables for Securities, checked on each call.
		if (MDSExchangeID.SH == exchange)
			return MarketID.MAMK;
		if (MDSExchangeID.SZ == exchange)
			return MarketID.SZMK;
		if (MDSExchangeID.XNYS == exchange)
			return MarketID.USEX;
		if (MDSExchangeID.KR == exchange) {
			if (WinvestConfig.getInstance().checkSupportMarketBy(AccountCategory.Securities, MarketID.KOEX))
				return MarketID.KOEX;
			return MarketID.KREX;
		}
		if (MDSExchangeID.OSL == exchange) {
			if (WinvestConfig.getInstance().checkSupportMarketBy(AccountCategory.Securities, MarketID.VAOS))
				return MarketID.VAOS;
			return MarketID.OSL;
		}
		if (MDSExchangeID.HASHKEY == exchange) {
			if (WinvestConfig.getInstance().checkSupportMarketBy(AccountCategory.Securities, MarketID.VAHA))
				return MarketID.VAHA;
			return MarketID.HBL;
		}
		if (MDSExchangeID.EXIO == exchange) {
			if (WinvestConfig.getInstance().checkSupportMarketBy(AccountCategory.Securities, MarketID.VAEXIO))
				return MarketID.VAEXIO;
			return MarketID.EXIO;
		}
		if (MDSExchangeID.FUND == exchange)
			return MarketID.FUND;
		if (MDSExchangeID.HK == exchange) {
			if (isFutures)
				return MarketID.HKFE;
			return MarketID.HKEX;
		}
		if (MDSExchangeID.XHKF == exchange)
			return MarketID.HKFE;
		if (MDSExchangeID.XHKO == exchange)
			return MarketID.HKEX;
		if (MDSExchangeID.HKS == exchange)
			return MarketID.HKEX;
		if (MDSExchangeID.CME == exchange)
			return MarketID.CME;
		if (MDSExchangeID.CBOT == exchange)
			return MarketID.CBT;
		if (MDSExchangeID.NYMEX == exchange)
			return MarketID.NYM;
		if (MDSExchangeID.COMEX == exchange)
			return MarketID.CMX;
		if (MDSExchangeID.BMD == exchange)
			return MarketID.BMDB;
		if (MDSExchangeID.SGX == exchange)
			return MarketID.SGX;
		if (MDSExchangeID.SG == exchange)
			return MarketID.SGEX;
		if (MDSExchangeID.OPRA == exchange)
			return MarketID.USEX;
		return MarketID.HKEX;
	}

	protected void afterProcessorLogin() {

		// Tells every processor in the default pool except the one named Main that login has
		// finished, so the Main channel must already be logged in when this runs; without a
		// default pool nothing happens.
		if (getCurrentCnnPool() == null)
			return;
		// 通知其它Connection也已登录完成
		List<IConnectionProcessor> processors = getCurrentCnnPool()
				.getAllProcessors();
		if (processors != null) {
			for (IConnectionProcessor processor : processors) {
				if (!MdsCnnChannel.Main.getCode().equals(processor.getName())) {
					Logr.d(String.format(
							"#####notify Connection(%s) login", processor.getName()));
					processor.afterLogin();
				}
			}
		}
	}

	/**
	 * Two lowercase hex digits per byte, most significant first; for example bytes 0x0A and 0xFF
	 * give "0aff". A null array throws.
	 */
	protected final String byteToHexString(byte bytes[]) {
		StringBuilder stringbuffer = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			// Values below 0x10 give a single digit from Long.toString, so a zero is prepended to
			// keep every byte two characters wide.
			if ((bytes[i] & 0xff) < 0x10)
				stringbuffer.append("0");
			stringbuffer.append(Long.toString(bytes[i] & 0xff, 16));
		}
		return stringbuffer.toString();
	}

	/**
	 * Restarts every processor in the default pool that reports not connected, except those with
	 * status 0, which count as still connecting and are left alone so a second attempt is not
	 * started on top of the first.
	 */
	@Override
	public void checkConnections() {
		if (getCurrentCnnPool() == null)
			return;
		List<IConnectionProcessor> processors = getCurrentCnnPool()
				.getAllProcessors();
		if (processors != null) {
			for (IConnectionProcessor processor : processors) {
				if (!processor.isConnected()) {
					if (processor.getConnectStatus() == 0)// 如果状态是正在连接中，不需要再连接完成
					{
						Logr.d(String.format(
								"#####(%s)checkConnections (%s) connecting",
								getCnnManagerName(), processor.getName()));
						continue;
					}

					Logr.d(String
							.format("#####(%s)checkConnections processor(%s) connect start",
									getCnnManagerName(), processor.getName()));

					processor.startConnect();
				}
			}
		}
	}

	protected boolean checkHaveConnectionBy(MdsCnnChannel channel) {
		// A null channel is looked up under the empty name, which normally finds no processor.
		String cnnName = channel != null ? Utils.trim(channel.getCode()) : "";
		// 判断线程池中是否包含此登链接
		if (mvConnectionPools != null) {
			IConnectionProcessor processor = null;
			// 只要有一个连接池包含此登链接即可视此连接为有效
			for (Map.Entry<String, MdsConnectionPool> ent : mvConnectionPools
					.entrySet()) {
				if ((processor = ent.getValue().getProcessor(cnnName)) != null) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * 是否市场指数资讯
	 */
	public boolean checkIndexNewsOverride(MarketID market) {
		// The property key is the two literals joined, and its value is read as a comma-separated
		// list of market codes.
		String value = (String) WinvestConfig.getInstance().getCompanyProperty(
				"NewCategoryGenerateCodes" + "IndexNewsSupportMarkets");

		if (Utils.isNullOrEmpty(value))
			return false;

		String code = market == null ? "" : market.getCode();
		// Entries are compared exactly, without trimming, so a code with surrounding spaces in the
		// property does not match; a null market matches only an empty entry.
		return Arrays.asList(value.split(",")).contains(code);
	}

	@Override
	public void clearSubscriber() {
		// Only the message sequence counter is reset; no subscription state held here is touched.
		MDSUniqueID.resetSequenceID();
		Logr.d("#######clearSubscriber:resetSequenceID");
	}

	/**
	 * @param shouldSend
	 *            是否确认发送
	 */
	public void doKeepAlive(boolean shouldSend) {

		// Without a communication listener the call does nothing.
		if (mvMDSCommunicationListener != null) {
			mvMDSCommunicationListener.doKeepAlive(shouldSend);
		}
	}

	@Override
	public void doKeepCnnAlive() {
		// 通过主连接发送心跳
		MDSMessageHeartbeatReq heartbeatReq = new MDSMessageHeartbeatReq();
		heartbeatReq.setReqAbort(false);
		// The literal text "null" is sent, not a Java null.
		heartbeatReq.setSubscribe("null");
		MDSMsgSymbolsReq symbolReq = new MDSMsgSymbolsReq();
		symbolReq.setKey("DUMMY");
		symbolReq.setExchangeID("HK");
		List<MDSMsgSymbolsReq> symbols = new ArrayList<>();
		symbols.add(symbolReq);
		heartbeatReq.setSymbols(symbols);
		heartbeatReq.setMsgTypes(new String[] { MDSMsgType.HEARTBEAT.name() });
		// The request is built before the pool check, so with no default pool it is simply
		// discarded.
		if (getCurrentCnnPool() == null)
			return;
		List<IConnectionProcessor> processors = getCurrentCnnPool()
				.getAllProcessors();
		if (processors != null) {
			for (IConnectionProcessor processor : processors) {
				// Sent only on the Main channel and only while it is connected; other channels and
				// a disconnected Main receive no heartbeat.
				if (MdsCnnChannel.Main.getCode().equals(processor.getName())
						&& processor.isConnected()) {
					processor.sendMessage(heartbeatReq, null);
				}
			}
		}
	}

	public void doReLogon(MdsCnnChannel channel) {
	}

	public String formatStockCode(String stockCode, MarketID market) {
		// Formatting applies only to HKEX, MAMK, SZMK, KREX and KOEX and only when a non-null
		// format value is stored for that market; every other case returns the code unchanged.
		if (stockFormatMap != null && stockFormatMap.containsKey(market)) {
			Integer formatVal = ((Integer) stockFormatMap.get(market));
			if (formatVal != null
					&& (MarketID.HKEX.equals(market)
							|| MarketID.MAMK.equals(market)
							|| MarketID.SZMK.equals(market)
							|| MarketID.KREX.equals(market) || MarketID.KOEX
								.equals(market))) {
				return Utils.formatStockCode(stockCode, formatVal);

			}
		}

		return stockCode;
	}

	@Override
	public String getAppVersion() {
		return mvAppVersion;
	}

	public String getBrokerID() {
		if (mvMarketDataInfo != null) {
			return mvMarketDataInfo.getDataFeedClientID();
		} else
			return "";
	}

	public String getCnnManagerName() {
		if (mvMarketDataInfo != null) {
			return this.mvMarketDataInfo.getMarketDataName();
		} else {
			return "";
		}
	}

	public MdsSnapshotCallback getConnectionListener() {
		return mvConnectionListener;
	}

	/**
	 * 获取当前的缺省连接池
	 * 
	 * @return
	 */
	protected MdsConnectionPool getCurrentCnnPool() {
		// Returns the first pool flagged default; the concurrent map has no fixed iteration order,
		// so if several pools are default which one is returned is not fixed.
		if (mvConnectionPools != null) {
			for (Map.Entry<String, MdsConnectionPool> ent : mvConnectionPools
					.entrySet()) {
				if (ent.getValue().isDefault()) {
					return ent.getValue();
				}
			}
		}
		return null;
	}

	protected Date getCurrentTradeDate(MarketID market) {
		// Without a listener the current device time is used as the trade date.
		if (mvMDSCommunicationListener != null)
			return mvMDSCommunicationListener.getCurrentTradeDate(market);
		return new Date();
	}

	protected String getExternalIndicesProviderID(MarketID market) {
		// The provider setting is a comma-separated list of "market|provider" entries; for example
		// with "X|P1,Y" market X gives "P1" and market Y gives "" because its entry has no
		// provider part. The market must not be null.
		if (null == mvMarketDataInfo) {
			return "";
		}

		if (!Utils.isNullOrEmpty(mvMarketDataInfo.getExternalIndicesProvider())) {
			String[] providerArr = mvMarketDataInfo
					.getExternalIndicesProvider().split(",");
			for (String marketProvider : providerArr) {
				String[] parts = marketProvider.split("\\|");
				if (market.getCode().equals(parts[0])) {
					return parts.length > 1 ? parts[1] : "";
				}
			}
		}
		return "";
	}

	@Override
	public List<String> getIndexListBy(MarketID market, int max) {
		// A listener, when set, answers alone; the configured list below is never consulted.
		if (mvMDSCommunicationListener != null) {
			return mvMDSCommunicationListener
					.getIndexListBy(market, max);
		}
		List<String> indexList = null;
		switch (market) {
		case HO:
		case HA:
		case OTC:
		case UPCOM:
			indexList = mvMarketDataInfo.getIndicesByName(market);
			break;

		case MAMK:
		case SZMK:
			indexList = mvMarketDataInfo.getIndicesByName(market);
			break;
		default:
			indexList = mvMarketDataInfo.getIndicesByName(market);
			break;
		}
		// A max of zero or less means no limit; with 8 indices and max 5 the first 5 are returned,
		// as a subList view over the configured list.
		if (max > 0 && !Utils.isNullOrEmpty(indexList)
				&& indexList.size() > max) {
			indexList = indexList.subList(0, max);
		}
		return indexList;
	}

	public Language getLanguage() {
		return Language.getLanguageBy(LanguageManager.getInstance()
				.getCurrentLanguageID());
	}

	public int getMarketQuoteQueueCount() {
		if (mvMarketDataInfo != null) {
			// Falls back to 10 queue entries when no settings object is held.
			return mvMarketDataInfo.getQueueCount();
		} else
			return 10;
	}

	public String getNewCategoryCodesBy(String broker) {
		// The broker is trimmed before lookup, and the company property must be a HashMap from
		// broker to codes; an unknown broker or missing map gives null.
		broker = Utils.trim(broker);
		@SuppressWarnings("unchecked")
		HashMap<String, String> map = (HashMap<String, String>) WinvestConfig
				.getInstance().getCompanyProperty("NewCategoryGenerateCodes");
		if (map != null && map.containsKey(broker)) {
			return map.get(broker);
		}
		return null;
	}

	public MdsQuoteMeterListener getQuoteMeterListener() {
		return mvMdsQuoteMeterListener;
	}

	public String getSessionID() {
		return mvSessionID;
	}

	@Override
	public StockQuoteType getStockQuoteType(MarketID market) {
		// Order of precedence: an explicit override, then membership in the only-streaming list,
		// and otherwise DelayedQuote.
		if (mvStockQuoteTypeMap.containsKey(market)) {
			return mvStockQuoteTypeMap.get(market);
		}

		if (mvOnlyStreamingMarkets.contains(market)) {
			return StockQuoteType.StreamingQuote;
		}

		return StockQuoteType.DelayedQuote;
	}

	public MdsStreamBrokerQueueListener getStreamBrokerQueueListener() {
		return mvMdsStreamBrokerQueueListener;
	}

	public boolean getStreamCacheEnable() {

		if (mvMarketDataInfo != null) {
			return mvMarketDataInfo.isStreamCacheEnable();
		} else
			return false;
	}

	public int getStreamCacheTimeStep() {
		// Falls back to a step of 1 when no settings object is held.
		if (mvMarketDataInfo != null)
			return mvMarketDataInfo.getStreamCacheTime();
		else
			return 1;
	}

	public MdsStreamChartListener getStreamChartListener() {
		return mvMdsStreamChartListener;
	}

	public MdsStreamGreekOptionsListener getStreamGreekOptionsListener() {
		return mvMdsStreamGreekOptionsListener;
	}

	public MdsStreamIndexListener getStreamIndexListener() {
		return mvMdsStreamIndexListener;
	}

	public MdsStreamOpenInterestListener getStreamOpenInterestListener() {
		return mvMdsStreamOpenInterestListener;
	}

	public MdsStreamQuoteListener getStreamQuoteListener() {
		return mvMdsStreamQuoteListener;
	}

	public MdsStreamQuotesListener getStreamQuotesListener() {
		return mvMdsStreamQuotesListener;
	}

	public MdsStreamTopRankListener getStreamTopRankListener() {
		return mvMdsStreamTopRankListener;
	}

	public MdsStreamTradeTickerListener getStreamTradeTickerListener() {
		return mvMdsStreamTradeTickerListener;
	}

	protected SymbolType getSymbolType(MarketID market, String stockCode) {
		// The listener's answer wins; otherwise the type is derived from market and code by the
		// shared helper.
		if (mvMDSCommunicationListener != null)
			return mvMDSCommunicationListener.getSymbolType(market, stockCode);

		return AppUtils.getSymbolType(market, stockCode);
	}

	public MdsTradingSessionStatusListener getTradingSessionStatusListener() {
		return mvMdsTradingSessionStatusListener;
	}

	@Override
	public boolean isConnected(MdsCnnChannel pvChannel) {
		// Reports true when no default pool exists, and false when the pool has no processor for
		// the channel.
		if (getCurrentCnnPool() != null) {
			IConnectionProcessor processor = getCurrentCnnPool().getProcessor(
					pvChannel.getCode());
			return processor != null ? processor.isConnected() : false;
		}
		return true;
	}

	public boolean isDefaultChannelLogin() {
		// Without a listener the default channel is reported as not logged in.
		if (mvMDSCommunicationListener != null)
			return mvMDSCommunicationListener.isDefaultChannelLogin();

		return false;
	}

	protected boolean isErrorMessageAlert() {
		if (null != mvMarketDataInfo) {
			return mvMarketDataInfo.isErrorMessageAlert();
		} else
			return false;
	}

	protected boolean isExternalIndices(MarketID market) {
		if (null == mvMarketDataInfo) {
			return false;
		}

		// Uses the same "market|provider" list as getExternalIndicesProviderID but returns true
		// even when an entry has no provider part.
		if (!Utils.isNullOrEmpty(mvMarketDataInfo.getExternalIndicesProvider())) {
			String[] providerArr = mvMarketDataInfo
					.getExternalIndicesProvider().split(",");
			for (String marketProvider : providerArr) {
				String[] parts = marketProvider.split("\\|");
				if (market.getCode().equals(parts[0])) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean isInitCompleted() {
		return mvInitCompleted;
	}

	@Override
	public boolean isLogin() {
		return false;
	}

	@Override
	public boolean isLogin(MdsCnnChannel channel) {
		// False when there is no default pool or the channel has no processor in it.
		if (getCurrentCnnPool() == null)
			return false;
		IConnectionProcessor processor = getCurrentCnnPool().getProcessor(
				channel.getCode());
		return processor != null ? processor.isLogin() : false;
	}

	@Override
	public boolean isLoginCompleted() {
		return mvLoginMainCompleted;
	}

	protected boolean isMainLooper() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	@Override
	public boolean isMarketSupport(MarketID market) {
		// False for a null market or after setSupportMarkets has been given null.
		return supportMarkets != null && market != null ? supportMarkets
				.contains(market) : false;
	}

	protected boolean isNetworkConnected(Context context) {
		// True only when an active network exists and it declares internet capability; that
		// capability alone does not prove the server is reachable.
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null)
			return false;

		Network currentNetwork = manager.getActiveNetwork();
		if (currentNetwork == null)
			return false;

		NetworkCapabilities networkCapabilities = manager
				.getNetworkCapabilities(currentNetwork);
		if (networkCapabilities == null)
			return false;

		return networkCapabilities
				.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
	}

	public boolean isOnlyStreamingIndex(MarketID market) {
		// Needs both the market in the only-streaming list and real-time indices enabled in the
		// settings.
		return mvOnlyStreamingMarkets.contains(market)
				&& mvMarketDataInfo.getRTIndicesEnable();
	}

	public boolean isProfileRankingIgnoreLessThanZero() {
		if (null != mvMarketDataInfo) {
			return mvMarketDataInfo.isProfileRankingIgnoreLessThanZero();
		} else
			return false;
	}

	// 行情登入錯誤提示是否忽略
	public boolean isQuotesLoginOverride() {
		if (mvMarketDataInfo != null) {
			return mvMarketDataInfo.isQuotesLoginOverride();
		}

		return false;
	}

	@Override
	public boolean isReLogging() {
		return false;
	}

	protected boolean isSupportConnectionCnn(MdsCnnChannel channel) {
		// Expects a default pool to exist, since the result of getCurrentCnnPool is used without a
		// null check.
		return getCurrentCnnPool().getProcessor(channel.getCode()) != null;
	}

	@Override
	public void logoutMds() {
		// Clearing first and then reseeding removes overrides made during the session while
		// restoring the configured stream-except-login markets.
		mvStockQuoteTypeMap.clear();
		resetStockQuoteTypes();
	}

	@Override
	public void onSuccessAfter(UIModelBase rspVO) {
		if (rspVO == null)
			return;

		// Only a "500" error on an action other than LOGIN is handled; it is logged whenever
		// alerts are enabled, and a toast is shown only when the message mode is not Non.
		if (!"LOGIN".equals(rspVO
				.getServletAction())
				&& "500".equals(rspVO.getErrorCode())) {
			if (isErrorMessageAlert()) {
				if (rspVO.getMsgMode() != MsgMode.Non)
					ToastUtils.showToast(rspVO.getErrorMessage());

				Logr.d("****onSuccessAfter alert:"
						+ rspVO.getErrorMessage());
			}
		}

	}

	@Override
	public void onSuccessBefore(UIModelBase rspVO) {
		// The manager name is stamped before the listener sees the response, so the listener can
		// tell which manager produced it; rspVO must not be null here.
		rspVO.setCnnManagerName(getCnnManagerName());
		if (mvMDSCommunicationListener != null) {
			mvMDSCommunicationListener.onSuccessBefore(rspVO);
		}
	}

	@Override
	public void removeSubscriber(String connector) {
	}

	@Override
	public void setAppVersion(String ver) {
		mvAppVersion = ver;
	}

	@Override
	public void setConnectionListener(MdsSnapshotCallback l) {
		mvConnectionListener = l;
	}

	@Override
	public void setIsBackground(boolean bg) {
		mvIsBackground = bg;

	}

	@Override
	public void setLoginCompleted(boolean pvIsLoginCompleted) {
		mvLoginMainCompleted = pvIsLoginCompleted;
	}

	@Override
	public void setLoginStatusListener(MdsSnapshotCallback l) {
		mvLoginListener = l;
	}

	@Override
	public void setMDSCommunicationListener(MDSCommunicationListener listener) {
		this.mvMDSCommunicationListener = listener;
	}

	@Override
	public void setQuoteMeterListener(MdsQuoteMeterListener l) {
		mvMdsQuoteMeterListener = l;
	}

	public void setSessionID(String sessionID) {
		this.mvSessionID = sessionID;
	}

	@Override
	public void setStockFormatter(Map<MarketID, Integer> stockFormatMap) {
		// Replaces the whole map rather than merging entries into the current one.
		this.stockFormatMap = stockFormatMap;
	}

	@Override
	public void setStockQuoteType(MarketID market, StockQuoteType type) {
		// Overrides set here survive until logoutMds, which keeps only the configured
		// stream-except-login markets.
		mvStockQuoteTypeMap.put(market, type);
	}

	@Override
	public void setStreamBrokerQueueListener(
			MdsStreamBrokerQueueListener listener) {
		mvMdsStreamBrokerQueueListener = listener;
	}

	@Override
	public void setStreamChartListener(MdsStreamChartListener l) {
		mvMdsStreamChartListener = l;
	}

	@Override
	public void setStreamGreekOptionsListener(MdsStreamGreekOptionsListener l) {
		mvMdsStreamGreekOptionsListener = l;
	}

	@Override
	public void setStreamIndexListener(MdsStreamIndexListener l) {
		mvMdsStreamIndexListener = l;
	}

	@Override
	public void setStreamOpenInterestListener(
			MdsStreamOpenInterestListener listener) {
		mvMdsStreamOpenInterestListener = listener;
	}

	@Override
	public void setStreamQuoteListener(MdsStreamQuoteListener l) {
		mvMdsStreamQuoteListener = l;
	}

	@Override
	public void setStreamQuotesListener(MdsStreamQuotesListener l) {
		mvMdsStreamQuotesListener = l;
	}

	@Override
	public void setStreamTopRankListener(MdsStreamTopRankListener l) {
		mvMdsStreamTopRankListener = l;
	}

	@Override
	public void setStreamTradeTickerListener(MdsStreamTradeTickerListener l) {
		mvMdsStreamTradeTickerListener = l;
	}

	@Override
	public void setSupportMarkets(List<MarketID> markets) {
		// Replaces the default three markets; passing null makes isMarketSupport false for every
		// market.
		supportMarkets = markets;
	}

	@Override
	public void setTradingSessionStatusListener(
			MdsTradingSessionStatusListener listener) {
		mvMdsTradingSessionStatusListener = listener;
	}

	@Override
	public void stopConnect() {
	}

	public String toIndex(String index) {
		// Each pair here is undone by toIndexCode, and any other value passes through unchanged.
		if ("0000100".equals(index))
			return "HSI";
		else if ("0001400".equals(index))
			return "HSCEI";
		else if ("0001500".equals(index))
			return "HSCCI";
		else if ("0208300".equals(index))
			return "HSTECH";
		else if ("CSI300".equals(index))
			return "000300";

		return index;
	}

	public String toIndexCode(String stockCode) {
		// Inverse of toIndex pair by pair, so toIndexCode(toIndex(x)) gives back x for every
		// mapped value.
		if ("HSI".equals(stockCode))
			return "0000100";
		else if ("HSCEI".equals(stockCode))
			return "0001400";
		else if ("HSCCI".equals(stockCode))
			return "0001500";
		else if ("HSTECH".equals(stockCode))
			return "0208300";
		else if ("000300".equals(stockCode))
			return "CSI300";
		else
			return stockCode;
	}

	protected String trimSymbol(MarketID market, String symbol) {
		if (null == symbol) {
			return "";
		}
		// Codes for KOEX and KREX keep their leading zeros; every other market has them stripped.
		if (market == MarketID.KOEX || market == MarketID.KREX)
			return symbol;
		else {
			// The lookahead stops a code made only of zeros from becoming empty: "00700" becomes
			// "700" while "000" becomes "0".
			return symbol.replaceAll("^0+(?!$)", "");
		}
	}

	protected void updateQuoteTradeDate(MarketID marketID, Date date) {
		// Without a listener the new trade date is dropped and not stored anywhere here.
		if (mvMDSCommunicationListener != null)
			mvMDSCommunicationListener.updateQuoteTradeDate(marketID, date);

	}

}
