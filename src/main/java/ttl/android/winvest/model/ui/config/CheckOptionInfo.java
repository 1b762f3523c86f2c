/*
 * Config entry that pairs a name with an action string on top of BaseConfigInfo's enable flag and
 * label ID. Both are stored as given, with no checks, and stay null until set.
 */
package ttl.android.winvest.model.ui.config;

public class CheckOptionInfo extends BaseConfigInfo {
    // ===========================================================
    // Fields
    // ===========================================================
    private String name;
    private String action;

    // ===========================================================
    // Getter & Setter
    // ===========================================================
    public String getAction() {
        return action;
    }

    public String getName() {
        return name;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setName(String name) {
        this.name = name;
    }

}
