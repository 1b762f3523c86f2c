/*
 * One message-box entry, readable both by Simple XML from clientMessageList elements and by
 * Jackson from properties of the same names. Every value, including the times, row ID and status,
 * is kept as an unparsed string. The root is non-strict and every element is optional, so unknown
 * elements are ignored and missing ones leave their fields null. The setters let code fill entries
 * directly.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList(
    {@Namespace(reference="http://ws.itrade.com/"),
     @Namespace(reference="http://ws.itrade.com/", prefix="ns2")})
@Root(strict=false, name="clientMessageList")
public class ClientMsgBoxResultCType implements Serializable {
	
	// Raw timestamp text with no format enforced here, so any ordering or parsing by time is left
	// to the caller.
	@JsonProperty(value="creationTime", required=false)
	@Element(name="creationTime", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String CreationTime;
	
	@JsonProperty(value="destination", required=false)
	@Element(name="destination", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String Destination;
	
	@JsonProperty(value="executionTime", required=false)
	@Element(name="executionTime", required=false)
	private String ExecutionTime;
	
	@JsonProperty(value="mediaType", required=false)
	@Element(name="mediaType", required=false)
	private String MediaType;
	
	@JsonProperty(value="message", required=false)
	@Element(name="message", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String Message;
	
	// Kept as raw text; the set of valid msgType values is not checked here.
	@JsonProperty(value="msgType", required=false)
	@Element(name="msgType", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String MsgType;
	
	@JsonProperty(value="remarks", required=false)
	@Element(name="remarks", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String Remarks;
	
	// Kept as a string, so comparing by rowID is lexical unless the caller converts it first; for
	// example, "10" orders before "9" as text.
	@JsonProperty(value="rowID", required=false)
	@Element(name="rowID", required=false)
	private String RowID;
	
	// Stored without validation, so any value received is accepted as it is.
	@JsonProperty(value="status", required=false)
	@Element(name="status", required=false)
	private String Status;

	public String getCreationTime() {
		return CreationTime;
	}

	public String getDestination() {
		return Destination;
	}

	public String getExecutionTime() {
		return ExecutionTime;
	}

	public String getMediaType() {
		return MediaType;
	}

	public String getMessage() {
		return Message;
	}

	public String getMsgType() {
		return MsgType;
	}

	public String getRemarks() {
		return Remarks;
	}

	public String getRowID() {
		return RowID;
	}

	public String getStatus() {
		return Status;
	}

	public void setCreationTime(String creationTime) {
		CreationTime = creationTime;
	}

	public void setDestination(String destination) {
		Destination = destination;
	}

	public void setExecutionTime(String executionTime) {
		ExecutionTime = executionTime;
	}

	public void setMediaType(String mediaType) {
		MediaType = mediaType;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public void setMsgType(String msgType) {
		MsgType = msgType;
	}

	public void setRemarks(String remarks) {
		Remarks = remarks;
	}

	public void setRowID(String rowID) {
		RowID = rowID;
	}

	public void setStatus(String status) {
		Status = status;
	}

}
