/*
 * Tells the page that a native input gained focus by running MyKeyboard.setInputFocusFromNative
 * with the quoted input id in the bridge's WebView.
 */
package com.ixdato.safekeyboard.js;

import org.json.JSONObject;

public final class FocusInputTask implements Runnable {
    public final KeyboardJavaScriptBridge bridge;
    public final String inputId;

    public FocusInputTask(KeyboardJavaScriptBridge mBridge, String mInputId) {
        this.bridge = mBridge;
        this.inputId = mInputId;
    }

    @Override
    public final void run() {
        // JSONObject.quote yields a JSON string literal, which is also a JavaScript literal: an id
        // a"b is sent as "a\"b".
        this.bridge.webView.evaluateJavascript("MyKeyboard.setInputFocusFromNative(" + JSONObject.quote(String.valueOf(this.inputId)) + ")", new FocusResultCallback());
    }
}
