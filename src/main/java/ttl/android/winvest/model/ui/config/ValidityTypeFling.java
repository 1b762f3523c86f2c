/*
 * Extends BaseFling so that setting the ValidityType also sets the inherited fling code from that
 * type's code.
 */
package ttl.android.winvest.model.ui.config;

import ttl.android.winvest.model.enums.ValidityType;

public class ValidityTypeFling extends BaseFling {

	private ValidityType orderType;

	public ValidityType getOrderType() {
		return orderType;
	}

	public void setOrderType(ValidityType orderType) {
		this.orderType = orderType;
		// A null orderType throws NullPointerException here, after the field has already been set.
		setFlingCode(orderType.getCode());
	}
}
