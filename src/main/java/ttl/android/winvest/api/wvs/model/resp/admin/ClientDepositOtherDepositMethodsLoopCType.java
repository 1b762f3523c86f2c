/*
 * Holds one entry of a list of other deposit methods: account code, bank id, bank name and default
 * flag, all as strings. It has the same shape as the north-bound deposit entry without the account
 * type and China bank id, and it is filled the same way, by the Simple XML framework writing the
 * private fields from namespaced child elements. All elements are optional, so getters may return
 * null, and setters store values unchecked.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Each repeated clientDepositOtherDepositMethodsList element becomes one instance, and unmapped
 * children are skipped because strict is false.
 */
@Root(name = "clientDepositOtherDepositMethodsList", strict = false)
@NamespaceList({ @Namespace(reference = "http://ws.itrade.com/"), @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/") })
public class ClientDepositOtherDepositMethodsLoopCType implements Serializable {
    @Element(name = "accountCode", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String AccountCode;

    @Element(name = "bankID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BankID;

    @Element(name = "bankName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BankName;

    // The flag is kept as raw text, and no check here limits how many entries in a list carry it.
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
     * @param defaultFlag
     *            the defaultFlag to set
     */
    public void setDefaultFlag(String defaultFlag) {
        DefaultFlag = defaultFlag;
    }

}
