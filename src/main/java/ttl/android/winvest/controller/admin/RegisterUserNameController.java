/*
 * Lets the user register a web user name and keeps the locally stored login data in step with it.
 * init fills the view with the current trading account's web user name, or an empty string when
 * there is no account. registerUserName calls the view's beforeSubmit, then sends the request on
 * the Stock channel. On success it updates LoginManager and the view, rebuilds an encoded list of
 * the client's sub-accounts and saves it with the last-user info. afterSubmit ends each onSuccess
 * path.
 */
package ttl.android.winvest.controller.admin;

import com.welnerix.utility.Base32String;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.admin.RegisterUserNameView;
import ttl.android.winvest.model.req.admin.RegisterUserNameReq;
import ttl.android.winvest.model.ui.admin.RegisterUserNameResp;
import ttl.android.winvest.model.ui.admin.TradingAccInfoResp;
import ttl.android.winvest.runtime.LoginManager;

public class RegisterUserNameController extends
        ViewController<RegisterUserNameView> {

    public RegisterUserNameController(RegisterUserNameView view) {
        super(view);
    }

    public void init() {
        // init reads through mvDefaultChannel, but registration reads and writes LoginManager on
        // ServerChannel.Stock. The `false` flag in both setUserName calls here differs from the
        // `true` used after a successful registration.
        if (LoginManager.Instance(mvDefaultChannel)
                .getCurrentTradingAccount() != null) {
            mvView.setUserName(LoginManager
                    .Instance(mvDefaultChannel).getCurrentTradingAccount()
                    .getWwwUserName(), false);
        } else {
            mvView.setUserName("", false);
        }

    }

    public void registerUserName(final String clientID, final String userName) {
        mvView.beforeSubmit();

        RegisterUserNameReq request = new RegisterUserNameReq();
        request.setLanguage(mvWinvestPreferenceManager.getLanguage());
        request.setClientID(clientID);
        request.setUserName(userName);
        ServletFactoryManager.getInstance().enqueue(
                ServerChannel.Stock,
                "WSMobileRegisterUserNameServlet",
                request, new RequestCallback() {

                    @Override
                    protected void onSuccess(UIModelBase responseData) {
                        // The response is cast, so this servlet must return a
                        // RegisterUserNameResp.
                        RegisterUserNameResp response = (RegisterUserNameResp) onResponseHandle(responseData);
                        if (WinvestServicesValidatorManager
                                .isSuccessStatus(response)) {
                            // The server's own flag is passed on even when the status is
                            // successful. Only a true flag triggers the local updates below.
                            mvView.setRegisterSuccess(response.getIsSuccess());

                            if (response.getIsSuccess()) {
                                // LoginManager gets the new name before the account list is read
                                // back from it.
                                LoginManager.Instance(ServerChannel.Stock)
                                        .setUserName(userName);
                                mvView.setUserName(userName, true);

                                List<TradingAccInfoResp> accList = LoginManager
                                        .Instance(ServerChannel.Stock)
                                        .getTradingAccountList(false);

                                // Stays empty when the account list is null or empty, or when no
                                // account matches the current client. That empty value is then
                                // what updateLastUserInfo stores.
                                String formatACC = "";
                                if (!Utils.isNullOrEmpty(accList)) {
                                    StringBuilder tradingAccSeqList = new StringBuilder();
                                    String removePrefixes = (String) WinvestConfig
                                            .getInstance().getCompanyProperty(
                                                    "RemovePrefix");
                                    String removeArrPrefixes[] = removePrefixes
                                            .split(",");
                                    for (TradingAccInfoResp acc : accList) {
                                        // Only accounts of the current client ID are kept. That ID
                                        // comes from LoginManager, not from the clientID argument.
                                        if (LoginManager
                                                .Instance(
                                                        ServerChannel.Stock)
                                                .getCurrentClientID(false)
                                                .equals(acc.getClientID())) {
                                            // Each entry is subAccount:userName:seq, with the
                                            // configured RemovePrefix values (a comma-separated
                                            // property) stripped from the sub-account ID. For
                                            // example, two matches give "A:u:1,B:u:2".
                                            tradingAccSeqList
                                                    .append(String
                                                            .format("%s:%s:%s",
                                                                    AppUtils.removePrefix(
                                                                            removeArrPrefixes,
                                                                            acc.getSubAccountID()),
                                                                    acc.getWwwUserName(),
                                                                    acc.getTradingAccSeq()));
                                            // A comma follows every entry, so the list always ends
                                            // with one extra separator.
                                            tradingAccSeqList.append(",");
                                        }
                                    }
                                    // drop the trailing separator
                                    if (tradingAccSeqList.length() > 1) {
                                        // Any appended entry has at least its two colons, so this
                                        // trims the last comma whenever at least one account
                                        // matched.
                                        tradingAccSeqList
                                                .deleteCharAt(tradingAccSeqList
                                                        .length() - 1);
                                    }

                                    // The joined list is Base32-encoded from its bytes in the
                                    // platform default charset.
                                    if (!Utils.isNullOrEmpty(tradingAccSeqList.toString())) {
                                        formatACC = Base32String
                                                .encode(tradingAccSeqList
                                                        .toString().getBytes());
                                    }
                                }
                                // This is saved with the last user name, the submitted clientID,
                                // and LoginManager's trading sequence and login action, plus the
                                // encoded list or an empty string.
                                mvWinvestPreferenceManager
                                        .updateLastUserInfo(
                                                mvWinvestPreferenceManager
                                                        .getLastUser(false),
                                                clientID,
                                                LoginManager.Instance(
                                                        ServerChannel.Stock)
                                                        .getTradingAccSeq(),
                                                LoginManager.Instance(
                                                        ServerChannel.Stock)
                                                        .getLoginActon(),
                                                formatACC);
                            }
                        } else {
                            // A failed status always reports false, whatever the body holds.
                            mvView.setRegisterSuccess(false);
                        }

                        mvView.afterSubmit(response);
                    }
                });
    }
}
