/*
 * Sends a cancel request for one order and maps the reply into a CancelOrderResp. The constructor
 * prepares the request once from the order and market in an OrderCancelReq, plus the session's
 * client, trading account, language, channel and configured mobile number. executeImpl sends it
 * synchronously and enqueueImpl sends it with a callback. extract copies the outcome, the order
 * IDs, the amounts and any reasons.
 */
package ttl.android.winvest.api.wvs.order;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.order.CancelOrderReqCType;
import ttl.android.winvest.api.wvs.model.resp.order.CancelOrderRespCType;
import ttl.android.winvest.api.wvs.model.resp.order.ReasonsCType;
import ttl.android.winvest.model.req.order.OrderCancelReq;
import ttl.android.winvest.model.ui.order.CancelOrderResp;
import ttl.android.winvest.model.ui.order.OrderConfirmResp;
import ttl.android.winvest.model.ui.order.ReasonInfoResp;

public class HksMobileCancelOrderServlet extends WSService<CancelOrderRespCType, CancelOrderReqCType> {
    private CancelOrderReqCType cancelRequest = null;

    @Override
    public CancelOrderResp executeImpl() {
        // The result of doSynSend is cast to CancelOrderResp.
        return (CancelOrderResp) doSynSend(new CancelOrderRespCType(), cancelRequest);
    }

    @Override
    public UIModelBase extract(CancelOrderRespCType response) {
        // Declared as OrderConfirmResp but created as a CancelOrderResp, which is what is
        // returned.
        OrderConfirmResp confirm = new CancelOrderResp();
        try {

            confirm.setIsSuccess(response.getIsSccuess());
            confirm.setOrderGroupID(response.getOrderGroupID());
            confirm.setOrderID(response.getOrderID());
            // The hold amount arrives as text and is parsed to BigDecimal; net and fee amounts are
            // passed through as received.
            confirm.setHoldAmount(Utils.parseBigDecimal(response.getHoldAmount()));
            confirm.setNetAmt(response.getNetAmt());
            confirm.setFeeAmt(response.getFeeAmt());
            List<ReasonInfoResp> order_reasons = new ArrayList<ReasonInfoResp>();

            // With no reasons list, the confirmation still carries an empty list rather than null.
            if (response.getReasonsList() != null) {
                for (ReasonsCType reason : response.getReasonsList()) {
                    ReasonInfoResp reasoninfo = new ReasonInfoResp();
                    reasoninfo.setReasonAction(reason.getAction());
                    reasoninfo.setReasonMessageContent(reason.getReason());
                    reasoninfo.setMessageID(reason.getMessageID());
                    order_reasons.add(reasoninfo);
                }
            }
            confirm.setReasons(order_reasons);

        } catch (Exception e) {
            // Any mapping failure is printed, and the partly filled confirmation is still
            // returned.
            e.printStackTrace();
        }
        return confirm;

    }

    public HksMobileCancelOrderServlet(OrderCancelReq param) {
        super(param);

        mvAction = "cancelOrder";
        mvRespHeader = "CancelOrderReq_CType";
        mvParameter = "cancelOrder";

        cancelRequest = new CancelOrderReqCType();
        cancelRequest.setMarketID(param.getMarketCode());
        // Client and trading account always come from the current session, not from the request
        // object.
        cancelRequest.setClientID(getCurrentTradingClientID());
        cancelRequest.setOrderID(param.getOrderID());
        cancelRequest.setOrderGroupID(param.getOrderGroupID());

        cancelRequest.setLanguage(getLanguage());
        cancelRequest.setChannelID(mvChannelID);
        cancelRequest.setTradingAccSeq(getCurrentTradingAccSeq());

        cancelRequest.setSessionID(mvSessionID);

        cancelRequest.setMobileNo(WinvestConfig.getInstance().getMobileNo());
        // The operator ID is sent only when operator IDs are enabled.
        if (mvOperatorIDEnable) {
            cancelRequest.setOperatorID(mvOperatorID);
        }
    }

    @Override
    public void enqueueImpl(RequestCallback callback) {
        doAsynSend(new CancelOrderRespCType(), cancelRequest, callback);
    }
}
