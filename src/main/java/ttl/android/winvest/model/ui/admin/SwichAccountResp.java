/*
 * Adds a string success value to everything ClientInfoResp holds.
 */
package ttl.android.winvest.model.ui.admin;

public class SwichAccountResp extends ClientInfoResp {

	private String isSuccess;

	public String getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}
	
	
}
