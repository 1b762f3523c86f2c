/*
 * Shows products as collapsible groups keyed by series type, each sub-row quoting one commodity. A
 * commodity row's quote comes from its first contract month, which is fetched asynchronously,
 * cached under market code plus the commodity's values string, and then subscribed for streaming.
 * Binding reads that cache: a miss starts a fetch and leaves placeholder dashes, and a hit looks
 * up the streamed quote. Replacing the data clears the cache, and the cache also drives mapping a
 * streamed symbol back to an adapter position.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.custom_control.quoteAdapter.StockQuotesAdapterHelper;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.ui.fno.CommodityInfo;
import ttl.android.winvest.model.ui.fno.CommodityMonthInfo;
import ttl.android.winvest.model.ui.fno.SeriesSearchResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.baseAdapter.AbsSecondaryListViewAdapter;

public class MarketFnOAdapter extends AbsSecondaryListViewAdapter<SeriesType, CommodityInfo> {

    /**
     * Maps market code plus values string to the first CommodityMonthInfo. It is filled only by
     * fetch callbacks and emptied by updateData.
     */
    private Map monthInfoCache = new HashMap();

    /**
     * Installs the stock quote helper for quote lookups, lets groups close, and passes 3 as the
     * sub-item count for unexpanded groups.
     */
    public MarketFnOAdapter(Activity activity) {
        super(activity);
        setQuoteHelper(new StockQuotesAdapterHelper());
        setNeedCanClose(true);
        this.setShowSubItemNumIfUnExpend(3);
    }

    @Override
    public void updateData(List<DataTree<SeriesType, CommodityInfo>> thisdata) {
        // A null list is ignored and the current rows stay. Otherwise state and cache are cleared
        // first, so month info from old rows never matches the new ones.
        if (thisdata == null) {
            return;
        }
        this.reset();
        monthInfoCache.clear();
        super.updateData(thisdata);
    }

    @Override
    public void onGroupItemClick(Boolean isExpand, AbsRecyclerViewHolder<DataTree<SeriesType, CommodityInfo>> holder, SeriesType data, int groupPosition) {
    }

    @Override
    public void onGroupItemBindViewHolder(AbsRecyclerViewHolder<DataTree<SeriesType, CommodityInfo>> holder, SeriesType data, int groupPosition) {
        ttlLinearLayout layoutHeader = (ttlLinearLayout) holder.get(R.id.layoutListHeader);

        ttlTextView typeNameTxt = (ttlTextView) holder.get(R.id.txtFuturesTypeName);
        typeNameTxt.setTextColorRscID("sys_font_color");
        typeNameTxt.changeLanguage();
        // The label and arrow are set only for a non-empty series type, while the header colours
        // below apply regardless.
        if (!Utils.isNullOrEmpty(data)) {
            typeNameTxt.setText(getLabelString(data.getLabelID()));
            // Groups beyond the sub-item limit get a pressable background and an arrow that
            // follows isExpend. Other groups get a flat section colour, and their arrow is cleared
            // because the view may be recycled from an expandable header.
            if (checkGroupSubItemsBeyondLimit(groupPosition)) {
                typeNameTxt.setBackgroundDrawableResID("bg_btn_default_theme");
                DataTree<SeriesType, CommodityInfo> item = getData().get(groupPosition);
                typeNameTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null
                        , null
                        , SkinEngineManager.getInstance().getDrawable(
                                item.isExpend() ? "icon_uparr" : "icon_downarr")
                        , null);
            } else {
                typeNameTxt.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
                typeNameTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            }
        }

        layoutHeader.setBackgroundColorRscID("sys_bg_color");
        ttlTextView divider = (ttlTextView) holder.get(R.id.divider);
        divider.setBackgroundColorRscID("sys_search_bg_color");

        layoutHeader.onThemeChanged();
    }

    @Override
    public void onSubItemBindViewHolder(AbsRecyclerViewHolder<DataTree<SeriesType, CommodityInfo>> holder, CommodityInfo data, int groupPostion, int position) {
        //stock name
        ttlTextView txtSymbolName = (ttlTextView) holder.get(R.id.txtSymbolName);
        txtSymbolName.setTextColorRscID("sys_font_color");
        txtSymbolName.onThemeChanged();

        //[start]quotes
        ttlTextView lastPrice = (ttlTextView) holder.get(R.id.txtLastPrice);
        ttlTextView priceChange = (ttlTextView) holder.get(R.id.txtPriceChange);
        lastPrice.setTextColorRscID("sys_font_color");
        priceChange.setTextColorRscID("sys_font_color");

        ttlLinearLayout layoutContent = (ttlLinearLayout) holder.get(R.id.layoutContent);
        layoutContent.setBackgroundDrawableResID("bg_btn_default_theme");
        layoutContent.onThemeChanged();

        // Placeholders are written first because views are recycled, and they stay until both the
        // month info and its quote are available. The "-  -" shape matches the change text built
        // below, where change and percent are joined by two spaces.
        txtSymbolName.setText("-");
        lastPrice.setText("-");
        priceChange.setText("-  -");

        if (data != null) {
            CommodityMonthInfo commodityMonthInfo = getFirstMonthInfo(data);
            // On a cache miss the month list is requested, and the row keeps its dashes until a
            // later bind finds the cached month and its quote.
            if (commodityMonthInfo == null) {
                fetchFirstMonthInfo(data);
            } else {
                MdsQuoteInfoResp resp = getQuoteInfoByKey(MarketID.getMarketIDbyName(commodityMonthInfo.getMarketCode()), commodityMonthInfo.getSymbol());
                if (resp != null) {
                    txtSymbolName.setText(resp.getDesc(WinvestPreferenceManager.getInstance().getLanguage()));
                    // One rise/fall colour, taken from the price change, is used for both last
                    // price and change.
                    int color = WinvestPreferenceManager.getInstance().getRiseFallColor(resp.getPriceChange());
                    lastPrice.setTextColor(color);
                    priceChange.setTextColor(color);
                    lastPrice.setText(FormatManager.PriceQtyFormatter.formatPrice(resp.getLastPrice(), mvPriceFormat));
                    priceChange.setText(FormatManager.PriceQtyFormatter.formatPrice(resp.getPriceChange(), mvPriceFormat) + "  " + resp.getPricePercentChange());
                }
            }
        }
        //[end]quotes
    }

    @Override
    public void onSubItemClick(AbsRecyclerViewHolder<DataTree<SeriesType, CommodityInfo>> holder, CommodityInfo data, int groupPostion, int position) {

    }

    /**
     * Requests the product's months. On a success status with a non-empty list, it sorts them by
     * their natural order and keeps the first. A failed status or an empty list caches nothing, so
     * the next bind of that row requests again.
     */
    private void fetchFirstMonthInfo(final CommodityInfo data) {
        if (data == null) {
            return;
        }
        final String values = data.getValues();
        final MarketID marketID = MarketID.getMarketIDbyName(data.getMarketCode());
        final SeriesType productType = data.getProductType();
        RuntimeData.getInstance().getFnOProductMonths(marketID, productType, values, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase model) {
                SeriesSearchResp resp = (SeriesSearchResp) model;
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    List monthInfoList = resp.getMonthList();
                    if (!Utils.isNullOrEmpty(monthInfoList)) {
                        Collections.sort(monthInfoList);
                        CommodityMonthInfo firstMonthInfo = (CommodityMonthInfo) monthInfoList.get(0);

                        // Uses the commodity's market, captured before the local marketID below is
                        // declared, so the key equals the one getFirstMonthInfo computes. For
                        // example, code "M" with values "V1" gives "MV1".
                        String key = marketID.getCode().concat(values);
                        monthInfoCache.put(key, firstMonthInfo);

                        // From here marketID is the month's own market, looked up separately, and
                        // that is what the subscription uses.
                        MarketID marketID = MarketID.getMarketIDbyName(firstMonthInfo.getMarketCode());
                        String symbol = firstMonthInfo.getSymbol();
                        List<String> symbolCodes = new ArrayList<String>();
                        symbolCodes.add(symbol);
                        // Registers only this month's symbol, then starts streaming so its quote
                        // can be found by later binds.
                        setMarketIDAndSymbolCodes(marketID, symbolCodes, true);
                        startStreamingQuotes();
                    }
                }
            }
        });
    }

    /**
     * Only reads the cache and never fetches. The data must be non-null because getValues is
     * called on it directly.
     */
    public CommodityMonthInfo getFirstMonthInfo(CommodityInfo data) {
        String values = data.getValues();
        MarketID marketID = MarketID.getMarketIDbyName(data.getMarketCode());
        String key = marketID.getCode().concat(values);
        return (CommodityMonthInfo) monthInfoCache.get(key);
    }

    @Override
    public int getGroupLayoutId() {
        return R.layout.wv_list_item_header_market_fno;
    }

    @Override
    public int getSubItemLayoutId() {
        return R.layout.wv_list_item_market_fno;
    }

    @Override
    public int getIndexOfAdapterBy(String marketIdWithCode) {
        int res = -1;
        if (monthInfoCache == null || monthInfoCache.isEmpty()) {
            return res;
        }

        List<DataTree<SeriesType, CommodityInfo>> list = getData();
        if (list == null) {
            return res;
        }

        for (DataTree<SeriesType, CommodityInfo> dataTree : list) {
            res++;
            List<CommodityInfo> subItems = dataTree.getSubItems();
            if (subItems == null) {
                continue;
            }

            for (CommodityInfo commodityInfo : subItems) {
                res++;
                if (commodityInfo == null) {
                    continue;
                }

                CommodityMonthInfo commodityMonthInfo = getFirstMonthInfo(commodityInfo);
                if (commodityMonthInfo == null) {
                    continue;
                }

                String marketCode = commodityMonthInfo.getMarketCode();
                String symbol = commodityMonthInfo.getSymbol();
                String marketIdWithCode2 = marketCode.concat(symbol);

                if (marketIdWithCode2.equals(marketIdWithCode)) {
                    return res;
                }
            }
        }
        return -1;
    }

    public boolean setFullSpan(int position) {
        // Reports whether the row at this position has view type 0.
        return getItemViewType(position) == 0;
    }
}
