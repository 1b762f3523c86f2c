/*
 * Maps US trading-session codes to label keys and to a Y/N value, with UNKNOW for empty or
 * unmatched codes.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.utility.Utils;

public enum USSessionType {
	/**
	 * value is "N" only for RHT, "Y" for ETH and ORHT, and empty for UNKNOW.
	 */
	RHT("RHT", "label_RTH", "N"),
	ETH("ETH", "label_ETH", "Y"),
	ORHT("ORHT", "label_both_outside_RTH", "Y"),
	UNKNOW("UNKNOW", "UNKNOW", "")
;
	private String code;
	private String labelID;
	private String value;

	private USSessionType(String code, String labelID, String value) {
		this.code = code;
		this.labelID = labelID;
		this.value = value;
	}

	/**
	 * The empty check runs first so that toUpperCase is never called on null. The input is
	 * upper-cased before comparison, so "eth" returns ETH.
	 */
	public static USSessionType getUSSessionTypeByCode(String code) {
		if(Utils.isNullOrEmpty(code)) {
			return UNKNOW;
		}

		for(USSessionType ussessionType : USSessionType.values()) {
			if(code.toUpperCase().equals(ussessionType.getCode()) || code.equals(ussessionType.getCode())) {
				return ussessionType;
			}
		}

		return UNKNOW;
	}

	public String getCode() {
		return code;
	}

	public String getLabelID() {
		return this.labelID;
	}

	public String getValue() {
		return value;
	}
}
