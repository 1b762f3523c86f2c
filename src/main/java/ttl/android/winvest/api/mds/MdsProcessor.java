/*
 * Runs one market-data connection over a WebSocket manager and tracks the requests sent on it.
 * sendMessage first fills in each request's session ID, version, OS and request ID, and registers
 * its listener under that ID with a repeating timeout task. It then either sends the request or,
 * if the request was flagged to abort, delivers a synthetic error JSON and may start a reconnect
 * or re-logon. Requests made while there is no session or no connection are cached by request ID,
 * and afterLogin resends the session-less ones. Incoming JSON is parsed on one background thread
 * and handed to the subclass's extractMessage on the main thread. init must run before connecting
 * or sending, because it creates the WebSocket manager that most calls skip while it is null.
 */
package ttl.android.winvest.api.mds;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.AppContext;
import com.welnerix.utility.PackageUtils;
import com.welnerix.utility.Utils;

import java.io.IOException;
import java.math.BigDecimal;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.ttl.model.MDSExchangeID;
import ttl.android.winvest.api.mds.ttl.model.MDSMsgType;
import ttl.android.winvest.api.mds.ttl.model.MDSTopRankProcduct;
import ttl.android.winvest.api.mds.ttl.model.MDSTopRankType;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageBaseReq;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSBidAskQueueItem;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMessageBaseResp;
import ttl.android.winvest.api.mds.ttl.model.resp.MDSMessageDeserializer;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ProductType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.admin.ConnectedResp;
import ttl.android.winvest.model.ui.admin.LoginResp;
import ttl.android.winvest.model.ui.admin.ReConnectResp;
import ttl.android.winvest.model.ui.config.MdsCnnProcessorInfo;
import ttl.android.winvest.model.ui.mds.MdsBidAskQueueResp;
import ttl.android.winvest.runtime.InstrumentCacheManager;

/**
 * Subclasses supply the session ID, the parsing of decoded messages and the reconnect behaviour;
 * this base class holds the shared request, callback and timeout bookkeeping.
 */
public abstract class MdsProcessor implements IConnectionProcessor, ITaskRunnable {


