/*
 * Connects page script to the native keyboard. Page calls arrive through the @JavascriptInterface
 * methods, either directly through the "NKeyboard" object that enableJsBridge adds or through the
 * prompt route, and are delegated to a JsKeyboardManager made in the constructor. Updates from
 * native to page go the other way: the input value setters and the focus and blur requests post
 * small tasks to the manager's handler, and those tasks then run script in the web view.
 * webViewType records which kind of web view is wrapped, and onDestory tears the chain down and
 * must be the last call.
 */
package com.ixdato.safekeyboard.js;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ixdato.safekeyboard.NKeyBoardTextField;
import com.ixdato.safekeyboard.interfaces.IKeyBoardApi;

@SuppressWarnings("unused")
public class KeyboardJavaScriptBridge {
    protected Context context;
    /**
     * Holds the web view of any kind; webView is set only when the object is an
     * android.webkit.WebView, so for other kinds it stays null and the Nebula and X5 tasks reach
     * this object by reflection.
     */
    protected Object webViewObj;
    protected WebView webView;
    protected JsKeyboardManager jsKeyboardManager;
    /**
     * Set to 0, 1 or 2 by the constructor and reset to 0 by onDestory.
     */
    public int webViewType = 0;
    /**
     * Lets other code hear when a native input field is made for a page input id; this class only
     * stores the listener.
     */
    public interface OnCreateJavaInputListener {
        void onCreate(String inputId, NKeyBoardTextField inputField);
    }
    public OnCreateJavaInputListener createJavaInputListener;
    public void setCreateJavaInputListener(OnCreateJavaInputListener listener) {
        this.createJavaInputListener = listener;
    }
    public OnCreateJavaInputListener getCreateJavaInputListener() {return createJavaInputListener;}
    public Context getContext() {
        return context;
    }
    public int getWebViewType() {
        return webViewType;
    }
    @SuppressWarnings("WeakerAccess")
    public JsKeyboardManager getjsKeyboardManager() {return jsKeyboardManager;}

    public KeyboardJavaScriptBridge(Context mContext, WebView mWebView) {
        this(mContext, mWebView, 0);
    }

    /**
     * @param type 0 for an Android WebView, 1 for a Nebula H5 app, 2 for an X5 web view
     */
    public KeyboardJavaScriptBridge(Context mContext, Object mWebViewObj,int type) {
        this.context = mContext;
        this.webViewType = type;
        // A null object or one that is not a WebView leaves webView null.
        if (mWebViewObj instanceof WebView) {
            this.webView = (WebView)mWebViewObj;
        }
        this.webViewObj = mWebViewObj;
        this.createJSKeyboardManager();
    }

    @SuppressLint("JavascriptInterface")
    @SuppressWarnings("WeakerAccess")
    public static KeyboardJavaScriptBridge bind(Context context, WebView webView) {
        // Only this factory turns on JavaScript and registers the object; the Nebula and X5
        // factories return a bridge that is not registered on any web view.
        KeyboardJavaScriptBridge jsKeyboardManager = new KeyboardJavaScriptBridge(context, webView);
        return jsKeyboardManager.enableJsBridge(webView);
    }

    public static KeyboardJavaScriptBridge bindNebulaH5App(Context context, Object webViewObj) {
        return new KeyboardJavaScriptBridge(context, webViewObj, 1);
    }

    public static KeyboardJavaScriptBridge bindX5App(Context context, Object webViewObj) {
        return new KeyboardJavaScriptBridge(context, webViewObj, 2);
    }
    public void createJSKeyboardManager() {
        this.jsKeyboardManager = new JsKeyboardManager(this);
    }

    @SuppressLint("JavascriptInterface")
    @SuppressWarnings({"deprecation", "WeakerAccess"})
    public KeyboardJavaScriptBridge enableJsBridge(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        // Page script sees this object as window.NKeyboard; on current Android only
        // @JavascriptInterface methods are visible there.
        webView.addJavascriptInterface(this, "NKeyboard");
        return this;
    }

    /**
     * When reached through NKeyboard, these annotated methods run on a WebView background thread,
     * not the UI thread.
     */
    @JavascriptInterface
    @SuppressWarnings({"unused"})
    public void setInputConfigJSBridge(String inputId, String configStr) {
        jsKeyboardManager.setInputConfig(inputId, configStr);
    }

