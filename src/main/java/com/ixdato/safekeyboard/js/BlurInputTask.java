/*
 * Tells the page that a native input lost focus by running MyKeyboard.setInputBlurFromNative with
 * the quoted input id in the bridge's WebView.
 */
package com.ixdato.safekeyboard.js;

import org.json.JSONObject;

public final class BlurInputTask implements Runnable {
    public final KeyboardJavaScriptBridge bridge;
    public final String inputId;

    public BlurInputTask(KeyboardJavaScriptBridge mBridge, String mInputId) {
        this.bridge = mBridge;
        this.inputId = mInputId;
    }

    @Override
    public final void run() {
        // String.valueOf turns a null id into the text "null" before quoting, so the script always
        // gets a string argument.
        this.bridge.webView.evaluateJavascript("MyKeyboard.setInputBlurFromNative(" + JSONObject.quote(String.valueOf(this.inputId)) + ")", new BlurResultCallback());
    }
}
