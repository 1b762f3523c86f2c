/*
 * Request wrapping a single nested WFOrderInfoCType under the orderInfo element, for both JSON and
 * namespaced XML.
 */
package ttl.android.winvest.api.wvf.model.req.order;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseRequestCType;

public class WFActiveOrderReqCType extends WFBaseRequestCType{

	public WFActiveOrderReqCType(){
	}
	
	/**
	 * Held by reference, so changes made to the WFOrderInfoCType after setOrderInfo show up when
	 * the request is serialized.
	 */
	@JsonProperty(value="orderInfo",required=false)
	@Element(name="orderInfo",required=false)
	@Namespace(reference="http://ws.vendor.example/")
	private WFOrderInfoCType OrderInfo;

	@JsonIgnore
	public WFOrderInfoCType getOrderInfo() {
		return OrderInfo;
	}

	@JsonIgnore
	public void setOrderInfo(WFOrderInfoCType orderInfo) {
		OrderInfo = orderInfo;
	}
	
}
