package ttl.android.winvest.api.wvs.model.req.cashmanager;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

/**
 * The root name ends in a lowercase "Ctype". XML names are case-sensitive, so it must stay spelt
 * exactly this way.
 */
@Root(name = "CashDepositInstructionEnquiryReq_Ctype", strict=false)
public class CashDepositEnquiryReqCType extends BaseRequsetCType {

    @SerializedName("clientID")
    @Element(name = "clientID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ClientID;
    /**
     * The time range is two free-form Strings. Their format and order are not checked here. Either
     * end may be null, which leaves it out of the request.
     */
    @SerializedName("inputTimeFrom")
    @Element(name = "inputTimeFrom", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String InputTimeFrom;
    @SerializedName("inputTimeTo")
    @Element(name = "inputTimeTo", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String InputTimeTo;
	
	
    /**
     * Gets the value of the clientID property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getClientID() {
        return ClientID;
    }

    /**
     * Gets the value of the inputTimeFrom property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getInputTimeFrom() {
        return InputTimeFrom;
    }

    /**
     * Gets the value of the inputTimeTo property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getInputTimeTo() {
        return InputTimeTo;
    }
    /**
     * Sets the value of the clientID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setClientID(String value) {
        this.ClientID = value;
    }

    /**
     * Sets the value of the inputTimeFrom property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInputTimeFrom(String value) {
        this.InputTimeFrom = value;
    }

    /**
     * Sets the value of the inputTimeTo property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInputTimeTo(String value) {
        this.InputTimeTo = value;
    }

	
}
