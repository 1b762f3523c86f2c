/*
 * Carries an operator ID string and a list of ItemSetLoopResp entries, filled and read through
 * plain accessors.
 */
package ttl.android.winvest.model.ui.admin;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class QueryCreateClientOptionItemResp extends UIModelBase {

	/**
	 * Declared raw; the accessor signatures give it the element type ItemSetLoopResp.
	 */
	private List itemSetLoopRespList;
	private String operatorID;

	public List<ItemSetLoopResp> getItemSetLoopRespList() {
		return itemSetLoopRespList;
	}

	public String getOperatorID() {
		return operatorID;
	}

	public void setItemSetLoopRespList(List<ItemSetLoopResp> itemSetLoopRespList) {
		this.itemSetLoopRespList = itemSetLoopRespList;
	}

	public void setOperatorID(String operatorID) {
		this.operatorID = operatorID;
	}

}
