/*
 * Carries a symbol code, a market code and a list of document entries for one security. The market
 * is stored as a string and resolved to a MarketID only when read.
 */
package ttl.android.winvest.model.ui.mds;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.MarketID;

public class MdsSecurityDocumentResp extends UIModelBase {

	private static final long	serialVersionUID	= -61478725487858L;


	private String symbolCode;	// Symbol
	/**
	 * Declared as a raw List, so the element type is imposed only by the typed getter and setter,
	 * without any check on what the list holds.
	 */
	private List documentInfoList;	// Listing <MdsDocumentInfoResp>
	private String marketCode;

	public List<MdsDocumentInfoResp> getDocumentInfoList() {
		return documentInfoList;
	}

	/**
	 * Resolves the stored code by name on each call, so the result follows whatever string
	 * setMarketCode last stored.
	 */
	public MarketID getMarketID() {
		return MarketID.getMarketIDbyName(marketCode);
	}

	public String getSymbolCode() {
		return symbolCode;
	}

	public void setDocumentInfoList(List<MdsDocumentInfoResp> documentInfoList) {
		this.documentInfoList = documentInfoList;
	}

	/**
	 * Despite the parameter name, this stores the code string, not a MarketID.
	 */
	public void setMarketCode(String marketID) {
		this.marketCode = marketID;
	}

	public void setSymbolCode(String symbol) {
		this.symbolCode = symbol;
	}
}
