/*
 * Maps trade-ticker trade types to single-character codes.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.utility.Utils;

public enum MdsTradeTickerTrdType {
    AutoMatchNormal(" "),
    LateTrade("P"),
    NonDirectOffExchangeTrade("M"),
    AutoMatchInternalized("Y"),
    DirectOffExchangeTrade("X"),
    OddLotTrade("D"),
    AuctionTrade("U"),
    OverseasTrade("O"),
    BigLotBoard("B"),
    /**
     * BuyWirte and Unknown share the empty code, so getCode cannot tell them apart.
     */
    BuyWirte(""),
    Unknown(""),
    ;

    private String code;
    MdsTradeTickerTrdType(String code){
        this.code = code;
    }
    public String getCode() {
        return code;
    }

    /**
     * Matches against the constant name, not the code, so "LateTrade" gives LateTrade but "P"
     * gives Unknown. Null, empty or unmatched input also gives Unknown.
     */
    public static MdsTradeTickerTrdType getTickerTrdType(String trdType) {
        if(Utils.isNullOrEmpty(trdType)){
            return Unknown;
        }
        MdsTradeTickerTrdType[] typeArray = values();
        for(MdsTradeTickerTrdType type: typeArray){
            if(type.name().equals(trdType)){
                return type;
            }
        }
        return Unknown;
    }
}
