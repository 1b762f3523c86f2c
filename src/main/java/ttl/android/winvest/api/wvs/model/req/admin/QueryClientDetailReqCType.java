/*
 * Client detail query that pairs an optional client ID with a list of CIF entries, each of which
 * is serialized through CIFLoopReqCType.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "QueryClientDetailReq_CType", strict = false)
public class QueryClientDetailReqCType extends BaseRequsetCType {

	/**
	 * inline = true writes each item directly under the root, with no wrapping cifList element; a
	 * null or empty list writes no items. The setter stores the list reference as given, so later
	 * changes to that list appear in the request.
	 */
	@ElementList(required = false, inline = true, name = "cifList", type = CIFLoopReqCType.class)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<CIFLoopReqCType> mvCifList;

	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvClientID;

	public List<CIFLoopReqCType> getCifList() {
		return mvCifList;
	}

	public String getClientID() {
		return mvClientID;
	}

	public void setCifList(List<CIFLoopReqCType> mvCifList) {
		this.mvCifList = mvCifList;
	}

	public void setClientID(String mvClientID) {
		this.mvClientID = mvClientID;
	}

}
