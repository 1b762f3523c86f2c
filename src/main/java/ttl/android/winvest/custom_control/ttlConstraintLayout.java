/*
 * A ConstraintLayout that stores skin resource ids and applies them only when onThemeChanged is
 * called, then passes theme and language changes on to its direct children. Background color,
 * background drawable, drawable and background drawable resource ids are each handed to
 * SkinEngineManager with their ThemeType. Clicks can optionally call VibrateUtil before the normal
 * click handling.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welnerix.android.view.IThemeAttributes;
import com.welnerix.android.view.i18n.ILanguage;
import com.welnerix.android.view.theme.IChangeTheme;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.theme.ThemeType;
import com.welnerix.utility.VibrateUtil;

public class ttlConstraintLayout extends ConstraintLayout
        implements IThemeAttributes, ILanguage, IChangeTheme {

    private boolean vibrate = false;
    /**
     * The four resource ids are only recorded by the setters. Nothing is applied to the view until
     * onThemeChanged runs.
     */
    private String backgroundColorRscId;
    private String backgroundRscId;
    private String backgroundDrawableRes;
    private String drawableRscId;

    public ttlConstraintLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ttlConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ttlConstraintLayout(Context context) {
        super(context);
    }

    @Override
    public void setTextColorRscID(String rcsId) {
    }

    @Override
    public void setBackgroundColorRscID(String rcsId) {
        this.backgroundColorRscId = rcsId;
    }

    @Override
    public void setBackgroundRscID(String rscId) {
        this.backgroundRscId = rscId;
    }

    @Override
    public void setBackgroundDrawableResID(String rscId){
        this.backgroundDrawableRes = rscId;
    }

    @Override
    public void setDrawableRscID(String rscId) {
        this.drawableRscId = rscId;
    }

    @Override
    public void setDrawablei18nEnable(boolean isI18n) {

    }

    @Override
    public void setContentDescLabelID(String labelId) {

    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    /**
     * Only direct children that implement ILanguage are called. Deeper views are reached only if
     * those children pass the change on.
     */
    @Override
    public void changeLanguage() {
        for (int i = 0; i < this.getChildCount(); i++) {
            View v = this.getChildAt(i);
            if (v instanceof ILanguage) {
                ((ILanguage) v).changeLanguage();
            }
        }
    }

    /**
     * 1.Background color
     * 2.Background Drawable
     * 3.Drawable
     * 4.Background Drawable resource
     */
    @Override
    public void onThemeChanged() {
        // One try block wraps all the skin steps and the child loop. An exception in any step
        // skips the steps and children after it, and the exception is printed instead of thrown.
        try {
            SkinEngineManager.getInstance().onThemeChangeBy(backgroundColorRscId, ThemeType.BACKGROUND_COLOR, this);
            SkinEngineManager.getInstance().onThemeChangeBy(backgroundRscId, ThemeType.BACKGROUND_DRAWABLE, this);
            SkinEngineManager.getInstance().onThemeChangeBy(drawableRscId, ThemeType.DRAWABLE, this);
            SkinEngineManager.getInstance().onThemeChangeBy(backgroundDrawableRes, ThemeType.BACKGROUND_DRAWABLE_RES, this);
            // Children are themed after this layout's own resources.
            for (int i = 0; i < this.getChildCount(); i++) {
                View v = this.getChildAt(i);
                if (v instanceof IChangeTheme) {
                    ((IChangeTheme) v).onThemeChanged();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean performClick() {
        // When vibrate is set, VibrateUtil.setVibrator runs with this view's context before the
        // normal click dispatch.
        if (vibrate) {
            VibrateUtil.setVibrator(this.getContext());
        }
        return super.performClick();
    }
}
