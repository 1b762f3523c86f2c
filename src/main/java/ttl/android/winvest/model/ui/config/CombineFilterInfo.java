/*
 * Filter entry for the combine dialog that adds an end-user group and a drawable resource ID, both
 * plain strings, to the type, label, operator and enable fields from CombineInfo.
 */
package ttl.android.winvest.model.ui.config;

/**
 * Contain Information for every Filter in Combine Dialog. <br>
 *
 */
public class CombineFilterInfo extends CombineInfo {
	// ===========================================================
	// Fields
	// ===========================================================
    private String endUserGroup;
    /**
     * Both start null, and the drawable ID is kept as a string; nothing here resolves it to a
     * resource.
     */
    private String drawableRscID;

	// ===========================================================
	// Getter & Setter
	// ===========================================================
    public String getEndUserGroup() {
        return endUserGroup;
    }
    public void setEndUserGroup(String endUserGroup) {
        this.endUserGroup = endUserGroup;
    }

    public String getDrawableRscID() {
        return drawableRscID;
    }

    public void setDrawableRscID(String drawableRscID) {
        this.drawableRscID = drawableRscID;
    }

}
