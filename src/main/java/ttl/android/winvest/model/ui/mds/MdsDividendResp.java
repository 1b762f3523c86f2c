/*
 * Wraps a symbol's dividend records (MdsDividendRecordLoopResp) with its symbol and market code on
 * top of UIModelBase. The list is returned as set, and getMarketID resolves the market from the
 * code on each call.
 */
package ttl.android.winvest.model.ui.mds;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.MarketID;

public class MdsDividendResp extends UIModelBase {
	private static final long	serialVersionUID	= -653218725489478L;

	private String				symbolCode;
	private String				marketCode;

	/**
	 * Raw List typed by its accessors; it is null until setDividendRecordList runs.
	 */
	private List dividendRecordList;

	public List<MdsDividendRecordLoopResp> getDividendRecordList() {
		return dividendRecordList;
	}

	public MarketID getMarketID() {
		return MarketID.getMarketIDbyName(marketCode);
	}

	public String getSymbolCode() {
		return symbolCode;
	}

	public void setDividendRecordList(List<MdsDividendRecordLoopResp> dividendRecordList) {
		this.dividendRecordList = dividendRecordList;
	}

	public void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}

	public void setSymbolCode(String symbolCode) {
		this.symbolCode = symbolCode;
	}

}
