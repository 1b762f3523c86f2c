/*
 * Singleton that schedules TopicCheckIdleSessionTask every second and receives that task's
 * messages as its notifiable. Each TOPIC_ISLOGIN message becomes an Intent broadcast carrying the
 * default channel's current login status as "Y" or "N" under IdleLoginStatus. The broadcast is
 * always sent on the main thread, posted through a main-looper Handler when the message arrives on
 * a pool thread. startPolling cancels any earlier schedule before creating a new one, and
 * stopPolling cancels the schedule without interrupting a run already in progress.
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

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;

public class TopicCheckIdleSessionTaskManager implements INotifiable<Boolean> {

    private static volatile TopicCheckIdleSessionTaskManager instance;

    /**
     * Two pool threads are available, but this class keeps at most one periodic schedule active
     * through pollingFuture.
     */
    private ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(2);
    /**
     * Set true only after scheduling succeeds and false on stop; isRun reports this value.
     */
    private boolean running = false;

    private ScheduledFuture pollingFuture;
    /**
     * Unit is seconds. With fixed delay, each run starts one second after the previous run
     * finished.
     */
    private final int pollingPeriod = 1; //1 sec

    /**
     * Serializes setMessage calls that come in from pool threads.
     */
    private Object lock = new Object();
    private Handler mainHandler;

    /**
     * Locks on the class for every call, so concurrent first calls create a single shared
     * instance.
     */
    public static TopicCheckIdleSessionTaskManager getInstance() {
        synchronized (TopicCheckIdleSessionTaskManager.class) {
            if (instance == null) {
                instance = new TopicCheckIdleSessionTaskManager();
            }
            return instance;
        }
    }

    public TopicCheckIdleSessionTaskManager() {
        // Bound to the main looper whatever thread constructs the manager, so posted broadcasts
        // always run on the main thread.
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
    public void setMessage(IMessage<Boolean> message) {

        synchronized (lock) {
            // Only TOPIC_ISLOGIN is acted on; any other message type is ignored.
            if (message.getMessageType() == MessageType.TOPIC_ISLOGIN) {

                // On the main thread the broadcast is sent at once. Otherwise it is only posted,
                // so the lock is held just for the post.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    broadcastLoginStatus();
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            broadcastLoginStatus();
                        }
                    });
                }
            }
        }
    }

    /**
     * The message's value is ignored and isLogin is read when the broadcast is sent. If the user
     * logs out between the poll and the broadcast, "N" is sent.
     */
    private void broadcastLoginStatus() {
        try {
            Intent intentBrodcast = new Intent();
            intentBrodcast.setAction("CHECK_WINVEST_LOGIN_SESSION_ACTION");
            intentBrodcast.putExtra("IdleLoginStatus", LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin() ? "Y" : "N");
            // Only receivers holding the permission built by genPermission get this broadcast.
            AppContext.getInstance().getContext().sendBroadcast(intentBrodcast, AppContext.genPermission("WSSessionService"));
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("*********************TopicCheckSessionTaskManager notifySubscribers************ex :" + e.toString());
        }
    }

    public void startPolling() {

        // Cancels any earlier schedule first, so calling startPolling repeatedly never stacks
        // several polling loops.
        stopPolling();
        try {
            Logr.d("*********************TopicCheckIdleSessionTaskManager startPolling************");
            // An initial delay of 0 runs the first check at once.
            pollingFuture = executor.scheduleWithFixedDelay(new TopicCheckIdleSessionTask(TopicCheckIdleSessionTaskManager.this),
                    0, pollingPeriod, TimeUnit.SECONDS);
            running = true;
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("*********************TopicCheckIdleSessionTaskManager startPolling************ex :" + e.toString());
        }
    }

    public void stopPolling() {
        try {
            if (pollingFuture != null) {
                // cancel(false) lets a run already in progress finish, but no further runs start.
                pollingFuture.cancel(false);
            }
            running = false;

            Logr.d("*********************TopicCheckIdleSessionTaskManager stopPolling************");
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("*********************TopicCheckIdleSessionTaskManager stopPolling************ex :" + e.toString());
        }
    }

    @Override
    public String getListenerKey() {
        // Every instance returns the same empty key.
        return "";
    }
}
