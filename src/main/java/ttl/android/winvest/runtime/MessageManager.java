/*
 * Fetches user messages from several server channels, turns each response into MessageInfo rows,
 * keeps them in a store per channel, and pushes the resulting lists to registered INotifiable
 * subscribers on the main thread. There are two paths in. refreshMessages calls a fetch method
 * whose callback converts and stores the rows itself, while startPolling schedules a task whose
 * callbacks pass the raw response to messageHandler, which converts and stores on the main looper.
 * updateMessages tells the server which messages were read; updateReadStateAndNotify then marks
 * rows locally, refreshes the launcher badge and re-posts the stored list. The constructor reads
 * supportTypes, channels and badgeEnabled from configuration once. The "preLoginEnable" settings
 * and the login state decide which channels may be read.
 */
package ttl.android.winvest.runtime;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import ttl.android.utility.luncherMsgNumber.AppLauncherNumberManager;
import ttl.android.winvest.WSLibrary;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.WinvestTimerTaskManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.EDDSMessageType;
import ttl.android.winvest.model.enums.MessageChannel;
import ttl.android.winvest.model.req.UIReqBaseModel;
import ttl.android.winvest.model.req.admin.ClientMsgBoxReq;
import ttl.android.winvest.model.req.admin.MessageBoxReq;
import ttl.android.winvest.model.req.comm.BulletinsReq;
import ttl.android.winvest.model.req.edds.EDDSMsgBoxReq;
import ttl.android.winvest.model.req.edds.EDDSMsgStatsReq;
import ttl.android.winvest.model.req.message.NotificationReadStatusReq;
import ttl.android.winvest.model.ui.admin.ClientMsgBoxResp;
import ttl.android.winvest.model.ui.admin.ClientMsgInfo;
import ttl.android.winvest.model.ui.comm.BulletinsReadStatusResp;
import ttl.android.winvest.model.ui.comm.BulletinsResp;
import ttl.android.winvest.model.ui.comm.BulletinsRowsInfo;
import ttl.android.winvest.model.ui.db.MessageInfo;
import ttl.android.winvest.model.ui.edds.EDDSMsgBoxResp;
import ttl.android.winvest.model.ui.edds.EDDSMsgInfo;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.db.MessageDAO;
import ttl.android.winvest.runtime.db.MessageDaoFactory;

/**
 * This class is responsible for notifying all message subscribers.
 **/
public class MessageManager {

	/**
	 * Single shared instance, created lazily inside getInstance under a class-level lock.
	 */
	private static volatile MessageManager instance;

	// handler must initialize with main looper
	private Handler uiHandler = new Handler(Looper.getMainLooper());
	
	/**
	 * Message types enabled in configuration. They filter responses in the fetch callbacks, go
	 * into request bodies, and supply the type codes for the unread count. Entries may be null,
	 * and every loop over this list skips nulls.
	 */
	private List<EDDSMessageType> supportTypes = null;

	/**
	 * Copy-on-write list of INotifiable objects. notifySubscribers iterates over a snapshot, so a
	 * subscriber that registers or unregisters during a notification does not disturb the loop in
	 * progress.
	 */
	private volatile CopyOnWriteArrayList subscribers = null;

	/**
	 * Channels derived from supportTypes in the constructor, ordered by enum order.
	 * refreshMessages and the polling task use them to decide which server requests are sent at
	 * all.
	 */
	private TreeSet channels = new TreeSet();
	
	/**
	 * Read from the "UpdateAppBadgeEnable" company property, which must be a present Boolean
	 * because the constructor unboxes it. When false, updateBadge does nothing.
	 */
	private boolean badgeEnabled = false;

	/**
	 * Values for Message.what sent to messageHandler. They name the channel the payload in msg.obj
	 * came from: an EDDSMsgBoxResp for EDDS, FOEDDS and WS, and a BulletinsResp for the CMS
	 * bulletin code.
	 */
	private static final int MESSAGE_EDDS = 1;
	private static final int MESSAGE_CMS_BULLETIN = 2;
	private static final int MESSAGE_FOEDDS = 3;
	private static final int MESSAGE_WS = 4;

	// stores polled messages and notifies subscribers on the main thread
	Handler messageHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main looper. It converts the payload to MessageInfo rows, writes them to
			// the channel's store, then notifies subscribers synchronously, because
			// postToSubscribers sees that it is already on the main thread.
			List<MessageInfo> messageInfos = new ArrayList<MessageInfo>();
						
			// These defaults matter for an unexpected what value. Neither case runs, the list
			// stays empty, the EDDS store is cleared and subscribers receive an empty EDDS list.
			MessageType type = MessageType.TOPIC_EDDS_MESSAGE;
			MessageChannel messageChannel = MessageChannel.EDDS;
			
