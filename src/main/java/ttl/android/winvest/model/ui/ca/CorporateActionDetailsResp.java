/*
 * Carries the details of one corporate action: the instruments involved, dates and cut-offs,
 * quantities and amounts, currency options, voting lists, contact fields and the boolean flags
 * noAction, inputAction and blockReply. Most members are plain pass-through accessors, and four
 * add logic. getOfferContent rewrites a leading three-character code through
 * MarketIDExchange.getCurrencyBy. getInstrumentName and getIssueInstrumentName choose between the
 * English and Chinese short names using the language reported by the LanguageManager instance.
 * setCurrencyIdList reduces CurrencyOptionCType objects to their IDs. The computed getters look up
 * their inputs on each call, so the same object can return different text after the current
 * language changes.
 */
package ttl.android.winvest.model.ui.ca;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.model.resp.ca.CurrencyOptionCType;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;

public class CorporateActionDetailsResp extends UIModelBase {
    /**
     * If instances are serialized, changing this constant makes forms written with the old value
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1655887562777063491L;
    private String title;
    private String action;
    /**
     * noAction, inputAction and blockReply default to false until set. blockReply is read with a
     * get prefix, the other two with is.
     */
    private boolean noAction;
    private boolean inputAction;
    private boolean blockReply;
    /**
     * The List fields are raw. Their element types are fixed only by the generic getter and setter
     * signatures, and the setters store the caller's list by reference, so later changes by the
     * caller show through the getters.
     */
    private List corporateActionLoopList;
    private String amount;
    private String allowExcessexerciseFlag;
    private String availableQty;
    private String address1;
    private String address2;
    private String bookCloseQty;
    private String bookCloseQtyInScrip;
    private String bookCloseQtyInCash;
    private String bookClosedate;
    private String channelCutoffdate;
    private String channelCutofftime;
    private String confirmInstruction;
    /**
     * Holds the currency ID strings built by setCurrencyIdList, not the CurrencyOptionCType
     * objects that method receives. As a result, getCurrencyIdList returns a different element
     * type from the one the setter takes.
     */
    private List currencyIdList;
    private ExtraInfoResp extraInfoResp;
    private String event;
    private String expiryDate;
    private String finalTradedate;
    private String issueMarketID;
    private String issueProductID;
    private String issueInstrumentID;
    /**
     * The ShortName and ChineseShortName pairs feed getIssueInstrumentName and getInstrumentName.
     * If only one name of a pair is set, the other stays null, and that null is returned whenever
     * the current language selects it.
     */
    private String issueInstrumentShortName;
    private String issueInstrumentChineseShortName;
    private String instrumentID;
    private String instrumentShortName;
    private String instrumentChineseShortName;
    private List labels;
    private String marketID;
    private String payableDate;
    private String productID;
    private String fetchCountLimit;
    private String page;
    private String phoneNum;
    private String attendeeDocID;
    private String attendeeName;
    private String exercisableQty;
    private String exerciseExcessAmount;
    private String excessAmount;
    private String selectedType;

    private String issueRatioPer;
    private String issueRatioDelivery;

    private String dividendDelivery;
    private String dividendCurrencyID;
    private String eventID;
    private String settledBalance;

    /**
     * Stored raw. getOfferContent() returns the rewritten text, while getOfferContent(false)
     * returns the stored text.
     */
    private String offerContent;
    private String confirmationFlag;
    private String contactNumber;
    private String votingCount;
    private String votingType;
    private String votingCountForDelegate;
    private String webRemark;
    private CorporateActionSubscription subscription;
    /**
     * tenderShares and the four vote lists are independent. Nothing here keeps the vote lists the
     * same length or aligned by index.
     */
    private List tenderShares;
    private List voteSqe;
    private List voteFor;
    private List voteAgainst;
    private List voteAbstains;

    public String getOfferContent() {
        // Equivalent to getOfferContent(true), so the no-argument getter always returns the
        // rewritten form. Code that needs the stored text must pass false.
        return getOfferContent(true);
    }

