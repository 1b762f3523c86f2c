/*
 * Groups futures and options position summaries into expandable per-market sections and binds
 * header and detail rows for them. setPositionSummaryInfoList buckets positions by resolved
 * MarketID, drops those whose market does not resolve, orders the groups through
 * sortMapByMarketV2, and hands a list of DataTree sections to updateData. Header binding reads the
 * same DataTree at its position and totals its children. It sums floating P/L for IndexFutures and
 * market value for any other category. Sub-item binding formats one position's contract
 * description, quantities, average prices and P/L. The accountCategory fixed at construction
 * decides which totals and rows appear.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnerix.android.view.i18n.LanguageManager;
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
import java.util.TreeMap;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.StrikeType;
import ttl.android.winvest.model.ui.balance.AccountBalanceInfo;
import ttl.android.winvest.model.ui.fno.PositionSummaryInfo;
import ttl.android.winvest.ui.baseui.baseAdapter.AbsExpandSectionViewAdapter;
import ttl.android.winvest.ui.baseui.baseAdapter.SectionListHeaderInfo;

public class PortfoliosHoldFnoV2Adapter extends AbsExpandSectionViewAdapter<PositionSummaryInfo> {
    
    private TreeMap                   accBalanceWithCurrencyMap = null;
    /**
     * Replaced by the constructor argument; compared against IndexFutures in header binding and
     * SecuritiesOptions in sub-item binding.
     */
    private AccountCategory           accountCategory = AccountCategory.Securities;
    private final int precision;
    /**
     * Passed to every P/L and quantity formatting call below as the last formatPrice argument.
     */
    private final boolean percentPlus;

    public PortfoliosHoldFnoV2Adapter(Activity activity, AccountCategory accountCategory){
        super(activity);
        this.accountCategory = accountCategory;
        // Both company properties are cast from Object, so each must hold a boxed value of the
        // matching type; a null or mismatched value fails here when the adapter is built.
        precision = (int) WinvestConfig.getInstance().getCompanyProperty("Precision");
        percentPlus = (boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");
    }

    public void setAccBalanceWithCurrencyMap(TreeMap<String, AccountBalanceInfo> accBalanceWithCurrencyMap) {
        this.accBalanceWithCurrencyMap = accBalanceWithCurrencyMap;
    }

    public void setPositionSummaryInfoList(List<PositionSummaryInfo> listPositionSummaryInfo) {
        // A null or empty list clears the data and shows the empty view, returning before any
        // grouping work.
        if (Utils.isNullOrEmpty(listPositionSummaryInfo)) {
            updateData(null);
            setEmptyView();
            return;
        }

        // HashMap iteration order is unspecified, so the sort below is what fixes the order of the
        // sections.
        Map<MarketID, List<PositionSummaryInfo>> map = new HashMap<>();
        for (PositionSummaryInfo s : listPositionSummaryInfo) {
            // Positions whose market name does not resolve to a MarketID are skipped and never
            // appear in any section.
            MarketID marketID = MarketID.getMarketIDbyName(s.getMarketId());
            if (marketID == null) {
                continue;
            }

            // Positions are appended in input order, so rows within a section keep the order the
            // caller supplied.
            if (map.containsKey(marketID)) { // Append To Current Group
                List<PositionSummaryInfo> list = map.get(marketID);
                list.add(s);

            } else { // New group
                List<PositionSummaryInfo> list = new ArrayList<>();
                list.add(s);
                map.put(marketID, list);
            }
        }

        // Reached when every position was skipped, which gets the same empty handling as an empty
        // input list.
        if (Utils.isNullOrEmpty(map)) {
            updateData(null);
            setEmptyView();
            return;
        }

        // The map is replaced by the result of sortMapByMarketV2, and the loop below follows its
        // iteration order.
        map = sortMapByMarketV2(map);
        List<DataTree<SectionListHeaderInfo, PositionSummaryInfo>> dataTreeList = new ArrayList<>();
        for (Map.Entry<MarketID, List<PositionSummaryInfo>> m : map.entrySet()) {
            // Each section header carries the MarketID and its currency code, and the section's
            // children are the grouped positions.
            dataTreeList.add(new DataTree<>(new SectionListHeaderInfo(m.getKey(), m.getKey().getCurrencyCode()), m.getValue()));
        }
        updateData(dataTreeList);
    }

    @Override
    public int getGroupLayoutId() {
        return R.layout.wv_list_item_portfolios_fno_header;
    }

    @Override
    public int getSubItemLayoutId() {
        return R.layout.wv_list_item_portfolios_fno;
    }

    @Override
    public void onGroupItemBindViewHolder(AbsRecyclerViewHolder<DataTree<SectionListHeaderInfo, PositionSummaryInfo>> holder, SectionListHeaderInfo itemInfo, int position) {

        ttlLinearLayout mViewMarket = holder.get(R.id.layoutHeader);
        ImageView mImgDetailMore = (ttlImageView) holder.get(R.id.imgDetailMore);
        ttlTextView mTxtMarketValueLabel = holder.get(R.id.txtMarketValueName);
        mTxtMarketValueLabel.setTextColorRscID("sys_font_color");
        ttlTextView mMarketValue = holder.get(R.id.txtMarketValue);
        mMarketValue.setTextColorRscID("sys_font_color");
        ttlLinearLayout mLayoutPLT = holder.get(R.id.layoutProfitLoss);

        ttlTextView mTxtTotalPLLabel = holder.get(R.id.txtTotalPLLabel);
        mTxtTotalPLLabel.setTextColorRscID("sys_font_color");

        TextView mTxtTotalPL = holder.get(R.id.txtTotalPL);

        // With a null header only the background, divider and language/theme refresh at the end
        // are applied.
        if (itemInfo != null) {
            // The header's children are read from getData() at the bound position, which relies on
            // position indexing the section list.
            DataTree<SectionListHeaderInfo, PositionSummaryInfo> dataTree = getData().get(position);

            mTxtMarketValueLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(itemInfo.getMarketIcon(), null, null, null);
            MarketID marketID = itemInfo.getMarketID();
            String currency = marketID.getCurrencyCode();
            String marketName = marketID.getCode();
            // A market whose code is X and currency is Y is labelled "X(Y)". The non-futures
            // branch below replaces this text with a template.
            mTxtMarketValueLabel.setText(String.format("%s(%s)", marketName, currency));

            // For IndexFutures the market value text is blanked, the P/L row is shown, and the
            // header total is the sum of the children's floating P/L.
            if (accountCategory == AccountCategory.IndexFutures) {
                mMarketValue.setText("");
                mLayoutPLT.setVisibility(View.VISIBLE);
                BigDecimal totalPL = BigDecimal.ZERO;
                for (PositionSummaryInfo s : dataTree.getSubItems()) {
                    if (s == null) {
                        continue;
                    }
                    // Null children are skipped. For example, floating P/L strings "1200" and
                    // "-300" give totalPL 900, and that signed total picks the colour below.
                    BigDecimal cu = Utils.parseBigDecimal(s.getFloatingPL());
                    totalPL = totalPL.add(cu);
                }

                // The total is formatted with the base class's mvAmountFormat, and the same
                // percentPlus flag is used as for the sub-items' P/L.
                String strAmountTotalPL = FormatManager.PriceQtyFormatter.formatPrice(totalPL, mvAmountFormat, false, false, percentPlus);
                mTxtTotalPL.setText(strAmountTotalPL);
                int mTextColorTotalPL = WinvestPreferenceManager.getInstance().getProfitLossColor(totalPL);
                mTxtTotalPL.setTextColor(mTextColorTotalPL);
            } else {
                // Any other category builds the header from a localized template filled with the
                // market name, two labels and the currency. The P/L row is hidden and its text
                // cleared.
                String labelMarketValue = String.format(this.getLabelString("template_portfolios_oop_item_header"), itemInfo.getMarketName(), this.getLabelString("label_symbol_oop"), this.getLabelString("label_mkt_value"), currency);
                mTxtMarketValueLabel.setText(labelMarketValue);

                mLayoutPLT.setVisibility(View.GONE);
                mTxtTotalPL.setText("");
                BigDecimal amountTotal = BigDecimal.ZERO;
                for (PositionSummaryInfo s : dataTree.getSubItems()) {
                    if (s == null) {
                        continue;
                    }
                    // Each child's market value string is parsed and added. A header over children
                    // valued "500" and "250.5" shows 750.5 formatted with mvAmountFormat.
                    amountTotal = amountTotal.add(Utils.parseBigDecimal(s.getMarketValue()));
                }
                String amountFormatTotal = FormatManager.PriceQtyFormatter.formatPrice(amountTotal, mvAmountFormat);
                mMarketValue.setText(amountFormatTotal);
            }

            // The arrow mirrors the section's current expanded state: down when collapsed, up when
            // expanded.
            if (!dataTree.isExpend()) {
                mImgDetailMore.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_downarr"));
            } else {
                mImgDetailMore.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_uparr"));
            }
        }
        // Background, divider and the language and theme refresh run even when itemInfo is null,
        // so a reused view still gets current styling.
        mViewMarket.setBackgroundColorRscID("sys_section_bg_color");
        ((ttlTextView) holder.get(R.id.divider)).setBackgroundColorRscID("sys_separate_bg_color");
        mViewMarket.changeLanguage();
        mViewMarket.onThemeChanged();
    }

    /**
     * Header clicks add no behaviour in this adapter.
     */
    @Override
    public void onGroupItemClick(Boolean statusExpand, AbsRecyclerViewHolder<DataTree<SectionListHeaderInfo, PositionSummaryInfo>> holder, SectionListHeaderInfo itemInfo, int position) {

    }

    @Override
    public void onSubItemBindViewHolder(AbsRecyclerViewHolder<DataTree<SectionListHeaderInfo, PositionSummaryInfo>> holder, PositionSummaryInfo itemInfo, int groupPosition, int position) {
        // All sub-row views are looked up and coloured before the null check, so a null item still
        // leaves a styled, unfilled row.
        ttlLinearLayout mViewItem = holder.get(R.id.layoutContent);
        mViewItem.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView mTxtSymbolCode = holder.get(R.id.txtSymbolCode);
        mTxtSymbolCode.setTextColorRscID("stock_code_font_color");

        ttlTextView mTxtSymbolName = holder.get(R.id.txtSymbolName);
        mTxtSymbolName.setTextColorRscID("sys_font_color");

        ttlTextView mTxtBfLongLabel = holder.get(R.id.txtBfLongLabel);
        mTxtBfLongLabel.setTextColorRscID("sys_font_sub_color");

        ttlTextView mTxtBfLong = holder.get(R.id.txtBfLong);
        mTxtBfLong.setTextColorRscID("sys_font_sub_color");

        ttlTextView mTxtBfShortLabel = holder.get(R.id.txtBfShortLabel);
        mTxtBfShortLabel.setTextColorRscID("sys_font_sub_color");

        ttlTextView mTxtBfShort = holder.get(R.id.txtBfShort);
        mTxtBfShort.setTextColorRscID("sys_font_sub_color");

        ttlLinearLayout mLayoutBfNet = holder.get(R.id.layoutBfNet);
        ttlTextView mTxtBfNetLabel = holder.get(R.id.txtBfNetLabel);
        mTxtBfNetLabel.setTextColorRscID("sys_font_sub_color");
        ttlTextView mTxtBfNet = holder.get(R.id.txtBfNet);
        mTxtBfNet.setTextColorRscID("sys_font_sub_color");
        // The brought-forward net row is hidden whenever the HideBFNetEnable company property is
        // true. It is read on every bind rather than cached like precision.
        mLayoutBfNet.setVisibility((boolean) WinvestConfig.getInstance().getCompanyProperty("HideBFNetEnable") ? View.GONE : View.VISIBLE);

        ttlTextView mTxtNetLabel = holder.get(R.id.txtNetLabel);
        mTxtNetLabel.setTextColorRscID("sys_font_sub_color");
        ttlTextView mTxtNet = holder.get(R.id.txtNet);
        mTxtNet.setTextColorRscID("sys_font_sub_color");

        ttlTextView mTxtAvgBidLabel = holder.get(R.id.txtAvgBidLabel);
        mTxtAvgBidLabel.setTextColorRscID("sys_font_sub_color");
        ttlTextView mTxtAvgBid = holder.get(R.id.txtAvgBid);
        mTxtAvgBid.setTextColorRscID("sys_font_sub_color");

        ttlTextView mTxtAvgAskLabel = holder.get(R.id.txtAvgAskLabel);
        mTxtAvgAskLabel.setTextColorRscID("sys_font_sub_color");
        ttlTextView mTxtAvgAsk = holder.get(R.id.txtAvgAsk);
        mTxtAvgAsk.setTextColorRscID("sys_font_sub_color");

        ttlTextView mTxtAvgPriceLabel = holder.get(R.id.txtAvgPriceLabel);
        mTxtAvgPriceLabel.setTextColorRscID("sys_font_sub_color");

        ttlTextView mTxtAvgPrice = holder.get(R.id.txtAvgPrice);
        mTxtAvgPrice.setTextColorRscID("sys_font_sub_color");
        ttlLinearLayout mLayoutPLT = holder.get(R.id.layoutPL);
        ttlTextView mLayoutPLLabel = holder.get(R.id.txtPLLabel);
        mLayoutPLLabel.setTextColorRscID("sys_font_color");

        TextView mTxtPLTotal = holder.get(R.id.txtPL);
        ttlLinearLayout mLayoutMarketValueT = holder.get(R.id.layoutMarketValue);
        ttlTextView mTxtMarketValueLabel = holder.get(R.id.txtMarketValueLabel);
        mTxtMarketValueLabel.setTextColorRscID("sys_font_color");
        ttlTextView mTxtMarketValue = holder.get(R.id.txtMarketValue);
        mTxtMarketValue.setTextColorRscID("sys_font_color");
        if (itemInfo != null) {
            mLayoutPLT.setVisibility(View.VISIBLE);
            // The P/L row is always shown for an item, while the market value row appears only for
            // SecuritiesOptions accounts.
            mLayoutMarketValueT.setVisibility(accountCategory == AccountCategory.SecuritiesOptions ? View.VISIBLE : View.GONE);

            // The market is resolved again from the item. Items reaching here passed the same
            // lookup during grouping, so it matches the section's market.
            MarketID marketID = MarketID.getMarketIDbyName(itemInfo.getMarketId());
            String symbol = itemInfo.getSymbol();
            String contractMonth = itemInfo.getContractMonth();
            String underlying = itemInfo.getUnderlyingPhyStockID();
            StrikeType strikeType = StrikeType.getStrikeTypeBy(itemInfo.getCallPut());
            // The call/put text is the localized label of the StrikeType resolved from the item's
            // call/put value.
            String strCallPut = LanguageManager.getInstance().getLabel(strikeType.getLabelID());
            String strStriking = itemInfo.getStrike();

            // The underlying stock ID is shown in place of the symbol whenever it is present.
            String symbolFormatter = Utils.isNullOrEmpty(underlying) ? symbol : underlying;
            // A strike is formatted with mvPriceFormat, while a missing strike becomes an empty
            // string.
            if (!Utils.isNullOrEmpty(strStriking)) {
                strStriking = FormatManager.PriceQtyFormatter.formatPrice(strStriking, mvPriceFormat);
            } else {
                strStriking = "";
            }

            // With underlying U, month M, call/put label C and no strike, the code text is "U M C
            // " with a trailing space.
            String strSymbolCodeTmp = String.format("%s %s %s %s", symbolFormatter, contractMonth, strCallPut, strStriking);
            mTxtSymbolCode.setText(strSymbolCodeTmp);
            // Average-price and quantity formats depend on both the item's market and the account
            // category, so rows in different sections can format differently.
            String avgPriceFormat = WinvestConfig.getInstance().getAvgPriceFormat(marketID, accountCategory);
            String qtyFormat = WinvestConfig.getInstance().getQtyFormat(marketID, accountCategory);

            mTxtSymbolCode.setCompoundDrawablesRelativeWithIntrinsicBounds(MarketIDExchange.getMarketDrawable4List(marketID), null, null, null);
            mTxtSymbolName.setText(itemInfo.getSeriesName());
            // Brought-forward long, short and net and the current net are all formatted as
            // quantities with qtyFormat and percentPlus.
            mTxtBfLong.setText(FormatManager.PriceQtyFormatter.formatPrice(itemInfo.getLong(), qtyFormat, false, false, percentPlus));
            mTxtBfShort.setText(FormatManager.PriceQtyFormatter.formatPrice(itemInfo.getShort(), qtyFormat, false, false, percentPlus));
            mTxtBfNet.setText(FormatManager.PriceQtyFormatter.formatPrice(itemInfo.getBfTotal(), qtyFormat, false, false, percentPlus));
            mTxtNet.setText(FormatManager.PriceQtyFormatter.formatPrice(itemInfo.getNet(), qtyFormat, false, false, percentPlus));
            // Bid, ask and overall averages use avgPriceFormat without the extra flags used for
            // quantities.
            mTxtAvgBid.setText(FormatManager.PriceQtyFormatter.formatPrice(itemInfo.getBidAvgPrice(), avgPriceFormat));
            mTxtAvgAsk.setText(FormatManager.PriceQtyFormatter.formatPrice(itemInfo.getAskAvgPrice(), avgPriceFormat));
            mTxtAvgPrice.setText(FormatManager.PriceQtyFormatter.formatPrice(itemInfo.getAvgPrice(), avgPriceFormat));
            String strPLTotalTmp = itemInfo.getFloatingPL();
            // P/L is shown as the item's currency ID followed by the formatted amount, and its
            // colour comes from the parsed signed value, as in the header.
            String strAmountTotal = String.format("%s %s", itemInfo.getCurrencyID(), FormatManager.PriceQtyFormatter.formatPrice(strPLTotalTmp, mvAmountFormat, false, false, percentPlus));
            mTxtPLTotal.setText(strAmountTotal);
            int mTextColorTotalPL = WinvestPreferenceManager.getInstance().getProfitLossColor(Utils.parseBigDecimal(strPLTotalTmp));
            mTxtPLTotal.setTextColor(mTextColorTotalPL);
            // The market value text is set even when its row is hidden for non-SecuritiesOptions
            // accounts.
            String strAmountMarket = String.format("%s %s", itemInfo.getCurrencyID(), FormatManager.PriceQtyFormatter.formatPrice(itemInfo.getMarketValue(), mvAmountFormat));
            mTxtMarketValue.setText(strAmountMarket);
        }
        ((ttlTextView) holder.get(R.id.divider)).setBackgroundColorRscID("sys_separate_bg_color");
        mViewItem.changeLanguage();
        mViewItem.onThemeChanged();
    }

    /**
     * Sub-item clicks add no behaviour in this adapter.
     */
    @Override
    public void onSubItemClick(AbsRecyclerViewHolder<DataTree<SectionListHeaderInfo, PositionSummaryInfo>> holder, PositionSummaryInfo itemInfo, int groupPosition, int position) {

    }
    
}
