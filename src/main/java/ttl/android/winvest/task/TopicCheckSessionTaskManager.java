/*
 * Singleton that schedules TopicCheckSessionTask every 10 seconds and receives that task's
 * TOPIC_ISLOGIN messages. Each message becomes a broadcast of the message's own Boolean as "Y" or
 * "N" under LoginStatus. The broadcast is always sent on the main thread, posted through a
 * main-looper Handler when the message arrives on another thread. startPolling first cancels any
 * earlier schedule, and stopPolling cancels without interrupting a running check.
 */
package ttl.android.winvest.task;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.welnerix.log.Logr;
import com.welnerix.utility.AppContext;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;

public class TopicCheckSessionTaskManager implements INotifiable<Boolean> {

    private static volatile TopicCheckSessionTaskManager instance;

    /**
     * At most one periodic schedule is kept through pollingFuture, even though two pool threads
     * are available.
     */
    private ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(2);
    private boolean running = false;

    private ScheduledFuture pollingFuture;
    /**
     * Unit is seconds. TopicCheckSessionTask's 11-second touch window is sized against this delay.
     */
    private final int pollingPeriod = 10; //10 sec

    /**
     * Serializes setMessage calls that arrive from pool threads and from request callbacks.
     */
    private Object lock = new Object();
    private Handler mainHandler;


    public static TopicCheckSessionTaskManager getInstance() {
        synchronized (TopicCheckSessionTaskManager.class) {
            if (instance == null) {
                instance = new TopicCheckSessionTaskManager();
            }
            return instance;
        }
    }

    public TopicCheckSessionTaskManager() {
        // Bound to the main looper so posted broadcasts run on the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public boolean isRun() {
        return running;
    }

    @Override
    public boolean isViewDestroy() {
        return false;
    }

    @Override
    public void setMessage(final IMessage<Boolean> message) {

        synchronized (lock) {
            if (message.getMessageType() == MessageType.TOPIC_ISLOGIN) {

                // Off the main thread, getMessageObject is called only later inside the posted
                // Runnable. A message built on the local isLogin is therefore read at that moment,
                // while a server answer has already been captured.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    broadcastLoginStatus(message.getMessageObject());
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            broadcastLoginStatus(message.getMessageObject());
                        }
                    });
                }
            }
        }
    }

    /**
     * The parameter is a primitive boolean, so the Boolean from the message is unboxed when
     * broadcastLoginStatus is called.
     */
    private void broadcastLoginStatus(boolean isLogin) {
        try {
            Intent intentBrodcast = new Intent();
            intentBrodcast.setAction("CHECK_WINVEST_LOGIN_SESSION_ACTION");
            // The value is the message's: the server's answer, or the local isLogin when no
            // enquiry was sent.
            intentBrodcast.putExtra("LoginStatus", isLogin ? "Y" : "N");
            // Only receivers holding the permission built by genPermission receive it.
            AppContext.getInstance().getContext().sendBroadcast(intentBrodcast, AppContext.genPermission("WSSessionService"));
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("*********************TopicCheckSessionTaskManager notifySubscribers************ex :" + e.toString());
        }
    }

    public void startPolling() {

        // Stops any current schedule so repeated starts leave a single polling loop.
        stopPolling();
        try {
            Logr.d("*********************TopicCheckSessionTaskManager startPolling************");
            // An initial delay of 0 makes the first session check run immediately.
            pollingFuture = executor.scheduleWithFixedDelay(new TopicCheckSessionTask(TopicCheckSessionTaskManager.this),
                    0, pollingPeriod, TimeUnit.SECONDS);
            running = true;
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("*********************TopicCheckSessionTaskManager startPolling************ex :" + e.toString());
        }
    }

    public void stopPolling() {
        try {
            if (pollingFuture != null) {
                // cancel(false) lets an in-flight run complete; its enquiry callback can still
                // produce a broadcast after stopping.
                pollingFuture.cancel(false);
            }
            running = false;

            Logr.d("*********************TopicCheckSessionTaskManager stopPolling************");
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("*********************TopicCheckSessionTaskManager stopPolling************ex :" + e.toString());
        }
    }

    @Override
    public String getListenerKey() {
        // Every instance returns the same empty key.
        return "";
    }
}
