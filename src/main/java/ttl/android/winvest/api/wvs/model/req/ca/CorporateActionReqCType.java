/*
 * Holds every parameter a corporate action call may send as one flat object serialized to XML by
 * Simple. These cover event and entitlement identifiers, quantities and amounts, voting counts and
 * instructions, attendee and contact details, paging values and a password. Each field is
 * optional, so a caller fills only the ones its call needs and the rest are left out of the
 * output; strict = false lets a read ignore elements with no matching field. All values, numeric
 * ones included, are kept as strings, so formatting and parsing belong to the caller. The list
 * fields are inline and become repeated elements with no wrapper.
 */
package ttl.android.winvest.api.wvs.model.req.ca;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

/**
 * Corporate Action Request Type.
 */
@Root(name = "ShareholdersEquityActionReq_CType", strict = false)
public class CorporateActionReqCType extends BaseRequsetCType {

	/**
	 * Fixed version ID for Java serialization; changing it stops previously serialized instances
	 * from being read back.
	 */
	private static final long serialVersionUID = -7252227256603465260L;

	/**
	 * Unlike most fields here, this one has no mv prefix and is private, so subclasses must go
	 * through getCIF and setCIF.
	 */
	@Element(required = false, name = "CIF")
	@Namespace(reference = "http://ws.broker.example/")
	private String CIF;

	@Element(required = false, name = "action")
	@Namespace(reference = "http://ws.broker.example/")
	protected String mvAction;

	@Element(required = false, name = "address1")
	@Namespace(reference = "http://ws.broker.example/")
	protected String mvAddress1;

	@Element(required = false, name = "address2")
	@Namespace(reference = "http://ws.broker.example/")
	protected String mvAddress2;

	/**
	 * Amounts and quantities are strings; the element text is whatever the caller puts here, with
	 * no number check.
	 */
	@Element(required = false, name = "amount")
	@Namespace(reference = "http://ws.broker.example/")
	protected String mvAmount;

	@Element(required = false, name = "attendeeDocID")
	@Namespace(reference = "http://ws.broker.example/")
	protected String mvAttendeeDocID;

	@Element(required = false, name = "attendeeName")
	@Namespace(reference = "http://ws.broker.example/")
	protected String mvAttendeeName;

	@Element(required = false, name = "bookCloseQtyInCash")
	@Namespace(reference = "http://ws.broker.example/")
	protected String mvBookCloseQtyInCash;

	@Element(required = false, name = "bookCloseQtyInScrip")
	@Namespace(reference = "http://ws.broker.example/")
	protected String mvBookCloseQtyInScrip;

	@Element(required = false, name = "clientID")
	@Namespace(reference = "http://ws.broker.example/")
	protected String mvClientID;

	/**
	 * Flags such as this one and whollyInStockFlag are free text; nothing here limits them to a
	 * set of values.
	 */
	@Element(required = false, name = "confirmationFlag")
	@Namespace(reference = "http://ws.broker.example/")
	protected String mvConfirmationFlag;

	@Element(required = false, name = "contactNo")
	@Namespace(reference = "http://ws.broker.example/")
	protected String mvContactNo;

	/**
	 * contactNo and contactNumber are separate elements; setting one does not fill the other.
	 */
	@Element(required = false, name = "contactNumber")
	@Namespace(reference = "http://ws.broker.example/")
	protected String mvContactNumber;

	@Element(required = false, name = "entitlementID")
	@Namespace(reference = "http://ws.broker.example/")
	protected String mvEntitlementID;

	@Element(required = false, name = "event")
	@Namespace(reference = "http://ws.broker.example/")
	protected String mvEvent;

	@Element(required = false, name = "eventType")
	@Namespace(reference = "http://ws.broker.example/")
	protected String mvEventType;

	@Element(required = false, name = "excessAmount")
	@Namespace(reference = "http://ws.broker.example/")
	protected String mvExcessAmount;

	@Element(required = false, name = "excessQty")
	@Namespace(reference = "http://ws.broker.example/")
	protected String mvExcessQty;

	@Element(required = false, name = "exerciseQty")
	@Namespace(reference = "http://ws.broker.example/")
	protected String mvExerciseQty;

	/**
	 * Paging values such as this one and page are strings written as given; no range check is done
	 * here.
	 */
	@Element(required = false, name = "fetchCountLimit")
	@Namespace(reference = "http://ws.broker.example/")
	protected String mvFetchCountLimit;

	@ElementList(entry = "ws:instructionAbstain", inline = true, required = false, type = String.class)
	protected List<String> mvInstructionAbstainReq;

	@ElementList(entry = "ws:instructionAgainst", inline = true, required = false, type = String.class)
	protected List<String> mvInstructionAgainstReq;

	@ElementList(entry = "ws:instructionFor", inline = true, required = false, type = String.class)
	protected List<String> mvInstructionForReq;

	@ElementList(entry = "labels", inline = true, required = false, type = String.class)
	protected List<String> mvLabels;

