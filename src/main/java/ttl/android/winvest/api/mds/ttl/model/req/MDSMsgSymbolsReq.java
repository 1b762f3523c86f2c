/*
 * Symbol reference nested in the requests here: an exchange ID and a key, written as JSON
 * "exchangeID" and "key". It has setters only, so the values leave only through Jackson reading
 * the annotated fields.
 */
package ttl.android.winvest.api.mds.ttl.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MDSMsgSymbolsReq implements Serializable
{
	@JsonProperty(value = "exchangeID", required = false)
	private String ExchangeID;

	@JsonProperty(value = "key", required = false)
	private String Key;

	public MDSMsgSymbolsReq()
	{

	}

	public void setExchangeID(String exchangeID)
	{
		ExchangeID = exchangeID;
	}

	public void setKey(String key)
	{
		Key = key;
	}

}
