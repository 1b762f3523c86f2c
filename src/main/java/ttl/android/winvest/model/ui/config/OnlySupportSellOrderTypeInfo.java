/*
 * Pairs an order type with a comma list of markets where it is not supported. isSupportMarket
 * answers for one market ID.
 */
package ttl.android.winvest.model.ui.config;

import com.welnerix.utility.Utils;

import java.util.Arrays;
import java.util.List;

public class OnlySupportSellOrderTypeInfo extends BaseConfigInfo {

    private String orderType;

    private String unSupportMarkets;

    public String getOrderType() {
        return orderType;
    }

    /**
     * Works as a deny list: an unset or empty list supports every market; otherwise the ID must
     * not equal any entry, so "A,B" rejects "A" and accepts "C".
     */
    public boolean isSupportMarket(String marketID) {
        if (!Utils.isNullOrEmpty(unSupportMarkets)) {
            List<String> unSupportList = Arrays.asList(unSupportMarkets.split(","));
            return !unSupportList.contains(marketID);
        }
        return true;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setUnSupportMarkets(String unSupportMarkets) {
        this.unSupportMarkets = unSupportMarkets;
    }

}
