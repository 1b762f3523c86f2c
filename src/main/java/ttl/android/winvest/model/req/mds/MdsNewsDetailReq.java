package ttl.android.winvest.model.req.mds;

import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * MDS module request for query specific news detail as per news ID
 */
public class MdsNewsDetailReq extends UIReqBaseModel {
	private static final long serialVersionUID = 7069465884025299098L;
	
	/**
	 * Null until setNewID is called; no default is applied.
	 */
	private String newID;

	public String getNewID() {
		return newID;
	}

	public void setNewID(String newID) {
		this.newID = newID;
	}
}
