/*
 * Shared base for the EDDS services. It sets JSON and the SSL certificate flag as defaults and
 * supplies the asynchronous send path and the response parsing that subclasses reuse. A subclass
 * constructor sets channel, action, method and request object. doAsynSend then checks the network
 * and the session and builds an OkHttp request. Server replies and locally generated error bodies
 * both go through dealRespData, which parses JSON into the response type and calls the subclass's
 * extract. Network, session, timeout and I/O failures become an error body with a code and a
 * localized label, so callbacks get them as models through onRespHandle.
 */
package ttl.android.winvest.api.edds;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import ttl.android.utility.JsonManager;
import ttl.android.winvest.api.BaseRequsetCType;
import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.ITradeWSErrorResponse;
import ttl.android.winvest.api.OkHttpManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletConnector;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.edds.model.resp.EDDSBaseResponseCType;
import ttl.android.winvest.model.req.UIReqBaseModel;
import ttl.android.winvest.runtime.LoginManager;

public abstract class EDService<T, E> extends ServletConnector<T, E> {

    public EDService(UIReqBaseModel pvReqModel) {
        super(pvReqModel);
        // These are defaults. Subclass constructors run after this one and may override them, as
        // they do with the channel.
        mvServiceChannel = ServerChannel.EDDS;
        ReqMode = HttpReqMode.Post;
        ContentType = HttpFormat.Json;
        // This flag is passed to OkHttpManager when it picks the client for this service.
        mvSSLCertEnable = true;
    }

