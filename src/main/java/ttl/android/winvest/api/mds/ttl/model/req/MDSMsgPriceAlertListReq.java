/*
 * Request body to list price alerts; besides the base fields it carries only an action string,
 * written under the key action.
 */
package ttl.android.winvest.api.mds.ttl.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSMsgPriceAlertListReq extends MDSMessageBaseReq {
	
	//Data Members
	@JsonProperty(value="action", required=false)
	private String Action;
	
	
	
	public MDSMsgPriceAlertListReq(){
		
	}
	
	/**
	 * Action
	 * @param action Action
	 */
	public void setAction(String action) {
		Action = action;
	}
}
