package ttl.android.winvest.model.ui;

import ttl.android.winvest.api.ResponseStatus;

/**
 * messageHeader and messageBody are final and fixed at construction. The other fields can change
 * through setters.
 */
public class DialogMessage {

	private boolean onlyDialog;
	private final String messageHeader;
	private final String messageBody;
	private ResponseStatus responseStatus;
	private String messageID;
	private String positiveID;
	private String negativeID;

	/**
	 * Constructor a instance.
	 * 
	 * @param messageHeader
	 *            dialog message header
	 * @param messageBody
	 *            dialog message body
	 */
	public DialogMessage(ResponseStatus responseStatus, String messageHeader, String messageBody) {
		// messageID starts as an empty string, while positiveID and negativeID are set by neither
		// constructor and stay null until set.
		this.messageID = "";
		this.onlyDialog = false;
		this.responseStatus = responseStatus;
		this.messageHeader = messageHeader;
		this.messageBody = messageBody;
	}

	/**
	 * Constructor a instance.
	 * 
	 * @param messageHeader
	 *            String
	 * @param messageBody
	 *            String
	 */
	public DialogMessage(String messageHeader, String messageBody) {
		this.messageID = "";
		this.onlyDialog = false;
		// The two-argument form always marks the message as ResponseStatus.Error. Use the
		// three-argument form for any other status.
		this.responseStatus = ResponseStatus.Error;
		this.messageHeader = messageHeader;
		this.messageBody = messageBody;
	}

	/**
	 * @return the messageBody
	 */
	public String getMessageBody() {
		return messageBody;
	}

	/**
	 * @return the messageHeader
	 */
	public String getMessageHeader() {
		return messageHeader;
	}

	public String getMessageID() {
		return messageID;
	}

	public String getNegativeID() {
		return negativeID;
	}

	public String getPositiveID() {
		return positiveID;
	}

	/**
	 * @return responseStatus
	 */
	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	/**
	 * @return boolean 是否只有 Dialog 功能
	 */
	public boolean isOnlyDialog() {
		return onlyDialog;
	}

	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}

	public void setNegativeID(String negativeID) {
		this.negativeID = negativeID;
	}

	/**
	 * @param onlyDialog
	 *            boolean 是否只有 Dialog 功能
	 */
	public void setOnlyDialog(boolean onlyDialog) {
		// Both constructors start this as false.
		this.onlyDialog = onlyDialog;
	}

	public void setPositiveID(String positiveID) {
		this.positiveID = positiveID;
	}

}
