/*
 * Maps account-type codes to enum constants, and falls back to UNKNOW when no code matches.
 */
package ttl.android.winvest.ui.caseview;

public enum AccType {
	NEW_ACC("NEW_ACC"), NEW_JOINT_ACC("NEW_JOINT_ACC"), MIGRATE_ACC("MIGRATE_ACC"), MIGRATE_JOINT_ACC("MIGRATE_JOINT_ACC"), UNKNOW("UNKNOW");

	private final String code;

	private AccType(String code) {
		this.code = code;
	}

	/**
	 * Matching ignores case, so "new_acc" gives NEW_ACC; null or unmatched input gives UNKNOW
	 * rather than null.
	 */
	public static AccType getAccTypebyName(String code) {
		if (code == null)
			return UNKNOW;
		for (AccType acc : AccType.values())
			if (acc.getCode().equalsIgnoreCase(code)) {
				return acc;
			}
		return UNKNOW;
	}

	public String getCode() {
		return code;
	}
}