	/**
	 * Private like CIF, so subclasses reach it only through getMarketID and setMarketID.
	 */
	@Element(required = false, name = "marketID")
	@Namespace(reference = "http://ws.broker.example/")
	private String mvMarketID;

	@Element(required = false, name = "page")
	@Namespace(reference = "http://ws.broker.example/")
	protected String mvPage;

	/**
	 * The value is written into the XML element exactly as set, and getPassword returns it
	 * unchanged.
	 */
	@Element(required = false, name = "password")
	@Namespace(reference = "http://ws.broker.example/")
	protected String mvPassword;

	@Element(required = false, name = "refID")
	@Namespace(reference = "http://ws.broker.example/")
	protected String mvRefID;

	@Element(required = false, name = "selectedDividendCurrency")
	@Namespace(reference = "http://ws.broker.example/")
	protected String mvSelectedDividendCurrency;

	@Element(required = false, name = "selectedType")
	@Namespace(reference = "http://ws.broker.example/")
	protected String mvSelectedType;

	@Element(required = false, name = "showcountOnly")
	@Namespace(reference = "http://ws.broker.example/")
	protected String mvShowcountOnly;

	@ElementList(entry = "ws:tenderShares", inline = true, required = false, type = String.class)
	@Namespace(reference = "http://ws.broker.example/")
	protected List<String> mvTenderSharesReq;

	@Element(required = false, name = "title")
	@Namespace(reference = "http://ws.broker.example/")
	protected String mvTitle;

	/**
	 * voteAbstains entries have no prefix and no namespace annotation, matching labels rather than
	 * the instruction lists.
	 */
	@ElementList(entry = "voteAbstains", inline = true, required = false, type = String.class)
	protected List<String> mvVoteAbstains;

	/**
	 * votingCount and votingCountForDelegate are independent strings; no sum or limit between them
	 * is kept here.
	 */
	@Element(required = false, name = "votingCount")
	@Namespace(reference = "http://ws.broker.example/")
	protected String mvVotingCount;

	@Element(required = false, name = "votingCountForDelegate")
	@Namespace(reference = "http://ws.broker.example/")
	protected String mvVotingCountForDelegate;

	@Element(required = false, name = "votingType")
	@Namespace(reference = "http://ws.broker.example/")
	protected String mvVotingType;

	@Element(required = false, name = "whollyInStockFlag")
	@Namespace(reference = "http://ws.broker.example/")
	protected String mvWhollyInStockFlag;

	/**
	 * Getters return fields unchanged, so an unset field reads as null, not as an empty string.
	 */
	public String getAction() {
		return mvAction;
	}

	public String getAddress1() {
		return mvAddress1;
	}

	public String getAddress2() {
		return mvAddress2;
	}

	public String getAmount() {
		return mvAmount;
	}

	public String getAttendeeDocID() {
		return mvAttendeeDocID;
	}

	public String getAttendeeName() {
		return mvAttendeeName;
	}

	public String getBookCloseQtyInCash() {
		return mvBookCloseQtyInCash;
	}

	public String getBookCloseQtyInScrip() {
		return mvBookCloseQtyInScrip;
	}

	public String getCIF() {
		return CIF;
	}

	public String getClientID() {
		return mvClientID;
	}

	public String getConfirmationFlag() {
		return mvConfirmationFlag;
	}

	public String getContactNo() {
		return mvContactNo;
	}

	public String getContactNumber() {
		return mvContactNumber;
	}

	public String getEntitlementID() {
		return mvEntitlementID;
	}

	public String getEvent() {
		return mvEvent;
	}

	public String getEventType() {
		return mvEventType;
	}

	public String getExcessAmount() {
		return mvExcessAmount;
	}

	public String getExcessQty() {
		return mvExcessQty;
	}

	public String getExerciseQty() {
		return mvExerciseQty;
	}

	public String getFetchCountLimit() {
		return mvFetchCountLimit;
	}

	/**
	 * Returns the stored list, not a copy; edits through it change what is serialized next.
	 */
	public List<String> getInstructionAbstainReq() {
		return mvInstructionAbstainReq;
	}

	public List<String> getInstructionAgainstReq() {
		return mvInstructionAgainstReq;
	}

	public List<String> getInstructionForReq() {
		return mvInstructionForReq;
	}

	public List<String> getLabels() {
		return mvLabels;
	}

	public String getMarketID() {
		return mvMarketID;
	}

	public String getPage() {
		return mvPage;
	}

	public String getPassword() {
		return mvPassword;
	}

	public String getRefID() {
		return mvRefID;
	}

	public String getSelectedDividendCurrency() {
		return mvSelectedDividendCurrency;
	}

	public String getSelectedType() {
		return mvSelectedType;
	}

	public String getShowcountOnly() {
		return mvShowcountOnly;
	}

	public List<String> getTenderSharesReq() {
		return mvTenderSharesReq;
	}

	public String getTitle() {
		return mvTitle;
	}

	public List<String> getVoteAbstains() {
		return mvVoteAbstains;
	}

	public String getVotingCount() {
		return mvVotingCount;
	}

	public String getVotingCountForDelegate() {
		return mvVotingCountForDelegate;
	}

