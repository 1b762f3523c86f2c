/*
 * Models the reply to enabling an MSP trading account. Simple XML reads one optional reference id
 * into it, on top of whatever BaseResponseCType holds.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "EnableMSPTradingAccResp_CType", strict = false)
public class EnableMSPTradingAccRespCType  extends BaseResponseCType{
	
	/**
	 * Left null when the referenceID element is absent, since the element is optional.
	 */
	@Element(name = "referenceID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvReferenceID;

	/**
	 * @return the mvReferenceID
	 */
	public String getReferenceID() {
		return mvReferenceID;
	}

	/**
	 * @param mvReferenceID the mvReferenceID to set
	 */
	public void setReferenceID(String mvReferenceID) {
		this.mvReferenceID = mvReferenceID;
	}
}
