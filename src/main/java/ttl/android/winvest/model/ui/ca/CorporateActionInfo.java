/*
 * Holds the data for one corporate action event as a serializable, mutable bean. It stores
 * identifiers, status and type enums, quantity, fee and date values kept as raw strings, and a
 * cancel flag. Nearly every method reads or writes a single field. Two values are derived:
 * getMarketID maps the stored market string to a MarketID on each call, and getIssueInstrumentName
 * picks the English or Chinese issue-instrument short name from the app's current language.
 * Several accessor pairs share one field, so a value written through either setter is visible
 * through both getters, and any field never set reads back as null.
 */
package ttl.android.winvest.model.ui.ca;

import com.welnerix.android.view.i18n.LanguageManager;

import java.io.Serializable;

import ttl.android.winvest.model.enums.EventStatus;
import ttl.android.winvest.model.enums.EventType;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;

/**
 * Every field is a String, a boolean or an enum, all of which Java serializes, so default
 * serialization covers the whole object.
 */
public class CorporateActionInfo implements Serializable {
	
	/**
	 * Fixed stream version; changing it makes previously serialized instances fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = -9019966426243864314L;
	/**
	 * Kept apart from eventType: only setAction and getAction touch this field, while setEventType
	 * writes eventType despite its parameter being named action.
	 */
	private EventType action;
	private String allowExcessexerciseFlag;
	/**
	 * Quantities, amounts and fees are kept as the strings received; nothing here parses or
	 * range-checks them, so callers must convert them and handle empty or malformed values
	 * themselves.
	 */
	private String applicationAmount;
	private String bookCloseQty;
	private String bookcloseQtyInscrip;
	private String certifiedQty;
	private String contactNo;
	private String dividendCurrencyID;
	private String entitlementID;
	private String eventID;
	/**
	 * Shared by two accessor pairs: getEventStatus, getEventStatusType, setEventStatus and
	 * setEventStatusType all read or write this one field.
	 */
	private EventStatus eventStatus;
	/**
	 * Likewise shared by getEventType, getEventTypeValue, setEventType and setEventTypeValue.
	 */
	private EventType eventType;
	private String excessQty;
	private String exerciseQty;
	private String password;
	/**
	 * The orig quantities are stored independently; no method here keeps them in step with
	 * excessQty or exerciseQty.
	 */
	private String origExcessQty;
	private String origExerciseQty;
	private String handlingFee;
	private String origReinvestQty;
	private String refID;
	
	private String transactionTime;
	private String webRemark;
	private String wollyinStockFlag;
	private String issueInstrumentID;
	private String issueInstrumentShortName;
	private String issueInstrumentChineseShortName;
	
	/**
	 * Raw market name; getMvMarketID returns it unchanged and getMarketID converts it on demand.
	 */
	private String mvMarketID;
	private String mvInstrumentID;				
	private String instrumentShortName;				
	private String instrumentChineseShortName;
	private String mvFinalTradedate;				
	private String mvBookClosedate;				
	private String mvChannelCutofftime;						
	private String mvChannelCutoffdate;
	private String mvDividendDelivery;				
	private String mvIssueRatioPer;
	private String mvExpiryDate;				
	private String mvIssueRatioDelivery;
	private String mvCommand;
	private String mvOfferContent;
	/**
	 * Primitive, so it reads false until setMvCancel is called, whereas the String fields read
	 * null.
	 */
	private boolean mvCancel;
	
	/**
	 * Static accessor for the serialization version constant; it does not vary per instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public EventType getAction() {
		return action;
	}

	public String getAllowExcessexerciseFlag() {
		return allowExcessexerciseFlag;
	}

	public String getApplicationAmount() {
		return applicationAmount;
	}

	public String getBookCloseQty() {
		return bookCloseQty;
	}

	public String getBookcloseQtyInscrip() {
		return bookcloseQtyInscrip;
	}

	public String getCertifiedQty() {
		return certifiedQty;
	}

	public String getContactNo(String contactNo) {
		return this.contactNo;
	}

	public String getDividendCurrencyID() {
		return dividendCurrencyID;
	}

	public String getEntitlementID() {
		return entitlementID;
	}

	public String getEventID() {
		return eventID;
	}

	public EventStatus getEventStatus() {
		return eventStatus;
	}
	
	/**
	 * Same field as getEventStatus, so both always return the same value.
	 */
	public EventStatus getEventStatusType() {
		return eventStatus;
	}

