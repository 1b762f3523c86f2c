/*
 * Sends one page-view analytics event as a JSON POST to tmo/analytics/page-view-history, without a
 * session check. The constructor copies the event fields from PageViewHistoryReq into requestBody
 * once. Both executeImpl and enqueueImpl send that body, and extract ignores the reply, returning
 * a bare UIModelBase.
 */
package ttl.android.winvest.api.cms.tmo.admin;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;
import ttl.android.winvest.api.cms.tmo.model.req.admin.PageViewHistoryReqCType;
import ttl.android.winvest.api.cms.tmo.model.req.admin.ParamsCType;
import ttl.android.winvest.model.req.admin.PageViewHistoryReq;

public class PageViewHistoryTmoServlet extends CmsService<CmsBaseResponseCType, PageViewHistoryReqCType> {
	private final PageViewHistoryReqCType requestBody = new PageViewHistoryReqCType();


	@Override
	public UIModelBase executeImpl() {
		return (UIModelBase) doSynSend(new CmsBaseResponseCType(), requestBody);
	}

	@Override
	public UIModelBase extract(CmsBaseResponseCType respBody) {
		// No field of the response body is read here.
		return new UIModelBase();
	}

	public PageViewHistoryTmoServlet(PageViewHistoryReq mvReq) {
		super(mvReq);

		this.ReqMode = HttpReqMode.Post;
		this.ContentType = HttpFormat.Json;
		this.mvCheckSession = false;

		mvAction = "page-view-history";

		requestBody.setChannel(mvReq.getChannel());
		requestBody.setPageKey(mvReq.getPageKey());
		requestBody.setEventType(mvReq.getEventType());
		requestBody.setDeviceId(mvReq.getDeviceId());
		// Referrer and target API are copied only when non-empty, so a blank value leaves that
		// request field untouched.
		if(!Utils.isNullOrEmpty(mvReq.getReferrer())) {
			requestBody.setReferrer(mvReq.getReferrer());
		}
		requestBody.setCheckConditionKey(mvReq.getCheckConditionKey());
		requestBody.setLoginId(mvReq.getLoginId());
		requestBody.setRequestId(mvReq.getRequestId());
		requestBody.setRequestTime(mvReq.getRequestTime());
		if(!Utils.isNullOrEmpty(mvReq.getTargetApi())) {
			requestBody.setTargetApi(mvReq.getTargetApi());
		}
		requestBody.setTargetUrl(mvReq.getTargetUrl());

		//Request params value
		if(!Utils.isNullOrEmpty(mvReq.getMarket()) && !Utils.isNullOrEmpty(mvReq.getSource())
				&& !Utils.isNullOrEmpty(mvReq.getSymbols())) {
			// Params are attached only when market, source and symbols are all non-empty; if any
			// one is blank, the event goes without a params object.
			ParamsCType paramsModel = new ParamsCType();
			paramsModel.setMarket(mvReq.getMarket());
			paramsModel.setSource(mvReq.getSource());
			paramsModel.setSymbols(mvReq.getSymbols());
			requestBody.setParams(paramsModel);
		}

		// The path is formed from mvAction, which must already be set.
		mvParameter = "tmo/analytics/" + this.mvAction;
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new CmsBaseResponseCType(), requestBody, callback);
	}
}
