/*
 * Holds the single titleImg text key of a news attachment, which is null when the message omits
 * it.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MDSMsgNewsAttachmentResp implements Serializable {

	@JsonProperty(value = "titleImg", required = false)
	private String TitleImg;

	public String getTitleImg() {
		return TitleImg;
	}

}
