/*
 * Holds one trading account's details as a response model: identity and display fields, an account
 * type from TradingAccCmsType, and two per-market maps keyed by MarketID, one to TradeProductsInfo
 * and one to TradingInfo. Each setter stores its argument as given, and each getter returns the
 * stored reference, so callers share the maps with this object.
 */
package ttl.android.winvest.model.ui.cms.admin;

import java.util.HashMap;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.TradingAccCmsType;

public class TradingAccountSwitchResp extends UIModelBase {

    private String internalID;
    private String displayName;
    private TradingAccCmsType accountType;
    private String category;
    private String brokerId;
    
    /**
     * Both maps are declared with raw HashMap types, and only their getters and setters give them
     * MarketID keys and value types, so entries that reach the maps by other means go unchecked.
     */
    private HashMap tradeProductsDic;
    private HashMap tradingInfoDic;
    

    public TradingAccCmsType getAccountType() {
        return accountType;
    }

    public String getBrokerId() {
        return brokerId;
    }

    public String getCategory() {
        return category;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getInternalID() {
        return internalID;
    }

    public HashMap<MarketID, TradeProductsInfo> getTradeProductsDic() {
        return tradeProductsDic;
    }

    public HashMap<MarketID, TradingInfo> getTradingInfoDic() {
        return tradingInfoDic;
    }

    public void setAccountType(TradingAccCmsType accountType) {
        this.accountType = accountType;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setInternalID(String internalID) {
        this.internalID = internalID;
    }

    public void setTradeProductsDic(HashMap<MarketID, TradeProductsInfo> tradeProductsDic) {
        this.tradeProductsDic = tradeProductsDic;
    }

    public void setTradingInfoDic(HashMap<MarketID, TradingInfo> tradingInfoDic) {
        this.tradingInfoDic = tradingInfoDic;
    }

}
