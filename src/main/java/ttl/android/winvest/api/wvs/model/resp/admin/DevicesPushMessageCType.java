/*
 * Holds one per-device result entry from a push request reply. Simple XML reads it from XML and
 * Jackson reads it from JSON, and each of its four string fields uses the same key name in both
 * formats. Its Simple XML root name "message" matches the entry name DevicesPushRespCType gives
 * its inline list, so instances are built as items of that list.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

/**
 * With strict = false, Simple XML skips child elements that have no matching field instead of
 * failing, and any mapped element that is absent leaves its field null.
 */
@Root(name = "message", strict = false)
public class DevicesPushMessageCType extends BaseResponseCType{
	private static final long serialVersionUID = 1200396311002477217L;
	
	@JsonProperty(value = "app_reg_id", required = false)
	@Element(name = "app_reg_id", required = false)
	@Namespace(reference = "http://ws.itrade.com/")	
	private String AppRegID;
	
	@JsonProperty(value = "datetime", required = false)
	@Element(name = "datetime", required = false)
	@Namespace(reference = "http://ws.itrade.com/")	
	private String MsgDatetime;
	
	@JsonProperty(value = "error_msg_detail", required = false)
	@Element(name = "error_msg_detail", required = false)
	@Namespace(reference = "http://ws.itrade.com/")	
	private String MsgDetail;
	
	@JsonProperty(value = "status_code", required = false)
	@Element(name = "status_code", required = false)
	@Namespace(reference = "http://ws.itrade.com/")	
	private String StatusCode;

    public String getAppRegID() {
        return AppRegID;
    }

    public String getMsgDatetime() {
        return MsgDatetime;
    }

    public String getMsgDetail() {
        return MsgDetail;
    }

    public String getStatusCode() {
        return StatusCode;
    }

    public void setAppRegID(String appRegID) {
        AppRegID = appRegID;
    }

    public void setMsgDatetime(String msgDatetime) {
        MsgDatetime = msgDatetime;
    }

    public void setMsgDetail(String msgDetail) {
        MsgDetail = msgDetail;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }
    
}
