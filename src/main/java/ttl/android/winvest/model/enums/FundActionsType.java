/*
 * Maps fund action codes such as "Subscription" to constants with label keys, with UnKnow as the
 * fallback for any other code.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.utility.Utils;

public enum FundActionsType {
    
    SUBSCRIPTION("Subscription", "label_fund_subscription"),
    REDEMPTION("Redemption", "label_redemption"),
    TRANSFORM("Transform", "label_transform"),
    /**
     * UnKnow uses its own name as both its code and its label key.
     */
    UnKnow ("UnKnow","UnKnow");
    
    private String code;
    private String labelId;

    private FundActionsType(String code, String labelId) {
        this.code = code;
        this.labelId = labelId;
    }
    
    /**
     * Null or empty input returns UnKnow without scanning; otherwise case is ignored, so
     * "redemption" gives REDEMPTION.
     */
    public static FundActionsType getFundActionsType(String code){
        if(Utils.isNullOrEmpty(code))
            return UnKnow; 
        for(FundActionsType fundActionsType : FundActionsType.values()){
            if(fundActionsType.getCode().equalsIgnoreCase(code)){
                return fundActionsType;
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
