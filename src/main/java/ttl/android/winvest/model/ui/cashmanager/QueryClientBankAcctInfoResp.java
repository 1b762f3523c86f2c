/*
 * Holds a client's registered bank accounts as a list of entries, each a set of server strings
 * filled through setters. The account ID and account name getters return "-" for null or empty
 * values, and the other getters return what was stored. getBankAccountDisplay joins bank ID,
 * account name and account ID into one hyphen-separated label.
 */
package ttl.android.winvest.model.ui.cashmanager;

import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class QueryClientBankAcctInfoResp extends UIModelBase {

    private static final long serialVersionUID = 4515920044292096121L;

    /**
     * Declared as a raw List, but read and written only through accessors typed as lists of
     * ClientAccountNoResp.
     */
    private List clientAccountNoList;

    public List<ClientAccountNoResp> getClientAccountNoList() {
        return clientAccountNoList;
    }

    public void setClientAccountNoList(List<ClientAccountNoResp> clientAccountNoList) {
        this.clientAccountNoList = clientAccountNoList;
    }

    public static class ClientAccountNoResp extends UIModelBase {

        private static final long serialVersionUID = 8329540368970021324L;

        /**
         * Every field is kept as a string, and limit, limitType and registrationDate are not
         * parsed or checked here.
         */
        private String accountInterfaceType;
        private String bankACID;
        private String bankACName;
        private String bankID;
        private String bankName;
        private String bankShortName;
        private String currencyID;
        private String isDefault;
        private String limit;
        private String limitType;
        private String registrationDate;
        private String rejectReason;
        private String status;
        private String swiftCode;

        public String getAccountInterfaceType() {
            return accountInterfaceType;
        }

        public String getBankACID() {
            // Both bankACID and bankACName read as "-" when null or empty, so a blank and an unset
            // value look the same to callers.
            return !Utils.isNullOrEmpty(bankACID) ? bankACID : "-";
        }

        public String getBankACName() {
            return !Utils.isNullOrEmpty(bankACName) ? bankACName : "-";
        }

        /**
         * Reads the fields directly rather than through the getters, so the "-" fallback does not
         * apply, and StringBuffer appends a null field as the text "null". Example: bank ID "BK1",
         * name "Main" and ID "12345" give "BK1-Main-12345".
         */
        public String getBankAccountDisplay() {
            StringBuffer buff = new StringBuffer();
            buff.append(bankID).append("-").append(bankACName).append("-").append(bankACID);

            // Builds the result from the buffer's current contents, the same text toString would
            // give.
            return new String(buff);
        }

        public String getBankID() {
            return bankID;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankShortName() {
            return bankShortName;
        }

        public String getCurrencyID() {
            return currencyID;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public String getLimit() {
            return limit;
        }

        public String getLimitType() {
            return limitType;
        }

        public String getRegistrationDate() {
            return registrationDate;
        }

        public String getRejectReason() {
            return rejectReason;
        }

        public String getStatus() {
            return status;
        }

        public String getSwiftCode() {
            return swiftCode;
        }

        public void setAccountInterfaceType(String accountInterfaceType) {
            this.accountInterfaceType = accountInterfaceType;
        }

        public void setBankACID(String bankACID) {
            this.bankACID = bankACID;
        }

        public void setBankACName(String bankACName) {
            this.bankACName = bankACName;
        }

        public void setBankID(String bankID) {
            this.bankID = bankID;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public void setBankShortName(String bankShortName) {
            this.bankShortName = bankShortName;
        }

        public void setCurrencyID(String currencyID) {
            this.currencyID = currencyID;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public void setLimitType(String limitType) {
            this.limitType = limitType;
        }

        public void setRegistrationDate(String registrationDate) {
            this.registrationDate = registrationDate;
        }

        public void setRejectReason(String rejectReason) {
            this.rejectReason = rejectReason;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSwiftCode(String swiftCode) {
            this.swiftCode = swiftCode;
        }
    }
}
