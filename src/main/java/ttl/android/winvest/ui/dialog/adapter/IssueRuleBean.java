/*
 * Serializable holder for one rule as a name and value pair, filled through the constructor or
 * setters and read by the rule list adapter to fill one row.
 */
package ttl.android.winvest.ui.dialog.adapter;

import java.io.Serializable;

public class IssueRuleBean implements Serializable {

    private String ruleName;
    /**
     * May be null or empty; the adapter then shows a dash.
     */
    private String ruleValue;

    public IssueRuleBean() {
    }

    public IssueRuleBean(String ruleName, String ruleValue) {
        this.ruleName = ruleName;
        this.ruleValue = ruleValue;
    }

    public String getRuleName() {
        return ruleName;
    }

    public String getRuleValue() {
        return ruleValue;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public void setRuleValue(String ruleValue) {
        this.ruleValue = ruleValue;
    }
}
