/*
 * Request pairing a nested WFOrderInfoCType with a user ID string, written as orderInfo and userID
 * to JSON and namespaced XML.
 */
package ttl.android.winvest.api.wvf.model.req.order;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseRequestCType;

public class WFCancelOrderReqCType extends WFBaseRequestCType{

	public WFCancelOrderReqCType(){
	}
	
	/**
	 * Uses the same orderInfo element as the active-order request, so one WFOrderInfoCType
	 * instance can be set on either; it is kept by reference, not copied.
	 */
	@JsonProperty(value="orderInfo",required=false)
	@Element(name="orderInfo",required=false)
	@Namespace(reference="http://ws.vendor.example/")
	private WFOrderInfoCType OrderInfo;
	
	@JsonProperty(value="userID",required=false)
	@Element(name="userID",required=false)
	@Namespace(reference="http://ws.vendor.example/")
	private String UserID;

	@JsonIgnore
	public WFOrderInfoCType getOrderInfo() {
		return OrderInfo;
	}

	@JsonIgnore
	public String getUserID() {
		return UserID;
	}

	@JsonIgnore
	public void setOrderInfo(WFOrderInfoCType orderInfo) {
		OrderInfo = orderInfo;
	}

	@JsonIgnore
	public void setUserID(String userID) {
		UserID = userID;
	}
	
}
