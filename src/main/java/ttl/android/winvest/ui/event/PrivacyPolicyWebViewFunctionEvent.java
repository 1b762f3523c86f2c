/*
 * Handles the privacy policy function (code 110055). After the shared login gate, it opens the
 * "SecurityPricacyUrlInfo" disclaimer entry in the in-app web view, titled with the function's
 * label.
 */
package ttl.android.winvest.ui.event;

import com.welnerix.utility.Utils;

import ttl.android.winvest.model.ui.WebViewDataBean;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.config.UrlInfo;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

/**
 * 110055
 */
public class PrivacyPolicyWebViewFunctionEvent extends AbsFunctionEvent {

    public PrivacyPolicyWebViewFunctionEvent(BaseNewActivity context, FunctionInfo functionInfo) {
        super(context, functionInfo);
    }

    @Override
    public void onSubmitEvent(IFunctionEventCallback callback) {
        super.onSubmitEvent(callback);

        if (mvFunctionInfo.getIsLoginrequire() && !LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLogin()) {
            mvActivity.redirectToLoginPage(mvFunctionInfo.getFunctionCode());
            return;
        }

        /**
         *  如果functionCode等于110055，
         *       如果当前AppInstance有securitypricacyInfo，则用webView打开config配置的UrlInfo地址
         */
        if (mvFunctionInfo.getFunctionCode().equals("110055")) {
            UrlInfo securitypricacyInfo = mvAppInstance.getDisclaimerInfo("SecurityPricacyUrlInfo");
            // A missing entry ends the event silently: nothing is shown and no callback is made
            // here.
            if (securitypricacyInfo == null)
                return;
            // The file name is used as the URL unchanged, with no parameter substitution, and only
            // the certificate bypass and pinning flags are copied from the entry.
            String fileName = securitypricacyInfo.getFileName();
            // A null or empty file name also ends the event with nothing shown.
            if (!Utils.isNullOrEmpty(fileName)) {
                WebViewDataBean bean = new WebViewDataBean();
                bean.setTitle(mvLanguageManager.getLabel(mvFunctionInfo.getLabelID()));
                bean.setUrl(fileName);
                bean.setCertBypass(securitypricacyInfo.getCertBypass());
                bean.setCertPinning(securitypricacyInfo.isCertPinning());
                mvActivity.openWebView(bean);
            }
        }
    }
}
