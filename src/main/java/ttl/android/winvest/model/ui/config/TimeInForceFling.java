/*
 * Extends BaseFling with one TimeInForceType value that is stored and read unchanged, with nothing
 * derived from it.
 */
package ttl.android.winvest.model.ui.config;

import ttl.android.winvest.model.enums.TimeInForceType;

public class TimeInForceFling extends BaseFling {

	private TimeInForceType	timeInForceType;

	public TimeInForceType getTimeInForceType() {
		return timeInForceType;
	}

	public void setTimeInForceType(TimeInForceType timeInForceType) {
		this.timeInForceType = timeInForceType;
	}

}