    /**
     * Focus and blur of a bound page input show or dismiss the keyboard for that id.
     */
    @JavascriptInterface
    @SuppressWarnings({"unused"})
    public void onNativeBindFocus(String inputId) {
        jsKeyboardManager.requestShowKeepOne(inputId);
    }

    @JavascriptInterface
    @SuppressWarnings({"unused"})
    public void onNativeBindBlur(String inputId) {
        jsKeyboardManager.requestDismiss(inputId);
    }

    @SuppressWarnings("WeakerAccess")
    public void hideAllKeyboard() {
        jsKeyboardManager.requestHideAll();
    }

    @SuppressWarnings("unused")
    public void destoryAllKeyboard() {
        jsKeyboardManager.requestDestoryAll();
    }

    /**
     * Each call posts its own task, so quick edits queue tasks that run in order; this variant
     * goes through webView and so needs a bridge over an android WebView.
     */
    public void setJSInputValue(String inputId, CharSequence newValue) {
        jsKeyboardManager.handler.post(new SetInputValueTask(this, inputId, newValue));
    }

    /**
     * The Nebula and X5 variants call evaluateJavascript on webViewObj by reflection, for objects
     * that are not android WebViews.
     */
    public void setNebulH5JSInputValue(String inputId, CharSequence newValue) {
        jsKeyboardManager.handler.post(new NebulaSetInputValueTask(this, inputId, newValue));
    }

    public void setX5JSInputValue(String inputId, CharSequence newValue) {
        jsKeyboardManager.handler.post(new X5SetInputValueTask(this, inputId, newValue));
    }

    /**
     * Focus and blur requests also go through the handler and use webView.
     */
    public void requestHtmlInputFocus(String inputId) {
        jsKeyboardManager.handler.post(new FocusInputTask(this, inputId));
    }

    public void requestHtmlInputBlur(String inputId) {
        jsKeyboardManager.handler.post(new BlurInputTask(this, inputId));
    }

    @SuppressWarnings({"WeakerAccess"})
    public IKeyBoardApi findShowInputField() {
        return jsKeyboardManager.findShowInputField();
    }

    @SuppressWarnings("unused")
    public boolean keyboardHasShow(String inputId) {
        return jsKeyboardManager.keyboardHasShow(inputId);
    }

    public boolean keyboardHasShow() {
        return jsKeyboardManager.keyboardHasShow();
    }

    @JavascriptInterface
    @SuppressWarnings("WeakerAccess")
    public String getNativeConfigByAction(String action, String msgId, String... args) {
        return jsKeyboardManager.getNativeConfigByAction(action, msgId, args);
    }

    @JavascriptInterface
    @SuppressWarnings("WeakerAccess")
    public String getNativeKeyboardText(String inputId) {
        return jsKeyboardManager.getKeyboardTextByInputId(inputId);
    }

    @JavascriptInterface
    @SuppressWarnings("WeakerAccess")
    public String getNativeKeyboardLength(String inputId) {
        return jsKeyboardManager.getKeyboardLengthByInputId(inputId);
    }

    @JavascriptInterface
    @SuppressWarnings({"unused", "RedundantSuppression"})
    public void setNativeKeyboardEmpty(String inputId) {
        jsKeyboardManager.setKeyboardEmptyByInputId(inputId);
    }

    @JavascriptInterface
    @SuppressWarnings({"unused", "RedundantSuppression"})
    public void setNativeKeyboardHide(String inputId) {
        jsKeyboardManager.setKeyboardHideByInputId(inputId);
    }

    public void onDestory() {
        // Pending tasks are dropped first so none runs against the fields cleared below; this line
        // and destoryAllKeyboard both use jsKeyboardManager, so they must come before it is
        // nulled, and any later call that touches the manager throws NullPointerException.
        jsKeyboardManager.handler.removeCallbacksAndMessages(null);
        destoryAllKeyboard();
        if (webView != null) {
            webView = null;
        }
        context = null;
        jsKeyboardManager = null;
        webViewObj = null;
        webViewType = 0;
    }
}
