/*
 * Wraps the nested flowList object, which Jackson decodes into an MDSMoneyFlowListResp; it is null
 * when the key is missing.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSMsgMoneyFlowResp extends MDSMessageBaseResp {

	@JsonProperty(value = "flowList", required = false)
	private MDSMoneyFlowListResp FlowList;

	public MDSMoneyFlowListResp getFlowList() {
		return FlowList;
	}
}
