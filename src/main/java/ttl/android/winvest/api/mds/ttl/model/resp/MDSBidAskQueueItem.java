/*
 * One price level of a bid or ask queue, used by both the order book and the best bid/ask
 * responses. It holds the order count, price, quantity and aggregate quantity, all as raw Strings.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MDSBidAskQueueItem implements Serializable
{
	@JsonProperty(value = "orders", required = false)
	private String Orders;

	@JsonProperty(value = "price", required = false)
	private String Price;

	@JsonProperty(value = "qty", required = false)
	private String Qty;

	/**
	 * Read from "aggregateQuantity"; nothing here relates it to qty.
	 */
	@JsonProperty(value = "aggregateQuantity", required = false)
	private String AggregateQuantity;

	public MDSBidAskQueueItem()
	{
	}

	public String getAggregateQuantity()
	{
		return AggregateQuantity;
	}

	public String getOrders()
	{
		return Orders;
	}

	public String getPrice()
	{
		return Price;
	}

	public String getQty()
	{
		return Qty;
	}

}
