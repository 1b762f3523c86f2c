/*
 * Writes a native field's current text into the page by running
 * MyKeyboard.setInputValueByIdFromNative(id, value) in the bridge's android WebView.
 */
package com.ixdato.safekeyboard.js;

import org.json.JSONObject;

public final class SetInputValueTask implements Runnable{
    public final KeyboardJavaScriptBridge bridge;
    public final String inputId;
    public final CharSequence value;

    public SetInputValueTask(KeyboardJavaScriptBridge mBridge, String mInputId, CharSequence mValue) {
        this.bridge = mBridge;
        this.inputId = mInputId;
        this.value = mValue;
    }

    @Override
    public final void run() {
        // Both arguments become JSON string literals: a null value is sent as "null", and text a"b
        // as "a\"b".
        this.bridge.webView.evaluateJavascript("MyKeyboard.setInputValueByIdFromNative(" + JSONObject.quote(String.valueOf(this.inputId)) + "," + JSONObject.quote(String.valueOf(this.value)) + ")", new SetValueResultCallback());
    }
}
