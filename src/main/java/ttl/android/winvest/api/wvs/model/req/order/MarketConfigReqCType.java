package ttl.android.winvest.api.wvs.model.req.order;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

/**
 * Request of the market configuration (action marketConfig): the company whose markets are asked
 * for, plus the base fields.
 */
@Root(name = "MarketConfigReq_CType", strict = false)
public class MarketConfigReqCType extends BaseRequsetCType {

	private static final long serialVersionUID = 1L;

	@Element(name = "companyCode", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvCompanyCode;

	public String getCompanyCode() {
		return mvCompanyCode;
	}

	public void setCompanyCode(String mvCompanyCode) {
		this.mvCompanyCode = mvCompanyCode;
	}
}
