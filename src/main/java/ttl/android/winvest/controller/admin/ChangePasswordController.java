/*
 * Drives password change and password reset for the signed-in client through asynchronous server
 * requests whose results go back to the view. The public five-argument changePassword first asks
 * the pre-change servlet for a salt, except for index futures, and then calls the salted overload.
 * That overload builds the request, either RSA-encrypts the salted values or uses the app-level
 * PIN encryption, and picks the agent or regular servlet from the login category. getSalt4Password
 * fetches the salt on its own. setResetPassword also clears stored account info when two-factor
 * support is on and a registration exists.
 */
package ttl.android.winvest.controller.admin;

import com.welnerix.log.Logr;
import com.welnerix.utility.Base32String;
import com.welnerix.utility.RSAUtils;
import com.welnerix.utility.Utils;

import java.security.interfaces.RSAPublicKey;
import java.util.Map;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.view.admin.ChangePasswordView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.AuthLoginCategory;
import ttl.android.winvest.model.req.UIReqBaseModel;
import ttl.android.winvest.model.req.admin.ChangePasswordReq;
import ttl.android.winvest.model.req.admin.PreChangePasswordReq;
import ttl.android.winvest.model.req.admin.ResetPasswordReq;
import ttl.android.winvest.model.ui.admin.AppParamInfoResp;
import ttl.android.winvest.model.ui.admin.ChangePasswordResp;
import ttl.android.winvest.model.ui.admin.PreChangePasswordResp;
import ttl.android.winvest.model.ui.admin.ResetPasswordResp;
import ttl.android.winvest.runtime.ILoginManager;
import ttl.android.winvest.runtime.LoginManager;

public class ChangePasswordController extends BCANController<ChangePasswordView>{
    public ChangePasswordController(ChangePasswordView view) {
        super(view);
    }
    
    /**
     * Change password, fetching the salt first unless the account is index futures
     */
    public void changePassword(final AccountCategory category, final String oldPassword, final String newPassword, final String confirmPIN, final String otpTicket){
    	
    	// beforeSubmit is called here and again in the salted overload, so on the index-futures
    	// path the view receives it twice before any request is sent.
    	mvBCANView.beforeSubmit();
    	
		// Index-futures accounts skip the salt round trip and continue with an empty salt. In the
		// overload, an empty salt means no salt prefix and no length framing, even when
		// EncryptPassword is on.
		if (category == AccountCategory.IndexFutures) {
			changePassword(category, "", oldPassword, newPassword, confirmPIN, otpTicket);
		} else {

	    	final ServerChannel serverChannel = getServerChannel(category);
	    	UIReqBaseModel uiReqBaseModel = new PreChangePasswordReq();
	    	uiReqBaseModel.setLanguage(mvWinvestPreferenceManager.getLanguage());
	    	
	    	// The salt request is asynchronous, and the change request is only queued from inside
	    	// its callbacks, so this method returns before any change request exists.
	    	ServletFactoryManager.getInstance().enqueue(serverChannel, "WSMobilePreChangePasswordServlet", uiReqBaseModel, new RequestCallback() {
	
	            @Override
	            protected void onError(UIModelBase uiModelBase)
	            {
	                super.onError(uiModelBase);
	                Logr.w("************PreChangePassword error");
	                
	                mvBCANView.afterSubmit(uiModelBase);
	                // A failed salt fetch still goes on after afterSubmit, using an empty salt, so
	                // the change is attempted without a salt rather than abandoned.
	                changePassword(category, "", oldPassword, newPassword, confirmPIN, otpTicket);
	            }
	
	            @Override
	            protected void onSuccess(UIModelBase uiModelBase)
	            {
	                PreChangePasswordResp resp = (PreChangePasswordResp) onResponseHandle(uiModelBase, false);
	
	                // A non-success status leaves the salt empty, and that empty value is still
	                // stored on the view and passed on.
	                String salt = "";
	                
	                if (WinvestServicesValidatorManager.isSuccessStatus(resp)){
	                    salt = resp.getSalt();
	                } 
	                
	                mvBCANView.setSalt(salt);
	                
	                changePassword(category, salt, oldPassword, newPassword, confirmPIN, otpTicket);
	            }
	        });
		}
    }
    
