/*
 * Holds one function-list entry as three text values, active, heading and route. It has plain
 * getters and setters and does no parsing or checks.
 */
package ttl.android.winvest.model.ui.edds;

import java.io.Serializable;

public class EDDSFunctionInfo implements Serializable {

	/**
	 * Kept as a String, not a boolean, so callers compare its text.
	 */
	private String active;

	private String heading;

	private String route;

	public String getActive() {
		return active;
	}

	public String getHeading() {
		return heading;
	}


	public String getRoute() {
		return route;
	}


	public void setActive(String active) {
		this.active = active;
	}

	public void setHeading(String heading) {
		this.heading = heading;
	}

	public void setRoute(String route) {
		this.route = route;
	}
}
