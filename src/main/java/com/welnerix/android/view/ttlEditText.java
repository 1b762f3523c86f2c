/*
 * Extends EditText with a translated hint, per-language font, named theme resources, autofill
 * turned off and optional font shrinking to fit the width. Shrinking is enabled by the ResizeFont
 * XML attribute or setFontResizeable. It runs on width and text changes: fitTextSize restarts from
 * maxTextSize each time and steps down one pixel at a time until a private Paint reports that the
 * text fits. Because each fit starts from the maximum, shorter text grows back toward it.
 */
package com.welnerix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import com.welnerix.android.view.i18n.ILanguage;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.IChangeTheme;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.theme.ThemeType;

public class ttlEditText extends EditText implements IComponentAttributes,
		ILanguage, IChangeTheme {

	private String labelId;
	private String backgroundColorRes;
	private String backgroundDrawableRes;
	private String textColorRes;
	private String backgroundRes;
	/**
	 * Private copy used only for measuring, so trial sizes never touch the paint the view draws
	 * with.
	 */
	private Paint paint;
	private boolean resizeFont = false;
	/**
	 * Start size for every fit, in pixels, fixed at construction from the text size then in
	 * effect.
	 */
	private float maxTextSize;
	private float minTextSize;
	private String contentDescLabelId; // Resource ID cho contnetDesc

	/**
	 * Resource name of Typeface
	 */
	public String mvTypefaceStyle = "Default";

	public ttlEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		extractAttributes(context, attrs);

		if (SkinEngineManager.getInstance().getLanguageFontEnable()) {
			setTypeface(SkinEngineManager.getInstance().getFontTypeface(
					LanguageManager.getInstance().getCurrentLanguageID(),
					mvTypefaceStyle));
		}
		// Autofill is switched off in every constructor, including the one without attributes.
		setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
		// Runs after setTypeface so the copied paint measures with the language font.
		initTextSize();
	}

	public ttlEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		extractAttributes(context, attrs);

		if (SkinEngineManager.getInstance().getLanguageFontEnable()) {
			setTypeface(SkinEngineManager.getInstance().getFontTypeface(
					LanguageManager.getInstance().getCurrentLanguageID(),
					mvTypefaceStyle));
		}
		setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
		initTextSize();
	}

	public ttlEditText(Context context) {
		super(context);

		if (SkinEngineManager.getInstance().getLanguageFontEnable()) {
			setTypeface(SkinEngineManager.getInstance().getFontTypeface(
					LanguageManager.getInstance().getCurrentLanguageID(),
					mvTypefaceStyle));
		}
		setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
		initTextSize();
	}

	/**
	 * Example: a 42px text size gives max 42; a size of 6px (at or below 7) is replaced by 20, so
	 * max always stays above min.
	 */
	private void initTextSize() {
		paint = new Paint();
		paint.set(this.getPaint());
		maxTextSize = getTextSize();
		if (maxTextSize <= 7) {
			maxTextSize = 20;
		}
		minTextSize = 7;
	}

	/**
	 * Trace: max 20, width 300, padding 20 each side gives 260; text measuring 280 at 20px is
	 * retried at 19, 18 and so on until it fits or reaches 7.
	 */
	private void fitTextSize(String text, int availableWidth) {
		if (availableWidth <= 0 || !resizeFont) {
			return;
		}

		float targetTextSize = maxTextSize;
		// Padding is taken off after the zero check, so a width that padding pushes to zero or
		// below fits nothing and ends at minTextSize.
		availableWidth -= (getPaddingLeft() + getPaddingRight());
		paint.setTextSize(targetTextSize);
		while (targetTextSize > minTextSize) {
			float usedWidth = paint.measureText(text);
			if (usedWidth <= availableWidth) {
				break;
			}

			targetTextSize--;
			// Clamps to exactly minTextSize and stops without a last measurement, so text may
			// still overflow at the minimum.
			if (targetTextSize <= minTextSize) {
				targetTextSize = minTextSize;
				break;
			}

			paint.setTextSize(targetTextSize);
		}

		// Applied in raw pixels, matching getTextSize, and set even when the size is unchanged at
		// maxTextSize.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, targetTextSize);
	}

	/**
	 * To fit text with size not bigger than maxTextSize 1. If string length is
	 * bigger than parent's width, the current size will be reduced 2. If string
	 * length is smaller than parent's width, the current size will be
	 * increased.
	 * 
	 * @see android.widget.TextView#onSizeChanged(int, int, int, int)
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Only width changes matter; height-only changes and a disabled resize return at once.
		if (w == oldw || !resizeFont) {
			// do nothing
			return;
		}

		String text = getText().toString();
		fitTextSize(text, w);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// Only resize if configured to do so this occurs as early as possible
		// in
		// the layout cycle.
		if (resizeFont) {
			// Before layout getWidth is 0, so fitTextSize returns early and sizing waits for
			// onSizeChanged.
			int curWidth = getWidth();
			fitTextSize(text.toString(), curWidth);
		}
	}

	/**
	 * Here the label becomes the hint, not the text, so typed input is never overwritten; a
	 * missing translation falls back to the raw id.
	 */
	@Override
	public void changeLanguage() {
		try {
			if (labelId != null && labelId.length() > 0) {
				String label = LanguageManager.getInstance().getLabel(labelId);
				if (TextUtils.isEmpty(label)) {
					setHint(labelId);
				} else {
					setHint(label);
				}
			}

			if (contentDescLabelId != null && contentDescLabelId.length() > 0) {
				String label = LanguageManager.getInstance().getLabel(
						contentDescLabelId);
				if (!TextUtils.isEmpty(label)) {
					setContentDescription(label);
				}
			}

			if (SkinEngineManager.getInstance().getLanguageFontEnable()) {
				setTypeface(SkinEngineManager.getInstance().getFontTypeface(
						LanguageManager.getInstance().getCurrentLanguageID(),
						mvTypefaceStyle));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void extractAttributes(Context context, AttributeSet attrs) {
		try {
			TypedArray ta = context.obtainStyledAttributes(attrs,
					R.styleable.attrsLabel);
			labelId = ta.getString(R.styleable.attrsLabel_LabelID);
			mvTypefaceStyle = ta
					.getString(R.styleable.attrsLabel_TypefaceStyle);
			// Defaults to false, so shrinking is off unless the layout or setFontResizeable turns
			// it on.
			resizeFont = ta
					.getBoolean(R.styleable.attrsLabel_ResizeFont, false);
			ta.recycle();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Four resource kinds only; setDrawableRscID stores nothing, so no DRAWABLE pass is made.
	 */
	@Override
	public void onThemeChanged() {
		SkinEngineManager.getInstance().onThemeChangeBy(this.textColorRes,
				ThemeType.TEXTCOLOR, this);
		SkinEngineManager.getInstance().onThemeChangeBy(
				this.backgroundColorRes, ThemeType.BACKGROUND_COLOR, this);
		SkinEngineManager.getInstance().onThemeChangeBy(this.backgroundRes,
				ThemeType.BACKGROUND_DRAWABLE, this);
		SkinEngineManager.getInstance().onThemeChangeBy(
				this.backgroundDrawableRes,
				ThemeType.BACKGROUND_DRAWABLE_RES, this);
	}

	@Override
	public String getLabelID() {
		return this.labelId;
	}

	@Override
	public void setLabelID(String name) {
		this.labelId = name;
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
		this.textColorRes = name;
	}

	@Override
	public void setDrawableRscID(String name) {

	}

	@Override
	public void setBackgroundRscID(String name) {
		this.backgroundRes = name;
	}

	@Override
	public void setContentDescLabelID(String name) {
		this.contentDescLabelId = name;
	}

	@Override
	public void setDrawablei18nEnable(boolean _enable) {

	}

	/**
	 * @return the mvTypefaceStyle
	 */
	public String getTypefaceStyleName() {
		return mvTypefaceStyle;
	}

	/**
	 * @param mvTypefaceStyle
	 *            the mvTypefaceStyle to set
	 */
	public void setTypefaceStyle(String mvTypefaceStyle) {
		this.mvTypefaceStyle = mvTypefaceStyle;
	}

	/**
	 * Only sets the flag; sizing happens at the next width or text change.
	 */
	public void setFontResizeable(boolean canResize) {
		this.resizeFont = canResize;
	}

	/**
	 * Replaces any current transformation method, such as a password mask.
	 */
	public void toUpperAll() {
		setTransformationMethod(new CapTransformationMethod());
	}

	public void toLowerAll() {
		setTransformationMethod(new LowerTransformationMethod());
	}
}
