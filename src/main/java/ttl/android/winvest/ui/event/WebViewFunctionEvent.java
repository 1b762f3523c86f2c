/*
 * Routes a function-menu selection to a web page or screen. A function that requires login goes to
 * the login page when the user is not logged in. Otherwise the function code picks one of three
 * paths: a personal-details page, a tech-center page opened either externally or in the app's web
 * view, or a group of account pages. For the account pages, the URL is built from a template
 * filled with language, client, session, theme and account values. Certificate bypass and pinning
 * flags are read under the same resource key as the URL.
 */
package ttl.android.winvest.ui.event;

import android.content.Intent;
import android.net.Uri;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.utility.Utils;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.WebViewDataBean;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.config.UrlInfo;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class WebViewFunctionEvent extends AbsFunctionEvent {

    public WebViewFunctionEvent(BaseNewActivity activity, FunctionInfo functionInfo) {
        super(activity, functionInfo);
    }

    @Override
    public void onSubmitEvent(IFunctionEventCallback callback) {
        // Runs the base handler first, then dispatches on the function code.
        super.onSubmitEvent(callback);
        // Disclaimer web view does login checking first
        if (mvFunctionInfo.getIsLoginrequire() && (!LoginManager.Instance(this.mvAppInstance.getDefaultChannel()).isLogin())) {
            mvActivity.redirectToLoginPage(mvFunctionInfo.getFunctionCode());
        } else if (mvFunctionInfo.getFunctionCode().equals("110045")) {
            // This page opens through the plain URL overload of openWebView, so no title or
            // certificate flags are set here.
            String mvUrl = this.mvAppInstance.getDisclaimerInfoUrl("ChangePersonalUrlInfo");
            mvActivity.openWebView(mvUrl, false);
        } else if ("110006".equals(mvFunctionInfo.getFunctionCode())) {
            UrlInfo urlInfo = mvAppInstance.getDisclaimerInfo("TechCenterUrl");
            String mvUrl = this.mvAppInstance.getDisclaimerInfoUrl("TechCenterUrl");
            // An external page is handed to whatever app handles ACTION_VIEW for the URL, so the
            // bypass and pinning flags below are only applied inside the app's web view.
            if (urlInfo.isExternalEnable()) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mvUrl));
                mvActivity.startActivity(intent);
            } else {
                WebViewDataBean dataBean = new WebViewDataBean();
                dataBean.setTitle(mvLanguageManager.getLabel("teachCenter_title"));
                dataBean.setUrl(mvUrl);
                dataBean.setCertBypass(mvAppInstance.getDisclaimerBypass("TechCenterUrl"));
                dataBean.setCertPinning(mvAppInstance.getDisclaimerCertPinning("TechCenterUrl"));
                mvActivity.openWebView(dataBean);
            }
        } else if (mvFunctionInfo.getFunctionCode().equals("110040") || //E-Statement
                mvFunctionInfo.getFunctionCode().equals("110042") ||
                mvFunctionInfo.getFunctionCode().equals("110043") || //EDDA Registration
                mvFunctionInfo.getFunctionCode().equals("110044") || //EDDA Enquiry
                mvFunctionInfo.getFunctionCode().equals("110062")) {  //Monthly Offer
            // When function 110042 is enabled in the config, every code in this group opens the
            // 110042 screen instead of its web page, including E-Statement, EDDA and Monthly
            // Offer.
            if (WinvestConfig.getInstance().isFunctionEnable("110042")) {
                mvActivity.startActivity("110042", new ActivityLaunchArgument());
            } else {
                // Default template values in order: language, client ID, session ID, CMS theme
                // constant, account sequence, all read from the Stock channel; the EDDA branch
                // replaces this array.
                String[] values = new String[]{LanguageManager.getInstance().getCurrentLanguageID(), LoginManager.Instance(ServerChannel.Stock).getCurrentTradingClientID(false), LoginManager.Instance(ServerChannel.Stock).getSessionID(), SkinEngineManager.getInstance().getConstantByRscId("cms_webpage_theme"), LoginManager.Instance(ServerChannel.Stock).getCurrentTradingAccSeq()};
                // Code 110042 matches none of the branches below, so for it this stays as assigned
                // here.
                String contentRscId = "";
                if (mvFunctionInfo.getFunctionCode().equals("110040"))//E-Statement
                {
                    contentRscId = "EStatementInfo";
                } else if (mvFunctionInfo.getFunctionCode().equals("110062")) {
                    contentRscId = "MonthOfferUrlInfo";
                } else if (mvFunctionInfo.getFunctionCode().equals("110043") ||
                        mvFunctionInfo.getFunctionCode().equals("110044")) {
                    String screenID = "";
                    if (mvFunctionInfo.getFunctionCode().equals("110043")) {
                        screenID = "eddaRegistration";
                    } else {
                        screenID = "eddaEnquiry";
                    }
                    // Both EDDA codes share one resource key and differ only in screenID, which is
                    // inserted before the account sequence; their values come from the default
                    // channel and use the market chart theme constant.
                    contentRscId = "EDDAUrlInfo";
                    values = new String[]{LanguageManager.getInstance().getCurrentLanguageID(), LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false), LoginManager.Instance(mvAppInstance.getDefaultChannel()).getSessionID(), SkinEngineManager.getInstance().getConstantByRscId("market_chart_theme"), screenID, LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq()};
                }

                // The URL template stored under contentRscId is resolved with the values array
                // chosen above.
                String mvURL = Utils.resolveMsg(mvAppInstance.getDisclaimerInfoUrl(contentRscId), values);
                WebViewDataBean dataBean = new WebViewDataBean();
                // The title comes from the function's own label ID, whereas the tech-center page
                // uses a fixed label.
                dataBean.setTitle(mvLanguageManager.getLabel(mvFunctionInfo.getLabelID()));
                dataBean.setUrl(mvURL);
                dataBean.setCertBypass(mvAppInstance.getDisclaimerBypass(contentRscId));
                dataBean.setCertPinning(mvAppInstance.getDisclaimerCertPinning(contentRscId));
                mvActivity.openWebView(dataBean);
            }

        }
    }
}
