/*
 * Loads one promotion event by GET from v1/promotion/{eventID} and converts its text fields into
 * typed values. The constructor fills the common request fields and appends their URL string to
 * the path. enqueueImpl and executeImpl both send that object. On Success, extract parses the
 * applied flag as a boolean, trims the five custom fields and turns the four numeric time strings
 * into dates.
 */
package ttl.android.winvest.api.cms.community;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.community.EventInfoReqCType;
import ttl.android.winvest.api.cms.model.resp.community.EventInfoRespCType;
import ttl.android.winvest.model.req.cms.community.EventInfoCmsReq;
import ttl.android.winvest.model.ui.cms.community.EventInfoResp;

/**
 * Event loader.
 */
public class EventInfoServlet extends
		CmsService<EventInfoRespCType, EventInfoReqCType> {

	/**
	 * Initialised at declaration, so it already exists when the constructor's setters run.
	 */
	private EventInfoReqCType eventInfoReq = new EventInfoReqCType();

	public EventInfoServlet(EventInfoCmsReq req) {
		super(req);

		ReqMode = HttpReqMode.Get;
		mvCheckSession = false;

		mvRespHeader = "EventInfoRespCType";
		mvAction = "promotion";

		eventInfoReq.setLanguage(mvLang);
		eventInfoReq.setVersion(mvVersionCode);
		eventInfoReq.setDeviceID(mvDevicesID);
		eventInfoReq.setConsumerID(ConsumerID);
		eventInfoReq.setConsumerSecret(ConsumerSecret);
		eventInfoReq.setTimezone(Timezone);
		eventInfoReq.setSessionID(mvSessionID);

		//Parameter
		String paramUrl = "v1/promotion/" + req.getEventID() + "?"
				+ eventInfoReq.toUrlString();

		// For example, event ID 7 gives v1/promotion/7? followed by the encoded common fields.
		mvParameter = paramUrl;
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new EventInfoRespCType(), eventInfoReq, callback);
	}

	@Override
	public EventInfoResp executeImpl() {
		EventInfoRespCType resp = new EventInfoRespCType();
		// The cast relies on doSynSend returning an EventInfoResp.
		return (EventInfoResp) doSynSend(resp, eventInfoReq);
	}

	@Override
	public UIModelBase extract(EventInfoRespCType resp) {
		EventInfoResp eventInfoResp = new EventInfoResp();
		// Any other status returns the model with every field at its default.
		if (resp.getResponseStatus() == ResponseStatus.Success) {
			// applied arrives as a string and is converted by Utils.parseBoolean.
			eventInfoResp.setApplied(Utils.parseBoolean(resp.getApplied()));
			eventInfoResp.setCustomField1(Utils.trim(resp.getCustomField1()));
			eventInfoResp.setCustomField2(Utils.trim(resp.getCustomField2()));
			eventInfoResp.setCustomField3(Utils.trim(resp.getCustomField3()));
			eventInfoResp.setCustomField4(Utils.trim(resp.getCustomField4()));
			eventInfoResp.setCustomField5(Utils.trim(resp.getCustomField5()));
			eventInfoResp.setDescription(resp.getDescription());
			eventInfoResp.setEventID(resp.getEventID());
			eventInfoResp.setPoster(resp.getPoster());
			eventInfoResp.setTitle(resp.getTitle());

			// Each time string is read as a long and then converted to a date, and the three calls
			// below follow the same two steps.
			eventInfoResp.setPromotionStartTime(Utils
					.parseDate(Utils.parseLong(resp.getPromotionStartTime())));
			eventInfoResp.setPromotionEndTime(Utils.parseDate(Utils
					.parseLong(resp.getPromotionEndTime())));
			eventInfoResp
					.setRegistrationStartTime(Utils.parseDate(Utils
							.parseLong(resp.getRegistrationStartTime())));
			eventInfoResp.setRegistrationEndTime(Utils.parseDate(Utils
					.parseLong(resp.getRegistrationEndTime())));
		}

		return eventInfoResp;
	}
}
