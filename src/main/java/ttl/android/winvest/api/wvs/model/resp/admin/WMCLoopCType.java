package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Maps one WMCList element. Both namespace entries point at the same URI, once as the default and
 * once bound to the prefix ns2, and every field repeats that URI.
 */
@NamespaceList
({
	@Namespace(reference="http://ws.itrade.com/"),
    @Namespace(prefix="ns2", reference="http://ws.itrade.com/")
})
@Root(name="WMCList", strict=false)
public class WMCLoopCType implements Serializable
{
	// All fields are optional and start null. With no setters, only the XML reader fills them, so
	// a missing element leaves null for its getter.
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name="BICCode", required=false)
	protected String mvBICCode;
	
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name="designatedMTCBankACID", required=false)
	protected String mvDesignatedMTCBankACID;
	
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name="eligibleCust", required=false)
	protected String mvEligibleCust;
	
	// Totals and the remittance limit stay as the raw text of the reply. Nothing here parses or
	// checks them, so callers must expect null or non-numeric values.
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name="inwardTotal", required=false)
	protected String mvInwardTotal;
	
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name="lastUpdateChannel", required=false)
	protected String mvLastUpdateChannel;
	
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name="mainlandBankACID", required=false)
	protected String mvMainlandBankACID;
	
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name="mode", required=false)
	protected String mvMode;
	
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name="outwardTotal", required=false)
	protected String mvOutwardTotal;
	
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name="referBankCode", required=false)
	protected String mvReferBankCode;
	
	// referBankCode, referBankOfficer and referCTR are three separate elements, and each may be
	// absent on its own.
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name="referBankOfficer", required=false)
	protected String mvReferBankOfficer;
	
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name="referCTR", required=false)
	protected String mvReferCTR;
	
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name="regulatoryRegistration", required=false)
	protected String mvRegulatoryRegistration;
	
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name="remittanceLimit", required=false)
	protected String mvRemittanceLimit;
	
	// The suspend flags are plain strings as well. This class does not check which values they
	// hold.
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name="suspendRemitIn", required=false)
	protected String mvSuspendRemitIn;
	
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name="suspendRemitOut", required=false)
	protected String mvSuspendRemitOut;

	/**
	 * Gets the value of the mvBICCode property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getBICCode() {
	    return mvBICCode;
	}

	/**
	 * Gets the value of the mvDesignatedMTCBankACID property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getDesignatedMTCBankACID() {
	    return mvDesignatedMTCBankACID;
	}

	/**
	 * Gets the value of the mvEligibleCust property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getEligibleCust() {
	    return mvEligibleCust;
	}

	/**
	 * Gets the value of the mvInwardTotal property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getInwardTotal() {
	    return mvInwardTotal;
	}

	/**
	 * Gets the value of the mvLastUpdateChannel property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getLastUpdateChannel() {
	    return mvLastUpdateChannel;
	}

	/**
	 * Gets the value of the mvMainlandBankACID property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getMainlandBankACID() {
	    return mvMainlandBankACID;
	}

	/**
	 * Gets the value of the mvMode property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getMode() {
	    return mvMode;
	}

	/**
	 * Gets the value of the mvOutwardTotal property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getOutwardTotal() {
	    return mvOutwardTotal;
	}

	/**
	 * Gets the value of the mvReferBankCode property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getReferBankCode() {
	    return mvReferBankCode;
	}

	/**
	 * Gets the value of the mvReferBankOfficer property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getReferBankOfficer() {
	    return mvReferBankOfficer;
	}

	/**
	 * Gets the value of the mvReferCTR property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getReferCTR() {
	    return mvReferCTR;
	}

	/**
	 * Gets the value of the mvRegulatoryRegistration property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getRegulatoryRegistration() {
	    return mvRegulatoryRegistration;
	}

	/**
	 * Gets the value of the mvRemittanceLimit property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getRemittanceLimit() {
	    return mvRemittanceLimit;
	}

	/**
	 * Gets the value of the mvSuspendRemitIn property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getSuspendRemitIn() {
	    return mvSuspendRemitIn;
	}

	/**
	 * Gets the value of the mvSuspendRemitOut property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getSuspendRemitOut() {
	    return mvSuspendRemitOut;
	}

}
