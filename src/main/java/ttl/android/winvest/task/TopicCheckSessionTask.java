/*
 * Runs on each scheduler tick to confirm the session and report whether the user is logged in. It
 * uses the same three local gates as the idle check. Users without a trading account get the local
 * isLogin reported and no request. For trading accounts it builds a LoginStatusEnquiryReq and
 * enqueues it on the default channel. On success it stores the returned session ID and reports the
 * server's login flag as a TOPIC_ISLOGIN message.
 */
package ttl.android.winvest.task;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.req.admin.LoginStatusEnquiryReq;
import ttl.android.winvest.model.ui.admin.LoginStatusEnquiryResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;

public class TopicCheckSessionTask extends AbsPollingTask<Boolean> {

    public TopicCheckSessionTask(INotifiable<Boolean> notifiable) {
        super(notifiable);
    }

    @Override
    public void run() {
        try {
            // Passing needs a completed login on at least one of the default channel, CMS or MDS.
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
            if (Utils.isNullOrEmpty(LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel())
                    .getSessionID())) {
                return;
            }
            // Reached only when the user is logged in with a non-empty session ID.
            Logr.d("***************TopicCheckSessionTask run:" + System.currentTimeMillis());
            // The empty branch means a trading account continues to the server enquiry below.
            if (LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).hasTradingAcc()) {

            } else {
                if (mvNotifiable != null) {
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
                // Users without a trading account get no enquiry; the local flag reported above is
                // the whole result for this tick.
                return;
            }

            // The last screen-touch time comes from the ScreenTouch request record, in epoch
            // milliseconds. Any exception while reading it falls to the outer catch and skips this
            // tick.
            long lasTouchTime = ServletFactoryManager.getInstance().getRequestTime(ServerChannel.ScreenTouch).getTime();
            long now = System.currentTimeMillis();
            LoginStatusEnquiryReq req = new LoginStatusEnquiryReq();
            req.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());
            long diff = now - lasTouchTime;
            Logr.d("***************timer pass time:" + diff);
            // A touch within (0, 11000] ms asks the server to extend expiry and renew the token.
            // This window is a little longer than the manager's 10-second delay. A touch 4000 ms
            // ago gives diff 4000 and extends; 12000 ms ago does not; a touch timestamp after now
            // gives diff ≤ 0 and does not.
            if (diff > 0 && diff <= 1000 * 11) {
                Logr.d("***************timer LastTouchTime:" + lasTouchTime + ",now:" + now);
                req.setExtendExpiryTime(true);
                req.setRenewToken(true);
            }

            // This session ID has already been checked as non-empty by the gate above.
            req.setSessionID(LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getSessionID());
            req.setClientID(LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel())
                    .getCurrentTradingClientID(false));
            req.setTradingAccSeq(LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel())
                    .getCurrentTradingAccSeq());

            // Only onSuccess is overridden here, so a failed enquiry produces no message from this
            // task.
            ServletFactoryManager.getInstance().enqueue(WinvestConfig.getInstance().getDefaultChannel(),
                    "WVSMobileLoginStatusEnquiry", req, new RequestCallback() {
                @Override
                protected void onSuccess(UIModelBase resp) {
                    final LoginStatusEnquiryResp response = (LoginStatusEnquiryResp) resp;
                    // The stored session ID is replaced by the one in the response, and later
                    // ticks send that one.
                    LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel())
                            .setSessionID(response.getNewSessionID());
                    if (mvNotifiable != null) {
                        mvNotifiable.setMessage(new IMessage<Boolean>() {

                            @Override
                            public Boolean getMessageObject() {
                                // Only an exact "Y" counts as logged in; null or any other value
                                // yields false.
                                return "Y".equals(response.getIsLogin());
                            }

                            @Override
                            public MessageType getMessageType() {
                                return MessageType.TOPIC_ISLOGIN;
                            }

                        });
                    }
                }

            });


        } catch (Exception e) {
            // Logged and swallowed, so a failed tick does not cancel the fixed-delay schedule.
            Logr.e(Thread.currentThread().getName() + " ，TopicCheckSessionTask ex：- " + e.toString());
        }
    }
}
