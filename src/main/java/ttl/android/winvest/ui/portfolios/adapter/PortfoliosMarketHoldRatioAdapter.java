/*
 * Builds and binds an expandable list that groups portfolio holdings by market, showing each
 * market's and each holding's market value and its share of a total supplied by the caller.
 * setMarketMap turns a map of market to holdings into ordered groups and hands them to the base
 * adapter. When real-time quotes are enabled, it also subscribes each market's instrument codes.
 * Incoming quotes overwrite the matching holding's last price, which later binds use when
 * computing market value, and on a quote flagged last they fire QuoteChangeCallback on the main
 * thread. Ratios depend on setMarketValueSum: until it is called the sum is zero and every ratio
 * shows as zero.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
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
import ttl.android.winvest.model.ui.config.PortfoliosInfo;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.baseAdapter.AbsExpandSectionViewAdapter;
import ttl.android.winvest.ui.baseui.baseAdapter.SectionListHeaderInfo;

/**
 * 投资组合按市场的持仓占比列表.
 */
public class PortfoliosMarketHoldRatioAdapter extends AbsExpandSectionViewAdapter<PortfolioInstrumentInfoResp> {

    /**
     * Notified after a quote changes a holding's price; it may be null, in which case quotes still
     * update prices silently.
     */
    private QuoteChangeCallback quoteChangeCallback;
    /**
     * Denominator for every hold ratio in both group and sub rows. It is set only from outside and
     * starts at zero, which makes every ratio render as zero.
     */
    private BigDecimal marketValueSum = BigDecimal.ZERO;
    /**
     * Read in the constructor and read again on each setMarketMap call. It decides whether market
     * values are computed from live prices, whether quotes are subscribed, and whether incoming
     * quotes are applied.
     */
    private boolean realTimeQuoteEnabled = false;
    /**
     * Company-level portfolio settings, read once when the adapter is built. They decide whether
     * ledger values replace computed values and which markets are left out of quote subscription.
     */
    private PortfoliosInfo portfoliosInfo = (PortfoliosInfo) WinvestConfig.getInstance().getCompanyProperty("PortfoliosInfo");

    public PortfoliosMarketHoldRatioAdapter(Activity context) {
        super(context);
        setNeedCanClose(true);
        this.realTimeQuoteEnabled = WinvestConfig.getInstance().checkPortfoliosRealTimeQuote();
    }

    @Override
    public int getGroupLayoutId() {
        return R.layout.wv_list_item_hold_ratio_header;
    }

    /**
     * Sums the group's holdings into a market total and shows it with the market name, flag icon
     * and ratio to marketValueSum. The arrow icon and its accessibility text follow the group's
     * expanded state.
     */
    @Override
    public void onGroupItemBindViewHolder(AbsRecyclerViewHolder<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> holder, SectionListHeaderInfo group,
                                          int groupPosition) {
        ttlTextView txtMarket = (ttlTextView) holder.get(R.id.txtMarket);
        txtMarket.setTextColor(SkinEngineManager.getInstance().getColorByRscId(
                "sys_font_color"));

        ttlTextView txtMarketValue = (ttlTextView) holder.get(R.id.txtMarketValue);
        txtMarketValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId(
                "sys_font_color"));

        ttlTextView txtHoldRatio = (ttlTextView) holder.get(R.id.txtHoldRatio);
        txtHoldRatio.setTextColor(SkinEngineManager.getInstance().getColorByRscId(
                "sys_font_color"));

        ttlTextView imgDetailMore = (ttlTextView) holder.get(R.id.imgDetailMore);
        imgDetailMore.setFocusable(true);

