/*
 * Bridges one market-data provider into the app's common market-data API through two channels:
 * HTTP snapshot servlets queued on the MDS server channel, and a streaming datafeed SDK whose
 * logon outcome arrives as broadcasts. logonMds stores the client ID and drops the snapshot
 * session. It then configures the datafeed manager with an AES token and starts its logon.
 * logonReceiver flips streamingLoggedOn, which getStockQuoteType reads. The start and stop stream
 * methods check that type before queuing SDK requests on a single-thread executor, and SDK replies
 * come back through the two listener callbacks. These convert them into MdsQuoteResp or
 * MdsQuotesResp for the registered stream listeners.
 */
package ttl.android.winvest.api.mds.aastock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;

import com.valletro.datafeed.AAError;
import com.valletro.datafeed.AAQuoteRequest;
import com.valletro.datafeed.ValleTroDatafeedManager;
import com.valletro.datafeed.AAWatchListRequest;
import com.valletro.datafeed.listener.AAQuoteRequestListener;
import com.valletro.datafeed.listener.AAWatchListRequestListener;
import com.valletro.model.AAQuoteData;
import com.valletro.model.AAWatchListData;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.AppContext;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.MsgMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsBaseManager;
import ttl.android.winvest.api.mds.MdsCnnChannel;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsProductType;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.MsgNewCategory;
import ttl.android.winvest.model.enums.PriceAlertAction;
import ttl.android.winvest.model.enums.ProductType;
import ttl.android.winvest.model.enums.QuoteServicesType;
import ttl.android.winvest.model.enums.StockQuoteType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.req.mds.MdsIndexReq;
import ttl.android.winvest.model.req.mds.MdsLogoutReq;
import ttl.android.winvest.model.req.mds.MdsNewsDetailReq;
import ttl.android.winvest.model.req.mds.MdsNewsReq;
import ttl.android.winvest.model.req.mds.MdsQuoteMeterReq;
import ttl.android.winvest.model.req.mds.MdsQuoteReq;
import ttl.android.winvest.model.req.mds.MdsQuotesReq;
import ttl.android.winvest.model.req.mds.MdsTopRankReq;
import ttl.android.winvest.model.ui.admin.ConnectedResp;
import ttl.android.winvest.model.ui.admin.LoginResp;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.mds.CASInfoResp;
import ttl.android.winvest.model.ui.mds.MdsBidAskQueueResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.model.ui.mds.MdsNewDetailResp;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;
import ttl.android.winvest.model.ui.mds.MdsNewsResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteMeterResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankResp;
import ttl.android.winvest.model.ui.mds.VCMInfoResp;
import ttl.android.winvest.runtime.LoginManager;

/**
 * Acts as both the quote-request and the watch-list-request listener, so streaming replies for one
 * symbol and for a symbol list come back through the two quoteRequestDidResponse overloads.
 */
public class MdsAAManager extends MdsBaseManager implements AAQuoteRequestListener, AAWatchListRequestListener {
    /**
     * Lazily created by getInstance under the class lock; volatile so a reference written there is
     * seen by other threads.
     */
    private volatile static MdsAAManager instance = null;
    protected volatile String AuthStatus;
    protected volatile String AuthUserID;
    protected volatile String AuthUserType;
    protected volatile String AuthUnit;
    private String capToken = "";
    /**
     * Counts streaming logon retries made by logonReceiver. Nothing shown resets it, so at most
     * three retries happen over this instance's life.
     */
    private volatile int logonRetries = 0;

    /**
     * Set true only by a logon-success broadcast and false by a fail or duplicate broadcast or by
     * logoutMds. Together with a non-empty dataFeedClientId, it makes getStockQuoteType report
     * StreamingQuote.
     */
    private volatile boolean streamingLoggedOn = false;
    /**
     * Set by logonMds and cleared to "" by logoutMds. An empty value keeps getStockQuoteType from
     * reporting streaming even if streamingLoggedOn is still true.
     */
    private String dataFeedClientId;
    /**
     * Handles the three datafeed actions registered in the constructor: logon success, logon
     * failure and duplicate logon. The failure paths may schedule another logon, and every
     * broadcast ends with a notification to mvLoginListener.
     */
    BroadcastReceiver logonReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Marks streaming as active and switches HKEX to StreamingQuote in the base manager as
            // soon as the SDK confirms logon.
            if ("com.valletro.datafeed.action.USER_LOGON_SUCCESS".equals(intent.getAction())) {
                streamingLoggedOn = true;
                setStockQuoteType(MarketID.HKEX, StockQuoteType.StreamingQuote);
                Logr.v("**************mvStreamingReceiver AAStock Login success*********************" + new Date());
            } else if ("com.valletro.datafeed.action.USER_LOGON_FAIL".equals(intent.getAction())
                    || "com.valletro.datafeed.action.USER_DUPLICATE_LOGON".equals(intent.getAction())) {
                // A duplicate logon is treated the same as a failure, so streaming stops being
                // reported and the quote type falls back to the snapshot or delayed rules.
                streamingLoggedOn = false;
                Logr.v("**************mvStreamingReceiver AAStock Login out*********************:" + intent.getAction());
                try {
                    // The broadcast carries the error object under the "AAError" extra. If it is
                    // absent, the null dereference is caught below, and no retry happens.
                    AAError obj = (AAError) intent.getSerializableExtra("AAError");
                    int errorCode = obj.getErrorCode();
                    Logr.d("*********mvStreamingReceiver***********aastock streaming :" + errorCode + ",error message:" + obj.getMessage());

                    // Only these two error codes lead to a retry, and only while the default
                    // channel is logged in. Any other code just leaves streaming off.
                    if ((9000 == errorCode) || (9999 == errorCode)) {
                        if (isDefaultChannelLogin()) {
                            Logr.d("*********mvStreamingReceiver*********** aastock streaming logon again");
                            // retry the streaming logon at most 3 times
                            if (logonRetries < 3) {
                                // The logon call is made on the main thread: directly when the
                                // receiver already runs there, otherwise by posting it to
                                // mvHandler.
                                if (Looper.myLooper() == Looper.getMainLooper()) {
                                    ValleTroDatafeedManager.getInstance(AppContext.getInstance().getContext()).logon();
                                } else {
                                    mvHandler.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            ValleTroDatafeedManager.getInstance(AppContext.getInstance().getContext()).logon();
                                        }
                                    });

                                }
                                // Incremented when the retry is scheduled, not when it completes,
                                // so a posted logon that has not yet run still counts toward the
                                // limit of three.
                                logonRetries++;
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
            // Runs after success and failure alike, with a Main-channel LoginResp stamped with
            // this manager's name.
            if (mvLoginListener != null) {
                LoginResp resp = new LoginResp();
                resp.setCnnManagerName(getCnnManagerName());
                resp.setCnnName(MdsCnnChannel.Main.getCode());
                resp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
                mvLoginListener.notifyLogin(resp);
            }
        }
    };

