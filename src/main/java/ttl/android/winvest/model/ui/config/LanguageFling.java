/*
 * Serializable carrier for one Language value, given at construction and replaceable through
 * setLanguageID.
 */
package ttl.android.winvest.model.ui.config;

import java.io.Serializable;

import ttl.android.winvest.model.enums.Language;

public class LanguageFling extends BaseFling implements Serializable{
	
	private Language language;

	public LanguageFling(Language language){
		this.language = language;
	}
	
	public Language getLanguage() {
		return language;
	}

	public void setLanguageID(Language language) {
		this.language = language;
	}
}
