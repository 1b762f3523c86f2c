/*
 * Handles the feedback function (code 110061). After the shared login gate, it either starts the
 * native screen for that code when configuration enables it, or builds a web view from the
 * "FeedBackUrlInfo" disclaimer entry. The web URL comes from the entry's file name, resolved with
 * three values read from preferences, the skin engine and the CMS login session. The entry's
 * external, certificate-bypass and pinning flags are then copied onto the bean.
 */
package ttl.android.winvest.ui.event;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.utility.Utils;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.WebViewDataBean;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.config.UrlInfo;
import ttl.android.winvest.runtime.LoginCMSManager;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

/**
 * 110061
 */
public class FeedBackWebViewFunctionEvent extends AbsFunctionEvent {

    public FeedBackWebViewFunctionEvent(BaseNewActivity context, FunctionInfo functionInfo) {
        super(context, functionInfo);
    }

    @Override
    public void onSubmitEvent(IFunctionEventCallback callback) {
        super.onSubmitEvent(callback);

        // Redirects only when the function is marked login-required and the default channel has no
        // login; the early return keeps both branches below from running.
        if (mvFunctionInfo.getIsLoginrequire() && !LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLogin()) {
            mvActivity.redirectToLoginPage(mvFunctionInfo.getFunctionCode());
            return;
        }

        if (mvFunctionInfo.getFunctionCode().equals("110061")) {

                if (WinvestConfig.getInstance().isFunctionEnable("110061")) {
                    mvActivity.startActivity(
                            "110061", new ActivityLaunchArgument());
                } else {
                    UrlInfo url = mvAppInstance.getDisclaimerInfo("FeedBackUrlInfo");
                    String fileName = "";
                    if (url != null) {
                        String param_helpLang = WinvestPreferenceManager.getInstance().getLanguage().getCmsLangValue();
                        String param_theme = SkinEngineManager.getInstance().getConstantByRscId("cms_webpage_theme");
                        // The cast requires the CMS-channel LoginManager instance to be a
                        // LoginCMSManager, otherwise it throws ClassCastException.
                        String param_token = ((LoginCMSManager) LoginManager.Instance(
                                ServerChannel.CMS)).getCMSToken();

                        String[] param_array = new String[]{param_helpLang, param_theme, param_token};

                        fileName = Utils.resolveMsg(url.getFileName(), param_array);
                    }
                    // This check guards the url dereferences below; when no disclaimer entry was
                    // found, fileName was never reassigned from its initial value.
                    if (!Utils.isNullOrEmpty(fileName)) {
                        WebViewDataBean bean = new WebViewDataBean();
                        bean.setTitle(mvLanguageManager.getLabel(mvFunctionInfo.getLabelID()));
                        bean.setUrl(fileName);
                        bean.setExternalEnable(url.isExternalEnable());
                        bean.setCertBypass(url.getCertBypass());
                        bean.setCertPinning(url.isCertPinning());
                        mvActivity.openWebView(bean);
                    }
                }
        }

    }
}
