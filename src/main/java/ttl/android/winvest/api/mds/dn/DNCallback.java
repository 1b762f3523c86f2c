package ttl.android.winvest.api.mds.dn;

import android.os.Handler;
import android.os.Looper;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.ui.cms.portfolio.PortfoliosUpdateLiteResp;

/**
 * Abstract callback for Dn.
 *
 */
public abstract class DNCallback {

    /**
     * The handler is bound to the main looper, so posted work runs on the UI thread whichever
     * thread created the callback.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    protected abstract void onSuccess(UIModelBase model);

    /**
     * By default errors are ignored; override this to react to them.
     */
    protected void onError(UIModelBase model) {
    }

    /**
     * check the current thread is main thread
     * @return true: main thread
     */
    private boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * notify the error
     * @param model error model
     */
    public void notifyError(final UIModelBase model ) {
        //if current is main thread, notify it, otherwise post to main thread and notify it
        if (isMainThread()) {
            // On the main thread, onError runs synchronously before notifyError returns. From any
            // other thread it is posted and runs later.
            deliverError(model);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliverError(model);
                }
            });
        }
    }

    /**
     * notify portfolio update lite
     * @param resp resp
     */
    protected void notifyPortfoliosUpdateLite(final PortfoliosUpdateLiteResp resp) {
        //if current is main thread, notify it, otherwise post to main thread and notify it
        if (isMainThread()) {
            // The same rule applies here: delivery is immediate on the main thread and posted
            // otherwise.
            deliverPortfoliosUpdateLite(resp);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliverPortfoliosUpdateLite(resp);
                }
            });
        }
    }

    private void deliverError(UIModelBase model) {
        onError(model);
    }

    private void deliverPortfoliosUpdateLite(PortfoliosUpdateLiteResp resp) {
        onSuccess(resp);
    }
}
