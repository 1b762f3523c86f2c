/*
 * Extends RelativeLayout so language and skin switches spread through the views inside it. Both
 * handlers update the layout and its direct children that implement ILanguage or IChangeTheme. The
 * layout's own content description is set after the children, while its own four resource IDs go
 * to SkinEngineManager before them. setVibrate makes performClick vibrate first.
 */
package com.welnerix.android.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.welnerix.android.view.i18n.ILanguage;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.IChangeTheme;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.theme.ThemeType;
import com.welnerix.utility.VibrateUtil;

public class ttlRelativeLayout extends RelativeLayout implements IThemeAttributes, ILanguage, IChangeTheme {
    private String backgroundColorRscID;
    private String backgroundRscID;
    private String drawableRscID;
    private String backgroundDrawableResID;
    private String contentDescLabelID;
    private boolean vibrate = false; // 是否要震動

    public ttlRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ttlRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ttlRelativeLayout(Context context) {
        super(context);
    }


    @Override
    public void changeLanguage() {
        // Children are relabelled first; a missing or empty translation leaves the layout's
        // description unchanged.
        int childCount = getChildCount();
        for ( int i = 0; i < childCount; ++i) {
            View view = getChildAt(i);
            if (view instanceof ILanguage) {
                ((ILanguage)view).changeLanguage();
            }
        }
        if (contentDescLabelID != null && contentDescLabelID.length() > 0) {
            String contentDescStr = LanguageManager.getInstance().getLabel(this.contentDescLabelID);
            if (!TextUtils.isEmpty(contentDescStr)) {
                setContentDescription(contentDescStr);
            }
        }
    }

    @Override
    public void onThemeChanged() {

        // There is no try/catch here, so an exception from the skin manager or a child reaches the
        // caller and the remaining children are skipped.
        SkinEngineManager.getInstance().onThemeChangeBy(this.backgroundColorRscID, ThemeType.BACKGROUND_COLOR, this);
        SkinEngineManager.getInstance().onThemeChangeBy(this.backgroundRscID, ThemeType.BACKGROUND_DRAWABLE, this);
        SkinEngineManager.getInstance().onThemeChangeBy(this.drawableRscID, ThemeType.DRAWABLE, this);
        SkinEngineManager.getInstance().onThemeChangeBy(this.backgroundDrawableResID, ThemeType.BACKGROUND_DRAWABLE_RES, this);
        // The count is taken once before the loop; children implementing IChangeTheme are themed
        // after the layout itself.
        for (int i = 0, cc = this.getChildCount();i < cc ;++i) {
            View child = getChildAt(i);
            if (child instanceof IChangeTheme) {
                ((IChangeTheme) child).onThemeChanged();
            }
        }
    }

    @Override
    public boolean performClick() {
        // When vibrate is true the device vibrates, then the normal click handling runs and its
        // result is returned.
        if (vibrate) {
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

    /**
     * This layout ignores the i18n flag and the text colour ID, so its background ID is resolved
     * exactly as stored.
     */
    @Override
    public void setDrawablei18nEnable(boolean isEnable) {
    }

    @Override
    public void setTextColorRscID(String rscID) {
    }

    public void setVibrate(boolean isVibrate) {
        this.vibrate = isVibrate;
    }
}
