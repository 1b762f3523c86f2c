/*
 * Pairs an item-set string with a list of create-client option items, on top of the shared UI
 * model base.
 */
package ttl.android.winvest.model.ui.admin;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class ItemSetLoopResp extends UIModelBase{
	
	private String itemSet;
	/**
	 * Kept as a raw List, so the typed getter hands back the stored reference through an unchecked
	 * conversion and element types are only checked when read.
	 */
	private List createClientOptionItemList;
	
	@SuppressWarnings("unchecked")
	public List<CreateClientOptionItemResp> getCreateClientOptionItemList() {
		return createClientOptionItemList;
	}
	public String getItemSet() {
		return itemSet;
	}
	public void setCreateClientOptionItemList(List<CreateClientOptionItemResp> createClientOptionItemList) {
		this.createClientOptionItemList = createClientOptionItemList;
	}
	public void setItemSet(String itemSet) {
		this.itemSet = itemSet;
	}
	
	
}
