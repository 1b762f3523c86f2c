/*
 * Holds one subscription row: a uuid, a subscribe string and two flags, each flag kept both as a
 * boolean and as a string.
 */
package ttl.android.winvest.model.ui.cms.community;

import java.io.Serializable;

public class SubscribeStatusRows implements Serializable {
    /**
     * The boolean and string forms are separate fields with separate setters; setting clientMain
     * leaves clientMainString untouched, so both must be set if both are read. Booleans default to
     * false, strings to null.
     */
    private boolean clientMain;
    private boolean clientTradingPortfolio;
    private String clientMainString;
    private String clientTradingPortfolioString;
    private String uuid;
    private String subscribe;
    

    public String getClientMainString() {
        return clientMainString;
    }
    
    public String getClientTradingPortfolioString() {
        return clientTradingPortfolioString;
    }
    
    public String getSubscribe() {
        return subscribe;
    }
    
    /**
     * uuid is read and written through the upper-case getUUID and setUUID names.
     */
    public String getUUID() {
        return uuid;
    }
    
    public boolean isClientMain() {
        return clientMain;
    }
    
    public boolean isClientTradingPortfolio() {
        return clientTradingPortfolio;
    }
    
    public void setClientMain(boolean clientMain) {
        this.clientMain = clientMain;
    }
    
    public void setClientMainString(String clientMainString) {
        this.clientMainString = clientMainString;
    }
    
    public void setClientTradingPortfolio(boolean clientTradingPortfolio) {
        this.clientTradingPortfolio = clientTradingPortfolio;
    }
    
    public void setClientTradingPortfolioString(
            String clientTradingPortfolioString) {
        this.clientTradingPortfolioString = clientTradingPortfolioString;
    }
    
    public void setSubscribe(String subscribe) {
        this.subscribe = subscribe;
    }
    
    public void setUUID(String uuid) {
        this.uuid = uuid;
    }
}
