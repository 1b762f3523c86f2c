/*
 * Sends a member account request to an admin endpoint, pointing SERVICE_LOCATION at
 * mvProduct3Domain in the constructor. The query carries broker, package, login ID, optunit and
 * token values. extract returns a new MdsStockMemberAccResp without reading the reply.
 */
package ttl.android.winvest.api.mds.ms;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.aastock.MdsAAStockService;
import ttl.android.winvest.api.mds.aastock.model.req.AAStockMemberAccReqCType;
import ttl.android.winvest.api.mds.aastock.model.resp.AAStockMemberAccRespCType;
import ttl.android.winvest.model.req.mds.MdsStockMemberAccReq;
import ttl.android.winvest.model.ui.mds.MdsStockMemberAccResp;

public class HksMobileMSMemberAccServlet extends MdsAAStockService<AAStockMemberAccRespCType, AAStockMemberAccReqCType> {
    private AAStockMemberAccReqCType memberAccRequest = null;

    @Override
    public MdsStockMemberAccResp executeImpl() {
        return (MdsStockMemberAccResp) doSynSend(new AAStockMemberAccRespCType(), memberAccRequest);
    }

    @Override
    public UIModelBase extract(AAStockMemberAccRespCType respDataCType) {
        return new MdsStockMemberAccResp();
    }

    public HksMobileMSMemberAccServlet(MdsStockMemberAccReq req) {
        super(req);
        mvCheckSession = false;
        mvRespHeader = "hksMobileStockMemberAcc";
        mvAction = "hksMobileStockMemberAcc";
        memberAccRequest = new AAStockMemberAccReqCType();
        SERVICE_LOCATION = mvProduct3Domain;
        // optunit falls back to 2 and loginid to mvDataFeedClientID whenever the request's value
        // is null or empty.
        String optunit = "2";
        if (!Utils.isNullOrEmpty(req.getOptunit())) optunit = req.getOptunit();
        String loginid = mvDataFeedClientID;
        if (!Utils.isNullOrEmpty(req.getLoginId())) loginid = req.getLoginId();
        // The package value and the token are inserted as given, with no check for null or empty.
        mvParameter = "Admin/ACMGT/Api/MemberAcc.ashx?action_type=A" + "&broker="
                + mvBrokerID + "&package=" + req.getPackage() + "&loginid=" + loginid + "&validationtype=1" + "&optunit=" + optunit
                + "&token=" + mvMarketDataToken;
    }

    @Override
    public void enqueueImpl(RequestCallback callback) {
        doAsynSend(new AAStockMemberAccRespCType(), memberAccRequest, callback);
    }
}
