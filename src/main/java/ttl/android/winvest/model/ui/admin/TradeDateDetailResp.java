/*
 * Serializable holder for a market ID, a current and a last trade date, and a list of trade dates,
 * each set and read through plain accessors. TradeDateResp keeps a list of these objects.
 */
package ttl.android.winvest.model.ui.admin;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class TradeDateDetailResp implements Serializable{

	private static final long serialVersionUID = -131785077498297327L;
	private String marketID = null;
	private Date currentTradeDate;
	private Date lastTradeDate;
	private List<Date> tradeDates;

	public Date getCurrentTradeDate() {
		return currentTradeDate;
	}

	public Date getLastTradeDate() {
		return lastTradeDate;
	}

	public String getMarketID() {
		return marketID;
	}

	public List<Date> getTradeDates() {
		return tradeDates;
	}

	public void setCurrentTradeDate(Date currentTradeDate) {
		this.currentTradeDate = currentTradeDate;
	}

	public void setLastTradeDate(Date lastTradeDate) {
		this.lastTradeDate = lastTradeDate;
	}

	/**
	 * This is the only method that writes marketID, so marketID stays null until it is called, and
	 * the setter's name does not match getMarketID.
	 */
	public void setMarket(String market) {
		this.marketID = market;
	}

	public void setTradeDates(List<Date> tradeDates) {
		this.tradeDates = tradeDates;
	}



}
