/*
 * Opens the contact-centre hotline page in a web view when the function code is 110010 and ignores
 * every other code; the base method is not called, so the callback is not stored.
 */
package ttl.android.winvest.ui.event;

import com.welnerix.utility.Utils;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class ContactWebViewFunctionEvent extends AbsFunctionEvent {

    public ContactWebViewFunctionEvent(BaseNewActivity activity, FunctionInfo functionInfo) {
        super(activity, functionInfo);
    }

    @Override
    public void onSubmitEvent(IFunctionEventCallback callback) {
        if (mvFunctionInfo.getFunctionCode().equals("110010")) {
            String disclaimerUrl = WinvestConfig.getInstance().getDisclaimerInfoUrl("ContactCenterHotlineInfo");
            // Without a configured URL, the company website string is used as a format pattern,
            // with the CMS language value filling its first specifier.
            if (Utils.isNullOrEmpty(disclaimerUrl)) {
                disclaimerUrl = String.format(WinvestConfig.getInstance().getCompanyInfo().getWebsite(), WinvestPreferenceManager.getInstance().getLanguage().getCmsLangValue());
            }
            mvActivity.openWebView(disclaimerUrl, false);
        }
    }
}
