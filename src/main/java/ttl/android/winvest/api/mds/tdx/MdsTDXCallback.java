/*
 * Hands a response string to subclass hooks on the Android main thread. Each notify method calls
 * the hook directly when already on the main looper. Otherwise it posts the hook to a main-looper
 * handler, so the hook runs later rather than before notify returns.
 */
package ttl.android.winvest.api.mds.tdx;

import android.os.Handler;
import android.os.Looper;

public abstract class MdsTDXCallback {

	private Handler handler = new Handler(Looper.getMainLooper());

	private boolean isMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	private void deliverError(final String message) {
		onError(message);
	}

	private void deliverSuccess(final String message) {
		onSuccess(message);
	}

	/**
	 * Does nothing by default; subclasses override it to see failures.
	 */
	protected void onError(String message) {}

	protected abstract void onSuccess(String message);

	public void notifyError(final String message) {
		if (isMainThread()) {
			deliverError(message);
		} else {
			handler.post(new Runnable() {

				@Override
				public void run() {
					deliverError(message);
				}
			});
		}
	}

	public void notifySuccess(final String message) {
		if (isMainThread()) {
			deliverSuccess(message);
		} else {
			handler.post(new Runnable() {

				@Override
				public void run() {
					deliverSuccess(message);
				}
			});
		}
	}
}
