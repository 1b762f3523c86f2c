/*
 * Holds the server's reply to a cash instruction: a success flag and the transaction ID.
 */
package ttl.android.winvest.model.ui.cashmanager;

import ttl.android.winvest.api.UIModelBase;

public class CashDWInstructionResp extends UIModelBase {

    private static final long serialVersionUID = 2430270657810820037L;

    private boolean isSuccess;
    private String transactionID;

    public boolean getIsSuccess() {
        return isSuccess;
    }

    public String getTransactionID() {
        return transactionID;
    }

    /**
     * Only the exact string "Y" sets success. "y", null or any other value stores false.
     */
    public void setIsSuccess(String isSuccess) {
        this.isSuccess = "Y".equals(isSuccess);
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }
}
