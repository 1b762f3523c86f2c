/*
 * Fling item tied to one CommSelectType. At construction it copies that type's label ID and
 * content description into the BaseFling fields.
 */
package ttl.android.winvest.model.ui.config;

import ttl.android.winvest.model.enums.CommSelectType;

public class CommFling extends BaseFling {

	// ===========================================================
	// Fields
	// ===========================================================
	private CommSelectType selectType;

	// ===========================================================
	// Constructors
	// ===========================================================
	public CommFling(CommSelectType selectType) {
		this.selectType = selectType;
		// The values are copied once, so getFlingLabelID returns this copy unless a setter later
		// replaces it. A null selectType throws NullPointerException here.
		mvFlingLabelID = selectType.getLabelID();
		mvFlingContentDescription = selectType.getContentDescription();
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	public CommSelectType getSelectType() {
		return selectType;
	}

}
