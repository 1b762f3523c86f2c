/*
 * Maps a fuller bankAccountList entry than BankAccountInfoCType. Besides the bank and account
 * identifiers, it carries status, cheque name, effective and expiry dates, a default marker, mode
 * and a registered flag. Simple XML fills the protected fields, and the class has getters only, so
 * values come from parsing. Every element is optional and unknown ones are ignored, so absent
 * values stay null.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({@Namespace(reference="http://ws.itrade.com/"), @Namespace(prefix = "ns2", reference="http://ws.itrade.com/")})
@Root(name = "bankAccountList", strict = false)
public class BankAccountLoopCType implements Serializable {
    @Element(name = "bankACID", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvBankACID;
    @Element(name = "bankAccountName", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvBankAccountName;
    // The status, default and registered markers arrive as text and are not converted; callers
    // interpret them.
    @Element(name = "bankAccountStatus", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvBankAccountStatus;
    @Element(name = "bankAddress", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvBankAddress;
    @Element(name = "bankID", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvBankID;
    @Element(name = "bankName", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvBankName;
    // chequeName is independent of bankAccountName; both are kept as sent.
    @Element(name = "chequeName", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvChequeName;
    @Element(name = "currencyID", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvCurrencyID;
    // effectiveDate and expiryDate stay unparsed strings, so nothing orders them or checks whether
    // a given day falls between them.
    @Element(name = "effectiveDate", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvEffectiveDate;
    @Element(name = "expiryDate", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvExpiryDate;
    // Nothing here ensures that at most one entry in a list is marked default; several defaults
    // pass through as sent.
    @Element(name = "isDefault", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvIsDefault;
    @Element(name = "mode", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvMode;
    @Element(name = "registeredFlag", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvRegisteredFlag;
    @Element(name = "swiftCode", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvSwiftCode;

    // No-argument constructor that Simple XML uses before it sets the fields by reflection.
    public BankAccountLoopCType() {
    }

    // Returns null when the element was absent, as do all getters here, since no field has an
    // initializer.
    public String getBankACID() {
        return this.mvBankACID;
    }

    public String getBankAccountName() {
        return this.mvBankAccountName;
    }

    public String getBankAccountStatus() {
        return this.mvBankAccountStatus;
    }

    public String getBankAddress() {
        return this.mvBankAddress;
    }

    public String getBankID() {
        return this.mvBankID;
    }

    public String getBankName() {
        return this.mvBankName;
    }

    public String getChequeName() {
        return this.mvChequeName;
    }

    public String getCurrencyID() {
        return this.mvCurrencyID;
    }

    public String getEffectiveDate() {
        return this.mvEffectiveDate;
    }

    public String getExpiryDate() {
        return this.mvExpiryDate;
    }

    public String getIsDefault() {
        return this.mvIsDefault;
    }

    public String getMode() {
        return this.mvMode;
    }

    public String getRegisteredFlag() {
        return this.mvRegisteredFlag;
    }

    public String getSwiftCode() {
        return this.mvSwiftCode;
    }
}
