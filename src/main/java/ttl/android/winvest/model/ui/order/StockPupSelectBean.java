/*
 * Holds only a stock name string, which is null until setStockName is called.
 */
package ttl.android.winvest.model.ui.order;

public class StockPupSelectBean {
    private String stockName;

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }
}
