package com.welnerix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.welnerix.android.view.i18n.ILanguage;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.IChangeTheme;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.theme.ThemeType;

/**
 * Check box whose text, content description, font and theme colors come from IDs. The label ID
 * and typeface style are read from XML attributes.
 */
public class ttlCheckBox extends CheckBox implements IComponentAttributes, ILanguage, IChangeTheme {
    /**
     * Starts empty but becomes null when the XML omits LabelID, because TypedArray.getString
     * returns null for an unset attribute.
     */
    private String labelID = "";  //AttributeSet方式擷取
    private String textColorRscID;
    private String backgroundColorRscID;
    private String backgroundRscID;
    private String drawableRscID;
    private String backgroundDrawableResID;
    private String contentDescLabelID;
    /**
     * Keeps "Default" only with the code-only constructor. The XML constructors overwrite it, with
     * null when TypefaceStyle is not set.
     */
    public String mvTypefaceStyle = "Default"; //AttributeSet方式擷取字型樣式名稱

    public ttlCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //讀取欲放入之字串id
        extractAttributes(context, attrs);
        // Attributes are extracted first so that the font lookup sees the XML typeface style.
        if (SkinEngineManager.getInstance().getLanguageFontEnable()) {  //進行font的切換
            Typeface typeface = SkinEngineManager.getInstance().getFontTypeface(LanguageManager.getInstance().getCurrentLanguageID(),mvTypefaceStyle);
            this.setTypeface(typeface);
        }
    }

    public ttlCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        //讀取欲放入之字串id
        extractAttributes(context, attrs);
        if (SkinEngineManager.getInstance().getLanguageFontEnable()) {  //進行font的切換
            Typeface typeface = SkinEngineManager.getInstance().getFontTypeface(LanguageManager.getInstance().getCurrentLanguageID(),mvTypefaceStyle);
            this.setTypeface(typeface);
        }
    }

    public ttlCheckBox(Context context) {
        super(context);
        // There is no AttributeSet here, so the font uses the "Default" style and labelID stays
        // empty.
        if (SkinEngineManager.getInstance().getLanguageFontEnable()) {  //進行font的切換
            Typeface typeface = SkinEngineManager.getInstance().getFontTypeface(LanguageManager.getInstance().getCurrentLanguageID(),mvTypefaceStyle);
            this.setTypeface(typeface);
        }
    }

    @Override
    public void changeLanguage() {

    	// Any failure is printed and skips the remaining steps, so text, description and font may
    	// be only partly updated.
    	try {
    	
    	if (labelID != null && labelID.length() > 0) {
    		String labelStr = LanguageManager.getInstance().getLabel(this.labelID);
    		// A missing translation shows the raw label ID. The content description below is left
    		// unchanged instead.
    		if (TextUtils.isEmpty(labelStr)) {
                setText(labelID);
            } else {
                setText(labelStr);
            }
    	}


        if (contentDescLabelID != null && contentDescLabelID.length() > 0) {
            String contentDescStr = LanguageManager.getInstance().getLabel(this.contentDescLabelID);
            if (!TextUtils.isEmpty(contentDescStr)) {
                setContentDescription(contentDescStr);
            }
        }
        // The font is picked again because the typeface depends on the current language.
        if (SkinEngineManager.getInstance().getLanguageFontEnable()) {  //進行font的切換
    		Typeface typeface = SkinEngineManager.getInstance().getFontTypeface(LanguageManager.getInstance().getCurrentLanguageID(),mvTypefaceStyle);
    		this.setTypeface(typeface);
    	}
        } catch(Exception e ) {
        	e.printStackTrace();
        }
    }

    @Override
    public void extractAttributes(Context context, AttributeSet attrs) {
        try {
            // If a read throws, the error is printed and fields not yet assigned keep their
            // earlier values.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.attrsLabel);
            this.labelID = a.getString(R.styleable.attrsLabel_LabelID);
            this.mvTypefaceStyle= a.getString(R.styleable.attrsLabel_TypefaceStyle);
            // recycle hands the TypedArray back for reuse; it must not be read afterwards.
            a.recycle();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getLabelID() {
        return this.labelID;
    }

    /**
     * There are no children to forward to. Unlike the containers, this view also applies a text
     * color.
     */
    @Override
    public void onThemeChanged() {
        SkinEngineManager.getInstance().onThemeChangeBy(textColorRscID, ThemeType.TEXTCOLOR, this);
        SkinEngineManager.getInstance().onThemeChangeBy(backgroundColorRscID, ThemeType.BACKGROUND_COLOR, this);
        SkinEngineManager.getInstance().onThemeChangeBy(backgroundRscID, ThemeType.BACKGROUND_DRAWABLE, this);
        SkinEngineManager.getInstance().onThemeChangeBy(drawableRscID, ThemeType.DRAWABLE, this);
        SkinEngineManager.getInstance().onThemeChangeBy(this.backgroundDrawableResID, ThemeType.BACKGROUND_DRAWABLE_RES, this);
    }

    @Override
    public void setBackgroundColorRscID(String rscID) {
        this.backgroundColorRscID = rscID;
    }

    @Override
    public void setBackgroundDrawableResID(String rscID)  {
        this.backgroundDrawableResID = rscID;
    }

    @Override
    public void setBackgroundRscID(String rscID) {
        this.backgroundRscID = rscID;
    }

    @Override
    public void setContentDescLabelID(String id) {
        this.contentDescLabelID = id;
    }

    @Override
    public void setDrawableRscID(String rscID) {
        this.drawableRscID = rscID;
    }

    @Override
    public void setDrawablei18nEnable(boolean isEnable) {

    }

    @Override
    public void setLabelID(String id) {
        this.labelID  = id;
    }

    @Override
    public void setTextColorRscID(String rscID) {
        this.textColorRscID = rscID;
    }

}
