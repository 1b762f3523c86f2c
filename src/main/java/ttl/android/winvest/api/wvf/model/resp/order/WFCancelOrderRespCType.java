package ttl.android.winvest.api.wvf.model.resp.order;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseResponseCType;

/**
 * Class used to group data related to cancel order response
 */
public class WFCancelOrderRespCType extends WFBaseResponseCType
{
	/**
	 * Unlike the active and inactive responses, success is kept as raw text, so callers compare
	 * strings, and get null rather than false when the element is missing.
	 */
	@Element(name = "success", required = false)
	@JsonProperty(value = "success", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String Success;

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
	 * @return {@link String}
	 */
	public String isSuccess()
	{
		// Returns the text despite the is- prefix, so it cannot be tested as a boolean.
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
	public void setSuccess(final String success)
	{
		Success = success;
	}

}
