/*
 * Holds an operator ID and a list of ItemSetLoopReq entries, each of which holds its own list of
 * CreateClientOptionItemReq, giving a two-level structure.
 */
package ttl.android.winvest.model.req.admin;

import java.util.List;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class QueryCreateClientOptionItemReq extends UIReqBaseModel {

	static final long serialVersionUID = -4417309598085413791L;
	private String operatorID;
	private List itemSetLoopList;
	/**
	 * Starts true; setCheckSession overrides the base-class setter and stores into this field,
	 * which isCheckSession reads.
	 */
	private boolean checkSession = true;

	public List<ItemSetLoopReq> getItemSetLoopList() {
		return itemSetLoopList;
	}

	public String getOperatorID() {
		return operatorID;
	}
	
	public boolean isCheckSession() {
		return checkSession;
	}

	@Override
	public void setCheckSession(boolean checkSession) {
		this.checkSession = checkSession;
	}

	public void setItemSetLoopList(List<ItemSetLoopReq> itemSetLoopList) {
		this.itemSetLoopList = itemSetLoopList;
	}

	public void setOperatorID(String operatorID) {
		this.operatorID = operatorID;
	}

}
