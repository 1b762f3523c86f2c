/*
 * Password reset request that can be written three ways: as XML through Simple XML, as JSON
 * through the Gson SerializedName names, or as a URL query string through toUrlString. ClientID
 * has a getter and an XML mapping; the other four fields have setters only.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "ResetPasswordReq_CType", strict = false)
public class ResetPasswordReqCType extends BaseRequsetCType {
	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ClientID;

	@Element(name = "email", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@SerializedName("email")
	protected String Email;

	@Element(name = "idNumber", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@SerializedName("idNumber")
	protected String IdNumber;

	@Element(name = "clientIP", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@SerializedName("clientIP")
	protected String ClientIP;

	@Element(name = "birthday", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@SerializedName("birthday")
	protected String Birthday;

	public void setClientID(String clientID) {
		ClientID = clientID;
	}

	public void setBirthday(String birthday) {
		Birthday = birthday;
	}

	public String getClientID() {
		return ClientID;
	}

	public void setClientIP(String clientIP) {
		ClientIP = clientIP;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public void setIdNumber(String idNumber) {
		IdNumber = idNumber;
	}

	/**
	 * Builds channelID, clientIP, email, idNumber and birthday pairs joined by '&', then appends
	 * the base string right after the birthday value with no separator of its own. ChannelID is a
	 * field inherited from the base. Null fields turn into the text null, so with Email unset the
	 * string contains email=null&.
	 */
	@Override
	public String toUrlString() {
		String result = "";
		result += "channelID=" + ChannelID + "&";
		result += "clientIP=" + ClientIP + "&";
		result += "email=" + Email + "&";
		result += "idNumber=" + IdNumber + "&";
		result += "birthday=" + Birthday + super.toUrlString();
		return result;
	}
}
