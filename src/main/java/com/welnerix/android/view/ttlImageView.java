/*
 * Extends the platform image view with skin, language and click-vibration support. Callers store
 * resource and label IDs through the setters. onThemeChanged later hands each stored ID, with its
 * ThemeType, to the shared SkinEngineManager. changeLanguage resolves the content-description
 * label through LanguageManager. When the drawable i18n flag is set, the background ID gets a
 * language suffix first. setEnabled dims whichever drawable is shown.
 */
package com.welnerix.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welnerix.android.view.i18n.ILanguage;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.IChangeTheme;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.theme.ThemeType;
import com.welnerix.utility.VibrateUtil;

public class ttlImageView extends ImageView implements IThemeAttributes, IChangeTheme, ILanguage {
    /**
     * Each ID field stays null until its setter runs; onThemeChanged passes them on as they are
     * and this class never checks them itself.
     */
    private String backgroundColorRscID;
    private String backgroundRscID;
    private String drawableRscID;
    private String backgroundDrawableResID;
    private String contentDescLabelID;
    /**
     * When true, onThemeChanged appends a language suffix to backgroundRscID before resolving it.
     */
    private boolean drawablei18nEnable = false;
    private boolean vibrate = false; // 是否要震動

    public ttlImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ttlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ttlImageView(Context context) {
        super(context);
    }

    /**
     * @see android.view.View#setEnabled(boolean)
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // 數值為0-255, disabled時約30%透明度
        Drawable background = (getDrawable() != null) ? getDrawable() : getBackground();
        if (background != null) {
            // mutate gives this view its own drawable state, so the alpha change does not spread
            // to other views sharing the same resource; 76/255 is about 0.30.
            background.mutate().setAlpha(enabled ? 255 : 76);
        }
    }

    @Override
    public void changeLanguage() {
        // A null or empty label ID skips the lookup; an empty lookup result leaves the existing
        // description unchanged.
        if (contentDescLabelID != null && contentDescLabelID.length() > 0) {
            String contentDescStr = LanguageManager.getInstance().getLabel(this.contentDescLabelID);
            if (!TextUtils.isEmpty(contentDescStr)) {
                setContentDescription(contentDescStr);
            }
        }
    }

    @Override
    public void onThemeChanged() {
        SkinEngineManager.getInstance().onThemeChangeBy(this.backgroundColorRscID, ThemeType.BACKGROUND_COLOR, this);

        String backRId = this.backgroundRscID;
        if (this.drawablei18nEnable) {
            LanguageManager languageManager = LanguageManager.getInstance();
            String lang = languageManager.getCurrentLanguageID();
            // Example: backgroundRscID "bg_tab" becomes "bg_tab_en" for en_US and "bg_tab_zh" for
            // zh_CN or zh_TW; any other language keeps "bg_tab".
            if ("en_US".equals(lang)) {
                backRId += "_en";
            } else if ("zh_CN".equals(lang) || "zh_TW".equals(lang)) {
                backRId += "_zh";
            }
        }
        SkinEngineManager.getInstance().onThemeChangeBy(backRId, ThemeType.BACKGROUND_DRAWABLE, this);

        // The drawable and resource-background IDs are passed unchanged, without the language
        // suffix.
        SkinEngineManager.getInstance().onThemeChangeBy(this.drawableRscID, ThemeType.DRAWABLE, this);
        SkinEngineManager.getInstance().onThemeChangeBy(this.backgroundDrawableResID, ThemeType.BACKGROUND_DRAWABLE_RES, this);
    }

    @Override
    public boolean performClick() {
        if (vibrate) {
            // Vibration runs before super.performClick dispatches to the click listener.
            VibrateUtil.setVibrator(getContext());
        }
        return super.performClick();
    }

    @Override
    public void setBackgroundColorRscID(String rscID) {
        this.backgroundColorRscID = rscID;
    }

    @Override
    public void setBackgroundDrawableResID(String rscID) {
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
        this.drawablei18nEnable = isEnable;
    }

    @Override
    public void setTextColorRscID(String rscID) {
    }

    public void setVibrate(boolean isVibrate) {
        this.vibrate = isVibrate;
    }
}
