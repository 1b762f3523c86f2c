/*
 * Receives the value of an evaluated script and reports it to the web view that asked for it.
 */
package ttl.android.winvest.custom_control;

import android.webkit.ValueCallback;

import com.welnerix.log.Logr;

class JsResultCallback implements ValueCallback {

    final JsEvaluateTask evaluateTask;

    JsResultCallback(JsEvaluateTask task) {
        this.evaluateTask = task;
    }

    @Override
    public void onReceiveValue(Object data) {
        onJsResult((String) data);
    }

    public void onJsResult(String data) {
        Logr.d("X5WebView js return data : " + data);
        if (evaluateTask.javaCallTask.webView.reloadListener != null
                && !evaluateTask.javaCallTask.webView.destroyed) {
            evaluateTask.javaCallTask.webView.reloadListener.onReload(data, evaluateTask.javaCallTask.funcName,
                    evaluateTask.javaCallTask.args);
        }
        // Set even when the view is destroyed or has no listener, so isInjectCompleted turns true
        // whenever a result arrives.
        evaluateTask.javaCallTask.webView.jsInjectCompleted = true;
    }
}
