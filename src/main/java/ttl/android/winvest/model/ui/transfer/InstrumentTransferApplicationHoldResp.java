/*
 * Represents one holding line on a transfer application: everything in ClientHoldingResp, plus the
 * amount held and two fee sets, each made of an amount, an ID and a sub-transaction type ID. The
 * inherited clone starts from Object.clone, so it returns an instance of this class. The fields
 * declared here are copied as they are, not rebuilt like the parent's four BigDecimals.
 */
package ttl.android.winvest.model.ui.transfer;

import java.math.BigDecimal;

public class InstrumentTransferApplicationHoldResp extends ClientHoldingResp {
	/**
	 * Separate from the inherited qty and inputQty; nothing in this class ties them together.
	 */
	private BigDecimal holdAmount;
	private BigDecimal mvFee;
	private String mvFeeID;
	private String mvFeeSubTxnTypeID;
	private BigDecimal tfOutFee;
	private String tfOutFeeID;
	private String tfOutFeeSubTxnTypeID;

	public BigDecimal getHoldAmount() {
		return holdAmount;
	}

	public BigDecimal getMVFee() {
		return mvFee;
	}

	public String getMVFeeID() {
		return mvFeeID;
	}

	public String getMVFeeSubTxnTypeID() {
		return mvFeeSubTxnTypeID;
	}

	public BigDecimal getTFOutFee() {
		return tfOutFee;
	}

	public String getTFOutFeeID() {
		return tfOutFeeID;
	}

	public String getTFOutFeeSubTxnTypeID() {
		return tfOutFeeSubTxnTypeID;
	}

	public void setHoldAmount(BigDecimal holdAmount) {
		this.holdAmount = holdAmount;
	}

	public void setMVFee(BigDecimal mvFee) {
		this.mvFee = mvFee;
	}

	public void setMVFeeID(String mvFeeID) {
		this.mvFeeID = mvFeeID;
	}

	public void setMVFeeSubTxnTypeID(String mvFeeSubTxnTypeID) {
		this.mvFeeSubTxnTypeID = mvFeeSubTxnTypeID;
	}

	public void setTFOutFee(BigDecimal tfOutFee) {
		this.tfOutFee = tfOutFee;
	}

	public void setTFOutFeeID(String tfOutFeeID) {
		this.tfOutFeeID = tfOutFeeID;
	}

	public void setTFOutFeeSubTxnTypeID(String tfOutFeeSubTxnTypeID) {
		this.tfOutFeeSubTxnTypeID = tfOutFeeSubTxnTypeID;
	}

}
