/*
 * Issues the app's shared back-end requests and caches the results for the screen controllers
 * built on it. Each public or protected method fills a request model and enqueues it on a
 * ServerChannel through ServletFactoryManager. Most replies go to a caller-supplied
 * RequestCallback, and most error paths turn a failure into an empty or error-coded response
 * passed through notifySuccess, so callers mostly handle a single path. Results are stored in
 * LoginManager, WinvestConfig or RuntimeData so later calls read them without a new request. A
 * throttled keep-alive refreshes the session, and a per-category flag map stops duplicate
 * market-data logins after a reconnect.
 */
package ttl.android.winvest.controller;

import android.content.Intent;
import android.os.Handler;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.AppContext;
import com.welnerix.utility.Base32String;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import ttl.android.winvest.WinCenterConsoleManager;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.MsgMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsCnnChannel;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.AuthLoginCategory;
import ttl.android.winvest.model.enums.DocumentIDType;
import ttl.android.winvest.model.enums.GetTokenInfoActionType;
import ttl.android.winvest.model.enums.MarketActiveStepStatus;
import ttl.android.winvest.model.enums.MarketDataCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OptionItemSetType;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.TokenNotificationType;
import ttl.android.winvest.model.req.UIReqBaseModel;
import ttl.android.winvest.model.req.admin.CheckClientIPReq;
import ttl.android.winvest.model.req.admin.ClientDeviceRegisterReq;
import ttl.android.winvest.model.req.admin.CurrencyEnquiryReq;
import ttl.android.winvest.model.req.admin.DownloadMarketReq;
import ttl.android.winvest.model.req.admin.InstrumentMasterEnquiryReq;
import ttl.android.winvest.model.req.admin.ItemSetLoopReq;
import ttl.android.winvest.model.req.admin.LoginStatusEnquiryReq;
import ttl.android.winvest.model.req.admin.MarketInfoEnqReq;
import ttl.android.winvest.model.req.admin.OTPDeviceDeregistrationReq;
import ttl.android.winvest.model.req.admin.OTPDeviceEnquiryReq;
import ttl.android.winvest.model.req.admin.OtpTicketVerificationReq;
import ttl.android.winvest.model.req.admin.PageViewHistoryReq;
import ttl.android.winvest.model.req.admin.QueryAccountDetailsReq;
import ttl.android.winvest.model.req.admin.QueryClientDetailReq;
import ttl.android.winvest.model.req.admin.QueryCreateClientOptionItemReq;
import ttl.android.winvest.model.req.admin.QueryRiskAssessmentV2Req;
import ttl.android.winvest.model.req.admin.QuerySignedStockOptionsDocReq;
import ttl.android.winvest.model.req.admin.SSOLoginRegistrationReq;
import ttl.android.winvest.model.req.admin.TaskStatusReq;
import ttl.android.winvest.model.req.admin.TraceLogReq;
import ttl.android.winvest.model.req.admin.TradeDatesReq;
import ttl.android.winvest.model.req.comm.SysReminderReq;
import ttl.android.winvest.model.req.otp.OTPRegReq;
import ttl.android.winvest.model.req.otp.OTPRegVerReq;
import ttl.android.winvest.model.req.portfolios.ManualCostPerShareReq;
import ttl.android.winvest.model.req.v1auth.AuthTokenInfoReq;
import ttl.android.winvest.model.req.v1auth.NotificationByTokenReq;
import ttl.android.winvest.model.ui.admin.AcceptableOrderType;
import ttl.android.winvest.model.ui.admin.BrokerInvestorCodeLoopResp;
import ttl.android.winvest.model.ui.admin.CheckClientIPResp;
import ttl.android.winvest.model.ui.admin.ClientDeviceRegisterResp;
import ttl.android.winvest.model.ui.admin.ConnectedResp;
import ttl.android.winvest.model.ui.admin.CurrencyEnquiryResp;
import ttl.android.winvest.model.ui.admin.CurrencyLoopResp;
import ttl.android.winvest.model.ui.admin.DocumentLoopResp;
import ttl.android.winvest.model.ui.admin.DownloadMarketResp;
import ttl.android.winvest.model.ui.admin.EnableMarketLoopResp;
import ttl.android.winvest.model.ui.admin.InstrumentMasterEnquiryResp;
import ttl.android.winvest.model.ui.admin.LoginStatusEnquiryResp;
import ttl.android.winvest.model.ui.admin.MarketAcceptableOrderType;
import ttl.android.winvest.model.ui.admin.MarketInfoEnqResp;
import ttl.android.winvest.model.ui.admin.OTPDeviceCheckerResp;
import ttl.android.winvest.model.ui.admin.OTPDeviceDeregistrationResp;
import ttl.android.winvest.model.ui.admin.OTPDeviceEnquiryResp;
import ttl.android.winvest.model.ui.admin.OtpTicketVerificationResp;
import ttl.android.winvest.model.ui.admin.ParameterListLoopResp;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.model.ui.admin.QueryClientDetailResp;
import ttl.android.winvest.model.ui.admin.QueryCreateClientOptionItemResp;
import ttl.android.winvest.model.ui.admin.QueryRiskAssessmentV2Resp;
import ttl.android.winvest.model.ui.admin.QuerySignedStockOptionsDocResp;
import ttl.android.winvest.model.ui.admin.SSOLoginRegistrationResp;
import ttl.android.winvest.model.ui.admin.TaskStatusResp;
import ttl.android.winvest.model.ui.admin.TraceLogResp;
import ttl.android.winvest.model.ui.admin.TradeDateResp;
import ttl.android.winvest.model.ui.comm.SysReminderResp;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.model.ui.config.MdsCnnProcessorInfo;
import ttl.android.winvest.model.ui.config.MdsConnectionInfo;
import ttl.android.winvest.model.ui.config.TimeInForceTypeInfo;
import ttl.android.winvest.model.ui.market.MarketItemResp;
import ttl.android.winvest.model.ui.otp.OTPRegResp;
import ttl.android.winvest.model.ui.otp.OTPRegVerResp;
import ttl.android.winvest.model.ui.portfolios.ManualCostPerShareResp;
import ttl.android.winvest.model.ui.v1auth.AuthGenChallengeResp;
import ttl.android.winvest.model.ui.v1auth.DeactivationTokenInfoResp;
import ttl.android.winvest.model.ui.v1auth.GetTokenInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.thirdsdk.SmsMessageListener;

public class ViewController<V extends ViewBase> implements SmsMessageListener {

    /**
     * The screen this controller drives: beforeSubmit, afterSubmit and setReturnMessage are called
     * on it, so it must be set before any request method runs.
     */
    public V mvView;
    /**
     * Shared preference singleton; most requests read the current language from it before being
     * enqueued.
     */
    public WinvestPreferenceManager mvWinvestPreferenceManager = WinvestPreferenceManager.getInstance();
    protected LanguageManager mvLanguageManager = LanguageManager.getInstance();

    /**
     * Built in the constructor, so it posts to the Looper of the thread that created the
     * controller; runOnUiThread relies on that thread being the UI thread.
     */
    private Handler uiHandler;

    /**
     * 根據登入狀況，重建預設 mds 連線並登入
     */
    public void createNewMDSConnectToLogin(String loginId, String dataServerIP, String userName, String password, String frontEndClientID) {
        // Reads the configured market data name and maps it to a category, then hands off to the
        // category overload that does the actual reconnect and login.
        String marketCode = WinvestConfig.getInstance().getMarketDataInfo().getMarketDataName();
        MarketDataCategory category = MarketDataCategory.getMarketCategory(marketCode);
        createNewMDSConnectToLogin(category, loginId, dataServerIP, userName, password, frontEndClientID);
    }

    /**
     * new Handler() with no argument binds to the current thread's Looper and throws if that
     * thread has none, so the controller has to be built on a Looper thread, normally the UI
     * thread.
     */
    public ViewController(V view) {
        uiHandler = new Handler();
        this.mvView = view;
        // Field initializers run before the constructor body, so this replaces the Stock default
        // declared on mvDefaultChannel below with the configured default channel.
        this.mvDefaultChannel = WinvestConfig.getInstance().getDefaultChannel();
    }

    /**
     * Channel used for session lookups and for several requests; the Stock value here is only the
     * initializer and the constructor always replaces it.
     */
    public ServerChannel mvDefaultChannel = ServerChannel.Stock;

    /**
     * The SMS OTP listener callbacks here only log; no retrieved code or consent intent is passed
     * on to the view.
     */
    @Override
    public void onSmsOtpRetrieved(String otp) {
        Logr.d("#####onSmsOtpRetrieved otp:" + otp);
    }

    @Override
    public void onSmsOtpRetrieved(Intent intent) {
        Logr.d("#####onSmsOtpRetrieved onConsentIntent");
    }

    @Override
    public void onError(String msg) {
        Logr.d("#####SmsOtpRetrieve onError:" + msg);
    }

    @Override
    public void onTimeout() {
        Logr.d("#####SmsOtpRetrieve onTimeout");
    }

    /**
     * 有沒有登入
     */
    public boolean isLogin() {
        // Checks the login state of mvDefaultChannel, not of any channel given to other methods;
        // keepAlive uses this check as its first gate.
        return isLogin(mvDefaultChannel);
    }

    /**
     * Time in milliseconds of the last keep-alive request that was sent; it starts at zero, so the
     * first call is never throttled, and it belongs to this controller instance only.
     */
    private long lastKeepAliveTime = 0;

    /**
     * 保持系統登入狀態<br>
     * 透過此函式可以確認登入狀況<br>
     * 透過系統broadcast 來同步
     */
    public void keepAlive(ServerChannel serverChannel) {
        keepAlive(serverChannel, true);
    }

