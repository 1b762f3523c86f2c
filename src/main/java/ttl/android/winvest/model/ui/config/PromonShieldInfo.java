/*
 * Holds the shielding feature flags, plus the class names and malware list file names read from
 * configuration. The four is...Enable getters each combine their own flag with the base setting's
 * isEnable(), so switching the whole setting off disables every feature without changing the
 * stored flags. The class-name and file-name getters return their fields as stored, whatever the
 * enable state.
 */
package ttl.android.winvest.model.ui.config;

/**
 * App shielding settings (company property "PromonShield"): the runtime protection callback, the
 * malware scans and the secure-service classes to load. Each feature counts only while the whole
 * setting is enabled.
 */
public class PromonShieldInfo extends BaseConfigInfo {

	private static final long serialVersionUID = 1L;

	private boolean shieldCallBackEnable;
	private String shieldCallBackClassName;
	private boolean shieldMalwareScanEnable;
	private String shieldMalwareScanClassName;
	private String shieldMalwareListFileName;
	private boolean YESSafeServiceEnable;
	private String YESSafeServiceClassName;
	private String YESSafeMalwareListFileName;
	private boolean accessibilityScanEnable;
	private String accessibilityScanClassName;

	/**
	 * Gated by the base switch: isEnable() false with shieldCallBackEnable true gives false, and
	 * only both true gives true.
	 */
	public boolean isShieldCallBackEnable() {
		return isEnable() && shieldCallBackEnable;
	}

	/**
	 * Stores the raw flag only; the effective value still depends on the base setting when it is
	 * read.
	 */
	public void setShieldCallBackEnable(boolean shieldCallBackEnable) {
		this.shieldCallBackEnable = shieldCallBackEnable;
	}

	/**
	 * Not gated by any enable flag, so a class name can be present while its feature is off.
	 */
	public String getShieldCallBackClassName() {
		return shieldCallBackClassName;
	}

	public void setShieldCallBackClassName(String shieldCallBackClassName) {
		this.shieldCallBackClassName = shieldCallBackClassName;
	}

	public boolean isShieldMalwareScanEnable() {
		return isEnable() && shieldMalwareScanEnable;
	}

	public void setShieldMalwareScanEnable(boolean shieldMalwareScanEnable) {
		this.shieldMalwareScanEnable = shieldMalwareScanEnable;
	}

	public String getShieldMalwareScanClassName() {
		return shieldMalwareScanClassName;
	}

	public void setShieldMalwareScanClassName(String shieldMalwareScanClassName) {
		this.shieldMalwareScanClassName = shieldMalwareScanClassName;
	}

	public String getShieldMalwareListFileName() {
		return shieldMalwareListFileName;
	}

	public void setShieldMalwareListFileName(String shieldMalwareListFileName) {
		this.shieldMalwareListFileName = shieldMalwareListFileName;
	}

	public boolean isYESSafeServiceEnable() {
		return isEnable() && YESSafeServiceEnable;
	}

	public void setYESSafeServiceEnable(boolean YESSafeServiceEnable) {
		this.YESSafeServiceEnable = YESSafeServiceEnable;
	}

	public String getYESSafeServiceClassName() {
		return YESSafeServiceClassName;
	}

	public void setYESSafeServiceClassName(String YESSafeServiceClassName) {
		this.YESSafeServiceClassName = YESSafeServiceClassName;
	}

	public String getYESSafeMalwareListFileName() {
		return YESSafeMalwareListFileName;
	}

	public void setYESSafeMalwareListFileName(String YESSafeMalwareListFileName) {
		this.YESSafeMalwareListFileName = YESSafeMalwareListFileName;
	}

	public boolean isAccessibilityScanEnable() {
		return isEnable() && accessibilityScanEnable;
	}

	public void setAccessibilityScanEnable(boolean accessibilityScanEnable) {
		this.accessibilityScanEnable = accessibilityScanEnable;
	}

	public String getAccessibilityScanClassName() {
		return accessibilityScanClassName;
	}

	public void setAccessibilityScanClassName(String accessibilityScanClassName) {
		this.accessibilityScanClassName = accessibilityScanClassName;
	}
}
