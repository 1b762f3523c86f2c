/*
 * Request naming one instrument ID or a list of them, with a session-check flag that starts true.
 */
package ttl.android.winvest.model.req.order;

import java.util.List;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class GetInstrumentInfoReq extends UIReqBaseModel {

	private static final long serialVersionUID = -8524280965925493448L;
	private String instrumentID;
	private List instrumentIDs;
	/**
	 * Defaults to true, so the check stays on unless setCheckSession(false) is called.
	 */
	private boolean checkSession = true;

	public String getInstrumentID() {
		return instrumentID;
	}

	public List<String> getInstrumentIDs() {
		return instrumentIDs;
	}

	public boolean isCheckSession() {
		return checkSession;
	}

	/**
	 * Overrides the superclass setter, so calls made through a UIReqBaseModel reference also land
	 * here and set this field.
	 */
	@Override
	public void setCheckSession(boolean checkSession) {
		this.checkSession = checkSession;
	}

	public void setInstrumentID(String instrumentID) {
		this.instrumentID = instrumentID;
	}

	public void setInstrumentIDs(List<String> instrumentIDs) {
		this.instrumentIDs = instrumentIDs;
	}

}
