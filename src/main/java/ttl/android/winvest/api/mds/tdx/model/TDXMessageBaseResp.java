/*
 * Base reply carrying the JSON code string that the reply wrappers inherit; null when absent.
 */
package ttl.android.winvest.api.mds.tdx.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class TDXMessageBaseResp implements Serializable {
	@JsonProperty(value = "code", required = false)
	private String Code;

	public String getCode() {
		return Code;
	}	
}
