/*
 * Response for the industry ranking of one symbol: a list of per-period rank groups
 * (MdsDetailIndustryRankLoopResp) and a list of symbol names (MdsDetailIndustryRankNameLoopResp),
 * plus a symbol and market code. Both lists are stored as given and returned without copying or
 * sorting; callers order the periods through their compareTo.
 */
package ttl.android.winvest.model.ui.mds;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.MarketID;

public class MdsDetailIndustryRankResp extends UIModelBase {
	private static final long	serialVersionUID		= 354789132585665872L;

	private String				symbolCode;
	private String				marketCode;
	/**
	 * Both lists are declared as raw List, and the getters and setters fix their element types.
	 */
	private List industryRankList;
	private List industryRankNameList;

	public List<MdsDetailIndustryRankLoopResp> getIndustryRankList() {
		return industryRankList;
	}

	public List<MdsDetailIndustryRankNameLoopResp> getIndustryRankNameList() {
		return industryRankNameList;
	}

	public MarketID getMarketID() {
		return MarketID.getMarketIDbyName(marketCode);
	}

	public String getSymbolCode() {
		return symbolCode;
	}

	public void setIndustryRankList(List<MdsDetailIndustryRankLoopResp> industryRankList) {
		this.industryRankList = industryRankList;
	}

	public void setIndustryRankNameList(List<MdsDetailIndustryRankNameLoopResp> industryRankNameList) {
		this.industryRankNameList = industryRankNameList;
	}

	public void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}

	public void setSymbolCode(String symbolCode) {
		this.symbolCode = symbolCode;
	}

}
