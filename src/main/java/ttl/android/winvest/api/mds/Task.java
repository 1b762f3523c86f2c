package ttl.android.winvest.api.mds;

/**
 * A unit of work with input I and result O, run by a task pool and delivered through an
 * IResultDelivery. Canceling stops a pending delivery; finishing hands the task back to its pool.
 */
public abstract class Task<I, O> {

    private final I input;
    private final ITaskPool pool;
    private volatile boolean canceled;
    private volatile boolean delivered;
    private volatile boolean finished;

    protected Task(I input, ITaskPool pool) {
        this.input = input;
        this.pool = pool;
    }

    public I getInput() {
        return input;
    }

    /** Hands the result to whoever waits for it; runs on the delivery's thread. */
    protected abstract void deliverResult(O result);

    /** Hands the failure to whoever waits for it; runs on the delivery's thread. */
    protected abstract void deliverError(Throwable error);

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void makeDelivered() {
        delivered = true;
    }

    public boolean isDelivered() {
        return delivered;
    }

    /** Marks the task done, once, and tells its pool. */
    public void markFinished() {
        if (finished) {
            return;
        }
        finished = true;
        if (pool != null) {
            pool.finish(this);
        }
    }

    public boolean isFinished() {
        return finished;
    }
}
