/*
 * Maps the imbalance side codes N, B and S to label keys.
 */
package ttl.android.winvest.model.enums;

public enum ImbalanceSideType {

	N("N", "label_lmbal_n"), B("B", "label_lmbal_b"), S("S", "label_lmbal_s"), UnKnow("UnKnow", "UnKnow");

	private String code;
	private String labelId;

	private ImbalanceSideType(String code, String labelId) {
		this.code = code;
		this.labelId = labelId;
	}

	/**
	 * Returns the matching label key, ignoring case; unmatched or null input comes back unchanged,
	 * so "X" returns "X".
	 */
	public static String getImbalanceSideLabelBy(String imbalanceSide) {
		for (ImbalanceSideType type : ImbalanceSideType.values()) {
			if (type.code.equalsIgnoreCase(imbalanceSide)) {
				return type.labelId;
			}
		}
		return imbalanceSide;
	}
}
