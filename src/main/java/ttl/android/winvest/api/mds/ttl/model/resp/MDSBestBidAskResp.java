/*
 * Best bid and best ask response: Jackson fills each side from a JSON object ("bestBid" or
 * "bestAsk") shaped like a queue item, and leaves that side null if its key is absent.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSBestBidAskResp extends MDSMessageBaseResp
{
	@JsonProperty(value = "bestBid", required = false)
	private MDSBidAskQueueItem BestBid;

	@JsonProperty(value = "bestAsk", required = false)
	private MDSBidAskQueueItem BestAsk;

	public MDSBestBidAskResp()
	{

	}

	public MDSBidAskQueueItem getBestAsk()
	{
		return BestAsk;
	}

	public MDSBidAskQueueItem getBestBid()
	{
		return BestBid;
	}

}
