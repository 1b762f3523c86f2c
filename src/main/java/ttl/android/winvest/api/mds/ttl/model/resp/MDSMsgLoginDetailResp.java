/*
 * Pairs an id key with a data key. Both are kept as text and are null when missing, and nothing
 * here interprets the data string.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MDSMsgLoginDetailResp implements Serializable {

	@JsonProperty(value = "id", required = false)
	private String ID;

	@JsonProperty(value = "data", required = false)
	private String Data;

	public String getData() {
		return Data;
	}

	public String getID() {
		return ID;
	}

}
