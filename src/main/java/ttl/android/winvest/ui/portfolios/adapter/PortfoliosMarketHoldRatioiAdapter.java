/*
 * Shows portfolio holdings as an expandable list with one section per market: each header totals
 * its holdings' market value and gives its share, and each row shows one instrument's value, share
 * and a colour dot. setMarketMap builds the sections from a market-keyed map and, when real-time
 * quotes are enabled, subscribes the instruments for streaming quotes. Incoming quotes go through
 * handleQuoteData into updateLastPrice, which writes the last price onto the matching item and
 * notifies the QuoteChangeCallback on the last quote of an update. Every share is divided by
 * marketValueSum, which the caller supplies through setMarketValueSum; while it is zero every
 * share shows as zero. getMarketValue decides, for both headers and rows, whether a calculated or
 * a ledger value is used.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.config.PortfoliosInfo;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.baseAdapter.AbsExpandSectionViewAdapter;
import ttl.android.winvest.ui.baseui.baseAdapter.SectionListHeaderInfo;

/**
 * Each section is a DataTree whose header is a SectionListHeaderInfo built from a MarketID and
 * whose sub-items are that market's PortfolioInstrumentInfoResp list, taken from the map as given.
 */
public class PortfoliosMarketHoldRatioiAdapter extends AbsExpandSectionViewAdapter<PortfolioInstrumentInfoResp> {
    /**
     * Denominator for every share shown by headers and rows; it is never recomputed here, and the
     * default of zero makes all shares display as zero until setMarketValueSum is called.
     */
    private BigDecimal marketValueSum = BigDecimal.ZERO;
    /**
     * Read in the constructor and again on every setMarketMap; it chooses between calculated and
     * ledger values and decides whether quotes are streamed and applied.
     */
    private boolean realTimeQuoteEnabled = false;
    /**
     * Read once per adapter. May be null; setMarketMap and getMarketValue both test for that.
     */
    private PortfoliosInfo portfoliosInfo = (PortfoliosInfo) WinvestConfig.getInstance().getCompanyProperty("PortfoliosInfo");
    /**
     * Optional listener, invoked on the main thread by updateLastPrice; null means quote updates
     * only change the items.
     */
    private QuoteChangeCallback quoteChangeCallback;

    public interface QuoteChangeCallback {
        void onQuoteChange();
    }

    public PortfoliosMarketHoldRatioiAdapter(Activity activity) {
        super(activity);
        setNeedCanClose(true);
        this.realTimeQuoteEnabled = WinvestConfig.getInstance().checkPortfoliosRealTimeQuote();
    }

    /**
     * Returns the client-base value when isClientBase is set, otherwise the value in the
     * instrument's own terms. The ledger figure replaces the calculated one only when real-time
     * quotes are off and portfoliosInfo exists with its ledger flag on. Callers treat a null
     * result and a negative result alike and leave both out.
     */
    private BigDecimal getMarketValue(PortfolioInstrumentInfoResp item, boolean isClientBase) {
        boolean checkLedgerMarketValueEnable = this.portfoliosInfo != null && this.portfoliosInfo.getLedgerMarketValueEnable();
        if (isClientBase) {
            BigDecimal calculateMarketValueClientBase = item.calculateMarketValueClientBase(this.realTimeQuoteEnabled);
            // Without real-time quotes the ledger value replaces the calculated one when enabled
            if (!this.realTimeQuoteEnabled && checkLedgerMarketValueEnable) {
                calculateMarketValueClientBase = item.getLedgerMarketValueBase();
            }
            return calculateMarketValueClientBase;
        }
        BigDecimal ledgerMarketValue = item.calculateMarketValue(this.realTimeQuoteEnabled);
        if (!this.realTimeQuoteEnabled && checkLedgerMarketValueEnable) {
            ledgerMarketValue = item.getLedgerMarketValue();
        }
        return ledgerMarketValue;
    }

    @Override
    public int getGroupLayoutId() {
        return R.layout.wv_list_item_hold_ratio_header_i;
    }

    @Override
    public int getSubItemLayoutId() {
        return R.layout.wv_list_item_hold_ratio_i;
    }

    @Override
    public void onGroupItemClick(Boolean isExpend, AbsRecyclerViewHolder<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> rvFlowViewHolder, SectionListHeaderInfo sectionListHeaderInfo, int groupIndex) {

    }

