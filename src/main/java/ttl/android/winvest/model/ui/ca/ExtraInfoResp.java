/*
 * Carries the extra detail for a corporate action as a UI model. It holds dates, prices,
 * quantities and fees as strings, three boolean flags, a list of InstructionResp entries, a list
 * of currency IDs, and attendee and holder details for a meeting. Each method reads or writes one
 * field with no conversion or validation, so unset strings and lists come back as null and unset
 * flags as false. The two lists are declared raw but exposed through typed getters and setters, so
 * their element types depend on what callers store.
 */
package ttl.android.winvest.model.ui.ca;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class ExtraInfoResp extends UIModelBase {
	private String recordDate;
	private String selType;
	private String entitledHold;
	/**
	 * Quantities, prices, rates and amounts are held as strings exactly as set; any numeric
	 * handling, including empty or null values, is left to callers.
	 */
	private String scripQuantity;
	private String reInvePrice;
	private String dividendRate;
	private String currencyID;
	private String replyDueDate;
	private String expePayableDate;
	private String desc;
	private String transRefNo;
	private String convQuantity;
	private String exceedQuantity;
	private String offerPrice;
	private String amount;
	private String fileContent;
	private String shareEntitl;
	private String prefePrice;
	private String handlingFee;
	private String debitDate;
	private String votingCount;
	private String votingType;
	private String rightPrice;
	private String regPrice;
	private String offerShares;
	private String coaStatus;
	/**
	 * The three flags are primitives and read false until set. freezeIndt and noQuantity use
	 * is-getters, while showRight is read through getShowRight.
	 */
	private boolean freezeIndt;
	private boolean noQuantity; 
	private boolean showRight;
	private String rightShares;
	
	/**
	 * Declared as a raw List, but getInstructionList returns it as List<InstructionResp> through
	 * an unchecked conversion. An element of another type would only fail, with
	 * ClassCastException, when a caller reads it as InstructionResp.
	 */
	private List instructionList;
	/**
	 * Also raw; setCurrencyIDList takes a List<String>, and getCurrencyIDList hands back that same
	 * list reference.
	 */
	private List currencyIDList;
	
	//AGM
	private String customerName;
	private String phoneNo;
	private String title;
	private String attendeeName;
	private String attendeeDocId;
	private String address1;
	private String address2;
	private String holding;
	private String cashQuantity;
	/**
	 * These indicators are strings, not booleans like freezeIndt, noQuantity and showRight, so
	 * callers interpret their text.
	 */
	private String attendMeetingIndt;
	private String appointChairmanIndt;

	
	public String getAddress1() {
		return address1;
	}
	public String getAddress2() {
		return address2;
	}
	public String getAmount() {
		return amount;
	}
	public String getAppointChairmanIndt() {
		return appointChairmanIndt;
	}
	public String getAttendMeetingIndt() {
		return attendMeetingIndt;
	}
	public String getAttendeeDocId() {
		return attendeeDocId;
	}
	public String getAttendeeName() {
		return attendeeName;
	}
	public String getCashQuantity() {
		return cashQuantity;
	}
	public String getCoaStatus() {
		return coaStatus;
	}
	public String getConvQuantity() {
		return convQuantity;
	}
	public String getCurrencyID() {
		return currencyID;
	}
	
	public List<String> getCurrencyIDList() {
		return currencyIDList;
	}
	
	public String getCustomerName() {
		return customerName;
	}
	public String getDebitDate() {
		return debitDate;
	}
	public String getDesc() {
		return desc;
	}
	public String getDividendRate() {
		return dividendRate;
	}
	public String getEntitledHold() {
		return entitledHold;
	}
	public String getExceedQuantity() {
		return exceedQuantity;
	}
	public String getExpePayableDate() {
		return expePayableDate;
	}
	public String getFileContent() {
		return fileContent;
	}
	public String getHandlingFee() {
		return handlingFee;
	}
	public String getHolding() {
		return holding;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes are seen by every
	 * later reader; null if never set.
	 */
	public List<InstructionResp> getInstructionList() {
		return instructionList;
	}
	public String getOfferPrice() {
		return offerPrice;
	}
	
	public String getOfferShares() {
		return offerShares;
	}
	public String getPhoneNo() {
		return phoneNo;
	}
	public String getPrefePrice() {
		return prefePrice;
	}
	public String getReInvePrice() {
		return reInvePrice;
	}
	public String getRecordDate() {
		return recordDate;
	}
	public String getRegPrice() {
		return regPrice;
	}
	public String getReplyDueDate() {
		return replyDueDate;
	}
	public String getRightPrice() {
		return rightPrice;
	}
	public String getRightShares() {
		return rightShares;
	}
	public String getScripQuantity() {
		return scripQuantity;
	}
	public String getSelType() {
		return selType;
	}
	public String getShareEntitl() {
		return shareEntitl;
	}
	/**
	 * Uses a get prefix rather than is, unlike the other two flags; any code that finds accessors
	 * by name must use getShowRight.
	 */
	public boolean getShowRight() {
		return showRight;
	}
	
	public String getTitle() {
		return title;
	}
	public String getTransRefNo() {
		return transRefNo;
	}
	public String getVotingCount() {
		return votingCount;
	}
	public String getVotingType() {
		return votingType;
	}
	public boolean isFreezeIndt() {
		return freezeIndt;
	}
	public boolean isNoQuantity() {
		return noQuantity;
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
	public void setAppointChairmanIndt(String appointChairmanIndt) {
		this.appointChairmanIndt = appointChairmanIndt;
	}
	public void setAttendMeetingIndt(String attendMeetingIndt) {
		this.attendMeetingIndt = attendMeetingIndt;
	}
	public void setAttendeeDocId(String attendeeDocId) {
		this.attendeeDocId = attendeeDocId;
	}
	public void setAttendeeName(String attendeeName) {
		this.attendeeName = attendeeName;
	}
	public void setCashQuantity(String cashQuantity) {
		this.cashQuantity = cashQuantity;
	}
	public void setCoaStatus(String coaStatus) {
		this.coaStatus = coaStatus;
	}
	public void setConvQuantity(String convQuantity) {
		this.convQuantity = convQuantity;
	}
	
	public void setCurrencyID(String currencyID) {
		this.currencyID = currencyID;
	}
	
	/**
	 * Keeps the caller's list reference without copying, so later edits to that list show through
	 * getCurrencyIDList.
	 */
	public void setCurrencyIDList(List<String> currencyIDList) {
		this.currencyIDList = currencyIDList;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public void setDebitDate(String debitDate) {
		this.debitDate = debitDate;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setDividendRate(String dividendRate) {
		this.dividendRate = dividendRate;
	}
	public void setEntitledHold(String entitledHold) {
		this.entitledHold = entitledHold;
	}
	public void setExceedQuantity(String exceedQuantity) {
		this.exceedQuantity = exceedQuantity;
	}
	public void setExpePayableDate(String expePayableDate) {
		this.expePayableDate = expePayableDate;
	}
	public void setFileContent(String fileContent) {
		this.fileContent = fileContent;
	}
	public void setFreezeIndt(boolean freezeIndt) {
		this.freezeIndt = freezeIndt;
	}
	public void setHandlingFee(String handlingFee) {
		this.handlingFee = handlingFee;
	}
	
	public void setHolding(String holding) {
		this.holding = holding;
	}
	/**
	 * Stores the given list reference as is, so later changes to it are visible through
	 * getInstructionList.
	 */
	public void setInstructionList(List<InstructionResp> instructionList) {
		this.instructionList = instructionList;
	}
	public void setNoQuantity(boolean noQuantity) {
		this.noQuantity = noQuantity;
	}
	public void setOfferPrice(String offerPrice) {
		this.offerPrice = offerPrice;
	}
	
	public void setOfferShares(String offerShares) {
		this.offerShares = offerShares;
	}
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
	public void setPrefePrice(String prefePrice) {
		this.prefePrice = prefePrice;
	}
	
	public void setReInvePrice(String reInvePrice) {
		this.reInvePrice = reInvePrice;
	}
	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}
	public void setRegPrice(String regPrice) {
		this.regPrice = regPrice;
	}
	public void setReplyDueDate(String replyDueDate) {
		this.replyDueDate = replyDueDate;
	}
	public void setRightPrice(String rightPrice) {
		this.rightPrice = rightPrice;
	}
	public void setRightShares(String rightShares) {
		this.rightShares = rightShares;
	}
	public void setScripQuantity(String scripQuantity) {
		this.scripQuantity = scripQuantity;
	}
	public void setSelType(String selType) {
		this.selType = selType;
	}
	public void setShareEntitl(String shareEntitl) {
		this.shareEntitl = shareEntitl;
	}
	public void setShowRight(boolean showRight) {
		this.showRight = showRight;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTransRefNo(String transRefNo) {
		this.transRefNo = transRefNo;
	}
	public void setVotingCount(String votingCount) {
		this.votingCount = votingCount;
	}
	public void setVotingType(String votingType) {
		this.votingType = votingType;
	}
}
