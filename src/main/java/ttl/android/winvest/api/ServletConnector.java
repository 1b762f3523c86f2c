/*
 * Sends a servlet request over OkHttp, either queued with a callback or blocking, and turns each
 * outcome (offline, not logged in, HTTP failure, I/O error or a real reply) into a UIModelBase
 * through dealRespData. Before sending, the request object is filled with default language,
 * version, device and OS fields, the session ID and its own headers. The Cookie header comes from
 * the channel's login cookies first, and otherwise from the shared header cookies. Errors found
 * locally are built with genErrorResult as a response body, so they go through the same parse and
 * extract path as server replies. After a Success reply, Set-Cookie values are stored for later
 * requests, and checkSession runs on each result.
 */
package ttl.android.winvest.api;

import android.os.Build;
import android.text.TextUtils;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.SSLException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import ttl.android.utility.LogUtil;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.runtime.LoginManager;

@SuppressWarnings("unchecked unused")
public abstract class ServletConnector<T, E> extends AbstractServlet<T, E> {

    /**
     * Reads the version code, which is later written into every request, and the
     * SSLSocketCertEnable company property, which picks the HTTP client and decides whether an
     * SSLException is reported as code 9000.
     */
    public ServletConnector(ApiUIReqModel reqModel){
        super(reqModel);
        mvVersionCode =String.valueOf(WinvestConfig.getInstance().getWinvestVersionCode());
        mvSSLCertEnable = ((Boolean) WinvestConfig.getInstance().getCompanyProperty("SSLSocketCertEnable"));
    }

    /**
     * Hands each result to the factory manager's session check; both send paths call it before the
     * result reaches the caller.
     */
    private void checkSession(UIModelBase uiMode){
        ServletFactoryManager.getInstance().checkServletSession(uiMode);
    }

    /**
     * Parses the raw body with parserToObject and builds the model with extract. Error code,
     * message, message ID, return code, message mode, channel and action are copied on only when
     * the parsed object implements ITradeWSErrorResponse. Any exception is logged and swallowed,
     * so the result is null when parsing fails; the Success checks in both send paths test for
     * null first.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected UIModelBase dealRespData(T reqItem, String respData){
        UIModelBase uiModel = null;
        try{
            T respObj = parserToObject(reqItem,respData);
            uiModel = extract(respObj);
            if(uiModel!=null && respObj instanceof  ITradeWSErrorResponse) {
                    ITradeWSErrorResponse tResponse = (ITradeWSErrorResponse)respObj;
                    uiModel.setErrorCode(tResponse.getErrorCode());
                    uiModel.setErrorMessage(tResponse.getErrorMessage());
                    uiModel.setMessageID(tResponse.getMessageID());
                    // The return code falls back from the response's return code to its error
                    // code; for example, an empty return code and an error code of 0114 give 0114.
                    String retunCode = Utils.isNullOrEmpty(tResponse.getReturnCode()) ? tResponse.getErrorCode() : tResponse.getReturnCode();
                    // If both codes were empty and the model status is Success, the status's own
                    // value becomes the return code, so a successful reply without codes still
                    // gets one.
                    retunCode = Utils.isNullOrEmpty(retunCode) && uiModel.getResponseStatus() == ResponseStatus.Success ? uiModel.getResponseStatus().getResponseStatusValue() : retunCode;
                    uiModel.setReturnCode(retunCode);
                    // A failed reply that has an error code but no message gets the SYSTEM002
                    // label followed by the code in brackets; for example, code 0405 gives
                    // "label(0405)".
                    if (uiModel.getResponseStatus() != ResponseStatus.Success && !Utils.isNullOrEmpty(uiModel.getErrorCode()) && Utils.isNullOrEmpty(uiModel.getErrorMessage())) {
                        uiModel.setErrorMessage(String.format("%s(%s)", mvLanguageManager.getLabel("SYSTEM002"), uiModel.getErrorCode()));
                    }

                    uiModel.setMsgMode(mvReqModel.getMsgMode());
                    uiModel.setChannel(mvServiceChannel);
                    uiModel.setServletAction(mvAction);
            }
        }catch (Exception e) {
            e.printStackTrace();
            Logr.d("***dealRespData exception:" + e.getMessage());

        }finally{
            // Logging sits in finally so the body is logged even when parsing throws;
            // clientMessageBox replies are left out of this log.
            if (!"clientMessageBox".equals(mvAction)) {
                LogUtil.Logd("wv Resp Action (" + mvAction + "): ", respData);
            }
        }
        return uiModel;
    }


    /**
     * Registers the action under the callback's cancel tag with the factory manager; when there is
     * no tag, nothing is stored. doBeforeImpl passes the same tag to cancelRequest on a later
     * send.
     */
    @Override
    public void doAfterImpl(final RequestCallback callback) {
        String cancelTag = getCancelTag(callback);
        if(!TextUtils.isEmpty(cancelTag)){
            RequestInfo reqInfo = new RequestInfo();
            reqInfo.setAction(mvAction);
            reqInfo.setCancelTag(cancelTag);
            ServletFactoryManager.getInstance().putRequest(cancelTag,reqInfo);
        }
    }

