/*
 * Submits a cash deposit instruction to the web service and turns the reply into a
 * CashDWInstructionResp. The constructor copies the caller's deposit details, plus the current
 * session and trading account, into a single request object. executeImpl sends that object
 * synchronously, and enqueueImpl sends it with a UI callback. extract maps the reply's transaction
 * ID and success flag into the model. The response header, action and parameter names are set in
 * the constructor, so they are in place before either send.
 */
package ttl.android.winvest.api.wvs.cashmanager;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.cashmanager.CashDepositInstruReqCType;
import ttl.android.winvest.api.wvs.model.resp.cashmanager.CashDepositInstruRespCType;
import ttl.android.winvest.model.req.cashmanager.CashDepositWithdrawalInstruReq;
import ttl.android.winvest.model.ui.cashmanager.CashDWInstructionResp;

/**
 * Cash Deposit Instruction Servlet
 */
public class CashDepositInstructionServlet extends WSService<CashDepositInstruRespCType, CashDepositInstruReqCType> {

    /**
     * Java runs this field initializer after super(baseReq) returns and before the rest of the
     * constructor body, so the object already exists when the constructor fills it. Both send
     * paths reuse this same object.
     */
    private CashDepositInstruReqCType cashDepositRequest = new CashDepositInstruReqCType();

    /**
     * Implementation for instruction
     *
     * @return RespModel
     */
    @Override
    public CashDWInstructionResp executeImpl() {
        // The cast only succeeds if doSynSend hands back a CashDWInstructionResp; any other type
        // raises ClassCastException here.
        return (CashDWInstructionResp) doSynSend(new CashDepositInstruRespCType(), cashDepositRequest);
    }

    @Override
    public UIModelBase extract(CashDepositInstruRespCType responseCType) {
        CashDWInstructionResp resp = new CashDWInstructionResp();
        // A getter that throws is only printed, and the model is still returned with the fields
        // set before the failure. For example, if getIsSuccess throws, the transaction ID is kept
        // and the success flag keeps its default.
        try {
            resp.setTransactionID(responseCType.getTransactionID());
            resp.setIsSuccess(responseCType.getIsSuccess());
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return resp;
    }

    /**
     * Class Constructor
     *
     * @param baseReq Request
     */
    public CashDepositInstructionServlet(CashDepositWithdrawalInstruReq baseReq) {
        super(baseReq);
        ReqMode = HttpReqMode.Post;
        ContentType = HttpFormat.Xml;
        mvRespHeader = "CashDepositInstructionResp_CType";
        mvAction = "cashDepositInstruction";
        mvParameter = "cashDepositInstruction";
        // Set request parameters
        cashDepositRequest.setTradingAccSeq(getCurrentTradingAccSeq());
        cashDepositRequest.setSessionID(mvSessionID);
        cashDepositRequest.setLanguage(getLanguage());
        cashDepositRequest.setSettleMethod(baseReq.getSettleMethod());
        cashDepositRequest.setClientID(getCurrentTradingClientID());
        cashDepositRequest.setCurrencyID(baseReq.getCurrencyID());
        cashDepositRequest.setAmount(baseReq.getAmount());
        cashDepositRequest.setRemark(baseReq.getRemark());
        cashDepositRequest.setClientBankAccount(baseReq.getClientBankAccount());
        cashDepositRequest.setClientBankName(baseReq.getClientBankName());
        cashDepositRequest.setBankID(baseReq.getBankID());
        cashDepositRequest.setOperation(baseReq.getOperation());
        cashDepositRequest.setChannelID(mvChannelID);
        cashDepositRequest.setBankAccount(baseReq.getBankAccount());
        cashDepositRequest.setClientBankID(baseReq.getClientBankID());
    }

    /**
     * Implementation for enqueue instruction
     *
     * @param callback - Callback from UI
     */
    @Override
    public void enqueueImpl(RequestCallback callback) {
        doAsynSend(new CashDepositInstruRespCType(), cashDepositRequest, callback);
    }
}
