/*
 * Runs the cash-manager screens: account balance, bank account lookups, deposit and withdrawal
 * instruction enquiries, and submission of new deposit or withdrawal instructions. Each method
 * calls mvView.beforeSubmit(), queues a request through ServletFactoryManager and, in the success
 * callback, passes a typed response to CashManagerView when the status check succeeds, then calls
 * afterSubmit. Every method except getAccountBalance targets ServerChannel.Stock explicitly.
 * getAccountBalance uses the enqueue overload without a channel.
 */
package ttl.android.winvest.controller.cashmanager;

import com.welnerix.log.Logr;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.cashmanager.CashManagerView;
import ttl.android.winvest.model.enums.CashDWTransType;
import ttl.android.winvest.model.req.cashmanager.BankAccEnquiryReq;
import ttl.android.winvest.model.req.cashmanager.CashDWInstructReq;
import ttl.android.winvest.model.req.cashmanager.CashDepositWithdrawalInstruReq;
import ttl.android.winvest.model.req.cashmanager.QueryClientBankAcctInfoReq;
import ttl.android.winvest.model.req.portfolios.AccountBalanceEnquiryReq;
import ttl.android.winvest.model.ui.cashmanager.BankAccEnquiryListResp;
import ttl.android.winvest.model.ui.cashmanager.CashDWInstructEnquiryResp;
import ttl.android.winvest.model.ui.cashmanager.CashDWInstructionResp;
import ttl.android.winvest.model.ui.cashmanager.QueryClientBankAcctInfoResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.runtime.LoginManager;

public class BankAccEnquiryController extends ViewController<CashManagerView> {
    public BankAccEnquiryController(CashManagerView cashManagerView) {
        super(cashManagerView);
    }

    /**
     * Returns at once, without calling beforeSubmit, when the Stock-channel session has no trading
     * account, so the view sees neither the start nor the end of a request. Exceptions raised
     * while this method runs are logged and not rethrown.
     */
    public void getAccountBalance() {
        try {
            if (!(LoginManager.Instance(ServerChannel.Stock).hasTradingAcc()))
                return;

            mvView.beforeSubmit();
            AccountBalanceEnquiryReq request = new AccountBalanceEnquiryReq();
            ServletFactoryManager.getInstance().enqueue("WVSMobileAccountBalanceEnquiry", request, new RequestCallback() {
                @Override
                protected void onSuccess(UIModelBase result) {
                    AccountBalanceEnquiryResp response = (AccountBalanceEnquiryResp) onResponseHandle(result);

                    // The status check here takes the raw result, whereas the other callbacks
                    // check the cast response.
                    if (WinvestServicesValidatorManager.isSuccessStatus(result) && null != mvView)
                        mvView.getAccountBalance(response);

                    mvView.afterSubmit(result);
                }
            });
        } catch (Exception e) {
            Logr.e("###################### getAccountBalance() ###################### : " + e.getMessage());

        }
    }

