/*
 * Broker queue response for one security and side. Jackson reads the item count, the code, the
 * side, the list of broker queue entries and a "bqmoreFlag" string, all as received.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MDSBrokerQueueResp extends MDSMessageBaseResp
{
	/**
	 * The count arrives as a String and is not checked against the size of Items.
	 */
	@JsonProperty(value = "itemCount", required = false)
	private String ItemCount;

	@JsonProperty(value = "securityCode", required = false)
	private String SecurityCode;

	@JsonProperty(value = "side", required = false)
	private String Side;

	@JsonProperty(value = "items", required = false)
	private List<MDSBrokerQueueItem> Items;

	@JsonProperty(value = "bqmoreFlag", required = false)
	private String BqmoreFlag;

	public MDSBrokerQueueResp()
	{

	}

	public String getBqmoreFlag()
	{
		return BqmoreFlag;
	}

	public String getItemCount()
	{
		return ItemCount;
	}

	public List<MDSBrokerQueueItem> getItems()
	{
		return Items;
	}

	public String getSecurityCode()
	{
		return SecurityCode;
	}

	public String getSide()
	{
		return Side;
	}

}
