/*
 * Carries the result of a login: identity and session values, tokens, broker ID, disclaimer fields
 * and the next authentication action. All values are strings except the action, which starts as
 * AuthLoginAction.Pin, and the disclaimer flag, which is stored as text but read back as a
 * boolean.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.AuthLoginAction;

public class LoginResp extends UIModelBase {

	private String loginID;
	private String userID;
	private String sessionID;
	private String extSess;
	private String clientId;
	private String token;
	private String cMSToken;
	private String brokerID;
	
	private String showDisclaimer;
	private String disclaimerContent;
	private String disclaimerTitle;
	
	/**
	 * Default used when the response never sets an action, so getLoginAction returns null only
	 * after setLoginAction(null).
	 */
	private AuthLoginAction loginAction = AuthLoginAction.Pin;
	
	public String getBrokerID() {
		return brokerID;
	}
	
	/**
	 * JavaBeans introspection names this property CMSToken, since a name with two leading capitals
	 * keeps its case, while the field is cMSToken.
	 */
	public String getCMSToken() {
		return cMSToken;
	}
	
	public String getClientId() {
		return clientId;
	}
	
	public String getDisclaimerContent() {
		return disclaimerContent;
	}
	
	public String getDisclaimerTitle() {
		return disclaimerTitle;
	}
	
	public String getExtSess() {
		return extSess;
	}
	
	public AuthLoginAction getLoginAction(){
		return loginAction;
	}
	
	public String getLoginID() {
		return loginID;
	}
	
	public String getSessionID() {
		return sessionID;
	}
	
	/**
	 * Only "Y" in either case gives true: "y" gives true, while null, "N" or "yes" all give false.
	 */
	public boolean getShowDisclaimer(){
		return ("Y".equalsIgnoreCase(showDisclaimer) ? true : false);
	}
	
	public String getToken() {
		return token;
	}
	public String getUserID() {
		return userID;
	}
	public void setBrokerID(String brokerID) {
		this.brokerID = brokerID;
	}
	public void setCMSToken(String token) {
		this.cMSToken = token;
	}
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
	
	public void setDisclaimerContent(String disclaimerContent) {
		this.disclaimerContent = disclaimerContent;
	}
	public void setDisclaimerTitle(String disclaimerTitle) {
		this.disclaimerTitle = disclaimerTitle;
	}
	public void setExtSess(String extSess) {
		this.extSess = extSess;
	}
	
	public void setLoginAction(AuthLoginAction loginAction){
		this.loginAction = loginAction;
	}
	
	public void setLoginID(String loginID) {
		this.loginID = loginID;
	}
	
	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}
	
	public void setShowDisclaimer(String showDisclaimer){
		this.showDisclaimer = showDisclaimer;
	}
	
	public void setToken(String token) {
		this.token = token;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	
	
	
}
