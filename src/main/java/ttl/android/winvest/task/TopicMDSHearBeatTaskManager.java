/*
 * Singleton that schedules TopicMDSHeartBeatTask every 15 seconds to keep the MDS connection
 * alive. It is passed to the task as its notifiable, but setMessage does nothing, and the
 * heartbeat task shown here never calls it. startPolling cancels any earlier schedule before
 * scheduling again, and stopPolling cancels without interrupting a heartbeat already running.
 */
package ttl.android.winvest.task;

import android.os.Handler;
import android.os.Looper;

import com.welnerix.log.Logr;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;

public class TopicMDSHearBeatTaskManager implements INotifiable<Boolean> {

    private static volatile TopicMDSHearBeatTaskManager instance;

    /**
     * Two pool threads are available, but at most one heartbeat schedule is kept through
     * pollingFuture.
     */
    private ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(2);
    private boolean running = false;

    private ScheduledFuture pollingFuture;
    /**
     * Unit is seconds: with fixed delay, each heartbeat check starts 15 seconds after the previous
     * one finished.
     */
    private final int pollingPeriod = 15; //15 sec

    private Object lock = new Object();
    private Handler mainHandler;


    /**
     * Locks on the class for every call, so concurrent first calls share one instance.
     */
    public static TopicMDSHearBeatTaskManager getInstance() {
        synchronized (TopicMDSHearBeatTaskManager.class) {
            if (instance == null) {
                instance = new TopicMDSHearBeatTaskManager();
            }
            return instance;
        }
    }

    public TopicMDSHearBeatTaskManager() {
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
    }


    public void startPolling() {

        // Cancels any earlier schedule so repeated starts do not run parallel heartbeats.
        stopPolling();
        try {
            Logr.d("*********************TopicMDSHearBeatTaskManager startPolling************");
            // An initial delay of 0 runs the first heartbeat check at once.
            pollingFuture = executor.scheduleWithFixedDelay(new TopicMDSHeartBeatTask(TopicMDSHearBeatTaskManager.this),
                    0, pollingPeriod, TimeUnit.SECONDS);
            running = true;
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("*********************TopicMDSHearBeatTaskManager startPolling************ex :" + e.toString());
        }
    }

    public void stopPolling() {
        try {
            if (pollingFuture != null) {
                // cancel(false) lets a running heartbeat finish but stops any further runs.
                pollingFuture.cancel(false);
            }
            running = false;

            Logr.d("*********************TopicMDSHearBeatTaskManager stopPolling************");
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("*********************TopicMDSHearBeatTaskManager stopPolling************ex :" + e.toString());
        }
    }

    @Override
    public String getListenerKey() {
        return "";
    }
}
