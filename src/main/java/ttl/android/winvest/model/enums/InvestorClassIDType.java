/*
 * Maps investor class codes to constants, each linking the code to a TradingAccountType and a
 * display label id. getAccountCategory resolves raw codes and defaults to IACCOUNT.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.utility.Utils;

public enum InvestorClassIDType {

    /**
     * Several classes share one account type; SUPREMEGOLD, H20U2 and H33U2, for instance, all map
     * to TradingAccountType.SupremeGold. For that reason, getAccountType cannot recover the class.
     */
    BLIOO1(TradingAccountType.IAccount, "BLI001","BLI001"),
    CORPORATEPLUS(TradingAccountType.IAccount,"CORPORATEPLUS","CORPORATEPLUS"),
    DEFAULT(TradingAccountType.IAccount,"DEFAULT","DEFAULT"),
    IACCOUNT(TradingAccountType.IAccount,"I-ACCOUNT","I-Account"),
    STAFF(TradingAccountType.IAccount,"STAFF","SSD STAFF"),
    SUPREME(TradingAccountType.Supreme,"SUPREME","SUPREME"),
    SUPREMEGOLD(TradingAccountType.SupremeGold,"SUPREMEGOLD","SUPREME GOLD"),
    TESTCLASS(TradingAccountType.IAccount,"TESTCLASS","Test Investor class"),
    VIP(TradingAccountType.IAccount,"VIP","VIP Group"),
    H20U2(TradingAccountType.SupremeGold,"H20U2","H20U2"),
    J20U2(TradingAccountType.Supreme,"J20U2","J20U2"),
    P20U2(TradingAccountType.PrivateBanking,"P20U2","P20U2"),
    H33U2(TradingAccountType.SupremeGold,"H33U2","H33U2");

    private TradingAccountType accountType;
    private String code;
    private String labelID;

    InvestorClassIDType(TradingAccountType accountType, String code, String labelID) {

        this.accountType = accountType;
        this.code = code;
        this.labelID = labelID;
    }

    /**
     * Compares against each code ignoring case, so "i-account" returns IACCOUNT. Null, empty and
     * unmatched input, such as "IACCOUNT" without the hyphen, also return IACCOUNT, so a caller
     * cannot tell an unknown class from a real I-ACCOUNT one.
     */
    public static InvestorClassIDType getAccountCategory(String code) {
        if (Utils.isNullOrEmpty(code)) {
            return IACCOUNT;
        }
        for (InvestorClassIDType accountCategory : values()) {
            if (accountCategory.getCode().equalsIgnoreCase(code)) {
                return accountCategory;
            }
        }
        return IACCOUNT;
    }

    public TradingAccountType getAccountType() {
        return accountType;
    }

    public String getCode() {
        return code;
    }

    public String getLabelID() {
        return labelID;
    }
}
