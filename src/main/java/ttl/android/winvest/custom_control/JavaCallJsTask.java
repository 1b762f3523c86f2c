/*
 * Waits on an executor thread until the target web view has finished loading, then posts the
 * script call to the UI thread.
 */
package ttl.android.winvest.custom_control;

class JavaCallJsTask implements Runnable {
    final KitWebView webView;
    final String funcName;
    final String[] args;
    JavaCallJsTask(KitWebView kitWebView,String cmd,String... args){
        this.webView = kitWebView;
        this.funcName = cmd;
        this.args = args;
    }

    @Override
    public void run() {
        //wait web load finish
        while (!Thread.currentThread().isInterrupted()) {
            // Stops quietly if the view is destroyed, or when a newer call or shutdown interrupts
            // the thread.
            if (!webView.destroyed) {
                if (webView.pageLoadFinished) {
                    webView.post(new JsEvaluateTask(this));
                    return;
                }
            }else {
                return;
            }
        }
    }
}
