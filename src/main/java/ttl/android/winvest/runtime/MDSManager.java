/*
 * Routes market-data work from the UI to one IMdsServicesManager per configured market-data
 * category, and carries the shared state those managers feed back into. Calls to getInstance build
 * the singleton, and init builds the services from WinvestConfig. Snapshot requests first go
 * through resolveSymbol or resolveSymbols. They are then sent to the manager picked by account
 * category and market, or by category, and a NoRecord reply is built locally when nothing
 * resolves. The class registers itself as every streaming listener on each manager and fans the
 * updates out to callback maps keyed by each callback's unique id. Index updates are held in a
 * cache and released once a second by a timer. Login flags, quote-meter counts and the over-quota
 * consent are kept here, and login and connection changes are posted to subscribers on the main
 * thread.
 */
package ttl.android.winvest.runtime;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.AppContext;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.PackageUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.AlertMessageManager;
import ttl.android.winvest.WSLibrary;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.IMdsServicesManager;
import ttl.android.winvest.api.mds.MDSCommunicationListener;
import ttl.android.winvest.api.mds.MDSUniqueID;
import ttl.android.winvest.api.mds.MdsCnnChannel;
import ttl.android.winvest.api.mds.MdsQuoteMeterListener;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.api.mds.MdsStreamBrokerQueueListener;
import ttl.android.winvest.api.mds.MdsStreamChartListener;
import ttl.android.winvest.api.mds.MdsStreamGreekOptionsListener;
import ttl.android.winvest.api.mds.MdsStreamIndexListener;
import ttl.android.winvest.api.mds.MdsStreamOpenInterestListener;
import ttl.android.winvest.api.mds.MdsStreamQuoteListener;
import ttl.android.winvest.api.mds.MdsStreamQuotesListener;
import ttl.android.winvest.api.mds.MdsStreamTopRankListener;
import ttl.android.winvest.api.mds.MdsStreamTradeTickerListener;
import ttl.android.winvest.api.mds.MdsStreamingCallback;
import ttl.android.winvest.api.mds.MdsTradingSessionStatusListener;
import ttl.android.winvest.api.mds.ttl.MdsTTLManager;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.MarketDataCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsProductType;
import ttl.android.winvest.model.enums.MdsShareHoldingType;
import ttl.android.winvest.model.enums.MsgNewCategory;
import ttl.android.winvest.model.enums.PriceAlertAction;
import ttl.android.winvest.model.enums.ProductType;
import ttl.android.winvest.model.enums.QuoteServicesType;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.enums.StockQuoteType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.req.admin.LoginStatusEnquiryReq;
import ttl.android.winvest.model.req.admin.StreamingServiceReq;
import ttl.android.winvest.model.ui.admin.ConnectedResp;
import ttl.android.winvest.model.ui.admin.LoginResp;
import ttl.android.winvest.model.ui.admin.LoginStatusEnquiryResp;
import ttl.android.winvest.model.ui.admin.ReConnectResp;
import ttl.android.winvest.model.ui.admin.StreamingServiceResp;
import ttl.android.winvest.model.ui.cms.momd.QuoteServiceInfoResp;
import ttl.android.winvest.model.ui.cms.momd.QuoteServicesListResp;
import ttl.android.winvest.model.ui.config.BaseConfigInfo;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.config.UrlInfo;
import ttl.android.winvest.model.ui.fno.CommodityInfo;
import ttl.android.winvest.model.ui.mds.InstrumentIDResp;
import ttl.android.winvest.model.ui.mds.MdsBrokerQueueResp;
import ttl.android.winvest.model.ui.mds.MdsCompanyInfoResp;
import ttl.android.winvest.model.ui.mds.MdsCurrencyRateResp;
import ttl.android.winvest.model.ui.mds.MdsDetailIndustryRankResp;
import ttl.android.winvest.model.ui.mds.MdsDividendResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialDataResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportResp;
import ttl.android.winvest.model.ui.mds.MdsGreekOptionsResp;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.model.ui.mds.MdsMarketSentimentResp;
import ttl.android.winvest.model.ui.mds.MdsMoneyFlowResp;
import ttl.android.winvest.model.ui.mds.MdsNewsResp;
import ttl.android.winvest.model.ui.mds.MdsOpenInterestResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertAmendResp;
import ttl.android.winvest.model.ui.mds.MdsProductListLoopResp;
import ttl.android.winvest.model.ui.mds.MdsProductListResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteMeterResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.model.ui.mds.MdsSecurityDocumentResp;
import ttl.android.winvest.model.ui.mds.MdsSecurityExecutiveResp;
import ttl.android.winvest.model.ui.mds.MdsShareChangeResp;
import ttl.android.winvest.model.ui.mds.MdsShareHoldingResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankResp;
import ttl.android.winvest.model.ui.mds.MdsTradeDistributionResp;
import ttl.android.winvest.model.ui.mds.MdsTradeTickerResp;
import ttl.android.winvest.model.ui.mds.MdsTradingSessionStatusResp;
import ttl.android.winvest.model.ui.mds.MdsWarrantBullBearResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.ui.baseui.ActivityManager;
import ttl.android.winvest.ui.dialog.CustomDialog;

/**
 * Implements every streaming and communication listener interface so one object can be handed to
 * each service manager in createServices. Each incoming update lands here and is redistributed to
 * the matching callback map.
 */
