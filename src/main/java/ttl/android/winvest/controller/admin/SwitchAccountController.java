/*
 * Refreshes the user's trading and bank account lists and switches the current trading account.
 * The company property TradingAccSeqRemoteEnable chooses how a switch happens. When it is off, the
 * account and sequence are set on the LoginManager instances locally, and CMS may be asked to
 * switch the sub-account before market-data connections are logged in again. When it is on, the
 * stock server performs the switch, and on success the new login response is stored and CMS and
 * MDS logins are started. Each switch path ends with doAfterSwitchAccount followed by afterSubmit.
 */
package ttl.android.winvest.controller.admin;

import com.welnerix.log.Logr;
import com.welnerix.utility.PackageUtils;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.admin.SwitchAccountView;
import ttl.android.winvest.model.req.UIReqBaseModel;
import ttl.android.winvest.model.req.admin.ListTradingAccountReq;
import ttl.android.winvest.model.req.admin.SwichAccountReq;
import ttl.android.winvest.model.req.cms.admin.LoginCmsReq;
import ttl.android.winvest.model.ui.admin.ListTradingAccountResp;
import ttl.android.winvest.model.ui.admin.MarketDataProviderInfo;
import ttl.android.winvest.model.ui.admin.SwichAccountResp;
import ttl.android.winvest.model.ui.cms.admin.LoginCmsResp;
import ttl.android.winvest.model.ui.config.AccountCategoryInfo;
import ttl.android.winvest.runtime.LoginCTMSManager;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.LoginWVSCTManager;
import ttl.android.winvest.runtime.MDSManager;

/**
 * Switch Account controller
 */
public class SwitchAccountController extends ViewController<SwitchAccountView> {

    public SwitchAccountController(SwitchAccountView view) {
        super(view);
    }

