/*
 * Maps exchange market-status strings to constants, each tying a two-letter code and a status name
 * to a broader MarketStatus phase and a display label id. Raw text is resolved by the static
 * getInternalStatusBy, and the getters then expose each part of the matched constant.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

public enum InternalMarketStatus {
    MarketStatus_DC(MarketStatus.DayEnd, "DC", "DayClose", ""),
    MarketStatus_NO(MarketStatus.DayEnd, "NO", "NotYetOpen", ""),
    MarketStatus_OI(MarketStatus.Auction, "OI", "PreTrading", ""),
    MarketStatus_NC(MarketStatus.Auction, "NC", "NoCancel", ""),
    MarketStatus_RM(MarketStatus.Auction, "RM", "RandomMatching", ""),
    MarketStatus_MA(MarketStatus.Auction, "MA", "Opening", ""),
    MarketStatus_BL(MarketStatus.Auction, "BL", "Quiescent", ""),
    MarketStatus_RP(MarketStatus.Auction, "RP", "ReferencePriceFixing", ""),
    MarketStatus_PT(MarketStatus.Auction, "PT", "PostTrading", ""),
    MarketStatus_NW(MarketStatus.Auction, "NW", "NoCancellation", ""),
    MarketStatus_RC(MarketStatus.Auction, "RC", "RandomClose", ""),
    MarketStatus_CA(MarketStatus.Auction, "CA", "Closing", ""),
    MarketStatus_CT(MarketStatus.DayStart, "CT", "ContinuousTrading", ""),
    MarketStatus_EI(MarketStatus.Closed, "EI", "ExchangeIntervention", ""),
    MarketStatus_CL(MarketStatus.Closed, "CL", "Close", ""),
    MarketStatus_OC(MarketStatus.Closed, "OC", "OrderCancel", ""),
    /**
     * This constant is matched by the code "NT", not by the constant's suffix, so the input "NM"
     * finds no constant and falls through to UNKNOW.
     */
    MarketStatus_NM(MarketStatus.NIGHT, "NT", "NightTrading", ""),
    MarketStatus_NULL(MarketStatus.Unkwon, "", "", ""),
    UNKNOW(MarketStatus.Unkwon, "UNKNOW", "UNKNOW", "");



    private String code;
    private String statusValue;
    private final MarketStatus marketStatus;
    private final String internalDisplayLabelID;

    InternalMarketStatus(MarketStatus marketStatus, String code, String statusValue, String labelId) {
        this.marketStatus = marketStatus;
        this.code = code;
        this.statusValue = statusValue;
        this.internalDisplayLabelID = labelId;
    }

    /**
     * Null or empty input returns MarketStatus_NULL before the loop runs. Otherwise constants are
     * scanned in declaration order, and the first whose code or status name equals the value
     * exactly and case-sensitively wins. For example, "CT" and "ContinuousTrading" both give
     * MarketStatus_CT, while "ct" finds nothing.
     */
    public static InternalMarketStatus getInternalStatusBy(String value) {
        if (Utils.isNullOrEmpty(value)) {
            return MarketStatus_NULL;
        }

        for (InternalMarketStatus status : values()) {
            if (status.getCode().equals(value) || status.getStatusValue().equals(value)) {
                return status;
            }
        }
        // Unmatched text is logged and mapped to UNKNOW rather than null. The literal "UNKNOW"
        // also returns UNKNOW, but it does so through the loop, without this log.
        Logr.d("************** MarketStatus have not map the enum **********************:" + value);
        return UNKNOW;
    }


    public String getCode() {
        return this.code;
    }

    public String getInternalDisplayLabelID() {
        return internalDisplayLabelID;
    }


    public MarketStatus getMarketStatus() {
        return marketStatus;
    }

    public String getStatusValue() {
        return statusValue;
    }
}
