/*
 * Builds servlet objects by reflection from a class name that WinvestConfig maps from an action,
 * optionally per channel, then runs them synchronously or enqueues them with a callback. A missing
 * servlet or any exception becomes null, or an error UIModelBase for the callback. It also tracks
 * session activity: checkServletSession feeds each response's action into setLastUpdateTime, which
 * under a lock refreshes timestamps and, when logged in, calls checkAndKickIdleUser to clear the
 * cookie or log out after a timeout. Per-channel request times live in a concurrent map, and each
 * update is relayed to subscribers on the main thread.
 */
package ttl.android.winvest.api;

import android.os.Handler;
import android.os.Looper;

import com.welnerix.log.Logr;
import com.welnerix.log.SysTracer;
import com.welnerix.utility.Utils;

import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.model.req.UIReqBaseModel;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;

/**
 * Single process-wide instance reached through getInstance; the constructor is private.
 */
public class ServletFactoryManager extends ApiServletManager {

	private static ServletFactoryManager instance;

	/**
	 * Time of the last recorded activity, compared against now with the not-use timeout in
	 * checkAndKickIdleUser; starts at construction time.
	 */
	private Date lastUpdateTime = new Date();

	/**
	 * Guards setLastUpdateTime(String) so concurrent responses run the timestamp update and idle
	 * check one at a time.
	 */
	private Object lock = new Object();

	/**
	 * Maps a ServerChannel to a Long epoch-millisecond time; written by updateRequestTime and read
	 * by getRequestTime.
	 */
	private ConcurrentHashMap requestTimes = new ConcurrentHashMap();

	/**
	 * Observers told of request-time changes; the copy-on-write list lets notifySubscribers
	 * iterate while others add or remove.
	 */
	private CopyOnWriteArrayList subscribers = null;

	/**
	 * Bound to the main looper so subscriber notification can be moved onto the UI thread.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	private List headerCookie = null;

	private ServletFactoryManager() {
		this.subscribers = new CopyOnWriteArrayList();
	}

	/**
	 * Matches case-insensitively against a fixed list of polling actions; when logged in, these
	 * only run the idle check in setLastUpdateTime and do not refresh lastUpdateTime.
	 */
	private boolean isPollingAction(String action) {
		if ("hksMobileEMessagePromoMsgEnquiry".equalsIgnoreCase(action)
				|| "hksMobileEMessageNotification".equalsIgnoreCase(action)
				|| "hksMobileIndexEnquiry".equalsIgnoreCase(action)
				|| "isClientLogin".equalsIgnoreCase(action)
				|| "hksMobileIsLogin".equalsIgnoreCase(action)
				|| "otpTicketEnquiry".equalsIgnoreCase(action)
				|| "queryEMessageNotification".equalsIgnoreCase(action)
				|| "hksMobilePromotion".equalsIgnoreCase(action)
				|| "bulletinEnquiry".equalsIgnoreCase(action)
				|| "msgboxEnquiry".equalsIgnoreCase(action)) {
			return true;
		}
		return false;
	};

	/**
	 * getConstructor needs parameter types that equal the runtime classes of params exactly, so a
	 * subclass argument only matches a constructor declared with that subclass. Every failure is
	 * logged and yields null, including a result that is not an IServlet (ClassCastException) or a
	 * null argument (NullPointerException from getClass).
	 */
	private Object createServlet(String className, Object... params) {
		Object object = null;
		try {
			Class srvClass = Class.forName(className);
			Class[] classes = new Class[params.length];

			int i = 0;
			for (Object param : params) {
				classes[i++] = param.getClass();
			}

			object = (IServlet) srvClass.getConstructor(classes).newInstance(params);

		} catch (ClassNotFoundException e) {
			Logr.d("************ServletFactory create****************ClassNotFoundException:" + className);
			e.printStackTrace();
		} catch (SecurityException e) {
			Logr.d("************ServletFactoryManager create****************SecurityException:" + e.toString());
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			Logr.d("************ServletFactoryManager create****************NoSuchMethodException:" + e.toString());
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			Logr.d("************ServletFactoryManager create****************IllegalArgumentException:" + e.toString());
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			Logr.d("************ServletFactoryManager create****************IllegalAccessException:" + e.toString());
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			Logr.d("************ServletFactoryManager create****************InvocationTargetException:" + e.toString());
			e.printStackTrace();
		} catch (InstantiationException e) {
			Logr.d("************ServletFactoryManager create****************InstantiationException:" + e.toString());
			e.printStackTrace();
		} catch (Exception e) {
			Logr.d("************ServletFactoryManager create****************Exception:" + e.toString());
			e.printStackTrace();
		}
		return object;

	}

