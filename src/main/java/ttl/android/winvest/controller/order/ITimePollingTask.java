/*
 * Contract for timed order polling: choose a day, start with an interval, stop.
 */
package ttl.android.winvest.controller.order;

import ttl.android.winvest.model.enums.CommSelectType;

public interface ITimePollingTask {
	
	public void setOrderDay(CommSelectType pvDay);

	public void start(int pollInterval);
	
	public void stop();
}
