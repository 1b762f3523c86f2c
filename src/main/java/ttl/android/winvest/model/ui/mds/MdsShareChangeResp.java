/*
 * Wraps a symbol code, a market code and the list of share-change rows for that security. The
 * market code is resolved to a MarketID each time getMarketID is called.
 */
package ttl.android.winvest.model.ui.mds;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.MarketID;

public class MdsShareChangeResp extends UIModelBase {

	private static final long	serialVersionUID	= -4412589254854788L;

	private String symbolCode;
	private String marketCode;
	/**
	 * Raw List; its MdsShareChangeRecordLoopResp element type comes only from the accessor
	 * signatures.
	 */
	private List shareChangeRecordList;

	public MarketID getMarketID() {
		return MarketID.getMarketIDbyName(marketCode);
	}

	public List<MdsShareChangeRecordLoopResp> getShareChangeRecordList() {
		return shareChangeRecordList;
	}

	public String getSymbolCode() {
		return symbolCode;
	}

	/**
	 * Stores the code string under the marketCode field; the parameter name notwithstanding, no
	 * MarketID is created here.
	 */
	public void setMarketCode(String marketID) {
		this.marketCode = marketID;
	}

	public void setShareChangeRecordList(List<MdsShareChangeRecordLoopResp> shareChangeRecordList) {
		this.shareChangeRecordList = shareChangeRecordList;
	}

	public void setSymbolCode(String symbol) {
		this.symbolCode = symbol;
	}

}
