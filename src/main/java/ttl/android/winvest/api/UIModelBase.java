/*
 * Serializable base for UI response models, holding the channel, servlet action, return code,
 * error details and session flags that ServletFactoryManager reads in checkServletSession and
 * fills in on failed enqueues.
 */
package ttl.android.winvest.api;

import java.io.Serializable;

public class UIModelBase implements Serializable, ITradeWSErrorResponse {

	private static final long serialVersionUID = 4215280045773673731L;

	/**
	 * Defaults to Stock; checkServletSession clears this channel's cookie when the session is
	 * invalid.
	 */
	private ServerChannel channel = ServerChannel.Stock;

	private String servletAction = "";

	private boolean showWaringDialog = false;

	/**
	 * Null until set; the error callbacks in ServletFactoryManager set it to a channel code.
	 */
	private String cnnName;

	private String cnnManagerName = "";

	private boolean checkSession = true;

	/**
	 * getResponseStatus maps this string through ResponseStatus; the error paths overwrite it with
	 * the Error status value.
	 */
	private String returnCode = "0100";

	
	private int responseType;
	private String messageID = "";
	private String errorMessage;
	private String errorCode;
	private MsgMode msgMode;
	/**
	 * When true, checkServletSession records activity under a fixed action instead of this model's
	 * and skips the invalid-session check.
	 */
	private boolean skipSessionKick = false;
	
	public ServerChannel getChannel() {
		return channel;
	}

	public String getCnnManagerName() {
		return cnnManagerName;
	}

	public String getCnnName() {
		return cnnName;
	}

	@Override
	public String getErrorCode() {
		return errorCode;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}

	@Override
	public String getMessageID() {

		return this.messageID;
	}

	@Override
	public MsgMode getMsgMode() {

		return this.msgMode;
	}

	/**
	 * Derived on each call from the current return code, so it follows later setReturnCode calls.
	 */
	public ResponseStatus getResponseStatus() {
		return ResponseStatus.getResponseStatusBy(getReturnCode());
	}

	@Override
	public int getResponseType() {

		return this.responseType;
	}

	@Override
	public String getReturnCode() {
		return returnCode;
	}

	public String getServletAction() {
		return servletAction;
	}

	public boolean isCheckSession() {
		return checkSession;
	}

	public boolean isShowWaringDialog() {
		return showWaringDialog;
	}

	public boolean isSkipSessionKick() {
		return skipSessionKick;
	}

	public void setChannel(ServerChannel channel) {
		this.channel = channel;
	}

	public void setCheckSession(boolean checkSession) {
		this.checkSession = checkSession;
	}

	public void setCnnManagerName(String cnnManagerName) {
		this.cnnManagerName = cnnManagerName;
	}

	public void setCnnName(String cnnName) {
		this.cnnName = cnnName;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}

	@Override
	public void setMsgMode(MsgMode msgMode) {
		this.msgMode = msgMode;
	}

	@Override
	public void setResponseType(int responseType) {
		this.responseType = responseType;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public void setServletAction(String servletAction) {
		this.servletAction = servletAction;
	}

	public void setShowWaringDialog(boolean showWaringDialog) {
		this.showWaringDialog = showWaringDialog;
	}

	public void setSkipSessionKick(boolean skipSessionKick) {
		this.skipSessionKick = skipSessionKick;
	}

}
