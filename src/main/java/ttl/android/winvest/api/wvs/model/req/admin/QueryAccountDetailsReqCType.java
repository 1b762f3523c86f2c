/*
 * Request for account details that carries one optional client ID element in the service
 * namespace; a null ID is left out of the written XML.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

/**
 * Unknown elements are ignored on read.
 */
@Root(name = "QueryAccountDetailsReq_CType", strict = false)
public class QueryAccountDetailsReqCType extends BaseRequsetCType {
	
	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvClientID;
	
	public String getClientID() {
		return mvClientID;
	}

	public void setClientID(String mvClientID) {
		this.mvClientID = mvClientID;
	}
	
}
