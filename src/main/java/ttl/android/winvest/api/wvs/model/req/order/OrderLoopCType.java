/*
 * One entry of an order list that can be mapped through Simple XML as an orderList element,
 * through Jackson and through Gson. Each of the four fields carries the same lowercase key for all
 * three libraries, so for example orderID maps to OrderID whichever format is used.
 */
package ttl.android.winvest.api.wvs.model.req.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * strict=false lets Simple read an orderList element that has more children than the four fields
 * here without failing.
 */
@Namespace(prefix = "ws", reference = "http://ws.itrade.com/")
@Root(name = "orderList", strict = false)
public class OrderLoopCType implements Serializable {

	/**
	 * Fixed Java serialization id; changing it breaks reading back previously serialized
	 * instances.
	 */
	private static final long serialVersionUID = 46933239676143L;
	
	@JsonProperty(required = false,value="approvalRemark")
	@SerializedName("approvalRemark")
	@Element(name="approvalRemark",required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ApprovalRemark;
	
	@JsonProperty(required = false,value="approve")
	@SerializedName("approve")
	@Element(name = "approve", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String Approve;
	
	@JsonProperty(required = false,value="channelID")
	@SerializedName("channelID")
	@Element(name = "channelID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ChannelID;
	
	@JsonProperty(required = false,value="orderID")
	@SerializedName("orderID")
	@Element(name = "orderID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String OrderID;

	/**
	 * Getters and setters only read or write the matching field. An entry missing from the input
	 * leaves its value null.
	 */
	public String getApprovalRemark() {
		return ApprovalRemark;
	}

	public String getApprove() {
		return Approve;
	}

	public String getChannelID() {
		return ChannelID;
	}

	public String getOrderID() {
		return OrderID;
	}

	public void setApprovalRemark(String approvalRemark) {
		ApprovalRemark = approvalRemark;
	}

	public void setApprove(String approve) {
		Approve = approve;
	}

	public void setChannelID(String channelID) {
		ChannelID = channelID;
	}

	public void setOrderID(String orderID) {
		OrderID = orderID;
	}

	
	
}
