package ttl.android.winvest.api.mds.ttl;

import com.welnerix.log.Logr;
import com.welnerix.utility.JsonUtils;
import com.welnerix.utility.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.mds.MdsCallback;
import ttl.android.winvest.api.mds.MdsProcessor;
import ttl.android.winvest.api.mds.WebSocketStatusListener;
import ttl.android.winvest.api.mds.ttl.model.MDSMsgType;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageBaseReq;
import ttl.android.winvest.api.mds.ttl.model.req.MDSMsgLogoutReq;
import ttl.android.winvest.model.ui.admin.ConnectedResp;
import ttl.android.winvest.model.ui.admin.LoginResp;

public class MdsAllinCnProcessor extends MdsProcessor {
  /**
   * An empty string means there is no session.
   */
  private String sessionId = "";


  @Override public String getSessionID() {
    return sessionId;
  }

  @Override public void init() {
    super.init();
    setStatusListener(new WebSocketStatusListener() {
      @Override protected void onMessageReceive(int statusCode, String message) {
        Logr.d(String.format("********(%s)Websocket(%s) Receive Message code(%s),Msg:%s",
            getCnnManagerName(), mvCnnChannel.getCode(), String.valueOf(statusCode), message));
        // Any status, including failures, marks initialisation as complete.
        mvInitCompleted = true;

        if (200 == statusCode) {

          extractJsonMessage(message);//处理返回的消息

        } else if (3 == statusCode) {
          // a request failed to send: answer it locally with an error message
          Logr.d(String.format("Websocket(%s) send fail req (%s):", mvCnnChannel.getCode(), message));
          try {
            JSONObject json = new JSONObject(message);
            String reqId = JsonUtils.getStr(json, "reqId");
            String msgType = JsonUtils.getStr(json, "msgType");
            // A "msgTypes" array overrides "msgType", and only its first entry is used.
            if (json.has("msgTypes")) {
              JSONArray msgTypes = JsonUtils.string2JsonArray(json, "msgTypes");
              if (msgTypes != null) {
                msgType = msgTypes.getString(0);
              }
            }
            // The unsent request is answered by feeding an error built from its msgType and reqId
            // through the normal reply path.
            String errorBase = genBaseError(msgType, reqId);
            extractJsonMessage(errorBase);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        } else if (500 == statusCode
            || 501 == statusCode
            || 400 == statusCode
            || statusCode == 0
            || 300 == statusCode) {
          Logr.d("Websocket connect channel :" + mvCnnChannel.getCode());

          // The callback reports Success as the return code for every one of these statuses; the
          // real state is carried in status and connected.
          final MdsCallback mdsCallback = getServiceStatusCallback();
          if (mdsCallback != null) {
            ConnectedResp connectedResp = new ConnectedResp();
            connectedResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
            connectedResp.setCnnName(mvCnnChannel.getCode());
            connectedResp.setCnnManagerName(getCnnManagerName());
            connectedResp.setConnected(isConnected());
            connectedResp.setStatus(statusCode);
            mdsCallback.notifyConnected(connectedResp);
          }
          if (300 == statusCode) {
            // Relogin needs the main login done, no relogin already running, and a stored account,
            // push ref and device ID.
            if (!isLogin()
                && isLoginMainCompleted()
                && !mvReLogining
                && !Utils.isNullOrEmpty(mvAcc)
                && !Utils.isNullOrEmpty(mvPushRefID)
                && !Utils.isNullOrEmpty(mvDeviceID)) {
              doReLogin();
              Logr.d(
                  String.format("********mds(%s) relogin by connected", mvCnnChannel.getCode()));
            } else if (getLoginRequire()
                && isLogin()
                && getMsdManager().isDefaultChannelLogin()
                && "RELOGIN".equals(message)) {
              // Both session IDs are cleared first so the relogin on a new connection does not
              // reuse the old session.
              sessionId = "";
              getMsdManager().setSessionID("");
              doReLogin();
              Logr.d(String.format("********mds(%s) relogin by created a new connection",
                  mvCnnChannel.getCode()));
            }
          }
        }
      }
    });
  }


  @Override
  public void logon(String mvAcc, String mvPassword, String mvDeviceID, String mvPushRefID,
      String mvLoginStatus, String mvEmail, boolean mvAgreed, MdsCallback mdsCallback) {

    this.mvAcc = mvAcc;
    this.mvPassword = mvPassword;
    this.mvAgreed = mvAgreed;
    this.mvDeviceID = mvDeviceID;
    this.mvPushRefID = mvPushRefID;
    this.mvEmail = mvEmail;

    // The credentials stay stored even when login is skipped, so a later relogin can use them.
    if (!getLoginRequire()) {
      Logr.d("*****mds login skip:" + mvAcc);
      if (mdsCallback != null) {
        LoginResp loginResp = new LoginResp();
        loginResp.setCnnManagerName(getCnnManagerName());
        loginResp.setCnnName(mvCnnChannel.getCode());
        loginResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
        mdsCallback.notifyLogin(loginResp);
      }
    } else {
      doLogin(mdsCallback);
    }
  }

  @Override public void logout() {

    try {
      MDSMessageBaseReq logoutReq = new MDSMsgLogoutReq();
      logoutReq.setSessID(sessionId);
      logoutReq.setMsgType(MDSMsgType.LOGOUT.name());
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // This runs even if building the request throws, so the session is always cleared on logout.
      sessionId = "";
      getMsdManager().setSessionID("");
      mvAgreed = false;
      super.logout();
    }
  }


  @Override public void onMessageDeliver(int statusCode, String message) {
    extractJsonMessage(message);
  }


  @Override public void reConnected() {
  }

  @Override public void reLogon() {
    Logr.e(Thread.currentThread().getId() + ":###mds reLogon:" + mvReLogining);
    // This guard prevents a second relogin while one is running, but super.reLogon() runs either
    // way.
    if (!mvReLogining) {
      doReLogin();
    }
    super.reLogon();
  }

  @Override public void startConnect() {
    super.startConnect();
  }

  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
