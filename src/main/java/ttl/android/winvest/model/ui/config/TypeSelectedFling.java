/*
 * Extends BaseFling with an untyped valueType, so callers must cast it back to the type they
 * stored.
 */
package ttl.android.winvest.model.ui.config;

/**
 * TypeSelectedFling<br>
 * Contains type info
 */
public class TypeSelectedFling extends BaseFling {
	private Object valueType;

	/**
	 * Writes the inherited mvFlingLabelID and mvFlingCode fields directly.
	 */
	public TypeSelectedFling(String mvFlingLabelID, String mvFlingCode) {
		this.mvFlingLabelID = mvFlingLabelID;
		this.mvFlingCode = mvFlingCode;
	}

	public Object getValueType() {
		return valueType;
	}

	public void setValueType(Object valueType) {
		this.valueType = valueType;
	}
}
