/*
 * Controller that fetches the account activity list over the Stock channel for an
 * AccountActivityView. The view receives beforeSubmit first. It then receives the record list only
 * on a successful status, and afterSubmit once the request ends either way.
 */
package ttl.android.winvest.controller.admin;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.admin.AccountActivityView;
import ttl.android.winvest.model.req.admin.AccountActivityEnquiryReq;
import ttl.android.winvest.model.ui.admin.AccountActivityEnquiryResp;

public class AccountActivityController extends ViewController<AccountActivityView> {
    public AccountActivityController(AccountActivityView pvView) {
		super(pvView);
	}

	/**
	 * Puts the view into its submitting state, then requests the activity list. A request that
	 * fails reaches afterSubmit too, as an enquiry response with the error's return code.
	 */
	public void getAccountActivityRecords() {
        this.mvView.beforeSubmit();
        AccountActivityEnquiryReq mvReq = new AccountActivityEnquiryReq();
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WVSMobileAccountActivityEnquiry", mvReq, new RequestCallback() {
            @Override
            protected void onError(UIModelBase pvResp) {
                AccountActivityEnquiryResp mvResp = new AccountActivityEnquiryResp();
                mvResp.setReturnCode(pvResp.getReturnCode());
                mvView.afterSubmit(mvResp);
            }

            // The response is cast without a check to AccountActivityEnquiryResp. The record list
            // is handed over only when isSuccessStatus passes, but afterSubmit gets the response
            // in every case so the view always leaves its submitting state.
            protected void onSuccess(UIModelBase pvResp) {
                AccountActivityEnquiryResp mvResp = (AccountActivityEnquiryResp) pvResp;
                if (WinvestServicesValidatorManager.isSuccessStatus(mvResp)) {
                    mvView.getAccountActivityRecordList(mvResp.getAccountActivityRecordInfoList());
                }
                mvView.afterSubmit(mvResp);
            }
        });
    }
}
