/*
 * Describes one notification type entry, bound from a notificationTypeList element or from JSON.
 * The namespace is declared both without a prefix and as ns2 on the same URI, and all three values
 * stay optional strings.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({ @Namespace(reference = "http://ws.itrade.com/"), @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/") })
@Root(name="notificationTypeList", strict = false)
public class NotificationTypeListCType implements Serializable {
	
	// Unlike its sibling fields this one starts lowercase, so setEnabled must write this.enabled;
	// without the prefix it would assign the parameter to itself.
	@JsonProperty(value = "enabled")
	@Element(required = false, name = "enabled")
	@Namespace(reference = "http://ws.itrade.com/")
	private String enabled;
	
	// Kept apart from enabled; nothing here checks that the two flags agree.
	@JsonProperty(value = "pendingEnabled")
	@Element(required = false, name = "pendingEnabled")
	@Namespace(reference = "http://ws.itrade.com/")
	private String PendingEnabled;

	@JsonProperty(value = "type")
	@Element(required = false, name = "type")
	@Namespace(reference = "http://ws.itrade.com/")
	private String Type;
	public String getEnabled() {
		return enabled;
	}

	public String getPendingEnabled() {
		return PendingEnabled;
	}

	public String getType() {
		return Type;
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	public void setPendingEnabled(String pendingEnabled) {
		PendingEnabled = pendingEnabled;
	}

	public void setType(String type) {
		Type = type;
	}


}
