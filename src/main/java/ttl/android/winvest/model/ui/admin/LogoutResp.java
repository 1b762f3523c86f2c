/*
 * Holds the client ID of a logout and a success flag, both as unparsed strings.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class LogoutResp extends UIModelBase {

	private String clientId;
	private String isSuccess;
	
	public String getClientId() {
		return clientId;
	}
	
	public String getIsSuccess() {
		return isSuccess;
	}
	
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
	
	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}
	
	
}
