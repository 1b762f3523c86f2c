/*
 * Common base for the market-data responses. Jackson binds the shared envelope fields from
 * optional JSON keys: message type, request id, return code, exchange id, last-part flag, message
 * text, code and time. getExchangeID and getMDSMsgType turn the raw strings into enums and fall
 * back to Unknown when a string does not match. OrgMsg is excluded from JSON and is filled only
 * through its setter. setMsgType and setReqId let MDSMessageDeserializer build a bare instance
 * when it does not recognise a type.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.welnerix.log.Logr;

import java.io.Serializable;

import ttl.android.winvest.api.mds.ttl.model.MDSExchangeID;
import ttl.android.winvest.api.mds.ttl.model.MDSMsgType;

public class MDSMessageBaseResp implements Serializable {

    @JsonProperty(value = "msgType", required = false)
    private String MsgType;

    @JsonProperty(value = "reqId", required = false)
    private String ReqId;

    @JsonProperty(value = "rtnCode", required = false)
    private String RtnCode;

    @JsonProperty(value = "exchangeID", required = false)
    private String ExchangeID;

    /**
     * A primitive boolean, so a message without isLast reads as false rather than null.
     */
    @JsonProperty(value = "isLast", required = false)
    private boolean IsLast;

    @JsonProperty(value = "msg", required = false)
    private String Msg;

    @JsonProperty(value = "code", required = false)
    private String Code;

    @JsonProperty(value = "msgTime", required = false)
    private String MsgTime;

    /**
     * Excluded from JSON binding; set only through setOrgMsg.
     */
    @JsonIgnore
    private String OrgMsg;

    public String getMsgType() {
        return MsgType;
    }

    public String getReqId() {
        return ReqId;
    }

    public String getRtnCode() {
        return RtnCode;
    }

    /**
     * Enum valueOf throws on a null or unmatched name; the exception is caught, printed and logged
     * with the raw value, and Unknown is returned, so callers never receive null.
     */
    public MDSExchangeID getExchangeID() {
        MDSExchangeID exchangeID = MDSExchangeID.Unknown;
        try {
            exchangeID = MDSExchangeID.valueOf(ExchangeID);
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("MDSExchangeID missing:" + ExchangeID);
        }

        return exchangeID;
    }

    public boolean isLast() {
        return IsLast;
    }

    public String getMsg() {
        return Msg;
    }

    public String getCode() {
        return Code;
    }

    public String getMsgTime() {
        return MsgTime;
    }

    @JsonIgnore
    public String getOrgMsg() {
        return OrgMsg;
    }

    @JsonIgnore
    public void setOrgMsg(String orgMsg) {
        OrgMsg = orgMsg;
    }

    @JsonIgnore
    public void setMsgType(String msgType) {
        MsgType = msgType;
    }

    @JsonIgnore
    public void setReqId(String reqId) {
        ReqId = reqId;
    }

    /**
     * Same fallback as getExchangeID; for example, a bare instance built by the deserializer with
     * msgType "" resolves to Unknown, because valueOf("") always throws.
     */
    public MDSMsgType getMDSMsgType() {
        MDSMsgType msgType = MDSMsgType.Unknown;
        try {
            msgType = MDSMsgType.valueOf(MsgType);
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("MDSMsgType missing:" + MsgType);
        }
        return msgType;
    }
}
