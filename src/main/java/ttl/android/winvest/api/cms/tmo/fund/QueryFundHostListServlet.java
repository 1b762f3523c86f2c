/*
 * Fetches the list of fund houses with a GET request that skips the session check, and turns each
 * one into a QueryFundHoseInfo with its description, id, name, logo and fund codes. The
 * constructor fills mvReqCType with language, device id and version and builds the URL once.
 * executeImpl and enqueueImpl send the same request, synchronously or through a callback. extract
 * splits each house's pipe-separated fund code string into a list.
 */
package ttl.android.winvest.api.cms.tmo.fund;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.fund.QueryFundHoseListReqCType;
import ttl.android.winvest.api.cms.model.resp.fund.QueryFundHoseInfoCType;
import ttl.android.winvest.api.cms.model.resp.fund.QueryFundHoseListRespCType;
import ttl.android.winvest.model.req.fund.QueryFundHoseListReq;
import ttl.android.winvest.model.ui.fund.QueryFundHoseInfo;
import ttl.android.winvest.model.ui.fund.QueryFundHoseListResp;

public class QueryFundHostListServlet extends CmsService<QueryFundHoseListRespCType, QueryFundHoseListReqCType> {
    /**
     * Protected, so subclasses can read or extend the request before it is sent.
     */
    protected QueryFundHoseListReqCType mvReqCType = new QueryFundHoseListReqCType();

    @Override
    public QueryFundHoseListResp executeImpl() {
        QueryFundHoseListRespCType ctype = new QueryFundHoseListRespCType();
        return (QueryFundHoseListResp) doSynSend(ctype, mvReqCType);
    }

    @Override
    public UIModelBase extract(QueryFundHoseListRespCType ctype) {
        QueryFundHoseListResp resp = new QueryFundHoseListResp();
        if (ctype != null) {

            List<QueryFundHoseInfoCType> fundHoseList = ctype.getFundHoseList();

            // A null list leaves the rows unset, and an empty list gives an empty row list. The
            // entries themselves are not null-checked.
            if (fundHoseList != null) {
                List<QueryFundHoseInfo> lstFundHouse = new ArrayList<>();
                for (QueryFundHoseInfoCType fundHoseInfoCType : fundHoseList) {
                    QueryFundHoseInfo fundHoseInfo = new QueryFundHoseInfo();
                    fundHoseInfo.setHoseDesc(fundHoseInfoCType.getHoseDesc());
                    fundHoseInfo.setHoseID(fundHoseInfoCType.getHoseID());
                    fundHoseInfo.setHoseName(fundHoseInfoCType.getHoseName());
                    // The logo value is passed to the Base64 setter unchanged; nothing is decoded
                    // here.
                    fundHoseInfo.setHoseLogoBase64(fundHoseInfoCType.getHoseLogo());
                    // A null or empty code string leaves that house's fund list unset.
                    if (!Utils.isNullOrEmpty(fundHoseInfoCType.getFundCodeList())) {
                        // The pipe is escaped because split takes a regex, and a bare | would
                        // split between every character. For example "F01|F02" gives F01 and F02.
                        // Trailing empty strings are dropped, so "F01|" gives only F01, but "|F01"
                        // gives an empty first code.
                        String[] fundCodes = fundHoseInfoCType.getFundCodeList().split("\\|");
                        // Arrays.asList returns a fixed-size view, so it is copied into an
                        // ArrayList that callers can resize.
                        fundHoseInfo.setFundList(new ArrayList<>(Arrays.asList(fundCodes)));
                    }
                    lstFundHouse.add(fundHoseInfo);
                }
                resp.setRowsInfoList(lstFundHouse);
            }

        }
        return resp;
    }

    public QueryFundHostListServlet(QueryFundHoseListReq req) {
        super(req);

        ReqMode = HttpReqMode.Get;
        this.mvCheckSession = false;

        mvReqCType.setLanguage(mvLang);
        mvReqCType.setDeviceID(mvDevicesID);
        mvReqCType.setVersion(mvVersionCode);

        mvRespHeader = "QueryFundHoseListRespCType";
        mvAction = "queryFundHoseList";

        StringBuilder builder = new StringBuilder();
        // toUrlString runs after the setters above, so the query carries language, device id and
        // version.
        builder.append("tmo/fundhouse/conditional/list")
                .append("?").append(mvReqCType.toUrlString());
        mvParameter = builder.toString();

    }

    @Override
    public void enqueueImpl(RequestCallback callback) {
        QueryFundHoseListRespCType ctype = new QueryFundHoseListRespCType();
        doAsynSend(ctype, mvReqCType, callback);

    }
}
