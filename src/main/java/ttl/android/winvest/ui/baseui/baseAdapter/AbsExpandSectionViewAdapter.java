/*
 * Groups caller-supplied sub items by market and then by string key, sorts both levels, and passes
 * the result to the two-level adapter base as one DataTree per (market, key) pair. addItems merges
 * the new per-market maps into dataByMarket and rebuilds the whole tree; clearData empties that
 * map and the base data together. Market order comes from the PortfoliosMarketSort company
 * property or a built-in list. Key order comes from the CurrencySort property or a built-in list.
 * Anything not listed falls back to natural ordering, and getAllSubItemList flattens the current
 * tree back into one list.
 */
package ttl.android.winvest.ui.baseui.baseAdapter;

import android.app.Activity;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.enums.MarketID;

/**
 * Desc 扩展二级ListView Adapter。
 * 功能：将二级列表数据，通过归为一级数据，处理成可折叠展开的二级ListView的数据结构。 <br>
 * 调通方法：
 *
 * 1）根据实际需要，从{@link AbsExpandSectionViewAdapter}继承子类。 <br>
 * 2）初始化，调用 {@link #addItems(Map)}<br>
 */
public abstract class 	AbsExpandSectionViewAdapter<T> extends AbsSecondaryListViewAdapter<SectionListHeaderInfo, T> {

    /**
     * Raw map of MarketID to (group key → sub items). It accumulates across addItems calls and is
     * the only thing refreshData reads, so dropping a market needs clearData followed by a fresh
     * addItems.
     */
    private Map dataByMarket = new HashMap<>();
    /**
     * Read once when the adapter is built, so a later change to the CurrencySort property does not
     * affect this instance's key order.
     */
    private String currencySortConfig = (String) WinvestConfig.getInstance().getCompanyProperty("CurrencySort");

    public AbsExpandSectionViewAdapter(Activity activity) {
        super(activity);
    }

    /**
     * Rebuilds the tree from scratch on every call: markets in sortMapByMarket order, and inside
     * each market the keys in sortMapByKey order. Each key becomes one header with its list as sub
     * items, and updateData lets the base re-sync expansion flags for the new group count.
     */
    private void refreshData() {
        if (dataByMarket == null) {
            return;
        }
        List<DataTree<SectionListHeaderInfo, T>> treeDatas = new ArrayList<>();
        Map<MarketID, Map<String, List<T>>> sortedMap = sortMapByMarket(dataByMarket);
        for (Map.Entry<MarketID, Map<String, List<T>>> mapEntry : sortedMap.entrySet()) {
            MarketID marketId = mapEntry.getKey();
            Map<String, List<T>> value = sortMapByKey(mapEntry.getValue());
            for (Map.Entry<String, List<T>> entry : value.entrySet()) {
                String groupKey = entry.getKey();
                SectionListHeaderInfo items = new SectionListHeaderInfo(marketId, groupKey);
                treeDatas.add(new DataTree<>(items, entry.getValue()));
            }
        }
        updateData(treeDatas);
    }


    /**
     * 按配置的货币顺序比较两个key；key为"市场,货币"形式时按市场与货币的组合顺序比较
     */
    private int compareCurrencyKey(String firstKey, String secondKey) {
        // A configured list replaces the built-in one entirely; for example "USD,HKD" ranks USD
        // before HKD and leaves CNY unlisted.
        String[] currencies = null;
        if (!Utils.isNullOrEmpty(this.currencySortConfig)) {
            currencies = this.currencySortConfig.split(",");
        } else {
            currencies = new String[]{"HKD", "CNY", "USD"};
        }
        String[] marketIDs = new String[]{MarketID.HKEX.getCode(), MarketID.USEX.getCode(), MarketID.MAMK.getCode()};
        // The first listed currency equal to either key decides. With the built-in list, comparing
        // "USD" with "HKD" reaches HKD first, which matches the second key, so the result is 1 and
        // "HKD" sorts first; keys matching no entry fall through.
        for (String c : currencies) {
            if (c.equals(firstKey) || c.equals(secondKey)) {
                if (c.equals(firstKey)) {
                    return -1;
                } else if (c.equals(secondKey)) {
                    return 1;
                }
                break;
            }
        }
        // Composite keys are checked only when the first key has a comma after its first
        // character. The i-th market code is paired with the i-th currency, so pairs stop at the
        // shorter list, and the earliest pair equal to either key ranks that key first.
        if (firstKey.indexOf(',') > 0) {
            for (int i = 0; i < Math.min(marketIDs.length, currencies.length); i++) {
                if ((marketIDs[i] + "," + currencies[i]).equals(firstKey) || (marketIDs[i] + "," + currencies[i]).equals(secondKey)) {
                    if ((marketIDs[i] + "," + currencies[i]).equals(firstKey)) {
                        return -1;
                    } else if ((marketIDs[i] + "," + currencies[i]).equals(secondKey)) {
                        return 1;
                    }

                    return 0;
                }
            }
        }
        // 0 means no preference here, and sortMapByKey then falls back to String.compareTo.
        return 0;


    }

    /**
     * putAll replaces, rather than merges, the inner map of a market already present, so that
     * market's earlier keys are dropped.
     */
    public void addItems(Map<MarketID, Map<String, List<T>>> source) {
        dataByMarket.putAll(source);
        refreshData();
    }


    @Override
    public void clearData() {
        // Both the market map and the base groups must be cleared; clearing only the base would
        // let the next addItems bring old markets back.
        dataByMarket.clear();
        super.clearData();
    }


