/*
 * Holds one order execution record read by Simple XML from an orderExecutionList element. The
 * record carries trade and order identifiers, instrument ID and names, quantity, price, net
 * amount, and trade date and time. Quantity, price and net amount are BigDecimal and everything
 * else is text. All fields are private with getters only, so once parsed the values cannot be
 * changed through this class, and because every element is optional any getter may return null.
 */
package ttl.android.winvest.api.wvs.model.resp.order;

import java.io.Serializable;
import java.math.BigDecimal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * The root name matches an orderExecutionList element, and strict set to false ignores children
 * that have no field here. The namespace list declares the same namespace URI both as the default
 * and under the ns2 prefix, and Simple writes these declarations when it serializes the object.
 */
@Root(name = "orderExecutionList", strict = false)
@NamespaceList({@Namespace(reference = "http://ws.itrade.com/"),
        @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/")})
public class OrderExecutionCType implements Serializable {
    // This is a fixed serialization version; leaving it unchanged keeps stored or transmitted
    // instances readable.
    private static final long serialVersionUID = 76783184541462L;

    @Element(name = "currencyID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String CurrencyID;
    @Element(name = "marketID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String MarketID;
    @Element(name = "instrumentName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String InstrumentName;
    @Element(name = "instrumentChineseName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String InstrumentChineseName;
    // Qty, Price and NetAmt are parsed as BigDecimal, so their element text must be a valid
    // decimal number or the read fails. Absent elements leave null.
    @Element(name = "qty", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private BigDecimal Qty;
    @Element(name = "instrumentID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String InstrumentID;
    @Element(name = "price", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private BigDecimal Price;
    @Element(name = "netAmt", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private BigDecimal NetAmt;
    @Element(name = "exchangeTradeID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ExchangeTradeID;
    // The element name is upper-case BS, and the reply's tag must match that case exactly for the
    // value to be picked up.
    @Element(name = "BS", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BS;
    @Element(name = "counterBrokerID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String CounterBrokerID;
    // Trade date and trade time stay as separate, unparsed strings, and combining or parsing them
    // is left to callers.
    @Element(name = "tradeDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String TradeDate;
    @Element(name = "tradeTime", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String TradeTime;
    @Element(name = "channelID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ChannelID;
    @Element(name = "orderID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String OrderID;
    @Element(name = "orderGroupID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String OrderGroupID;

    // The getters return the parsed values or null. There are no setters, so the XML reader fills
    // the private fields directly.
    public String getBS() {
        return BS;
    }

    public String getChannelID() {
        return ChannelID;
    }

    public String getCounterBrokerID() {
        return CounterBrokerID;
    }

    public String getCurrencyID() {
        return CurrencyID;
    }

    public String getExchangeTradeID() {
        return ExchangeTradeID;
    }

    public String getInstrumentChineseName() {
        return InstrumentChineseName;
    }

    public String getInstrumentID() {
        return InstrumentID;
    }

    public String getInstrumentName() {
        return InstrumentName;
    }

    public String getMarketID() {
        return MarketID;
    }

    public BigDecimal getNetAmt() {
        return NetAmt;
    }

    public String getOrderGroupID() {
        return OrderGroupID;
    }

    public String getOrderID() {
        return OrderID;
    }

    public BigDecimal getPrice() {
        return Price;
    }

    public BigDecimal getQty() {
        return Qty;
    }

    public String getTradeDate() {
        return TradeDate;
    }

    public String getTradeTime() {
        return TradeTime;
    }
}
