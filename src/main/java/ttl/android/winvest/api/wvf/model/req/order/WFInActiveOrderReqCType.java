/*
 * Carries a single order-info object, sent under the key orderInfo in JSON and as a namespaced
 * orderInfo element in XML. Its accessors are hidden from Jackson, so only the annotated field is
 * mapped.
 */
package ttl.android.winvest.api.wvf.model.req.order;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseRequestCType;

public class WFInActiveOrderReqCType extends WFBaseRequestCType {
	@JsonProperty(required = false, value = "orderInfo")
	@Element(name = "orderInfo", required = false)
	@Namespace(reference = "http://ws.trading.example/")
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
