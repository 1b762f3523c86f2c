/*
 * Maps one-letter stop-trigger codes to label keys. getTriggerSide ignores case and returns None
 * for any code it does not know.
 */
package ttl.android.winvest.model.enums;

public enum TriggerSide {
	
	Stop("S","label_stop_trigger_type_stop"),
	Time("T","label_stop_trigger_type_time"),
	TUp("V","label_stop_trigger_type_tup"),
	TDown("E","label_stop_trigger_type_tdown"),
	OCO("O","label_stop_trigger_type_oco"),
	BullBear("B","label_stop_trigger_type_bullbear"),
	Up("U","label_stop_trigger_type_up"),
	Down("D","label_stop_trigger_type_down"),
	None("N","label_stop_trigger_type_none")
	;

	private String code;
	private String labelID;
	
	private TriggerSide(String code, String labelID) {
		this.code = code;
		this.labelID = labelID;
	}
	
	/**
	 * An unmatched or null code returns None, the same result as the real code "N", so callers
	 * cannot tell a bad code from an explicit none. For example, "v" returns TUp.
	 */
	public static TriggerSide getTriggerSide(String code){
		for (TriggerSide side: TriggerSide.values()){
			if(side.getCode().equalsIgnoreCase(code)) return side;
		}
		
		return None;
	}
	


	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @return the labelID
	 */
	public String getLabelID() {
		return labelID;
	}
}
