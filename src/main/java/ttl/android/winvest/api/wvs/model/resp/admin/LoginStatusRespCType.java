/*
 * Maps a login-status reply from service XML on top of BaseResponseCType, carrying an access
 * token, a new session ID and the login flag, all as optional raw strings.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "IsLoginResp_CType", strict = false)
public class LoginStatusRespCType extends BaseResponseCType
{
	private static final long serialVersionUID = 1200396311002477217L;

	@Element(name = "APIAccessToken",required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String APIAccessToken;
	@Element(name = "newSessionID",required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String NewSessionID;
	/**
	 * The flag is left as text, so callers decide how to read its value; it is null when the
	 * element is missing.
	 */
	@Element(name = "isLogin",required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvIsLogin;


	public String getAPIAccessToken()
	{
		return APIAccessToken;
	}


	public String getIsLogin()
	{
		return mvIsLogin;
	}
	public String getNewSessionID()
	{
		return NewSessionID;
	}


	public void setAPIAccessToken(String aPIAccessToken)
	{
		APIAccessToken = aPIAccessToken;
	}
	public void setIsLogin(String isLogin) {
		this.mvIsLogin = isLogin;
	}
	public void setNewSessionID(String newSessionID)
	{
		NewSessionID = newSessionID;
	}
}
