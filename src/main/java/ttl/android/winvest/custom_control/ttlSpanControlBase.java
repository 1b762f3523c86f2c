/*
 * A numeric input with a decrement button, an edit text and an increment button, inflated from a
 * layout chosen by styled attributes. The constructor reads the attributes, then initViews
 * inflates the layout, wires both buttons to onClick and gives the edit text a focus listener that
 * reformats its text when focus is lost. A button click hides the soft keyboard and then hands off
 * to the subclass's onClickEvent. Spread, format and listeners sit in protected fields for
 * subclasses, and spread and format are also passed to the custom keyboard helper. setText and the
 * focus-loss path both pass text through formatNumber.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlClearableEditText;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlImageButton;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.IDUtils;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.keyboard.CustomKeyBoardHelper;
import ttl.android.winvest.model.enums.ThemeMode;

public abstract class ttlSpanControlBase extends ttlLinearLayout implements
		View.OnClickListener {
	protected Context mvContext;
	protected ttlEditText mvSpanEditText;
	protected ttlImageButton mvDecrement, mvIncrement;
	protected OnSpanValueChangedListener mvListener;
	protected OnSpanTextCheckEmpty mvTextListener;
	public boolean mvUpdateText = true;
	/**
	 * Step size, one by default; setSpread replaces it and also passes it to the keyboard helper
	 * as the lot size.
	 */
	protected BigDecimal mvSpread = BigDecimal.ONE;
	protected OnSpanValueChangedListener mvButtonListener;
	/**
	 * When null or empty, formatNumber returns the trimmed text unchanged instead of formatting
	 * it.
	 */
	protected String mvTextFormater;
	/**
	 * Read from the RightButton attribute; it only picks the default layout when no viewLayout
	 * attribute is given.
	 */
	private boolean rightButton = false;
	
	/**
	 * Default layout, overwritten in the constructor when the attributes are read without error.
	 */
	private int layoutResId = R.layout.wv_span_control_layout;
	private int step = 1;
	protected boolean mvIsFormatting = false;
	protected CustomKeyBoardHelper mvCustomKeyBoardHelper;

	/**
	 * External listener, called after the internal reformat-on-blur step so it sees the formatted
	 * text.
	 */
	private View.OnFocusChangeListener focusChangeListener;

	public ttlSpanControlBase(Context context) {
		this(context, null);
	}

	public ttlSpanControlBase(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ttlSpanControlBase(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mvContext = context;
		// If reading attributes throws, the trace is printed and the field defaults stay in place,
		// so the control still builds.
		try {
			TypedArray typedArray = context.obtainStyledAttributes(attrs,
					R.styleable.attrsSpan);
			rightButton = typedArray.getBoolean(R.styleable.attrsSpan_RightButton, false);
			// The viewLayout attribute wins; without it, RightButton true selects
			// wv_span_control_i_layout and false selects wv_span_control_layout.
			layoutResId = typedArray.getResourceId(R.styleable.attrsSpan_viewLayout, rightButton?R.layout.wv_span_control_i_layout:R.layout.wv_span_control_layout);
			typedArray.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Must run after layoutResId is set, because initViews inflates that resource.
		initViews();
	}

	public void addTextChangedListener(TextWatcher watcher){
		mvSpanEditText.addTextChangedListener(watcher);
	}

	@Override
	public void clearFocus() {
		// Clears focus only on the edit text, which triggers the blur listener and so reformats
		// the current text.
		mvSpanEditText.clearFocus();
	}

	/**
	 * Null or empty input gives an empty string. With a format set, the formatter gets the
	 * original object rather than the trimmed string, so the trimmed value is used only when no
	 * format exists. The isForcus flag is not read, so both callers get the same output for the
	 * same text.
	 */
	protected String formatNumber(Object object, boolean isForcus) {
		String re;
		if (Utils.isNullOrEmpty(object))
			return "";
		String val = Utils.trim(object);
		if (Utils.isNullOrEmpty(mvTextFormater)) {
			re = val;
		} else {
			re = FormatManager.PriceQtyFormatter.formatObject(object, mvTextFormater);
		}
		return re;
	}

	public BigDecimal getActuallyValue() {
		BigDecimal ret = BigDecimal.ZERO;
		// Empty text yields BigDecimal.ZERO without parsing; otherwise the text goes to
		// Utils.parseBigDecimal.
		if (mvSpanEditText.getText().length() != 0)
			ret = Utils.parseBigDecimal(mvSpanEditText.getText());
		return ret;
	}

	public ttlImageButton getDecrement() {
		return mvDecrement;
	}

	public ttlEditText getEditText() {
		return mvSpanEditText;
	}

	public ttlImageButton getIncrement() {
		return mvIncrement;
	}

	public String getText() {
		
		return mvSpanEditText.getText() == null ? "" : mvSpanEditText.getText().toString();
	}

	private void initViews() {
		// In the layout editor preview nothing is inflated, so the child view fields stay null
		// there.
		if (isInEditMode())
			return;

        int layoutRes = layoutResId;
        // Inflated with attachToRoot false so explicit LinearLayout params can be set before the
        // view is added.
        View mvRoot = LayoutInflater.from(mvContext).inflate(layoutRes, this,
				false);

		mvRoot.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		this.addView(mvRoot);
		// Both possible layouts must provide these three ids with these view types, or the casts
		// and later calls fail.
		mvDecrement = (ttlImageButton) mvRoot.findViewById(R.id.imgDecrement);
		mvIncrement = (ttlImageButton) mvRoot.findViewById(R.id.imgIncrement);
		mvSpanEditText = (ttlEditText) mvRoot.findViewById(R.id.txtSpanBody);

        // In Mode2 the edit text gets zero width and weight 1, so it stretches over whatever width
        // the two buttons leave.
        if(WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2){
			mvSpanEditText.setFontResizeable(true);
			LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
			pa.weight = 1.0f;
			mvSpanEditText.setLayoutParams(pa);
		}

		// A fresh id stops several instances in one hierarchy from sharing the layout's edit text
		// id.
		mvSpanEditText.setId(IDUtils.generateId());
		mvDecrement.setBackgroundRscID("bg_trading_minus");
		mvIncrement.setBackgroundRscID("bg_trading_add");

		mvDecrement.setContentDescLabelID("talkback_minus_button");
		mvIncrement.setContentDescLabelID("talkback_plus_button");
		mvSpanEditText.setTextColorRscID("sys_font_color");
		mvSpanEditText.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));

		mvDecrement.setOnClickListener(this);
		mvIncrement.setOnClickListener(this);
		mvSpanEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus){
					// reformat the entered value once editing ends
					String txt = getText();
					// Runs on blur, so typed text such as a bare number is shown in the configured
					// format once editing ends.
					mvSpanEditText.setText(formatNumber(txt, true));
				}
				if(focusChangeListener != null){
					focusChangeListener.onFocusChange(v, hasFocus);
				}

			}
		});

		// The company property is unboxed directly, so it must be a non-null Boolean.
		if((Boolean) WinvestConfig.getInstance().getCompanyProperty("BoldFontEnable"))
			mvSpanEditText.mvTypefaceStyle = "Medium";
		
		onThemeChanged();
		// Created last, after the edit text exists; setSpread and setTextFormat check for null
		// because they may be called before this point.
		mvCustomKeyBoardHelper = new CustomKeyBoardHelper(mvContext, this);

	}

	public abstract void onClickEvent(View v);

	@Override
	public void onClick(View v) {
		// The keyboard is hidden before the subclass reacts, so the click acts on the committed
		// text.
		Utils.hideSoftInput(mvContext, v);
		onClickEvent(v);
	}

	public void requestEditerFocus() {
		mvSpanEditText.requestFocus();
	}

	public void setDecrementDrawable(Drawable dr) {
		if (mvDecrement != null) {
			// The background is cleared so only the supplied image shows; the call does nothing
			// before the views are inflated.
			mvDecrement.setBackgroundDrawable(null);
			mvDecrement.setImageDrawable(dr);
		}
	}

	public void setEditTextFontColor(int color) {
		mvSpanEditText.setTextColor(color);
	}

	public void setEditTextHintColor(int color) {
		mvSpanEditText.setHintTextColor(color);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Enabling or disabling also reaches all three child views, so the buttons and the input
		// lock together.
		super.setEnabled(enabled);
		mvSpanEditText.setEnabled(enabled);
		mvDecrement.setEnabled(enabled);
		mvIncrement.setEnabled(enabled);
	}

	public void setFocusChangeListener(OnFocusChangeListener listener){
		focusChangeListener = listener;
	}

	public void setHideOperationBtn(boolean alpha) {
		// Passing true hides both buttons with GONE, so they also give up their space; false shows
		// them again.
		if (alpha == false) {
			mvDecrement.setVisibility(VISIBLE);
			mvIncrement.setVisibility(VISIBLE);
		} else {
			mvDecrement.setVisibility(GONE);
			mvIncrement.setVisibility(GONE);
		}
	}

	public void setImgClear(Drawable dr) {
		// Only clearable edit text variants accept a clear icon; any other type ignores the call.
		if (mvSpanEditText != null && mvSpanEditText instanceof ttlClearableEditText) {
			((ttlClearableEditText) mvSpanEditText).setImgClear(dr);
		}
	}

	public void setIncrementDrawable(Drawable dr) {
		if (mvIncrement != null) {
			mvIncrement.setBackgroundDrawable(null);
			mvIncrement.setImageDrawable(dr);
		}
	}

	public void setInputBackgroundColor(String rscid){
		mvSpanEditText.setBackgroundColorRscID(rscid);
		// onThemeChanged is called right away so the new colour resource takes effect without
		// waiting for a theme change.
		mvSpanEditText.onThemeChanged();
	}

	public void setInputType(int type)
	{
		mvSpanEditText.setInputType(type);
	}
	
	public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
		mvSpanEditText.setOnEditorActionListener(listener);
	}

	public void setSpanButtonListener(OnSpanValueChangedListener listener) {
		mvButtonListener = listener;
	}

	public void setSpanEditTextGravity(int gravity) {
		if (mvSpanEditText != null) {
			mvSpanEditText.setGravity(gravity);
		}
	}

	public void setSpanEditTextSize(int size) {
		if (mvSpanEditText != null) {
			// The argument is a dimension resource id, not a size; it is resolved to pixels and
			// truncated to int before use.
			mvSpanEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mvContext.getResources().getDimension(size));
		}
	}

	public void setSpanTextCheckEmpty(OnSpanTextCheckEmpty listener) {
		mvTextListener = listener;
	}

	public void setSpanValueChangeListener(OnSpanValueChangedListener listener) {
		mvListener = listener;
	}

	public void setSpread(BigDecimal spread) {
		mvSpread = spread;
		if (mvCustomKeyBoardHelper != null)
			mvCustomKeyBoardHelper.setLotSize(spread);
	}

	public void setText(String text) {
		// Passes through formatNumber, so a non-empty format applies to text set from code as
		// well.
		String val = formatNumber(text, false);
		mvSpanEditText.setText(val);
	}

	public void setTextColorResID(String textColorID) {
		if (mvSpanEditText != null) {
			mvSpanEditText.setTextColorRscID(textColorID);
			mvSpanEditText.onThemeChanged();
		}
	}

	public void setTextFormat(String format) {
		mvTextFormater = format;
		if (mvCustomKeyBoardHelper != null)
			mvCustomKeyBoardHelper.setValueFormat(format);
	}

	public void setTextHint(String hint) {
		mvSpanEditText.setHint(hint);
		// A layout pass is requested because the hint can change the field's measured width.
		mvSpanEditText.requestLayout();
	}

	public void setTextSelection() {
		// Puts the caret after the last character.
		mvSpanEditText.setSelection(mvSpanEditText.getText().length());
	}

	/**
	 * Stored by setSpanTextCheckEmpty in mvTextListener for subclasses to call.
	 */
	public static interface OnSpanTextCheckEmpty {
		public void checkEmpty(boolean change);
	}

	public static interface OnSpanValueChangedListener {
		public void onValueChanged(ttlSpanControlBase view, BigDecimal value);
		public void onValueChanged(ttlSpanControlBase view,int type, BigDecimal value);
	}
}
