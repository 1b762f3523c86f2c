/*
 * Sends notification requests for a MessageSettingView: it reads and changes enabled notifications
 * and contact details on the stock channel, sets and reads notification settings on the CMS
 * channel, and sets portfolio push status. Every request that is sent is preceded by beforeSubmit,
 * and its onSuccess callback passes the reply through onResponseHandle, checks the status and ends
 * with afterSubmit. Four methods return silently when isLogin is false. setNotificationSettings
 * reports false instead, getNotificationContact checks for a trading account and answers with an
 * empty response, and saveNotificationContact has no check.
 */
package ttl.android.winvest.controller.message;

import java.util.List;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.message.MessageSettingView;
import ttl.android.winvest.model.enums.NotificationActionType;
import ttl.android.winvest.model.enums.NotificationSettingType;
import ttl.android.winvest.model.enums.NotifictionContactType;
import ttl.android.winvest.model.req.UIReqBaseModel;
import ttl.android.winvest.model.req.cms.admin.NotificationSettingReq;
import ttl.android.winvest.model.req.cms.admin.NotificationSettingsStatusReq;
import ttl.android.winvest.model.req.message.EnableNotificationReq;
import ttl.android.winvest.model.req.message.NotificationContactChangeReq;
import ttl.android.winvest.model.req.message.PortfoliosPushStatusReq;
import ttl.android.winvest.model.ui.cms.admin.NotificationSettingResp;
import ttl.android.winvest.model.ui.cms.admin.NotificationSettingsStatusResp;
import ttl.android.winvest.model.ui.message.EnableClientNotifycationResp;
import ttl.android.winvest.model.ui.message.EnableNotifycationEnquiryResp;
import ttl.android.winvest.model.ui.message.EnabledNotificationLoopItem;
import ttl.android.winvest.model.ui.message.NotifycationContactChangeResp;
import ttl.android.winvest.model.ui.message.PortfoliosPushStatusResp;
import ttl.android.winvest.runtime.LoginManager;

/**
 * The Class MessageSettingController.
 */
public class MessageSettingController extends ViewController<MessageSettingView> {

    public MessageSettingController(MessageSettingView view) {
        super(view);
    }

