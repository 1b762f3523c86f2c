/*
 * Logout request with no fields beyond those of the base request.
 */
package ttl.android.winvest.api.mds.ttl.model.req;

public class MDSMsgLogoutReq extends MDSMessageBaseReq{
	
	public MDSMsgLogoutReq(){
		super();
	}
}
