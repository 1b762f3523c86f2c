/*
 * Wraps the reply to a marginable stock enquiry, collecting each repeated marginableStockList
 * element into a list of MarginableStockLoopCType entries.
 */
package ttl.android.winvest.api.wvs.model.resp.portfolio;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "MarginableStockEnquiryResp_CType", strict = false)
public class MarginableStockEnquiryRespCType extends BaseResponseCType {

	private static final long serialVersionUID = -14785214785165841L;
	/**
	 * Null, not empty, when the reply has no entries; the setter stores whatever list it is given
	 * in place of this one.
	 */
	@ElementList(type = MarginableStockLoopCType.class, required = false, inline = true,name = "marginableStockList")
	@Namespace(reference = "http://ws.itrade.com/")
	protected List<MarginableStockLoopCType> mvMarginableStockList;
	public List<MarginableStockLoopCType> getMarginableStockList() {
		return mvMarginableStockList;
	}
	public void setMarginableStockList(
			List<MarginableStockLoopCType> mvMarginableStockList) {
		this.mvMarginableStockList = mvMarginableStockList;
	}
}
