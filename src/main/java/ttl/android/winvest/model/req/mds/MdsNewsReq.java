/*
 * Holds the filters for a market news query: one instrument ID, a list of instrument IDs and a
 * page size, each returned as last set.
 */
package ttl.android.winvest.model.req.mds;

import java.util.List;

import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * MDS request to query market news
 */
public class MdsNewsReq extends UIReqBaseModel {
	private static final long serialVersionUID = -9031634920682207105L;

	/**
	 * Defaults to an empty string rather than null, while instrumentIDs stays null until set.
	 */
	private String instrumentID = "";

	private List instrumentIDs;
	/**
	 * Starts at 0 when never set, and no range is checked here.
	 */
	private int pageSize;

	public String getInstrumentID() {
		return instrumentID;
	}

	public List<String> getInstrumentIDs() {
		return instrumentIDs;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setInstrumentID(String instrumentID) {
		this.instrumentID = instrumentID;
	}

	public void setInstrumentIDs(List<String> instrumentIDs) {
		this.instrumentIDs = instrumentIDs;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
