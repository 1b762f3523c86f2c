/*
 * Fetches a user's competition list over the CMS channel and hands it to the CompetitionsView.
 * getCompetitions first puts the view into its busy state with beforeSubmit. It then queues a
 * request on the shared ServletFactoryManager. The callback runs the inherited response handling,
 * fills the view on success, and ends with afterSubmit.
 */
package ttl.android.winvest.controller.cms.community;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.cms.community.CompetitionsView;
import ttl.android.winvest.model.req.cms.community.CompetitionsCmsReq;
import ttl.android.winvest.model.ui.cms.community.CompetitionsResp;

/**
 * Loads the competition list for a user and passes it to the CompetitionsView.
 */
public class CompetitionsController extends ViewController<CompetitionsView> {

	public CompetitionsController(CompetitionsView mvView) {
		super(mvView);
	}

	/**
	 * Requests the competitions of the given user and updates the view.
	 * 
	 * @param userId
	 */
	public void getCompetitions(final String userId) {
		mvView.beforeSubmit();
		CompetitionsCmsReq req = new CompetitionsCmsReq();
		req.setUserID(userId);
		ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS,
						"CMSCompetitionsServlet",
						req, new RequestCallback() {
							@Override
							protected void onSuccess(UIModelBase resp) {
								// The inherited handler runs first on every response. Its return
								// value is not used here: the original resp is what gets checked
								// and cast.
								CompetitionsController.this.onResponseHandle(resp);
								if (WinvestServicesValidatorManager
										.isSuccessStatus(resp) && resp != null) {
									CompetitionsResp uiResp = (CompetitionsResp)resp;
									if (mvView != null) {
										mvView.setCompetitionsView(uiResp);
									}
								} 
								// afterSubmit runs whether or not the status check passed, so
								// every beforeSubmit call above is matched.
								mvView.afterSubmit(resp);
							}
						});

	}
}
