/*
 * Fetches the CMS client configuration and passes it to the attached view. Each call first puts
 * the view into its submitting state. If the company has no website configured, it ends that state
 * at once with no response. Otherwise it ends it from the CMS servlet's success callback with the
 * typed response.
 */
package ttl.android.winvest.controller.cms.config;

import com.welnerix.utility.Utils;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.req.cms.community.BookMarkCmsReq;
import ttl.android.winvest.model.ui.cms.config.ClientConfigResp;

public class ClientConfigController<W extends ViewBase> extends
		ViewController<ViewBase> {

	public ClientConfigController(W mvView) {
		super(mvView);
	}

	/**
	 * Get AppConfigInfo
	 * 
	 */
	public void queryCmsCenterConfigInfo() {
		mvView.beforeSubmit();
		// An empty website skips the network call; afterSubmit(null) still closes the view's
		// submitting state so it is not left waiting.
		if (Utils.isNullOrEmpty(WinvestConfig.getInstance().getCompanyInfo()
				.getWebsite())) {
			mvView.afterSubmit(null);
		} else {
			BookMarkCmsReq req = new BookMarkCmsReq();
			// An empty content argument is sent here, whereas the favourite-list request sets a
			// specific argument type.
			req.setActualContentArg("");
			ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS,
					"CMSClientConfigServlet", req, new RequestCallback() {

						@Override
						protected void onSuccess(UIModelBase baseResp) {
							ClientConfigResp resp = (ClientConfigResp) baseResp;
							// The status check's result is not used, so the view receives the
							// response whatever its return code.
							WinvestServicesValidatorManager
									.isSuccessStatus(baseResp);
							mvView.afterSubmit(resp);
						}
					});
		}
	}
}
