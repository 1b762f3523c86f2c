/*
 * Insertion-ordered label map for one language, mapping keys to label objects, with a fixed
 * language ID and an editable display name.
 */
package com.welnerix.android.view.i18n;

import java.util.LinkedHashMap;

/**
 * The labels of one language, with its language ID and display name.
 */
public class LanguageMap extends LinkedHashMap<String, Object> {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Stays empty unless set through the two-argument constructor or the setter.
	 */
	private String displayName = "";
	
	private final String languageId;
	
	public LanguageMap(String languageId){
		this.languageId = languageId;
	}
	
	public LanguageMap(String languageId, String displayName) {
		this(languageId);
		this.displayName = displayName;
	}
	
	public String getDisplayName() {
		return displayName;
	}
	
	public String getLanguageID() {
		return languageId;
	}
	
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
}
