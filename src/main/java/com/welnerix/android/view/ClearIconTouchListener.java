package com.welnerix.android.view;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * Clears the field when a touch is released over the clear icon in its right compound slot.
 */
final class ClearIconTouchListener implements View.OnTouchListener {
    private final ttlClearableEditText editText;

    ClearIconTouchListener(ttlClearableEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Drawable right = editText.getCompoundDrawables()[2];
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > editText.getWidth() - editText.getPaddingRight() - right.getIntrinsicWidth()) {
            editText.setText("");
            editText.updateClearIcon();
        }
        return false;
    }
}
