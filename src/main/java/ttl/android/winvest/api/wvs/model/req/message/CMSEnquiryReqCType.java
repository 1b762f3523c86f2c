/*
 * Carries one optional trade date for the CMS enquiry request. Simple XML writes it as the
 * tradeDate element inside the CMSEnquiryReq_CType root.
 */
package ttl.android.winvest.api.wvs.model.req.message;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "CMSEnquiryReq_CType", strict = false)
public class CMSEnquiryReqCType extends BaseRequsetCType {

	private static final long serialVersionUID = 349029172558961098L;
	
	/**
	 * The field is not required, so when it is left null Simple XML leaves the element out of the
	 * request.
	 */
	@Element(name = "tradeDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String mvTradeDate;

	public CMSEnquiryReqCType() {
		super();
	}

	public String getTradeDate() {
		return mvTradeDate;
	}

	public void setTradeDate(String tradeDate) {
		this.mvTradeDate = tradeDate;
	}
	
	
	
}
