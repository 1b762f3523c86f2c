/*
 * Comparison conditions for price warnings, each carrying a signed numeric-string code and a
 * display label id.
 */
package ttl.android.winvest.model.enums;

public enum PriceWarningCondition {
    /**
     * The codes "0", "1" and "-1" follow the sign convention of a compare result.
     */
    Equal("0","label_equal"),
    GreaterThan("1","label_higher_than"),
    SmallerThan("-1","label_lower_than");

    private String code;
    private final String labelId;

    private PriceWarningCondition(String code, String labelId) {
        this.labelId = labelId;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getLabelID() {
        return labelId;
    }
}
