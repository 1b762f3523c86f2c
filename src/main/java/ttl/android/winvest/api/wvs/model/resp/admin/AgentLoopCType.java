/*
 * Maps one agentList entry from a service response onto plain string fields through Simple XML.
 * The fields cover the agent's address lines, permission flags, contact numbers with their country
 * and area codes, identity document details and validity dates. Every element is optional and the
 * root is not strict, so a partial or extended entry still parses and any absent value stays null.
 * The class offers getters only, so its values come from parsing or from a subclass, since the
 * fields are protected. It implements Serializable, so parsed entries can go through Java
 * serialization.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({@Namespace(reference="http://ws.itrade.com/"), @Namespace(prefix = "ns2", reference="http://ws.itrade.com/")})
@Root(name = "agentList", strict = false)
public class AgentLoopCType implements Serializable {
    // The address comes as five separate optional lines, address1 to address5. Nothing here joins
    // them, so a caller that builds one display string must skip the null lines itself.
    @Element(name = "address1", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvAddress1;
    @Element(name = "address2", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvAddress2;
    @Element(name = "address3", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvAddress3;
    @Element(name = "address4", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvAddress4;
    @Element(name = "address5", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvAddress5;
    // The five allow flags (buy, deposit, sell, transfer, withdraw) are kept as the raw text the
    // service sends. No conversion to boolean happens here, and no fixed set of values is
    // enforced.
    @Element(name = "allowBuy", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvAllowBuy;
    @Element(name = "allowDeposit", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvAllowDeposit;
    @Element(name = "allowSell", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvAllowSell;
    @Element(name = "allowTransfer", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvAllowTransfer;
    @Element(name = "allowWithdraw", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvAllowWithdraw;
    // Status and type of the client-agent link are opaque strings; this class neither validates
    // nor maps them.
    @Element(name = "clientAgentStatus", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvClientAgentStatus;
    @Element(name = "clientAgentType", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvClientAgentType;
    // cname and name are separate elements mapped to separate fields; either may be present
    // without the other, and neither is derived from the other.
    @Element(name = "cname", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvCname;
    @Element(name = "country", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvCountry;
    // Each contact number can arrive in up to three parts: a country field, an area code field and
    // the number itself. This holds for fax, mobile, office, tel and tel2, and each part is
    // optional on its own.
    @Element(name = "countryOfFax", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvCountryOfFax;
    @Element(name = "countryOfMobile", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvCountryOfMobile;
    @Element(name = "countryOfOffice", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvCountryOfOffice;
    @Element(name = "countryOfTel", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvCountryOfTel;
    @Element(name = "countryOfTel2", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvCountryOfTel2;
    // The three dummy elements are mapped and exposed like every other field; this class gives
    // their content no meaning.
    @Element(name = "dummy1", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvDummy1;
    @Element(name = "dummy2", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvDummy2;
    @Element(name = "dummy3", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvDummy3;
    @Element(name = "email", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvEmail;
    // expiryDate, and startDate further down, stay strings in whatever format the service uses. No
    // date parsing or range check is done, so an expiry earlier than the start would pass through
    // unchanged.
    @Element(name = "expiryDate", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvExpiryDate;
    @Element(name = "fax", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvFax;
    @Element(name = "faxAreaCode", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvFaxAreaCode;
    // idNumber, idType and placeOfIssue are independent optional strings; an ID number can be
    // present without its type or place of issue.
    @Element(name = "idNumber", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvIdNumber;
    @Element(name = "idType", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvIdType;
    // Like the allow flags, isStaff and licensed are unconverted text.
    @Element(name = "isStaff", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvIsStaff;
    @Element(name = "licensed", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvLicensed;
    @Element(name = "mobile", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvMobile;
    @Element(name = "mobileAreaCode", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvMobileAreaCode;
    @Element(name = "mode", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvMode;
    @Element(name = "name", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvName;
    @Element(name = "nationality", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvNationality;
    @Element(name = "office", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvOffice;
    @Element(name = "officeAreaCode", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvOfficeAreaCode;
    @Element(name = "placeOfIssue", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvPlaceOfIssue;
    @Element(name = "relationship", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvRelationship;
    @Element(name = "remarks", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvRemarks;
    @Element(name = "startDate", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvStartDate;
    @Element(name = "tel", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvTel;
    @Element(name = "tel2", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvTel2;
    @Element(name = "tel2AreaCode", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvTel2AreaCode;
    @Element(name = "telAreaCode", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvTelAreaCode;
    // telCountry is its own element, separate from countryOfTel; each is mapped on its own, and
    // one never fills in the other.
    @Element(name = "telCountry", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    protected String mvTelCountry;

    // Simple XML creates instances through this no-argument constructor and then sets the
    // annotated fields by reflection, which is why the class needs no setters.
    public AgentLoopCType() {
    }

    // Returns null when the entry had no address1 element. The same holds for every getter below,
    // since no field has an initializer.
    public String getAddress1() {
        return this.mvAddress1;
    }

    public String getAddress2() {
        return this.mvAddress2;
    }

    public String getAddress3() {
        return this.mvAddress3;
    }

    public String getAddress4() {
        return this.mvAddress4;
    }

    public String getAddress5() {
        return this.mvAddress5;
    }

    // Returns the flag exactly as received, so callers must not assume a particular spelling or
    // case for yes and no values.
    public String getAllowBuy() {
        return this.mvAllowBuy;
    }

    public String getAllowDeposit() {
        return this.mvAllowDeposit;
    }

    public String getAllowSell() {
        return this.mvAllowSell;
    }

    public String getAllowTransfer() {
        return this.mvAllowTransfer;
    }

    public String getAllowWithdraw() {
        return this.mvAllowWithdraw;
    }

    public String getClientAgentStatus() {
        return this.mvClientAgentStatus;
    }

    public String getClientAgentType() {
        return this.mvClientAgentType;
    }

    public String getCname() {
        return this.mvCname;
    }

    public String getCountry() {
        return this.mvCountry;
    }

    public String getCountryOfFax() {
        return this.mvCountryOfFax;
    }

    public String getCountryOfMobile() {
        return this.mvCountryOfMobile;
    }

    public String getCountryOfOffice() {
        return this.mvCountryOfOffice;
    }

    public String getCountryOfTel() {
        return this.mvCountryOfTel;
    }

    public String getCountryOfTel2() {
        return this.mvCountryOfTel2;
    }

    // Passes the text through untouched; this class does nothing else with it.
    public String getDummy1() {
        return this.mvDummy1;
    }

    public String getDummy2() {
        return this.mvDummy2;
    }

    public String getDummy3() {
        return this.mvDummy3;
    }

    public String getEmail() {
        return this.mvEmail;
    }

    // Returns the unparsed date string; any format check or comparison with startDate is left to
    // the caller.
    public String getExpiryDate() {
        return this.mvExpiryDate;
    }

    public String getFax() {
        return this.mvFax;
    }

    public String getFaxAreaCode() {
        return this.mvFaxAreaCode;
    }

    public String getIdNumber() {
        return this.mvIdNumber;
    }

    public String getIdType() {
        return this.mvIdType;
    }

    public String getIsStaff() {
        return this.mvIsStaff;
    }

    public String getLicensed() {
        return this.mvLicensed;
    }

    public String getMobile() {
        return this.mvMobile;
    }

    public String getMobileAreaCode() {
        return this.mvMobileAreaCode;
    }

    public String getMode() {
        return this.mvMode;
    }

    // Returns only the name element; cname is reached through getCname and is never used as a
    // fallback here.
    public String getName() {
        return this.mvName;
    }

    public String getNationality() {
        return this.mvNationality;
    }

    public String getOffice() {
        return this.mvOffice;
    }

    public String getOfficeAreaCode() {
        return this.mvOfficeAreaCode;
    }

    public String getPlaceOfIssue() {
        return this.mvPlaceOfIssue;
    }

    public String getRelationship() {
        return this.mvRelationship;
    }

    public String getRemarks() {
        return this.mvRemarks;
    }

    public String getStartDate() {
        return this.mvStartDate;
    }

    public String getTel() {
        return this.mvTel;
    }

    public String getTel2() {
        return this.mvTel2;
    }

    public String getTel2AreaCode() {
        return this.mvTel2AreaCode;
    }

    public String getTelAreaCode() {
        return this.mvTelAreaCode;
    }

    // Returns telCountry only, never the value of countryOfTel.
    public String getTelCountry() {
        return this.mvTelCountry;
    }
}
