/*
 * Builds an enterOrder request from an OrderInputReq at construction and keeps it for every send.
 * The side, market, symbol, price, quantity and order type are copied, then adjusted by market and
 * order type. This covers the HKEX limit override, time in force, stop or OCO fields, the
 * good-till date placeholder, fund dividend type and optional name/value order details. Account,
 * client and channel values come from the base session rather than the request. extract echoes the
 * request's symbol, market, side and order type into the UI response, adds the server's results,
 * sums fee lines and falls back to computed fee and hold amounts when the server sends none or
 * zero.
 */
package ttl.android.winvest.api.wvs.order;

import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.order.EnterOrderReqCType;
import ttl.android.winvest.api.wvs.model.req.order.OrderDetailReqCType;
import ttl.android.winvest.api.wvs.model.resp.order.EnterOrderRespCType;
import ttl.android.winvest.api.wvs.model.resp.order.FeesCType;
import ttl.android.winvest.api.wvs.model.resp.order.ReasonsCType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.req.order.OrderDetailReq;
import ttl.android.winvest.model.req.order.OrderInputReq;
import ttl.android.winvest.model.ui.order.EnterOrderResp;
import ttl.android.winvest.model.ui.order.FeeInfoResp;
import ttl.android.winvest.model.ui.order.ReasonInfoResp;

public class EnterOrderServlet extends WSService<EnterOrderRespCType, EnterOrderReqCType> {

    private EnterOrderReqCType enterOrderRequest;
    /**
     * Kept so extract can return the caller's original order type, even when the wire value was
     * overridden to "U".
     */
    private OrderType          orderType;

    public EnterOrderServlet(OrderInputReq req) {
        super(req);
        mvRespHeader = "EnterOrderReq_CType";
        mvAction = "enterOrder";
        mvParameter = "enterOrder";

        orderType = req.getOrderType();

        enterOrderRequest = new EnterOrderReqCType();
        // Side.Unknown is sent as a single space; any other side is sent as its side character.
        enterOrderRequest.setBS(req.getSide() != Side.Unknown ? req.getSide().getSideChar() : " ");
        enterOrderRequest.setMarketID(req.getMarketCode());
        enterOrderRequest.setInstrumentID(req.getSymbol());
        enterOrderRequest.setPrice(req.getPrice());
        enterOrderRequest.setQty(req.getQuantity());
        enterOrderRequest.setOrderType(Utils.trim(orderType.identifier()));

        // Only when the inherited override flag is on, and only for HKEX limit orders, the trimmed
        // limit identifier is replaced by "U"; every other combination keeps the identifier.
        if (mvLimitOrderOverride && req.getMarketID() == MarketID.HKEX && orderType == OrderType.LIMIT_ORDER) {
            enterOrderRequest.setOrderType("U");
        }

        // VA markets always copy the time-in-force code; other markets copy it only when one is
        // given and otherwise leave the field unset.
        if (req.getMarketID().isVAMarket()) {
            enterOrderRequest.setTimeInForce(req.getTimeInForce().getCode());
        } else {
            if (req.getTimeInForce() != null) {
                enterOrderRequest.setTimeInForce(req.getTimeInForce().getCode());
            }
        }

        // OCO orders send a lowest limit price, cleaned by the Utils trim and comma helpers,
        // instead of a stop order type. Other orders send the stop type code, or "" when there is
        // none.
        if (orderType != OrderType.OCO_ORDER) {
            enterOrderRequest.setStopOrderType(req.getStopType() != null ? req.getStopType().getCode() : "");
        } else {
            enterOrderRequest.setLowestLimitPrice(Utils.replaceNumComma(Utils.trim(req.getLowestLimitPrice())));
        }

        enterOrderRequest.setStopPrice(req.getStopPrice());
        // A GTD of "-" is sent as ""; any other value, including null, passes through.
        enterOrderRequest.setGoodTillDate("-".equals(req.getGtd()) ? "" : req.getGtd());

        enterOrderRequest.setChannelID(mvChannelID);
        enterOrderRequest.setAON(req.getAllorNothing());
        enterOrderRequest.setIsOddLot(req.getIsOddlot());
        enterOrderRequest.setLanguage(req.getLanguage().getValue());

        // Client ID and account sequence come from the current trading session held by the base
        // class.
        enterOrderRequest.setClientID(getCurrentTradingClientID());
        enterOrderRequest.setTradingAccSeq(getCurrentTradingAccSeq());

        enterOrderRequest.setResubmit(req.getReSubmit());
        enterOrderRequest.setExtendedHour(req.getExtendedHour());
        enterOrderRequest.setMarkUpSpread(req.getMarkUpSpread());

        // The operator ID is added only when the base class enables it; otherwise the field stays
        // unset.
        if (mvOperatorIDEnable){
            enterOrderRequest.setOperatorID(mvOperatorID);
        }

        // The dividend type is sent only for the fund market code and only when it is non-empty.
        if (MarketID.FUND.getCode().equals(req.getMarketCode())) {
            if (!Utils.isNullOrEmpty(req.getDividendType())) {
                enterOrderRequest.setDividendType(req.getDividendType());
            }
        }
        List<OrderDetailReq> orderDetailReqs = req.getOrderDetailList();
        // A null or empty detail list leaves the request's detail list unset; otherwise each
        // name/value pair is copied in order.
        if(!Utils.isNullOrEmpty(orderDetailReqs)){
            List<OrderDetailReqCType> orderDetails = new ArrayList<>();
            for(OrderDetailReq orderDetailReq : orderDetailReqs){
                OrderDetailReqCType orderDetailReqCType = new OrderDetailReqCType();
                orderDetailReqCType.setName(orderDetailReq.getName());
                orderDetailReqCType.setValue(orderDetailReq.getValue());
                orderDetails.add(orderDetailReqCType);
            }
            enterOrderRequest.setOrderDetailList(orderDetails);
        }

    }

