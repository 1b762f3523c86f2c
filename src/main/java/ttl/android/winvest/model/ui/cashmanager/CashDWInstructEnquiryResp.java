/*
 * Models a cash instruction enquiry result as a list of instruction entries that hold raw server
 * strings set through setters. On read, most getters substitute "-" for null or empty values so
 * display code never receives a blank. getStatus maps the raw status through
 * CashDWEnquiryStatusType, and getTransactionTypeStr returns its value unchanged. Entries are
 * Comparable on creation time, so sorting the list orders instructions by date.
 */
package ttl.android.winvest.model.ui.cashmanager;

import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.Date;
import java.util.List;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.CashDWEnquiryStatusType;

public class CashDWInstructEnquiryResp extends UIModelBase {

    private static final long serialVersionUID = -6642713186014651350L;

    /**
     * Declared as a raw List but exposed through typed accessors. The setter is named
     * setDWInstructionList and the getter getCashDWInstructionList, so anything pairing them by
     * name must use both names as they stand.
     */
    private List instructionList;

    public List<CashDWInstructEnquiry> getCashDWInstructionList() {
        return instructionList;
    }

    public void setDWInstructionList(List<CashDWInstructEnquiry> instructionList) {
        this.instructionList = instructionList;
    }

    public static class CashDWInstructEnquiry extends UIModelBase
        implements Comparable<CashDWInstructEnquiry>
    {

        private static final long serialVersionUID = 4331383388786654983L;

        private String creationTime;
        private String transactionID;
        private String transactionType;
        private String transactionTypeStr;
        private String status;
        private String remittanceBankAccount;
        private String bankSwiftCode;
        private String settleMethod;
        private String dwChannel;

        private String bankID;
        private String bankName;
        private String bankAccount;
        private String bankAccountName;
        private String amount;
        private String currencyID;

        private String remittanceBankName;

        // Newest creation time first; unparsable times compare as equal
        @Override
        public int compareTo(CashDWInstructEnquiry another) {
            // Starts at 0 so that a failure anywhere in the try block leaves the pair equal.
            int result = 0;
            try {
                // getCreationTime returns "-" rather than null for a missing time, so "-" is what
                // reaches the parser. The catch below covers any exception from here on, including
                // one from a null parse result.
                Date date1 = FormatManager.DateFormatter.WinvestServletStringToDate(getCreationTime());
                Date date2 = FormatManager.DateFormatter.WinvestServletStringToDate(another.getCreationTime());

                // Example: this entry at 10:00 and the other at 09:00 give -1, placing the later
                // entry first, and swapped times give 1. Comparing the long millisecond values
                // with < and == avoids the overflow that subtracting them into an int could cause.
                if (date2.getTime() < date1.getTime()) {
                    result = -1;
                } else if (date1.getTime() == date2.getTime()) {
                    result = 0;
                } else {
                    result = 1;
                }
            }
            catch (Exception e) {
            }

            return result;
        }

        public String getAmount() {
            // Like the other "-" getters, this treats a stored "" the same as a field that was
            // never set, so callers cannot tell the two apart.
            return !Utils.isNullOrEmpty(amount) ? amount : "-";
        }

        public String getBankAccount() {
            return !Utils.isNullOrEmpty(bankAccount) ? bankAccount : "-";
        }

        public String getBankAccountName() {
            return !Utils.isNullOrEmpty(bankAccountName) ? bankAccountName : "-";
        }

        public String getBankID() {
            return !Utils.isNullOrEmpty(bankID) ? bankID : "-";
        }

        public String getBankName() {
            return !Utils.isNullOrEmpty(bankName) ? bankName : "-";
        }

        public String getBankSwiftCode() {
            return !Utils.isNullOrEmpty(bankSwiftCode) ? bankSwiftCode : "-";
        }

        public String getCreationTime() {
            return !Utils.isNullOrEmpty(creationTime) ? creationTime : "-";
        }

        public String getCurrencyID() {
            return !Utils.isNullOrEmpty(currencyID) ? currencyID : "-";
        }

        public String getDwChannel() {
            return !Utils.isNullOrEmpty(dwChannel) ? dwChannel : "-";
        }

        public String getRemittanceBankAccount() {
            return !Utils.isNullOrEmpty(remittanceBankAccount) ? remittanceBankAccount : "-";
        }

        public String getRemittanceBankName() {
            return !Utils.isNullOrEmpty(remittanceBankName) ? remittanceBankName : "-";
        }

        public String getSettleMethod() {
            return !Utils.isNullOrEmpty(settleMethod) ? settleMethod : "-";
        }

        public CashDWEnquiryStatusType getStatus() {
            // Passes the stored status as is, even when it is null or empty. What comes back in
            // that case depends on CashDWEnquiryStatusType.getType.
            return CashDWEnquiryStatusType.getType(status);
        }

        public String getTransactionID() {
            return !Utils.isNullOrEmpty(transactionID) ? transactionID : "-";
        }

        public String getTransactionType() {
            return !Utils.isNullOrEmpty(transactionType) ? transactionType : "-";
        }

        public String getTransactionTypeStr() {
            // Unlike its neighbours, this returns the stored value without substituting "-", so it
            // can be null.
            return transactionTypeStr;
        }

        /**
         * Setters store values exactly as given, and the "-" fallback applies only on read.
         */
        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setBankAccount(String bankAccount) {
            this.bankAccount = bankAccount;
        }

        public void setBankAccountName(String bankAccountName) {
            this.bankAccountName = bankAccountName;
        }

        public void setBankID(String bankID) {
            this.bankID = bankID;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public void setBankSwiftCode(String bankSwiftCode) {
            this.bankSwiftCode = bankSwiftCode;
        }

        public void setCreationTime(String creationTime) {
            this.creationTime = creationTime;
        }

        public void setCurrencyID(String currencyID) {
            this.currencyID = currencyID;
        }

        public void setDwChannel(String dwChannel) {
            this.dwChannel = dwChannel;
        }

        public void setRemittanceBankAccount(String remittanceBankAccount) {
            this.remittanceBankAccount = remittanceBankAccount;
        }

        public void setRemittanceBankName(String remittanceBankName) {
            this.remittanceBankName = remittanceBankName;
        }

        public void setSettleMethod(String settleMethod) {
            this.settleMethod = settleMethod;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTransactionID(String transactionID) {
            this.transactionID = transactionID;
        }

        public void setTransactionType(String transactionType) {
            this.transactionType = transactionType;
        }

        public void setTransactionTypeStr(String transactionTypeStr) {
            this.transactionTypeStr = transactionTypeStr;
        }
    }
}
