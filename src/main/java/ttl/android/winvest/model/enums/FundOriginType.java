/*
 * Maps three-letter origin codes to constants carrying an English place name.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.utility.Utils;

public enum FundOriginType {

	CHN("CHN", "Mainland China"),
	HKG("HKG", "Hong Kong"),
	USA("USA", "United States"),
	UnKnow("", "");
	
	private String label;
	private String code;
	
	private FundOriginType(String code, String lable) {
		this.code = code;
		this.label = lable;
	}
	
	public String getCode() {
		return code;
	}
	
	public String getLabel() {
		return label;
	}
	
	/**
	 * Null or empty input returns UnKnow before the scan; otherwise case is ignored, so "hkg"
	 * gives HKG, and unknown codes give UnKnow.
	 */
	public static FundOriginType getFundOriginTypeBy(String code) {
		if (Utils.isNullOrEmpty(code))
			return UnKnow;
		for (FundOriginType originType : FundOriginType.values()) {
			if (originType.getCode().equalsIgnoreCase(code))
				return originType;
		}
		return UnKnow;
	}
}
