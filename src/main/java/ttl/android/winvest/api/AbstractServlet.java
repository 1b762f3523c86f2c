/*
 * Base for request objects. The public enqueue and execute methods run the subclass's
 * implementation between the doBeforeImpl and doAfterImpl hooks. The class also supplies helpers
 * to build the URL, check connectivity and turn a response body into the response type T, which
 * comes from the subclass's first generic argument. Settings live in protected fields: the
 * constructor sets defaults (XML, POST, Stock channel, session check on), and subclasses overwrite
 * them before a call. parserToObject picks JSON, Simple XML or HTML scraping from ContentFormat,
 * and on failure marks a BaseResponseCType result with an unknown-error code instead of throwing.
 */
package ttl.android.winvest.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.text.TextUtils;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.AppContext;
import com.welnerix.utility.PackageUtils;
import com.welnerix.utility.Utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.simpleframework.xml.core.Persister;

import ttl.android.utility.AppUtils;
import ttl.android.utility.JsonManager;

public abstract class AbstractServlet<T, E> implements IServlet {

    /**
     * Shared no-op callback put in place of a null callback, so enqueueImpl always gets a
     * callback; its onSuccess discards the model.
     */
    private static final RequestCallback emptyCallback = new RequestCallback() {
        @Override
        protected void onSuccess(UIModelBase uIModelBase) {
        }
    };
    /**
     * Query-string separators for subclasses that build mvParameter.
     */
    protected static final String ParaSeperator = "&";
    protected static final String ParameterConnector = "?";
    /**
     * Selects the parser branch in parserToObject; defaults to Xml in the constructor.
     */
    protected HttpFormat ContentFormat;
    protected HttpFormat ContentType;

    protected HttpReqMode ReqMode;
    protected String MediaType_2;
    protected String mvAction;

    /**
     * Root element name that genErrorResult wraps XML errors in; left empty it yields the tags <>
     * and </>.
     */
    protected String mvRespHeader;

    protected String mvSessionID;

    protected boolean mvSSLCertEnable;

    /**
     * Appended directly after SERVICE_LOCATION by getServiceUrl, so it must carry its own "?" and
     * "&" separators.
     */
    protected String mvParameter;

    protected String SERVICE_LOCATION;

    protected boolean mvCheckSession;
    protected boolean mvMarketDataServer;
    protected boolean mvHasHeaderCookies;
    protected ServerChannel mvServiceChannel;
    protected LanguageManager mvLanguageManager;
    protected String mvVersionCode;
    protected String mvDevicesID;

    protected ApiUIReqModel mvReqModel;

    /**
     * Fields are not copied from pReqModel here (session, channel, version stay at their
     * defaults); only the model reference and the device id are set.
     */
    public AbstractServlet(ApiUIReqModel pReqModel) {
        this.ContentType = HttpFormat.Xml;
        this.ContentFormat = HttpFormat.Xml;

        this.ReqMode = HttpReqMode.Post;
        this.MediaType_2 = "application/json;charset=utf-8";

        this.mvAction = "";
        this.mvRespHeader = "";
        this.mvSessionID = "";

        this.mvSSLCertEnable = false;

        this.mvParameter = "";

        this.SERVICE_LOCATION = "";

        this.mvCheckSession = true;
        this.mvMarketDataServer = false;
        this.mvHasHeaderCookies = false;
        this.mvServiceChannel = ServerChannel.Stock;
        this.mvLanguageManager = LanguageManager.getInstance();
        this.mvVersionCode = "";
        this.mvDevicesID = "";

        this.mvReqModel = pReqModel;
        this.mvDevicesID = PackageUtils.getIdentifierID();
    }

    private RequestCallback nonNullCallback(RequestCallback requestCallback) {
        return requestCallback == null ? emptyCallback : requestCallback;
    }

    /**
     * The hooks get the caller's callback as given, possibly null; only enqueueImpl gets the no-op
     * substitute. doAfterImpl runs as soon as enqueueImpl returns, which may be before any
     * response arrives.
     */
    @Override
    public void enqueue(final RequestCallback requestCallback) {
        beforeImpl(requestCallback);
        enqueueImpl(nonNullCallback(requestCallback));
        afterImpl(requestCallback);
    }

    /**
     * Blocking variant: both hooks get null, and the executeImpl result is returned as whatever
     * type U the caller assigns it to, with no check.
     */
    @Override
    public <U> U execute() {
        beforeImpl(null);
        U rtn = executeImpl();
        afterImpl(null);
        return rtn;
    }

