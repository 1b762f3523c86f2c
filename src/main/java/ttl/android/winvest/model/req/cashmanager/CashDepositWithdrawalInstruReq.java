/*
 * Carries the fields of a cash deposit or withdrawal instruction: an amount, a currency ID, an
 * operation, a settle method, a remark, a SWIFT code and two sets of bank details. One set is for
 * the bank side and one is prefixed client, and each set has an ID, a name and an account. Every
 * accessor only reads or writes its own field with no checks, so each value, null included, is
 * returned exactly as it was set.
 */
package ttl.android.winvest.model.req.cashmanager;

import java.math.BigDecimal;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class CashDepositWithdrawalInstruReq extends UIReqBaseModel{
    private static final long serialVersionUID = 627974087853109544L;
    /**
     * Held as BigDecimal so a decimal amount keeps its exact value and scale, e.g. 100.50 stays
     * 100.50 rather than becoming a binary floating-point approximation.
     */
    private BigDecimal amount;
    private String bankAccount;
    private String bankName;
    private String clientBankAccount;
    private String clientBankName;
    private String currencyID;
    private String operation;
    private String remark;
    private String settleMethod;
    private String swiftCode;

    /**
     * The IDs are kept apart from the names and accounts above, so setting a bank name never
     * changes bankID or clientBankID.
     */
    private String bankID;
    private String clientBankID;


    public BigDecimal getAmount() {
        return amount;
    }
    public String getBankAccount() {
        return bankAccount;
    }
    public String getBankID() {
        return bankID;
    }

    public String getBankName() {
        return bankName;
    }
    public String getClientBankAccount() {
        return clientBankAccount;
    }
    public String getClientBankID() {
        return clientBankID;
    }
    public String getClientBankName() {
        return clientBankName;
    }
    public String getCurrencyID() {
        return currencyID;
    }
    public String getOperation() {
        return operation;
    }
    public String getRemark() {
        return remark;
    }
    public String getSettleMethod() {
        return settleMethod;
    }
    public String getSwiftCode() {
        return swiftCode;
    }
    /**
     * Stores the reference as given; BigDecimal is immutable, so any arithmetic the caller does
     * afterwards yields new objects and leaves this amount as it was.
     */
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }
    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }
    public void setBankID(String bankID) {
        this.bankID = bankID;
    }
    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
    public void setClientBankAccount(String clientBankAccount) {
        this.clientBankAccount = clientBankAccount;
    }
    public void setClientBankID(String clientBankID) {
        this.clientBankID = clientBankID;
    }
    public void setClientBankName(String clientBankName) {
        this.clientBankName = clientBankName;
    }
    public void setCurrencyID(String currencyID) {
        this.currencyID = currencyID;
    }
    public void setOperation(String operation) {
        this.operation = operation;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public void setSettleMethod(String settleMethod) {
        this.settleMethod = settleMethod;
    }
    public void setSwiftCode(String swiftCode) {
        this.swiftCode = swiftCode;
    }

}
