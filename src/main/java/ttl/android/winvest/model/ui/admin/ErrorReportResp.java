/*
 * Carries an API access token and a login marker as strings.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class ErrorReportResp extends UIModelBase {

	private static final long	serialVersionUID	= -7686100042389187875L;

	private String				apiAccessToken;
	/**
	 * Starts as "N", so getIsLogin returns "N" rather than null until setIsLogin runs; the token
	 * starts as null.
	 */
	private String				isLogin				= "N";

	public String getAPIAccessToken() {
		return apiAccessToken;
	}

	public String getIsLogin() {
		return isLogin;
	}

	public void setAPIAccessToken(String apiAccessToken) {
		this.apiAccessToken = apiAccessToken;
	}

	public void setIsLogin(String isLogin) {
		this.isLogin = isLogin;
	}
}