    /**
     * Requests a fresh account list keyed by the stock channel's CIF, with the app device ID as
     * the registration number. Only a successful status replaces the lists held by
     * LoginWVSCTManager. On failure the old lists stay, and the view still gets afterSubmit.
     */
    public void renewAccount() {
        mvView.beforeSubmit();
        ListTradingAccountReq req = new ListTradingAccountReq();
        req.setCIF(LoginManager.Instance(ServerChannel.Stock).getCIF());
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());
        String regType = (String) WinvestConfig.getInstance().getCompanyProperty("RegType");
        String regNumber = LoginManager.Instance(ServerChannel.Stock).getAppDeviceID();
        req.setRegNumber(regNumber);
        req.setRegType(regType);

        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileTradingAccRenewServlet", req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase resp) {
                ListTradingAccountResp accResp = (ListTradingAccountResp) onResponseHandle(resp);
                if (WinvestServicesValidatorManager.isSuccessStatus(accResp)) {
                    LoginWVSCTManager.getInstance().setTradingAccountList(accResp.getTradingAccinfoList());
                    LoginWVSCTManager.getInstance().setBankAccountList(accResp.getBankAccountList());
                }
                mvView.afterSubmit(accResp);
            }
        });
    }

    public void switchAccount(String accountNo, String tradingSeq) {
        mvView.beforeSubmit();
        // When remote handling is off, the switch is applied locally without the stock switch
        // servlet.
        if (!(Boolean) WinvestConfig.getInstance().getCompanyProperty("TradingAccSeqRemoteEnable")) {
            // The concatenated key reads "MultipleTradingAccountCategoryEnable". When it is true,
            // every configured category channel gets the same account number and sequence. A null
            // category list leaves every channel unchanged.
            if ((Boolean) WinvestConfig.getInstance().getCompanyProperty("MultipleTradingAccountCategory".concat("Enable"))) {
                List<AccountCategoryInfo> accCategoryList = (List<AccountCategoryInfo>) WinvestConfig.getInstance()
                        .getCompanyProperty("MultipleTradingAccountCategory");
                if (accCategoryList != null) {
                    for (AccountCategoryInfo accCategory : accCategoryList) {
                        LoginManager.Instance(accCategory.getChannel()).setCurrentTradingSeq(tradingSeq);
                        LoginManager.Instance(accCategory.getChannel()).setCurrentTradingAcc(accountNo);
                    }
                }
            } else {
                // Without account categories, only the default channel's account and sequence
                // change.
                LoginManager.Instance(mvDefaultChannel).setCurrentTradingAcc(accountNo);
                LoginManager.Instance(mvDefaultChannel).setCurrentTradingSeq(tradingSeq);
            }

            if (WinvestConfig.getInstance().isSupportTmoMarketDataServicesToTradingAcc()) {
                // Read before the request is queued and held in a final local so the callback can
                // use it.
                final boolean mdsProviderEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("MDSProviderEnable");
                // The request is a bare UIReqBaseModel with no fields set here; the account chosen
                // above is already stored locally.
                ServletFactoryManager.getInstance().enqueue(ServerChannel.TTLCMS, "CMSSwitchSubAccServlet", new UIReqBaseModel(), new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase resp) {
                        LoginCmsResp loginResp = (LoginCmsResp) onResponseHandle(resp);
                        // Stays false on a failed status. The account and sequence set above are
                        // not reverted, so the view is told of the failure while local state
                        // already points at the new account.
                        boolean isSwitchAccSuccess = false;
                        if (WinvestServicesValidatorManager.isSuccessStatus(loginResp)) {
                            isSwitchAccSuccess = true;
                            ((LoginCTMSManager) LoginManager.Instance(ServerChannel.TTLCMS)).setMDSProviderList(loginResp.getMDSProviderList());
                            String logonToken = PackageUtils.getIdentifierID();
                            String emailAccount = LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getEmail();
                            String apiId = LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getApiID();
                            // Emptied before the new market-data connections below are created.
                            mvAvoidDuplicateLoginMap.clear();
                            if (mdsProviderEnable) {
                                Logr.d("********do login mds by cms provider************");
                                // The provider list comes from WinvestConfig, not from the
                                // response stored just above. One connection is made per provider,
                                // with an empty string as the third argument.
                                List<MarketDataProviderInfo> list = WinvestConfig.getInstance().getMDSProviderList();
                                if (!Utils.isNullOrEmpty(list)) {
                                    for (MarketDataProviderInfo mdsProvider : list) {
                                        createNewMDSConnectToLogin(mdsProvider.getProviderID(), mdsProvider.getUserID(), "", LoginManager.Instance(mvDefaultChannel).getAppDeviceID(), apiId, emailAccount);
                                    }
                                } else {
                                    Logr.d("*****cms have not Provider");
                                    // With no providers, a single connection is made through the
                                    // five-argument overload, using the generated identifier as
                                    // its logon token.
                                    createNewMDSConnectToLogin(logonToken, "", LoginManager.Instance(mvDefaultChannel).getAppDeviceID(), apiId, emailAccount);
                                }
                            }
                        }
                        mvView.doAfterSwitchAccount(isSwitchAccSuccess);
                        mvView.afterSubmit(loginResp);
                    }
                });
            } else {
                // Without market-data support no server call is needed, so the switch is reported
                // as successful with a null response.
                mvView.doAfterSwitchAccount(true);
                mvView.afterSubmit(null);
            }
        } else {
            // The remote path sends the current client ID as the old ID and accountNo as the new
            // one. tradingSeq is not used on this path.
            String regType = (String) WinvestConfig.getInstance().getCompanyProperty("RegType");
            SwichAccountReq req = new SwichAccountReq();
            req.setClientID(LoginManager.Instance(ServerChannel.Stock).getCurrentTradingClientID(false));
            req.setNewClientID(accountNo);
            req.setCIF(LoginManager.Instance(ServerChannel.Stock).getCIF());
            req.setLanguage(mvWinvestPreferenceManager.getLanguage());
            req.setRegType(regType);
            String regNumber = LoginManager.Instance(ServerChannel.Stock).getAppDeviceID();
            req.setRegNumber(regNumber);

            ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WVSMobileSwichAccountServlet", req, new RequestCallback() {
                @Override
                protected void onSuccess(UIModelBase resp) {
                    SwichAccountResp swichAccountResp = (SwichAccountResp) onResponseHandle(resp);
                    boolean isSwitchAccSuccess = false;
                    if (WinvestServicesValidatorManager.isSuccessStatus(swichAccountResp)) {
                        isSwitchAccSuccess = true;
                        // The switch response replaces the stored login response, and its
                        // disclaimer flag is kept for later display.
                        LoginWVSCTManager.getInstance().setLoginResp(swichAccountResp);
                        LoginWVSCTManager.getInstance().setPreSetDisclaimer(swichAccountResp.getShowDisclaimer());
                        // do login cms
                        LoginCmsReq loginReq = new LoginCmsReq();
                        // The CMS login uses the default channel's API access token, while its
                        // notification token is the stock channel's device ID.
                        String token = LoginManager.Instance(mvDefaultChannel).getAPIAccessToken();
                        loginReq.setToken(token);
                        loginReq.setDevice(WinvestConfig.getInstance().getDeviceName());
                        loginReq.setLanguage(mvWinvestPreferenceManager.getLanguage());
                        loginReq.setNotificationType("Android");
                        loginReq.setNotificationToken(LoginManager.Instance(ServerChannel.Stock).getAppDeviceID());
                        // CMS login is started with a null callback, so its result never reaches
                        // the view. The MDS logon that follows uses the data-feed name and token
                        // from the switch response.
                        LoginManager.Instance(ServerChannel.CMS).loginAsyn(loginReq, null);
                        // do login mds
                        MDSManager.getInstance().logonMds(swichAccountResp.getDataFeedClientName(), swichAccountResp.getDataFeedToken(),
                                LoginManager.Instance(ServerChannel.Stock).getAppDeviceID(), swichAccountResp.getAPIID(), swichAccountResp.getEmail());
                    }
                    // On failure no login state is touched, and the view gets false with the
                    // unsuccessful response.
                    mvView.doAfterSwitchAccount(isSwitchAccSuccess);
                    mvView.afterSubmit(swichAccountResp);
                }
            });
        }
    }
}
