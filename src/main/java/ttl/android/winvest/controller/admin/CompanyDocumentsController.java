/*
 * Gives the view the list of company documents, taken either from the content server or from local
 * configuration. When a servlet class name is configured for CMSClientConfigServlet on the CMS
 * channel, it queries the document servlet and filters the reply by language. Otherwise it builds
 * the list from the SecurityPricacyInfo company property and reports a response built locally with
 * a success code. Both paths end with afterSubmit.
 */
package ttl.android.winvest.controller.admin;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.admin.CompanyDocumentView;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.req.UIReqBaseModel;
import ttl.android.winvest.model.ui.admin.SecurityPricacyInfo;
import ttl.android.winvest.model.ui.cms.admin.CompanyDocumentResp;

public class CompanyDocumentsController extends ViewController<CompanyDocumentView> {

    public CompanyDocumentsController(CompanyDocumentView view) {
        super(view);
    }

    public void getCompanyDocuments(final Language language) {
        mvView.beforeSubmit();

        WinvestConfig winvestConfig = WinvestConfig.getInstance();
        final ServerChannel serverChannel = ServerChannel.CMS;
        String clientConfigServletClassName = winvestConfig.getServletClassName(serverChannel, "CMSClientConfigServlet");
        // The lookup only decides which source to use: it checks the client-config servlet name,
        // but the request itself goes to CMSCompanyDocumentServlet.
        if (!Utils.isNullOrEmpty(clientConfigServletClassName)) {
            ServletFactoryManager.getInstance().enqueue(serverChannel, "CMSCompanyDocumentServlet",
                                                        new UIReqBaseModel(), new RequestCallback() {

                        @Override
                        protected void onSuccess(UIModelBase uiModelBase) {
                            CompanyDocumentResp companyDocumentResp = (CompanyDocumentResp) onResponseHandle(uiModelBase);
                            if (WinvestServicesValidatorManager.isSuccessStatus(companyDocumentResp)) {
                                // Documents are set only on a success status, while afterSubmit
                                // runs either way with the server response.
                                mvView.setDocuments(companyDocumentResp.getDocumentListBy(language));
                            }
                            mvView.afterSubmit(companyDocumentResp);
                        }
                    });
        } else {
            List<SecurityPricacyInfo> infos = new ArrayList<>();
            // A LinkedHashMap keeps configuration order, so documents appear in the order they are
            // listed. Each key is a label key translated through LanguageManager, and each value
            // is used unchanged as the URL.
            LinkedHashMap value = (LinkedHashMap) WinvestConfig.getInstance().getCompanyProperty("SecurityPricacyInfo");
            if (!Utils.isNullOrEmpty(value)) {
                Set<Map.Entry> entrySet = value.entrySet();
                for (Map.Entry entry : entrySet) {
                    SecurityPricacyInfo info = new SecurityPricacyInfo();
                    info.setTitle(LanguageManager.getInstance().getLabel((String) entry.getKey()));
                    info.setUrl((String) entry.getValue());
                    infos.add(info);
                }
            }
            // A missing or empty property gives an empty list, which is still set on the view.
            mvView.setDocuments(infos);
            // The local path builds a response carrying only a Success return code, so afterSubmit
            // sees the same success outcome as on the server path.
            UIModelBase uiModelBase = new CompanyDocumentResp();
            uiModelBase.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
            mvView.afterSubmit(uiModelBase);
        }

    }

}