    public void getBankAccEnquiry() {
        mvView.beforeSubmit();

        BankAccEnquiryReq request = new BankAccEnquiryReq();
        request.setCurrencyID("");
        request.setIsEDDI("N");

        // The request carries only the fixed currency and IsEDDI values set above; the list from
        // the response goes to getBankAccEnquiryResult.
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WvBankAccEnquiryServlet", request, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase result) {
                BankAccEnquiryListResp response = (BankAccEnquiryListResp) onResponseHandle(result);

                if (WinvestServicesValidatorManager.isSuccessStatus(response) && null != mvView)
                    mvView.getBankAccEnquiryResult(response.getBankAccEnquiryList());

                mvView.afterSubmit(result);
            }
        });
    }

    /**
     * Sends an empty QueryClientBankAcctInfoReq and passes the client account number list to the
     * view on success.
     */
    public void queryClientBankAccInfo() {
        mvView.beforeSubmit();

        QueryClientBankAcctInfoReq request = new QueryClientBankAcctInfoReq();
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "QueryClientBankAccInfoServlet", request, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase result) {
                QueryClientBankAcctInfoResp response = (QueryClientBankAcctInfoResp) onResponseHandle(result);

                if (WinvestServicesValidatorManager.isSuccessStatus(response) && null != mvView)
                    mvView.getClientBankAccInfo(response.getClientAccountNoList());

                mvView.afterSubmit(result);
            }
        });
    }

    /**
     * Untyped enquiry over a time range, sent to the combined deposit/withdrawal servlet. The
     * caller supplies both bounds as strings, passed through as given.
     */
    public void getDepositInstructionEnquiry(String inputTimeFrom, String inputTimeTo) {
        mvView.beforeSubmit();

        CashDWInstructReq request = new CashDWInstructReq();
        request.setInputTimeFrom(inputTimeFrom);
        request.setInputTimeTo(inputTimeTo);

        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "CashDWInstructionEnquiryServlet", request, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase result) {
                CashDWInstructEnquiryResp response = (CashDWInstructEnquiryResp) onResponseHandle(result);

                if (WinvestServicesValidatorManager.isSuccessStatus(response) && null != mvView) {
                    List cashDWInstructionList = response.getCashDWInstructionList();
                    // Sorts the raw list in place by its elements' natural order, so those
                    // elements must be mutually Comparable. A null list skips sorting and still
                    // goes to the view as null.
                    if (cashDWInstructionList != null)
                        Collections.sort(cashDWInstructionList);
                    mvView.getCashDWInstructEnquiry(cashDWInstructionList);
                }

                mvView.afterSubmit(result);
            }
        });
    }

    /**
     * Typed enquiry. The type goes into the request's constructor and also selects the servlet.
     */
    public void getDepositInstructionEnquiry(String inputTimeFrom, String inputTimeTo, CashDWTransType type) {
        mvView.beforeSubmit();

        CashDWInstructReq request = new CashDWInstructReq(type);
        request.setInputTimeFrom(inputTimeFrom);
        request.setInputTimeTo(inputTimeTo);

        // Only DEPOSIT selects the deposit servlet; any other value, including null, selects the
        // withdrawal servlet.
        String requestName = type == CashDWTransType.DEPOSIT ? "CashDepositInstructEnquiryServlet" : "CashWithdrawalInstructEnquiryServlet";

        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, requestName, request, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase result) {
                CashDWInstructEnquiryResp response = (CashDWInstructEnquiryResp) onResponseHandle(result);

                if (WinvestServicesValidatorManager.isSuccessStatus(response) && null != mvView) {
                    List cashDWInstructionList = response.getCashDWInstructionList();
                    if (cashDWInstructionList != null)
                        Collections.sort(cashDWInstructionList);
                    mvView.getCashDWInstructEnquiry(cashDWInstructionList);
                }

                mvView.afterSubmit(result);
            }
        });
    }

    /**
     * Submits one new instruction with operation "1". clientBankId always fills BankID, while the
     * other bank fields map differently by direction.
     */
    public void submitCashDWInstruct(String currencyId, String settleMethod, BigDecimal amount, String bankAcc, String bankName, String clientBankId, String clientBankAcc, String remark, String clientBankAccId, boolean isDeposit) {
        mvView.beforeSubmit();

        CashDepositWithdrawalInstruReq request = new CashDepositWithdrawalInstruReq();
        request.setCurrencyID(currencyId);
        request.setSettleMethod(settleMethod);
        request.setAmount(amount);
        request.setBankID(clientBankId);
        request.setOperation("1");

        // For a deposit, clientBankAcc fills BankAccount and bankAcc, bankName and clientBankAccId
        // fill the client-side fields. For a withdrawal, bankAcc and bankName fill BankAccount and
        // BankName, and clientBankAcc and clientBankAccId are not sent.
        if (isDeposit) {
            request.setBankAccount(clientBankAcc);
            request.setClientBankAccount(bankAcc);
            request.setClientBankName(bankName);
            request.setClientBankID(clientBankAccId);
        } else {
            request.setBankAccount(bankAcc);
            request.setBankName(bankName);
        }

        request.setRemark(remark);
        // isDeposit both picks the field mapping above and chooses the servlet, so both always
        // agree on the direction.
        String requestName = isDeposit ? "CashDepositInstructionServlet" : "CashWithdrawalInstructionServlet";

        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, requestName, request, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase result) {
                CashDWInstructionResp response = (CashDWInstructionResp) onResponseHandle(result);

                if (WinvestServicesValidatorManager.isSuccessStatus(response) && null != mvView) {
                    mvView.getCashDepositWithdrawalInstructResult(response);
                }

                mvView.afterSubmit(result);
            }
        });
    }
}
