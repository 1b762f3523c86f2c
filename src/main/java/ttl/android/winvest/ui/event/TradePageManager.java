/*
 * Gates and performs navigation from a quote to the trade order tab. bringToTrade checks trade
 * support and login. For a VA market where the company check is on and IRPQ is supported, it runs
 * a chain of server calls: client detail through ClientDetailCallback, risk assessment when
 * needed, then account sub-status through checkVAAccountStatus, ending in navigateToTradeTab via
 * NavigateToTradeCallback. The query helpers show the loading dialog before each request and hide
 * it in their handlers. A step that does not pass ends the chain with a log, a dialog or the VA
 * account opening screen instead of navigating.
 */
package ttl.android.winvest.ui.event;

import androidx.annotation.NonNull;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.listener.ITabNavigationChangedListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.AccountSubStatusID;
import ttl.android.winvest.model.enums.TabType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.model.ui.admin.QueryRiskAssessmentV2Resp;
import ttl.android.winvest.model.ui.admin.SubStatusLoopResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.ActivityManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CustomDialog;

public class TradePageManager {

    /**
     * The checks run in order: market trade support (a silent return with a debug log), then login
     * (a redirect), then the VA check. A non-VA market, a false SupportHasVAAccountCheckInBuySell,
     * or a market without IRPQ support goes straight to the tab. Example: a VA market with the
     * property true and IRPQ supported goes to checkClientDetail.
     */
    public static void bringToTrade(@NonNull BaseNewActivity mvActivity, AccountCategory accountCategory, @NonNull OrderInfoResp orderInfoResp, boolean stopStream) {
        boolean isMarketTradeFunctionSupport = WinvestConfig.getInstance().isTradeSupported(accountCategory, orderInfoResp.getMarketID());
        if (!isMarketTradeFunctionSupport) {
            Logr.d("####market quote function do not support market trade:" + (orderInfoResp.getMarketID() != null ? orderInfoResp.getMarketID().getCode() : ""));
            return;
        }

        if (!mvActivity.isLogin()) {
            mvActivity.redirectToLoginPage("");
            return;
        }

        boolean isNeedCheckVAAccount = (boolean) WinvestConfig.getInstance().getCompanyProperty("SupportHasVAAccountCheckInBuySell");
        if (orderInfoResp.getMarketID().isVAMarket() && isNeedCheckVAAccount) {
            if (WinvestConfig.getInstance().checkSupportIRPQ(orderInfoResp.getMarketID())) {
                checkClientDetail(mvActivity, accountCategory, orderInfoResp, stopStream);
            } else {
                navigateToTradeTab(accountCategory, orderInfoResp, stopStream);
            }
        } else {
            navigateToTradeTab(accountCategory, orderInfoResp, stopStream);
        }
    }

    /**
     * Reads the client from the default channel and the account sequence for invest type VX,
     * rather than from the category's server channel that checkClientDetail uses.
     */
    static void checkVAAccountStatus(final BaseNewActivity mvActivity, final RequestCallback callback) {
        mvActivity.showLoadingDialog();
        ViewController mvController = mvActivity.getAdminController();

        String clientCode = LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getCurrentTradingClientID(false);
        String accountIndex = LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getTradingAccSeqByInvestType("VX");
        RequestCallback requestCallback = new RequestCallback() {
            @Override
            protected void onCancel(UIModelBase msg) {
                super.onCancel(msg);
                mvActivity.hideDialog();
            }

            @Override
            protected void onError(UIModelBase msg) {
                super.onError(msg);
                mvActivity.hideDialog();
            }

            @Override
            protected void onSuccess(UIModelBase msg) {
                if (mvActivity != null) {
                    mvActivity.hideDialog();
                }
                QueryAccountDetailsResp accountDetailsResp;
                if (WinvestServicesValidatorManager.isSuccessStatus(msg)) {
                    accountDetailsResp = (QueryAccountDetailsResp) msg;
                    List<SubStatusLoopResp> subStatusList = accountDetailsResp.getSubStatusLoopList();
                    // Only the first sub-status entry is examined. Approved passes the response to
                    // callback, and any other status opens VA account opening with that status ID.
                    // An empty list or a failed status only logs, leaving the user where they are.
                    if (!Utils.isNullOrEmpty(subStatusList)) {
                        AccountSubStatusID accountSubStatusID = AccountSubStatusID.getAccountSubStatusID(subStatusList.get(0).getSubStatusID());
                        if (accountSubStatusID == AccountSubStatusID.Approved) {
                            callback.notifySuccess(msg);
                        } else {
                            openVAAccountOpening(mvActivity, accountSubStatusID.getStatusID());
                        }
                    } else {
                        Logr.e("###AccountDetailInfo have not sub status");
                    }
                } else {
                    Logr.e("###AccountDetailInfo have error");
                }
            }
        };
        mvController.getRuntimeAccountDetailInfo(requestCallback, clientCode, accountIndex);
    }

