/*
 * Option in a filter dialog that decides whether an event type passes. It checks the type against
 * a comma-separated list of event types, and an except flag turns the result around so that listed
 * types are rejected and unlisted ones accepted.
 */
package ttl.android.winvest.model.ui.config;

import com.welnerix.utility.Utils;

/**
 * Hold information for filter dialog options
 *
 */
public class CAFilterOptionInfo extends BaseConfigInfo {
	// ===========================================================
	// Fields
	// ===========================================================
	private String tag;
	/**
	 * defaultOption and except start as false; eventTypes starts empty, and with an empty list
	 * isMatch accepts every non-empty type.
	 */
	private boolean defaultOption;
	private boolean except;
	private String eventTypes = "";

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	public String getEventTypes() {
		return eventTypes;
	}

	public String getTag() {
		return tag;
	}

	public boolean isDefault() {
		return defaultOption;
	}

	public boolean isExcept() {
		return except;
	}

	public void setDefault(boolean defaultOption) {
		this.defaultOption = defaultOption;
	}

	public void setEventTypes(String eventTypes) {
		this.eventTypes = eventTypes;
	}

	public void setExcept(boolean except) {
		this.except = except;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	// ===========================================================
	// Other Methods
	// ===========================================================
	public boolean isMatch(String type) {
		// A null or empty type never matches, even when the option has no list.
		if (Utils.isNullOrEmpty(type)) {
			return false;
		}
		if (Utils.isNullOrEmpty(eventTypes)) {
			return true;
		}
		// Matching ignores case but does not trim, so "A, B" holds " B", which will not match "B".
		// For example, with the list "X,Y" and except false, "y" gives true and "Z" gives false;
		// with except true, "y" gives false and "Z" gives true.
		String types[] = eventTypes.split(",");
		for (String temp : types) {
			if (type.equalsIgnoreCase(temp)) {
				return !isExcept();
			}
		}
		if (isExcept()) {
			return true;
		}
		return false;
	}

}
