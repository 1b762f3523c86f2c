/*
 * Records a client's consent to a market streaming service. A null market gets an Error-status
 * response straight away. Otherwise the view shows progress, and a request with action "C" and
 * consent "Y" for that one market code goes to WVSMobileStreamingService on the Stock channel. On
 * success the result goes to the view and an account detail refresh starts. afterSubmit runs on
 * every path.
 */
package ttl.android.winvest.controller.admin;

import java.util.Arrays;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.admin.SignDocumentView;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.req.admin.StreamingServiceReq;
import ttl.android.winvest.model.ui.admin.StreamingServiceResp;

public class SignDocumentController extends ViewController<SignDocumentView> {

	public SignDocumentController(SignDocumentView view) {
		super(view);
	}

	public void signMarketStreamService(final MarketID mktID) {
		if (mktID == null) {
			StreamingServiceResp resp = new StreamingServiceResp();
			resp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
			mvView.afterSubmit(resp);
			return;
		}
		mvView.beforeSubmit();
		StreamingServiceReq req = new StreamingServiceReq();
		req.setAction("C");
		req.setClientConsent("Y");
		req.setMarketIDList(Arrays.asList(new String[] { mktID.getCode() }));
		ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock,
				"WVSMobileStreamingService", req, new RequestCallback() {
					protected void onSuccess(UIModelBase response) {
						StreamingServiceResp resp = (StreamingServiceResp) response;
						if (WinvestServicesValidatorManager
								.isSuccessStatus(resp)) {
							mvView.setStreamServiceInfo(
									mktID, resp);
							// The account refresh runs in the background with an empty callback;
							// afterSubmit below does not wait for it.
							getAccountDetailInfo(new RequestCallback() {
								protected void onSuccess(UIModelBase response) {

								}

							});
						}
						mvView.afterSubmit(resp);
					}
				});
	}

}
