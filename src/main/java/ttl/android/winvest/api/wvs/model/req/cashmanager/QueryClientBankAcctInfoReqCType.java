package ttl.android.winvest.api.wvs.model.req.cashmanager;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

/**
 * <p>Java class for QueryClientBankAccountInfoReq_CType complex type.</p>
 */
@Root(name = "QueryClientBankAccountInfoReq_CType", strict=false)
public class QueryClientBankAcctInfoReqCType extends BaseRequsetCType {
	
    /**
     * Both elements are qualified with the same namespace URI. In XML an element is identified by
     * namespace and local name together, so changing either changes the element the service
     * receives.
     */
    @SerializedName("clientID")
    @Element(name = "clientID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ClientID;
    /**
     * This is a free String passed as given. No allowed values are enforced here, and null leaves
     * it out.
     */
    @SerializedName("eddaType")
    @Element(name = "eddaType", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String EddaType;
	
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
     * Gets the value of the eddaType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEddaType() {
        return EddaType;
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
     * Sets the value of the eddaType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEddaType(String value) {
        this.EddaType = value;
    }

	
}
