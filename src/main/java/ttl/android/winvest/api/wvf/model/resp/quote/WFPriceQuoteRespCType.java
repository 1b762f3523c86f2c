/*
 * Response body for a price quote whose only own field is a success flag, bound from the "success"
 * XML element or JSON property.
 */
package ttl.android.winvest.api.wvf.model.resp.quote;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseResponseCType;

public class WFPriceQuoteRespCType extends WFBaseResponseCType {
	/**
	 * Optional in both bindings, so a reply without it leaves the primitive at false.
	 */
	@Element(required = false, name = "success")
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(required = false, value = "success")
	private boolean Success;

	public boolean isSuccess() {
		return Success;
	}

	public void setSuccess(boolean success) {
		Success = success;
	}
}
