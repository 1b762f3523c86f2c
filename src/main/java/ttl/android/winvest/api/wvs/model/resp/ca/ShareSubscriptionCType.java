/*
 * Carries the result of a share subscription request: application amount, several quantities, fee,
 * reference, status and time. The Simple XML framework binds each field to an optional element and
 * keeps it as text. Every field has both a getter and a setter, so an instance can be filled from
 * XML or assembled field by field by the caller. No root annotation is declared on this type.
 */
package ttl.android.winvest.api.wvs.model.resp.ca;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.BaseResponseCType;

/**
 * <pre>
 * C = Complex Type
 * S = Simple Type
 * AT = Attribute
 * </pre>
 * 
 * 
 */

public class ShareSubscriptionCType extends BaseResponseCType{
	
	/**
	 * Pinned so Java serialization does not compute a new id whenever the class changes.
	 */
	private static final long serialVersionUID = -1674435672196197292L;

	/**
	 * Amounts and quantities below are strings; missing elements leave null, so arithmetic needs a
	 * null check and a parse first.
	 */
	@Element(name = "applicationAmount", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvApplicationAmount ;		//S
	
	@Element(name = "bookcloseQtyInscrip", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
	private String mvBookcloseQtyInscrip;	//S
	
	@Element(name = "certifiedQty", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvCertifiedQty ;		//S
	

	@Element(name = "contactNo", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
	private String mvContactNo;	//S
	
	@Element(name = "excessQty", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvExcessQty ;		//S
	
	/**
	 * Fee is text like the amounts; parse it before any sum.
	 */
	@Element(name = "handlingFee", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
	private String mvHandlingFee;	//S
	
	@Element(name = "refID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvRefID;	//S
	
	@Element(name = "reinvestQty", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvReinvestQty ;		//S
	
	@Element(name = "status", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
	private String mvStatus;	//S
	
	/**
	 * Time is stored exactly as sent, with no format check.
	 */
	@Element(name = "transactionTime", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvTransactionTime ;		//S
	
	/**
	 * The flag value is free text; nothing here limits it to a fixed set.
	 */
	@Element(name = "wollyinStockFlag", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvWollyinStockFlag ;		//S

	public String getApplicationAmount() {
		return mvApplicationAmount;
	}

	public String getBookcloseQtyInscrip() {
		return mvBookcloseQtyInscrip;
	}

	public String getCertifiedQty() {
		return mvCertifiedQty;
	}

	public String getContactNo() {
		return mvContactNo;
	}

	public String getExcessQty() {
		return mvExcessQty;
	}

	public String getHandlingFee() {
		return mvHandlingFee;
	}

	public String getRefID() {
		return mvRefID;
	}

	public String getReinvestQty() {
		return mvReinvestQty;
	}

	public String getStatus() {
		return mvStatus;
	}

	public String getTransactionTime() {
		return mvTransactionTime;
	}

	public String getWollyinStockFlag() {
		return mvWollyinStockFlag;
	}

	/**
	 * Setters store the given value without checks; passing null clears a field the same way an
	 * absent element would.
	 */
	public void setApplicationAmount(String aValue) {
		this.mvApplicationAmount = aValue;
	}

	public void setBookcloseQtyInscrip(String aValue) {
		this.mvBookcloseQtyInscrip = aValue;
	}

	public void setCertifiedQty(String aValue) {
		this.mvCertifiedQty = aValue;
	}

	public void setContactNo(String aValue) {
		this.mvContactNo = aValue;
	}

	public void setExcessQty(String aValue) {
		this.mvExcessQty = aValue;
	}

	public void setHandlingFee(String aValue) {
		this.mvHandlingFee = aValue;
	}

	public void setRefID(String aValue) {
		this.mvRefID = aValue;
	}

	public void setReinvestQty(String aValue) {
		this.mvReinvestQty = aValue;
	}

	public void setStatus(String aValue) {
		this.mvStatus = aValue;
	}

	public void setTransactionTime(String aValue) {
		this.mvTransactionTime = aValue;
	}

	/**
	 * Overwrites whatever parsing stored, so setting it after reading loses the server's value.
	 */
	public void setWollyinStockFlag(String aValue) {
		this.mvWollyinStockFlag = aValue;
	}
	
	
	
}
