/*
 * Base for scheduled Runnable tasks that report what they find to the INotifiable given at
 * construction.
 */
package ttl.android.winvest.task;

import ttl.android.winvest.notification.INotifiable;

public abstract class AbsPollingTask<T> implements Runnable {

    protected INotifiable<T> mvNotifiable;

    public AbsPollingTask(INotifiable<T> notifiable) {
        this.mvNotifiable = notifiable;
    }

}
