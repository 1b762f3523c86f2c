/*
 * Reply carrying order history as a list of OrderInfoListCType rows, on top of the shared order
 * reply fields.
 */
package ttl.android.winvest.api.cms.model.resp.trade;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;

public class OrderHistoryRespCType extends OrderRespCType{

	/**
	 * The class declares no constructor, so mvRespSubNode keeps the value the base class gives it.
	 * The list is null when orderInfoList is absent.
	 */
	@JsonProperty(required = false, value="orderInfoList")
	@Element(name = "orderInfoList", required = false)
	protected List<OrderInfoListCType> OrderInfoList;
	
	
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
