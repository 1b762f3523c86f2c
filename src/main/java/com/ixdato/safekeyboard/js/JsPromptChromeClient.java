/*
 * Routes every JavaScript prompt() in the page to the bridge instead of showing a dialog, using
 * the prompt text as a JSON call message.
 */
package com.ixdato.safekeyboard.js;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class JsPromptChromeClient extends WebChromeClient {
    public final KeyboardJavaScriptBridge bridge;

    public JsPromptChromeClient(KeyboardJavaScriptBridge jsBridge) {
        this.bridge = jsBridge;
    }

    @Override
    public final boolean onJsPrompt(WebView webView, String url, String msg, String defaultValue, JsPromptResult result) {
        JsMethodInvokeTask task = new JsMethodInvokeTask(this, msg);
        task.run();
        // The task has already run synchronously, so prompt() returns its result as text, or
        // "callbackmessage" for void, refused or failed calls.
        result.confirm(task.returnValue != null ? String.valueOf(task.returnValue) : "callbackmessage");
        // Returning true marks the prompt as handled, so no dialog is shown.
        return true;
    }
}
