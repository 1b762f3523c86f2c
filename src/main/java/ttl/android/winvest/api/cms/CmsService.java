/*
 * Base class for services that talk to a CMS backend through OkHttp. It sends a request model of
 * type E and parses the reply into a response model of type T. doAsynSend checks the network and
 * the login state, stamps the request model with identity fields, and builds headers and a body
 * from ReqMode and ContentType, then enqueues the call. Early exits, transport failures and
 * replies all go through dealRespData, which builds the UI model by way of extract, and then
 * through onRespHandle. toMarketID is a standalone helper that maps market-data exchange IDs to
 * app markets.
 */
package ttl.android.winvest.api.cms;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import ttl.android.utility.JsonManager;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.BaseRequsetCType;
import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.ITradeWSErrorResponse;
import ttl.android.winvest.api.OkHttpManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServletConnector;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;
import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;
import ttl.android.winvest.api.mds.ttl.model.MDSExchangeID;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.req.UIReqBaseModel;
import ttl.android.winvest.runtime.LoginManager;

/**
 * T is treated as a CmsBaseResponseCType in dealRespData, and E is treated as a
 * CmsBaseRequsetCType and a BaseRequsetCType in doAsynSend, so both casts must hold for every
 * concrete service.
 */
public abstract class CmsService<T, E> extends ServletConnector<T, E> {
    protected static final String Router = "router/";
    protected static final String V1 = "v1/";

    /**
     * Sent with the fixed value "TCS_WEBSERVICES" on every request that doAsynSend builds, before
     * any headers from the request model are applied.
     */
    protected static final String X_REQUESTED_WTIH = "X-Requested-Wtih";
    /**
     * Added only when the channel's LoginManager holds a non-empty token.
     */
    protected static final String X_CSRF_TOKEN = "X-CSRF-Token";
    protected static final String ACCEPT = "Accept";
    /**
     * Its value is built from the channel's stored cookie list in doAsynSend.
     */
    protected static final String COOKIE = "Cookie";

    /**
     * These fields are filled once in the constructor. doAsynSend copies them into every non-null
     * request model, so config changes made later do not reach a service instance that already
     * exists.
     */
    protected String ConsumerID = "";
    protected String ConsumerSecret = "";
    protected String Timezone = "";
    /**
     * Used only when the request model carries no language of its own.
     */
    protected String mvLang = "en"; // 語言


    /**
     * Defaults to a JSON POST, and subclasses can reassign ReqMode and ContentFormat after this
     * call. The session ID is read here and not at send time, so an instance built before login
     * keeps the earlier session ID.
     */
    public CmsService(UIReqBaseModel reqModel) {
        super(reqModel);
        this.ReqMode = HttpReqMode.Post; //default http post
        this.ContentFormat = HttpFormat.Json;
        this.mvServiceChannel = reqModel.getServerChannel();

        ConsumerID = WinvestConfig.getInstance().getConsumerID();
        ConsumerSecret = WinvestConfig.getInstance().getConsumerSecret();
        Timezone = TimeZone.getDefault().getID();
        mvLang = WinvestPreferenceManager.getInstance().getLanguage().getCmsLangValue();
        mvSessionID = LoginManager.Instance(mvServiceChannel).getSessionID();
    }

