/*
 * Shows open option positions in a RecyclerView, grouped into one expandable section per market.
 * setPositionSummaryInfoList sorts the incoming positions into buckets by the market ID each one
 * names, orders the buckets with sortMapByMarketV2, and wraps each bucket in a DataTree headed by
 * a SectionListHeaderInfo before passing the list to updateData. The base adapter then calls
 * onGroupItemBindViewHolder for each section header, which totals that section's floating P/L, and
 * onSubItemBindViewHolder for each position row. The number formats are chosen once in the
 * constructor and shared by both binders.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.fno.PositionSummaryInfo;
import ttl.android.winvest.ui.baseui.baseAdapter.AbsExpandSectionViewAdapter;
import ttl.android.winvest.ui.baseui.baseAdapter.SectionListHeaderInfo;

public class PortfoliosHoldOOPAdapter extends AbsExpandSectionViewAdapter<PositionSummaryInfo> {

    public PortfoliosHoldOOPAdapter(Activity aInstance) {
        super(aInstance);
        // These formats come from the HKEX securities-options settings and are applied to every
        // section and row, whatever market a position belongs to.
        mvAmountFormat = WinvestConfig.getInstance().getAmountFormat(MarketID.HKEX, AccountCategory.SecuritiesOptions);
        mvAvgPriceFormat = WinvestConfig.getInstance().getAvgPriceFormat(MarketID.HKEX, AccountCategory.SecuritiesOptions);
        mvPriceFormat = WinvestConfig.getInstance().getPriceFormat(MarketID.HKEX, AccountCategory.SecuritiesOptions);
    }

    @Override
    public int getGroupLayoutId() {
        return R.layout.wv_list_item_hold_portfolios_oop_header;
    }

    @Override
    public int getSubItemLayoutId() {
        return R.layout.wv_list_item_hold_portfolios_oop;
    }

    @Override
    public void onGroupItemBindViewHolder(AbsRecyclerViewHolder<DataTree<SectionListHeaderInfo, PositionSummaryInfo>> holder, SectionListHeaderInfo headerInfo, int groupPosition) {
        ttlLinearLayout lvHeader = holder.get(R.id.layoutHeader);
        ImageView ivArrow = (ttlImageView) holder.get(R.id.imgDetailMore);
        ttlTextView tv_market_name = holder.get(R.id.txtMarketValueName);
        tv_market_name.setTextColorRscID("sys_font_color");
        ttlTextView tvMVTip = holder.get(R.id.txtMarketValue);
        tvMVTip.setTextColorRscID("sys_font_color");
        TextView tvMVValue_ = (ttlTextView) holder.get(R.id.txtTotalPL);
        View layoutListHeader = (ttlLinearLayout) holder.get(R.id.layoutListHeader);

        if (headerInfo != null) {
            // The header's rows are read from getData() at groupPosition, so headerInfo and the
            // adapter data must describe the same group.
            DataTree<SectionListHeaderInfo, PositionSummaryInfo> dataTree = getData().get(groupPosition);
            List<PositionSummaryInfo> pshList = dataTree.getSubItems();

            //set calculated MV Value:

            BigDecimal mvValue = BigDecimal.ZERO;
            // The header total is the sum of the rows' floating P/L. For example, rows with "12.5"
            // and "-3" give 9.5, which is formatted with mvAmountFormat and coloured by its sign
            // through getProfitLossColor.
            for (PositionSummaryInfo pshInfo : pshList) {
                mvValue = mvValue.add(Utils.parseBigDecimal(pshInfo.getFloatingPL()));
            }

            //set textView
            tv_market_name.setCompoundDrawablesRelativeWithIntrinsicBounds(headerInfo.getMarketFlatIcon(), null, null, null);
            tv_market_name.setText(MarketIDExchange.getMarketStockName(headerInfo.getMarketID()));
            tvMVValue_.setText(FormatManager.PriceQtyFormatter.formatPrice(mvValue, mvAmountFormat));
            tvMVValue_.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(mvValue));

            // The expand flag is kept on the DataTree. A collapsed section shows a down arrow and
            // hides the column-label row; an expanded one shows an up arrow and the labels.
            if (!dataTree.isExpend()) {
                ivArrow.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_downarr"));
                layoutListHeader.setVisibility(View.GONE);
            } else {

                ivArrow.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_uparr"));

                layoutListHeader.setVisibility(View.VISIBLE);
            }
        }
        // The divider and label colours are set outside the null check, so a recycled header still
        // picks up the current skin even when headerInfo is null.
        ttlTextView tv;
        tv = holder.get(R.id.divider1);
        tv.setBackgroundColorRscID("sys_separate_bg_color");
        tv = holder.get(R.id.divider2);
        tv.setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) holder.get(R.id.txtTotalPLLabel)).setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        ((ttlTextView) holder.get(R.id.txtSymbolLabel)).setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_list_header_font_color"));
        ((ttlTextView) holder.get(R.id.txtLongAvgBidLabel)).setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_list_header_font_color"));
        ((ttlTextView) holder.get(R.id.txtShortAvgAskLabel)).setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_list_header_font_color"));
        lvHeader.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));

        lvHeader.changeLanguage();
        lvHeader.onThemeChanged();
    }

    /**
     * Header clicks trigger no extra work here, and assistantExpend is not read.
     */
    @Override
    public void onGroupItemClick(Boolean assistantExpend, AbsRecyclerViewHolder<DataTree<SectionListHeaderInfo, PositionSummaryInfo>> absRecyclerViewHolder, SectionListHeaderInfo de, int position) {

    }

    @Override
    public void onSubItemBindViewHolder(AbsRecyclerViewHolder<DataTree<SectionListHeaderInfo, PositionSummaryInfo>> holder, PositionSummaryInfo psiInfo, int groupPosition, int childPosition) {
        // Every text colour is reapplied before the null check so recycled rows follow the current
        // skin. If psiInfo is null, the texts are not cleared and keep whatever the holder last
        // showed.
        ttlLinearLayout lvContent = holder.get(R.id.layoutContent);

        ttlTextView tv_symbol_code = holder.get(R.id.txtSymbolCode);
        tv_symbol_code.setTextColorRscID("stock_code_font_color");
        ttlTextView tv_symbol_name = holder.get(R.id.txtSymbolName);
        tv_symbol_name.setTextColorRscID("sys_font_color");
        ttlTextView tv_long = holder.get(R.id.txtLong);
        tv_long.setTextColorRscID("sys_font_color");
        ttlTextView tv_avg_bid = holder.get(R.id.txtAvgBid);
        tv_avg_bid.setTextColorRscID("sys_font_sub_color");
        ttlTextView tv_short = holder.get(R.id.txtShort);
        tv_short.setTextColorRscID("sys_font_color");
        ttlTextView tv_avg_ask = holder.get(R.id.txtAvgAsk);
        tv_avg_ask.setTextColorRscID("sys_font_sub_color");

        ttlTextView tv_bf_pos_lbl = holder.get(R.id.txtBFPosLabel);
        tv_bf_pos_lbl.setTextColorRscID("sys_label_text_font_color");
        ttlTextView tv_bf_pos = holder.get(R.id.txtBFPos);
        tv_bf_pos.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tv_avg_price_lbl = holder.get(R.id.txtAvgPriceLabel);
        tv_avg_price_lbl.setTextColorRscID("sys_label_text_font_color");
        ttlTextView tv_avg_price = holder.get(R.id.txtAvgPrice);
        tv_avg_price.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tv_net_lbl = holder.get(R.id.txtNetLabel);
        tv_net_lbl.setTextColorRscID("sys_label_text_font_color");
        ttlTextView tv_net = holder.get(R.id.txtNet);
        tv_net.setTextColorRscID("sys_value_text_font_color");

        ttlTextView tv_pl_lbl = holder.get(R.id.txtPLLabel);
        tv_pl_lbl.setTextColorRscID("sys_label_text_font_color");
        TextView tv_pl = (ttlTextView) holder.get(R.id.txtPL);

        if (psiInfo != null) {
            tv_symbol_code.setText(Utils.trim(psiInfo.getSymbol()));
            // The market icon is looked up only when the position carries a market ID string;
            // otherwise the start drawable is cleared to null.
            tv_symbol_code.setCompoundDrawablesRelativeWithIntrinsicBounds(psiInfo.getMarketId()!=null? MarketIDExchange.getMarketDrawable4List(MarketID.getMarketIDbyName(psiInfo.getMarketId())):null, null, null, null);
            tv_symbol_name.setText(Utils.trim(psiInfo.getBroadName()));
            // Quantities (long, short, B/F total, net) go through formatQty with no per-market
            // format. Bid, ask and average prices share mvAvgPriceFormat.
            tv_long.setText(FormatManager.PriceQtyFormatter.formatQty(psiInfo.getLong()));
            tv_avg_bid.setText(FormatManager.PriceQtyFormatter.formatPrice(psiInfo.getBidAvgPrice(), mvAvgPriceFormat));
            tv_short.setText(FormatManager.PriceQtyFormatter.formatQty(psiInfo.getShort()));
            tv_avg_ask.setText(FormatManager.PriceQtyFormatter.formatPrice(psiInfo.getAskAvgPrice(), mvAvgPriceFormat));
            tv_bf_pos.setText(FormatManager.PriceQtyFormatter.formatQty(psiInfo.getBfTotal()));
            tv_avg_price.setText(FormatManager.PriceQtyFormatter.formatPrice(psiInfo.getAvgPrice(), mvAvgPriceFormat));
            tv_net.setText(FormatManager.PriceQtyFormatter.formatQty(psiInfo.getNet()));
            // The text formats the raw P/L string, while the colour uses the same parsed
            // BigDecimal that the header sums. This keeps each row's colour consistent with the
            // sign counted in its section total.
            tv_pl.setText(FormatManager.PriceQtyFormatter.formatPrice(psiInfo.getFloatingPL(), mvAmountFormat));
            tv_pl.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(Utils.parseBigDecimal(psiInfo.getFloatingPL())));
        }

        // The row background is a pressed-state drawable built from the section background colour,
        // so taps give visual feedback even though onSubItemClick does nothing.
        lvContent.setBackground(BtnClickStateChange.btnClickColor(
                SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color")));

        lvContent.changeLanguage();
        lvContent.onThemeChanged();
    }

    @Override
    public void onSubItemClick(AbsRecyclerViewHolder<DataTree<SectionListHeaderInfo, PositionSummaryInfo>> absRecyclerViewHolder, PositionSummaryInfo dataSubItem, int groupPosition, int subIndex) {

    }

    /**
     * A null or empty list shows the empty view and leaves the current data untouched. A position
     * whose market ID string does not resolve to a MarketID is dropped. For example, two HKEX rows
     * plus one with an unrecognised market give a single HKEX section with two rows. If every row
     * is dropped, the empty view is shown instead.
     */
    public void setPositionSummaryInfoList(List<PositionSummaryInfo> aPositionSummaryInfoList) {
        Map<MarketID, List<PositionSummaryInfo>> listMktMap = new HashMap<>();
        if (Utils.isNullOrEmpty(aPositionSummaryInfoList)) {
            setEmptyView();
            return;
        }
        for (PositionSummaryInfo psiInfo : aPositionSummaryInfoList) {
            MarketID mktID = MarketID.getMarketIDbyName(psiInfo.getMarketId());
            if (mktID == null) {
                continue;
            }
            // Rows are appended as they arrive, so each section keeps the input order of its
            // positions.
            if (listMktMap.containsKey(mktID)) {
                listMktMap.get(mktID).add(psiInfo);

            } else {
                List<PositionSummaryInfo> listMktPosHoldingSummaryInfo = new ArrayList<>();
                listMktPosHoldingSummaryInfo.add(psiInfo);
                listMktMap.put(mktID, listMktPosHoldingSummaryInfo);
            }
        }
        if (!Utils.isNullOrEmpty(listMktMap)) {
            // HashMap iteration has no defined order, so the section order is whatever order the
            // map returned by sortMapByMarketV2 iterates in.
            listMktMap = sortMapByMarketV2(listMktMap);
            List<DataTree<SectionListHeaderInfo, PositionSummaryInfo>> listData = new ArrayList<>();
            for(Map.Entry<MarketID,List<PositionSummaryInfo>> entry:listMktMap.entrySet()) {
                // Each header carries its market and that market's currency code. The header's
                // flag icon and market name are derived from the market at bind time.
                SectionListHeaderInfo clHdInfo = new SectionListHeaderInfo(entry.getKey(), entry.getKey().getCurrencyCode());
                DataTree<SectionListHeaderInfo, PositionSummaryInfo> dataTree = new DataTree<>(clHdInfo, entry.getValue());
                listData.add(dataTree);
            }
            // The whole section list is handed over at once, replacing the adapter's previous
            // data.
            updateData(listData);
        } else
            setEmptyView();

    }
}
