/*
 * Builds an order approval request from an operator ID and a list of OrderLoopCType entries. The
 * fields carry annotations for both Simple XML and Jackson, and the operator ID also carries one
 * for Gson. This lets the same object be written as XML under ApproveOrderReq_CType or as JSON.
 */
package ttl.android.winvest.api.wvs.model.req.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "ApproveOrderReq_CType", strict = false)
public class ApproveOrderReqCType extends BaseRequsetCType {

	private static final long serialVersionUID = -1258962262562150L;

	@JsonProperty(required = false, value = "operatorID")
	@SerializedName("operatorID")
	@Element(name = "operatorID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String OperatorID;

	/**
	 * In XML the list is inline, so each entry is written as a sibling element named by the entry
	 * class's root annotation, with no orderList wrapper.
	 */
	@JsonProperty(required = false, value = "orderList")
	@ElementList(inline = true, name = "orderList", required = false, type = OrderLoopCType.class)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<OrderLoopCType> OrderList;

	public String getOperatorID() {
		return OperatorID;
	}

	public List<OrderLoopCType> getOrderList() {
		return OrderList;
	}

	public void setOperatorID(String operatorID) {
		OperatorID = operatorID;
	}

	public void setOrderList(List<OrderLoopCType> orderList) {
		OrderList = orderList;
	}

}
