/*
 * Extends RadioGroup so language and skin changes reach the radio buttons inside it. Both handlers
 * update the group's direct children that implement the matching interface. changeLanguage does
 * the children first and then the group's own content description. onThemeChanged does the group's
 * own four resource IDs first and then the children. The setters only store IDs for these later
 * calls.
 */
package com.welnerix.android.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.welnerix.android.view.i18n.ILanguage;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.IChangeTheme;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.theme.ThemeType;

public class ttlRadioGroup extends RadioGroup implements IThemeAttributes, ILanguage, IChangeTheme {
    private String backgroundColorRscID;
    private String backgroundRscID;
    private String drawableRscID;
    private String backgroundDrawableResID;
    private String contentDescLabelID;

    public ttlRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ttlRadioGroup(Context context) {
        super(context);
    }

    @Override
    public void changeLanguage() {
        // Each ttlRadioButton child re-resolves its own label, so one call on the group relabels
        // every such button directly inside it.
        int childCount = getChildCount();
        for ( int i = 0; i < childCount; ++i) {
            View view = getChildAt(i);
            if (view instanceof ILanguage) {
                ((ILanguage)view).changeLanguage();
            }
        }
        // Empty translations are ignored, so an earlier description is kept.
        if (contentDescLabelID != null && contentDescLabelID.length() > 0) {
            String contentDescStr = LanguageManager.getInstance().getLabel(this.contentDescLabelID);
            if (!TextUtils.isEmpty(contentDescStr)) {
                setContentDescription(contentDescStr);
            }
        }
    }

    @Override
    public void onThemeChanged() {
        // A failure in any step is printed and skips everything after it, so later children keep
        // the old theme.
        try {
            SkinEngineManager.getInstance().onThemeChangeBy(this.backgroundColorRscID, ThemeType.BACKGROUND_COLOR, this);
            SkinEngineManager.getInstance().onThemeChangeBy(this.backgroundRscID, ThemeType.BACKGROUND_DRAWABLE, this);
            SkinEngineManager.getInstance().onThemeChangeBy(this.drawableRscID, ThemeType.DRAWABLE, this);
            SkinEngineManager.getInstance().onThemeChangeBy(this.backgroundDrawableResID, ThemeType.BACKGROUND_DRAWABLE_RES, this);
            // Only direct children are visited; nested containers reach deeper views only if they
            // forward in the same way.
            for (int i = 0, cc = this.getChildCount();i < cc ;++i) {
                View child = getChildAt(i);
                if (child instanceof IChangeTheme) {
                    ((IChangeTheme) child).onThemeChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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

    /**
     * Both the i18n flag and the text colour ID are accepted but discarded, so the group's
     * background ID is never suffixed.
     */
    @Override
    public void setDrawablei18nEnable(boolean isEnable) {
    }

    @Override
    public void setTextColorRscID(String rscID) {
    }
}
