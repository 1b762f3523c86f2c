/*
 * Maps an account-type string to Stock, Fno or UnKnow.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.log.Logr;

public enum TradingAccCmsType {
    Stock("stock"),Fno("futures"),UnKnow("UNKNOW");
    
    private String code;
    private TradingAccCmsType(String code){
        this.code = code;
    }
    
    public String getCode(){
        return code;
    }

    /**
     * Exact, case-sensitive match: "futures" gives Fno and null gives UnKnow without logging. Any
     * other string, "UNKNOW" included, is logged before UnKnow is returned.
     */
    public static TradingAccCmsType getTradingAccType(String accType){
        if(accType == null){
            return UnKnow;
        }
        if(Fno.getCode().equals(accType)){
            return Fno;
        }
        if(Stock.getCode().equals(accType)){
            return Stock;
        }
        Logr.d("************** TradingAccCmsType have not map the enum **********************:" + accType);
        return UnKnow;
    }
}
