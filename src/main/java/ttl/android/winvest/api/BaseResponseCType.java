/*
 * Base type for web service responses, holding the error code, error message, return code and
 * message ID mapped from JSON or XML and exposed through ITradeWSErrorResponse. It also carries a
 * display mode for the message, which is Toast unless set otherwise. The response type is fixed at
 * 0 and the two parse methods do nothing, leaving both for subclasses to supply.
 */
package ttl.android.winvest.api;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Declares the namespace both as the default and under the ns2 prefix, so elements in it can be
 * read either way; strict=false skips unknown elements.
 */
@Root(strict=false)
@NamespaceList(value={
		@org.simpleframework.xml.Namespace(reference=BaseResponseCType.NameSpace),
		@org.simpleframework.xml.Namespace(prefix=BaseResponseCType.Prefix, reference=BaseResponseCType.NameSpace)
})
public class BaseResponseCType implements Serializable,ITradeWSErrorResponse {
    public static final String NameSpace = "http://ws.itrade.com/";
    public static final String Prefix ="ns2";

    @JsonProperty("errorCode")
    @org.simpleframework.xml.Namespace(reference = BaseResponseCType.NameSpace)
    @Element(name = "errorCode", required = false)
    private String ErrorCode;

    @JsonProperty("errorMessage")
    @org.simpleframework.xml.Namespace(reference = BaseResponseCType.NameSpace)
    @Element(name = "errorMessage", required = false)
    private String ErrorMessage;

    @JsonProperty("returnCode")
    @org.simpleframework.xml.Namespace(reference = BaseResponseCType.NameSpace)
    @Element(name = "returnCode", required = false)
    private String ReturnCode;

    @org.simpleframework.xml.Namespace(reference = BaseResponseCType.NameSpace)
    @Element(name = "messageID", required = false)
    private String MessageID;

    // Has no XML or JSON field annotation, and is changed only through setMsgMode.
    private MsgMode mvMsgMode = MsgMode.Toast;

    public BaseResponseCType(){

    }
    public void setErrorCode(String value) {
        this.ErrorCode = value;
    }

    @Override
	public void setMsgMode(MsgMode mode) {
    	mvMsgMode = mode;
	}
    
    @Override
	public MsgMode getMsgMode() {
		return mvMsgMode;
	}
    
    @Override
    public String getErrorCode() {
    	return ErrorCode;
    }
    
    @Override
    public int getResponseType() {
    	// Always 0, which matches none of JSON, XML, TEXT or HTML; setResponseType discards its
    	// argument.
    	return 0;
    }
    
    @Override
    public void setResponseType(int type) {
    }
    
	public void parseToJson(String data){
    }

	public void parserHtml(String data){
	}

    public void setErrorMessage(String value) {
        this.ErrorMessage = value;
    }

    public void setReturnCode(String value) {
        this.ReturnCode = value;
    }

    public void setMessageID(String value) {
        this.MessageID = value;
    }

    @Override
    public String getErrorMessage() {
        return ErrorMessage;
    }

    @Override
    public String getReturnCode() {
        return ReturnCode;
    }

    @Override
    public String getMessageID() {
		return MessageID;
	}
 
}
