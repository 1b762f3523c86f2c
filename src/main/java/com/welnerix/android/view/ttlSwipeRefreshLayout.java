package com.welnerix.android.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welnerix.android.view.i18n.ILanguage;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.IChangeTheme;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.theme.ThemeType;

/**
 * Pull-to-refresh container that passes language and theme changes down and applies its own background
 * resources and content description.
 */
public class ttlSwipeRefreshLayout extends SwipeRefreshLayout implements
		IThemeAttributes, ILanguage, IChangeTheme {

	private String contentDescLabelId;
	private String backgroundColorRes;
	private String backgroundDrawableRes;
	private String backgroundRes;
	private String drawableRes;

	public ttlSwipeRefreshLayout(Context context) {
		super(context);
	}

	public ttlSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void changeLanguage() {
		// Children are updated before this view's description, and exceptions here are not caught.
		for (int i = 0; i < this.getChildCount(); i++) {
			View view = this.getChildAt(i);
			if (view instanceof ILanguage) {
				((ILanguage) view).changeLanguage();
			}
		}

		if (contentDescLabelId != null && contentDescLabelId.length() > 0) {
			String label = LanguageManager.getInstance().getLabel(
					contentDescLabelId);
			// An empty lookup keeps the previous content description.
			if (!TextUtils.isEmpty(label)) {
				setContentDescription(label);
			}
		}
	}

	@Override
	public void setBackgroundColorRscID(String name) {
		this.backgroundColorRes = name;
	}

	@Override
	public void setBackgroundDrawableResID(String name) {
		this.backgroundDrawableRes = name;
	}

	/**
	 * Text colour names are ignored because this view shows no text.
	 */
	@Override
	public void setTextColorRscID(String name) {

	}

	@Override
	public void setBackgroundRscID(String name) {
		this.backgroundRes = name;
	}

	@Override
	public void setDrawableRscID(String name) {
		this.drawableRes = name;
	}

	@Override
	public void setContentDescLabelID(String name) {
		this.contentDescLabelId = name;
	}

	@Override
	public void setDrawablei18nEnable(boolean _enable) {

	}

	@Override
	public void onThemeChanged() {
		try {
			SkinEngineManager.getInstance().onThemeChangeBy(
					this.backgroundColorRes, ThemeType.BACKGROUND_COLOR, this);
			SkinEngineManager.getInstance().onThemeChangeBy(this.backgroundRes,
					ThemeType.BACKGROUND_DRAWABLE, this);
			SkinEngineManager.getInstance().onThemeChangeBy(this.drawableRes,
					ThemeType.DRAWABLE, this);
			SkinEngineManager.getInstance().onThemeChangeBy(
					this.backgroundDrawableRes,
					ThemeType.BACKGROUND_DRAWABLE_RES, this);
			// Children are themed after this view; an exception in any step skips the rest,
			// including the child, and is only printed.
			for (int i = 0; i < this.getChildCount(); i++) {
				View view = this.getChildAt(i);
				if (view instanceof IChangeTheme) {
					((IChangeTheme) view).onThemeChanged();
				}
			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}
}
