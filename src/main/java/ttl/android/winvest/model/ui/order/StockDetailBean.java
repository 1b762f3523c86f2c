/*
 * Holds the figures for one stock summary: a title, an icon number, a trading place and eight
 * amount fields, with all amounts kept as preformatted strings. Values arrive through the
 * nine-argument constructor or the setters, and the getters return them unchanged; nothing here
 * parses or checks them.
 */
package ttl.android.winvest.model.ui.order;

public class StockDetailBean {
    //股票标题
    private  String stockTitle;
    //股票当地icon
    private int stockIcon;
    //股票交易地
    private String stockLocal;
    //组成信息
    private String currentTotalValue;
    private String  canUserMemoryValue;
    private String  todayBuyInAmountValue;
    private String  lastTradeBuyValue;
    private String  canUseBalanceValue;
    private String canUseCapitalValue;
    private String  todaySellAmountValue;
    private String lastTradeSellValue;

    /**
     * Leaves every String field null and the icon 0 until the setters run.
     */
    public StockDetailBean(){}

    /**
     * Takes the title and the eight amount strings in a fixed order that differs from the field
     * order, and swapping two String arguments still compiles while misplacing values, so match by
     * parameter name. The icon and trading place are not parameters, so they stay 0 and null until
     * setStockIcon and setStockLocal are called.
     */
    public StockDetailBean(String stockTitle, String currentTotalValue, String canUserMemoryValue, String todayBuyInAmountValue,
                           String lastTradeBuyValue, String canUseBalanceValue, String canUseCapitalValue,
                           String todaySellAmountValue, String lastTradeSellValue) {
        this.stockTitle = stockTitle;
        this.currentTotalValue = currentTotalValue;
        this.canUserMemoryValue = canUserMemoryValue;
        this.todayBuyInAmountValue = todayBuyInAmountValue;
        this.lastTradeBuyValue = lastTradeBuyValue;
        this.canUseBalanceValue = canUseBalanceValue;
        this.canUseCapitalValue = canUseCapitalValue;
        this.todaySellAmountValue = todaySellAmountValue;
        this.lastTradeSellValue = lastTradeSellValue;
    }

    public String getCanUseBalanceValue() {
        return canUseBalanceValue;
    }

    public String getCanUseCapitalValue() {
        return canUseCapitalValue;
    }

    public String getCanUserMemoryValue() {
        return canUserMemoryValue;
    }

    public String getCurrentTotalValue() {
        return currentTotalValue;
    }

    public String getLastTradeBuyValue() {
        return lastTradeBuyValue;
    }

    public String getLastTradeSellValue() {
        return lastTradeSellValue;
    }

    /**
     * Returns 0 when no icon was ever set, since neither constructor assigns it.
     */
    public int getStockIcon() {
        return stockIcon;
    }

    /**
     * Returns null unless setStockLocal was called, for the same reason.
     */
    public String getStockLocal() {
        return stockLocal;
    }

    public String getStockTitle() {
        return stockTitle;
    }

    public String getTodayBuyInAmountValue() {
        return todayBuyInAmountValue;
    }

    public String getTodaySellAmountValue() {
        return todaySellAmountValue;
    }

    public void setCanUseBalanceValue(String canUseBalanceValue) {
        this.canUseBalanceValue = canUseBalanceValue;
    }

    public void setCanUseCapitalValue(String canUseCapitalValue) {
        this.canUseCapitalValue = canUseCapitalValue;
    }

    public void setCanUserMemoryValue(String canUserMemoryValue) {
        this.canUserMemoryValue = canUserMemoryValue;
    }

    public void setCurrentTotalValue(String currentTotalValue) {
        this.currentTotalValue = currentTotalValue;
    }

    public void setLastTradeBuyValue(String lastTradeBuyValue) {
        this.lastTradeBuyValue = lastTradeBuyValue;
    }

    public void setLastTradeSellValue(String lastTradeSellValue) {
        this.lastTradeSellValue = lastTradeSellValue;
    }

    public void setStockIcon(int stockIcon) {
        this.stockIcon = stockIcon;
    }

    public void setStockLocal(String stockLocal) {
        this.stockLocal = stockLocal;
    }

    public void setStockTitle(String stockTitle) {
        this.stockTitle = stockTitle;
    }

    public void setTodayBuyInAmountValue(String todayBuyInAmountValue) {
        this.todayBuyInAmountValue = todayBuyInAmountValue;
    }

    public void setTodaySellAmountValue(String todaySellAmountValue) {
        this.todaySellAmountValue = todaySellAmountValue;
    }
}
