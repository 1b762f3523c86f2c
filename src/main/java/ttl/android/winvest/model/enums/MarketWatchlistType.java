/*
 * Lists watchlist tabs, each with a lookup code and an exchange code that getMarketID turns into a
 * MarketID through MarketID.getMarketIDbyName. getMarketWatchlistType matches the code exactly,
 * case included, and returns UNKNOW for null, empty or unmatched input.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.utility.Utils;

public enum MarketWatchlistType {
    /**
     * Portfolio and Market_All share the exchange code ALL, so both resolve through the same
     * MarketID lookup.
     */
    Portfolio("Portfolio","ALL"),
    Market_All("Market_All","ALL"),
    Market_HKEX("Market_HKEX","HKEX"),
    Market_HZEX("Market_HZEX","SHSZ"),
    Market_USEX("Market_USEX","USEX"),
    Market_KR("Market_KR","KREX"),
    Market_VN("Market_VN",""),
    /**
     * The code here is Market_Futures, which differs in case from the constant name, so lookups
     * must pass that exact spelling.
     */
    Market_FUTURES("Market_Futures", ""),
    Market_OPTIONS("Market_OPTIONS", ""),
    Market_FUND("Market_FUND", ""),
    Market_BOND("Market_BOND", ""),
    Market_TWEX("Market_TWEX", ""),
    Market_TOKEN("Market_TOKEN", ""),
    UNKNOW("","");

    private String code;
    private String exchangeCode;
    MarketWatchlistType(String code, String exchangeCode) {
        this.code = code;
        this.exchangeCode = exchangeCode;
    }

    public String getCode() {
        return code;
    }

    public MarketID getMarketID(){
        return MarketID.getMarketIDbyName(exchangeCode);
    }

    public static MarketWatchlistType getMarketWatchlistType(String productType) {
        if(Utils.isNullOrEmpty(productType)){
            return UNKNOW;
        }
        MarketWatchlistType[] typeArray = values();
        for(MarketWatchlistType productTypeEnum:typeArray){
            if(productTypeEnum.getCode().equals(productType)){
                return productTypeEnum;
            }
        }
        return UNKNOW;
    }

}
