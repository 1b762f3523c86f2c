package ttl.android.winvest.model.ui.message;

import ttl.android.winvest.api.UIModelBase;

/**
 * Carries only the status string; no allowed values are checked here.
 */
public class PortfoliosPushStatusResp extends UIModelBase {

	private String status;

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
}