    protected void afterImpl(RequestCallback requestCallback) {
        doAfterImpl(requestCallback);
    }

    protected void beforeImpl(RequestCallback requestCallback) {
        doBeforeImpl(requestCallback);
    }

    /**
     * Builds an error body in the shape the parsers read. For example, code "E1" with message
     * "timeout" in a non-Xml format gives
     * {"errorCode":"E1","returnCode":"E1","errorMessage":"timeout"}.
     */
    protected String genErrorResult(HttpFormat pHttpFormat, String pErrorCode, String pErrorMsg) {
        String rtn = null;
        if (HttpFormat.Xml == pHttpFormat) {
            // <Header><returnCode>code</returnCode><errorMessage>message</errorMessage></Header>
            String bs = "<" + this.mvRespHeader + ">";
            String ps = "</" + this.mvRespHeader + ">";
            rtn = bs + "<returnCode>" + pErrorCode + "</returnCode><errorMessage>" + pErrorMsg + "</errorMessage>" + ps;
        } else {// Json Format
            rtn = "{";
            rtn = rtn + "\"errorCode\":\"" + pErrorCode + "\"";
            rtn = rtn + ",\"returnCode\":\"" + pErrorCode + "\"";
            rtn = rtn + ",\"errorMessage\":\"" + pErrorMsg + "\"";
            rtn = rtn + "}";
        }

        return rtn;
    }

    /**
     * A callback tag that is null or empty falls back to the concrete class name, so untagged
     * requests of the same servlet class share one cancel tag.
     */
    protected String getCancelTag(RequestCallback requestCallback) {
        String tmp = requestCallback != null ? requestCallback.getCancelTag() : "";
        if (TextUtils.isEmpty(tmp)) {
            tmp = this.getClass().getName();
        }
        return tmp;
    }

    /**
     * Pulls visible text out of an HTML page. Input that is null, empty or has no <body>...</body>
     * match comes back unchanged.
     */
    protected String getHtmlContent(String htmlString) {

        String result = htmlString;
        if (!Utils.isNullOrEmpty(htmlString)) {
            // Greedy match, so it spans from the first <body> tag to the last </body>.
            String bodyExp = "<body[^>]*>([\\s\\S]*)<\\/body>";
            Pattern patternWarnHtml = Pattern.compile(bodyExp);
            Matcher matchHtmlResult = patternWarnHtml.matcher(htmlString);
            boolean flag = matchHtmlResult.find();
            if (flag) {
                // group(0) includes the body tags themselves; the final tag-stripping step removes
                // them.
                String innerHtml = matchHtmlResult.group(0);
                innerHtml = innerHtml.replaceAll("\t|\r|\n", "").replaceAll("&nbsp;", "\t");
                String pExp = "<p[^>]*>([\\s\\S]*)<\\/p>";
                Pattern pWarnHtml = Pattern.compile(pExp);
                Matcher pResult = pWarnHtml.matcher(innerHtml);
                if (pResult.find()) {
                    innerHtml = pResult.group(0);
                    // This runs after &nbsp; became a tab, so inside a paragraph "a&nbsp;b" ends
                    // up as "ab".
                    innerHtml = innerHtml.replaceAll("\t|\r|\n", "");
                }
                innerHtml = innerHtml.replace("<br />", "\n");
                // Removes every <...> tag with at least one character inside; the <br /> tags were
                // already turned into newlines just before.
                Pattern labelPatttern = Pattern.compile("<(.[^>]*)>");
                innerHtml = labelPatttern.matcher(innerHtml).replaceAll("");
                result = innerHtml;
            }
        }
        return result;
    }

    /**
     * For class Foo extends AbstractServlet<FooResp, X>, this returns FooResp. It returns null
     * when the first argument is not a plain Class, such as a type variable or a parameterized
     * type.
     */
    protected Class<T> getRespCTypeClass() {
        Type type = getType(this.getClass(), 0);
        if (type instanceof Class) {
            return (Class<T>) type;
        } else {
            return null;
        }
    }

    protected String getServiceUrl() {
        String result = this.SERVICE_LOCATION + this.mvParameter;
        // Trims first, then encodes, so only inner spaces and pipes are escaped: "x=1|2 b "
        // becomes "x=1%7C2%20b".
        result = result.trim().replace("|", "%7C").replace(" ", "%20");
        return result;
    }

