/*
 * Holds one stored preference as a serializable record of six strings: type ID, trading account
 * sequence, key, status, parameter ID and parameter value. All six start null and are stored
 * without checks, and no member derives one from another.
 */
package ttl.android.winvest.model.ui.db;

import java.io.Serializable;

/**
 * PreferenceStoreInfo<br>
 * Stores preference information.
 */
public class PreferenceStoreInfo implements Serializable {

	private String typeID;
	/**
	 * Unlike AccountStoreInfo, which defaults this to "1", tradingAccSeq here starts null.
	 */
	private String tradingAccSeq;
	private String key;
	private String status;
	/**
	 * The value is kept only as a string, so callers must convert it to and from any other type.
	 */
	private String paramValue;
	private String paramID;

	public String getKey() {
		return key;
	}

	public String getParamID() {
		return paramID;
	}

	public String getParamValue() {
		return paramValue;
	}

	public String getStatus() {
		return status;
	}

	public String getTradingAccSeq() {
		return tradingAccSeq;
	}

	public String getTypeID() {
		return typeID;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setParamID(String paramID) {
		this.paramID = paramID;
	}

	public void setParamValue(String paramValue) {
		this.paramValue = paramValue;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTradingAccSeq(String tradingAccSeq) {
		this.tradingAccSeq = tradingAccSeq;
	}

	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}

}
