/*
 * Config for one item in a finance group: an enum value string, two flags, and a comma-separated
 * list of markets where the item is not offered.
 */
package ttl.android.winvest.model.ui.config;

import com.welnerix.utility.Utils;

import java.util.Arrays;

public class FinanceGroupItemInfo extends BaseConfigInfo{
    private String enumValue;
    private String unSupportMarkets;
    private boolean defaultFlag;
    private boolean deter;

    public String getEnumValue() {
        return enumValue;
    }

    public String getUnSupportMarkets() {
        return unSupportMarkets;
    }

    public boolean isDefault() {
        return defaultFlag;
    }

    public boolean isDeter() {
        return deter;
    }

    /**
     * Exact match on comma-split entries, not a substring test: with "A,B" the ID "A" is
     * unsupported but "AB" is supported; an unset or empty list supports every market.
     */
    public boolean isSupportMarket(String marketID){
        if(!Utils.isNullOrEmpty(unSupportMarkets)){
            String[] markets = unSupportMarkets.split(",");
            return !Arrays.asList(markets).contains(marketID);
        }
        return true;
    }

    public void setDefault(boolean defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public void setDeter(boolean deter) {
        this.deter = deter;
    }

    public void setEnumValue(String enumValue) {
        this.enumValue = enumValue;
    }

    public void setUnSupportMarkets(String unSupportMarkets) {
        this.unSupportMarkets = unSupportMarkets;
    }
}
