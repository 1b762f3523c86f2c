/*
 * Holds the action, message ID and reason text of a response entry, bound from XML by Simple and
 * from JSON by Jackson under the same lower-camel names. Only getters are exposed, so the
 * frameworks fill the fields.
 */
package ttl.android.winvest.api.cms.model.resp.trade;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class ReasonsCType implements Serializable
{
	private static final long serialVersionUID = -1955274003902791020L;
	
	/**
	 * Each element is optional, so an absent tag leaves its field null instead of failing the
	 * parse.
	 */
	@Element(name = "action", required = false)
	@JsonProperty("action")
	private String Action;
    
	@Element(name = "messageID", required = false)
	@JsonProperty("messageID")
	private String MessageID;
    
	@Element(name = "reason", required = false)
	@JsonProperty("reason")
	private String Reason;

	public String getAction()
	{
		return Action;
	}

	public String getMessageID()
	{
		return MessageID;
	}

	public String getReason()
	{
		return Reason;
	}	
}
