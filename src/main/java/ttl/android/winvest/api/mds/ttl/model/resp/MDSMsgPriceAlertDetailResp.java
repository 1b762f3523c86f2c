/*
 * Decodes only the action key of a price alert detail as text, leaving it null when the key is
 * absent.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MDSMsgPriceAlertDetailResp implements Serializable {

	@JsonProperty(value = "action", required = false)
	private String Action;

	public String getAction() {
		return Action;
	}

}
