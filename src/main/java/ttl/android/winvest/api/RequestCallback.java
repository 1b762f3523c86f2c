/*
 * Delivers request lifecycle events (start, success, error, cancel and finish) to overridable
 * hooks, and every hook runs on the Android main thread. Each public notify method runs its hook
 * at once when the caller is already on the main thread. Otherwise it posts the hook to a
 * main-looper Handler, so the caller returns before the hook runs. Only onSuccess has to be
 * implemented; the other hooks default to doing nothing.
 */
package ttl.android.winvest.api;

import android.os.Handler;
import android.os.Looper;

public abstract class RequestCallback {

    /**
     * The Handler is bound to the main looper, so runnables posted to it run on the UI thread no
     * matter which thread created or calls this object.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private void dispatchCancel(final UIModelBase data) {
        onCancel(data);
    }

    private void dispatchError(final UIModelBase data) {
        onError(data);
    }

    private void dispatchFinish(final UIModelBase data) {
        onFinish(data);
    }

    private void dispatchStart() {
        onStart();
    }

    /**
     * Success fans out to three hooks in a fixed order, so subclasses can wrap onSuccess with
     * shared work before and after it.
     */
    private void dispatchSuccess(final UIModelBase data) {
        onSuccessBefore(data);
        onSuccess(data);
        onSuccessAfter(data);
    }

    /**
     * Subclasses may override this to supply their own tag.
     */
    protected String getCancelTag() {
        return "";
    }

    protected void onCancel(UIModelBase data) {
    }

    protected void onError(UIModelBase data) {
    }

    protected void onFinish(UIModelBase data) {
    }

    protected void onStart() {
    }

    protected abstract void onSuccess(UIModelBase data);

    protected void onSuccessAfter(UIModelBase data) {
    }

    protected void onSuccessBefore(UIModelBase data) {
    }

    /**
     * Every notify method follows this pattern. A call from a worker thread posts the hook and
     * returns immediately. Events posted from one thread reach the main thread in the order they
     * were posted.
     */
    public void notifyCancel(final UIModelBase data) {
        if (isMainThread()) {
            dispatchCancel(data);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchCancel(data);
                }
            });
        }
    }

    public void notifyError(final UIModelBase data) {
        if (isMainThread()) {
            dispatchError(data);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchError(data);
                }
            });
        }
    }

    public void notifyFinish(final UIModelBase data) {
        if (isMainThread()) {
            dispatchFinish(data);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchFinish(data);
                }
            });
        }
    }

    public void notifyStart() {
        if (isMainThread()) {
            dispatchStart();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchStart();
                }
            });
        }
    }

    public void notifySuccess(final UIModelBase data) {
        if (isMainThread()) {
            dispatchSuccess(data);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchSuccess(data);
                }
            });
        }
    }
}
