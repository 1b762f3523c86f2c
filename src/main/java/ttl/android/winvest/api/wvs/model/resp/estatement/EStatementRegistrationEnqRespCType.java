/*
 * Wraps an e-statement registration enquiry response as a list of registered contact entries, each
 * parsed into an EStatementRegContactListCType.
 */
package ttl.android.winvest.api.wvs.model.resp.estatement;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "EStatementRegistrationEnqResp_CType", strict = false)
public class EStatementRegistrationEnqRespCType extends BaseResponseCType {

	/**
	 * With inline=true the entries are repeated registeredList elements directly under the root,
	 * with no wrapper element. If none appear, the field stays null rather than an empty list, so
	 * callers must check for null.
	 */
	@JsonProperty(required = false,value = "registeredList")
	@ElementList(inline = true, name = "registeredList", required = false, type = EStatementRegContactListCType.class)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<EStatementRegContactListCType> registeredList;

	public List<EStatementRegContactListCType> getRegisteredList() {
		return registeredList;
	}

	public void setRegisteredList(List<EStatementRegContactListCType> registeredList) {
		this.registeredList = registeredList;
	}
}
