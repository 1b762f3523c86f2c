/*
 * Holds one IPO details enquiry response as parsed by the Simple XML framework, adding offer, fee,
 * date and listing data to the fields inherited from BaseResponseCType. Every element is optional,
 * so a missing element leaves its field null. Because strict is false, unknown elements are
 * skipped rather than failing the parse. All scalar values stay as raw strings, including prices,
 * rates and dates, so callers must parse and check them. Two inline lists carry the lot spread and
 * template entries, and the getters and setters only read and write fields, with no conversion or
 * validation.
 */
package ttl.android.winvest.api.wvs.model.resp.ipo;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

/**
 * With strict = false the parser ignores any element or attribute that has no matching field here,
 * so extra data in the response does not stop the read.
 */
@Root(name = "IPODetailsEnquiryResp_CType", strict = false)
public class IPODetailsEnquiryRespCType extends BaseResponseCType {

    /**
     * Java serialization compares this value when reading a stored instance, so changing it makes
     * previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 6159883754323997562L;

    /**
     * Each field binds to the element named in its annotation, in the namespace given beside it;
     * required = false means an absent element leaves the field null instead of raising an error.
     */
    @Element(name = "allotmentDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvAllotmentDate;

    @Element(name = "boardChineseName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvBoardChineseName;

    @Element(name = "boardName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvBoardName;

    /**
     * BrokerageRate, Consideration, FacilityFee, FRCLevyRate, LevyRate, TotalAmount and
     * TradingFeeRate have getters but no setters, so only the XML parser fills them, by setting
     * the private fields directly.
     */
    @Element(name = "brokerageRate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String BrokerageRate;

    @Element(name = "consideration", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Consideration;

    @Element(name = "cnProspectus", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvCnProspectus;

    @Element(name = "confirmedPrice", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvConfirmedPrice;

    @Element(name = "currencyID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvCurrencyID;

    /**
     * The e-IPO end date and end time arrive as separate strings, as do endDate and endTime below;
     * any combining or comparison of them is left to callers.
     */
    @Element(name = "eIPOEndDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvEIPOEndDate;

    @Element(name = "eIPOEndTime", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvEIPOEndTime;

    @Element(name = "endDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvEndDate;

    @Element(name = "endTime", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvEndTime;

    @Element(name = "entitlementID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvEntitlementID;

    @Element(name = "facilityFee", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String FacilityFee;

    @Element(name = "handlingFee", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvHandlingFee;

    @Element(name = "instrumentCShortName", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvInstrumentCShortName;

    @Element(name = "instrumentID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvInstrumentID;

    @Element(name = "instrumentShortname", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvInstrumentShortname;

    /**
     * Unlike the other elements this name starts with upper-case letters, and XML names are case
     * sensitive, so it must keep this exact spelling to bind.
     */
    @Element(name = "FRCLevyRate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String FRCLevyRate;

    @Element(name = "levyRate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String LevyRate;

    @Element(name = "listingDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvListingDate;

    @Element(name = "loanAmount", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvLoanAmount;

    /**
     * With inline = true, each LotSpreadLoopCType entry appears as a repeated child element
     * directly under the response, with no wrapping list element; when no entries arrive the field
     * can stay null, so callers should check before iterating.
     */
    @ElementList(inline = true, name = "LotSpreadList", required = false, type = LotSpreadLoopCType.class)
    @Namespace(reference = "http://ws.itrade.com/")
    protected List<LotSpreadLoopCType> mvLotSpreadList;

    /**
     * The element is lotSize while the accessors are getLotsize and setLotsize; renaming the
     * element string breaks binding, while renaming the methods does not affect parsing.
     */
    @Element(name = "lotSize", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvLotsize;

    @Element(name = "marketID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvMarketID;

    /**
     * Minimum and maximum offer prices are separate strings, and nothing here checks that the
     * minimum is not above the maximum.
     */
    @Element(name = "maxOfferPrice", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvMaxOfferPrice;

    @Element(name = "minOfferPrice", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvMinOfferPrice;

    @Element(name = "numberOfferShares", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvNumberOfferShares;

    @Element(name = "numberPublicOfferShares", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvNumberPublicOfferShares;

    @Element(name = "productID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvProductID;

    @Element(name = "prospectus", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvProspectus;

    @Element(name = "remark", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvRemark;

    @Element(name = "startDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvStartDate;

    @Element(name = "status", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvStatus;

    /**
     * Same inline rule as the lot spread list: TemplateLoopCType entries repeat directly under the
     * response, and the field may be null when none are sent.
     */
    @ElementList(inline = true, name = "templateList", required = false, type = TemplateLoopCType.class)
    @Namespace(reference = "http://ws.itrade.com/")
    protected List<TemplateLoopCType> mvTemplateList;

    @Element(name = "totalAmount", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String TotalAmount;

    @Element(name = "tradingFeeRate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String TradingFeeRate;

    @Element(name = "webSite", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvWebSite;

    /**
     * Like every getter in this class, it returns the stored value as is, which is null when the
     * element was absent from the response.
     */
    public String getAllotmentDate() {
        return mvAllotmentDate;
    }

    public String getBoardChineseName() {
        return mvBoardChineseName;
    }

    public String getBoardName() {
        return mvBoardName;
    }

    public String getBrokerageRate() {
        return BrokerageRate;
    }

    public String getCnProspectus() {
        return mvCnProspectus;
    }

    public String getConfirmedPrice() {
        return mvConfirmedPrice;
    }

    public String getConsideration() {
        return Consideration;
    }

    public String getCurrencyID() {
        return mvCurrencyID;
    }

    public String getEIPOEndDate() {
        return mvEIPOEndDate;
    }

    public String getEIPOEndTime() {
        return mvEIPOEndTime;
    }

    public String getEndDate() {
        return mvEndDate;
    }

    public String getEndTime() {
        return mvEndTime;
    }

    public String getEntitlementID() {
        return mvEntitlementID;
    }

    public String getFRCLevyRate() {
        return FRCLevyRate;
    }

    public String getFacilityFee() {
        return FacilityFee;
    }

    public String getHandlingFee() {
        return mvHandlingFee;
    }

    public String getInstrumentCShortName() {
        return mvInstrumentCShortName;
    }

    public String getInstrumentID() {
        return mvInstrumentID;
    }

    public String getInstrumentShortname() {
        return mvInstrumentShortname;
    }

    public String getLevyRate() {
        return LevyRate;
    }

    public String getListingDate() {
        return mvListingDate;
    }

    public String getLoanAmount() {
        return mvLoanAmount;
    }

    /**
     * Returns the list object itself, not a copy, so changes made by the caller alter this
     * response; the result may be null when no entries arrived.
     */
    public List<LotSpreadLoopCType> getLotSpreadList() {
        return mvLotSpreadList;
    }

    public String getLotsize() {
        return mvLotsize;
    }

    public String getMarketID() {
        return mvMarketID;
    }

    public String getMaxOfferPrice() {
        return mvMaxOfferPrice;
    }

    public String getMinOfferPrice() {
        return mvMinOfferPrice;
    }

    public String getNumberOfferShares() {
        return mvNumberOfferShares;
    }

    public String getNumberPublicOfferShares() {
        return mvNumberPublicOfferShares;
    }

    public String getProductID() {
        return mvProductID;
    }

    public String getProspectus() {
        return mvProspectus;
    }

    public String getRemark() {
        return mvRemark;
    }

    public String getStartDate() {
        return mvStartDate;
    }

    public String getStatus() {
        return mvStatus;
    }

    /**
     * Returns the stored list reference directly, so it shares state with this object and may be
     * null.
     */
    public List<TemplateLoopCType> getTemplateList() {
        return mvTemplateList;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public String getTradingFeeRate() {
        return TradingFeeRate;
    }

    public String getWebSite() {
        return mvWebSite;
    }

    /**
     * Setters assign without validation, trimming or format checks; passing null clears the field
     * so it looks the same as an absent element.
     */
    public void setAllotmentDate(String pvAllotmentDate) {
        mvAllotmentDate = pvAllotmentDate;
    }

    public void setBoardChineseName(String pvBoardChineseName) {
        mvBoardChineseName = pvBoardChineseName;
    }

    public void setBoardName(String pvBoardName) {
        mvBoardName = pvBoardName;
    }

    public void setCnProspectus(String pvCnProspectus) {
        mvCnProspectus = pvCnProspectus;
    }

    public void setConfirmedPrice(String pvConfirmedPrice) {
        mvConfirmedPrice = pvConfirmedPrice;
    }

    public void setCurrencyID(String pvCurrencyID) {
        mvCurrencyID = pvCurrencyID;
    }

    public void setEIPOEndDate(String pvEIPOEndDate) {
        mvEIPOEndDate = pvEIPOEndDate;
    }

    public void setEIPOEndTime(String pvEIPOEndTime) {
        mvEIPOEndTime = pvEIPOEndTime;
    }

    public void setEndDate(String pvEndDate) {
        mvEndDate = pvEndDate;
    }

    public void setEndTime(String pvEndTime) {
        mvEndTime = pvEndTime;
    }

    public void setEntitlementID(String pvEntitlementID) {
        mvEntitlementID = pvEntitlementID;
    }

    public void setHandlingFee(String pvHandlingFee) {
        mvHandlingFee = pvHandlingFee;
    }

    public void setInstrumentCShortName(String pvInstrumentCShortName) {
        mvInstrumentCShortName = pvInstrumentCShortName;
    }

    public void setInstrumentID(String pvInstrumentID) {
        mvInstrumentID = pvInstrumentID;
    }

    public void setInstrumentShortname(String pvInstrumentShortname) {
        mvInstrumentShortname = pvInstrumentShortname;
    }

    public void setListingDate(String pvListingDate) {
        mvListingDate = pvListingDate;
    }

    public void setLoanAmount(String pvLoanAmount) {
        mvLoanAmount = pvLoanAmount;
    }

    /**
     * Stores the given list reference directly, so later changes the caller makes to that list
     * show through getLotSpreadList.
     */
    public void setLotSpreadList(List<LotSpreadLoopCType> pvLotSpreadList) {
        mvLotSpreadList = pvLotSpreadList;
    }

    public void setLotsize(String pvLotsize) {
        mvLotsize = pvLotsize;
    }

    public void setMarketID(String pvMarketID) {
        mvMarketID = pvMarketID;
    }

    public void setMaxOfferPrice(String pvMaxOfferPrice) {
        mvMaxOfferPrice = pvMaxOfferPrice;
    }

    public void setMinOfferPrice(String pvMinOfferPrice) {
        mvMinOfferPrice = pvMinOfferPrice;
    }

    public void setNumberOfferShares(String pvNumberOfferShares) {
        mvNumberOfferShares = pvNumberOfferShares;
    }

    public void setNumberPublicOfferShares(String pvNumberPublicOfferShares) {
        mvNumberPublicOfferShares = pvNumberPublicOfferShares;
    }

    public void setProductID(String pvProductID) {
        mvProductID = pvProductID;
    }

    public void setProspectus(String pvProspectus) {
        mvProspectus = pvProspectus;
    }

    public void setRemark(String pvRemark) {
        mvRemark = pvRemark;
    }

    public void setStartDate(String pvStartDate) {
        mvStartDate = pvStartDate;
    }

    public void setStatus(String pvStatus) {
        mvStatus = pvStatus;
    }

    /**
     * Keeps the caller's list reference rather than a copy, matching the lot spread setter.
     */
    public void setTemplateList(List<TemplateLoopCType> pvTemplateList) {
        mvTemplateList = pvTemplateList;
    }

    /**
     * The value is kept as plain text; nothing here checks its form.
     */
    public void setWebSite(String pvWebSite) {
        mvWebSite = pvWebSite;
    }

}
