/*
 * Lists newly listed IPO stocks with live quotes and supports re-sorting. Two lists are kept:
 * sourceList holds the data last passed to updateData in arrival order, and displayList is the
 * list handed to setData and sorted in place. updateData replaces the source, clears the display
 * list and reapplies the remembered sortType, so new data keeps the user's sort choice. Binding
 * merges quote fields from the base class into each item and colours price and change by
 * direction.
 */
package ttl.android.winvest.ui.ipo.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.AbsQuotesRecyclerAdapter;
import ttl.android.winvest.custom_control.ttlDynamicImgView;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ipo.IPOStockCType;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;

public class IPONewListedAdapter extends AbsQuotesRecyclerAdapter<IPOStockCType>{

    //
    //Data
    //
    private CombineSortType sortType = CombineSortType.NONE;
    private List sourceList = new ArrayList();
    private List displayList = new ArrayList();
    //
    //Constructor
    //
    public IPONewListedAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_ipo_new_listed_recycler_item_layout;
    }

    @Override
    public boolean isPosition(int viewType) {
        return false;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<IPOStockCType> holder, final int position,final IPOStockCType item) {

        // The variable txtSymbolName is bound to the view with id txtSymbolCode and receives the
        // instrument ID; txtSymbolCode below is bound to txtSymbolName and receives the name.
        ttlTextView txtSymbolName = (ttlTextView) holder.get(R.id.txtSymbolCode);
        txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        txtSymbolName.setNumSpaceEnable(true);

        int mTextColor = SkinEngineManager.getInstance().getColorByRscId("sys_font_color");
        ttlTextView txtSymbolCode = (ttlTextView) holder.get(R.id.txtSymbolName);
        txtSymbolCode.setTextColor(mTextColor);

        TextView txtLastPriceLabel = (ttlTextView) holder.get(R.id.txtPriceValue);
        TextView txtChangeLabel = (ttlTextView) holder.get(R.id.txtChangeValue);

        if(item != null) {
            String marketID = item.getMarketID();
            String instrumentID = item.getInstrumentID();
            String currencyId = item.getCurrencyID();
            ttlImageView imgSymbolIcon = (ttlImageView) holder.get(R.id.imgSymbolIcon);

            imgSymbolIcon.setImageDrawable(MarketIDExchange.getMarketDrawable4List(MarketID.getMarketIDbyName(item.getMarketID())));
            txtSymbolName.setText(instrumentID);

            String symbolName = item.getInstrumentName(WinvestPreferenceManager.getInstance().getLanguageString());
            txtSymbolCode.setText(symbolName);

            boolean isTradeSuspend = false;//是否暂停交易
            // The lookup uses the MarketID parsed from the item's market name and the raw
            // instrument ID. When a quote is found, its last price, change and real flag overwrite
            // the item's fields; the trade-suspend flag only comes from the quote and stays false
            // otherwise.
            MdsQuoteInfoResp quoteInfoResp = getQuoteInfoByKey(MarketID.getMarketIDbyName(marketID), instrumentID);
            if (quoteInfoResp != null) {
                item.setLastPrice(quoteInfoResp.getLastPrice());
                item.setChange(quoteInfoResp.getPriceChange());
                item.setReal(quoteInfoResp.getReal());
                isTradeSuspend = quoteInfoResp.getIsTradeSuspend();
            }

            BigDecimal lastPrice = item.getLastPrice();
            txtLastPriceLabel.setText(FormatManager.PriceQtyFormatter.formatPrice(lastPrice, mvPriceFormat));

            String strChange = FormatManager.PriceQtyFormatter.formatPrice(item.getChange(), mvPriceFormat);
            // The change text is the formatted change followed by the change percent in
            // parentheses, with "-" when the percent is null or empty; for example a change
            // formatted as "0.50" with percent "2.10%" shows "0.50(2.10%)".
            String strDesc = "(" + (Utils.isNullOrEmpty(item.getChangePercent()) ? "-" : item.getChangePercent()) + ")";
            txtChangeLabel.setText(strChange.concat(strDesc));

            ttlDynamicImgView imgTagView = (ttlDynamicImgView) holder.get(R.id.imgMarks);
            imgTagView.setStateTagImg(item.getReal(), isTradeSuspend);

            // A null change is treated as zero when choosing the rise or fall colour.
            mTextColor = WinvestPreferenceManager.getInstance().getRiseFallColor((item.getChange() == null ? BigDecimal.ZERO : item.getChange()));

        }

        // For a null item the price and change views fall back to sys_font_color.
        txtLastPriceLabel.setTextColor(mTextColor);
        txtChangeLabel.setTextColor(mTextColor);

        ttlLinearLayout llytContent = (ttlLinearLayout) holder.get(R.id.llyt_content);
        llytContent.setBackgroundDrawableResID("bg_btn_default_theme");
        llytContent.onThemeChanged();

    }

    public void setIpoSymbolsMap(HashMap<MarketID, List<String>> ipoSymbolsMap) {

        if(ipoSymbolsMap ==null){
            return;
        }

        if(ipoSymbolsMap.size() >0){
            reset();
            for (Map.Entry<MarketID, List<String>> entry : ipoSymbolsMap.entrySet()) {
                setMarketIDAndSymbolCodes(entry.getKey(),entry.getValue());
            }
        }
    }


    /**
     * NONE rebuilds displayList from sourceList, restoring arrival order. Any other type first
     * fills displayList from sourceList when it is empty, which happens after updateData or before
     * the first sort, then sorts the list returned by getData() in place. Both branches end with
     * notifyDataSetChanged, so callers need not refresh the list themselves.
     */
    @Override
    public void sort(CombineSortType combineSortType) {
        sortType = combineSortType;
        if (CombineSortType.NONE == combineSortType) {
            displayList.clear();
            displayList.addAll(sourceList);
            setData(displayList);
        } else {
            if(displayList.size()<1) {
                displayList.addAll(sourceList);
                setData(displayList);
            }
            Collections.sort(getData(),new SortComparator(combineSortType));
        }
        notifyDataSetChanged();

    }

    @Override
    public void updateData(List<IPOStockCType> data) {
        // A null list is ignored and the current lists stay as they are.
        if(data !=null){
            sourceList.clear();
            sourceList.addAll(data);
            // Clearing displayList makes sort refill it from the new sourceList, including when
            // the current type is not NONE.
            displayList.clear();
            sort(sortType);
        }
    }
    /**
     * Delegates each comparison to IPOStockCType.compareTo with the chosen sort type; the casts
     * assume every element is an IPOStockCType, otherwise sorting throws ClassCastException.
     */
    private class SortComparator implements Comparator {
        /**
         * The ASCEND default is always replaced by the constructor argument.
         */
        private CombineSortType sortType = CombineSortType.ASCEND;

        public SortComparator(CombineSortType lastSortType) {
            sortType = lastSortType;
        }

        private int compareItems(IPOStockCType lhs, IPOStockCType rhs) {
            return lhs.compareTo(rhs, sortType);
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareItems((IPOStockCType) lhs, (IPOStockCType) rhs);
        }
    }
}
