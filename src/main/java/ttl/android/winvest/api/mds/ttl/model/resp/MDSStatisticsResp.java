/*
 * Holds one security's trading statistics: open, high, low, last, volume, turnover, deal count,
 * and bid and ask orders and volumes. Every value stays the raw string the server sent, with no
 * numeric parsing or range check. An empty value reaches callers as an empty string, and a missing
 * key reaches them as null.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSStatisticsResp extends MDSMessageBaseResp {

    @JsonProperty(required = false, value = "askOrders")
    private String AskOrders;

    @JsonProperty(required = false, value = "askVol")
    private String AskVol;

    @JsonProperty(required = false, value = "bidOrders")
    private String BidOrders;

    @JsonProperty(required = false, value = "bidVol")
    private String BidVol;

    @JsonProperty(required = false, value = "deals")
    private String Deals;

    @JsonProperty(required = false, value = "high")
    private String High;

    @JsonProperty(required = false, value = "last")
    private String Last;

    /**
     * This key is all lowercase, "lastqty", unlike the camel-case keys around it, and binding
     * needs that exact spelling.
     */
    @JsonProperty(required = false, value = "lastqty")
    private String Lastqty;

    @JsonProperty(required = false, value = "low")
    private String Low;

    @JsonProperty(required = false, value = "open")
    private String Open;

    /**
     * "session" is kept as text; nothing here checks it against known session values.
     */
    @JsonProperty(required = false, value = "session")
    private String Session;

    /**
     * "sharesTraded" and "volume" are bound separately, and this class does not relate or
     * reconcile them.
     */
    @JsonProperty(required = false, value = "sharesTraded")
    private String SharesTraded;

    @JsonProperty(required = false, value = "turnover")
    private String Turnover;

    @JsonProperty(required = false, value = "volume")
    private String Volume;

    public String getAskOrders() { return AskOrders; }

    public String getAskVol() { return AskVol; }

    public String getBidOrders() { return BidOrders; }

    public String getBidVol() { return BidVol; }

    public String getDeals() { return Deals; }

    public String getHigh() { return High; }

    public String getLast() { return Last; }

    public String getLastqty() { return Lastqty; }

    public String getLow() { return Low; }

    public String getOpen() { return Open; }

    public String getSession() { return Session; }

    public String getSharesTraded() { return SharesTraded; }

    public String getTurnover() { return Turnover; }

    public String getVolume() { return Volume; }
}