    @Override
    protected UIModelBase dealRespData(T pvRespObj, String respContent) {
        UIModelBase ret = null;
        try {
            ((EDDSBaseResponseCType) pvRespObj).parseToJson(respContent);

            // parseToJson has already seen the raw text. The mapper pass replaces the template
            // only when there is real content, so an empty string, "{}" or "[]" keeps the template
            // object.
            if (!Utils.isNullOrEmpty(respContent) && !"{}".equals(respContent) && !"[]".equals(respContent)) {
                pvRespObj = (T) JsonManager.getInstance().getJsonMapper().readValue(respContent, pvRespObj.getClass());
            }

            // Any exception in parsing or extract is caught below. That leaves ret null when the
            // failure comes before extract returns, so callers must handle a null model.
            ret = extract(pvRespObj);

            if (ret != null && pvRespObj instanceof ITradeWSErrorResponse) {
                ITradeWSErrorResponse res = (ITradeWSErrorResponse) pvRespObj;
                ret.setErrorCode(res.getErrorCode());
                ret.setErrorMessage(res.getErrorMessage());
                ret.setMessageID(res.getMessageID());
                // The return code falls back to the error code when absent. For example, a reply
                // with errorCode "0100" and no returnCode gets return code "0100".
                ret.setReturnCode(Utils.isNullOrEmpty(res.getReturnCode()) ? res.getErrorCode() : res.getReturnCode());
                ret.setMsgMode(mvReqModel.getMsgMode());
                ret.setChannel(mvServiceChannel);
                ret.setServletAction(mvAction);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d(String.format("dealRespData exception(%s): %s", mvServiceChannel.getCode(), e.getMessage()));
        } finally {
            // Runs on success and on failure, so every body passed in, including generated error
            // bodies, is logged.
            Logr.d(String.format("Edds(%s) Resp Action (%s): %s", mvServiceChannel.getCode(), mvAction, respContent));
        }
        return ret;
    }

    @Override
    public void doAsynSend(T pvRespType, E pvReqMessage, final RequestCallback pvCallback) {
        // Called before any check, so the callback sees a start even when the call ends early with
        // a network or session error.
        pvCallback.notifyStart();

        String url = getServiceUrl();
        Logr.d(String.format("(%s)Servlet send (%s)", mvServiceChannel.getCode(), url));

        // 網路狀態判斷
        if (!isNetworkAvailable()) {
            // With no network, a generated error body with code 0404 is parsed through the same
            // path as a server reply.
            String errorMessage = mvLanguageManager.getLabel("SYSTEM001");
            String errorData = genErrorResult(ContentFormat, "0404", errorMessage);
            UIModelBase respModelBase = dealRespData(pvRespType, errorData);
            onRespHandle(pvCallback, respModelBase);
            return;
        }

        // Session 判斷
        if (mvCheckSession && !LoginManager.Instance(mvServiceChannel).isLogin()) {
            // Services that clear mvCheckSession skip this check. Otherwise a caller not logged in
            // on this channel gets code 0114, and no request is sent.
            String sessionTimeoutMessage = mvLanguageManager.getLabel("SYSTEM0114");
            String timeoutData = genErrorResult(ContentFormat, "0114", sessionTimeoutMessage);
            UIModelBase respModelBase = dealRespData(pvRespType, timeoutData);
            onRespHandle(pvCallback, respModelBase);
            return;
        }

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.tag(getCancelTag(pvCallback));

        // Replaces any existing User-Agent header with the connector's own value.
        builder.removeHeader("User-Agent").addHeader("User-Agent", getUserAgent());

        Request request = null;
        // ContentType chooses the request body encoding, while ContentFormat chooses the format of
        // generated error bodies. A null request message sends an empty body.
        if (ReqMode == HttpReqMode.Post) {
            String postData = "";
            // JSON keeps the media type already held by the connector
            if (ContentType == HttpFormat.Xml) {
                postData = pvReqMessage != null ? ((BaseRequsetCType) pvReqMessage).toXmlString() : "";
                MediaType_2 = "application/xml;charset=utf-8";
            } else if (ContentType == HttpFormat.Form) {
                postData = pvReqMessage != null ? ((BaseRequsetCType) pvReqMessage).toUrlString() : "";
                MediaType_2 = "application/x-www-form-urlencoded";
            } else {
                postData = pvReqMessage != null ? ((BaseRequsetCType) pvReqMessage).toJsonString() : "";
            }
            // the login body carries the password
            Logr.d(String.format("(%s)ServletConnector Action (%s): %s", mvServiceChannel.getCode(), mvAction,
                    "login".equals(mvAction) ? "***" : postData));
            // MediaType_2 is a field, so an Xml or Form call changes it for later calls on the same
            // instance.
            RequestBody formBody = RequestBody.create(okhttp3.MediaType.parse(MediaType_2), postData);
            builder.post(formBody);
            request = builder.build();
        } else if (ReqMode == HttpReqMode.Put) {
            // Uses the same encoding choice as the POST branch, but the body is sent with PUT.
            String putData = "";
            if (ContentType == HttpFormat.Xml) {
                putData = pvReqMessage != null ? ((BaseRequsetCType) pvReqMessage).toXmlString() : "";
                MediaType_2 = "application/xml;charset=utf-8";
            } else if (ContentType == HttpFormat.Form) {
                putData = pvReqMessage != null ? ((BaseRequsetCType) pvReqMessage).toUrlString() : "";
                MediaType_2 = "application/x-www-form-urlencoded";
            } else {
                putData = pvReqMessage != null ? ((BaseRequsetCType) pvReqMessage).toJsonString() : "";
            }

            Logr.d(String.format("(%s)ServletConnector Action (%s): %s", mvServiceChannel.getCode(), mvAction, putData));
            RequestBody formBody = RequestBody.create(okhttp3.MediaType.parse(MediaType_2), putData);
            builder.put(formBody);
            request = builder.build();
        } else if (ReqMode == HttpReqMode.Get) {
            // A GET carries no body, and the builder's default method is GET.
            request = builder.build();
        }

        // The send time is recorded per channel just before the call is queued.
        ServletFactoryManager.getInstance().updateRequestTime(mvServiceChannel, System.currentTimeMillis());

        OkHttpClient client = OkHttpManager.getInstance().getHttpClient(mvSSLCertEnable);

        Call call = client.newCall(request);

        // OkHttp runs these callbacks on its own background thread rather than the caller's, so
        // onRespHandle is reached from that thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String errorData;

                // Timeouts map to code 1001 and other I/O failures to 0100, both with the
                // SYSTEM001 label.
                if (e instanceof SocketTimeoutException) {
                    String errorMessage = mvLanguageManager.getLabel("SYSTEM001");
                    Logr.e("**********SocketTimeoutException***********" + ",Exception :" + e.toString() + " class:" + getClass().toString());
                    errorData = genErrorResult(ContentFormat, "1001", errorMessage);
                } else {
                    String errorMessage = "**********OkHttpManager***********" + ",Exception :" + e.toString();
                    Logr.e(errorMessage + " class:" + getClass().toString());
                    errorMessage = mvLanguageManager.getLabel("SYSTEM001");
                    errorData = genErrorResult(ContentFormat, "0100", errorMessage);
                }
                UIModelBase errModel = dealRespData(pvRespType, errorData);
                onRespHandle(pvCallback, errModel);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String respData = "";
                // A missing body becomes a 0404 error with the label SYSTEM002. Otherwise the
                // whole body is read once as a string.
                if (response == null || response.body() == null) {
                    String errorMessage = mvLanguageManager.getLabel("SYSTEM002");
                    respData = genErrorResult(ContentFormat, "0404", errorMessage);
                } else {
                    respData = response.body().string();
                }
                UIModelBase respModelBase = dealRespData(pvRespType, respData);

                if (respModelBase != null) {
                    ResponseStatus status = respModelBase.getResponseStatus();
                    if (status == ResponseStatus.Success) {
                        // Cookies are saved only from a successful login reply, and this happens
                        // before the callback runs.
                        if ("login".equals(mvAction)) {
                            setCookie(response.headers());
                        }
                        onRespHandle(pvCallback, respModelBase);
                    } else {
                        onRespHandle(pvCallback, respModelBase);
                    }
                } else {
                    // A null model from a parse failure is still delivered to the callback.
                    onRespHandle(pvCallback, null);
                }
            }
        });
    }

}
