/*
 * Discards the result of the X5 view's reflective evaluateJavascript call; the raw type matches
 * the X5 SDK's callback parameter.
 */
package com.ixdato.safekeyboard.js;

import com.tencent.smtt.sdk.ValueCallback;

public final class X5EvaluateResultCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object o) {
    }
}
