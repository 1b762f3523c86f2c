/*
 * Wraps the financial reports of one security: symbol and market code identify it, and a
 * MdsFinancialReportMapResp holds the report lists. Each field stays null until its setter runs.
 */
package ttl.android.winvest.model.ui.mds;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.MarketID;

public class MdsFinancialReportResp extends UIModelBase{

	private static final long serialVersionUID = 21493571254685653L;
	private String symbolCode;
	private String marketCode;
	private MdsFinancialReportMapResp financialReportMap;
	
	public MdsFinancialReportMapResp getFinancialReportMap() {
		return financialReportMap;
	}
	/**
	 * Derives the MarketID from the raw marketCode on each call; the raw code itself has no
	 * getter.
	 */
	public MarketID getMarketID() {
		return MarketID.getMarketIDbyName(marketCode);
	}
	public String getSymbolCode() {
		return symbolCode;
	}
	public void setFinancialReportMap(MdsFinancialReportMapResp financialReportMap) {
		this.financialReportMap = financialReportMap;
	}
	public void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}
	public void setSymbolCode(String symbolCode) {
		this.symbolCode = symbolCode;
	}
	
}
