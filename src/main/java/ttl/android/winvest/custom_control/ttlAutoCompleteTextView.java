/*
 * Extends an auto-complete text field with a clear icon at its right end, shown only while the
 * field is focused and not empty; tapping the icon empties the field. Gaining focus selects all
 * text through a posted task. Focus and window-focus events both go through setFocusState, which
 * acts only when the tracked hasFocusState value changes. Each instance also switches a hosting
 * activity's soft input mode to adjust-pan.
 */
package ttl.android.winvest.custom_control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class ttlAutoCompleteTextView extends AppCompatAutoCompleteTextView {

	private Drawable imgClear = null;
	private boolean hasFocusState = false;

	public ttlAutoCompleteTextView(@NonNull Context context) {
		super(context);
		initView();
	}

	public ttlAutoCompleteTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ttlAutoCompleteTextView(@NonNull Context context, @Nullable AttributeSet attrs
			, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		setFocusState(focused);

	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (!hasWindowFocus) {
			setFocusState(false);
		}
	}

	/**
	 * Repeated calls with the same state return early, so the select-all is posted only once per
	 * focus gain.
	 */
	private void setFocusState(boolean focused) {
		if (focused == hasFocusState)
			return;
		hasFocusState = focused;
		if (focused) {
			refreshClearIcon();
			// The select-all is queued on the view's message queue and runs after the focus change
			// has finished.
			post(new Runnable() {
				@Override
				public void run() {
					selectAll();
				}
			});
		} else {
			hideClearIcon();
		}
	}

	private void initView() {

		// Applies to the whole activity window, not just this field.
		if (getContext() instanceof Activity) {
			((Activity) getContext()).getWindow()
					.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		}

		// The default clear icon is a system drawable; setImgClear also sets its bounds.
		setImgClear(getResources().getDrawable(android.R.drawable.presence_offline));

		setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ttlAutoCompleteTextView et = ttlAutoCompleteTextView.this;
				// Index 2 is the right-hand drawable; taps are checked only while the clear icon
				// is showing.
				if (et.getCompoundDrawables()[2] == null) {
					return false;
				}

				if (event.getAction() != MotionEvent.ACTION_UP) {
					return false;
				}

				if (imgClear != null) {
					// A hit is any x past the width minus right padding minus icon width. For
					// example, 300 - 10 - 24 gives x > 266.
					if (event.getX() > et.getWidth() - et.getPaddingRight() - imgClear.getIntrinsicWidth()) {
						et.setText("");
						hideClearIcon();
					}
				}
				// Always returns false, so normal text-view touch handling still runs after a
				// clear.
				return false;
			}
		});

		addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs for user input and programmatic setText alike, keeping the icon in step
				// with the text.
				refreshClearIcon();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	/**
	 * Keeps the left, top and bottom drawables and swaps only the right one.
	 */
	void showClearIcon() {
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], imgClear,
				getCompoundDrawables()[3]);
	}

	void refreshClearIcon() {
		if (hasFocus() && !getText().toString()
				.equals("")) {
			showClearIcon();
		} else {
			hideClearIcon();
		}
	}

	void hideClearIcon() {
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], null,
				getCompoundDrawables()[3]);
	}

	/**
	 * Bounds must be set here because setCompoundDrawables draws drawables using their existing
	 * bounds.
	 */
	public void setImgClear(Drawable imgClear) {
		this.imgClear = imgClear;
		if (imgClear != null) {
			this.imgClear.setBounds(0, 0, imgClear.getIntrinsicWidth(), this.imgClear.getIntrinsicHeight());
		}
		refreshClearIcon();
	}
}
