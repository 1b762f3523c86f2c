/*
 * Holds the option sensitivity values for one symbol, set and read without any calculation here.
 * Unlike the other response types in this package, the market is stored directly as a MarketID
 * rather than derived from a code string, so setMarketID must receive the enum itself.
 */
package ttl.android.winvest.model.ui.mds;

import java.math.BigDecimal;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.MarketID;

public class MdsGreekOptionsResp extends UIModelBase {
	
	/**
	 * Symbol and market are independent fields; nothing ties the option values to them beyond
	 * being set on the same instance.
	 */
	private String symbol;
	private MarketID marketID;
	private BigDecimal vega; //Vega-Greek Options indicator
	private BigDecimal gamma;//Gamma-Greek Options indicator
	private BigDecimal delta; //Delta-Greek Options indicator
	private BigDecimal theta;//Theta-Greek Options indicator
	

	

	public BigDecimal getDelta() {
		return delta;
	}

	public BigDecimal getGamma() {
		return gamma;
	}

	public MarketID getMarketID() {
		return marketID;
	}

	public String getSymbol() {
		return symbol;
	}

	public BigDecimal getTheta() {
		return theta;
	}

	public BigDecimal getVega() {
		return vega;
	}

	public void setDelta(BigDecimal delta) {
		this.delta = delta;
	}

	public void setGamma(BigDecimal gamma) {
		this.gamma = gamma;
	}

	public void setMarketID(MarketID marketID) {
		this.marketID = marketID;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public void setTheta(BigDecimal theta) {
		this.theta = theta;
	}

	public void setVega(BigDecimal vega) {
		this.vega = vega;
	}

	
	
}
