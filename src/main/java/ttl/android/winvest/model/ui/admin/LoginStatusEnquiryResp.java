/*
 * Reports whether the session is logged in, with a new session ID and API access token when
 * supplied.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class LoginStatusEnquiryResp  extends UIModelBase {

	private static final long serialVersionUID = -7686100042389187875L;
	
	/**
	 * Starts as "N", so an enquiry whose reply never sets it reads as not logged in.
	 */
	private String isLogin = "N";
	private String newSessionID;
	private String APIAccessToken;
	
	public String getAPIAccessToken() {
		return APIAccessToken;
	}
	
	public String getIsLogin() {
		return isLogin;
	}
	
	public String getNewSessionID() {
		return newSessionID;
	}
	
	public void setAPIAccessToken(String apiAccessToken) {
		this.APIAccessToken = apiAccessToken;
	}
	
	public void setIsLogin(String isLogin) {
		this.isLogin = isLogin;
	}
	
	public void setNewSessionID(String newSessionID) {
		this.newSessionID = newSessionID;
	}
	
	
}
