/*
 * Holds the dividend history of one symbol: identifying fields, a last-update string and a list of
 * MdsDividendHistLoopResp rows. getMarketID resolves the market from the code on each call.
 */
package ttl.android.winvest.model.ui.mds;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.MarketID;

public class MdsDividendHistInfoResp extends UIModelBase {

	private String	symbolCode;
	private String	marketCode;
	private String	symbolName;
	/**
	 * Kept as a string, and unlike the row dates nothing here parses it.
	 */
	private String	mvLastUpdate;

	/**
	 * Raw List typed through its getter and setter; it is null until setDividendList is called,
	 * and the same list object is returned.
	 */
	private List dividendList;

	public List<MdsDividendHistLoopResp> getDividendList() {
		return dividendList;
	}

	public MarketID getMarketID() {
		return MarketID.getMarketIDbyName(marketCode);
	}

	public String getMvLastUpdate() {
		return mvLastUpdate;
	}

	public String getSymbolCode() {
		return symbolCode;
	}

	public String getSymbolName() {
		return symbolName;
	}

	public void setDividendList(List<MdsDividendHistLoopResp> dividendList) {
		this.dividendList = dividendList;
	}

	public void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}

	public void setMvLastUpdate(String mvLastUpdate) {
		this.mvLastUpdate = mvLastUpdate;
	}

	public void setSymbolCode(String symbolCode) {
		this.symbolCode = symbolCode;
	}

	public void setSymbolName(String symbolName) {
		this.symbolName = symbolName;
	}

}
