/*
 * Registers a client for notifications with the web service and reports whether it succeeded. The
 * constructor turns the NotificationRegistrationReq into a UserNotificationReqCType with a
 * one-letter language code, and sets the action, parameter and response header. enqueueImpl sends
 * that object asynchronously and executeImpl sends it synchronously. extract reads only the
 * success flag from the reply.
 */
package ttl.android.winvest.api.wvs.admin;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.UserNotificationReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.UserNotificationRespCType;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.req.admin.NotificationRegistrationReq;
import ttl.android.winvest.model.ui.admin.NotificationRegistrationResp;

/**
 * HKS user notification register servlet 
 *
 */
public class HksMobileUserNotificationServlet extends WSService<UserNotificationRespCType, UserNotificationReqCType> {
	private UserNotificationReqCType userNotificationRequest = null;

	/**
	 * Constructor
	 * @param req a {@link NotificationRegistrationReq} instance
	 */
	public HksMobileUserNotificationServlet(NotificationRegistrationReq req) {
		super(req);
		mvAction = "notificationRegistration";
		mvParameter = "notificationRegistration";
		mvRespHeader = "UserNotificationRegistrationResp_CType";
		// en_US maps to "E" and any other language maps to "C". The request's language must be
		// non-null, because equals is called on it.
		String regLang = "";		
		if (req.getLanguage().equals(Language.en_US)) {
			regLang = "E";
		}
		else {
			regLang = "C";
		}
		userNotificationRequest = new UserNotificationReqCType();
		userNotificationRequest.setContactTypeID(req
				.getContactTypeID());
		userNotificationRequest.setRegType(req.getRegType());

		userNotificationRequest.setRegLang(regLang);
		userNotificationRequest.setRegNumber(req.getRegNumber());
		userNotificationRequest.setClientID(req.getClientID());
		// The channel ID comes from the inherited mvChannelID rather than from the request.
		userNotificationRequest.setChannelID(mvChannelID);
	}

	@Override
	public void enqueueImpl(RequestCallback reqQueueMgrObj) {
		super.doAsynSend(new UserNotificationRespCType(),
				userNotificationRequest, reqQueueMgrObj);
	}

	@Override
	public NotificationRegistrationResp executeImpl() {
		return (NotificationRegistrationResp) super.doSynSend(
				new UserNotificationRespCType(), userNotificationRequest);
	}

	@Override
	public UIModelBase extract(UserNotificationRespCType resp) {
		NotificationRegistrationResp ret = new NotificationRegistrationResp();
		// If the reply is null, the exception is caught and printed, and the result keeps its
		// default success value.
		try {
			ret.setIsSuccess(resp.getIsSuccess());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
}
