package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * One option item (name and value) of an item set.
 */
public class CreateClientOptionItemReq extends UIReqBaseModel {

	private static final long serialVersionUID = 1L;

	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