public class MDSManager
  implements MDSCommunicationListener, MdsQuoteMeterListener, MdsStreamQuoteListener, MdsStreamQuotesListener, MdsStreamIndexListener, MdsStreamBrokerQueueListener, MdsStreamTradeTickerListener, MdsStreamGreekOptionsListener, MdsStreamOpenInterestListener, MdsTradingSessionStatusListener, MdsStreamChartListener, MdsStreamTopRankListener
{
  public static final String CHECK_WINVEST_LOGIN_SESSION_ALERT_ACTION = "CHECK_WINVEST_LOGIN_SESSION_ALERT_ACTION";

  /**
   * Assigned only inside the synchronized block of getInstance; volatile so any thread reading the
   * field sees the fully constructed object.
   */
  private static volatile MDSManager instance;
  /**
   * Filled by saveQuoteServiceInfos and read by getCmsQuoteType; while it is still null,
   * getCmsQuoteType answers null for every market.
   */
  private QuoteServicesListResp quoteServicesList;
  /**
   * Created in init, which the constructor calls, so it is non-null once getInstance returns. A
   * copy-on-write list lets notifyLoginStatus iterate while other code adds or removes
   * subscribers.
   */
  private CopyOnWriteArrayList<INotifiable<Boolean>> subscribers = null;
  /**
   * Same lifecycle as subscribers, but for connection-status messages sent by
   * notifyConnectionSubscribers.
   */
  private CopyOnWriteArrayList<INotifiable<ConnectedResp>> connectionSubscribers = null;
  /**
   * One manager per MarketDataCategory derived from each configured market data name. If two
   * configurations map to the same category, the later put in createServices replaces the earlier
   * manager.
   */
  private Hashtable<MarketDataCategory, IMdsServicesManager> services = new Hashtable<>();
  /**
   * Keyed by String.valueOf(listener.getUniqueID()). applyQuoteMeterChange delivers a meter only
   * to listeners whose getListenerKey equals the response's cnnManagerName.
   */
  private ConcurrentHashMap<String, MdsQuoteMeterListener> quoteMeterListeners = new ConcurrentHashMap<>();
  /**
   * Currency-rate cache keyed by currency code. getCurrencyRate stores only Success responses
   * here, and clearCache empties it.
   */
  private ConcurrentHashMap<String, MdsCurrencyRateResp> currencyRates = new ConcurrentHashMap<>();
  /**
   * Bound to the main looper; the post* methods, onQuoteMeterChanged and the index timer use it to
   * move work onto the UI thread.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Groups AH-map products under "<market code>_<symbol code>". downloadAH rebuilds it, and
   * getAHProducts reads it.
   */
  private ConcurrentHashMap<String, List<MdsProductListLoopResp>> ahProducts = new ConcurrentHashMap<>();
  /**
   * Broker product lists keyed by market code, each replaced wholesale by downloadBroker.
   */
  private ConcurrentHashMap<String, List<MdsProductListLoopResp>> brokerProducts = new ConcurrentHashMap<>();
  /**
   * Streaming callback maps are keyed by the callback's unique id as a string. Subscribing the
   * same callback twice only replaces its entry. This map receives both streaming quotes and
   * streaming chart updates.
   */
  private ConcurrentHashMap<String, MdsStreamingCallback> streamQuoteCallbacks = new ConcurrentHashMap<>();
  private ConcurrentHashMap<String, MdsStreamingCallback> streamQuotesCallbacks = new ConcurrentHashMap<>();
  private ConcurrentHashMap<String, MdsStreamingCallback> streamIndexCallbacks = new ConcurrentHashMap<>();
  private ConcurrentHashMap<String, MdsStreamingCallback> streamBrokerQueueCallbacks = new ConcurrentHashMap<>();
  private ConcurrentHashMap<String, MdsStreamingCallback> streamTradeTickerCallbacks = new ConcurrentHashMap<>();
  private ConcurrentHashMap<String, MdsStreamingCallback> streamOpenInterestCallbacks = new ConcurrentHashMap<>();
  private ConcurrentHashMap<String, MdsStreamingCallback> streamGreekOptionsCallbacks = new ConcurrentHashMap<>();
  private ConcurrentHashMap<String, MdsStreamingCallback> tradingSessionCallbacks = new ConcurrentHashMap<>();
  /**
   * Latest streaming index update per market code plus symbol. The update waits here until
   * refreshStreamingIndexes hands it to subscribers and removes it.
   */
  private ConcurrentHashMap<String, MdsIndexResp> streamIndexCache = new ConcurrentHashMap<>();
  private ConcurrentHashMap<String, MdsStreamingCallback> streamTopRankCallbacks = new ConcurrentHashMap<>();
  /**
   * Created and scheduled only by startRefreshTimer. timerStarted stops createServices from
   * scheduling a second timer when init runs again.
   */
  private Timer refreshTimer = null;
  private boolean timerStarted = false;
  private final int oneTimeRequestQuoteNum = 20;
  /**
   * False while a doLoginMds request is pending. It is set true when that request answers or times
   * out, or when a logon is skipped. clearCache and logoutMds reset it to false.
   */
  private volatile boolean loginCompleted = false;
  /**
   * Per market-data code. A false value means a login for that code is in flight. A true value
   * means no login is pending, not that the user is logged in: skips, successes, timeouts and
   * logouts all store true.
   */
  private ConcurrentHashMap<String, Boolean> marketLoginStatus = new ConcurrentHashMap<>();
  /**
   * LoginResp per connection manager name or category code; it supplies the disclaimer title,
   * content and show flag until logout clears it.
   */
  private ConcurrentHashMap<String, LoginResp> loginResponses = new ConcurrentHashMap<>();
  /**
   * Newest quote trade date seen per market. updateQuoteTradeDate only moves it forward, and
   * getCurrentTradeDate uses it when quote dates are enabled.
   */
  private ConcurrentHashMap<MarketID, Date> quoteTradeDates = new ConcurrentHashMap<>();
  /**
   * Free real-time snapshots left. It equals extraFreeCount plus the server's remaining count
   * after each successful quote-meter update.
   */
  private volatile int remainingQuoteCount = 0;
  /**
   * Locally granted free quotes, added to the server's extra and remaining counts in
   * applyQuoteMeterChange.
   */
  private volatile int extraFreeCount = 0;
  /**
   * Over-quota consent. An empty value means the user has not been asked yet; "Y" fetches
   * real-time quotes and "N" fetches delayed ones once the free count reaches zero.
   */
  private volatile String overQuoteConsent = "";
  private volatile String cachedConsent = "";
  private AlarmManager alarmManager = null;
  /**
   * Limits the token error dialog to one showing until init resets the flag.
   */
  private volatile boolean errorAlertShown = false;
  /**
   * Random id from init, returned by the app-status subscriber registered in the constructor.
   */
  private String listenerKey = "";
  /**
   * Time of the last keep-alive request sent; doKeepAlive uses it to allow at most one request per
   * five seconds.
   */
  private long lastKeepAliveTime = 0L;
  /**
   * These three flags come from company properties read in init and stay fixed until init runs
   * again.
   */
  private boolean errorAlertEnable = false;
  private boolean quoteDateEnable = false;
  private boolean freeRTQuoteNotifyConsentEnable = false;

  /**
   * Private so that construction goes through getInstance. It builds the services first, then
   * subscribes to app foreground and background messages to pause, reconnect or check the
   * streaming connections.
   */
  private MDSManager()
  {
    init();
    ActivityManager.getInstance().addSubscriber(new INotifiable()
    {
      @Override
      public String getListenerKey()
      {
        return MDSManager.this.listenerKey;
      }

      @Override
      public boolean isViewDestroy()
      {
        return false;
      }

      @Override
      public void setMessage(IMessage message)
      {
        // The message object is a Boolean that is true when the app comes to the foreground; each
        // service is told it is in the background when the value is false.
        if ((message.getMessageType() == MessageType.TOPIC_APP_STATUS) && (!Utils.isNullOrEmpty(MDSManager.this.services)))
        {
          for (Map.Entry<MarketDataCategory, IMdsServicesManager> entry : MDSManager.this.services.entrySet())
            entry.getValue().setIsBackground(!(Boolean) message.getMessageObject());
          if ((Boolean) message.getMessageObject())
          {
            // Records the foreground moment so it can be compared with the background moment saved
            // when the app left. With a background time of 0 and a foreground time of 180000, the
            // gap qualifies for a full startConnect.
            ServletFactoryManager.getInstance().updateRequestTime(ServerChannel.APPFG, System.currentTimeMillis());
            long backgroundTime = ServletFactoryManager.getInstance().getRequestTime(ServerChannel.APPBG).getTime();
            // reconnect after three minutes or more in background, else only check the connections
            if (ServletFactoryManager.getInstance().getRequestTime(ServerChannel.APPFG).getTime() - backgroundTime >= 180000L)
            {
              MDSManager.this.startConnect();
            }
            else
            {
              for (Map.Entry<MarketDataCategory, IMdsServicesManager> entry : MDSManager.this.services.entrySet())
                entry.getValue().checkConnections();
            }
          }
          else
          {
            // Stores the background moment that the next foreground message measures against.
            ServletFactoryManager.getInstance().updateRequestTime(ServerChannel.APPBG, System.currentTimeMillis());
          }
        }
      }
    });
  }

  /**
   * True only when the DA block setting is on and the market is a VA market; a null market is
   * never blocked. resolveSymbols, getCurrencyRate and isMarketSupport all short-circuit on this
   * check.
   */
  private boolean isDaBlockedMarket(MarketID marketId)
  {
    return (WinvestConfig.getInstance().isDaBlock()) && (marketId != null) && (marketId.isVAMarket());
  }

  /**
   * Builds one manager per configured MarketDataInfo and wires this object in as its listener.
   * rtIndicesEnable ends up true if any configuration enables real-time indices, and that single
   * flag decides whether the index refresh timer starts.
   */
  private void createServices()
  {
    boolean rtIndicesEnable = false;
    for (final MarketDataInfo marketDataInfo : WinvestConfig.getInstance().getMarketDataInfoMap().values())
    {
      // Marks the code as having no login pending, so logonMdsByGuest may start a guest login for
      // it later.
      setMarketLoginStatus(marketDataInfo.getMarketDataName(), true);
      if (!rtIndicesEnable)
        rtIndicesEnable = marketDataInfo.getRTIndicesEnable();
      IMdsServicesManager manager;
      if (!Utils.isNullOrEmpty(marketDataInfo.getClassName()))
      {
        try
        {
          Class[] parameterTypes = { MarketDataInfo.class };
          Object[] arguments = { marketDataInfo };
          // The configured class must expose a public constructor that takes exactly one
          // MarketDataInfo; otherwise the exception branch is taken.
          manager = (IMdsServicesManager) Class.forName(marketDataInfo.getClassName()).getConstructor(parameterTypes).newInstance(arguments);
        }
        catch (Exception exception)
        {
          exception.printStackTrace();
          Logr.d("************MDSManager init,ClassNotFoundException:" + marketDataInfo.getClassName());
          manager = null;
        }
      }
      else
      {
        manager = new MdsTTLManager(marketDataInfo);
        Logr.d("************MDSManager init use default");
      }
      // The app version is passed on as the decimal string of the version code.
      manager.setAppVersion(String.valueOf(WinvestConfig.getInstance().getWinvestVersionCode()));
      if (!Utils.isNullOrEmpty(marketDataInfo.getSupportMarkets()))
      {
        List<MarketID> supportMarkets = new ArrayList<>();
        // The comma-separated list is mapped name by name in order, so "A,B" gives two MarketID
        // entries, A then B.
        for (String marketName : marketDataInfo.getSupportMarkets().split(","))
          supportMarkets.add(MarketID.getMarketIDbyName(marketName));
        manager.setSupportMarkets(supportMarkets);
      }
      // Symbol lengths come only from the Securities market flings and are keyed by market; the
      // manager receives them as its stock formatter.
      List<MarketFling> marketFlings = WinvestConfig.getInstance().getMarketFlingsBy(AccountCategory.Securities);
      if (marketFlings != null)
      {
        HashMap<MarketID, Integer> symbolLengths = new HashMap<>();
        for (MarketFling fling : marketFlings)
          symbolLengths.put(fling.getMarketID(), fling.getSymbolLength());
        manager.setStockFormatter(symbolLengths);
      }
      // Every connection result from this manager is forwarded to the connection subscribers. The
      // result goes through postConnectionStatus, so delivery happens on the main thread.
      manager.setConnectionListener(new MdsSnapshotCallback()
      {
        @Override
        protected void onConnectedSuccess(ConnectedResp resp)
        {
          super.onConnectedSuccess(resp);
          Logr.d(String.format("#####ConnectionListener MDS Channel(%s) connected status(%s)", resp != null ? resp.getCnnName() : "unknown", Boolean.valueOf(resp != null ? resp.isConnected() : false)));
          MDSManager.this.postConnectionStatus(resp);
        }

        @Override
        protected void onReConnect(ReConnectResp resp)
        {
          super.onReConnect(resp);
          Logr.d("#####MDS reconnected:" + (resp != null ? resp.getCnnName() : "unknown"));
        }
      });
      // Handles login results that the manager reports by itself, outside doLoginMds. The response
      // is stored by manager name, and the manager is asked whether it is now logged in. On
      // success the quote meter is refreshed, and for configurations covering HKEX Securities the
      // CNY rate and AH map are preloaded.
      manager.setLoginStatusListener(new MdsSnapshotCallback()
      {
        @Override
        protected void onLoginSuccess(LoginResp resp)
        {
          super.onLoginSuccess(resp);
          if ((MDSManager.this.loginResponses != null) && (!Utils.isNullOrEmpty(resp)) && (!Utils.isNullOrEmpty(resp.getCnnManagerName())))
            MDSManager.this.loginResponses.put(resp.getCnnManagerName(), resp);
          boolean login = MDSManager.this.isLogin(MarketDataCategory.getMarketCategory(resp.getCnnManagerName()));
          Logr.d("#####(" + resp.getCnnManagerName() + ")MDS login status:" + login);
          if (login)
          {
            Logr.d("#####refresh quote meter after login change");
            MDSManager.this.refreshQuoteMeter(resp.getCnnManagerName());
            if ((marketDataInfo.isSupportAcc(AccountCategory.Securities)) && (marketDataInfo.isSupportMarket(MarketID.HKEX.getCode())))
            {
              // A null callback bypasses the cache check in getCurrencyRate, so this always
              // fetches and then caches a fresh CNY rate.
              MDSManager.this.getCurrencyRate(MarketID.HKEX, "CNY", null);
              MDSManager.getInstance().downloadAH(MarketID.HKEX);
            }
          }
          else if (MDSManager.this.errorAlertEnable)
          {
            String errorCodes = (String) WinvestConfig.getInstance().getCompanyProperty("MDSErrorAlertCode");
            // String.contains is a substring test on the configured code list: a list "E1,E2"
            // matches an error code "E1". Only the Main channel can raise the dialog.
            if ((!MDSManager.this.errorAlertShown) && (MdsCnnChannel.Main.getCode().equals(resp.getCnnName())) && (errorCodes.contains(resp.getErrorCode())))
            {
              MDSManager.this.errorAlertShown = true;
              new AlertMessageManager(ActivityManager.getInstance().getLastActivity(), 1).showDialog(LanguageManager.getInstance().getLabel("label_mdstoken_error"), LanguageManager.getInstance().getLabel("label_ok"));
            }
          }
          // The login status is posted whether the outcome was a login, a failure, or a failure
          // that raised the alert.
          MDSManager.this.postLoginStatus(login);
        }
      });
      // Quote-meter, index, broker-queue and trade-ticker listeners are attached only when the
      // configuration enables them. The remaining listeners are attached to every manager.
      if (marketDataInfo.getQuoteMeterEnable())
        manager.setQuoteMeterListener(this);
      if (marketDataInfo.getRTIndicesEnable())
        manager.setStreamIndexListener(this);
      if (marketDataInfo.isBrokerQueueEnable())
        manager.setStreamBrokerQueueListener(this);
      if (marketDataInfo.isTradeTickerEnable())
        manager.setStreamTradeTickerListener(this);
      manager.setStreamQuoteListener(this);
      manager.setStreamQuotesListener(this);
      manager.setStreamGreekOptionsListener(this);
      manager.setStreamOpenInterestListener(this);
      manager.setTradingSessionStatusListener(this);
      manager.setMDSCommunicationListener(this);
      manager.setStreamChartListener(this);
      manager.setStreamTopRankListener(this);
      // The map key comes from the market data name, matching the lookup
      // getServicesManagerByCategory performs.
      this.services.put(MarketDataCategory.getMarketCategory(marketDataInfo.getMarketDataName()), manager);
    }
    // The timer is started at most once per instance, even though createServices runs again
    // whenever init is called.
    if ((rtIndicesEnable) && (!this.timerStarted))
      startRefreshTimer();
  }

  /**
   * Marks the category as pending before logging on, then settles it again on success or timeout.
   * The quote meter is refreshed only on a Success response. On timeout the caller receives an
   * empty LoginResp and the current login state is posted.
   */
  private void doLoginMds(final MarketDataCategory category, final MdsSnapshotCallback callback, String loginName, String password, String deviceId, String token, String sessionId, boolean reLogin)
  {
    Logr.d(String.format("####(%s)MDS doLoginMds:(%s)", category.getCode(), loginName));
    this.loginCompleted = false;
    setMarketLoginStatus(category.getCode(), false);
    getServicesManagerByCategory(category).logonMds(loginName, password, deviceId, token, sessionId, reLogin, new MdsSnapshotCallback()
    {
      @Override
      protected void onLoginSuccess(LoginResp resp)
      {
        super.onLoginSuccess(resp);
        if (MDSManager.this.loginResponses != null)
          MDSManager.this.loginResponses.put(category.getCode(), resp);
        MDSManager.this.loginCompleted = true;
        MDSManager.this.setMarketLoginStatus(category.getCode(), true);
        if (resp.getResponseStatus() == ResponseStatus.Success)
        {
          Logr.d(String.format("#####(%s)refresh quote meter after login", category.getCode()));
          MDSManager.this.refreshQuoteMeter(category.getCode());
        }
        if (callback != null)
          callback.notifyLogin(resp);
      }

      @Override
      protected void onTimeout(UIModelBase base)
      {
        super.onTimeout(base);
        Logr.d(String.format("**doLoginMds (%s)mds time out", category.getCode()));
        MDSManager.this.loginCompleted = true;
        MDSManager.this.setMarketLoginStatus(category.getCode(), true);
        if (callback != null)
          callback.notifyLogin(new LoginResp());
        MDSManager.this.postLoginStatus(MDSManager.this.isLogin(category));
      }
    });
  }

  /**
   * Does nothing while the list is empty or the app is not in the foreground. A status change that
   * arrives while the app is in the background is dropped, not queued.
   */
  private void notifyConnectionSubscribers(final ConnectedResp resp)
  {
    Logr.d("#####mds connection notify");
    if ((!this.connectionSubscribers.isEmpty()) && (WSLibrary.getInstance().isForeground()))
    {
      IMessage message = new IMessage()
      {
        @Override
        public ConnectedResp getMessageObject()
        {
          return resp;
        }

        @Override
        public MessageType getMessageType()
        {
          return MessageType.TOPIC_MDS_CONNECTION_STATUS;
        }
      };
      for (INotifiable<ConnectedResp> notifiable : this.connectionSubscribers)
      {
        if (notifiable != null)
          notifiable.setMessage(message);
      }
    }
  }

  /**
   * Maps a symbol's type to an account category: SOption gives SecuritiesOptions, FNOFuture or
   * FNOOption give IndexFutures, and every other type gives Securities.
   */
  private AccountCategory getAccountCategoryBySymbol(MarketID marketId, String symbol)
  {
    SymbolType symbolType = getInstance().getSymbolType(marketId, symbol);
    if (symbolType == SymbolType.SOption)
      return AccountCategory.SecuritiesOptions;
    if ((symbolType != SymbolType.FNOFuture) && (symbolType != SymbolType.FNOOption))
      return AccountCategory.Securities;
    return AccountCategory.IndexFutures;
  }

  /**
   * Returns an empty string when no login response is stored for that manager name.
   */
  public String getDisclaimerContent(String cnnManagerName)
  {
    ConcurrentHashMap<String, LoginResp> responses = this.loginResponses;
    String content = "";
    if (responses != null)
    {
      LoginResp resp = responses.get(cnnManagerName);
      if (resp != null)
        content = resp.getDisclaimerContent();
    }
    return content;
  }

  /**
   * Uses the first service entry whose provider equals the market code, ignoring case, and
   * converts its service type to a StockQuoteType. Returns null when the list was never saved or
   * no entry matches.
   */
  private StockQuoteType getCmsQuoteType(MarketID marketId)
  {
    QuoteServicesListResp servicesList = this.quoteServicesList;
    if (servicesList == null)
      return null;
    for (QuoteServiceInfoResp serviceInfo : servicesList.getQuoteServiceInfos())
    {
      if (serviceInfo.getServiceProvider().equalsIgnoreCase(marketId.getCode()))
        return StockQuoteType.getStockQuoteTypeByCode2(serviceInfo.getServiceType());
    }
    return null;
  }

  public String getDisclaimerTitle(String cnnManagerName)
  {
    ConcurrentHashMap<String, LoginResp> responses = this.loginResponses;
    String title = "";
    if (responses != null)
    {
      LoginResp resp = responses.get(cnnManagerName);
      if (resp != null)
        title = resp.getDisclaimerTitle();
    }
    return title;
  }

  /**
   * The default manager belongs to the category of WinvestConfig's default MarketDataInfo.
   */
  private IMdsServicesManager getDefaultServicesManager()
  {
    return getServicesManagerByCategory(MarketDataCategory.getMarketCategory(WinvestConfig.getInstance().getMarketDataInfo().getMarketDataName()));
  }

  /**
   * With exactly one service it is returned directly. Otherwise the first configuration, in map
   * iteration order, that supports both the account category and the market decides the category,
   * and the default category is used when none does.
   */
  private IMdsServicesManager getServicesManagerBy(AccountCategory category, MarketID marketId)
  {
    if (this.services.size() == 1)
      return this.services.values().iterator().next();
    MarketDataCategory marketCategory = MarketDataCategory.getMarketCategory(WinvestConfig.getInstance().getMarketDataInfo().getMarketDataName());
    for (MarketDataInfo info : WinvestConfig.getInstance().getMarketDataInfoMap().values())
    {
      if ((info.isSupportAcc(category)) && (info.isSupportMarket(marketId.getCode())))
      {
        marketCategory = MarketDataCategory.getMarketCategory(info.getMarketDataName());
        break;
      }
    }
    return getServicesManagerByCategory(marketCategory);
  }

  /**
   * Falls back to the default category's manager when the category has none. The result is null
   * only when services holds neither.
   */
  private IMdsServicesManager getServicesManagerByCategory(MarketDataCategory category)
  {
    IMdsServicesManager manager = this.services.get(category);
    if (manager == null)
      return this.services.get(MarketDataCategory.getMarketCategory(WinvestConfig.getInstance().getMarketDataInfo().getMarketDataName()));
    return manager;
  }

  /**
   * Chooses the realTime flag for a snapshot when the free quota is in play. If quotes remain, the
   * caller's flag is used and any stored consent is cleared. If none remain and a consent exists,
   * the consent decides. Otherwise the user is asked with a configured web-view disclaimer or a
   * plain confirm dialog. Either way the answer triggers the fetch and is stored as "Y" or "N".
   */
  private void getQuoteWithDisclaimer(final IMdsServicesManager manager, final MarketID marketId, final String symbol, boolean realTime, final MdsSnapshotCallback callback)
  {
    if (this.remainingQuoteCount > 0)
    {
      fetchSnapshotQuote(manager, marketId, symbol, realTime, callback);
      if (!Utils.isNullOrEmpty(this.overQuoteConsent))
      {
        // Clearing the consent means the next user to exhaust the quota is asked again, instead of
        // reusing an old answer.
        this.overQuoteConsent = "";
        if (this.freeRTQuoteNotifyConsentEnable)
          updateRTQuoteConsent("");
      }
    }
    else if (!Utils.isNullOrEmpty(this.overQuoteConsent))
    {
      // A stored "Y" fetches real-time; "N" fetches delayed, with realTime false.
      fetchSnapshotQuote(manager, marketId, symbol, "Y".equals(this.overQuoteConsent), callback);
    }
    else
    {
      UrlInfo disclaimerInfo = WinvestConfig.getInstance().getDisclaimerInfo("SnapshotUsedUpInfo");
      if (disclaimerInfo != null)
      {
        CustomDialog.alertWebView(ActivityManager.getInstance().getLastActivity(), true, "", disclaimerInfo.getFileName(), LanguageManager.getInstance().getLabel("label_ok"), LanguageManager.getInstance().getLabel("label_cancel"), new OnConfirmListener()
        {
          @Override
          public void onConfirmListener()
          {
            MDSManager.this.fetchSnapshotQuote(manager, marketId, symbol, true, callback);
            MDSManager.this.overQuoteConsent = "Y";
            if (MDSManager.this.freeRTQuoteNotifyConsentEnable)
              MDSManager.this.updateRTQuoteConsent("Y");
          }
        }
        , new OnCancelsListener()
        {
          @Override
          public void onCancelListener()
          {
            MDSManager.this.fetchSnapshotQuote(manager, marketId, symbol, false, callback);
            MDSManager.this.overQuoteConsent = "N";
            if (MDSManager.this.freeRTQuoteNotifyConsentEnable)
              MDSManager.this.updateRTQuoteConsent("N");
          }
        }
        , disclaimerInfo.getCertBypass(), disclaimerInfo.isCertPinning(), false);
        // Returning here keeps the plain confirm dialog from also appearing when a web-view
        // disclaimer is configured.
        return;
      }
      CustomDialog.confirm(ActivityManager.getInstance().getLastActivity(), LanguageManager.getInstance().getLabel("label_quote_paid_warning"), LanguageManager.getInstance().getLabel("label_ok"), LanguageManager.getInstance().getLabel("label_cancel"), new OnConfirmListener()
      {
        @Override
        public void onConfirmListener()
        {
          MDSManager.this.fetchSnapshotQuote(manager, marketId, symbol, true, callback);
          MDSManager.this.overQuoteConsent = "Y";
          // On this dialog path the answer is reported to the server without checking
          // freeRTQuoteNotifyConsentEnable.
          MDSManager.this.updateRTQuoteConsent("Y");
        }
      }
      , new OnCancelsListener()
      {
        @Override
        public void onCancelListener()
        {
          MDSManager.this.fetchSnapshotQuote(manager, marketId, symbol, false, callback);
          MDSManager.this.overQuoteConsent = "N";
          MDSManager.this.updateRTQuoteConsent("N");
        }
      }
      , false);
    }
  }

  /**
   * Always answers the caller through onQuoteMeter. A timeout becomes an Error meter response that
   * carries the timed-out model's return code and connection name when one is given.
   */
  private void requestQuoteMeter(IMdsServicesManager manager, final MdsSnapshotCallback callback)
  {
    manager.getQuoteMeter(new MdsSnapshotCallback()
    {
      @Override
      protected void onQuoteMeter(MdsQuoteMeterResp resp)
      {
        super.onQuoteMeter(resp);
        if (callback != null)
          callback.notifyQuoteMeter(resp);
      }

      @Override
      protected void onTimeout(UIModelBase base)
      {
        super.onTimeout(base);
        MdsQuoteMeterResp resp = new MdsQuoteMeterResp();
        resp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
        if (base != null)
        {
          resp.setReturnCode(base.getReturnCode());
          resp.setCnnName(base.getCnnName());
        }
        if (callback != null)
          callback.notifyQuoteMeter(resp);
      }
    });
  }

  /**
   * Resolves the symbol and requests a snapshot for the first resolved code only. When nothing
   * resolves, a NoRecord quote is built that still carries the market code and original symbol, so
   * the caller can tell which request came back empty.
   */
  private void fetchSnapshotQuote(final IMdsServicesManager manager, final MarketID marketId, final String symbol, final boolean realTime, final MdsSnapshotCallback callback)
  {
    resolveSymbol(marketId, symbol, new RequestCallback()
    {
      @Override
      protected void onSuccess(UIModelBase base)
      {
        List<String> symbolCodeList = ((InstrumentIDResp) base).getSymbolCodeList();
        if (Utils.isNullOrEmpty(symbolCodeList))
        {
          if (callback != null)
          {
            MdsQuoteResp resp = new MdsQuoteResp();
            resp.setChannel(ServerChannel.MDS);
            MdsQuoteInfoResp quoteInfo = new MdsQuoteInfoResp();
            quoteInfo.setMarketID(marketId == null ? "" : marketId.getCode());
            quoteInfo.setSymbol(symbol);
            resp.setQuote(quoteInfo);
            resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
            callback.notifySnapshotQuote(resp);
          }
          return;
        }
        manager.getSnapshotQuote(marketId, symbolCodeList.get(0), realTime, callback);
      }
    });
  }

  /**
   * Picks the zone used to find the start of a quote day: USEX gives America/New_York, MAMK and
   * SZMK give Asia/Shanghai, SGEX gives Asia/Singapore, and every other market, including null,
   * gives Asia/Hong_Kong.
   */
  private String getTimeZoneId(MarketID marketId)
  {
    if (marketId == MarketID.USEX)
      return "America/New_York";
    if ((marketId != MarketID.MAMK) && (marketId != MarketID.SZMK))
    {
      if (marketId == MarketID.SGEX)
        return "Asia/Singapore";
      return "Asia/Hong_Kong";
    }
    return "Asia/Shanghai";
  }

  /**
   * Runs the notification immediately on the main thread and posts it to the main handler from any
   * other thread, so subscribers are always called on the UI thread.
   */
  private void postConnectionStatus(final ConnectedResp resp)
  {
    if (Looper.myLooper() == Looper.getMainLooper())
    {
      notifyConnectionSubscribers(resp);
      return;
    }
    this.mainHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        MDSManager.this.notifyConnectionSubscribers(resp);
      }
    });
  }

  public boolean isLogin(MarketDataCategory category, MdsCnnChannel channel)
  {
    return getServicesManagerByCategory(category).isLogin(channel);
  }

  /**
   * Reads the pending-login map, where true means no login is in flight for that code.
   */
  private boolean isMarketLoggedIn(String code)
  {
    return this.marketLoginStatus.get(code);
  }

  /**
   * Rewrites a successful meter to include the local free count. Example: extraFreeCount 5 and MDS
   * extra 3 give 8; an over count of 10 leaves 2 in excess, so over becomes "2" and extra becomes
   * 8. A server remaining of 4 gives remainingQuoteCount 9, with tmpRemain "4" and remaining "9".
   * The over fee is the excess rate times 2, and used drops by 2 when total free is counted as
   * used.
   */
  private void applyQuoteMeterChange(MdsQuoteMeterResp resp)
  {
    try
    {
      if (resp.getResponseStatus() == ResponseStatus.Success)
      {
        int overCount = Utils.parseInt(resp.getOverCount());
        int mdsExtraCount = resp.getMDSExtraCount();
        int totalExtraCount = this.extraFreeCount + mdsExtraCount;
        int balance = totalExtraCount - overCount;
        int excess;
        if (balance < 0)
          excess = Math.abs(balance);
        else
          excess = 0;
        resp.setOverCount(String.valueOf(excess));
        resp.setExtraCount(totalExtraCount);
        int remaining = Utils.parseInt(resp.getRemaining());
        this.remainingQuoteCount = this.extraFreeCount + remaining;
        resp.setTmpRemain(String.valueOf(remaining));
        resp.setRemaining(String.valueOf(this.remainingQuoteCount));
        MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(resp.getCnnManagerName());
        if (marketDataInfo != null)
        {
          resp.setOverFee(String.valueOf(marketDataInfo.getExcessRate().multiply(new BigDecimal(excess))));
          if (marketDataInfo.isTotalFreeUsed())
            resp.setUsed(String.valueOf(Utils.parseInt(resp.getUsed()) - excess));
        }
      }
      // Non-success meters skip the arithmetic above but are still delivered. An exception in any
      // listener ends delivery for this meter, because the surrounding catch only logs it.
      if (!this.quoteMeterListeners.isEmpty())
      {
        for (MdsQuoteMeterListener listener : this.quoteMeterListeners.values())
        {
          if ((listener != null) && (resp.getCnnManagerName().equals(listener.getListenerKey())))
            listener.onQuoteMeterChanged(resp);
        }
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      Logr.d("*****notifyQuoteMeterInternal :" + exception.getMessage());
    }
  }

  /**
   * Same thread rule as postConnectionStatus, applied to login-status messages.
   */
  private void postLoginStatus(final boolean login)
  {
    if (Looper.myLooper() == Looper.getMainLooper())
    {
      notifyLoginStatus(login);
      return;
    }
    this.mainHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        MDSManager.this.notifyLoginStatus(login);
      }
    });
  }

  /**
   * Skipped while the list is empty or the app is in the background, so a login change that
   * arrives during that time reaches no subscriber.
   */
  private void notifyLoginStatus(final boolean login)
  {
    Logr.d("#####mds login notify:" + login);
    if ((!this.subscribers.isEmpty()) && (WSLibrary.getInstance().isForeground()))
    {
      IMessage message = new IMessage()
      {
        @Override
        public Boolean getMessageObject()
        {
          return login;
        }

        @Override
        public MessageType getMessageType()
        {
          return MessageType.TOPIC_LOGIN_MDS;
        }
      };
      for (INotifiable<Boolean> notifiable : this.subscribers)
      {
        if (notifiable != null)
          notifiable.setMessage(message);
      }
    }
  }

  /**
   * Runs each second on the main thread. When there are no index subscribers the cache is left
   * untouched. For each cached update whose market can stream, every visible subscriber is
   * notified and the entry is removed. Entries for markets that cannot stream stay in the cache.
   */
  private void refreshStreamingIndexes()
  {
    if ((Utils.isNullOrEmpty(this.streamIndexCallbacks)) || (Utils.isNullOrEmpty(this.streamIndexCache)))
      return;
    for (MdsIndexResp resp : this.streamIndexCache.values())
    {
      if ((resp != null) && (!Utils.isNullOrEmpty(resp.getIndexes())))
      {
        MdsIndexInfoResp indexInfo = resp.getIndexes().get(0);
        // The key is the market code and symbol joined with no separator, the same key
        // onStreamingIndexChanged stores under.
        String key = indexInfo.getMarketID().getCode() + indexInfo.getSymbol();
        if (!isSupportStreaming(AccountCategory.Securities, indexInfo.getMarketID()))
          continue;
        for (MdsStreamingCallback callback : this.streamIndexCallbacks.values())
        {
          if ((callback != null) && (callback.isVisible()))
            callback.notifyStreamingIndex(resp);
        }
        this.streamIndexCache.remove(key);
      }
    }
  }

  /**
   * Applies the same pending-login flag to every configured market data name.
   */
  private void setAllMarketsLogin(boolean login)
  {
    for (String name : WinvestConfig.getInstance().getMarketDataInfoMap().keySet())
      setMarketLoginStatus(name, login);
  }

  private void setMarketLoginStatus(String code, boolean login)
  {
    this.marketLoginStatus.put(code, login);
  }

  /**
   * Wraps one symbol in a list so single-symbol requests share resolveSymbols.
   */
  private void resolveSymbol(MarketID marketId, String symbol, RequestCallback callback)
  {
    ArrayList<String> symbols = new ArrayList<>();
    symbols.add(symbol);
    resolveSymbols(marketId, symbols, callback);
  }

  /**
   * Turns UI symbols into codes for the servers and always answers through callback.notifySuccess.
   * DA-blocked markets get a null list, which callers treat as no record. Every non-null market
   * other than FUND passes through unchanged and synchronously. Only FUND or a null market
   * consults the instrument cache, fetching the uncached symbols first when some are missing.
   */
  private void resolveSymbols(MarketID marketId, final List<String> symbols, final RequestCallback callback)
  {
    if (isDaBlockedMarket(marketId))
    {
      InstrumentIDResp resp = new InstrumentIDResp();
      resp.setSymbolCodeList(null);
      resp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
      callback.notifySuccess(resp);
      return;
    }
    if ((marketId != null) && (marketId != MarketID.FUND))
    {
      InstrumentIDResp resp = new InstrumentIDResp();
      resp.setSymbolCodeList(symbols);
      resp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
      callback.notifySuccess(resp);
      return;
    }
    List<String> unCacheSymbols = InstrumentCacheManager.getInstance().getUnCacheSymbols(marketId, symbols);
    if (Utils.isNullOrEmpty(unCacheSymbols))
    {
      InstrumentIDResp resp = new InstrumentIDResp();
      resp.setSymbolCodeList(InstrumentCacheManager.getInstance().getMdsSymbolList(symbols));
      resp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
      callback.notifySuccess(resp);
      return;
    }
    // The instrument channel follows the first symbol's type only: SOption uses StockOOP, FNO
    // future or option uses Future, and anything else uses Stock.
    ServerChannel channel = ServerChannel.Stock;
    SymbolType symbolType = getInstance().getSymbolType(marketId, symbols.get(0));
    if (symbolType == SymbolType.SOption)
      channel = ServerChannel.StockOOP;
    else if ((symbolType == SymbolType.FNOFuture) || (symbolType == SymbolType.FNOOption))
      channel = ServerChannel.Future;
    InstrumentCacheManager.getInstance().getMultiInstrumentInfo(channel, marketId, unCacheSymbols, new RequestCallback()
    {
      @Override
      protected void onSuccess(UIModelBase base)
      {
        InstrumentIDResp resp = new InstrumentIDResp();
        resp.setSymbolCodeList(InstrumentCacheManager.getInstance().getMdsSymbolList(symbols));
        resp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
        callback.notifySuccess(resp);
      }
    });
  }

  /**
   * Schedules refreshStreamingIndexes at a fixed one-second interval with no initial delay.
   * TimerTask runs on the timer's own thread, so the task normally takes the post branch onto the
   * main looper.
   */
  private void startRefreshTimer()
  {
    this.refreshTimer = new Timer();
    TimerTask refreshTask = new TimerTask()
    {
      @Override
      public void run()
      {
        if (Looper.myLooper() == Looper.getMainLooper())
        {
          MDSManager.this.refreshStreamingIndexes();
          return;
        }
        MDSManager.this.mainHandler.post(new Runnable()
        {
          @Override
          public void run()
          {
            MDSManager.this.refreshStreamingIndexes();
          }
        });
      }
    };
    this.refreshTimer.schedule(refreshTask, 0L, 1000L);
    this.timerStarted = true;
  }

  /**
   * Sends the consent with action "C". On a success status the server's echoed consent overwrites
   * overQuoteConsent, so the server's value wins over the one set locally just before.
   */
  private void updateRTQuoteConsent(String consent)
  {
    StreamingServiceReq req = new StreamingServiceReq();
    req.setAction("C");
    req.setClientConsent(consent);
    ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WVSMobileStreamingService", req, new RequestCallback()
    {
      @Override
      protected void onSuccess(UIModelBase base)
      {
        StreamingServiceResp resp = (StreamingServiceResp) base;
        if (WinvestServicesValidatorManager.isSuccessStatus(resp))
          MDSManager.this.overQuoteConsent = resp.getRTQClientConsent();
      }
    });
  }

  /**
   * Synchronizes on the class for every call. The first call runs the constructor, which calls
   * init and reads WinvestConfig and company properties.
   */
  public static MDSManager getInstance()
  {
    MDSManager manager;
    synchronized (MDSManager.class)
    {
      if (instance == null)
        instance = new MDSManager();
      manager = instance;
    }
    return manager;
  }

  /**
   * Null is ignored and addIfAbsent keeps a subscriber from being listed twice, so it is notified
   * once per change.
   */
  public void addConnectionSubscriber(INotifiable<ConnectedResp> notifiable)
  {
    if (notifiable != null)
      this.connectionSubscribers.addIfAbsent(notifiable);
  }

  public void addSubscriber(INotifiable<Boolean> notifiable)
  {
    if (notifiable != null)
      this.subscribers.addIfAbsent(notifiable);
  }

  /**
   * Routes to the Securities manager for the market, using the first resolved code. A NoRecord
   * amend response is returned when resolution yields nothing.
   */
  public void amendPriceAlert(final PriceAlertAction action, final MarketID marketId, String symbol, final String alertId, final BigDecimal value1, final BigDecimal value2, final BigDecimal value3, final BigDecimal value4, final String param1, final String param2, final String param3, final MdsSnapshotCallback callback)
  {
    resolveSymbol(marketId, symbol, new RequestCallback()
    {
      @Override
      protected void onSuccess(UIModelBase base)
      {
        List<String> symbolCodeList = ((InstrumentIDResp) base).getSymbolCodeList();
        if (Utils.isNullOrEmpty(symbolCodeList))
        {
          if (callback != null)
          {
            MdsPriceAlertAmendResp resp = new MdsPriceAlertAmendResp();
            resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
            resp.setChannel(ServerChannel.MDS);
            callback.notifyPriceAlertAmend(resp);
          }
          return;
        }
        String symbolCode = symbolCodeList.get(0);
        MDSManager.this.getServicesManagerBy(AccountCategory.Securities, marketId).amendPriceAlert(action, marketId, symbolCode, alertId, value1, value2, value3, value4, param1, param2, param3, callback);
      }
    });
  }

  /**
   * Drops caches and most streaming callbacks. The index, top-rank and trading-session callbacks,
   * the index cache, login responses and quota counters are left as they are.
   */
  public void clearCache()
  {
    this.quoteMeterListeners.clear();
    this.currencyRates.clear();
    this.ahProducts.clear();
    this.brokerProducts.clear();
    this.loginCompleted = false;
    this.streamQuoteCallbacks.clear();
    this.streamQuotesCallbacks.clear();
    this.streamBrokerQueueCallbacks.clear();
    this.streamTradeTickerCallbacks.clear();
    this.streamOpenInterestCallbacks.clear();
    this.streamGreekOptionsCallbacks.clear();
  }

  /**
   * After this, category lookups find no manager until init runs createServices again.
   */
  public void clearServices()
  {
    this.services.clear();
  }

  public void clearServicesSubscriber()
  {
    for (Map.Entry<MarketDataCategory, IMdsServicesManager> entry : this.services.entrySet())
      entry.getValue().clearSubscriber();
  }

  /**
   * Connects the default market data category; see the three-argument form.
   */
  public void createConnect(boolean connect, MdsSnapshotCallback callback)
  {
    MarketDataCategory marketCategory = MarketDataCategory.getMarketCategory(WinvestConfig.getInstance().getMarketDataInfo().getMarketDataName());
    Logr.d(String.format("####(%s)default MDS createConnect:(%s)", marketCategory.getCode(), connect));
    createConnect(marketCategory, connect, callback);
  }

  /**
   * With connect false no connection is attempted; the callback synchronously receives a
   * successful, connected Main-channel response for the category. With connect true only a
   * connected-success result is forwarded.
   */
  public void createConnect(final MarketDataCategory category, boolean connect, final MdsSnapshotCallback callback)
  {
    Logr.d(String.format("####(%s)MDS createConnect :(%s)", category.getCode(), Boolean.valueOf(connect)));
    if (connect)
    {
      getServicesManagerByCategory(category).createConnect(new MdsSnapshotCallback()
      {
        @Override
        protected void onConnectedSuccess(ConnectedResp resp)
        {
          super.onConnectedSuccess(resp);
          Logr.d(String.format("####(%s)MDS createConnect success:(%s)", category.getCode(), resp != null ? resp.getCnnName() : "unknown"));
          if (callback != null)
            callback.notifyConnected(resp);
        }
      });
    }
    else
    {
      Logr.d("####MDS createConnect skip :" + connect);
      if (callback != null)
      {
        ConnectedResp resp = new ConnectedResp();
        resp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
        resp.setCnnName(MdsCnnChannel.Main.getCode());
        resp.setCnnManagerName(category.getCode());
        resp.setConnected(true);
        callback.notifyConnected(resp);
      }
    }
  }

  /**
   * Renews the trading login session on request from a service manager. It sends only when
   * keepAlive is true, the default channel is logged in with a session id, and more than 5000 ms
   * have passed since the last send. Example: a send at 10000 followed by a call at 14000 is
   * skipped (4000 ≤ 5000), while a call at 15001 goes ahead.
   */
  @Override
  public void doKeepAlive(boolean keepAlive)
  {
    if (!keepAlive)
    {
      Logr.d("**mds keepAlive skip**:" + keepAlive);
      return;
    }
    if (!LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin())
    {
      Logr.d("**mds keepAlive skip**:" + keepAlive);
      return;
    }
    if (Utils.isNullOrEmpty(LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getSessionID()))
    {
      Logr.d("**mds keepAlive skip**:" + keepAlive);
      return;
    }
    long currentTimeMillis = System.currentTimeMillis();
    if (currentTimeMillis - this.lastKeepAliveTime <= 5000L)
    {
      Logr.d("**mds keepAlive skip by short time**");
      return;
    }
    // The time is stored before the request is made, so a request that fails still blocks the next
    // one for five seconds.
    this.lastKeepAliveTime = currentTimeMillis;
    Logr.d("**mds keepAlive start**");
    LoginStatusEnquiryReq req = new LoginStatusEnquiryReq();
    req.setRenewToken(true);
    req.setExtendExpiryTime(true);
    req.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());
    req.setSessionID(LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getSessionID());
    req.setClientID(LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getCurrentTradingClientID(false));
    req.setTradingAccSeq(LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getCurrentTradingAccSeq());
    ServletFactoryManager.getInstance().enqueue(WinvestConfig.getInstance().getDefaultChannel(), "WVSMobileLoginStatusEnquiry", req, new RequestCallback()
    {
      @Override
      protected void onSuccess(UIModelBase base)
      {
        Logr.d("**mds keepAlive resp**");
        LoginStatusEnquiryResp resp = (LoginStatusEnquiryResp) base;
        if (resp == null)
          return;
        // Broadcasts the enquiry's login state under the session-service permission, then stores
        // the renewed session id from the response.
        Intent intent = new Intent();
        intent.setAction("CHECK_WINVEST_LOGIN_SESSION_ACTION");
        intent.putExtra("LoginStatus", resp.getIsLogin());
        AppContext.getInstance().getContext().sendBroadcast(intent, AppContext.genPermission("WSSessionService"));
        LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).setSessionID(resp.getNewSessionID());
      }
    });
  }

  /**
   * Asks every service manager to keep its connections alive, each in turn.
   */
  public void doKeepMDSAlive()
  {
    for (Map.Entry<MarketDataCategory, IMdsServicesManager> entry : this.services.entrySet())
      entry.getValue().doKeepCnnAlive();
  }

  /**
   * Fetches the whole AH map for the market with "ALL_KEY" and, on a successful non-empty reply,
   * rebuilds ahProducts from scratch. Products are grouped by market code and symbol code, so two
   * products for one symbol share one list. A product equal to one already listed is moved to the
   * end.
   */
  public void downloadAH(MarketID marketId)
  {
    getInstance().getProductList(MdsProductType.AHMap, marketId, "ALL_KEY", new MdsSnapshotCallback()
    {
      @Override
      public void onProductList(MdsProductListResp resp)
      {
        super.onProductList(resp);
        if ((resp.getResponseStatus() == ResponseStatus.Success) && (!Utils.isNullOrEmpty(resp.getProductList())))
        {
          // The map is cleared before it is refilled, so a reader during the rebuild can see a
          // partial map.
          MDSManager.this.ahProducts.clear();
          for (MdsProductListLoopResp product : resp.getProductList())
          {
            String key = product.getMarketID().getCode().concat("_").concat(product.getSymbolCode());
            if (MDSManager.this.ahProducts.containsKey(key))
            {
              List<MdsProductListLoopResp> products = MDSManager.this.ahProducts.get(key);
              if (products.contains(product))
              {
                products.remove(product);
                products.add(product);
                continue;
              }
              products.add(product);
              continue;
            }
            List<MdsProductListLoopResp> products = new ArrayList<>();
            products.add(product);
            MDSManager.this.ahProducts.put(key, products);
          }
        }
      }
    });
  }

  /**
   * Stores the successful product list under the response's market code, replacing any earlier
   * list for that market.
   */
  public void downloadBroker(MarketID marketId)
  {
    getInstance().getProductList(MdsProductType.Broker, marketId, "ALL_KEY", new MdsSnapshotCallback()
    {
      @Override
      public void onProductList(MdsProductListResp resp)
      {
        super.onProductList(resp);
        if ((resp.getResponseStatus() == ResponseStatus.Success) && (!Utils.isNullOrEmpty(resp.getProductList())))
        {
          String code = resp.getMarketID().getCode();
          MDSManager.this.brokerProducts.put(code, resp.getProductList());
        }
      }
    });
  }

  /**
   * An empty map starts an asynchronous download, so an early call usually returns null. For HKEX
   * the group is looked up directly by "HKEX code_symbol". For other markets the whole group is
   * returned once any product in it has that market and symbol as its AH side.
   */
  public List<MdsProductListLoopResp> getAHProducts(MarketID marketId, String symbol)
  {
    if ((marketId != null) && (!Utils.isNullOrEmpty(symbol)))
    {
      if (Utils.isNullOrEmpty(this.ahProducts))
        downloadAH(marketId);
      if (marketId != MarketID.HKEX)
      {
        for (List<MdsProductListLoopResp> products : this.ahProducts.values())
        {
          for (MdsProductListLoopResp product : products)
          {
            if ((product.getAHMarketID() == marketId) && (symbol.equals(product.getAHSymbolCode())))
              return products;
          }
        }
        return null;
      }
      return this.ahProducts.get(marketId.getCode().concat("_").concat(symbol));
    }
    return null;
  }

  /**
   * Sends a news request to every configuration with news enabled that supports Securities, so the
   * callback can fire once for each of them. Configurations with news but without Securities
   * support send nothing.
   */
  public void getAllNews(MsgNewCategory category, MarketID marketId, List<String> symbols, final Date date, final MdsSnapshotCallback callback)
  {
    Map<String, MarketDataInfo> marketDataInfoMap = WinvestConfig.getInstance().getMarketDataInfoMap();
    int size = marketDataInfoMap.size();
    for (final MarketDataInfo marketDataInfo : marketDataInfoMap.values())
    {
      if (!marketDataInfo.getQuoteNewsEnable())
      {
        // answer once when no market data service has news enabled
        if (--size == 0)
        {
          if (callback != null)
          {
            MdsNewsResp resp = new MdsNewsResp();
            resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
            resp.setChannel(ServerChannel.MDS);
            resp.setCnnManagerName(marketDataInfo.getMarketDataName());
            callback.notifySnapshotNews(resp);
          }
          return;
        }
        continue;
      }
      // The configuration maps the generic news category to its own, and the mapping is looked up
      // by enum name.
      final MsgNewCategory newsCategory = marketDataInfo.getNewsCategoryBy(category.name());
      final MarketID newsMarketId;
      // A real market is kept. For null or UNKNOW, the first configured support market is used;
      // for example, support markets "A,B" with UNKNOW give A.
      if (((marketId != null) && (marketId != MarketID.UNKNOW)) || (Utils.isNullOrEmpty(marketDataInfo.getSupportMarkets())))
        newsMarketId = marketId;
      else
        newsMarketId = MarketID.getMarketIDbyName(marketDataInfo.getSupportMarkets().split(",")[0]);
      if (marketDataInfo.isSupportAcc(AccountCategory.Securities))
      {
        // With no symbols there is nothing to resolve, so the request goes straight out with the
        // caller's list.
        if (Utils.isNullOrEmpty(symbols))
        {
          getServicesManagerByCategory(MarketDataCategory.getMarketCategory(marketDataInfo.getMarketDataName())).getNews(newsCategory, newsMarketId, symbols, date, new MdsSnapshotCallback()
          {
            @Override
            public void onSnapshotNews(MdsNewsResp resp)
            {
              if (callback != null)
                callback.notifySnapshotNews(resp);
            }

            @Override
            public void onTimeout(UIModelBase base)
            {
              if (callback != null)
                callback.notifyTimeout(base);
            }
          });
          continue;
        }
        resolveSymbols(newsMarketId, symbols, new RequestCallback()
        {
          @Override
          protected void onSuccess(UIModelBase base)
          {
            List<String> symbolCodeList = ((InstrumentIDResp) base).getSymbolCodeList();
            if (Utils.isNullOrEmpty(symbolCodeList))
            {
              if (callback != null)
              {
                MdsNewsResp resp = new MdsNewsResp();
                resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
                resp.setChannel(ServerChannel.MDS);
                callback.notifySnapshotNews(resp);
              }
              return;
            }
            MDSManager.this.getServicesManagerByCategory(MarketDataCategory.getMarketCategory(marketDataInfo.getMarketDataName())).getNews(newsCategory, newsMarketId, symbolCodeList, date, new MdsSnapshotCallback()
            {
              @Override
              public void onSnapshotNews(MdsNewsResp resp)
              {
                if (callback != null)
                  callback.notifySnapshotNews(resp);
              }

              @Override
              public void onTimeout(UIModelBase timeoutBase)
              {
                if (callback != null)
                  callback.notifyTimeout(timeoutBase);
              }
            });
          }
        });
      }
    }
  }

  /**
   * An empty cache starts an asynchronous download, so the first lookups may return null.
   * Otherwise the market's list is scanned for a product whose market and symbol code match.
   */
  public MdsProductListLoopResp getBrokerInfo(MarketID marketId, String symbol)
  {
    if ((marketId != null) && (!Utils.isNullOrEmpty(symbol)))
    {
      if (Utils.isNullOrEmpty(this.brokerProducts))
        downloadBroker(marketId);
      List<MdsProductListLoopResp> products = this.brokerProducts.get(marketId.getCode());
      if (products != null)
      {
        for (MdsProductListLoopResp product : products)
        {
          if ((product.getMarketID() == marketId) && (symbol.equals(product.getSymbolCode())))
            return product;
        }
      }
    }
    return null;
  }

  /**
   * Returns the broker description in the current app language, or an empty string when the broker
   * is unknown.
   */
  public String getBrokerName(MarketID marketId, String symbol)
  {
    MdsProductListLoopResp brokerInfo = getBrokerInfo(marketId, symbol);
    if (brokerInfo != null)
      return brokerInfo.getDescBy(WinvestPreferenceManager.getInstance().getLanguage());
    return "";
  }

  /**
   * Gives 1 when broker names are shown and 4 otherwise.
   */
  public int getBrokerQueueColumn()
  {
    return WinvestConfig.getInstance().getMarketDataInfo().isBrokerQueueNameEnable() ? 1 : 4;
  }

  public boolean getBrokerQueueNameEnable()
  {
    return WinvestConfig.getInstance().getMarketDataInfo().isBrokerQueueNameEnable();
  }

  /**
   * Resolves the symbol, then sends the request to the Securities manager for the market;
   * unresolved symbols get NoRecord with the market and symbol filled in.
   */
  public void getCompanyInfo(final MarketID marketId, final String symbol, final MdsSnapshotCallback callback)
  {
    resolveSymbol(marketId, symbol, new RequestCallback()
    {
      @Override
      protected void onSuccess(UIModelBase base)
      {
        List<String> symbolCodeList = ((InstrumentIDResp) base).getSymbolCodeList();
        if (Utils.isNullOrEmpty(symbolCodeList))
        {
          if (callback != null)
          {
            MdsCompanyInfoResp resp = new MdsCompanyInfoResp();
            resp.setMarketCode(marketId == null ? "" : marketId.getCode());
            resp.setSymbolCode(symbol);
            resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
            resp.setChannel(ServerChannel.MDS);
            callback.notifyCompanyInfo(resp);
          }
          return;
        }
        MDSManager.this.getServicesManagerBy(AccountCategory.Securities, marketId).getCompanyInfo(marketId, symbolCodeList.get(0), callback);
      }
    });
  }

  /**
   * DA-blocked markets return without calling the callback. A cached rate is used only when a
   * callback is given, so a null callback always fetches. Only Success responses are cached, under
   * the response's currency code.
   */
  public void getCurrencyRate(MarketID marketId, String currencyCode, final MdsSnapshotCallback callback)
  {
    if (isDaBlockedMarket(marketId))
      return;
    MdsCurrencyRateResp cachedRate = this.currencyRates.get(currencyCode);
    if ((cachedRate != null) && (callback != null))
    {
      callback.notifyCurrencyRate(cachedRate);
    }
    else
    {
      getServicesManagerBy(AccountCategory.Securities, marketId).getCurrencyRate(marketId, currencyCode, new MdsSnapshotCallback()
      {
        @Override
        protected void onCurrencyRate(MdsCurrencyRateResp resp)
        {
          super.onCurrencyRate(resp);
          if (resp.getResponseStatus() == ResponseStatus.Success)
            MDSManager.this.currencyRates.put(resp.getCurrencyCode(), resp);
          if (callback != null)
            callback.notifyCurrencyRate(resp);
        }
      });
    }
  }

  /**
   * With quote dates disabled, the runtime trade date is used when present. Otherwise the day
   * start comes from the newest quote trade date, or from the current time when none is stored, in
   * the market's time zone. Example: HKEX with no stored quote date gives today's quote-day start
   * in Asia/Hong_Kong.
   */
  @Override
  public Date getCurrentTradeDate(MarketID marketId)
  {
    Date currentTradeDate = RuntimeData.getInstance().getCurrentTradeDate(marketId);
    if (!this.quoteDateEnable)
    {
      if (currentTradeDate != null)
        return currentTradeDate;
      Logr.d("********mds getCurrentTradeDate missing trade date:" + marketId.getCode());
    }
    Date quoteDate = this.quoteTradeDates.get(marketId);
    Date quoteDayStart;
    if (quoteDate == null)
    {
      quoteDayStart = AppUtils.getQuoteDayStart(System.currentTimeMillis(), getTimeZoneId(marketId));
      Logr.d("********mds getCurrentTradeDate missing quote date :" + marketId.getCode());
    }
    else
    {
      quoteDayStart = AppUtils.getQuoteDayStart(quoteDate.getTime(), getTimeZoneId(marketId));
    }
    return quoteDayStart;
  }

  /**
   * Multi-symbol form: every resolved code is sent, not only the first.
   */
  public void getDetailIndustryRank(final MarketID marketId, List<String> symbols, final MdsSnapshotCallback callback)
  {
    resolveSymbols(marketId, symbols, new RequestCallback()
    {
      @Override
      protected void onSuccess(UIModelBase base)
      {
        List<String> symbolCodeList = ((InstrumentIDResp) base).getSymbolCodeList();
        if (Utils.isNullOrEmpty(symbolCodeList))
        {
          if (callback != null)
          {
            MdsDetailIndustryRankResp resp = new MdsDetailIndustryRankResp();
            resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
            resp.setChannel(ServerChannel.MDS);
            callback.notifyDetailIndustryRank(resp);
          }
          return;
        }
        MDSManager.this.getServicesManagerBy(AccountCategory.Securities, marketId).getDetailIndustryRank(marketId, symbolCodeList, callback);
      }
    });
  }

  /**
   * Runs only when the market's Securities configuration enables quote analysis; otherwise a
   * NoRecord reply is returned at once. The request goes to the manager for the configuration's
   * own category, not to the one getServicesManagerBy would choose.
   */
  public void getDividendRecord(final MarketID marketId, final String symbol, final MdsSnapshotCallback callback)
  {
    final MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(AccountCategory.Securities, marketId);
    if ((marketDataInfo != null) && (marketDataInfo.getQuoteAnalysisEnable()))
    {
      resolveSymbol(marketId, symbol, new RequestCallback()
      {
        @Override
        protected void onSuccess(UIModelBase base)
        {
          List<String> symbolCodeList = ((InstrumentIDResp) base).getSymbolCodeList();
          if (Utils.isNullOrEmpty(symbolCodeList))
          {
            if (callback != null)
            {
              MdsDividendResp resp = new MdsDividendResp();
              resp.setMarketCode(marketId == null ? "" : marketId.getCode());
              resp.setSymbolCode(symbol);
              resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
              resp.setChannel(ServerChannel.MDS);
              resp.setCnnManagerName(marketDataInfo != null ? marketDataInfo.getMarketDataName() : "");
              callback.notifyDividendRecord(resp);
            }
            return;
          }
          MDSManager.this.getServicesManagerByCategory(MarketDataCategory.getMarketCategory(marketDataInfo.getMarketDataName())).getDividendRecord(marketId, symbolCodeList.get(0), callback);
        }
      });
      return;
    }
    if (callback != null)
    {
      MdsDividendResp resp = new MdsDividendResp();
      resp.setMarketCode(marketId == null ? "" : marketId.getCode());
      resp.setSymbolCode(symbol);
      resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
      resp.setChannel(ServerChannel.MDS);
      resp.setCnnManagerName(marketDataInfo != null ? marketDataInfo.getMarketDataName() : "");
      callback.notifyDividendRecord(resp);
    }
  }

  /**
   * Same analysis gate and routing as getDividendRecord, but the NoRecord replies carry no
   * connection manager name.
   */
  public void getFinancialData(final MarketID marketId, final String symbol, final MdsSnapshotCallback callback)
  {
    final MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(AccountCategory.Securities, marketId);
    if ((marketDataInfo != null) && (marketDataInfo.getQuoteAnalysisEnable()))
    {
      resolveSymbol(marketId, symbol, new RequestCallback()
      {
        @Override
        protected void onSuccess(UIModelBase base)
        {
          List<String> symbolCodeList = ((InstrumentIDResp) base).getSymbolCodeList();
          if (Utils.isNullOrEmpty(symbolCodeList))
          {
            if (callback != null)
            {
              MdsFinancialDataResp resp = new MdsFinancialDataResp();
              resp.setMarketCode(marketId == null ? "" : marketId.getCode());
              resp.setSymbolCode(symbol);
              resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
              resp.setChannel(ServerChannel.MDS);
              callback.notifyFinancialData(resp);
            }
            return;
          }
          MDSManager.this.getServicesManagerByCategory(MarketDataCategory.getMarketCategory(marketDataInfo.getMarketDataName())).getFinancialData(marketId, symbolCodeList.get(0), callback);
        }
      });
      return;
    }
    if (callback != null)
    {
      MdsFinancialDataResp resp = new MdsFinancialDataResp();
      resp.setMarketCode(marketId == null ? "" : marketId.getCode());
      resp.setSymbolCode(symbol);
      resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
      resp.setChannel(ServerChannel.MDS);
      callback.notifyFinancialData(resp);
    }
  }

  /**
   * Unlike dividend and financial data, there is no analysis-enable check; routing uses
   * getServicesManagerBy for Securities.
   */
  public void getFinancialReport(final MarketID marketId, final String symbol, final MdsSnapshotCallback callback)
  {
    resolveSymbol(marketId, symbol, new RequestCallback()
    {
      @Override
      protected void onSuccess(UIModelBase base)
      {
        List<String> symbolCodeList = ((InstrumentIDResp) base).getSymbolCodeList();
        if (Utils.isNullOrEmpty(symbolCodeList))
        {
          if (callback != null)
          {
            MdsFinancialReportResp resp = new MdsFinancialReportResp();
            resp.setMarketCode(marketId == null ? "" : marketId.getCode());
            resp.setSymbolCode(symbol);
            resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
            resp.setChannel(ServerChannel.MDS);
            callback.notifyFinancialReport(resp);
          }
          return;
        }
        MDSManager.this.getServicesManagerBy(AccountCategory.Securities, marketId).getFinancialReport(marketId, symbolCodeList.get(0), callback);
      }
    });
  }

  /**
   * Always uses the default manager, and results arrive through onStreamingGreekOptionsChanged.
   */
  public void getGreekOptions(MarketID marketId, String symbol)
  {
    getDefaultServicesManager().getGreekOptions(marketId, symbol);
  }

  /**
   * The login index list replaces the guest list while the default channel is logged in. Returns
   * null when the market has no Securities configuration.
   */
  @Override
  public List<String> getIndexListBy(MarketID marketId, int maxCount)
  {
    List<String> indices = null;
    MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(AccountCategory.Securities, marketId);
    if (marketDataInfo != null)
    {
      indices = marketDataInfo.getIndicesByName(marketId);
      if (LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin())
        indices = marketDataInfo.getLoginIndicesByName(marketId);
      // Trimming keeps maxCount entries: maxCount 5 over 8 indices gives 5. A maxCount of 0 or
      // less keeps all of them.
      if ((maxCount > 0) && (!Utils.isNullOrEmpty(indices)) && (indices.size() > maxCount))
        return indices.subList(0, maxCount);
    }
    return indices;
  }

  /**
   * Single index snapshot for the first resolved code; an unresolved symbol gives a NoRecord index
   * response.
   */
  public void getIndexQuote(final MarketID marketId, String symbol, final MdsSnapshotCallback callback)
  {
    resolveSymbol(marketId, symbol, new RequestCallback()
    {
      @Override
      protected void onSuccess(UIModelBase base)
      {
        List<String> symbolCodeList = ((InstrumentIDResp) base).getSymbolCodeList();
        if (Utils.isNullOrEmpty(symbolCodeList))
        {
          if (callback != null)
          {
            MdsIndexResp resp = new MdsIndexResp();
            resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
            resp.setChannel(ServerChannel.MDS);
            callback.notifySnapshotIndexs(resp);
          }
          return;
        }
        MDSManager.this.getServicesManagerBy(AccountCategory.Securities, marketId).getSnapshotIndex(marketId, symbolCodeList.get(0), callback);
      }
    });
  }

  /**
   * Requests the manager's default index set for the market, without symbol resolution.
   */
  public void getIndexQuotes(MarketID marketId, MdsSnapshotCallback callback)
  {
    getServicesManagerBy(AccountCategory.Securities, marketId).getSnapshotIndexs(marketId, callback);
  }

  public void getIndexQuotes(final MarketID marketId, List<String> symbols, final MdsSnapshotCallback callback)
  {
    resolveSymbols(marketId, symbols, new RequestCallback()
    {
      @Override
      protected void onSuccess(UIModelBase base)
      {
        List<String> symbolCodeList = ((InstrumentIDResp) base).getSymbolCodeList();
        if (Utils.isNullOrEmpty(symbolCodeList))
        {
          if (callback != null)
          {
            MdsIndexResp resp = new MdsIndexResp();
            resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
            resp.setChannel(ServerChannel.MDS);
            callback.notifySnapshotIndexs(resp);
          }
          return;
        }
        MDSManager.this.getServicesManagerBy(AccountCategory.Securities, marketId).getSnapshotIndexs(marketId, symbolCodeList, callback);
      }
    });
  }

  @Override
  public String getListenerKey()
  {
    return "";
  }

  /**
   * A missing configuration counts as requiring login in this and the two overloads below.
   */
  public boolean getLoginRequire()
  {
    MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo();
    return marketDataInfo != null ? marketDataInfo.getLoginRequire() : true;
  }

  public boolean getLoginRequire(AccountCategory category, MarketID marketId)
  {
    MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(category, marketId);
    return marketDataInfo != null ? marketDataInfo.getLoginRequire() : true;
  }

  public boolean getLoginRequire(MarketDataCategory category)
  {
    MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(category.getCode());
    return marketDataInfo != null ? marketDataInfo.getLoginRequire() : true;
  }

  /**
   * Sends all resolved codes to the Securities manager for the market.
   */
  public void getMarketSentiment(final MarketID marketId, List<String> symbols, final MdsSnapshotCallback callback)
  {
    resolveSymbols(marketId, symbols, new RequestCallback()
    {
      @Override
      protected void onSuccess(UIModelBase base)
      {
        List<String> symbolCodeList = ((InstrumentIDResp) base).getSymbolCodeList();
        if (Utils.isNullOrEmpty(symbolCodeList))
        {
          if (callback != null)
          {
            MdsMarketSentimentResp resp = new MdsMarketSentimentResp();
            resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
            resp.setChannel(ServerChannel.MDS);
            callback.notifyMarketSentiment(resp);
          }
          return;
        }
        MDSManager.this.getServicesManagerBy(AccountCategory.Securities, marketId).getMarketSentiment(marketId, symbolCodeList, callback);
      }
    });
  }

  public void getMoneyFlow(final MarketID marketId, List<String> symbols, final MdsSnapshotCallback callback)
  {
    resolveSymbols(marketId, symbols, new RequestCallback()
    {
      @Override
      protected void onSuccess(UIModelBase base)
      {
        List<String> symbolCodeList = ((InstrumentIDResp) base).getSymbolCodeList();
        if (Utils.isNullOrEmpty(symbolCodeList))
        {
          if (callback != null)
          {
            MdsMoneyFlowResp resp = new MdsMoneyFlowResp();
            resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
            resp.setChannel(ServerChannel.MDS);
            callback.notifyMoneyFlow(resp);
          }
          return;
        }
        MDSManager.this.getServicesManagerBy(AccountCategory.Securities, marketId).getMoneyFlow(marketId, symbolCodeList, callback);
      }
    });
  }

  /**
   * Every getNews overload checks that news is enabled on the chosen configuration. When it is
   * off, or there is no configuration, the caller gets NoRecord with the configuration's name or
   * an empty one.
   */
  public void getNews(MarketID marketId, Date date, MdsSnapshotCallback callback)
  {
    MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(AccountCategory.Securities, marketId);
    if ((marketDataInfo != null) && (marketDataInfo.getQuoteNewsEnable()))
    {
      getServicesManagerByCategory(MarketDataCategory.getMarketCategory(marketDataInfo.getMarketDataName())).getNews(marketId, date, callback);
      return;
    }
    if (callback != null)
    {
      MdsNewsResp resp = new MdsNewsResp();
      resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
      resp.setChannel(ServerChannel.MDS);
      resp.setCnnManagerName(marketDataInfo == null ? "" : marketDataInfo.getMarketDataName());
      callback.notifySnapshotNews(resp);
    }
  }

  /**
   * Symbol lists are resolved first, and an empty list is sent as is.
   */
  public void getNews(final MarketID marketId, List<String> symbols, final Date date, final MdsSnapshotCallback callback)
  {
    final MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(AccountCategory.Securities, marketId);
    if ((marketDataInfo != null) && (marketDataInfo.getQuoteNewsEnable()))
    {
      if (Utils.isNullOrEmpty(symbols))
      {
        getServicesManagerByCategory(MarketDataCategory.getMarketCategory(marketDataInfo.getMarketDataName())).getNews(marketId, symbols, date, callback);
      }
      else
      {
        resolveSymbols(marketId, symbols, new RequestCallback()
        {
          @Override
          protected void onSuccess(UIModelBase base)
          {
            List<String> symbolCodeList = ((InstrumentIDResp) base).getSymbolCodeList();
            if (Utils.isNullOrEmpty(symbolCodeList))
            {
              if (callback != null)
              {
                MdsNewsResp resp = new MdsNewsResp();
                resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
                resp.setChannel(ServerChannel.MDS);
                callback.notifySnapshotNews(resp);
              }
              return;
            }
            MDSManager.this.getServicesManagerByCategory(MarketDataCategory.getMarketCategory(marketDataInfo.getMarketDataName())).getNews(marketId, symbolCodeList, date, callback);
          }
        });
      }
      return;
    }
    if (callback != null)
    {
      MdsNewsResp resp = new MdsNewsResp();
      resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
      resp.setChannel(ServerChannel.MDS);
      resp.setCnnManagerName(marketDataInfo == null ? "" : marketDataInfo.getMarketDataName());
      callback.notifySnapshotNews(resp);
    }
  }

  /**
   * Also requires the market to be supported by the configuration or to be UNKNOW, and maps the
   * news category through the configuration.
   */
  public void getNews(final MsgNewCategory category, final MarketID marketId, List<String> symbols, final Date date, final MdsSnapshotCallback callback)
  {
    final MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(AccountCategory.Securities, marketId);
    if ((marketDataInfo != null) && (marketDataInfo.getQuoteNewsEnable()) && ((marketId == MarketID.UNKNOW) || (marketDataInfo.isSupportMarket(marketId.getCode()))))
    {
      final MsgNewCategory newsCategory = marketDataInfo.getNewsCategoryBy(category.name());
      if (Utils.isNullOrEmpty(symbols))
      {
        getServicesManagerByCategory(MarketDataCategory.getMarketCategory(marketDataInfo.getMarketDataName())).getNews(newsCategory, marketId, symbols, date, callback);
      }
      else
      {
        resolveSymbols(marketId, symbols, new RequestCallback()
        {
          @Override
          protected void onSuccess(UIModelBase base)
          {
            List<String> symbolCodeList = ((InstrumentIDResp) base).getSymbolCodeList();
            if (Utils.isNullOrEmpty(symbolCodeList))
            {
              if (callback != null)
              {
                MdsNewsResp resp = new MdsNewsResp();
                resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
                resp.setChannel(ServerChannel.MDS);
                callback.notifySnapshotNews(resp);
              }
              return;
            }
            MDSManager.this.getServicesManagerByCategory(MarketDataCategory.getMarketCategory(marketDataInfo.getMarketDataName())).getNews(newsCategory, marketId, symbolCodeList, date, callback);
          }
        });
      }
      return;
    }
    if (callback != null)
    {
      MdsNewsResp resp = new MdsNewsResp();
      resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
      resp.setChannel(ServerChannel.MDS);
      resp.setCnnManagerName(marketDataInfo == null ? "" : marketDataInfo.getMarketDataName());
      callback.notifySnapshotNews(resp);
    }
  }

  /**
   * Fetches one news item by id from the category's configured service.
   */
  public void getNews(MarketDataCategory category, String newsId, MdsSnapshotCallback callback)
  {
    MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(category.getCode());
    if ((marketDataInfo != null) && (marketDataInfo.getQuoteNewsEnable()))
    {
      getServicesManagerByCategory(MarketDataCategory.getMarketCategory(marketDataInfo.getMarketDataName())).getNews(newsId, callback);
      return;
    }
    if (callback != null)
    {
      MdsNewsResp resp = new MdsNewsResp();
      resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
      resp.setChannel(ServerChannel.MDS);
      resp.setCnnManagerName(marketDataInfo == null ? "" : marketDataInfo.getMarketDataName());
      callback.notifySnapshotNews(resp);
    }
  }

  /**
   * Adds a login gate: configurations that require login answer only while the default channel is
   * logged in.
   */
  public void getNews(MarketDataCategory category, MsgNewCategory newsCategory, Map<MarketID, List<String>> symbolMap, Date date, MdsSnapshotCallback callback)
  {
    MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(category.name());
    if ((marketDataInfo != null) && (marketDataInfo.getQuoteNewsEnable()) && ((!marketDataInfo.getLoginRequire()) || (isDefaultChannelLogin())))
    {
      MsgNewCategory mappedCategory = marketDataInfo.getNewsCategoryBy(newsCategory.name());
      getServicesManagerByCategory(category).getNews(mappedCategory, symbolMap, date, callback);
      return;
    }
    if (callback != null)
    {
      MdsNewsResp resp = new MdsNewsResp();
      resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
      resp.setChannel(ServerChannel.MDS);
      resp.setCnnManagerName(marketDataInfo == null ? "" : marketDataInfo.getMarketDataName());
      callback.notifySnapshotNews(resp);
    }
  }

  /**
   * Combines the market and login gates with the market substitution used in getAllNews. Symbols
   * are resolved against the caller's market, while the request carries the substituted market.
   */
  public void getNews(final MarketDataCategory category, MsgNewCategory newsCategory, MarketID marketId, List<String> symbols, final Date date, final MdsSnapshotCallback callback)
  {
    MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(category.name());
    if ((marketDataInfo != null) && (marketDataInfo.getQuoteNewsEnable()))
    {
      if (((marketId == MarketID.UNKNOW) || (marketDataInfo.isSupportMarket(marketId.getCode()))) && ((!marketDataInfo.getLoginRequire()) || (isDefaultChannelLogin())))
      {
        final MsgNewCategory mappedCategory = marketDataInfo.getNewsCategoryBy(newsCategory.name());
        final MarketID newsMarketId;
        if (((marketId != null) && (marketId != MarketID.UNKNOW)) || (Utils.isNullOrEmpty(marketDataInfo.getSupportMarkets())))
          newsMarketId = marketId;
        else
          newsMarketId = MarketID.getMarketIDbyName(marketDataInfo.getSupportMarkets().split(",")[0]);
        if (Utils.isNullOrEmpty(symbols))
        {
          getServicesManagerByCategory(category).getNews(mappedCategory, newsMarketId, symbols, date, callback);
        }
        else
        {
          resolveSymbols(marketId, symbols, new RequestCallback()
          {
            @Override
            protected void onSuccess(UIModelBase base)
            {
              List<String> symbolCodeList = ((InstrumentIDResp) base).getSymbolCodeList();
              if (Utils.isNullOrEmpty(symbolCodeList))
              {
                if (callback != null)
                {
                  MdsNewsResp resp = new MdsNewsResp();
                  resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
                  resp.setChannel(ServerChannel.MDS);
                  callback.notifySnapshotNews(resp);
                }
                return;
              }
              MDSManager.this.getServicesManagerByCategory(category).getNews(mappedCategory, newsMarketId, symbolCodeList, date, callback);
            }
          });
        }
        return;
      }
    }
    if (callback != null)
    {
      MdsNewsResp resp = new MdsNewsResp();
      resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
      resp.setChannel(ServerChannel.MDS);
      resp.setCnnManagerName(marketDataInfo == null ? "" : marketDataInfo.getMarketDataName());
      callback.notifySnapshotNews(resp);
    }
  }

  /**
   * Looks up news items by id through the default configuration.
   */
  public void getNews(List<String> newsIds, MdsSnapshotCallback callback)
  {
    MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo();
    if ((marketDataInfo != null) && (marketDataInfo.getQuoteNewsEnable()))
    {
      getServicesManagerByCategory(MarketDataCategory.getMarketCategory(marketDataInfo.getMarketDataName())).getNews(newsIds, callback);
      return;
    }
    if (callback != null)
    {
      MdsNewsResp resp = new MdsNewsResp();
      resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
      resp.setChannel(ServerChannel.MDS);
      resp.setCnnManagerName(marketDataInfo == null ? "" : marketDataInfo.getMarketDataName());
      callback.notifySnapshotNews(resp);
    }
  }

  public void getNews(MarketDataCategory category, List<String> newsIds, MdsSnapshotCallback callback)
  {
    MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(category.getCode());
    if ((marketDataInfo != null) && (marketDataInfo.getQuoteNewsEnable()))
    {
      getServicesManagerByCategory(MarketDataCategory.getMarketCategory(marketDataInfo.getMarketDataName())).getNews(newsIds, callback);
      return;
    }
    if (callback != null)
    {
      MdsNewsResp resp = new MdsNewsResp();
      resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
      resp.setChannel(ServerChannel.MDS);
      resp.setCnnManagerName(marketDataInfo == null ? "" : marketDataInfo.getMarketDataName());
      callback.notifySnapshotNews(resp);
    }
  }

  public void getNews(MsgNewCategory category, Map<MarketID, List<String>> symbolMap, Date date, MdsSnapshotCallback callback)
  {
    MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo();
    if ((marketDataInfo != null) && (marketDataInfo.getQuoteNewsEnable()))
    {
      getServicesManagerByCategory(MarketDataCategory.getMarketCategory(marketDataInfo.getMarketDataName())).getNews(category, symbolMap, date, callback);
      return;
    }
    if (callback != null)
    {
      MdsNewsResp resp = new MdsNewsResp();
      resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
      resp.setChannel(ServerChannel.MDS);
      resp.setCnnManagerName(marketDataInfo == null ? "" : marketDataInfo.getMarketDataName());
      callback.notifySnapshotNews(resp);
    }
  }

  /**
   * Returns a fixed 20, the same number held in oneTimeRequestQuoteNum.
   */
  public int getOneTimeRequestQuoteNum()
  {
    return 20;
  }

  /**
   * Uses the default manager; results arrive through onStreamingOpenInterestChanged.
   */
  public void getOpenInterest(MarketID marketId, String symbol)
  {
    getDefaultServicesManager().getOpenInterest(marketId, symbol);
  }

  public void getPriceAlerts(PriceAlertAction action, MdsSnapshotCallback callback)
  {
    getDefaultServicesManager().getPriceAlerts(action, callback);
  }

  /**
   * downloadAH and downloadBroker call this with "ALL_KEY", which passes resolution unchanged for
   * any non-FUND market.
   */
  public void getProductList(final MdsProductType productType, final MarketID marketId, final String symbol, final MdsSnapshotCallback callback)
  {
    resolveSymbol(marketId, symbol, new RequestCallback()
    {
      @Override
      protected void onSuccess(UIModelBase base)
      {
        List<String> symbolCodeList = ((InstrumentIDResp) base).getSymbolCodeList();
        if (Utils.isNullOrEmpty(symbolCodeList))
        {
          if (callback != null)
          {
            MdsProductListResp resp = new MdsProductListResp();
            resp.setMarketCode(marketId == null ? "" : marketId.getCode());
            resp.setSymbolCode(symbol);
            resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
            resp.setChannel(ServerChannel.MDS);
            callback.notifyProductList(resp);
          }
          return;
        }
        MDSManager.this.getServicesManagerBy(AccountCategory.Securities, marketId).getProductList(productType, marketId, symbolCodeList.get(0), callback);
      }
    });
  }

  /**
   * Unsupported markets get a Success reply holding only market, symbol and symbol type, with no
   * prices. A real-time request is downgraded for delayed or streaming quote types. The free-quota
   * logic applies only to a logged-in real-time snapshot service with extra-count and
   * free-RT-notify enabled. Otherwise the snapshot is fetched with the resulting flag.
   */
  public void getQuote(AccountCategory category, final MarketID marketId, final String symbol, boolean realTime, final MdsSnapshotCallback callback)
  {
    MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(category, marketId);
    if (!isMarketSupport(category, marketId))
    {
      MdsQuoteResp resp = new MdsQuoteResp();
      resp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
      resp.setChannel(ServerChannel.MDS);
      resp.setCnnManagerName(marketDataInfo.getMarketDataName());
      MdsQuoteInfoResp quoteInfo = new MdsQuoteInfoResp();
      quoteInfo.setSymbolType(getSymbolType(marketId, symbol));
      quoteInfo.setMarketID(marketId.getCode());
      quoteInfo.setSymbol(symbol);
      resp.setQuote(quoteInfo);
      if (callback != null)
        callback.notifySnapshotQuote(resp);
      return;
    }
    // Example: realTime true with a DelayedQuote service becomes false, and the snapshot path is
    // taken.
    if ((realTime) && (getQuoteType(category, marketId) != null) && ((getQuoteType(category, marketId).getQuoteServicesType() == QuoteServicesType.DelayedQuote) || (getQuoteType(category, marketId).getQuoteServicesType() == QuoteServicesType.StreamingQuote)))
      realTime = false;
    final IMdsServicesManager manager = getServicesManagerBy(category, marketId);
    if (realTime)
    {
      if ((isLogin(MarketDataCategory.getMarketCategory(marketDataInfo.getMarketDataName()))) && (getQuoteType(category, marketId) != null) && (getQuoteType(category, marketId).getQuoteServicesType() == QuoteServicesType.RealTimeSnapshot) && (marketDataInfo.isExtraCountEnable()) && (marketDataInfo.getFreeRTQuoteNotifyEnable()))
      {
        // With quota left, the quote is real-time and any stored consent is cleared, the same as
        // in getQuoteWithDisclaimer.
        if (this.remainingQuoteCount > 0)
        {
          fetchSnapshotQuote(manager, marketId, symbol, realTime, callback);
          if (!Utils.isNullOrEmpty(this.overQuoteConsent))
          {
            this.overQuoteConsent = "";
            if (this.freeRTQuoteNotifyConsentEnable)
              updateRTQuoteConsent("");
          }
        }
        else if (marketDataInfo.getQuoteMeterEnable())
        {
          // With the quota apparently used up, the meter is re-read first. A successful meter
          // updates remainingQuoteCount, so getQuoteWithDisclaimer may find quota left again. A
          // failed meter falls back to the stored consent, or to delayed when there is none.
          requestQuoteMeter(manager, new MdsSnapshotCallback()
          {
            @Override
            protected void onQuoteMeter(MdsQuoteMeterResp resp)
            {
              if (resp.getResponseStatus() == ResponseStatus.Success)
              {
                MDSManager.this.onQuoteMeterChanged(resp);
                MDSManager.this.getQuoteWithDisclaimer(manager, marketId, symbol, true, callback);
              }
              else if (!Utils.isNullOrEmpty(MDSManager.this.overQuoteConsent))
              {
                MDSManager.this.fetchSnapshotQuote(manager, marketId, symbol, "Y".equals(MDSManager.this.overQuoteConsent), callback);
              }
              else
              {
                MDSManager.this.fetchSnapshotQuote(manager, marketId, symbol, false, callback);
              }
            }
          });
        }
        else if (!Utils.isNullOrEmpty(this.overQuoteConsent))
        {
          fetchSnapshotQuote(manager, marketId, symbol, "Y".equals(this.overQuoteConsent), callback);
        }
        else
        {
          fetchSnapshotQuote(manager, marketId, symbol, false, callback);
        }
      }
      else
      {
        fetchSnapshotQuote(manager, marketId, symbol, realTime, callback);
      }
    }
    else
    {
      fetchSnapshotQuote(manager, marketId, symbol, realTime, callback);
    }
  }

  /**
   * Defaults to a delayed snapshot.
   */
  public void getQuote(AccountCategory category, MarketID marketId, String symbol, MdsSnapshotCallback callback)
  {
    getQuote(category, marketId, symbol, false, callback);
  }

  /**
   * Defaults to real-time, but the five-argument form overrides that for every market except HKEX.
   */
  public void getQuotes(AccountCategory category, MarketID marketId, List<String> symbols, MdsSnapshotCallback callback)
  {
    getQuotes(category, marketId, symbols, true, callback);
  }

  /**
   * For markets other than HKEX the caller's flag is ignored: real-time is used only when the
   * configuration's delayReal is "1". Requests that need a login the user lacks get NoRecord
   * before any symbol resolution.
   */
  public void getQuotes(final AccountCategory category, final MarketID marketId, List<String> symbols, boolean realTime, final MdsSnapshotCallback callback)
  {
    if (marketId != MarketID.HKEX)
    {
      MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(category, marketId);
      if ((marketDataInfo != null) && ("1".equals(marketDataInfo.getDelayReal())))
        realTime = true;
      else
        realTime = false;
    }
    final boolean finalRealTime = realTime;
    if (!isQuotesLoginSupport(category, marketId))
    {
      if (callback != null)
      {
        MdsQuotesResp resp = new MdsQuotesResp();
        resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
        resp.setChannel(ServerChannel.MDS);
        callback.notifySnapshotQuotes(resp);
      }
      return;
    }
    resolveSymbols(marketId, symbols, new RequestCallback()
    {
      @Override
      protected void onSuccess(UIModelBase base)
      {
        List<String> symbolCodeList = ((InstrumentIDResp) base).getSymbolCodeList();
        if (Utils.isNullOrEmpty(symbolCodeList))
        {
          if (callback != null)
          {
            MdsQuotesResp resp = new MdsQuotesResp();
            resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
            resp.setChannel(ServerChannel.MDS);
            callback.notifySnapshotQuotes(resp);
          }
          return;
        }
        MDSManager.this.getServicesManagerBy(category, marketId).getSnapshotQuotes(marketId, symbolCodeList, finalRealTime, callback);
      }
    });
  }

  /**
   * With the CMS quote service enabled the saved CMS list decides, and the result may be null.
   * Otherwise the routed manager reports its own quote type for the market.
   */
  public StockQuoteType getQuoteType(AccountCategory category, MarketID marketId)
  {
    if (WinvestConfig.getInstance().isSupportCmsQuoteService())
      return getCmsQuoteType(marketId);
    WinvestConfig.getInstance().getMarketDataInfo(category, marketId);
    return getServicesManagerBy(category, marketId).getStockQuoteType(marketId);
  }

  /**
   * Builds the localized last-update label followed by the current time in yyyy-MM-dd HH:mm:ss.
   */
  public String getQuoteTypeUpdatedStr()
  {
    return LanguageManager.getInstance().getLabel("label_last_update_time").concat(" ").concat(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
  }

  /**
   * True when the configuration requires login. When quotes-login override is set, true unless the
   * market is in its exception list. False when there is no configuration.
   */
  public boolean getQuotesLoginEnable(AccountCategory category, MarketID marketId)
  {
    MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(category, marketId);
    if (marketDataInfo != null)
    {
      if (marketDataInfo.getLoginRequire())
        return true;
      if (marketDataInfo.isQuotesLoginOverride())
        return !marketDataInfo.checkLoginExceptMarkets(marketId);
    }
    return false;
  }

  /**
   * Unresolved symbols give a NoRecord quote through notifySecurityDefinition.
   */
  public void getSecurityDefinition(final MarketID marketId, String symbol, final MdsSnapshotCallback callback)
  {
    resolveSymbol(marketId, symbol, new RequestCallback()
    {
      @Override
      protected void onSuccess(UIModelBase base)
      {
        List<String> symbolCodeList = ((InstrumentIDResp) base).getSymbolCodeList();
        if (Utils.isNullOrEmpty(symbolCodeList))
        {
          if (callback != null)
          {
            MdsQuoteResp resp = new MdsQuoteResp();
            resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
            resp.setChannel(ServerChannel.MDS);
            callback.notifySecurityDefinition(resp);
          }
          return;
        }
        MDSManager.this.getServicesManagerBy(AccountCategory.Securities, marketId).getSecurityDefinition(marketId, symbolCodeList.get(0), callback);
      }
    });
  }

  /**
   * Resolves the symbol, then asks the Securities manager for the market, using the first resolved
   * code.
   */
  public void getSecurityDocument(final MarketID marketId, final String symbol, final MdsSnapshotCallback callback)
  {
    resolveSymbol(marketId, symbol, new RequestCallback()
    {
      @Override
      protected void onSuccess(UIModelBase base)
      {
        List<String> symbolCodeList = ((InstrumentIDResp) base).getSymbolCodeList();
        if (Utils.isNullOrEmpty(symbolCodeList))
        {
          if (callback != null)
          {
            MdsSecurityDocumentResp resp = new MdsSecurityDocumentResp();
            resp.setMarketCode(marketId == null ? "" : marketId.getCode());
            resp.setSymbolCode(symbol);
            resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
            resp.setChannel(ServerChannel.MDS);
            callback.notifySecurityDocument(resp);
          }
          return;
        }
        MDSManager.this.getServicesManagerBy(AccountCategory.Securities, marketId).getSecurityDocument(marketId, symbolCodeList.get(0), callback);
      }
    });
  }

  public void getSecurityExecutive(final MarketID marketId, final String symbol, final MdsSnapshotCallback callback)
  {
    resolveSymbol(marketId, symbol, new RequestCallback()
    {
      @Override
      protected void onSuccess(UIModelBase base)
      {
        List<String> symbolCodeList = ((InstrumentIDResp) base).getSymbolCodeList();
        if (Utils.isNullOrEmpty(symbolCodeList))
        {
          if (callback != null)
          {
            MdsSecurityExecutiveResp resp = new MdsSecurityExecutiveResp();
            resp.setMarketCode(marketId == null ? "" : marketId.getCode());
            resp.setSymbolCode(symbol);
            resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
            resp.setChannel(ServerChannel.MDS);
            callback.notifySecurityExecutive(resp);
          }
          return;
        }
        MDSManager.this.getServicesManagerBy(AccountCategory.Securities, marketId).getSecurityExecutive(marketId, symbolCodeList.get(0), callback);
      }
    });
  }

  public void getShareChange(final MarketID marketId, final String symbol, final MdsSnapshotCallback callback)
  {
    resolveSymbol(marketId, symbol, new RequestCallback()
    {
      @Override
      protected void onSuccess(UIModelBase base)
      {
        List<String> symbolCodeList = ((InstrumentIDResp) base).getSymbolCodeList();
        if (Utils.isNullOrEmpty(symbolCodeList))
        {
          if (callback != null)
          {
            MdsShareChangeResp resp = new MdsShareChangeResp();
            resp.setMarketCode(marketId == null ? "" : marketId.getCode());
            resp.setSymbolCode(symbol);
            resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
            resp.setChannel(ServerChannel.MDS);
            callback.notifyShareChange(resp);
          }
          return;
        }
        MDSManager.this.getServicesManagerBy(AccountCategory.Securities, marketId).getShareChange(marketId, symbolCodeList.get(0), callback);
      }
    });
  }

  /**
   * The hold-type string is converted to its enum even in the NoRecord reply, so the caller can
   * match it to the request.
   */
  public void getShareHolding(final MarketID marketId, final String symbol, final String holdType, final MdsSnapshotCallback callback)
  {
    resolveSymbol(marketId, symbol, new RequestCallback()
    {
      @Override
      protected void onSuccess(UIModelBase base)
      {
        List<String> symbolCodeList = ((InstrumentIDResp) base).getSymbolCodeList();
        if (Utils.isNullOrEmpty(symbolCodeList))
        {
          if (callback != null)
          {
            MdsShareHoldingResp resp = new MdsShareHoldingResp();
            resp.setMarketCode(marketId == null ? "" : marketId.getCode());
            resp.setSymbolCode(symbol);
            resp.setHoldType(MdsShareHoldingType.getHoldingType(holdType));
            resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
            resp.setChannel(ServerChannel.MDS);
            callback.notifyShareHolding(resp);
          }
          return;
        }
        MDSManager.this.getServicesManagerBy(AccountCategory.Securities, marketId).getShareHolding(marketId, symbolCodeList.get(0), holdType, callback);
      }
    });
  }

  /**
   * Resolves once and then calls the full form, which resolves the code again. For pass-through
   * markets the code is unchanged by the second pass.
   */
  public void getSnapshotChart(final AccountCategory category, final MarketID marketId, final String symbol, final String chartType, final MdsSnapshotCallback callback)
  {
    resolveSymbol(marketId, symbol, new RequestCallback()
    {
      @Override
      protected void onSuccess(UIModelBase base)
      {
        List<String> symbolCodeList = ((InstrumentIDResp) base).getSymbolCodeList();
        if (Utils.isNullOrEmpty(symbolCodeList))
        {
          if (callback != null)
          {
            MdsQuoteChartResp resp = new MdsQuoteChartResp();
            resp.setMarketID(marketId);
            resp.setSymbol(symbol);
            resp.setChartType(ChartType.getChartType(chartType));
            resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
            resp.setChannel(ServerChannel.MDS);
            callback.notifySnapshotChart(resp);
          }
          return;
        }
        MDSManager.this.getSnapshotChart(false, category, marketId, symbolCodeList.get(0), chartType, "", "", callback);
      }
    });
  }

  public void getSnapshotChart(AccountCategory category, MarketID marketId, String symbol, String chartType, String startTime, String endTime, MdsSnapshotCallback callback)
  {
    getSnapshotChart(false, category, marketId, symbol, chartType, startTime, endTime, callback);
  }

  /**
   * No time range: an empty start and end select the plain chart request in the full form.
   */
  public void getSnapshotChart(boolean skipSupportCheck, AccountCategory category, MarketID marketId, String symbol, String chartType, MdsSnapshotCallback callback)
  {
    getSnapshotChart(skipSupportCheck, category, marketId, symbol, chartType, "", "", callback);
  }

  /**
   * Unless skipped, the market must be supported and any required login present; otherwise the
   * reply is a NoRecord chart. Stock options chart their underlying through the SecuritiesOptions
   * manager. The underlying and its market come from commodity info when it is known, otherwise
   * from the symbol text.
   */
  public void getSnapshotChart(boolean skipSupportCheck, final AccountCategory category, final MarketID marketId, final String symbol, final String chartType, final String startTime, final String endTime, final MdsSnapshotCallback callback)
  {
    MarketID underlyingMarketId = marketId;
    if ((!skipSupportCheck) && ((!isQuotesLoginSupport(category, marketId)) || (!isMarketSupport(category, marketId))))
    {
      if (callback != null)
      {
        MdsQuoteChartResp resp = new MdsQuoteChartResp();
        resp.setMarketID(marketId);
        resp.setSymbol(symbol);
        resp.setChartType(ChartType.getChartType(chartType));
        resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
        resp.setChannel(ServerChannel.MDS);
        callback.notifySnapshotChart(resp);
      }
      return;
    }
    SymbolType symbolType = getSymbolType(marketId, symbol);
    if (symbolType == SymbolType.SOption)
    {
      // stock options chart with the underlying's data
      CommodityInfo commodityInfo = RuntimeData.getInstance().getCommodityInfoBySeriesID(symbol, symbolType);
      String underlying = AppUtils.extractUnderlying(marketId, symbol);
      if (commodityInfo != null)
      {
        underlying = commodityInfo.getUnderlying();
        underlyingMarketId = MarketID.getMarketIDbyName(commodityInfo.getUnderlyingMarketCode());
      }
      getServicesManagerBy(AccountCategory.SecuritiesOptions, underlyingMarketId).getSnapshotChart(underlyingMarketId, underlying, chartType, new MdsSnapshotCallback()
      {
        @Override
        protected void onSnapshotChart(MdsQuoteChartResp resp)
        {
          super.onSnapshotChart(resp);
          if (callback != null)
          {
            // The underlying's chart is relabelled with the option symbol so the caller can match
            // it to its request.
            resp.setSymbol(symbol);
            callback.notifySnapshotChart(resp);
          }
        }
      });
      return;
    }
    resolveSymbol(marketId, symbol, new RequestCallback()
    {
      @Override
      protected void onSuccess(UIModelBase base)
      {
        List<String> symbolCodeList = ((InstrumentIDResp) base).getSymbolCodeList();
        if (Utils.isNullOrEmpty(symbolCodeList))
        {
          if (callback != null)
          {
            MdsQuoteChartResp resp = new MdsQuoteChartResp();
            resp.setMarketID(marketId);
            resp.setSymbol(symbol);
            resp.setChartType(ChartType.getChartType(chartType));
            resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
            resp.setChannel(ServerChannel.MDS);
            callback.notifySnapshotChart(resp);
          }
          return;
        }
        String symbolCode = symbolCodeList.get(0);
        // The ranged request is used only when both start and end are non-empty; one bound alone
        // falls back to the plain chart.
        if ((!Utils.isNullOrEmpty(startTime)) && (!Utils.isNullOrEmpty(endTime)))
          MDSManager.this.getServicesManagerBy(category, marketId).getSnapshotChart(marketId, symbolCode, chartType, startTime, endTime, callback);
        else
          MDSManager.this.getServicesManagerBy(category, marketId).getSnapshotChart(marketId, symbolCode, chartType, callback);
      }
    });
  }

  /**
   * Checks in order: VA markets give Token, FUND gives Fund, BOND gives Bond. In the listed stock
   * markets, all except HKEX, SZMK and MAMK give Stock at once; those three give Stock only for an
   * all-digit symbol such as "00700". Anything else falls through to the instrument cache, then to
   * AppUtils.
   */
  @Override
  public SymbolType getSymbolType(MarketID marketId, String symbol)
  {
    if (marketId.isVAMarket())
      return SymbolType.Token;
    if (marketId == MarketID.FUND)
      return SymbolType.Fund;
    if (marketId == MarketID.BOND)
      return SymbolType.Bond;
    if ((marketId == MarketID.HKEX) || (marketId == MarketID.SZMK) || (marketId == MarketID.MAMK) || (marketId == MarketID.AUEX) || (marketId == MarketID.JPEX) || (marketId == MarketID.PHEX) || (marketId == MarketID.THEX) || (marketId == MarketID.DEEX) || (marketId == MarketID.CAEX) || (marketId == MarketID.CHEX) || (marketId == MarketID.EUEX) || (marketId == MarketID.GREX) || (marketId == MarketID.IDEX) || (marketId == MarketID.UKEX) || (marketId == MarketID.KREX) || (marketId == MarketID.SHEB) || (marketId == MarketID.TWEX) || (marketId == MarketID.HA) || (marketId == MarketID.SGEX) || (marketId == MarketID.MYEX))
    {
      if ((marketId != MarketID.HKEX) && (marketId != MarketID.SZMK) && (marketId != MarketID.MAMK))
        return SymbolType.Stock;
      if ((!Utils.isNullOrEmpty(symbol)) && (symbol.matches("^[0-9]+$")))
        return SymbolType.Stock;
    }
    SymbolType type = SymbolType.NONE;
    InstrumentInfoResp instrumentCacheInfo = InstrumentCacheManager.getInstance().getInstrumentCacheInfo(marketId, symbol);
    if (instrumentCacheInfo != null)
    {
      SeriesType tradeType = instrumentCacheInfo.getTradeType();
      // A cached trade type other than HKS or UnKnow decides: OOP gives SOption, OOF gives
      // FNOOption, FUT gives FNOFuture, and any other type gives NONE.
      if ((tradeType != SeriesType.HKS) && (tradeType != SeriesType.UnKnow))
      {
        if (tradeType == SeriesType.OOP)
          type = SymbolType.SOption;
        else if (tradeType == SeriesType.OOF)
          type = SymbolType.FNOOption;
        else if (tradeType == SeriesType.FUT)
          type = SymbolType.FNOFuture;
        return type;
      }
      return AppUtils.getSymbolType(marketId, symbol);
    }
    return AppUtils.getSymbolType(marketId, symbol);
  }

  /**
   * Top-rank snapshot from the Securities manager for the market, with no symbol resolution.
   */
  public void getTopRanks(MarketID marketId, ProductType productType, List<TopRankType> rankTypes, MdsSnapshotCallback callback)
  {
    getServicesManagerBy(AccountCategory.Securities, marketId).getSnapshotTopRanks(marketId, productType, rankTypes, callback);
  }

  /**
   * Every resolved code is sent together in one trade-distribution request.
   */
  public void getTradeDistribution(final MarketID marketId, List<String> symbols, final MdsSnapshotCallback callback)
  {
    resolveSymbols(marketId, symbols, new RequestCallback()
    {
      @Override
      protected void onSuccess(UIModelBase base)
      {
        List<String> symbolCodeList = ((InstrumentIDResp) base).getSymbolCodeList();
        if (Utils.isNullOrEmpty(symbolCodeList))
        {
          if (callback != null)
          {
            MdsTradeDistributionResp resp = new MdsTradeDistributionResp();
            resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
            resp.setChannel(ServerChannel.MDS);
            callback.notifyTradeDistribution(resp);
          }
          return;
        }
        MDSManager.this.getServicesManagerBy(AccountCategory.Securities, marketId).getTradeDistribution(marketId, symbolCodeList, callback);
      }
    });
  }

  /**
   * Fetches one page of the trade log for the first resolved code; pageNum is passed through
   * unchanged.
   */
  public void getTradeTickerLog(final MarketID marketId, final String symbol, final String pageNum, final MdsSnapshotCallback callback)
  {
    resolveSymbol(marketId, symbol, new RequestCallback()
    {
      @Override
      protected void onSuccess(UIModelBase base)
      {
        List<String> symbolCodeList = ((InstrumentIDResp) base).getSymbolCodeList();
        if (Utils.isNullOrEmpty(symbolCodeList))
        {
          if (callback != null)
          {
            MdsTradeTickerResp resp = new MdsTradeTickerResp();
            resp.setMarketID(marketId == null ? "" : marketId.getCode());
            resp.setSymbol(symbol);
            resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
            resp.setChannel(ServerChannel.MDS);
            callback.notifySnapshotTradeTickerLog(resp);
          }
          return;
        }
        MDSManager.this.getServicesManagerBy(AccountCategory.Securities, marketId).getTradeTickerLog(marketId, symbolCodeList.get(0), pageNum, callback);
      }
    });
  }

  /**
   * Each call returns the next number of the shared MDS sequence, so the value changes from call
   * to call.
   */
  @Override
  public int getUniqueID()
  {
    return MDSUniqueID.getNextSequenceNumber();
  }

  public String getVersion()
  {
    return "1.0";
  }

  /**
   * Resolves the symbol, then sends the warrant and bull/bear request to the Securities manager
   * for the market.
   */
  public void getWarrantBullBear(final MarketID marketId, final String symbol, final MdsSnapshotCallback callback)
  {
    resolveSymbol(marketId, symbol, new RequestCallback()
    {
      @Override
      protected void onSuccess(UIModelBase base)
      {
        List<String> symbolCodeList = ((InstrumentIDResp) base).getSymbolCodeList();
        if (Utils.isNullOrEmpty(symbolCodeList))
        {
          if (callback != null)
          {
            MdsWarrantBullBearResp resp = new MdsWarrantBullBearResp();
            resp.setMarketCode(marketId == null ? "" : marketId.getCode());
            resp.setSymbolCode(symbol);
            resp.setReturnCode(ResponseStatus.NoRecord.getResponseStatusValue());
            resp.setChannel(ServerChannel.MDS);
            callback.notifyWarrantBullBear(resp);
          }
          return;
        }
        MDSManager.this.getServicesManagerBy(AccountCategory.Securities, marketId).getWarrantBullBear(marketId, symbolCodeList.get(0), callback);
      }
    });
  }

  /**
   * Requires the configuration flag. After that it is true for VA markets, for a level-3 real-time
   * snapshot, or for a streaming quote type other than level 1 and level 1 lite.
   */
  public boolean hasBrokerQueue(AccountCategory category, MarketID marketId)
  {
    if (!WinvestConfig.getInstance().getMarketDataInfo(category, marketId).isBrokerQueueEnable())
      return false;
    return (marketId.isVAMarket()) || (getQuoteType(category, marketId) == StockQuoteType.RealTimeSnapshotLv3) || ((getQuoteType(category, marketId).getQuoteServicesType() == QuoteServicesType.StreamingQuote) && (getQuoteType(category, marketId) != StockQuoteType.StreamingQuoteLv1) && (getQuoteType(category, marketId) != StockQuoteType.StreamingQuoteLv1Lite));
  }

  public boolean hasChartControl(AccountCategory category, MarketID marketId)
  {
    return WinvestConfig.getInstance().getMarketDataInfo(category, marketId).isChartControlEnable();
  }

  /**
   * Requires the configuration flag, then true for VA markets or for any streaming type except
   * level 1 lite.
   */
  public boolean hasTradeTicker(AccountCategory category, MarketID marketId)
  {
    if (!WinvestConfig.getInstance().getMarketDataInfo(category, marketId).isTradeTickerEnable())
      return false;
    return (marketId.isVAMarket()) || ((getQuoteType(category, marketId).getQuoteServicesType() == QuoteServicesType.StreamingQuote) && (getQuoteType(category, marketId) != StockQuoteType.StreamingQuoteLv1Lite));
  }

  /**
   * The subscriber lists must exist before createServices, because the managers' listeners may
   * post login or connection status. Running init again replaces both lists, which drops every
   * registered subscriber, and replaces the services with new managers.
   */
  public void init()
  {
    this.errorAlertShown = false;
    this.listenerKey = Utils.generateRequestID();
    this.quoteDateEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("QuoteDateEnable");
    this.errorAlertEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("MDSErrorAlertEnable");
    this.freeRTQuoteNotifyConsentEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("FreeRTQuoteNotifyConsentEnable");
    this.subscribers = new CopyOnWriteArrayList<>();
    this.connectionSubscribers = new CopyOnWriteArrayList<>();
    createServices();
  }

  /**
   * Connection state of the default category's manager.
   */
  public boolean isConnected()
  {
    return getDefaultServicesManager().isConnected();
  }

  public boolean isConnected(MarketDataCategory category)
  {
    return getServicesManagerByCategory(category).isConnected();
  }

  public boolean isConnected(MarketDataCategory category, MdsCnnChannel channel)
  {
    return getServicesManagerByCategory(category).isConnected(channel);
  }

  public boolean isConnecting(MarketDataCategory category)
  {
    return getServicesManagerByCategory(category).isConnecting();
  }

  @Override
  public boolean isDefaultChannelLogin()
  {
    return LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin();
  }

  /**
   * When the quote display setting is enabled, the user's preference decides. Otherwise a delayQL
   * of "2" gives true, followed by the per-market default-level-2 list. Without a configuration
   * the answer is false.
   */
  public boolean isDefaultLv2(AccountCategory category, MarketID marketId)
  {
    if ((Boolean) WinvestConfig.getInstance().getCompanyProperty("MarketQuoteDisplaySettingInfo_Enable"))
      return WinvestPreferenceManager.getInstance().getMarketQuoteDefaultLv2();
    MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(category, marketId);
    if (marketDataInfo != null)
    {
      if ("2".equals(marketDataInfo.getDelayQL()))
        return true;
      return marketDataInfo.isDefaultLv2Markets(marketId.getCode());
    }
    return false;
  }

  @Override
  public boolean isDestroy()
  {
    return false;
  }

  public boolean isLogin()
  {
    return getDefaultServicesManager().isLogin();
  }

  public boolean isLogin(MarketDataCategory category)
  {
    return getServicesManagerByCategory(category).isLogin();
  }

  /**
   * See loginCompleted; false again after clearCache or logoutMds.
   */
  public boolean isLoginCompleted()
  {
    return this.loginCompleted;
  }

  /**
   * Checks market support only when the override alert property is "Y"; otherwise every market
   * counts as displayable.
   */
  public boolean isMarketDataDisplaySupport(AccountCategory category, MarketID marketId)
  {
    if ("Y".equals((String) WinvestConfig.getInstance().getCompanyProperty("QuoteMarketsOverrideAlert")))
      return isMarketSupport(category, marketId);
    return true;
  }

  /**
   * DA-blocked markets are never supported. When the override is on and lists the market,
   * WinvestConfig's market check decides. Otherwise the configuration's support list decides, and
   * a missing configuration counts as supported.
   */
  public boolean isMarketSupport(AccountCategory category, MarketID marketId)
  {
    if (isDaBlockedMarket(marketId))
      return false;
    if ("Y".equals((String) WinvestConfig.getInstance().getCompanyProperty("QuoteMarketsOverrideEnable")))
    {
      String supportMarkets = (String) WinvestConfig.getInstance().getCompanyProperty("QuoteMarketsOverrideSupportMarket");
      if ((!Utils.isNullOrEmpty(supportMarkets)) && (Arrays.asList(supportMarkets.split(",")).contains(marketId.getCode())))
        return WinvestConfig.getInstance().checkSupportMarketBy(category, marketId);
    }
    MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(category, marketId);
    if (marketDataInfo != null)
      return marketDataInfo.isSupportMarket(marketId.getCode());
    return true;
  }

  /**
   * Without a configuration nominal prices are not ignored.
   */
  public boolean isNominalPriceIgnore(AccountCategory category, MarketID marketId)
  {
    MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(category, marketId);
    if (marketDataInfo != null)
      return marketDataInfo.isNominalPriceIgnore(marketId.getCode());
    return false;
  }

  /**
   * With the display setting on, this is the inverse of the default-level-2 preference. Without a
   * configuration the answer is true.
   */
  public boolean isQueueDetailControlLv2(AccountCategory category, MarketID marketId)
  {
    if ((Boolean) WinvestConfig.getInstance().getCompanyProperty("MarketQuoteDisplaySettingInfo_Enable"))
      return !WinvestPreferenceManager.getInstance().getMarketQuoteDefaultLv2();
    MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(category, marketId);
    if (marketDataInfo != null)
      return marketDataInfo.isQueueDetailControlLv2();
    return true;
  }

  /**
   * A missing configuration counts as enabled. An enabled configuration still excludes the markets
   * in its unsupported list.
   */
  public boolean isQuoteAnalysisEnable(AccountCategory category, MarketID marketId)
  {
    MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(category, marketId);
    if (marketDataInfo != null)
    {
      boolean quoteAnalysisEnable = marketDataInfo.getQuoteAnalysisEnable();
      if (quoteAnalysisEnable)
        return !marketDataInfo.checkQuoteAnalysisUnSupportMarket(marketId.getCode());
      return quoteAnalysisEnable;
    }
    return true;
  }

  public boolean isQuoteNewsEnable(AccountCategory category, MarketID marketId)
  {
    return isQuoteNewsEnable(category, marketId, false);
  }

  /**
   * For index news the unsupported list is checked with "Index" appended to the market code, so
   * code "X" is looked up as "XIndex".
   */
  public boolean isQuoteNewsEnable(AccountCategory category, MarketID marketId, boolean isIndex)
  {
    MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(category, marketId);
    if (marketDataInfo != null)
    {
      boolean quoteNewsEnable = marketDataInfo.getQuoteNewsEnable();
      if (quoteNewsEnable)
      {
        String code = marketId.getCode();
        quoteNewsEnable = !marketDataInfo.checkQuoteNewsUnSupportMarket(isIndex ? String.format("%sIndex", marketId.getCode()) : code);
      }
      return quoteNewsEnable;
    }
    return true;
  }

  /**
   * A login is needed only when getQuotesLoginEnable says so; in that case the default channel's
   * login state decides.
   */
  public boolean isQuotesLoginSupport(AccountCategory category, MarketID marketId)
  {
    if (getQuotesLoginEnable(category, marketId))
      return LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin();
    return true;
  }

  public boolean isShowMDSDisclaimer(AccountCategory category, MarketID marketId)
  {
    return isShowMDSDisclaimer(category, marketId, false);
  }

  /**
   * Same "Index" suffix rule as isQuoteNewsEnable. Without a configuration no disclaimer is shown.
   */
  public boolean isShowMDSDisclaimer(AccountCategory category, MarketID marketId, boolean isIndex)
  {
    MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(category, marketId);
    boolean showDisclaimer;
    if (marketDataInfo != null)
    {
      showDisclaimer = marketDataInfo.isShowDisclaimer();
      if (showDisclaimer)
      {
        String code = marketId.getCode();
        showDisclaimer = !marketDataInfo.checkShowDisclaimerUnSupportMarkets(isIndex ? String.format("%sIndex", marketId.getCode()) : code);
      }
    }
    else
    {
      showDisclaimer = false;
    }
    return showDisclaimer;
  }

  /**
   * Only USEX can mix product types, and only when its SecuritiesOptions account category is
   * supported. The stream start and stop methods use this to split symbols by type.
   */
  public boolean isSupportDifferenceProduct(MarketID marketId)
  {
    if (MarketID.USEX == marketId)
      return WinvestConfig.getInstance().checkSupportAccountCategoryBy(marketId, AccountCategory.SecuritiesOptions);
    return false;
  }

  /**
   * True as soon as one configured market data entry is enabled; an empty configuration map gives
   * false.
   */
  public boolean isSupportMDS()
  {
    boolean supported = false;
    for (String name : WinvestConfig.getInstance().getMarketDataInfoMap().keySet())
    {
      BaseConfigInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(name);
      if (marketDataInfo != null)
        supported = marketDataInfo.isEnable();
      else
        supported = false;
      if (supported)
        break;
    }
    return supported;
  }

  /**
   * True while the default channel is logged in. Otherwise true only for a non-null market that
   * its configuration lets stream without login.
   */
  public boolean isSupportStreaming(AccountCategory category, MarketID marketId)
  {
    return (LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin()) || ((marketId != null) && (WinvestConfig.getInstance().getMarketDataInfo(category, marketId).isStreamExceptLoginMarket(marketId.getCode())));
  }

  public void logonMds(String loginName, String password, String deviceId, String token, String sessionId)
  {
    logonMds(loginName, password, deviceId, token, sessionId, false);
  }

  /**
   * Logs on the default category. When MDS is unsupported or the login name is empty, nothing is
   * sent: the code is marked as not pending, completion is flagged, and false is posted.
   */
  public void logonMds(String loginName, String password, String deviceId, String token, String sessionId, boolean reLogin)
  {
    MarketDataCategory marketCategory = MarketDataCategory.getMarketCategory(WinvestConfig.getInstance().getMarketDataInfo().getMarketDataName());
    if (!isSupportMDS())
    {
      setMarketLoginStatus(marketCategory.getCode(), true);
      this.loginCompleted = true;
      Logr.d("#####do not support Mds");
      postLoginStatus(false);
      return;
    }
    if (Utils.isNullOrEmpty(loginName))
    {
      this.loginCompleted = true;
      setMarketLoginStatus(marketCategory.getCode(), true);
      postLoginStatus(false);
      return;
    }
    doLoginMds(marketCategory, null, loginName, password, deviceId, token, sessionId, reLogin);
  }

  /**
   * With waitForLogin false, completion and a false login state are flagged right after the
   * request starts, while the login is still in flight. The later login response then settles the
   * flags again.
   */
  public void logonMds(boolean waitForLogin, MarketDataCategory category, String loginName, String password, String deviceId, String token, String sessionId, boolean reLogin)
  {
    if (!isSupportMDS())
    {
      setMarketLoginStatus(category.getCode(), true);
      this.loginCompleted = true;
      Logr.d("#####do not support Mds");
      postLoginStatus(false);
      return;
    }
    if (Utils.isNullOrEmpty(loginName))
    {
      Logr.d("#####have not name to support Mds");
      this.loginCompleted = true;
      setMarketLoginStatus(category.getCode(), true);
      postLoginStatus(false);
      return;
    }
    doLoginMds(category, null, loginName, password, deviceId, token, sessionId, reLogin);
    if (!waitForLogin)
    {
      Logr.d("#####notify mds login completed flag");
      this.loginCompleted = true;
      setMarketLoginStatus(category.getCode(), true);
      postLoginStatus(false);
    }
  }

  /**
   * Guest logon is used only when MDS is supported and the default configuration does not require
   * login. A logged-in trading user skips it. The loop stops at the first category already logged
   * in. Otherwise createConnect with false answers synchronously, so the guest login below starts
   * inside the loop. The callback is notified before those logins finish.
   */
  public void logonMdsByGuest(MdsSnapshotCallback callback)
  {
    if ((isSupportMDS()) && (!getLoginRequire()))
    {
      if (LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin())
      {
        Logr.d("***************ws login and logonMdsByGuest skip");
        setAllMarketsLogin(true);
        if (callback != null)
          callback.notifyLogin(new LoginResp());
        return;
      }
      Logr.d("####MDS logonMdsByGuest createConnect and do login");
      for (String name : WinvestConfig.getInstance().getMarketDataInfoMap().keySet())
      {
        final MarketDataCategory category = MarketDataCategory.getMarketCategory(WinvestConfig.getInstance().getMarketDataInfo(name).getMarketDataName());
        if (isLogin(category))
        {
          Logr.d("***************logonMdsByGuest logon");
          setMarketLoginStatus(category.getCode(), true);
          if (callback != null)
            callback.notifyLogin(new LoginResp());
          return;
        }
        createConnect(category, false, new MdsSnapshotCallback()
        {
          @Override
          protected void onConnectedSuccess(ConnectedResp resp)
          {
            super.onConnectedSuccess(resp);
            String cnnManagerName = resp != null ? resp.getCnnManagerName() : "";
            String cnnName = resp != null ? resp.getCnnName() : "unknown";
            boolean connected = resp != null ? resp.isConnected() : false;
            boolean support = resp != null ? resp.isSupport() : false;
            Logr.d(String.format("(%s)Channel(%s) logonMdsByGuest createConnect connected:(%s):%s", cnnManagerName, cnnName, Boolean.valueOf(connected), Boolean.valueOf(support)));
            if (MdsCnnChannel.Main.getCode().equals(cnnName))
            {
              // isMarketLoggedIn is true when no login is pending, which keeps a second guest
              // login from starting while one is in flight.
              if ((connected) && (MDSManager.this.isMarketLoggedIn(category.getCode())))
              {
                if ((LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin()) || (MDSManager.this.isLogin(MarketDataCategory.getMarketCategory(cnnManagerName))))
                {
                  Logr.d("***************onConnectedSuccess ws login and logonMdsByGuest skip:" + cnnManagerName);
                  return;
                }
                // The guest id joins the feed client id, the manager name and the device
                // identifier, then upper-cases them: "ab", "cat" and "x1" give "ABCATX1".
                String guestId = WinvestConfig.getInstance().getMarketDataInfo(cnnManagerName).getDataFeedClientID().concat(cnnManagerName).concat(PackageUtils.getIdentifierID()).toUpperCase();
                Logr.d(String.format("**************(%s)onConnectedSuccess config gen guest id:(%s)", cnnManagerName, guestId));
                MDSManager.this.doLoginMds(MarketDataCategory.getMarketCategory(cnnManagerName), null, guestId, "", LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getAppDeviceID(), "", "", false);
              }
              else if (!support)
              {
                Logr.d("#####have not name to support Mds");
                MDSManager.this.loginCompleted = true;
                MDSManager.this.setMarketLoginStatus(cnnManagerName, true);
                MDSManager.this.postLoginStatus(false);
              }
            }
          }
        });
      }
      Logr.d("***************logonMdsByGuest use connected logon");
      if (callback != null)
        callback.notifyLogin(new LoginResp());
      return;
    }
    setAllMarketsLogin(true);
    Logr.d("#####logonMdsByGuest do not support Mds");
    if (callback != null)
      callback.notifyLogin(new LoginResp());
  }

  /**
   * Full logout: clears stored login responses, the quota counters and the consent, marks every
   * category as not pending, logs out each manager, and posts false.
   */
  public void logoutMds()
  {
    this.loginCompleted = false;
    ConcurrentHashMap<String, LoginResp> responses = this.loginResponses;
    if (responses != null)
      responses.clear();
    this.remainingQuoteCount = 0;
    this.overQuoteConsent = "";
    this.extraFreeCount = 0;
    for (Map.Entry<MarketDataCategory, IMdsServicesManager> entry : this.services.entrySet())
    {
      setMarketLoginStatus(entry.getKey().getCode(), true);
      entry.getValue().logoutMds();
    }
    postLoginStatus(false);
  }

  /**
   * Per-category logout keeps the quota counters and consent, and posts no login status.
   */
  public void logoutMds(MarketDataCategory category)
  {
    String code = category.getCode();
    ConcurrentHashMap<String, LoginResp> responses = this.loginResponses;
    if ((responses != null) && (responses.containsKey(code)))
      this.loginResponses.remove(code);
    IMdsServicesManager manager = this.services.get(category);
    if (manager != null)
    {
      setMarketLoginStatus(code, true);
      manager.logoutMds();
    }
  }

  /**
   * Meter updates may come from any thread; they are applied on the main thread so listeners can
   * update the UI.
   */
  @Override
  public void onQuoteMeterChanged(final MdsQuoteMeterResp resp)
  {
    if (Looper.myLooper() == Looper.getMainLooper())
    {
      applyQuoteMeterChange(resp);
      return;
    }
    this.mainHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        MDSManager.this.applyQuoteMeterChange(resp);
      }
    });
  }

  /**
   * Broker-queue updates go to every subscriber, visible or not.
   */
  @Override
  public void onStreamingBrokerQueueChanged(MdsBrokerQueueResp resp)
  {
    for (MdsStreamingCallback callback : this.streamBrokerQueueCallbacks.values())
      callback.notifyStreamingBrokerQueue(resp);
  }

  /**
   * Streaming chart updates are delivered to the quote subscribers, because there is no separate
   * chart callback map.
   */
  @Override
  public void onStreamingChartChanged(MdsQuoteChartResp resp)
  {
    for (MdsStreamingCallback callback : this.streamQuoteCallbacks.values())
      callback.notifyStreamingChart(resp);
  }

  @Override
  public void onStreamingGreekOptionsChanged(MdsGreekOptionsResp resp)
  {
    for (MdsStreamingCallback callback : this.streamGreekOptionsCallbacks.values())
      callback.notifyStreamingGreekOptions(resp);
  }

  /**
   * Only caches the update; delivery happens on the next timer tick. Updates for markets that
   * cannot stream are dropped, and a newer update for the same market and symbol replaces an older
   * one waiting in the cache.
   */
  @Override
  public void onStreamingIndexChanged(MdsIndexResp resp)
  {
    if ((resp != null) && (!Utils.isNullOrEmpty(resp.getIndexes())))
    {
      MdsIndexInfoResp indexInfo = resp.getIndexes().get(0);
      if (!isSupportStreaming(AccountCategory.Securities, indexInfo.getMarketID()))
        return;
      String key = indexInfo.getMarketID().getCode() + indexInfo.getSymbol();
      MdsIndexResp cachedResp = this.streamIndexCache.get(key);
      if (cachedResp == null)
      {
        this.streamIndexCache.put(key, resp);
      }
      else
      {
        // keep the cached update when the new one is not newer
        if (!Utils.isNullOrEmpty(cachedResp.getIndexes()))
        {
          MdsIndexInfoResp cachedInfo = cachedResp.getIndexes().get(0);
          // Replaced only when the new time stamp is later. If either stamp is missing, the new
          // update is stored.
          if ((indexInfo.getLastUpdate() != null) && (cachedInfo != null) && (cachedInfo.getLastUpdate() != null) && (!indexInfo.getLastUpdate().after(cachedInfo.getLastUpdate())))
            return;
        }
        this.streamIndexCache.put(key, resp);
      }
    }
  }

  @Override
  public void onStreamingOpenInterestChanged(MdsOpenInterestResp resp)
  {
    for (MdsStreamingCallback callback : this.streamOpenInterestCallbacks.values())
      callback.notifyStreamingOpenInterest(resp);
  }

  /**
   * Only visible subscribers receive quote updates.
   */
  @Override
  public void onStreamingQuoteChanged(MdsQuoteResp resp)
  {
    for (MdsStreamingCallback callback : this.streamQuoteCallbacks.values())
    {
      if (callback.isVisible())
        callback.notifyStreamingQuote(resp);
    }
  }

  @Override
  public void onStreamingQuotesChanged(MdsQuotesResp resp)
  {
    if ((resp != null) && (!Utils.isNullOrEmpty(resp.getQuotes())))
    {
      MdsQuoteInfoResp quoteInfo = resp.getQuotes().get(0);
      // The account category for the streaming check comes from the first quote's symbol type and
      // is applied to the whole batch.
      if (!isSupportStreaming(getAccountCategoryBySymbol(quoteInfo.getMarketID(), quoteInfo.getSymbol()), quoteInfo.getMarketID()))
        return;
      for (MdsStreamingCallback callback : this.streamQuotesCallbacks.values())
      {
        if (callback.isVisible())
          callback.notifyStreamingQuotes(resp);
      }
    }
  }

  @Override
  public void onStreamingTopRankChanged(MdsTopRankResp resp)
  {
    for (MdsStreamingCallback callback : this.streamTopRankCallbacks.values())
      callback.notifyStreamingTopRank(resp);
  }

  @Override
  public void onStreamingTradeTickerChanged(MdsTradeTickerResp resp)
  {
    for (MdsStreamingCallback callback : this.streamTradeTickerCallbacks.values())
      callback.notifyStreamingTradeTicker(resp);
  }

  /**
   * The servlet session is checked only for responses flagged to need it.
   */
  @Override
  public void onSuccessBefore(UIModelBase base)
  {
    Logr.d("******MDS onSuccessBefore check session**");
    if (base.isCheckSession())
      ServletFactoryManager.getInstance().checkServletSession(base);
  }

  @Override
  public void onTradingSessionStatusChanged(MdsTradingSessionStatusResp resp)
  {
    for (MdsStreamingCallback callback : this.tradingSessionCallbacks.values())
      callback.notifyTradingSessionStatusChanged(resp);
  }

  /**
   * Refreshes only while the default channel is logged in and the configuration enables the meter;
   * the result arrives later through onQuoteMeterChanged.
   */
  public void refreshQuoteMeter(AccountCategory category, MarketID marketId)
  {
    if ((isDefaultChannelLogin()) && (WinvestConfig.getInstance().getMarketDataInfo(category, marketId).getQuoteMeterEnable()))
      getServicesManagerBy(category, marketId).refreshQuoteMeter();
  }

  public void refreshQuoteMeter(String cnnManagerName)
  {
    if ((isDefaultChannelLogin()) && (WinvestConfig.getInstance().getMarketDataInfo(cnnManagerName).getQuoteMeterEnable()))
      getServicesManagerByCategory(MarketDataCategory.getMarketCategory(cnnManagerName)).refreshQuoteMeter();
  }

  /**
   * The listener must return the same unique id as when it was added, or no entry is found and the
   * listener stays registered.
   */
  public void removeQuoteMeterListener(MdsQuoteMeterListener listener)
  {
    this.quoteMeterListeners.remove(String.valueOf(listener.getUniqueID()));
  }

  public boolean removeConnectionSubscriber(INotifiable<ConnectedResp> notifiable)
  {
    if (notifiable != null)
      return this.connectionSubscribers.remove(notifiable);
    return false;
  }

  public boolean removeSubscriber(INotifiable<Boolean> notifiable)
  {
    if (notifiable != null)
      return this.subscribers.remove(notifiable);
    return false;
  }

  public void saveQuoteServiceInfos(QuoteServicesListResp resp)
  {
    this.quoteServicesList = resp;
  }

  /**
   * Sets the free count and resets the remaining count to it. Example: 5 gives remainingQuoteCount
   * 5 until the next successful meter adds the server's remaining count.
   */
  public void setExtraFreeCount(int count)
  {
    this.extraFreeCount = count;
    this.remainingQuoteCount = this.extraFreeCount;
  }

  public void setLoginCompleted(boolean completed)
  {
    this.loginCompleted = completed;
  }

  /**
   * Accepts "Y", "N" or an empty string, as read by getQuote and getQuoteWithDisclaimer.
   */
  public void setOverQuoteConsent(String consent)
  {
    this.overQuoteConsent = consent;
  }

  public void setQuoteMeterListener(MdsQuoteMeterListener listener)
  {
    this.quoteMeterListeners.put(String.valueOf(listener.getUniqueID()), listener);
  }

  /**
   * False when no login response is stored for that manager name.
   */
  public boolean showDisclaimer(String cnnManagerName)
  {
    ConcurrentHashMap<String, LoginResp> responses = this.loginResponses;
    boolean show = false;
    if (responses != null)
    {
      LoginResp resp = responses.get(cnnManagerName);
      if (resp != null)
        show = resp.getShowDisclaimer();
    }
    return show;
  }

  /**
   * Starts every manager's connection; the foreground handler calls this after a long background
   * period.
   */
  public void startConnect()
  {
    for (Map.Entry<MarketDataCategory, IMdsServicesManager> entry : this.services.entrySet())
      entry.getValue().startConnect();
  }

  public void startConnect(MarketDataCategory category)
  {
    getServicesManagerByCategory(category).startConnect();
  }

  /**
   * Needs streaming support, market support and a manager. A symbol that does not resolve is
   * dropped without any reply.
   */
  public void startStreamChart(final AccountCategory category, final MarketID marketId, String symbol, final String chartType)
  {
    if ((isSupportStreaming(category, marketId)) && (isMarketSupport(category, marketId)) && (getServicesManagerBy(category, marketId) != null))
    {
      resolveSymbol(marketId, symbol, new RequestCallback()
      {
        @Override
        protected void onSuccess(UIModelBase base)
        {
          List<String> symbolCodeList = ((InstrumentIDResp) base).getSymbolCodeList();
          if (Utils.isNullOrEmpty(symbolCodeList))
            return;
          MDSManager.this.getServicesManagerBy(category, marketId).startStreamChart(marketId, symbolCodeList.get(0), chartType);
        }
      });
    }
  }

  /**
   * Same guards as startStreamChart; flag is passed through to the manager unchanged.
   */
  public void startStreamQuote(final AccountCategory category, final MarketID marketId, String symbol, final boolean flag)
  {
    if ((isSupportStreaming(category, marketId)) && (isMarketSupport(category, marketId)) && (getServicesManagerBy(category, marketId) != null))
    {
      resolveSymbol(marketId, symbol, new RequestCallback()
      {
        @Override
        protected void onSuccess(UIModelBase base)
        {
          List<String> symbolCodeList = ((InstrumentIDResp) base).getSymbolCodeList();
          if (Utils.isNullOrEmpty(symbolCodeList))
            return;
          MDSManager.this.getServicesManagerBy(category, marketId).startStreamQuote(marketId, symbolCodeList.get(0), flag);
        }
      });
    }
  }

  /**
   * For USEX with options, symbols are grouped by symbol type so that each group goes to the
   * manager for its account category. Example: a stock and an SOption symbol form two groups, sent
   * to the Securities and SecuritiesOptions managers. Other markets send the whole list as one
   * Stock group. HashMap order decides which group goes first.
   */
  public void startStreamQuotes(final MarketID marketId, List<String> symbols)
  {
    HashMap<String, List<String>> symbolsByType = new HashMap<>();
    if (getInstance().isSupportDifferenceProduct(marketId))
    {
      for (String symbol : symbols)
      {
        SymbolType symbolType = getInstance().getSymbolType(marketId, symbol);
        if (symbolsByType.containsKey(symbolType.name()))
        {
          symbolsByType.get(symbolType.name()).add(symbol);
          continue;
        }
        List<String> typeSymbols = new ArrayList<>();
        typeSymbols.add(symbol);
        symbolsByType.put(symbolType.name(), typeSymbols);
      }
    }
    else
    {
      symbolsByType.put(SymbolType.Stock.name(), symbols);
    }
    for (Map.Entry<String, List<String>> entry : symbolsByType.entrySet())
    {
      SymbolType symbolType = SymbolType.getSymbolTypeBy(entry.getKey());
      final AccountCategory category;
      if (symbolType == SymbolType.SOption)
        category = AccountCategory.SecuritiesOptions;
      else if ((symbolType != SymbolType.FNOFuture) && (symbolType != SymbolType.FNOOption))
        category = AccountCategory.Securities;
      else
        category = AccountCategory.IndexFutures;
      // Groups that cannot stream or lack a required login are skipped without affecting the other
      // groups.
      if ((!isSupportStreaming(category, marketId)) || (!isQuotesLoginSupport(category, marketId)))
        continue;
      // A copy is passed so that resolution never works on the grouping list or the caller's list.
      resolveSymbols(marketId, new ArrayList<>(entry.getValue()), new RequestCallback()
      {
        @Override
        protected void onSuccess(UIModelBase base)
        {
          List<String> symbolCodeList = ((InstrumentIDResp) base).getSymbolCodeList();
          if (Utils.isNullOrEmpty(symbolCodeList))
            return;
          MDSManager.this.getServicesManagerBy(category, marketId).startStreamQuotes(marketId, symbolCodeList);
        }
      });
    }
  }

  /**
   * Only Securities indices stream, and only when real-time indices are enabled for the market and
   * it is in the RT index list.
   */
  public void startStreamingIndex(final MarketID marketId, String symbol)
  {
    if (marketId == MarketID.UNKNOW)
      return;
    AccountCategory category = AccountCategory.Securities;
    if (!isSupportStreaming(category, marketId))
      return;
    MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(category, marketId);
    if ((marketDataInfo != null) && (getServicesManagerBy(category, marketId) != null) && (marketDataInfo.getRTIndicesEnable()) && (marketDataInfo.isSupportRTIndices(marketId)))
    {
      resolveSymbol(marketId, symbol, new RequestCallback()
      {
        @Override
        protected void onSuccess(UIModelBase base)
        {
          List<String> symbolCodeList = ((InstrumentIDResp) base).getSymbolCodeList();
          if (Utils.isNullOrEmpty(symbolCodeList))
            return;
          MDSManager.this.getServicesManagerBy(AccountCategory.Securities, marketId).startStreamIndex(marketId, symbolCodeList.get(0));
        }
      });
    }
  }

  public void startStreamingIndexs(final MarketID marketId, List<String> symbols)
  {
    if (marketId == MarketID.UNKNOW)
      return;
    AccountCategory category = AccountCategory.Securities;
    if (!isSupportStreaming(category, marketId))
      return;
    MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(category, marketId);
    if ((marketDataInfo != null) && (getServicesManagerBy(category, marketId) != null) && (marketDataInfo.getRTIndicesEnable()) && (marketDataInfo.isSupportRTIndices(marketId)))
    {
      resolveSymbols(marketId, symbols, new RequestCallback()
      {
        @Override
        protected void onSuccess(UIModelBase base)
        {
          List<String> symbolCodeList = ((InstrumentIDResp) base).getSymbolCodeList();
          if (Utils.isNullOrEmpty(symbolCodeList))
            return;
          MDSManager.this.getServicesManagerBy(AccountCategory.Securities, marketId).startStreamIndexs(marketId, symbolCodeList);
        }
      });
    }
  }

  /**
   * The request is sent to the manager for the configuration's own category; the
   * getServicesManagerBy result is only checked for being non-null.
   */
  public void startStreamingTopRank(MarketID marketId, ProductType productType, List<TopRankType> rankTypes)
  {
    if (marketId == MarketID.UNKNOW)
      return;
    WinvestConfig config = WinvestConfig.getInstance();
    AccountCategory category = AccountCategory.Securities;
    MarketDataInfo marketDataInfo = config.getMarketDataInfo(category, marketId);
    if (marketDataInfo != null)
    {
      boolean supportStreaming = isSupportStreaming(category, marketId);
      if ((getServicesManagerBy(category, marketId) != null) && (marketDataInfo.getTopRankStreamEnable(marketId)) && (supportStreaming))
        getServicesManagerByCategory(MarketDataCategory.getMarketCategory(marketDataInfo.getMarketDataName())).startStreamTopRanks(marketId, productType, rankTypes);
    }
  }

  /**
   * Trading-session streaming always uses the default manager; updates arrive through
   * onTradingSessionStatusChanged.
   */
  public void startTradingSession(MarketID marketId)
  {
    getDefaultServicesManager().startTradingSession(marketId);
  }

  public void stopConnect()
  {
    for (Map.Entry<MarketDataCategory, IMdsServicesManager> entry : this.services.entrySet())
      entry.getValue().stopConnect();
  }

  public void stopConnect(MarketDataCategory category)
  {
    getServicesManagerByCategory(category).stopConnect();
  }

  /**
   * Unlike the start call, there is no streaming-support check, so a stream can still be stopped
   * after the user logs out.
   */
  public void stopStreamChart(final AccountCategory category, final MarketID marketId, String symbol, final String chartType)
  {
    if ((isMarketSupport(category, marketId)) && (getServicesManagerBy(category, marketId) != null))
    {
      resolveSymbol(marketId, symbol, new RequestCallback()
      {
        @Override
        protected void onSuccess(UIModelBase base)
        {
          List<String> symbolCodeList = ((InstrumentIDResp) base).getSymbolCodeList();
          if (Utils.isNullOrEmpty(symbolCodeList))
            return;
          MDSManager.this.getServicesManagerBy(category, marketId).stopStreamChart(marketId, symbolCodeList.get(0), chartType);
        }
      });
    }
  }

  /**
   * An empty symbol is ignored before any resolution.
   */
  public void stopStreamQuote(final AccountCategory category, final MarketID marketId, String symbol, final boolean flag)
  {
    if ((!Utils.isNullOrEmpty(symbol)) && (isMarketSupport(category, marketId)) && (getServicesManagerBy(category, marketId) != null))
    {
      resolveSymbol(marketId, symbol, new RequestCallback()
      {
        @Override
        protected void onSuccess(UIModelBase base)
        {
          List<String> symbolCodeList = ((InstrumentIDResp) base).getSymbolCodeList();
          if (Utils.isNullOrEmpty(symbolCodeList))
            return;
          MDSManager.this.getServicesManagerBy(category, marketId).stopStreamQuote(marketId, symbolCodeList.get(0), flag);
        }
      });
    }
  }

  /**
   * Uses the same grouping as startStreamQuotes but checks only the login requirement, so streams
   * can be stopped after streaming permission is gone.
   */
  public void stopStreamQuotes(final MarketID marketId, List<String> symbols)
  {
    if (Utils.isNullOrEmpty(symbols))
      return;
    HashMap<String, List<String>> symbolsByType = new HashMap<>();
    if (getInstance().isSupportDifferenceProduct(marketId))
    {
      for (String symbol : symbols)
      {
        SymbolType symbolType = getInstance().getSymbolType(marketId, symbol);
        if (symbolsByType.containsKey(symbolType.name()))
        {
          symbolsByType.get(symbolType.name()).add(symbol);
          continue;
        }
        List<String> typeSymbols = new ArrayList<>();
        typeSymbols.add(symbol);
        symbolsByType.put(symbolType.name(), typeSymbols);
      }
    }
    else
    {
      symbolsByType.put(SymbolType.Stock.name(), symbols);
    }
    for (Map.Entry<String, List<String>> entry : symbolsByType.entrySet())
    {
      SymbolType symbolType = SymbolType.getSymbolTypeBy(entry.getKey());
      final AccountCategory category;
      if (symbolType == SymbolType.SOption)
        category = AccountCategory.SecuritiesOptions;
      else if ((symbolType != SymbolType.FNOFuture) && (symbolType != SymbolType.FNOOption))
        category = AccountCategory.Securities;
      else
        category = AccountCategory.IndexFutures;
      if (!isQuotesLoginSupport(category, marketId))
        continue;
      resolveSymbols(marketId, new ArrayList<>(entry.getValue()), new RequestCallback()
      {
        @Override
        protected void onSuccess(UIModelBase base)
        {
          List<String> symbolCodeList = ((InstrumentIDResp) base).getSymbolCodeList();
          if (Utils.isNullOrEmpty(symbolCodeList))
            return;
          MDSManager.this.getServicesManagerBy(category, marketId).stopStreamQuotes(marketId, symbolCodeList);
        }
      });
    }
  }

  /**
   * No isSupportStreaming check, so an index stream started while logged in can still be stopped
   * afterwards.
   */
  public void stopStreamingIndex(final MarketID marketId, String symbol)
  {
    if (marketId == MarketID.UNKNOW)
      return;
    WinvestConfig config = WinvestConfig.getInstance();
    AccountCategory category = AccountCategory.Securities;
    MarketDataInfo marketDataInfo = config.getMarketDataInfo(category, marketId);
    if ((marketDataInfo != null) && (getServicesManagerBy(category, marketId) != null) && (marketDataInfo.getRTIndicesEnable()) && (marketDataInfo.isSupportRTIndices(marketId)))
    {
      resolveSymbol(marketId, symbol, new RequestCallback()
      {
        @Override
        protected void onSuccess(UIModelBase base)
        {
          List<String> symbolCodeList = ((InstrumentIDResp) base).getSymbolCodeList();
          if (Utils.isNullOrEmpty(symbolCodeList))
            return;
          MDSManager.this.getServicesManagerBy(AccountCategory.Securities, marketId).stopStreamIndex(marketId, symbolCodeList.get(0));
        }
      });
    }
  }

  public void stopStreamingIndexs(final MarketID marketId, List<String> symbols)
  {
    if (marketId == MarketID.UNKNOW)
      return;
    WinvestConfig config = WinvestConfig.getInstance();
    AccountCategory category = AccountCategory.Securities;
    MarketDataInfo marketDataInfo = config.getMarketDataInfo(category, marketId);
    if ((marketDataInfo != null) && (getServicesManagerBy(category, marketId) != null) && (marketDataInfo.getRTIndicesEnable()) && (marketDataInfo.isSupportRTIndices(marketId)))
    {
      resolveSymbols(marketId, symbols, new RequestCallback()
      {
        @Override
        protected void onSuccess(UIModelBase base)
        {
          List<String> symbolCodeList = ((InstrumentIDResp) base).getSymbolCodeList();
          if (Utils.isNullOrEmpty(symbolCodeList))
            return;
          MDSManager.this.getServicesManagerBy(AccountCategory.Securities, marketId).stopStreamIndexs(marketId, symbolCodeList);
        }
      });
    }
  }

  public void stopStreamingTopRank(MarketID marketId, ProductType productType, List<TopRankType> rankTypes)
  {
    if (marketId == MarketID.UNKNOW)
      return;
    WinvestConfig config = WinvestConfig.getInstance();
    AccountCategory category = AccountCategory.Securities;
    MarketDataInfo marketDataInfo = config.getMarketDataInfo(category, marketId);
    if (marketDataInfo != null)
    {
      boolean supportStreaming = isSupportStreaming(category, marketId);
      if ((getServicesManagerBy(category, marketId) != null) && (marketDataInfo.getTopRankStreamEnable(marketId)) && (supportStreaming))
        getServicesManagerByCategory(MarketDataCategory.getMarketCategory(marketDataInfo.getMarketDataName())).stopStreamTopRanks(marketId, productType, rankTypes);
    }
  }

  public void stopTradingSession(MarketID marketId)
  {
    getDefaultServicesManager().stopTradingSession(marketId);
  }

  /**
   * Keyed by the callback's unique id; subscribing the same callback again replaces the entry
   * instead of adding a second one.
   */
  public void subscribeStreamBrokerQueue(MdsStreamingCallback callback)
  {
    if (callback != null)
    {
      String key = String.valueOf(callback.getUniqueID());
      this.streamBrokerQueueCallbacks.put(key, callback);
    }
  }

  public void subscribeStreamGreekOptions(MdsStreamingCallback callback)
  {
    if (callback != null)
    {
      String key = String.valueOf(callback.getUniqueID());
      this.streamGreekOptionsCallbacks.put(key, callback);
    }
  }

  /**
   * Index subscribers are notified only by the one-second timer, and only while they report
   * themselves visible.
   */
  public void subscribeStreamIndex(MdsStreamingCallback callback)
  {
    if (callback != null)
    {
      String key = String.valueOf(callback.getUniqueID());
      this.streamIndexCallbacks.put(key, callback);
    }
  }

  public void subscribeStreamOpenInterest(MdsStreamingCallback callback)
  {
    if (callback != null)
    {
      String key = String.valueOf(callback.getUniqueID());
      this.streamOpenInterestCallbacks.put(key, callback);
    }
  }

  /**
   * Quote subscribers receive both quote and chart updates, and only while visible.
   */
  public void subscribeStreamQuote(MdsStreamingCallback callback)
  {
    if (callback != null)
    {
      String key = String.valueOf(callback.getUniqueID());
      this.streamQuoteCallbacks.put(key, callback);
    }
  }

  public void subscribeStreamQuotes(MdsStreamingCallback callback)
  {
    if (callback != null)
    {
      String key = String.valueOf(callback.getUniqueID());
      this.streamQuotesCallbacks.put(key, callback);
    }
  }

  public void subscribeStreamTopRank(MdsStreamingCallback callback)
  {
    if (callback != null)
    {
      String key = String.valueOf(callback.getUniqueID());
      this.streamTopRankCallbacks.put(key, callback);
    }
  }

  public void subscribeStreamTradeTicker(MdsStreamingCallback callback)
  {
    if (callback != null)
    {
      String key = String.valueOf(callback.getUniqueID());
      this.streamTradeTickerCallbacks.put(key, callback);
    }
  }

  /**
   * Trading-session updates reach every subscriber regardless of visibility.
   */
  public void subscribeTradingSessionStatusChanged(MdsStreamingCallback callback)
  {
    if (callback != null)
    {
      String key = String.valueOf(callback.getUniqueID());
      this.tradingSessionCallbacks.put(key, callback);
    }
  }

  /**
   * Maps display ranges to data intervals, ignoring case: Time becomes one minute, FiveDay becomes
   * fifteen minutes, and one month through five years become daily. Any other code is returned
   * unchanged.
   */
  public String toMDSChartType(MarketID marketId, String chartType)
  {
    if (ChartType.Time.getCode().equalsIgnoreCase(chartType))
      chartType = ChartType.OneMinute.getCode();
    else if (ChartType.FiveDay.getCode().equalsIgnoreCase(chartType))
      chartType = ChartType.FifteenMinute.getCode();
    else if (ChartType.OneMonth.getCode().equalsIgnoreCase(chartType))
      chartType = ChartType.Daily.getCode();
    else if (ChartType.ThreeMonth.getCode().equalsIgnoreCase(chartType))
      chartType = ChartType.Daily.getCode();
    else if (ChartType.SixMonth.getCode().equalsIgnoreCase(chartType))
      chartType = ChartType.Daily.getCode();
    else if (ChartType.OneYear.getCode().equalsIgnoreCase(chartType))
      chartType = ChartType.Daily.getCode();
    else if (ChartType.ThreeYear.getCode().equalsIgnoreCase(chartType))
      chartType = ChartType.Daily.getCode();
    else if (ChartType.FiveYear.getCode().equalsIgnoreCase(chartType))
      chartType = ChartType.Daily.getCode();
    return chartType;
  }

  /**
   * Unsubscribing finds the entry by recomputing the unique id, so the callback must return the id
   * it had when subscribed.
   */
  public void unSubscribeStreamBrokerQueue(MdsStreamingCallback callback)
  {
    if (callback != null)
    {
      String key = String.valueOf(callback.getUniqueID());
      this.streamBrokerQueueCallbacks.remove(key);
    }
  }

  public void unSubscribeStreamGreekOptions(MdsStreamingCallback callback)
  {
    if (callback != null)
    {
      String key = String.valueOf(callback.getUniqueID());
      this.streamGreekOptionsCallbacks.remove(key);
    }
  }

  public void unSubscribeStreamIndex(MdsStreamingCallback callback)
  {
    if (callback != null)
    {
      String key = String.valueOf(callback.getUniqueID());
      this.streamIndexCallbacks.remove(key);
    }
  }

  public void unSubscribeStreamOpenInterest(MdsStreamingCallback callback)
  {
    if (callback != null)
    {
      String key = String.valueOf(callback.getUniqueID());
      this.streamOpenInterestCallbacks.remove(key);
    }
  }

  public void unSubscribeStreamQuote(MdsStreamingCallback callback)
  {
    if (callback != null)
    {
      String key = String.valueOf(callback.getUniqueID());
      this.streamQuoteCallbacks.remove(key);
    }
  }

  public void unSubscribeStreamQuotes(MdsStreamingCallback callback)
  {
    if (callback != null)
    {
      String key = String.valueOf(callback.getUniqueID());
      this.streamQuotesCallbacks.remove(key);
    }
  }

  public void unSubscribeStreamTopRank(MdsStreamingCallback callback)
  {
    if (callback != null)
    {
      String key = String.valueOf(callback.getUniqueID());
      this.streamTopRankCallbacks.remove(key);
    }
  }

  public void unSubscribeStreamTradeTicker(MdsStreamingCallback callback)
  {
    if (callback != null)
    {
      String key = String.valueOf(callback.getUniqueID());
      this.streamTradeTickerCallbacks.remove(key);
    }
  }

  public void unSubscribeTradingSessionStatusChanged(MdsStreamingCallback callback)
  {
    if (callback != null)
    {
      String key = String.valueOf(callback.getUniqueID());
      this.tradingSessionCallbacks.remove(key);
    }
  }

  /**
   * Null dates are ignored. A date replaces the stored one only when it falls on a later day: a
   * stored 5th stays when a date on the 4th or the 5th arrives.
   */
  @Override
  public void updateQuoteTradeDate(MarketID marketId, Date date)
  {
    if (date == null)
      return;
    Date currentDate = this.quoteTradeDates.get(marketId);
    if ((currentDate == null) || (AppUtils.compareDatesIgnoreTime(date, currentDate) > 0))
      this.quoteTradeDates.put(marketId, date);
  }
}