    /**
     * Parses the raw reply into t and then turns it into the UI model through extract. An HTML
     * reply is always marked as success. A JSON reply takes its return code from the response
     * itself, falling back to its error code. Any exception is logged and swallowed, so the result
     * is null if the failure happens before or inside extract.
     */
    @Override
    protected UIModelBase dealRespData(T t, String resp) {
        UIModelBase uiRespModel = null;
        try {
            CmsBaseResponseCType respModel = (CmsBaseResponseCType) t;
            if (ContentFormat == HttpFormat.Html) {
                respModel.parserHtml(resp);
                uiRespModel = extract(t);
                uiRespModel.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
                uiRespModel.setMsgMode(mvReqModel.getMsgMode());
                uiRespModel.setChannel(mvServiceChannel);
                uiRespModel.setServletAction(mvAction);
            } else {
                // a bare JSON array is wrapped into a result envelope before parsing
                if (ContentFormat == HttpFormat.Json && resp.startsWith("[")) {
                    // For example, the reply [{"a":1}] becomes
                    // {"code":"4","status":"ST200","result":[{"a":1}]}. The array then sits in the
                    // result field, and when the status counts as success the code-4 branch leaves
                    // t as parsed from this envelope.
                    respModel.parseToJson("{\"code\":\"4\",\"status\":\"ST200\",\"result\":" + resp + "}");
                } else {
                    respModel.parseToJson(resp);
                }
                if (respModel.getResponseStatus() == ResponseStatus.Success) {
                    // For code 6, the result payload is deserialized into a new instance of t's
                    // class, which replaces t. A result that is empty, "{}" or "[]" is not
                    // re-read, so t keeps the envelope values. In both cases the envelope's CMS
                    // status and code are copied onto t.
                    if ("6".equals(respModel.getCode())) {
                        if (!Utils.isNullOrEmpty(respModel.getResult()) && !"{}".equals(respModel.getResult()) && !"[]".equals(respModel.getResult())) {
                            t = (T) JsonManager.getInstance().getJsonMapper().readValue(respModel.getResult(), t.getClass());
                        }
                        ((CmsBaseResponseCType) t).setCMSStatusCode(respModel.getCMSStatus());
                        ((CmsBaseResponseCType) t).setCode(respModel.getCode());
                        // The replacement object defaults to the success return code only when its
                        // own payload supplied no return code.
                        if (Utils.isNullOrEmpty(((CmsBaseResponseCType) t).getReturnCode())) {
                            ((CmsBaseResponseCType) t).setReturnCode(ResponseStatus.Success.getResponseStatusValue());
                        }
                    } else if ("4".equals(respModel.getCode())) {
                        // code 4 needs no further handling here
                    }
                }

                // Runs for every JSON reply, including non-success ones and generated error
                // results, so extract must cope with models that carry only error fields.
                uiRespModel = extract(t);
                // Error and return codes reach the UI model only when T implements
                // ITradeWSErrorResponse; otherwise it carries only what extract set.
                if (uiRespModel != null && t instanceof ITradeWSErrorResponse) {
                    ITradeWSErrorResponse errorResp = (ITradeWSErrorResponse) t;
                    uiRespModel.setErrorCode(errorResp.getErrorCode());
                    uiRespModel.setErrorMessage(errorResp.getErrorMessage());
                    uiRespModel.setMessageID(errorResp.getMessageID());

                    String returnCode;
                    // For example, a response with an empty return code and error code "0114"
                    // gives the UI model the return code "0114".
                    if (Utils.isNullOrEmpty(errorResp.getReturnCode())) {
                        returnCode = errorResp.getErrorCode();
                    } else {
                        returnCode = errorResp.getReturnCode();
                    }
                    uiRespModel.setReturnCode(returnCode);

                    // A bare error status without any message text gets the SYSTEM002 label, so
                    // the UI always has a message to show.
                    if (ResponseStatus.Error.getResponseStatusValue().equals(returnCode)
                            && Utils.isNullOrEmpty(errorResp.getErrorMessage())) {
                        uiRespModel.setErrorMessage(mvLanguageManager.getLabel("SYSTEM002"));
                    }
                    uiRespModel.setMsgMode(mvReqModel.getMsgMode());
                    uiRespModel.setChannel(mvServiceChannel);
                    uiRespModel.setServletAction(mvAction);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("***dealRespData exception:" + e.getMessage());
        }
        return uiRespModel;
    }

    @Override
    public void doAsynSend(final T t, final E json, final RequestCallback callback) {
        callback.notifyStart();
        final String url = getServiceUrl();
        Logr.v(mvServiceChannel + " Servlet cms send:" + url);
        String urlString = "";
        final Request.Builder builder;
        Request request = null;
        HashMap<String, String> reqHeaders = null;
        // A missing network yields code "0404" with the SYSTEM001 label.
        if (!isNetworkAvailable()) {
            String errorMessage = mvLanguageManager.getLabel("SYSTEM001");
            String result = genErrorResult(ContentFormat, "0404", errorMessage);
            UIModelBase uiModel = dealRespData(t, result);
            onRespHandle(callback, uiModel);
            return;
        }

        // && binds tighter than ||, so each half needs mvCheckSession. With the check on, both
        // this channel and the main channel must be logged in; otherwise the callback gets code
        // "0114".
        if (mvCheckSession && !LoginManager.Instance(mvServiceChannel).isLogin() || mvCheckSession && !LoginManager.Instance(getMainChannel()).isLogin()) {
            String errorMsg = mvLanguageManager.getLabel("SYSTEM0114");
            onRespHandle(callback, dealRespData(t, genErrorResult(ContentFormat, "0114", errorMsg)));
            return;
        }

        // Language is filled only when it is blank, while version, device, consumer, time zone and
        // session ID always overwrite the model's values. The model's own headers are kept for use
        // after the fixed headers are added.
        if (json != null) {
            CmsBaseRequsetCType reqModel = (CmsBaseRequsetCType) json;
            if (Utils.isNullOrEmpty(reqModel.getLanguage())) {
                reqModel.setLanguage(mvLang);
            }
            reqModel.setVersion(mvVersionCode); //  APP版本號
            reqModel.setDeviceID(mvDevicesID); // 手機id
            reqModel.setConsumerID(ConsumerID);
            reqModel.setConsumerSecret(ConsumerSecret);
            reqModel.setTimezone(Timezone);
            reqModel.setSessionID(mvSessionID);
            reqHeaders = reqModel.getRequestHeaders();
        }

        builder = new Request.Builder();
        builder.url(url);
        builder.tag(getCancelTag(callback));
        // Removing the header first replaces OkHttp's default User-Agent instead of sending a
        // second one.
        builder.removeHeader("User-Agent").addHeader("User-Agent", getUserAgent());
        // These fixed version headers go on every request, whatever the action is.
        builder.addHeader("Services-Customer-Messages-Version", "1.1");
        builder.addHeader("Services-Flag-Toggle-Version", "1.2");
        builder.addHeader("Services-User-Login-Version", "1.4");
        builder.addHeader("Services-Customer-Fans-Version", "1.1");
        builder.addHeader("Services-Customer-ForgetPassword-Version", "1.1");
        builder.addHeader("Services-Customer-ResetPassword-Version", "1.1");
        builder.addHeader("Services-Customer-Games-Version", "1.3");
        builder.addHeader("Services-Flag-Update-Version", "1.2");
        builder.addHeader("Services-Bulletin-Index-Version", "1.2");
        builder.addHeader("Services-Content-Create-Version", "1.1");
        builder.addHeader("Services-File-Attach-Version", "1.1");
        builder.addHeader("Services-Customer-Posts-Version", "1.1");
        builder.addHeader("Services-Content-Comments-Version", "1.1");
        builder.addHeader("Services-Customer-Follows-Version", "1.1");
        builder.addHeader("Services-Customer-Feeds-Version", "1.3");

        builder.addHeader(X_REQUESTED_WTIH, "TCS_WEBSERVICES");
        // Each model header first removes any earlier header with the same name. For example, a
        // model entry "Services-User-Login-Version" replaces the fixed one set above.
        if (reqHeaders != null && !reqHeaders.isEmpty()) {
            for (Map.Entry<String, String> entry : reqHeaders.entrySet()) {
                builder.removeHeader(entry.getKey());
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        if (!Utils.isNullOrEmpty(LoginManager.Instance(mvServiceChannel).getToken())) {
            builder.addHeader(X_CSRF_TOKEN, LoginManager.Instance(mvServiceChannel).getToken());
        }

        // Cookies are joined with ";" after each entry, so ["a=1","b=2"] becomes "a=1;b=2;". The
        // header is skipped when the first stored entry is "[non]".
        if (!Utils.isNullOrEmpty(LoginManager.Instance(mvServiceChannel).getCookie()) && !LoginManager.Instance(mvServiceChannel).getCookie().get(0).equals("[non]")) {
            StringBuilder cookieStr = new StringBuilder();
            for (String cookie : LoginManager.Instance(mvServiceChannel).getCookie()) {
                cookieStr.append(cookie);
                cookieStr.append(";");
            }
            builder.addHeader(COOKIE, cookieStr.toString());
        }

        // MediaType_2 is set only for XML and form bodies. The JSON branch keeps whatever value
        // the field already holds. A null request model sends an empty body.
        if (this.ReqMode == HttpReqMode.Post) {
            // The body format follows ContentType, while dealRespData branches on ContentFormat.
            // These are separate fields, and a subclass changing one does not change the other.
            if (this.ContentType == HttpFormat.Xml) {
                if (json != null)
                    urlString = ((BaseRequsetCType) json).toXmlString();
                MediaType_2 = "application/xml;charset=utf-8";
            } else if (ContentType == HttpFormat.Form) {
                if (json != null)
                    urlString = ((BaseRequsetCType) json).toUrlString();
                MediaType_2 = "application/x-www-form-urlencoded";
            } else {
                if (json != null)
                    urlString = ((BaseRequsetCType) json).toJsonString();
            }
            Logr.d(mvServiceChannel + " cms Servlet Action (" + mvAction + "): " + urlString);
            // A null request model still sends a POST, with an empty string as its body.
            builder.post(RequestBody.create(MediaType.parse(MediaType_2), urlString));
            request = builder.build();
        } else if (this.ReqMode == HttpReqMode.Put || this.ReqMode == HttpReqMode.Patch) {
            if (this.ContentType == HttpFormat.Xml) {
                if (json != null)
                    urlString = ((BaseRequsetCType) json).toXmlString();
                MediaType_2 = "application/xml;charset=utf-8";
            } else if (ContentType == HttpFormat.Form) {
                if (json != null)
                    urlString = ((BaseRequsetCType) json).toUrlString();
                MediaType_2 = "application/x-www-form-urlencoded";
            } else { //default json
                if (json != null)
                    urlString = ((BaseRequsetCType) json).toJsonString();
            }
            Logr.d("cms Servlet Action (" + mvAction + "): " + urlString);
            // PUT and PATCH share the same body building; only the builder method chosen below
            // differs.
            RequestBody body = RequestBody.create(MediaType.parse(MediaType_2), urlString);
            if (this.ReqMode == HttpReqMode.Put) {
                builder.put(body);
            } else {
                builder.patch(body);
            }
            request = builder.build();
        } else if (this.ReqMode == HttpReqMode.Get) {
            // A GET carries no body, so in this method the request model affects only the headers.
            request = builder.build();
        } else if (this.ReqMode == HttpReqMode.Delete) {
            // A DELETE is sent with a body serialized in the same way as a POST.
            if (this.ContentType == HttpFormat.Xml) {
                if (json != null)
                    urlString = ((BaseRequsetCType) json).toXmlString();
                MediaType_2 = "application/xml;charset=utf-8";
            } else if (ContentType == HttpFormat.Form) {
                if (json != null)
                    urlString = ((BaseRequsetCType) json).toUrlString();
                MediaType_2 = "application/x-www-form-urlencoded";
            } else { //default json
                if (json != null)
                    urlString = ((BaseRequsetCType) json).toJsonString();
            }
            Logr.d("cms Servlet Action (" + mvAction + "): " + urlString);
            builder.delete(RequestBody.create(MediaType.parse(MediaType_2), urlString));
            request = builder.build();
        }
        // The send time is recorded per channel before the call is enqueued.
        ServletFactoryManager.getInstance().updateRequestTime(mvServiceChannel, System.currentTimeMillis());
        // OkHttp runs these callbacks on its own background thread, so dealRespData and
        // onRespHandle run there too, not on the caller's thread.
        OkHttpManager.getInstance().getHttpClient(mvSSLCertEnable).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException error) {
                String result = "";
                // A timeout yields code "1001" and any other I/O failure yields "0100", both with
                // the SYSTEM001 label. Both are parsed like a real reply so that the callback gets
                // a UI model.
                if (error instanceof SocketTimeoutException) {
                    String errorMsg = mvLanguageManager.getLabel("SYSTEM001");
                    Logr.e(mvServiceChannel + " **********SocketTimeoutException***********,Exception :" + error.toString() + " class:" + this.getClass().toString());
                    result = genErrorResult(ContentFormat, "1001", errorMsg);
                } else {
                    String msg = "**********OkHttpManager***********,Exception :" + error.toString();
                    Logr.e(msg + " class:" + this.getClass().toString());
                    String errorMsg = mvLanguageManager.getLabel("SYSTEM001");
                    result = genErrorResult(ContentFormat, "0100", errorMsg);
                }

                UIModelBase uiModel = dealRespData(t, result);
                onRespHandle(callback, uiModel);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                UIModelBase uiModel = null;
                String result = "";
                if (response != null && response.body() != null) {
                    result = response.body().string();
                    if (response.code() != 200 && ContentFormat == HttpFormat.Html) {
                        Logr.d("Cms Resp Action (" + mvAction + "): " + result);
                        result = "";
                    }
                } else {
                    String errorMsg = mvLanguageManager.getLabel("SYSTEM002");
                    result = genErrorResult(ContentFormat, "0404", errorMsg);
                }

                Logr.d(mvServiceChannel + " Cms Resp Action (" + mvAction + "): " + result);
                uiModel = dealRespData(t, result);

                // Cookies are saved only after a successful reply to the "login" action, taken
                // from that reply's headers.
                if (null != uiModel && uiModel.getResponseStatus() == ResponseStatus.Success && "login".equals(mvAction)) {
                    setCookie(response.headers());
                }
                onRespHandle(callback, uiModel);
            }
        });
    }

    /**
     * Maps an exchange ID to a market through identity checks, so a null or unmatched ID returns
     * UNKNOW. For KR, OSL, HASHKEY and EXIO, the first market is chosen when the config supports
     * it for Securities, and the second otherwise.
     */
    protected MarketID toMarketID(MDSExchangeID exchangeID, boolean isDerivative) {
        MarketID marketID = MarketID.UNKNOW;
        if (MDSExchangeID.SH == exchangeID) {
            marketID = MarketID.MAMK;
        } else if (MDSExchangeID.SZ == exchangeID) {
            marketID = MarketID.SZMK;
        } else if (MDSExchangeID.XNYS == exchangeID) {
            marketID = MarketID.USEX;
        } else if (MDSExchangeID.KR == exchangeID) {
            if (WinvestConfig.getInstance().checkSupportMarketBy(AccountCategory.Securities, MarketID.KOEX)) {
                marketID = MarketID.KOEX;
            } else {
                marketID = MarketID.KREX;
            }
        } else if (MDSExchangeID.OSL == exchangeID) {
            if (WinvestConfig.getInstance().checkSupportMarketBy(AccountCategory.Securities, MarketID.VAOS)) {
                marketID = MarketID.VAOS;
            } else {
                marketID = MarketID.OSL;
            }
        } else if (MDSExchangeID.HASHKEY == exchangeID) {
            if (WinvestConfig.getInstance().checkSupportMarketBy(AccountCategory.Securities, MarketID.VAHA)) {
                marketID = MarketID.VAHA;
            } else {
                marketID = MarketID.HBL;
            }
        } else if (MDSExchangeID.EXIO == exchangeID) {
            if (WinvestConfig.getInstance().checkSupportMarketBy(AccountCategory.Securities, MarketID.VAEXIO)) {
                marketID = MarketID.VAEXIO;
            } else {
                marketID = MarketID.EXIO;
            }
        } else if (MDSExchangeID.FUND == exchangeID) {
            marketID = MarketID.FUND;
        } else if (MDSExchangeID.HK == exchangeID) {
            // isDerivative matters only here: HK with true gives HKFE and with false gives HKEX,
            // while HKS and XHKO always give HKEX.
            if (isDerivative) {
                marketID = MarketID.HKFE;
            } else {
                marketID = MarketID.HKEX;
            }
        } else if (MDSExchangeID.HKS == exchangeID) {
            marketID = MarketID.HKEX;
        } else if (MDSExchangeID.XHKF == exchangeID) {
            marketID = MarketID.HKFE;
        }  else if (MDSExchangeID.XHKO == exchangeID) {
            marketID = MarketID.HKEX;
        } else if (MDSExchangeID.CME == exchangeID) {
            marketID = MarketID.CME;
        } else if (MDSExchangeID.CBOT == exchangeID) {
            marketID = MarketID.CBT;
        } else if (MDSExchangeID.NYMEX == exchangeID) {
            marketID = MarketID.NYM;
        } else if (MDSExchangeID.COMEX == exchangeID) {
            marketID = MarketID.CMX;
        } else if (MDSExchangeID.BMD == exchangeID) {
            marketID = MarketID.BMDB;
        } else if (MDSExchangeID.SGX == exchangeID) {
            marketID = MarketID.SGX;
        } else if (MDSExchangeID.SG == exchangeID) {
            marketID = MarketID.SGEX;
        } else if (MDSExchangeID.OPRA == exchangeID) {
            // OPRA maps to the same market as XNYS.
            marketID = MarketID.USEX;
        }
        return marketID;
    }
}
