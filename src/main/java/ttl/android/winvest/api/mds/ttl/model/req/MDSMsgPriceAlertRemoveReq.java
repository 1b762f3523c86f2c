/*
 * Request message that names a price alert by uuid, type, symbol and notiType, alongside an
 * action. Jackson writes each field under its lower-camel JSON key.
 */
package ttl.android.winvest.api.mds.ttl.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSMsgPriceAlertRemoveReq extends MDSMessageBaseReq
{
	@JsonProperty(value = "action", required = false)
	private String Action;

	@JsonProperty(value = "uuid", required = false)
	private String UUid;

	@JsonProperty(value = "type", required = false)
	private String Type;

	/**
	 * Nested symbol object, serialized as a JSON object with its own exchangeID and key fields.
	 */
	@JsonProperty(value = "symbol", required = false)
	private MDSMsgSymbolsReq Symbol;

	@JsonProperty(value = "notiType", required = false)
	private String NotiType;

	public MDSMsgPriceAlertRemoveReq()
	{

	}

	public String getNotiType()
	{
		return NotiType;
	}

	public String getType()
	{
		return Type;
	}

	public String getUUid()
	{
		return UUid;
	}

	public void setAction(String action)
	{
		Action = action;
	}

	public void setNotiType(String notiType)
	{
		NotiType = notiType;
	}

	public void setSymbol(MDSMsgSymbolsReq symbol)
	{
		Symbol = symbol;
	}

	public void setType(String type)
	{
		Type = type;
	}

	/**
	 * Setters only store the reference and never check for null or empty values.
	 */
	public void setUUid(String uuid)
	{
		UUid = uuid;
	}

}
