/*
 * Response model whose success flag arrives as a string and is turned into a boolean by IsSuccess
 * through Utils.parseBoolean on each call. showDisclaimer is passed through as a plain string.
 */
package ttl.android.winvest.model.ui.admin;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.UIModelBase;

public class UpdateDisclaimerResp extends UIModelBase {
	private static final long serialVersionUID = 6109327076265679011L;

	private String isSuccess;

	private String showDisclaimer;

	public boolean IsSuccess() {
		return Utils.parseBoolean(isSuccess);
	}
	
	public String getShowDisclaimer() {
		return showDisclaimer;
	}

	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}

	public void setShowDisclaimer(String showDisclaimer) {
		this.showDisclaimer = showDisclaimer;
	}
}