    /**
     * One reusable single-symbol streaming request; startStreamQuote changes its symbol and
     * restarts it instead of creating a new request.
     */
    private AAQuoteRequest quoteRequest;
    /**
     * One reusable watch-list streaming request for a list of symbols, restarted by
     * startStreamQuotes with a new list.
     */
    private AAWatchListRequest watchListRequest;

    /**
     * Runs every stream start and stop in call order on one background thread.
     */
    private final ExecutorService streamExecutor = Executors.newSingleThreadExecutor();

    /**
     * Field initializers run after super(obj) returns, so these read the MarketDataInfo held by
     * the base manager. getQuoteMeter may later replace both values with the delayed-quote
     * settings.
     */
    private volatile String stockReal = mvMarketDataInfo.getStockReal();
    private volatile String dataFeedLevel = mvMarketDataInfo.getDataFeedClientLevel();

    private void setDataFeedLevel(String level){
        dataFeedLevel = level;
    }

    private void setStockReal(String real){
        stockReal = real;
    }

    /**
     * Synchronizes on the class for every call, not just the first, so it pays the lock on each
     * lookup. The instance is built from the config's MarketDataInfo.
     */
    public static MdsAAManager getInstance() {
        synchronized (MdsAAManager.class) {
            if (instance == null) {
                instance = new MdsAAManager(WinvestConfig.getInstance().getMarketDataInfo());
            }
            return instance;
        }
    }

    /**
     * The receiver is registered with the manager's context for the three logon actions. Both SDK
     * requests are created with this instance as listener.
     */
    public MdsAAManager(MarketDataInfo obj) {
        super(obj);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.valletro.datafeed.action.USER_LOGON_SUCCESS");
        intentFilter.addAction("com.valletro.datafeed.action.USER_LOGON_FAIL");
        intentFilter.addAction("com.valletro.datafeed.action.USER_DUPLICATE_LOGON");
        // The flag argument exists only from API 33. The receiver is registered as not exported
        // there, and older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mvContext.registerReceiver(logonReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mvContext.registerReceiver(logonReceiver, intentFilter);
        }

        // Starts with an empty symbol; startStreamQuote sets the real one before each start.
        quoteRequest = new AAQuoteRequest(mvContext, "");
        quoteRequest.setAAQuoteRequestListener(this);

