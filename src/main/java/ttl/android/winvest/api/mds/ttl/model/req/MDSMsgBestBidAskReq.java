/*
 * Request body for the best bid and ask of one item, identified by a key string and an exchange ID
 * string.
 */
package ttl.android.winvest.api.mds.ttl.model.req;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSMsgBestBidAskReq extends MDSMessageBaseReq{

	@JsonProperty(value="key", required = false)
	private String Key;
	
	@JsonProperty(value="exchangeID", required = false)
	private String ExchangeID;
	
	public MDSMsgBestBidAskReq(){		
		super();
	}
	
	/**
	 * The setters are marked ignored for JSON, so only the field annotations give these values
	 * their names key and exchangeID.
	 */
	@JsonIgnore
	public void setExchangeID(String exchangeID) {
		ExchangeID = exchangeID;
	}
	@JsonIgnore
	public void setKey(String key) {
		Key = key;
	}
	

}
