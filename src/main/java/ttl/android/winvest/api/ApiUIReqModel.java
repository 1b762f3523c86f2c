/*
 * Serializable bundle of per-request options passed to AbstractServlet's constructor: session,
 * request and device ids, version code, message mode, server channel, and flags for session
 * checking and cancelling a duplicate request.
 */
package ttl.android.winvest.api;

import java.io.Serializable;

public class ApiUIReqModel implements Serializable {
	private String mvSessionID;
	private String RequestID;
	private MsgMode mvMsgMode;
	private String mvVersionCode;
	private boolean mvCheckSession;
	private ServerChannel mvServerChannel;
	private String lastUpdateAt;
	/**
	 * False unless set. Nothing in this class acts on it; it is only stored for whoever reads it.
	 */
	private boolean isNeedCancelSameRequest;
	private String mvDeviceID;
	
	/**
	 * Defaults: session check on, no duplicate cancelling, Toast messages, Stock channel. The
	 * string fields stay null, unlike AbstractServlet, whose strings start empty.
	 */
	public ApiUIReqModel(){
		mvCheckSession = true;
		isNeedCancelSameRequest = false;
		mvMsgMode = MsgMode.Toast;
		mvServerChannel = ServerChannel.Stock;
	}
	
	public ServerChannel getServerChannel() {
		return mvServerChannel;
	}
	public void setServerChannel(ServerChannel mvServerChannel) {
		this.mvServerChannel = mvServerChannel;
	}
	public MsgMode getMsgMode() {
		return mvMsgMode;
	}
	/**
	 * Stores the mode as given, including null, which replaces the Toast default.
	 */
	public void setMsgMode(MsgMode mvMormalUIEvent) {
		this.mvMsgMode = mvMormalUIEvent;
	}

	public String getVersionCode() {
		return mvVersionCode;
	}
	
	public void setVersionCode(String mVersionCode) {
		this.mvVersionCode = mVersionCode;
	}
	
	public boolean getCheckSession() {
		return mvCheckSession;
	}
	public void setCheckSession(boolean mvCheckSession) {
		this.mvCheckSession = mvCheckSession;
	}
		
	public String getSessionID() {
		return mvSessionID;
	}
	public void setSessionID(String mvSessionID) {
		this.mvSessionID = mvSessionID;
	}
	public boolean isNeedCancelSameRequest() {
		return isNeedCancelSameRequest;
	}
	public void setNeedCancelSameRequest(boolean isNeedCancelSameRequest) {
		this.isNeedCancelSameRequest = isNeedCancelSameRequest;
	}
	public String getRequestID() {
		return RequestID;
	}
	public void setRequestID(String requestID) {
		RequestID = requestID;
	}

	public String getDeviceID() {
		return mvDeviceID;
	}

	public void setDeviceID(String mvDeviceID) {
		this.mvDeviceID = mvDeviceID;
	}

	public String getLastUpdateAt() {
		return lastUpdateAt;
	}

	public void setLastUpdateAt(String lastUpdateAt) {
		this.lastUpdateAt = lastUpdateAt;
	}
}
