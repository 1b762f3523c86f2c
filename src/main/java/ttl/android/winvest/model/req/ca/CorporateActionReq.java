/*
 * Collects the parameters of a corporate-action request as plain strings and lists: client and CIF
 * identifiers, entitlement, event and reference IDs, action and selected type, amounts and
 * quantities, attendee and address details, voting settings and vote lists, paging controls, and
 * book-close and tender values. Every member is a getter or setter that stores or returns its
 * value unchanged, with no parsing, validation or defaulting. Numeric text such as amounts,
 * quantities and page numbers therefore reaches readers exactly as it was set.
 */
package ttl.android.winvest.model.req.ca;

import java.util.List;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class CorporateActionReq extends UIReqBaseModel {

	/**
	 * When instances are serialized, this fixed value keeps the class version stable across
	 * recompiles, and changing it stops earlier serialized instances from deserializing.
	 */
	private static final long serialVersionUID = 5231782809598107711L;

	private String clientID;
	private String cif;
	private String entitlementID;
	private String eventType;
	private String refID;
	private String action;
	private String selectedType;
	private String title;
	/**
	 * Stored and returned as given, like every other field; this class does no masking or
	 * clearing.
	 */
	private String password;

	private String event;

	/**
	 * Amounts and quantities are strings, so decimal places, separators and signs are whatever the
	 * caller supplied.
	 */
	private String amount;
	private String excessQty;
	private String exerciseQty;
	private String contactNumber;
	private String attendeeName;
	private String attendeeDocID;
	private String address1;
	private String address2;
	private String votingType;
	private String votingCount;
	private String confirmationFlag;
	private String votingCountForDelegate;
	private String selectedDividendCurrency;
	/**
	 * These three vote lists and tenderShares are raw List fields. Their String element type comes
	 * only from the accessor signatures, so the casts are unchecked.
	 */
	private List voteFor;
	private List voteAgainst;
	private List voteAbstains;
	/**
	 * labels is the only list field declared with its element type.
	 */
	private List<String> labels;


	/**
	 * Paging and count-only controls are strings as well, and their number or flag format is left
	 * to whoever sets them.
	 */
	private String fetchCountLimit;
	private String page;
	private String showcountOnly;
	private String whollyInStockFlag;
	private String bookCloseQtyInCash;
	private String bookCloseQtyInScrip;
	private String excessAmount;
	private List tenderShares;

	public String getAction() {
		return action;
	}

	public String getAddress1() {
		return address1;
	}

	public String getAddress2() {
		return address2;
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

	public String getBookCloseQtyInCash() {
		return bookCloseQtyInCash;
	}

	public String getBookCloseQtyInScrip() {
		return bookCloseQtyInScrip;
	}

	public String getCIF() {
		return cif;
	}

	public String getClientID() {
		return clientID;
	}

	public String getConfirmationFlag() {
		return confirmationFlag;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public String getEntitlementID() {
		return entitlementID;
	}

	public String getEvent() {
		return event;
	}

	public String getEventType() {
		return eventType;
	}

	public String getExcessAmount() {
		return excessAmount;
	}

	public String getExcessQty() {
		return excessQty;
	}

	public String getExerciseQty() {
		return exerciseQty;
	}

	public String getFetchCountLimit() {
		return fetchCountLimit;
	}

	/**
	 * Unlike getIDList in the reset-password classes, the list getters here return the stored
	 * reference, which stays null until its setter runs.
	 */
	public List<String> getLabels() {
		return labels;
	}

	public String getPage() {
		return page;
	}

	public String getPassword() {
		return password;
	}

	public String getRefID() {
		return refID;
	}

	public String getSelectedDividendCurrency() {
		return selectedDividendCurrency;
	}

	public String getSelectedType() {
		return selectedType;
	}

	public String getShowcountOnly() {
		return showcountOnly;
	}

	/**
	 * Returns the raw field under a List<String> type without checking its elements.
	 */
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

	public String getVotingCount() {
		return votingCount;
	}

	public String getVotingCountForDelegate() {
		return votingCountForDelegate;
	}

	public String getVotingType() {
		return votingType;
	}

	public String getWhollyInStockFlag() {
		return whollyInStockFlag;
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

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAttendeeDocID(String attendeeDocID) {
		this.attendeeDocID = attendeeDocID;
	}

	public void setAttendeeName(String attendeeName) {
		this.attendeeName = attendeeName;
	}

	public void setBookCloseQtyInCash(String bookCloseQtyInCash) {
		this.bookCloseQtyInCash = bookCloseQtyInCash;
	}

	public void setBookCloseQtyInScrip(String bookCloseQtyInScrip) {
		this.bookCloseQtyInScrip = bookCloseQtyInScrip;
	}

	public void setCIF(String cif) {
		this.cif = cif;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public void setConfirmationFlag(String confirmationFlag) {
		this.confirmationFlag = confirmationFlag;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	public void setEntitlementID(String entitlementID) {
		this.entitlementID = entitlementID;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public void setExcessAmount(String excessAmount) {
		this.excessAmount = excessAmount;
	}

	public void setExcessQty(String excessQty) {
		this.excessQty = excessQty;
	}

	public void setExerciseQty(String exerciseQty) {
		this.exerciseQty = exerciseQty;
	}

	public void setFetchCountLimit(String fetchCountLimit) {
		this.fetchCountLimit = fetchCountLimit;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list show
	 * through this request.
	 */
	public void setLabels(List<String> labels) {
		this.labels = labels;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setRefID(String refID) {
		this.refID = refID;
	}

	public void setSelectedDividendCurrency(String selectedDividendCurrency) {
		this.selectedDividendCurrency = selectedDividendCurrency;
	}

	public void setSelectedType(String selectedType) {
		this.selectedType = selectedType;
	}

	public void setShowcountOnly(String showcountOnly) {
		this.showcountOnly = showcountOnly;
	}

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

	/**
	 * The vote-list setters also keep the given reference, and passing null returns the list to
	 * its unset state.
	 */
	public void setVoteFor(List<String> voteFor) {
		this.voteFor = voteFor;
	}

	public void setVotingCount(String votingCount) {
		this.votingCount = votingCount;
	}

	public void setVotingCountForDelegate(String votingCountForDelegate) {
		this.votingCountForDelegate = votingCountForDelegate;
	}

	public void setVotingType(String votingType) {
		this.votingType = votingType;
	}

	/**
	 * Flags such as whollyInStockFlag and confirmationFlag are strings, so any text the caller
	 * sets is stored unchanged.
	 */
	public void setWhollyInStockFlag(String whollyInStockFlag) {
		this.whollyInStockFlag = whollyInStockFlag;
	}

}