    /**
     * Picks the client code and current trading account through the server channel for the given
     * account category. ClientDetailCallback carries the trade arguments so that the chain can
     * finish with them later.
     */
    private static void checkClientDetail(BaseNewActivity mvActivity, AccountCategory accountCategory, OrderInfoResp orderInfoResp, boolean stopStream) {
        mvActivity.showLoadingDialog();

        ViewController mvController = mvActivity.getAdminController();
        String clientCode = LoginManager.Instance(WinvestConfig.getInstance().getServerChannel(accountCategory)).getCurrentTradingClientID(false);
        String accountIndex = LoginManager.Instance(WinvestConfig.getInstance().getServerChannel(accountCategory)).getCurrentTradingAccSeq();
        mvController.queryClientDetail(clientCode, accountIndex, new ClientDetailCallback(mvActivity, accountCategory, orderInfoResp, stopStream));
    }

    /**
     * Queries the assessment with the fixed type VATEST. Example: with a limit of 3, a fail count
     * of 3 or more shows the max-fail alert and stops, while a count of 2 passes the response on
     * to callback.
     */
    static void queryRiskAssessment(final BaseNewActivity mvActivity, final RequestCallback callback) {
        mvActivity.showLoadingDialog();
        ViewController mvController = mvActivity.getAdminController();
        mvController.doQueryRiskAssessment("VATEST", new RequestCallback() {
            @Override
            protected void onCancel(UIModelBase msg) {
                super.onCancel(msg);
                mvActivity.hideDialog();
            }

            @Override
            protected void onError(UIModelBase msg) {
                super.onError(msg);
                mvActivity.hideDialog();
            }

            @Override
            protected void onSuccess(UIModelBase msg) {
                mvActivity.hideDialog();
                QueryRiskAssessmentV2Resp resp = (QueryRiskAssessmentV2Resp) msg;
                int failCount = resp.getFailCount();
                if (failCount >= WinvestConfig.getInstance().checkIRPQMaxFailCountLimit()) {
                    CustomDialog.alert(mvActivity, LanguageManager.getInstance().getLabel("label_jmhb_ripq_max_fail_counts_waning"), LanguageManager.getInstance().getLabel("label_tips_noted"),
                            new OnConfirmListener() {
                                @Override
                                public void onConfirmListener() {
                                }
                            });
                } else {
                    callback.notifySuccess(msg);
                }
            }
        });
    }

    /**
     * Without a registered tab listener only the error log happens, and the stream is not stopped
     * either. When function 200007 is disabled, every activity except the class configured for
     * 000001 is finished before the switch.
     */
    static void navigateToTradeTab(AccountCategory accountCategory, OrderInfoResp orderInfoResp, boolean stopStream) {
        ITabNavigationChangedListener listener = RuntimeData.getInstance().getTabNavigationChangedListener();
        if (listener != null) {
            if (stopStream) {
                MDSManager.getInstance().stopStreamQuote(accountCategory, orderInfoResp.getMarketID(), orderInfoResp.getSymbolCode(), false);
            }

            if (!WinvestConfig.getInstance().isFunctionEnable("200007")) {
                ActivityManager.getInstance().finishAllActivityExcept(WinvestConfig.getInstance().getTargetFunctionClass("000001"));
            }

            // The order becomes the argument value, the trade-order tab code the argument type and
            // the category code argument type2; the listener then switches to the main trade tab.
            ActivityLaunchArgument activityLaunchArgument = new ActivityLaunchArgument();
            activityLaunchArgument.setArgumentValue(orderInfoResp);
            activityLaunchArgument.setArgumentType(TabType.TabTradeOrder.getCode());
            activityLaunchArgument.setArgumentType2(accountCategory.getCode());
            listener.onTabNavigationChanged(TabType.TabMainTrade, activityLaunchArgument);
        } else {
            Logr.e("###bringToTrade can not find TabListener");
        }
    }

    /**
     * When function 110088 is enabled, it is started with the sub-status ID as its argument.
     * Otherwise a web view opens, built from that ID by EventUriManager. ClientDetailCallback
     * passes an empty ID when the client has no VA trading account.
     */
    static void openVAAccountOpening(BaseNewActivity mvActivity, String accountSubStatusID) {
        if (WinvestConfig.getInstance().isFunctionEnable("110088")) {
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentValue(accountSubStatusID);
            mvActivity.startActivity("110088", argument);
        } else {
            mvActivity.openWebView(EventUriManager.parseVAAccountOpeningWebBean(accountSubStatusID));
        }
    }
}
