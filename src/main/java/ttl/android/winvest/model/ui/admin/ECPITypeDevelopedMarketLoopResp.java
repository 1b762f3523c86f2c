/*
 * Groups four flag-and-last-trade-date pairs, for the Bond, Fund, LP and SP kinds, as plain
 * strings stored and returned without parsing. The pairs are independent: nothing here ties a date
 * to its flag or checks that a set flag has a date. The accessor names carry an upper-case ECPI
 * prefix that the lower-case field names do not, so search by the method name when tracing a
 * value.
 */
package ttl.android.winvest.model.ui.admin;

import java.io.Serializable;

public class ECPITypeDevelopedMarketLoopResp implements Serializable {
	/**
	 * Flag text is kept as received; callers interpret its values.
	 */
	private String	ecpiTypeDMBondFlag;
	/**
	 * The date is a String, so comparing or sorting by it needs parsing outside this class.
	 */
	private String	ecpiTypeDMBondLastTradeDate;

	/**
	 * Same flag-and-date layout as the Bond pair, with its own accessors; setting one pair never
	 * touches another.
	 */
	private String	ecpiTypeDMFundFlag;
	private String	ecpiTypeDMFundLastTradeDate;

	private String	ecpiTypeDMLPFlag;
	private String	ecpiTypeDMLPLastTradeDate;

	/**
	 * Last pair; adding a kind means a new field pair plus its four accessors, matching the
	 * existing prefix pattern.
	 */
	private String	ecpiTypeDMSPFlag;
	private String	ecpiTypeDMSPLastTradeDate;

	// Getters / Setters

	public String getECPITypeDMBondFlag() {
		return this.ecpiTypeDMBondFlag;
	}

	public String getECPITypeDMBondLastTradeDate() {
		return this.ecpiTypeDMBondLastTradeDate;
	}

	public String getECPITypeDMFundFlag() {
		return this.ecpiTypeDMFundFlag;
	}

	public String getECPITypeDMFundLastTradeDate() {
		return this.ecpiTypeDMFundLastTradeDate;
	}

	public String getECPITypeDMLPFlag() {
		return this.ecpiTypeDMLPFlag;
	}

	public String getECPITypeDMLPLastTradeDate() {
		return this.ecpiTypeDMLPLastTradeDate;
	}

	public String getECPITypeDMSPFlag() {
		return this.ecpiTypeDMSPFlag;
	}

	public String getECPITypeDMSPLastTradeDate() {
		return this.ecpiTypeDMSPLastTradeDate;
	}

	public void setECPITypeDMBondFlag(String eCPITypeDMBondFlag) {
		this.ecpiTypeDMBondFlag = eCPITypeDMBondFlag;
	}

	public void setECPITypeDMBondLastTradeDate(String eCPITypeDMBondLastTradeDate) {
		this.ecpiTypeDMBondLastTradeDate = eCPITypeDMBondLastTradeDate;
	}

	public void setECPITypeDMFundFlag(String eCPITypeDMFundFlag) {
		this.ecpiTypeDMFundFlag = eCPITypeDMFundFlag;
	}

	public void setECPITypeDMFundLastTradeDate(String eCPITypeDMFundLastTradeDate) {
		this.ecpiTypeDMFundLastTradeDate = eCPITypeDMFundLastTradeDate;
	}

	public void setECPITypeDMLPFlag(String eCPITypeDMLPFlag) {
		this.ecpiTypeDMLPFlag = eCPITypeDMLPFlag;
	}

	public void setECPITypeDMLPLastTradeDate(String eCPITypeDMLPLastTradeDate) {
		this.ecpiTypeDMLPLastTradeDate = eCPITypeDMLPLastTradeDate;
	}

	public void setECPITypeDMSPFlag(String eCPITypeDMSPFlag) {
		this.ecpiTypeDMSPFlag = eCPITypeDMSPFlag;
	}

	public void setECPITypeDMSPLastTradeDate(String eCPITypeDMSPLastTradeDate) {
		this.ecpiTypeDMSPLastTradeDate = eCPITypeDMSPLastTradeDate;
	}

}
