/*
 * Maps one client bank account entry of a bank account info reply onto String fields covering the
 * bank, the account, its limit and its registration outcome. Simple XML fills it from XML and
 * Jackson fills it from JSON. Entries are collected into the list held by
 * QueryClientBankAcctInfoRespCType. Every field is optional, so a missing element or key just
 * leaves that field null.
 */
package ttl.android.winvest.api.wvs.model.resp.cashmanager;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

/**
 * strict = false makes Simple XML skip elements with no matching field instead of failing. The
 * namespace list binds the service URI both as the default namespace and to the ns2 prefix.
 */
@Root(name = "clientAccountNoList", strict = false)
@NamespaceList({ @Namespace(reference = "http://ws.itrade.com/"), @Namespace(reference = "http://ws.itrade.com/", prefix = "ns2") })
public class ClientAccountNoCType extends BaseResponseCType {

    // accountInterfaceType is kept as the raw text of the reply; no allowed values are checked.
    @Element(name = "accountInterfaceType", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    @JsonProperty(value = "accountInterfaceType", required = false)
    private String accountInterfaceType;

    @Element(name = "bankACID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    @JsonProperty(value = "bankACID", required = false)
    private String bankACID;

    @Element(name = "bankACName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    @JsonProperty(value = "bankACName", required = false)
    private String bankACName;

    // bankID, bankName and bankShortName use the same element and key names as in
    // BankAccEnquiryCType, so the two entry types share those wire names.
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

    // isDefault is text, not a boolean, so callers compare the string and must allow for null.
    @Element(name = "isDefault", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    @JsonProperty(value = "isDefault", required = false)
    private String isDefault;

    // limit is not parsed to a number, so a caller computing with it must handle null or
    // non-numeric text. limitType is a separate string, and nothing here ties the two together.
    @Element(name = "limit", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    @JsonProperty(value = "limit", required = false)
    private String limit;

    @Element(name = "limitType", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    @JsonProperty(value = "limitType", required = false)
    private String limitType;

    // registrationDate is an unparsed string; no date format is applied or checked here.
    @Element(name = "registrationDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    @JsonProperty(value = "registrationDate", required = false)
    private String registrationDate;

    // rejectReason and status are read independently; nothing here requires a reason to be present
    // for any particular status.
    @Element(name = "rejectReason", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    @JsonProperty(value = "rejectReason", required = false)
    private String rejectReason;

    @Element(name = "status", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    @JsonProperty(value = "status", required = false)
    private String status;

    // Unlike BankAccEnquiryCType, whose element is bankSwiftCode, this entry reads the value from
    // an element and key named swiftCode.
    @Element(name = "swiftCode", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    @JsonProperty(value = "swiftCode", required = false)
    private String swiftCode;

    // The getters and setters only read and store the fields, with no validation; passing null to
    // a setter stores null.
    public String getAccountInterfaceType() {
        return accountInterfaceType;
    }

    public String getBankACID() {
        return bankACID;
    }

    public String getBankACName() {
        return bankACName;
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

    public String getLimit() {
        return limit;
    }

    public String getLimitType() {
        return limitType;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public String getStatus() {
        return status;
    }

    public String getSwiftCode() {
        return swiftCode;
    }

    public void setAccountInterfaceType(String accountInterfaceType) {
        this.accountInterfaceType = accountInterfaceType;
    }

    public void setBankACID(String bankACID) {
        this.bankACID = bankACID;
    }

    public void setBankACName(String bankACName) {
        this.bankACName = bankACName;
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

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setLimitType(String limitType) {
        this.limitType = limitType;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSwiftCode(String swiftCode) {
        this.swiftCode = swiftCode;
    }

}
