/*
 * Names the ways holdings are broken down, keyed by code. getHoldingType matches codes exactly and
 * case-sensitively, and null, empty or unmatched input gives UNKNOW. The empty code of UNKNOW is
 * never matched in the loop, because empty input returns first.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.utility.Utils;

public enum MdsShareHoldingType {
    AssetClass("AssetClass"),
    Sector("Sector"),
    Region("Region"),
    TopHoldings("TopHoldings"),
    UNKNOW("");

    private String code;
    MdsShareHoldingType(String code) {
        this.code = code;
    }
    public String getCode() {
        return code;
    }
    public static MdsShareHoldingType getHoldingType(String holdingType) {
        if(Utils.isNullOrEmpty(holdingType)){
            return UNKNOW;
        }
        MdsShareHoldingType[] typeArray = values();
        for(MdsShareHoldingType Type:typeArray){
            if(Type.getCode().equals(holdingType)){
                return Type;
            }
        }
        return UNKNOW;
    }
}
