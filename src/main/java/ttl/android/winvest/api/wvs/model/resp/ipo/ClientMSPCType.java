/*
 * Holds one client plan entry for an instrument, parsed by Simple XML from a clientMSPList
 * element, the same element name ClientMSPBalanceCType binds, so the caller picks which class
 * reads it. Every value, including the contribution amounts and the flag, is kept as the raw text
 * sent and is null when its element is absent, because this class sets no defaults. Getters and
 * setters each read or write a single field, with no checks that tie one field to another.
 */
package ttl.android.winvest.api.wvs.model.resp.ipo;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Business model : IPO
 * Client plan entry of an instrument.
 */
@NamespaceList(value={ @Namespace(reference="http://ws.itrade.com/"),@Namespace(prefix="ns2", reference="http://ws.itrade.com/") })
@Root(name="clientMSPList", strict=false)
public class ClientMSPCType implements Serializable {
    // Pins the Java serialization version for this Serializable type; changing it stops older
    // serialized instances from loading.
    private static final long serialVersionUID = -4122713856716172293L;

    /**
     * Requested contribution
     */
    @Element(name="contribution", required=false)
    @Namespace(reference="http://ws.itrade.com/")
    private String mvContribution;

    /**
     * Requested creation date
     */
    @Element(name="creationDate", required=false)
    @Namespace(reference="http://ws.itrade.com/")
    private String mvCreationDate;

    /**
     * Requested currency id
     */
    @Element(name="currencyID", required=false)
    @Namespace(reference="http://ws.itrade.com/")
    private String mvCurrencyID;

    /**
     * Requested has contribution flag
     */
    @Element(name="hasContributionFlag", required=false)
    @Namespace(reference="http://ws.itrade.com/")
    private String mvHasContributionFlag;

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
     * Requested market id
     */
    @Element(name="marketID", required=false)
    @Namespace(reference="http://ws.itrade.com/")
    private String mvMarketID;

    /**
     * Requested max contribution
     */
    @Element(name="maxContribution", required=false)
    @Namespace(reference="http://ws.itrade.com/")
    private String mvMaxContribution;

    /**
     * Requested min contribution
     */
    @Element(name="minContribution", required=false)
    @Namespace(reference="http://ws.itrade.com/")
    private String mvMinContribution;

    /**
     * Requested stepping amount
     */
    @Element(name="steppingAmount", required=false)
    @Namespace(reference="http://ws.itrade.com/")
    private String mvSteppingAmount;


    // Returns the contribution text as sent; nothing here compares it with minContribution,
    // maxContribution or steppingAmount, so callers that need those limits must apply them
    // themselves.
    public String getContribution()
    {
        return mvContribution;
    }

    public String getCreationDate()
    {
        return mvCreationDate;
    }

    public String getCurrencyID()
    {
        return mvCurrencyID;
    }

    // Returns the flag exactly as text; this class does not turn it into a boolean, so callers
    // compare the string themselves and must allow for null.
    public String getHasContributionFlag()
    {
        return mvHasContributionFlag;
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

    public String getMarketID()
    {
        return mvMarketID;
    }

    // Returns the upper limit as text; an empty or non-numeric value passes through unchanged, so
    // callers must guard before parsing it as a number.
    public String getMaxContribution()
    {
        return mvMaxContribution;
    }

    // Returns the lower limit as text with the same pass-through rule as the upper limit, so
    // callers must guard empty or non-numeric values before parsing.
    public String getMinContribution()
    {
        return mvMinContribution;
    }

    // Returns the stepping amount as text; no arithmetic on it happens in this class, so any
    // rounding of contributions to this step is left to the caller.
    public String getSteppingAmount()
    {
        return mvSteppingAmount;
    }

    // Each setter stores its value as is, null included, and validates nothing, so a value set
    // here is read back unchanged by the matching getter.
    public void setCreationDate(String mvCreationDate)
    {
        this.mvCreationDate = mvCreationDate;
    }

    public void setCurrencyID(String mvCurrencyID)
    {
        this.mvCurrencyID = mvCurrencyID;
    }

    public void setHasContributionFlag(String mvHasContributionFlag)
    {
        this.mvHasContributionFlag = mvHasContributionFlag;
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

    public void setMarketID(String mvMarketID)
    {
        this.mvMarketID = mvMarketID;
    }

    public void setMaxContribution(String mvMaxContribution)
    {
        this.mvMaxContribution = mvMaxContribution;
    }

    public void setMinContribution(String mvMinContribution)
    {
        this.mvMinContribution = mvMinContribution;
    }

    // Writes the value read by getContribution; its name keeps the mv prefix, unlike the other
    // setters, so code that looks for a setContribution method will not find one.
    public void setMvContribution(String mvContribution)
    {
        this.mvContribution = mvContribution;
    }

    public void setSteppingAmount(String mvSteppingAmount)
    {
        this.mvSteppingAmount = mvSteppingAmount;
    }
}