	public String getVotingType() {
		return mvVotingType;
	}

	public String getWhollyInStockFlag() {
		return mvWhollyInStockFlag;
	}

	/**
	 * Setters store the value as given, with no trimming or check; null leaves the element out on
	 * the next write.
	 */
	public void setAction(String pvAction) {
		this.mvAction = pvAction;
	}

	public void setAddress1(String pvAddress1) {
		this.mvAddress1 = pvAddress1;
	}

	public void setAddress2(String pvAddress2) {
		this.mvAddress2 = pvAddress2;
	}

	public void setAmount(String pvAmount) {
		this.mvAmount = pvAmount;
	}

	public void setAttendeeDocID(String pvAttendeeDocID) {
		this.mvAttendeeDocID = pvAttendeeDocID;
	}

	public void setAttendeeName(String pvAttendeeName) {
		this.mvAttendeeName = pvAttendeeName;
	}

	public void setBookCloseQtyInCash(String pvBookCloseQtyInCash) {
		this.mvBookCloseQtyInCash = pvBookCloseQtyInCash;
	}

	public void setBookCloseQtyInScrip(String pvBookCloseQtyInScrip) {
		this.mvBookCloseQtyInScrip = pvBookCloseQtyInScrip;
	}

	public void setCIF(String cif) {
		CIF = cif;
	}

	public void setClientID(String pvClientID) {
		this.mvClientID = pvClientID;
	}

	public void setConfirmationFlag(String pvConfirmationFlag) {
		this.mvConfirmationFlag = pvConfirmationFlag;
	}

	public void setContactNo(String pvContactNo) {
		this.mvContactNo = pvContactNo;
	}

	public void setContactNumber(String pvContactNumber) {
		this.mvContactNumber = pvContactNumber;
	}

	public void setEntitlementID(String pvEntitlementID) {
		this.mvEntitlementID = pvEntitlementID;
	}

	public void setEvent(String pvEvent) {
		this.mvEvent = pvEvent;
	}

	public void setEventType(String pvEventType) {
		this.mvEventType = pvEventType;
	}

	public void setExcessAmount(String pvExcessAmount) {
		this.mvExcessAmount = pvExcessAmount;
	}

	public void setExcessQty(String pvExcessQty) {
		this.mvExcessQty = pvExcessQty;
	}

	public void setExerciseQty(String pvExerciseQty) {
		this.mvExerciseQty = pvExerciseQty;
	}

	public void setFetchCountLimit(String pvFetchCountLimit) {
		this.mvFetchCountLimit = pvFetchCountLimit;
	}

	/**
	 * Keeps the caller's list by reference; null removes all abstain entries from the output.
	 */
	public void setInstructionAbstainReq(List<String> pvInstructionAbstainReq) {
		this.mvInstructionAbstainReq = pvInstructionAbstainReq;
	}

	public void setInstructionAgainstReq(List<String> pvInstructionAgainstReq) {
		this.mvInstructionAgainstReq = pvInstructionAgainstReq;
	}

	/**
	 * The parameter name differs from the field, but this sets mvInstructionForReq.
	 */
	public void setInstructionForReq(List<String> pvInstructionFor) {
		this.mvInstructionForReq = pvInstructionFor;
	}

	public void setLabels(List<String> pvLabels) {
		this.mvLabels = pvLabels;
	}

	public void setMarketID(String marketID) {
		mvMarketID = marketID;
	}

	public void setPage(String pvPage) {
		this.mvPage = pvPage;
	}

	public void setPassword(String pvPassword) {
		this.mvPassword = pvPassword;
	}

	public void setRefID(String pvRefID) {
		this.mvRefID = pvRefID;
	}

	public void setSelectedDividendCurrency(String pvSelectedDividendCurrency) {
		this.mvSelectedDividendCurrency = pvSelectedDividendCurrency;
	}

	public void setSelectedType(String pvSelectedType) {
		this.mvSelectedType = pvSelectedType;
	}

	public void setShowcountOnly(String pvShowcountOnly) {
		this.mvShowcountOnly = pvShowcountOnly;
	}

	/**
	 * Stores by reference, so the caller's later changes to the list are serialized too.
	 */
	public void setTenderSharesReq(List<String> pvTenderSharesReq) {
		this.mvTenderSharesReq = pvTenderSharesReq;
	}

	public void setTitle(String pvTitle) {
		this.mvTitle = pvTitle;
	}

	public void setVoteAbstains(List<String> pvVoteAbstains) {
		this.mvVoteAbstains = pvVoteAbstains;
	}

	public void setVotingCount(String pvVotingCount) {
		this.mvVotingCount = pvVotingCount;
	}

	public void setVotingCountForDelegate(String pvVotingCountForDelegate) {
		this.mvVotingCountForDelegate = pvVotingCountForDelegate;
	}

	public void setVotingType(String pvVotingType) {
		this.mvVotingType = pvVotingType;
	}

	public void setWhollyInStockFlag(String pvWhollyInStockFlag) {
		this.mvWhollyInStockFlag = pvWhollyInStockFlag;
	}
}