    /**
     * Collects every non-null sub item of every group in group order, whether or not the group is
     * expanded. Groups with a null list are skipped, and with no data an immutable empty list is
     * returned.
     */
    protected List<T> getAllSubItemList() {

        List<DataTree<SectionListHeaderInfo, T>> treeData = getData();
        List<T> list = new ArrayList<T>();
        if (treeData == null) {
            return Collections.emptyList();
        }
        for (DataTree<SectionListHeaderInfo, T> item : treeData) {
            List<T> subItems = item.getSubItems();
            if (subItems == null) {
                continue;
            }
            for (T subItem : subItems) {
                if (subItem != null) {
                    list.add(subItem);
                }
            }
        }
        return list;
    }

    /**
     * Null or empty input is returned as the same object; otherwise a new TreeMap copy is
     * returned, ordered by compareCurrencyKey with String.compareTo as tie-breaker. For example,
     * unlisted "AUD" and "EUR" sort alphabetically, after every listed currency.
     */
    protected Map<String, List<T>> sortMapByKey(Map<String, List<T>> unsortMap) {
        Map<String, List<T>> result = unsortMap;
        if (unsortMap != null && !unsortMap.isEmpty()) {
            // 定义TreeMap,使其能按key的自定义顺序排序
            result = new TreeMap<String, List<T>>(new Comparator<String>() {

                public int compareKey(String str1, String str2) {
                    int comparebyString = str1.compareTo(str2);
                    int comparebyCurrency = compareCurrencyKey(str1, str2);
                    return comparebyCurrency != 0 ? comparebyCurrency : comparebyString;
                }

                @Override
                public int compare(String o1, String o2) {
                    return compareKey(o1, o2);
                }
            });
            result.putAll(unsortMap);
        }
        return result;
    }

    /**
     * map排序
     */
    protected Map<MarketID, Map<String, List<T>>> sortMapByMarket(Map<MarketID, Map<String, List<T>>> unsortMap) {
        // Null or empty input is returned unchanged; otherwise a new TreeMap holding the same
        // inner maps, which refreshData then sorts one by one.
        Map<MarketID, Map<String, List<T>>> result = unsortMap;
        if (unsortMap != null && !unsortMap.isEmpty()) {
            // 定义TreeMap,使其能按key的自定义顺序排序
            result = new TreeMap<MarketID, Map<String, List<T>>>(new Comparator<MarketID>() {

                // PortfoliosMarketSort is read on every comparison, and when set its
                // comma-separated codes replace the built-in HKEX, USEX, MAMK code order. The
                // first listed code matching either market ranks that market first; two unlisted
                // markets fall back to MarketID.compareTo, the enum declaration order.
                public int compareMarket(MarketID markID1, MarketID markID2) {
                    int comparebyString = markID1.compareTo(markID2);
                    String[] markets = new String[]{MarketID.HKEX.getCode(), MarketID.USEX.getCode(), MarketID.MAMK.getCode()};
                    if (!Utils.isNullOrEmpty(WinvestConfig.getInstance().getCompanyProperty("PortfoliosMarketSort"))) {
                        markets = ((String) WinvestConfig.getInstance().getCompanyProperty("PortfoliosMarketSort")).split(",");
                    }
                    for (String m : markets) {
                        if (m.equals(markID1.getCode()) || m.equals(markID2.getCode())) {
                            if (m.equals(markID1.getCode())) {
                                return -1;
                            } else if (m.equals(markID2.getCode())) {
                                return 1;
                            }
                            break;
                        }
                    }
                    return comparebyString;
                }

                @Override
                public int compare(MarketID o1, MarketID o2) {
                    return compareMarket(o1, o2);
                }
            });
            result.putAll(unsortMap);
        }
        return result;
    }

    /**
     * Applies the same market ordering as sortMapByMarket to maps whose values are flat sub item
     * lists instead of keyed groups; null or empty input is returned unchanged.
     */
    protected Map<MarketID, List<T>> sortMapByMarketV2(Map<MarketID, List<T>> unsortMap) {
        Map<MarketID, List<T>> result = unsortMap;
        if (unsortMap != null && !unsortMap.isEmpty()) {
            // 定义TreeMap,使其能按key的自定义顺序排序
            result = new TreeMap<MarketID, List<T>>(new Comparator<MarketID>() {

                public int compareMarket(MarketID markID1, MarketID markID2) {
                    int comparebyString = markID1.compareTo(markID2);
                    String[] markets = new String[]{MarketID.HKEX.getCode(), MarketID.USEX.getCode(), MarketID.MAMK.getCode()};
                    if (!Utils.isNullOrEmpty(WinvestConfig.getInstance().getCompanyProperty("PortfoliosMarketSort"))) {
                        markets = ((String) WinvestConfig.getInstance().getCompanyProperty("PortfoliosMarketSort")).split(",");
                    }
                    for (String m : markets) {
                        if (m.equals(markID1.getCode()) || m.equals(markID2.getCode())) {
                            if (m.equals(markID1.getCode())) {
                                return -1;
                            } else if (m.equals(markID2.getCode())) {
                                return 1;
                            }
                            break;
                        }
                    }
                    return comparebyString;
                }

                @Override
                public int compare(MarketID o1, MarketID o2) {
                    return compareMarket(o1, o2);
                }
            });
            result.putAll(unsortMap);
        }
        return result;
    }

}
