/*
 * Callback contract through which a finished TimeoutRunnable reports back to whoever scheduled it.
 */
package ttl.android.winvest.api.mds;

public interface ITaskRunnable {

	public void onTaskFinish(TimeoutRunnable runnable);
}
