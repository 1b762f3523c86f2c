/*
 * Holds a status enquiry reply that the Simple XML framework parses. Each private field is bound
 * to one namespaced child element of the root, and the public getters hand the values back to
 * callers. The framework fills the fields by reflection, so most fields have a getter and no
 * setter, and only the consent-skippable flag can be changed in code after parsing. Every element
 * is optional and unknown elements are ignored, so any getter may return null when the server
 * leaves its element out.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

/**
 * With strict = false the parser skips child elements that this class does not map, so extra
 * elements in a reply do not make reading fail.
 */
@Root(name = "BcanStatusResp_CType", strict = false)
public class BcanStatusEnquiryRespCType extends BaseResponseCType {

    /**
     * Keeping this value fixed keeps serialized instances compatible. Changing it makes copies
     * serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -2425209140191620580L;

    /**
     * The annotation name, not the Java field name, decides which XML element is read. The
     * capitalised field names can be renamed freely, but the name strings must match the element
     * names exactly, including case.
     */
    @Element(name = "allowAmendConsent", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String AllowAmendConsent;

    @Element(name = "bcanCategory", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BcanCategory;

    @Element(name = "bcanConsent", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BcanConsent;

    @Element(name = "bcanConsentChannelID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BcanConsentChannelID;

    @Element(name = "bcanConsentDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BcanConsentDate;

    @Element(name = "bcanConsentSkippable", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BcanConsentSkippable;

    @Element(name = "bcanConsentWithdrawalChannelID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BcanConsentWithdrawalChannelID;

    @Element(name = "bcanConsentWithdrawalDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BcanConsentWithdrawalDate;

    /**
     * With inline = true the detail entries appear as repeated bcanDetail elements directly under
     * the root, with no wrapping list element. When no entry appears, the field stays null rather
     * than becoming an empty list.
     */
    @ElementList(inline = true, name = "bcanDetail", required = false, type = BcanDetailCType.class)
    @Namespace(reference = "http://ws.itrade.com/")
    private List<BcanDetailCType> BcanDetailList;

    @Element(name = "bcanTTEPFirmID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BcanTTEPFirmID;

    @Element(name = "bcanType", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BcanType;

    @Element(name = "clientID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ClientID;

    @Element(name = "marketID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String MarketID;

    @Element(name = "requireFirstConsentReply", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String RequireFirstConsentReply;

    @Element(name = "tradingAccSeq", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String TradingAccSeq;

    /**
     * @return the allowAmendConsent
     */
    public String getAllowAmendConsent() {
        return AllowAmendConsent;
    }

    /**
     * @return the bcanCategory
     */
    public String getBcanCategory() {
        return BcanCategory;
    }

    /**
     * @return the bcanConsent
     */
    public String getBcanConsent() {
        return BcanConsent;
    }

    /**
     * @return the bcanConsentChannelID
     */
    public String getBcanConsentChannelID() {
        return BcanConsentChannelID;
    }

    /**
     * @return the bcanConsentDate
     */
    public String getBcanConsentDate() {
        return BcanConsentDate;
    }

    /**
     * @return the bcanConsentSkippable
     */
    public String getBcanConsentSkippable() {
        return BcanConsentSkippable;
    }

    /**
     * @return the bcanConsentWithdrawalChannelID
     */
    public String getBcanConsentWithdrawalChannelID() {
        return BcanConsentWithdrawalChannelID;
    }

    /**
     * @return the bcanConsentWithdrawalDate
     */
    public String getBcanConsentWithdrawalDate() {
        return BcanConsentWithdrawalDate;
    }

    /**
     * @return the bcanDetailList
     */
    public List<BcanDetailCType> getBcanDetailList() {
        // Returns the parsed list itself rather than a copy, so a caller that modifies it changes
        // this object. It can be null when the reply had no detail entries, so check before
        // iterating.
        return BcanDetailList;
    }

    /**
     * @return the bcanTTEPFirmID
     */
    public String getBcanTTEPFirmID() {
        return BcanTTEPFirmID;
    }

    /**
     * @return the bcanType
     */
    public String getBcanType() {
        return BcanType;
    }

    /**
     * @return the clientID
     */
    public String getClientID() {
        return ClientID;
    }

    /**
     * @return the marketID
     */
    public String getMarketID() {
        return MarketID;
    }

    /**
     * @return the requireFirstConsentReply
     */
    public String getRequireFirstConsentReply() {
        return RequireFirstConsentReply;
    }

    /**
     * @return the tradingAccSeq
     */
    public String getTradingAccSeq() {
        return TradingAccSeq;
    }

    /**
     * @param bcanConsentSkippable
     *            the bcanConsentSkippable to set
     */
    public void setBcanConsentSkippable(String bcanConsentSkippable) {
        // This is the only setter in the class, so the skippable flag is the one value callers can
        // override after parsing. The argument is stored as given, null included.
        BcanConsentSkippable = bcanConsentSkippable;
    }
}
