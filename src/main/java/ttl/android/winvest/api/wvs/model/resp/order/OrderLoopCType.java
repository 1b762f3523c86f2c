/*
 * Holds one entry of an order response: success and approval flags, messages, order and group IDs,
 * and a list of reasons, read from an XML "orderList" element or from JSON. Each field carries
 * matching Simple XML, Jackson and Gson names, so one wire name works for all three mappers. Every
 * value stays a raw string, and nothing here parses, checks or converts it.
 */
package ttl.android.winvest.api.wvs.model.resp.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * With strict set to false, child elements that match no field are skipped instead of failing the
 * whole parse, so extra elements from the service are tolerated.
 */
@Namespace(reference = "http://ws.itrade.com/", prefix = "ws")
@Root(name = "orderList", strict = false)
public class OrderLoopCType implements Serializable {
	private static final long serialVersionUID = 147836743962343L;



	/**
	 * Every field here is marked not required, so a missing element or JSON key leaves that field
	 * null and callers must null-check each getter.
	 */
	@JsonProperty(value = "approvalMessage", required = false)
	@SerializedName("approvalMessage")
    @Element(name = "approvalMessage", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String ApprovalMessage;

	
	@JsonProperty(value = "isApprove", required = false)
	@SerializedName("isApprove")
    @Element(name = "isApprove", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
	private String IsApprove;
	
     
	@JsonProperty(value = "isSuccess", required = false)
	@SerializedName("isSuccess")
	@Element(name = "isSuccess", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
	private String IsSuccess;
	

	@JsonProperty(value = "orderGroupID", required = false)
	@SerializedName("orderGroupID")
    @Element(name = "orderGroupID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
	private String OrderGroupID;

	
	@JsonProperty(value = "orderID", required = false)
	@SerializedName("orderID")
    @Element(name = "orderID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
	private String OrderID;


	/**
	 * Inline means repeated reasonsList elements sit directly under orderList with no wrapper
	 * element; when none appear the list stays null, not empty.
	 */
	@JsonProperty(value = "reasonsList", required = false)
	@SerializedName("reasonsList")
	@ElementList(inline = true, name = "reasonsList", required = false, type = ReasonsCType.class)
    @Namespace(reference = "http://ws.itrade.com/")
	private List<ReasonsCType> ReasonsList;

    
	@JsonProperty(value = "returnMessage", required = false)
	@SerializedName("returnMessage")  
    @Element(name = "returnMessage", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
	private String ReturnMessage;
	
	
	/**
	 * Gets the value of the approvalMessage property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getApprovalMessage() {
		return ApprovalMessage;
	}

	/**
	 * Gets the value of the isApprove property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getIsApprove() {
		return IsApprove;
	}


	public String getIsSuccess() {
		return IsSuccess;
	}


	public String getOrderGroupID() {
		return OrderGroupID;
	}



	public String getOrderID() {
		return OrderID;
	}


	/**
	 * Returns the held list itself, so changes the caller makes to it show up in this object.
	 */
	public List<ReasonsCType> getReasonsList() {
		return ReasonsList;
	}


	public String getReturnMessage() {
		return ReturnMessage;
	}


	public void setApprovalMessage(String approvalMessage) {
		ApprovalMessage = approvalMessage;
	}

	public void setIsApprove(String isApprove) {
		IsApprove = isApprove;
	}


	public void setIsSuccess(String isSuccess) {
		IsSuccess = isSuccess;
	}


	public void setOrderGroupID(String orderGroupID) {
		OrderGroupID = orderGroupID;
	}


	public void setOrderID(String orderID) {
		OrderID = orderID;
	}


	/**
	 * Stores the given reference as it is, null included, without copying it.
	 */
	public void setReasonsList(List<ReasonsCType> reasonsList) {
		ReasonsList = reasonsList;
	}


	public void setReturnMessage(String returnMessage) {
		ReturnMessage = returnMessage;
	}

}
