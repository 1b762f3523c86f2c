/*
 * Bundles an int nId with a list of PostFileUploadItemReq entries for a file upload request; nId
 * defaults to 0, and the list is stored as passed, not copied.
 */
package ttl.android.winvest.model.req.cms.community;

import java.util.List;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class PostFileUploadReq extends UIReqBaseModel {
	private int nId;
    private List postFileUploadList;
	public int getNId() {
		return nId;
	}
	public List<PostFileUploadItemReq> getPostFileUploadList() {
		return postFileUploadList;
	}
	public void setNId(int id) {
		nId = id;
	}
	public void setPostFileUploadList(List<PostFileUploadItemReq> fileUploadList) {
		this.postFileUploadList = fileUploadList;
	}
}
