/*
 * Config entry that keeps a regex, a name and a value as three plain strings next to
 * BaseConfigInfo's enable flag and label ID. The regex is stored only as text: nothing here
 * compiles or checks it, and all three stay null until set.
 */
package ttl.android.winvest.model.ui.config;

public class CalculateFeeInfo extends BaseConfigInfo {
    // ===========================================================
    // Fields
    // ===========================================================
    private String regex;
    private String name;
    private String value;

    // ===========================================================
    // Getter & Setter
    // ===========================================================
    public String getName() {
        return name;
    }

    public String getRegex() {
        return regex;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
