/*
 * Maps the subscription switch codes E and D to Enable and Disable, plus an UNKNOW entry.
 */
package ttl.android.winvest.model.enums;

//E - 有效   D－暂停
public enum EStmSubcribeType {
	//有效返回"E",暂停返回"D"
	Enable("E", ""),
	Disable("D", ""),
	UNKNOW("UNKNOW", "");

	private String code;
	private String labelId;

	private EStmSubcribeType(String code, String labelId) {
		this.code = code;
		this.labelId = labelId;
	}

	/**
	 * Case-sensitive exact match; 'e', null or any other code returns null, not UNKNOW.
	 */
	public static EStmSubcribeType getEStmSubcribeType(String code) {
		for (EStmSubcribeType type : values()) {
			if (type.getCode().equals(code)) {
				return type;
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
