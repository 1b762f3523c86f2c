package com.welnerix.android.view.i18n;

/**
 * Multilingual display interface.
 * Interface for multi-language display. 
 * Present class need to implements this interface when just want to change language.
 * After done language changing operation, call changeLanguage to implement language show.
 */
public interface ILanguage {
	
	/**
	 * To show text in other language.
	 */
	public void changeLanguage();
}
