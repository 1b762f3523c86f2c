/*
 * Lists the selectable statement periods, each with a short code and a display label id.
 * getStatementType turns a code back into a period, and any unmatched code falls back to Five_C
 * instead of failing.
 */
package ttl.android.winvest.model.enums;

public enum PeriodType {
    Five_C("5C", "label_period_statement_five"),
    Three_D("3D", "label_period_statement_three_days"),
    One_Week("1W", "label_period_statement_one_week"),
    Two_Week("2W", "label_period_statement_two_weeks"),
    One_Month("1M", "label_period_statement_one_month"),
    Two_Month("2M", "label_period_statement_two_months"),
    Three_Month("3M", "label_period_statement_three_months"),
    Six_Month("6M", "label_period_statement_six_months"),
    Twelve_Month("12M", "label_period_statement_twelve_months"),
    Three_Y("3Y", "label_period_statement_three_years");

    private String code;
    private String labelId;


    PeriodType(String code, String labelId) {
        this.code = code;
        this.labelId = labelId;

    }

    /**
     * Matches the code in a case-insensitive way, so "1m" gives One_Month. An unmatched or null
     * code returns Five_C, so callers cannot tell a real "5C" from bad input.
     */
    public static PeriodType getStatementType(String code) {
        for (PeriodType periodType : PeriodType.values()) {
            if (periodType.getCode().equalsIgnoreCase(code)) {
                return periodType;
            }
        }
        return Five_C;
    }

    public String getCode() {
        return code;
    }

    public String getLabelID() {
        return labelId;
    }
}
