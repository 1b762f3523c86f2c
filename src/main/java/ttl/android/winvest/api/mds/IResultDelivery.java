/*
 * Declares how a task's result or error is delivered, with an optional follow-up runnable.
 */
package ttl.android.winvest.api.mds;

public interface IResultDelivery {
    void postResult(Task<?, ?> task, TaskResult<?> result);

    void postResult(Task<?, ?> task, TaskResult<?> result, Runnable runnable);

    void postError(Task<?, ?> task, Throwable error);

}
