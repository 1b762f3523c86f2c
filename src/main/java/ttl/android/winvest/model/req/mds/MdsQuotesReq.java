/*
 * Holds the instrument IDs for a multi-quote request and a real flag, both returned as last set.
 */
package ttl.android.winvest.model.req.mds;

import java.util.List;

import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * MDS module request to quotes
 */
public class MdsQuotesReq extends UIReqBaseModel {
	private static final long serialVersionUID = -8302784922590237343L;

	// input
	private boolean real = false;
	/**
	 * Stays null until set, and the setter stores the caller's list itself, so later changes to
	 * that list show here.
	 */
	private List instrumentIDs;

	public List<String> getInstrumentIDs() {
		return instrumentIDs;
	}

	public boolean isReal() {
		return real;
	}

	public void setInstrumentIDs(List<String> instrumentIDs) {
		this.instrumentIDs = instrumentIDs;
	}

	public void setReal(boolean real) {
		this.real = real;
	}

}
