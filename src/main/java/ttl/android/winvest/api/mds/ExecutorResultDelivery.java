/*
 * Hands task results and errors to an Executor. The Executor is either supplied directly or built
 * to post to an Android Handler, so delivery then runs on that handler's thread. Each post wraps
 * the task, result and optional callback in a DeliveryRunnable. That runnable skips canceled
 * tasks; otherwise it delivers the value or error, marks the task finished, and then runs the
 * callback.
 */
package ttl.android.winvest.api.mds;

import android.os.Handler;

import java.util.concurrent.Executor;

public class ExecutorResultDelivery implements IResultDelivery {
    private final Executor executor;

    public ExecutorResultDelivery(Handler handler) {
        executor = new Executor() {
            @Override
            public void execute(Runnable command) {
                // Posting only queues the runnable; it runs later on the handler's thread, not
                // inside execute.
                handler.post(command);
            }
        };
    }

    public ExecutorResultDelivery(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void postResult(Task<?, ?> task, TaskResult<?> result) {
        postResult(task, result, null);
    }

    @Override
    public void postResult(Task<?, ?> task, TaskResult<?> result, Runnable runnable) {
        executor.execute(new DeliveryRunnable(task, result, runnable));
    }

    @Override
    public void postError(Task<?, ?> task, Throwable error) {
        // An error is wrapped as a failed TaskResult so it follows the same path as results, with
        // no callback.
        TaskResult<?> result = TaskResult.error(error);
        executor.execute(new DeliveryRunnable(task, result, null));
    }

    private class DeliveryRunnable implements Runnable {
        private final Task task;
        private final TaskResult result;
        private final Runnable callback;

        public DeliveryRunnable(Task task, TaskResult result, Runnable runnable) {
            this.task = task;
            this.result = result;
            this.callback = runnable;
        }

        @Override
        public void run() {
            // If this request has canceled, finish it and don't deliver.
            if (task.isCanceled()) {
                // A canceled task is still marked finished, but the early return skips both
                // delivery and the callback.
                task.markFinished();
                return;
            }
            // A result that is not a success is delivered as the task's error; either way the
            // task is marked finished and the callback runs.
            if (result.isSuccess()) {
                // makeDelivered is called only on the success path, before the value is handed
                // over; the error path never calls it.
                task.makeDelivered();
                task.deliverResult(result.mvResult);

            } else {
                task.deliverError(result.mvError);
            }
            // The task is finished before the callback runs, so the callback always sees a
            // finished task.
            task.markFinished();

            if (callback != null) {
                callback.run();
            }
        }
    }
}
