/*
 * Holds a client ID string and a success flag. The flag defaults to false and is read through
 * getIsSuccess rather than an is-prefixed getter.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class RegisterUserNameResp extends UIModelBase {

	private String clientId;

	private boolean isSuccess;

	public String getClientId() {
		return clientId;
	}

	public boolean getIsSuccess() {
		return isSuccess;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setIsSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

}
