/*
 * Hosts an app bar that takes part in skinning and language switching. Setters store skin resource
 * id strings. onThemeChanged asks SkinEngineManager to apply background colour, background
 * drawable, drawable and background drawable resource to this view, then forwards the theme change
 * to its children. changeLanguage forwards to its children, and an optional vibration runs before
 * click handling.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.welnerix.android.view.IThemeAttributes;
import com.welnerix.android.view.i18n.ILanguage;
import com.welnerix.android.view.theme.IChangeTheme;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.theme.ThemeType;
import com.welnerix.utility.VibrateUtil;

public class ttlAppBarLayout extends AppBarLayout implements IThemeAttributes
		, ILanguage, IChangeTheme {

	private String backgroundRscId;
	private String backgroundColorRscId;
	private String drawableRscId;
	private String backgroundDrawableResId;
	private boolean vibrate = false;

	public ttlAppBarLayout(Context context) {
		super(context);
	}

	public ttlAppBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Reaches only direct children; deeper views depend on their parents forwarding the call.
	 */
	public void changeLanguage() {
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			if (view instanceof ILanguage)
				((ILanguage) view).changeLanguage();
		}
	}

	/**
	 * The four skin lookups run in a fixed order. An exception in any of them skips the rest,
	 * including the children, and is only printed.
	 */
	public void onThemeChanged() {
		try {
			SkinEngineManager.getInstance()
					.onThemeChangeBy(backgroundColorRscId, ThemeType.BACKGROUND_COLOR, this);
			SkinEngineManager.getInstance()
					.onThemeChangeBy(backgroundRscId, ThemeType.BACKGROUND_DRAWABLE, this);
			SkinEngineManager.getInstance()
					.onThemeChangeBy(drawableRscId, ThemeType.DRAWABLE, this);
			SkinEngineManager.getInstance()
					.onThemeChangeBy(backgroundDrawableResId, ThemeType.BACKGROUND_DRAWABLE_RES, this);

			for (int i = 0; i < getChildCount(); i++) {
				View view = getChildAt(i);
				if (view instanceof IChangeTheme)
					((IChangeTheme) view).onThemeChanged();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * The vibration is started before the normal click handling runs.
	 */
	@Override
	public boolean performClick() {
		if (vibrate) {
			VibrateUtil.setVibrator(getContext());
		}
		return super.performClick();
	}

	@Override
	public void setBackgroundColorRscID(String rscID) {
		backgroundColorRscId = rscID;
	}

	@Override
	public void setBackgroundRscID(String rscID) {
		backgroundRscId = rscID;
	}

	/**
	 * Does nothing; the app bar keeps no text colour, content description or i18n drawable
	 * setting.
	 */
	@Override
	public void setTextColorRscID(String rscID) {

	}

	@Override
	public void setDrawableRscID(String rscID) {
		drawableRscId = rscID;
	}

	@Override
	public void setBackgroundDrawableResID(String rscID) {
		backgroundDrawableResId = rscID;
	}

	@Override
	public void setContentDescLabelID(String labelID) {

	}

	@Override
	public void setDrawablei18nEnable(boolean enable) {

	}

	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}
}
