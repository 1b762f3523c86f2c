/*
 * Holds the response to writing a comment: the base response fields plus the cid string, read from
 * JSON or XML and null when absent.
 */
package ttl.android.winvest.api.cms.model.resp.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class WriteCommentRespCType extends CmsBaseResponseCType {

	@JsonProperty("cid")
	@Element(name = "cid", required = false)
    private String CID;

	public String getCID() {
		return CID;
	}
	
}