	public EventType getEventType() {
		return eventType;
	}
	
	/**
	 * Same field as getEventType.
	 */
	public EventType getEventTypeValue() {
		return eventType;
	}

	public String getExcessQty() {
		return excessQty;
	}

	public String getExerciseQty() {
		return exerciseQty;
	}

	public String getHandlingFee() {
		return handlingFee;
	}
	
	
	public String getInstrumentChineseShortName() {
		return instrumentChineseShortName;
	}

	/**
	 * Unlike the issue-instrument names, this pair has no language-based chooser; callers pick
	 * between the English and Chinese fields themselves.
	 */
	public String getInstrumentShortName() {
		return instrumentShortName;
	}
	
	public String getIssueInstrumentChineseShortName() {
		return issueInstrumentChineseShortName;
	}

	public String getIssueInstrumentID() {
		return issueInstrumentID;
	}
	
	/**
	 * Reads the current language ID from the LanguageManager singleton on every call, so the
	 * result follows language switches without any stored state. It compares that ID
	 * case-insensitively with Language.en_US's value. A match returns issueInstrumentShortName.
	 * Any other language returns issueInstrumentChineseShortName, so an unrecognised language
	 * falls back to the Chinese name. If the chosen field is unset the result is null, even when
	 * the other name is set.
	 */
	public String getIssueInstrumentName() {
		LanguageManager langMgr = LanguageManager.getInstance();
        String language = langMgr.getCurrentLanguageID();
        return (language.equalsIgnoreCase(Language.en_US.getValue()))? issueInstrumentShortName : issueInstrumentChineseShortName;
	}
	public String getIssueInstrumentShortName() {
		return issueInstrumentShortName;
	}

	/**
	 * Looks mvMarketID up through MarketID.getMarketIDbyName each time rather than caching. For an
	 * unset or unknown name, the result is whatever that lookup returns.
	 */
	public MarketID getMarketID() {
		return MarketID.getMarketIDbyName(mvMarketID);
	}

	public String getMvBookClosedate() {
		return mvBookClosedate;
	}

	public String getMvChannelCutoffdate() {
		return mvChannelCutoffdate;
	}

	public String getMvChannelCutofftime() {
		return mvChannelCutofftime;
	}

	public String getMvCommand() {
		return mvCommand;
	}

	public String getMvDividendDelivery() {
		return mvDividendDelivery;
	}

	public String getMvExpiryDate() {
		return mvExpiryDate;
	}

	public String getMvFinalTradedate() {
		return mvFinalTradedate;
	}

	public String getMvInstrumentID() {
		return mvInstrumentID;
	}

	public String getMvIssueRatioDelivery() {
		return mvIssueRatioDelivery;
	}

	public String getMvIssueRatioPer() {
		return mvIssueRatioPer;
	}

	public String getMvMarketID() {
		return mvMarketID;
	}

	public String getMvOfferContent() {
		return mvOfferContent;
	}

	public String getOrigExcessQty() {
		return origExcessQty;
	}

	public String getOrigExerciseQty() {
		return origExerciseQty;
	}

	public String getOrigReinvestQty() {
		return origReinvestQty;
	}

	public String getPassword() {
		return password;
	}

	public String getRefID() {
		return refID;
	}

	public String getTransactionTime() {
		return transactionTime;
	}

	public String getWebRemark() {
		return webRemark;
	}

	public String getWollyinStockFlag() {
		return wollyinStockFlag;
	}
	
	public boolean isMvCancel() {
		return mvCancel;
	}

	public void setAction(EventType action) {
		this.action = action;
	}

	public void setAllowExcessexerciseFlag(String allowExcessexerciseFlag) {
		this.allowExcessexerciseFlag = allowExcessexerciseFlag;
	}

	public void setApplicationAmount(String applicationAmount) {
		this.applicationAmount = applicationAmount;
	}

	public void setBookCloseQty(String bookCloseQty) {
		this.bookCloseQty = bookCloseQty;
	}

	public void setBookcloseQtyInscrip(String bookcloseQtyInscrip) {
		this.bookcloseQtyInscrip = bookcloseQtyInscrip;
	}

	public void setCertifiedQty(String certifiedQty) {
		this.certifiedQty = certifiedQty;
	}

	public void setContactNo(String contactNo) {
		this.contactNo = contactNo;
	}

	public void setDividendCurrencyID(String dividendCurrencyID) {
		this.dividendCurrencyID = dividendCurrencyID;
	}

