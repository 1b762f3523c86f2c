package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

/**
 * Holds one tradable-product entry. All three values stay raw strings and stay null until set, so
 * callers must check for null before comparing them.
 */
public class TradableProductLoopResp extends UIModelBase {

	private String enabled;
	private String mode;
	private String systemInstrumentType;

	/**
	 * @return the enabled
	 */
	public String getEnabled() {
		return enabled;
	}

	/**
	 * @return the mode
	 */
	public String getMode() {
		return mode;
	}

	/**
	 * @return the systemInstrumentType
	 */
	public String getSystemInstrumentType() {
		return systemInstrumentType;
	}

	/**
	 * @param enabled
	 *            the enabled to set
	 */
	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	/**
	 * @param mode
	 *            the mode to set
	 */
	public void setMode(String mode) {
		this.mode = mode;
	}

	/**
	 * @param systemInstrumentType
	 *            the systemInstrumentType to set
	 */
	public void setSystemInstrumentType(String systemInstrumentType) {
		this.systemInstrumentType = systemInstrumentType;
	}

}
