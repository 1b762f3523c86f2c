package ttl.android.winvest.ui.baseui.baseAdapter;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.MarketActiveStepStatus;
import ttl.android.winvest.model.enums.MarketID;

/**
 * Serializable header data for one market section in a list: market id, currency, optional string
 * arguments and optional trading status. Icon and name getters derive their values from the market
 * id through MarketIDExchange on each call instead of storing them.
 */
public class SectionListHeaderInfo implements Serializable {

    private MarketID marketId;
    private String currency;
    private String[] args;
    private MarketActiveStepStatus marketActiveStatus;//市场当前交易状态

    /**
     * With this constructor the trading status and args stay null until their setters run.
     */
    public SectionListHeaderInfo(MarketID marketID, String currency) {
        this.marketId = marketID;
        this.currency = currency;
    }

    public SectionListHeaderInfo(MarketID marketID, String currency, MarketActiveStepStatus marketActiviteStatus) {
        this.marketId = marketID;
        this.currency = currency;
        this.marketActiveStatus = marketActiviteStatus;
    }

    public String[] getArgs() {
        return args;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Returns the status given to the three-argument constructor or setter, or null if neither
     * ran.
     */
    public MarketActiveStepStatus getMarketActiviteStatus() {
        return marketActiveStatus;
    }

    /**
     * getMarketFlatIcon and getMarketIcon call different MarketIDExchange lookups for the same
     * market id.
     */
    public Drawable getMarketFlatIcon() {
        return MarketIDExchange.getMarketDrawable(marketId);
    }

    public MarketID getMarketID() {
        return marketId;
    }

    public Drawable getMarketIcon() {
        return MarketIDExchange.getMarketDrawable4List(marketId);
    }

    /**
     * The name is looked up again on each call, so it follows any later setMarketID.
     */
    public String getMarketName() {

        return MarketIDExchange.getMarketStockName(marketId);
    }

    public void setArgs(String[] args) {
        this.args = args;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setMarketActiviteStatus(MarketActiveStepStatus marketActiviteStatus) {
        this.marketActiveStatus = marketActiviteStatus;
    }

    public void setMarketID(MarketID marketID) {
        this.marketId = marketID;
    }
}
