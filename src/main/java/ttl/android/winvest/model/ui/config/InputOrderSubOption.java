/*
 * Serializable sub-option that tests a text against its combine type using the operator it holds.
 */
package ttl.android.winvest.model.ui.config;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class InputOrderSubOption implements Serializable {
    private String type;
    private String operator;
    private String combineType;

    /**
     * Operator names match ignoring case: like and nlike test whether combineType contains txt, eq
     * and neq test exact equality, and any other or missing operator returns false. A null
     * combineType counts as empty, so with operator "like" the text "" gives true and "M" gives
     * false.
     */
    public boolean checkTextOperatorBy(@NonNull String txt) {
        String localOperator = this.getOperator();
        String localCombineType = this.getCombineType();
        if (localCombineType == null) localCombineType = "";
        if (localOperator == null || localOperator.isEmpty()) return false;
        if ("like".equalsIgnoreCase(localOperator)) {
            return (localCombineType.contains(txt));
        } else if ("nlike".equalsIgnoreCase(localOperator)) {
            return !(localCombineType.contains(txt));
        } else if ("eq".equalsIgnoreCase(localOperator)) {
            return (localCombineType.equals(txt));
        } else if ("neq".equalsIgnoreCase(localOperator)) {
            return !(localCombineType.equals(txt));
        } else {
            return false;
        }
    }

    public String getCombineType() {
        return combineType;
    }

    public String getOperator() {
        return operator;
    }

    public String getType() {
        return type;
    }

    public void setCombineType(String combineType) {
        this.combineType = combineType;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setType(String type) {
        this.type = type;
    }
}
