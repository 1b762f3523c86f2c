/*
 * Carries a message box request made of app_reg_id and msg_timestamp values. Field annotations
 * give these the same wire names for Simple XML, Gson and Jackson.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "MessageBoxReq_CType",strict=false)
public class MessageBoxReqCType extends BaseRequsetCType {

	private static final long serialVersionUID = 588384715155761L;
	
	/**
	 * The field is named AppReqID, but all three serializers use app_reg_id for it.
	 */
	@Element(required = false, name = "app_reg_id")
	@SerializedName(value = "app_reg_id")
	@JsonProperty(required = false, value = "app_reg_id")
	private String AppReqID;
	
	@Element(required = false, name = "msg_timestamp")
	@SerializedName(value = "msg_timestamp")
	@JsonProperty(required = false, value = "msg_timestamp")
	private String MsgTimestamp;

	@JsonIgnore
	public String getAppReqID() {
		return AppReqID;
	}

	@JsonIgnore
	public String getMsgTimestamp() {
		return MsgTimestamp;
	}

	@JsonIgnore
	public void setAppReqID(String appReqID) {
		AppReqID = appReqID;
	}

	@JsonIgnore
	public void setMsgTimestamp(String msgTimestamp) {
		MsgTimestamp = msgTimestamp;
	}
}
