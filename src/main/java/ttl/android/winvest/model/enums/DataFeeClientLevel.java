/*
 * Maps data-fee level codes to constants. getDataFeeClientLevel ignores case, e.g. 'dlss' gives
 * Arrears, and returns UnKnow for null or any other code.
 */
package ttl.android.winvest.model.enums;

public enum DataFeeClientLevel {

	Normal("RTSS"),
	Arrears("DLSS"),
    UnKnow("UNKNOW");

	private String code;

	private DataFeeClientLevel(String code) {
		this.code = code;
	}

	public static DataFeeClientLevel getDataFeeClientLevel(String label) {
		for (DataFeeClientLevel status : values()) {
			if (status.getCode().equalsIgnoreCase(label)) {
				return status;
			}
		}
        return UnKnow;
	}

	public String getCode() {
		return code;
	}
}
