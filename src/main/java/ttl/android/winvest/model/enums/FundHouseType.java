/*
 * Maps fund house codes to constants whose label field holds the house's full English name, with
 * UnKnow as the fallback.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.utility.Utils;

public enum FundHouseType {
    
    /**
     * The codes "001" and "JPM" both name J.P. Morgan entities, yet they resolve to two separate
     * constants.
     */
    FundHouse001("001", "J.P. Morgan Asset Management"),
    FundHouseALZ("ALZ", "Allianz Global Investors Asia Pacific Limited"),
    FundHouseCIF("CIF", "CIFM Asset Management (Hong Kong) Limited"),
    FundHouseCSP("CSP", "CSOP Asset Management Limited"),
    FundHouseJPM("JPM", "JPMorgan Funds (Asia) Limited "),
    UnKnow ("UnKnow","UnKnow");
    
    private String code;
    private String labelId;

    private FundHouseType(String code, String labelId) {
        this.code = code;
        this.labelId = labelId;
    }
    
    /**
     * Matches the code ignoring case, so "alz" gives FundHouseALZ; null, empty or unknown codes
     * give UnKnow.
     */
    public static FundHouseType getFundHouseType(String code){
        if(Utils.isNullOrEmpty(code))
            return UnKnow;
        for(FundHouseType fundHouseType : FundHouseType.values()){
            if(fundHouseType.getCode().equalsIgnoreCase(code)){
                return fundHouseType;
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
