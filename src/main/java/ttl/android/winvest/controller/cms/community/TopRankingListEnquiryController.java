/*
 * Requests one page of the CMS top ranking list and shows its count and rows.
 * getTopRankingListEnquiry puts the view into its busy state and queues a ranking request with a
 * fixed page size and sort order. The callback runs the inherited response handling and fills the
 * view only when the status check passes and the response is non-null. It always ends with
 * afterSubmit.
 */
package ttl.android.winvest.controller.cms.community;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.cms.community.TopRankingViewList;
import ttl.android.winvest.model.req.cms.community.TopRankingReq;
import ttl.android.winvest.model.ui.cms.community.TopRankingResp;

/**
 * Loads a page of the top ranking list and passes it to the TopRankingViewList.
 */
public class TopRankingListEnquiryController extends  ViewController<TopRankingViewList> {

	public TopRankingListEnquiryController(TopRankingViewList mvView) {
		super(mvView);
	}

	/**
	 * Requests one page (20 rows, ascending) of the top ranking list and updates the view.
	 * 
	 * @param userID
	 * @param duration
	 * @param pageNo
	 * @param event
	 */
	public void getTopRankingListEnquiry(final String userID, final String duration, final int pageNo, final String event) {
		mvView.beforeSubmit();
		
		TopRankingReq req = new TopRankingReq();
		req.setUserID(userID);
		req.setDuration(duration);
		// pageNo is boxed and passed to Utils.trim to produce the page value the request carries.
		req.setPage(Utils.trim(Integer.valueOf(pageNo)));
		// Page size and sort order are fixed, so callers choose only the user, duration, page and
		// event.
		req.setSize("20");
		req.setOrder("asc");
		req.setEvent(event);
		ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS,
						"CMSMobileTopRanking",
						req, new RequestCallback() {
							@Override
							protected void onSuccess(UIModelBase resp) {
								// The handler's return value is ignored; the raw resp is what gets
								// checked and cast below.
								TopRankingListEnquiryController.this.onResponseHandle(resp);
								if (WinvestServicesValidatorManager
										.isSuccessStatus(resp) && resp != null) {
									TopRankingResp uiResp = (TopRankingResp)resp;
									if (mvView != null) {
										mvView.setTopRankingViewList(uiResp.getCount(),uiResp.getTopRankingList());
										Logr.v("**********************getTopRankingList *********:,size:" + uiResp.getTopRankingList());
									}
								} 
								// afterSubmit runs on every response, so the busy state opened
								// before the request is always closed.
								mvView.afterSubmit(resp);
							}
						});

	}
}
