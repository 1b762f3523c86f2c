/*
 * Carries a list of instrument IDs for a stock quote request.
 */
package ttl.android.winvest.model.req.portfolios;

import java.util.List;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class StockQuotesReq extends UIReqBaseModel {
	private static final long serialVersionUID = -8302784922590237343L;
	
	@SuppressWarnings("rawtypes")
	private List instrumentIDs;
	
	/**
	 * Returns the reference the setter stored, with an unchecked cast and no copy, so the caller's
	 * later changes to that list show through.
	 */
	@SuppressWarnings("unchecked")
	public List<String> getInstrumentIDs() {
		return instrumentIDs;
	}
	@SuppressWarnings("rawtypes")
	public void setInstrumentIDs(List<String> instrumentIDs) {
		this.instrumentIDs = instrumentIDs;
	}
}
