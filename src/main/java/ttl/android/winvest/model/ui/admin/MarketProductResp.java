/*
 * Holds a market name and its last trade date as plain strings, set and read back unchanged with
 * no parsing or validation.
 */
package ttl.android.winvest.model.ui.admin;

import java.io.Serializable;

public class MarketProductResp implements Serializable {

	private String lastTradeDate;
	private String marketName;
	
	public String getLastTradeDate() {
		return lastTradeDate;
	}
	
	public String getMarketName() {
		return marketName;
	}
	
	public void setLastTradeDate(String lastTradeDate) {
		this.lastTradeDate = lastTradeDate;
	}
	
	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}
	
}
