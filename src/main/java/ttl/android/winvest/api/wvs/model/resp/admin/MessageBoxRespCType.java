/*
 * Maps a message box reply, readable from service XML or JSON, holding a code, a request ID and a
 * list of MessageBoxCType messages on top of BaseResponseCType.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "MessageBoxResp_CType", strict = false)
public class MessageBoxRespCType extends BaseResponseCType {
    private static final long serialVersionUID = 147030024973114L;

    @JsonProperty(value = "code", required = false)
    @Element(name = "code", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Code;

    /**
     * No element type is given, so the list's generic type MessageBoxCType is used. Inline with
     * entry message means each repeated message element becomes one list item with no wrapper, and
     * in JSON the same message key holds the array.
     */
    @JsonProperty(value = "message", required = false)
    @ElementList(entry = "message", inline = true, required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private List<MessageBoxCType> MessageBoxInfo;

    @JsonProperty(value = "request_id", required = false)
    @Element(name = "request_id", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String RequestID;

    /**
     * @return the code
     */
    public String getCode()
    {
        return Code;
    }

    /**
     * @return the MessageBoxInfo
     */
    public List<MessageBoxCType>  getMessageBoxInfo()
    {
        return MessageBoxInfo;
    }

    /**
     * @return the requestID
     */
    public String getRequestID()
    {
        return RequestID;
    }


    /**
     * @param code the code to set
     */
    public void setCode(String code)
    {
        this.Code  = code;
    }

    /**
     * @param mbi the MessageBoxInfo to set
     */
    public void setMessageBoxInfo(List<MessageBoxCType> mbi)
    {
        // Stores the caller's list reference as is; getMessageBoxInfo returns that same reference.
        this.MessageBoxInfo  = mbi;
    }
    /**
     * @param requestID the requestID to set
     */
    public void setRequestID(String requestID )
    {
        this.RequestID  = requestID ;
    }

}
