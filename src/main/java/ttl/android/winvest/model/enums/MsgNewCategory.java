package ttl.android.winvest.model.enums;

/**
 * Message Category for StockNews
 */
public enum MsgNewCategory {

    /**
     * StockNewsReport and StockNewsRecomment share value "13", so a value alone cannot tell them
     * apart.
     */
    StockNewsFocus("11"),StockNewsNotice("12"),StockNewsReport("13"),StockNewsRecomment("13"),
    /**
     * Override values put a 1 before the base value, e.g. Focus "11" becomes "111".
     */
    OverrideStockNewsFocus("111"),OverrideStockNewsNotice("112"),OverrideStockNewsReport("113"),
    StockNewsFlash("20"),StockNewsAll("")
    ,BondNews("bond_news"),ImportantNews("important_news"),WealthSecurities("wealth_securities"),
    InvestmentWeekly("investment_weekly"),ImportantFunds("important_funds"),InvestmentPolicy("investment_policy")
    ,WealthMorningNews("wealth_morning_news"),UNKNOW("");


    private String value;
    /**
     * get Category by Category name.
     *
     * @param code
     * @return the item with the Category name, <code>UNKNOW</code> will be
     *         returned if no item has found.
     */
    public static MsgNewCategory getMsgNewCategoryBy(String code) {
        // Matches the constant name, case-sensitively, not the value. Null never matches, so it
        // also returns UNKNOW.
        MsgNewCategory[] items = values();
        for (MsgNewCategory category : items) {
            if (category.name().equals(code)) {
                return category;
            }
        }
        return UNKNOW;
    }

    MsgNewCategory(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
