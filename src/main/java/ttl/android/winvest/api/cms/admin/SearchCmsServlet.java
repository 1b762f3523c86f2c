/*
 * Runs a keyword search against the CMS system endpoint and turns the reply into a SearchResp
 * holding matched client accounts and instruments. The constructor copies the search terms from
 * the SearchReq, plus the service's consumer, device, language and version values, into
 * requestBody. It then freezes them into the GET query string in mvParameter. enqueueImpl sends
 * through a callback and executeImpl sends synchronously; both pass a fresh SearchCmsRespCType to
 * the base class. extract maps each section of the reply only when that section is present.
 */
package ttl.android.winvest.api.cms.admin;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.admin.SearchCmsReqCType;
import ttl.android.winvest.api.cms.model.resp.admin.ClientAccountDataModel;
import ttl.android.winvest.api.cms.model.resp.admin.ClientAccountInfoModel;
import ttl.android.winvest.api.cms.model.resp.admin.InstrumentDataModel;
import ttl.android.winvest.api.cms.model.resp.admin.InstrumentInfoModel;
import ttl.android.winvest.api.cms.model.resp.admin.SearchCmsRespCType;
import ttl.android.winvest.model.req.comm.SearchReq;
import ttl.android.winvest.model.ui.comm.ClientAccountData;
import ttl.android.winvest.model.ui.comm.ClientAccountInfo;
import ttl.android.winvest.model.ui.comm.InstrumentDataResp;
import ttl.android.winvest.model.ui.comm.SearchResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;

public class SearchCmsServlet extends CmsService<SearchCmsRespCType, SearchCmsReqCType> {

    /**
     * Holds the search parameters; it is filled entirely in the constructor and handed to both
     * send paths.
     */
    private SearchCmsReqCType requestBody = new SearchCmsReqCType();

    public SearchCmsServlet(SearchReq req) {
        super(req);

        // These are assigned after super(req), so any value the base constructor left in them is
        // replaced.
        ReqMode = HttpReqMode.Get;
        mvCheckSession = false;
        requestBody.setKeywords(req.getKeywords());
        requestBody.setRealm(req.getRealm());
        requestBody.setFields(req.getFields());
        requestBody.setPage(req.getPage());
        requestBody.setSize(req.getSize());

        // ConsumerID, mvLang, mvDevicesID, ConsumerSecret and mvVersionCode are read from the base
        // class as they stand once super(req) has returned.
        requestBody.setConsumerID(ConsumerID);
        requestBody.setLanguage(mvLang);
        requestBody.setDeviceID(mvDevicesID);
        requestBody.setConsumerSecret(ConsumerSecret);
        requestBody.setVersion(mvVersionCode);
        requestBody.setFilters(req.getFilters());

        mvRespHeader = "SearchCmsRespCType";
        mvAction = "search";
        // The query string is captured here as a String, so editing requestBody after construction
        // changes the body passed to doAsynSend or doSynSend but not this URL; with mvAction
        // "search" the path begins "search/system?".
        mvParameter = mvAction + "/system?" + requestBody.toUrlString();
    }

    @Override
    public void enqueueImpl(RequestCallback delegate) {
        doAsynSend(new SearchCmsRespCType(), requestBody, delegate);
    }

    @Override
    public SearchResp executeImpl() {
        // The cast expects the synchronous send to yield a SearchResp; any other UIModelBase
        // subtype would throw ClassCastException here.
        return (SearchResp) doSynSend(new SearchCmsRespCType(), requestBody);
    }

    @Override
    public UIModelBase extract(SearchCmsRespCType cmsRespType) {
        SearchResp searchResp = new SearchResp();
        // A null reply gives an empty SearchResp with neither section set, rather than null.
        if (cmsRespType != null) {
            if (cmsRespType.getClientAccountInfo() != null) {
                ClientAccountInfo clientAccountInfo = new ClientAccountInfo();
                ClientAccountInfoModel clientAccountInfoModel = cmsRespType.getClientAccountInfo();
                clientAccountInfo.setLimit(clientAccountInfoModel.getLimit());
                clientAccountInfo.setTotal(clientAccountInfoModel.getTotal());

                List<ClientAccountDataModel> clientAccountDataModels = clientAccountInfoModel.getClientAccountInfoList();
                // Once the client-account section exists its list is always set, empty when the
                // reply list is null or empty, so callers get a list and not null.
                List<ClientAccountData> clientInfoList = new ArrayList<ClientAccountData>();
                if (clientAccountDataModels != null && clientAccountDataModels.size() > 0) {
                    // Every client entry is copied; unlike instruments, none are skipped for
                    // missing fields.
                    for (ClientAccountDataModel clientAccountDataModel : clientAccountDataModels) {
                        ClientAccountData clientAccountData = new ClientAccountData();
                        clientAccountData.setAvatar(clientAccountDataModel.getAvatar());
                        clientAccountData.setCustomerID(clientAccountDataModel.getCustomerID());
                        clientAccountData.setNickName(clientAccountDataModel.getNickName());
                        clientInfoList.add(clientAccountData);
                    }
                }
                clientAccountInfo.setClientInfoList(clientInfoList);
                searchResp.setClientAccountInfo(clientAccountInfo);
            }
            if (cmsRespType.getInstrumentInfo() != null) {
                InstrumentDataResp instrumentDataResp = new InstrumentDataResp();
                InstrumentInfoModel instrumentInfoModel = cmsRespType.getInstrumentInfo();
                instrumentDataResp.setLimit(instrumentInfoModel.getLimit());
                // The instrument total goes through Utils.parseInt before it is stored, while the
                // client total is copied as is.
                instrumentDataResp.setTotal(Utils.parseInt(instrumentInfoModel.getTotal()));

                List<InstrumentDataModel> instrumentDataModels = instrumentInfoModel.getInstrumentInfoList();
                List<InstrumentInfoResp> instrumentInfoList = new ArrayList<InstrumentInfoResp>();
                if (instrumentDataModels != null && instrumentDataModels.size() > 0) {
                    for (InstrumentDataModel instrumentDataModel : instrumentDataModels) {
                        // Entries lacking a market ID or an instrument ID are dropped, so the list
                        // can be shorter than the reply: three entries with one blank market ID
                        // yield two items. The stored total is not reduced for skipped entries.
                        if (!Utils.isNullOrEmpty(instrumentDataModel.getMarketID()) && !Utils.isNullOrEmpty(instrumentDataModel.getInstrumentID())) {
                            InstrumentInfoResp instrumentInfoResp = new InstrumentInfoResp();
                            instrumentInfoResp.setInstrumentCode(instrumentDataModel.getInstrumentID());
                            instrumentInfoResp.setShortName(instrumentDataModel.getInstrumentName());
                            // The one instrument name fills both the short name and the Chinese
                            // short name.
                            instrumentInfoResp.setChineseShortName(instrumentDataModel.getInstrumentName());
                            instrumentInfoResp.setMarketID(instrumentDataModel.getMarketID());
                            instrumentInfoResp.setProductType(instrumentDataModel.getProductType());
                            instrumentInfoList.add(instrumentInfoResp);
                        }
                    }
                }
                instrumentDataResp.setInstrumentInfoList(instrumentInfoList);
                searchResp.setInstrumentInfo(instrumentDataResp);
            }
        }
        return searchResp;
    }

}
