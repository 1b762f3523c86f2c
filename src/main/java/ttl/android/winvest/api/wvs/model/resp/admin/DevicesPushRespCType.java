/*
 * Models the reply to a device push request: a code, a request id and a list of per-device message
 * entries, each a DevicesPushMessageCType. Simple XML and Jackson fill the fields, and every
 * element is optional, so any field, the list included, can stay null.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "DevicesPushResp_CType", strict = false)
public class DevicesPushRespCType extends BaseResponseCType {
	private static final long serialVersionUID = 1200396311002477217L;
	
	@JsonProperty(value = "code", required = false)
	@Element(name = "code", required = false)
	@Namespace(reference = "http://ws.itrade.com/")	
	private String Code;
	/**
	 * Because inline = true, the message elements sit directly under the root with no wrapping
	 * list element. When none appear, the list is left null rather than empty, so check it before
	 * iterating.
	 */
	@JsonProperty(value = "message", required = false)
	@ElementList(entry = "message", inline = true, required = false)
	@Namespace(reference = "http://ws.itrade.com/")	
	private List<DevicesPushMessageCType> MessageDetailInfo;
	
	@JsonProperty(value = "request_id", required = false)
	@Element(name = "request_id", required = false)
	@Namespace(reference = "http://ws.itrade.com/")	
	private String RequestID;

    public String getCode() {
        return Code;
    }

    public List<DevicesPushMessageCType> getMessageDetailInfo() {
        return MessageDetailInfo;
    }

    public String getRequestID() {
        return RequestID;
    }

    public void setCode(String code) {
        Code = code;
    }


    public void setMessageDetailInfo(List<DevicesPushMessageCType> messageDetailInfo) {
        MessageDetailInfo = messageDetailInfo;
    }

  

    public void setRequestID(String requestID) {
        RequestID = requestID;
    }
}
