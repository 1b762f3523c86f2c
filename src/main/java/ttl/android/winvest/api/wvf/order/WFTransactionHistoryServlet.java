/*
 * Fetches a client's transaction history for a date range from the WF backend and turns the reply
 * into UI items. The constructor builds one request object. Any blank client or account in the
 * caller's request is filled from the current trading session. executeImpl sends that request
 * synchronously and enqueueImpl sends it asynchronously with a callback, each passing a fresh
 * response holder. extract merges the reply's DW entries and order entries into a single flat
 * list.
 */
package ttl.android.winvest.api.wvf.order;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvf.WFService;
import ttl.android.winvest.api.wvf.model.req.order.WFTransactionHistoryReqCType;
import ttl.android.winvest.api.wvf.model.resp.order.WFHistoryDWDetailInfoModel;
import ttl.android.winvest.api.wvf.model.resp.order.WFHistoryOrderDetailInfoModel;
import ttl.android.winvest.api.wvf.model.resp.order.WFTransactionHistoryRespCType;
import ttl.android.winvest.model.enums.TransactionType;
import ttl.android.winvest.model.req.order.TransactionHistoryReq;
import ttl.android.winvest.model.ui.order.TransactionHistoryItemResp;
import ttl.android.winvest.model.ui.order.TransactionHistoryResp;

public class WFTransactionHistoryServlet extends WFService<WFTransactionHistoryRespCType, WFTransactionHistoryReqCType> {

    /**
     * Built once in the constructor and reused by every send, so repeated sends carry the same
     * dates, session and channel values.
     */
    private WFTransactionHistoryReqCType request;

    public WFTransactionHistoryServlet(TransactionHistoryReq req) {
        super(req);
        // These inherited fields name the backend action, the expected response header and the
        // parameter for this call, and are set before either send path can run.
        mvAction        = "transactionHistory";
        mvRespHeader    = "FOSTransactionHistoryResp";
        mvParameter     = "transactionHistory";
        request = new WFTransactionHistoryReqCType();
        request.setLanguage(WinvestPreferenceManager.getInstance().getLanguage().getValue());
        // The dates are passed through as given, with no format check and no from/to ordering
        // check here.
        request.setFromDate(req.getFormDate());
        request.setToDate(req.getToDate());
        // Both flags are set to Y so that one reply can hold both the DW list and the order list
        // that extract reads.
        request.setDW("Y");
        request.setOrder("Y");
        request.setProductID(getProductID());
        // Session and channel are read after super(req), so whatever the base constructor left in
        // these inherited fields is what gets sent.
        request.setSessionID(mvSessionID);
        request.setChannelID(mvChannelID);
        // A null or empty client ID or trading account in the caller's request falls back to the
        // current session's value, and the two fall back independently of each other.
        request.setClientID(Utils.isNullOrEmpty(req.getClientID()) ? getCurrentTradingClientID() : req.getClientID());
        request.setTradingAccSeq(Utils.isNullOrEmpty(req.getTradingAcc()) ? getCurrentTradingAccSeq() : req.getTradingAcc());
    }

    @Override
    public UIModelBase extract(WFTransactionHistoryRespCType resp) {
        // A TransactionHistoryResp is always returned. On a null reply its list is set empty, and
        // if mapping throws, the trace is printed and the object comes back without its list set.
        TransactionHistoryResp _resp = new TransactionHistoryResp();

        try {
            List<TransactionHistoryItemResp> list = new ArrayList<TransactionHistoryItemResp>();
            if (resp != null) {

                // DW entries are appended first and order entries after them, with no sorting, so
                // the list order follows the reply.
                List<WFHistoryDWDetailInfoModel> historyDWDetailInfoModelList = resp.getHistoryDWDetailList();
                if (!Utils.isNullOrEmpty(historyDWDetailInfoModelList)) {
                    for (WFHistoryDWDetailInfoModel historyDWDetailInfoModel : historyDWDetailInfoModelList) {
                        TransactionHistoryItemResp itemResp = new TransactionHistoryItemResp();
                        // The same type code fills both the type ID and the type field, and the
                        // description below is derived from it.
                        itemResp.setTxnTypeID(historyDWDetailInfoModel.getTxnType());
                        itemResp.setType(historyDWDetailInfoModel.getTxnType());
                        itemResp.setTradeDate(historyDWDetailInfoModel.getInputDate());
                        itemResp.setCurrencyID(historyDWDetailInfoModel.getCurrencyId());
                        itemResp.setAmt(historyDWDetailInfoModel.getCSettled());
                        String type = itemResp.getType();
                        TransactionType transactionType = TransactionType.getTransactionTypeBy(type);
                        // A type that maps to a known TransactionType shows its localised label.
                        // When the lookup gives null or UnKnow, the raw type code is shown as both
                        // the short and the long description.
                        if (transactionType != null && transactionType != TransactionType.UnKnow) {
                            String desc = LanguageManager.getInstance().getLabel(transactionType.getLabelID());
                            itemResp.setDesc(desc);
                            itemResp.setLongsDesc(desc);
                        } else {
                            itemResp.setDesc(type);
                            itemResp.setLongsDesc(type);
                        }
                        list.add(itemResp);
                    }
                }

                List<WFHistoryOrderDetailInfoModel> historyOrderDetailInfoModelList = resp.getHistoryOrderDetailList();
                if (!Utils.isNullOrEmpty(historyOrderDetailInfoModelList)) {
                    for (WFHistoryOrderDetailInfoModel historyOrderDetailInfoModel : historyOrderDetailInfoModelList) {
                        // Order entries get market, series, side, price, quantity and creation
                        // time, while their type and description fields are left unset.
                        TransactionHistoryItemResp itemResp = new TransactionHistoryItemResp();
                        itemResp.setMarketID(historyOrderDetailInfoModel.getMarketId());
                        itemResp.setStockID(historyOrderDetailInfoModel.getSeriesId());
                        itemResp.setBS(historyOrderDetailInfoModel.getBS());
                        // The order's price is stored in the average-price field.
                        itemResp.setAvgPrice(historyOrderDetailInfoModel.getPrice());
                        itemResp.setQty(historyOrderDetailInfoModel.getQuantity());
                        itemResp.setTradeDate(historyOrderDetailInfoModel.getCreateTime());
                        list.add(itemResp);
                    }
                }
            }

            _resp.setTransactionHistoryList(list);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return _resp;
    }

    @Override
    public TransactionHistoryResp executeImpl() {
        // The cast expects the synchronous send to yield a TransactionHistoryResp for this reply
        // type.
        return (TransactionHistoryResp) doSynSend(new WFTransactionHistoryRespCType(), request);
    }

    @Override
    public void enqueueImpl(RequestCallback callback) {
        // This sends the same request as the synchronous path, with the result delivered through
        // the callback instead of returned.
        doAsynSend(new  WFTransactionHistoryRespCType(), request, callback);
    }
}