    /**
     * Change password
     */
    public void changePassword(final AccountCategory category, String salt,final String oldPassword, final String newPassword, final String confirmPIN,final String otpTicket){
    	// These start as the plain values. They are replaced only when EncryptPassword is on, and
    	// the salted framing is applied only when the salt is non-empty.
    	String pwdEncrypted = newPassword;
    	String ppassword = oldPassword;
    	
    	mvBCANView.beforeSubmit();
    	
    	final ServerChannel serverChannel = getServerChannel(category);
       ChangePasswordReq req = new ChangePasswordReq();
   
       // The EncryptPassword company property is unboxed directly, so it must be present as a
       // Boolean or this line throws.
       boolean isWebPinEncrypt = (Boolean)WinvestConfig.getInstance().getCompanyProperty("EncryptPassword");
       	
   	   // Plain values are set first so that each branch below only overwrites them. If encryption
   	   // is off and there is no app parameter info, or its company flag is false, the request
   	   // carries these values unchanged.
   	   req.setNewPassword(newPassword);
   	   req.setOldPassword(oldPassword);
   	   req.setOtpTicket(otpTicket);
   	   if(isWebPinEncrypt)
   	   	{
   	   		if(!Utils.isNullOrEmpty(salt))
   	   		{
   	   			// Each length is written as two digits by zero-padding below 10: old "abc" gives
   	   			// "03", while a 12-character password gives "12".
   	   			String newPwdLenString = String.valueOf(newPassword.length());
   	   			String oldPwdLenString = String.valueOf(oldPassword.length());
   	   			if(oldPassword.length() < 10)
   	   			{
   	   				oldPwdLenString = "0" + String.valueOf(oldPassword.length());
   	   			}
   	   			if(newPassword.length() < 10)
   	   			{
   	   				newPwdLenString = "0" + String.valueOf(newPassword.length());
   	   			}
   	   			
   	   			// The layout is salt, old length, old, new length, new, then new length and new
   	   			// again. With salt S, old "abc" and new "secret12", this yields
   	   			// S03abc08secret1208secret12, while the old value becomes S followed by abc.
   	   			pwdEncrypted = String.format("%s%s%s%s%s%s%s", salt, oldPwdLenString, oldPassword, newPwdLenString, newPassword, newPwdLenString, newPassword);
   	   			ppassword = String.format("%s%s", salt, oldPassword);
   	   		}
   	   		// The RSA public key is rebuilt on every call from the WebPinApi property map, whose
   	   		// Modulus and Exponent strings are parsed in base 16.
   	   		final Map config = ((Map)WinvestConfig.getInstance().getCompanyProperty("WebPinApi"));
	   		RSAPublicKey publicKey = RSAUtils.getPublicKey((String) config.get("Modulus"), (String) config.get("Exponent"), 16);
	   		try {
	   			req.setNewPassword(RSAUtils.encryptByPublicKey(pwdEncrypted, publicKey));
	   			req.setOldPassword(RSAUtils.encryptByPublicKey(ppassword, publicKey));
	   		} catch (Exception e) {
	   			// An encryption failure tells the view the change failed and returns before any
	   			// request is queued.
	   			e.printStackTrace();
	   			mvBCANView.setChangePasswordSuccess(false);
	   			return;
	   		}	   		
	   	}
   		else
   		{
   			// Without EncryptPassword, encryption depends on the app parameter info. If that info
   			// is null or its company encryption flag is false, the plain values set above are
   			// sent.
   			AppParamInfoResp appParamInfo = WinvestConfig.getInstance().getAppParamInfo();
   	    	if(appParamInfo != null)
   	    	{
   	    		if(appParamInfo.getEncryptMethodByCompany())
   	    		{
   	    			// Both values are keyed to the current trading client ID, and the new value is
   	    			// built from the old and new passwords together.
   	    			req.setNewPassword(WinvestConfig.getInstance().encryptChangePIN(LoginManager.Instance(serverChannel).getCurrentTradingClientID(false), oldPassword, newPassword));
   	    			req.setOldPassword(WinvestConfig.getInstance().encryptPIN(LoginManager.Instance(serverChannel).getCurrentTradingClientID(false), oldPassword));
   	    		}
   	    	}
   		}
       	
       	req.setLanguage(mvWinvestPreferenceManager.getLanguage());
       	
       	// Agent logins use a separate change-password servlet, and every other login category uses
       	// the regular one.
       	String sevletName =
       			LoginManager.Instance(serverChannel)
       			.getLoginActon().getCategory() ==  
       			AuthLoginCategory.AgentLogin ? 
       			"WVSMobileAgentChangePassword" : "WVSMobileChangePassword";
       			
       	ServletFactoryManager.getInstance().enqueue(serverChannel, sevletName, req, new RequestCallback() {
       	
       		@Override
       			protected void onSuccess(UIModelBase uiModelBase)
       		{
       			ChangePasswordResp changePasswordResp = (ChangePasswordResp) onResponseHandle(uiModelBase);
       			if(WinvestServicesValidatorManager.isSuccessStatus(changePasswordResp)){
       				// store the new credentials on the stock channel
       				ServerChannel channelToStore = ServerChannel.Stock;
       				
   					ILoginManager loginManager = LoginManager.Instance(channelToStore);
   					
   					// The value stored is lastUser:newPassword as bytes, Base32-encoded and handed
   					// to the stock-channel login manager whatever channel the change went through.
   					// newPassword here is the plain parameter, not the value placed in the
   					// request.
   					String log = String.format("%s:%s", mvWinvestPreferenceManager.getLastUser(false), newPassword);
   					loginManager.setAIF(Base32String.encode(log.getBytes()));
           			
           	        // The view gets the response's own isSuccess flag, so a success status paired
           	        // with a false flag still reports failure.
           	        mvBCANView.setChangePasswordSuccess(changePasswordResp.getIsSuccess());
       				
       			}else{
       				  mvBCANView.setChangePasswordSuccess(false);
       			}      			
       		}
       	});
       
    }
    
