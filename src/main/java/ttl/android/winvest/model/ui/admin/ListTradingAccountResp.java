/*
 * Adds a success flag string to the inherited client info, returned unparsed.
 */
package ttl.android.winvest.model.ui.admin;

public class ListTradingAccountResp extends ClientInfoResp {

	private String isSuccess;
	
	public String getIsSuccess() {
		return isSuccess;
	}
	
	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}
	
}
