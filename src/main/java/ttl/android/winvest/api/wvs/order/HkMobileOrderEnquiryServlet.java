/*
 * Builds a query for a client's orders in one market and turns the reply into an order journal for
 * display. The constructor fills the request once from an OrderEnquiryReq, falling back to the
 * current trading account and client when those are blank, and adding a date range only for
 * non-today queries. executeImpl sends that request synchronously and enqueueImpl sends it with a
 * callback. extract maps each returned order, derives its time in force, fee total and decimal
 * places, and folds two-leg OCO groups into single rows. It also raises a poll flag when any order
 * is still pending or in one of three fully-filled internal states.
 */
package ttl.android.winvest.api.wvs.order;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.order.MarketIDListReqCType;
import ttl.android.winvest.api.wvs.model.req.order.QueryOrderInfoReqCType;
import ttl.android.winvest.api.wvs.model.resp.order.FeesCType;
import ttl.android.winvest.api.wvs.model.resp.order.OrderInfoCType;
import ttl.android.winvest.api.wvs.model.resp.order.QueryOrderInfoRespCType;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.EndUserStatus;
import ttl.android.winvest.model.enums.InternalStatus;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.enums.TimeInForceType;
import ttl.android.winvest.model.enums.TriggerSide;
import ttl.android.winvest.model.req.order.OrderEnquiryReq;
import ttl.android.winvest.model.ui.order.FeeInfoResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.order.OrderJournalResp;

public class HkMobileOrderEnquiryServlet extends WSService<QueryOrderInfoRespCType, QueryOrderInfoReqCType> {

    /**
     * Built completely in the constructor and reused unchanged by every synchronous or
     * asynchronous send.
     */
    private QueryOrderInfoReqCType queryRequest = null;
    /**
     * Taken from the request in the constructor; it decides whether a date range is sent, and
     * extract copies it onto the journal.
     */
    private CommSelectType dayType = CommSelectType.TODAY;

    @Override
    public OrderJournalResp executeImpl() {
        // The result of doSynSend is cast straight to OrderJournalResp.
        return (OrderJournalResp) doSynSend(new QueryOrderInfoRespCType(), queryRequest);
    }