        if (group != null) {

            // The group's holdings are taken from the adapter data at groupPosition rather than
            // from the header, so the header and its list must stay aligned.
            DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp> dataTree = getData().get(groupPosition);

            // 个股市值
            BigDecimal gsSubMarketValue;
            // 独立的市场总值
            BigDecimal marketValue;

            // Null or negative values are left out of the total. For example, holdings of 1000,
            // -50 and 1500 give a market total of 2500.
            BigDecimal marketValTemp = BigDecimal.ZERO;
            List<PortfolioInstrumentInfoResp> subItems = dataTree.getSubItems();
            for (PortfolioInstrumentInfoResp sub : subItems) {
                gsSubMarketValue = getMarketValue(sub, true);
                if (gsSubMarketValue != null && gsSubMarketValue.compareTo(BigDecimal.ZERO) >= 0) {
                    marketValTemp = marketValTemp.add(gsSubMarketValue);
                }
            }
            marketValue = marketValTemp;

            String labelNoticeTitle;
            labelNoticeTitle = group.getMarketName();

            // 设置文本
            String ccy = group.getCurrency();
            // The amount format and rounding mode come from the group's currency, so a market
            // total is shown in that currency's style.
            String mvFormat = RuntimeData.getInstance().getAmountFormat(ccy, mvAmountFormat);
            RoundingMode mvRM = RuntimeData.getInstance().getRoundingModeByCurrency(ccy);

            //market
            txtMarket.setCompoundDrawablesRelativeWithIntrinsicBounds(group.getMarketFlatIcon(), null, null, null);
            txtMarket.setText(labelNoticeTitle);
            txtMarket.setNumSpaceEnable(true);

            //total_value
            txtMarketValue.setText(FormatManager.PriceQtyFormatter.formatDecimal
                    (marketValue, mvFormat, mvRM));

            // hold ratio
            if (marketValueSum.compareTo(BigDecimal.ZERO) != 0
                    && marketValue.compareTo(BigDecimal.ZERO) >= 0) {
                // The market total is divided by the overall sum at mvDivideScaleDecimal places
                // with HALF_UP. For example, 2500 / 10000 gives 0.25, which is then passed to
                // toPercentageString with 2.
                String val = FormatManager.PriceQtyFormatter.toPercentageString(
                        marketValue.divide(marketValueSum, mvDivideScaleDecimal,
                                RoundingMode.HALF_UP), 2);
                txtHoldRatio.setText(val);

            } else {
                // A zero overall sum would make the division fail, so that case shows a zero
                // percentage instead.
                txtHoldRatio.setText(FormatManager.PriceQtyFormatter.toPercentageString(BigDecimal.ZERO, 2));
            }

            // The arrow points up when the group is expanded and down when it is collapsed. The
            // talkback label is swapped to match.
            boolean isExpend = dataTree.isExpend();
            imgDetailMore.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager
                    .getInstance().getDrawable(isExpend ? "icon_uparr" : "icon_downarr"), null);
            String stateLabelContent = getLabelString(isExpend ? "talkback_expanded_button" : "talkback_collapsed_button");
            imgDetailMore.setContentDescription(stateLabelContent);
        }
    }

    @Override
    public int getSubItemLayoutId() {
        return R.layout.wv_list_item_hold_ratio;
    }

    /**
     * Binds one holding row: code, localized name, market icon, client-base market value, and its
     * share of marketValueSum, each with a spoken description.
     */
    @Override
    public void onSubItemBindViewHolder(AbsRecyclerViewHolder<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> holder, PortfolioInstrumentInfoResp sub
            , int groupPosition, int subPosition) {
        ttlImageView imgMarketIndicator = (ttlImageView) holder.get(R.id.shares_icon);
        ttlTextView txtSymbolCode = (ttlTextView) holder.get(R.id.txtSymbolCode);
        TextView txtSymbolName = (ttlTextView) holder.get(R.id.txtSymbolName);
        txtSymbolCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        ttlTextView txtExchangeID = (ttlTextView) holder.get(R.id.txtExchangeID);
        txtExchangeID.setTextColor(SkinEngineManager.getInstance().getColorByRscId(
                "stock_code_font_color"));

        ttlTextView txtMarketValue = (ttlTextView) holder.get(R.id.txtMarketValue);
        txtMarketValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId(
                "sys_font_color"));

        ttlTextView txtHoldRatio = (ttlTextView) holder.get(R.id.txtHoldRatio);
        txtHoldRatio.setTextColor(SkinEngineManager.getInstance().getColorByRscId(
                "sys_font_color"));

        if (sub != null) {

            txtSymbolCode.setText(sub.getInstrumentID());
            String symbolCodeContent = String.format(getLabelString("label_VoiceOver_code"), sub.getInstrumentID());
            txtSymbolCode.setContentDescription(symbolCodeContent);
            MarketID marketID = MarketID.getMarketIDbyName(sub.getMarketID());
            String sub_currency = sub.getCurrencyID();

            String format_ccy;

            // The format is first picked by market for the securities category. The holding's own
            // currency may then replace it through RuntimeData, and rounding follows that
            // currency.
            format_ccy = WinvestConfig.getInstance().getAmountFormat(marketID, AccountCategory.Securities);
            format_ccy = RuntimeData.getInstance().getAmountFormat(sub_currency, format_ccy);
            RoundingMode rounding_mode_ccy = RuntimeData.getInstance().getRoundingModeByCurrency
                    (sub_currency);

            txtSymbolCode.setVisibility(View.VISIBLE);
            // Rows always show the symbol code and hide the exchange ID.
            txtExchangeID.setVisibility(View.GONE);

            imgMarketIndicator.setImageDrawable(MarketIDExchange.getMarketDrawable4List(marketID));
            imgMarketIndicator.setContentDescription(MarketIDExchange.getContentDescriptionBy(marketID));

            String instrumentName = sub.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());

            txtSymbolName.setText(instrumentName);

            // 市值
            BigDecimal marketValueHKD = getMarketValue(sub, true);
            // Uses the same client-base value as the group total, so one holding's ratio matches
            // its part of the group ratio. The spoken text reads the already formatted string.
            txtMarketValue.setText(FormatManager.PriceQtyFormatter.formatDecimal(
                    marketValueHKD, format_ccy, rounding_mode_ccy));
            String marketValueContent = String.format(getLabelString("label_VoiceOver_market_value_HKD_equivalent"), txtMarketValue.getText());
            txtMarketValue.setContentDescription(marketValueContent);


            // As in the group header, a zero overall sum or a negative holding value shows a zero
            // percentage. For example, 1500 / 10000 gives 0.15.
            String val;
            // 占比
            if(marketValueSum.compareTo(BigDecimal.ZERO) != 0
                    && marketValueHKD.compareTo(BigDecimal.ZERO) >= 0) {
                // 占比百分比
                val = FormatManager.PriceQtyFormatter.toPercentageString(
                        marketValueHKD.divide(marketValueSum, mvDivideScaleDecimal, RoundingMode.HALF_UP), 2);
                txtHoldRatio.setText(val);

            } else {
                // 占比百分比
                val = FormatManager.PriceQtyFormatter.toPercentageString(BigDecimal.ZERO, 2);
                txtHoldRatio.setText(val);
            }

            // The spoken ratio is built from the text just set, so both branches get a
            // description.
            String ratioContent = String.format(getLabelString("label_VoiceOver_ratio"), txtHoldRatio.getText());
            txtHoldRatio.setContentDescription(ratioContent);
        }
    }

    /**
     * 获取市值的方法
     */
    private BigDecimal getMarketValue(PortfolioInstrumentInfoResp sub, boolean isClientBase) {
        // With client base the value comes from the client-base calculation; otherwise from the
        // plain one. In both cases the live price is used only if real-time quotes are on. When
        // they are off and ledger values are enabled, the ledger figure replaces the computed one.
        // The shown callers always pass true.
        BigDecimal marketValue;

        boolean ledgerMarketValueEnable = portfoliosInfo.getLedgerMarketValueEnable();
        if (isClientBase) {
            marketValue = sub.calculateMarketValueClientBase(realTimeQuoteEnabled);

            if (!realTimeQuoteEnabled && ledgerMarketValueEnable) {
                marketValue = sub.getLedgerMarketValueBase();
            }
        } else {
            marketValue = sub.calculateMarketValue(realTimeQuoteEnabled);

            if (!realTimeQuoteEnabled && ledgerMarketValueEnable) {
                marketValue = sub.getLedgerMarketValue();
            }
        }


        return marketValue;
    }

    @Override
    public void onGroupItemClick(Boolean isExpand, AbsRecyclerViewHolder<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> holder, SectionListHeaderInfo group, int groupPosition) {
    }

    @Override
    public void onSubItemClick(AbsRecyclerViewHolder<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> holder, PortfolioInstrumentInfoResp sub,
                               int groupPosition, int subPosition) {
    }

    /**
     * Returns -1 on every path. When a holding with the key is found, its cached quote is looked
     * up by market and instrument and applied with notification forced on. The search stops at the
     * first match.
     */
    @Override
    public int getIndexOfAdapterBy(String itemKey) {
        List<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> surplusData = getData();
        if (surplusData == null) {
            return -1;
        }

        for (int i = 0; i < surplusData.size(); i++) {

            List<PortfolioInstrumentInfoResp> dataTree = surplusData.get(i).getSubItems();
            if (dataTree == null) {
                continue;
            }

            for (PortfolioInstrumentInfoResp sub : dataTree) {

                if (sub == null) {
                    continue;
                }

                String subItemKey = sub.getItemKey();
                if (subItemKey.equals(itemKey)) {

                    MarketID marketID = MarketID.getMarketIDbyName(sub.getMarketID());
                    MdsQuoteInfoResp quoteInfo = getQuoteInfoByKey(marketID, sub.getInstrumentID());
                    applyQuote(subItemKey, quoteInfo, true);
                    return -1;
                }
            }
        }
        return -1;
    }

    /**
     * The base class handles the quote first. A callback is sent only when the quote is marked as
     * the last one.
     */
    @Override
    public void handleQuoteData(String itemKey, MdsQuoteInfoResp quoteInfo) {
        super.handleQuoteData(itemKey, quoteInfo);
        applyQuote(itemKey, quoteInfo, quoteInfo.isLast());
    }

    /**
     * Does nothing for a null quote or when real-time quotes are off. Otherwise it writes the last
     * price into the matching holding, so the next bind recalculates its market value.
     */
    private void applyQuote(String itemKey, MdsQuoteInfoResp quoteInfo, boolean isNotify) {
        if (quoteInfo == null) {
            return;
        }

        if (realTimeQuoteEnabled) {
            PortfolioInstrumentInfoResp instrument = findInstrumentByKey(itemKey);
            if (instrument != null) {
                instrument.setLastPrice(quoteInfo.getLastPriceStr());

                if (isNotify && quoteChangeCallback != null) {
                    // The callback always runs on the main thread: directly when already there,
                    // otherwise posted through mvMainHandler.
                    if (isMainLooper()) {
                        quoteChangeCallback.onQuoteChange();
                    } else {
                        mvMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                quoteChangeCallback.onQuoteChange();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Returns the first holding across all groups whose item key equals itemKey, skipping null
     * lists and null holdings; it returns null if there is no match or no data.
     */
    private PortfolioInstrumentInfoResp findInstrumentByKey(String itemKey) {
        List<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> surplusData = getData();
        if (surplusData == null) {
            return null;
        }

        for (DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp> indexGroup : surplusData) {
            List<PortfolioInstrumentInfoResp> indexChildrenList = indexGroup.getSubItems();
            if (indexChildrenList == null) {
                continue;
            }

            for (PortfolioInstrumentInfoResp sub : indexChildrenList) {
                if (sub == null || !sub.getItemKey().equals(itemKey)) {
                    continue;
                }

                return sub;
            }
        }

        return null;
    }

    public void setQuoteChangeCallback(QuoteChangeCallback quoteChangeCallback) {
        this.quoteChangeCallback = quoteChangeCallback;
    }

    /**
     * The market argument is unused; it exists only so the method fits computeIfAbsent's mapping
     * function, giving each market a fresh empty code list.
     */
    private static List<String> newSymbolCodeList(MarketID marketID) {
        return new ArrayList<>();
    }

    /**
     * Rebuilds the whole list. reset runs first, then the real-time flag is read again and passed
     * to setSort before any data is added.
     */
    public void setMarketMap(Map<MarketID, List<PortfolioInstrumentInfoResp>> marketMap) {
        reset();
        this.realTimeQuoteEnabled = WinvestConfig.getInstance().checkPortfoliosRealTimeQuote();
        setSort(realTimeQuoteEnabled);

        // A null or empty map ends in an empty list, so rows from an earlier call do not remain.
        if (marketMap != null && marketMap.size() > 0) {
            Map<MarketID, List<String>> marketIds = new HashMap<>();

            // Groups follow the order returned by sortMapByMarketV2. Each market becomes one group
            // whose header carries the market and its currency code.
            Map<MarketID, List<PortfolioInstrumentInfoResp>> linkedHashMap = sortMapByMarketV2(marketMap);

            List<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> list = new ArrayList<>();
            for (Map.Entry<MarketID, List<PortfolioInstrumentInfoResp>> entry : linkedHashMap.entrySet()) {

                MarketID marketID = entry.getKey();
                List<PortfolioInstrumentInfoResp> portfolios = entry.getValue();

                SectionListHeaderInfo sectionHeader = new SectionListHeaderInfo(marketID,
                        entry.getKey().getCurrencyCode());

                DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp> leaves = new DataTree<>(
                        sectionHeader, portfolios);

                list.add(leaves);

                // Codes are collected only when real-time quotes are on; null holdings are
                // skipped. marketIds is a HashMap, so subscription order can differ from display
                // order.
                if (realTimeQuoteEnabled) {
                    List<String> symbolCodes = marketIds.computeIfAbsent(marketID, PortfoliosMarketHoldRatioAdapter::newSymbolCodeList);
                    // 收集需要订阅行情的代码
                    for (PortfolioInstrumentInfoResp portfolio : portfolios) {
                        if (portfolio == null) {
                            continue;
                        }

                        symbolCodes.add(portfolio.getInstrumentID());
                    }
                }
            }

            // The data is handed over before subscribing, so quotes that arrive can find their
            // holdings through findInstrumentByKey.
            updateData(list);

            // 获取行情实时价
            if (realTimeQuoteEnabled && !Utils.isNullOrEmpty(marketIds)) {

                for (Map.Entry<MarketID, List<String>> entry : marketIds.entrySet()) {
                    MarketID marketID = entry.getKey();

                    // Markets flagged in the settings are not subscribed. Their holdings keep the
                    // price they arrived with, since applyQuote would need a quote to change it.
                    if (portfoliosInfo != null && portfoliosInfo.checkCalculateMdsPriceDisableMarket(marketID)) {
                        continue;
                    }

                    // 不置顶
                    setMarketIDAndSymbolCodes(entry.getKey(), entry.getValue(), false);
                }
            }
        } else {
            updateData(new ArrayList<>());
        }
    }

    /**
     * The caller must supply the portfolio total used as every ratio's denominator. It is not
     * recalculated from the rows here.
     */
    public void setMarketValueSum(BigDecimal marketValueSum) {
        this.marketValueSum = marketValueSum;
    }

    /**
     * Implemented by the owner to react when a quote has changed a holding's price. It is always
     * invoked on the main thread.
     */
    public interface QuoteChangeCallback {
        void onQuoteChange();
    }
}