    /**
     * Returns null for a null class or an index outside the type-argument array.
     */
    public Type getType(Class<?> clazz, int index) {
        Type[] types = getTypeArguments(clazz);
        if (types != null && index >= 0 && types.length > index) {
            return types[index];
        }
        return null;
    }

    protected String getUserAgent() {
        return AppUtils.getUserAgent();
    }

    /**
     * True only when an active network exists and reports the internet capability; a missing
     * service, network or capabilities object gives false.
     */
    protected boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        Network nw = cm.getActiveNetwork();
        if (nw == null) {
            return false;
        }
        NetworkCapabilities actNw = cm.getNetworkCapabilities(nw);
        return actNw != null && actNw.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * respTmp must be a non-null instance of the response class: its runtime class is the parse
     * target, and for HTML or unknown formats it is the object filled in and returned.
     */
    @SuppressWarnings("unchecked")
    protected T parserToObject(T respTmp, String pRespBuf) {
        try {
            if (HttpFormat.Html == this.ContentFormat) {
                // In HTML mode, a body containing "returnCode", such as genErrorResult's JSON
                // shape, is parsed as JSON instead of scraped.
                if (pRespBuf != null && pRespBuf.indexOf("returnCode") >= 0) {
                    respTmp = JsonManager.getInstance().getJsonMapper().readValue(pRespBuf, (Class<T>) respTmp.getClass());
                } else {
                    if (respTmp instanceof BaseResponseCType) {
                        ((BaseResponseCType) respTmp).parserHtml(pRespBuf);
                        // Success is set right after parserHtml, with no check of what parserHtml
                        // found.
                        String rc = ResponseStatus.Success.getResponseStatusValue();
                        ((BaseResponseCType) respTmp).setReturnCode(rc);
                    }
                }
            } else if (HttpFormat.Json == this.ContentFormat) {
                // A successful parse replaces respTmp with a new object; any values already set on
                // the passed instance are not carried over.
                respTmp = JsonManager.getInstance().getJsonMapper().readValue(pRespBuf, (Class<T>) respTmp.getClass());
            } else if (HttpFormat.Xml == this.ContentFormat) {
                final Persister serializer = new Persister();
                respTmp = serializer.read((Class<T>) respTmp.getClass(), pRespBuf);
            } else {
                // Formats other than Html, Json and Xml are not parsed; the response is marked as
                // an unknown error.
                if (respTmp instanceof BaseResponseCType) {
                    ((BaseResponseCType) respTmp).setErrorMessage(this.mvLanguageManager.getLabel("UNKNOWN_ERROR_CODE"));
                    String ec = ResponseStatus.UnKnowError.getResponseStatusValue();
                    ((BaseResponseCType) respTmp).setErrorCode(ec);
                    ((BaseResponseCType) respTmp).setReturnCode(ec);
                }
            }
        } catch (final Exception e) {
            // A failed parse leaves respTmp as the passed instance, since the assignment never
            // finished. Only a BaseResponseCType gets the error codes; other types come back
            // untouched.
            e.printStackTrace();
            Logr.d("****parserToObject exception:" + e.getMessage());
            if (respTmp instanceof BaseResponseCType) {
                ((BaseResponseCType) respTmp).setErrorMessage(this.mvLanguageManager.getLabel("UNKNOWN_ERROR_CODE"));
                String ec = ResponseStatus.UnKnowError.getResponseStatusValue();
                ((BaseResponseCType) respTmp).setErrorCode(ec);
                ((BaseResponseCType) respTmp).setReturnCode(ec);
            }
        }
        return respTmp;
    }

    /**
     * Subclass hooks, called by enqueue or execute in the order doBeforeImpl, then enqueueImpl or
     * executeImpl, then doAfterImpl.
     */
    public abstract void doAfterImpl(RequestCallback requestCallback);

    public abstract void doBeforeImpl(RequestCallback requestCallback);

    public abstract void enqueueImpl(RequestCallback requestCallback);

    public abstract <U> U executeImpl();

    public abstract UIModelBase extract(T type);

    /**
     * Reads only the direct superclass. A subclass that extends AbstractServlet raw, or one below
     * a non-generic subclass, makes the ParameterizedType cast throw ClassCastException.
     */
    private Type[] getTypeArguments(Class<?> clazz) {
        if (clazz != null) {
            ParameterizedType type = (ParameterizedType) clazz.getGenericSuperclass();
            return type.getActualTypeArguments();
        } else {
            return null;
        }
    }
}
