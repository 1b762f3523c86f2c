/*
 * Searches for clients by criteria such as AE, branch, ID number, name and sub-account, and
 * converts the reply into UI models. The constructor copies the search criteria, adds language,
 * channel, trading account sequence and an OS version string, and sends without a session check in
 * POST mode. A session ID or device ID carried by the request replaces the inherited one. extract
 * turns each result group into a keyed list of client records and skips null groups and null
 * records. Both send paths pass the single request built here.
 */
package ttl.android.winvest.api.wvs.admin;

import android.os.Build;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.SearchClientReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.SearchClientRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.SearchResultListCType;
import ttl.android.winvest.api.wvs.model.resp.admin.SearchResultMapCType;
import ttl.android.winvest.model.req.admin.SearchClientReq;
import ttl.android.winvest.model.ui.admin.SearchClientResp;
import ttl.android.winvest.model.ui.admin.SearchResultMapResp;
import ttl.android.winvest.model.ui.admin.SearchResultResp;

public class SearchClientServlet extends
        WSService<SearchClientRespCType, SearchClientReqCType> {
    private SearchClientReqCType request = new SearchClientReqCType();

    @Override
    public SearchClientResp executeImpl() {
        return (SearchClientResp) doSynSend(new SearchClientRespCType(), request);
    }

    @Override
    public UIModelBase extract(SearchClientRespCType serviceResponse) {
        SearchClientResp resp = new SearchClientResp();
        // Created before the try, so a usable list exists even when the reply holds nothing.
        List<SearchResultResp> modelList =  new ArrayList<SearchResultResp>();
        try {
            if (serviceResponse != null) {
                List<SearchResultListCType> listResp = serviceResponse.getSearchResultList();
                if (listResp != null) {
                    for (SearchResultListCType ct : listResp) {
                        // Null groups are skipped, so a reply list of [a, null, b] produces two
                        // results.
                        if(ct == null ) continue;
                        SearchResultResp searchResult = new SearchResultResp();
                        List<SearchResultMapResp> list = new ArrayList<SearchResultMapResp>();
                        List<SearchResultMapCType> mapTypes = ct.getSearchResultMap();
                        // A group whose map list is null still yields a result, with its key and
                        // an empty record list.
                        if (mapTypes != null) {
                            for (SearchResultMapCType mapType : mapTypes) {
                                // Null records inside a group are skipped the same way as null
                                // groups.
                                if(mapType == null ) continue;
                                SearchResultMapResp mapResp = new SearchResultMapResp();
                                mapResp.setProductID(mapType.getProductID());
                                mapResp.setClientID(mapType.getClientID());
                                mapResp.setSubAccountID(mapType.getSubAccountID());
                                mapResp.setTradingAccSeq(mapType.getTradingAccSeq());
                                mapResp.setName(mapType.getName());
                                mapResp.setCName(mapType.getCName());
                                mapResp.setBranchID(mapType.getBranchID());
                                mapResp.setBranchName(mapType.getBranchName());
                                mapResp.setAEID(mapType.getAEID());
                                mapResp.setIDNumber(mapType.getIDNumber());
                                mapResp.setInvestorGroupID(mapType.getInvestorGroupID());
                                mapResp.setInvestorTypeID(mapType.getInvestorTypeID());
                                mapResp.setShortcutKey(mapType.getShortcutKey());
                                mapResp.setOperatorID(mapType.getOperatorID());
                                mapResp.setMobile(mapType.getMobile());
                                mapResp.setHomeTel(mapType.getHomeTel());
                                mapResp.setFax(mapType.getFax());
                                mapResp.setContactEmail(mapType.getContactEmail());
                                list.add(mapResp);
                            }
                        }
                        searchResult.setKey(ct.getKey());
                        searchResult.setSearchResultMapList(list);
                        modelList.add(searchResult);
                    }
                }
            }
                // Runs even when the reply or its list is null, giving an empty list rather than
                // null. Only an exception thrown earlier leaves the list unset, and that exception
                // is printed and swallowed.
                resp.setSearchResultList(modelList);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return resp;
    }

    /**
     * Instantiates a new search client servlet.
     *
     * @param req the req
     */
    public SearchClientServlet(SearchClientReq req) {
        super(req);
        mvCheckSession = false;
        mvAction = "searchClient";
        ReqMode = HttpReqMode.Post;
        mvParameter = "searchClient";
        mvRespHeader = "SearchClientResp_CType";
        request.setAEID(req.getAEID());
        request.setBranchID(req.getBranchID());
        request.setIDNumber(req.getIDNumber());
        request.setNumber(req.getNumber());
        request.setName(req.getName());
        request.setVisibilityOperator(req.getVisibilityOperator());
        request.setSearchOperator(req.getSearchOperator());
        request.setMaxRows(req.getMaxRows());
        request.setExactMatch(req.getExactMatch());
        request.setSubAccountID(req.getSubAccountID());
        request.setLanguage(getLanguage());
        request.setChannelID(mvChannelID);
        request.setTradingAccSeq(getCurrentTradingAccSeq());
        // Prefixes the platform release, so a device reporting release "13" sends "Android:13".
        request.setOsVersion("Android:" + Build.VERSION.RELEASE);
        // The request's session ID replaces the inherited one only when it is non-empty; otherwise
        // the inherited value stays.
        if(!Utils.isNullOrEmpty(req.getSessionID())){
            mvSessionID = req.getSessionID();
        }
        // The device ID is overridden under the same non-empty rule.
        if(!Utils.isNullOrEmpty(req.getDeviceID())){
            mvDevicesID = req.getDeviceID();
        }
    }



    @Override
    public void enqueueImpl(RequestCallback cb) {
        doAsynSend(new SearchClientRespCType(), request, cb);
    }
}