        // Starts with no symbols; startStreamQuotes sets the list before each start.
        watchListRequest = new AAWatchListRequest(mvContext, null);
        watchListRequest.setAAWatchListRequestListener(this);

    }

    /**
     * Token for the configured datafeed client ID alone; the second overload appends a caller's
     * client ID to the encrypted text.
     */
    public String genToken() {
        return encryptToken(mvMarketDataInfo.getDataFeedClientID(), mvMarketDataInfo.getStockKey(), "");
    }

    public String genToken(String clientID) {
        return encryptToken(mvMarketDataInfo.getDataFeedClientID(), mvMarketDataInfo.getStockKey(), clientID);
    }

    /**
     * Builds one side of the order book from the SDK's per-level order counts and share volumes.
     * The result is a CopyOnWriteArrayList, so readers can iterate while it is being replaced.
     */
    private List buildQueue(boolean isBid, BigDecimal lastPrice, BigDecimal spread, float[] orderAry, float[] shareAry) {
        List bidQueueList = new CopyOnWriteArrayList();
        if (Utils.isNullOrEmpty(orderAry) || Utils.isNullOrEmpty(shareAry)) {
            // no queue data: fill five empty levels
            for (int i = 0; i < 5; i++) {
                MdsBidAskQueueResp bidAskQueueResp = new MdsBidAskQueueResp();
                bidAskQueueResp.setVolume(BigDecimal.ZERO);
                bidAskQueueResp.setBrokerQueued(BigDecimal.ZERO);
                bidAskQueueResp.setPrice(BigDecimal.ZERO);
                bidQueueList.add(bidAskQueueResp);
            }
        } else {
            // Reads shareAry at the same index as orderAry, so shareAry must be at least as long.
            // Each level's price is derived, not taken from the feed.
            for (int i = 0; i < orderAry.length; i++) {
                NBigDecimal broker = Utils.parseBigDecimal(orderAry[i]);
                NBigDecimal volume = Utils.parseBigDecimal(shareAry[i]);
                MdsBidAskQueueResp bidAskQueueResp = new MdsBidAskQueueResp();
                bidAskQueueResp.setBrokerQueued(broker);
                bidAskQueueResp.setVolume(volume);
                // Level i sits i spreads away from the side's best price; level 0 equals the best
                // price. See calcQueuePrice for an example.
                bidAskQueueResp.setPrice(calcQueuePrice(isBid, lastPrice, spread, new BigDecimal(i)));
                bidQueueList.add(bidAskQueueResp);
            }

        }
        return bidQueueList;
    }

    /**
     * Builds a time-stamped AES token. The plaintext is dataFeedClientID + clientID + the current
     * minute, encrypted with a key made from stockKey's bytes and shown as upper-case hex. The
     * timestamp is in the plaintext, so tokens built in different minutes differ even for the same
     * IDs.
     */
    private String encryptToken(String dataFeedClientID, String stockKey, String clientID) {
        // The timestamp is always formatted in GMT+8, whatever the device time zone, so tokens
        // built on devices in different zones within the same minute use the same text.
        TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
        DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm"); // set format
        formatter.setTimeZone(timeZone); // set time zone.
        GregorianCalendar ca = new GregorianCalendar(timeZone); // current time in GMT+8
        String s = formatter.format(ca.getTime());

        String sourceString = dataFeedClientID + clientID + s; // concatenate source string
        String tokenString = "";
        try {
            // getBytes uses the platform default charset. The key length must suit AES, or init
            // throws and the method returns an empty token.
            byte[] keyString = stockKey.getBytes();
            SecretKeySpec key = new SecretKeySpec(keyString, "AES");// set key
            // The cipher transformation string comes from config rather than being fixed here.
            Cipher cipher = Cipher.getInstance(mvMarketDataInfo.getKeyTransformation()); // set the form of cipher.
            cipher.init(Cipher.ENCRYPT_MODE, key);// set key and encryption mode.
            byte[] encryptKey = cipher.doFinal(sourceString.getBytes()); // encrypt origin string.
            // byteToHexString turns each ciphertext byte into hex text, and the result is
            // upper-cased on return.
            tokenString = byteToHexString(encryptKey);

        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        } catch (NoSuchPaddingException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Logr.d("Token generated");
        // On any failure tokenString is still "", so callers get an empty string instead of an
        // exception.
        return tokenString.toUpperCase();
    }

    /**
     * Maps the current UI language to the datafeed's language code: zh_CN gives 1, zh_TW gives 2,
     * and anything else, including a null ID, gives 0.
     */
    private int getLanguageType() {
        int languageType = 0;
        String languageID = LanguageManager.getInstance().getCurrentLanguageID();
        if (Language.zh_CN.getValue().equals(languageID)) {
            languageType = 1;
        } else if (Language.zh_TW.getValue().equals(languageID)) {
            languageType = 2;
        }
        return languageType;
    }

    /**
     * Bid levels step down from the best bid and ask levels step up from the best ask. With bid
     * 10.00, ask 10.02 and spread 0.02, bid level 2 is 10.00 − 0.04 = 9.96 and ask level 2 is
     * 10.02 + 0.04 = 10.06. Returns null if either price input is null.
     */
    private BigDecimal calcQueuePrice(boolean isBid, BigDecimal lastPrice, BigDecimal spread, BigDecimal priceLevel) {
        BigDecimal price = null;
        if (lastPrice != null && spread != null) {
            price = isBid ? lastPrice.subtract(spread.multiply(priceLevel)) : lastPrice.add(spread.multiply(priceLevel));
        }
        return price;
    }

    @Override
    public StockQuoteType getStockQuoteType(MarketID marketID) {
        StockQuoteType stockQuoteType;
        // Without a default-channel login, the result is delayed quotes. Otherwise getReal
        // decides: "1" gives real-time snapshots, and any other value, including one that does not
        // parse, gives delayed quotes.
        if (!isDefaultChannelLogin()) {
            stockQuoteType = StockQuoteType.DelayedQuote;
        } else if (1 == Utils.parseInt(getReal())) { // Real = 1
            stockQuoteType = StockQuoteType.RealTimeSnapshot;
        } else // Real = 0
        {
            stockQuoteType = StockQuoteType.DelayedQuote;
        }

        // Streaming overrides the result above whenever a client ID is stored and the SDK has
        // confirmed logon, whatever the default-channel check gave.
        if (!Utils.isNullOrEmpty(dataFeedClientId) && streamingLoggedOn) {
            return StockQuoteType.StreamingQuote;
        }

        return stockQuoteType;
    }

    @Override
    public void logonStreaming(String username, String password, String sessionKey, String externalToken, MdsSnapshotCallback callback) {

    }

    /**
     * Reports success at once and then sets up streaming in the background. It drops the snapshot
     * session first, and only when that logout succeeds does it hand the language, company code
     * and encrypted user ID to the datafeed manager and call logon. The outcome arrives later
     * through logonReceiver.
     */
    @Override
    public void logonMds(String clientId, String password, String sessionKey, String externalToken, String cnnName, boolean real, MdsSnapshotCallback callback) {
        // Stored before the callback check, so getStockQuoteType can report streaming later even
        // when no callback was passed.
        dataFeedClientId = clientId;
        // With a null callback, no success is reported and no streaming logon is started.
        if (callback != null) {
            LoginResp resp = new LoginResp();
            resp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
            callback.notifyLogin(resp);

            if (isDefaultChannelLogin()) {

                logoutSnapshot(new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase result) {
                        ValleTroDatafeedManager valleTroDatafeedManager = ValleTroDatafeedManager.getInstance(mvContext);
                        valleTroDatafeedManager.setLanguageID(getLanguageType());
                        valleTroDatafeedManager.setCompanyCode(mvMarketDataInfo.getDataFeedClientID());
                        // The user ID is the token built with an empty datafeed client ID, so its
                        // plaintext is just clientId plus the current GMT+8 minute.
                        valleTroDatafeedManager.setUserID(encryptToken("", mvMarketDataInfo.getStockKey(), clientId));
                        valleTroDatafeedManager.setPassword("");
                        valleTroDatafeedManager.logon();
                    }

                });
            }
        }
    }

    /**
     * The streaming flag is cleared first, so quote-type checks made during the rest of logout no
     * longer report streaming. The snapshot logout is sent with no callback, and the client ID is
     * cleared last.
     */
    @Override
    public void logoutMds() {
        streamingLoggedOn = false;
        super.logoutMds();
        logoutSnapshot(null);
        dataFeedClientId = "";
    }


    /**
     * Queues the snapshot logout on the MDS channel. The optional callback is told only on
     * success; a failed logout never reaches it.
     */
    private void logoutSnapshot(final RequestCallback callback) {
        Logr.v("********************aastock snapshot logout********************************");
        MdsLogoutReq mdsLogoutReq = new MdsLogoutReq();
        mdsLogoutReq.setLanguage(getLanguage());
        mdsLogoutReq.setMsgMode(MsgMode.Non);
        ServletFactoryManager.getInstance()
                .enqueue(ServerChannel.MDS, "MDSAAMobileQuoteLogoutServlet", mdsLogoutReq, new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase result) {
                        if (callback != null) {
                            callback.notifySuccess(result);
                        }
                    }
                });
    }

    /**
     * Turns one streaming quote into an MdsQuoteResp marked Queue, "Lv2" and real, and passes it
     * to mvMdsStreamQuoteListener. Nothing is sent when there is no listener or the request
     * failed.
     */
    @Override
    public void quoteRequestDidResponse(AAQuoteRequest aaQuoteRequest) {
        if (this.mvMdsStreamQuoteListener != null && aaQuoteRequest.isSuccess()) {
            AAQuoteData quoteData = aaQuoteRequest.quoteData();
            Logr.i("quoteRequestDidResponse:" + aaQuoteRequest.toString());
            MdsQuoteResp quoteResp = new MdsQuoteResp();
            quoteResp.setChannel(ServerChannel.MDS);
            // The timestamp is the device's time when the reply is converted, not a time taken
            // from the quote data.
            quoteResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

            MdsQuoteInfoResp mdsQuoteInfoResp = new MdsQuoteInfoResp();
            mdsQuoteInfoResp.setQuoteType(MdsQuoteType.Queue);
            mdsQuoteInfoResp.setLevel("Lv2");
            mdsQuoteInfoResp.setReal(1);

            mdsQuoteInfoResp.setMarketID(MarketID.HKEX.getCode());
            mdsQuoteInfoResp.setSymbol(quoteData.getSymbol());
            // The last price goes through a BigDecimal before becoming a string, while low and
            // high are trimmed directly.
            mdsQuoteInfoResp.setLastPrice(String.valueOf(Utils.parseBigDecimal(quoteData.getLast())));
            mdsQuoteInfoResp.setLowestPrice(Utils.trim(quoteData.getLow()));
            mdsQuoteInfoResp.setHighestPrice(Utils.trim(quoteData.getHigh()));
            mdsQuoteInfoResp.setOpenPrice(Utils.parseBigDecimal(quoteData.getOpen()));
            mdsQuoteInfoResp.setVolume(Utils.trim(quoteData.getVolume()));
            mdsQuoteInfoResp.setTurnover(Utils.trim(quoteData.getTurnover()));

            NBigDecimal askBigDecimal;
            NBigDecimal bidBigDecimal;
            bidBigDecimal = Utils.parseBigDecimal(quoteData.getBid());
            askBigDecimal = Utils.parseBigDecimal(quoteData.getAsk());


            mdsQuoteInfoResp.setAskPrice(askBigDecimal);
            mdsQuoteInfoResp.setBidPrice(bidBigDecimal);
            // The spread is ask minus bid from this quote and is used as the price step for every
            // derived queue level.
            BigDecimal spread = askBigDecimal.subtract(bidBigDecimal);
            mdsQuoteInfoResp.setLotSize(Utils.trim(quoteData.getLotSize()));
            mdsQuoteInfoResp.setDesc(quoteData.getDesp());
            mdsQuoteInfoResp.setCurrency(quoteData.getCurrency());
            mdsQuoteInfoResp.setPrevClosePrice(Utils.trim(quoteData.getPrevClose()));
            mdsQuoteInfoResp.setWeekLow52W(Utils.trim(quoteData.getWeekLow52W()));
            mdsQuoteInfoResp.setWeekHigh52W(Utils.trim(quoteData.getWeekHigh52W()));

            // Starts as "N/A" and is cleared only when the feed gives underlyings. Each
            // comma-separated code is passed through formatStockCode with width 5, and the
            // trailing comma is removed.
            StringBuilder underlyingBuilder = new StringBuilder("N/A");
            if (!Utils.isNullOrEmpty(quoteData.getUnderlying())) {
                underlyingBuilder.delete(0, underlyingBuilder.length());
                String[] underlyingArray = quoteData.getUnderlying().split(",");
                for (int i = 0; i < underlyingArray.length; i++) {
                    underlyingBuilder.append(Utils.formatStockCode(underlyingArray[i], 5)).append(",");
                }
                // With one or more underlyings, the builder ends with a comma, so the last
                // character is dropped; for example two codes give "A,B," then "A,B".
                if (underlyingBuilder.length() > 1) {
                    underlyingBuilder.deleteCharAt(underlyingBuilder.length() - 1);
                }
            }
            mdsQuoteInfoResp.setUnderlying(underlyingBuilder.toString());
            // The CAS and VCM detail objects are built only when these flags parse true; otherwise
            // the response carries just the false flags.
            boolean isCAS = Utils.parseBoolean(quoteData.getIsCASEligible());
            boolean isVCM = Utils.parseBoolean(quoteData.getIsVCMEligible());

            mdsQuoteInfoResp.setIsCAS(isCAS);
            mdsQuoteInfoResp.setIsVCM(isVCM);
            if (isCAS) { // isCAS
                CASInfoResp casInfoResp = new CASInfoResp();
                casInfoResp.setLowerPrice(quoteData.getCASLowerPrice());
                casInfoResp.setUpperPrice(quoteData.getCASUpperPrice());
                casInfoResp.setReferencePrice(quoteData.getCASReferencePrice());
                casInfoResp.setOrderImbalanceDirection(quoteData.getCASOrderImbalanceDirection());
                casInfoResp.setOrderImbalanceQuantity(quoteData.getCASOrderImbalanceQuantity());
                mdsQuoteInfoResp.setCASInfo(casInfoResp);
            }
            // An empty start-time array leaves the VCM info null. One entry is copied as is, and
            // with two or more, only the first two are compared.
            if (isVCM) { // isVCM
                VCMInfoResp vcmInfoResp = null;
                String[] vcmCoolingOffStartTime = quoteData.getVCMCoolingOffStartTime();
                if (vcmCoolingOffStartTime.length == 0) {
                    // no VCM entry: leave the info empty
                } else if (vcmCoolingOffStartTime.length == 1) {
                    vcmInfoResp = new VCMInfoResp();
                    vcmInfoResp.setVCMLowerPrice(quoteData.getVCMLowerPrice()[0]);
                    vcmInfoResp.setVCMUpperPrice(quoteData.getVCMUpperPrice()[0]);
                    vcmInfoResp.setVCMReferencePrice(quoteData.getVCMReferencePrice()[0]);
                    vcmInfoResp.setCoolingOffStartTime(quoteData.getVCMCoolingOffStartTime()[0]);
                    vcmInfoResp.setCoolingOffEndTime(quoteData.getVCMCoolingOffEndTime()[0]);
                } else {
                    vcmInfoResp = new VCMInfoResp();
                    // use the entry with the later cooling-off start time
                    int index = DateUtility.strToDate(vcmCoolingOffStartTime[0], "yyyy-MM-dd HH:mm:ss").after(DateUtility.strToDate(vcmCoolingOffStartTime[1], "yyyy-MM-dd HH:mm:ss")) ? 0 : 1;
                    vcmInfoResp.setVCMLowerPrice(quoteData.getVCMLowerPrice()[index]);
                    vcmInfoResp.setVCMUpperPrice(quoteData.getVCMUpperPrice()[index]);
                    vcmInfoResp.setVCMReferencePrice(quoteData.getVCMReferencePrice()[index]);
                    vcmInfoResp.setCoolingOffStartTime(quoteData.getVCMCoolingOffStartTime()[index]);
                    vcmInfoResp.setCoolingOffEndTime(quoteData.getVCMCoolingOffEndTime()[index]);
                }
                mdsQuoteInfoResp.setVCMInfoResp(vcmInfoResp);
            }

            // Both sides use bid and ask prices parsed above; missing order or share arrays give
            // five zeroed levels.
            float[] bidOrder = quoteData.getBidOrder();
            float[] askOrder = quoteData.getAskOrder();
            float[] bidShare = quoteData.getBidShare();
            float[] askShare = quoteData.getAskShare();
            mdsQuoteInfoResp.setBidQueue(buildQueue(true, bidBigDecimal, spread, bidOrder, bidShare));
            mdsQuoteInfoResp.setAskQueue(buildQueue(false, askBigDecimal, spread, askOrder, askShare));
            mdsQuoteInfoResp.setStrike(Utils.trim(quoteData.getStrike()));

            mdsQuoteInfoResp.setCallPrice(Utils.trim(quoteData.getCallPrice()));
            mdsQuoteInfoResp.setDividend(Utils.trim(quoteData.getDividend()));
            mdsQuoteInfoResp.setEPS(Utils.trim(quoteData.getEPS()));
            // Computed in float as last × shares issued × 1,000,000. For example, last 10.0 and
            // share issue 2.5 give 25,000,000 before trimming.
            mdsQuoteInfoResp.setMarketCap(Utils.trim(quoteData.getLast() * quoteData.getShareIssue() * 1000000.0f));
            mdsQuoteInfoResp.setPERatio(Utils.trim(quoteData.getPERatio()));
            mdsQuoteInfoResp.setYield(quoteData.getYield());
            mdsQuoteInfoResp.setDelta(quoteData.getDelta());
            mdsQuoteInfoResp.setPremium(quoteData.getPremium());
            mdsQuoteInfoResp.setImpVolatility(quoteData.getImpVolatility());
            mdsQuoteInfoResp.setEffGearing(quoteData.getEffGearing());
            mdsQuoteInfoResp.setGearing(quoteData.getGearing());


            quoteResp.setQuote(mdsQuoteInfoResp);
            this.mvMdsStreamQuoteListener.onStreamingQuoteChanged(quoteResp);
        }

    }

    @Override
    public void indicesRequestDidResponse(AAQuoteRequest aaQuoteRequest) {

    }

    /**
     * Turns a watch-list reply into an MdsQuotesResp of SimplePrice stock quotes and passes it to
     * mvMdsStreamQuotesListener. An empty or missing watch list still sends a response with an
     * empty quote list.
     */
    @Override
    public void quoteRequestDidResponse(AAWatchListRequest aaWatchListRequest) {
        if (this.mvMdsStreamQuotesListener != null && aaWatchListRequest.isSuccess()) {
            MdsQuotesResp quotesResp = new MdsQuotesResp();
            quotesResp.setChannel(ServerChannel.MDS);
            quotesResp.setReal(1);
            quotesResp.setTimeStamp(DateUtility.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
            List quotes = new ArrayList();
            List<AAWatchListData> watchLists = aaWatchListRequest.getWatchList();
            if (!Utils.isNullOrEmpty(watchLists)) {
                for (AAWatchListData watchListData : watchLists) {
                    Logr.v("quoteRequestDidResponse :" + watchListData.toString());
                    MdsQuoteInfoResp mdsQuoteResp = new MdsQuoteInfoResp();
                    mdsQuoteResp.setSymbolType(SymbolType.Stock);
                    mdsQuoteResp.setQuoteType(MdsQuoteType.SimplePrice);
                    mdsQuoteResp.setReal(1);
                    String symbol = "";
                    // Symbols longer than five characters lose their first character, so "012345"
                    // becomes "12345". Symbols of five characters or fewer are sent as "".
                    if (watchListData.getSymbol().length() > 5) {
                        symbol = watchListData.getSymbol().substring(1, watchListData.getSymbol().length());
                    }
                    // The update time is read as a number and turned into a date, unlike the
                    // quote-level timestamp, which is the device's time.
                    mdsQuoteResp.setLastUpdate(Utils.parseDate(Utils.parseLong(watchListData.getLastUpdate()))); // quote time
                    mdsQuoteResp.setMarketID(MarketID.HKEX.getCode());
                    mdsQuoteResp.setSymbol(symbol);
                    mdsQuoteResp.setDesc(watchListData.getDesp()); // stock name/product desp
                    // The feed gives one description, so it fills the English, simplified and
                    // traditional name fields alike.
                    mdsQuoteResp.setENName(watchListData.getDesp());
                    mdsQuoteResp.setSCName(watchListData.getDesp());
                    mdsQuoteResp.setTCName(watchListData.getDesp());

                    mdsQuoteResp.setAskPrice(Utils.parseBigDecimal(watchListData.getAsk()));
                    mdsQuoteResp.setBidPrice(Utils.parseBigDecimal(watchListData.getBid()));
                    mdsQuoteResp.setLastPrice(String.valueOf(watchListData.getLast()));
                    mdsQuoteResp.setChange(String.valueOf(watchListData.getChange()));
                    mdsQuoteResp.setChangePct(String.valueOf(watchListData.getPctChange()));
                    quotes.add(mdsQuoteResp);
                }
            }
            quotesResp.setQuote(quotes);
            this.mvMdsStreamQuotesListener.onStreamingQuotesChanged(quotesResp);
        }
    }

    @Override
    public void getCompanyInfo(MarketID marketID, String symbol, MdsSnapshotCallback callback) {

    }

    @Override
    public void getCurrencyRate(MarketID marketID, String currencyId, MdsSnapshotCallback callback) {

    }

    @Override
    public void getMarketSentiment(MarketID marketID, List<String> symbols, MdsSnapshotCallback callback) {

    }

    @Override
    public void getTradeDistribution(MarketID marketID, List<String> symbols, MdsSnapshotCallback callback) {

    }

    @Override
    public void getFinancialData(MarketID marketID, String symbol, MdsSnapshotCallback callback) {

    }

    @Override
    public void getMoneyFlow(MarketID marketID, List<String> symbols, MdsSnapshotCallback callback) {

    }

    @Override
    public void getTradeTickerLog(MarketID marketID, String symbol, String lastTime, MdsSnapshotCallback callback) {

    }

    @Override
    public void getDividendRecord(MarketID marketID, String symbol, MdsSnapshotCallback callback) {

    }

    @Override
    public void getShareChange(MarketID marketID, String symbol, MdsSnapshotCallback callback) {

    }

    @Override
    public void getWarrantBullBear(MarketID marketID, String symbol, MdsSnapshotCallback callback) {

    }

    @Override
    public void getShareHolding(MarketID marketID, String symbol, String sequence, MdsSnapshotCallback callback) {

    }

    @Override
    public void getFinancialReport(MarketID marketID, String symbol, MdsSnapshotCallback callback) {

    }

    @Override
    public void getSecurityDefinition(MarketID marketID, String symbol, MdsSnapshotCallback callback) {

    }

    @Override
    public void getSecurityDocument(MarketID marketID, String symbol, MdsSnapshotCallback callback) {

    }

    @Override
    public void getSecurityExecutive(MarketID marketID, String symbol, MdsSnapshotCallback callback) {

    }

    public boolean getNewsMutiLangEnable() {
        return mvMarketDataInfo.getNewsMutiLangEnable();
    }

    public boolean getNewsMutiSymbolEnable() {
        return mvMarketDataInfo.getMultiSymbolNewsEnable();
    }

    @Override
    public void getNews(List<String> symbols, MdsSnapshotCallback callback) {

    }

    @Override
    public void getNews(MarketID marketID, Date fromDate, MdsSnapshotCallback callback) {

    }

    @Override
    public void getNews(MsgNewCategory category, Map<MarketID, List<String>> symbols, Date fromDate, MdsSnapshotCallback callback) {

    }

    /**
     * Queues a news-list request for the symbols on one market. The callback gets the MdsNewsResp
     * on success and null otherwise, and fromDate is not sent.
     */
    @Override
    public void getNews(MarketID marketID, List<String> symbols, Date fromDate, MdsSnapshotCallback callback) {
        MdsNewsReq req = new MdsNewsReq();
        req.setLanguage(getLanguage());
        req.setMarketCode(marketID.getCode());
        req.setInstrumentIDs(symbols);
        ServletFactoryManager.getInstance()
                .enqueue(ServerChannel.MDS, "MDSAAMobileNewsServlet", req, new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase result) {
                        MdsNewsResp mdsNewsResp = WinvestServicesValidatorManager.isSuccessStatus(result) ? (MdsNewsResp) result : null;
                        callback.notifySnapshotNews(mdsNewsResp);
                    }
                });
    }

    /**
     * Same request as the overload without a category; category and fromDate are not sent.
     */
    @Override
    public void getNews(MsgNewCategory category, MarketID marketID, List<String> symbols, Date fromDate, MdsSnapshotCallback callback) {
        MdsNewsReq req = new MdsNewsReq();
        req.setLanguage(getLanguage());
        req.setMarketCode(marketID.getCode());
        req.setInstrumentIDs(symbols);
        ServletFactoryManager.getInstance()
                .enqueue(ServerChannel.MDS, "MDSAAMobileNewsServlet", req, new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase result) {
                        MdsNewsResp mdsNewsResp = WinvestServicesValidatorManager.isSuccessStatus(result) ? (MdsNewsResp) result : null;
                        callback.notifySnapshotNews(mdsNewsResp);
                    }
                });
    }

    /**
     * Fetches one news item's detail and wraps it in a one-item news list, so callers get the same
     * shape as a news-list reply.
     */
    @Override
    public void getNews(String newId, MdsSnapshotCallback callback) {
        MdsNewsDetailReq req = new MdsNewsDetailReq();
        req.setLanguage(getLanguage());
        req.setNewID(newId);
        ServletFactoryManager.getInstance()
                .enqueue(ServerChannel.MDS, "MDSAAMobileNewsDetailServlet", req, new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase result) {
                        // The wrapper always carries a success code. A failed detail request
                        // yields an empty list instead of a null response.
                        MdsNewsResp mdsNewsResp = new MdsNewsResp();
                        mdsNewsResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());

                        List<MdsNewsInfoResp> newsList = new ArrayList<>();
                        if (WinvestServicesValidatorManager.isSuccessStatus(result)) {
                            MdsNewDetailResp ret = (MdsNewDetailResp) result;
                            MdsNewsInfoResp mdsNewsInfo = new MdsNewsInfoResp();
                            mdsNewsInfo.setNewsid(ret.getNewsid());
                            mdsNewsInfo.setTitle(ret.getTitle());
                            mdsNewsInfo.setSource(ret.getSource());
                            mdsNewsInfo.setDatetime(ret.getDatetime());
                            mdsNewsInfo.setContent(ret.getContent());
                            newsList.add(mdsNewsInfo);
                        }
                        mdsNewsResp.setNewsList(newsList);
                        callback.notifySnapshotNews(mdsNewsResp);
                    }
                });

    }

    @Override
    public void getDetailIndustryRank(MarketID marketID, List<String> symbols, MdsSnapshotCallback callback) {

    }

    @Override
    public void getOpenInterest(MarketID marketID, String symbol) {

    }

    @Override
    public void getGreekOptions(MarketID marketID, String symbol) {

    }

    @Override
    public void startTradingSession(MarketID marketID) {

    }

    @Override
    public void stopTradingSession(MarketID marketID) {

    }

    /**
     * Queues a single-symbol snapshot quote. The real flag is not put on this request, unlike in
     * getSnapshotQuotes.
     */
    @Override
    public void getSnapshotQuote(MarketID marketID, String symbol, boolean real, MdsSnapshotCallback callback) {
        MdsQuoteReq req = new MdsQuoteReq();
        req.setLanguage(getLanguage());
        req.setMarketCode(marketID.getCode());
        req.setInstrumentID(symbol);
        req.setMsgMode(MsgMode.Non);
        ServletFactoryManager.getInstance()
                .enqueue(ServerChannel.MDS, "MDSAAMobileQuoteServlet", req, new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase result) {
                        MdsQuoteResp mdsQuoteResp = WinvestServicesValidatorManager.isSuccessStatus(result) ? (MdsQuoteResp) result : null;
                        callback.notifySnapshotQuote(mdsQuoteResp);
                    }
                });
    }

    /**
     * Delegates with real set to false.
     */
    @Override
    public void getSnapshotQuotes(MarketID marketID, List<String> symbols, MdsSnapshotCallback callback) {
        getSnapshotQuotes(marketID, symbols, false, callback);
    }

    @Override
    public void getSnapshotQuotes(MarketID marketID, List<String> symbols, boolean real, MdsSnapshotCallback callback) {
        // A null list returns before any request is queued, so the callback is never called.
        if (symbols == null) {
            return;
        }

        MdsQuotesReq req = new MdsQuotesReq();
        req.setLanguage(getLanguage());
        req.setInstrumentIDs(symbols);
        req.setMsgMode(MsgMode.Non);
        req.setReal(real);
        ServletFactoryManager.getInstance()
                .enqueue(ServerChannel.MDS, "MDSAAMobileQuotesServlet", req, new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase result) {
                        MdsQuotesResp mdsQuotesResp = WinvestServicesValidatorManager.isSuccessStatus(result) ? (MdsQuotesResp) result : null;
                        callback.notifySnapshotQuotes(mdsQuotesResp);
                    }
                });
    }

    /**
     * Wraps the one symbol in a list because the index request takes a list of symbols.
     */
    @Override
    public void getSnapshotIndex(MarketID marketID, String symbol, MdsSnapshotCallback callback) {
        MdsIndexReq req = new MdsIndexReq();
        req.setLanguage(getLanguage());
        req.setMarketCode(marketID.getCode());
        List<String> symbolList = new ArrayList<>();
        symbolList.add(symbol);
        req.setSymbols(symbolList);
        req.setMsgMode(MsgMode.Non);
        ServletFactoryManager.getInstance()
                .enqueue(ServerChannel.MDS, "MDSAAMobileIndexServlet", req, new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase result) {
                        MdsIndexResp mdsIndexResp = WinvestServicesValidatorManager.isSuccessStatus(result) ? (MdsIndexResp) result : null;
                        callback.notifySnapshotIndexs(mdsIndexResp);
                    }
                });
    }

    /**
     * Requests the market's index list as returned by getIndexListBy with argument 0.
     */
    @Override
    public void getSnapshotIndexs(MarketID marketID, MdsSnapshotCallback callback) {
        MdsIndexReq req = new MdsIndexReq();
        req.setLanguage(getLanguage());
        req.setMarketCode(marketID.getCode());
        req.setSymbols(getIndexListBy(marketID, 0));
        req.setMsgMode(MsgMode.Non);
        ServletFactoryManager.getInstance()
                .enqueue(ServerChannel.MDS, "MDSAAMobileIndexServlet", req, new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase result) {
                        MdsIndexResp mdsIndexResp = WinvestServicesValidatorManager.isSuccessStatus(result) ? (MdsIndexResp) result : null;
                        callback.notifySnapshotIndexs(mdsIndexResp);
                    }
                });
    }

    @Override
    public void getSnapshotIndexs(MarketID marketID, List<String> symbols, MdsSnapshotCallback callback) {
        MdsIndexReq req = new MdsIndexReq();
        req.setLanguage(getLanguage());
        req.setMarketCode(marketID.getCode());
        req.setSymbols(symbols);
        req.setMsgMode(MsgMode.Non);
        ServletFactoryManager.getInstance()
                .enqueue(ServerChannel.MDS, "MDSAAMobileIndexServlet", req, new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase result) {
                        MdsIndexResp mdsIndexResp = WinvestServicesValidatorManager.isSuccessStatus(result) ? (MdsIndexResp) result : null;
                        callback.notifySnapshotIndexs(mdsIndexResp);
                    }
                });
    }

    @Override
    public void getSnapshotChart(MarketID marketID, String symbol, String instrumentId, String chartType, String timeFrames, MdsSnapshotCallback callback) {

    }

    @Override
    public void getSnapshotChart(MarketID marketID, String instrumentId, String timeFrames, MdsSnapshotCallback callback) {

    }

    /**
     * Asks for at most 20 rows. A null product type or rank ID returns without a request or a
     * callback.
     */
    @Override
    public void getSnapshotTopRank(MarketID marketID, ProductType productType, TopRankType rankID, MdsSnapshotCallback callback) {
        if (productType == null || rankID == null) {
            return;
        }
        MdsTopRankReq mdsTopRankReq = new MdsTopRankReq();
        mdsTopRankReq.setLanguage(getLanguage());
        mdsTopRankReq.setCantalog(rankID);
        mdsTopRankReq.setProductType(productType);
        mdsTopRankReq.setMaxReturn("20");
        ServletFactoryManager.getInstance()
                .enqueue(ServerChannel.MDS, "MDSAAMobileTopRankServlet", mdsTopRankReq, new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase result) {
                        MdsTopRankResp mdsTopRankResp = WinvestServicesValidatorManager.isSuccessStatus(result) ?
                                (MdsTopRankResp) result : null;
                        callback.notifyTopRanks(mdsTopRankResp);
                    }
                });
    }

    @Override
    public void getSnapshotTopRanks(MarketID marketID, ProductType productType, List<TopRankType> rankIDs, MdsSnapshotCallback callback) {
        if (productType == null || Utils.isNullOrEmpty(rankIDs)) {
            return;
        }
        MdsTopRankReq mdsTopRankReq = new MdsTopRankReq();
        mdsTopRankReq.setLanguage(getLanguage());
        // Only the first rank type in the list is requested; any others are ignored.
        mdsTopRankReq.setCantalog(rankIDs.get(0));
        mdsTopRankReq.setProductType(productType);
        mdsTopRankReq.setMaxReturn("20");
        ServletFactoryManager.getInstance()
                .enqueue(ServerChannel.MDS, "MDSAAMobileTopRankServlet", mdsTopRankReq, new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase result) {
                        MdsTopRankResp mdsTopRankResp = WinvestServicesValidatorManager.isSuccessStatus(result) ?
                                (MdsTopRankResp) result : null;
                        callback.notifyTopRanks(mdsTopRankResp);
                    }
                });
    }

    @Override
    public void getProductList(MdsProductType mdsProductType, MarketID marketID, String instrumentId, MdsSnapshotCallback callback) {

    }

    /**
     * Does nothing unless the current quote type for the market is streaming. The symbol is set
     * and the request started on streamExecutor, so a later stop runs after this start.
     */
    @Override
    public void startStreamQuote(MarketID marketID, String symbol, boolean real) {
        if (symbol == null || Utils.isNullOrEmpty(symbol)) {
            return;
        }

        // The check runs on the calling thread when the call is made, so a logon or logout that
        // changes the type afterwards does not cancel an already queued start.
        if (getStockQuoteType(marketID).getQuoteServicesType() != QuoteServicesType.StreamingQuote) {
            Logr.d("#####do not support streaming skip");
            return;
        }

        streamExecutor.execute(new Runnable() {
            @Override
            public void run() {
                quoteRequest.setSymbol(symbol);
                quoteRequest.start();
            }
        });
    }

    /**
     * Passes the same streaming check as start, so a stop requested after streaming has ended is
     * skipped and the request is not stopped here.
     */
    @Override
    public void stopStreamQuote(MarketID marketID, String symbol, boolean real) {
        if (symbol == null || Utils.isNullOrEmpty(symbol)) {
            return;
        }

        if (getStockQuoteType(marketID).getQuoteServicesType() != QuoteServicesType.StreamingQuote) {
            Logr.d("#####do not support stopStreamQuote skip");
            return;
        }
        streamExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Stops the single shared request whatever symbol was passed; the symbol only has
                // to be non-empty.
                quoteRequest.stop();
            }
        });
    }

    /**
     * Replaces the watch-list symbols and restarts the shared request on streamExecutor, in order
     * with any queued stop.
     */
    @Override
    public void startStreamQuotes(MarketID marketID, List<String> symbols) {
        if (symbols == null || Utils.isNullOrEmpty(symbols)) {
            return;
        }

        if (getStockQuoteType(marketID).getQuoteServicesType() != QuoteServicesType.StreamingQuote) {
            Logr.d("#####do not support startStreamQuotes skip");
            return;
        }

        streamExecutor.execute(new Runnable() {
            @Override
            public void run() {
                watchListRequest.setSymbols(symbols);
                watchListRequest.start();
            }
        });
    }

    /**
     * Stops the shared watch-list request whatever symbols are passed, once the same non-empty and
     * streaming checks as the start method pass.
     */
    @Override
    public void stopStreamQuotes(MarketID marketID, List<String> symbols) {

        if (symbols == null || Utils.isNullOrEmpty(symbols)) {
            return;
        }

        if (getStockQuoteType(marketID).getQuoteServicesType() != QuoteServicesType.StreamingQuote) {
            Logr.d("#####do not support stopStreamQuotes skip");
            return;
        }

        streamExecutor.execute(new Runnable() {
            @Override
            public void run() {
                watchListRequest.stop();
            }
        });
    }

    @Override
    public void startStreamIndex(MarketID marketID, String symbol) {

    }

    @Override
    public void stopStreamIndex(MarketID marketID, String symbol) {

    }

    @Override
    public void startStreamIndexs(MarketID marketID) {

    }

    @Override
    public void startStreamIndexs(MarketID marketID, List<String> indexCodes) {

    }

    @Override
    public void stopStreamIndexs(MarketID marketID) {

    }

    @Override
    public void stopStreamIndexs(MarketID marketID, List<String> indexCodes) {

    }

    @Override
    public void startStreamChart(MarketID marketID, String instrumentId, String timeFrames) {
    }

    @Override
    public void stopStreamChart(MarketID marketID, String instrumentId, String timeFrames) {
    }

    @Override
    public void startStreamTopRanks(MarketID marketID, ProductType productType, List<TopRankType> rankIDs) {

    }

    @Override
    public void stopStreamTopRanks(MarketID marketID, ProductType productType, List<TopRankType> rankIDs) {

    }

    @Override
    public void startStreamTradeTicker(MarketID marketID, String symbol) {

    }

    /**
     * The callback only forwards to its base method; the level, real-flag and listener updates
     * come from getQuoteMeter itself.
     */
    @Override
    public void refreshQuoteMeter() {
        getQuoteMeter(new MdsSnapshotCallback() {
            @Override
            protected void onQuoteMeter(MdsQuoteMeterResp mdsQuoteMeterResp) {
                super.onQuoteMeter(mdsQuoteMeterResp);
            }
        });
    }

    /**
     * Queries the quote meter and uses the answer to choose between the configured and the delayed
     * level and real values. It then notifies the optional callback and any quote-meter listener,
     * both with null on failure.
     */
    @Override
    public void getQuoteMeter(final MdsSnapshotCallback callback) {
        ServletFactoryManager.getInstance()
                .enqueue(ServerChannel.MDS, "MDSAAMobileQuoteMeterServlet",
                        new MdsQuoteMeterReq(), new RequestCallback() {
                            @Override
                            protected void onSuccess(UIModelBase result) {
                                MdsQuoteMeterResp mdsQuoteMeterResp = WinvestServicesValidatorManager.isSuccessStatus(result) ? (MdsQuoteMeterResp) result : null;
                                if (mdsQuoteMeterResp != null) {
                                    // Skipped while streaming is logged on. Otherwise an empty
                                    // error code restores the client level and stock real flag
                                    // from config, and any error code switches to the
                                    // delayed-quote values, which getReal and getStockQuoteType
                                    // then use.
                                    if (!streamingLoggedOn) {
                                        setDataFeedLevel(Utils.isNullOrEmpty(mdsQuoteMeterResp.getErrorCode()) ? mvMarketDataInfo.getDataFeedClientLevel() : mvMarketDataInfo.getDelayQL());
                                        setStockReal(Utils.isNullOrEmpty(mdsQuoteMeterResp.getErrorCode()) ?mvMarketDataInfo.getStockReal():mvMarketDataInfo.getDelayReal());
                                    }
                                }
                                if(callback !=null){
                                    callback.notifyQuoteMeter(mdsQuoteMeterResp);
                                }

                                // The listener is notified even when the response is null, so it
                                // must handle a failed query.
                                if (getQuoteMeterListener() != null) {
                                    getQuoteMeterListener().onQuoteMeterChanged(mdsQuoteMeterResp);
                                }
                            }
                        });


    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public boolean isConnecting() {
        return false;
    }

    @Override
    public void startConnect() {

    }

    /**
     * Reports a connected Main channel to the callback at once, without opening any connection; a
     * null callback makes this a no-op.
     */
    @Override
    public void createConnect(MdsSnapshotCallback callback) {
        if (callback != null) {
            ConnectedResp connectedResp = new ConnectedResp();
            connectedResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
            connectedResp.setCnnName(MdsCnnChannel.Main.getCode());
            connectedResp.setCnnManagerName(getCnnManagerName());
            connectedResp.setConnected(true);
            callback.notifyConnected(connectedResp);
        }
    }

    public String getAuthStatus() {
        return AuthStatus;
    }

    public String getAuthUnit() {
        return AuthUnit;
    }

    public String getAuthUserID() {
        return AuthUserID;
    }

    public String getAuthUserType() {
        return AuthUserType;
    }

    public String getCapToken() {
        return capToken;
    }

    public String getDataFeedClientID() {
        return dataFeedClientId;
    }

    public String getDataFeedLevel()  {
        return dataFeedLevel;
    }

    /**
     * Each link getter returns "" when no MarketDataInfo is present.
     */
    public String getNewsLink() {
        return mvMarketDataInfo != null ? mvMarketDataInfo.getStockNewsLink() : "";
    }

    public String getPriceAlertLink() {
        return mvMarketDataInfo != null ? mvMarketDataInfo.getPriceAlertLink() : "";
    }

    public String getProduct3Domain() {
        return mvMarketDataInfo != null ? mvMarketDataInfo.getProduct3Domain() : "";
    }

    public String getQuoteLink() {
        return mvMarketDataInfo != null ? mvMarketDataInfo.getStockQuoteLink() : "";
    }

    public String getQuotesLink() {
        return mvMarketDataInfo != null ? mvMarketDataInfo.getStockFavoriteLink() : "";
    }

    /**
     * While the Stock channel is logged in, returns the value last set by getQuoteMeter or the
     * configured one. Otherwise always returns the delayed real flag from config.
     */
    public String getReal() {
        return LoginManager.Instance(ServerChannel.Stock).isLogin() ? stockReal : mvMarketDataInfo.getDelayReal();
    }

    /**
     * False when no MarketDataInfo is present.
     */
    public boolean isCapTokenEnable() {
        return mvMarketDataInfo != null ? mvMarketDataInfo.getCaptokenEnable() : false;
    }

    @Override
    public void getPriceAlerts(PriceAlertAction priceAlertAction, MdsSnapshotCallback callback) {

    }

    @Override
    public void amendPriceAlert(PriceAlertAction priceAlertAction, MarketID marketID, String instrumentId, String type, BigDecimal priceAbove, BigDecimal priceBelow, BigDecimal volumeAbove, BigDecimal volumeBelow, String expiry1, String expiry2, String sendAlert, MdsSnapshotCallback callback) {

    }

    public void setAuthUnit(String authUnit) {
        AuthUnit = authUnit;
    }

    public void setAuthUserID(String authUserID) {
        AuthUserID = authUserID;
    }

    public void setAuthUserType(String authUserType) {
        AuthUserType = authUserType;
    }

    public void setCapToken(String capToken) {
        this.capToken = capToken;
    }

}
