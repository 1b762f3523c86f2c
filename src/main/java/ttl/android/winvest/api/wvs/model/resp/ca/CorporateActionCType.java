package ttl.android.winvest.api.wvs.model.resp.ca;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

/**
 * Maps one shareHolds element, though it extends the response base type. Both namespace entries
 * point at the same URI, as the default and as prefix ns2.
 */
@NamespaceList
({
    @Namespace(reference="http://ws.itrade.com/"),
    @Namespace(prefix="ns2", reference="http://ws.itrade.com/")
})
@Root(name = "shareHolds", strict = false)
public class CorporateActionCType extends BaseResponseCType
{
    // Keep this value fixed, because changing it makes previously serialized instances fail to
    // deserialize.
    private static final long serialVersionUID = -6656632362241965504L;

    // All fields are optional and start null, so every getter may return null. cShortName and
    // shortName are separate elements with separate fields, and filling one never fills the other.
    @Namespace(reference="http://ws.itrade.com/")
	@Element(name = "cShortName", required = false)
    protected String mvCShortName;
    
    @Namespace(reference="http://ws.itrade.com/")
	@Element(name = "command", required = false)
    protected String mvCommand;
    
    // The enableCancel and enableModify flags stay as raw strings. No set of values is enforced
    // here, and null means the reply omitted them.
    @Namespace(reference="http://ws.itrade.com/")
	@Element(name = "enableCancel", required = false)
    protected String mvEnableCancel;
    
    @Namespace(reference="http://ws.itrade.com/")
	@Element(name = "enableModify", required = false)
    protected String mvEnableModify;
    
    // Start and end dates are kept as text in whatever format the reply uses; nothing here parses
    // or orders them.
    @Namespace(reference="http://ws.itrade.com/")
	@Element(name = "endDate", required = false)
    protected String mvEndDate;
    
    @Namespace(reference="http://ws.itrade.com/")
	@Element(name = "entitlementID", required = false)
    protected String mvEntitlementID;
    
    @Namespace(reference="http://ws.itrade.com/")
	@Element(name = "eventStatus", required = false)
    protected String mvEventStatus;
    
    @Namespace(reference="http://ws.itrade.com/")
	@Element(name = "eventType", required = false)
    protected String mvEventType;
    
    // instrumentID, marketID and productID are read as three independent optional elements.
    @Namespace(reference="http://ws.itrade.com/")
	@Element(name = "instrumentID", required = false)
    protected String mvInstrumentID;
    
    @Namespace(reference="http://ws.itrade.com/")
	@Element(name = "marketID", required = false)
    protected String mvMarketID;
    
    @Namespace(reference="http://ws.itrade.com/")
	@Element(name = "productID", required = false)
    protected String mvProductID;
    
    @Namespace(reference="http://ws.itrade.com/")
	@Element(name = "refID", required = false)
    protected String mvRefID;
    
    @Namespace(reference="http://ws.itrade.com/")
	@Element(name = "shortName", required = false)
    protected String mvShortName;
    
    @Namespace(reference="http://ws.itrade.com/")
	@Element(name = "startDate", required = false)
    protected String mvStartDate;

    /**
     * Gets the value of the cShortName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCShortName() {
        return mvCShortName;
    }

    /**
     * Gets the value of the command property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCommand() {
        return mvCommand;
    }

    /**
     * Gets the value of the enableCancel property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEnableCancel() {
        return mvEnableCancel;
    }

    /**
     * Gets the value of the enableModify property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEnableModify() {
        return mvEnableModify;
    }

    /**
     * Gets the value of the endDate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEndDate() {
        return mvEndDate;
    }

    /**
     * Gets the value of the entitlementID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEntitlementID() {
        return mvEntitlementID;
    }

    /**
     * Gets the value of the eventStatus property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEventStatus() {
        return mvEventStatus;
    }

    /**
     * Gets the value of the eventType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEventType() {
        return mvEventType;
    }

    /**
     * Gets the value of the instrumentID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInstrumentID() {
        return mvInstrumentID;
    }

    /**
     * Gets the value of the marketID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMarketID() {
        return mvMarketID;
    }

    /**
     * Gets the value of the productID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProductID() {
        return mvProductID;
    }

    /**
     * Gets the value of the refID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRefID() {
        return mvRefID;
    }

    /**
     * Gets the value of the shortName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getShortName() {
        return mvShortName;
    }

    /**
     * Gets the value of the startDate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStartDate() {
        return mvStartDate;
    }

    /**
     * Sets the value of the enableModify property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void seEnableModify(String value) {
        // This is the only setter for mvEnableModify, and it is declared as seEnableModify. Code
        // looking up setEnableModify by name finds nothing.
        mvEnableModify = value;
    }
    
    /**
     * Sets the value of the cShortName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCShortName(String value) {
        // Setters store the value as given, with no trimming or checks, so null and empty strings
        // are both accepted.
        mvCShortName = value;
    }

    /**
     * Sets the value of the command property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCommand(String value) {
        mvCommand = value;
    }

    /**
     * Sets the value of the enableCancel property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEnableCancel(String value) {
        mvEnableCancel = value;
    }

    /**
     * Sets the value of the endDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEndDate(String value) {
        mvEndDate = value;
    }

    /**
     * Sets the value of the entitlementID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEntitlementID(String value) {
        mvEntitlementID = value;
    }

    /**
     * Sets the value of the eventStatus property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEventStatus(String value) {
        mvEventStatus = value;
    }

    /**
     * Sets the value of the eventType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEventType(String value) {
        mvEventType = value;
    }

    /**
     * Sets the value of the instrumentID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInstrumentID(String value) {
        mvInstrumentID = value;
    }

    /**
     * Sets the value of the marketID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMarketID(String value) {
        mvMarketID = value;
    }

    /**
     * Sets the value of the productID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProductID(String value) {
        mvProductID = value;
    }

    /**
     * Sets the value of the refID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRefID(String value) {
        mvRefID = value;
    }

    /**
     * Sets the value of the shortName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setShortName(String value) {
        mvShortName = value;
    }

    /**
     * Sets the value of the startDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStartDate(String value) {
        mvStartDate = value;
    }

}
