/*
 * Serializable record of one counterparty transaction: IDs, dates, type, account, currency,
 * cheque, bank and broker details and remarks. Each value is a String that is set and read as is,
 * with no parsing, defaults or checks. Dates and flags therefore reach callers as raw text, and
 * unset fields reach them as null.
 */
package ttl.android.winvest.model.ui.fno;

import java.io.Serializable;

public class CounterPartyDW implements Serializable {
    /**
     * txnID identifies the transaction, while txnTypeID and txnTypeDesc carry its type as a code
     * and a description; the three are set independently and never cross-checked.
     */
    private String txnID;
    /**
     * Both tranDate and inputDate are plain strings; unlike EDDSMsgInfo, nothing in this class
     * converts them to Date.
     */
    private String tranDate;
    private String txnTypeID;
    private String txnTypeDesc;
    /**
     * The counterparty account ID and name are stored separately and neither is derived from the
     * other.
     */
    private String counterPartyAccountID;
    private String counterPartyAccountName;
    private String currencyID;
    private String chequeNumber;
    private String inputDate;
    private String remarks;
    /**
     * bankID and bankShortName, like brokerID and brokerName, pair a code with a display text, and
     * each is set on its own.
     */
    private String bankID;
    private String brokerID;
    private String brokerName;
    /**
     * Exposed as getCSettled and setCSettled; it is held as text rather than a boolean, so callers
     * compare its content.
     */
    private String cSettled;
    private String accountCode;
    private String otherType;
    private String movementID;
    private String bankShortName;

    public String getAccountCode() {
        return accountCode;
    }

    public String getBankID() {
        return bankID;
    }

    public String getBankShortName() {
        return bankShortName;
    }

    public String getBrokerID() {
        return brokerID;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public String getCSettled() {
        return cSettled;
    }

    public String getChequeNumber() {
        return chequeNumber;
    }

    public String getCounterPartyAccountID() {
        return counterPartyAccountID;
    }

    public String getCounterPartyAccountName() {
        return counterPartyAccountName;
    }

    public String getCurrencyID() {
        return currencyID;
    }

    public String getInputDate() {
        return inputDate;
    }

    public String getMovementID() {
        return movementID;
    }

    public String getOtherType() {
        return otherType;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTranDate() {
        return tranDate;
    }

    public String getTxnID() {
        return txnID;
    }

    public String getTxnTypeDesc() {
        return txnTypeDesc;
    }

    public String getTxnTypeID() {
        return txnTypeID;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public void setBankID(String bankID) {
        this.bankID = bankID;
    }

    public void setBankShortName(String bankShortName) {
        this.bankShortName = bankShortName;
    }

    public void setBrokerID(String brokerID) {
        this.brokerID = brokerID;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public void setCSettled(String cSettled) {
        this.cSettled = cSettled;
    }

    public void setChequeNumber(String chequeNumber) {
        this.chequeNumber = chequeNumber;
    }

    public void setCounterPartyAccountID(String counterPartyAccountID) {
        this.counterPartyAccountID = counterPartyAccountID;
    }

    public void setCounterPartyAccountName(String counterPartyAccountName) {
        this.counterPartyAccountName = counterPartyAccountName;
    }

    public void setCurrencyID(String currencyID) {
        this.currencyID = currencyID;
    }

    public void setInputDate(String inputDate) {
        this.inputDate = inputDate;
    }

    public void setMovementID(String movementID) {
        this.movementID = movementID;
    }

    public void setOtherType(String otherType) {
        this.otherType = otherType;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTranDate(String tranDate) {
        this.tranDate = tranDate;
    }

    public void setTxnID(String txnID) {
        this.txnID = txnID;
    }

    public void setTxnTypeDesc(String txnTypeDesc) {
        this.txnTypeDesc = txnTypeDesc;
    }

    public void setTxnTypeID(String txnTypeID) {
        this.txnTypeID = txnTypeID;
    }
}
