package ttl.android.winvest.api.wvs.model.resp.ca;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

/**
 * Maps the ShareholdersEquityActionResp_CType reply. With strict=false, elements not listed here
 * are skipped instead of failing the parse.
 */
@Root(name="ShareholdersEquityActionResp_CType", strict=false)
public class CorporateActionDetailsRespCType extends BaseResponseCType
{

	/**
	 * Keep this value fixed, because changing it makes instances serialized earlier fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -5437837087830444850L;

	/**
	 * Every element is optional. Fields without an initial value stay null when their element is
	 * missing, so all getters except getFinalTradedate may return null.
	 */
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name = "action", required = false)
	private String mvAction;
	
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name = "allowExcessexerciseFlag", required = false)
	private String mvAllowExcessexerciseFlag;
	
	/**
	 * Quantities and balances are kept as the reply's text. Nothing here parses them, so callers
	 * must handle null and non-numeric values.
	 */
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name = "availableQty", required = false)
	private String mvAvailableQty;
	
	/**
	 * blockReply has a getter but no setter, so only the XML reader fills it.
	 */
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name = "blockReply", required = false)
	private String mvBlockReply;
	
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name = "bookCloseQty", required = false)
	private String mvBookCloseQty;
	
	/**
	 * Dates such as the book close, expiry and payable dates are kept as text; nothing here parses
	 * or compares them.
	 */
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name = "bookClosedate", required = false)
	private String mvBookClosedate;
	
	/**
	 * Cutoff date and time arrive as two separate strings, so callers that need a single moment
	 * must combine them.
	 */
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name = "channelCutoffdate", required = false)
	private String mvChannelCutoffdate;
	
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name = "channelCutofftime", required = false)
	private String mvChannelCutofftime;
	
	/**
	 * inline=true reads each currencyOption as a repeated sibling element with no wrapper. If none
	 * appear, the field stays null rather than becoming an empty list.
	 */
	@Namespace(reference="http://ws.itrade.com/")
	@ElementList(name = "currencyOption", type = CurrencyOptionCType.class, required = false, inline = true)
	private List<CurrencyOptionCType> mvCurrencyOptionCType;
	
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name = "dividendCurrencyID", required = false)
	private String mvDividendCurrencyID;
	
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name = "dividendDelivery", required = false)
	private String mvDividendDelivery;
	
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name = "eventID", required = false)
	private String mvEventID;
	
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name = "exercisableQty", required = false)
	private String mvExercisableQty;
	
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name = "expiryDate", required = false)
	private String mvExpiryDate;
	
	/**
	 * Nested element mapped to its own type; it is null when the reply has no extraInfo.
	 */
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name = "extraInfo", required = false)
	private ExtraInfoCType mvExtraInfoCType;
	
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name = "instrumentID", required = false)
	private String mvInstrumentID;
	
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name = "issueInstrumentID", required = false)
	private String mvIssueInstrumentID;
	
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name = "issueMarketID", required = false)
	private String mvIssueMarketID;
	
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name = "issueProductID", required = false)
	private String mvIssueProductID;
	
	/**
	 * The ratio arrives as two strings, issueRatioDelivery and issueRatioPer. They are kept apart
	 * and never divided or checked here.
	 */
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name = "issueRatioDelivery", required = false)
	private String mvIssueRatioDelivery;
	
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name = "issueRatioPer", required = false)
	private String mvIssueRatioPer;
	
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name = "marketID", required = false)
	private String mvMarketID;
	
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name = "offerContent", required = false)
	private String mvOfferContent;
	
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name = "payableDate", required = false)
	private String mvPayableDate;
	
	/**
	 * The tag read here is produceID, while the field and accessors say productID. Changing either
	 * name changes which element fills getProductID().
	 */
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name = "produceID", required = false)
	private String mvProductID;
	
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name = "settledBalance", required = false)
	private String mvSettledBalance;
	
	/**
	 * Nested subscription details; null when the element is absent.
	 */
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name = "subscription", required = false)
	private ShareSubscriptionCType mvSubscription;
	
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name = "webRemark", required = false)
	private String mvWebRemark;

    /**
     * These five fields drop the mv prefix but map the same way. Their element names, not their
     * field names, decide what is read.
     */
    @Namespace(reference="http://ws.itrade.com/")
	@Element(name = "dividendTerm", required = false)
    private String DividendTerm;
    
    @Namespace(reference="http://ws.itrade.com/")
	@Element(name = "instrumentShortName", required = false)
    private String InstrumentShortName;
    
    /**
     * Chinese and plain short names are separate elements for both the instrument and the issued
     * instrument.
     */
    @Namespace(reference="http://ws.itrade.com/")
	@Element(name = "instrumentChineseShortName", required = false)
    private String InstrumentChineseShortName;
    
    @Namespace(reference="http://ws.itrade.com/")
	@Element(name = "issueInstrumentShortName", required = false)
    private String IssueInstrumentShortName;
    
    @Namespace(reference="http://ws.itrade.com/")
	@Element(name = "issueInstrumentChineseShortName", required = false)
    private String IssueInstrumentChineseShortName;

	/**
	 * Starts as an empty string, so getFinalTradedate returns "" rather than null when the element
	 * is missing, unless a caller has set null.
	 */
	@Namespace(reference="http://ws.itrade.com/")
	@Element(name = "finalTradedate", required = false)
    private String mvFinalTradedate = "";
	
	/**
	 * Simple XML builds instances through a no-argument constructor, so keep one if other
	 * constructors are added.
	 */
	public CorporateActionDetailsRespCType()
	{
		
	}

	/**
     * Gets the value of the action property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAction() {
        return mvAction;
    }

    /**
     * Gets the value of the allowExcessexerciseFlag property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAllowExcessexerciseFlag() {
        return mvAllowExcessexerciseFlag;
    }

    /**
     * Gets the value of the availableQty property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAvailableQty() {
        return mvAvailableQty;
    }

    /**
     * Gets the value of the blockReply property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBlockReply() {
        return mvBlockReply;
    }

    /**
     * Gets the value of the bookCloseQty property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBookCloseQty() {
        return mvBookCloseQty;
    }

    /**
     * Gets the value of the bookClosedate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBookClosedate() {
        return mvBookClosedate;
    }

    /**
     * Gets the value of the channelCutoffdate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getChannelCutoffdate() {
        return mvChannelCutoffdate;
    }

    /**
     * Gets the value of the channelCutofftime property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getChannelCutofftime() {
        return mvChannelCutofftime;
    }

    /**
     * Gets the value of the currencyOption property.
     * 
     * @return
     *     possible object is a list of
     *     {@link CurrencyOptionCType }
     *     
     */
    public List<CurrencyOptionCType> getCurrencyOptionCType() {
        // Returns the stored list itself, not a copy, so changes made through it alter this
        // object. May be null.
        return mvCurrencyOptionCType;
    }

    /**
     * Gets the value of the dividendCurrencyID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDividendCurrencyID() {
        return mvDividendCurrencyID;
    }

    /**
     * Gets the value of the dividendDelivery property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDividendDelivery() {
        return mvDividendDelivery;
    }

    /**
     * Gets the value of the eventID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEventID() {
        return mvEventID;
    }

    /**
     * Gets the value of the exercisableQty property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExercisableQty() {
        return mvExercisableQty;
    }

    /**
     * Gets the value of the expiryDate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExpiryDate() {
        return mvExpiryDate;
    }

    /**
     * Gets the value of the extraInfo property.
     * 
     * @return
     *     possible object is
     *     {@link ExtraInfoCType }
     *     
     */
    public ExtraInfoCType getExtraInfoCType() {
        return mvExtraInfoCType;
    }

    /**
     * Gets the value of the finalTradedate property.
     * 
     * @return				finalTradeDate				FinalTradeDate of the ShareHolderEquityAction
     */
    public String getFinalTradedate() {
        return mvFinalTradedate;
    }

    /**
     * Gets the value of the instrumentID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInstrumentID() {
        return mvInstrumentID;
    }

    /**
     * Gets the value of the issueInstrumentID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIssueInstrumentID() {
        return mvIssueInstrumentID;
    }

    /**
     * Gets the value of the issueMarketID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIssueMarketID() {
        return mvIssueMarketID;
    }

    /**
     * Gets the value of the issueProductID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIssueProductID() {
        return mvIssueProductID;
    }

    /**
     * Gets the value of the issueRatioDelivery property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIssueRatioDelivery() {
        return mvIssueRatioDelivery;
    }

    /**
     * Gets the value of the issueRatioPer property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIssueRatioPer() {
        return mvIssueRatioPer;
    }

    /**
     * Gets the value of the marketID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMarketID() {
        return mvMarketID;
    }

    /**
     * Gets the value of the offerContent property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOfferContent() {
        return mvOfferContent;
    }

    /**
     * Gets the value of the payableDate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPayableDate() {
        return mvPayableDate;
    }

    /**
     * Gets the value of the productID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProductID() {
        // Returns the value of the produceID element.
        return mvProductID;
    }

    /**
     * Gets the value of the settledBalance property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSettledBalance() {
        return mvSettledBalance;
    }

    /**
     * Gets the value of the subscription property.
     * 
     * @return
     *     possible object is
     *     {@link ShareSubscriptionCType }
     *     
     */
    public ShareSubscriptionCType getSubscription() {
        return mvSubscription;
    }

    /**
     * Gets the value of the webRemark property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getWebRemark() {
        return mvWebRemark;
    }

    /**
     * Sets the value of the action property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAction(String value) {
        // Setters assign the value as given, with no trimming or checks, so null and empty strings
        // are both accepted.
        mvAction = value;
    }

    /**
     * Sets the value of the allowExcessexerciseFlag property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAllowExcessexerciseFlag(String value) {
        mvAllowExcessexerciseFlag = value;
    }

    /**
     * Sets the value of the availableQty property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAvailableQty(String value) {
        mvAvailableQty = value;
    }

    /**
     * Sets the value of the bookCloseQty property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBookCloseQty(String value) {
        mvBookCloseQty = value;
    }

    /**
     * Sets the value of the bookClosedate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBookClosedate(String value) {
        mvBookClosedate = value;
    }

    /**
     * Sets the value of the channelCutoffdate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setChannelCutoffdate(String value) {
        mvChannelCutoffdate = value;
    }

    /**
     * Sets the value of the channelCutofftime property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setChannelCutofftime(String value) {
        mvChannelCutofftime = value;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show here. Null is accepted
     * and clears the options.
     */
    public void setCurrencyOptionCType(List<CurrencyOptionCType> value) {
        mvCurrencyOptionCType = value;
    }

    /**
     * Sets the value of the dividendCurrencyID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDividendCurrencyID(String value) {
        mvDividendCurrencyID = value;
    }

    /**
     * Sets the value of the dividendDelivery property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDividendDelivery(String value) {
        mvDividendDelivery = value;
    }

    /**
     * Sets the value of the eventID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEventID(String value) {
        mvEventID = value;
    }

    /**
     * Sets the value of the exercisableQty property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExercisableQty(String value) {
        mvExercisableQty = value;
    }

    /**
     * Sets the value of the expiryDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExpiryDate(String value) {
        mvExpiryDate = value;
    }

    /**
     * Sets the value of the extraInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExtraInfoCType }
     *     
     */
    public void setExtraInfoCType(ExtraInfoCType value) {
        mvExtraInfoCType = value;
    }

    /**
     * Sets the value of the finalTradedate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFinalTradedate(String value) {
        // Passing null here replaces the empty-string default, so getFinalTradedate can then
        // return null.
        mvFinalTradedate = value;
    }

    /**
     * Sets the value of the instrumentID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInstrumentID(String value) {
        mvInstrumentID = value;
    }

    /**
     * Sets the value of the issueInstrumentID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIssueInstrumentID(String value) {
        mvIssueInstrumentID = value;
    }

    /**
     * Sets the value of the issueMarketID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIssueMarketID(String value) {
        mvIssueMarketID = value;
    }

    /**
     * Sets the value of the issueProductID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIssueProductID(String value) {
        mvIssueProductID = value;
    }

    /**
     * Sets the value of the issueRatioDelivery property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIssueRatioDelivery(String value) {
        mvIssueRatioDelivery = value;
    }

    /**
     * Sets the value of the issueRatioPer property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIssueRatioPer(String value) {
        mvIssueRatioPer = value;
    }

    /**
     * Sets the value of the marketID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMarketID(String value) {
        mvMarketID = value;
    }

    /**
     * Sets the value of the offerContent property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOfferContent(String value) {
        mvOfferContent = value;
    }

    /**
     * Sets the value of the payableDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPayableDate(String value) {
        mvPayableDate = value;
    }

    /**
     * Sets the value of the productID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProductID(String value) {
        mvProductID = value;
    }

    /**
     * Sets the value of the settledBalance property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSettledBalance(String value) {
        mvSettledBalance = value;
    }

    /**
     * Sets the value of the subscription property.
     * 
     * @param value
     *     allowed object is
     *     {@link ShareSubscriptionCType }
     *     
     */
    public void setSubscription(ShareSubscriptionCType value) {
        mvSubscription = value;
    }

    /**
     * Sets the value of the webRemark property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setWebRemark(String value) {
        mvWebRemark = value;
    }

    /**
     * Gets the value of the DividendTerm property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDividendTerm() {
        return DividendTerm;
    }

    /**
     * Sets the value of the DividendTerm property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDividendTerm(String value) {
        this.DividendTerm = value;
    }
    
    /**
     * Gets the value of the InstrumentShortName property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getInstrumentShortName() {
        return InstrumentShortName;
    }

    /**
     * Sets the value of the InstrumentShortName property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setInstrumentShortName(String value) {
        this.InstrumentShortName = value;
    }
    
    /**
     * Gets the value of the InstrumentChineseShortName property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getInstrumentChineseShortName() {
        return InstrumentChineseShortName;
    }

    /**
     * Sets the value of the InstrumentChineseShortName property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setInstrumentChineseShortName(String value) {
        this.InstrumentChineseShortName = value;
    }
    
    /**
     * Gets the value of the IssueInstrumentShortName property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getIssueInstrumentShortName() {
        return IssueInstrumentShortName;
    }

    /**
     * Sets the value of the IssueInstrumentShortName property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setIssueInstrumentShortName(String value) {
        this.IssueInstrumentShortName = value;
    }
    
    /**
     * Gets the value of the IssueInstrumentChineseShortName property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getIssueInstrumentChineseShortName() {
        return IssueInstrumentChineseShortName;
    }

    /**
     * Sets the value of the IssueInstrumentChineseShortName property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setIssueInstrumentChineseShortName(String value) {
        this.IssueInstrumentChineseShortName = value;
    }
}
