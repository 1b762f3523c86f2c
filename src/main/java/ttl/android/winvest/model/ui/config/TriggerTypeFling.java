/*
 * Extends BaseFling with one TriggerSide value, held in a field named orderType.
 */
package ttl.android.winvest.model.ui.config;

import ttl.android.winvest.model.enums.TriggerSide;

public class TriggerTypeFling extends BaseFling {

	private TriggerSide orderType;

	public TriggerSide getOrderType() {
		return orderType;
	}

	public void setOrderType(TriggerSide orderType) {
		this.orderType = orderType;
	}

}
