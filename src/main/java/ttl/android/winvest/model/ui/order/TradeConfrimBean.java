/*
 * Holds eight text values describing one trade: market, stock type, trade amount, trade number,
 * total, code, name and a fee. The total is stored as given and is never computed from the other
 * fields here.
 */
package ttl.android.winvest.model.ui.order;

public class TradeConfrimBean {


    //交易市场
    private String marketID;

    //股票类型
    private String stockType;

    //交易价格
    private String tradeAmount;

    //交易量
    private String tradeNumber;

    //交易金额
    private String totalAmount;

    //股票代码
    private String codeID;

    //股票名字
    private String stockName;

    //交易费用
    private String taxFree="0";

    /**
     * Leaves every field null except taxFree, which starts as the string "0".
     */
    public TradeConfrimBean() {
    }

    /**
     * Overwrites the taxFree default with the argument, so passing null here yields null rather
     * than "0". All arguments are positional Strings, so their order must match the parameter
     * names.
     */
    public TradeConfrimBean(String marketID, String stockType,
                            String tradeAmount, String tradeNumber,
                            String totalAmount, String codeID,
                            String stockName, String taxFree) {
        this.marketID = marketID;
        this.stockType = stockType;
        this.tradeAmount = tradeAmount;
        this.tradeNumber = tradeNumber;
        this.totalAmount = totalAmount;
        this.codeID = codeID;
        this.stockName = stockName;
        this.taxFree = taxFree;
    }

    public String getCodeID() {
        return codeID;
    }

    public String getMarketID() {
        return marketID;
    }

    public String getStockName() {
        return stockName;
    }

    public String getStockType() {
        return stockType;
    }

    /**
     * Returns "0" for beans built with the no-argument constructor and never given a value; it is
     * text, so callers must parse it before doing arithmetic.
     */
    public String getTaxFree() {
        return taxFree;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public String getTradeNumber() {
        return tradeNumber;
    }

    public void setCodeID(String codeID) {
        this.codeID = codeID;
    }

    public void setMarketID(String marketID) {
        this.marketID = marketID;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setStockType(String stockType) {
        this.stockType = stockType;
    }

    public void setTaxFree(String taxFree) {
        this.taxFree = taxFree;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }
}
