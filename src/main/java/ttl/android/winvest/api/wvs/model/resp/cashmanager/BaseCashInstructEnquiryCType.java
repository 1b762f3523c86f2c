/*
 * Holds the fields shared by the deposit, withdrawal and combined deposit/withdrawal instruction
 * records. Its three subclasses add only an XML root name, so every field and accessor they expose
 * comes from here. Values are bound from XML elements by Simple XML and from JSON keys through
 * Gson's @SerializedName. Each value is optional and kept as an unconverted String.
 */
package ttl.android.winvest.api.wvs.model.resp.cashmanager;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.BaseResponseCType;

public class BaseCashInstructEnquiryCType extends BaseResponseCType {

    @Element(name = "bankAccount", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    @SerializedName("bankAccount")
    private String BankAccount;

    @Element(name = "bankAccountName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    @SerializedName("bankAccountName")
    private String BankAccountName;

    /**
     * The element and key are named channelID, while the field and its accessors are named
     * Channel.
     */
    @Element(name = "channelID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    @SerializedName("channelID")
    private String Channel;

    @Element(name = "currencyID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    @SerializedName("currencyID")
    private String CurrencyID;

    /**
     * Amount stays as the reply's text and is not parsed to a number here. A caller doing
     * arithmetic must parse it and handle a null or non-numeric value.
     */
    @Element(name = "amount", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    @SerializedName("amount")
    private String Amount;

    @Element(name = "bankName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    @SerializedName("bankName")
    private String BankName;

    @Element(name = "bankID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    @SerializedName("bankID")
    private String BankID;

    @Element(name = "clientBankAccount", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    @SerializedName("clientBankAccount")
    private String ClientBankAccount;

    @Element(name = "clearBankName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    @SerializedName("clearBankName")
    private String ClearBankName;

    @Element(name = "clientBankName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    @SerializedName("clientBankName")
    private String ClientBankName;

    /**
     * CreationTime is likewise an unparsed string; no date format is applied or checked in this
     * class.
     */
    @Element(name = "creationTime", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    @SerializedName("creationTime")
    private String CreationTime;

    @Element(name = "settleMethod", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    @SerializedName("settleMethod")
    private String SettleMethod;

    /**
     * Status is free text as received; no set of allowed values is checked here, and the same
     * holds for TransactionType.
     */
    @Element(name = "status", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    @SerializedName("status")
    private String Status;

    @Element(name = "transactionID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    @SerializedName("transactionID")
    private String TransactionID;

    @Element(name = "transactionType", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    @SerializedName("transactionType")
    private String TransactionType;

    /**
     * The wire name bankSwiftCode matches BankAccEnquiryCType, where the same element is stored
     * under a field called swiftCode.
     */
    @Element(name = "bankSwiftCode", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    @SerializedName("bankSwiftCode")
    private String BankSwiftCode;

    @Element(name = "clearBankAccount", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    @SerializedName("clearBankAccount")
    private String ClearBankAccount;

    /**
     * The accessors only read and write the fields: none of them validates or trims, and a setter
     * given null simply stores null.
     */
    public String getAmount() {
        return Amount;
    }

    public String getBankAccount() {
        return BankAccount;
    }

    public String getBankAccountName() {
        return BankAccountName;
    }

    public String getBankID() {
        return BankID;
    }

    public String getBankName() {
        return BankName;
    }

    public String getBankSwiftCode() {
        return BankSwiftCode;
    }

    public String getChannel() {
        return Channel;
    }

    public String getClearBankAccount() {
        return ClearBankAccount;
    }

    public String getClearBankName() {
        return ClearBankName;
    }

    public String getClientBankAccount() {
        return ClientBankAccount;
    }

    public String getClientBankName() {
        return ClientBankName;
    }

    public String getCreationTime() {
        return CreationTime;
    }

    public String getCurrencyID() {
        return CurrencyID;
    }

    public String getSettleMethod() {
        return SettleMethod;
    }

    public String getStatus() {
        return Status;
    }

    public String getTransactionID() {
        return TransactionID;
    }

    public String getTransactionType() {
        return TransactionType;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public void setBankAccount(String bankAccount) {
        BankAccount = bankAccount;
    }

    public void setBankAccountName(String bankAccountName) {
        BankAccountName = bankAccountName;
    }

    public void setBankID(String bankID) {
        BankID = bankID;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public void setBankSwiftCode(String bankSwiftCode) {
        BankSwiftCode = bankSwiftCode;
    }

    public void setChannel(String channel) {
        Channel = channel;
    }

    public void setClearBankAccount(String clearBankAccount) {
        ClearBankAccount = clearBankAccount;
    }

    public void setClearBankName(String clearBankName) {
        ClearBankName = clearBankName;
    }

    public void setClientBankAccount(String clientBankAccount) {
        ClientBankAccount = clientBankAccount;
    }

    public void setClientBankName(String clientBankName) {
        ClientBankName = clientBankName;
    }

    public void setCreationTime(String creationTime) {
        CreationTime = creationTime;
    }

    public void setCurrencyID(String currencyID) {
        CurrencyID = currencyID;
    }

    public void setSettleMethod(String settleMethod) {
        SettleMethod = settleMethod;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setTransactionID(String transactionID) {
        TransactionID = transactionID;
    }

    public void setTransactionType(String transactionType) {
        TransactionType = transactionType;
    }

}
