/*
 * Describes one entry of a beneficiary list, with one object per repeated element. Each entry
 * holds address lines, identity document details, contact number parts and several role markers,
 * all as raw strings. The Simple XML framework creates the object and writes the protected fields
 * directly from the matching namespaced child elements. Getters are the only way to read the
 * values, and there are no setters. Every element is optional, so each getter returns null for an
 * element the server omitted, and nothing is trimmed, parsed or checked here.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * The root name is the element this type is read from inside a larger reply, and strict = false
 * skips child elements that are not mapped below. The namespace list declares the same namespace
 * twice, once as the default and once under the prefix ns2.
 */
@Root(name = "beneficiaryList", strict = false)
@NamespaceList({ @Namespace(reference = "http://ws.itrade.com/"), @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/") })
public class BeneficiaryLoopCType implements Serializable {
    // The fields address1 to address5 map one to one onto five separate strings. They are never
    // joined here, so a caller that needs a full address assembles it and skips the null lines.
    @Element(name = "address1", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvAddress1;

    @Element(name = "address2", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvAddress2;

    @Element(name = "address3", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvAddress3;

    @Element(name = "address4", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvAddress4;

    @Element(name = "address5", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvAddress5;

    // The authorizedSigner, beneficialOwner, director and shareHolder markers are kept as raw
    // strings. This class gives their values no meaning, so callers interpret them.
    @Element(name = "authorizedSigner", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvAuthorizedSigner;

    @Element(name = "beneficialOwner", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvBeneficialOwner;

    @Element(name = "cname", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvCname;

    @Element(name = "country", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvCountry;

    @Element(name = "director", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvDirector;

    // The idType and idNumber values arrive as separate elements and are not checked against each
    // other.
    @Element(name = "idNumber", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvIdNumber;

    @Element(name = "idType", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvIdType;

    @Element(name = "mode", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvMode;

    @Element(name = "name", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvName;

    @Element(name = "nationality", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvNationality;

    @Element(name = "placeOfIssue", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvPlaceOfIssue;

    @Element(name = "remarks", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvRemarks;

    @Element(name = "shareHolder", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvShareHolder;

    // The telephone arrives in three parts: country, area code and number. Each getter returns its
    // own part only.
    @Element(name = "tel", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvTel;

    @Element(name = "telAreaCode", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvTelAreaCode;

    @Element(name = "telCountry", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvTelCountry;

    // Unlike the other names, this one begins with capitals. XML names are case sensitive, so the
    // string must stay USIndicia exactly or the value is silently left null.
    @Element(name = "USIndicia", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvUSIndicia;

    /**
     * @return the mvAddress1
     */
    public String getAddress1() {
        return mvAddress1;
    }

    /**
     * @return the mvAddress2
     */
    public String getAddress2() {
        return mvAddress2;
    }

    /**
     * @return the mvAddress3
     */
    public String getAddress3() {
        return mvAddress3;
    }

    /**
     * @return the mvAddress4
     */
    public String getAddress4() {
        return mvAddress4;
    }

    /**
     * @return the mvAddress5
     */
    public String getAddress5() {
        return mvAddress5;
    }

    /**
     * @return the mvAuthorizedSigner
     */
    public String getAuthorizedSigner() {
        return mvAuthorizedSigner;
    }

    /**
     * @return the mvBeneficialOwner
     */
    public String getBeneficialOwner() {
        return mvBeneficialOwner;
    }

    /**
     * @return the mvCname
     */
    public String getCname() {
        return mvCname;
    }

    /**
     * @return the mvCountry
     */
    public String getCountry() {
        return mvCountry;
    }

    /**
     * @return the mvDirector
     */
    public String getDirector() {
        return mvDirector;
    }

    /**
     * @return the mvIdNumber
     */
    public String getIdNumber() {
        return mvIdNumber;
    }

    /**
     * @return the mvIdType
     */
    public String getIdType() {
        return mvIdType;
    }

    /**
     * @return the mvMode
     */
    public String getMode() {
        return mvMode;
    }

    /**
     * @return the mvName
     */
    public String getName() {
        // Returns the name element only. The cname element is stored separately and read by
        // getCname, and neither getter falls back to the other when its own value is null.
        return mvName;
    }

    /**
     * @return the mvNationality
     */
    public String getNationality() {
        return mvNationality;
    }

    /**
     * @return the mvPlaceOfIssue
     */
    public String getPlaceOfIssue() {
        return mvPlaceOfIssue;
    }

    /**
     * @return the mvRemarks
     */
    public String getRemarks() {
        return mvRemarks;
    }

    /**
     * @return the mvShareHolder
     */
    public String getShareHolder() {
        return mvShareHolder;
    }

    /**
     * @return the mvTel
     */
    public String getTel() {
        return mvTel;
    }

    /**
     * @return the mvTelAreaCode
     */
    public String getTelAreaCode() {
        return mvTelAreaCode;
    }

    /**
     * @return the mvTelCountry
     */
    public String getTelCountry() {
        return mvTelCountry;
    }

    /**
     * @return the mvUSIndicia
     */
    public String getUSIndicia() {
        // Returns the raw string without any conversion to a boolean, so callers compare the text
        // themselves.
        return mvUSIndicia;
    }
}
