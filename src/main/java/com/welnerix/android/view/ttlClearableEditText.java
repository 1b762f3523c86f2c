/*
 * Extends ttlEditText with a clear icon in the right compound-drawable slot, shown only while the
 * view has focus and holds text. A touch listener and a text watcher are attached to the same view
 * at construction. clearShown remembers the focus state last acted on, so focus and window-focus
 * callbacks update the icon only on a real change. setImgClear both replaces the icon and
 * refreshes it at once.
 */
package com.welnerix.android.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.WindowManager;

public class ttlClearableEditText extends ttlEditText {

	public ttlClearableEditText(Context context) {
		super(context);
		initView();
	}

	public ttlClearableEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public ttlClearableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	Drawable imgClear = null;

	private void initView() {

		// Pan mode is set on the hosting window only when the context is an Activity; any other
		// Context is left as it is.
		if (getContext() instanceof Activity) {
			((Activity) getContext()).getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		}

		// Goes through setImgClear rather than the field so the drawable gets bounds, which
		// setCompoundDrawables needs to draw it at a size.
		setImgClear(getResources().getDrawable(
				android.R.drawable.presence_offline));

		this.setOnTouchListener(new ClearIconTouchListener(this));
		this.addTextChangedListener(new ClearIconTextWatcher(this));
	}

	/**
	 * Only slot 2 (right) is swapped; slots 0, 1 and 3 are read back and passed again so left, top
	 * and bottom drawables survive.
	 */
	final void updateClearIcon() {
		if (!(this.hasFocus()) || this.getText().toString().equals("")) {
			this.setCompoundDrawables(this.getCompoundDrawables()[0],
					this.getCompoundDrawables()[1], null,
					this.getCompoundDrawables()[3]);
		} else {
			this.setCompoundDrawables(this.getCompoundDrawables()[0],
					this.getCompoundDrawables()[1], this.imgClear,
					this.getCompoundDrawables()[3]);
		}
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		// Skips work when focus matches what was last acted on; gaining focus still hides the icon
		// if the text is empty.
		if (focused != clearShown) {
			clearShown = focused;
			if (focused) {
				updateClearIcon();
				// Show the clear button when the view gains focus
			} else {
				this.setCompoundDrawables(this.getCompoundDrawables()[0],
						this.getCompoundDrawables()[1], null,
						this.getCompoundDrawables()[3]);
				// Hide the clear button when the view loses focus
			}
		}
	}

	private boolean clearShown = false;

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// Losing window focus hides the icon; regaining it restores the icon only if this view
		// still has focus, with updateClearIcon again checking for empty text.
		if (!hasWindowFocus && clearShown) {
			clearShown = false;
			this.setCompoundDrawables(this.getCompoundDrawables()[0],
					this.getCompoundDrawables()[1], null,
					this.getCompoundDrawables()[3]);
		} else if (hasWindowFocus && !clearShown && this.hasFocus()) {
			clearShown = true;
			updateClearIcon();
		}
	}

	/**
	 * @param _imgClear
	 *            the imgClear to set
	 */
	public void setImgClear(Drawable _imgClear) {
		imgClear = _imgClear;
		// A null drawable is accepted: bounds are skipped and updateClearIcon then puts null into
		// the right slot.
		if (imgClear != null) {
			imgClear.setBounds(0, 0, imgClear.getIntrinsicWidth(),
					imgClear.getIntrinsicHeight());
		}

		this.updateClearIcon();
	}
}
