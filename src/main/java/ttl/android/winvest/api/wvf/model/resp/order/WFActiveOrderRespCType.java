package ttl.android.winvest.api.wvf.model.resp.order;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseResponseCType;

/**
 * Class used to group data related to active order response
 */
public class WFActiveOrderRespCType extends WFBaseResponseCType
{
	/**
	 * Primitive boolean, so a response without a success element reads as false, the same as an
	 * explicit failure. The cancel and enter responses keep success as text instead.
	 */
	@Element(name = "success", required = false)
	@JsonProperty(value = "success", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private boolean Success;

	/**
	 * Left null when the element is absent.
	 */
	@Element(name = "orderId", required = false)
	@JsonProperty(value = "orderId", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String OrderId;

	/**
	 * Get order id
	 * 
	 * @return {@link String}
	 */
	public String getOrderId()
	{
		return OrderId;
	}

	/**
	 * Get success
	 * 
	 * @return {@link boolean}
	 */
	public boolean isSuccess()
	{
		return Success;
	}

	/**
	 * Set order id
	 * 
	 * @param orderId
	 */
	public void setOrderId(final String orderId)
	{
		OrderId = orderId;
	}

	/**
	 * Set success
	 * 
	 * @param success
	 */
	public void setSuccess(final boolean success)
	{
		Success = success;
	}
}
