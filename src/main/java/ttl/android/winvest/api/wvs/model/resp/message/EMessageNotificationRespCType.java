/*
 * Holds an e-message notification reply: one notification ID plus three optional inline lists of
 * price alerts, order IDs and message IDs. Each list is filled independently from its own repeated
 * entries, so any of them may be null when the response has none.
 */
package ttl.android.winvest.api.wvs.model.resp.message;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "EMessagesNotificationResp_CType", strict = false)
public class EMessageNotificationRespCType extends BaseResponseCType {
	private static final long serialVersionUID = -2574198644631580622L;
	@ElementList(inline = true, name = "priceAlertList", required = false, type = PriceAlertNotifyCType.class)
	@Namespace(reference = "http://ws.itrade.com/")
	protected List<PriceAlertNotifyCType> mvPriceAlertNotifys;

	@ElementList(inline = true, name = "orderIDList", required = false, type = OrderIDLoopCType.class)
	@Namespace(reference = "http://ws.itrade.com/")
	protected List<OrderIDLoopCType> mvOrderIDs;
	
	@ElementList(inline = true, name = "msgIDList", required = false, type = MsgIDLoopCType.class)
	@Namespace(reference = "http://ws.itrade.com/")
	protected List<MsgIDLoopCType> mvMsgIDs;

	@Element(name = "notificationID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvNotificationID;

	/**
	 * Lists are returned by reference, so any change a caller makes to a returned list shows up in
	 * this object.
	 */
	public List<MsgIDLoopCType> getMsgIDs() {
		return mvMsgIDs;
	}

	public String getNotificationID() {
		return mvNotificationID;
	}

	public List<OrderIDLoopCType> getOrderIDs() {
		return mvOrderIDs;
	}

	public List<PriceAlertNotifyCType> getPriceAlertNotifys() {
		return mvPriceAlertNotifys;
	}

	public void setMsgIDs(List<MsgIDLoopCType> msgIDs) {
		this.mvMsgIDs = msgIDs;
	}

	public void setNotificationID(String notificationID) {
		this.mvNotificationID = notificationID;
	}

	/**
	 * This setter is named setOrderIDList, while the matching getter is getOrderIDs. Both read or
	 * write the same mvOrderIDs field.
	 */
	public void setOrderIDList(List<OrderIDLoopCType> orderIDs) {
		this.mvOrderIDs = orderIDs;
	}

	public void setPriceAlertNotifys(List<PriceAlertNotifyCType> priceAlertNotifys) {
		this.mvPriceAlertNotifys = priceAlertNotifys;
	}
	
	
	
}
