/*
 * A request model for writing a comment that holds three strings: nid, title and body. Each starts
 * null and is stored without checks.
 */
package ttl.android.winvest.model.req.cms.community;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class WriteCommentReq extends UIReqBaseModel{

	private String nid;
	private String title;
	private String body;
	
	public String getBody() {
		return body;
	}
	public String getNid() {
		return nid;
	}
	public String getTitle() {
		return title;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public void setNid(String nid) {
		this.nid = nid;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
