package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * One customer information file (CIF) number of a client detail query.
 */
public class CIFLoopReq extends UIReqBaseModel {

	private static final long serialVersionUID = 1L;

	private String cif;

	public String getCif() {
		return cif;
	}

	public void setCif(String cif) {
		this.cif = cif;
	}
}
