/*
 * Handles the market data agreement function (code 110050) after the shared login gate. It
 * resolves the "MarketDataAgreementInfo" entry's file name against the language and the current
 * trading session values. The entry's external flag then picks the route: an ACTION_VIEW intent on
 * that URL, or an in-app SignDocumentDialog for the USMDA document on the USEX market.
 */
package ttl.android.winvest.ui.event;

import android.content.Intent;
import android.net.Uri;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.utility.Utils;

import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.DocumentIDType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.config.UrlInfo;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.SignDocumentDialog;

/**
 * 110050
 */
public class MarketDataAgreementDialogEvent extends AbsFunctionEvent implements IDialogDismissListener {

    public MarketDataAgreementDialogEvent(BaseNewActivity context, FunctionInfo functionInfo) {
        super(context, functionInfo);
    }

    @Override
    public void onSubmitEvent(IFunctionEventCallback callback) {
        super.onSubmitEvent(callback);

        if (mvFunctionInfo.getIsLoginrequire() && !LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLogin()) {
            mvActivity.redirectToLoginPage(mvFunctionInfo.getFunctionCode());
            return;
        }

        // Any other function code bound to this class does nothing past the login gate.
        if (mvFunctionInfo.getFunctionCode().equals("110050")) {
            UrlInfo urlInfo = mvAppInstance.getDisclaimerInfo("MarketDataAgreementInfo");
            String param_lang = LanguageManager.getInstance().getCurrentLanguageID();
            // These three reads all go to the default channel's LoginManager, and they also run
            // when the function does not require login.
            String param_client_id_type = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false);
            String param_session_id = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getSessionID();
            String param_account_seq = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq();

            // The resolved URL is used only by the external branch; the dialog path below does not
            // read it.
            String[] param_array = new String[]{param_lang, param_client_id_type, param_session_id, param_account_seq};
            String url = Utils.resolveMsg(urlInfo.getFileName(), param_array);
            if (urlInfo.isExternalEnable()) {
                // ACTION_VIEW with a parsed URI hands the page to whichever app on the device
                // handles it, outside this activity's web view.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mvActivity.startActivity(i);
            } else {
                SignDocumentDialog dialog = new SignDocumentDialog(mvActivity);
                dialog.setDocumentIDType(DocumentIDType.USMDA);
                dialog.setMarket(MarketID.USEX);
                dialog.show();
            }
        }
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object result) {

    }
}
