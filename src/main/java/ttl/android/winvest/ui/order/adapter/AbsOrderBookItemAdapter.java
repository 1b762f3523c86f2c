/*
 * Groups a flat list of orders into per-market sections for a two-level list and orders both
 * levels from company configuration. setOrders buckets orders by market ID string. sortMapByMarket
 * orders the buckets using marketSortOrder, and OrderInfoComparator sorts each bucket using
 * sortTypes. Each bucket is then wrapped in a DataTree and the whole set is passed to updateData.
 * Both orderings are fixed in the constructor from the OrderBookFilter and PortfoliosMarketSort
 * properties. The remaining fields only carry display switches, the account category and the item
 * click listener for subclasses.
 */
package ttl.android.winvest.ui.order.adapter;

import android.app.Activity;
import android.view.View;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.InternalStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.ui.baseui.baseAdapter.AbsSecondaryListViewAdapter;

public abstract class AbsOrderBookItemAdapter extends
        AbsSecondaryListViewAdapter<String, OrderInfoResp> {

    /**
     * Raw Comparator that calls OrderInfoResp.compareTo with the second order as receiver and the
     * first as argument, passing the configured combined sort types.
     */
    private class OrderInfoComparator implements Comparator {

        public int compareOrders(OrderInfoResp infoResp, OrderInfoResp infoResp1) {
            return infoResp1.compareTo(infoResp, sortTypes);
        }

        public int compare(Object arg0, Object arg1) {
            return compareOrders((OrderInfoResp) arg0, (OrderInfoResp) arg1);
        }

        private CombineSortType sortTypes[];

        public OrderInfoComparator(CombineSortType[] aCombineSortType) {
            CombineSortType defaultType = CombineSortType.ASCEND;
            sortTypes = aCombineSortType;
        }
    }

    public static interface OnItemEventClickListener {

        public abstract void onItemClick(View v, OrderInfoResp item1);

    }

    public AbsOrderBookItemAdapter(Activity activity) {
        super(activity);
        // Defaults that apply unless the properties below override them: markets in HKEX, USEX,
        // MAMK order, and orders by descending order ID.
        marketSortOrder = new String[]{MarketID.HKEX.getCode(), MarketID.USEX.getCode(), MarketID.MAMK.getCode()};
        sortTypes = (new CombineSortType[]{CombineSortType.ORDERID_DESCEND});
        mvOddLotOrderTypeDisplayEnable = false;
        mvAccountCategory = AccountCategory.Securities;
        mvOnItemEventClickListener = null;
        mvInputTimeEnable = ((Boolean) WinvestConfig.getInstance().getCompanyProperty(
                "InputTimeDispalyEnabel")).booleanValue();
        mvOddLotOrderTypeDisplayEnable = ((Boolean) WinvestConfig.getInstance().getCompanyProperty(
                "OrderOddLotDisplayEnable")).booleanValue();
        String orderBookFilter = (String) WinvestConfig.getInstance().getCompanyProperty(
                "OrderBookFilter");
        // OrderBookFilter is a comma-separated list of CombineSortType constant names; for
        // example, "ORDERID_DESCEND" gives a one-element array. valueOf needs exact names, so one
        // unknown name, or one with a leading space after a comma, throws and the catch only logs.
        // sortTypes then keeps the default, because it is assigned only after the whole loop
        // succeeds.
        if (!Utils.isNullOrEmpty(orderBookFilter))
            try {
                String sortTypeNames[] = orderBookFilter.split(",");
                ArrayList arraylist = new ArrayList();
                int i = sortTypeNames.length;
                for (int j = 0; j < i; j++) {
                    String sortTypeName = sortTypeNames[j];
                    arraylist.add(CombineSortType.valueOf(sortTypeName));
                }

                sortTypes = (CombineSortType[]) arraylist
                        .toArray(new CombineSortType[arraylist.size()]);
            } catch (Exception exception) {
                Logr.d("order book sort exception");
            }
        // PortfoliosMarketSort, when set, replaces the whole market order. It is split on commas
        // without trimming, so its entries must equal the market codes exactly.
        if (!Utils.isNullOrEmpty(WinvestConfig.getInstance().getCompanyProperty(
                "PortfoliosMarketSort")))
            marketSortOrder = ((String) WinvestConfig.getInstance().getCompanyProperty(
                    "PortfoliosMarketSort")).split(",");
    }

    /**
     * Returns null or empty input unchanged; otherwise returns a TreeMap ordered by market. Only
     * the part of a key before "_" is matched against marketSortOrder. Whichever key's prefix
     * appears earlier in that list goes first. When neither prefix is listed, or both are the same,
     * full keys compare as plain strings. With order {HKEX, USEX}, "USEX" sorts before "AAA" and
     * "AAA" before "BBB".
     */
    private Map sortMapByMarket(Map map) {
        if (map == null || map.isEmpty())
            return map;
        TreeMap treemap = new TreeMap(new Comparator() {

            public int compareMarketKeys(String firstKey, String secondKey) {
                // Computed from the full keys before the prefixes are cut off, so a shared market,
                // or two unlisted markets, fall back to whole-key string order.
                int result = firstKey.compareTo(secondKey);
                if (firstKey.contains("_"))
                    firstKey = firstKey.split("_")[0];
                if (secondKey.contains("_"))
                    secondKey = secondKey.split("_")[0];
                String marketCodes[] = marketSortOrder;
                int j = marketCodes.length;
                int k = 0;
                // Walks marketSortOrder from the front, and the first code equal to either prefix
                // settles the order. With order {HKEX, USEX, MAMK}, comparing "MAMK_1" with
                // "USEX_2" stops at USEX (k = 1). That matches only the second key, so it returns
                // 1 and the USEX bucket comes first.
                do {
                    if (k >= j)
                        break;
                    String marketCode = marketCodes[k];
                    if (marketCode.equals(firstKey) || marketCode.equals(secondKey)) {
                        if (marketCode.equals(firstKey) && !marketCode.equals(secondKey))
                            return -1;
                        if (marketCode.equals(secondKey) && !marketCode.equals(firstKey))
                            return 1;
                        // Both prefixes equal this code, meaning the same market, so the loop
                        // stops and the whole-key result is used.
                        break;
                    }
                    k++;
                } while (true);
                return result;
            }

            public int compare(Object firstKey, Object secondKey) {
                return compareMarketKeys((String) firstKey, (String) secondKey);
            }
        });
        // The comparator returns 0 only for identical strings, so distinct market keys never merge
        // in the TreeMap and no bucket is lost.
        treemap.putAll(map);
        return treemap;
    }

    protected boolean checkIncludeFilledStatus(InternalStatus paramInternalStatus) {
        // Returns true only for the eight listed statuses; null and every other status give false.
        if (paramInternalStatus == null)
            return false;
        return paramInternalStatus == InternalStatus.ALF
                || paramInternalStatus == InternalStatus.CPD
                || paramInternalStatus == InternalStatus.FEX
                || paramInternalStatus == InternalStatus.FLL
                || paramInternalStatus == InternalStatus.PXP
                || paramInternalStatus == InternalStatus.PEX
                || paramInternalStatus == InternalStatus.SPF
                || paramInternalStatus == InternalStatus.SPX;
    }

    public boolean isPosition(int paramInt) {
        return false;
    }

    public void onGroupItemClick(Boolean aBoolean, AbsRecyclerViewHolder<DataTree<String, OrderInfoResp>> absRecyclerViewHolder, String s, int i) {}

    public void setAccountCategory(AccountCategory accountcategory) {
        mvAccountCategory = accountcategory;
    }

    public void setOnItemEventClickListener(OnItemEventClickListener onitemeventclicklistener) {
        mvOnItemEventClickListener = onitemeventclicklistener;
    }

    /**
     * Replaces the whole content on each call. Null or empty input still reaches updateData, with
     * an empty list, which clears the sections.
     */
    public void setOrders(List<OrderInfoResp> list) {
        try {
            final ArrayList orderDataTrees = new ArrayList();
            final HashMap ordersInfoMap = new HashMap();
            if (list != null && list.size() > 0) {
                // Each order is appended to its market's bucket in input order; the order of the
                // buckets is decided later by sortMapByMarket.
                for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                    OrderInfoResp orderinforesp = (OrderInfoResp) iterator.next();
                    String s = orderinforesp.getMarketIDString();
                    if (ordersInfoMap.containsKey(s)) {
                        List list1 = (List) ordersInfoMap.get(s);
                        list1.add(orderinforesp);
                        ordersInfoMap.put(s, list1);
                        continue;
                    }
                    ArrayList arraylist = new ArrayList();
                    arraylist.add(orderinforesp);
                    ordersInfoMap.put(s, arraylist);
                }

            }
            if (ordersInfoMap.size() > 0) {
                for (Iterator iterator1 = sortMapByMarket(ordersInfoMap).entrySet().iterator(); iterator1
                        .hasNext();) {
                    Map.Entry entry = (Map.Entry) iterator1.next();
                    List list2 = (List) entry.getValue();
                    // Each bucket is sorted in place, so the DataTree sections hold the same list
                    // objects built above.
                    Collections.sort(list2, new OrderInfoComparator(sortTypes));
                    orderDataTrees.add(new DataTree((String) entry.getKey(), list2));
                }

            }
            updateData(orderDataTrees);
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private String marketSortOrder[];
    protected OnItemEventClickListener mvOnItemEventClickListener;
    protected boolean mvInputTimeEnable;
    protected boolean mvOddLotOrderTypeDisplayEnable;
    protected AccountCategory mvAccountCategory;
    private CombineSortType sortTypes[];

}
