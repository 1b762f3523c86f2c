package ttl.android.winvest.api.wvs.model.req.cashmanager;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

/**
 * <p>Java class for CashDepositInstructionEnquiryReq_Ctype complex type.</p>
 */

@Root(name = "CashDepositInstructionEnquiryReq_Ctype", strict=false)
public class CashDepositInstructEnquiryReqCType extends BaseRequsetCType {

    /**
     * This is the only field declared here, and it is optional. Left null, it is omitted from the
     * written request, and an absent clientID reads back as null.
     */
    @SerializedName("clientID")
    @Element(name = "clientID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ClientID;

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

	
}
