package ttl.android.winvest.model.ui.order;

import java.io.Serializable;

import ttl.android.winvest.model.enums.ReasonAction;

public class ReasonInfoResp implements Serializable {

	private String messageID;

	/**
	 * Stored as raw text. The setter takes a String, while the getter returns a ReasonAction.
	 */
	private String reasonAction;

	private String reasonMessageContent;

	/**
	 * @return the messageID
	 */
	public String getMessageID() {
		return messageID;
	}

	/**
	 * @return the reasonAction
	 */
	public ReasonAction getReasonAction() {
		// Converts on every read. The result for unknown or null text rests with
		// ReasonAction.getReasonActionByValue.
		return ReasonAction.getReasonActionByValue(reasonAction);
	}

	/**
	 * @return the reasonMessageContent
	 */
	public String getReasonMessageContent() {
		return reasonMessageContent;
	}

	/**
	 * @param messageID
	 *            the messageID to set
	 */
	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}

	/**
	 * @param reasonAction
	 *            the reasonAction to set
	 */
	public void setReasonAction(String reasonAction) {
		this.reasonAction = reasonAction;
	}

	/**
	 * @param reasonMessageContent
	 *            the reasonMessageContent to set
	 */
	public void setReasonMessageContent(String reasonMessageContent) {
		this.reasonMessageContent = reasonMessageContent;
	}

}