	/**
	 * Runs the servlet mapped to the action synchronously and returns its result cast to the
	 * caller's type; null when no servlet is created or anything throws.
	 */
	public <U> U execute(String param, UIReqBaseModel requst) {
		try {
			IServlet servlet = getServletByAction(param, requst);

			if (servlet != null) {
				return servlet.execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logr.w("************ServletFactoryManager servlet execute ************* :" + param + "," + e.toString());
		}
		return null;
	}

	/**
	 * Failures go to the callback instead of being thrown: both an uncreated servlet and an
	 * exception produce a UIModelBase with the Error status and the default channel's code. With a
	 * null callback the failure is only logged.
	 */
	public void enqueue(String action, UIReqBaseModel req, final RequestCallback call) {
		try {
			IServlet servlet = getServletByAction(action, req);

			if (servlet != null) {
				servlet.enqueue(call);
			} else {
				if (call != null) {
					UIModelBase ui = new UIModelBase();
					ui.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
					ui.setCnnName(getDefaultChannel().getCode());
					call.notifyError(ui);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logr.w("************ServletFactoryManager servlet enqueue ************* :" + action + "," + e.toString());
			if (call != null) {
				UIModelBase ui = new UIModelBase();
				ui.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
				ui.setCnnName(getDefaultChannel().getCode());
				call.notifyError(ui);
			}
		}
	}

	/**
	 * The request is the sole constructor argument, so the servlet class needs a public
	 * constructor taking exactly the request's runtime class.
	 */
	private IServlet getServletByAction(String action, UIReqBaseModel req) {
		Object obj = createServlet(WinvestConfig.getInstance().getServletClassName(action), req);

		if (obj != null && obj instanceof IServlet) {
			return (IServlet) obj;
		}
		return null;
	}

	/**
	 * Null is ignored and an observer already in the list is not added again.
	 */
	public void addSubscriber(INotifiable<ServerChannel> observable) {
		if (observable != null) {
			this.subscribers.addIfAbsent(observable);
		}
	}

	/**
	 * Responses with no servlet action are ignored. Others record activity under their action,
	 * which may trigger the idle kick, and if the validator marks the session invalid, the cookie
	 * of the response's own channel is cleared. Responses flagged skipSessionKick record under a
	 * fixed name that is in neither the polling nor the login list, so they skip the
	 * invalid-session check.
	 */
	public void checkServletSession(UIModelBase ui) {
		if (ui != null) {
			try {

				if (!Utils.isNullOrEmpty(ui.getServletAction())) {
					if (!ui.isSkipSessionKick()) {
						getInstance().setLastUpdateTime(ui.getServletAction());
						if (WinvestServicesValidatorManager.isInvalidSessionStatus(ui)) {
							ServerChannel channel = ui.getChannel();
							Date date = new Date();
							LoginManager.Instance(channel).setCookie(null);
							Logr.d("******Invalid Session for winvest****:" + ui.getServletAction() + ":"
									+ date.toLocaleString());

							SysTracer
									.getInstance()
									.trace(ui.getServletAction(), "******Invalid Session for winvest****",
											4);
						}
					} else {
						getInstance().setLastUpdateTime("isSWitchClientLogin");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logr.e("******checkServletSession ****:" + ui.getServletAction() + ":" + e.getMessage());
				SysTracer.getInstance().trace(ui.getServletAction(), e, 1);
			}
		}
	}

	public String getChannelID() {
		return (String) WinvestConfig.getInstance().getCompanyProperty("ChannelID");
	}

	protected ServerChannel getDefaultChannel() {
		return WinvestConfig.getInstance().getDefaultChannel();
	}

	public List<String> getHeaderCookie() {
		return headerCookie;
	}

	public String getOperatorID() {
		return (String) WinvestConfig.getInstance().getCompanyProperty("OperatorID");
	}

	/**
	 * An unrecorded channel reads as the current time, so for example a never-updated APPBG looks
	 * just active.
	 */
	public Date getRequestTime(ServerChannel channelName) {
		Long time = (Long) this.requestTimes.get(channelName);

		if (time == null) {
			time = System.currentTimeMillis();
		}

		return Utils.parseDate(time);
	}

	public String getServletDomain(ServerChannel channel) {
		return WinvestConfig.getInstance().getServletDomain(channel);
	}

	/**
	 * Copies the not-use, background-idle and request timeouts from config into the inherited
	 * settings that the idle check reads; Timeout_Millisec must be stored as an Integer or the
	 * cast throws. Also clears the OkHttp manager.
	 */
	public void init() {
		int notUseTimeOut = WinvestConfig.getInstance().getNotUseTimeOut();
		int bgIdleTimeOut = WinvestConfig.getInstance().getBGIdleTimeOut();
		int timeOutMilliSec = (Integer)WinvestConfig.getInstance().getSysProperty("Timeout_Millisec"); 
		this.setNotUseTimeOut(notUseTimeOut);
		this.setTimeOutMilliSec(timeOutMilliSec);
		this.setBGIdleTimeOut(bgIdleTimeOut);
		System.setProperty("java.net.preferIPv6Addresses", "false"); // avoid
																		// IPv6
																		// problem
		OkHttpManager.getInstance().clear();
	}

	/**
	 * Two checks in order, with timeouts compared directly to millisecond differences. First, if
	 * foreground time minus background time reaches the background idle timeout, only the default
	 * channel's cookie is cleared. Example: bg 1000, fg 61000, timeout 60000 gives lastGap 60000,
	 * so the cookie is cleared. Otherwise, if now minus lastUpdateTime reaches the not-use
	 * timeout, the default, CMS and EDDS channels are logged out. Returns true when either kick
	 * happened; callers here ignore it.
	 */
	private boolean checkAndKickIdleUser(String action) {
		Date idle = new Date();
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String idleDate = dateFormat.format(idle);
		String lastUpdateDate = dateFormat.format(this.lastUpdateTime);
		Logr.d("**ServletManager:kickUserTime*** Header Action :" + action + "," + idleDate);
		long bgTime = getInstance().getRequestTime(ServerChannel.APPBG).getTime();
		long fgTime = getInstance().getRequestTime(ServerChannel.APPFG).getTime();
		long lastGap = fgTime - bgTime;
		Logr.d("**ServletManager:kickUserTime header:" + action + ",bg:" + bgTime + ",fg:" + fgTime + ",lg:" + lastGap);
		long diff = idle.getTime() - this.lastUpdateTime.getTime();

		if (lastGap >= getBGIdleTimeOut()) {
			Logr.v("**ServletManager:kickUserTime clear session***");
			LoginManager.Instance(getDefaultChannel()).setCookie(null);
			// Setting both times to the same instant makes lastGap zero, so the next check does
			// not kick again at once.
			updateRequestTime(ServerChannel.APPFG, System.currentTimeMillis());
			updateRequestTime(ServerChannel.APPBG, System.currentTimeMillis());

			Logr.d("**ServletManager:kickUserTime***  Header Action :" + action + ",idle do logout from:" + bgTime
					+ ",to:" + fgTime);

			return true;
		} else {
			if (diff >= getNotUseTimeOut()) {

				try {
					// Reset before the logouts, so a logout that throws still restarts the idle
					// clock.
					lastUpdateTime = new Date();
					updateRequestTime(ServerChannel.APPFG, System.currentTimeMillis());
					updateRequestTime(ServerChannel.APPBG, System.currentTimeMillis());
					LoginManager.Instance(getDefaultChannel()).logout();
					LoginManager.Instance(ServerChannel.CMS).logout();
					LoginManager.Instance(ServerChannel.EDDS).logout();
				} catch (Exception e) {
					e.printStackTrace();
					Logr.v("**ServletManager:kickUserTime***:" + e.getMessage());
				}

				Logr.d("**ServletManager:kickUserTime***  Header Action :" + action + ",do logout from:" + idleDate + ",to:"
						+ lastUpdateDate);
				return true;
			}
			return false;
		}

	}

	public void setHeaderCookie(List<String> headerCookie) {
		this.headerCookie = headerCookie;
	}

	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	/**
	 * Polling actions while logged in only run the idle check. Polling actions while logged out,
	 * and all other actions, take the else branch, which runs the idle check if logged in and then
	 * stamps lastUpdateTime with now.
	 */
	public void setLastUpdateTime(String action) {
		synchronized (lock) {
			Logr.d("**ServletManager:setLastUpdateTime** Header Action :" + action + ",lasttime:"
					+ this.lastUpdateTime);
			Logr.d("**ServletManager:setLastUpdateTime** Header Action :" + action + ",now:" + new Date());
			if (isPollingAction(action) && LoginManager.Instance(getDefaultChannel()).isLogin()) {
				checkAndKickIdleUser(action);
			} else {
				if ("login".equals(action) || "clientLogin".equals(action) || "agentLogin".equals(action)
						|| "integratedClientLogin".equals(action) || "pin".equals(action) || "itoken".equals(action)) {
					// Resetting here, before the idle check below, gives zero gap and zero idle
					// time, so a fresh login is not kicked by stale times.
					this.lastUpdateTime = new Date();
					updateRequestTime(ServerChannel.APPFG, System.currentTimeMillis());
					updateRequestTime(ServerChannel.APPBG, System.currentTimeMillis());
				} else if (ServerChannel.ScreenTouch.getCode().equals(action)) {
					getInstance().updateRequestTime(ServerChannel.ScreenTouch, System.currentTimeMillis());
				}

				if (LoginManager.Instance(getDefaultChannel()).isLogin()) {
					checkAndKickIdleUser(action);
				}

				// Stamped after the check, so the check measured idle time since the previous
				// action.
				this.lastUpdateTime = new Date();
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String lastUpdateDate = dateFormat.format(this.lastUpdateTime);
				Logr.d("**ServletManager:setLastUpdateTime** Header Action :" + action + "," + lastUpdateDate);
			}
		}
	}

	/**
	 * Like execute(String, ...), but looks the class up by channel and action and stamps the
	 * channel onto the request first.
	 */
	public <U> U execute(ServerChannel channel, String action, UIReqBaseModel req) {
		try {
			IServlet servlet = getServletByChannel(channel, action, req);

			if (servlet != null) {
				return servlet.execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logr.w("************ServletFactoryManager servlet execute ************* :" + action + "," + e.toString());
		}
		return null;
	}

	/**
	 * Error responses carry the requested channel's code rather than the default channel's.
	 */
	public void enqueue(ServerChannel channel, String action, UIReqBaseModel req, final RequestCallback call) {

		try {
			IServlet servlet = getServletByChannel(channel, action, req);

			if (servlet != null) {
				servlet.enqueue(call);
			} else {
				if (call != null) {
					UIModelBase ui = new UIModelBase();
					ui.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
					ui.setCnnName(channel.getCode());
					call.notifyError(ui);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (call != null) {
				UIModelBase ui = new UIModelBase();
				ui.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
				ui.setCnnName(channel.getCode());
				call.notifyError(ui);
			}
			Logr.w("************ServletFactoryManager servlet enqueue ************* :" + action + "," + e.toString());
		}
	}

	/**
	 * Mutates the caller's request so the servlet sees the target channel; a null request reaches
	 * createServlet as a null argument and yields no servlet.
	 */
	private IServlet getServletByChannel(ServerChannel channel, String action, UIReqBaseModel req) {

		if (req != null) {
			req.setServerChannel(channel);
		}
		Object obj = createServlet(WinvestConfig.getInstance().getServletClassName(channel, action), req);
		if (obj != null && obj instanceof IServlet) {
			return (IServlet) obj;
		}
		return null;
	}

	/**
	 * Returns whether the observer was present; null gives false.
	 */
	public boolean removeSubscriber(INotifiable<ServerChannel> observable) {
		if (observable != null) {
			return this.subscribers.remove(observable);
		}
		return false;
	}

	/**
	 * Notifies inline on the main thread, otherwise posts there, so subscribers are always called
	 * on the main thread.
	 */
	private void dispatchRequestTime(final ServerChannel channel) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			notifySubscribers(channel);
		} else {
			mainHandler.post(new Runnable() {

				@Override
				public void run() {
					notifySubscribers(channel);
				}
			});
		}

	}

	/**
	 * Locks the class on every call, so concurrent first calls still create only one instance.
	 */
	public static ServletFactoryManager getInstance() {
		synchronized (ServletFactoryManager.class) {
			if (instance == null) {
				instance = new ServletFactoryManager();
			}
			return instance;
		}

	}

	/**
	 * Each subscriber gets the same message, typed TOPIC_REQUEST_TIME with the channel as payload;
	 * the time itself stays in requestTimes.
	 */
	private void notifySubscribers(final ServerChannel channel) {
		if (!this.subscribers.isEmpty()) {
			IMessage msg = new IMessage() {

				@Override
				public ServerChannel getMessageObject() {
					return channel;
				}

				@Override
				public MessageType getMessageType() {
					return MessageType.TOPIC_REQUEST_TIME;
				}
			};
			for (INotifiable subscriber : (CopyOnWriteArrayList<INotifiable>) this.subscribers) {
				if (subscriber != null) {
					subscriber.setMessage(msg);
				}
			}
		}
	}

	/**
	 * Each update notifies subscribers, so the paired APPFG and APPBG resets produce two
	 * notifications.
	 */
	public void updateRequestTime(ServerChannel channelName, long requestTime) {
		this.requestTimes.put(channelName, requestTime);
		dispatchRequestTime(channelName);
	}
}
