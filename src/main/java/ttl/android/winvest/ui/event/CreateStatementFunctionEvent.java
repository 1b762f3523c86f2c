/*
 * Decides what happens when the user asks to open an account: a login redirect, an account-opening
 * scheme, or an alert. The bank account list of the default channel is sorted into accounts in the
 * HKEX currency and accounts in other currencies, and the pair of flags selects the outcome.
 */
package ttl.android.winvest.ui.event;

import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.admin.BankAccountInfoResp;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CustomDialog;

public class CreateStatementFunctionEvent extends AbsFunctionEvent {

    public CreateStatementFunctionEvent(BaseNewActivity activity, FunctionInfo functionInfo) {
        super(activity, functionInfo);
    }

    @Override
    public void onSubmitEvent(IFunctionEventCallback callback) {
        super.onSubmitEvent(callback);
        // A function that needs login and has no session on the default channel goes to the login
        // page with its code, and nothing else runs.
        if (mvFunctionInfo.getIsLoginrequire() && !LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLogin()) {
            mvActivity.redirectToLoginPage(mvFunctionInfo.getFunctionCode());
            return;
        }
        List<BankAccountInfoResp> bankAccountList = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getBankAccountList();
        // A null or empty account list starts the account-opening scheme with an empty argument.
        if (Utils.isNullOrEmpty(bankAccountList)) {
            mvActivity.mvSchemeConnector.onAppSchemeOpenAcc("");

        } else {
            boolean canJumpPageMt4 = false;
            boolean canJumpPageCurrencyHkd = false;
            for (BankAccountInfoResp bankAccountInfoResp : bankAccountList) {
                // Accounts without a currency ID are skipped and set neither flag.
                if (Utils.isNullOrEmpty(bankAccountInfoResp.getCurrencyID())) {
                    continue;
                }
                if (MarketID.HKEX.getCurrencyCode().equalsIgnoreCase(bankAccountInfoResp.getCurrencyID())) {
                    canJumpPageCurrencyHkd = true;
                } else if ("MOP".equalsIgnoreCase(bankAccountInfoResp.getCurrencyID())) {
                    continue;
                } else {
                    canJumpPageMt4 = true;
                }
            }

            // Example: one account in the HKEX currency and one in any other currency set both
            // flags, so only this alert is shown.
            if (canJumpPageMt4 && canJumpPageCurrencyHkd) {
                CustomDialog.alert(mvActivity,
                        mvLanguageManager.getLabel("label_type_complete_tradingacc"),
                        mvLanguageManager.getLabel("label_ok"),
                        new OnConfirmListener() {
                            @Override
                            public void onConfirmListener() {
                            }
                        });
            } else if (!canJumpPageMt4 && canJumpPageCurrencyHkd) {
                // Only HKEX-currency accounts: with margin enabled an alert is shown, otherwise
                // the scheme is opened with the YN argument.
                if (LoginManager.Instance(mvAppInstance.getDefaultChannel()).isEnableMargin()) {
                    CustomDialog.alert(mvActivity,
                            mvLanguageManager.getLabel("INPUTORDER022"),
                            mvLanguageManager.getLabel("label_ok"),
                            new OnConfirmListener() {
                                @Override
                                public void onConfirmListener() {
                                }
                            });
                } else {
                    mvActivity.mvSchemeConnector.onAppSchemeOpenAccBy("YN");
                }
            } else {
                // Reached when no HKEX-currency account exists, including a list holding only MOP
                // or blank currencies; for example a single MOP account sets neither flag and
                // lands here.
                mvActivity.mvSchemeConnector.onAppSchemeOpenAcc("");
            }
        }
    }
}
