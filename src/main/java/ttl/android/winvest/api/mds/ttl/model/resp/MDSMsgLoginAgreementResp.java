/*
 * Decodes a login agreement made of four text keys: title, content, accept and reject. Each is
 * read through its own getter and is null when absent. Unlike the MDSMessageBaseResp subclasses,
 * it stands alone and implements Serializable directly.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MDSMsgLoginAgreementResp implements Serializable {

	@JsonProperty(value = "title", required = false)
	private String Title;

	@JsonProperty(value = "content", required = false)
	private String Content;

	@JsonProperty(value = "accept", required = false)
	private String Accept;

	@JsonProperty(value = "reject", required = false)
	private String Reject;

	public String getAccept() {
		return Accept;
	}

	public String getContent() {
		return Content;
	}

	public String getReject() {
		return Reject;
	}

	public String getTitle() {
		return Title;
	}

}
