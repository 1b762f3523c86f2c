/*
 * Holds a notification registration request so one object can be written or read as XML by Simple
 * XML and as JSON by Jackson or Gson. Seven string fields and one list of
 * NotificationTypeListCType entries each map to an optional element of the same lower-camel name
 * in the service namespace. Callers fill the fields through the setters before serializing, and
 * read them back through the getters after parsing. Nothing is validated here, so any field that
 * is never set stays null.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

/**
 * Because strict is false, incoming elements that match no field are skipped rather than failing
 * the parse. Every field is marked required=false, so any element may be absent and its field is
 * then left null.
 */
@Root(name = "NotificationRegInstructionReq_CType", strict = false)
public class NotificationRegInstructionReqCType extends BaseRequsetCType {
	@Element(name = "activationCode", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "activationCode", required = false)
	@SerializedName(value = "activationCode")
	private String ActivationCode;
	@Element(name = "CIF", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "CIF", required = false)
	@SerializedName(value = "CIF")
	private String CIF;
	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "clientID", required = false)
	@SerializedName(value = "clientID")
	private String ClientID;
	@Element(name = "contactDetail", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "contactDetail", required = false)
	@SerializedName(value = "contactDetail")
	private String ContactDetail;
	@Element(name = "contactTypeID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "contactTypeID", required = false)
	@SerializedName(value = "contactTypeID")
	private String ContactTypeID;
	/**
	 * Inline mode writes each entry as its own repeated notificationTypeList element, with no
	 * wrapping parent element. This field has no JSON annotations, so its JSON key comes from each
	 * library's default naming rather than a fixed name. Gson uses the field name
	 * NotificationTypeList, and Jackson derives notificationTypeList from the getter.
	 */
	@ElementList(inline = true, required = false, name = "notificationTypeList", type = NotificationTypeListCType.class)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<NotificationTypeListCType> NotificationTypeList;
	@Element(name = "regLang", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "regLang", required = false)
	@SerializedName(value = "regLang")
	private String RegLang;
	@Element(name = "regType", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "regType", required = false)
	@SerializedName(value = "regType")
	private String RegType;

	public NotificationRegInstructionReqCType() {
		super();
	}

	public String getActivationCode() {
		return this.ActivationCode;
	}

	public String getCIF() {
		return this.CIF;
	}

	public String getClientID() {
		return this.ClientID;
	}

	public String getContactDetail() {
		return this.ContactDetail;
	}

	public String getContactTypeID() {
		return this.ContactTypeID;
	}

	public List<NotificationTypeListCType> getNotificationTypeList() {
		return this.NotificationTypeList;
	}

	public String getRegLang() {
		return this.RegLang;
	}

	public String getRegType() {
		return this.RegType;
	}

	public void setActivationCode(String activationCode) {
		this.ActivationCode = activationCode;
	}

	public void setCIF(String cif) {
		this.CIF = cif;
	}

	public void setClientID(String clientID) {
		this.ClientID = clientID;
	}

	public void setContactDetail(String contactDetail) {
		this.ContactDetail = contactDetail;
	}

	public void setContactTypeID(String contactTypeID) {
		this.ContactTypeID = contactTypeID;
	}

	public void setNotificationTypeList(List<NotificationTypeListCType> notificationTypeList) {
		this.NotificationTypeList = notificationTypeList;
	}

	public void setRegLang(String regLang) {
		this.RegLang = regLang;
	}

	public void setRegType(String regType) {
		this.RegType = regType;
	}
}