	public void setEntitlementID(String entitlementID) {
		this.entitlementID = entitlementID;
	}

	public void setEventID(String eventID) {
		this.eventID = eventID;
	}

	public void setEventStatus(EventStatus eventStatus) {
		this.eventStatus = eventStatus;
	}

	/**
	 * Writes the same field as setEventStatus, so whichever of the two is called last wins.
	 */
	public void setEventStatusType(EventStatus eventStatus) {
		this.eventStatus = eventStatus;
	}
	
	/**
	 * Writes eventType, not the action field.
	 */
	public void setEventType(EventType action) {
		this.eventType = action;
	}

	/**
	 * Same field as setEventType; the later call of the two wins.
	 */
	public void setEventTypeValue(EventType eventType) {
		this.eventType = eventType;
	}
	
	public void setExcessQty(String excessQty) {
		this.excessQty = excessQty;
	}

	public void setExerciseQty(String exerciseQty) {
		this.exerciseQty = exerciseQty;
	}

	public void setHandlingFee(String handlingFee) {
		this.handlingFee = handlingFee;
	}
	
	
	
	public void setInstrumentChineseShortName(String instrumentChineseShortName) {
		this.instrumentChineseShortName = instrumentChineseShortName;
	}

	public void setInstrumentShortName(String instrumentShortName) {
		this.instrumentShortName = instrumentShortName;
	}
	public void setIssueInstrumentChineseShortName(
			String issueInstrumentChineseShortName) {
		this.issueInstrumentChineseShortName = issueInstrumentChineseShortName;
	}

	public void setIssueInstrumentID(String issueInstrumentID) {
		this.issueInstrumentID = issueInstrumentID;
	}
	

	public void setIssueInstrumentShortName(String issueInstrumentShortName) {
		this.issueInstrumentShortName = issueInstrumentShortName;
	}

	public void setMvBookClosedate(String mvBookClosedate) {
		this.mvBookClosedate = mvBookClosedate;
	}

	public void setMvCancel(boolean mvCancel) {
		this.mvCancel = mvCancel;
	}
	
	public void setMvChannelCutoffdate(String mvChannelCutoffdate) {
		this.mvChannelCutoffdate = mvChannelCutoffdate;
	}

	public void setMvChannelCutofftime(String mvChannelCutofftime) {
		this.mvChannelCutofftime = mvChannelCutofftime;
	}

	public void setMvCommand(String mvCommand) {
		this.mvCommand = mvCommand;
	}

	public void setMvDividendDelivery(String mvDividendDelivery) {
		this.mvDividendDelivery = mvDividendDelivery;
	}

	public void setMvExpiryDate(String mvExpiryDate) {
		this.mvExpiryDate = mvExpiryDate;
	}

	public void setMvFinalTradedate(String mvFinalTradedate) {
		this.mvFinalTradedate = mvFinalTradedate;
	}

	public void setMvInstrumentID(String mvInstrumentID) {
		this.mvInstrumentID = mvInstrumentID;
	}


	public void setMvIssueRatioDelivery(String mvIssueRatioDelivery) {
		this.mvIssueRatioDelivery = mvIssueRatioDelivery;
	}

	public void setMvIssueRatioPer(String mvIssueRatioPer) {
		this.mvIssueRatioPer = mvIssueRatioPer;
	}

	/**
	 * Stored as given; the name is only looked up later, inside getMarketID.
	 */
	public void setMvMarketID(String mvMarketID) {
		this.mvMarketID = mvMarketID;
	}
	
	public void setMvOfferContent(String mvOfferContent) {
		this.mvOfferContent = mvOfferContent;
	}
	public void setOrigExcessQty(String origExcessQty) {
		this.origExcessQty = origExcessQty;
	}
	
	public void setOrigExerciseQty(String origExerciseQty) {
		this.origExerciseQty = origExerciseQty;
	}

	public void setOrigReinvestQty(String origReinvestQty) {
		this.origReinvestQty = origReinvestQty;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setRefID(String refID) {
		this.refID = refID;
	}
	public void setTransactionTime(String transactionTime) {
		this.transactionTime = transactionTime;
	}

	public void setWebRemark(String webRemark) {
		this.webRemark = webRemark;
	}
	
	public void setWollyinStockFlag(String wollyinStockFlag) {
		this.wollyinStockFlag = wollyinStockFlag;
	}
}
