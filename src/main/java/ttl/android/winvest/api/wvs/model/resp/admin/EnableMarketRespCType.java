/*
 * Carries the result of an enable-market request: the fields inherited from BaseResponseCType plus
 * an optional referenceID, which is null when the XML omits it.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(strict = false, name = "EnableMarketResp_CType")
public class EnableMarketRespCType extends BaseResponseCType
{
	@Element(name = "referenceID", required = false)
	@Namespace(reference = "http://ws.vendor.example/")
	private String mvReferenceID;

	public String getReferenceID()
	{
		return mvReferenceID;
	}

	public void setReferenceID(String referenceID)
	{
		this.mvReferenceID = referenceID;
	}
}
