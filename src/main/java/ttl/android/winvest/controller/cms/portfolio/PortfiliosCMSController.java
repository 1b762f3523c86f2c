/*
 * Requests CMS portfolio content for a market and passes a successful reply to the view.
 * getPortfiliosCMS builds a request from its arguments and the stored language, then enqueues it
 * on the CMS channel. Its callback hands the response to onResponseHandle, gives it to the view
 * only on a success status, and calls afterSubmit whatever the status.
 */
package ttl.android.winvest.controller.cms.portfolio;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.cms.portfolio.PortfiliosCMSView;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.req.cms.portfolios.PortfoliosCMSReq;
import ttl.android.winvest.model.ui.cms.portfolio.PortfoliosResp;

public class PortfiliosCMSController extends ViewController<PortfiliosCMSView> {

	public PortfiliosCMSController(PortfiliosCMSView view) {
		super(view);
	}

	public void getPortfiliosCMS(String marketcode, String subID ,MarketID marketID) {
		mvView.beforeSubmit();

		PortfoliosCMSReq req = new PortfoliosCMSReq();
		// The marketcode argument goes into the uid field, while the market code field is taken
		// from marketID; a null marketID throws here, after beforeSubmit has already run.
		req.setUid(marketcode);
		req.setSubID(subID);
		req.setLanguage(mvWinvestPreferenceManager.getLanguage());
		req.setMarketCode(marketID.getCode());


		ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS,
				"CMSPortfoliosServlet", req, new RequestCallback() {
					@Override
					protected void onSuccess(UIModelBase response) {
						onResponseHandle(response);
						if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
							PortfoliosResp portfoliosResp = (PortfoliosResp) response;

							if(mvView != null) {
								mvView.setPortfiliosCMSView(portfoliosResp);
							}
						}
						mvView.afterSubmit(response);
					}

				});

	}
}
