/*
 * Writes a native field's text into a Nebula page input by building the same
 * setInputValueByIdFromNative script as SetInputValueTask and calling evaluateJavascript on
 * webViewObj by reflection, because that object need not be an android WebView.
 */
package com.ixdato.safekeyboard.js;

import android.webkit.ValueCallback;

import java.lang.reflect.Method;

import org.json.JSONObject;

public final class NebulaSetInputValueTask implements Runnable{
    public final KeyboardJavaScriptBridge bridge;
    public final String inputId;
    public final CharSequence value;

    public NebulaSetInputValueTask(KeyboardJavaScriptBridge mBridge, String mInputId, CharSequence mValue) {
        this.bridge = mBridge;
        this.inputId = mInputId;
        this.value = mValue;
    }

    @Override
    public final void run() {
        String js = "MyKeyboard.setInputValueByIdFromNative(" + JSONObject.quote(String.valueOf(this.inputId)) + "," + JSONObject.quote(String.valueOf(this.value)) + ")";
        Class targetClass = this.bridge.webViewObj.getClass();
        try {
            // getDeclaredMethod searches only the object's own runtime class, and the second
            // parameter must be exactly android's ValueCallback; if no such method is found, the
            // exception is printed and the value is not sent.
            Method method = targetClass.getDeclaredMethod("evaluateJavascript", String.class, ValueCallback.class);
            method.setAccessible(true);
            method.invoke(bridge.webViewObj, js, new NebulaEvaluateResultCallback());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
