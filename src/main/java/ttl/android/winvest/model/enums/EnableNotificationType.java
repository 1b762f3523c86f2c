/*
 * Each notification choice is keyed by a comma-separated list of channel letters and has a label
 * id.
 */
package ttl.android.winvest.model.enums;

//I,A,E
public enum EnableNotificationType {
	//PUSH , SMS,EMAIL,I,A,M,S,E
	Default("I,A,E", "label_notification_Default"),
	Sms("M,S", "label_notification_Sms"),
	Email("E", "label_notification_Email"),
	PUSH("I,A", "label_notification_Push"),
	SmsEmail("M,S,E", "label_notification_SmsEmail"),
	NoMedia("", "label_notification_Nomedia");

	private String code;
	private String labelId;

	private EnableNotificationType(String code, String labelId) {
		this.code = code;
		this.labelId = labelId;
	}

	/**
	 * Compares the whole list string exactly, so order and spacing matter. 'I,A' gives PUSH, but
	 * 'A,I' or 'I, A' gives null, as does any unmatched or null code.
	 */
	public static EnableNotificationType getEnableNotificationType(String code) {
		for (EnableNotificationType type : values()) {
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
