/*
 * A request model for a bulletin that holds its id and a read flag.
 */
package ttl.android.winvest.model.req.comm;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class BulletinsReq extends UIReqBaseModel{

	private String bulletinId;
	private boolean read;
	
	/**
	 * The accessors use the name ID, while the field is bulletinId. The read flag defaults to
	 * false.
	 */
	public String getID() {
		return bulletinId;
	}
	public boolean isRead() {
		return read;
	}
	public void setID(String bulletinId) {
		this.bulletinId = bulletinId;
	}
	public void setRead(boolean read) {
		this.read = read;
	}
}
