/*
 * Runs on the UI thread, turning a queued call into a javascript: script and evaluating it, with
 * the result going to a JsResultCallback.
 */
package ttl.android.winvest.custom_control;

import com.welnerix.log.Logr;

/**
 * Evaluate js codes
 */

class JsEvaluateTask implements  Runnable {
    final JavaCallJsTask javaCallTask;

    JsEvaluateTask(JavaCallJsTask task) {
        this.javaCallTask = task;
    }

    @Override
    public void run() {

        StringBuilder executionScript = new StringBuilder();
        executionScript.append("javascript:").append(javaCallTask.funcName);
        // Arguments are inserted verbatim and comma-separated, so each must already be JavaScript
        // source: func f with args 1 and 'a' gives javascript:f(1,'a'), and null or empty args
        // give javascript:f().
        if (javaCallTask.args != null && javaCallTask.args.length >= 1) {
            if (javaCallTask.args.length == 1) {
                executionScript.append("(" + javaCallTask.args[0] + ")");
            } else {
                for (int i = 0; i < javaCallTask.args.length; i++) {
                    if (i == 0) {
                        executionScript.append("(").append(javaCallTask.args[i]).append(",");
                    } else if (i == (javaCallTask.args.length - 1)) {
                        executionScript.append(javaCallTask.args[i]).append(")");
                    } else {
                        executionScript.append(javaCallTask.args[i]).append(",");
                    }
                }
            }
        } else {
            executionScript.append("()");
        }

        String CallJavaScriptStr = executionScript.toString();

        Logr.d("webview js evaluateJavascript CallJavaScriptStr : " + CallJavaScriptStr);
        // The callback keeps this task so it can reach the view, function name and arguments when
        // the result returns.
        javaCallTask.webView.evaluateJavascript(CallJavaScriptStr, new JsResultCallback(this));
    }
}
