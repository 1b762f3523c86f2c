/*
 * A reply that adds a single optional status string to the base response fields.
 */
package ttl.android.winvest.api.wvs.model.resp.portfolio;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@SuppressWarnings("serial")
@Root(name = "ManualCostPerShareStatusControlResp_CType", strict = false)
public class ManualCostPerShareStatusControlRespCType extends BaseResponseCType {
	
	/**
	 * Filled from the manualCostPerShareStatus element; the field and its getter drop the Manual
	 * prefix.
	 */
	@Element(name = "manualCostPerShareStatus", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String CostPerShareStatus;

	/**
	 * @return the costPerShareStatus
	 */
	public String getCostPerShareStatus() {
		return CostPerShareStatus;
	}

}
