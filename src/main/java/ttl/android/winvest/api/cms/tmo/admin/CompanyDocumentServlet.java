/*
 * Loads the company document list over an unauthenticated GET. It splits each multilingual entry
 * into three parallel lists: simplified Chinese, traditional Chinese and English. The constructor
 * fixes the query to the company tag followed by the request object's URL string. extract walks
 * the reply once and fills the three lists in step, so index i in each list refers to the same
 * document. All three lists are set on the response on every path, and they are empty when nothing
 * maps.
 */
package ttl.android.winvest.api.cms.tmo.admin;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.tmo.model.req.admin.CompanyDocumentReqCType;
import ttl.android.winvest.api.cms.tmo.model.resp.admin.CompanyDocumentInfoModel;
import ttl.android.winvest.api.cms.tmo.model.resp.admin.CompanyDocumentLoop;
import ttl.android.winvest.api.cms.tmo.model.resp.admin.CompanyDocumentRespCType;
import ttl.android.winvest.model.req.UIReqBaseModel;
import ttl.android.winvest.model.ui.admin.SecurityPricacyInfo;
import ttl.android.winvest.model.ui.cms.admin.CompanyDocumentResp;

public class CompanyDocumentServlet
        extends
        CmsService<CompanyDocumentRespCType, CompanyDocumentReqCType> {
    private CompanyDocumentReqCType companyDocumentReq = new CompanyDocumentReqCType();

    public CompanyDocumentServlet(UIReqBaseModel req) {
        super(req);
        ReqMode = HttpReqMode.Get;
        mvCheckSession = false;
        companyDocumentReq.setLanguage(mvLang);
        companyDocumentReq.setDeviceID(mvDevicesID);
        companyDocumentReq.setVersion(mvVersionCode);
        mvRespHeader = "CompanyDocumentRespCType";
        mvAction = "commonDocumentList";
        // The tag filter is prepended literally, and the output of toUrlString follows after the
        // ampersand.
        String strParam = "common/document/list?tag_name=company&"
                + companyDocumentReq.toUrlString();
        mvParameter = strParam;
    }

    @Override
    public void enqueueImpl(RequestCallback callback) {
        doAsynSend(new CompanyDocumentRespCType(), companyDocumentReq, callback);
    }

    @Override
    public CompanyDocumentResp executeImpl() {
        return (CompanyDocumentResp) doSynSend(new CompanyDocumentRespCType(),
                companyDocumentReq);
    }

    @Override
    public UIModelBase extract(CompanyDocumentRespCType respCType) {
        CompanyDocumentResp resp = new CompanyDocumentResp();
        List<SecurityPricacyInfo> dataListzhHans = new ArrayList<SecurityPricacyInfo>();
        List<SecurityPricacyInfo> dataListzhHant = new ArrayList<SecurityPricacyInfo>();
        List<SecurityPricacyInfo> dataListen = new ArrayList<SecurityPricacyInfo>();
        // A null reply skips the mapping but still yields the three empty lists below.
        if (respCType != null) {
            try {
                List<CompanyDocumentInfoModel> companyDocumentInfoList = respCType
                        .getCompanyDocumentInfoList();
                if (companyDocumentInfoList != null) {
                    for (CompanyDocumentInfoModel companyDocument : companyDocumentInfoList) {
                        SecurityPricacyInfo zhHansModel = new SecurityPricacyInfo();
                        SecurityPricacyInfo zhHantModel = new SecurityPricacyInfo();
                        SecurityPricacyInfo enModel = new SecurityPricacyInfo();

                        // title and url each hold all three language variants of one document. A
                        // null on either one throws, the exception is caught below, and only the
                        // documents added before it are kept.
                        CompanyDocumentLoop title = companyDocument.getTitle();
                        CompanyDocumentLoop url = companyDocument.getUrl();
                        zhHansModel.setTitle(title.getZhHans());
                        zhHansModel.setUrl(url.getZhHans());
                        // Each document adds one entry to all three lists, which keeps them the
                        // same length: two documents give three lists of two entries each.
                        dataListzhHans.add(zhHansModel);

                        zhHantModel.setTitle(title.getZhHant());
                        zhHantModel.setUrl(url.getZhHant());
                        dataListzhHant.add(zhHantModel);

                        enModel.setTitle(title.getEn());
                        enModel.setUrl(url.getEn());
                        dataListen.add(enModel);

                        zhHansModel = null;
                        zhHantModel = null;
                        enModel = null;
                    }
                }
            } catch (Exception e) {
                // The error is printed, not rethrown, so callers see lists filled up to the entry
                // that failed.
                e.printStackTrace();
            }

        }
        resp.setZhHansList(dataListzhHans);
        resp.setZhHantList(dataListzhHant);
        resp.setEnList(dataListen);
        return resp;
    }
}
