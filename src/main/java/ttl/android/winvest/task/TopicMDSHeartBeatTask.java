/*
 * On each tick, asks MDSManager to keep the MDS connection alive only when the screen was touched
 * recently. It does not check login state and never uses its notifiable.
 */
package ttl.android.winvest.task;

import com.welnerix.log.Logr;

import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.runtime.MDSManager;

public class TopicMDSHeartBeatTask extends AbsPollingTask<Boolean> {

    public TopicMDSHeartBeatTask(INotifiable<Boolean> notifiable) {
        super(notifiable);
    }

    @Override
    public void run() {
        try {

            Logr.d("***************TopicMDSHeartBeatTask run:" + System.currentTimeMillis());

            long lasTouchTime = ServletFactoryManager.getInstance().getRequestTime(ServerChannel.ScreenTouch).getTime();
            long now = System.currentTimeMillis();

            long diff = now - lasTouchTime;
            Logr.d("***************timer pass time:" + diff);
            // The window is 1000 * 60 * 3 = 180000 ms. A touch 120000 ms ago triggers the
            // keep-alive; one 240000 ms ago skips it, so an idle screen lets the heartbeat lapse.
            if (diff > 0 && diff <= 1000 * 60 * 3) {
                Logr.d("***************timer LastTouchTime:" + lasTouchTime + ",now:" + now);
                MDSManager.getInstance().doKeepMDSAlive();

            }
        } catch (Exception e) {
            // Logged and swallowed so the fixed-delay schedule keeps running after a failed tick.
            Logr.e(Thread.currentThread().getName() + " ，TopicMDSHeartBeatTask ex：- " + e.toString());
        }
    }
}
