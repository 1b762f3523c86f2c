/*
 * Maps fund board codes to constants with label keys, and resolves either a code or a label key
 * back to a constant, falling back to UnKnow.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.utility.Utils;

public enum FundBoardType {
    
    MoneyMarket("MMF", "label_fund_board_MMF"), 
    PrivateEquity("PEFUND", "label_fund_board_PEFUND"), 
    OTC("OTC", "label_fund_board_OTC"), 
    Public("PFUND", "label_fund_board_PFUND"),
    All("All", "label_all_state"),
    UnKnow ("UnKnow","UnKnow");
    
    private String code;
    private String labelId;

    private FundBoardType(String code, String labelId) {
        this.code = code;
        this.labelId = labelId;
    }
    
    /**
     * Matches the code ignoring case, so "mmf" gives MoneyMarket; null, empty or unmatched input
     * gives UnKnow.
     */
    public static FundBoardType getFundBoardType(String code){
        if(Utils.isNullOrEmpty(code))
            return UnKnow;
        for(FundBoardType fundBoardType : FundBoardType.values()){
            if(fundBoardType.getCode().equalsIgnoreCase(code)){
                return fundBoardType;
            }
        }
        return UnKnow;
    }
    
    /**
     * Reverse lookup by label key, also ignoring case, so "label_fund_board_otc" gives OTC; this
     * depends on every label key being distinct.
     */
    public static FundBoardType getFundBoardTypeByLabel(String label){
        if(Utils.isNullOrEmpty(label))
            return UnKnow;
        for(FundBoardType fundBoardType : FundBoardType.values()){
            if(fundBoardType.getLabelID().equalsIgnoreCase(label)){
                return fundBoardType;
            }
        }
        return UnKnow;
    }
    
    public String getCode() {
        return code;
    }

    public String getLabelID() {
        return labelId;
    }

}
