/*
 * Describes one trade tick: its identifiers, price, quantity, direction, time, trade and deal
 * types, and amend and cancel flags. The identifiers are the id, order ID and security code. Every
 * value stays the string the server sent, and MDSTradeLogResp and MDSTradeResp inherit these
 * fields unchanged.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSTradeTickerResp extends MDSMessageBaseResp {

    @JsonProperty(required = false, value = "dealType")
    private String DealType;

    /**
     * Id and OrderID are both kept, and this class does not check that they agree or are unique.
     */
    @JsonProperty(required = false, value = "id")
    private String Id;

    @JsonProperty(required = false, value = "orderID")
    private String OrderID;

    @JsonProperty(required = false, value = "price")
    private String Price;

    @JsonProperty(required = false, value = "qty")
    private String QtyDecimal;

    @JsonProperty(required = false, value = "quantity")
    private String Quantity;

    @JsonProperty(required = false, value = "securityCode")
    private String SecurityCode;

    @JsonProperty(required = false, value = "tradeDirection")
    private String TradeDirection;

    @JsonProperty(required = false, value = "tradeTime")
    private String TradeTime;

    /**
     * The amend and cancel flags are strings, so their meaning depends on the exact text sent;
     * nothing converts them to booleans here.
     */
    @JsonProperty(required = false, value = "trdAmendFlag")
    private String TrdAmendFlag;

    @JsonProperty(required = false, value = "trdCancelFlag")
    private String TrdCancelFlag;

    @JsonProperty(required = false, value = "trdType")
    private String TrdType;

    public String getDealType() {
        return DealType;
    }

    public String getId() {
        return Id;
    }

    public String getOrderID() {
        return OrderID;
    }

    public String getPrice() {
        return Price;
    }

    public String getQuantity() {
        return Quantity;
    }

    public String getSecurityCode() {
        return SecurityCode;
    }

    public String getTradeDirection() {
        return TradeDirection;
    }

    /**
     * TradeTime is unparsed text, so any date or time conversion, and knowing its format, is left
     * to the caller.
     */
    public String getTradeTime() {
        return TradeTime;
    }

    public String getTrdAmendFlag() {
        return TrdAmendFlag;
    }

    public String getTrdCancelFlag() {
        return TrdCancelFlag;
    }

    public String getTrdType() {
        return TrdType;
    }

}
