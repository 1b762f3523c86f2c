/*
 * Holds one entry of the notification type list: an optional type string and an optional enabled
 * string, mapped to XML elements and JSON keys of those names. NotificationRegInstructionReqCType
 * collects these entries and writes each one as an inline notificationTypeList element.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * The ws prefix is declared at the root, so the entry is written as a qualified element in the
 * service namespace.
 */
@Root(name = "notificationTypeList", strict = false)
@Namespace(prefix = "ws", reference = "http://ws.itrade.com/")
public class NotificationTypeListCType implements Serializable {
	@Element(name = "enabled", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "enabled", required = false)
	@SerializedName(value = "enabled")
	private String Enabled;
	@Element(name = "type", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(value = "type", required = false)
	@SerializedName(value = "type")
	private String Type;

	public NotificationTypeListCType() {
		super();
	}

	public String getEnabled() {
		return this.Enabled;
	}

	public String getType() {
		return this.Type;
	}

	public void setEnabled(String enabled) {
		this.Enabled = enabled;
	}

	public void setType(String type) {
		this.Type = type;
	}
}
