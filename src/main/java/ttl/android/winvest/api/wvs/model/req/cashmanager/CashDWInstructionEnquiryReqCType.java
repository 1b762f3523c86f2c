package ttl.android.winvest.api.wvs.model.req.cashmanager;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "CashDWInstructionEnquiryReq_CType", strict=false)
public class CashDWInstructionEnquiryReqCType extends BaseRequsetCType {
	

    /**
     * Every element here is optional. A null field is left out when written, and an absent element
     * leaves the field null when read.
     */
    @SerializedName("clientID")
    @Element(name = "clientID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ClientID;
    /**
     * The dates travel as plain Strings. Nothing here checks their format or that fromDate is not
     * after toDate, so the caller must send the form the service expects.
     */
    @SerializedName("fromDate")
    @Element(name = "fromDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String FromDate;
    @SerializedName("productID")
    @Element(name = "productID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ProductID;
    @SerializedName("toDate")
    @Element(name = "toDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ToDate;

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
     * Gets the value of the fromDate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFromDate() {
        return FromDate;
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
        return ProductID;
    }

    /**
     * Gets the value of the toDate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getToDate() {
        return ToDate;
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
     * Sets the value of the fromDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFromDate(String value) {
        this.FromDate = value;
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
        this.ProductID = value;
    }

    /**
     * Sets the value of the toDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setToDate(String value) {
        this.ToDate = value;
    }
	
	
}
