/*
 * One entry in a broker queue, holding an item string and a type string that Jackson reads from
 * "item" and "type"; neither is parsed here.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MDSBrokerQueueItem implements Serializable
{
	@JsonProperty(value = "item", required = false)
	private String Item;

	@JsonProperty(value = "type", required = false)
	private String Type;

	public MDSBrokerQueueItem()
	{

	}

	public String getItem()
	{
		return Item;
	}

	public String getType()
	{
		return Type;
	}

}
