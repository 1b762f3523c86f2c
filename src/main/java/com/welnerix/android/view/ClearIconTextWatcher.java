package com.welnerix.android.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows or hides the clear icon of a ttlClearableEditText as its text changes.
 */
final class ClearIconTextWatcher implements TextWatcher {
    private final ttlClearableEditText editText;

    ClearIconTextWatcher(ttlClearableEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        editText.updateClearIcon();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
