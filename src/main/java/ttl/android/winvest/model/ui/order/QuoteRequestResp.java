/*
 * Carries a single success flag for a quote request, read through isSuccess.
 */
package ttl.android.winvest.model.ui.order;

import ttl.android.winvest.api.UIModelBase;

public class QuoteRequestResp extends UIModelBase {
	
	public boolean Success;

	public boolean isSuccess() {
		return Success;
	}

	public void setSuccess(boolean success) {
		this.Success = success;
	}
}
