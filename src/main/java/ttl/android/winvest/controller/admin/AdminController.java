/*
 * Admin controller for an AdminView. It inherits the account storage and adds two server calls: a
 * client version check on the CMS channel, and an app parameter enquiry on the default channel
 * that carries the company code and the language.
 */
package ttl.android.winvest.controller.admin;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.view.admin.AdminView;
import ttl.android.winvest.model.req.admin.AppParamReq;
import ttl.android.winvest.model.req.admin.ClientCheckVersionReq;
import ttl.android.winvest.model.ui.admin.AppParamInfoResp;
import ttl.android.winvest.model.ui.cms.admin.ClientCheckVersionResp;

public class AdminController extends AccountStoreController<AdminView> {

	public AdminController(AdminView mvView) {
		super(mvView);
	}

	/**
	 * Only a successful response updates the view. No onError is overridden here, and beforeSubmit
	 * and afterSubmit are not called.
	 */
	public void checkVersion() {
		ClientCheckVersionReq mvReq = new ClientCheckVersionReq();
		ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSClientCheckVersionServlet", mvReq, new RequestCallback() {
			protected void onSuccess(UIModelBase pvResp) {
				ClientCheckVersionResp mvResp = (ClientCheckVersionResp) pvResp;
				if (WinvestServicesValidatorManager.isSuccessStatus(pvResp)) {
					mvView.updateClientVersion(mvResp);
				}
			}
		});
	}
	
	public void queryAppParamInfo(boolean isMorningStar) {
		AppParamReq mvReq = new AppParamReq();
		mvReq.setCompanyCode(WinvestConfig.getInstance().getCompanyCode());
		mvReq.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());
		
		ServletFactoryManager.getInstance().enqueue(mvDefaultChannel, "WVSMobileAppParam", mvReq, new RequestCallback() {

			@Override
			protected void onError(UIModelBase pvResp) {
				if (mvView != null) {
					AppParamInfoResp mvResp = new AppParamInfoResp();
					mvResp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
					mvView.setAppParamInfo(mvResp);
					mvView.afterSubmit(mvResp);
				}
			}

			@Override
			protected void onSuccess(UIModelBase pvResp) {
				// True only when the caller passed isMorningStar and the response status is
				// SSLError. onResponseHandle receives it and produces the AppParamInfoResp.
				boolean isMorningStarValue = pvResp.getResponseStatus() == ResponseStatus.SSLError && isMorningStar;
				AppParamInfoResp mvResp = (AppParamInfoResp) onResponseHandle(pvResp, isMorningStarValue);
				mvView.setAppParamInfo(mvResp);
				mvView.afterSubmit(pvResp);
			}
		});
	}
}
