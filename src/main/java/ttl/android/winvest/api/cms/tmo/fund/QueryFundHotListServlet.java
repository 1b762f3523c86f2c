/*
 * Fetches the hot fund list with a GET request that skips the session check, and converts it into
 * the shared QueryFundsConditionalListResp, tagged with the caller's tag type. The constructor
 * keeps the tag type and builds the request and URL from the inherited language, device and
 * version values. executeImpl and enqueueImpl send the same request, synchronously or through a
 * callback. extract maps each entry's id, NAV, currency id, name and asset type.
 */
package ttl.android.winvest.api.cms.tmo.fund;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.fund.QueryFundHotListReqCType;
import ttl.android.winvest.api.cms.model.resp.fund.QueryFundHotInfoCType;
import ttl.android.winvest.api.cms.model.resp.fund.QueryFundHotListRespCType;
import ttl.android.winvest.model.req.fund.QueryFundsConditionalListReq;
import ttl.android.winvest.model.ui.fund.QueryFundsConditionalInfo;
import ttl.android.winvest.model.ui.fund.QueryFundsConditionalListResp;

public class QueryFundHotListServlet extends CmsService<QueryFundHotListRespCType, QueryFundHotListReqCType> {
    private QueryFundHotListReqCType hotListReq = new QueryFundHotListReqCType();
    /**
     * Kept from the request so extract can label the result with it; nothing is read from the
     * response for it.
     */
    private String tagType;

    @Override
    public QueryFundsConditionalListResp executeImpl() {
        QueryFundHotListRespCType ctype = new QueryFundHotListRespCType();
        return (QueryFundsConditionalListResp) doSynSend(ctype, hotListReq);
    }

    @Override
    public UIModelBase extract(QueryFundHotListRespCType ctype) {
        QueryFundsConditionalListResp resp = new QueryFundsConditionalListResp();
        // Set first, so the tag type is present even when ctype or its list is null.
        resp.setTagType(tagType);
        if (ctype != null) {
            List<QueryFundHotInfoCType> fundHotInfoCTypeList = ctype.getFundHotInfoCTypeList();
            // A null list leaves the conditional list unset. Entries are not skipped, so each one
            // must be non-null.
            if (fundHotInfoCTypeList != null) {
                List<QueryFundsConditionalInfo> fundsConditionalList = new ArrayList<>();
                for (QueryFundHotInfoCType cType : fundHotInfoCTypeList) {
                    QueryFundsConditionalInfo conditionalInfo = new QueryFundsConditionalInfo();
                    conditionalInfo.setID(cType.getId());
                    // NAV goes through Utils.parseBigDecimal so the UI model holds a BigDecimal.
                    conditionalInfo.setNav(Utils.parseBigDecimal(cType.getNav()));
                    // This list records a currency id for each fund, where the highlighted list
                    // records tags instead.
                    conditionalInfo.setCurrencyId(cType.getCurrencyId());
                    conditionalInfo.setInstrumentName(cType.getInstrumentName());
                    conditionalInfo.setAssetType(cType.getAssetType());
                    fundsConditionalList.add(conditionalInfo);
                }

                resp.setFundsConditionalList(fundsConditionalList);
            }

        }

        return resp;
    }

    public QueryFundHotListServlet(QueryFundsConditionalListReq req) {

        super(req);
        this.mvCheckSession = false;
        ReqMode = HttpReqMode.Get;

        // Read once here, so a later change to req does not reach extract.
        tagType = req.getTagType();

        hotListReq.setLanguage(mvLang);
        hotListReq.setDeviceID(mvDevicesID);
        hotListReq.setVersion(mvVersionCode);

        mvRespHeader = "QueryFundHighlightedListRespCType";
        mvAction = "queryFundHotList";

        StringBuilder builder = new StringBuilder();
        // toUrlString runs after the setters above, so the query carries language, device id and
        // version.
        builder.append("tmo/instrument/hot/list/funds?").append(hotListReq.toUrlString());
        mvParameter = builder.toString();

    }

    @Override
    public void enqueueImpl(RequestCallback callback) {
        QueryFundHotListRespCType ctype = new QueryFundHotListRespCType();
        doAsynSend(ctype, hotListReq, callback);

    }

}