    @Override
    public UIModelBase extract(QueryOrderInfoRespCType response) {
        OrderJournalResp orderJournal = new OrderJournalResp();
        // Set before the try block, so the day type is present even when mapping fails and an
        // otherwise empty journal is returned.
        orderJournal.setDayType(dayType);
        try {
            List<OrderInfoResp> orderList = new ArrayList<OrderInfoResp>();
            List<OrderInfoCType> source = response.getOrderInfoList();

            // Stays false unless some order is found still in progress; once it is true, the
            // status check is skipped for the remaining orders.
            boolean checkTimePoll = false;
            
            if (source != null) {
                // OCO legs are held here, keyed by their untrimmed order group ID, so each pair
                // can be merged after the loop; non-OCO orders go straight into orderList.
                Map<String, List<OrderInfoResp>> ocoOrderMap = new HashMap<String, List<OrderInfoResp>>();
                for (OrderInfoCType orderinfo : response.getOrderInfoList()) {
                    OrderInfoResp order = new OrderInfoResp();
                    order.setAvgPrice(orderinfo.getAvgPrice());
                    order.setSide(Side.getSidebyText(orderinfo.getBs()));
                    order.setCancelledQty(orderinfo.getCancelQty());
                    order.setCurrencyID(orderinfo.getCurrencyID());
                    order.setGoodTillDate(orderinfo.getGoodTillDate());
                    order.setHistoryDate(orderinfo.getHistoryDate());
                    order.setInputTime(orderinfo.getInputTime());
                    order.setInstrumentChineseShortName(orderinfo.getInstrumentChineseShortName());
                    order.setSymbolCode(orderinfo.getInstrumentID());
                    order.setInstrumentShortName(orderinfo.getInstrumentShortName());
                    order.setLasttradeTime(orderinfo.getLastTradeTime());
                    order.setMarketID(orderinfo.getMarketID());
                    order.setModifiedTime(orderinfo.getModifiedTime());
                    order.setConditionedOrderGroupID(orderinfo.getConditionedOrderGroupID());
                    order.setOrderGroupID(Utils.trim(orderinfo.getOrderGroupID()));
                    order.setOrderID(Utils.trim(orderinfo.getOrderID()));
                    order.setOrderType(orderinfo.getOrderType());
                    order.setStopPrice(orderinfo.getStopPrice());
                    order.setClientID(orderinfo.getClientID());
                    order.setSubAccountID(orderinfo.getSubAccountID());

                    // an unknown trigger side is logged and left unset
                    try {
                        order.setStopOrderType(TriggerSide.getTriggerSide(orderinfo.getStopOrderType()));
                    } catch (Exception exStopOrderType) {
                        Logr.d("TriggerSide missing:" + orderinfo.getStopOrderType());
                    }

                    order.setFilledQty(orderinfo.getFilledQty());
                    order.setOSQty(orderinfo.getOsQty());

                    order.setPendPrice(orderinfo.getPendPrice());
                    order.setPendQty(orderinfo.getPendQty());
                    order.setPrice(orderinfo.getPrice());
                    order.setQty(orderinfo.getQty());
                    order.setSymbolName(orderinfo.getShortName());
                    order.setStatusInternal(orderinfo.getStatus());
                    order.setTradeDate(orderinfo.getTradeTime());
                    order.setChannelID(orderinfo.getChannelID());
                    order.setGrossAmt(orderinfo.getGrossAmt());
                    order.setNetAmt(orderinfo.getNetAmt());

                    // The modify/cancel flag is always "Y" here, independent of the per-action
                    // flags read from the server further down.
                    order.setModifyCancelFlag("Y");
                    // A blank time in force is inferred: no good-till date gives DAY and any
                    // good-till date gives DATE; otherwise the code is looked up as given.
                    String tif = orderinfo.getTimeInForce();
                    if (Utils.isNullOrEmpty(tif)) {
                        if (Utils.isNullOrEmpty(orderinfo.getGoodTillDate())) {
                            order.setTimeInForce(TimeInForceType.DAY);
                        } else {
                            order.setTimeInForce(TimeInForceType.DATE);
                        }
                    } else {
                        order.setTimeInForce(TimeInForceType.getTimeInForceTypeByCode(tif));
                    }                    
                    order.setIsModifiable(orderinfo.getIsModifiable());
                    order.setIsCancelable(orderinfo.getIsCancelable());
                    order.setIsActivable(orderinfo.getIsActivable());
                    order.setIsInactivable(orderinfo.getIsInactivable());
                    order.setRejectreason(Utils.trim(orderinfo.getRejectReason()));
                    String feeAmt = orderinfo.getFeeAmt();
                    // The header fee is parsed first and is kept whenever the server sent it; the
                    // summed breakdown below replaces it only when it is blank.
                    order.setFeeAmt(Utils.parseBigDecimal(feeAmt));
                    
                    List<FeeInfoResp> fees = new ArrayList<FeeInfoResp>();
                    if (orderinfo.getFeesList() != null) {
                        // Sum of the listed fee amounts, skipping null ones; for example, amounts
                        // 10 and 2.5 with a blank header fee give a fee of 12.5.
                        BigDecimal totalFee = new BigDecimal(0);
                        for (FeesCType feebike : orderinfo.getFeesList()) {
                            FeeInfoResp fee = new FeeInfoResp();
                            fee.setAmount(feebike.getAmount());
                            fee.setFeeChineseName(feebike.getFeeChineseName());
                            fee.setFeeID(feebike.getFeeID());
                            fee.setFeeName(feebike.getFeeName());
                            if (fee.getAmount() != null) {
                                totalFee = totalFee.add(fee.getAmount());
                            }
                            fees.add(fee);
                        }
                        if (Utils.isNullOrEmpty(feeAmt)) {
                            order.setFeeAmt(totalFee);
                        }
                    }
                    
                    // An empty list is stored when the server sends no breakdown, so the order's
                    // fee list is never null.
                    order.setFees(fees);
                    
                    // The default comes from the market and price, and a price decimal supplied by
                    // the server replaces it when present.
                    int priceDecimal = getDefaultPriceDecimal(order.getMarketID(), order.getPrice());
                    
                    if (!Utils.isNullOrEmpty(orderinfo.getPriceDecimal())) {
                        priceDecimal = Utils.parseInt(orderinfo.getPriceDecimal());
                    }
                    order.setPriceDecimal(priceDecimal);
                    
                    // The same rule applies to quantity: the server's qty decimal, when present,
                    // replaces the default derived from the market and quantity.
                    int qtyDecimal = getDefaultQtyDecimal(order.getMarketID(), order.getQty());
                    if (!Utils.isNullOrEmpty(orderinfo.getQtyDecimal())) {
                        qtyDecimal = Utils.parseInt(orderinfo.getQtyDecimal());
                    }
                    order.setQtyDecimal(qtyDecimal);
                    
                    // OCO legs are held back for pairing and every other order type is added at
                    // once, so all OCO rows end up after the non-OCO ones.
                    if (order.getOrderType() == OrderType.OCO_ORDER) {
                        if (ocoOrderMap.containsKey(orderinfo.getOrderGroupID())) {
                            List<OrderInfoResp> oco = ocoOrderMap.get(orderinfo.getOrderGroupID());
                            oco.add(order);
                            ocoOrderMap.put(orderinfo.getOrderGroupID(), oco);
                        } else {
                            List<OrderInfoResp> oco = new ArrayList<OrderInfoResp>();
                            oco.add(order);
                            ocoOrderMap.put(orderinfo.getOrderGroupID(), oco);
                        }
                    } else {
                        orderList.add(order);
                    }
                    
                    // Polling is wanted while any order is pending, or is fully filled but still
                    // in CPD_P, FLL_P or PXP; an order with no internal status never counts.
                    if (!checkTimePoll) {
                        InternalStatus internalStatus = order.getInternalStatus();                        
                        if (internalStatus != null) {
                            EndUserStatus endUserStatus = internalStatus.getEndUserStatus();
                            if (EndUserStatus.Pending == endUserStatus
                                    || ((EndUserStatus.FullyFiled == endUserStatus) &&
                                        	(InternalStatus.CPD_P == internalStatus ||
                                        	 InternalStatus.FLL_P == internalStatus ||
                                        	 InternalStatus.PXP == internalStatus))
                            ) {
                                checkTimePoll = true;                                
                            }
                        }
                    }                    
                }
                
                if (!ocoOrderMap.isEmpty()) {
                    // merge the two legs of each OCO group into one row
                    Iterator<List<OrderInfoResp>> itr = ocoOrderMap.values().iterator();
                    // HashMap iteration order is unspecified, so the merged OCO rows are appended
                    // in no fixed order.
                    while (itr.hasNext()) {
                        List<OrderInfoResp> oco = itr.next();
                        // Only a group of exactly two becomes one merged row; a group of any other
                        // size contributes just its first order and drops the rest.
                        if (oco.size() == 2) {
                            OrderInfoResp tpOrderInfo = null;
                            OrderInfoResp slOrderInfo = null;
                            
                            // The first leg is taken as the take-profit leg unless its trigger side
                            // is None, in which case the second is taken.
                            if (oco.get(0).getStopOrderType() != TriggerSide.None) {
                                tpOrderInfo = oco.get(0);
                            } else {
                                tpOrderInfo = oco.get(1);
                            }
                            
                            // This test is the complement of the one above, so the stop-loss leg
                            // is always the other leg: a first leg of None makes it the stop-loss
                            // and the second the take-profit, otherwise the reverse.
                            if (oco.get(0).getStopOrderType() == TriggerSide.None) {
                                slOrderInfo = oco.get(0);
                            } else {
                                slOrderInfo = oco.get(1);
                            }
                            // The merged row is cancelable if either leg is, and the result is
                            // written back as "Y" or "N".
                            slOrderInfo.setIsCancelable(
                                    (tpOrderInfo.getIsCancelable() || slOrderInfo.getIsCancelable()) ?
                                            "Y" : "N"
                            );

                            // The stop-loss leg is the row that is shown, and it carries the
                            // take-profit leg inside it.
                            slOrderInfo.setOCOOrderInfo(tpOrderInfo);
                            orderList.add(slOrderInfo);
                        } else {
                            orderList.add(oco.get(0));
                        }
                    }
                }
            }
            // These three are set only after every order is mapped, so an exception anywhere above
            // leaves the journal with just its day type.
            orderJournal.setCheckTimePoll(checkTimePoll);
            orderJournal.setLoopCounter(orderList.size());
            orderJournal.setLoopRows(orderList);            
        } catch (Exception e) {
            e.printStackTrace();
        }
 
        return orderJournal;
    }

