/*
 * Does the same job as ContactWebViewFunctionEvent for code 110010, but passes a localised title
 * to the web view, uses the contact language value in the website fallback, and fills the ${theme}
 * and ${userAgent} placeholders in the URL.
 */
package ttl.android.winvest.ui.event;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.utility.Utils;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.order.OrderUnitUtil;

public class ContactWebViewFunctionEventV2 extends AbsFunctionEvent {

    public ContactWebViewFunctionEventV2(BaseNewActivity activity, FunctionInfo functionInfo) {
        super(activity, functionInfo);
    }

    @Override
    public void onSubmitEvent(IFunctionEventCallback callback) {
        if (mvFunctionInfo.getFunctionCode().equals("110010")) {
            String disclaimerUrl = WinvestConfig.getInstance().getDisclaimerInfoUrl("ContactCenterHotlineInfo");
            String title = OrderUnitUtil.getLabelString("customerCenter_title");
            if (Utils.isNullOrEmpty(disclaimerUrl)) {
                disclaimerUrl = String.format(WinvestConfig.getInstance().getCompanyInfo().getWebsite(), WinvestPreferenceManager.getInstance().getLanguage().getContactLangValue());
            }
            // String.replace swaps every literal occurrence, whether the URL came from the
            // disclaimer config or the website fallback; ${theme} gets the skin's
            // cms_webpage_theme constant.
            disclaimerUrl = disclaimerUrl.replace("${theme}", SkinEngineManager.getInstance().getConstantByRscId("cms_webpage_theme"));
            disclaimerUrl = disclaimerUrl.replace("${userAgent}", "android-webview");
            mvActivity.openWebView(title, disclaimerUrl, false);
        }
    }
}
