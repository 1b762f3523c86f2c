/*
 * Holds one instrument's balance line, parsed by Simple XML from a clientMSPList element;
 * ClientMSPCType binds the same element name with different fields, so the class the caller
 * chooses decides which view is read. Closing price, market value and the two balance figures are
 * BigDecimal values parsed from the element text, while the instrument id and names stay strings.
 * The namespace list declares the one namespace both as default and under the ns2 prefix for
 * written output.
 */
package ttl.android.winvest.api.wvs.model.resp.ipo;

import java.io.Serializable;
import java.math.BigDecimal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Business model : IPO
 * Client balance of an instrument.
 */
@NamespaceList(value={ @Namespace(reference="http://ws.itrade.com/"),@Namespace(prefix="ns2", reference="http://ws.itrade.com/") })
@Root(name="clientMSPList", strict=false)
public class ClientMSPBalanceCType implements Serializable {
    // Pins the Java serialization version for this Serializable type; changing it stops older
    // serialized instances from loading.
    private static final long serialVersionUID = -2214713857516221793L;

    /**
     * Requested closing price
     */
    @Element(name="closingPrice", required=false)
    @Namespace(reference="http://ws.itrade.com/")
    private BigDecimal mvClosingPrice;

    /**
     * Requested instrument's chinese short name
     */
    @Element(name="instrumentChineseShortName", required=false)
    @Namespace(reference="http://ws.itrade.com/")
    private String mvInstrumentChineseShortName;

    /**
     * Requested instrument id
     */
    @Element(name="instrumentID", required=false)
    @Namespace(reference="http://ws.itrade.com/")
    private String mvInstrumentID;

    /**
     * Requested instrument's short name
     */
    @Element(name="instrumentShortName", required=false)
    @Namespace(reference="http://ws.itrade.com/")
    private String mvInstrumentShortName;

    /**
     * Requested market value
     */
    @Element(name="marketValue", required=false)
    @Namespace(reference="http://ws.itrade.com/")
    private BigDecimal mvMarketValue;

    /**
     * Requested t settled balance
     */
    @Element(name="tSettled", required=false)
    @Namespace(reference="http://ws.itrade.com/")
    private BigDecimal mvTSettled;

    /**
     * Requested usable balance
     */
    @Element(name="usable", required=false)
    @Namespace(reference="http://ws.itrade.com/")
    private BigDecimal mvUsable;

    // Starts the four numeric fields at zero, so a balance whose reply omits any of them reads as
    // zero rather than null; the parser builds the object through this constructor before writing
    // the elements it finds. The id and name strings get no default and stay null when absent.
    public ClientMSPBalanceCType()
    {
        mvClosingPrice = BigDecimal.ZERO;
        mvTSettled = BigDecimal.ZERO;
        mvUsable = BigDecimal.ZERO;
        mvMarketValue = BigDecimal.ZERO;
    }

    public BigDecimal getClosingPrice()
    {
        // Zero unless the reply carried closingPrice; element text that is not a decimal number
        // makes parsing fail rather than fall back to the zero default.
        return mvClosingPrice;
    }

    public String getInstrumentChineseShortName()
    {
        return mvInstrumentChineseShortName;
    }

    public String getInstrumentID()
    {
        return mvInstrumentID;
    }

    public String getInstrumentShortName()
    {
        return mvInstrumentShortName;
    }

    public BigDecimal getMarketValue()
    {
        return mvMarketValue;
    }

    public BigDecimal getTSettled()
    {
        return mvTSettled;
    }

    public BigDecimal getUsable()
    {
        return mvUsable;
    }

    // Accepts null, which replaces the zero default and brings back a null result from the getter;
    // every other BigDecimal setter here behaves the same way.
    public void setClosingPrice(BigDecimal mvClosingPrice)
    {
        this.mvClosingPrice = mvClosingPrice;
    }

    public void setInstrumentChineseShortName(String mvInstrumentChineseShortName)
    {
        this.mvInstrumentChineseShortName = mvInstrumentChineseShortName;
    }

    public void setInstrumentID(String mvInstrumentID)
    {
        this.mvInstrumentID = mvInstrumentID;
    }

    public void setInstrumentShortName(String mvInstrumentShortName)
    {
        this.mvInstrumentShortName = mvInstrumentShortName;
    }

    public void setMarketValue(BigDecimal mvMarketValue)
    {
        this.mvMarketValue = mvMarketValue;
    }

    public void setTSettled(BigDecimal mvTSettled)
    {
        this.mvTSettled = mvTSettled;
    }

    public void setUsable(BigDecimal mvUsable)
    {
        this.mvUsable = mvUsable;
    }


}
