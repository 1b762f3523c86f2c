/*
 * Sets the push notification status of a portfolio for one device and returns the server's status.
 * Here the account sequence and client ID come from the UI model rather than the inherited session
 * state. No session or channel ID is put on the request. extract copies only the status.
 */
package ttl.android.winvest.api.wvs.message;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.message.PortfoliosPushStatusReqCType;
import ttl.android.winvest.api.wvs.model.resp.message.PortfoliosPushStatusRespCType;
import ttl.android.winvest.model.req.message.PortfoliosPushStatusReq;
import ttl.android.winvest.model.ui.message.PortfoliosPushStatusResp;

public class HksMobilePortfolioPushStatusServlet extends WSService<PortfoliosPushStatusRespCType, PortfoliosPushStatusReqCType> {
    private PortfoliosPushStatusReqCType request;

    @Override
    public PortfoliosPushStatusResp executeImpl() {
        return (PortfoliosPushStatusResp) doSynSend(new PortfoliosPushStatusRespCType(), request);
    }

    @Override
    public UIModelBase extract(PortfoliosPushStatusRespCType response) {
        PortfoliosPushStatusResp uiModel = new PortfoliosPushStatusResp();

        // A failure is printed, and an empty model is returned.
        try {
            uiModel.setStatus(response.getStatus());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return uiModel;
    }

    public HksMobilePortfolioPushStatusServlet(PortfoliosPushStatusReq uiModel) {
        super(uiModel);

        mvAction = "portfolioNotificationStatus";
        mvRespHeader = "PortfolioNotificationStatusResp_CType";
        mvParameter = "portfolioNotificationStatus";

        request = new PortfoliosPushStatusReqCType();
        request.setTradingAccSeq(uiModel.getTradingSeq());
        request.setClientID(uiModel.getClientID());
        request.setDeviceID(uiModel.getPushDeviceID());

        // A null or empty push status is not sent, which leaves the request's status at the
        // request type's own default.
        if (!Utils.isNullOrEmpty(uiModel.getPushStatus())) {
            request.setStatus(uiModel.getPushStatus());
        }
    }

    @Override
    public void enqueueImpl(RequestCallback requestCallback) {
        doAsynSend(new PortfoliosPushStatusRespCType(), request, requestCallback);
    }

}
