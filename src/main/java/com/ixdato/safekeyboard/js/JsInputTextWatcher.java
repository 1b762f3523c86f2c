/*
 * Mirrors every edit of a native input into the page input with the same id by handing the new
 * text to the bridge's setJSInputValue, which serves android WebView pages.
 */
package com.ixdato.safekeyboard.js;

import android.text.Editable;
import android.text.TextWatcher;

public final class JsInputTextWatcher implements TextWatcher {
    public final JsKeyboardManager keyboardManager;
    public final String inputId;

    public JsInputTextWatcher(JsKeyboardManager jsKeyboardManager, String inputId) {
        this.keyboardManager = jsKeyboardManager;
        this.inputId = inputId;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // charSequence holds the whole current text, not just the change, so the page always
        // receives the full value; each edit posts one task.
        this.keyboardManager.bridge.setJSInputValue(this.inputId, charSequence);
    }
}
