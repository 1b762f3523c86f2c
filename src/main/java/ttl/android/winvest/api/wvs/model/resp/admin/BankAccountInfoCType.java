/*
 * Models one bank account entry: account and bank IDs, account name, bank name and address,
 * currency and SWIFT code. It can be read from a bankAccountList XML element through Simple XML or
 * from JSON through Jackson, with the same names for both. Each element is optional, and an absent
 * one leaves its field null. A getter and a setter exist for each of the seven fields, so callers
 * can also build or change entries by hand.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Uses the same root name, bankAccountList, as BankAccountLoopCType. Which class gets filled
 * depends on the type the caller asks the parser for, not on the XML.
 */
@NamespaceList({@Namespace(reference="http://ws.itrade.com/"), @Namespace(prefix = "ns2", reference="http://ws.itrade.com/")})
@Root(name = "bankAccountList", strict = false)
public class BankAccountInfoCType implements Serializable {
    // A fixed version ID, so serialized instances stay compatible while the fields are unchanged.
    private static final long serialVersionUID = 1043501018749714220L;
    // Jackson reads the JSON key bankACID into this private field because the annotation marks it
    // as a property; the JSON and XML names are kept identical.
    @JsonProperty(value = "bankACID", required = false)
    @Element(name = "bankACID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BankACID;
    @JsonProperty(value = "bankAccountName", required = false)
    @Element(name = "bankAccountName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BankAccountName;
    @JsonProperty(value = "bankAddress", required = false)
    @Element(name = "bankAddress", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BankAddress;
    // bankID and bankACID are separate values, and neither is derived from the other.
    @JsonProperty(value = "bankID", required = false)
    @Element(name = "bankID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BankID;
    @JsonProperty(value = "bankName", required = false)
    @Element(name = "bankName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BankName;
    @JsonProperty(value = "currencyID", required = false)
    @Element(name = "currencyID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String CurrencyID;
    @JsonProperty(value = "swiftCode", required = false)
    @Element(name = "swiftCode", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String SwiftCode;

    public BankAccountInfoCType() {
    }

    public String getBankACID() {
        return this.BankACID;
    }

    public String getBankAccountName() {
        return this.BankAccountName;
    }

    public String getBankAddress() {
        return this.BankAddress;
    }

    public String getBankID() {
        return this.BankID;
    }

    public String getBankName() {
        return this.BankName;
    }

    public String getCurrencyID() {
        return this.CurrencyID;
    }

    public String getSwiftCode() {
        return this.SwiftCode;
    }

    public void setBankACID(String bankACID) {
        this.BankACID = bankACID;
    }

    public void setBankAccountName(String bankAccountName) {
        this.BankAccountName = bankAccountName;
    }

    public void setBankAddress(String bankAddress) {
        this.BankAddress = bankAddress;
    }

    public void setBankID(String bankID) {
        this.BankID = bankID;
    }

    public void setBankName(String bankName) {
        this.BankName = bankName;
    }

    public void setCurrencyID(String currencyID) {
        this.CurrencyID = currencyID;
    }

    public void setSwiftCode(String swiftCode) {
        this.SwiftCode = swiftCode;
    }
}
