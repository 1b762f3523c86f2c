/*
 * Handles the market quotes services function (code 110064). After the shared login gate, a
 * configuration switch decides between the native screen for that code and a web view.
 */
package ttl.android.winvest.ui.event;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

/**
 * 110064
 */
public class MarketQuotesServicesWebViewFunctionEvent extends AbsFunctionEvent {

    public MarketQuotesServicesWebViewFunctionEvent(BaseNewActivity context, FunctionInfo functionInfo) {
        super(context, functionInfo);
    }

    @Override
    public void onSubmitEvent(IFunctionEventCallback callback) {
        super.onSubmitEvent(callback);

        if (mvFunctionInfo.getIsLoginrequire() && !LoginManager.Instance(mvAppInstance.getDefaultChannel()).isLogin()) {
            mvActivity.redirectToLoginPage(mvFunctionInfo.getFunctionCode());
            return;
        }

        if (mvFunctionInfo.getFunctionCode().equals("110064")) {
            if (WinvestConfig.getInstance().isFunctionEnable("110064")) {
                ActivityLaunchArgument obj = new ActivityLaunchArgument();
                mvActivity.startActivity("110064", obj);
            } else {
                // The web view bean, with its URL and flags, is built entirely by
                // EventUriManager.parseMarketQuotesService, not from a disclaimer entry here.
                mvActivity.openWebView(EventUriManager.parseMarketQuotesService());
            }
        }
    }
}
