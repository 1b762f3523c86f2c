package ttl.android.winvest.model.ui.cms.community;

import java.io.Serializable;

import ttl.android.winvest.model.enums.MarketID;

/**
 * One watchlist symbol. The market is stored as a code string and only turned into a MarketID on
 * read.
 */
public class WatchlistInfo implements Serializable {

    private String   datetime   = null;
    private String   desp       = null;
    private String   id         = null;
    private String   marketCode = null;
    private String   symbolCode = null;
    /**
     * Defaults to 0 when no weight is set.
     */
    private int      weight     = 0;
    private String   type       = null;

    /**
     * get the watchlistinfo symbol code
     * 
     * @return symbolcode
     */
    public String getSymbolCode() {
        return this.symbolCode;
    }

    /**
     * get the watchlistinfo datetime
     * 
     * @return datetime
     */
    public String getDatetime() {
        return this.datetime;
    }

    /**
     * get the watchlistinfo desp
     * 
     * @return description
     */
    public String getDesp() {
        return this.desp;
    }

    /**
     * get the watchlistinfo id
     * 
     * @return id
     */
    public String getId() {
        return this.id;
    }
    
    /**
     * return the market ID
     * @return MarketID
     */
    public MarketID getMarketID() {
        // Looks up MarketID by name on every call, and nothing is cached, so a changed marketCode
        // shows at once. What a null or unknown code returns is up to MarketID.getMarketIDbyName.
        return MarketID.getMarketIDbyName(this.marketCode);
    }

    /**
     * get the watchlistinfo weight
     * 
     * @return weight
     */
    public int getWeight() {
        return this.weight;
    }

    /**
     * get the watchlistinfo type
     * 
     * @return type
     */
    public String getType() {
        return this.type;
    }

    public void setDatetime(String datetimeStr) {
        this.datetime = datetimeStr;
    }

    public void setDesp(String despStr) {
        this.desp = despStr;
    }

    public void setId(String idStr) {
        this.id = idStr;
    }

    /**
     * No getter returns the raw code; it is read back only through getMarketID.
     */
    public void setMarketCode(String marketCodeStr) {
        this.marketCode = marketCodeStr;
    }

    public void setSymbolCode(String tSymbolCode) {
        this.symbolCode = tSymbolCode;
    }

    public void setType(String typeStr) {
        this.type = typeStr;
    }

    public void setWeight(int tWeight) {
        this.weight = tWeight;
    }
}
