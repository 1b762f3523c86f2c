/*
 * Mirrors ECPITypeDevelopedMarketLoopResp with EM-prefixed names: four independent
 * flag-and-last-trade-date pairs for Bond, Fund, LP and SP, held as unparsed strings. No shared
 * type links the two classes, so a change to one layout must be copied to the other by hand.
 * Accessors use the upper-case ECPI prefix while fields use lower case.
 */
package ttl.android.winvest.model.ui.admin;

import java.io.Serializable;

public class ECPITypeEmergingMarketLoopResp implements Serializable {
	/**
	 * Flag text is stored as received; which values count as set is left to callers.
	 */
	private String	ecpiTypeEMBondFlag;
	/**
	 * Date kept as text, so ordering or comparing it against another date needs parsing elsewhere.
	 */
	private String	ecpiTypeEMBondLastTradeDate;

	/**
	 * Same flag-and-date shape as the Bond pair; no accessor reads or writes across pairs.
	 */
	private String	ecpiTypeEMFundFlag;
	private String	ecpiTypeEMFundLastTradeDate;

	private String	ecpiTypeEMLPFlag;
	private String	ecpiTypeEMLPLastTradeDate;

	/**
	 * Last pair; a new kind needs a field pair and four accessors following the same naming.
	 */
	private String	ecpiTypeEMSPFlag;
	private String	ecpiTypeEMSPLastTradeDate;

	// Getters / Setters

	public String getECPITypeEMBondFlag() {
		return this.ecpiTypeEMBondFlag;
	}

	public String getECPITypeEMBondLastTradeDate() {
		return this.ecpiTypeEMBondLastTradeDate;
	}

	public String getECPITypeEMFundFlag() {
		return this.ecpiTypeEMFundFlag;
	}

	public String getECPITypeEMFundLastTradeDate() {
		return this.ecpiTypeEMFundLastTradeDate;
	}

	public String getECPITypeEMLPFlag() {
		return this.ecpiTypeEMLPFlag;
	}

	public String getECPITypeEMLPLastTradeDate() {
		return this.ecpiTypeEMLPLastTradeDate;
	}

	public String getECPITypeEMSPFlag() {
		return this.ecpiTypeEMSPFlag;
	}

	public String getECPITypeEMSPLastTradeDate() {
		return this.ecpiTypeEMSPLastTradeDate;
	}

	public void setECPITypeEMBondFlag(String eCPITypeEMBondFlag) {
		this.ecpiTypeEMBondFlag = eCPITypeEMBondFlag;
	}

	public void setECPITypeEMBondLastTradeDate(String eCPITypeEMBondLastTradeDate) {
		this.ecpiTypeEMBondLastTradeDate = eCPITypeEMBondLastTradeDate;
	}

	public void setECPITypeEMFundFlag(String eCPITypeEMFundFlag) {
		this.ecpiTypeEMFundFlag = eCPITypeEMFundFlag;
	}

	public void setECPITypeEMFundLastTradeDate(String eCPITypeEMFundLastTradeDate) {
		this.ecpiTypeEMFundLastTradeDate = eCPITypeEMFundLastTradeDate;
	}

	public void setECPITypeEMLPFlag(String eCPITypeEMLPFlag) {
		this.ecpiTypeEMLPFlag = eCPITypeEMLPFlag;
	}

	public void setECPITypeEMLPLastTradeDate(String eCPITypeEMLPLastTradeDate) {
		this.ecpiTypeEMLPLastTradeDate = eCPITypeEMLPLastTradeDate;
	}

	public void setECPITypeEMSPFlag(String eCPITypeEMSPFlag) {
		this.ecpiTypeEMSPFlag = eCPITypeEMSPFlag;
	}

	public void setECPITypeEMSPLastTradeDate(String eCPITypeEMSPLastTradeDate) {
		this.ecpiTypeEMSPLastTradeDate = eCPITypeEMSPLastTradeDate;
	}

}
