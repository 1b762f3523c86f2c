/*
 * Models one message that can be read either from service XML through the Simple annotations or
 * from JSON through the Jackson ones. Each of the eight fields carries the same key name for both
 * formats, so XML elements and JSON keys land in the same fields. All values stay raw strings,
 * including the status code and the timestamp, and any of them may be null when absent. Because
 * the class extends BaseResponseCType, each message also carries the base response fields.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

/**
 * The root name message matches the entry name used by the list in MessageBoxRespCType, which is
 * how each repeated message element becomes one instance.
 */
@Root(name = "message", strict = false)
public class MessageBoxCType extends BaseResponseCType {
    private static final long serialVersionUID = 1200396311002477217L;

    @JsonProperty(value = "body", required = false)
    @Element(name = "body", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Body;

    /**
     * The error_msg_detail key fills MsgDetail, whose getter and setter leave the error prefix out
     * of their names.
     */
    @JsonProperty(value = "error_msg_detail", required = false)
    @Element(name = "error_msg_detail", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String MsgDetail;

    /**
     * Keys use snake case on the wire, for example msg_id, while the Java fields use capitalised
     * names; the annotations carry that mapping for both formats.
     */
    @JsonProperty(value = "msg_id", required = false)
    @Element(name = "msg_id", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String MsgId;

    /**
     * The timestamp is kept as the text received; no date parsing happens here.
     */
    @JsonProperty(value = "msg_timestamp", required = false)
    @Element(name = "msg_timestamp", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String MsgTimestamp;

    /**
     * The status code is also text, so any numeric comparison needs the caller to parse it first.
     */
    @JsonProperty(value = "status_code", required = false)
    @Element(name = "status_code", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String StatusCode;

    @JsonProperty(value = "subtitle", required = false)
    @Element(name = "subtitle", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Subtitle;

    @JsonProperty(value = "title", required = false)
    @Element(name = "title", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Title;

    @JsonProperty(value = "type", required = false)
    @Element(name = "type", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Type;

    /**
     * @return the body
     */
    public String getBody()
    {
        return this.Body;
    }

    /**
     * @return the msgDetail
     */
    public String getMsgDetail()
    {
        return this.MsgDetail;
    }

    /**
     * @return the msgId
     */
    public String getMsgId()
    {
        return this.MsgId;
    }

    /**
     * @return the msgTimestamp
     */
    public String getMsgTimestamp()
    {
        return this.MsgTimestamp;
    }

    /**
     * @return the statusCode
     */
    public String getStatusCode()
    {
        return this.StatusCode;
    }

    /**
     * @return the subtitle
     */
    public String getSubtitle()
    {
        return this.Subtitle;
    }

    /**
     * @return the title
     */
    public String getTitle()
    {
        return this.Title;
    }

    /**
     * @return the type
     */
    public String getType()
    {
        return this.Type;
    }


    /**
     * @param body the body to set
     */
    public void setBody(String body)
    {
        this.Body = body;
    }

    /**
     * @param msgDetail the msgDetail to set
     */
    public void setMsgDetail(String msgDetail)
    {
        this.MsgDetail = msgDetail;
    }

    /**
     * @param msgId the msgId to set
     */
    public void setMsgId(String msgId)
    {
        this.MsgId = msgId;
    }

    /**
     * @param msgTimestamp the msgTimestamp to set
     */
    public void setMsgTimestamp(String msgTimestamp)
    {
        this.MsgTimestamp = msgTimestamp;
    }

    /**
     * @param statusCode the statusCode to set
     */
    public void setStatusCode(String statusCode)
    {
        this.StatusCode = statusCode;
    }

    /**
     * @param subtitle the subtitle to set
     */
    public void setSubtitle(String subtitle)
    {
        this.Subtitle = subtitle;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title)
    {
        this.Title = title;
    }

    /**
     * @param type the type to set
     */
    public void setType(String type)
    {
        this.Type = type;
    }
}