    /**
     * Gets the enable notifications.
     */
    public void getEnableNotifications() {
        if(!isLogin()){
            return;
        }
        mvView.beforeSubmit();
        // Only the language is set here; updateClientNotifications uses the same request class and
        // also fills in the notification list.
        UIReqBaseModel req = new EnableNotificationReq();
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileEnabledNotificationEnquiryServlet",
                req, new RequestCallback() {

                    @Override
                    protected void onSuccess(UIModelBase response) {
                        // On success both the notification list and the contact list are handed to
                        // the view before afterSubmit.
                        EnableNotifycationEnquiryResp resp = (EnableNotifycationEnquiryResp) onResponseHandle(response);
                        if(WinvestServicesValidatorManager.isSuccessStatus(resp)){
                            mvView.setNotifications(resp.getNotificationList());
                            mvView.setNotificationContacts(resp.getNotificationContactList());
                        }
                        mvView.afterSubmit(resp);
                    }

                });
    }

    public void getNotificationContact() {
        ServerChannel channel = ServerChannel.Stock;
        // Checks for a trading account rather than login. Without one, an empty response goes
        // straight to afterSubmit with no beforeSubmit, so the view must accept afterSubmit
        // without a matching beforeSubmit.
        if (!LoginManager.Instance(channel).hasTradingAcc()) {
            NotifycationContactChangeResp resp = new NotifycationContactChangeResp();
            mvView.afterSubmit(resp);
            return;
        }
        mvView.beforeSubmit();
        NotificationContactChangeReq req = new NotificationContactChangeReq();
        // ENQUIRE reads the contact; saveNotificationContact calls the same servlet with AMEND to
        // change it.
        req.setAction(NotificationActionType.ENQUIRE);
        ServletFactoryManager.getInstance().enqueue(channel, "WSMobileNotificationContactServlet", req, new RequestCallback() {

            @Override
            protected void onSuccess(UIModelBase response) {
                NotifycationContactChangeResp resp = (NotifycationContactChangeResp) onResponseHandle(response);
                if(WinvestServicesValidatorManager.isSuccessStatus(resp)){
                    mvView.setMessage(resp);
                }
                mvView.afterSubmit(resp);
            }

        });
    }

    /**
     * Save notification contact.
     *
     * @param mobile the mobile
     * @param email the email
     */
    public void saveNotificationContact(NotifictionContactType contactType, String mobile, String email) {
        // No login or account check is made, and the mobile and email are both sent as given
        // whatever the contact type.
        mvView.beforeSubmit();
        NotificationContactChangeReq req = new NotificationContactChangeReq();
        req.setAction(NotificationActionType.AMEND);
        req.setContactType(contactType);
        req.setMobile(mobile);
        req.setEmail(email);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileNotificationContactServlet", req, new RequestCallback() {

            @Override
            protected void onSuccess(UIModelBase response) {
                NotifycationContactChangeResp resp = (NotifycationContactChangeResp) onResponseHandle(response);
                if(WinvestServicesValidatorManager.isSuccessStatus(resp)){
                    // setResult(true) is called only on success; a failure calls no setResult,
                    // while updateClientNotifications reports false in that case.
                    mvView.setResult(true);
                }
                mvView.afterSubmit(resp);
            }

        });
    }
    
    public void setNotificationSettings(NotificationSettingType type, boolean status) {
        if(!isLogin()){
            // When not logged in, it reports false at once and calls neither beforeSubmit nor
            // afterSubmit.
            mvView.setSettingResult(false);
            return;
        }
        mvView.beforeSubmit();
        NotificationSettingReq req = new NotificationSettingReq();
        req.setKey(type.getCode());
        // The flag is sent as "Y" or "N" under the type's code.
        req.setValue(status ? "Y" : "N");
        ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS, "CMSNotificationSettingServlet", req, new RequestCallback() {

            @Override
            protected void onSuccess(UIModelBase response) {
            	NotificationSettingResp resp = (NotificationSettingResp) onResponseHandle(response);
            	// The result is reported on both success and failure, followed by afterSubmit.
            	mvView.setSettingResult(WinvestServicesValidatorManager.isSuccessStatus(resp));
                mvView.afterSubmit(resp);
            }

        });        
    	
    }
    
    public void setNotificationSettingsStatus() {
        if(!isLogin()){
            return;
        }
        mvView.beforeSubmit();
        NotificationSettingsStatusReq req = new NotificationSettingsStatusReq();
        ServerChannel channel = ServerChannel.CMS;
       	// The uuid is the user ID from the CMS channel's login, the same channel the request is
       	// sent on.
       	req.setUuid(LoginManager.Instance(channel).getUserID());
    	ServletFactoryManager.getInstance().enqueue(channel, "CMSNotificationSettingsStatusServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                NotificationSettingsStatusResp resp = (NotificationSettingsStatusResp) onResponseHandle(response);
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    mvView.setNotificationSettingStaus(resp);
                }
                mvView.afterSubmit(resp);
            }
        });        
    	
    }
    
    public void setPortfoliosPushStatus(String status) {
        if(!isLogin()){
            return;
        }
        mvView.beforeSubmit();
        PortfoliosPushStatusReq req = new PortfoliosPushStatusReq();
        // Device ID, client ID and account sequence all come from the default channel's login,
        // although the request goes to the stock channel.
        req.setPushDeviceID(LoginManager.Instance(mvDefaultChannel).getAppDeviceID());
        req.setClientID(LoginManager.Instance(mvDefaultChannel).getCurrentTradingClientID(false));
        req.setTradingSeq(LoginManager.Instance(mvDefaultChannel).getCurrentTradingAccSeq());
        req.setPushStatus(status);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobilePortfoliosPushStatusServlet", req, new RequestCallback() {

            @Override
            protected void onSuccess(UIModelBase response) {
                PortfoliosPushStatusResp resp = (PortfoliosPushStatusResp) onResponseHandle(response);
                if(WinvestServicesValidatorManager.isSuccessStatus(resp)){
                    mvView.setPortfoliosPush(resp);
                }
                mvView.afterSubmit(resp);
            }

        });                
    }

    public void updateClientNotifications(List<EnabledNotificationLoopItem> settings) {
        if(!isLogin()){
            return;
        }
        mvView.beforeSubmit();
        EnableNotificationReq req = new EnableNotificationReq();
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());
        // The settings list is sent as given, with no filtering or checks here.
        req.setNotificationList(settings);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileEnabledClientNotificationServlet",
                req, new RequestCallback() {

                    @Override
                    protected void onSuccess(UIModelBase response) {
                        EnableClientNotifycationResp resp = (EnableClientNotifycationResp) onResponseHandle(response);
                        // The view gets true or false from the status check, then afterSubmit.
                        mvView.setResult(WinvestServicesValidatorManager.isSuccessStatus(resp));
                        mvView.afterSubmit(resp);
                    }

                });
    }

}
