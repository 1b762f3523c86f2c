/*
 * Extends ImageButton with a translated content description, named theme resources and dimming
 * when disabled. changeLanguage sets only the content description, since the button has no text.
 * onThemeChanged passes four stored resource names to SkinEngineManager without catching. An
 * exception therefore reaches the caller, such as the child loops in ttlFrameLayout and
 * ttlHorizontalScrollView, which print it and skip the remaining children.
 */
package com.welnerix.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.welnerix.android.view.i18n.ILanguage;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.IChangeTheme;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.theme.ThemeType;

public class ttlImageButton extends ImageButton implements
		IThemeAttributes, IChangeTheme, ILanguage {

	private String contentDescLabelId;
	private String backgroundColorRes;
	private String backgroundDrawableRes;
	private String backgroundRes;
	private String drawableRes;

	public ttlImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ttlImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ttlImageButton(Context context) {
		super(context);
	}

	@Override
	public void changeLanguage() {
		// Null or empty id skips the lookup; an empty translation keeps the old description.
		if (contentDescLabelId != null && contentDescLabelId.length() > 0) {
			String label = LanguageManager.getInstance().getLabel(
					contentDescLabelId);
			if (!TextUtils.isEmpty(label)) {
				setContentDescription(label);
			}
		}
	}

	@Override
	public void onThemeChanged() {
		SkinEngineManager.getInstance().onThemeChangeBy(backgroundColorRes,
				ThemeType.BACKGROUND_COLOR, this);
		SkinEngineManager.getInstance().onThemeChangeBy(backgroundRes,
				ThemeType.BACKGROUND_DRAWABLE, this);
		SkinEngineManager.getInstance().onThemeChangeBy(drawableRes,
				ThemeType.DRAWABLE, this);
		SkinEngineManager.getInstance().onThemeChangeBy(backgroundDrawableRes,
				ThemeType.BACKGROUND_DRAWABLE_RES, this);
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

	/**
	 * Dims only one drawable: the image if there is one, otherwise the background.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		Drawable d =
				getDrawable() != null ?
						getDrawable() : getBackground();
		// mutate gives this button its own drawable state so the alpha change does not spill onto
		// other views using the same resource; 76 of 255 is about 30% opacity, 255 fully opaque.
		if (d != null) d.mutate().setAlpha(enabled ? 255 : 76); // 76 is somewhere between 0  and 255
	}
}
