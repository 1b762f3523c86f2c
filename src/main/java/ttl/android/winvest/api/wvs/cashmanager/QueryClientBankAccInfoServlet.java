/*
 * Asks the web service for the client's registered bank accounts and converts each entry into a
 * ClientAccountNoResp. The request carries only the trading account sequence, session ID and
 * client ID, all read from inherited session state in the constructor; none of req's own fields
 * are copied into it. executeImpl sends the request synchronously and enqueueImpl sends it with a
 * callback. extract copies each account's bank, currency, status, limit, registration and SWIFT
 * details into the UI model.
 */
package ttl.android.winvest.api.wvs.cashmanager;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.ArrayList;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.cashmanager.QueryClientBankAcctInfoReqCType;
import ttl.android.winvest.api.wvs.model.resp.cashmanager.ClientAccountNoCType;
import ttl.android.winvest.api.wvs.model.resp.cashmanager.QueryClientBankAcctInfoRespCType;
import ttl.android.winvest.model.req.cashmanager.QueryClientBankAcctInfoReq;
import ttl.android.winvest.model.ui.cashmanager.QueryClientBankAcctInfoResp;

/**
 * Query client bank account info
 */
public class QueryClientBankAccInfoServlet extends WSService<QueryClientBankAcctInfoRespCType, QueryClientBankAcctInfoReqCType> {

    /**
     * This object holds only identity fields set in the constructor, so every send of this servlet
     * queries the same account.
     */
    private QueryClientBankAcctInfoReqCType queryClientBankAcctRequest = new QueryClientBankAcctInfoReqCType();

    /**
     * Implementation for client bank account query
     *
     * @return RespModel
     */
    @Override
    public QueryClientBankAcctInfoResp executeImpl() {
        return (QueryClientBankAcctInfoResp) doSynSend(new QueryClientBankAcctInfoRespCType(), queryClientBankAcctRequest);
    }

    @Override
    public UIModelBase extract(QueryClientBankAcctInfoRespCType responseCType) {
        QueryClientBankAcctInfoResp resp = new QueryClientBankAcctInfoResp();
        // This line sits outside the try block, so a null responseCType throws from extract
        // instead of being caught.
        resp.setReturnCode(responseCType.getReturnCode());
        try {
            // A null or empty account list leaves the model's list unset. Otherwise the list is
            // built in full and set only after the loop, so an exception from any entry discards
            // all entries.
            if (!Utils.isNullOrEmpty(responseCType.getClientAccountNoList())) {
                ArrayList<QueryClientBankAcctInfoResp.ClientAccountNoResp> list = new ArrayList<>();
                for (ClientAccountNoCType type : responseCType.getClientAccountNoList()) {
                    QueryClientBankAcctInfoResp.ClientAccountNoResp accountNoResp = new QueryClientBankAcctInfoResp.ClientAccountNoResp();
                    accountNoResp.setBankACID(type.getBankACID());
                    accountNoResp.setBankACName(type.getBankACName());
                    accountNoResp.setBankID(type.getBankID());
                    accountNoResp.setBankName(type.getBankName());
                    accountNoResp.setBankShortName(type.getBankShortName());
                    // IsDefault, Limit and LimitType are passed through unchanged; no default
                    // account is chosen here.
                    accountNoResp.setIsDefault(type.getIsDefault());
                    accountNoResp.setCurrencyID(type.getCurrencyID());
                    accountNoResp.setAccountInterfaceType(type.getAccountInterfaceType());
                    accountNoResp.setStatus(type.getStatus());
                    accountNoResp.setLimit(type.getLimit());
                    accountNoResp.setLimitType(type.getLimitType());
                    accountNoResp.setRegistrationDate(type.getRegistrationDate());
                    accountNoResp.setRejectReason(type.getRejectReason());
                    accountNoResp.setSwiftCode(type.getSwiftCode());
                    list.add(accountNoResp);
                }
                resp.setClientAccountNoList(list);
            }

        } catch (Exception e) {
            // The exception is both printed and logged through Logr with its message, and the
            // model is still returned with its return code.
            e.printStackTrace();
            Logr.e("QueryClientBankAccInfoServlet Exception " + e.getMessage());
        }

        return resp;
    }

    /**
     * Class Constructor
     *
     * @param req RequestModel
     */
    public QueryClientBankAccInfoServlet(QueryClientBankAcctInfoReq req) {
        super(req);
        ReqMode = HttpReqMode.Post;
        mvRespHeader = "QueryClientBankAccountInfoResp_CType";
        mvAction = "queryClientBankAccountInfo";
        mvParameter = "queryClientBankAccountInfo";

        // Set request parameters
        queryClientBankAcctRequest.setTradingAccSeq(getCurrentTradingAccSeq());
        queryClientBankAcctRequest.setSessionID(mvSessionID);
        queryClientBankAcctRequest.setClientID(getCurrentTradingClientID());
    }

    /**
     * Implementation for enqueue instruction
     *
     * @param callback - Callback from UI
     */
    @Override
    public void enqueueImpl(RequestCallback callback) {
        // As in executeImpl, the request is paired with a new QueryClientBankAcctInfoRespCType to
        // receive the reply.
        doAsynSend(new QueryClientBankAcctInfoRespCType(), queryClientBankAcctRequest, callback);
    }
}
