/*
 * Keeps the raw day-end flag string, which is "N" until set.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class TaskStatusResp extends UIModelBase {
	private String dayEndStarted = "N";

	/**
	 * True only for "Y" in either case; null or any other text gives false.
	 */
	public boolean getDayEndStarted() {
		return "Y".equalsIgnoreCase(dayEndStarted);
	}

	public void setDayEndStarted(String dayEndStarted) {
		this.dayEndStarted = dayEndStarted;
	}

}
