/*
 * Holds one registered e-statement contact entry from a web service response, binding four
 * optional text values from XML (Simple XML annotations) or JSON (Jackson annotations) onto the
 * same fields. Its root name registeredList is the element name EStatementRegistrationEnqRespCType
 * uses for its inline list, so that list fills one instance for each such element.
 */
package ttl.android.winvest.api.wvs.model.resp.estatement;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@NamespaceList({
		@Namespace(reference = "http://ws.itrade.com/"),
		@Namespace(prefix = "ns2", reference = "http://ws.itrade.com/"),
})
@Root(name = "registeredList", strict = false)
public class EStatementRegContactListCType extends BaseResponseCType {

	// Every field is optional in both formats. A missing element or key leaves the field null, and
	// with strict=false any other child element is skipped instead of failing the parse.
	@JsonProperty(required = false,value = "contactDetail")
	@Element(name = "contactDetail", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String contactDetail;

	@JsonProperty(required = false,value = "effectiveDate")
	@Element(name = "effectiveDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String effectiveDate;

	// Kept as raw text rather than a boolean, so callers compare the string value themselves.
	@JsonProperty(required = false,value = "enabled")
	@Element(name = "enabled", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String enabled;
	
	
	@JsonProperty(required = false,value = "languageID")
	@Element(name = "languageID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String languageID;

	public String getContactDetail() {
		return contactDetail;
	}

	public String getEffectiveDate() {
		return effectiveDate;
	}

	public String getEnabled() {
		return enabled;
	}

	public String getLanguageID() {
		return languageID;
	}

	public void setContactDetail(String contactDetail) {
		this.contactDetail = contactDetail;
	}

	public void setEffectiveDate(String effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	public void setLanguageID(String languageID) {
		this.languageID = languageID;
	}
}
