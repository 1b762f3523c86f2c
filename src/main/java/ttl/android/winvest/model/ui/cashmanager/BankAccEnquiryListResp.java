/*
 * Holds a bank-account enquiry result as a list of account entries, each a set of bank, account
 * and currency strings filled through setters. Entries compare so that those whose currencyID
 * matches the company's configured cash-deposit default currency come first, so sorting the list
 * puts default-currency accounts at the top. Each entry reads that default once, when it is
 * constructed, so a later configuration change affects only entries built afterward.
 */
package ttl.android.winvest.model.ui.cashmanager;

import java.util.List;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.UIModelBase;

public class BankAccEnquiryListResp extends UIModelBase {

    private static final long serialVersionUID = -2486797085139742475L;

    /**
     * Declared as a raw List, but read and written only through accessors typed as lists of
     * BankAccEnquiryResp.
     */
    private List bankAccEnquiryList;

    public List<BankAccEnquiryResp> getBankAccEnquiryList() {
        return bankAccEnquiryList;
    }

    public void setBankAccEnquiryList(List<BankAccEnquiryResp> bankAccEnquiryList) {
        this.bankAccEnquiryList = bankAccEnquiryList;
    }

    public static class BankAccEnquiryResp extends UIModelBase
        implements Comparable<BankAccEnquiryResp>
    {

        private static final long serialVersionUID = 4714838486233022476L;
        private String accountCode;
        private String accountName;
        private String bankID;
        private String bankName;
        private String bankShortName;
        private String currencyID;
        private String isDefault;
        private String swiftCode;
        /**
         * Set once in the constructor, and compareTo reads only this entry's copy, never the other
         * entry's.
         */
        private String defaultCurrency;

        /**
         * Looks up the company property on every construction, so building many entries repeats
         * the lookup.
         */
        public BankAccEnquiryResp() {
            defaultCurrency = (String) WinvestConfig.getInstance().getCompanyProperty("CashDepositDefaultCurrency");
        }

        @Override
        public int compareTo(BankAccEnquiryResp another) {
            // With no configured default currency every pair compares equal, so a stable sort
            // keeps the list's arrival order.
            if (defaultCurrency == null) {
                return 0;
            }

            // equals on the configured value tolerates a null currencyID, which simply reads as
            // false. Example: with default "HKD", this "HKD" and the other "USD" give -1, so this
            // entry sorts first. Two "HKD" entries, or two non-default entries, give 0.
            boolean thisIsDefaultCurrency = defaultCurrency.equals(currencyID);
            boolean anotherIsDefaultCurrency = defaultCurrency.equals(another.currencyID);

            if (thisIsDefaultCurrency && !anotherIsDefaultCurrency) {
                return -1;
            }

            if (!thisIsDefaultCurrency && anotherIsDefaultCurrency) {
                return 1;
            }

            return 0;
        }

        public String getAccountCode() {
            return accountCode;
        }

        public String getAccountName() {
            return accountName;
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

        public String getSwiftCode() {
            return swiftCode;
        }

        public void setAccountCode(String accountCode) {
            this.accountCode = accountCode;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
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

        public void setSwiftCode(String swiftCode) {
            this.swiftCode = swiftCode;
        }
    }
}
