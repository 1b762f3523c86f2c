/*
 * Lifecycle listener that accepts typed messages pushed to it through setMessage.
 */
package ttl.android.winvest.notification;

import ttl.android.winvest.listener.IBaseLifecycleListener;

public interface INotifiable<currency> extends IBaseLifecycleListener{
    public void setMessage(IMessage<currency> message);
}
