/*
 * Describes one page file as a serializable record: a file name, which may be a template for each
 * language, a title, a language code, and enable, external, popup, certificate bypass and
 * certificate pinning flags. getFileNameByLanguage turns the stored name into one file name per
 * language. Every other member stores or returns its field unchanged.
 */
package ttl.android.winvest.model.ui.config;

import java.io.Serializable;

public class UrlInfo implements Serializable {

	private String fileName;
	private boolean enable;
	private String title;
	private boolean externalEnable;
	private boolean popupEnable;
	private boolean certBypass;
	private boolean certPinning = false;
	/**
	 * getFileNameByLanguage does not read langCode; the language comes only from its parameter.
	 */
	private String langCode;



	public boolean getCertBypass() {
		return certBypass;
	}

	public boolean getEnable() {
		return enable;
	}

	public String getFileName() {
		return fileName;
	}

	/**
	 * The file of one language: a file name holding "%s" takes the language there
	 * ("tnc_%s.html" gives "tnc_en_US.html"); any other file name serves every language.
	 */
	public String getFileNameByLanguage(String language) {
		// A null fileName returns null. A null language returns the template with "%s" still in
		// it.
		if (fileName != null && fileName.contains("%s") && language != null) {
			// Only one argument is passed, so a name holding two "%s" makes String.format throw
			// MissingFormatArgumentException. A single "%s" is filled with the language.
			return String.format(fileName, language);
		}
		return fileName;
	}

	public String getLangCode() {
		return langCode;
	}

	public String getTitle() {
		return title;
	}

	public boolean isCertPinning() {
		return certPinning;
	}

	public boolean isExternalEnable() {
		return externalEnable;
	}

	public boolean isPopupEnable() {
		return popupEnable;
	}

	public void setCertBypass(boolean certBypass) {
		this.certBypass = certBypass;
	}

	public void setCertPinning(boolean certPinning) {
		this.certPinning = certPinning;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public void setExternalEnable(boolean externalEnable) {
		this.externalEnable = externalEnable;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setLangCode(String langCode) {
		this.langCode = langCode;
	}

	public void setPopupEnable(boolean popupEnable) {
		this.popupEnable = popupEnable;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
