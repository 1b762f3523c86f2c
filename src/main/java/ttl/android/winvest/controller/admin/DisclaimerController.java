/*
 * Handles disclaimer agreement, password-expiry extension and account-detail refresh, all on the
 * stock channel. Each method queues one request and reports the outcome to the view, and only
 * updateDisclaimer calls beforeSubmit first. Successful replies update shared login state: account
 * details go to the stock login manager, and the preset-disclaimer flag goes to the
 * LoginWVSCTManager singleton.
 */
package ttl.android.winvest.controller.admin;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.view.admin.DisclaimerView;
import ttl.android.winvest.model.req.admin.ExtendPasswordExpiryReq;
import ttl.android.winvest.model.req.admin.UpdateDisclaimerReq;
import ttl.android.winvest.model.ui.admin.ExtendPasswordExpiryResp;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.model.ui.admin.UpdateDisclaimerResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.LoginWVSCTManager;

public class DisclaimerController extends BCANController<DisclaimerView>{

	public DisclaimerController(DisclaimerView view) {
		super(view);
	}
	
	/**
	 * The extend flag is sent unchanged along with the current stock client ID. The view gets
	 * afterSubmit with the response whatever its status, and no local state changes.
	 */
	public void passwordExpireSkip(boolean extend){
		ExtendPasswordExpiryReq req = new ExtendPasswordExpiryReq();
		req.setExtendPasswordExpiry(extend);
		req.setLanguage(mvWinvestPreferenceManager.getLanguage());	
		ServerChannel serverChannel = ServerChannel.Stock; 					
		req.setClientID(LoginManager.Instance(serverChannel).getCurrentClientID(false));
		
		ServletFactoryManager.getInstance().enqueue(serverChannel, "WSMobileExtendPasswordExpiryServlet", req, new RequestCallback() {
			@Override
			protected void onSuccess(UIModelBase uiModelBase) {
				ExtendPasswordExpiryResp extendPasswordExpiryResp = (ExtendPasswordExpiryResp) onResponseHandle(uiModelBase);
				mvBCANView.afterSubmit(extendPasswordExpiryResp);
			}
		});		
	}
	
	/**
	 * The request is built by getAccountDetailInfo. On success the details are stored on the
	 * stock-channel login manager before the view is told true; otherwise it is told false.
	 */
	public void refreshAccountDetailInfo(){
		getAccountDetailInfo(new RequestCallback() {
	            @Override
	            protected void onSuccess(UIModelBase uiModelBase){
	            	QueryAccountDetailsResp queryAccountDetailsResp = (QueryAccountDetailsResp) onResponseHandle(uiModelBase);
	            	boolean result = false;
	        		if (WinvestServicesValidatorManager.isSuccessStatus(queryAccountDetailsResp)) {
	                	LoginManager.Instance(ServerChannel.Stock).setAccountDetailsInfo(queryAccountDetailsResp);	
	                	result = true;
	        		}
	        		mvBCANView.setRefreshAccountDetail(result);
	            }
		});	  		
	}
	
	/**
	 * isUpdate becomes "Y" or "N" in the agreed field, and IsQuery is fixed at "N" for every call.
	 */
	public void updateDisclaimer(final boolean isUpdate, boolean ChannelID){
		
		mvBCANView.beforeSubmit();
		
		UpdateDisclaimerReq req = new UpdateDisclaimerReq();
		req.setAgreed(isUpdate ? "Y" : "N");
		req.setLanguage(mvWinvestPreferenceManager.getLanguage());
		req.setIsQuery("N");
		
		String disclaimerID = (String) WinvestConfig.getInstance().getCompanyProperty("ChannelID");
		// The ChannelID flag chooses between the configured ChannelID company property and an
		// empty string.
		req.setChannelID(ChannelID ? disclaimerID : "");
		
		ServerChannel serverChannel = ServerChannel.Stock; 
		ServletFactoryManager.getInstance().enqueue(serverChannel, "WSMobileDisclaimerUpdateServlet", req, new RequestCallback() {
			@Override
			protected void onSuccess(UIModelBase uiModelBase) {
				UpdateDisclaimerResp updateDisclaimerResp = (UpdateDisclaimerResp) onResponseHandle(uiModelBase);
				if(WinvestServicesValidatorManager.isSuccessStatus(updateDisclaimerResp)){
					// A successful update sets the preset-disclaimer flag to the inverse of
					// isUpdate, so agreeing clears it; a failed update leaves the flag unchanged.
					LoginWVSCTManager.getInstance().setPreSetDisclaimer(!isUpdate);
				}				
				mvBCANView.setResult(WinvestServicesValidatorManager.isSuccessStatus(updateDisclaimerResp));
			}
		});
	}
}
