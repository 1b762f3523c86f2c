/*
 * Holds the notification registration enquiry reply, bound from XML by Simple XML under the
 * NotificationRegInstructionEnqResp_CType root, or from JSON by Jackson, on top of the status
 * fields of BaseResponseCType. Every field is optional, so a missing element or key leaves it
 * null, and strict=false lets unknown elements pass without error.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "NotificationRegInstructionEnqResp_CType", strict = false)
public class NotificationRegInstructionEnqRespCType extends BaseResponseCType {

	@JsonProperty(value = "clientID")
	@Element(required = false, name = "clientID")
	@Namespace(reference = "http://ws.itrade.com/")
	private String ClientID;

	/**
	 * Inline list: each repeated notificationList element becomes one NotificationListCType entry
	 * with no wrapping element around them; when none appear the field stays null rather than an
	 * empty list.
	 */
	@JsonProperty(value = "notificationList")
	@ElementList(inline = true, required = false, name = "notificationList", type = NotificationListCType.class)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<NotificationListCType> NotificationList;

	@JsonProperty(value = "tradingAccSeq")
	@Element(required = false, name = "tradingAccSeq")
	@Namespace(reference = "http://ws.itrade.com/")
	private String TradingAccSeq;
	public String getClientID() {
		return ClientID;
	}

	public List<NotificationListCType> getNotificationList() {
		return NotificationList;
	}

	public String getTradingAccSeq() {
		return TradingAccSeq;
	}

	public void setClientID(String clientID) {
		ClientID = clientID;
	}

	public void setNotificationList(
			List<NotificationListCType> notificationList) {
		NotificationList = notificationList;
	}

	public void setTradingAccSeq(String tradingAccSeq) {
		TradingAccSeq = tradingAccSeq;
	}

}
