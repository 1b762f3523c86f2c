/*
 * Extends CheckedTextView with translated text, per-language fonts and named theme resources. XML
 * attributes are read once at construction. Afterwards changeLanguage looks up the label and the
 * content-description id through LanguageManager and reapplies the font. onThemeChanged hands each
 * stored resource name to SkinEngineManager with its ThemeType. The resource-name setters only
 * store strings, so a new name has no visible effect until the next onThemeChanged call.
 */
package com.welnerix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.welnerix.android.view.i18n.ILanguage;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.IChangeTheme;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.theme.ThemeType;

public class ttlCheckedTextView extends CheckedTextView implements
		IComponentAttributes, ILanguage, IChangeTheme {

	/**
	 * Key into LanguageManager for the checked text; null or empty means changeLanguage leaves the
	 * text alone.
	 */
	private String labelId;
	private String backgroundColorRes;
	private String backgroundDrawableRes;
	private String textColorRes;
	private String drawableRes;
	private String backgroundRes;

	/**
	 * Only settable through setContentDescLabelID; XML never fills it.
	 */
	private String contentDescLabelId; // Resource ID cho contnetDesc
	
	/**
	 * Resource name of Typeface
	 */
	public String mvTypefaceStyle = "Default";
	
	public ttlCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Must run before the font lookup below so the style read from XML, not the "Default"
		// initializer, picks the typeface; if the TypefaceStyle attribute is absent
		// TypedArray.getString gives null and that null is what gets passed.
		extractAttributes(context, attrs);

		if(SkinEngineManager.getInstance().getLanguageFontEnable()){
    		setTypeface(SkinEngineManager.getInstance().
					getFontTypeface(LanguageManager.getInstance().getCurrentLanguageID(), mvTypefaceStyle));
    	}
	}

	public ttlCheckedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		extractAttributes(context, attrs);
		
		if(SkinEngineManager.getInstance().getLanguageFontEnable()){
    		setTypeface(SkinEngineManager.getInstance().
					getFontTypeface(LanguageManager.getInstance().getCurrentLanguageID(), mvTypefaceStyle));
    	}
	}

	/**
	 * No AttributeSet here, so extractAttributes is skipped: labelId stays null and the font
	 * lookup uses the "Default" style.
	 */
	public ttlCheckedTextView(Context context) {
		super(context);
		
		if(SkinEngineManager.getInstance().getLanguageFontEnable()){
    		setTypeface(SkinEngineManager.getInstance().
					getFontTypeface(LanguageManager.getInstance().getCurrentLanguageID(), mvTypefaceStyle));
    	}
	}

	@Override
	public void changeLanguage() {
		// Any exception is printed and swallowed, so a failing label lookup also skips the
		// content-description and font steps that follow it.
		try {
			if (labelId != null && labelId.length() > 0) {
				String label = LanguageManager.getInstance().getLabel(labelId);
				// With no translation the raw id itself becomes the text, e.g. id "btn_ok" shows
				// "btn_ok" rather than blank.
				if (TextUtils.isEmpty(label)) {
					setText(labelId);
				} else {
					setText(label);
				}
			}
			
			if(contentDescLabelId != null && contentDescLabelId.length() > 0) {
				String label = LanguageManager.getInstance().getLabel(contentDescLabelId);
				// Unlike the text, a missing translation leaves the current content description
				// unchanged instead of falling back to the id.
				if(!TextUtils.isEmpty(label)) {
					setContentDescription(label);
				}
			}
			
			if(SkinEngineManager.getInstance().getLanguageFontEnable()){
	    		setTypeface(SkinEngineManager.getInstance().
						getFontTypeface(LanguageManager.getInstance().getCurrentLanguageID(), mvTypefaceStyle));
	    	}
		} catch (Exception ex) {
			ex.printStackTrace();
        }
	}

	@Override
	public void extractAttributes(Context context, AttributeSet attrs) {
		try {
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.attrsLabel);
			labelId = ta.getString(R.styleable.attrsLabel_LabelID);
			mvTypefaceStyle = ta.getString(R.styleable.attrsLabel_TypefaceStyle);
			ta.recycle();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Fields never set are passed as null; what happens then is decided by SkinEngineManager, and
	 * the five calls run in this fixed order with no catch, so an exception ends the rest.
	 */
	@Override
	public void onThemeChanged() {
		SkinEngineManager.getInstance().onThemeChangeBy(this.textColorRes,
				ThemeType.TEXTCOLOR, this);
		SkinEngineManager.getInstance().onThemeChangeBy(
				this.backgroundColorRes, ThemeType.BACKGROUND_COLOR, this);
		SkinEngineManager.getInstance().onThemeChangeBy(this.backgroundRes,
				ThemeType.BACKGROUND_DRAWABLE, this);
		SkinEngineManager.getInstance().onThemeChangeBy(this.drawableRes,
				ThemeType.DRAWABLE, this);
		SkinEngineManager.getInstance().onThemeChangeBy(
				this.backgroundDrawableRes,
				ThemeType.BACKGROUND_DRAWABLE_RES, this);
	}

	@Override
	public String getLabelID() {
		return this.labelId;
	}

	@Override
	public void setLabelID(String name) {
		this.labelId = name;
	}

	@Override
	public void setBackgroundColorRscID(String name) {
		this.backgroundColorRes = name;
	}

	@Override
	public void setBackgroundDrawableResID(String name) {
		this.backgroundDrawableRes = name;
	}

	@Override
	public void setTextColorRscID(String name) {
		this.textColorRes = name;
	}

	@Override
	public void setDrawableRscID(String name) {
		this.drawableRes = name;
	}

	@Override
	public void setBackgroundRscID(String name) {
		this.backgroundRes = name;
	}

	@Override
	public void setContentDescLabelID(String name) {
		this.contentDescLabelId = name;
	}

	@Override
	public void setDrawablei18nEnable(boolean _enable) {
		
	}
}
