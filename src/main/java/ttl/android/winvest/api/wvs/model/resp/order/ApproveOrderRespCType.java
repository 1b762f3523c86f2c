/*
 * Binds an ApproveOrderResp_CType response to a list of order entries, on top of the base
 * response. The list is annotated for both Simple XML and Jackson, so the same field serves both
 * formats.
 */
package ttl.android.winvest.api.wvs.model.resp.order;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "ApproveOrderResp_CType", strict = false)
public class ApproveOrderRespCType extends BaseResponseCType {

	private static final long serialVersionUID = -4538701312539378L;

	/**
	 * Inline means entries sit directly under the response element with no wrapper. When there are
	 * none, the list stays null rather than empty.
	 */
	@JsonProperty(value = "orderList", required = false)
	@ElementList(name = "orderList", inline = true, required = false, type = OrderLoopCType.class)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<OrderLoopCType> OrderList;

	public List<OrderLoopCType> getOrderList()
	{
		return OrderList;
	}

	public void setOrderList(List<OrderLoopCType> orderList)
	{
		OrderList = orderList;
	}
}
