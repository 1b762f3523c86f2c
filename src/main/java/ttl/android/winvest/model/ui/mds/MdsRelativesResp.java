/*
 * Holds an A/H code and market name together with five MdsRelativesStockResp references, one for
 * each of the SHHK, SZHK, HKSH, HKSZ and ADR pairings. Each reference is set on its own and stays
 * null until its setter is called.
 */
package ttl.android.winvest.model.ui.mds;

import java.io.Serializable;

import ttl.android.winvest.model.enums.MarketID;

public class MdsRelativesResp implements Serializable {

	private String		ahCode;
	private String		ahMarketName;
	private MdsRelativesStockResp relativesSHHK;
	private MdsRelativesStockResp relativesSZHK;
	private MdsRelativesStockResp relativesHKSH;
	private MdsRelativesStockResp relativesHKSZ;
	private MdsRelativesStockResp relativesADR;

	public String getAHCode() {
		return ahCode;
	}

	public MarketID getAHMarket() {
		// The market is kept as a name string and converted to a MarketID on every call, so an
		// unconverted name stays stored until it is read.
		return MarketID.getMarketIDbyName(ahMarketName);
	}

	public MdsRelativesStockResp getRelativesADR() {
		return relativesADR;
	}

	public MdsRelativesStockResp getRelativesHKSH() {
		return relativesHKSH;
	}

	public MdsRelativesStockResp getRelativesHKSZ() {
		return relativesHKSZ;
	}

	public MdsRelativesStockResp getRelativesSHHK() {
		return relativesSHHK;
	}

	public MdsRelativesStockResp getRelativesSZHK() {
		return relativesSZHK;
	}

	public void setAHCode(String code) {
		this.ahCode = code;
	}

	/**
	 * Stores the raw name only; the MarketID conversion is deferred to getAHMarket.
	 */
	public void setAHMarket(String marketName) {
		this.ahMarketName = marketName;
	}

	public void setRelativesADR(MdsRelativesStockResp relativesADR) {
		this.relativesADR = relativesADR;
	}

	public void setRelativesHKSH(MdsRelativesStockResp relativesHKSH) {
		this.relativesHKSH = relativesHKSH;
	}

	public void setRelativesHKSZ(MdsRelativesStockResp relativesHKSZ) {
		this.relativesHKSZ = relativesHKSZ;
	}

	public void setRelativesSHHK(MdsRelativesStockResp relativesSHHK) {
		this.relativesSHHK = relativesSHHK;
	}

	public void setRelativesSZHK(MdsRelativesStockResp relativesSZHK) {
		this.relativesSZHK = relativesSZHK;
	}

}
