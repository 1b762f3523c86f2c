/*
 * Fetches a conditional fund list from the CMS service and turns the reply into the UI model. The
 * constructor copies the tag type, ID and rating from the caller's request into a request body,
 * adds the language, device ID and version held by the base service, and builds the query path
 * from that body. executeImpl sends synchronously and casts the result, while enqueueImpl sends
 * asynchronously with a callback; both pass a fresh response object and the same request body.
 * extract maps each returned fund entry into a UI info object.
 */
package ttl.android.winvest.api.cms.tmo.fund;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.fund.QueryFundsConditionalListReqCType;
import ttl.android.winvest.api.cms.model.resp.fund.QueryFundsConditionalCType;
import ttl.android.winvest.api.cms.model.resp.fund.QueryFundsConditionalListRespCType;
import ttl.android.winvest.model.req.fund.QueryFundsConditionalListReq;
import ttl.android.winvest.model.ui.fund.QueryFundsConditionalInfo;
import ttl.android.winvest.model.ui.fund.QueryFundsConditionalListResp;

public class QueryFundsConditionalListServlet extends CmsService<QueryFundsConditionalListRespCType, QueryFundsConditionalListReqCType> {

    /**
     * Tag Type
     */
    private String tagType;
    /**
     * Request Body
     */
    private QueryFundsConditionalListReqCType requestBody;

    @Override
    public QueryFundsConditionalListResp executeImpl() {
        return (QueryFundsConditionalListResp) doSynSend(new QueryFundsConditionalListRespCType(), requestBody);
    }

    @Override
    public void enqueueImpl(RequestCallback requestCallback) {
        doAsynSend(new QueryFundsConditionalListRespCType(), requestBody, requestCallback);
    }

    @Override
    public UIModelBase extract(QueryFundsConditionalListRespCType resp) {
        // The output is always created and always carries the tag type saved at construction, even
        // when the reply is null. The fund list is left unset when the reply or its list is null,
        // and an empty reply list gives an empty list.
        QueryFundsConditionalListResp output = new QueryFundsConditionalListResp();
        output.setTagType(tagType);
        if (resp != null) {
            List<QueryFundsConditionalCType> fundsList = resp.getFundsConditionalCTypeList();
            if (fundsList != null) {
                List<QueryFundsConditionalInfo> list = new ArrayList<>();
                for (QueryFundsConditionalCType cType : fundsList) {
                    QueryFundsConditionalInfo fundInfo = new QueryFundsConditionalInfo();
                    fundInfo.setID(cType.getId());
                    fundInfo.setISIN(cType.getIsin());
                    // The NAV arrives as text and is parsed to a BigDecimal by the shared utility,
                    // so blank or malformed text is handled however that parser decides.
                    fundInfo.setNav(Utils.parseBigDecimal(cType.getNav()));
                    fundInfo.setAssetType(cType.getAssetType());
                    fundInfo.setInstrumentName(cType.getInstrumentName());
                    fundInfo.setMorningstarRating(cType.getMorningstarRating());
                    list.add(fundInfo);
                }
                output.setFundsConditionalList(list);
            }
        }
        return output;
    }

    public QueryFundsConditionalListServlet(QueryFundsConditionalListReq req) {
        super(req);
        requestBody = new QueryFundsConditionalListReqCType();
        // GET mode with session checking switched off for this call.
        ReqMode = HttpReqMode.Get;
        mvCheckSession = false;
        tagType = req.getTagType();
        requestBody.setId(req.getID());
        requestBody.setTagType(tagType);
        requestBody.setMorningstarRating(req.getMorningstarRating());
        requestBody.setLanguage(mvLang);
        requestBody.setDeviceID(mvDevicesID);
        requestBody.setVersion(mvVersionCode);

        mvRespHeader = "QueryFundsConditionalListReqCType";
        mvAction = "queryFundConditionalList";
        // Built last because toUrlString reads the body's fields at this moment; the path is a
        // fixed string, so later changes to requestBody do not alter it.
        mvParameter = "tmo/funds/conditional/list?" + requestBody.toUrlString();
    }
}
