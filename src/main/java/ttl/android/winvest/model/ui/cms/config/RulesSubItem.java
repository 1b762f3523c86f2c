package ttl.android.winvest.model.ui.cms.config;

import java.io.Serializable;

/**
 * RulesSubItem represents an item within a set of rules, defining conditions and values
 * used to evaluate the rules.
 */
public class RulesSubItem implements Serializable {
    /**
     * All five fields are unchecked strings, null until set. This class does not parse value
     * according to type, and it does not interpret operator or temporality.
     */
    private String operator;
    /**
     * Nothing here checks subKey against any RulesItemData key.
     */
    private String subKey;
    private String temporality;
    private String type;
    /**
     * value stays text whatever type says, and converting it is left to the reader.
     */
    private String value;

    /**
     * Gets the operator for the rule.
     * @return The operator.
     */
    public String getOperator() {
        return operator;
    }

    /**
     * Gets the sub-key associated with the rule.
     * @return The sub-key.
     */
    public String getSubKey() {
        return subKey;
    }

    /**
     * Gets the temporality of the rule.
     * @return The temporality.
     */
    public String getTemporality() {
        return temporality;
    }

    /**
     * Gets the type of the rule.
     * @return The type.
     */
    public String getType() {
        return type;
    }

    /**
     * Gets the value used in the rule evaluation.
     * @return The value.
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the operator for the rule.
     * @param operator The operator to be set.
     */
    public void setOperator(String operator) {
        this.operator = operator;
    }

    /**
     * Sets the sub-key associated with the rule.
     * @param subKey The sub-key to be set.
     */
    public void setSubKey(String subKey) {
        this.subKey = subKey;
    }

    /**
     * Sets the temporality of the rule.
     * @param temporality The temporality to be set.
     */
    public void setTemporality(String temporality) {
        this.temporality = temporality;
    }

    /**
     * Sets the type of the rule.
     * @param type The type to be set.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Sets the value used in the rule evaluation.
     * @param value The value to be set.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
