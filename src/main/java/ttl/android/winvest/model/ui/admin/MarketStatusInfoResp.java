/*
 * Gives one board's market status as an internal enum.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.InternalMarketStatus;
import ttl.android.winvest.model.enums.MarketStatus;

public class MarketStatusInfoResp extends UIModelBase {

	private String boardID;
	private InternalMarketStatus status;
	
	public String getBoardID() {
		return boardID;
	}
	
	public InternalMarketStatus getStatus() {
		return status;
	}
	/**
	 * Maps the stored internal status to a MarketStatus through the enum on each call; status must
	 * be set first, because a null status throws NullPointerException here.
	 */
	public MarketStatus getMarketStatus() {
		return status.getMarketStatus();
	}
	public void setBoardID(String boardID) {
		this.boardID = boardID;
	}
	
	public void setStatus(InternalMarketStatus status) {
		this.status = status;
	}
	
}
