/*
 * Holds one price alert subscription request: an action, the instrument, a warning condition, the
 * alert price, the alert ID and an expiry date. Every string field starts as an empty string and
 * is returned as last set, with no value checked or converted here.
 */
package ttl.android.winvest.model.req.mds;

import ttl.android.winvest.model.enums.PriceWarningCondition;
import ttl.android.winvest.model.req.UIReqBaseModel;

public class MdsPriceAlertSubscriptionReq extends UIReqBaseModel {

	private static final long serialVersionUID = -5528732649283494765L;

	private String action = "";
	private String instrumentId = "";
	/**
	 * The alertSign field is the only one without a default, so it stays null until setAlertSign
	 * is called.
	 */
	private PriceWarningCondition alertSign;
	private String alertPrice = "";
	private String alertID = "";
	private String expDate = "";

	public String getAction() {
		return action;
	}

	public String getAlertID() {
		return alertID;
	}

	public String getAlertPrice() {
		return alertPrice;
	}

	public PriceWarningCondition getAlertSign() {
		return alertSign;
	}

	public String getExpDate() {
		return expDate;
	}

	public String getInstrumentId() {
		return instrumentId;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setAlertID(String alertID) {
		this.alertID = alertID;
	}

	public void setAlertPrice(String alertPrice) {
		this.alertPrice = alertPrice;
	}

	public void setAlertSign(PriceWarningCondition alertSign) {
		this.alertSign = alertSign;
	}

	public void setExpDate(String expDate) {
		this.expDate = expDate;
	}

	public void setInstrumentId(String instrumentId) {
		this.instrumentId = instrumentId;
	}

}
