/*
 * A ToggleButton whose on and off captions come from LanguageManager label arrays and whose
 * colours and backgrounds follow SkinEngineManager themes. XML construction reads only LabelID,
 * and the other resource IDs arrive through setters. changeLanguage takes, for each of "On" and
 * "Off", the first LanguageMap holding that key, sets both captions, and sets the shown text to
 * match the checked state. onThemeChanged forwards five resource IDs.
 */
package com.welnerix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.welnerix.android.view.i18n.ILanguage;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.i18n.LanguageMap;
import com.welnerix.android.view.theme.IChangeTheme;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.theme.ThemeType;
import com.welnerix.utility.Utils;

import java.util.AbstractMap;
import java.util.List;

public class ttlToggleButton extends ToggleButton implements IComponentAttributes, ILanguage, IChangeTheme {
    /**
     * 當翻譯字串找不到時，預設顯示的內容
     */
    private String labelID, contentDescLabelID, textColorRscID, drawableRscID, backgroundColorRscID, backgroundRscID, backgroundDrawableResID;

    /**
     * labelID stays null until setLabelID is called, so changeLanguage clears both captions.
     */
    public ttlToggleButton(Context context) {
        super(context);
    }

    public ttlToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttributes(context, attrs);
    }

    public ttlToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        extractAttributes(context, attrs);
    }

    /**
     * 解析參數
     *
     * @param context {@link Context}
     * @param attrs   {@link AttributeSet}
     */
    @Override
    public void extractAttributes(Context context, AttributeSet attrs) {
        try {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.attrsLabel);

            labelID = a.getString(R.styleable.attrsLabel_LabelID);

            a.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setLabelID(String id) {
        this.labelID = id;
    }

    @Override
    public String getLabelID() {
        return labelID;
    }

    @Override
    public void setContentDescLabelID(String id) {
        this.contentDescLabelID = id;
    }

    @Override
    public void setDrawablei18nEnable(boolean enable) {

    }

    @Override
    public void setTextColorRscID(String result) {
        textColorRscID = result;
    }

    @Override
    public void setDrawableRscID(String result) {
        drawableRscID = result;
    }

    @Override
    public void setBackgroundColorRscID(String result) {
        backgroundColorRscID = result;
    }

    @Override
    public void setBackgroundRscID(String result) {
        backgroundRscID = result;
    }

    @Override
    public void setBackgroundDrawableResID(String result) {
        backgroundDrawableResID = result;
    }

    @Override
    public void onThemeChanged() {
        // Unlike onThemeChanged in ttlTextView, these calls have no catch, so an exception reaches
        // the caller.
        SkinEngineManager.getInstance().onThemeChangeBy(textColorRscID, ThemeType.TEXTCOLOR, this);
        SkinEngineManager.getInstance().onThemeChangeBy(backgroundColorRscID, ThemeType.BACKGROUND_COLOR, this);
        SkinEngineManager.getInstance().onThemeChangeBy(backgroundRscID, ThemeType.BACKGROUND_DRAWABLE, this);
        SkinEngineManager.getInstance().onThemeChangeBy(drawableRscID, ThemeType.DRAWABLE, this);
        SkinEngineManager.getInstance().onThemeChangeBy(backgroundDrawableResID, ThemeType.BACKGROUND_DRAWABLE_RES, this);
    }

    @Override
    public void changeLanguage() {

        try {
            if (!Utils.isNullOrEmpty(labelID)) {
                // A null array leaves the captions unchanged.
                List<LanguageMap> labelArray = LanguageManager.getInstance().getLabelArray(labelID);

                if (labelArray != null) {
                    setTextOn(findLabelInMaps(labelArray, "On"));
                    setTextOff(findLabelInMaps(labelArray, "Off"));

                    // setTextOn and setTextOff only store the captions, so the shown text is set
                    // here to match the checked state.
                    if (isChecked()) {
                        setText(findLabelInMaps(labelArray, "On"));
                    } else {
                        setText(findLabelInMaps(labelArray, "Off"));
                    }
                }
            } else {
                setTextOn("");
                setTextOff("");
            }

            if (contentDescLabelID != null && contentDescLabelID.length() > 0) {
                String label = LanguageManager.getInstance().getLabel(contentDescLabelID);
                if (!TextUtils.isEmpty(label))
                    setContentDescription(label);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the value from the first map that contains the key, or "" when none does. For
     * example, with [{Title}, {On: Yes, Off: No}] and key "On", the result is "Yes". A key mapped
     * to null throws here, and changeLanguage's catch stops the update.
     */
    private static String findLabelInMaps(List<LanguageMap> mapss, String key) {
        String result = "";

        for (int i = 0; i < mapss.size(); i++) {
            AbstractMap map = mapss.get(i);
            if (map.containsKey(key)) {
                result = map.get(key).toString();
                break;
            }
        }

        return result;
    }
}
