/*
 * Pre-validation response that adds a single optional index element to the base response fields;
 * getIndex returns null when the element is absent.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name="ClientIdentityNumberPreValidationResp_CType", strict=false)
public class ClientIdentityNumberPreValidationRespCType extends BaseResponseCType {

	private static final long serialVersionUID = 3193121798215509440L;
	
	@Element(name = "index", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvIndex;

	public String getIndex() {
		return mvIndex;
	}
}
