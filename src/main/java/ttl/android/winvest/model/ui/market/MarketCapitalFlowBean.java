/*
 * Holds one capital-flow record as plain data: a date, a rank number, a flow value and a
 * turnover-rank value, all kept as strings exactly as supplied, plus an integer state. Getters and
 * setters read and write the fields directly, with no conversion or checks.
 */
package ttl.android.winvest.model.ui.market;

/**
 * Market资金流向
 */
public class MarketCapitalFlowBean {
    
    /**
     * 日期
     */
    private String date;
    /**
     * 排名编号
     */
    private String stockNumber;
    /**
     * 资金流向
     */
    private String capitalFlow;
    /**
     * 成交额排名
     */
    private String amountRank;
    /**
     * Integer carried alongside the string fields. Nothing in this class reads or limits its
     * value, and the no-arg constructor leaves it at 0.
     */
    private int state;
    
    public MarketCapitalFlowBean() {
        super();
    }
    
    public MarketCapitalFlowBean(String date, String stockNumber, String capitalFlow, String amountRank, int state) {
        super();
        this.date = date;
        this.stockNumber = stockNumber;
        this.capitalFlow = capitalFlow;
        this.amountRank = amountRank;
        this.state = state;
    }
    
    public String getDate() {
        return date;
    }
    
    public void setDate(String date) {
        this.date = date;
    }
    
    public String getStockNumber() {
        return stockNumber;
    }
    
    public void setStockNumber(String stockNumber) {
        this.stockNumber = stockNumber;
    }
    
    public String getCapitalFlow() {
        return capitalFlow;
    }
    
    public void setCapitalFlow(String capitalFlow) {
        this.capitalFlow = capitalFlow;
    }
    
    public String getAmountRank() {
        return amountRank;
    }
    
    public void setAmountRank(String amountRank) {
        this.amountRank = amountRank;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
