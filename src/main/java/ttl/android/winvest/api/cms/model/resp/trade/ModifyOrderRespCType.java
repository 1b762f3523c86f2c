/*
 * Reply to an order modification that adds the order and group IDs to the shared order reply
 * fields and sets its sub-node name to "modifyOrderResp".
 */
package ttl.android.winvest.api.cms.model.resp.trade;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

public class ModifyOrderRespCType extends OrderRespCType{

	@JsonProperty("orderGroupID")
	@Element(name = "orderGroupID", required = false)
	private String OrderGroupID;

	@JsonProperty("orderID")
	@Element(name = "orderID", required = false)
	private String OrderID;

	public ModifyOrderRespCType(){
		super();
		mvRespSubNode = "modifyOrderResp";
	}

	public String getOrderGroupID() {
		return OrderGroupID;
	}

	public String getOrderID() {
		return OrderID;
	}
}
