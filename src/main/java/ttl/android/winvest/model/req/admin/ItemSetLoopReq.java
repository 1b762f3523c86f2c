/*
 * Request entry pairing one item-set name with a list of CreateClientOptionItemReq entries;
 * QueryCreateClientOptionItemReq holds a list of these.
 */
package ttl.android.winvest.model.req.admin;

import java.util.List;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class ItemSetLoopReq extends UIReqBaseModel {

	static final long serialVersionUID = -8736838665295885295L;
	/**
	 * Declared as a raw List and read through the typed getter; the setter keeps the caller's list
	 * itself, not a copy.
	 */
	private List createClientOptionItemList;
	private String itemSet;

	
	public List<CreateClientOptionItemReq> getCreateClientOptionItemList() {
		return createClientOptionItemList;
	}
	public String getItemSet() {
		return itemSet;
	}
	public void setCreateClientOptionItemList(
			List<CreateClientOptionItemReq> createClientOptionItemList) {
		this.createClientOptionItemList = createClientOptionItemList;
	}
	
	public void setItemSet(String itemSet) {
		this.itemSet = itemSet;
	}
	
}
