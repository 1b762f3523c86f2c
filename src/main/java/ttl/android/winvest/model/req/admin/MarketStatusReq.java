/*
 * Holds a board ID and a symbol for a market-status request; both are plain strings, stored and
 * returned unchanged and null until set.
 */
package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class MarketStatusReq extends UIReqBaseModel  {

	private String boardID;
	private String symbol;
	
	public String getBoardID() {
		return boardID;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setBoardID(String boardID) {
		this.boardID = boardID;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
}