			switch (msg.what) {
			case MESSAGE_EDDS:
			case MESSAGE_FOEDDS:
			case MESSAGE_WS:
				// The three EDDS-family codes share one conversion and differ only in which store
				// they write.
				if (msg.what == MESSAGE_EDDS) {
					messageChannel = MessageChannel.EDDS;
				} else if (msg.what == MESSAGE_FOEDDS) {
					messageChannel = MessageChannel.FOEDDS;
				} else if (msg.what == MESSAGE_WS) {
					messageChannel = MessageChannel.WS;
				}					
				EDDSMsgBoxResp msgBoxResp = (EDDSMsgBoxResp) msg.obj;
				// Unlike the fetch callbacks, this loop does not filter by supportTypes, so every
				// message in the response is kept.
				if (!Utils.isNullOrEmpty(msgBoxResp.getMsgList())) {
					for (EDDSMsgInfo msgInfo : msgBoxResp.getMsgList()) {
						MessageInfo msgInfoDB = new MessageInfo();
						// Here the title comes from the message title, whereas fetchEddsMessages
						// copies the message text into the title.
						msgInfoDB.setTitle(msgInfo.getTitle());
						msgInfoDB.setMessage(msgInfo.getMessage());
						msgInfoDB.setMsgDateTime(msgInfo.getInputTime());
						msgInfoDB.setMsgId(msgInfo.getMsgId());
						msgInfoDB.setMsgType(msgInfo.getMsgType());
						msgInfoDB.setRead(msgInfo.isRead());
						// Each row is stamped with the app language current at conversion time,
						// not the language in force when the request was made.
						msgInfoDB.setLang(WinvestPreferenceManager.getInstance().getLanguage().getValue());
						msgInfoDB.setAppLink(msgInfo.getAppLink()); 							
						messageInfos.add(msgInfoDB);
					}
				}
				break;
			case MESSAGE_CMS_BULLETIN:
				type = MessageType.TOPIC_CMS_BULLETIN_MESSAGE;
				messageChannel = MessageChannel.CMS;
				BulletinsResp bulletinsResp = (BulletinsResp) msg.obj;
				if (!Utils.isNullOrEmpty(bulletinsResp.getRowsInfoList())) {
					for (BulletinsRowsInfo bulletinsRowsInfo : bulletinsResp.getRowsInfoList()) {
						MessageInfo msgInfo = new MessageInfo();
						msgInfo.setTitle(bulletinsRowsInfo.getTitle());
						msgInfo.setMsgDateTime(bulletinsRowsInfo.getTimeStamp());
						// Bulletins with an empty body fall back to the title, so the message text
						// is filled whenever a title exists.
						msgInfo.setMessage(Utils.isNullOrEmpty(bulletinsRowsInfo.getBody()) ? bulletinsRowsInfo.getTitle() : bulletinsRowsInfo.getBody());
						msgInfo.setMsgId(bulletinsRowsInfo.getID());
						msgInfo.setMsgType(EDDSMessageType.Bulletin);
						msgInfo.setRead(bulletinsRowsInfo.isRead());
						msgInfo.setLang(WinvestPreferenceManager.getInstance().getLanguage().getValue());
						messageInfos.add(msgInfo);
					}							
				}
				break;					
			}			
			
