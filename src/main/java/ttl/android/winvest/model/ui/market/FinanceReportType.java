/*
 * Enumerates financial report items, each tied to a label key and an abbreviation flag;
 * getReportByLabel maps a label key back to its constant.
 */
package ttl.android.winvest.model.ui.market;

public enum  FinanceReportType {

    OperatingProfitLoss("label_operating_income"),
    NetProfit("label_net_profit"),
    /**
     * The four constants built with true here (EarnPerShare, PriceBookRatio, PerAsset,
     * PriceEarnRatio) are the only ones with isAbbreviation true; every other constant gets false
     * from the one-argument constructor.
     */
    EarnPerShare("label_EPS", true),
    NetAssetPerShare("label_net_assets"),

    UnderlyingEPS("label_basic_eps"),
    ReturnOnEquity("label_return_on_equity"),
    DebtAssetRatio("label_total_debt_ratio"),
    NetProfitRatio("label_net_profit_ratio"),
    GrossProfitRatio("label_rate_of_margin"),
    ReturnOnAssets("label_roa_ratio"),

    ProfitGrowRate("label_profit_grow_ratio"),
    PriceBookRatio("label_market_rate", true),
    AssetsGrowRate("label_assets_grow_ratio"),
    IncomeGrowRate("label_income_grow_ratio"),
    PerAsset("label_per_asset", true),
    PriceEarnRatio("label_p_e_ratio", true)
    ;

    private String label;

    private boolean abbreviation;

    FinanceReportType(String label) {
        this.abbreviation = false;
        this.label = label;
    }

    FinanceReportType(String label, boolean abbreviation) {
        this.label = label;
        this.abbreviation = abbreviation;
    }

    /**
     * Linear scan with an exact, case-sensitive comparison; an unknown or null label returns null,
     * because equals(null) is false.
     */
    public static FinanceReportType getReportByLabel(String label) {
        FinanceReportType[] financegrouptypes = values();
        for (FinanceReportType financeReportType : financegrouptypes) {
            if (financeReportType.label.equals(label)) {
                return financeReportType;
            }
        }
        return null;
    }

    public String getLabel() {
        return label;
    }

    public boolean isAbbreviation() {
        return abbreviation;
    }
}
