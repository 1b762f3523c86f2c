/*
 * Maps the single-letter subscription status codes to constants, plus an UNKNOW entry.
 */
package ttl.android.winvest.model.enums;

//电子邮件订阅状态 Y - 有效  N - 未申请  E - 申请中  T - 暂停中
public enum EStmSubcribeStatusType {
	//有效状态返回"Y",未申请状态返回"N",申请中返回"E",暂停返回"T"
	VALIDITY("Y", ""),
	NOTAPPLY("N", ""),
	APPLYING("E", ""),
	TERMINATING("T", ""),
	UNKNOW("UNKNOW", "");

	private String code;
	private String labelId;

	private EStmSubcribeStatusType(String code, String labelId) {
		this.code = code;
		this.labelId = labelId;
	}

	/**
	 * Exact, case-sensitive match, so 'y' finds nothing. Unmatched or null codes return null
	 * rather than UNKNOW, which only its own code reaches.
	 */
	public static EStmSubcribeStatusType getEStmSubcribeStatusType(String code) {
		for (EStmSubcribeStatusType status : values()) {
			if (status.getCode().equals(code)) {
				return status;
			}
		}

		return null;
	}

	public String getCode() {
		return code;
	}

	public String getLabelID() {
		return labelId;
	}

}
