/*
 * Holds one boolean, false until setIsSigned is called, and read back through getIsSigned.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class QuerySignedStockOptionsDocResp extends UIModelBase {
	private boolean isSigned;

	public boolean getIsSigned() {
		return isSigned;
	}

	public void setIsSigned(boolean isSigned) {
		this.isSigned = isSigned;
	}
}
