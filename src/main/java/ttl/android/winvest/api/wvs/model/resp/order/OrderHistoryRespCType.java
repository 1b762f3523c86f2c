/*
 * Maps the order history response with Simple XML: each orderHistoryList element becomes an
 * OrderHistoryCType entry, and loopCounter is kept as text.
 */
package ttl.android.winvest.api.wvs.model.resp.order;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "OrderHistoryResp_CType", strict = false)
public class OrderHistoryRespCType extends BaseResponseCType {
	private static final long serialVersionUID = -6573469427665638703L;
	/**
	 * Inline means the entries sit directly under the root with no wrapper; with none present the
	 * field stays null.
	 */
	@ElementList(name = "orderHistoryList", type = OrderHistoryCType.class,
			inline = true, required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected List<OrderHistoryCType> items;
	@Element(name = "loopCounter", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String mvLoopCounter;


	/**
	 * Returns the field itself, so callers must handle null.
	 */
	public List<OrderHistoryCType> getItems() {
		return items;
	}


	public String getLoopCounter() {
		return mvLoopCounter;
	}
}
