/*
 * Adds to a common tab config a market exclusion list that is checked by substring.
 */
package ttl.android.winvest.model.ui.config;

import com.welnerix.utility.Utils;

import ttl.android.winvest.model.enums.MarketID;

public class MarketAnalysisTabInfo extends CommTabInfo{
    private String unSupportMarket;

    /**
     * An unset list supports all markets; otherwise the code of marketId found anywhere in the
     * string marks it unsupported.
     */
    public boolean isSupportMarket(MarketID marketId){
        if (Utils.isNullOrEmpty(unSupportMarket)){
            return true;
        }else {
            return !unSupportMarket.contains(marketId.getCode());
        }
    }

    public void setUnSupportMarket(String unSupportMarket) {
        this.unSupportMarket = unSupportMarket;
    }
}
