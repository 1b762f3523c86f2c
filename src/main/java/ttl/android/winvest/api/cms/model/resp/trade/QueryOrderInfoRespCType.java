/*
 * Reply to an order info query that sets its sub-node name to "queryOrderInfoResp" and holds the
 * returned orders as OrderInfoListCType rows.
 */
package ttl.android.winvest.api.cms.model.resp.trade;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;

public class QueryOrderInfoRespCType extends OrderRespCType{

	/**
	 * The field is protected so subclasses can reach it, and it has a setter, so callers can
	 * replace the rows after parsing. It is null when the reply has no orderInfoList element.
	 */
	@JsonProperty(required = false, value="orderInfoList")
	@Element(name = "orderInfoList", required = false)
	protected List<OrderInfoListCType> OrderInfoList;
	
	public QueryOrderInfoRespCType(){
		super();
		mvRespSubNode = "queryOrderInfoResp";
	}
	
	/**
	 * @return the orderInfoList
	 */
	public List<OrderInfoListCType> getOrderInfoList() {
		return OrderInfoList;
	}

	/**
	 * @param orderInfoList the orderInfoList to set
	 */
	public void setOrderInfoList(List<OrderInfoListCType> orderInfoList) {
		OrderInfoList = orderInfoList;
	}
}
