/*
 * Builds one approveOrder request from an ApproveOrderReq when the object is created, sends it
 * through the WSService base either blocking or with a callback, and turns the reply into an
 * ApproveOrderResp. The constructor copies each non-null order entry into a request-side order
 * loop, then adds the operator, language, channel, trading account sequence and OS version. The
 * session and device IDs replace the inherited values only when the request supplies non-empty
 * ones. extract walks the reply's order list with each order's reasons and, if anything throws,
 * still returns the orders converted so far.
 */
package ttl.android.winvest.api.wvs.order;

import android.os.Build;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.order.ApproveOrderReqCType;
import ttl.android.winvest.api.wvs.model.resp.order.ApproveOrderRespCType;
import ttl.android.winvest.api.wvs.model.resp.order.OrderLoopCType;
import ttl.android.winvest.api.wvs.model.resp.order.ReasonsCType;
import ttl.android.winvest.model.req.order.ApproveOrderReq;
import ttl.android.winvest.model.req.order.OrderListReq;
import ttl.android.winvest.model.ui.order.ApproveOrderResp;
import ttl.android.winvest.model.ui.order.OrderListResp;
import ttl.android.winvest.model.ui.order.ReasonInfoResp;

/**
 * Approves or rejects orders.
 */
public class ApproveOrderServlet extends WSService<ApproveOrderRespCType, ApproveOrderReqCType> {

    /**
     * Filled once in the constructor and sent unchanged by every executeImpl or enqueueImpl call
     * on this instance.
     */
    private ApproveOrderReqCType approveOrderRequest = new ApproveOrderReqCType();

    public ApproveOrderServlet(ApproveOrderReq req) {
        super(req);

        mvCheckSession = true;

        // Action, HTTP mode, parameter name and response header name are inherited fields that the
        // base class uses when sending; they are set before the request body is built.
        mvAction = "approveOrder";
        ReqMode = HttpReqMode.Post;
        mvParameter = "approveOrder";
        mvRespHeader = "ApproveOrderResp_CType";

        // The request-side OrderLoopCType is written fully qualified because the response-side
        // class of the same simple name is imported.
        List<ttl.android.winvest.api.wvs.model.req.order.OrderLoopCType> reqOrderList = new ArrayList<>();

        List<OrderListReq> orderList = req.getOrderList();
        if(orderList != null){
            for(OrderListReq orderReq : orderList){
                // Null entries are dropped, so the sent list can be shorter than the input; a null
                // input list sends an empty list, not null.
                if(orderReq == null) continue;

                ttl.android.winvest.api.wvs.model.req.order.OrderLoopCType orderLoop = new ttl.android.winvest.api.wvs.model.req.order.OrderLoopCType();
                orderLoop.setOrderID(orderReq.getOrderID());
                orderLoop.setApprove(orderReq.getApprove());
                orderLoop.setApprovalRemark(orderReq.getApprovalRemark());
                orderLoop.setChannelID(orderReq.getChannelID());
                reqOrderList.add(orderLoop);
            }
        }

        approveOrderRequest.setOperatorID(req.getOperatorID());
        approveOrderRequest.setOrderList(reqOrderList);
        // Language and channel come from the base class, not from the ApproveOrderReq.
        approveOrderRequest.setLanguage(getLanguage());
        approveOrderRequest.setChannelID(mvChannelID);
        approveOrderRequest.setTradingAccSeq(getCurrentTradingAccSeq());
        // Produces strings such as "Android:13" from the device's release name.
        approveOrderRequest.setOsVersion("Android:" + Build.VERSION.RELEASE);

        // A null or empty session ID keeps whatever session ID the base class already holds; the
        // device ID is treated the same way.
        if (!Utils.isNullOrEmpty(req.getSessionID()))
            this.mvSessionID = req.getSessionID();
        if (!Utils.isNullOrEmpty(req.getDeviceID()))
            this.mvDevicesID = req.getDeviceID();
    }

    @Override
    public ApproveOrderResp executeImpl() {
        // Blocking send; the reply type instance is passed fresh on each call.
        return (ApproveOrderResp) doSynSend(new ApproveOrderRespCType(), approveOrderRequest);
    }

    @Override
    public void enqueueImpl(RequestCallback callback) {
        // Non-blocking send that reports through the callback and uses the same prebuilt request.
        doAsynSend(new ApproveOrderRespCType(), approveOrderRequest, callback);
    }

    @Override
    public UIModelBase extract(ApproveOrderRespCType responseCType) {
        ApproveOrderResp resp = new ApproveOrderResp();
        List<OrderListResp> orderList = new ArrayList<>();
        try {

            // A null reply yields a response with an empty order list.
            if(responseCType != null){
                List<OrderLoopCType> respOrderListData = responseCType.getOrderList();
                if(respOrderListData != null){
                    for(OrderLoopCType respOrder : respOrderListData){
                        // Null orders in the reply are skipped rather than represented.
                        if(respOrder == null)continue;
                        OrderListResp orderListResp = new OrderListResp();
                        orderListResp.setOrderGroupID(respOrder.getOrderGroupID());
                        orderListResp.setOrderID(respOrder.getOrderID());
                        orderListResp.setIsApprove(respOrder.getIsApprove());
                        orderListResp.setReturnMessage(respOrder.getReturnMessage());
                        orderListResp.setIsSuccess(respOrder.getIsSuccess());
                        orderListResp.setApprovalMessage(respOrder.getApprovalMessage());

                        List<ReasonInfoResp> reasons = new ArrayList<>();
                        List<ReasonsCType> reasonsRespList = respOrder.getReasonsList();
                        if(reasonsRespList != null){
                            for(ReasonsCType reasonsCType : reasonsRespList){
                                ReasonInfoResp reasonInfoResp = new ReasonInfoResp();
                                reasonInfoResp.setReasonAction(reasonsCType.getAction());
                                reasonInfoResp.setReasonMessageContent(reasonsCType.getReason());
                                reasonInfoResp.setMessageID(reasonsCType.getMessageID());

                                reasons.add(reasonInfoResp);
                            }
                        }
                        // Each order gets a reason list, which is empty when the reply has none.
                        orderListResp.setReasonList(reasons);
                        orderList.add(orderListResp);
                    }
                }
            }
        }catch (Exception e) {
            // The exception is only printed; orders added before the failure stay in the list.
            e.printStackTrace();
        }
        // The order list is set even after an exception, so the response never carries a null
        // list.
        resp.setOrderList(orderList);
        return resp;
    }
}