			MessageDAO messageDAO = MessageDaoFactory.getInstance().getMessageDao(messageChannel);
			if (!Utils.isNullOrEmpty(messageInfos)) {
				// The third argument is false only for WS when its preLoginEnable setting is off;
				// every other channel passes true.
				messageDAO.addMessages(messageInfos, false, isPreLoginAllowed(messageChannel));
			} else {
				// An empty or missing message list clears the channel's whole store, so an empty
				// poll result removes messages stored earlier.
				messageDAO.deleteAllMessage();
			}
			postToSubscribers(type, messageInfos);
			super.handleMessage(msg);
		}
	};
	
	private WinvestConfig config;

	/**
	 * Configuration is read once here. Later changes to supported types or to the badge flag take
	 * effect only in a new instance, and since the instance is never replaced, not in this
	 * process. supportTypes must not be null, because the loop below iterates over it directly.
	 */
	private MessageManager() {
		subscribers = new CopyOnWriteArrayList();
		config = WinvestConfig.getInstance();
		badgeEnabled = (Boolean) config.getCompanyProperty("UpdateAppBadgeEnable");
		supportTypes = config.getSupportMessageTypes();

		for (EDDSMessageType eddsMessageType : supportTypes) {
			if (eddsMessageType == null) {
				continue;
			}

			MessageChannel messageChannel = eddsMessageType.getMessageChannel();
			if (messageChannel != null) {
				channels.add(messageChannel);
			}
		}
	}

	/**
	 * Takes the class lock on every call, not only the first, so concurrent first callers still
	 * build exactly one instance.
	 */
	public static MessageManager getInstance() {
		synchronized (MessageManager.class) {
			if (instance == null) {
				instance = new MessageManager();
			}
			return instance;
		}
	}
	/**
	 * Decides whether a channel's stored messages may be read. For CMS or WS whose preLoginEnable
	 * setting is false, the channel is ready even when logged out. Otherwise, and always for EDDS
	 * and FOEDDS, it is ready only if the default login channel is logged in. Example: WS with
	 * preLoginEnable "false" gives true without login; with "true" and no login it gives false.
	 */
	private boolean isChannelReady(MessageChannel channel) {

		// for CMS message
		if (channel == MessageChannel.CMS) {
			Map bulletinsMap = (Map) config.getCompanyProperty("Bulletins");
			if (!Utils.parseBoolean(bulletinsMap.get("preLoginEnable"))) {
				return true;
			}
		} else if (channel == MessageChannel.WS) {
			Map messageEnquiryMap = (Map) config.getCompanyProperty("MessageEnquiry");
			if (!Utils.parseBoolean(messageEnquiryMap.get("preLoginEnable"))) {
				return true;
			}
		}
		return LoginManager.Instance(config.getDefaultChannel()).isLogin();

	}

	/**
	 * Gives the flag passed to the store's addMessages and getMessages calls. For WS it is the
	 * preLoginEnable setting; every other channel gets true.
	 */
	private boolean isPreLoginAllowed(MessageChannel channel) {
		if (channel == MessageChannel.WS) {
			Map messageEnquiryMap = (Map) config.getCompanyProperty("MessageEnquiry");
			return Utils.parseBoolean(messageEnquiryMap.get("preLoginEnable"));
		}
		return true;
	}

	/**
	 * Guarantees that subscribers are always called on the main thread. Off the main thread the
	 * call is queued on uiHandler with the same list object, so it runs later and sees any changes
	 * made to that list in the meantime.
	 */
	private synchronized void postToSubscribers(final MessageType type, final List messages) {

		// already running on main thread
		if (Looper.myLooper() == Looper.getMainLooper()) {
			notifySubscribers(type, messages);
		} else {
			uiHandler.post(new Runnable() {

				@Override
				public void run() {
					notifySubscribers(type, messages);
				}
			});
		}

	}

	/**
	 * Builds one IMessage that is shared by all subscribers and delivers it through setMessage. It
	 * returns early when nobody is registered and skips null entries.
	 */
	private void notifySubscribers(final MessageType type, final List messages) {

		if (subscribers.isEmpty()) {
			return;
		}

		IMessage message = new IMessage() {

			@Override
			public MessageType getMessageType() {
				return type;
			}

			@Override
			public List getMessageObject() {
				return messages;
			}
		};

		for (Object subscriber : subscribers) {
			INotifiable eachSubscriber = (INotifiable) subscriber;
			if( eachSubscriber  == null )
				continue;
			
			eachSubscriber.setMessage(message);
		}

	}

	private synchronized void fetchBulletins() {

		// Bulletins require login only when preLoginEnable is true. A disabled feature ("Enable"
		// false) skips the request in both cases.
		Map bulletinsMap = (Map) config.getCompanyProperty("Bulletins");

		// check login
		if (Utils.parseBoolean(bulletinsMap.get("preLoginEnable")) && !LoginManager.Instance(config.getDefaultChannel()).isLogin()) {
			return;
		}

		// check enable
		if (!Utils.parseBoolean(bulletinsMap.get("Enable"))) {
			return;
		}

		// "Name" selects the ServerChannel, and "WebLink" is passed to enqueue as the servlet
		// name.
		String name = (String) bulletinsMap.get("Name");
		String webLink = (String) bulletinsMap.get("WebLink");

		UIReqBaseModel request = new BulletinsReq();
		request.setMarketCode(WinvestPreferenceManager.getInstance().getMarketID().getCode());
		RequestCallback requestCallback = new RequestCallback() {

			@Override
			protected void onSuccess(UIModelBase resp) {
				// Only successful responses change anything. Failures leave both the store and the
				// subscribers untouched, and bulletins never update the badge.
				if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {

					BulletinsResp bulletinsResp = (BulletinsResp) resp;
					List<MessageInfo> messageInfos = new ArrayList<MessageInfo>();
					if (!Utils.isNullOrEmpty(bulletinsResp.getRowsInfoList())) {
						for (BulletinsRowsInfo bulletinsRowsInfo : bulletinsResp.getRowsInfoList()) {
							MessageInfo msgInfo = new MessageInfo();
							msgInfo.setTitle(bulletinsRowsInfo.getTitle());
							msgInfo.setMsgDateTime(bulletinsRowsInfo.getTimeStamp());
							msgInfo.setMessage(Utils.isNullOrEmpty(bulletinsRowsInfo.getBody()) ? bulletinsRowsInfo.getTitle() : bulletinsRowsInfo.getBody());
							msgInfo.setMsgId(bulletinsRowsInfo.getID());
							msgInfo.setMsgType(EDDSMessageType.Bulletin);
							msgInfo.setRead(bulletinsRowsInfo.isRead());
							msgInfo.setLang(WinvestPreferenceManager.getInstance().getLanguage().getValue());
							messageInfos.add(msgInfo);
						}
					}

					// notify, then save or update
					postToSubscribers(MessageType.TOPIC_CMS_BULLETIN_MESSAGE, messageInfos);

					MessageDAO messageDAO = MessageDaoFactory.getInstance().getMessageDao(MessageChannel.CMS);
					if (!Utils.isNullOrEmpty(messageInfos)) {
						// Bulletins are saved with the two-argument addMessages and the flag true,
						// unlike the three-argument form used for polled messages.
						messageDAO.addMessages(messageInfos, true);
					} else {
						messageDAO.deleteAllMessage();
					}
				}
			}
		};

		ServerChannel channel = ServerChannel.getChannel(name);
		ServletFactoryManager.getInstance().enqueue(channel, webLink, request, requestCallback);
	}
	/**
	 * Fetches one EDDS-family channel on demand. It requires function "150001" and a logged-in
	 * default channel. The channel argument chooses the server: EDDS goes to the EDDS server, and
	 * any other value goes to FOEDDS. The callback filters, stores, notifies and then updates the
	 * badge.
	 */
	private synchronized void fetchEddsMessages(final MessageChannel channel) {

		// check function enabled
		if (!config.isFunctionEnable("150001")) {
			return;
		}

		// check login
		if (!LoginManager.Instance(config.getDefaultChannel()).isLogin()) {
			return;
		}
		ServerChannel serverChannel = ServerChannel.EDDS;
		if (channel == MessageChannel.EDDS) {
			serverChannel = ServerChannel.EDDS;
		} else {
			serverChannel = ServerChannel.FOEDDS;
		}
		String servletName = "EDDSMobileMessageBoxServlet";
		EDDSMsgBoxReq request = new EDDSMsgBoxReq();
		request.setServerChannel(serverChannel);
		request.setSupportTypes(supportTypes);
		// FOEDDS identifies the user by STS ID, and EDDS by API ID, both taken from the default
		// login channel.
		request.setReferenceID(serverChannel == ServerChannel.FOEDDS ? LoginManager.Instance(config.getDefaultChannel()).getSTSID() : LoginManager.Instance(config.getDefaultChannel()).getApiID());
		RequestCallback requestCallback = new RequestCallback() {

			@Override
			protected void onSuccess(UIModelBase response) {
				if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
					EDDSMsgBoxResp msgBoxResp = (EDDSMsgBoxResp) response;
					List<MessageInfo> messageInfos = new ArrayList<MessageInfo>();
					if (!Utils.isNullOrEmpty(msgBoxResp.getMsgList())) {
						for (EDDSMsgInfo msgInfo : msgBoxResp.getMsgList()) {
							// Messages whose type is not configured are dropped before storage, so
							// they never reach subscribers or the unread count.
							if (!supportTypes.contains(msgInfo.getMsgType())) {
								continue;
							}
							MessageInfo msgInfoDB = new MessageInfo();
							// The title is filled with the message text, not with a separate title
							// field.
							msgInfoDB.setTitle(msgInfo.getMessage());
							msgInfoDB.setMessage(msgInfo.getMessage());
							msgInfoDB.setMsgDateTime(msgInfo.getInputTime());
							msgInfoDB.setMsgId(msgInfo.getMsgId());
							msgInfoDB.setMsgType(msgInfo.getMsgType());
							msgInfoDB.setRead(msgInfo.isRead());
							msgInfoDB.setLang(WinvestPreferenceManager.getInstance().getLanguage().getValue());
							msgInfoDB.setAppLink(msgInfo.getAppLink());							
							messageInfos.add(msgInfoDB);
						}
					}
					MessageDAO messageDAO = MessageDaoFactory.getInstance().getMessageDao(channel);
					if (!Utils.isNullOrEmpty(messageInfos)) {
						messageDAO.addMessages(messageInfos);
					} else {
						messageDAO.deleteAllMessage();
					}
					postToSubscribers(MessageType.TOPIC_EDDS_MESSAGE, messageInfos);
					// The badge is refreshed after the store write, so the count includes the rows
					// just saved.
					updateBadge();					
				}
			}


		};
		ServletFactoryManager.getInstance().enqueue(serverChannel, servletName, request, requestCallback);
	}
	/**
	 * Fetches the client message box from the Stock server channel. The channel argument only
	 * selects which store receives the rows. It has the same function and login gates as
	 * fetchEddsMessages.
	 */
	private synchronized void fetchClientMessages(final MessageChannel channel) {

		// check function enabled
		if (!config.isFunctionEnable("150001")) {
			return;
		}

		// check login
		if (!LoginManager.Instance(config.getDefaultChannel()).isLogin()) {
			return;
		}

		String servletName = "WVSClientMessageBoxServlet";
		ClientMsgBoxReq request = new ClientMsgBoxReq();
		String msgType = "";
		// Builds a comma-separated list of WS type codes, skipping null types. For example, types
		// with codes "A" and "B" plus one null give "A,B," and then "A,B" after the trailing comma
		// is trimmed.
		if (supportTypes != null) {
			for (EDDSMessageType eddsMessageType : supportTypes) {
				msgType += (eddsMessageType == null ? "" : eddsMessageType.getWSMsgType() + ",");
			}
		}
		// The emptiness check keeps substring from being called with end -1 when no type
		// contributed a code.
		msgType = !Utils.isNullOrEmpty(msgType) ? msgType.substring(0, msgType.length() - 1) : msgType;
		request.setMsgType(msgType);
		RequestCallback requestCallback = new RequestCallback() {

			@Override
			protected void onSuccess(UIModelBase response) {
				// The cast happens before the status check, so the response must be a
				// ClientMsgBoxResp even on failure.
				ClientMsgBoxResp msgBoxResp = (ClientMsgBoxResp) response;
				if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
					List<MessageInfo> messageInfos = new ArrayList<MessageInfo>();
					if (!Utils.isNullOrEmpty(msgBoxResp.getMsgList())) {
						for (ClientMsgInfo msgInfo : msgBoxResp.getMsgList()) {
							if (!supportTypes.contains(msgInfo.getMsgType())) {
								continue;
							}
							MessageInfo msgInfoDB = new MessageInfo();
							// convert timestamp from string to date
							msgInfoDB.setMsgDateTime(DateUtility.strToDate(msgInfo.getCreationTime()));
							msgInfoDB.setMessage(msgInfo.getMessage());
							// The server row ID becomes the message ID. The title is set to an
							// empty string because these records carry no title.
							msgInfoDB.setMsgId(msgInfo.getRowID());
							msgInfoDB.setMsgType(msgInfo.getMsgType());
							msgInfoDB.setLang(WinvestPreferenceManager.getInstance().getLanguage().getValue());
							msgInfoDB.setTitle("");
							messageInfos.add(msgInfoDB);
						}
					}
					MessageDAO messageDAO = MessageDaoFactory.getInstance().getMessageDao(channel);
					if (!Utils.isNullOrEmpty(messageInfos)) {
						messageDAO.addMessages(messageInfos);
					} else {
						messageDAO.deleteAllMessage();
					}
					postToSubscribers(MessageType.TOPIC_EDDS_MESSAGE, messageInfos);
					updateBadge();
				}
			}
		};
		ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, servletName, request, requestCallback);
	}
	/**
	 * Fetches the WS message enquiry on demand, configured entirely by the "MessageEnquiry" map.
	 * It needs function "150001", login only when preLoginEnable is true, and "Enable" set to
	 * true.
	 */
	private synchronized void fetchWsMessages() {

		// check function enabled
		if (!config.isFunctionEnable("150001")) {
			return;
		}

		Map messageEnquiryMap = (Map) config.getCompanyProperty("MessageEnquiry");

		// check login
		boolean preLogin = Utils.parseBoolean(messageEnquiryMap.get("preLoginEnable"));
		if (preLogin && !LoginManager.Instance(config.getDefaultChannel()).isLogin()) {
			return;
		}

		// check enable
		if (!Utils.parseBoolean(messageEnquiryMap.get("Enable"))) {
			return;
		}

		MessageBoxReq msgBoxServletVo = new MessageBoxReq();

		// The push registration ID is looked up by client identity, and each call sends a fresh
		// random request ID.
		msgBoxServletVo.setAppRegID(WinvestPreferenceManager.getInstance().getStorePushID(config.getClientIdentify()));
		msgBoxServletVo.setRequestID(UUID.randomUUID().toString());
		msgBoxServletVo.setAppKey((String) messageEnquiryMap.get("AppKey"));
		msgBoxServletVo.setWebLink((String) messageEnquiryMap.get("WebLink"));
		msgBoxServletVo.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());

		boolean fromTradeEnable = Utils.parseBoolean(messageEnquiryMap.get("TradeDateEnable"));
		String format = (String) messageEnquiryMap.get("MsgTimestamp");
		// Without trade-date mode, the start timestamp comes from DateUtility.getFromDate applied
		// to today and the integer in "MsgTimestampFromDate". In trade-date mode the current date
		// is used. Both are formatted with the "MsgTimestamp" pattern.
		if (!fromTradeEnable) {
			Calendar cal = Calendar.getInstance();
			String fromDateRange = (String) messageEnquiryMap.get("MsgTimestamp" + "FromDate");
			Date fromDate = DateUtility.getFromDate(cal, Utils.parseInt(fromDateRange));
			String dateStr = DateUtility.formatDate(fromDate, format);
			msgBoxServletVo.setMsgTimestamp(dateStr);
		} else {
			Date date = new Date();
			String dateStr = FormatManager.DateFormatter.WinvestServletDateToString(date, format);
			msgBoxServletVo.setMsgTimestamp(dateStr);
		}

		msgBoxServletVo.setSupportTypes(supportTypes);

		RequestCallback requestCallback = new RequestCallback() {

			@Override
			protected void onSuccess(UIModelBase response) {
				if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
					EDDSMsgBoxResp msgBoxResp = (EDDSMsgBoxResp) response;
					List<MessageInfo> messageInfos = new ArrayList<MessageInfo>();
					if (!Utils.isNullOrEmpty(msgBoxResp.getMsgList())) {
						for (EDDSMsgInfo msgInfo : msgBoxResp.getMsgList()) {
							if (!supportTypes.contains(msgInfo.getMsgType())) {
								continue;
							}
							MessageInfo msgInfoDB = new MessageInfo();
							msgInfoDB.setTitle(msgInfo.getTitle());
							msgInfoDB.setMessage(msgInfo.getMessage());
							msgInfoDB.setMsgDateTime(msgInfo.getInputTime());
							msgInfoDB.setMsgId(msgInfo.getMsgId());
							msgInfoDB.setMsgType(msgInfo.getMsgType());
							msgInfoDB.setRead(msgInfo.isRead());
							msgInfoDB.setLang(WinvestPreferenceManager.getInstance().getLanguage().getValue());
							msgInfoDB.setAppLink(msgInfo.getAppLink()); 							
							messageInfos.add(msgInfoDB);
						}
					}

					MessageDAO messageDAO = MessageDaoFactory.getInstance().getMessageDao(MessageChannel.WS);
					if (!Utils.isNullOrEmpty(messageInfos)) {
						// The preLogin value read before the request is reused here, so a setting
						// changed while the request is in flight does not affect this write.
						messageDAO.addMessages(messageInfos, false, preLogin);
					} else {
						messageDAO.deleteAllMessage();
					}

					postToSubscribers(MessageType.TOPIC_EDDS_MESSAGE, messageInfos);
					updateBadge();
				}
			}

		};

		// resolve the configured server channel and servlet
		ServerChannel channel = ServerChannel.getChannel((String) messageEnquiryMap.get("Name"));
		String servletName = (String) messageEnquiryMap.get("ServletName");
		ServletFactoryManager.getInstance().enqueue(channel, servletName, msgBoxServletVo, requestCallback);

	}

	/**
	 * Sets the launcher badge to the unread total, but only when the badge feature is enabled in
	 * configuration.
	 */
	private void updateBadge() {
		if (badgeEnabled) {
			int unReadCount = getUnReadMessageCount();
			AppLauncherNumberManager.getInstance().setBadgeNum(unReadCount);
		}
	}
	/**
	 * Marks every stored row of the given type as read ("Y") by type code, refreshes the badge and
	 * re-posts the channel's list. Nothing happens while the channel is not ready.
	 */
	private void updateReadStateAndNotify(EDDSMessageType currentType, List messageInfos) {
		MessageChannel currentChannel = currentType.getMessageChannel();
		if (!isChannelReady(currentChannel)) {
			return;
		}

		// update database
		MessageDAO messageDAO = MessageDaoFactory.getInstance().getMessageDao(currentChannel);
		messageDAO.updateStatesBy("Y", currentType.getCode());
		updateBadge();
		
		// notify
		if (currentType == EDDSMessageType.Bulletin) {
			// Bulletins are re-posted as the full CMS list. Other types re-post the channel's
			// whole stored list filtered only by the pre-login flag, not by type.
			List<MessageInfo> newList = messageDAO.getMessages(true);
			postToSubscribers(MessageType.TOPIC_CMS_BULLETIN_MESSAGE, newList);
		} else {
			boolean preLogin = isPreLoginAllowed(currentChannel);
			List<MessageInfo> newList = messageDAO.getMessages(preLogin);
			postToSubscribers(MessageType.TOPIC_EDDS_MESSAGE, newList);
		}
	}

	/**
	 * Returns false for null or for a subscriber that is already registered, so one subscriber is
	 * never notified twice.
	 */
	public boolean addMessageSubscriber(INotifiable<List<MessageInfo>> subscriber) {

		if (subscriber == null) {
			return false;
		}
		return subscribers.addIfAbsent(subscriber);
	}

	/**
	 * Returns null, not an empty list, when the channel is not ready, so callers must check for
	 * null. Bulletins return all CMS rows; other types are filtered by their code.
	 */
	public List<MessageInfo> getMessages(EDDSMessageType type) {
		synchronized (this) {

			MessageChannel channel = type.getMessageChannel();
			if (!isChannelReady(channel)) {
				return null;
			}

			MessageDAO messageDAO = MessageDaoFactory.getInstance().getMessageDao(channel);

			List<MessageInfo> list = null;

			if (type == EDDSMessageType.Bulletin) {
				list = messageDAO.getMessages(true);
			} else {
				list = messageDAO.getMessages(type.getCode(), isPreLoginAllowed(channel));
			}

			return list;
		}
	}
	/**
	 * Sums unread rows of the configured type codes over EDDS, FOEDDS and WS, skipping channels
	 * that are not ready; CMS bulletins are never counted. Example: EDDS ready with 3 unread,
	 * FOEDDS not ready, WS ready with 2 gives 5.
	 */
	public synchronized int getUnReadMessageCount() {

		List<String> types = new ArrayList<String>();
		for (EDDSMessageType type : supportTypes) {
			if (type != null) {
				types.add(type.getCode());
			}
		}

		int count = 0;
		MessageChannel channel = null;

		channel = MessageChannel.EDDS;
		if (isChannelReady(channel)) {
			count = MessageDaoFactory.getInstance().getMessageDao(channel).getUnReadCount(types);
		}

		channel = MessageChannel.FOEDDS;
		if (isChannelReady(channel)) {
			count += MessageDaoFactory.getInstance().getMessageDao(channel).getUnReadCount(types);
		}

		channel = MessageChannel.WS;
		if (isChannelReady(channel)) {
			count += MessageDaoFactory.getInstance().getMessageDao(channel).getUnReadCount(types);
		}

		return count;
	}


	/**
	 * CMS always goes to fetchBulletins, which applies its own checks. WS is fetched only if
	 * configured. Any other channel is fetched only when EDDS or FOEDDS is configured.
	 */
	public synchronized void refreshMessages(MessageChannel messageChannel) {		
		if (messageChannel == MessageChannel.CMS) {
			fetchBulletins();
		} else if (messageChannel == MessageChannel.WS) {
			if (channels.contains(MessageChannel.WS)) {
				fetchWsMessages();
			}
		} else {
			if (channels.contains(MessageChannel.EDDS) || channels.contains(MessageChannel.FOEDDS)) {
				// FOEDDS with "MessageBoxSupportFromWS" fetches client messages instead of EDDS
				// messages, as the polling task does, so only one callback writes the FOEDDS store.
				if (messageChannel == MessageChannel.FOEDDS && (Boolean)config.getCompanyProperty("MessageBoxSupportFromWS")) {
					fetchClientMessages(messageChannel);
				} else {
					fetchEddsMessages(messageChannel);
				}
			}
		}
	}

	/**
	 * Returns false for null or for a subscriber that was not registered.
	 */
	public boolean removeMessageSubscriber(INotifiable<List<MessageInfo>> subscriber) {
		if (subscriber != null) {
			return subscribers.remove(subscriber);
		}
		return false;
	}
	
	/**
	 * Schedules a task that, while the app is in the foreground, polls EDDS, then FOEDDS, then WS.
	 * Responses are routed through messageHandler, except FOEDDS when it uses the client message
	 * box. Nothing is scheduled when function "150001" is disabled.
	 */
	public void startPolling() {
		
		if (!config.isFunctionEnable("150001")) {
			return;
		}
		
		Runnable timerTask = new Runnable() {

			@Override
			public void run() {
				boolean isActive = WSLibrary.getInstance().isForeground();
				if (!isActive)
					return;
				
				if (channels.contains(MessageChannel.EDDS)) {
					
					// check login
					MessageChannel channel = MessageChannel.EDDS;
					// This return ends the whole tick, not only this channel. For example, if EDDS
					// is configured and the user is logged out, FOEDDS and WS are skipped as well,
					// even when WS would be ready without login.
					if (!isChannelReady(channel)) {
						return;
					}					

					String servletName = "EDDSMobileMessageBoxServlet";
					EDDSMsgBoxReq request = new EDDSMsgBoxReq();
					ServerChannel serverChannel = ServerChannel.EDDS;
					request.setServerChannel(serverChannel);					
					request.setSupportTypes(supportTypes);
					request.setReferenceID(LoginManager.Instance(config.getDefaultChannel()).getApiID());

					RequestCallback requestCallback = new RequestCallback() {

						@Override
						protected void onSuccess(UIModelBase response) {
							if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
								EDDSMsgBoxResp resp = (EDDSMsgBoxResp) response;
								Message msg = new Message();
								msg.obj = resp;
								msg.what = MESSAGE_EDDS;
								// The callback only passes the raw response on; conversion and
								// storage happen on the main looper in messageHandler.
								messageHandler.sendMessage(msg);
							}
						}
					};
					ServletFactoryManager.getInstance().enqueue(serverChannel, servletName, request, requestCallback);
				}

				if (channels.contains(MessageChannel.FOEDDS)) {

					// check login
					MessageChannel channel = MessageChannel.FOEDDS;
					if (!isChannelReady(channel)) {
						return;
					}
					
					// In client-message-box mode this calls fetchClientMessages, whose own
					// callback converts and stores the rows instead of going through
					// messageHandler. The property must be a present Boolean.
					if ((Boolean)config.getCompanyProperty("MessageBoxSupportFromWS"))  {
						fetchClientMessages(channel);
					} else {
						String servletName = "EDDSMobileMessageBoxServlet";
						EDDSMsgBoxReq request = new EDDSMsgBoxReq();
						request.setSupportTypes(supportTypes);
						ServerChannel serverChannel = ServerChannel.FOEDDS;
						request.setServerChannel(serverChannel);
						request.setReferenceID(LoginManager.Instance(config.getDefaultChannel()).getSTSID());
						
						RequestCallback requestCallback = new RequestCallback() {
	
							@Override
							protected void onSuccess(UIModelBase response) {
								if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
									EDDSMsgBoxResp resp = (EDDSMsgBoxResp) response;
									Message msg = new Message();
									msg.obj = resp;
									msg.what = MESSAGE_FOEDDS;
									messageHandler.sendMessage(msg);
								}
							}
						};
						ServletFactoryManager.getInstance().enqueue(serverChannel, servletName, request, requestCallback);
					}	
				}

				if (channels.contains(MessageChannel.WS)) {
					
					// check login
					MessageChannel channel = MessageChannel.WS;
					if (!isChannelReady(channel)) {
						return;
					}
					
					// Builds the same request as fetchWsMessages. Readiness comes from
					// isChannelReady, and each tick reads the current "MessageEnquiry" map and
					// sends a new request ID.
					MessageBoxReq msgBoxServletVo = new MessageBoxReq();
					Map messageEnquiryMap = (Map) config.getCompanyProperty("MessageEnquiry");

					msgBoxServletVo.setAppRegID(WinvestPreferenceManager.getInstance().getStorePushID(config.getClientIdentify()));
					msgBoxServletVo.setRequestID(UUID.randomUUID().toString());
					msgBoxServletVo.setAppKey((String) messageEnquiryMap.get("AppKey"));
					msgBoxServletVo.setWebLink((String) messageEnquiryMap.get("WebLink"));
					msgBoxServletVo.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());

					boolean fromTradeEnable = Utils.parseBoolean(messageEnquiryMap.get("TradeDateEnable"));
					String format = (String) messageEnquiryMap.get("MsgTimestamp");
					
					if (!fromTradeEnable) {
						Calendar cal = Calendar.getInstance();
						String fromDateRange = (String)messageEnquiryMap.get("MsgTimestamp"+"FromDate");
						Date fromDate = DateUtility.getFromDate(cal, Utils.parseInt(fromDateRange));
						String dateStr = DateUtility.formatDate(fromDate, format);
						msgBoxServletVo.setMsgTimestamp(dateStr);
					} else {
						Date date = new Date();
						String dateStr = FormatManager.DateFormatter.WinvestServletDateToString(date, format);
						msgBoxServletVo.setMsgTimestamp(dateStr);
					}

					msgBoxServletVo.setSupportTypes(supportTypes);
					
					// resolve the configured server channel and servlet
					ServerChannel channel1 = ServerChannel.getChannel((String)messageEnquiryMap.get("Name"));
					String servletName = (String)messageEnquiryMap.get("ServletName");
					ServletFactoryManager.getInstance().enqueue(channel1, servletName, msgBoxServletVo, new RequestCallback() {

						@Override
						protected void onSuccess(UIModelBase response) {

							if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
								EDDSMsgBoxResp resp = (EDDSMsgBoxResp) response;
								Message msg = new Message();
								msg.obj = resp;
								msg.what = MESSAGE_WS;
								messageHandler.sendMessage(msg);
							}
						}
						
					});
				}
			}
		};	
		
		// Hands the task to WinvestTimerTaskManager, which controls when and how often it runs.
		// stopPolling cancels it through the same manager.
		WinvestTimerTaskManager.getInstance().startPolling(timerTask, 12);
	}

	/**
	 * Only stops the scheduled task; subscribers and stored messages are kept.
	 */
	public void stopPolling() {
		WinvestTimerTaskManager.getInstance().stopPolling();
	}
	/**
	 * Marks messages as read. It returns without touching the callback when the list is null or
	 * empty. Bulletins, AINews and AWS update local state at once and report a synthesized
	 * success. Other types first send the unread IDs to the EDDS state servlet and update local
	 * state only in that request's onSuccess.
	 */
	public void updateMessages(final EDDSMessageType type, final List<MessageInfo> messageInfos, final RequestCallback callback) {

		if (Utils.isNullOrEmpty(messageInfos)) {
			return;
		}

		if (type == EDDSMessageType.Bulletin) {
			// Sends one read-status request per bulletin, using the CMS login's session ID. Their
			// responses are ignored.
			for (MessageInfo messageInfo : messageInfos) {
				BulletinsReq request = new BulletinsReq();
				RequestCallback requestCallback = new RequestCallback() {
					@Override
					protected void onSuccess(UIModelBase response) {
					}
				};
				
				request.setID(messageInfo.getMsgId());
				request.setRead(true);
				ServerChannel channel = ServerChannel.CMS;
				request.setSessionID(LoginManager.Instance(channel).getSessionID());
				ServletFactoryManager.getInstance().enqueue(channel, "CMSBulletinReadStatusServlet", request, requestCallback);
			}
			// getInstance returns this same object, so this is a direct call on the current
			// manager.
			MessageManager.getInstance().updateReadStateAndNotify(type, messageInfos);
			if (callback != null) {
				// The callback receives a locally built response carrying the Success return code,
				// not a server reply.
				UIModelBase response = new BulletinsReadStatusResp();
				response.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
				callback.notifySuccess(response);
			}
		} else if  (type == EDDSMessageType.AINews) {
			NotificationReadStatusReq request = new NotificationReadStatusReq();
			RequestCallback requestCallback = new RequestCallback() {
				@Override
				protected void onSuccess(UIModelBase response) {
				}
			};
			ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileNotificationReadStatusServlet", request, requestCallback);
			// As for bulletins, the local state changes and the callback reports success without
			// waiting for the server.
			MessageManager.getInstance().updateReadStateAndNotify(type, messageInfos);
			if (callback != null) {
				UIModelBase response = new BulletinsReadStatusResp();
				response.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
				callback.notifySuccess(response);
			}
		} else if (type == EDDSMessageType.AWS) {
			// AWS messages are marked read only locally; no server request is sent.
			MessageManager.getInstance().updateReadStateAndNotify(type, messageInfos);
			if (callback != null) {
				UIModelBase response = new BulletinsReadStatusResp();
				response.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
				callback.notifySuccess(response);
			}
		} else {
			// Only messages not yet read are sent. For example, three messages with one already
			// read send two IDs; if all are read, an empty ID list is still sent.
			List<String> msgIds = new ArrayList<String>();
			for (MessageInfo info : messageInfos) {
				if (!info.isRead()) {
					msgIds.add(info.getMsgId());
				}
			}
			ServerChannel serverChannel = null;
			// Messages from the EDDS channel go to the EDDS server; all others go to FOEDDS.
			if (type.getMessageChannel() == MessageChannel.EDDS) {
				serverChannel = ServerChannel.EDDS;
			} else {
				serverChannel = ServerChannel.FOEDDS;
			}
			String servletName = "EDDSMobileMessageStateServlet";
			EDDSMsgStatsReq request = new EDDSMsgStatsReq();
			request.setMsgIDs(msgIds);
			request.setServerChannel(serverChannel);			
			RequestCallback requestCallback = new RequestCallback() {
				@Override
				protected void onSuccess(UIModelBase response) {
					// Local state changes and the caller is told only after the server request
					// reaches onSuccess, and the caller receives the server's own response.
					MessageManager.getInstance().updateReadStateAndNotify(type, messageInfos);
					if( callback != null ){
						callback.notifySuccess(response);
					}
					
				}
			};
			ServletFactoryManager.getInstance().enqueue(serverChannel, servletName, request, requestCallback);
		} 
	}
}
