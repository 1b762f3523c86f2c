/*
 * Response model with one primitive success flag, false until setIsSuccess is called with true.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class W8BENFormResp extends UIModelBase {

	private static final long serialVersionUID = 7002844927831833518L;

	private boolean isSuccess;

	public boolean getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

}
