/*
 * Groups market data connections by market, each with a display label key, and maps names back to
 * groups.
 */
package ttl.android.winvest.api.mds;

import com.welnerix.utility.Utils;

public enum MdsCnnChannelGroup {

    Stock("label_mds_connection"),
    USStock("label_mds_market_us"),
    AStock("label_mds_market_a"),
    SGStock("label_mds_market_sg"),
    Fund("label_mds_market_fund"),
    Token("label_mds_market_crypto"),
    Bond("label_mds_market_bond"),
    FNO("label_mds_market_fno"),
    SOption("label_mds_market_sno"),
    /**
     * Fallback group with an empty label key.
     */
    Unknown("");

    private String labelKey;
    MdsCnnChannelGroup(String labelKey) {
        this.labelKey = labelKey;
    }

    /**
     * Matches the constant name, not the label, and is case-sensitive, e.g. "FNO" gives FNO but
     * "fno", null or "" give Unknown.
     */
    public static MdsCnnChannelGroup getMdsCnnChannelGroup(String channelGroupName) {
        if (!Utils.isNullOrEmpty(channelGroupName)) {
            for (MdsCnnChannelGroup mdsCnn : MdsCnnChannelGroup.values()) {
                if (mdsCnn.name().equals(channelGroupName)) {
                    return mdsCnn;
                }
            }
        }
        return Unknown;
    }

    public String getLabelID() {
        return this.labelKey;
    }


}
