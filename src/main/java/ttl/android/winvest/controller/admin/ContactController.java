/*
 * Gives the view company contact details: straight from local configuration when no website path
 * is set, otherwise from the content server using that path.
 */
package ttl.android.winvest.controller.admin;

import com.welnerix.utility.Utils;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.admin.ContactView;
import ttl.android.winvest.model.req.cms.admin.ContactReq;
import ttl.android.winvest.model.ui.config.CompanyInfo;

public class ContactController extends ViewController<ContactView>
{
	public ContactController(ContactView view)
	{
		super(view);
	}

	public void queryCompanyInfo()
	{
		mvView.beforeSubmit();
		CompanyInfo info = WinvestConfig.getInstance().getCompanyInfo();
		String path = info.getWebsite();
		// getCompanyInfo must return non-null because getWebsite is called on it. With no website
		// path, the configured info is shown directly and afterSubmit receives null instead of a
		// response.
		if (Utils.isNullOrEmpty(path))
		{
			mvView.setCompanyInfo(info);
			mvView.afterSubmit(null);
		}
		else
		{
			ContactReq req = new ContactReq();
			req.setUrlPath(path);

			ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSContactServlet", req, new RequestCallback()
			{
				@Override
				protected void onSuccess(UIModelBase uiModelBase)
				{
					// The raw response is cast to CompanyInfo without passing through
					// onResponseHandle. The view gets it only on a success status, while
					// afterSubmit always receives it.
					CompanyInfo companyInfoResp = (CompanyInfo) uiModelBase;
					if (WinvestServicesValidatorManager.isSuccessStatus(uiModelBase))
					{
						mvView.setCompanyInfo(companyInfoResp);
					}
					mvView.afterSubmit(companyInfoResp);
				}
			});
		}
	}

}
