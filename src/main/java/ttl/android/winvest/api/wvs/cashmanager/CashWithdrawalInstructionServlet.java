/*
 * Submits a cash withdrawal instruction and reports the resulting transaction ID and success flag.
 * The constructor copies the payout details (currency, amount, bank account, bank name, SWIFT code
 * and bank ID) into one request, together with session, language and trading account. executeImpl
 * sends that request synchronously and enqueueImpl sends it with a UI callback. extract maps the
 * reply into a CashDWInstructionResp.
 */
package ttl.android.winvest.api.wvs.cashmanager;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.cashmanager.CashWithdrawalInstruReqCType;
import ttl.android.winvest.api.wvs.model.resp.cashmanager.CashWithDrawalInstruRespCType;
import ttl.android.winvest.model.req.cashmanager.CashDepositWithdrawalInstruReq;
import ttl.android.winvest.model.ui.cashmanager.CashDWInstructionResp;

/**
 * <p>Servlet for Cash Withdrawal Instruction Submission</p>
 */
public class CashWithdrawalInstructionServlet extends WSService<CashWithDrawalInstruRespCType, CashWithdrawalInstruReqCType> {

    /**
     * The constructor fills this object entirely and every send reuses it unchanged, so each
     * servlet instance carries one fixed instruction.
     */
    private CashWithdrawalInstruReqCType cashWithdrawalRequest = new CashWithdrawalInstruReqCType();

    /**
     * Implementation for instruction
     *
     * @return RespModel
     */
    @Override
    public CashDWInstructionResp executeImpl() {
        // The cast only succeeds when doSynSend returns a CashDWInstructionResp; otherwise it
        // throws ClassCastException.
        return (CashDWInstructionResp) doSynSend(new CashWithDrawalInstruRespCType(), cashWithdrawalRequest);
    }

    @Override
    public UIModelBase extract(CashWithDrawalInstruRespCType responseCType) {
        CashDWInstructionResp resp = new CashDWInstructionResp();
        // Failures in the getters are printed and swallowed, and the caller still gets the model,
        // possibly with only the transaction ID set.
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
    public CashWithdrawalInstructionServlet(CashDepositWithdrawalInstruReq baseReq) {
        super(baseReq);
        ReqMode = HttpReqMode.Post;
        ContentType = HttpFormat.Xml;
        mvRespHeader = "CashWithdrawalInstructionResp_CType";
        mvAction = "cashWithdrawalInstruction";
        mvParameter = "cashWithdrawalInstruction";
        // Set request parameters
        cashWithdrawalRequest.setTradingAccSeq(getCurrentTradingAccSeq());
        cashWithdrawalRequest.setSessionID(mvSessionID);
        cashWithdrawalRequest.setLanguage(getLanguage());
        cashWithdrawalRequest.setSettleMethod(baseReq.getSettleMethod());
        cashWithdrawalRequest.setClientID(getCurrentTradingClientID());
        cashWithdrawalRequest.setCurrencyID(baseReq.getCurrencyID());
        cashWithdrawalRequest.setAmount(baseReq.getAmount());
        cashWithdrawalRequest.setBankAccount(baseReq.getBankAccount());
        cashWithdrawalRequest.setBankName(baseReq.getBankName());
        // The caller's field is named SwiftCode while the request field is BankSwiftCode; the
        // value is copied as it stands.
        cashWithdrawalRequest.setBankSwiftCode(baseReq.getSwiftCode());
        cashWithdrawalRequest.setBankID(baseReq.getBankID());
        // Channel and session come from the inherited service state, not from baseReq.
        cashWithdrawalRequest.setChannelID(mvChannelID);
        cashWithdrawalRequest.setOperation(baseReq.getOperation());
        cashWithdrawalRequest.setRemark(baseReq.getRemark());
    }

    /**
     * Implementation for enqueue instruction
     *
     * @param callback - Callback from UI
     */
    @Override
    public void enqueueImpl(RequestCallback callback) {
        doAsynSend(new CashWithDrawalInstruRespCType(), cashWithdrawalRequest, callback);
    }
}