    public HkMobileOrderEnquiryServlet(OrderEnquiryReq param) {
        super(param);
        dayType = param.getDayType();

        // Order IDs are wrapped in single quotes and joined with commas, so [A1, B2] becomes
        // 'A1','B2'; the trailing comma is dropped once anything has been appended.
        StringBuilder builder = new StringBuilder();
        List<String> orderids = param.getOrderIds();
        if (orderids != null) {
            for (String id : orderids) {
                builder.append("'" + id + "'");
                builder.append(",");
            }
            if (builder.length() > 1) {
                builder.deleteCharAt(builder.length() - 1);
            }
        }
        mvAction = "queryOrderInfo";
        mvParameter = "queryOrderInfo";
        mvRespHeader = "QueryOrderInfoReq_CType";

        queryRequest = new QueryOrderInfoReqCType();
        // The market code is sent both as the single market ID and as a one-element market ID
        // list.
        queryRequest.setMarketID(param.getMarketCode());
        List<MarketIDListReqCType> idlist = new ArrayList<MarketIDListReqCType>();
        MarketIDListReqCType mid = new MarketIDListReqCType();
        mid.setMarketID(param.getMarketCode());
        idlist.add(mid);
        queryRequest.setMarketIDList(idlist);
        queryRequest.setLanguage(getLanguage());
        // A blank trading account or client ID in the request falls back to the session's current
        // one.
        queryRequest.setTradingAccSeq(Utils.isNullOrEmpty(param.getTradingAcc()) ?
                getCurrentTradingAccSeq() : param.getTradingAcc());
        queryRequest.setSessionID(mvSessionID);
        // The channel ID is sent only when channels are enabled.
        if (mvChannelEnable) {
            queryRequest.setChannelID(mvChannelID);
        }
        
        queryRequest.setClientID(Utils.isNullOrEmpty(param.getClientID()) ?
                getCurrentTradingClientID() : param.getClientID());

        // The order ID list and instrument filter are added only when they were given.
        if (!Utils.isNullOrEmpty(builder)) queryRequest.setOrderIDList(builder.toString());
        if (!Utils.isNullOrEmpty(param.getInstrumentID())) queryRequest.setInstrumentID(param.getInstrumentID());
        
        // A start and end date go out only for non-today queries; a TODAY query sends neither.
        if (dayType != CommSelectType.TODAY) {
            queryRequest.setStartDate(param.getStartDate());
            queryRequest.setEndDate(param.getEndDate());
        }
    }

    @Override
    public void enqueueImpl(RequestCallback callback) {
        // Asynchronous counterpart of executeImpl, passing the same prepared request and the
        // callback to doAsynSend.
        doAsynSend(new QueryOrderInfoRespCType(), queryRequest, callback);
    }
}
