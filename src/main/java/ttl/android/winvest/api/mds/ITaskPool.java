/*
 * Declares a single finish hook that takes a typed task.
 */
package ttl.android.winvest.api.mds;

public interface ITaskPool {
    <I, O> void finish(Task<I, O> task);
}
