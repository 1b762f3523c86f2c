/*
 * Describes a request that queries or switches the manual cost-per-share setting for a client, in
 * XML, JSON or URL form. The setters fill three string fields, and toUrlString reads them in a
 * fixed order. Only Enable and Query carry JSON names.
 */
package ttl.android.winvest.api.wvs.model.req.portfolio;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name="ManualCostPerShareStatusControlReq_CType", strict = false)
public class ManualCostPerShareStatusControlReqCType extends BaseRequsetCType {
	private static final long serialVersionUID = 2345827762874142586L;
	
	@JsonProperty(required=false, value="enable")
	@Element(name="enable", required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String Enable;
	
	@JsonProperty(required=false, value="query")
	@Element(name="query", required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String Query;
	
	@Element(name="clientID", required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvClientID;
	
	public void setClientID(String clientID) {
		mvClientID = clientID;
	}
	
	public void setEnable(String enable) {
		Enable = enable;
	}
	
	public void setQuery(String query) {
		Query = query;
	}
	
	public ManualCostPerShareStatusControlReqCType() {
		super();
	}
	
	/**
	 * Emits clientID, then query, then enable, each as a name=value pair joined by ampersands,
	 * before the base class's part. For client C1, query Y and enable N, the prefix reads
	 * clientID=C1&query=Y&enable=N.
	 */
	@Override
	public String toUrlString() {
		return "clientID="+mvClientID
				+ "&query="+Query
				+ "&enable="+Enable
				+super.toUrlString();
	}
	
	
}
