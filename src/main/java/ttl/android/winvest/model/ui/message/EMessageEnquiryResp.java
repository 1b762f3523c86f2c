package ttl.android.winvest.model.ui.message;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

/**
 * The lists are declared raw and handed out through typed accessors, so the raw-type warning is
 * silenced for the whole class.
 */
@SuppressWarnings("rawtypes")
public class EMessageEnquiryResp extends UIModelBase {

	/**
	 * Same value as in the notification response classes; each value is checked only against its
	 * own class on deserialization.
	 */
	private static final long serialVersionUID = -3190080625886404864L;
	private String notificationID;
	/**
	 * Raw list: the typed getter casts without any check, so an element of the wrong type fails
	 * only where it is read.
	 */
	@SuppressWarnings({ "unused" })
	private List msgIDs;
	@SuppressWarnings({ "unused" })
	private List orderIDs;
	@SuppressWarnings({ "unused" })
	private List priceAlertElements;

	/**
	 * @return the msgIDs
	 */
	@SuppressWarnings("unchecked")
	public List<String> getMsgIDs() {
		return msgIDs;
	}

	/**
	 * @return the notificationID
	 */
	public String getNotificationID() {
		return notificationID;
	}

	/**
	 * @return the orderIDs
	 */
	@SuppressWarnings("unchecked")
	public List<String> getOrderIDs() {
		return orderIDs;
	}

	/**
	 * @return the priceAlertElements
	 */
	@SuppressWarnings("unchecked")
	public List<EMessageEnquiryLoopResp> getPriceAlertElements() {
		return priceAlertElements;
	}

	/**
	 * @param msgIDs
	 *            the msgIDs to set
	 */
	@SuppressWarnings("unchecked")
	public void setMsgIDs(List<String> msgIDs) {
		this.msgIDs = msgIDs;
	}

	/**
	 * @param notificationID
	 *            the notificationID to set
	 */
	public void setNotificationID(String notificationID) {
		this.notificationID = notificationID;
	}

	/**
	 * @param orderIDs
	 *            the orderIDs to set
	 */
	@SuppressWarnings("unchecked")
	public void setOrderIDs(List<String> orderIDs) {
		this.orderIDs = orderIDs;
	}

	/**
	 * @param priceAlertElements
	 *            the priceAlertElements to set
	 */
	@SuppressWarnings("unchecked")
	public void setPriceAlertElements(List<EMessageEnquiryLoopResp> priceAlertElements) {
		this.priceAlertElements = priceAlertElements;
	}
}
