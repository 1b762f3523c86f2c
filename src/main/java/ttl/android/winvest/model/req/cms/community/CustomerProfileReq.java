/*
 * Carries the ID for a customer profile request, through getID and setID.
 */
package ttl.android.winvest.model.req.cms.community;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class CustomerProfileReq extends UIReqBaseModel {
	
	private String id;
	
	public String getID(){
		return id;
	}
	
	public void setID(String id){
		this.id = id;
	}

}
