/*
 * Holds bond filter criteria and tests candidate values against them; each check passes whenever
 * its criterion is unset, so an empty filter matches everything.
 */
package ttl.android.winvest.model.ui.market;

import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.util.List;

import ttl.android.winvest.model.enums.BondType;
import ttl.android.winvest.model.enums.CurrencyCategory;

public class MarketBondFilterResultInfo implements Serializable {

    private String issuerName;
    private String issuerID;
    private List bondTypeList;
    private List currencyList;

    /**
     * Passes when no type list is set, the candidate is null or Unkown, the list holds All, or the
     * list holds the candidate. For example, a list [All] accepts every type.
     */
    public boolean checkBondType(BondType bondType) {
        return bondTypeList == null || bondType == null || bondType == BondType.Unkown
                || bondTypeList.contains(BondType.All) || bondTypeList.contains(bondType);
    }

    /**
     * Uses the same rules as checkBondType, applied to currencies.
     */
    public boolean checkCurrencyCategory(CurrencyCategory currencyCategory) {
        return currencyList == null || currencyCategory == null || currencyCategory == CurrencyCategory.Unkown
                || currencyList.contains(CurrencyCategory.All) || currencyList.contains(currencyCategory);
    }

    /**
     * Tests whether the stored filter text contains the trimmed candidate, not the other way
     * round; for example issuerID "ABC123" with s " C1 " is true. An unset filter passes every
     * candidate.
     */
    public boolean checkIssuerID(String s) {
        if (!Utils.isNullOrEmpty(issuerID)) {
            return issuerID.contains(Utils.trim(s));
        }
        return true;
    }

    /**
     * Uses the same containment rule as checkIssuerID, applied to issuer names.
     */
    public boolean checkIssuerName(String s) {
        if (!Utils.isNullOrEmpty(issuerName)) {
            return issuerName.contains(Utils.trim(s));
        }
        return true;
    }

    public List<BondType> getBondTypeList() {
        return bondTypeList;
    }

    public List<CurrencyCategory> getCurrencyList() {
        return currencyList;
    }

    public String getIssuerID() {
        return issuerID;
    }

    public String getIssuerName() {
        return issuerName;
    }

    public void setBondTypeList(List<BondType> list) {
        bondTypeList = list;
    }

    public void setCurrencyList(List<CurrencyCategory> list) {
        currencyList = list;
    }

    public void setIssuerID(String issuerID) {
        this.issuerID = issuerID;
    }

    public void setIssuerName(String issuerName) {
        this.issuerName = issuerName;
    }
}
