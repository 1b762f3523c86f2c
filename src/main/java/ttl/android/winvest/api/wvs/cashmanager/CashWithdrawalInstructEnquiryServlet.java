/*
 * Fetches the client's cash withdrawal instructions for a time window and converts them into a
 * list of display rows. The constructor builds the enquiry request from the current session and
 * trading account and from the caller's InputTimeFrom and InputTimeTo. executeImpl sends it
 * synchronously and enqueueImpl sends it with a callback, each pairing it with a new
 * CashWInstructEnquiryRespCType to receive the reply. extract copies each instruction into a
 * CashDWInstructEnquiry, adds fixed withdrawal labels, and resolves the settle method code to a
 * localized label.
 */
package ttl.android.winvest.api.wvs.cashmanager;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.BaseResponseCType;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.cashmanager.CashWithdrawalEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.resp.cashmanager.BaseCashInstructEnquiryCType;
import ttl.android.winvest.api.wvs.model.resp.cashmanager.CashWInstructEnquiryCType;
import ttl.android.winvest.api.wvs.model.resp.cashmanager.CashWInstructEnquiryRespCType;
import ttl.android.winvest.model.enums.SettleMethodWithdrawal;
import ttl.android.winvest.model.req.cashmanager.CashDWInstructReq;
import ttl.android.winvest.model.ui.cashmanager.CashDWInstructEnquiryResp;

/**
 * <p>Servlet for Cash Withdrawal Instruction Enquiry</p>
 */
public class CashWithdrawalInstructEnquiryServlet extends WSService<BaseResponseCType, CashWithdrawalEnquiryReqCType> {

    private CashWithdrawalEnquiryReqCType cashWithdrawalEnquiryRequest = new CashWithdrawalEnquiryReqCType();

    private CashDWInstructReq instructRequest;

    /**
     * Implementation for instruction
     *
     * @return RespModel
     */
    @Override
    public BaseResponseCType executeImpl() {
        return (BaseResponseCType) doSynSend(new CashWInstructEnquiryRespCType(), cashWithdrawalEnquiryRequest);
    }

    @Override
    public UIModelBase extract(BaseResponseCType responseCType) {
        CashDWInstructEnquiryResp resp = new CashDWInstructEnquiryResp();
        try {
            // The return code is copied before the cast below, so it survives even when the reply
            // is not a CashWInstructEnquiryRespCType and the cast throws.
            resp.setReturnCode(responseCType.getReturnCode());
            CashWInstructEnquiryRespCType respCType = (CashWInstructEnquiryRespCType) responseCType;
            List<CashWInstructEnquiryCType> list = respCType.getCashWithdrawalInstructionList();
            // A null or empty instruction list leaves the response without a list, rather than
            // with an empty one.
            if (!Utils.isNullOrEmpty(list)) {
                ArrayList<CashDWInstructEnquiryResp.CashDWInstructEnquiry> withdrawalList = new ArrayList<>();
                // Elements are read through their supertype BaseCashInstructEnquiryCType, so only
                // that type's getters are used.
                for (BaseCashInstructEnquiryCType instruction : list) {
                    CashDWInstructEnquiryResp.CashDWInstructEnquiry cashDW = new CashDWInstructEnquiryResp.CashDWInstructEnquiry();
                    cashDW.setTransactionID(instruction.getTransactionID());
                    cashDW.setAmount(instruction.getAmount());
                    cashDW.setCurrencyID(instruction.getCurrencyID());

                    // The raw settle method code is mapped to a SettleMethodWithdrawal, and its
                    // labelId is then looked up through LanguageManager. If getType returns null,
                    // reading labelId throws and the catch below swallows it. The whole list is
                    // then dropped, because setDWInstructionList is only reached after the loop.
                    SettleMethodWithdrawal settleMethod = SettleMethodWithdrawal.getType(instruction.getSettleMethod());
                    cashDW.setSettleMethod(LanguageManager.getInstance().getLabel(settleMethod.labelId));
                    cashDW.setBankAccount(instruction.getClearBankAccount());
                    cashDW.setBankID(instruction.getBankID());
                    cashDW.setBankName(instruction.getClearBankName());
                    cashDW.setBankAccountName(instruction.getBankAccountName());
                    cashDW.setBankSwiftCode(instruction.getBankSwiftCode());
                    // The reply supplies no remittance bank data, so both remittance fields get
                    // the placeholder "-". Every row is also marked with type "W" and the
                    // localized cash-withdrawal label.
                    cashDW.setRemittanceBankAccount("-");
                    cashDW.setRemittanceBankName("-");
                    cashDW.setTransactionType("W");
                    cashDW.setTransactionTypeStr(LanguageManager.getInstance().getLabel("label_cashManagement_CashWithdrawal"));
                    cashDW.setCreationTime(instruction.getCreationTime());
                    cashDW.setDwChannel(instruction.getChannel());
                    cashDW.setStatus(instruction.getStatus());
                    withdrawalList.add(cashDW);
                }
                resp.setDWInstructionList(withdrawalList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resp;
    }

    /**
     * Class Constructor
     *
     * @param instructRequest Request
     */
    public CashWithdrawalInstructEnquiryServlet(CashDWInstructReq instructRequest) {
        super(instructRequest);
        ReqMode = HttpReqMode.Post;
        this.instructRequest = instructRequest;
        // ContentType is not set here, so whatever value the base class holds is used for this
        // request.
        mvRespHeader = "CashWithdrawalInstructionEnquiryResp_CType";
        mvAction = "cashWithdrawalInstructionEnquiry";
        mvParameter = "cashWithdrawalInstructionEnquiry";

        // Set request parameters
        cashWithdrawalEnquiryRequest.setLanguage(getLanguage());
        cashWithdrawalEnquiryRequest.setTradingAccSeq(getCurrentTradingAccSeq());
        cashWithdrawalEnquiryRequest.setSessionID(mvSessionID);
        cashWithdrawalEnquiryRequest.setClientID(getCurrentTradingClientID());
        cashWithdrawalEnquiryRequest.setInputTimeFrom(instructRequest.getInputTimeFrom());
        cashWithdrawalEnquiryRequest.setInputTimeTo(instructRequest.getInputTimeTo());
    }

    /**
     * Implementation for enqueue instruction
     *
     * @param callback - Callback from UI
     */
    @Override
    public void enqueueImpl(RequestCallback callback) {
        // Each call creates a new response object, so separate sends get separate reply objects.
        doAsynSend(new CashWInstructEnquiryRespCType(), cashWithdrawalEnquiryRequest, callback);
    }
}