    /**
     * Builds the request and queues it; callback.notifyStart runs first, and every path below ends
     * in onRespHandle, whether the outcome is an error or a reply.
     */
    public void doAsynSend(final T reqItem, final E reqData, final RequestCallback callback) {
        callback.notifyStart();
        String errContent;

        final String url= getServiceUrl();
        Logr.v("Servlet xml send:" + url);

        // When offline, no request is made: a local error body with code 0404 and the SYSTEM001
        // label runs through dealRespData like a server reply.
        if (!isNetworkAvailable()) {
            String errorMsg = mvLanguageManager.getLabel("SYSTEM001");
            errContent = genErrorResult(ContentFormat,"0404",errorMsg);

            UIModelBase uiModel = dealRespData(reqItem, errContent);
            onRespHandle(callback,uiModel);
            return ;
        }

        // The login check applies only when mvCheckSession is set; a channel that isn't logged in
        // gets code 0114 locally and nothing is sent.
        if (mvCheckSession && !LoginManager.Instance(mvServiceChannel).isLogin()) {
            String errMsg = mvLanguageManager.getLabel("SYSTEM0114");
            errContent = genErrorResult(ContentFormat,"0114",errMsg);

            UIModelBase uiModel = dealRespData(reqItem, errContent);

            onRespHandle(callback,uiModel);
            return ;
        }

        Map<String,String> headerMap = null;
        // Fields are filled only where the caller left them empty, except version, which is always
        // overwritten, and session ID, which is overwritten whenever one is held.
        if (reqData != null) {
            BaseRequsetCType baseReq = (BaseRequsetCType)reqData;

            if (Utils.isNullOrEmpty(baseReq.getLanguage())) {
                baseReq.setLanguage(WinvestPreferenceManager.getInstance().getLanguage().getValue());
            }
            baseReq.setVersion(mvVersionCode);
            if (Utils.isNullOrEmpty(baseReq.getDeviceID())) {
                baseReq.setDeviceID(mvDevicesID);
            }
            if (Utils.isNullOrEmpty(baseReq.getTTDeviceModel())) {
                // The device model is the manufacturer and the model joined by one space.
                baseReq.setTTDeviceModel(Build.MANUFACTURER.concat(" ").concat(Build.MODEL));
            }

            if (Utils.isNullOrEmpty(baseReq.getTTDeviceOS())) {
                baseReq.setTTDeviceOS(Build.VERSION.RELEASE);
            }
            if (Utils.isNullOrEmpty(baseReq.getOsVersion())) {
                baseReq.setOsVersion(Build.VERSION.RELEASE);
            }

            Logr.d("ServletConnector sessionID present : " + !Utils.isNullOrEmpty(mvSessionID));
            if(!Utils.isNullOrEmpty(mvSessionID)) {
                baseReq.setSessionID(mvSessionID);
            }

            // These request-specific headers are added to the builder after the Cookie header
            // below.
            headerMap = baseReq.getRequestHeaders();
        }


        Request.Builder reqBuilder = new Request.Builder().url(url);
        // The OkHttp tag is set to the same cancel tag that doAfterImpl registers and doBeforeImpl
        // passes to cancelRequest.
        reqBuilder.tag(getCancelTag(callback));
        // Login cookies for this channel win over shared header cookies; the shared ones are used
        // only when no login cookies are stored and mvHasHeaderCookies is set. Each cookie is
        // followed by a semicolon, so [a=1, b=2] gives "a=1;b=2;".
        if(!Utils.isNullOrEmpty(LoginManager.Instance(mvServiceChannel).getCookie())){
            // Because a list holding only the [non] marker is still non-empty, the shared-cookie
            // branch below is skipped too.
            if(!LoginManager.Instance(mvServiceChannel).getCookie().get(0).equals("[non]")) {
                StringBuilder sbCookies = new StringBuilder();
                for (String cookie : LoginManager.Instance(mvServiceChannel).getCookie()) {
                    sbCookies.append(cookie).append(";");
                }
                reqBuilder.addHeader("Cookie",sbCookies.toString());
            }
        }else if(!Utils.isNullOrEmpty(ServletFactoryManager.getInstance().getHeaderCookie()) && mvHasHeaderCookies){
            StringBuilder sbCookies = new StringBuilder();
            for (String cookie : ServletFactoryManager.getInstance().getHeaderCookie()) {
                sbCookies.append(cookie).append(";");
            }
            reqBuilder.addHeader("Cookie",sbCookies.toString());
        }

        if(headerMap != null && !headerMap.isEmpty()){
            for (Map.Entry<String, String> stringStringEntry : headerMap.entrySet()) {
                reqBuilder.addHeader(stringStringEntry.getKey(),stringStringEntry.getValue());
            }
        }

        // Removing the header first keeps a single User-Agent even if headerMap supplied one,
        // since addHeader appends instead of replacing.
        reqBuilder.removeHeader("User-Agent").addHeader("User-Agent",getUserAgent());
        // Each send gets a fresh random request ID.
        reqBuilder.addHeader("X-Request-ID", UUID.randomUUID().toString());

        Request httpReq = null;
        // The body is serialized by ContentType: XML, form-encoded, or JSON for any other format;
        // a null reqData sends an empty string as the body.
        if(ReqMode == HttpReqMode.Post){
            String reqParam = "";
            if(ContentType == HttpFormat.Xml){
                if (reqData != null) {
                    reqParam = ((BaseRequsetCType)reqData).toXmlString();
                }
                // The Xml branch writes MediaType_2 itself; the Form and JSON branches use the
                // field's current value as the body's media type.
                MediaType_2="application/xml;charset=utf-8";
                reqBuilder.addHeader("Accept","application/xml");
            }else if(ContentType == HttpFormat.Form){
                if(reqData != null){
                    reqParam = ((BaseRequsetCType)reqData).toUrlString();
                }
            }else{
                if(reqData != null){
                    reqParam = ((BaseRequsetCType)reqData).toJsonString();
                }
                reqBuilder.addHeader("Accept", "application/json");
            }

            reqBuilder.post(RequestBody.create(MediaType.parse(MediaType_2),reqParam));
            httpReq = reqBuilder.build();
        }else if(ReqMode == HttpReqMode.Get){
            // No body is attached; an OkHttp builder uses GET unless told otherwise.
            httpReq = reqBuilder.build();
        }
        // The channel's last request time is stamped just before the call is queued.
        ServletFactoryManager.getInstance().updateRequestTime(mvServiceChannel,System.currentTimeMillis());
        OkHttpManager.getInstance().getHttpClient(mvSSLCertEnable).newCall(httpReq).enqueue(new Callback() {
            // Maps transport failures to local error bodies: timeouts to 1001, SSL failures to
            // 9000 only when certificate checking is on, and anything else to 0100 with the
            // SYSTEM001 label.
            @Override
            public void onFailure(Call call, final IOException e) {

                String errContent = null ,errMsg,errCode;
                if(e instanceof SocketTimeoutException){
                    String networkMsg = mvLanguageManager.getLabel("SYSTEM001");
                    // Order actions get the INPUTORDER034 label on timeout in place of the generic
                    // SYSTEM001 one.
                    if("enterOrder".equals(mvAction) || "cancelOrder".equals(mvAction) || "modifyOrder".equals(mvAction)){
                        networkMsg = mvLanguageManager.getLabel("INPUTORDER034");
                    }
                    errCode = "1001";
                    errMsg = networkMsg;
                    Logr.e("**********SocketTimeoutException***********,Exception :" + e.toString() + " class:" + getClass().toString());
                    errContent = genErrorResult(ContentFormat,errCode,errMsg);
                }else if(e instanceof SSLException && mvSSLCertEnable){
                    errCode = "9000";
                    errMsg = mvLanguageManager.getLabel("label_jb_warning");
                    Logr.e("**********SSLException***********,Exception :" + e.toString() + " class:" + getClass().toString());
                    errContent = genErrorResult(ContentFormat,errCode,errMsg);
                }else{
                    errCode = "0100";
                    errMsg = "**********OkHttpManager***********,Exception :" + e.toString();
                    Logr.e(errMsg + " class:" + getClass().toString());
                    errMsg = mvLanguageManager.getLabel("SYSTEM001");
                    errContent = genErrorResult(ContentFormat,errCode,errMsg);
                }

                UIModelBase uiModel = dealRespData(reqItem,errContent);
                onRespHandle(callback, uiModel);
            }

            // A 2xx reply that returns text/html when HTML wasn't expected becomes error 0405
            // carrying getHtmlContent of the page. A non-2xx reply becomes 0404 with the SYSTEM002
            // label, and its body is not read before the response is closed.
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String resultData;
                if(response.isSuccessful()){
                    if(ContentFormat!= HttpFormat.Html && response.header("Content-Type") != null && response.header("Content-Type").contains("text/html")){
                        resultData = genErrorResult(ContentFormat,"0405",getHtmlContent(response.body().string()));
                    }else{
                        resultData = response.body().string();
                    }
                }else{
                    String errCode = "0404";
                    String errMsg = mvLanguageManager.getLabel("SYSTEM002");
                    resultData = genErrorResult(ContentFormat,errCode,errMsg);
                    response.close();
                }

                UIModelBase uiModel = dealRespData(reqItem,resultData);
                // Cookies are stored only after a reply that extracts to Success, so a failed
                // login leaves the earlier cookies in place.
                if(uiModel != null && uiModel.getResponseStatus() == ResponseStatus.Success){
                    if(mvHasHeaderCookies){
                        setHttpHeaderCookie(response.headers());
                    }
                    // Login cookies are replaced only for these login-type actions on the Stock,
                    // StockOOP, Future and V1 channels; other channels rely on the shared header
                    // cookies.
                    if("login".equals(mvAction)
                            || "clientLogin".equals(mvAction)
                            || "integratedClientLogin".equals(mvAction)
                            || "agentLogin".equals(mvAction)
                            || "operatorLogin".equals(mvAction)
                            || "pin".equals(mvAction)
                            || "itoken".equals(mvAction)){
                        if(mvServiceChannel ==ServerChannel.Stock
                            || mvServiceChannel ==ServerChannel.StockOOP
                            || mvServiceChannel ==ServerChannel.Future
                            || mvServiceChannel ==ServerChannel.V1){
                            setCookie(response.headers());
                        }
                    }
                }

                onRespHandle(callback,uiModel);
            }
        });
    }
    /**
     * Resolves SERVICE_LOCATION for this request's channel. When the request model asks for it,
     * the cancel tag is passed to cancelRequest with the same SSL setting used to pick the client.
     */
    @Override
    public void doBeforeImpl(RequestCallback callback) {
       SERVICE_LOCATION = ServletFactoryManager.getInstance().getServletDomain(mvServiceChannel);
        if (mvReqModel.isNeedCancelSameRequest()) {
            ServletFactoryManager.getInstance().cancelRequest(mvSSLCertEnable, getCancelTag(callback));
        }
    }

    /**
     * Blocking counterpart of doAsynSend, with the same preparation, but the result is returned
     * instead of passed to a callback. The unchecked cast to U relies on the caller expecting the
     * type extract produced. execute() waits for the reply, so this must not run where blocking
     * network I/O is disallowed, such as Android's main thread.
     */
    @SuppressWarnings("rawtypes")
    public <U> U doSynSend(T reqItem, E reqData) {
        UIModelBase uiModel;
        String xmlResultData;
        String errContent;
        Response httpResp = null;

        final String url= getServiceUrl();
        Logr.v("Servlet send:" + url);

        // The offline and not-logged-in cases fall through to the shared dealRespData call below,
        // with httpResp still null.
        if (!isNetworkAvailable()) {
            String errorMsg = mvLanguageManager.getLabel("SYSTEM001");
            xmlResultData = genErrorResult(ContentFormat,"0404",errorMsg);
        }else if(mvCheckSession && !LoginManager.Instance(mvServiceChannel).isLogin()){

            String errMsg = mvLanguageManager.getLabel("SYSTEM0114");
            xmlResultData = genErrorResult(ContentFormat,"0114",errMsg);
        }else {
            if (reqData != null) {
                BaseRequsetCType baseReq = (BaseRequsetCType)reqData;

                if (Utils.isNullOrEmpty(baseReq.getLanguage())) {
                    baseReq.setLanguage(WinvestPreferenceManager.getInstance().getLanguage().getValue());
                }
                baseReq.setVersion(mvVersionCode);
                if (Utils.isNullOrEmpty(baseReq.getDeviceID())) {
                    baseReq.setDeviceID(mvDevicesID);
                }
                if (Utils.isNullOrEmpty(baseReq.getTTDeviceModel())) {
                    baseReq.setTTDeviceModel(Build.MANUFACTURER.concat(" ").concat(Build.MODEL));
                }

                if (Utils.isNullOrEmpty(baseReq.getTTDeviceOS())) {
                    baseReq.setTTDeviceOS(Build.VERSION.RELEASE);
                }
                if (Utils.isNullOrEmpty(baseReq.getOsVersion())) {
                    baseReq.setOsVersion(Build.VERSION.RELEASE);
                }

                if (!Utils.isNullOrEmpty(mvSessionID)) {
                    baseReq.setSessionID(mvSessionID);
                }

            }
            Request.Builder reqBuilder = new Request.Builder().url(url);
            if(!Utils.isNullOrEmpty(LoginManager.Instance(mvServiceChannel).getCookie())){
                if(!LoginManager.Instance(mvServiceChannel).getCookie().get(0).equals("[non]")) {
                    StringBuilder sbCookies = new StringBuilder();
                    for (String cookie : LoginManager.Instance(mvServiceChannel).getCookie()) {
                        sbCookies.append(cookie).append(";");
                    }
                    reqBuilder.addHeader("Cookie",sbCookies.toString());
                }
            }else if(!Utils.isNullOrEmpty(ServletFactoryManager.getInstance().getHeaderCookie()) && mvHasHeaderCookies){
                StringBuilder sbCookies = new StringBuilder();
                for (String cookie : ServletFactoryManager.getInstance().getHeaderCookie()) {
                    sbCookies.append(cookie).append(";");
                }
                reqBuilder.addHeader("Cookie",sbCookies.toString());
            }

            reqBuilder.removeHeader("User-Agent").addHeader("User-Agent",getUserAgent());
            reqBuilder.addHeader("X-Request-ID", UUID.randomUUID().toString());


            Request httpReq = null;
            if(ReqMode == HttpReqMode.Post){
                String reqParam = "";
                if(ContentType == HttpFormat.Xml){
                    if (reqData != null) {
                        reqParam = ((BaseRequsetCType)reqData).toXmlString();
                    }
                    MediaType_2="application/xml;charset=utf-8";
                    reqBuilder.addHeader("Accept","application/xml");
                }else if(ContentType == HttpFormat.Form){
                    if(reqData != null){
                        reqParam = ((BaseRequsetCType)reqData).toUrlString();
                    }
                }else{
                    if(reqData != null){
                        reqParam = ((BaseRequsetCType)reqData).toJsonString();
                    }
                    reqBuilder.addHeader("Accept", "application/json");
                }
                reqBuilder.post(RequestBody.create(MediaType.parse(MediaType_2),reqParam));

                httpReq = reqBuilder.build();
            }else if(ReqMode == HttpReqMode.Get){
                // Unlike the queued path, GET is set explicitly here, with the same effect.
                reqBuilder.get();
                httpReq = reqBuilder.build();
            }

                // Catch order matters: MalformedURLException, UnknownHostException and
                // SocketTimeoutException are IOException subclasses and must come before the
                // IOException catch. Each catch yields a local error body, so dealRespData still
                // runs.
                try {
                    ServletFactoryManager.getInstance().updateRequestTime(mvServiceChannel,System.currentTimeMillis());
                    httpResp = OkHttpManager.getInstance().getHttpClient(mvSSLCertEnable).newCall(httpReq).execute();
                    if (httpResp.isSuccessful()){
                        if(ContentFormat!= HttpFormat.Html && httpResp.header("Content-Type") != null && httpResp.header("Content-Type").contains("text/html")){
                            xmlResultData = genErrorResult(ContentFormat,"0405",getHtmlContent(httpResp.body().string()));
                        }else{
                            xmlResultData = httpResp.body().string();
                        }
                    } else {
                        String errCode = "0404";
                        String errMsg = mvLanguageManager.getLabel("SYSTEM002");
                        xmlResultData = genErrorResult(ContentFormat,errCode,errMsg);
                        httpResp.close();
                    }

                } catch (MalformedURLException e) {
                    errContent = "**********MalformedURLException***********,Exception :" + e.toString();
                    Logr.e(errContent + " class:" + getClass().toString());
                    errContent = mvLanguageManager.getLabel("SYSTEM001");
                    xmlResultData = genErrorResult(ContentFormat,"0100",errContent);
                } catch (UnknownHostException e) {
                    errContent = "**********UnknownHostException***********,Exception :" + e.toString();
                    Logr.e(errContent + " class:" + getClass().toString());
                    errContent = mvLanguageManager.getLabel("SYSTEM001");
                    xmlResultData = genErrorResult(ContentFormat,"0100",errContent);
                } catch (SocketTimeoutException e) {
                    String networkMsg = mvLanguageManager.getLabel("SYSTEM001");
                    if("enterOrder".equals(mvAction) || "cancelOrder".equals(mvAction) || "modifyOrder".equals(mvAction)){
                        networkMsg = mvLanguageManager.getLabel("INPUTORDER034");
                    }
                    errContent = "**********SocketTimeoutException***********,Exception :" + e.toString() + " class:" + getClass().toString();
                    Logr.e(errContent);
                    xmlResultData = genErrorResult(ContentFormat,"1001",networkMsg);
                } catch (IOException e) {
                    errContent = "**********IOException***********,Exception :" + e.toString();
                    Logr.e(errContent + " class:" + getClass().toString());
                    // SSL failures count as 9000 only when certificate checking is on; otherwise
                    // they get the generic 0100 code with the SYSTEM002 label.
                    if (e instanceof SSLException && mvSSLCertEnable) {
                        String errorMsg = mvLanguageManager.getLabel("label_jb_warning");
                        xmlResultData = genErrorResult(ContentFormat,"9000",errorMsg);
                    } else {
                        errContent = mvLanguageManager.getLabel("SYSTEM002");
                        xmlResultData = genErrorResult(ContentFormat,"0100",errContent);
                    }

                } catch ( Exception e ) {
                    errContent = "**********Exception***********,Exception :" + e.toString();
                    Logr.e(errContent + " class:" + getClass().toString());
                    errContent = mvLanguageManager.getLabel("SYSTEM002");
                    xmlResultData = genErrorResult(ContentFormat,"0100",errContent);
                }
        }

        uiModel = dealRespData(reqItem,xmlResultData);

        // Same cookie rules as the queued path: shared cookies after any Success, and login
        // cookies only for login-type actions on the four listed channels.
        if(uiModel != null && uiModel.getResponseStatus() == ResponseStatus.Success){
            if(mvHasHeaderCookies){
                setHttpHeaderCookie(httpResp.headers());
            }
            if("login".equals(mvAction)
                    || "clientLogin".equals(mvAction)
                    || "integratedClientLogin".equals(mvAction)
                    || "agentLogin".equals(mvAction)
                    || "operatorLogin".equals(mvAction)
                    || "pin".equals(mvAction)
                    || "itoken".equals(mvAction)){
                if((mvServiceChannel ==ServerChannel.Stock
                        || mvServiceChannel ==ServerChannel.StockOOP
                        || mvServiceChannel ==ServerChannel.Future
                        || mvServiceChannel == ServerChannel.V1)
                        && httpResp != null){
                    setCookie(httpResp.headers());
                }

            }
        }

        // The session check runs directly here, since this path has no onRespHandle.
        checkSession(uiModel);
        return (U) uiModel;
    }

    /**
     * Returns the factory manager's default channel, not mvServiceChannel, which is this request's
     * own channel.
     */
    protected ServerChannel getMainChannel() {
        return ServletFactoryManager.getInstance().getDefaultChannel();
    }


    /**
     * Every outcome, including local and transport errors, is delivered through notifySuccess;
     * callers tell them apart by the model's response status and error fields.
     */
    protected  void onRespHandle(RequestCallback callback,UIModelBase uiModel){
        checkSession(uiModel);
        callback.notifySuccess(uiModel);
    }

    /**
     * Replaces this channel's login cookies with every Set-Cookie value of the response.
     */
    protected void setCookie(Headers headers) {
        List<String> cookies = headers.values("Set-Cookie");
        if(cookies != null && cookies.size() > 0){
            Logr.e("####cookies:" + cookies.size());
            LoginManager.Instance(mvServiceChannel).setCookie(cookies);
        }else{
            // "[non]" marks a login that returned no cookie, so no Cookie header is sent later
            cookies = new ArrayList<String>();
            cookies.add("[non]");
            LoginManager.Instance(mvServiceChannel).setCookie(cookies);
        }
    }
    /**
     * Replaces the shared header cookies only when the response sets at least one, so a reply
     * without Set-Cookie keeps the previous ones.
     */
    protected void setHttpHeaderCookie(Headers headers) {
        List<String> cookies = headers.values("Set-Cookie");
        if(cookies != null && cookies.size() > 0){
            ServletFactoryManager.getInstance().setHeaderCookie(cookies);
        }
    }

}