    @Override
    public EnterOrderResp executeImpl() {
        EnterOrderResp resp = (EnterOrderResp) doSynSend(new EnterOrderRespCType(), enterOrderRequest);

        return resp;
    }

    @Override
    public void enqueueImpl(RequestCallback callback) {
        doAsynSend(new EnterOrderRespCType(), enterOrderRequest, callback);
    }

    @Override
    public UIModelBase extract(EnterOrderRespCType respCType) {

        EnterOrderResp resp = new EnterOrderResp();
        try {
            // These four values are echoed from the sent request, not read from the reply; the
            // side is rebuilt from the BS character.
            resp.setSymbolCode(enterOrderRequest.getInstrumentID());
            resp.setMarketID(enterOrderRequest.getMarketID());
            resp.setSide(Side.getSidebyText(enterOrderRequest.getBS()));
            resp.setOrderType(orderType);

            resp.setGoodTillDate(respCType.getGoodTillDate());
            resp.setInputTime(respCType.getInputTime());
            resp.setIsSuccess(respCType.getIsSuccess());
            resp.setOrderGroupID(respCType.getOrderGroupID());
            resp.setOrderID(respCType.getOrderID());

            List<FeeInfoResp> feeInfos = new ArrayList<>();
            List<FeesCType> respFees = respCType.getFeesList();
            // Stays null when no fee line has an amount; for example, amounts 10.5, null and 2 sum
            // to 12.5.
            BigDecimal totalFeeAmt = null;
            if (respFees != null) {
                for (FeesCType fee : respCType.getFeesList()) {
                    FeeInfoResp feeInfoResp = new FeeInfoResp();
                    
                    BigDecimal amt = fee.getAmount();
                    if (amt != null) {
                        if (totalFeeAmt == null) {
                            totalFeeAmt = amt;
                        } else {
                            totalFeeAmt = totalFeeAmt.add(amt);
                        }
                    }
                    feeInfoResp.setAmount(amt);
                    feeInfoResp.setFeeChineseName(fee.getFeeChineseName());
                    feeInfoResp.setFeeID(fee.getFeeID());
                    feeInfoResp.setFeeName(fee.getFeeName());
                    feeInfos.add(feeInfoResp);
                }
            }
            resp.setFees(feeInfos);

            BigDecimal respFeeAmt = respCType.getFeeAmt();
            BigDecimal respNetAmt = respCType.getNetAmt();
            BigDecimal feeAmt = respFeeAmt == null || respFeeAmt.compareTo(BigDecimal.ZERO) == 0 ? totalFeeAmt : respFeeAmt;
            BigDecimal holdAmt = respCType.getHoldAmount();
            // The net amount falls back to the hold amount under the same null-or-zero rule.
            BigDecimal netAmt = (respNetAmt == null || respNetAmt.compareTo(BigDecimal.ZERO) == 0) ? holdAmt : respNetAmt;

            resp.setFeeAmt(feeAmt);
            resp.setNetAmt(netAmt);
            resp.setHoldAmount(holdAmt);

            List<ReasonInfoResp> reasons = new ArrayList<>();

            if(respCType.getReasonsList() != null
                    && !respCType.getReasonsList().isEmpty() ){
                for(ReasonsCType reasonsCType : respCType.getReasonsList()){
                    ReasonInfoResp reasonInfoResp = new ReasonInfoResp();
                    reasonInfoResp.setReasonAction(reasonsCType.getAction());
                    reasonInfoResp.setReasonMessageContent(reasonsCType.getReason());
                    reasonInfoResp.setMessageID(reasonsCType.getMessageID());

                    reasons.add(reasonInfoResp);
                }
            }
            // Reasons are always set, as an empty list when the reply has none.
            resp.setReasons(reasons);
        } catch (Exception e) {
            // A failure is only printed; for example, a null reply still returns the four echoed
            // fields with the rest unset.
            e.printStackTrace();
        }

        return resp;
    }

}
