/*
 * Wraps a symbol code, a market code, a holding type and the list of holder entries for one
 * security. The holding type starts as MdsShareHoldingType.UNKNOW, and the market code is
 * converted to a MarketID on each read.
 */
package ttl.android.winvest.model.ui.mds;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsShareHoldingType;

public class MdsShareHoldingResp extends UIModelBase {

	private static final long	serialVersionUID	= -14787254184768L;

	private String symbolCode;
	private String marketCode;
	/**
	 * Raw List typed only through its accessors as MdsShareHoldingInfoResp.
	 */
	private List shareHoldingInfoList;
	/**
	 * Starts at UNKNOW so getHoldType has a value even when the setter is never called; passing
	 * null to the setter replaces it with null.
	 */
	private MdsShareHoldingType		holdType = MdsShareHoldingType.UNKNOW;

	public MdsShareHoldingType getHoldType() {
		return holdType;
	}

	/**
	 * Converted by name on every call, not stored as an enum.
	 */
	public MarketID getMarketID() {
		return MarketID.getMarketIDbyName(marketCode);
	}

	public List<MdsShareHoldingInfoResp> getShareHoldingInfoList() {
		return shareHoldingInfoList;
	}

	public String getSymbolCode() {
		return symbolCode;
	}

	public void setHoldType(MdsShareHoldingType holdType) {
		this.holdType = holdType;
	}

	public void setMarketCode(String marketID) {
		this.marketCode = marketID;
	}

	public void setShareHoldingInfoList(List<MdsShareHoldingInfoResp> shareHoldingInfoList) {
		this.shareHoldingInfoList = shareHoldingInfoList;
	}

	public void setSymbolCode(String symbol) {
		this.symbolCode = symbol;
	}

}
