/*
 * Request message carrying an optional action string, which Jackson writes under the JSON key
 * "action".
 */
package ttl.android.winvest.api.mds.ttl.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSMsgPriceAlertLogReq extends MDSMessageBaseReq
{

	@JsonProperty(value = "action", required = false)
	private String Action;

	public MDSMsgPriceAlertLogReq()
	{
	}

	public void setAction(String action)
	{
		Action = action;
	}

}
