package ttl.android.winvest.model.ui.message;

import java.io.Serializable;

/**
 * One price-alert entry. Every value, including the price and both times, is held as the string it
 * was set with, so callers do their own parsing and null checks.
 */
public class EMessageEnquiryLoopResp implements Serializable {

	/**
	 * Changing this value makes instances serialized before the change fail to deserialize.
	 */
	private static final long serialVersionUID = 5879545036738431684L;
	private String alertID;
	private String message;
	private String instrumentID;
	private String instrumentSName;
	private String instrumentSCName;
	private String sign;
	private String alertPrice;
	/**
	 * Field and accessors all use the spelling creattionTime; rename all three together or
	 * property-name matching between them breaks.
	 */
	private String creattionTime;
	/**
	 * Kept as a String, not a boolean; no accepted values are enforced here.
	 */
	private String notified;
	private String notificationTime;

	/**
	 * @return the alertID
	 */
	public String getAlertID() {
		return alertID;
	}

	/**
	 * @return the alertPrice
	 */
	public String getAlertPrice() {
		return alertPrice;
	}

	/**
	 * @return the creattionTime
	 */
	public String getCreattionTime() {
		return creattionTime;
	}

	/**
	 * @return the instrumentID
	 */
	public String getInstrumentID() {
		return instrumentID;
	}

	/**
	 * @return the instrumentSCName
	 */
	public String getInstrumentSCName() {
		return instrumentSCName;
	}

	/**
	 * @return the instrumentSName
	 */
	public String getInstrumentSName() {
		return instrumentSName;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @return the notificationTime
	 */
	public String getNotificationTime() {
		return notificationTime;
	}

	/**
	 * @return the notified
	 */
	public String getNotified() {
		return notified;
	}

	/**
	 * @return the sign
	 */
	public String getSign() {
		return sign;
	}

	/**
	 * @param alertID
	 *            the alertID to set
	 */
	public void setAlertID(String alertID) {
		this.alertID = alertID;
	}

	/**
	 * @param alertPrice
	 *            the alertPrice to set
	 */
	public void setAlertPrice(String alertPrice) {
		this.alertPrice = alertPrice;
	}

	/**
	 * @param creattionTime
	 *            the creattionTime to set
	 */
	public void setCreattionTime(String creattionTime) {
		this.creattionTime = creattionTime;
	}

	/**
	 * @param instrumentID
	 *            the instrumentID to set
	 */
	public void setInstrumentID(String instrumentID) {
		this.instrumentID = instrumentID;
	}

	/**
	 * @param instrumentSCName
	 *            the instrumentSCName to set
	 */
	public void setInstrumentSCName(String instrumentSCName) {
		this.instrumentSCName = instrumentSCName;
	}

	/**
	 * @param instrumentSName
	 *            the instrumentSName to set
	 */
	public void setInstrumentSName(String instrumentSName) {
		this.instrumentSName = instrumentSName;
	}

	/**
	 * @param message
	 *            the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @param notificationTime
	 *            the notificationTime to set
	 */
	public void setNotificationTime(String notificationTime) {
		this.notificationTime = notificationTime;
	}

	/**
	 * @param notified
	 *            the notified to set
	 */
	public void setNotified(String notified) {
		this.notified = notified;
	}

	/**
	 * @param sign
	 *            the sign to set
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}
}