    /**
     * The header's figures come from the section's sub-items in getData, so the header reflects
     * any last prices already written onto those items.
     */
    @Override
    public void onGroupItemBindViewHolder(AbsRecyclerViewHolder<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> viewHolder, SectionListHeaderInfo item, int groupIndex) {
        ttlTextView txtMarket = (ttlTextView) viewHolder.get(R.id.txtMarket);
        txtMarket.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ttlTextView txtMarketValue = (ttlTextView) viewHolder.get(R.id.txtMarketValue);
        txtMarketValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ttlTextView txtHoldRatio = (ttlTextView) viewHolder.get(R.id.txtHoldRatio);
        txtHoldRatio.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        ttlTextView imgDetailMore = (ttlTextView) viewHolder.get(R.id.imgDetailMore);
        imgDetailMore.setFocusable(true);
        if (item != null) {
            // groupIndex must be the group's index into getData(), because sub-items are read from there
            // and not from item.
            DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp> portfolioInstrumentInfoRespDataTree = getData().get(groupIndex);
            // Two totals are kept: marketValueTotal is the amount displayed, while
            // clientMarketValueTotal feeds the share. For example, sub-item values of 100, -20 and
            // null give a total of 100.
            BigDecimal marketValueTotal = BigDecimal.ZERO;
            // Starting both totals from the same ZERO is harmless because BigDecimal.add returns a
            // new object and leaves its operands unchanged.
            BigDecimal clientMarketValueTotal = marketValueTotal;
            Iterator<PortfolioInstrumentInfoResp> portfolioInstrumentInfoRespIterator = portfolioInstrumentInfoRespDataTree.getSubItems().iterator();
            while (portfolioInstrumentInfoRespIterator.hasNext()) {
                PortfolioInstrumentInfoResp portfolioInstrumentInfo = portfolioInstrumentInfoRespIterator.next();
                BigDecimal marketValue = getMarketValue(portfolioInstrumentInfo, false);
                BigDecimal clientMarketValue = getMarketValue(portfolioInstrumentInfo, true);
                if (marketValue != null && marketValue.compareTo(BigDecimal.ZERO) >= 0) {
                    marketValueTotal = marketValueTotal.add(marketValue);
                }
                if (clientMarketValue != null && clientMarketValue.compareTo(BigDecimal.ZERO) >= 0) {
                    clientMarketValueTotal = clientMarketValueTotal.add(clientMarketValue);
                }
            }
            String currencyID = item.getCurrency();
            // mvAmountFormat from the base class is passed as the default format for the section's
            // currency.
            String amountFormat = RuntimeData.getInstance().getAmountFormat(currencyID, mvAmountFormat);
            RoundingMode roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(currencyID);
            txtMarket.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getMarketFlatIcon(), null, null, null);
            txtMarket.setText(MarketIDExchange.getMarketExchangeBy(item.getMarketID()));
            txtMarket.setNumSpaceEnable(true);
            txtMarketValue.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyID), FormatManager.PriceQtyFormatter.formatDecimal(marketValueTotal, amountFormat, roundingMode)));
            // The header passes the plain fraction to toPercentageString, while rows multiply by
            // 100 first and call formatPercentage, so a change to either path must keep the two
            // consistent. For example, a client total of 250 over a sum of 1000 gives 0.25 at
            // scale mvDivideScaleDecimal.
            if (this.marketValueSum.compareTo(BigDecimal.ZERO) != 0 && clientMarketValueTotal.compareTo(BigDecimal.ZERO) >= 0) {
                BigDecimal ratio = clientMarketValueTotal.divide(this.marketValueSum, mvDivideScaleDecimal,RoundingMode.HALF_UP);

                txtHoldRatio.setText(FormatManager.PriceQtyFormatter.toPercentageString(ratio, 2));
            } else {
                txtHoldRatio.setText(FormatManager.PriceQtyFormatter.toPercentageString(BigDecimal.ZERO, 2));
            }
            boolean expend = portfolioInstrumentInfoRespDataTree.isExpend();
            // The arrow icon and the talkback label both follow the section's stored expanded
            // state, so they stay in step with each other after rebinding.
            imgDetailMore.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable(expend ? "icon_uparr" : "icon_downarr"), null);
            imgDetailMore.setContentDescription(getLabelString(expend ? "talkback_expanded_button" : "talkback_collapsed_button"));
        }
    }

    @Override
    public void onSubItemClick(AbsRecyclerViewHolder<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> viewHolder, PortfolioInstrumentInfoResp portfolioInstrumentInfo, int position, int subPosition) {

    }

    /**
     * Rows compute their value and share independently from the header, using the same
     * getMarketValue rules and the same marketValueSum.
     */
    @Override
    public void onSubItemBindViewHolder(AbsRecyclerViewHolder<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> viewHolder, PortfolioInstrumentInfoResp item, int dataIndex, int subItemIndex) {
        ttlConstraintLayout layoutList = (ttlConstraintLayout) viewHolder.get(R.id.layoutList);
        layoutList.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
        ttlImageView imgColor = (ttlImageView) viewHolder.get(R.id.imgColor);
        ttlTextView txtSymbolCode = (ttlTextView) viewHolder.get(R.id.txtSymbolCode);
        ttlTextView txtSymbolName = (ttlTextView) viewHolder.get(R.id.txtSymbolName);
        txtSymbolCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        ttlTextView txtMarketValue = (ttlTextView) viewHolder.get(R.id.txtMarketValue);
        txtMarketValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ttlTextView txtHoldRatio = (ttlTextView) viewHolder.get(R.id.txtHoldRatio);
        txtHoldRatio.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));

        if (item != null) {
            txtSymbolCode.setText(item.getInstrumentID());
            txtSymbolCode.setContentDescription(String.format(getLabelString("label_VoiceOver_code"), item.getInstrumentID()));

            MarketID marketID = MarketID.getMarketIDbyName(item.getMarketID());
            String currencyID = item.getCurrencyID();
            // The market's securities amount format is passed as the default when the runtime data
            // is asked for the format of the row's currency.
            String defaultFormat = WinvestConfig.getInstance().getAmountFormat(marketID, AccountCategory.Securities);
            String amountFormat = RuntimeData.getInstance().getAmountFormat(currencyID, defaultFormat);
            RoundingMode roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(currencyID);

            txtSymbolName.setText(item.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));

            BigDecimal marketValue = getMarketValue(item, false);
            BigDecimal clientMarketValue = getMarketValue(item, true);
            txtMarketValue.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(currencyID), FormatManager.PriceQtyFormatter.formatDecimal(marketValue, amountFormat, roundingMode)));
            txtMarketValue.setContentDescription(String.format(getLabelString("label_VoiceOver_market_value_HKD_equivalent"), txtMarketValue.getText()));
            // Unlike the header, the row's ratio is held as a percentage: a client value of 50
            // over a sum of 200 gives 0.25, then 25 after multiplying by 100.
            BigDecimal ratio = BigDecimal.ZERO;
            if (this.marketValueSum.compareTo(BigDecimal.ZERO) != 0 && clientMarketValue != null && clientMarketValue.compareTo(BigDecimal.ZERO) >= 0) {
                ratio = clientMarketValue.divide(this.marketValueSum, mvDivideScaleDecimal, RoundingMode.HALF_UP);
                ratio = ratio.multiply(new BigDecimal(100));
            }

            // Holdings below 1% share a common colour
            String colorKey = String.format("%s%s", item.getItemKey(), item.getInstrumentNameBy(Language.en_US));
            // The threshold of 1 is compared with the percentage, so 0.8 percent falls into
            // "Other"; moving the multiplication by 100 would change which rows are grouped. The
            // key pairs the item key with the English name, so a holding's colour does not change
            // with the display language.
            if (ratio.compareTo(new BigDecimal("1")) < 0) {
                colorKey = "Other";
            }
            int colorByHash = Utils.getColorByHash(colorKey);

            // A fresh oval drawable is created on every bind, so a recycled view never keeps the
            // colour of the row it showed before.
            ShapeDrawable circleDrawable = new ShapeDrawable();
            circleDrawable.setShape(new OvalShape());
            circleDrawable.getPaint().setColor(colorByHash);
            imgColor.setBackground(circleDrawable);

            txtHoldRatio.setText(FormatManager.PriceQtyFormatter.formatPercentage(ratio, 2));
            txtHoldRatio.setContentDescription(String.format(getLabelString("label_VoiceOver_ratio"), txtHoldRatio.getText()));
        }
    }

    /**
     * Returns -1 whether or not the key is found; its effect is that the first matching item gets
     * its last price refreshed from the quote cached for its market and instrument, with isLast
     * set so the callback fires.
     */
    @Override
    public int getIndexOfAdapterBy(String itemKey) {

        if (getData() != null) {
            int groupIndex = 0;
            for (int groupCount = getData().size(); groupIndex < groupCount; groupIndex++) {
                DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp> section = getData().get(groupIndex);
                if (section.getSubItems() != null) {
                    for (PortfolioInstrumentInfoResp item : section.getSubItems()) {
                        if (item == null) {
                            continue;
                        }
                        if (item.getItemKey().equals(itemKey)) {
                            String key = item.getItemKey();
                            MarketID marketID = MarketID.getMarketIDbyName(item.getMarketID());
                            MdsQuoteInfoResp resp = getQuoteInfoByKey(marketID, item.getInstrumentID());
                            updateLastPrice(key, resp, true);
                            return -1;
                        }
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public void handleQuoteData(String key, MdsQuoteInfoResp resp) {
        super.handleQuoteData(key, resp);
        updateLastPrice(key, resp, resp.isLast());
    }

    /**
     * Ignores its argument; the MarketID parameter exists only so the method fits as the mapping
     * function for computeIfAbsent.
     */
    private static List<String> createSymbolCodeList(MarketID marketID) {
        return new ArrayList<>();
    }

    /**
     * The steps run in a fixed order: streaming is stopped under the old flag before reset, the
     * flag is read again, then the sections are rebuilt. A null or empty map leaves an empty list
     * and starts no streaming.
     */
    public void setMarketMap(Map<MarketID, List<PortfolioInstrumentInfoResp>> market) {

        if (realTimeQuoteEnabled) {
            stopStreamingQuotes();
        }

        reset();

        this.realTimeQuoteEnabled = WinvestConfig.getInstance().checkPortfoliosRealTimeQuote();
        setSort(this.realTimeQuoteEnabled);

        if (market == null || market.size() <= 0) {
            updateData(new ArrayList());
            return;
        }

        Map<MarketID, List<String>> symbolCodeMap = new HashMap<>();
        // Section order follows the iteration order of the map returned by sortMapByMarketV2.
        Map<MarketID, List<PortfolioInstrumentInfoResp>> sortMap = sortMapByMarketV2(market);
        List<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> itemList = new ArrayList<>();

        for (Map.Entry<MarketID, List<PortfolioInstrumentInfoResp>> entry : sortMap.entrySet()) {
            MarketID marketID = entry.getKey();
            List<PortfolioInstrumentInfoResp> list = entry.getValue();
            // The header takes its currency from the market's currency code, not from any holding.
            itemList.add(new DataTree<>(new SectionListHeaderInfo(marketID, entry.getKey().getCurrencyCode()), list));

            if (this.realTimeQuoteEnabled) {
                // Each market is a key only once in the entry set, so every market gets its own
                // new list; null items are neither subscribed nor counted.
                List<String> symbolCodeList = symbolCodeMap.computeIfAbsent(marketID, PortfoliosMarketHoldRatioiAdapter::createSymbolCodeList);

                for (PortfolioInstrumentInfoResp item : list) {
                    if (item == null) {
                        continue;
                    }

                    symbolCodeList.add(item.getInstrumentID());
                }
            }
        }

        // The data is set before any subscription, so quotes arriving after streaming starts can
        // find their items through getInstrumentByItemKey.
        updateData(itemList);
        if (this.realTimeQuoteEnabled && !Utils.isNullOrEmpty(symbolCodeMap)) {
            boolean start = false;
            for (Map.Entry<MarketID, List<String>> entry : symbolCodeMap.entrySet()) {
                MarketID marketID = entry.getKey();
                // Markets that portfoliosInfo excludes from MDS price calculation are not
                // subscribed; when portfoliosInfo is null, every collected market is subscribed.
                // Streaming starts only if at least one market was registered.
                if ((this.portfoliosInfo == null || !this.portfoliosInfo.checkCalculateMdsPriceDisableMarket(marketID))) {
                    setMarketIDAndSymbolCodes(entry.getKey(), entry.getValue(), false);
                    start = true;
                }
            }
            if (start) {
                this.startStreamingQuotes();
            }
        }
    }

    /**
     * Linear scan over all sections that returns the first item with a matching key, skipping null
     * items; it returns null when there is no data or no match.
     */
    private PortfolioInstrumentInfoResp getInstrumentByItemKey(String itemKey) {
        List<DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp>> dataTree = getData();
        if (dataTree != null) {
            for (int i = 0; i < dataTree.size(); i++) {
                DataTree<SectionListHeaderInfo, PortfolioInstrumentInfoResp> dataTreeItem = dataTree.get(i);
                List<PortfolioInstrumentInfoResp> subItems = dataTreeItem.getSubItems();
                if (subItems != null) {
                    for (PortfolioInstrumentInfoResp item : subItems) {
                        if (item == null)
                            continue;
                        if (item.getItemKey().equals(itemKey)) {
                            return item;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Does nothing when the quote is null, real-time quotes are off, or no item has the key.
     * Otherwise it stores the quote's last price string on the item, which is then available to
     * the next bind.
     */
    private void updateLastPrice(String itemKey, MdsQuoteInfoResp quoteInfo, boolean isLast) {
        if (quoteInfo == null)
            return;

        if (this.realTimeQuoteEnabled) {

            PortfolioInstrumentInfoResp item = getInstrumentByItemKey(itemKey);
            if (item == null)
                return;

            item.setLastPrice(quoteInfo.getLastPriceStr());

            if (isLast && this.quoteChangeCallback != null) {
                // The callback runs directly on the main looper and is otherwise posted to
                // mvMainHandler, so the listener always runs on the main thread.
                if (isMainLooper()) {
                    this.quoteChangeCallback.onQuoteChange();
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

    /**
     * Only stores the value and does not rebind anything; the new sum takes effect when headers
     * and rows are next bound.
     */
    public void setMarketValueSum(BigDecimal marketValueSum) {
        this.marketValueSum = marketValueSum;
    }

    public void setQuoteChangeCallback(QuoteChangeCallback callback) {
        this.quoteChangeCallback = callback;
    }
}