    /**
     * 是否有登入
     */
    public boolean isLogin(ServerChannel channel) {
        // Delegates to the LoginManager instance for that channel, so each channel keeps its own
        // login state.
        return LoginManager.Instance(channel).isLogin();
    }

    /**
     * Same as the three-argument form with no callback; the status broadcast and session update
     * still happen.
     */
    public void keepAlive(ServerChannel serverChannel, boolean isExtendExpiryTime) {
        keepAlive(serverChannel, isExtendExpiryTime, null);
    }

    /**
     * Sends a login-status enquiry that asks for a renewed token and stores the returned session
     * ID. Requests are throttled to at most one per 6 seconds per controller, which matters
     * because onResponseHandle calls this after every CMS response.
     */
    public void keepAlive(ServerChannel serverChannel, boolean isExtendExpiryTime, RequestCallback callback) {
        // Returns quietly when the default channel is not logged in, so no request or broadcast
        // happens while logged out.
        if (!isLogin()) return;
        // The session is read from the configured default channel in WinvestConfig, which may
        // differ from mvDefaultChannel if a subclass changes that field.
        String lastSessionID = LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getSessionID();
        if (Utils.isNullOrEmpty(lastSessionID)) return;
        final long now = System.currentTimeMillis();
        // Throttle window of 6000 ms, inclusive: with a last send at t=0, a call at t=5000 or
        // t=6000 is skipped and a call at t=6001 goes out.
        if (now - this.lastKeepAliveTime <= 6 * 1000) {
            Logr.d("**cms keepAlive skip by short time**");
            return;
        }
        // The timestamp is set before the request is enqueued, so a failed or slow reply still
        // blocks further keep-alives for the next 6 seconds.
        this.lastKeepAliveTime = now;
        Logr.d("**keepAlive resp**");
        LoginStatusEnquiryReq req = new LoginStatusEnquiryReq();
        // Renew-token is always requested; only the expiry extension is left to the caller.
        req.setRenewToken(true);
        req.setExtendExpiryTime(isExtendExpiryTime);
        req.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());
        req.setSessionID(LoginManager.Instance(mvDefaultChannel).getSessionID());
        req.setClientID(LoginManager.Instance(mvDefaultChannel).getCurrentTradingClientID(false));
        req.setTradingAccSeq(LoginManager.Instance(mvDefaultChannel).getCurrentTradingAccSeq());
        // The enquiry goes to the channel passed in, while the session, client and account fields
        // come from mvDefaultChannel.
        ServletFactoryManager.getInstance().enqueue(serverChannel, "WVSMobileLoginStatusEnquiry", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                Logr.d("**view controller keepAlive resp**");
                LoginStatusEnquiryResp resp = (LoginStatusEnquiryResp) response;
                // A null reply ends here, so no broadcast is sent, the session ID stays unchanged
                // and the caller's callback is not invoked.
                if (resp == null) return;
                // broadcast通知當前狀況
                Intent broadcastIntent = new Intent();
                // Other components listening for this action receive the login flag; the broadcast
                // requires the app's WSSessionService permission, so only receivers holding it get
                // it.
                broadcastIntent.setAction("CHECK_WINVEST_LOGIN_SESSION_ACTION");
                broadcastIntent.putExtra("LoginStatus", resp.getIsLogin());
                AppContext.getInstance().getContext().sendBroadcast(broadcastIntent, AppContext.genPermission("WSSessionService"));
                String newSessionID = resp.getNewSessionID();
                // The server may rotate the session on renewal; the new ID is stored for the
                // default channel and later requests use it.
                LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).setSessionID(newSessionID);
                // The caller's callback runs only after the session has been replaced, so code in
                // it sees the new ID.
                if (callback != null) callback.notifySuccess(resp);
            }
        });
    }

    /**
     * Tears down any market-data connection for the category and builds a new one, logging in once
     * the main channel reports connected. The flag map is reset first so the login runs for this
     * connection.
     */
    public void createNewMDSConnectToLogin(MarketDataCategory category, final String loginId, final String dataServerIP, final String userName, final String password, final String frontEndClientID) {
        Logr.d("********do login end and logout mds************:" + category.getCode());
        // Marks the category as not logged in yet; the connected callback below logs in only while
        // this flag is false.
        mvAvoidDuplicateLoginMap.put(category.getCode(), false);
        // Logout and stop run before createConnect so the old session and socket are closed before
        // the new connection is opened.
        MDSManager.getInstance().logoutMds(category);
        MDSManager.getInstance().stopConnect(category);
        boolean useDestroy = true;
        // useDestroy is passed as true to createConnect.
        MDSManager.getInstance().createConnect(category, useDestroy, new MdsSnapshotCallback() {
            @Override
            protected void onConnectedSuccess(ConnectedResp resp) {
                super.onConnectedSuccess(resp);
                // Each field falls back to a default when the reply is null, so a null reply just
                // logs unknown and never matches the main channel below.
                String finalPrefixLog = (resp != null) ? resp.getCnnManagerName() : "";
                String cnnName = (resp != null) ? resp.getCnnName() : "unknown";
                boolean isConnected = (resp != null) ? resp.isConnected() : false;
                boolean isSupport = (resp != null) ? resp.isSupport() : false;
                Logr.d(String.format("(%s)Channel(%s) logonMdsByProvider createConnect connected:(%s):%s", finalPrefixLog, cnnName, isConnected, isSupport));
                // Connected events arrive for each channel of the connection; only the main
                // channel triggers a login.
                if (MdsCnnChannel.Main.getCode().equals(cnnName)) {
                    Logr.d(String.format("(%s)Channel(%s) logonMdsByProvider createConnect main connected:(%s):%s", finalPrefixLog, cnnName, isConnected, isSupport));

                    // containsKey is checked first because get would return null for a missing key
                    // and unboxing it with ! would throw. Setting the flag to true before logonMds
                    // means a second main-channel connected event, such as after a reconnect, does
                    // not log in again until this method runs again.
                    if (mvAvoidDuplicateLoginMap.containsKey(category.getCode()) && !mvAvoidDuplicateLoginMap.get(category.getCode())) {
                        Logr.d(String.format("(%s)Channel(%s) logonMdsByProvider(%s) main login", finalPrefixLog, cnnName, category.getCode()));
                        mvAvoidDuplicateLoginMap.put(category.getCode(), true);
                        // The login reuses the credentials captured when this method was called;
                        // they are final so the anonymous callback can read them.
                        MDSManager.getInstance().logonMds(false, category, loginId, dataServerIP, userName, password, frontEndClientID, false);
                    }
                }
            }
        });
    }

    /**
     * Keyed by market data category code: false means a login is pending for the new connection,
     * true means it has already been sent.
     */
    protected ConcurrentHashMap<String, Boolean> mvAvoidDuplicateLoginMap = new ConcurrentHashMap<>();

    /**
     * Finds the first document entry whose ID equals the enum constant's name. When none matches,
     * a new entry marked signed Y is returned, so a missing document counts as signed; the return
     * code is set to Success in both cases.
     */
    private DocumentLoopResp findDocumentLoop(DocumentIDType type, QueryAccountDetailsResp resp) {
        List<DocumentLoopResp> documentLoopRespList = resp.getDocumentLoopList();
        DocumentLoopResp signedResp = null;
        if (!Utils.isNullOrEmpty(documentLoopRespList)) {
            for (DocumentLoopResp loopResp : documentLoopRespList) {
                // Matching uses name(), the constant's Java identifier, so the server's document
                // ID must spell it exactly, including case.
                if (type.name().equals(loopResp.getDocumentID())) {
                    signedResp = loopResp;
                    break;
                }
            }
        }
        // Covers both a null or empty list and a list without this document; the caller cannot
        // tell a real signed entry from this default except by the fields it does not set.
        if (signedResp == null) {
            signedResp = new DocumentLoopResp();
            signedResp.setSigned("Y");
        }
        signedResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
        return signedResp;
    }

    /**
     * Reports whether the given document is signed. USMDA is treated as signed when the US market
     * is not in the watch list; otherwise the cached account details are used, and a fetch is made
     * only when none are cached.
     */
    public void queryMarketSignStatus(final DocumentIDType documentIDType, final RequestCallback callback) {
        // The market check applies only to USMDA; every other document type goes straight to the
        // account-detail lookup.
        if (documentIDType == DocumentIDType.USMDA) {
            List<MarketID> marketIDs = WinvestConfig.getInstance().getWatchListSupportIndexMarket();
            boolean isFoundUSMarket = false;
            for (MarketID marketID : marketIDs) {
                if (marketID != null && marketID == MarketID.USEX) {
                    isFoundUSMarket = true;
                    break;
                }
            }
            // Example: a watch-list index market list of HK and CN contains no USEX, so a signed Y
            // reply goes out at once and no request is sent. callback is not null-checked on this
            // path.
            if (!isFoundUSMarket) {// 自選沒有此市場，不需綁定
                DocumentLoopResp signedResp = new DocumentLoopResp();
                signedResp.setSigned("Y");
                signedResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
                callback.notifySuccess(signedResp);

                return;
            }
        }
        // The cache is read from the Stock channel, while getAccountDetailInfo below fetches and
        // caches for mvDefaultChannel.
        final QueryAccountDetailsResp accountDetailsInfo = LoginManager.Instance(ServerChannel.Stock).getAccountDetailsInfo();
        if (accountDetailsInfo != null) {
            if (callback != null) {
                DocumentLoopResp signedResp = findDocumentLoop(documentIDType, accountDetailsInfo);
                callback.notifySuccess(signedResp);
            }
        } else {
            // With no cache the details are fetched; getAccountDetailInfo also stores a successful
            // result, so the next call uses the cache.
            getAccountDetailInfo(new RequestCallback() {
                @Override
                protected void onSuccess(UIModelBase response) {
                    // Shows the response message on the view. A failed fetch yields a response
                    // without this document, which findDocumentLoop then reports as signed Y.
                    QueryAccountDetailsResp resp = onResponseHandle(response);
                    DocumentLoopResp signedResp = findDocumentLoop(documentIDType, resp);
                    if (callback != null) {
                        callback.notifySuccess(signedResp);
                    }
                }
            });
        }

    }

    /**
     * Requests market info, and with it the timezone, for each Securities market whose timezone
     * RuntimeData does not hold yet. Markets already in the map are skipped, so calling this again
     * sends requests only for markets still missing.
     */
    private void queryMissingMarketInfo() {
        List<MarketFling> supportMarkets = WinvestConfig.getInstance().getSupportMarkets(AccountCategory.Securities);
        if (Utils.isNullOrEmpty(supportMarkets)) {
            return;
        }
        for (MarketFling marketFling : supportMarkets) {
            if (marketFling == null) {
                continue;
            }
            MarketID marketID = marketFling.getMarketID();
            String marketCode = marketID.getCode();
            // queryMarketInfo stores the timezone under the market ID from its reply, so a market
            // drops out of this loop once a successful reply has been stored.
            if (RuntimeData.getInstance().checkMarketTimezoneMapContainsKey(marketCode)) {
                continue;
            }
            queryMarketInfo(marketCode, null);
        }
    }

    /**
     * Asks the server about the client's IP and stores the DA-blocked flag in WinvestConfig;
     * nothing is returned to a caller.
     */
    public void checkClientIP() {
        UIReqBaseModel reqBaseModel = new CheckClientIPReq();
        reqBaseModel.setLanguage(mvWinvestPreferenceManager.getLanguage());
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WVSMobileCheckClientIPServlet", reqBaseModel, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                // The reply is handled with showTip false, so no message is shown, and the flag is
                // only updated on a successful status, leaving the previous value in place
                // otherwise.
                CheckClientIPResp resp = onResponseHandle(response, false);
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    WinvestConfig.getInstance().setDaBlock(resp.isDaBlocked());
                }
            }
        });
    }

    /**
     * Single-instrument form: a null or empty ID becomes a null list rather than a list holding an
     * empty string.
     */
    public void queryInstrumentMaster(MarketID marketID, String instrumentID, final RequestCallback callback) {
        List<String> instruments = null;
        // Arrays.asList returns a fixed-size list, so the list overload must not add or remove
        // items.
        if (!Utils.isNullOrEmpty(instrumentID)) {
            instruments = Arrays.asList(new String[]{instrumentID});
        }
        queryInstrumentMaster(marketID, instruments, callback);
    }

    /**
     * Queries instrument master data for one market on the Stock channel and passes the raw
     * response on; errors become an empty InstrumentMasterEnquiryResp through notifySuccess.
     */
    protected void queryInstrumentMaster(final MarketID marketID, List<String> instruments, final RequestCallback callback) {
        InstrumentMasterEnquiryReq req = new InstrumentMasterEnquiryReq();
        req.setMarketCode(marketID.getCode());
        req.setInstrumentIDList(instruments);
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileInstrumentMasterEnquiryServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                if (callback != null) {
                    callback.notifySuccess(response);
                }
            }

            @Override
            protected void onError(UIModelBase response) {
                super.onError(response);
                if (callback != null) {
                    // The failure is delivered through notifySuccess, so the caller needs only an
                    // onSuccess handler and gets an empty response instead of an error.
                    callback.notifySuccess(new InstrumentMasterEnquiryResp());
                }
            }
        });
    }

    /**
     * Defaults showMessage to true, which the three-argument form passes to setCheckSession.
     */
    protected void doQueryOptionItem(OptionItemSetType type, final RequestCallback requestCallback) {
        doQueryOptionItem(type, true, requestCallback);
    }

    /**
     * Requests the option items of one item set. beforeSubmit is called here, but afterSubmit is
     * left to the callback, as queryOptionItem does.
     */
    protected void doQueryOptionItem(OptionItemSetType type, boolean showMessage, final RequestCallback requestCallback) {
        // The view enters its submitting state before the request is built; any caller must pair
        // this with an afterSubmit call.
        mvView.beforeSubmit();
        QueryCreateClientOptionItemReq req = new QueryCreateClientOptionItemReq();
        List<ItemSetLoopReq> itemSetLoopList = new ArrayList<ItemSetLoopReq>();
        ItemSetLoopReq loop = new ItemSetLoopReq();
        // The server receives a one-element loop holding the enum constant's name as the item set
        // identifier.
        loop.setItemSet(type.name());
        itemSetLoopList.add(loop);
        req.setItemSetLoopList(itemSetLoopList);
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());
        // showMessage is passed on as the check-session flag.
        req.setCheckSession(showMessage);
        // MsgMode.Non is set on the request.
        req.setMsgMode(MsgMode.Non);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileQueryOptionItemServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                if (requestCallback != null) {
                    requestCallback.notifySuccess(response);
                }
            }
            
            @Override
            protected void onError(UIModelBase response) {
                super.onError(response);
                // Errors are reported as success with an empty response, so callers see one path
                // with no item list.
                if (requestCallback != null) {
                    requestCallback.notifySuccess(new QueryCreateClientOptionItemResp());
                }
            }
        });
    }

    /**
     * Loads one option item set and caches it in WinvestConfig on success; the view's submitting
     * state is always cleared in onSuccess.
     */
    public void queryOptionItem(OptionItemSetType type) {
        doQueryOptionItem(type, false, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                // afterSubmit runs before the response is processed, so the view is reset even if
                // caching fails.
                mvView.afterSubmit(response);
                QueryCreateClientOptionItemResp resp = onResponseHandle(response);
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    WinvestConfig.getInstance().saveOptionItems(type, resp.getItemSetLoopRespList());// 儲存快取
                }
            }
            
            @Override
            protected void onError(UIModelBase response) {
                mvView.afterSubmit(response);
                super.onError(response);
            }
        });
    }

    /**
     * Starts three independent requests with no ordering between them; each saves its own item set
     * when its reply arrives.
     */
    public void queryOptionItems() {
        queryOptionItem(OptionItemSetType.INVESTORTYPEID);
        queryOptionItem(OptionItemSetType.FUNDDIVIDENDTYPE);
        queryOptionItem(OptionItemSetType.ENTITLEMENTEVENTTYPE);
    }

    /**
     * 註冊推送 token
     */
    public void registerPushToken(String storePushId, final String storPushAppId, final String pushRegID, final RequestCallback registerCallback) {
        // Registers the device's push token with the server. When the DevicePushRegEnable property
        // is false, the callback gets an empty response at once and no request is sent.
        boolean isEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("DevicePushRegEnable");
        if (!isEnable) {
            if (registerCallback != null) {
                registerCallback.notifySuccess(new ClientDeviceRegisterResp());
            }
            return;
        }
        // The DevicePushRegister company property supplies the app ID, name, key and web link read
        // below.
        Map<String, String> deviceRegister = (Map<String, String>) WinvestConfig.getInstance().getCompanyProperty("DevicePushRegister");
        final String finalStorePushId = storePushId;

        ClientDeviceRegisterReq req = new ClientDeviceRegisterReq();
        req.setAppRegID(storPushAppId);
        // A fresh random UUID identifies each registration request, so repeated calls never share
        // a request ID.
        req.setRequestID(UUID.randomUUID().toString());
        req.setToken(pushRegID);
        String appId = deviceRegister.get("AppID");
        req.setAppID(appId);
        String appName = deviceRegister.get("AppName");
        req.setAppName(appName);
        String appKey = deviceRegister.get("AppKey");
        req.setAppKey(appKey);

        String weblink = deviceRegister.get("WebLink");
        req.setWebLink(weblink);

        req.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSHksMobileDevicePushRegServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                ClientDeviceRegisterResp resp = onResponseHandle(response);
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    // Only a successful reply updates the stored push ID, pairing the caller's
                    // store push ID with the app registration ID the server returns.
                    mvWinvestPreferenceManager.setStorePushID(finalStorePushId, resp.getAppRegID());
                }
                if (registerCallback != null) {
                    registerCallback.notifySuccess(resp);
                }
            }

            @Override
            protected void onError(UIModelBase response) {
                super.onError(response);
                if (registerCallback != null) {
                    registerCallback.notifySuccess(new ClientDeviceRegisterResp());
                }
            }
        });
    }

    /**
     * Sends a token notification action for an iToken. Unlike the other request methods, the
     * disabled and missing-ID cases return without invoking requestCallback, so a caller waiting
     * on it gets no reply.
     */
    protected void doNotificationByToken(TokenNotificationType type, String clientID, String tokenID, String instanceId, String notificationToken, final RequestCallback requestCallback) {
        boolean isEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("ITokenEnable");
        // The ITokenEnable company property gates every iToken call in this class except
        // doDeactivateIToken and genChallenge.
        if (!isEnable)
            return;

        // Client, token and instance IDs are required; notificationToken is not checked and may be
        // sent empty.
        if (Utils.isNullOrEmpty(clientID) || Utils.isNullOrEmpty(tokenID) || Utils.isNullOrEmpty(instanceId)) {
            Logr.d("notificationByToken info Empty");
            return;
        }

        Map<String, String> deviceRegister = (Map<String, String>) WinvestConfig.getInstance().getCompanyProperty("DevicePushRegister");
        NotificationByTokenReq req = new NotificationByTokenReq();
        req.setAction(type.name());
        req.setTokenDeviceID(notificationToken);
        req.setClientID(clientID);
        req.setInstanceId(instanceId);
        req.setTokenId(tokenID);
        String authKey = deviceRegister.get("AuthKey");
        req.setAuthKey(authKey);
        req.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());
        ServletFactoryManager.getInstance().enqueue(ServerChannel.V1, "WSV1HksMobileNotificationByTokenServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                if (requestCallback != null) {
                    requestCallback.notifySuccess(response);
                }
            }

            @Override
            protected void onError(UIModelBase response) {
                super.onError(response);
                if (requestCallback != null) {
                    // A failed notification is reported as success with an empty GetTokenInfoResp.
                    requestCallback.notifySuccess(new GetTokenInfoResp());
                }
            }
        });
    }

    /**
     * Verifies an OTP code against a ticket on mvDefaultChannel; the loginAction argument, not the
     * stored last login action, picks the normal or agent servlet.
     */
    protected void doOtpVerification(String clientID, String tradingAccNo, String otpID, String otpTicket, String otpCode,
                                  AuthLoginCategory loginAction, final RequestCallback requestCallback) {
        OtpTicketVerificationReq otpTicketVerificationReq = new OtpTicketVerificationReq();
        otpTicketVerificationReq.setClientID(clientID);
        otpTicketVerificationReq.setTradingAccSeq(tradingAccNo);
        otpTicketVerificationReq.setAuthID(otpID);
        otpTicketVerificationReq.setOtpTicket(otpTicket);
        otpTicketVerificationReq.setPasswordCode(otpCode);
        otpTicketVerificationReq.setShowResult(false);
        otpTicketVerificationReq.setLanguage(mvWinvestPreferenceManager.getLanguage());
        // The investor group ID is sent only when configured; otherwise the field is left unset.
        String companyInvestCode = WinvestConfig.getInstance().getInvestorGroupID();
        if (!Utils.isNullOrEmpty(companyInvestCode)) {
            otpTicketVerificationReq.setInvestorGroupID(companyInvestCode);
        }

        String servletType = "WVSMobileOtpTicketVerification";
        // Only AgentLogin switches to the agent servlet; every other category uses the normal OTP
        // ticket verification.
        if (AuthLoginCategory.AgentLogin == loginAction) {
            servletType = "WVSMobileAgentTicketVerificationServlet";
        }
        ServletFactoryManager.getInstance().enqueue(mvDefaultChannel, servletType, otpTicketVerificationReq, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                if (requestCallback != null) {
                    requestCallback.notifySuccess(response);
                }
            }

            @Override
            protected void onError(UIModelBase response) {
                super.onError(response);
                if (requestCallback != null) {
                    requestCallback.notifySuccess(new OtpTicketVerificationResp());
                }
            }
        });
    }

    /**
     * Confirms an OTP registration with the code the user received, sent on the OTP channel. The
     * stored last login action picks the servlet and decides whether an ID number is added.
     */
    protected void doOtpRegVerification(String clientID, String tradingAccNo, String otpID, String registerCode, final RequestCallback requestCallback) {
        OTPRegVerReq req = new OTPRegVerReq();
        req.setClientID(clientID);
        req.setTradingAccSeq(tradingAccNo);
        req.setAuthID(otpID);
        req.setAuthChallenge(registerCode);
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());
        String companyInvestCode = WinvestConfig.getInstance().getInvestorGroupID();
        if (!Utils.isNullOrEmpty(companyInvestCode)) {
            req.setInvestorGroupID(companyInvestCode);
        }

        String action = "OTPMobileRegVerServlet";
        // Agent logins use the agent servlet and send no ID number; joint-account logins keep the
        // normal servlet but add the registered document ID.
        if (WinvestConfig.getInstance().getLastLoginAction().getCategory() == AuthLoginCategory.AgentLogin) {
            action = "WVSMobileOtpAgentRegistrationVerification";
        } else if (WinvestConfig.getInstance().getLastLoginAction().getCategory() == AuthLoginCategory.JoinAccLogin) {
            // For JoinAccLogin the ID number comes from the default channel's LoginManager.
            req.setIDNumber(LoginManager.Instance(mvDefaultChannel).getRegDocId());
        }
        ServletFactoryManager.getInstance().enqueue(ServerChannel.OTP, action, req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                if (requestCallback != null) {
                    requestCallback.notifySuccess(response);
                }
            }

            @Override
            protected void onError(UIModelBase response) {
                super.onError(response);
                if (requestCallback != null) {
                    requestCallback.notifySuccess(new OTPRegVerResp());
                }
            }
        });
    }

    /**
     * Starts OTP registration on the OTP channel. It builds a per-call auth key from the request
     * data and the clock, and picks the servlet by the stored last login action as
     * doOtpRegVerification does.
     */
    protected void doOtpRegistration(String clientID, String tradingAccNo, String otpName, String mobile, final String otpID, final RequestCallback requestCallback) {
        String regType = (String) WinvestConfig.getInstance().getCompanyProperty("RegType");
        OTPRegReq req = new OTPRegReq();
        req.setClientID(clientID);
        req.setTradingAccSeq(tradingAccNo);
        req.setPassCode(otpName);
        req.setMobile(mobile);
        req.setRegType(regType);
        req.setRegNumber(LoginManager.Instance(mvDefaultChannel).getAppDeviceID());
        req.setAuthID(otpID);
        // The seed is getInfoString() read at this point, after client, account, passcode, mobile,
        // reg type, device and auth ID are set but before language, session and investor group,
        // then the current time in milliseconds. Example: an info string S at time 1700 gives the
        // seed S1700.
        String authSeed = req.getInfoString() + System.currentTimeMillis();
        String authKey = Utils.getSHA256String(authSeed);
        // The SHA-256 string's bytes, in the platform default charset, are Base32-encoded. Because
        // the seed includes the time, two calls never produce the same key unless they fall in the
        // same millisecond.
        authKey = Base32String.encode(authKey.getBytes());
        req.setAuthKey(authKey);
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());
        // The session ID is taken from mvDefaultChannel even though the request goes out on the
        // OTP channel.
        req.setSessionID(LoginManager.Instance(mvDefaultChannel).getSessionID());
        String companyInvestCode = WinvestConfig.getInstance().getInvestorGroupID();
        if (!Utils.isNullOrEmpty(companyInvestCode)) {
            req.setInvestorGroupID(companyInvestCode);
        }

        String action = "OTPMobileRegServlet";
        if (WinvestConfig.getInstance().getLastLoginAction().getCategory() == AuthLoginCategory.AgentLogin) {
            action = "WVSMobileOtpAgentRegistration";
        } else if (WinvestConfig.getInstance().getLastLoginAction().getCategory() == AuthLoginCategory.JoinAccLogin) {
            req.setIDNumber(LoginManager.Instance(mvDefaultChannel).getRegDocId());
        }
        ServletFactoryManager.getInstance().enqueue(ServerChannel.OTP, action, req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                if (requestCallback != null) {
                    requestCallback.notifySuccess(response);
                }
            }

            @Override
            protected void onError(UIModelBase response) {
                super.onError(response);
                if (requestCallback != null) {
                    requestCallback.notifySuccess(new OTPRegResp());
                }
            }
        });
    }

    /**
     * Deregisters an OTP device on the Stock channel; beforeSubmit is called here and afterSubmit
     * is left to the callback.
     */
    protected void doDeactivateOtpDevice(String clientID, String deviceID, String deviceModel, final RequestCallback requestCallback) {
        mvView.beforeSubmit();
        OTPDeviceDeregistrationReq req = new OTPDeviceDeregistrationReq();
        req.setClientID(clientID);
        req.setDeviceID(deviceID);
        req.setDeviceModel(deviceModel);
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());

        // The agent variant of the servlet is used only when the stored last login action is
        // AgentLogin.
        String action = "OTPMobileDeviceDeregistrationServlet";
        if (WinvestConfig.getInstance().getLastLoginAction().getCategory() == AuthLoginCategory.AgentLogin) {
            action = "OTPAgentMobileDeviceDeregistrationServlet";
        }
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, action, req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                if (requestCallback != null) {
                    requestCallback.notifySuccess(response);
                }
            }

            @Override
            protected void onError(UIModelBase response) {
                super.onError(response);
                if (requestCallback != null) {
                    requestCallback.notifySuccess(new OTPDeviceDeregistrationResp());
                }
            }
        });
    }

    /**
     * Lists the client's registered OTP devices. An empty client ID gets an empty response at
     * once.
     */
    public void doOtpDeviceEnquiry(String clientID, final RequestCallback requestCallback) {
        // This check comes before beforeSubmit, so an empty client ID never puts the view into its
        // submitting state.
        if (Utils.isNullOrEmpty(clientID)) {
            if (requestCallback != null) {
                requestCallback.notifySuccess(new OTPDeviceEnquiryResp());
            }
            return;
        }
        mvView.beforeSubmit();

        OTPDeviceEnquiryReq req = new OTPDeviceEnquiryReq();
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());
        req.setClientID(clientID);

        String action = "OTPMobileDeviceEnquiryServlet";
        if (WinvestConfig.getInstance().getLastLoginAction().getCategory() == AuthLoginCategory.AgentLogin) {
            action = "OTPAgentMobileDeviceEnquiryServlet";
        }
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, action, req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                if (requestCallback != null) {
                    requestCallback.notifySuccess(response);
                }
            }

            @Override
            protected void onError(UIModelBase response) {
                super.onError(response);
                if (requestCallback != null) {
                    requestCallback.notifySuccess(new OTPDeviceEnquiryResp());
                }
            }
        });
    }

    /**
     * Checks whether one OTP device key is registered for the client, reusing the device enquiry
     * request type with the device ID set to keyID. A missing client ID or keyID gets an empty
     * OTPDeviceCheckerResp without touching the view.
     */
    public void doOtpDeviceChecker(String clientID, String tradingAccNo, String keyID, final RequestCallback requestCallback) {

        // An empty tradingAccNo does not short-circuit; it is sent as given.
        if (Utils.isNullOrEmpty(clientID) || Utils.isNullOrEmpty(keyID)) {
            if (requestCallback != null) {
                requestCallback.notifySuccess(new OTPDeviceCheckerResp());
            }
            return;
        }
        mvView.beforeSubmit();
        // The same request class as the device enquiry; only the servlet name and the extra
        // account and device fields set it apart.
        OTPDeviceEnquiryReq req = new OTPDeviceEnquiryReq();
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());
        req.setClientID(clientID);
        req.setTradingAccSeq(tradingAccNo);
        req.setDeviceID(keyID);

        String action = "OTPMobileDeviceCheckerServlet";
        if (WinvestConfig.getInstance().getLastLoginAction().getCategory() == AuthLoginCategory.AgentLogin) {
            action = "OTPAgentMobileDeviceCheckerServlet";
        }
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, action, req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                if (requestCallback != null) {
                    requestCallback.notifySuccess(response);
                }
            }

            @Override
            protected void onError(UIModelBase response) {
                super.onError(response);
                if (requestCallback != null) {
                    requestCallback.notifySuccess(new OTPDeviceCheckerResp());
                }
            }
        });
    }

    /**
     * Fetches channel reminders for the client on the V1 channel, sending the default channel's
     * session with the contact details; errors arrive as an empty SysReminderResp.
     */
    public void querySysReminder(String clientID, String tradingAccNo, String mobileNo, String email, final RequestCallback requestCallback) {
        SysReminderReq req = new SysReminderReq();
        req.setSessionID(LoginManager.Instance(mvDefaultChannel).getSessionID());
        req.setClientID(clientID);
        req.setTradingAccSeq(tradingAccNo);
        req.setEmailAddress(email);
        req.setMobileNo(mobileNo);
        req.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());
        ServletFactoryManager.getInstance().enqueue(ServerChannel.V1, "WVSMobileChannelReminderServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                if (requestCallback != null) {
                    requestCallback.notifySuccess(response);
                }
            }

            @Override
            protected void onError(UIModelBase response) {
                super.onError(response);
                if (requestCallback != null) {
                    requestCallback.notifySuccess(new SysReminderResp());
                }
            }
        });
    }

    /**
     * Queries task status for a client account on the Stock channel and forwards the raw response;
     * failures become an empty TaskStatusResp.
     */
    protected void queryTaskStatus(String clientID, String tradingAccSeq, final RequestCallback requestCallback) {
        TaskStatusReq req = new TaskStatusReq();
        req.setTradingAccSeq(tradingAccSeq);
        req.setClientID(clientID);
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileTaskStatusServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                if (requestCallback != null) {
                    requestCallback.notifySuccess(response);
                }
            }

            @Override
            protected void onError(UIModelBase response) {
                super.onError(response);
                if (requestCallback != null) {
                    requestCallback.notifySuccess(new TaskStatusResp());
                }
            }
        });
    }

    /**
     * Fetches iToken info, either by token and instance IDs or by account number, depending on
     * type. Each skip path passes an empty GetTokenInfoResp to the callback, so callers always get
     * a reply on the skip paths.
     */
    public void queryITokenInfo(GetTokenInfoActionType type, String accountNumber, String tokenID, String instanceId, String processNotificationToken, String tokenName, final RequestCallback requestCallback) {
        boolean isEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("ITokenEnable");
        if (!isEnable) {
            if (requestCallback != null) {
                requestCallback.notifySuccess(new GetTokenInfoResp());
            }
            return;
        }
        // Only the required fields of the chosen action are checked: Action_TokenID needs both
        // token and instance IDs, Action_AccountNumber needs the account number, and any other
        // action type goes on without checks.
        if (type == GetTokenInfoActionType.Action_TokenID && (Utils.isNullOrEmpty(tokenID) || Utils.isNullOrEmpty(instanceId))) {
            Logr.d("query token info skip by id");
            if (requestCallback != null) {
                requestCallback.notifySuccess(new GetTokenInfoResp());
            }
            return;
        }
        // Example: type Action_AccountNumber with an empty accountNumber logs and replies at once,
        // even if tokenID is set.
        if (type == GetTokenInfoActionType.Action_AccountNumber && Utils.isNullOrEmpty(accountNumber)) {
            Logr.d("query token info skip by acc");
            if (requestCallback != null) {
                requestCallback.notifySuccess(new GetTokenInfoResp());
            }
            return;
        }
        Map<String, String> deviceRegister = (Map<String, String>) WinvestConfig.getInstance().getCompanyProperty("DevicePushRegister");
        AuthTokenInfoReq req = new AuthTokenInfoReq();
        req.setTokenDeviceID(processNotificationToken);
        // The same account number fills both the account and external-account fields, unlike
        // doDeactivateIToken, which takes them separately.
        req.setAcctNo(accountNumber);
        req.setExtAcctNo(accountNumber);
        req.setTokenId(tokenID);
        req.setInstanceId(instanceId);
        req.setDeviceID(LoginManager.Instance(ServerChannel.Stock).getAppDeviceID());
        req.setTokenType(tokenName);
        String authKey = deviceRegister.get("AuthKey");
        req.setAuthKey(authKey);
        req.setAction(type);
        req.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());
        ServletFactoryManager.getInstance().enqueue(ServerChannel.V1, "WSV1HksMobileTokenInfoServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                GetTokenInfoResp resp = onResponseHandle(response);
                // The result of this status check is discarded; the message is shown by
                // onResponseHandle and the callback receives the raw response whatever its status.
                WinvestServicesValidatorManager.isSuccessStatus(resp);// 都回覆
                if (requestCallback != null) {
                    requestCallback.notifySuccess(response);
                }
            }

            @Override
            protected void onError(UIModelBase response) {
                super.onError(response);
                if (requestCallback != null) {
                    requestCallback.notifySuccess(new GetTokenInfoResp());
                }
            }
        });
    }

    /**
     * Deactivates an iToken on the V1 channel with the token type fixed to IMA. No ITokenEnable
     * check is made here, so it runs even when that property is off.
     */
    protected void doDeactivateIToken(GetTokenInfoActionType type, String tokenID, String instanceId, String accNo, final String sAccNo, final RequestCallback requestCallback) {
        Map<String, String> deviceRegister = (Map<String, String>) WinvestConfig.getInstance().getCompanyProperty("DevicePushRegister");
        AuthTokenInfoReq req = new AuthTokenInfoReq();
        req.setAction(type);
        // The token type is hard-coded, unlike queryITokenInfo, which takes it from the caller.
        req.setTokenType("IMA");
        String authKey = deviceRegister.get("AuthKey");
        req.setAuthKey(authKey);
        req.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());
        req.setInstanceId(instanceId);
        req.setTokenId(tokenID);
        req.setAcctNo(accNo);
        req.setExtAcctNo(sAccNo);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.V1, "WSV1HksMobileDeactivationTokenServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                if (requestCallback != null) {
                    requestCallback.notifySuccess(response);
                }
            }

            @Override
            protected void onError(UIModelBase response) {
                super.onError(response);
                if (requestCallback != null) {
                    requestCallback.notifySuccess(new DeactivationTokenInfoResp());
                }
            }
        });
    }

    /**
     * Requests an authentication challenge for an IMA token on the V1 channel, sending the AuthKey
     * from the DevicePushRegister property; no action type is set.
     */
    public void genChallenge(String tokenID, String instanceId, final RequestCallback requestCallback) {
        Map<String, String> deviceRegister = (Map<String, String>) WinvestConfig.getInstance().getCompanyProperty("DevicePushRegister");
        AuthTokenInfoReq req = new AuthTokenInfoReq();
        req.setTokenType("IMA");
        String authKey = deviceRegister.get("AuthKey");
        req.setAuthKey(authKey);
        req.setTokenId(tokenID);
        req.setInstanceId(instanceId);
        req.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());
        ServletFactoryManager.getInstance().enqueue(ServerChannel.V1, "WSV1HksMobileGenerateChallengeServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                if (requestCallback != null) {
                    requestCallback.notifySuccess(response);
                }
            }

            @Override
            protected void onError(UIModelBase response) {
                super.onError(response);
                if (requestCallback != null) {
                    requestCallback.notifySuccess(new AuthGenChallengeResp());
                }
            }
        });
    }

    /**
     * Fetches account details for the current trading client and account of mvDefaultChannel and
     * caches a successful result in LoginManager. The callback gets the reply whether or not it
     * succeeded.
     */
    public void getAccountDetailInfo(final RequestCallback callback) {
        getRuntimeAccountDetailInfo(new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                // No message is shown; on failure the cache keeps its earlier value, and the
                // error-coded response still goes to the callback.
                QueryAccountDetailsResp resp = onResponseHandle(response, false);
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    LoginManager.Instance(mvDefaultChannel).setAccountDetailsInfo(resp);
                }
                if (callback != null) {
                    callback.notifySuccess(resp);
                }
            }
        }, LoginManager.Instance(mvDefaultChannel).getCurrentTradingClientID(false), LoginManager.Instance(mvDefaultChannel).getCurrentTradingAccSeq());
    }

    /**
     * Queries or updates the manual cost-per-share setting. status Y is a query whose result is
     * cached, N also sends isManual as the enable flag, and status must not be null because equals
     * is called on it.
     */
    public void getManualCostStatus(final String status, final boolean isManual, final RequestCallback callback) {
        ManualCostPerShareReq req = new ManualCostPerShareReq();
        req.setCostQuery(status);
        // Example: status N with isManual true sends cost query N and cost enable true; status Y
        // sends only the query flag.
        if (status.equals("N")) {
            req.setCostEnable(isManual);
        }
        ServletFactoryManager.getInstance().enqueue("WVSMobileManualCostStatusServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                ManualCostPerShareResp resp = onResponseHandle(response);
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    // Only a successful Y query is cached, in the Stock channel's LoginManager; a
                    // successful N update leaves the cache as it was.
                    if ("Y".equals(status)) {
                        LoginManager.Instance(ServerChannel.Stock).setManualCostPerShare(resp);
                    }
                }
                if (callback != null) {
                    callback.notifySuccess(resp);
                }
            }
            @Override
            protected void onError(UIModelBase response) {
                super.onError(response);
                if (callback != null) {
                    // The caller gets an Error-coded response instead of an empty one, so it can
                    // tell a failure from a successful reply.
                    ManualCostPerShareResp uiModelBase = new ManualCostPerShareResp();
                    uiModelBase.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
                    Logr.e("######getManualCostStatus onError");
                    callback.notifySuccess(uiModelBase);
                }
            }
        });
    }

    /**
     * Works out which activation step a market is in from cached account details, in this order:
     * no details gives UnKnow; the market missing from the enable list gives ActivateEnableMarket;
     * USEX depends only on the W8BEN document; other markets depend on the BCAN consent and the
     * first broker's investor-code status.
     */
    protected MarketActiveStepStatus getMarketActiveStepStatus(MarketID marketID, QueryAccountDetailsResp resp) {
        // UnKnow is returned when resp is null and when consent is Y or Yes but the code matches
        // none of the known values.
        MarketActiveStepStatus resultStatus = MarketActiveStepStatus.UnKnow;
        if (resp != null) {
            List<EnableMarketLoopResp> enableMarketLoopRespList = resp.getEnableMarketLoopList();
            // A null or empty enable-market list means no market is enabled yet, so the first step
            // is enabling it.
            if (Utils.isNullOrEmpty(enableMarketLoopRespList)) {
                return MarketActiveStepStatus.ActivateEnableMarket;
            }
            EnableMarketLoopResp findEnableMarketResp = null;
            for (EnableMarketLoopResp loopResp : enableMarketLoopRespList) {
                if (marketID.getCode().equals(loopResp.getMarket())) {
                    findEnableMarketResp = loopResp;
                    break;
                }
            }
            if (findEnableMarketResp == null) {
                return MarketActiveStepStatus.ActivateEnableMarket;
            }
            // US is decided by W8BEN alone: no document list or no W8BEN entry gives Activate, a
            // signed W8BEN gives Trade, and an unsigned one gives Activate.
            if (marketID == MarketID.USEX) {
                List<DocumentLoopResp> documentLoopRespList = resp.getDocumentLoopList();
                if (Utils.isNullOrEmpty(documentLoopRespList)) {
                    return MarketActiveStepStatus.Activate;
                }
                DocumentLoopResp findResp = null;
                for (DocumentLoopResp loopResp : documentLoopRespList) {
                    if (DocumentIDType.W8BEN.name().equals(loopResp.getDocumentID())) {
                        findResp = loopResp;
                        break;
                    }
                }
                if(findResp == null) {// 沒有 W-8BEN
                    return MarketActiveStepStatus.Activate;
                }
                // getSigned() is read here as a boolean.
                return findResp.getSigned() ? MarketActiveStepStatus.Trade : MarketActiveStepStatus.Activate;
            }

            // The consent flag and the broker list come from the market's enable entry found
            // above.
            String bcanClientConsent = findEnableMarketResp.getBcanClientConsent();
            List<BrokerInvestorCodeLoopResp> brokerList = findEnableMarketResp.getBrokerInvestorCodeLoopList();

            // 取第一個經紀商的投資者代碼狀態
            String iCS = "";
            // Only the first broker in the list is read; later brokers never affect the result,
            // and with no brokers the code stays empty.
            if (!Utils.isNullOrEmpty(brokerList)) {
                BrokerInvestorCodeLoopResp loopResp = brokerList.get(0);
                iCS = loopResp.getInvestorCodeStatus();
            }

            // Both Y and Yes count as consent. Example: consent Y with first-broker code HG gives
            // Pending, and A gives Trade.
            if ("Y".equals(bcanClientConsent) || "Yes".equals(bcanClientConsent)) {//代表需要校驗其他機構代碼狀態
                if ("A".equals(iCS)) {
                    resultStatus = MarketActiveStepStatus.Trade;
                } else if ("HA".equals(iCS) || "HG".equals(iCS) || "HN".equals(iCS) || "G".equals(iCS)) {
                    resultStatus = MarketActiveStepStatus.Pending;
                } else if ("N".equals(iCS)) {
                    // Code N with consent: a non-empty BCANUpdateDate parameter gives
                    // ActivateNoPass, and none gives PendingGrayDisable. Only the first
                    // BCANUpdateDate entry is read.
                    String lastUpdateDate = "";
                    if (!Utils.isNullOrEmpty(findEnableMarketResp.getParameterListLoopResp())) {
                        List<ParameterListLoopResp> loopList = findEnableMarketResp.getParameterListLoopResp();
                        for (ParameterListLoopResp loopResp : loopList) {
                            if ("BCANUpdateDate".equals(loopResp.getParameterID())) {
                                lastUpdateDate = loopResp.getParameterValue();
                                break;
                            }
                        }
                    }
                    // An empty date string counts the same as a missing parameter.
                    if (!Utils.isNullOrEmpty(lastUpdateDate)) {
                        resultStatus = MarketActiveStepStatus.ActivateNoPass;
                    }else{
                        resultStatus = MarketActiveStepStatus.PendingGrayDisable;
                    }
                } else {
                    // Reached when the code is empty as well, for example consent Y with no
                    // brokers; resultStatus stays UnKnow and only a log line records it.
                    String errorMsg = "####getMarketActiveStepStatus have unknow InvestCode:" + iCS;
                    Logr.e(errorMsg);
                }
            } else {
                // Without consent, no brokers and an empty consent gives ActivateGrayDisable. With
                // a non-empty consent such as N and no brokers, the empty code falls through to
                // Activate.
                if (Utils.isNullOrEmpty(brokerList) && Utils.isNullOrEmpty(bcanClientConsent)) {
                    resultStatus = MarketActiveStepStatus.ActivateGrayDisable;//启用置灰
                } else if ("HA".equals(iCS) || "HG".equals(iCS) || "HN".equals(iCS)) {
                    // G counts as pending only on the consent branch; here only the H codes do, so
                    // consent N with code G gives Activate.
                    resultStatus = MarketActiveStepStatus.Pending;
                } else {
                    resultStatus = MarketActiveStepStatus.Activate;//启用
                }
            }
        }
        return resultStatus;
    }
    
    /**
     * Fetches client details and caches a successful result for mvDefaultChannel. With a missing
     * client or account, a Success-coded empty response is returned and no request is sent.
     */
    public void queryClientDetail(String clientID, String tradingAccSeq, final RequestCallback callback) {
        // Both IDs are required; the short-circuit reply reports success, so callers cannot tell
        // it from a real empty result.
        if (Utils.isNullOrEmpty(clientID) || Utils.isNullOrEmpty(tradingAccSeq)) {
            QueryClientDetailResp resp = new QueryClientDetailResp();
            resp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
            if (callback != null) {
                callback.notifySuccess(resp);
            }
            return;
        }
        QueryClientDetailReq req = new QueryClientDetailReq();
        req.setClientID(clientID);
        req.setTradingAcc(tradingAccSeq);
        ServletFactoryManager.getInstance().enqueue(mvDefaultChannel, "WSMobileQueryClientDetailServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                QueryClientDetailResp resp = onResponseHandle(response, false);
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    LoginManager.Instance(mvDefaultChannel).setClientDetailsInfo(resp);
                }
                if (callback != null) {
                    callback.notifySuccess(resp);
                }
            }
            
            @Override
            protected void onError(UIModelBase response) {
                super.onError(response);
                if (callback != null) {
                    QueryClientDetailResp uiModelBase = new QueryClientDetailResp();
                    uiModelBase.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
                    Logr.e("######queryClientDetail onError");
                    callback.notifySuccess(uiModelBase);
                }
            }
        });
    }

    
    /**
     * Raw account-details fetch for any client and account: nothing is cached and no message is
     * shown, so getAccountDetailInfo wraps it to add caching. Note the callback comes first in the
     * argument order.
     */
    public void getRuntimeAccountDetailInfo(final RequestCallback callback, String clientID, String extAccount) {
        QueryAccountDetailsReq req = new QueryAccountDetailsReq();
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());
        req.setClientID(clientID);
        req.setTradingAccSeq(extAccount);
        ServletFactoryManager.getInstance().enqueue("WSMobileQueryAccountDetailsServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                // The reply is forwarded whatever its status; callers check isSuccessStatus
                // themselves.
                QueryAccountDetailsResp resp = onResponseHandle(response, false);
                if (callback != null) {
                    callback.notifySuccess(resp);
                }
            }

            @Override
            protected void onError(UIModelBase response) {
                super.onError(response);
                if (callback != null) {
                    QueryAccountDetailsResp uiModelBase = new QueryAccountDetailsResp();
                    uiModelBase.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
                    Logr.e("######getAccountDetailInfo onError");
                    callback.notifySuccess(uiModelBase);
                }
            }
        });
    }

    /**
     * Checks whether the stock-options document is signed for an account category. When checking
     * is not supported it reports signed at once, and a failed request reports not signed; both
     * replies carry a Success return code.
     */
    protected void doMdsChecking(final AccountCategory category, final RequestCallback callback) {
        if (isSupportMDSChecking(category)) {
            ServerChannel serverChannel = getServerChannel(category);
            QuerySignedStockOptionsDocReq req = new QuerySignedStockOptionsDocReq();
            req.setLanguage(mvWinvestPreferenceManager.getLanguage());
            // The client ID comes from the channel mapped to the category, which may differ from
            // mvDefaultChannel.
            req.setClientID(LoginManager.Instance(serverChannel).getCurrentClientID(false));
            ServletFactoryManager.getInstance().enqueue(serverChannel, "WVFQuerySignedStockOptionsDocumentServlet", req, new RequestCallback() {
                @Override
            	protected void onSuccess(UIModelBase response) {
                    if (callback != null) {
                        callback.notifySuccess(response);
            		}
            	}

                @Override
                protected void onError(UIModelBase response) {
                    if (callback != null) {
                        // 出錯時視為未簽署
                        QuerySignedStockOptionsDocResp querySignedStockOptionsDocResp = new QuerySignedStockOptionsDocResp();
                        // The error reply is marked Success so callers that check the status go on
                        // to read isSigned false rather than stopping at an error.
                        querySignedStockOptionsDocResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
                        querySignedStockOptionsDocResp.setIsSigned(false);
                        Logr.e("######doMdsChecking onError and gen signed false");
                        callback.notifySuccess(querySignedStockOptionsDocResp);
                    }
                }
            });
    	} else {
            // 不支持檢查時視為已簽署
            QuerySignedStockOptionsDocResp querySignedStockOptionsDocResp = new QuerySignedStockOptionsDocResp();
            querySignedStockOptionsDocResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
            // With no check needed the document counts as signed, so callers go ahead without a
            // request.
            querySignedStockOptionsDocResp.setIsSigned(true);
            Logr.d("######doMdsChecking signed true");
            if (callback != null) {
                callback.notifySuccess(querySignedStockOptionsDocResp);
    		}
    	}
    }

    /**
     * Protected and called from doMdsChecking, so a subclass can override it to change which
     * channel a category uses.
     */
    protected ServerChannel getServerChannel(AccountCategory category) {
        return WinvestConfig.getInstance().getServerChannel(category);
    }

    /**
     * Same for the support check: overriding it in a subclass changes whether doMdsChecking sends
     * a request at all.
     */
    protected boolean isSupportMDSChecking(AccountCategory category) {
        return WinvestConfig.getInstance().isSupportMDSChecking(category);
    }

    /**
     * Loads currency settings and stores each currency's rounding mode in RuntimeData under its
     * currency ID; no message is shown and errors leave the stored data unchanged.
     */
    public void loadQueryCurrency() {
        CurrencyEnquiryReq req = new CurrencyEnquiryReq();
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileQueryCurrencyServlet", req,new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                CurrencyEnquiryResp resp = onResponseHandle(response, false);
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    List<CurrencyLoopResp> list = resp.getCurrencyList();
                    if (!Utils.isNullOrEmpty(list)) {
                        for (CurrencyLoopResp loopResp : list) {
                            // Null entries are skipped; a later entry with the same currency ID
                            // replaces the earlier one's rounding data.
                            if (loopResp == null) continue;
                            String currencyKey = loopResp.getCurrencyID();
                            RuntimeData.getInstance().updateCurrencyRoundingMode(currencyKey, loopResp);
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads market holiday data when the TradesDateEnable property is on, asking for the number of
     * days in the TradeDateCount system property, and replaces RuntimeData's trade dates on
     * success.
     */
    public void loadTradeDates() {
        boolean isEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("TradesDateEnable");
        if (!isEnable)
            return;

        // 获取休市日计算默认开市的天数
        int numberofDays = (Integer) WinvestConfig.getInstance().getSysProperty("TradeDateCount");
        // The TradeDateCount value is sent as a decimal string, for example 30 becomes "30".
        TradeDatesReq tradeDatesReq = new TradeDatesReq();
        tradeDatesReq.setLanguage(mvWinvestPreferenceManager.getLanguage());
        // An empty start date is sent.
        tradeDatesReq.setStartDate("");
        tradeDatesReq.setNumberofDays(String.valueOf(numberofDays));
        tradeDatesReq.setMsgMode(MsgMode.Non);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileTradeDates", tradeDatesReq, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                TradeDateResp tradeDateResp = onResponseHandle(response);
                if (WinvestServicesValidatorManager.isSuccessStatus(tradeDateResp)) {
                    // A successful reply with a null date map leaves the existing trade dates in
                    // place.
                    if (tradeDateResp.getMarketTradeDates() != null) {// 更新所有市場休市日
                        RuntimeData.getInstance().updateTradeDates(tradeDateResp.getMarketTradeDates());
                    }
                }
            }
        });
    }

    /**
     * Downloads market configuration (order types, time-in-force codes, labels and trade sessions)
     * into WinvestConfig, then fills in missing market timezones. When MarketConfigEnable is off,
     * only the timezone step runs.
     */
    public void loadDownloadMarket() {
        boolean isEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("MarketConfigEnable");
        // Even with the download disabled, missing timezones are still requested.
        if (!isEnable) {
            queryMissingMarketInfo();
            return;
        }
        DownloadMarketReq req = new DownloadMarketReq();
        ServletFactoryManager.getInstance().enqueue("WSMobileDownloadMarket", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                DownloadMarketResp resp = onResponseHandle(response);
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    // A LinkedHashMap keeps markets in server order; a repeated market ID replaces
                    // the earlier item but keeps its first position.
                    LinkedHashMap<String, MarketItemResp> marketConfigMap = new LinkedHashMap<>();
                    HashMap<String, String> tradeSessionMap = new HashMap<String, String>();
                    List<TimeInForceTypeInfo> timeInForceTypeInfoList = new ArrayList<TimeInForceTypeInfo>();

                    List<MarketAcceptableOrderType> marketAcceptableOrderTypeList = resp.getMarketAcceptableOrderTypeList();
                    if (marketAcceptableOrderTypeList != null) {
                        for (MarketAcceptableOrderType dto : marketAcceptableOrderTypeList) {
                            if (dto == null) continue;
                            String marketID = dto.getMarketID();
                            String orderType = dto.getAcceptableOrderTypes();
                            MarketItemResp marketItemResp = new MarketItemResp();
                            marketItemResp.setMarketID(marketID);
                            marketItemResp.setSupportedOrderTypes(orderType);
                            // Each market entry records the raw order-type string as sent; the
                            // per-type detail below adds labels, TIF entries and sessions.
                            marketConfigMap.put(marketID, marketItemResp);

                            List<AcceptableOrderType> subOrderTypeList = dto.getAcceptableOrderTypeList();
                            // The sub-list is iterated without a null check, so a market with
                            // order types must send a list, even an empty one.
                            for (AcceptableOrderType modelBase : subOrderTypeList) {
                                if (modelBase == null) continue;
                                String orderType2 = modelBase.getOrderType();
                                // The order-type code is mapped to the enum only to tag TIF
                                // entries; labels and session keys use the raw code.
                                OrderType orderTypeEnum = OrderType.getOrderTypeBy(orderType2);
                                String orderTypeDisplayName = modelBase.getOrderTypeDisplayName();
                                // Server display names override local text through label keys.
                                // Example: order type L with market X gives label_order_type_L_X,
                                // and an empty market ID gives label_order_type_L.
                                if (!Utils.isNullOrEmpty(orderTypeDisplayName)) {
                                    String finalLabel = String.format("label_order_type_%s", orderType2);
                                    if (!Utils.isNullOrEmpty(marketID)) {
                                        finalLabel = String.format("label_order_type_%s_%s", orderType2, marketID);
                                    }
                                    WinCenterConsoleManager.getInstance().updateServerLanguage(finalLabel, orderTypeDisplayName);
                                }
                                // TIF codes and display names are parallel comma-separated lists
                                // matched by position.
                                String tifCodeArr = modelBase.getTimeInForceArr();
                                String tifDisplayNameArr = modelBase.getTIFDisplayNameArr();
                                String[] tifDisplayNames = null;
                                if (!Utils.isNullOrEmpty(tifDisplayNameArr)) {
                                    tifDisplayNames = tifDisplayNameArr.split(",");
                                }
                                if (!Utils.isNullOrEmpty(tifCodeArr)) {
                                    String[] tifCodeCollect = tifCodeArr.split(",");
                                    // Example: codes DAY,GTC with display names Day give DAY the
                                    // label label_TIF_DAY_X = Day; GTC is at index 1, past the
                                    // single name, so it gets no label.
                                    for (int i = 0; i < tifCodeCollect.length; i++) {
                                        String tifCode = tifCodeCollect[i];
                                        TimeInForceTypeInfo tifInfo = new TimeInForceTypeInfo();
                                        tifInfo.setTypeCode(tifCode);
                                        // A new entry is added for every code under every order
                                        // type, so the same TIF code used by two order types shows
                                        // up twice in the list.
                                        timeInForceTypeInfoList.add(tifInfo);
                                        // Null and UNKNOW order types are left out of the entry's
                                        // supported input types; the market is still added below.
                                        if (orderTypeEnum != null && orderTypeEnum != OrderType.UNKNOW) {
                                            tifInfo.addSupportInputOrderType(orderTypeEnum.name());
                                        }
                                        tifInfo.addSupportMarket(marketID);
                                        // The index check keeps a shorter display-name list from
                                        // throwing; codes past its end keep their local label.
                                        if (tifDisplayNames != null && i < tifDisplayNames.length) {
                                            String tifDisplayName = tifDisplayNames[i];
                                            String tiffinalLabel = String.format("label_TIF_%s", tifCode);
                                            if (!Utils.isNullOrEmpty(marketID)) {
                                                tiffinalLabel = String.format("label_TIF_%s_%s", tifCode, marketID);
                                            }
                                            WinCenterConsoleManager.getInstance().updateServerLanguage(tiffinalLabel, tifDisplayName);
                                        }
                                    }
                                }

                                // Session key is market ID, dash, raw order type, for example X-L,
                                // mapped to the trimmed session; a repeated pair keeps the last
                                // value.
                                tradeSessionMap.put(String.format("%s-%s", marketID, orderType2), Utils.trim(modelBase.getSession()));
                            }
                        }
                    }
                    // The three collections are stored only after every market has been processed,
                    // and only on a successful reply.
                    WinvestConfig.getInstance().addMarketConfigs(marketConfigMap);
                    WinvestConfig.getInstance().setRemoteTimeInForceTypeInfoList(timeInForceTypeInfoList);
                    WinvestConfig.getInstance().setTradeSessionMap(tradeSessionMap);
                }
                // Runs after the status check whatever the result, so timezones are still
                // requested when the download fails.
                queryMissingMarketInfo();
            }
        });
    }

    /**
     * Registers the OTP device for SSO login on the Stock channel.
     */
    public void doSSOLoginRegistration(String otpDeviceID, final RequestCallback callback) {
        SSOLoginRegistrationReq requestModel = new SSOLoginRegistrationReq();
        requestModel.setRegDeviceID(otpDeviceID);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WVSSSOLoginRegistrationServlet", requestModel, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                if (callback != null) {
                    callback.notifySuccess(response);
                }
            }

            @Override
            protected void onError(UIModelBase response) {
                super.onError(response);
                if (callback != null) {
                    SSOLoginRegistrationResp ssoLoginRegistrationResp = new SSOLoginRegistrationResp();
                    // Failure is reported with isSuccess false as well as an Error code, so
                    // callers can check either.
                    ssoLoginRegistrationResp.setIsSuccess(false);
                    ssoLoginRegistrationResp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
                    callback.notifySuccess(ssoLoginRegistrationResp);
                }
            }
        });

    }

    /**
     * Fetches the risk assessment for a document type on the Stock channel; it calls beforeSubmit,
     * and the callback must call afterSubmit.
     */
    public void doQueryRiskAssessment(String docType, final RequestCallback callback) {
        mvView.beforeSubmit();
        QueryRiskAssessmentV2Req req = new QueryRiskAssessmentV2Req();
        req.setDocType(docType);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WVSQueryRiskAssessmentV2Servlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                if (callback != null) {
                    callback.notifySuccess(response);
                }
            }

            @Override
            protected void onError(UIModelBase response) {
                super.onError(response);
                if (callback != null) {
                    callback.notifySuccess(new QueryRiskAssessmentV2Resp());
                }
            }
        });
    }

    /**
     * Sends a trace log of the login UID and web link on the Stock channel and forwards the reply;
     * failures become an empty TraceLogResp.
     */
    public void doTraceDDOSLog(String loginUID, String webLink, final RequestCallback callback) {
        TraceLogReq req = new TraceLogReq();
        req.setLoginUID(loginUID);
        req.setWebLink(webLink);
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileTraceDDOSServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                if (callback != null) {
                    callback.notifySuccess(response);
                }
            }

            @Override
            protected void onError(UIModelBase response) {
                super.onError(response);
                if (callback != null) {
                    callback.notifySuccess(new TraceLogResp());
                }
            }
        });
    }

    /**
     * Records a page view on the CMS channel. The target URL defaults to the
     * WVMDSExternalIndexServer property and is replaced by an ISTS address from any market-data
     * config that lists this market and does not use the property.
     */
    public void doTracePageView(String pageKey, String logic, String eventType, MarketID marketID) {
        String eventSourceUrl = (String) WinvestConfig.getInstance().getCompanyProperty("WVMDSExternalIndexServer");
        // 支援此市場且不使用 property 的 mds，改用其 ISTS 連線地址
        for (MarketDataInfo marketDataInfo : WinvestConfig.getInstance().getMarketDataInfoMap().values()) {
            // Matching is a substring check on marketID.name(), so a name contained in another
            // listed market name also matches.
            String supportMarkets = marketDataInfo.getSupportMarkets();
            if (!Utils.isNullOrEmpty(supportMarkets) && supportMarkets.contains(marketID.name())) {
                if (!marketDataInfo.getUseProperty()) {
                    for (MdsConnectionInfo mdsConnectionInfo : marketDataInfo.getConnectionInfoMap().values()) {
                        // Each connection is searched for an ISTS processor; the loops do not stop
                        // at a match, so the last address found across all configs and connections
                        // wins.
                        MdsCnnProcessorInfo mdsCnnProcessorInfo = mdsConnectionInfo.getCnnProcessorMap().get(MdsCnnChannel.ISTS.getCode());
                        if (mdsCnnProcessorInfo != null && !Utils.isNullOrEmpty(mdsCnnProcessorInfo.getServerAddress())) {
                            // Only a non-empty address replaces the URL, so configs without an
                            // ISTS address keep the earlier value.
                            eventSourceUrl = mdsCnnProcessorInfo.getServerAddress();

                        }
                    }
                }
            }
        }
        PageViewHistoryReq req = new PageViewHistoryReq();
        req.setLoginId(WinvestConfig.getInstance().getClientIdentify());
        req.setPageKey(pageKey);
        req.setCheckConditionKey(logic);
        req.setEventType(eventType);
        req.setTargetUrl(eventSourceUrl);
        req.setChannel("Android-App");
        req.setDeviceId(WinvestConfig.getInstance().getAppDeviceID());
        req.setRequestId(UUID.randomUUID().toString());
        // Request time is whole seconds since the epoch cast to int.
        req.setRequestTime((int) (System.currentTimeMillis() / 1000));
        req.setMarket(marketID.getCode());
        req.setSource(pageKey);
        // The symbol list is fixed to DJI for every page view.
        req.setSymbols("DJI");
        // A CMS reply passes through onResponseHandle, which triggers keepAlive; the 6-second
        // throttle bounds how often that happens.
        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSPageViewHistoryServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                // Shows the message on the view; the status result is not used and no callback is
                // taken.
                UIModelBase resp = onResponseHandle(response);
                WinvestServicesValidatorManager.isSuccessStatus(resp);
            }
        });
    }

    /**
     * Fetches one market's info on the Stock channel and stores its timezone in RuntimeData;
     * queryMissingMarketInfo relies on that to stop asking for the market.
     */
    public void queryMarketInfo(String marketID, final RequestCallback callback) {
        UIReqBaseModel reqBaseModel = new MarketInfoEnqReq();
        reqBaseModel.setMarketCode(marketID);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WVSMobileMarketInfoEnquiryServlet", reqBaseModel, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                MarketInfoEnqResp resp = onResponseHandle(response, false);
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    String responseMarketID = resp.getMarketID();
                    String mdsTimezone = resp.getMarketTimezone();
                    // The timezone is stored under the market ID from the reply, not the one
                    // requested, so a reply for a different ID leaves the requested market
                    // missing.
                    RuntimeData.getInstance().putMarketTimezone(responseMarketID, mdsTimezone);
                }
                if (callback != null) {
                    // The callback receives the raw response, not the cast one, whether or not it
                    // succeeded.
                    callback.notifySuccess(response);
                }
            }

            @Override
            protected void onError(UIModelBase response) {
                super.onError(response);
                if (callback != null) {
                    MarketInfoEnqResp marketInfoEnqResp = new MarketInfoEnqResp();
                    marketInfoEnqResp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
                    callback.notifySuccess(marketInfoEnqResp);
                }
            }
        });
    }

    /**
     * 保留UI 更新方法<br>
     * 當 background thread 呼叫 UI thread
     */
    public void runOnUiThread(Runnable r) {
        // Runs the task at once on the UI thread; from any other thread it is queued on uiHandler
        // and runs later, so callers on a background thread must not expect it to have run on
        // return.
        if (!Utils.isUIThread()) {
            uiHandler.post(r);
        } else {
            r.run();// UI thread
        }
    }

    /**
     * Shows the response message on the view; same as the two-argument form with showTip true.
     */
    public <U> U onResponseHandle(UIModelBase response) {
        return onResponseHandle(response, true);
    }

    /**
     * Returns the response cast to whatever type the caller assigns it to. The cast is unchecked,
     * so a wrong target type throws ClassCastException at the caller's assignment, not here.
     */
    public <U> U onResponseHandle(UIModelBase response, boolean showTip) {
        if (showTip) {
            mvView.setReturnMessage(response);
        }
        // Every CMS response also refreshes the session through keepAlive, limited by its 6-second
        // throttle; a null response skips this.
        if (response != null && response.getChannel() == ServerChannel.CMS) {
            keepAlive(this.mvDefaultChannel);
        }
        return (U) response;
    }

    /**
     * Copies the request's error message, error code and return code onto the response, toasts on
     * a network error unless the request's MsgMode is Non, and always ends the view's submitting
     * state.
     */
    public <U> U onTimeoutHandle(U response, UIModelBase requestModel) {
        if (response instanceof UIModelBase) {
            UIModelBase base = (UIModelBase) response;
            // The copy happens before the status is checked below, so the status is read after the
            // request's return code has been set.
            base.setErrorMessage(requestModel.getErrorMessage());
            base.setErrorCode(requestModel.getErrorCode());
            base.setReturnCode(requestModel.getReturnCode());
            // Requests marked MsgMode.Non, such as the option-item and trade-date requests here,
            // never toast.
            if (base.getResponseStatus() == ResponseStatus.NetworkError && requestModel.getMsgMode() != MsgMode.Non) {
                ToastUtils.showToast(requestModel.getErrorMessage());
            }
            // afterSubmit runs only for UIModelBase responses; any other value is returned
            // untouched and the view stays in its submitting state.
            mvView.afterSubmit(base);
        }
        return response;
    }

}