    /**
     * Shared by every processor instance and sized at twice the CPU count; it runs only the
     * timeout tasks scheduled in scheduleTimeout.
     */
    static ScheduledExecutorService scheduler =
            Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors() * 2);
    protected String mvPassword;
    protected String mvAcc;
    protected String mvEmail;
    protected String mvDeviceID;
    protected String mvPushRefID;
    protected String mvExtSess;
    /**
     * Maps a request ID to the ScheduledFuture of its timeout task; writes and removals by
     * scheduleTimeout and cancelTimeout are synchronized on the map itself.
     */
    private volatile ConcurrentHashMap timeoutFutures = new ConcurrentHashMap();
    /**
     * Listeners keyed by request ID; a subscribing request's entry stays until afterReceived,
     * removeSubscriber, clearSubscriber or logout removes it.
     */
    protected ConcurrentHashMap<String, MdsListener> mvSnapshotCallbacks = new ConcurrentHashMap<>();
    /**
     * Posts to the main thread so status callbacks raised on worker threads reach listeners on the
     * UI thread.
     */
    protected Handler mvHandler = new Handler(Looper.getMainLooper());
    protected MdsCnnProcessorInfo mvConnectionInfo = null;
    protected Context mvContext;
    /**
     * Only a default; the constructor replaces it with the transformation from the connection info
     * before any token is encrypted.
     */
    protected String mvTransformation = "AES/ECB/PKCS7Padding";
    protected IWebSocketManager mvWebSocketManager = null;
    private MdsCallback serviceStatusCallback = null;
    /**
     * May be null, so most getters below fall back to a fixed default when it is.
     */
    private MdsBaseManager msdManager = null;
    protected MdsCnnChannel mvCnnChannel = MdsCnnChannel.Main;
    protected boolean mvAgreed = false;
    protected boolean mvCheckSession = false;
    protected boolean mvSupportReLogin = false;
    protected boolean mvIsBackground = false;
    /**
     * startConnect and stopConnect reset this to false; it is volatile because it is read from
     * other threads.
     */
    protected volatile boolean mvInitCompleted = false;
    protected volatile boolean mvReLogining = false;
    /**
     * Requests held for later, keyed by trimmed request ID; action 0 marks a request aborted for
     * lack of a session, which afterLogin resends, and action 1 marks one made while disconnected,
     * which afterLogin only drops once it expires.
     */
    protected ConcurrentHashMap<String, MdsCacheMessage> mvCacheSentMessage = new ConcurrentHashMap<>();

    /**
     * connectionInfo must be non-null; the channel is resolved from its name, and the
     * transformation and context are read here once.
     */
    public MdsProcessor(MdsCnnProcessorInfo connectionInfo) {
        mvConnectionInfo = connectionInfo;
        mvTransformation = mvConnectionInfo.getKeyTransformation();
        mvContext = AppContext.getInstance().getContext();
        mvCnnChannel = MdsCnnChannel.getChannel(mvConnectionInfo.getName());
    }

    @Override
    public void sendMessage(MDSMessageBaseReq pvReq, MdsListener listener) {
        // A null request is only logged; no ID, listener or timeout is created for it.
        if (pvReq == null) {
            Logr.d("*****sendMessage message is null!");
            return;
        }
        // With no internet-capable network, only an MdsCallback listener hears about it, through
        // notifyTimeout with a NetworkError code; other listeners get nothing and no timeout is
        // scheduled.
        if (!isNetworkAvailable(mvContext)) {
            if (listener instanceof MdsCallback) {
                UIModelBase errorObj = new UIModelBase();
                errorObj.setCnnManagerName(getCnnManagerName());
                errorObj.setCnnName(mvCnnChannel.getCode());
                errorObj.setReturnCode(ResponseStatus.NetworkError.getResponseStatusValue());
                errorObj.setErrorMessage(LanguageManager                        .getInstance().getLabel("Label_Network_Unavailable"));
                MdsCallback mdsCallback = (MdsCallback) listener;
                mdsCallback.setIMdsManager(msdManager);
                mdsCallback.notifyTimeout(errorObj);
            }
            return;
        }
        // Must run before the abort flag and request ID are read below, because prepareRequest is
        // what sets both.
        prepareRequest(pvReq, listener);
        // For multi-type requests the first entry of msgTypes is used as the type in the error
        // JSON and in the heartbeat checks.
        String msgType = pvReq.getMsgType();
        if (!Utils.isNullOrEmpty(pvReq.getMsgTypes())) {
            msgType = pvReq.getMsgTypes()[0];
        }
        if (pvReq.isReqAbort()) {
            Logr.d("invalid session for sendMessage req, abort:" + pvReq.toJsonString());
            if (msdManager != null) {
                Logr.d(String.format("#####(%s)request status send(%s) Init (%s) isConnect (%s) isReLoggin (%s) isLoginComplete (%s)", msdManager.getCnnManagerName(), mvCnnChannel.getCode(), msdManager.isInitCompleted(), msdManager.isConnecting(), msdManager.isReLogging(), msdManager.isLoginCompleted()));
            }
            // Default abort reply with rtnCode 400, used whenever the connection status is
            // anything other than 400.
            String errResponse = String.format("{\"rtnCode\":400,\"msgType\":\"%s\",\"reqId\":\"%s\"}", msgType, pvReq.getReqId());
            // Status 400 is also what getConnectStatus returns when there is no WebSocket manager.
            // Example: the manager exists, init is not complete, it is connecting and not
            // re-logging; then rtnCode becomes 500 and reqAction becomes the channel code plus
            // "R".
            if (getConnectStatus() == 400) {
                // the action tag tells which manager state caused the abort
                String rtnCode;
                String actionTag;
                if (msdManager != null) {
                    rtnCode = "500";
                    if (msdManager.isInitCompleted()) {
                        actionTag = "I";
                    } else if (!msdManager.isConnecting()) {
                        actionTag = "C";
                    } else if (!msdManager.isReLogging()) {
                        actionTag = "R";
                    } else if (msdManager.isLoginCompleted()) {
                        actionTag = "N";
                    } else {
                        rtnCode = "400";
                        actionTag = "D";
                    }
                } else {
                    rtnCode = "400";
                    actionTag = "D";
                }
                String action = mvCnnChannel.getCode() + actionTag;
                errResponse = String.format("{\"rtnCode\":%s,\"msgType\":\"%s\",\"reqId\":\"%s\",\"reqAction\":\"%s\"}", rtnCode, msgType, pvReq.getReqId(), action);
            }
            Logr.d(String.format("#####request abort send(%s)", errResponse));
            // Only login-required channels cache the aborted request, and never a heartbeat;
            // action 0 lets afterLogin resend it with the new session ID.
            if (getLoginRequire() && !MDSMsgType.HEARTBEAT.name().equals(msgType)) {
                Logr.d(String.format("#####add to cache when check session abort (%s)", mvCnnChannel.getCode()));
                MdsCacheMessage cache = new MdsCacheMessage();
                cache.setChannel(mvCnnChannel);
                cache.setAction(0);
                cache.setReqID(Utils.trim(pvReq.getReqId()));
                cache.setReqMessage(pvReq);
                mvCacheSentMessage.put(Utils.trim(pvReq.getReqId()), cache);
            }
            // Status 3 carries the synthetic error through onMessageDeliver, which in this class
            // only logs, so subclasses decide what the listener sees.
            onMessageDeliver(3, errResponse);
            // A disconnected socket with status 0 is only logged, while any other status starts a
            // new connect on the existing manager.
            if (!isConnected()) {
                if (getConnectStatus() == 0) {
                    Logr.d(String.format("#####connection (%s) connecting when request send", mvCnnChannel.getCode()));
                } else if (mvWebSocketManager != null) {
                    Logr.d("### do reconnect when request abort and disconnect");
                    mvWebSocketManager.startConnect();
                }
            }
            // Only requests that include a session ID trigger re-logon: always on secondary
            // channels, and on the Main channel only when mvSupportReLogin is set.
            if (pvReq.isIncludeSessionID()) {
                if (mvCnnChannel != MdsCnnChannel.Main) {
                    Logr.d("### dorelogin by request abort:" + errResponse);
                    getMsdManager().doReLogon(mvCnnChannel);
                } else if (mvCnnChannel == MdsCnnChannel.Main && mvSupportReLogin) {
                    Logr.d("### dorelogin by request abort:" + errResponse);
                    getMsdManager().doReLogon(mvCnnChannel);
                }
            }
        } else {
            // While disconnected the request is cached with action 1 but still passed to the
            // socket manager below; heartbeats are never cached.
            if (!isConnected() && !MDSMsgType.HEARTBEAT.name().equals(msgType)) {
                Logr.d(String.format("#####add to cache when connection abort (%s)", mvCnnChannel.getCode()));
                MdsCacheMessage cache = new MdsCacheMessage();
                cache.setChannel(mvCnnChannel);
                cache.setAction(1);
                cache.setReqID(Utils.trim(pvReq.getReqId()));
                cache.setReqMessage(pvReq);
                mvCacheSentMessage.put(Utils.trim(pvReq.getReqId()), cache);
            }
            if (mvWebSocketManager != null) {
                mvWebSocketManager.sendMessage(pvReq.toJsonString());
            }
        }
    }

    /**
     * Sends raw JSON without prepareRequest, so no request ID, listener, session ID or timeout is
     * attached.
     */
    @Override
    public void sendMessage(String json) {
        if (mvWebSocketManager != null) {
            mvWebSocketManager.sendMessage(json);
        }
    }

    /**
     * The task runs immediately and then every 4 seconds until its future is cancelled, and this
     * processor is set as the task pool it reports to; the future is stored under the task ID so
     * cancelTimeout can find it.
     */
    private void scheduleTimeout(
            TimeoutRunnable pvRunnable) {
        pvRunnable.setTaskPool(this);
        ScheduledFuture future =
                scheduler.scheduleWithFixedDelay(pvRunnable, 0, 4, TimeUnit.SECONDS);
        synchronized (timeoutFutures) {
            timeoutFutures.put(pvRunnable.getTaskId(), future);
        }
    }

    /**
     * Mutates the request in place: abort flag, session ID, version, OS version and request ID,
     * then registers the listener and its timeout.
     */
    private void prepareRequest(
            MDSMessageBaseReq pvReq, MdsListener listener) {
        // The listener's unique ID becomes the request ID; without a listener, the next global
        // sequence number is used instead.
        String uniqueStr =
                String.valueOf(listener != null ? listener.getUniqueID() : MDSUniqueID
                        .getNextSequenceNumber());
        // A request that is already aborted never carries a session ID. Otherwise a
        // session-carrying request is aborted exactly when login is required and no session ID
        // exists yet.
        if (pvReq.isReqAbort()) {
            pvReq.setIncludeSessionID(false);
        }
        if (pvReq.isIncludeSessionID()) {
            if (mvConnectionInfo.getLoginRequire()) {
                pvReq.setReqAbort(Utils.isNullOrEmpty(getSessionID()));
            } else {
                pvReq.setReqAbort(false);
            }
        }
        if (!Utils.isNullOrEmpty(getSessionID()) && pvReq.isIncludeSessionID()) {
            pvReq.setSessID(getSessionID());
        }
        if (!Utils.isNullOrEmpty(getAppVersion())) {
            pvReq.setVersion(getAppVersion());
        }
        pvReq.setOsVer("Android:" + Build.VERSION.RELEASE);
        // For an unsubscribe ("false") an existing request ID is kept, and the listener stored
        // under the freshly derived ID is removed rather than added.
        if ("false".equals(pvReq.getSubscribe())) {
            if (Utils.isNullOrEmpty(pvReq.getReqId())) {
                pvReq.setReqId(uniqueStr);
            }
            mvSnapshotCallbacks.remove(uniqueStr);
        } else {
            // Every other request has its ID overwritten, so the reply's request ID matches the
            // key the listener is stored under.
            pvReq.setReqId(uniqueStr);
            if (listener != null) {
                if (listener instanceof MdsCallback) {
                    MdsCallback mdsCallback = (MdsCallback) listener;
                    mdsCallback.setIMdsManager(msdManager);
                }
                mvSnapshotCallbacks.put(uniqueStr, listener);
            }
        }
        String msgType = pvReq.getMsgType();
        if (msdManager != null) {
            if (!Utils.isNullOrEmpty(pvReq.getMsgTypes())) {
                msgType = pvReq.getMsgTypes()[0];
            }
            // Keep-alive is switched off (false is passed) while logging in or while the app is in
            // the background, and switched on otherwise.
            boolean logon = MDSMsgType.LOGIN.name().equals(msgType) || mvIsBackground;
            msdManager.doKeepAlive(!logon);
        }
        // Timeouts exist only for requests with a listener, and they share the request ID as task
        // ID so a reply can cancel them.
        if (listener != null) {
            scheduleTimeout(new TimeoutRunnable(uniqueStr, msgType,
                    10, TimeUnit.SECONDS));
        }
    }

    // Encrypts "entityID:GMT timestamp:uid" with the stock key and returns it as upper-case hex.
    private String encryptToken(String pvEntityID,
                                String pvStockKey, String pvUID) {
        // The timestamp is formatted in GMT with 17 digits down to milliseconds, so the plain text
        // looks like "E1:<17-digit GMT time>:u1" for entity E1 and uid u1.
        TimeZone zone = TimeZone.getTimeZone("GMT");
        DateFormat pvdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        pvdf.setTimeZone(zone);
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeZone(zone);
        String timestamp = pvdf.format(gc.getTime());
        String tokenOrg = String.format("%s:%s:%s", pvEntityID, timestamp, pvUID);
        byte[] pvEncryptedText = null;
        String encryptToken = "";
        try {
            // The key is the stock key's bytes in the platform charset, and AES accepts only 16,
            // 24 or 32 bytes; any failure is caught and printed, and the method then returns an
            // empty string.
            byte[] stockKey = pvStockKey.getBytes();
            SecretKeySpec skeyspec = new SecretKeySpec(stockKey, "AES");
            Cipher encrypting = Cipher.getInstance(mvTransformation);
            encrypting.init(Cipher.ENCRYPT_MODE, skeyspec);
            pvEncryptedText = encrypting.doFinal(tokenOrg.getBytes());
            encryptToken = byteToHexString(pvEncryptedText);
        } catch (NoSuchAlgorithmException nsaex) {
            nsaex.printStackTrace();
        } catch (NoSuchPaddingException nspex) {
            nspex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return encryptToken.toUpperCase();
    }

    /**
     * Returns true only when a context, a connectivity service and an active network exist and
     * that network reports the INTERNET capability; it uses getActiveNetwork, which needs API 23.
     */
    private boolean isNetworkAvailable(Context cx) {
        if (cx != null) {
            ConnectivityManager cm = (ConnectivityManager) cx.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            } else {
                Network activeNetwork = cm.getActiveNetwork();
                if (activeNetwork == null) {
                    return false;
                }
                NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(activeNetwork);
                if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * cancel(false) lets a run already in progress finish; the entry is removed even when no
     * future was stored.
     */
    private void cancelTimeout(String taskId) {
        synchronized (timeoutFutures) {
            ScheduledFuture future = (ScheduledFuture) timeoutFutures.get(taskId);
            if (future != null) {
                future.cancel(false);
            }
            timeoutFutures.remove(taskId);
        }
    }

    /**
     * Walks the cache once: expired entries or entries with no request are dropped, and live
     * action-0 entries are given the current session ID, sent as raw JSON and removed; live
     * action-1 entries stay.
     */
    @Override
    public void afterLogin() {
        if (!Utils.isNullOrEmpty(mvCacheSentMessage)) {
            Logr.d(String.format("********mds(%s) check cache req when login", mvCnnChannel.getCode()));
            Iterator<Map.Entry<String, MdsCacheMessage>> iterator = mvCacheSentMessage.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, MdsCacheMessage> entry = iterator.next();
                MdsCacheMessage cache = entry.getValue();
                if (System.currentTimeMillis() < cache.getExpireTimestamp() && cache.getReqMessage() != null) {
                    Logr.d(String.format("********mds(%s) resend cache req when login", mvCnnChannel.getCode()));
                    if (cache.getAction() == 0) {
                        cache.getReqMessage().setSessID(getSessionID());
                        String json = cache.getReqMessage().toJsonString();
                        sendMessage(json);
                        iterator.remove();
                    }
                } else {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * The listener is removed only when asked to and when the ID is not cached, so a cached
     * request keeps its listener for its resend. The timeout is cancelled for any non-empty ID.
     */
    protected void afterReceived(String msgID, boolean isRemove) {
        if (isRemove && !Utils.isNullOrEmpty(msgID) && !mvCacheSentMessage.containsKey(msgID))
            mvSnapshotCallbacks.remove(msgID);
        if (!Utils.isNullOrEmpty(msgID)) {
            cancelTimeout(msgID);
        }
    }

    /**
     * Each byte is masked to 0–255 and zero-padded to two lowercase hex digits, so {0x0A, (byte)
     * 0xFF} gives "0aff"; encryptToken upper-cases the result.
     */
    protected final String byteToHexString(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            if ((data[i] & 0xff) < 0x10)
                sb.append("0");
            sb.append(Long.toString(data[i] & 0xff, 0x10));
        }
        return sb.toString();
    }

    /**
     * Cancels every pending timeout without interrupting it, then empties the listener, timeout
     * and cache maps, so later replies find no listener.
     */
    @Override
    public void clearSubscriber() {
        Set timeoutEntries = timeoutFutures.entrySet();
        for (Object item : timeoutEntries) {
            Map.Entry entry = (Map.Entry) item;
            ScheduledFuture future = (ScheduledFuture) entry.getValue();
            if (future != null) {
                future.cancel(false);
            }
        }
        mvSnapshotCallbacks.clear();
        timeoutFutures.clear();
        mvCacheSentMessage.clear();
    }

    /**
     * A single thread parses messages in arrival order, and posting to the main Looper keeps that
     * order for extractMessage.
     */
    private ExecutorService jsonExecutor = Executors.newSingleThreadExecutor();
    protected void extractJsonMessage(final String json) {
        jsonExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Before each read, a module mapping MDSMessageBaseResp to
                    // MDSMessageDeserializer is registered on the shared mapper from
                    // MDSJsonManager.
                    ObjectMapper objectMapper = MDSJsonManager.getInstance().getJsonMapper();
                    SimpleModule simpleModule = new SimpleModule();
                    simpleModule.addDeserializer(MDSMessageBaseResp.class, new MDSMessageDeserializer());
                    objectMapper.registerModule(simpleModule);
                    final MDSMessageBaseResp resp = objectMapper.readValue(json, MDSMessageBaseResp.class);
                    if (resp != null) {
                        resp.setOrgMsg(json);
                    }
                    // extractMessage always runs on the main thread, and it is posted even when
                    // readValue returned null (for the JSON "null"), so implementations get a null
                    // response then.
                    resultHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            extractMessage(resp);
                        }
                    });
                } catch (IOException e) {
                    Logr.d("##### extract Message:" + e.getMessage());
                }

            }
        });

    }

    private Handler resultHandler = new Handler(Looper.getMainLooper());

    protected abstract void extractMessage(MDSMessageBaseResp pvResp);

    /**
     * Converts the code to the instrument cache's symbol code first, then lets the manager format
     * it; without a manager the symbol code is returned as is.
     */
    protected String formatStockCode(String code, MarketID marketID) {
        String symbolCode = toSymbolCode(marketID, code);
        if (msdManager != null) {
            return msdManager.formatStockCode(symbolCode, marketID);
        }
        return symbolCode;
    }

    /**
     * Uses rtnCode 400 when the connect status is 0 or 2 and 500 for any other status; 500 is also
     * logged.
     */
    protected String genBaseError(String msgType, String reqId) {
        String err;
        if (getConnectStatus() == 2
                || getConnectStatus() == 0) {
            err = "400";
        } else {
            Logr.d("*****genBaseError :" + getConnectStatus());
            err = "500";
        }
        return String.format(
                "{\"rtnCode\":%s,\"msgType\":\"%s\",\"reqId\":\"%s\"}", err,
                msgType, reqId);
    }

    /**
     * The token combines the entity ID and stock key from the connection info with the caller's
     * uid and the current GMT time.
     */
    protected String genToken(String pvUID) {
        return encryptToken(mvConnectionInfo.getEntityID(),
                mvConnectionInfo.getStockKey(), pvUID);
    }

    /**
     * Without a manager, the package version code is used as the version string.
     */
    protected String getAppVersion() {
        String version;
        if (msdManager != null) {
            version = msdManager.getAppVersion();
        } else {
            version = String.valueOf(PackageUtils.getVersionCode());
        }
        return version;
    }

    protected String getCnnManagerName() {
        String name = "";
        if (msdManager != null) {
            name = msdManager.getCnnManagerName();
        }
        return name;
    }

    /**
     * Reports 400 until init has created the WebSocket manager.
     */
    @Override
    public int getConnectStatus() {
        int status = 400;
        if (mvWebSocketManager != null) {
            status = mvWebSocketManager.getStatus();
        }
        return status;
    }

    /**
     * An unknown or null exchange name makes valueOf throw, which is caught and logged, so the
     * result falls back to HK.
     */
    protected MDSExchangeID getExchangeID(String pvExchangeID) {
        MDSExchangeID id = MDSExchangeID.HK;
        try {
            id = MDSExchangeID.valueOf(pvExchangeID);
        } catch (Exception ex) {
            ex.printStackTrace();
            Logr.d("MDSExchangeID missing:" + pvExchangeID);
        }
        return id;
    }

    protected Language getLanguage() {
        return Language.getLanguageBy(LanguageManager.getInstance()
                .getCurrentLanguageID());
    }

    @Override
    public boolean getLoginRequire() {
        return mvConnectionInfo.getLoginRequire();
    }

    /**
     * Same as the three-argument form with isOption false.
     */
    protected List<MdsBidAskQueueResp> genBidAskQueue(
            List<MDSBidAskQueueItem> bidAskQueueItems, int size) {
        return genBidAskQueue(bidAskQueueItems, size, false);
    }

    /**
     * Row count comes from the manager, or 10 without one. Empty input gives that many all-zero
     * rows. Otherwise options, or a count of 0 or less, use size instead, and rows beyond the
     * input are zero-filled while extra input is dropped. Example: count 10 with 3 items gives 3
     * parsed rows plus 7 zero rows.
     */
    protected List<MdsBidAskQueueResp> genBidAskQueue(
            List<MDSBidAskQueueItem> bidAskQueueItems, int size,
            boolean isOption) {
        List<MdsBidAskQueueResp> queue = new CopyOnWriteArrayList<>();
        int marketQuoteQueueCount = 10;
        if (msdManager != null) {
            marketQuoteQueueCount = msdManager.getMarketQuoteQueueCount();
        }
        if (Utils.isNullOrEmpty(bidAskQueueItems)) {
            for (int i = 0; i < marketQuoteQueueCount; i++) {
                MdsBidAskQueueResp oes = new MdsBidAskQueueResp();
                oes.setVolume(BigDecimal.ZERO);
                oes.setBrokerQueued(BigDecimal.ZERO);
                oes.setPrice(BigDecimal.ZERO);
                queue.add(oes);
            }
        } else {
            if (isOption || marketQuoteQueueCount <= 0) {
                marketQuoteQueueCount = size;
            }
            for (int i = 0; i < marketQuoteQueueCount; i++) {
                MdsBidAskQueueResp oes = new MdsBidAskQueueResp();
                if (i < bidAskQueueItems.size()) {
                    MDSBidAskQueueItem item = bidAskQueueItems.get(i);
                    oes.setVolume(Utils.parseBigDecimal(item.getQty()));
                    oes.setBrokerQueued(Utils.parseBigDecimal(item.getOrders()));
                    oes.setPrice(Utils.parseBigDecimal(item.getPrice()));
                } else {
                    oes.setVolume(BigDecimal.ZERO);
                    oes.setBrokerQueued(BigDecimal.ZERO);
                    oes.setPrice(BigDecimal.ZERO);
                }
                queue.add(oes);
            }
        }
        return queue;
    }

    /**
     * Always returns exactly one row, all zero when item is null.
     */
    protected List<MdsBidAskQueueResp> genBidAskQueue(
            MDSBidAskQueueItem item) {
        List<MdsBidAskQueueResp> queue = new CopyOnWriteArrayList<>();
        if (item != null) {
            MdsBidAskQueueResp oes = new MdsBidAskQueueResp();
            oes.setVolume(Utils.parseBigDecimal(item.getQty()));
            oes.setBrokerQueued(Utils.parseBigDecimal(item.getOrders()));
            oes.setPrice(Utils.parseBigDecimal(item.getPrice()));
            queue.add(oes);
        } else {
            MdsBidAskQueueResp oes = new MdsBidAskQueueResp();
            oes.setVolume(BigDecimal.ZERO);
            oes.setBrokerQueued(BigDecimal.ZERO);
            oes.setPrice(BigDecimal.ZERO);
            queue.add(oes);
        }
        return queue;
    }

    /**
     * A null list counts as size 0, so two null lists give 0.
     */
    protected int getMaxQueueCount(
            List<MDSBidAskQueueItem> bidList,
            List<MDSBidAskQueueItem> askList) {
        int bidSize = 0;
        if (null != bidList)
            bidSize = bidList.size();
        int askSize = 0;
        if (null != askList)
            askSize = askList.size();
        return Math.max(bidSize, askSize);
    }

    public MdsBaseManager getMsdManager() {
        return msdManager;
    }

    @Override
    public String getName() {
        return mvCnnChannel.getCode();
    }

    public MdsCallback getServiceStatusCallback() {
        return serviceStatusCallback;
    }

    public abstract String getSessionID();

    /**
     * False without a manager; the stream-cache methods below are empty hooks in this class.
     */
    public boolean getStreamCacheEnable() {
        boolean enable = false;
        if (msdManager != null) {
            enable = msdManager.getStreamCacheEnable();
        }
        return enable;
    }

    @Override
    public void updateStreamCache(MarketID marketID, String data) {
    }

    @Override
    public void updateStreamCache(MarketID marketID,
                                  List<String> datas) {
    }

    /**
     * Defaults to a time step of 1 without a manager.
     */
    public int getStreamCacheTimeStep() {
        int timeStep = 1;
        if (msdManager != null) {
            timeStep = msdManager.getStreamCacheTimeStep();
        }
        return timeStep;
    }

    /**
     * Returns an empty string for null or empty content, or for a position outside 0..size-1.
     */
    protected String getValueBy(List<String> pvContent, int pvPos) {
        String tmp = "";
        if (!Utils.isNullOrEmpty(pvContent) && pvPos >= 0 && pvPos < pvContent.size()) {
            tmp = pvContent.get(pvPos);
        }
        return tmp;
    }

    /**
     * Creates the WebSocket manager with auto-reconnect, named by channel code and manager name;
     * until it runs, sending, connecting and setStatusListener silently do nothing.
     */
    @Override
    public void init() {
        mvWebSocketManager = new WebSocketNewManager(new AbsWebSocketManager.WebSocketBuilder(mvContext)
                .needReconnect(true)
                .url(mvConnectionInfo.getServerAddress())
                .WSName(mvCnnChannel.getCode())
                .CnnName(getCnnManagerName()));

    }

    @Override
    public void initStreamCache(boolean enable) {
    }

    @Override
    public boolean isConnected() {
        boolean isConnected = false;
        if (mvWebSocketManager != null) {
            isConnected = mvWebSocketManager.isConnected();
        }
        return isConnected;
    }

    @Override
    public boolean isInitCompleted() {
        return mvInitCompleted;
    }

    /**
     * When login is required, being connected is not enough: a non-empty session ID is also
     * needed.
     */
    @Override
    public boolean isLogin() {
        if (getLoginRequire()) {
            return isConnected() && !Utils.isNullOrEmpty(getSessionID());
        }
        return isConnected();
    }

    protected boolean isLoginMainCompleted() {
        boolean flag = false;
        if (msdManager != null) {
            flag = msdManager.isLoginCompleted();
        }
        return flag;
    }

    protected boolean isMainLooper() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    protected boolean isOnlyStreamingIndex(MarketID id) {
        boolean isOnly = false;
        if (msdManager != null) {
            isOnly = msdManager.isOnlyStreamingIndex(id);
        }
        return isOnly;
    }

    protected boolean isProfileRankingIgnoreLessThanZero() {
        boolean tmp = false;
        if (msdManager != null) {
            tmp = msdManager.isProfileRankingIgnoreLessThanZero();
        }
        return tmp;
    }

    @Override
    public boolean isReLogging() {
        return mvReLogining;
    }

    @Override
    public boolean isStream() {
        return mvConnectionInfo.isStream();
    }

    /**
     * Clears stored credentials and re-logon support, calls the stream-cache hook with false, then
     * does the same cleanup as clearSubscriber; the socket itself stays open.
     */
    @Override
    public void logout() {
        mvPassword = "";
        mvAcc = "";
        mvEmail = "";
        mvDeviceID = "";
        mvPushRefID = "";
        mvSupportReLogin = false;
        initStreamCache(false);
        Set timeoutEntries = timeoutFutures.entrySet();
        for (Object item : timeoutEntries) {
            Map.Entry entry = (Map.Entry) item;
            ScheduledFuture future = (ScheduledFuture) entry.getValue();
            if (future != null) {
                future.cancel(false);
            }
        }
        mvSnapshotCallbacks.clear();
        timeoutFutures.clear();
        mvCacheSentMessage.clear();
    }

    /**
     * Calls the callback directly on the main thread and posts it otherwise; the posted version
     * reads isConnected when it runs, not when it was posted.
     */
    protected void notifyDeliverReConnect(final MdsCnnChannel cnl) {
        if (isMainLooper()) {
            MdsCallback callback = getServiceStatusCallback();
            if (callback != null) {

                ReConnectResp resp = new ReConnectResp();
                resp.setCnnName(cnl.getCode());
                resp.setCnnManagerName(getCnnManagerName());
                resp.setConnected(isConnected());
                callback.notifyReConnect(resp);
            }
        } else {
            mvHandler.post(new Runnable() {
                @Override
                public void run() {
                    MdsCallback callback = getServiceStatusCallback();
                    if (callback != null) {
                        ReConnectResp resp = new ReConnectResp();
                        resp.setConnected(isConnected());
                        resp.setCnnName(cnl.getCode());
                        resp.setCnnManagerName(getCnnManagerName());
                        callback.notifyReConnect(resp);
                    }
                }
            });

        }
    }

    /**
     * model must be a LoginResp, or the cast throws; delivery stays on the main thread, as in
     * notifyDeliverReConnect.
     */
    protected void notifyDeliverReLogon(final UIModelBase model) {
        if (isMainLooper()) {
            MdsCallback callback = getServiceStatusCallback();
            if (callback != null) {
                callback.notifyReLogin((LoginResp) model);
            }
        } else {
            mvHandler.post(new Runnable() {
                @Override
                public void run() {
                    MdsCallback callback = getServiceStatusCallback();
                    if (callback != null) {
                        callback.notifyReLogin((LoginResp) model);
                    }
                }
            });
        }
    }

    /**
     * The base version only logs, so the abort replies built in sendMessage reach listeners only
     * through a subclass override.
     */
    @Override
    public void onMessageDeliver(int status, String message) {
        Logr.d("*****processor onMessageDeliver:" + mvCnnChannel.getCode());

    }

    /**
     * Cancels the timeout and, if the listener is an MdsCallback, reports a TimeOut code to it;
     * the listener itself stays in mvSnapshotCallbacks.
     */
    @Override
    public void onTaskFinish(
            TimeoutRunnable pvRunnable) {
        String msgType = pvRunnable.getMsgType();
        cancelTimeout(pvRunnable.getTaskId());
        if (MDSMsgType.LOGIN.name().equals(msgType)) {
            Logr.d("### onTaskFinish login ");
        }
        MdsListener cb = mvSnapshotCallbacks.get(pvRunnable.getTaskId());
        if (cb instanceof MdsCallback) {
            MdsCallback msCallback = (MdsCallback) cb;
            UIModelBase createErrorObj = new UIModelBase();
            createErrorObj.setReturnCode(ResponseStatus.TimeOut
                    .getResponseStatusValue());
            createErrorObj.setCnnName(mvCnnChannel.getCode());
            createErrorObj.setCnnManagerName(getCnnManagerName());
            msCallback.notifyTimeout(createErrorObj);
        }
    }

    public abstract void reConnected();

    @Override
    public void reLogon() {

    }

    /**
     * Empty IDs are ignored; otherwise the listener and its timeout are both removed.
     */
    @Override
    public void removeSubscriber(String msgID) {
        if (!Utils.isNullOrEmpty(msgID)) {
            mvSnapshotCallbacks.remove(msgID);
            cancelTimeout(msgID);
        }

    }

    /**
     * An empty rtnCode or "0" maps to Success, and "204" maps to NoRecord. "401" and "403" start a
     * re-logon and leave the code as Error with no message. Any other code sets errorCode and the
     * MDS_NODATA text, which is replaced by the "MDS_<code>" label when msg is empty or by "Over
     * max records" when msg is "205"; rtnCode "500" with empty msg thus gives Error with label
     * MDS_500.
     */
    protected void setGenUIModel(MDSMessageBaseResp rep,
                                 UIModelBase r) {
        r.setCnnManagerName(getCnnManagerName());
        r.setCnnName(mvCnnChannel.getCode());
        r.setMessageID(rep.getReqId());
        String returnCode =
                ResponseStatus.Error.getResponseStatusValue();
        if (!Utils.isNullOrEmpty(rep.getRtnCode()) && !"0".equals(rep.getRtnCode())) {
            if ("204".equals(rep.getRtnCode())) {
                returnCode = ResponseStatus.NoRecord.getResponseStatusValue();
            } else if ("403".equals(rep.getRtnCode()) || "401".equals(rep.getRtnCode())) {
                Logr.d("****403 mds reLogon");
                getMsdManager().doReLogon(mvCnnChannel);
            } else {
                r.setErrorCode(rep.getRtnCode());
                String errMsg = rep.getMsg();
                r.setErrorMessage(String.format((LanguageManager.getInstance().getLabel("MDS_NODATA")), rep.getRtnCode()));

                if (Utils.isNullOrEmpty(errMsg)) {
                    r.setErrorMessage(LanguageManager.getInstance().getLabel("MDS_" + rep.getRtnCode()));
                } else if ("205".equals(errMsg)) {
                    r.setErrorMessage("Over max records");
                }
            }
        } else {
            returnCode = ResponseStatus.Success.getResponseStatusValue();
        }
        r.setServletAction(rep.getMDSMsgType().name());
        r.setReturnCode(returnCode);
    }

    /**
     * Read by prepareRequest: while true, every request passes false to doKeepAlive.
     */
    public void setIsBackground(boolean isBackground) {
        mvIsBackground = isBackground;
    }

    @Override
    public void setMsdManager(MdsBaseManager msdManager) {
        this.msdManager = msdManager;
    }

    @Override
    public void setServiceStatusCallback(MdsCallback callback) {
        serviceStatusCallback = callback;
    }

    protected void setStatusListener(WebSocketStatusListener listener) {
        if (mvWebSocketManager != null) {
            mvWebSocketManager.setStatusListener(listener);
        }
    }

    /**
     * Without a server address no connection is tried, and the status callback is told Success
     * with connected and support both false. Without a WebSocket manager the call does nothing.
     */
    @Override
    public void startConnect() {
        if (Utils.isNullOrEmpty(mvConnectionInfo.getServerAddress())) {
            MdsCallback callback = getServiceStatusCallback();
            if (callback != null) {
                ConnectedResp connectedResp = new ConnectedResp();
                connectedResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
                connectedResp.setCnnName(mvCnnChannel.getCode());
                connectedResp.setCnnManagerName(getCnnManagerName());
                connectedResp.setConnected(false);
                connectedResp.setSupport(false);
                callback.notifyConnected(connectedResp);
            }
            return;
        }
        if (mvWebSocketManager != null) {
            mvInitCompleted = false;
            mvWebSocketManager.startConnect();
        }
    }

    /**
     * Resets the init flag before stopping, matching startConnect; it does nothing before init.
     */
    @Override
    public void stopConnect() {
        if (mvWebSocketManager != null) {
            mvInitCompleted = false;
            mvWebSocketManager.stopConnect();
        }
    }

    protected String toSymbolCode(MarketID marketID, String pvInstrument) {
        return InstrumentCacheManager.getInstance().getSymbolCode(marketID, pvInstrument);
    }

    /**
     * Only the five listed codes are renamed (for example "0000100" becomes "HSI" and "CSI300"
     * becomes "000300"); any other input, null included, is returned unchanged.
     */
    public String toIndex(String pvInstrument) {
        final String HSI_CODE = "0000100";
        final String HSCEI_CODE = "0001400";
        final String HSCCI_CODE = "0001500";
        final String HSTECH_CODE = "0208300";
        final String CSI300_CODE = "CSI300";

        if (HSI_CODE.equals(pvInstrument)) {
            pvInstrument = "HSI";

        } else if (HSCEI_CODE.equals(pvInstrument)) {
            pvInstrument = "HSCEI";

        } else if (HSCCI_CODE.equals(pvInstrument)) {
            pvInstrument = "HSCCI";

        } else if (HSTECH_CODE.equals(pvInstrument)) {
            pvInstrument = "HSTECH";

        } else if (CSI300_CODE.equals(pvInstrument)) {
            pvInstrument = "000300";

        }
        return pvInstrument;
    }

    /**
     * Falls back to Stock for null and for any product not listed.
     */
    protected ProductType toProductType(MDSTopRankProcduct type) {
        ProductType pType = ProductType.Stock;
        if (type == MDSTopRankProcduct.CBBC) {
            pType = ProductType.CBBC;
        } else if (type == MDSTopRankProcduct.Warrant) {
            pType = ProductType.Warrant;

        } else if (type == MDSTopRankProcduct.NorthStockConnect) {
            pType = ProductType.NorthStockConnect;

        } else if (type == MDSTopRankProcduct.SouthStockConnect) {
            pType = ProductType.SouthStockConnect;
        }
        return pType;
    }

    /**
     * Falls back to Gainer for null and for any unlisted type, which is also what NetGain maps to.
     */
    protected TopRankType toRankType(MDSTopRankType type) {
        TopRankType rankType = TopRankType.Gainer;
        if (type == MDSTopRankType.NetGain) {
            rankType = TopRankType.Gainer;
        } else if (type == MDSTopRankType.NetLoss) {
            rankType = TopRankType.Loser;
        } else if (type == MDSTopRankType.NetGainPercent) {
            rankType = TopRankType.PerGainer;
        } else if (type == MDSTopRankType.NetLossPercent) {
            rankType = TopRankType.PerLoser;
        } else if (type == MDSTopRankType.Turnover) {
            rankType = TopRankType.Turnover;
        } else if (type == MDSTopRankType.Volume) {
            rankType = TopRankType.Volume;
        } else if (type == MDSTopRankType.Week52High) {
            rankType = TopRankType.YearHigh;
        } else if (type == MDSTopRankType.Week52Low) {
            rankType = TopRankType.YearLow;
        } else if (type == MDSTopRankType.VolRatio) {
            rankType = TopRankType.VolRatio;
        } else if (type == MDSTopRankType.DividendYield) {
            rankType = TopRankType.DividendYield;
        } else if (type == MDSTopRankType.QuarterRise) {
            rankType = TopRankType.QuarterRise;
        }
        return rankType;
    }

    /**
     * The lookahead keeps the final character, so "00700" becomes "700" and "000" becomes "0";
     * null gives an empty string.
     */
    protected String trimSymbol(String pvSymbol) {
        if (pvSymbol == null)
            return "";
        return pvSymbol.replaceAll("^0+(?!$)", "");
    }

    /**
     * Same as the two-argument form with isTreasury false.
     */
    protected MarketID toMarketID(MDSExchangeID id) {
        return toMarketID(id, false);
    }

    /**
     * Without a manager every exchange maps to HKEX.
     */
    protected MarketID toMarketID(MDSExchangeID id,
                                  boolean isTreasury) {
        if (msdManager != null) {
            return msdManager.toMarketID(id, isTreasury);
        }
        return MarketID.HKEX;

    }

    /**
     * Does nothing without a manager.
     */
    protected void updateQuoteTradeDate(MarketID marketID, Date date) {
        if (msdManager != null) {
            msdManager.updateQuoteTradeDate(marketID, date);
        }

    }
}
