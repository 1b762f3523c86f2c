/*
 * One entry of an approval batch, as held in ApproveOrderReq's list. It stores an order ID, an
 * approve value, an approval remark and a channel ID, all as strings.
 */
package ttl.android.winvest.model.req.order;

import java.io.Serializable;

public class OrderListReq implements Serializable {

	private static final long serialVersionUID = -4783671080711456L;

	private String orderID;

	private String approve;

	private String approvalRemark;

	private String channelID;

	public String getApprovalRemark() {
		return approvalRemark;
	}

	/**
	 * The approve value is plain text; no allowed values are enforced here.
	 */
	public String getApprove() {
		return approve;
	}

	public String getChannelID() {
		return channelID;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setApprovalRemark(String approvalRemark) {
		this.approvalRemark = approvalRemark;
	}

	public void setApprove(String approve) {
		this.approve = approve;
	}

	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

}
