package ttl.android.winvest.api.mds.ttl.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.welnerix.log.Logr;

import java.io.IOException;

import ttl.android.utility.JsonManager;
import ttl.android.utility.StringUnicodeSerializer;

/**
 * Common header fields for every JSON request; subclasses add their payload fields and use
 * toJsonString.
 */
public class MDSMessageBaseReq extends MDSNonJsonMessageBaseReq{
	
	//Data Members
	@JsonProperty(value="language", required=false)
	private String Language;
	
	@JsonProperty(value="msgType", required=false)
	private String MsgType;
	
	/**
	 * msgTypes and msgType are separate properties; either may be left null.
	 */
	@JsonProperty(value="msgTypes", required=false)
	private String[] MsgTypes;
	
	@JsonProperty(value="osVer", required=false)
	private String OsVer;
	
	@JsonProperty(value="reqId", required=false)
	private String ReqId;
	
	@JsonProperty(value="sessID", required=false)
	private String SessID;
	
	@JsonProperty(value="subscribe", required=false)
	private String Subscribe;
	
	@JsonProperty(value="ver", required=false)
	private String Version;
	
	public MDSMessageBaseReq(){
	}
	
	//Public Methods
	
	/**
	 * Message Type
	 * @return Message Type
	 */
	public String getMsgType() {
		return MsgType;
	}
	
	/**
	 * Message Type List
	 * @return Message Type List
	 */
	public String[] getMsgTypes() {
		return MsgTypes;
	}

	/**
	 * ReqId
	 * @return ReqId
	 */
	public String getReqId() {
		return ReqId;
	}

	/**
	 * Subscribe
	 * @return Subscribe
	 */
	public String getSubscribe() {
		return Subscribe;
	}
	
	/**
	 * Language
	 * @param language Language
	 */
	public void setLanguage(String language) {
		Language = language;
	}
	
	/**
	 * Message type
	 * @param msgType Message type
	 */
	public void setMsgType(String msgType) {
		MsgType = msgType;
	}
	
	/**
	 * Message type list
	 * @param msgTypes Message type list
	 */
	public void setMsgTypes(String[] msgTypes) {
		MsgTypes = msgTypes;
	}

	/**
	 * OsVer
	 * @param osVer OsVer
	 */
	public void setOsVer(String osVer) {
		OsVer = osVer;
	}

	/**
	 * ReqId
	 * @param reqId ReqId
	 */
	public void setReqId(String reqId) {
		ReqId = reqId;
	}
	
	/**
	 * SessID
	 * @param sessId SessID
	 */
	public void setSessID(String sessId) {
		SessID = sessId;
	}

	/**
	 * Subscribe
	 * @param subscribe Subscribe
	 */
	public void setSubscribe(String subscribe) {
		Subscribe = subscribe;
	}

	/**
	 * Version
	 * @param version Version
	 */
	public void setVersion(String version) {
		Version = version;
	}
	
	/**
	 * Returns "" when serialization fails, so callers must treat an empty result as failure.
	 */
	public String toJsonString() {
		String ret = "";
		ObjectMapper mapper = JsonManager.getInstance().getJsonMapper();
		try {
			// With this off, a request type with no properties serializes to {} instead of
			// throwing.
			mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
			//Escape JSON specific characters in strings.
			SimpleModule module = new SimpleModule();
			// Every String field goes through StringUnicodeSerializer; the module is built and
			// registered on each call.
			module.addSerializer(String.class, new StringUnicodeSerializer());	
			mapper.registerModule(module);
			ret = mapper.writeValueAsString(this);
			//Only the message type is logged, the payload may carry credentials.
			Logr.d("***toJsonString***:"+MsgType);
		} catch (IOException e) {
			
			e.printStackTrace();
			// IOException also covers Jackson's JsonProcessingException, so serialization errors
			// land here.
			Logr.e("***toJsonString* IOException**:"+e.toString());
		}
		
		return ret;
	}
}
