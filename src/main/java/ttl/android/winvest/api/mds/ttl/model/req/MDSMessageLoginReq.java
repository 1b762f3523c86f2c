/*
 * Login request body holding an id plus a nested login data object, which is written under the
 * JSON key data.
 */
package ttl.android.winvest.api.mds.ttl.model.req;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSMessageLoginReq extends MDSMessageBaseReq{

	@JsonProperty(value="id", required=false)
	private String ID;
	
	@JsonProperty(value="data", required=false)
	private MDSMsgLoginDataReq LoginData;
	
	public MDSMessageLoginReq(){
		
	}

	/**
	 * Overrides an inherited setter so that the id is stored in this class's own field, which is
	 * serialized as id.
	 */
	@Override
	public void setID(String id) {
		ID = id;
	}
	
	/**
	 * LoginData
	 * @param loginData LoginData
	 */
	public void setLoginData(MDSMsgLoginDataReq loginData) {
		LoginData = loginData;
	}
	
}
