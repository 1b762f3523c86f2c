/*
 * Pairs each financial statement type with a value string and a label ID for localized display.
 */
package ttl.android.winvest.model.ui.market;

public enum  FinancialType {

    /**
     * For every constant here the value string is the same as the constant's name.
     */
    FinancialRatio("FinancialRatio", "label_finance_ratio"),
    ProfitsBalance("ProfitsBalance", "label_profit_statement"),
    FinancialStatus("FinancialStatus", "label_balance_sheet"),
    CashFlow ("CashFlow", "label_cash_flow_statement")
    ;

    private String value;
    private String labelID;

    FinancialType(String value, String labelID) {
        this.value = value;
        this.labelID = labelID;
    }

    public String getLabelID() {
        return labelID;
    }

    public String getValue() {
        return value;
    }
}
