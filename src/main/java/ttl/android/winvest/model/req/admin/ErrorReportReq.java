/*
 * Holds the five text values of an error report beside the base settings: action, reason code,
 * client ID, a report message and the exception message. None has a default or a check, so a value
 * left unset stays null.
 */
package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * Reports an error that the app met to the trading server.
 */
public class ErrorReportReq extends UIReqBaseModel {

	private static final long serialVersionUID = 1L;

	private String action;
	private String reasonCode;
	private String clientID;
	private String reportMessage;
	/**
	 * Kept apart from reportMessage, so the exception text and the describing message travel as
	 * separate values.
	 */
	private String exceptionMessage;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}

	public String getClientID() {
		return clientID;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public String getReportMessage() {
		return reportMessage;
	}

	public void setReportMessage(String reportMessage) {
		this.reportMessage = reportMessage;
	}

	public String getExceptionMessage() {
		return exceptionMessage;
	}

	public void setExceptionMessage(String exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}
}
