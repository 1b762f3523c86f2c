/*
 * Reports whether the account has signed the APPSSOREG document, and submits a document signature
 * through the stock channel. After a successful signature it registers the device for SSO login
 * before the view gets the result. After a failed signature the view gets the result at once.
 * signTradingAccDocument calls beforeSubmit first, and each path ends in afterSubmit.
 */
package ttl.android.winvest.controller.admin;

import java.util.Iterator;
import java.util.List;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.admin.SignTradingAccDocumentView;
import ttl.android.winvest.model.req.admin.SignTradingAccDocumentReq;
import ttl.android.winvest.model.ui.admin.DocumentLoopResp;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.model.ui.admin.SignTradingAccDocumentResp;

/**
 * Sign document Controller
 */
public class SignTradingAccDocumentController extends ViewController<SignTradingAccDocumentView> {

	public SignTradingAccDocumentController(SignTradingAccDocumentView view) {
		super(view);
	}
	
	public void getAccountDetailInfo() {
		// Uses the inherited overload with a callback. afterSubmit runs for any response, even one
		// that is not a QueryAccountDetailsResp or holds no matching document, so the view leaves
		// its waiting state in every success case.
		getAccountDetailInfo(new RequestCallback() {
			@Override
			protected void onSuccess(UIModelBase baseResp) {
				if (baseResp instanceof QueryAccountDetailsResp) {
					QueryAccountDetailsResp resp = (QueryAccountDetailsResp) baseResp;
					List<DocumentLoopResp> loopList = resp.getDocumentLoopList();
					if (loopList != null) {
						for (DocumentLoopResp d : loopList) {
							// Only the first entry with this ID sets the flag, since the loop
							// breaks there. If no entry matches, or the list is null, isSigned is
							// never called.
							if ("APPSSOREG".equals(d.getDocumentID())) {
								mvView.isSigned(d.getSigned());
								break;
							}
						}
					}
				}
				mvView.afterSubmit(baseResp);
			}
		});
	}
	/**
	 * sign trading account document
	 * 
	 * @param documentID
	 */
	public void signTradingAccDocument(String documentID) {
		mvView.beforeSubmit();
		SignTradingAccDocumentReq req = new SignTradingAccDocumentReq();
		req.setDocumentID(documentID);
		
          ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WVSSignTradingAccDocumentServlet", req,	new RequestCallback() {
			@Override
			protected void onSuccess(UIModelBase resp) {
				// The handled response is cast straight to SignTradingAccDocumentResp, so this
				// servlet must answer with that type.
				final SignTradingAccDocumentResp signResp = (SignTradingAccDocumentResp) onResponseHandle(resp);
				if (WinvestServicesValidatorManager.isSuccessStatus(signResp)) {
					String deviceID = WinvestConfig.getInstance().getAppDeviceID();
					// SSO registration runs only after a successful signature, using the
					// configured device ID.
					doSSOLoginRegistration(deviceID, new RequestCallback() {
		
						@Override
						protected void onSuccess(UIModelBase baseResp) {
							// The registration response is not inspected; the view gets the
							// signature's success flag and response.
							mvView.isSuccess(signResp.getIsSuccess());
							mvView.afterSubmit(signResp);
						}
					});
				} else {
					// A failed signature skips SSO registration.
					mvView.afterSubmit(signResp);
				}
			}
		});

	}

}
