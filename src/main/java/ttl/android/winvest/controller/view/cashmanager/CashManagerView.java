/*
 * Cash manager view callbacks for deposit or withdrawal instruction results, bank account lists,
 * instruction enquiries, account balance and client bank account information. Every method has an
 * empty default body.
 */
package ttl.android.winvest.controller.view.cashmanager;

import java.util.List;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.cashmanager.BankAccEnquiryListResp;
import ttl.android.winvest.model.ui.cashmanager.CashDWInstructEnquiryResp;
import ttl.android.winvest.model.ui.cashmanager.CashDWInstructionResp;
import ttl.android.winvest.model.ui.cashmanager.QueryClientBankAcctInfoResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;

public interface CashManagerView extends ViewBase {
    /**
     * Because each body is empty, an implementer overrides only the results its screen shows, and
     * calls to the others do nothing.
     */
    default void getCashDepositWithdrawalInstructResult(CashDWInstructionResp resp){
    }
    default void getBankAccEnquiryResult(List<BankAccEnquiryListResp.BankAccEnquiryResp> resp){
    }
    default void getCashDWInstructEnquiry(List<CashDWInstructEnquiryResp.CashDWInstructEnquiry> resp){
    }
    default void getAccountBalance(AccountBalanceEnquiryResp resp){
    }
    default void getClientBankAccInfo(List<QueryClientBankAcctInfoResp.ClientAccountNoResp> resp){
    }
}
