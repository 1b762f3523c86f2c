/*
 * A request model for a news list. It holds a news type and a bodySummary value, both strings that
 * start null and are passed on unchecked.
 */
package ttl.android.winvest.model.req.cms.news;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class RetrieveNewsListReq extends UIReqBaseModel{

	private String newsType;
	private String bodySummary;
	
	public String getBodySummary() {
		return bodySummary;
	}
	public String getNewsType() {
		return newsType;
	}
	public void setBodySummary(String bodySummary) {
		this.bodySummary = bodySummary;
	}
	public void setNewsType(String newsType) {
		this.newsType = newsType;
	}
}
