/*
 * A started Android service that checks the login session every 10 seconds from creation until
 * destruction. The check is scheduled on a Handler and does its work on a background task. Each
 * tick stops early unless some login has completed and the default channel reports a logged-in
 * user. It then either broadcasts the local login flag at once, when there is no trading account,
 * or sends a login status enquiry and broadcasts the flag the server returns. Every broadcast uses
 * action "CHECK_WINVEST_LOGIN_SESSION_ACTION" and a permission built from
 * CHECKSESSIONSERVICE_PERMISSION, so receivers must hold that same permission.
 */
package ttl.android.winvest;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.welnerix.log.Logr;
import com.welnerix.utility.AppContext;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.req.admin.LoginStatusEnquiryReq;
import ttl.android.winvest.model.ui.admin.LoginStatusEnquiryResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;

public class WinvestCheckSessionService extends Service{
	/**
	 * Polling period in milliseconds. It also sets the window used to decide whether a recent
	 * screen touch should extend the session expiry.
	 */
	private final int interval=10000;
	public final static String CHECKSESSIONSERVICE_PERMISSION="WSSessionService";
	public final static String SERVICE_NAME="ttl.android.winvest.WinvestCheckSessionService";
	private Handler handler;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported, so clients can only start this service.
		return null;
	}
		
	@Override
	public void onCreate() {
		super.onCreate();
		// A no-argument Handler binds to the looper of the thread running onCreate, so
		// checkSessionTask runs there, and the network work is handed to
		// WinvestBackgroundTaskManager.
		handler=new Handler();
		// The first check runs at once; later checks are rescheduled by the task itself.
		handler.post(checkSessionTask);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onDestroy() {
		Logr.d("***************CheckSessionService Destroy:"+System.currentTimeMillis());
		// Removing pending posts ends the self-rescheduling loop; without this the runnable would
		// keep firing after the service is destroyed.
		handler.removeCallbacks(checkSessionTask);
		super.onDestroy();
	}
	
	private Runnable checkSessionTask=new Runnable() {
		
		@Override
		public void run() {
			WinvestBackgroundTaskManager.getInstance().runTask(new Runnable() {
				
				@Override
				public void run() {
					//check login complete  if not return
					if(!LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLoginCompleted() 
							&& !LoginManager.Instance(ServerChannel.CMS).isLoginCompleted()&& !MDSManager.getInstance().isLoginCompleted())
					return;
					//check is login if not return
					if(!LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin()) return;
					// Reached only when at least one of the default channel, CMS or market data
					// logins has completed and the default channel is logged in.
					Logr.d("***************CheckSessionService run:"+System.currentTimeMillis());
					
					// With no trading account no enquiry is sent: the local login flag is
					// broadcast instead and the tick ends.
					if(!LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).hasTradingAcc()) {
						Intent intent = new Intent();
						intent.setAction("CHECK_WINVEST_LOGIN_SESSION_ACTION");
						intent.putExtra("LoginStatus",LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin());
				    	sendBroadcast(intent,AppContext.genPermission(CHECKSESSIONSERVICE_PERMISSION));
				    	return;
					}
					
					// Time of the last screen-touch request recorded by ServletFactoryManager; dur
					// below is measured from it.
					long LastTouchTime=ServletFactoryManager.getInstance().getRequestTime(ServerChannel.ScreenTouch).getTime();
					long now=System.currentTimeMillis();
					
					LoginStatusEnquiryReq req=new LoginStatusEnquiryReq();
					// Token renewal is always requested; extending the expiry is a separate flag
					// that is set only after a recent touch.
					req.setRenewToken(true);
					req.setSessionID(LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getSessionID());
					req.setClientID(LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getCurrentTradingClientID(false));
					req.setTradingAccSeq(LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getCurrentTradingAccSeq());
					
					req.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());
					
					long dur=now-LastTouchTime;
					Logr.d("***************timer pass time:"+dur);
					// extend the session only if the screen was touched since the last check
					if(dur>0 && dur <=interval+1000){
						Logr.d("***************timer LastTouchTime:"+LastTouchTime+",now:"+now);
						// Example with interval 10000: a touch 4000 ms ago gives dur 4000, so
						// expiry is extended; a touch 12000 ms ago exceeds the 11000 ms limit, so
						// it is not. A dur of zero or less also skips the extension.
						req.setExtendExpiryTime(true);
					}
					ServletFactoryManager.getInstance().enqueue(WinvestConfig.getInstance().getDefaultChannel(),
							"WVSMobileLoginStatusEnquiry", req, new RequestCallback() {
								
								@Override
								protected void onSuccess(UIModelBase rsp) {
									// The cast expects this enquiry to produce a
									// LoginStatusEnquiryResp; a null response sends no broadcast.
									LoginStatusEnquiryResp resp=(LoginStatusEnquiryResp)rsp;
									if(resp==null) return;
									Intent intent = new Intent();
							    	intent.setAction("CHECK_WINVEST_LOGIN_SESSION_ACTION");
							    	intent.putExtra("LoginStatus", resp.getIsLogin());
							    	sendBroadcast(intent,AppContext.genPermission(CHECKSESSIONSERVICE_PERMISSION));
								}
							});
				}
			});
			// The reschedule does not wait for the background task or the request to finish, so
			// ticks stay spaced by interval however long a request takes.
			handler.postDelayed(checkSessionTask, interval);
		}
	};
	

}
