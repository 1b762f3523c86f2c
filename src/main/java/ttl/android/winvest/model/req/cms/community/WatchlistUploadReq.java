/*
 * A request model that pairs a name with a list of instrument identifiers. setInstrumentIDs keeps
 * the caller's list rather than a copy, so later edits to that list are seen here.
 */
package ttl.android.winvest.model.req.cms.community;

import java.util.List;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class WatchlistUploadReq extends UIReqBaseModel{

	private List<String> instrumentIDs;
	private String name;
	
	public List<String> getInstrumentIDs() {
		return instrumentIDs;
	}
	public String getName() {
		return name;
	}
	public void setInstrumentIDs(List<String> instrumentIDs) {
		this.instrumentIDs = instrumentIDs;
	}
	public void setName(String name) {
		this.name = name;
	}
}
