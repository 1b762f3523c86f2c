/*
 * Holds one acceptable order type as plain strings: the session it applies to, the order type code
 * with its display name, and timeInForceArr with its display names, where every getter returns the
 * stored field unchanged and every setter overwrites it with no checks.
 */
package ttl.android.winvest.model.ui.admin;

import java.io.Serializable;

public class AcceptableOrderType implements Serializable {
	/**
	 * Fixed serialization version; changing it makes instances serialized before the change fail
	 * to deserialize into this class.
	 */
	private static final long serialVersionUID = 11588751479363l;
	/** session */
	private String session;
	/** order type */
	private String orderType;
	/** corresponding order type string name */
	private String orderTypeDisplayName;
	/**
	 * Held as one String rather than an array, so any splitting into separate values happens
	 * outside this class.
	 */
	private String timeInForceArr;
	/** the display names corresponding to the "timeInForceArr" */
	private String TIFDisplayNameArr;

	public String getOrderType() {
		return orderType;
	}

	public String getOrderTypeDisplayName() {
		return orderTypeDisplayName;
	}

	public String getSession() {
		return session;
	}

	public String getTIFDisplayNameArr() {
		return TIFDisplayNameArr;
	}

	public String getTimeInForceArr() {
		return timeInForceArr;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setOrderTypeDisplayName(String orderTypeDisplayName) {
		this.orderTypeDisplayName = orderTypeDisplayName;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public void setTIFDisplayNameArr(String TIFDisplayNameArr) {
		this.TIFDisplayNameArr = TIFDisplayNameArr;
	}

	public void setTimeInForceArr(String timeInForceArr) {
		this.timeInForceArr = timeInForceArr;
	}
}
