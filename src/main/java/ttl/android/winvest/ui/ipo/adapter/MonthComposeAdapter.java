/*
 * Lists balance records, one row per instrument, showing code, name, usable quantity, last price
 * and market value, with a footer holding the sum of all market values. setMSPBalanceList
 * registers every instrument ID under HKEX for quotes and then hands the list to updateData. Each
 * bind copies the latest quote price into the record, stores price × usable as the record's market
 * value, and recomputes the footer total from all records. The total is only displayed once
 * setFooterView has set monthTotalView.
 */
package ttl.android.winvest.ui.ipo.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.AbsQuotesRecyclerAdapter;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ipo.ClientMspBalanceResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;

public class MonthComposeAdapter extends AbsQuotesRecyclerAdapter<ClientMspBalanceResp> {
    @Override
    public void onBindData(AbsRecyclerViewHolder<ClientMspBalanceResp> holder, int position, final ClientMspBalanceResp data) {
        ttlTextView txtSymbolCode = (ttlTextView) holder.get(R.id.txtSymbolCode);
        txtSymbolCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        txtSymbolCode.setNumSpaceEnable(true);
        TextView txtSymbolName = (ttlTextView) holder.get(R.id.txtSymbolName);
        txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        TextView txtStockBalance = (ttlTextView) holder.get(R.id.txtStockBalance);
        txtStockBalance.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        TextView txtReferLastPrice = (ttlTextView) holder.get(R.id.txtReferLastPrice);
        txtReferLastPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        TextView txtReferMarketValue = (ttlTextView) holder.get(R.id.txtReferMarketValue);
        txtReferMarketValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        if (data != null) {
            // Every row is treated as HKEX, matching the single market under which
            // setMSPBalanceList registers the codes.
            MarketID marketID = MarketID.HKEX;
            Drawable drawable4List = MarketIDExchange.getMarketDrawable4List(marketID);
            txtSymbolCode.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    drawable4List, null, null, null);
            txtSymbolCode.setText(data.getInstrumentID());
            Language language = WinvestPreferenceManager.getInstance().getLanguage();
            txtSymbolName.setText(data.getInstrumentNameBy(language));
            txtStockBalance.setText(FormatManager.PriceQtyFormatter.formatQty(data.getUsable()));//usable 可用
            // When a quote exists, its last price overwrites the record's price. A later bind
            // without a quote therefore keeps the last price it saw.
            MdsQuoteInfoResp info = getQuoteInfoByKey(marketID, data.getInstrumentID());
            if (info != null)
                data.setLastPrice(info.getLastPrice());
            BigDecimal marketValue = Utils.parseBigDecimal("");
            // Market value is last price × usable quantity, for example 12.5 × 2000 = 25000. It is
            // written back to the record so updateMonthTotal can sum it.
            if (!Utils.isNullOrEmpty(data.getLastPrice()))
                marketValue = data.getLastPrice().multiply(data.getUsable());
            data.setMarketValue(marketValue);
            txtReferMarketValue.setText(FormatManager.PriceQtyFormatter.formatPrice(marketValue, mvAmountFormat));
            // The total is recomputed on every bind from the stored values. Records not yet bound
            // contribute whatever market value they already hold, and null values are skipped.
            updateMonthTotal();
            txtReferLastPrice.setText(FormatManager.PriceQtyFormatter.formatPrice(data.getLastPrice(), mvPriceFormat));
        }
        holder.itemView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
    }

    /**
     * Adds every non-null market value, for example 25000 + 8000 with a third record null gives
     * 33000. Nothing is shown while the footer view is unset.
     */
    private void updateMonthTotal() {
        if (getData() != null) {
            BigDecimal defaultValue = BigDecimal.ZERO;
            for (ClientMspBalanceResp resp : getData()) {
                if (resp.getMarketValue() != null)
                    defaultValue = defaultValue.add(resp.getMarketValue());
            }
            if (monthTotalView != null)
                monthTotalView.setText(FormatManager.PriceQtyFormatter.formatPrice(defaultValue, mvAmountFormat));
        }
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_ipo_monthcompose_item_layout;
    }

    @Override
    public boolean isPosition(int itemViewType) {
        return false;
    }

    public MonthComposeAdapter(Activity activity) {
        super(activity);
    }

    /**
     * Set by setFooterView. While it is null, totals are computed but not displayed.
     */
    private ttlTextView monthTotalView;

    /**
     * A null view is ignored. Otherwise the footer is added and styled, and the total shows "-"
     * until the first bind computes it.
     */
    public void setFooterView(View v) {
        if (v != null) {
            addFootView(v);
            ttlRelativeLayout layoutMonthTotal = (ttlRelativeLayout) v.findViewById(R.id.layoutMonthTotal);
            layoutMonthTotal.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
            ttlTextView tv_label_monthlyTotal = (ttlTextView) v.findViewById(R.id.tv_label_monthlyTotal);
            tv_label_monthlyTotal.setTextColorRscID("sys_font_color");
            tv_label_monthlyTotal.changeLanguage();
            tv_label_monthlyTotal.onThemeChanged();
            monthTotalView = (ttlTextView) v.findViewById(R.id.tv_monthTotal);
            monthTotalView.setTextColorRscID("sys_font_light_color");
            monthTotalView.onThemeChanged();
            monthTotalView.setText("-");
            ttlTextView txtMonthComposeWarn = (ttlTextView) v.findViewById(R.id.txtMonthComposeWarn);
            txtMonthComposeWarn.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        }
    }

    /** 创建市场/代码字典 */
    public void setMSPBalanceList(List<ClientMspBalanceResp> data) {
        // A null list returns immediately, so the previous quote registrations and data stay in
        // place.
        if (data == null)
            return;
        Map<MarketID, List<String>> map = new HashMap<>();
        List<String> instrumentIDs = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ClientMspBalanceResp resp = data.get(i);
            instrumentIDs.add(resp.getInstrumentID());
        }
        // The map always holds this single HKEX entry, so reset and registration always run, even
        // for an empty list.
        map.put(MarketID.HKEX, instrumentIDs);
        if (map.size() > 0) {
            reset();
            for (Map.Entry<MarketID, List<String>> entry : map.entrySet()) {
                setMarketIDAndSymbolCodes(entry.getKey(), entry.getValue());
            }
        }
        // Data is handed over only after the codes are registered, so binds can look up quotes for
        // every row.
        updateData(data);
    }

}
