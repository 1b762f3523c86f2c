/*
 * Extends FrameLayout so language and theme changes reach its direct children that implement
 * ILanguage or IChangeTheme. Deeper views are reached only when a child container forwards the
 * call in turn. Its own labelId serves only as the content description, and its background and
 * drawable resource names are applied through SkinEngineManager. Children are translated before
 * the layout's own description is set, while for themes the layout is restyled before its
 * children.
 */
package com.welnerix.android.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.welnerix.android.view.i18n.ILanguage;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.IChangeTheme;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.theme.ThemeType;

public class ttlFrameLayout extends FrameLayout implements IThemeAttributes,
		ILanguage, IChangeTheme {

	/**
	 * Filled only by setContentDescLabelID and used only as the content description.
	 */
	private String labelId;
	private String backgroundColorRes;
	private String backgroundDrawableRes;
	private String backgroundRes;
	private String drawableRes;

	public ttlFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ttlFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ttlFrameLayout(Context context) {
		super(context);
	}

	@Override
	public void changeLanguage() {

		// Direct children only, in index order; children without ILanguage are skipped, not
		// searched.
		for (int i = 0; i < this.getChildCount(); i++) {
			View view = this.getChildAt(i);
			if (view instanceof ILanguage) {
				((ILanguage) view).changeLanguage();
			}
		}

		if (labelId != null && labelId.length() > 0) {
			String label = LanguageManager.getInstance().getLabel(labelId);
			// A missing translation keeps whatever content description is already set.
			if (!TextUtils.isEmpty(label)) {
				setContentDescription(label);
			}
		}
	}

	public void setBackgroundColorRscID(String name) {
		this.backgroundColorRes = name;
	}

	public void setBackgroundDrawableResID(String name) {
		this.backgroundDrawableRes = name;
	}

	@Override
	public void setTextColorRscID(String name) {

	}

	public void setBackgroundRscID(String name) {
		this.backgroundRes = name;
	}

	public void setDrawableRscID(String name) {
		this.drawableRes = name;
	}

	@Override
	public void setContentDescLabelID(String name) {
		this.labelId = name;
	}

	@Override
	public void setDrawablei18nEnable(boolean _enable) {

	}

	@Override
	public void onThemeChanged() {
		// One try covers everything, so an exception from the manager or from any child is printed
		// and all later children are left in the old theme.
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
