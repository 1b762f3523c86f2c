/*
 * String-to-string map whose getters trim values and convert them through JTextUtils, with
 * optional defaults and text wrapped around the result.
 */
package ttl.android.utility;

import java.util.HashMap;

public class MapV2 extends HashMap<String, String> {
	private static final long serialVersionUID = 1L;

	public MapV2() {
		super();
	}
	
	public boolean getBoolean(String key) {
        return JTextUtils.toBoolean(getString(key));
	}
	
	public int getInt(String key) {
		return JTextUtils.toInt(getString(key));
	}
	
	public String getString(String key) {
        // Returns an empty string when JTextUtils.isNull flags the stored value, and otherwise the
        // trimmed value.
        return JTextUtils.isNull(get(key)) ? "" : get(key).toString().trim();
	}

	public boolean getBoolean(String key, boolean defaultBoolean) {
        // Tests the trimmed getString result, whereas getString with a default tests the raw
        // stored value.
        return !JTextUtils.isNull(getString(key)) ? JTextUtils.toBoolean(getString(key)) : defaultBoolean;
	}
	
	public int getInt(String key, int defaultInt) {
        return !JTextUtils.isNull(getString(key)) ? JTextUtils.toInt((getString(key))) : defaultInt;
	}
	
	public String getString(String key, String defaultString) {
        return !JTextUtils.isNull(get(key)) ? get(key).toString().trim() : defaultString;
	}
	
	public String getString(String key, String prefixString, String suffixString) {
		return prefixString + getString(key) + suffixString;
	}
	
	public String getString(String key, String defaultString, String prefixString, String suffixString) {
		return prefixString + getString(key, defaultString) + suffixString;
	}
}
