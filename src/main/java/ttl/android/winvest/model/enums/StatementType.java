/*
 * Maps a one-letter statement period code to a constant with its label key. Lookups fall back to
 * All.
 */
package ttl.android.winvest.model.enums;

public enum StatementType {
    All("A", "label_statement_type_all"),
    Daily("D", "label_statement_type_daily"),
    Monthly("M", "label_statement_type_monthly");

    private String code;
    private String labelID;

    StatementType(String code, String labelID) {
        this.code = code;
        this.labelID = labelID;
    }

    public String getCode() {
        return code;
    }

    public String getLabelID() {
        return labelID;
    }

    /**
     * Each code is matched ignoring case. Null or an unknown letter such as "W" matches nothing
     * and returns All, so an explicit "A" looks the same as a bad code.
     */
    public static StatementType getStatementType(String code){
        for (StatementType statementType : StatementType.values()) {
            if (statementType.getCode().equalsIgnoreCase(code)) {
                return statementType;
            }
        }
        return StatementType.All;
    }
}
