package ttl.android.winvest.api.wvs.model.req.cashmanager;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

/**
 * The root name must stay exactly "BankAccountEnquiryReq_CType". With strict=false, reading skips
 * any element this class does not declare.
 */
@Root(name = "BankAccountEnquiryReq_CType", strict=false)
public class BankAccEnquiryReqCType extends BaseRequsetCType {

    @SerializedName("currencyID")
    @Element(name = "currencyID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String CurrencyID;
    /**
     * This flag is a String, not a boolean, so the text the caller sets is sent unchanged. A null
     * value leaves the element out.
     */
    @SerializedName("isEDDI")
    @Element(name = "isEDDI", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String IsEDDI;

    /**
     * Gets the value of the currencyID property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getCurrencyID() {
        return CurrencyID;
    }

    /**
     * Gets the value of the isEDDI property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getIsEDDI() {
        return IsEDDI;
    }

    /**
     * Sets the value of the currencyID property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setCurrencyID(String value) {
        this.CurrencyID = value;
    }

    /**
     * Sets the value of the isEDDI property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setIsEDDI(String value) {
        this.IsEDDI = value;
    }

}
