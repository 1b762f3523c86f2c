/*
 * Holds the broker, username type and user ID for a logout request. The fields can only be set:
 * there are no getters and no XML annotations.
 */
package ttl.android.winvest.api.mds.aastock.model.req;

import ttl.android.winvest.api.BaseRequsetCType;

public class AAStockLogoutReqCType extends BaseRequsetCType {
	
	private static final long serialVersionUID = -7948377516226129419L;
	private String broker;
	private String uname_type;
	private String userid;

	public void setBroker(String broker) {
		this.broker = broker;
	}
	
	public void setUname_type(String uname_type) {
		this.uname_type = uname_type;
	}
	
	public void setUserid(String userid) {
		this.userid = userid;
	}

}
