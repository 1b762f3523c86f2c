/*
 * Holds a list of message IDs and a trade date for a promotion message request; the list is stored
 * by reference, and both stay null until set.
 */
package ttl.android.winvest.model.req.message;

import java.util.List;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class EMessagePromoReq extends UIReqBaseModel {
	private static final long serialVersionUID = 6629549783879833523L;

	private List msgIDs;
	private String tradeDate;
	
	public List<String> getMsgIDs() {
		return msgIDs;
	}
	
	public String getTradeDate() {
		return tradeDate;
	}

	public void setMsgIDs(List<String> msgIDs) {
		this.msgIDs = msgIDs;
	}
	
	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

}
