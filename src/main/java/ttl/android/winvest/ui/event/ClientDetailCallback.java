/*
 * Handles the client-detail response that starts the trade flow for a VA market order, and decides
 * the next step. A failed risk level, or an expiry date that is past, now or null, leads to
 * queryRiskAssessment and then a warning dialog that offers reassessment. A client without a VA
 * trading account gets a dialog that offers account opening. Otherwise checkVAAccountStatus runs
 * with a NavigateToTradeCallback built from this object, which reads the category, resp and
 * stopStream fields to open the trade tab.
 */
package ttl.android.winvest.ui.event;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.Calendar;
import java.util.Date;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.QueryClientDetailResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CustomDialog;

/**
 * TradePageManager.checkClientDetail builds this callback after it shows the loading dialog;
 * onError and onSuccess both hide that dialog.
 */
class ClientDetailCallback extends RequestCallback {
    /**
     * These fields are package-visible so that NavigateToTradeCallback can hand them unchanged to
     * navigateToTradeTab at the end of the chain.
     */
    final BaseNewActivity activity;
    final AccountCategory category;
    final OrderInfoResp resp;
    final boolean stopStream;

    ClientDetailCallback(BaseNewActivity activity, AccountCategory category, OrderInfoResp resp, boolean stopStream) {
        this.activity = activity;
        this.category = category;
        this.resp = resp;
        this.stopStream = stopStream;
    }

    @Override
    protected void onError(UIModelBase msg) {
        super.onError(msg);
        activity.hideDialog();
    }

    @Override
    protected void onSuccess(UIModelBase msg) {
        activity.hideDialog();

        if (WinvestServicesValidatorManager.isSuccessStatus(msg)) {
            QueryClientDetailResp queryClientDetailResp = (QueryClientDetailResp) msg;
            String riskLevel = queryClientDetailResp.getRiskLevel();
            String riskLongRPQExpiryDate = queryClientDetailResp.getRiskLongRPQExpiryDate();
            // The date counts as valid only when it is non-null and lies strictly after the
            // current time. With an expiry at noon today, a check at noon or later counts as
            // expired, and a null date from strToDate counts as expired too.
            Date expiryDate = DateUtility.strToDate(riskLongRPQExpiryDate);
            Date currentDate = Calendar.getInstance().getTime();
            boolean isRiskLevelSuccess = true;
            //check RPQ Expiry Date
            boolean isRPQValid = !(expiryDate == null || currentDate.compareTo(expiryDate) >= 0);

            int riskLevelInt = Utils.parseInt(riskLevel);
            // Example: with a configured minimum of 3, a risk level of 2 fails and a level of 3
            // passes.
            if (riskLevelInt < WinvestConfig.getInstance().checkIRPQMinPassRiskLevel()) {
                isRiskLevelSuccess = false;
            }
            if (!isRiskLevelSuccess || !isRPQValid) {
                // This copy exists because the anonymous listener below can capture only an
                // effectively final local. Because the label choice tests it first, the risk-level
                // warning is shown instead of the expiry warning when both checks fail.
                final boolean finalIsRiskLevelSuccess = isRiskLevelSuccess;
                // queryRiskAssessment reaches this callback only while the fail count is below the
                // configured limit. At or above the limit it shows its own alert, and no
                // reassessment offer appears.
                TradePageManager.queryRiskAssessment(activity, new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase msg) {
                        CustomDialog.confirm(activity, LanguageManager.getInstance().getLabel(!finalIsRiskLevelSuccess ? "label_jmhb_risk_level_warning" : "label_jmhb_rpq_expiry_warning"), LanguageManager.getInstance().getLabel("label_reassess"), LanguageManager.getInstance().getLabel("label_cancel"),
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirmListener() {
                                        ActivityLaunchArgument argument = new ActivityLaunchArgument();
                                        argument.setArgumentType(activity.mvFunctionCode);
                                        // Confirm opens the reassessment screen by function code
                                        // and passes this activity's function code as the argument
                                        // type. Cancel does nothing further.
                                        activity.startActivity("110089", argument);
                                    }
                                }, new OnCancelsListener() {
                                    @Override
                                    public void onCancelListener() {
                                    }
                                });
                    }
                });
                // The return skips the VA account checks below, so a client who fails either check
                // never reaches the trade tab from here.
                return;
            }

            // A missing VA trading account leads to account opening with an empty sub-status ID,
            // unlike the status-based call made from checkVAAccountStatus.
            if (!queryClientDetailResp.hasVATradingAccount()) {
                activity.hideDialog();
                CustomDialog.confirm(activity, LanguageManager.getInstance().getLabel("label_vaaccount_open_warning"), LanguageManager.getInstance().getLabel("label_open_va_account"), LanguageManager.getInstance().getLabel("label_cancel"),
                        new OnConfirmListener() {
                            @Override
                            public void onConfirmListener() {
                                TradePageManager.openVAAccountOpening(activity, "");
                            }
                        }, new OnCancelsListener() {
                            @Override
                            public void onCancelListener() {
                            }
                        });
            } else {
                // The account status check passes the response on to NavigateToTradeCallback only
                // when the first sub-status is Approved.
                TradePageManager.checkVAAccountStatus(activity, new NavigateToTradeCallback(ClientDetailCallback.this));
            }
        } else {
            if (activity != null) {
                activity.hideDialog();
            }
            Logr.e("###getClientDetail have error");
        }
    }
}
