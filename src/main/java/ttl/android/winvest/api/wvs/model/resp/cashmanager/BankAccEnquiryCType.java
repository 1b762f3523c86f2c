/*
 * Maps one bank-account entry of a bank account enquiry reply onto plain String fields that
 * callers read through the getters. Simple XML fills it from XML and Jackson fills it from JSON.
 * Every field is optional in both formats, so an element or key missing from the reply leaves that
 * field null instead of failing the parse. Entries are collected into the list held by
 * BankAccEnquiryRespCType.
 */
package ttl.android.winvest.api.wvs.model.resp.cashmanager;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

/**
 * strict = false makes Simple XML skip elements and attributes that no field maps, instead of
 * throwing. The namespace list binds one URI both as the default namespace and to the ns2 prefix.
 */
@Root(name = "bankAccountEnquiryList", strict = false)
@NamespaceList({ @Namespace(reference = "http://ws.itrade.com/"), @Namespace(reference = "http://ws.itrade.com/", prefix = "ns2") })
public class BankAccEnquiryCType extends BaseResponseCType {

    // Every value is kept as the reply's text; none is trimmed, converted or checked here.
    @Element(name = "accountCode", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    @JsonProperty(value = "accountCode", required = false)
    private String accountCode;

    @Element(name = "accountName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    @JsonProperty(value = "accountName", required = false)
    private String accountName;

    @Element(name = "bankID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    @JsonProperty(value = "bankID", required = false)
    private String bankID;

    @Element(name = "bankName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    @JsonProperty(value = "bankName", required = false)
    private String bankName;

    @Element(name = "bankShortName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    @JsonProperty(value = "bankShortName", required = false)
    private String bankShortName;

    @Element(name = "currencyID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    @JsonProperty(value = "currencyID", required = false)
    private String currencyID;

    // isDefault stays a string, not a boolean, so callers compare the text themselves and must
    // allow for null.
    @Element(name = "isDefault", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    @JsonProperty(value = "isDefault", required = false)
    private String isDefault;

    // The XML element and JSON key are bankSwiftCode, while the field and its accessors are named
    // swiftCode. The wire name comes only from the annotation values, so renaming the field leaves
    // the XML name unchanged.
    @Element(name = "bankSwiftCode", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    @JsonProperty(value = "bankSwiftCode", required = false)
    private String swiftCode;

    public String getAccountCode() {
        return accountCode;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getBankID() {
        return bankID;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankShortName() {
        return bankShortName;
    }

    public String getCurrencyID() {
        return currencyID;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getSwiftCode() {
        return swiftCode;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setBankID(String bankID) {
        this.bankID = bankID;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankShortName(String bankShortName) {
        this.bankShortName = bankShortName;
    }

    public void setCurrencyID(String currencyID) {
        this.currencyID = currencyID;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public void setSwiftCode(String swiftCode) {
        this.swiftCode = swiftCode;
    }
}
