/*
 * Holds one subscription record for a corporate action as a serializable bean of string fields.
 * The status is stored as raw text and turned into an EventStatus only when getEventStatus is
 * called. Every other method reads or writes one field unchanged, returning null for anything
 * never set.
 */
package ttl.android.winvest.model.ui.ca;

import java.io.Serializable;

import ttl.android.winvest.model.enums.EventStatus;

public class CorporateActionSubscription implements Serializable {

	/**
	 * Stream version constant; changing it breaks deserialization of previously serialized
	 * instances.
	 */
	private static final long serialVersionUID = -4818136690754051L;
	
	/**
	 * Quantities, amounts and fees stay as strings; nothing here parses them, so callers convert
	 * and handle empty values.
	 */
	private String reinvestQty;
	private String bookcloseQtyInscrip;
	private String wollyinStockFlag;
	private String certifiedQty;
	private String applicationAmount;
	private String excessQty;
	private String transactionTime;
	private String handlingFee;
	private String contactNo;
	/**
	 * Raw status text. It is written only through setStatus and read either raw through getStatus
	 * or converted through getEventStatus.
	 */
	private String status;
	private String refID;
	
	public String getApplicationAmount() {
		return applicationAmount;
	}
	public String getBookcloseQtyInscrip() {
		return bookcloseQtyInscrip;
	}
	public String getCertifiedQty() {
		return certifiedQty;
	}
	public String getContactNo() {
		return contactNo;
	}
	
	/**
	 * Converts status through EventStatus.getEventStatus on every call instead of caching, so it
	 * always reflects the latest setStatus. No setter takes an EventStatus, so status text is the
	 * only way in.
	 */
	public EventStatus getEventStatus() {
		return EventStatus.getEventStatus(status);
	}
	public String getExcessQty() {
		return excessQty;
	}
	public String getHandlingFee() {
		return handlingFee;
	}
	public String getRefID() {
		return refID;
	}
	public String getReinvestQty() {
		return reinvestQty;
	}
	public String getStatus() {
		return status;
	}
	public String getTransactionTime() {
		return transactionTime;
	}
	public String getWollyinStockFlag() {
		return wollyinStockFlag;
	}
	public void setApplicationAmount(String applicationAmount) {
		this.applicationAmount = applicationAmount;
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
	public void setExcessQty(String excessQty) {
		this.excessQty = excessQty;
	}
	public void setHandlingFee(String handlingFee) {
		this.handlingFee = handlingFee;
	}
	public void setRefID(String refID) {
		this.refID = refID;
	}
	
	public void setReinvestQty(String reinvestQty) {
		this.reinvestQty = reinvestQty;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTransactionTime(String transactionTime) {
		this.transactionTime = transactionTime;
	}
	public void setWollyinStockFlag(String wollyinStockFlag) {
		this.wollyinStockFlag = wollyinStockFlag;
	}
}
