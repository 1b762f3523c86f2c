/*
 * Groups of finance report items, each identified by a label string that getReportByLabel resolves
 * back to the constant.
 */
package ttl.android.winvest.model.ui.market;

public enum FinanceReportTypeGroup {

    Finance                 ("140007", "Finance_Main"),
    IndicatorMain          ("140010", "Index_Main"),
    IndicatorProfit        ("140010", "Index_Profit"),
    IndicatorGrowth        ("140010", "Index_Growth")
    ;

    private String label;

    /**
     * The code argument is not stored, and three constants share the same code, so the label is
     * the only value that tells constants apart.
     */
    FinanceReportTypeGroup(String code, String label) {
        this.label = label;
    }

    /**
     * Returns the constant whose label matches exactly, or null when none does or label is null.
     */
    public static FinanceReportTypeGroup getReportByLabel(String label) {
        FinanceReportTypeGroup[] groupTypeAry = values();
        for (FinanceReportTypeGroup financeReportTypeGroup : groupTypeAry) {
            if (financeReportTypeGroup.label.equals(label)) {
                return financeReportTypeGroup;
            }
        }
        return null;
    }

    public String getLabel() {
        return label;
    }
}
