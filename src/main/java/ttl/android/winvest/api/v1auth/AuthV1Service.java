/*
 * Base for requests to the V1 auth endpoints. The constructor selects the V1 channel, a POST with
 * JSON body and reply, and no session check; each subclass names an action appended to the auth/
 * path. dealRespData parses the reply text into T, has the subclass's extract build the UI model,
 * and then copies error and return codes from the reply onto that model. Helpers read the current
 * client ID, trading account sequence and language from shared managers.
 */
package ttl.android.winvest.api.v1auth;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import ttl.android.utility.LogUtil;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.ITradeWSErrorResponse;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletConnector;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.v1auth.model.AuthBaseResponseCType;
import ttl.android.winvest.model.req.UIReqBaseModel;
import ttl.android.winvest.runtime.LoginManager;

abstract public class AuthV1Service<T, E> extends ServletConnector<T, E> {

    /**
     * Path prefix; subclasses append mvAction to it to form mvParameter, for example
     * auth/getChannelReminder.
     */
    protected static final String AuthV1 = "auth/";

    public AuthV1Service(UIReqBaseModel mvReqModel) {
        super(mvReqModel);
        mvServiceChannel = ServerChannel.V1;
        ReqMode = HttpReqMode.Post;
        ContentType = ContentFormat = HttpFormat.Json;
        mvCheckSession = false;
    }

    @Override
    protected UIModelBase dealRespData(T obj, String content) {
        UIModelBase uiModel = null;
        // Exceptions from parsing or extraction are caught below and only logged. The method then
        // returns whatever uiModel held at the failure point (null if parsing failed), and the raw
        // content is logged in every case.
        try {
            T respData = parserToObject(obj, content);

            uiModel = extract(respData);

            // Status copying runs only when extract produced a model and the parsed reply
            // implements the error-response interface.
            if (uiModel != null && respData instanceof ITradeWSErrorResponse) {
                ITradeWSErrorResponse response = (ITradeWSErrorResponse) respData;
                if (response instanceof AuthBaseResponseCType) {
                    AuthBaseResponseCType v1Rsp = (AuthBaseResponseCType) response;
                    // A non-null result block marks the reply as an error. Its code and message
                    // overwrite the reply's return code, error code and error message before they
                    // are copied to the UI model.
                    if (v1Rsp.getResult() != null) {
                        v1Rsp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
                        v1Rsp.setErrorCode(v1Rsp.getResult().getCode());
                        v1Rsp.setErrorMessage(v1Rsp.getResult().getMessage());
                    }
                }

                uiModel.setErrorCode(response.getErrorCode());
                uiModel.setErrorMessage(response.getErrorMessage());
                uiModel.setMessageID(response.getMessageID());
                // An empty return code falls back to the error code. If both are empty and extract
                // already marked the model Success, the Success value is used, so a reply carrying
                // no codes keeps its success state.
                String returnCode = Utils.isNullOrEmpty(response.getReturnCode()) ? response.getErrorCode() : response.getReturnCode();
                if (Utils.isNullOrEmpty(returnCode) && uiModel.getResponseStatus() == ResponseStatus.Success)
                    returnCode = uiModel.getResponseStatus().getResponseStatusValue();
                uiModel.setReturnCode(returnCode);
                // A failed reply with a code but no text gets a message built from the SYSTEM002
                // label. For example, code 1001 gives the label text followed by (1001).
                if (uiModel.getResponseStatus() != ResponseStatus.Success) {
                    if (!Utils.isNullOrEmpty(uiModel.getErrorCode()) && Utils.isNullOrEmpty(uiModel.getErrorMessage()))
                        uiModel.setErrorMessage(String.format("%s(%s)", mvLanguageManager.getLabel("SYSTEM002"), uiModel.getErrorCode()));
                }

                uiModel.setMsgMode(mvReqModel.getMsgMode());
                uiModel.setChannel(mvServiceChannel);
                uiModel.setServletAction(mvAction);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("***dealRespData exception:" + e.getMessage());
        } finally {
            LogUtil.Logd("wv Resp Action (" + mvAction + "): ", content);
        }
        return uiModel;
    }

    /**
     * Reads from the LoginManager instance for this service's channel (V1), passing false to
     * getCurrentClientID.
     */
    protected String getClientID() {
        return LoginManager.Instance(mvServiceChannel).getCurrentClientID(false);
    }

    protected String getCurrentTradingAccSeq() {
        return LoginManager.Instance(mvServiceChannel).getCurrentTradingAccSeq();
    }

    protected String getLanguage() {
        return WinvestPreferenceManager.getInstance().getLanguage().getValue();
    }
}
