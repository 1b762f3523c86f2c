/*
 * Drives the community activity screen: it fetches the activity list for the signed-in CMS user,
 * loads one event's details, and submits a sign-up with up to five custom answers. Each method
 * calls the view's beforeSubmit, builds a request, and enqueues it on the CMS channel by servlet
 * name. The callback then pushes results to the view and calls afterSubmit, so the two hooks
 * bracket each round trip that reaches onSuccess.
 */
package ttl.android.winvest.controller.cms.community;

import com.welnerix.utility.Utils;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.cms.community.ActivityListView;
import ttl.android.winvest.model.req.cms.community.ActitityListCmsReq;
import ttl.android.winvest.model.req.cms.community.EventInfoCmsReq;
import ttl.android.winvest.model.req.cms.community.JoinEventCmsReq;
import ttl.android.winvest.model.ui.cms.community.ActivityListResp;
import ttl.android.winvest.model.ui.cms.community.EventInfoResp;
import ttl.android.winvest.model.ui.cms.community.JoinEventResp;
import ttl.android.winvest.runtime.LoginCMSManager;
import ttl.android.winvest.runtime.LoginManager;

public class ActivityListController extends ViewController<ActivityListView> {

    public ActivityListController(ActivityListView mvView) {
        super(mvView);
    }

    /**
     * The request carries only the CMS user ID from LoginCMSManager. The view's list is replaced
     * only when the response has a success status, but afterSubmit runs either way.
     */
    public void getActivityList() {
        mvView.beforeSubmit();
        ActitityListCmsReq req = new ActitityListCmsReq();
        req.setUid(LoginCMSManager.getInstance().getUserID());
        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSActivityListServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                ActivityListResp commentResp = (ActivityListResp) onResponseHandle(response);
                if (WinvestServicesValidatorManager.isSuccessStatus(commentResp)) {
                    mvView.setActivityListView(commentResp.getMvActivityListRows());
                }
                mvView.afterSubmit(response);
            }
        });
    }

    /**
     * Unlike getActivityList, this hands the response to setEventInfo with no status check, so the
     * view must cope with a failed EventInfoResp.
     */
    public void getEventInfo(String eventID) {
        mvView.beforeSubmit();
        EventInfoCmsReq req = new EventInfoCmsReq();
        req.setEventID(eventID);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSEventInfoServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                EventInfoResp eventInfoResp = (EventInfoResp) onResponseHandle(response);
                mvView.setEventInfo(eventInfoResp);
                mvView.afterSubmit(response);
            }
        });
    }

    public void joinEvent(String eventID, String customField1, String customField2, String customField3, String customField4, String customField5) {
        // A null or empty eventID returns before beforeSubmit, so no view hook fires and nothing
        // is sent.
        if (Utils.isNullOrEmpty(eventID)) return;
        mvView.beforeSubmit();
        JoinEventCmsReq req = new JoinEventCmsReq();
        req.setEventID(eventID);
        // The customer number comes from the Stock-channel login's API ID, not from the CMS user
        // ID that the other requests here use.
        req.setCIFNO(LoginManager.Instance(ServerChannel.Stock).getApiID());
        req.setCustomField1(customField1);
        req.setCustomField2(customField2);
        req.setCustomField3(customField3);
        req.setCustomField4(customField4);
        req.setCustomField5(customField5);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSJoinEventServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                JoinEventResp joinEventResp = (JoinEventResp) onResponseHandle(response);
                // The view gets a boolean from the status check rather than the response itself,
                // so a failed join still reaches setJoinSuccess, with false.
                mvView.setJoinSuccess(WinvestServicesValidatorManager.isSuccessStatus(joinEventResp));
                mvView.afterSubmit(response);
            }
        });
    }
}
