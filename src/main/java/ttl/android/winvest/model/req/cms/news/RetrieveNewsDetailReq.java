/*
 * A request model that holds one news identifier as a string, null until setNewsID is called.
 */
package ttl.android.winvest.model.req.cms.news;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class RetrieveNewsDetailReq extends UIReqBaseModel{

	private String newsID;

	public String getNewsID() {
		return newsID;
	}
	public void setNewsID(String newsID) {
		this.newsID = newsID;
	}
}
