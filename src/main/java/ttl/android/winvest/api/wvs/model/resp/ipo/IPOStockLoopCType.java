/*
 * Holds one IPO stock entry that the Simple XML framework reads from a reply, with every element
 * optional and every value kept as the received text. The class has no root name of its own. The
 * two empty subclasses supply the IPOStocks and IPOStocksList roots, so one field set serves both
 * reply shapes. The four EIPO start and end date and time values can arrive under an EIPO-prefixed
 * or an eIPO-prefixed element, and each spelling binds to its own field. The EIPO getters merge
 * the two by falling back to the second field, and plain getters and setters cover the rest.
 */
package ttl.android.winvest.api.wvs.model.resp.ipo;

import com.welnerix.utility.Utils;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;

/**
 * Declares the service URI both as the default namespace and under the ns2 prefix; each field
 * below also names that URI in its own Namespace annotation.
 */
@NamespaceList({
        @Namespace(reference = "http://ws.itrade.com/"),
        @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/") })
public class IPOStockLoopCType implements Serializable {

    // Set explicitly so Java serialization does not compute an ID from the class shape, which
    // would reject stored instances after compatible changes such as an added field.
    private static final long serialVersionUID = -6375121137081790230L;

    /* DAO */
    @Element(name = "allotmentDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvAllotmentDate;

    @Element(name = "boardChineseName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvBoardChineseName;

    @Element(name = "boardName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvBoardName;

    // Prices, dates, lot size and status are all bound as plain strings, and nothing in this class
    // parses or checks them, so callers must convert the text themselves.
    @Element(name = "confirmedPrice", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvConfirmedPrice;

    @Element(name = "currencyID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvCurrencyID;

    // XML names are case-sensitive, so an EIPOEndDate element binds here while an eIPOEndDate
    // element fills NewEIPOEndDate instead; the same split holds for the other three EIPO values.
    @Element(name = "EIPOEndDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvEIPOEndDate;

    @Element(name = "EIPOEndTime", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvEIPOEndTime;

    @Element(name = "EIPOStartDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvEIPOStartDate;

    @Element(name = "EIPOStartTime", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvEIPOStartTime;

    @Element(name = "entitlementID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvEntitlementID;

    @Element(name = "estAllotmentDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvEstAllotmentDate;

    @Element(name = "estRefundDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvEstRefundDate;

    @Element(name = "instrumentChineseShortName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvInstrumentChineseShortName;

    @Element(name = "instrumentID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvInstrumentID;

    @Element(name = "instrumentShortname", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvInstrumentShortname;

    @Element(name = "listingDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvListingDate;

    @Element(name = "lotsize", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvLotsize;

    @Element(name = "marketChineseName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvMarketChineseName;

    @Element(name = "marketName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvMarketName;

    @Element(name = "minOfferPrice", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvMinOfferPrice;

    @Element(name = "maxOfferPrice", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvMaxOfferPrice;

    @Element(name = "refundDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvRefundDate;

    @Element(name = "status", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvStatus;

    /* End DAO */

    @Element(name = "marketID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvMarketID;

    public String getMarketChineseName() {
        return mvMarketChineseName;
    }

    public void setMarketChineseName(String pvMarketChineseName) {
        mvMarketChineseName = pvMarketChineseName;
    }

    public String getMarketID() {
        return mvMarketID;
    }

    public void setMarketID(String pvMarketID) {
        mvMarketID = pvMarketID;
    }

    public String getAllotmentDate() {
        return mvAllotmentDate;
    }

    public String getBoardChineseName() {
        return mvBoardChineseName;
    }

    public String getBoardName() {
        return mvBoardName;
    }

    public String getConfirmedPrice() {
        return mvConfirmedPrice;
    }

    public String getCurrencyID() {
        return mvCurrencyID;
    }

    // Returns the EIPOEndDate text unless Utils.isNullOrEmpty is true for it, in which case it
    // returns the eIPOEndDate text, which may itself be null. For example, a reply that carries
    // both elements yields the EIPOEndDate value, and a reply carrying only eIPOEndDate yields
    // that value once the primary field tests empty.
    public String getEIPOEndDate() {
        if (Utils.isNullOrEmpty(mvEIPOEndDate)) {
            return getNewEIPOEndDate();
        }
        return mvEIPOEndDate;
    }

    // Same fallback as getEIPOEndDate, from the EIPOEndTime field to the eIPOEndTime field.
    public String getEIPOEndTime() {
        if (Utils.isNullOrEmpty(mvEIPOEndTime)) {
            return getNewEIPOEndTime();
        }
        return mvEIPOEndTime;
    }

    // Same fallback as getEIPOEndDate, from the EIPOStartDate field to the eIPOStartDate field.
    public String getEIPOStartDate() {
        if (Utils.isNullOrEmpty(mvEIPOStartDate)) {
            return getNewEIPOStartDate();
        }
        return mvEIPOStartDate;
    }

    // Same fallback as getEIPOEndDate, from the EIPOStartTime field to the eIPOStartTime field.
    public String getEIPOStartTime() {
        if (Utils.isNullOrEmpty(mvEIPOStartTime)) {
            return getNewEIPOStartTime();
        }
        return mvEIPOStartTime;
    }

    public String getEntitlementID() {
        return mvEntitlementID;
    }

    public String getEstAllotmentDate() {
        return mvEstAllotmentDate;
    }

    public String getEstRefundDate() {
        return mvEstRefundDate;
    }

    public String getInstrumentChineseShortName() {
        return mvInstrumentChineseShortName;
    }

    public String getInstrumentID() {
        return mvInstrumentID;
    }

    public String getInstrumentShortname() {
        return mvInstrumentShortname;
    }

    public String getListingDate() {
        return mvListingDate;
    }

    public String getLotsize() {
        return mvLotsize;
    }

    public String getMarketName() {
        return mvMarketName;
    }

    public String getMinOfferPrice() {
        return mvMinOfferPrice;
    }

    public String getMaxOfferPrice() {
        return mvMaxOfferPrice;
    }

    public String getRefundDate() {
        return mvRefundDate;
    }

    public String getStatus() {
        return mvStatus;
    }

    public void setAllotmentDate(String pAllotmentDate) {
        this.mvAllotmentDate = pAllotmentDate;
    }

    public void setBoardChineseName(String pBoardChineseName) {
        this.mvBoardChineseName = pBoardChineseName;
    }

    public void setBoardName(String pBoardName) {
        this.mvBoardName = pBoardName;
    }

    public void setConfirmedPrice(String pConfirmedPrice) {
        this.mvConfirmedPrice = pConfirmedPrice;
    }

    public void setCurrencyID(String pCurrencyID) {
        this.mvCurrencyID = pCurrencyID;
    }

    // Writes only the EIPO-prefixed field. While Utils.isNullOrEmpty is false for that value, it
    // hides whatever setNewEIPOEndDate stored, and clearing it lets the eIPO value show through
    // getEIPOEndDate again.
    public void setEIPOEndDate(String pEIPOEndDate) {
        this.mvEIPOEndDate = pEIPOEndDate;
    }

    public void setEIPOEndTime(String pEIPOEndTime) {
        this.mvEIPOEndTime = pEIPOEndTime;
    }

    public void setEIPOStartDate(String pEIPOStartDate) {
        this.mvEIPOStartDate = pEIPOStartDate;
    }

    public void setEIPOStartTime(String pEIPOStartTime) {
        this.mvEIPOStartTime = pEIPOStartTime;
    }

    public void setEntitlementID(String pEntitlementID) {
        this.mvEntitlementID = pEntitlementID;
    }

    public void setEstAllotmentDate(String pEstAllotmentDate) {
        this.mvEstAllotmentDate = pEstAllotmentDate;
    }

    public void setEstRefundDate(String pEstRefundDate) {
        this.mvEstRefundDate = pEstRefundDate;
    }

    public void setInstrumentChineseShortName(String pInstrumentChineseShortName) {
        this.mvInstrumentChineseShortName = pInstrumentChineseShortName;
    }

    public void setInstrumentID(String pInstrumentID) {
        this.mvInstrumentID = pInstrumentID;
    }

    public void setInstrumentShortname(String pInstrumentShortname) {
        this.mvInstrumentShortname = pInstrumentShortname;
    }

    public void setListingDate(String pListingDate) {
        this.mvListingDate = pListingDate;
    }

    public void setLotsize(String pLotsize) {
        this.mvLotsize = pLotsize;
    }

    public void setMarketName(String pMarketName) {
        this.mvMarketName = pMarketName;
    }

    public void setMinOfferPrice(String pMinOfferPrice) {
        this.mvMinOfferPrice = pMinOfferPrice;
    }

    public void setMaxOfferPrice(String pMaxOfferPrice) {
        this.mvMaxOfferPrice = pMaxOfferPrice;
    }

    public void setRefundDate(String pRefundDate) {
        this.mvRefundDate = pRefundDate;
    }

    public void setStatus(String pStatus) {
        this.mvStatus = pStatus;
    }

    // The fields from here through the fee flags are private, unlike the protected fields above,
    // so subclasses reach them only through the accessors.
    @Element(name = "fileInterface", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvFileInterface;

    // Bound from the isMarginEnabled element and kept as text rather than a boolean, so callers
    // compare the flag string themselves.
    @Element(name = "isMarginEnabled", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String MarginEnabled;

    @Element(name = "minApplyAmount", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String MinApplyAmount;

    @Element(name = "minApplyQty", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String MinApplyQty;

    @Element(name = "financingFeeFlag", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvFinancingFeeFlag;

    @Element(name = "handlingFeeFlag", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvHandlingFeeFlag;

    /*
     * New Element should add in here
     */

    @Element(name = "eIPOEndDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String NewEIPOEndDate;

    // These lowercase-initial eIPO elements are the fallback source for the four EIPO getters, and
    // each getNew accessor returns its own field without consulting the other spelling.
    @Element(name = "eIPOEndTime", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String NewEIPOEndTime;

    @Element(name = "eIPOStartDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String NewEIPOStartDate;

    @Element(name = "eIPOStartTime", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String NewEIPOStartTime;

    public String getMarginEnabled() {
        return MarginEnabled;
    }

    public String getMinApplyAmount() {
        return MinApplyAmount;
    }

    public String getMinApplyQty() {
        return MinApplyQty;
    }

    public String getFileInterface() {
        return mvFileInterface;
    }

    public void setMarginEnabled(String marginEnabled) {
        MarginEnabled = marginEnabled;
    }

    public void setMinApplyAmount(String minApplyAmount) {
        MinApplyAmount = minApplyAmount;
    }

    public void setMinApplyQty(String minApplyQty) {
        MinApplyQty = minApplyQty;
    }

    public void setFileInterface(String mvFileInterface) {
        this.mvFileInterface = mvFileInterface;
    }

    public String getFinancingFeeFlag() {
        return mvFinancingFeeFlag;
    }

    public void setFinancingFeeFlag(String mvFinancingFeeFlag) {
        this.mvFinancingFeeFlag = mvFinancingFeeFlag;
    }

    public String getHandlingFeeFlag() {
        return mvHandlingFeeFlag;
    }

    public void setHandlingFeeFlag(String mvHandlingFeeFlag) {
        this.mvHandlingFeeFlag = mvHandlingFeeFlag;
    }

    /*
     * New Element Getter Setters In this place
     */

    public String getNewEIPOEndDate() {
        // Returns only the eIPOEndDate value and never the EIPOEndDate one, so it can be null even
        // when getEIPOEndDate is not.
        return NewEIPOEndDate;
    }

    public String getNewEIPOEndTime() {
        return NewEIPOEndTime;
    }

    public String getNewEIPOStartDate() {
        return NewEIPOStartDate;
    }

    public String getNewEIPOStartTime() {
        return NewEIPOStartTime;
    }

    // The value shows through getEIPOEndDate only while the EIPO-prefixed field tests null or
    // empty.
    public void setNewEIPOEndDate(String newEIPOEndDate) {
        NewEIPOEndDate = newEIPOEndDate;
    }

    public void setNewEIPOEndTime(String newEIPOEndTime) {
        NewEIPOEndTime = newEIPOEndTime;
    }

    public void setNewEIPOStartDate(String newEIPOStartDate) {
        NewEIPOStartDate = newEIPOStartDate;
    }

    public void setNewEIPOStartTime(String newEIPOStartTime) {
        NewEIPOStartTime = newEIPOStartTime;
    }
}
