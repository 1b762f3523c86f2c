/*
 * Status groups with label keys; All takes its key from CommSelectType.StatusALL when the enum is
 * initialised.
 */
package ttl.android.winvest.model.enums;

public enum EndUserStatusGrp {
	Active("label_activate"), Closed("Close"), All(CommSelectType.StatusALL.getLabelID());

	private String label;

	EndUserStatusGrp(String label) {
		this.label = label;
	}

	public String getLabel() {
		return this.label;
	}
}
