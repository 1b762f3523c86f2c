/*
 * Names kinds of market-data products, each keyed by a code equal to its constant name.
 * getProductType does an exact, case-sensitive match and returns UNKNOW for null, empty or unknown
 * names, so "ahmap" yields UNKNOW rather than AHMap.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.utility.Utils;

public enum MdsProductType {
    AHMap("AHMap"),
    Constituents("Constituents"),
    Broker("Broker"),
    Marginable("Marginable"),
    UNKNOW("UNKNOW");

    private String code;
    MdsProductType(String code) {
        this.code = code;
    }
    public String getCode() {
        return code;
    }

    public static MdsProductType getProductType(String productName) {
        if(Utils.isNullOrEmpty(productName)){
            return UNKNOW;
        }
        MdsProductType[] typeArray = values();
        for(MdsProductType productTypeEnum:typeArray){
            if(productTypeEnum.getCode().equals(productName)){
                return productTypeEnum;
            }
        }
        return UNKNOW;
    }
}
