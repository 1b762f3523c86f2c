/*
 * Holds an open-IPO enquiry response: the IPO list, the applied entitlement IDs, a Y/N margin
 * flag, and a map that groups instrument IDs by market. setIPOs does not fill that map. A caller
 * must pass each IPO to extractInstrument, which appends to the one shared map.
 */
package ttl.android.winvest.model.ui.ipo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.MarketID;

public class IPOOpenListEnquiryResp extends UIModelBase {
    private static final long serialVersionUID = 4177222760547605250L;
    private List<IPOAppliedEntitlementIDsResp> ipoAppliedEntitlementIDs;
    private String marginEnabled; //Whether the margin financing function is enabled or not. Y/N
    private List<IPOStockCType> ipos;
    /**
     * Starts empty and only grows. Passing the same item twice adds its ID twice, and the getter
     * hands out this same map, not a copy.
     */
    private HashMap<MarketID, List<String>> ipoSymbolListGroupMap = new HashMap<MarketID, List<String>>();

    public List<IPOAppliedEntitlementIDsResp> getIPOAppliedEntitlementIDs() {
        return ipoAppliedEntitlementIDs;
    }

    public void setIPOAppliedEntitlementIDs(List<IPOAppliedEntitlementIDsResp> eipoAppliedEntitlementIDs) {
        this.ipoAppliedEntitlementIDs = eipoAppliedEntitlementIDs;
    }

    public boolean isMarginEnabled() {
        // Only "Y" counts as enabled, in any letter case, so "y" is true and null or any other
        // value is false.
        return "Y".equalsIgnoreCase(marginEnabled);
    }

    public void setMarginEnabled(String marginEnabled) {
        this.marginEnabled = marginEnabled;
    }

    public List<IPOStockCType> getIPOs() {
        return ipos;
    }

    public void setIPOs(List<IPOStockCType> eipos) {
        this.ipos = eipos;
    }

    /**
     * Null input is ignored. Each item's ID goes into the list for the MarketID that
     * getMarketIDbyName returns, and a list is created on the first hit for that key. For example,
     * two items in one market with IDs A and B give one key that maps to [A, B].
     */
    public void extractInstrument(IPOStockCType stockPrice) {
        if (stockPrice == null) {
            return;
        }
        MarketID marketID = MarketID.getMarketIDbyName(stockPrice.getMarketID());
        if (ipoSymbolListGroupMap.containsKey(marketID)) {
            List<String> symbolList = ipoSymbolListGroupMap.get(marketID);
            symbolList.add(stockPrice.getInstrumentID());
        } else {
            List<String> symbolList = new ArrayList<String>();
            symbolList.add(stockPrice.getInstrumentID());
            ipoSymbolListGroupMap.put(marketID, symbolList);
        }
    }

    public HashMap<MarketID, List<String>> getIpoSymbolListGroupMap() {
        return ipoSymbolListGroupMap;
    }
}