    /**
     * Fetches only the salt, on the stock channel, and stores it on the view before afterSubmit.
     * On error it ends with afterSubmit and sends no further request.
     */
    public void getSalt4Password()
    {
    	mvBCANView.beforeSubmit();

    	final ServerChannel serverChannel = ServerChannel.Stock;
    	UIReqBaseModel uiReqBaseModel = new PreChangePasswordReq();
    	uiReqBaseModel.setLanguage(mvWinvestPreferenceManager.getLanguage());
    	
    	ServletFactoryManager.getInstance().enqueue(serverChannel, "WSMobilePreChangePasswordServlet", uiReqBaseModel, new RequestCallback() {

            @Override
            protected void onError(UIModelBase uiModelBase)
            {
                super.onError(uiModelBase);
                
                
                mvBCANView.afterSubmit(uiModelBase);
                
            }

            @Override
            protected void onSuccess(UIModelBase uiModelBase)
            {
                PreChangePasswordResp resp = (PreChangePasswordResp) onResponseHandle(uiModelBase);

                String salt = "";
                
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)){
                    salt = resp.getSalt();
                } 
                
                mvBCANView.setSalt(salt);                
                
                mvBCANView.afterSubmit(resp);
            }
        });
    }

    
	/**
	 * Sends the client ID, ID number and email to the reset servlet on the stock channel. The view
	 * is told true or false from the response status alone.
	 */
	public void setResetPassword(String clientId, String idNO, String email) {
		mvBCANView.beforeSubmit();

    	ServerChannel serverChannel = ServerChannel.Stock;
		ResetPasswordReq resetPasswordReq = new ResetPasswordReq();
		resetPasswordReq.setClientID(clientId);
		resetPasswordReq.setIdNumber(idNO);
		resetPasswordReq.setEmail(email);
    	ServletFactoryManager.getInstance().enqueue(serverChannel, "WVSMobileResetPassword", resetPasswordReq, new RequestCallback() {
    		@Override
    		protected void onSuccess(UIModelBase uiModelBase) {
    			ResetPasswordResp resetPasswordResp = (ResetPasswordResp) onResponseHandle(uiModelBase);
    			
    			if(WinvestServicesValidatorManager.isSuccessStatus(resetPasswordResp)){
       				// reset password operation will also reset TFA registration
   					boolean isTFAEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("TFAEnable");
   					// The TFAEnable property is unboxed, so it must be present. When it is on,
   					// stored account info for the returned client ID and trading account sequence
   					// is cleared, but only if isTFAReg reports a registration for them.
   					if(isTFAEnable){
   						if(isTFAReg(resetPasswordResp.getClientID(), resetPasswordResp.getTradingAccSeq())){
   							clearStoreAccountInfo(resetPasswordResp.getClientID(), resetPasswordResp.getTradingAccSeq(), false);		
   						}
   					}
       				
    				mvBCANView.setResetPasswordSuccess(true);
    			}else{
    				mvBCANView.setResetPasswordSuccess(false);
    			}    			  			
    		}
    	});
	}

}
