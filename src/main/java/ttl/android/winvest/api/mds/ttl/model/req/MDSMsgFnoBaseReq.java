/*
 * Adds an exchange ID and a message key, both plain strings, to the base request fields; they are
 * written as exchangeID and msgKey.
 */
package ttl.android.winvest.api.mds.ttl.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSMsgFnoBaseReq extends MDSMessageBaseReq{

	@JsonProperty(value="exchangeID", required = false)
	private String ExchangeID;
	
	@JsonProperty(value="msgKey", required = false)
	private String MsgKey;
	
	public MDSMsgFnoBaseReq(){		
		super();
	}
	
	public void setExchangeID(String exchangeID) {
		ExchangeID = exchangeID;
	}
	
	public void setMsgKey(String msgKey) {
		MsgKey = msgKey;
	}
}
