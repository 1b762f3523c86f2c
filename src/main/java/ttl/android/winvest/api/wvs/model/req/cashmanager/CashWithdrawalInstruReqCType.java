package ttl.android.winvest.api.wvs.model.req.cashmanager;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

/**
 * <p>Java class for CashWithdrawalInstructionReq_CType complex type.</p>
 */

@Root(name = "CashWithdrawalInstructionReq_CType", strict=false)
public class CashWithdrawalInstruReqCType extends BaseRequsetCType {
	

    /**
     * BigDecimal holds the amount as an exact decimal rather than a binary double. Both libraries
     * write it from its string form, so scale carries through: 250.50 is sent as 250.50, not
     * 250.5. A null amount leaves the element out.
     */
    @SerializedName("amount")
    @Element(name = "amount", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private BigDecimal Amount;
    @SerializedName("bankAccount")
    @Element(name = "bankAccount", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BankAccount;
    @SerializedName("bankID")
    @Element(name = "bankID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BankID;
    @SerializedName("bankName")
    @Element(name = "bankName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BankName;
    /**
     * This is a plain String, and its length and format are not checked here.
     */
    @SerializedName("bankSwiftCode")
    @Element(name = "bankSwiftCode", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BankSwiftCode;
    /**
     * The bank* fields and the clientBank* fields are separate elements. This class has no
     * clientBankID element, so the client's bank is given only by account and name.
     */
    @SerializedName("clientBankAccount")
    @Element(name = "clientBankAccount", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ClientBankAccount;
    @SerializedName("clientBankName")
    @Element(name = "clientBankName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ClientBankName;
    /**
     * Every element here is optional. A null field is left out when written, and an absent element
     * leaves the field null when read.
     */
    @SerializedName("clientID")
    @Element(name = "clientID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ClientID;
    /**
     * The currency is a String code, not a java.util.Currency, so nothing checks that it names a
     * real currency.
     */
    @SerializedName("currencyID")
    @Element(name = "currencyID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String CurrencyID;
    /**
     * operation and settleMethod are free Strings passed through unchanged. No set of allowed
     * values is enforced in this class.
     */
    @SerializedName("operation")
    @Element(name = "operation", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Operation;
    /**
     * Free text. The serializer escapes characters such as < and &, so the caller need not.
     */
    @SerializedName("remark")
    @Element(name = "remark", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Remark;
    @SerializedName("settleMethod")
    @Element(name = "settleMethod", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String SettleMethod;

    /**
     * Gets the value of the amount property.
     *
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *
     */
    public BigDecimal getAmount() {
        // Returns the stored instance. It is null when no amount was set or read.
        return Amount;
    }

    /**
     * Gets the value of the bankAccount property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getBankAccount() {
        return BankAccount;
    }

    /**
     * Gets the value of the bankID property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getBankID() {
        return BankID;
    }

    /**
     * Gets the value of the bankName property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getBankName() {
        return BankName;
    }

    /**
     * Gets the value of the bankSwiftCode property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getBankSwiftCode() {
        return BankSwiftCode;
    }

    /**
     * Gets the value of the clientBankAccount property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getClientBankAccount() {
        return ClientBankAccount;
    }

    /**
     * Gets the value of the clientBankName property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getClientBankName() {
        return ClientBankName;
    }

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
     * Gets the value of the operation property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getOperation() {
        return Operation;
    }

    /**
     * Gets the value of the remark property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getRemark() {
        return Remark;
    }

    /**
     * Gets the value of the settleMethod property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getSettleMethod() {
        return SettleMethod;
    }

    /**
     * Sets the value of the amount property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setAmount(BigDecimal value) {
        // The reference is stored as given. BigDecimal is immutable, so the caller cannot alter
        // the amount after setting it.
        this.Amount = value;
    }

    /**
     * Sets the value of the bankAccount property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setBankAccount(String value) {
        this.BankAccount = value;
    }

    /**
     * Sets the value of the bankID property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setBankID(String value) {
        this.BankID = value;
    }

    /**
     * Sets the value of the bankName property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setBankName(String value) {
        this.BankName = value;
    }

    /**
     * Sets the value of the bankSwiftCode property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setBankSwiftCode(String value) {
        this.BankSwiftCode = value;
    }

    /**
     * Sets the value of the clientBankAccount property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setClientBankAccount(String value) {
        this.ClientBankAccount = value;
    }

    /**
     * Sets the value of the clientBankName property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setClientBankName(String value) {
        this.ClientBankName = value;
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
     * Sets the value of the operation property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setOperation(String value) {
        this.Operation = value;
    }

    /**
     * Sets the value of the remark property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setRemark(String value) {
        this.Remark = value;
    }

    /**
     * Sets the value of the settleMethod property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setSettleMethod(String value) {
        this.SettleMethod = value;
    }


	
}
