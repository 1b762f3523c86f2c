/*
 * Holds a single keyword string for a request; it stays null until setKeyWord stores a value.
 */
package ttl.android.winvest.model.req.cms.community;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class SearchCheckUploadCmsReq extends UIReqBaseModel{

	private String keyWord;
	
	public String getKeyWord() {
		return keyWord;
	}
	
	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}
	
}
