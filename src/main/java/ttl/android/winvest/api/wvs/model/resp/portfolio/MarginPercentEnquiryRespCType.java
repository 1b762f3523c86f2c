/*
 * Carries the reply to a margin percentage enquiry: a category id, its margin percentage and a
 * tradable balance, each read as text from optional XML elements and exposed through read-only
 * getters.
 */
package ttl.android.winvest.api.wvs.model.resp.portfolio;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "MarginPercentageEnquiryResp_CType", strict = false)
public class MarginPercentEnquiryRespCType extends BaseResponseCType {

    /**
     * These fields have no Jackson annotations, so they map only from XML; a missing element
     * leaves the field null.
     */
    @Element(name = "categoryID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
	private String CategoryID;

    @Element(name = "marginPercentage", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
	private String MarginPercentage;

    @Element(name = "tradableBalF", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
	private String TradableBalF;

	public String getCategoryID() {
		return CategoryID;
	}

	public String getMarginPercentage() {
		return MarginPercentage;
	}

	public String getTradableBalF() {
		return TradableBalF;
	}
}
