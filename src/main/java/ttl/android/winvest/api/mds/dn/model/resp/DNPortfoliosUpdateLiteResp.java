/*
 * Holds a DN portfolio update response with two optional string values, which Jackson binds from
 * the JSON keys clientID and tradingAccSeq onto the private fields. Plain getters and setters
 * expose them, and no other logic is attached.
 */
package ttl.android.winvest.api.mds.dn.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DNPortfoliosUpdateLiteResp extends DNMessageBaseResp {

    @JsonProperty(required = false, value = "clientID")
    private String ClientID;
    
    @JsonProperty(required = false, value = "tradingAccSeq")
    private String TradingAccSeq;
    
    public String getClientID() {
        return ClientID;
    }
    
    public String getTradingAccSeq() {
        return TradingAccSeq;
    }
    
    public void setClientID(String clientID) {
        ClientID = clientID;
    }
    
    public void setTradingAccSeq(String tradingAccSeq) {
        TradingAccSeq = tradingAccSeq;
    }
}
