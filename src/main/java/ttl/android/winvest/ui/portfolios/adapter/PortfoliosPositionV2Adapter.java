/*
 * Builds an expandable, sectioned list of portfolio positions, with one header per market and rows
 * showing each position's name, quantity, market value and floating profit or loss; taps on a
 * row's buttons go to a registered listener. setMarketMap replaces the data, builds the market
 * headers and, when real-time quotes are configured, subscribes each market's instrument codes and
 * starts streaming. Each incoming quote stores a last price on the matching position, and the last
 * quote of a batch triggers a broadcast on the main thread. Amounts are shown in the instrument's
 * own currency or under a base currency label, as decided by portfolio settings and the
 * equal-currency flag. A single pair of indices records the one row whose detail strip is open.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.utility.AppUtils;
import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.Side;
import ttl.android.winvest.model.ui.config.PortfoliosInfo;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.baseAdapter.AbsExpandSectionViewAdapter;
import ttl.android.winvest.ui.baseui.baseAdapter.SectionListHeaderInfo;

public class PortfoliosPositionV2Adapter extends AbsExpandSectionViewAdapter<PortfolioInstrumentInfoResp>
                                     implements IAbsPortfoliosPositionAdapter<PortfolioInstrumentInfoResp> {

    /**
     * Receives taps from row views; while null, taps are silently ignored because onMulticlick
     * checks it first.
     */
    private OnItemEventClickListener itemEventClickListener = null;
    /**
     * Currency label used instead of each position's own currency when client base mode is on;
     * setBaseCurrencyCode replaces it without redrawing.
     */
    private String baseCurrencyCode = "HKD";
    /**
     * User toggle that matters only when portfolio settings enable equal-currency display; see
     * isClientBaseMode.
     */
    private boolean checkEqualCcy = false;
    /**
     * Raw nested maps without generics; addInstruments clears and rebuilds this, while
     * setMarketMap neither reads nor changes it.
     */
    private Map marketCurrencyGroups = new HashMap();//by market, subgroup= currencyID
    /**
     * Read once in the constructor; most methods dereference it without a null check, so the
     * company property must exist.
     */
    private PortfoliosInfo portfoliosInfo;
    /**
     * Read at construction and again on each setMarketMap; it chooses live or stored valuation,
     * the sort mode and whether quotes are subscribed.
     */
    private boolean realTimeQuote = false;
    /**
     * Decimal places passed to the percentage formatter for the profit or loss percent.
     */
    private int precision;
    private boolean percentPlus;
    /**
     * Both -1 means no row is expanded; only one group/sub pair can be open at a time.
     */
    private int expendGroupIndex = -1, expendSubIndex = -1;

    /**
     * The tapped view is passed along so the receiver can tell the detail, quote, sell, buy and
     * row-body taps apart.
     */
    public interface OnItemEventClickListener{
        void onItemClick(View view, PortfolioInstrumentInfoResp resp, int groupIndex, int subIndex);
    }

    public PortfoliosPositionV2Adapter(Activity ctx) {
        super(ctx);
        realTimeQuote = WinvestConfig.getInstance().checkPortfoliosRealTimeQuote();
        portfoliosInfo = (PortfoliosInfo) WinvestConfig.getInstance().getCompanyProperty("PortfoliosInfo");
        // The casts unbox directly, so Precision and PercentPlus must be configured or
        // construction throws.
        precision = (Integer) WinvestConfig.getInstance().getCompanyProperty("Precision");
        percentPlus = (Boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");
        setSort(realTimeQuote);
    }

    /**
     * When equal-currency display is enabled the user toggle decides; otherwise the market-value
     * override setting decides and the toggle is ignored. Example: show-equal-ccy true with
     * checkEqualCcy false gives false, so own-currency values are used.
     */
    private boolean isClientBaseMode() {
        boolean isClientMode = false;
        if (portfoliosInfo.getPortfoliosShowEqualCcy()) {
            isClientMode = checkEqualCcy;
        } else
            isClientMode = portfoliosInfo.getPortfoliosMarketValueOverride();
        return isClientMode;
    }

    /**
     * Adds a position under its market and currency, creating the inner map and list on demand; a
     * position already present (by equals) is removed and re-added, so it moves to the end of its
     * list instead of appearing twice.
     */
    private void addToMarketCurrencyGroup(PortfolioInstrumentInfoResp resp) {
        MarketID marketID = MarketID.getMarketIDbyName(resp.getMarketID());
        String currencyID = resp.getCurrencyID();
        if (marketCurrencyGroups.containsKey(marketID)) {
            Map subGroup = (Map) marketCurrencyGroups.get(marketID);
            if (subGroup.containsKey(currencyID)) {
                List subItems = (List) subGroup.get(currencyID);
                if (!subItems.contains(resp)) {
                    subItems.add(resp);
                } else {
                    subItems.remove(resp);
                    subItems.add(resp);
                }
            } else {
                List subItems = new ArrayList();
                subItems.add(resp);
                subGroup.put(currencyID, subItems);
            }
        } else {
            Map subGroup = new HashMap();
            List subItems = new ArrayList();
            subItems.add(resp);
            subGroup.put(currencyID, subItems);
            marketCurrencyGroups.put(marketID, subGroup);
        }
    }

    /**
     * Each later rule overwrites the earlier result: start from the calculated value, switch to
     * the ledger value when quotes are not live and ledger valuation is on, then in client base
     * mode replace it with the base-currency calculation or the base ledger value under the same
     * condition.
     */
    private BigDecimal getMarketValue(PortfolioInstrumentInfoResp resp) {
        BigDecimal marketValue = resp.calculateMarketValue(realTimeQuote);
        boolean ledgerEnable = portfoliosInfo.getLedgerMarketValueEnable();
        if (!realTimeQuote && ledgerEnable) {
            marketValue = resp.getLedgerMarketValue();
        }
        if (isClientBaseMode()) {
            marketValue = resp.calculateMarketValueClientBase(realTimeQuote);
            if (!realTimeQuote && ledgerEnable) {
                marketValue = resp.getLedgerMarketValueBase();
            }
        }
        return marketValue;
    }

    /**
     * Uses the base-currency calculation in client base mode, otherwise the position's own; unlike
     * market value, this does not depend on realTimeQuote.
     */
    public BigDecimal getFloatingPL(PortfolioInstrumentInfoResp resp) {
        BigDecimal marketValue = resp.calculatePL();
        if (isClientBaseMode()) {
            marketValue = resp.calculatePLClientBase();
        }
        return marketValue;
    }

    /**
     * Same currency switch as getFloatingPL, applied to today's profit or loss; nothing in this
     * class calls it.
     */
    public BigDecimal getTodayFloatingPL(PortfolioInstrumentInfoResp resp) {
        BigDecimal marketValue = resp.calculateTodayPL();
        if (isClientBaseMode()) {
            marketValue = resp.calculateTodayPLClientBase();
        }
        return marketValue;
    }

    @Override
    public int getGroupLayoutId() {
        return R.layout.wv_list_item_portfolios_position_header;
    }

    @Override
    public int getSubItemLayoutId() {
        return R.layout.wv_list_item_portfolios_position;
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    /**
     * A null group leaves the text and icons from the recycled view unchanged; otherwise the arrow
     * points up for an expanded group and down for a collapsed one.
     */
    @Override
    public void onGroupItemBindViewHolder(AbsRecyclerViewHolder<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> holder, SectionListHeaderInfo groupItem, int groupIndex) {
        ttlLinearLayout layoutHeader = (ttlLinearLayout) holder.get(R.id.layoutHeader);
        layoutHeader.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        layoutHeader.changeLanguage();

        ttlTextView txtMarketValueName = (ttlTextView) holder.get(R.id.txtMarketValueName);
        txtMarketValueName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        if (groupItem != null) {
            txtMarketValueName.setText(MarketIDExchange.getMarketExchangeBy(groupItem.getMarketID()));
            boolean isExpend = getData().get(groupIndex).isExpend();
            Drawable downArrow = SkinEngineManager.getInstance().getDrawable("icon_downarr");
            Drawable arrow = downArrow;
            if (isExpend) {
                Drawable upArrow = SkinEngineManager.getInstance().getDrawable("icon_uparr");
                arrow = upArrow;
            }
            // The start icon is the market's regular icon or its flat icon depending on the
            // portfolio setting; the arrow goes at the end side.
            txtMarketValueName.setCompoundDrawablesRelativeWithIntrinsicBounds(portfoliosInfo.getPortfoliosMraketDefaultIcon() ? groupItem.getMarketIcon() : groupItem.getMarketFlatIcon()
                    , null, arrow, null);
        }
    }

    /**
     * Every colour, label and visibility is set on each bind because holders are recycled and
     * would otherwise keep the previous row's state.
     */
    @Override
    public void onSubItemBindViewHolder(AbsRecyclerViewHolder<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> holder, PortfolioInstrumentInfoResp subItem, int groupIndex, int subIndex) {
        ttlConstraintLayout layoutPortfoliosInfo = (ttlConstraintLayout) holder.get(R.id.layoutPortfoliosInfo);

        TextView txtSymbolName = (ttlTextView) holder.get(R.id.txtSymbolName);
        txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        TextView txtSymbolCodeAndQty = (ttlTextView) holder.get(R.id.txtSymbolCodeAndQty);
        txtSymbolCodeAndQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        TextView txtReferMarketValue = (ttlTextView) holder.get(R.id.txtReferMarketValue);
        txtReferMarketValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        TextView txtRefFloatingPL = (ttlTextView) holder.get(R.id.txtRefFloatingPL);
        txtRefFloatingPL.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        ttlLinearLayout layoutDetail = (ttlLinearLayout) holder.get(R.id.layoutDetail);
        layoutDetail.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView txtDetail = (ttlTextView) holder.get(R.id.txtDetail);
        txtDetail.setLabelID("label_detail");
        txtDetail.setTextColorRscID("sys_label_text_font_color");
        Drawable txtDetailArrow = SkinEngineManager.getInstance().getDrawable("icon_ca_more");
        txtDetail.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, txtDetailArrow, null);
        ttlTextView txtQuote = (ttlTextView) holder.get(R.id.txtQuote);
        txtQuote.setLabelID("marketQuote_title");
        txtQuote.setTextColorRscID("sys_label_text_font_color");
        Drawable txtQuoteArrow = SkinEngineManager.getInstance().getDrawable("icon_ca_more");
        txtQuote.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, txtQuoteArrow, null);

        ttlLinearLayout layoutBS = (ttlLinearLayout) holder.get(R.id.layoutBS);
        ttlTextView txtBtnSell = (ttlTextView) holder.get(R.id.txtBtnSell);
        txtBtnSell.setLabelID("label_sell");
        txtBtnSell.setTextColorRscID("sys_comment_btn_font_color");
        txtBtnSell.setBackgroundDrawableResID(WinvestPreferenceManager.getInstance().getBuySellBGDrawableBySide(Side.SELL));
        // Hidden first so a recycled row from a held position does not keep its Sell button; it is
        // shown again below only for a positive quantity.
        txtBtnSell.setVisibility(View.GONE);
        ttlTextView txtBtnBuy = (ttlTextView) holder.get(R.id.txtBtnBuy);
        txtBtnBuy.setLabelID("label_buy");
        txtBtnBuy.setTextColorRscID("sys_comment_btn_font_color");
        txtBtnBuy.setBackgroundDrawableResID(WinvestPreferenceManager.getInstance().getBuySellBGDrawableBySide(Side.BUY));


        layoutDetail.changeLanguage();layoutDetail.onThemeChanged();
        // Only the row matching both stored indices gets the page background and an open detail
        // strip; all others use the section colour with the strip hidden.
        if (groupIndex == expendGroupIndex && subIndex == expendSubIndex) {
            layoutPortfoliosInfo.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
            layoutDetail.setVisibility(View.VISIBLE);
        } else {
            layoutPortfoliosInfo.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
            layoutDetail.setVisibility(View.GONE);
        }

        // A null position leaves the text fields as the recycled holder had them.
        if (subItem != null) {
            String ccy = subItem.getCurrencyID();
            MarketID marketID = MarketID.getMarketIDbyName(subItem.getMarketID());
            String instrumentID = subItem.getInstrumentID();
            // The currency-specific amount format is looked up, with the market's securities
            // format passed as the second argument.
            String amountFormat = RuntimeData.getInstance().getAmountFormat(ccy, WinvestConfig.getInstance().getAmountFormat(marketID, AccountCategory.Securities));
            RoundingMode amtRounding = RuntimeData.getInstance().getRoundingModeByCurrency(ccy);
            AccountCategory ac = AppUtils.getAccountCategoryBy(marketID, instrumentID);

            // The quote link shows only when the market data service supports this market and
            // account category.
            txtQuote.setVisibility(MDSManager.getInstance().isMarketSupport(ac, marketID) ? View.VISIBLE : View.GONE);

            // Sell is only offered when a positive ledger quantity is held
            if (BigDecimal.ZERO.compareTo(subItem.getLedgerQty()) < 0) {
                txtBtnSell.setVisibility(View.VISIBLE);
            }
            // Buy/sell controls need both the company setting and app-level trade support for this
            // category and market.
            layoutBS.setVisibility(portfoliosInfo.isTradeOrderEnable() && mvAppInstance.isTradeSupported(ac, marketID) ? View.VISIBLE : View.GONE);

            // In client base mode the label is the base currency code, matching the base-currency
            // values from getMarketValue and getFloatingPL.
            String ccyString = isClientBaseMode() ? baseCurrencyCode : ccy;
            String showCcy = MarketIDExchange.getCurrencyBy(ccyString);
            txtSymbolName.setText(subItem.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
            String ledgQty = FormatManager.PriceQtyFormatter.formatDecimal(subItem.getLedgerQty(), false, amtRounding);
            // Virtual-asset markets show the base asset instead of the instrument code and drop
            // the stock-unit label.
            String stockUnit = marketID.isVAMarket() ? "" : getLabelString("label_stock_unit");
            String symbolCode = subItem.getInstrumentID();
            // Example: code 0005 with a ledger quantity formatted as 1,000 gives "0005 • 1,000"
            // followed by the unit label.
            txtSymbolCodeAndQty.setText(String.format("%s \u2022 %s %s", marketID.isVAMarket() ? subItem.getBaseAsset() : symbolCode, ledgQty, stockUnit));
            BigDecimal marketValue = getMarketValue(subItem);
            txtReferMarketValue.setText(String.format("%s %s", showCcy, FormatManager.PriceQtyFormatter.formatDecimal(marketValue, amountFormat, amtRounding)));
            BigDecimal pl = getFloatingPL(subItem);
            // In percent mode the colour follows the sign of the percentage; otherwise it follows
            // the sign of the amount, so the two modes can colour a row differently.
            if (portfoliosInfo.isPositionPLPercentEnable()) {
                BigDecimal plPct = subItem.calculatePLPercent();
                txtRefFloatingPL.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(plPct));
                txtRefFloatingPL.setText(String.format("%s %s(%s)", showCcy, FormatManager.PriceQtyFormatter.formatDecimal(pl, amountFormat, amtRounding, percentPlus),
                        FormatManager.PriceQtyFormatter.formatPercentage(plPct, precision, percentPlus)));
            } else {
                txtRefFloatingPL.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(pl));
                txtRefFloatingPL.setText(String.format("%s %s", showCcy, FormatManager.PriceQtyFormatter.formatDecimal(pl, amountFormat, amtRounding, percentPlus)));
            }
        }
    }

    /**
     * Header taps do nothing extra in this adapter.
     */
    @Override
    public void onGroupItemClick(Boolean isExpend, AbsRecyclerViewHolder<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> holder, SectionListHeaderInfo groupItem, int groupIndex) {

    }

    /**
     * One listener is shared by five views and captures this row's position and indices, so the
     * receiver identifies the tapped control from the view argument.
     */
    @Override
    public void onSubItemClick(AbsRecyclerViewHolder<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> holder, PortfolioInstrumentInfoResp info, int groupIndex, int subIndex) {
        OnMultiClickListener listener = new OnMultiClickListener() {

            @Override
            protected void onMulticlick(View v) {
                if (itemEventClickListener != null) {
                    itemEventClickListener.onItemClick(v, info, groupIndex, subIndex);
                }
            }
        };
        holder.get(R.id.txtDetail).setOnClickListener(listener);
        holder.get(R.id.txtQuote).setOnClickListener(listener);
        holder.get(R.id.txtBtnSell).setOnClickListener(listener);
        holder.get(R.id.txtBtnBuy).setOnClickListener(listener);
        holder.get(R.id.layoutPortfoliosInfo).setOnClickListener(listener);
    }

    public void setOnItemEventClickListener(OnItemEventClickListener listener) {
        itemEventClickListener = listener;
    }

    /**
     * Calling with the pair already open closes it (both -1); any other pair replaces it, closing
     * the previous row. Example: with (1,2) open, (1,2) closes it and (0,0) moves the strip to
     * that row.
     */
    public void changeExpendIndex(int groupIndex, int subIndex) {
        if (groupIndex == expendGroupIndex && subIndex == expendSubIndex) {
            expendGroupIndex = -1;
            expendSubIndex = -1;
        } else {
            expendGroupIndex = groupIndex;
            expendSubIndex = subIndex;
        }
        // Redraws so the old and new rows update their background and strip visibility.
        notifyChanged();
    }

    public void setBaseCurrencyCode(String ccy) {
        baseCurrencyCode = ccy;
    }

    public void setCheckEqualCcy(boolean isCheck) {
        checkEqualCcy = isCheck;
        // Redraws because the mode change alters currencies and values on every row.
        notifyChanged();
    }

    @Override
    public List<PortfolioInstrumentInfoResp> getAdapterDataList() {
        return getAllSubItemList();
    }

    /**
     * A null or empty list only clears the grouping map and skips addItems, so the shown data
     * stays as it was.
     */
    public void addInstruments(List<PortfolioInstrumentInfoResp> instruments) {
        marketCurrencyGroups.clear();
        if (instruments != null && instruments.size() > 0) {
            for (PortfolioInstrumentInfoResp instrumentInfoResp : instruments) {
                addToMarketCurrencyGroup(instrumentInfoResp);
            }
            addItems(marketCurrencyGroups);
        }
    }

    public void setMarketMap(Map<MarketID, List<PortfolioInstrumentInfoResp>> instruments) {
        // Stopping uses the old flag, before it is re-read below, so a previous subscription is
        // ended even if live quotes are now off.
        if (realTimeQuote) stopStreamingQuotes();
        reset();
        realTimeQuote = WinvestConfig.getInstance().checkPortfoliosRealTimeQuote();
        setSort(realTimeQuote);
        if (instruments != null && !instruments.isEmpty()) {
            clearData();
            Map<MarketID, List<String>> codeMap = new HashMap<>();
            Map<MarketID, List<PortfolioInstrumentInfoResp>> instrumentInfoRespMap = sortMapByMarketV2(instruments);
            List<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> list = new ArrayList<>();
            for (Map.Entry<MarketID, List<PortfolioInstrumentInfoResp>> entry : instrumentInfoRespMap.entrySet()) {
                MarketID marketID = entry.getKey();
                List<PortfolioInstrumentInfoResp> value = entry.getValue();
                // header currency falls back to the market's default when no item supplies one
                String ccy = marketID.getCurrencyCode();
                if (!Utils.isNullOrEmpty(value)) {
                    // The header currency comes from the market's last position; earlier
                    // positions' currencies are ignored.
                    PortfolioInstrumentInfoResp resp = value.get(value.size() - 1);
                    if (resp != null) ccy = resp.getCurrencyID();
                }

                DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp> itemGroup = new DataTree(new SectionListHeaderInfo(marketID, ccy), value);
                list.add(itemGroup);
                if (realTimeQuote) {
                    // One code list per market, filled from non-null positions; it is only built
                    // when quotes are live.
                    List<String> symbolCodes = codeMap.computeIfAbsent(marketID, k -> createInstrumentIdList(k));
                    for (PortfolioInstrumentInfoResp resp : value) {
                        if (resp == null) continue;
                        String instrument = resp.getInstrumentID();
                        symbolCodes.add(instrument);
                    }
                }
            }
            // The new groups are installed before subscribing, so quote callbacks, which search
            // getData(), can find the positions.
            updateData(list);
            if (realTimeQuote) {
                // Streaming starts only when at least one market was subscribed; if every market
                // is excluded, nothing is requested.
                boolean reqQuote = false;
                if (!Utils.isNullOrEmpty(codeMap)) {
                    for (Map.Entry<MarketID, List<String>> entry : codeMap.entrySet()) {
                        MarketID market = entry.getKey();
                        // markets excluded from MDS price calculation are not subscribed
                        if (!(portfoliosInfo != null && portfoliosInfo.checkCalculateMdsPriceDisableMarket(market))) {
                            setMarketIDAndSymbolCodes(market, entry.getValue(), false);
                            reqQuote = true;
                        }
                    }
                }
                if (reqQuote) startStreamingQuotes();
            }
        } else {
            // Null or empty input clears the list and shows the empty view.
            updateData(null);
            setEmptyView();
        }
    }

    /**
     * The section index doubles as the stable item id.
     */
    @Override
    public long getItemId(int section) {
        return section;
    }

    /**
     * The market argument is unused; each call gives a fresh empty list for computeIfAbsent.
     */
    private static List createInstrumentIdList(MarketID market) {
        return new ArrayList<>();
    }

    /**
     * Linear scan over every group; returns the first non-null position whose item key matches, or
     * null.
     */
    private PortfolioInstrumentInfoResp findInstrumentByKey(String itemKey) {
        List<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> all = getData();
        if (all != null) {
            for (DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp> header : all) {
                List<PortfolioInstrumentInfoResp> list = header.getSubItems();
                if (list != null) {
                    for (PortfolioInstrumentInfoResp resp : list) {
                        if (resp != null && resp.getItemKey().equals(itemKey)) {
                            return resp;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Ignored when the quote is null or quotes are not live; otherwise stores the last price
     * string on the matching position.
     */
    private void updateLastPrice(String itemKey, MdsQuoteInfoResp vo, boolean isLast) {
        if (vo == null) return;
        if (!realTimeQuote) return;
        PortfolioInstrumentInfoResp resp = findInstrumentByKey(itemKey);
        if (resp != null) {
            resp.setLastPrice(vo.getLastPriceStr());
            // Only the last quote of a batch triggers the broadcast, so one batch sends a single
            // one.
            if (!isLast) return;
            // The broadcast is always sent from the main thread; off it, the call is posted to the
            // main handler.
            if (this.isMainLooper()) {
                sendPositionClientBaseInfo();
            } else {
                mvMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        sendPositionClientBaseInfo();
                    }
                });
            }
        }
    }

    /**
     * The intent carries only the action string and no extras.
     */
    public void sendPositionClientBaseInfo() {
        Intent broadCast = new Intent();
        broadCast.setAction("CHECK_PORTFOLIOS_MARKET_VALUE_SUM_ACTION");
        getActivity().sendBroadcast(broadCast);
    }

    @Override
    public void handleQuoteData(String key, MdsQuoteInfoResp vo) {
        // The base class handles the quote first; this adapter then stores the last price on the
        // matching position.
        super.handleQuoteData(key, vo);
        updateLastPrice(key, vo, vo.isLast());
    }

    /**
     * Counts a flat index: each group adds one for its header and, when that group's recorded
     * status is true, one per sub item, null items included. Example: group A true with two items,
     * then group B true; B's first item gives 0, 1, 2 for A, 3 for B's header, so 4.
     */
    @Override
    public int getIndexOfAdapterBy(String instrumentID) {
        List<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> all = getData();
        int index = -1;
        if (all != null) {
            for (int i = 0; i < all.size(); i++) {
                DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp> header = all.get(i);
                index++;
                boolean isHeaderReserved = mvRecordGroupHeaderStatus.get(i);
                List<PortfolioInstrumentInfoResp> list = header.getSubItems();
                if (list != null) {
                    for (PortfolioInstrumentInfoResp resp : list) {
                        if (isHeaderReserved) index++;
                        if (resp == null) continue;
                        String itemKey = resp.getItemKey();
                        if (itemKey.equals(instrumentID)) {
                            // Finding the match also refreshes its last price from the cached
                            // quote and may send the broadcast.
                            MdsQuoteInfoResp vo = getQuoteInfoByKey(MarketID.getMarketIDbyName(resp.getMarketID()), resp.getInstrumentID());
                            updateLastPrice(itemKey, vo, true);
                            // A match inside a group whose recorded status is false returns -1,
                            // just like no match.
                            return isHeaderReserved ? index : -1;
                        }
                    }
                }
            }
        }
        return -1;
    }
}
