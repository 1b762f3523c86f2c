/*
 * Adds no fields, so only the inherited base request fields are serialized.
 */
package ttl.android.winvest.api.mds.ttl.model.req;

public class MDSMessageConnectReq extends MDSMessageBaseReq{
	public MDSMessageConnectReq(){
		
	}
}
