/*
 * Section header for the portfolio enquiry list. It adds market value, profit or loss and a
 * percentage to what SectionListHeaderInfo holds for a market and key.
 */
package ttl.android.winvest.model.ui.portfolios;

import java.math.BigDecimal;

import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.ui.baseui.baseAdapter.SectionListHeaderInfo;

public class PortfolioEnquireHeaderBean extends SectionListHeaderInfo {
    private BigDecimal marketValue, profitLossValue, percent;


    /**
     * The constructor only passes the market and key to the superclass; the three figures start
     * null and are filled later by setters.
     */
    public PortfolioEnquireHeaderBean(MarketID marketID, String key) {
        super(marketID, key);
    }

    public BigDecimal getMarketValue() {
        return marketValue;
    }

    public BigDecimal getPercent() {
        return percent;
    }

    public BigDecimal getProfitLossValue() {
        return profitLossValue;
    }

    public void setMarketValue(BigDecimal marketValue) {
        this.marketValue = marketValue;
    }

    public void setPercent(BigDecimal percent) {
        this.percent = percent;
    }

    public void setProfitLossValue(BigDecimal profitLossValue) {
        this.profitLossValue = profitLossValue;
    }

}
