/*
 * Request to change a client password. It carries a client ID, old and new passwords, an encrypt
 * value and an OTP ticket, all optional strings mapped to XML elements. Unlike the agent password
 * type, it has only Simple XML bindings, so no JSON keys are fixed by annotations.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(strict=false, name = "ChangePasswordReq_CType")
public class ChangePasswordReqCType extends BaseRequsetCType {

	@Element(name ="clientID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String ClientID;
	
	/**
	 * Sent as given. This class does not itself encrypt or change any of the password fields.
	 */
	@Element(name ="encrypt", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String Encrypt;

	@Element(name ="newPassword", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String NewPassword;

	
	
	@Element(name ="oldPassword", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String OldPassword;
	
	/**
	 * The OTP ticket is sent with the passwords. The class never checks whether it is set, so a
	 * request can be built without one.
	 */
	@Element(name ="otpTicket", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	protected String OtpTicket;
	
	

	public String getClientID() {
		return ClientID;
	}




	public String getEncrypt() {
		return Encrypt;
	}




	public String getNewPassword() {
		return NewPassword;
	}




	public String getOldPassword() {
		return OldPassword;
	}




	public String getOtpTicket() {
		return OtpTicket;
	}




	public void setClientID(String clientID) {
		ClientID = clientID;
	}




	public void setEncrypt(String encrypt) {
		Encrypt = encrypt;
	}




	public void setNewPassword(String newPassword) {
		NewPassword = newPassword;
	}




	public void setOldPassword(String oldPassword) {
		OldPassword = oldPassword;
	}




	public void setOtpTicket(String otpTicket) {
		OtpTicket = otpTicket;
	}




	
	
	
}
