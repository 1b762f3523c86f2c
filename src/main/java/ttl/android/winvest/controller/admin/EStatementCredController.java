/*
 * Runs the e-statement registration flow against three servlets on the Stock channel. An enquiry
 * reports whether registration is enabled and its effective date. A preview with a chosen action
 * returns the effective date, input date, reference ID and contact detail for confirmation. The
 * register call sends the same action and hands the whole response to the view. In each call,
 * mvView.beforeSubmit() runs first, view setters run only on a success status, and afterSubmit
 * runs for every response that reaches onSuccess.
 */
package ttl.android.winvest.controller.admin;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.admin.EStatementCredView;
import ttl.android.winvest.model.req.estatement.EStatementRegistrationEnqReq;
import ttl.android.winvest.model.req.estatement.EStatementRegistrationReq;
import ttl.android.winvest.model.ui.estatement.EStatementRegistrationEnqResp;
import ttl.android.winvest.model.ui.estatement.EStatementRegistrationResp;

public class EStatementCredController extends ViewController<EStatementCredView> {

	public EStatementCredController(EStatementCredView mVView) {
		super(mVView);
	}

	public void enquiryEStatementRegistration() {
		mvView.beforeSubmit();
		// The enquiry request is sent with no fields set by this method.
		EStatementRegistrationEnqReq req = new EStatementRegistrationEnqReq();
		ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WVSEStatementRegistrationEnqServlet", req, new RequestCallback() {
			@Override
			protected void onSuccess(UIModelBase uiModel) {
				EStatementRegistrationEnqResp response = onResponseHandle(uiModel);
				if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
					// Both the enabled flag and the effective date are pushed only when the status
					// check passes, so on failure the view keeps its earlier values.
					mvView.setEStmtRegEnqEnable(response.getEnabled());
					mvView.setEffectiveDate(response.getEffectiveDate());
				}
				mvView.afterSubmit(response);
			}
		});
	}

	public void previewRegisterEStatement(String pAction) {
		mvView.beforeSubmit();
		EStatementRegistrationReq req = new EStatementRegistrationReq();
		// The action string goes through unchanged; preview and register build identical requests
		// and differ only in the servlet they call.
		req.setAction(pAction);
		ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WVSEStatementRegistrationPreviewServlet", req, new RequestCallback() {
			@Override
			protected void onSuccess(UIModelBase uiModel) {
				EStatementRegistrationResp response = onResponseHandle(uiModel);
				if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
					// The preview's four fields are set one by one, while the register response
					// below is passed to the view as a whole object.
					mvView.setEffectiveDate(response.getEffectiveDate());
					mvView.setInputDate(response.getInputDate());
					mvView.setReferenceID(response.getReferenceID());
					mvView.setContactDetail(response.getContactDetail());
				}
				mvView.afterSubmit(response);
			}
		});
	}

	public void registerEStatement(String pAction) {
		mvView.beforeSubmit();
		EStatementRegistrationReq req = new EStatementRegistrationReq();
		req.setAction(pAction);
		ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WVSEStatementRegistrationServlet", req, new RequestCallback() {
			@Override
			protected void onSuccess(UIModelBase uiModel) {
				EStatementRegistrationResp response = onResponseHandle(uiModel);
				if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
					// The full response is handed over only on success; afterSubmit still gets it
					// either way.
					mvView.setEStatementRegistrationResp(response);
				}
				mvView.afterSubmit(response);
			}
		});
	}

}
