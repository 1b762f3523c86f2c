/*
 * Aggregate order book response whose bid and ask queues Jackson fills from the JSON arrays "bids"
 * and "asks". A missing key leaves its list null.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MDSAggregateOrderBookResp extends MDSMessageBaseResp
{
	@JsonProperty(value = "bids", required = false)
	private List<MDSBidAskQueueItem> BidList;

	@JsonProperty(value = "asks", required = false)
	private List<MDSBidAskQueueItem> AskList;

	public MDSAggregateOrderBookResp()
	{
	}

	public List<MDSBidAskQueueItem> getAskList()
	{
		return AskList;
	}

	public List<MDSBidAskQueueItem> getBidList()
	{
		return BidList;
	}
}