    public String getOfferContent(boolean translate) {
        // With false, no lookup happens and the field is returned as is, null included.
        if (!translate) {
            return offerContent;
        }

        // The length check keeps substring(0, 3) from throwing on text shorter than three
        // characters. That text, and text that fails Utils.isNullOrEmpty, is returned as stored.
        if (!Utils.isNullOrEmpty(offerContent) && offerContent.length() >= 3) {
            // The first three characters are taken as the code whatever they are. The text is not
            // checked to actually begin with a code.
            String currencyMicroCode = offerContent.substring(0, 3);
            String currency = MarketIDExchange.getCurrencyBy(currencyMicroCode);
            // String.replace swaps every occurrence of the code, not only the leading one. With
            // stored text "XYZ 2.00, min XYZ 1.00" and lookup result R, the result is "R 2.00, min
            // R 1.00". If getCurrencyBy returned null, replace would throw NullPointerException.
            // The field itself is never changed, because a new string is returned.
            return offerContent.replace(currencyMicroCode, currency);
        }

        return this.offerContent;
    }

    public String getAction() {
        return action;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAllowExcessexerciseFlag() {
        return allowExcessexerciseFlag;
    }

    public String getAmount() {
        return amount;
    }

    public String getAttendeeDocID() {
        return attendeeDocID;
    }

    public String getAttendeeName() {
        return attendeeName;
    }

    public String getAvailableQty() {
        return availableQty;
    }

    /**
     * Returns false until setBlockReply(true) is called.
     */
    public boolean getBlockReply() {
        return blockReply;
    }

    public String getBookCloseQty() {
        return bookCloseQty;
    }

    public String getBookCloseQtyInCash() {
        return bookCloseQtyInCash;
    }

    public String getBookCloseQtyInScrip() {
        return bookCloseQtyInScrip;
    }

    public String getBookClosedate() {
        return bookClosedate;
    }

    public String getChannelCutoffdate() {
        return channelCutoffdate;
    }

    public String getChannelCutofftime() {
        return channelCutofftime;
    }

    public String getConfirmInstruction() {
        return confirmInstruction;
    }

    public String getConfirmationFlag() {
        return confirmationFlag;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public List<CorporateActionLoop> getCorporateActionLoopList() {
        return corporateActionLoopList;
    }

    /**
     * Returns the list built by the last setCurrencyIdList call, or null if that method was never
     * called.
     */
    public List<String> getCurrencyIdList() {
        return currencyIdList;
    }

    public String getDividendCurrencyID() {
        return dividendCurrencyID;
    }

    public String getDividendDelivery() {
        return dividendDelivery;
    }

    public String getEvent() {
        return event;
    }

    public String getEventID() {
        return eventID;
    }

    public String getExcessAmount() {
        return excessAmount;
    }

    public String getExercisableQty() {
        return exercisableQty;
    }

    public String getExerciseExcessAmount() {
        return exerciseExcessAmount;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public ExtraInfoResp getExtraInfoResp() {
        return extraInfoResp;
    }

    public String getFetchCountLimit() {
        return fetchCountLimit;
    }

    public String getFinalTradedate() {
        return finalTradedate;
    }

    public String getInstrumentChineseShortName() {
        return instrumentChineseShortName;
    }

    public String getInstrumentID() {
        return instrumentID;
    }

    public String getInstrumentName() {
        // The language ID is fetched from the LanguageManager instance on every call rather than
        // cached in this object.
        String language = LanguageManager.getInstance().getCurrentLanguageID();
        // Only an ID equal to Language.en_US's value, ignoring case, selects instrumentShortName.
        // Every other ID, whatever language it names, returns instrumentChineseShortName.
        if (language.equalsIgnoreCase(Language.en_US.getValue())) {
            return instrumentShortName;
        } else {
            return instrumentChineseShortName;
        }
    }

    public String getInstrumentShortName() {
        return instrumentShortName;
    }

    public String getIssueInstrumentChineseShortName() {
        return issueInstrumentChineseShortName;
    }

    public String getIssueInstrumentID() {
        return issueInstrumentID;
    }

    public String getIssueInstrumentName() {
        String language = LanguageManager.getInstance().getCurrentLanguageID();
        // Same rule as getInstrumentName, applied to the issue instrument's pair of names.
        if (language.equalsIgnoreCase(Language.en_US.getValue())) {
            return issueInstrumentShortName;
        } else {
            return issueInstrumentChineseShortName;
        }
    }

    public String getIssueInstrumentShortName() {
        return issueInstrumentShortName;
    }

    public String getIssueMarketID() {
        return issueMarketID;
    }

    public String getIssueProductID() {
        return issueProductID;
    }

    public String getIssueRatioDelivery() {
        return issueRatioDelivery;
    }

    public String getIssueRatioPer() {
        return issueRatioPer;
    }

    public List<String> getLabels() {
        return labels;
    }

    public String getMarketID() {
        return marketID;
    }

    public String getPage() {
        return page;
    }

    public String getPayableDate() {
        return payableDate;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getProductID() {
        return productID;
    }

    public String getSelectedType() {
        return selectedType;
    }

    public String getSettledBalance() {
        return settledBalance;
    }

    public CorporateActionSubscription getSubscription() {
        return subscription;
    }

    public List<String> getTenderShares() {
        return tenderShares;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getVoteAbstains() {
        return voteAbstains;
    }

    public List<String> getVoteAgainst() {
        return voteAgainst;
    }

    public List<String> getVoteFor() {
        return voteFor;
    }

    public List<String> getVoteSqe() {
        return voteSqe;
    }

    public String getVotingCount() {
        return votingCount;
    }

    public String getVotingCountForDelegate() {
        return votingCountForDelegate;
    }

    public String getVotingType() {
        return votingType;
    }

    public String getWebRemark() {
        return webRemark;
    }

    public boolean isInputAction() {
        return inputAction;
    }

    public boolean isNoAction() {
        return noAction;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setAllowExcessexerciseFlag(String allowExcessexerciseFlag) {
        this.allowExcessexerciseFlag = allowExcessexerciseFlag;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAttendeeDocID(String attendeeDocID) {
        this.attendeeDocID = attendeeDocID;
    }

    public void setAttendeeName(String attendeeName) {
        this.attendeeName = attendeeName;
    }

    public void setAvailableQty(String availableQty) {
        this.availableQty = availableQty;
    }

    public void setBlockReply(boolean blockReply) {
        this.blockReply = blockReply;
    }

    public void setBookCloseQty(String bookCloseQty) {
        this.bookCloseQty = bookCloseQty;
    }

    public void setBookCloseQtyInCash(String bookCloseQtyInCash) {
        this.bookCloseQtyInCash = bookCloseQtyInCash;
    }

    public void setBookCloseQtyInScrip(String bookCloseQtyInScrip) {
        this.bookCloseQtyInScrip = bookCloseQtyInScrip;
    }

    public void setBookClosedate(String bookClosedate) {
        this.bookClosedate = bookClosedate;
    }

    public void setChannelCutoffdate(String channelCutoffdate) {
        this.channelCutoffdate = channelCutoffdate;
    }

    public void setChannelCutofftime(String channelCutofftime) {
        this.channelCutofftime = channelCutofftime;
    }

    public void setConfirmInstruction(String confirmInstruction) {
        this.confirmInstruction = confirmInstruction;
    }

    public void setConfirmationFlag(String confirmationFlag) {
        this.confirmationFlag = confirmationFlag;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    /**
     * Stored by reference. The same list object is what getCorporateActionLoopList hands back.
     */
    public void setCorporateActionLoopList(List<CorporateActionLoop> corporateActionLoopList) {
        this.corporateActionLoopList = corporateActionLoopList;
    }

    public void setCurrencyIdList(List<CurrencyOptionCType> currencyOptionCTypes) {
        // Each call replaces the field with a new ArrayList instead of appending, so IDs from
        // earlier calls are dropped. The field is reset before the loop runs. A null argument
        // therefore throws NullPointerException from the for-each after the field already holds an
        // empty list.
        currencyIdList = new ArrayList<String>();
        // Input order and duplicates are kept, so two options with the same ID add that ID twice.
        // An empty input leaves an empty, non-null list.
        for (CurrencyOptionCType currencyOptionCType : currencyOptionCTypes) {
            // Whatever getCurrencyID returns is added unchanged, null included.
            currencyIdList.add(currencyOptionCType.getCurrencyID());
        }
    }

    public void setDividendCurrencyID(String dividendCurrencyID) {
        this.dividendCurrencyID = dividendCurrencyID;
    }

    public void setDividendDelivery(String dividendDelivery) {
        this.dividendDelivery = dividendDelivery;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public void setExcessAmount(String excessAmount) {
        this.excessAmount = excessAmount;
    }

    public void setExercisableQty(String exercisableQty) {
        this.exercisableQty = exercisableQty;
    }

    public void setExerciseExcessAmount(String exerciseExcessAmount) {
        this.exerciseExcessAmount = exerciseExcessAmount;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setExtraInfoResp(ExtraInfoResp extraInfoResp) {
        this.extraInfoResp = extraInfoResp;
    }

    public void setFetchCountLimit(String fetchCountLimit) {
        this.fetchCountLimit = fetchCountLimit;
    }

    public void setFinalTradedate(String finalTradedate) {
        this.finalTradedate = finalTradedate;
    }

    public void setInputAction(boolean inputAction) {
        this.inputAction = inputAction;
    }

    public void setInstrumentChineseShortName(String instrumentChineseShortName) {
        this.instrumentChineseShortName = instrumentChineseShortName;
    }

    public void setInstrumentID(String instrumentID) {
        this.instrumentID = instrumentID;
    }

    public void setInstrumentShortName(String instrumentShortName) {
        this.instrumentShortName = instrumentShortName;
    }

    public void setIssueInstrumentChineseShortName(String issueInstrumentChineseShortName) {
        this.issueInstrumentChineseShortName = issueInstrumentChineseShortName;
    }

    public void setIssueInstrumentID(String issueInstrumentID) {
        this.issueInstrumentID = issueInstrumentID;
    }

    public void setIssueInstrumentShortName(String issueInstrumentShortName) {
        this.issueInstrumentShortName = issueInstrumentShortName;
    }

    public void setIssueMarketID(String issueMarketID) {
        this.issueMarketID = issueMarketID;
    }

    public void setIssueProductID(String issueProductID) {
        this.issueProductID = issueProductID;
    }

    public void setIssueRatioDelivery(String issueRatioDelivery) {
        this.issueRatioDelivery = issueRatioDelivery;
    }

    public void setIssueRatioPer(String issueRatioPer) {
        this.issueRatioPer = issueRatioPer;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setMarketID(String marketID) {
        this.marketID = marketID;
    }

    public void setNoAction(boolean noAction) {
        this.noAction = noAction;
    }

    /**
     * Stored untouched. The currency-code rewrite happens only when the value is read through
     * getOfferContent.
     */
    public void setOfferContent(String offerContent) {
        this.offerContent = offerContent;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPayableDate(String payableDate) {
        this.payableDate = payableDate;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setSelectedType(String selectedType) {
        this.selectedType = selectedType;
    }

    public void setSettledBalance(String settledBalance) {
        this.settledBalance = settledBalance;
    }

    public void setSubscription(CorporateActionSubscription subscription) {
        this.subscription = subscription;
    }

    /**
     * Stored by reference. The caller's later edits to the list show through getTenderShares.
     */
    public void setTenderShares(List<String> tenderShares) {
        this.tenderShares = tenderShares;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVoteAbstains(List<String> voteAbstains) {
        this.voteAbstains = voteAbstains;
    }

    public void setVoteAgainst(List<String> voteAgainst) {
        this.voteAgainst = voteAgainst;
    }

    public void setVoteFor(List<String> voteFor) {
        this.voteFor = voteFor;
    }

    /**
     * voteSqe is held apart from voteFor, voteAgainst and voteAbstains, and setting it changes
     * none of them.
     */
    public void setVoteSqe(List<String> voteSqe) {
        this.voteSqe = voteSqe;
    }

    /**
     * votingCount and votingCountForDelegate are separate strings. Neither is counted from the
     * vote lists.
     */
    public void setVotingCount(String votingCount) {
        this.votingCount = votingCount;
    }

    public void setVotingCountForDelegate(String votingCountForDelegate) {
        this.votingCountForDelegate = votingCountForDelegate;
    }

    public void setVotingType(String votingType) {
        this.votingType = votingType;
    }

    public void setWebRemark(String webRemark) {
        this.webRemark = webRemark;
    }
}
