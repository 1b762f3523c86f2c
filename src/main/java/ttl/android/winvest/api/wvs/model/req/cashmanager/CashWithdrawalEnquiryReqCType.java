package ttl.android.winvest.api.wvs.model.req.cashmanager;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

/**
 * The root name written here is "CashWithdrawalInstructionEnquiryReq_CType", the enquiry's own and
 * not the withdrawal instruction's. The service matches it exactly and case-sensitively.
 */
@Root(name = "CashWithdrawalInstructionEnquiryReq_CType", strict=false)
public class CashWithdrawalEnquiryReqCType extends BaseRequsetCType {
	

    @SerializedName("clientID")
    @Element(name = "clientID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ClientID;
    /**
     * The time range is two free Strings. Nothing here checks their format or that inputTimeFrom
     * comes before inputTimeTo. Either may be null, which leaves it out.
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
