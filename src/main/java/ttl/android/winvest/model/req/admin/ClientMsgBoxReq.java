package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * Asks for the client's message box; msgType is a comma-separated list of message types.
 */
public class ClientMsgBoxReq extends UIReqBaseModel {

	private static final long serialVersionUID = 1L;

	private String msgType;

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
}
