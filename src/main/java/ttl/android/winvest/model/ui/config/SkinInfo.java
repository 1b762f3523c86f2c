/*
 * Holds one downloadable skin as a serializable record: its ID, version, cover and package URLs
 * with their sizes, and its name in three languages. getThemeName chooses one of the three names
 * by the current language ID from LanguageManager and writes that choice into themeName before
 * returning it. Every other member stores or returns its field unchanged. All string fields start
 * empty except the three language names, which start null.
 */
package ttl.android.winvest.model.ui.config;

import com.welnerix.android.view.i18n.LanguageManager;

import java.io.Serializable;

/**
 * SkinInfo<br>
 * Skin Information. <br>
 */
public class SkinInfo implements Serializable {

	/**
	 * Changing this value stops instances serialized before the change from deserializing.
	 */
	private static final long serialVersionUID = 2985724180654289309L;
	private String themeID = "";
	private String themeName = "";
	/**
	 * These three names default to null, so getThemeName returns null for a language whose name
	 * was never set.
	 */
	private String themeEName;
	private String themeCName;
	private String themeCTName;

	private String versionNo = "";
	private String coverurl = "";
	private String packageurl = "";
	private long packageSize = 0;
	private long coverSize = 0;

	public long getCoverSize() {
		return coverSize;
	}

	public String getCoverurl() {
		return coverurl;
	}

	public long getPackageSize() {
		return packageSize;
	}

	public String getPackageurl() {
		return packageurl;
	}

	public String getThemeCName() {
		return themeCName;
	}

	public String getThemeCTName() {
		return themeCTName;
	}

	public String getThemeEName() {
		return themeEName;
	}

	public String getThemeID() {
		return themeID;
	}

	public String getThemeName() {
		// "en_US" selects the English name, "zh_CN" selects themeCName and "zh_TW" selects
		// themeCTName; any other ID, including null, falls back to English. For example, "zh_TW"
		// returns themeCTName.
		String currentLanguageID = LanguageManager.getInstance().getCurrentLanguageID();
		if ("en_US".equals(currentLanguageID)) {
			themeName = getThemeEName();
		} else if ("zh_CN".equals(currentLanguageID)) {
			themeName = getThemeCName();
		} else if ("zh_TW".equals(currentLanguageID)) {
			themeName = getThemeCTName();
		} else {
			themeName = getThemeEName();
		}

		return themeName;
	}

	public String getVersionNo() {
		return versionNo;
	}

	public void setCoverSize(long coverSize) {
		this.coverSize = coverSize;
	}

	public void setCoverurl(String coverurl) {
		this.coverurl = coverurl;
	}

	public void setPackageSize(long packageSize) {
		this.packageSize = packageSize;
	}

	public void setPackageurl(String packageurl) {
		this.packageurl = packageurl;
	}

	public void setThemeCName(String themeCName) {
		this.themeCName = themeCName;
	}

	public void setThemeCTName(String themeCTName) {
		this.themeCTName = themeCTName;
	}

	public void setThemeEName(String themeEName) {
		this.themeEName = themeEName;
	}

	public void setThemeID(String themeID) {
		this.themeID = themeID;
	}

	/**
	 * The next getThemeName call replaces whatever is stored here, so that getter never returns
	 * this value.
	 */
	public void setThemeName(String themeName) {
		this.themeName = themeName;
	}

	public void setVersionNo(String versionNo) {
		this.versionNo = versionNo;
	}

}
