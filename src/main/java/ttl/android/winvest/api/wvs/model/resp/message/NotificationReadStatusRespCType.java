/*
 * Exposes the same four optional text fields as NotificationContactChangeRespCType: email, mobile,
 * hasMobileDevice and notificationType. It provides getters only, so within this class the fields
 * are written by the XML binding.
 */
package ttl.android.winvest.api.wvs.model.resp.message;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "NotificationContactChangeResp_CType", strict = false)
public class NotificationReadStatusRespCType extends BaseResponseCType {

	private static final long serialVersionUID = -2574198644631580622L;
	
	@Element(name = "email", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String Email;

	/**
	 * hasMobileDevice stays a String. Any true or false reading of it is left to the caller, which
	 * must also handle null.
	 */
	@Element(name = "hasMobileDevice", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String HasMobileDevice;
	
	@Element(name = "mobile", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String Mobile;
	
	/**
	 * The field and its getter keep the spelling NotifictionType, while the bound XML element is
	 * notificationType.
	 */
	@Element(name = "notificationType", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String NotifictionType;

	public String getEmail() {
		return Email;
	}

	public String getHasMobileDevice() {
		return HasMobileDevice;
	}

	public String getMobile() {
		return Mobile;
	}

	public String getNotifictionType() {
		return NotifictionType;
	}

}
