/*
 * Runs once per scheduler tick and checks login state locally, without any server request. It
 * passes three gates in order: a completed login on the default channel, CMS or MDS; the default
 * channel reporting isLogin; and a non-empty session ID. When all three pass, it hands the
 * notifiable a TOPIC_ISLOGIN message.
 */
package ttl.android.winvest.task;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;

public class TopicCheckIdleSessionTask extends AbsPollingTask<Boolean> {

    public TopicCheckIdleSessionTask(INotifiable<Boolean> notifiable) {
        super(notifiable);
    }

    @Override
    public void run() {
        try {
            // Any one of the three completed logins is enough to pass. The empty branch falls
            // through to the next check, and the else branch ends this tick.
            if (LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLoginCompleted()
                    || LoginManager.Instance(ServerChannel.CMS).isLoginCompleted()
                    || MDSManager.getInstance().isLoginCompleted()) {
            } else {
                return;
            }
            if (LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin()) {
            } else {
                return;
            }
            // A session ID that is null or empty ends the tick silently, so no message is sent
            // until a session exists.
            if (Utils.isNullOrEmpty(LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel())
                    .getSessionID())) {
                return;
            }
            if (mvNotifiable != null) {
                // The message value is read from LoginManager when getMessageObject is called, not
                // now, so it can differ from what the gate above saw.
                mvNotifiable.setMessage(new IMessage<Boolean>() {

                    @Override
                    public Boolean getMessageObject() {
                        return LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin();
                    }

                    @Override
                    public MessageType getMessageType() {
                        return MessageType.TOPIC_ISLOGIN;
                    }

                });
            }
        } catch (Exception e) {
            // The exception is logged and not rethrown. A run that throws would make
            // scheduleWithFixedDelay drop every later run of this task.
            Logr.e(Thread.currentThread().getName() + " ，TopicCheckIdleSessionTask ex：- " + e.toString());
        }
    }
}
