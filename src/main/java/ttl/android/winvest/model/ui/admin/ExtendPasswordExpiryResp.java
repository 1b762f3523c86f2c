/*
 * Holds a success marker as text and exposes it as a boolean, converted by Utils.parseBoolean on
 * each IsSuccess call.
 */
package ttl.android.winvest.model.ui.admin;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.UIModelBase;

public class ExtendPasswordExpiryResp extends UIModelBase {
	
	private String isSuccess;
	
	public boolean IsSuccess() {
		return Utils.parseBoolean(isSuccess);
	}
	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}
	
	
}
