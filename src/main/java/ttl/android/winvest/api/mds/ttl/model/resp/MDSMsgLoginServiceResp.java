/*
 * Maps six uppercase JSON keys to six string fields of the same names, one per key, with getters
 * only. Each key is read on its own, so a message may fill any subset and leave the rest null.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MDSMsgLoginServiceResp implements Serializable {

	@JsonProperty(value = "HK", required = false)
	private String HK;

	@JsonProperty(value = "SGX", required = false)
	private String SGX;

	@JsonProperty(value = "SH", required = false)
	private String SH;

	@JsonProperty(value = "SZ", required = false)
	private String SZ;

	/**
	 * SG here and SGX above are separate keys with separate fields, so a value sent under one
	 * never shows up in the other.
	 */
	@JsonProperty(value = "SG", required = false)
	private String SG;

	@JsonProperty(value = "XNYS", required = false)
	private String XNYS;

	public String getHK() {
		return HK;
	}

	public String getSG() {
		return SG;
	}

	public String getSGX() {
		return SGX;
	}

	public String getSH() {
		return SH;
	}

	public String getSZ() {
		return SZ;
	}

	public String getXNYS() {
		return XNYS;
	}
}
