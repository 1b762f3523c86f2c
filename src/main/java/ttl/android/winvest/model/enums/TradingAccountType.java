/*
 * Trading account types, each tied to an AccountCategory and holding a code, two label values and
 * an image label value. getTradingAccountType resolves an incoming code by scanning the constants
 * in declaration order. The getters expose the attached values for display.
 */
package ttl.android.winvest.model.enums;

public enum TradingAccountType
{

    All(AccountCategory.Securities, "A", "label_all", "label_acc_type_all",""), 
    Cash(AccountCategory.Securities, "C", "label_type_cash", "label_acc_type_cash", "label_icon_cash"), 
    Margin(AccountCategory.Securities, "M", "label_type_margin", "label_acc_type_margin","label_icon_margin"), 

    STOptions(AccountCategory.SecuritiesOptions, "STOOP", "label_type_cash_option", "", ""),
    
    IFutures(AccountCategory.IndexFutures, "IFUT", "label_type_cash_fut", "", ""),
    /**
     * These codes are compared as whole strings, so "8800" gives SupremeGold and "8800_W" gives
     * WMCSupremeGold. For these constants, labelID holds plain text rather than a label_ key.
     */
    PrivateBanking(AccountCategory.Securities, "1800", "PB", "", ""),
	Supreme(AccountCategory.Securities, "8200", "Supreme", "", ""),
	SupremeGold(AccountCategory.Securities, "8800", "SupremeGold/SupremeGold Private", "", ""),
	WMCSupremeGold(AccountCategory.Securities, "8800_W", "WMC SupremeGold", "", ""),
	IAccount(AccountCategory.Securities, "7800_I", "I-Account", "", ""),
	Gold(AccountCategory.Securities, "7800", "Gold", "", ""),
	

    UnKnow(AccountCategory.Securities, "UNKNOW", "", "","");

    private String code;
    private String labelID;
    private String labelID2;
    private String imgLabelID;
    private final AccountCategory accountCategory;

    private TradingAccountType(AccountCategory accountCategory, String code, String labelID, String labelID2, String imgLabelID)
    {
        this.accountCategory = accountCategory;
        this.code = code;
        this.labelID = labelID;
        this.labelID2 = labelID2;
        this.imgLabelID = imgLabelID;
    }

    /**
     * Case-insensitive match on code, and the first hit wins: "m" gives Margin and "unknow" gives
     * UnKnow. Null matches nothing because equalsIgnoreCase(null) is false, so it also yields
     * UnKnow.
     */
    public static TradingAccountType getTradingAccountType(String code)
    {
        for (TradingAccountType type : TradingAccountType.values())
        {
            if (type.getCode().equalsIgnoreCase(code))
            {
                return type;
            }
        }
        return UnKnow;
    }

    public AccountCategory getAccountCategory()
    {
        return accountCategory;
    }

    public String getCode()
    {
        return code;
    }
    
    public String getImgLabelID(){
    	return imgLabelID;
    }

    public String getLabelID()
    {
        return labelID;
    }
    
    public String getLabelID2()
    {
        return labelID2;
    }
}
