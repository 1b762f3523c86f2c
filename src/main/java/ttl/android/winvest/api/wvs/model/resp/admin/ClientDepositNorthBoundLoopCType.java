/*
 * Holds one entry of a north-bound client deposit list. Each entry has an account code and type, a
 * bank id, a bank name, a separate China bank id and a default flag, all kept as strings. The
 * Simple XML framework fills the private fields from the namespaced child elements without needing
 * the setters. The setters serve code that builds or edits entries by hand, and they store values
 * unchecked. Every element is optional, so any getter may return null.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Each repeated clientDepositNorthBoundList element becomes one instance, and strict = false skips
 * child elements that are not mapped. The namespace is declared both as the default and under the
 * ns2 prefix.
 */
@Root(name = "clientDepositNorthBoundList", strict = false)
@NamespaceList({ @Namespace(reference = "http://ws.itrade.com/"), @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/") })
public class ClientDepositNorthBoundLoopCType implements Serializable {
    // The account code and the account type are separate elements, and neither is derived from or
    // checked against the other.
    @Element(name = "accountCode", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String AccountCode;

    @Element(name = "accountType", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String AccountType;

    @Element(name = "bankID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BankID;

    @Element(name = "bankName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BankName;

    // The chinaBankID value is a separate element from bankID. This class never derives one from
    // the other, so each must be read on its own and either can be null while the other is set.
    @Element(name = "chinaBankID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ChinaBankID;

    // The default flag is a raw string, and nothing here limits how many entries of a list carry
    // it.
    @Element(name = "defaultFlag", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String DefaultFlag;

    /**
     * @return the accountCode
     */
    public String getAccountCode() {
        return AccountCode;
    }

    /**
     * @return the accountType
     */
    public String getAccountType() {
        return AccountType;
    }

    /**
     * @return the bankID
     */
    public String getBankID() {
        return BankID;
    }

    /**
     * @return the bankName
     */
    public String getBankName() {
        return BankName;
    }

    /**
     * @return the chinaBankID
     */
    public String getChinaBankID() {
        return ChinaBankID;
    }

    /**
     * @return the defaultFlag
     */
    public String getDefaultFlag() {
        return DefaultFlag;
    }

    /**
     * @param accountCode
     *            the accountCode to set
     */
    public void setAccountCode(String accountCode) {
        AccountCode = accountCode;
    }

    /**
     * @param accountType
     *            the accountType to set
     */
    public void setAccountType(String accountType) {
        AccountType = accountType;
    }

    /**
     * @param bankID
     *            the bankID to set
     */
    public void setBankID(String bankID) {
        BankID = bankID;
    }

    /**
     * @param bankName
     *            the bankName to set
     */
    public void setBankName(String bankName) {
        BankName = bankName;
    }

    /**
     * @param chinaBankID
     *            the chinaBankID to set
     */
    public void setChinaBankID(String chinaBankID) {
        ChinaBankID = chinaBankID;
    }

    /**
     * @param defaultFlag
     *            the defaultFlag to set
     */
    public void setDefaultFlag(String defaultFlag) {
        DefaultFlag = defaultFlag;
    }
}
