/*
 * Shows a watchlist of quotes in a recycler list, with one row per watchlist item, and keeps the
 * rows fed from streaming and cached market data. Data loaded through updateData, sendQuestQuote
 * or refreshQuote is grouped by market with extractToMap, and each market's symbols are registered
 * with the base adapter. Scrolling re-subscribes only the visible rows. Incoming quotes are copied
 * into the matching item by handleQuoteData, and onBindData lays any cached quote over the item
 * again before it formats the price, change, percentage and an optional mini chart. The row style
 * read at construction decides the layout, the column widths and the price styling.
 */
package ttl.android.winvest.ui.market.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.chartview.Config;
import com.welnerix.chartview.KChartEntity;
import com.welnerix.chartview.view.StockChart;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ttl.android.utility.AccessibilityUtils;
import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.quoteAdapter.AbsQuotesSimpleAdapter;
import ttl.android.winvest.custom_control.ttlDynamicImgView;
import ttl.android.winvest.custom_control.ttlRiseFallFlashLayout;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CurrencyCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SimpleQuoteStyleType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsStockHistoryInfoResp;
import ttl.android.winvest.runtime.RuntimeData;

public class MarketWatchlistiAdapter extends AbsQuotesSimpleAdapter {

    private final int pageLimit = 1000;

    private Activity activity;

    /**
     * Told from onBindData, with the real flag and last update time, each time a bound row's
     * cached quote carries a last update; while null, no one is told.
     */
    private LastUpdateTimeListener lastUpdateListener;

    private String priceFormat;
    /**
     * Decimal places passed to each row's percentage change text.
     */
    private int precision;
    /**
     * Passed to the price change formatter as its plus-sign option.
     */
    private boolean percentPlus;

    /**
     * Read once in the constructor, so the layout, column widths and price styling of rows follow
     * the style that was in force when the adapter was built.
     */
    private SimpleQuoteStyleType quoteStyle;

    private SkinEngineManager skinEngine;

    public MarketWatchlistiAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
        priceFormat = (String) mvAppInstance.getCompanyProperty("PriceFormat");
        precision = (Integer) mvAppInstance.getCompanyProperty("Precision");
        percentPlus = (Boolean) mvAppInstance.getCompanyProperty("PercentPlus");
        quoteStyle = mvAppInstance.getSimpleListQuoteStyle();
        skinEngine = SkinEngineManager.getInstance();

        setReqInstrumentInfoFlag(true);
        setSort(true);
    }

    // set textView column width
    private void setPriceColumnWidth(MarketID marketID, ttlTextView view, int digit) {
        // Only ConstraintLayout params are changed; any other params leave the width alone. VA
        // markets get 30% of the row, formats with more than 4 digits 28%, and the rest 22%, so a
        // non-VA price with 3 digits gets 0.22.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        float percentWidth = 0.3f;
        if(lp instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) lp;

            if (marketID != null && marketID.isVAMarket()) percentWidth = 0.3f;
            else if(digit > 4) percentWidth = 0.28f;
            else percentWidth = 0.22f;
            params.matchConstraintPercentWidth = percentWidth;
            view.setLayoutParams(params);
        }
    }

    /**
     * 把item list 转换成map, key是marketID, value是相应market的 symbols
     */
    private HashMap extractToMap(List<MdsWatchListQuoteInfoResp> list) {
        // Groups symbols by market in input order, keeping duplicates; a null list gives an empty
        // map. Items A:x, B:y, A:z give A→[x, z] and B→[y].
        HashMap<MarketID, List<String>> map = new HashMap<MarketID, List<String>>();
        if (list != null) {
            for (MdsWatchListQuoteInfoResp item : list) {
                MarketID marketID = item.getMarketID();
                String symbolCode = item.getSymbol();
                if (map.containsKey(marketID)) {
                    List<String> value = map.get(marketID);
                    value.add(symbolCode);
                } else {
                    List<String> value = new ArrayList<String>();
                    value.add(symbolCode);
                    map.put(marketID, value);
                }
            }
        }
        return map;
    }

    public boolean checkQuoteDisclaimerVisibleWithVA(boolean visible) {
        // Returns true as soon as a non-null item belongs to a non-VA market. If there are items
        // but none of them qualifies, the result is false. Only with no data is the caller's value
        // passed back unchanged.
        List<MdsWatchListQuoteInfoResp> data = getData();
        if (!Utils.isNullOrEmpty(data)) {
            for (MdsWatchListQuoteInfoResp wl : data) {
                if (wl == null) continue;
                if (!wl.getMarketID().isVAMarket()) {
                    return true;
                }
            }
            visible = false;
        }
        return visible;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        // Multiple uses the fixed watchlist row layout, and every other style supplies its own
        // layout.
        return quoteStyle == SimpleQuoteStyleType.Multiple ? R.layout.wv_market_watchlist_item_i_layout : quoteStyle.getWatchlistItemLayout();
    }

    /**
     * 用最新的quote更新匹配的watchlist item
     */
    @Override
    public void handleQuoteData(String key, MdsQuoteInfoResp quote) {
        List<MdsWatchListQuoteInfoResp> list = getData();
        for (MdsWatchListQuoteInfoResp mdsWatchItem : list) {
            // 先匹配 做赋值数据更新
            // 需要更新的watchitem
            String itemKey = mdsWatchItem.getMarketID().getCode() + mdsWatchItem.getSymbol();
            if (!itemKey.equals(key)) {
                continue;
            }
            // 把新的data赋值到老data中
            mdsWatchItem.setChange(Utils.trim(quote.getPriceChange()));
            mdsWatchItem.setLastPrice(Utils.trim(quote.getLastPrice()));
            mdsWatchItem.setChangePct(quote.getChangePct());
            mdsWatchItem.setPrevClosePrice(Utils.trim(quote.getPrevClosePrice()));
            mdsWatchItem.setDesp(quote.getDesc(WinvestPreferenceManager.getInstance().getLanguage()));
            mdsWatchItem.setReal(quote.getReal());
            break;
        }
    }

    @Override
    protected boolean handleStreamingQuotesWhenScrolled(int firstItemPosition, int lastItemPosition, boolean needStopThread) {
        boolean isProcessed = false;
        // When the caller asks, old streams stop before the visible range is subscribed.
        if (needStopThread) {
            stopStreamingQuotes();
        }
        if (firstItemPosition >= 0 && lastItemPosition >= 0) {
            List<MdsWatchListQuoteInfoResp> data = getData();
            if(Utils.isNullOrEmpty(data)) return false;
            // The range includes lastItemPosition, so first 2 and last 5 stream four rows; both
            // positions must lie inside the data or subList throws.
            List<MdsWatchListQuoteInfoResp> streamingQuotesList = data.subList(firstItemPosition, lastItemPosition + 1);
            if (streamingQuotesList != null) {
                startStreamingQuotes(extractToMap(streamingQuotesList));
                isProcessed = true;
            }
        }
        return isProcessed;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onBindData(final AbsRecyclerViewHolder<MdsWatchListQuoteInfoResp> holder, final int posistion, final MdsWatchListQuoteInfoResp item) {
        ttlRiseFallFlashLayout mLayout_content = holder.get(R.id.layoutContent);
        mLayout_content.setBackgroundDrawableResID("bg_btn_default_theme");

        // The Mode2 theme gets wider row padding from the dp16 and dp14 dimensions.
        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
            mLayout_content.setPadding((int) activity.getResources().getDimension(R.dimen.dp16), (int) activity.getResources().getDimension(R.dimen.dp14), (int) activity.getResources().getDimension(R.dimen.dp16), (int) activity.getResources().getDimension(R.dimen.dp14));
        }

        ttlTextView symbolCode = holder.get(R.id.txtSymbolCode);
        symbolCode.setNumSpaceEnable(true);

        ttlTextView desp = holder.get(R.id.txtSymbolName);
        ttlTextView changePer = holder.get(R.id.txtChangePercent);
        ttlTextView price = holder.get(R.id.txtLastPrice);

        symbolCode.setTextColor(skinEngine.getColorByRscId("stock_code_font_color"));
        symbolCode.setNumSpaceEnable(true);
        desp.setTextColor(skinEngine.getColorByRscId("sys_font_color"));
        if(mvBoldFontEnable) setTextBold(desp);

        if (item != null) {
            final MarketID marketID = item.getMarketID();
            final AccountCategory accountCategory = AppUtils.getAccountCategoryBy(marketID, item.getSymbol());

            // When a cached quote exists, its values overwrite the item's stored fields, so the
            // row and any later sort or chart code see the cached figures.
            MdsQuoteInfoResp quoteInfo = getQuoteInfoByKey(item.getMarketID(), item.getSymbol());

            String priceDecimal = null;
            // Without a quote the currency stays empty, and the rounding mode is then looked up
            // for that empty currency.
            String currency = "";
            boolean isTradeSuspended = false;

            if (quoteInfo != null) {
                item.setDesp(quoteInfo.getDesc(WinvestPreferenceManager.getInstance().getLanguage()));
                isTradeSuspended = quoteInfo.getIsTradeSuspend();

                item.setChange(Utils.trim(quoteInfo.getPriceChange()));
                item.setLastPrice(quoteInfo.getLastPriceStr());
                item.setChangePct(quoteInfo.getChangePct());
                item.setPrevClosePrice(Utils.trim(quoteInfo.getPrevClosePrice()));
                item.setReal(quoteInfo.getReal());

                if (!Utils.isNullOrEmpty(quoteInfo.getLastUpdate()) && lastUpdateListener != null) {
                    lastUpdateListener.lastUpdateTime(quoteInfo.getReal(), quoteInfo.getLastUpdate());
                }

                priceDecimal = quoteInfo.getPriceDecimal();
                currency = quoteInfo.getCurrency();
            }

            RoundingMode roundingMode = RuntimeData.getInstance().getRoundingModeByCurrency(currency);

            // The market's default format applies unless the quote gives its own decimal count,
            // which replaces it. The digit count of the chosen format then sizes the price column.
            String formatter = WinvestConfig.getInstance().getPriceFormat(marketID, accountCategory);
            if (!Utils.isNullOrEmpty(priceDecimal)) {
                formatter = FormatManager.PriceQtyFormatter.getDecimalFormat(Utils.parseInt(priceDecimal));
            }

            int digit = FormatManager.PriceQtyFormatter.getDigit(formatter);

            symbolCode.setText(AppUtils.formatSymbolCode(item.getMarketID(), item.getSymbol(), false));
            symbolCode.setCompoundDrawablesWithIntrinsicBounds(MarketIDExchange.getMarketDrawable4List(item.getMarketID()), null, null, null);
            desp.setFontResizeable(false);
            desp.setMaxLines(1);
            desp.setEllipsize(TextUtils.TruncateAt.END);
            desp.setText(Utils.trim(item.getDesp()));
            mLayout_content.flashBgByChange(item.getRiseFallChange());
            BigDecimal priceChange = item.getPriceChange();
            String changeValue = FormatManager.PriceQtyFormatter.formatDecimal(priceChange, formatter, roundingMode, percentPlus);
            String percentChangeText = item.getPricePercentChangeText(true, precision);
            String plusChangePercent = String.format(mvAppInstance.getPercentPlusFormat(), percentChangeText);
            changePer.setText(plusChangePercent);
            changePer.setContentDescription(String.format(mvAppInstance.getPercentPlusFormat(), AccessibilityUtils.formatPriceContentDesc(percentChangeText)));
            // change colours the change, percentage and non-MultipleS price texts; colorLine, with
            // its own fallback resource, colours the time-series chart line and dot.
            int change = WinvestPreferenceManager.getInstance().getRiseFallColor(priceChange);
            int colorLine = WinvestPreferenceManager.getInstance().getRiseFallColor(priceChange, "bg_mini_chart_normal");

            // MultipleS shows the currency before the price and fills no change column. Other
            // styles size the price column and fill the separate change view.
            if(quoteStyle == SimpleQuoteStyleType.MultipleS) {
                price.setText(String.format("%s %s", MarketIDExchange.getCurrencyBy(currency), FormatManager.PriceQtyFormatter.formatDecimal(item.getLastPrice(), formatter, roundingMode)));
                price.setContentDescription(CurrencyCategory.getCurrency(currency) + LanguageManager.getInstance().getLabel("label_lastPrice") + FormatManager.PriceQtyFormatter.formatPrice(item.getLastPrice(), formatter));
            } else {
                setPriceColumnWidth(marketID, price, digit);

                ttlTextView riseFallChange = holder.get(R.id.txtPriceChange);
                riseFallChange.setText(changeValue);
                riseFallChange.setContentDescription(AccessibilityUtils.formatPriceContentDesc(changeValue));
                riseFallChange.setTextColor(change);

                price.setText(FormatManager.PriceQtyFormatter.formatDecimal(item.getLastPrice(), formatter, roundingMode));
                price.setContentDescription(LanguageManager.getInstance().getLabel("label_lastPrice") + FormatManager.PriceQtyFormatter.formatPrice(item.getLastPrice(), formatter));
            }

            changePer.setTextColor(change);

            ttlDynamicImgView quote_img = holder.get(R.id.imgMarks);
            quote_img.setStateTagImg(item.getReal(), isTradeSuspended);

            int upBgColor = skinEngine.getColorByRscId("item_normal_bg_color");

            // The Single style has no chart view, so the chart is skipped entirely.
            if (quoteStyle != SimpleQuoteStyleType.Single) {
                StockChart stockChart = holder.get(R.id.stockChart);
                if (mvChartDisplay) {
                    // Time-series mode is read from WinvestConfig at bind time rather than from
                    // quoteStyle. Time-series points are requested only for markets other than
                    // USEX.
                    boolean isTimeSeries = WinvestConfig.getInstance().getSimpleListQuoteStyle() == SimpleQuoteStyleType.MultipleS;
                    List<MdsStockHistoryInfoResp> chartData = mvHistoryData.get(item.getItemKey());
                    // A chart needs at least two history points; otherwise the view is hidden.
                    if (chartData != null && chartData.size() > 1) {
                        stockChart.setVisibility(View.VISIBLE);
                        ArrayList<KChartEntity> entities = getKChartEntities(chartData, marketID, isTimeSeries && marketID != MarketID.USEX);
                        if (!entities.isEmpty()) {
                            Config config = null;
                            BigDecimal previousPrice = item.getPrevClosePrice();
                            // A missing previous close puts the dashed reference line at 0.
                            if (previousPrice == null) {
                                previousPrice = BigDecimal.ZERO;
                            }
                            stockChart.setData(entities);
                            // only the last 1000 points are displayed
                            stockChart.setStartIndex(stockChart.getData().size() < 1000 ? 0 : stockChart.getData().size() - 1000);
                            stockChart.setEndIndex(stockChart.getData().size() - 1);
                            // Time-series rows draw a thin line in the line colour with no fill
                            // and a dashed line at the previous close. Other rows fill the
                            // mountain in the change colour and use the item background colour for
                            // the down shadow.
                            if (isTimeSeries) {
                                config = Config.builder()
                                        .setDisplayAreaTopPadding(6)
                                        .setDisplayAreaBottomPadding(6)
                                        .setDisplayAreaRightPadding(7)
                                        .setMountainChartColor(colorLine)
                                        .setMountainChartShadowColorUp(Color.TRANSPARENT)
                                        .setMountainChartShadowColorDown(Color.TRANSPARENT)
                                        .setMountainChartLineWidth(2)
                                        .setDotColor(colorLine)
                                        .setDashWidth(2)
                                        .setDashPathEffect(new float[]{8, 5})
                                        .setDotRadius(4.5f)
                                        .setDotRadiusShadowScale(4)
                                        .setDashPosition(previousPrice.floatValue())
                                        .build();
                            } else {
                                config = Config.builder()
                                        .setMountainChartColor(change)
                                        .setMountainChartShadowColorUp(change)
                                        .setMountainChartShadowColorDown(upBgColor)
                                        .build();
                            }
                            stockChart.drawMountain(config);
                        }
                    } else {
                        stockChart.setVisibility(View.GONE);
                    }
                } else {
                    stockChart.setVisibility(View.GONE);
                }
            }

            // MultipleS prints the price bold in the normal font colour; other styles use the
            // rise/fall colour.
            if (quoteStyle == SimpleQuoteStyleType.MultipleS) {
                setTextBold(price);
                price.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
            } else price.setTextColor(change);
        }
        // This also runs for null items, so every row gets its pressed-state background and a
        // theme and language refresh.
        holder.itemView.setBackground(BtnClickStateChange.btnClickColor(skinEngine.getColorByRscId("sys_bg_color")));
        mLayout_content.onThemeChanged();
        mLayout_content.changeLanguage();
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    /**
     * 手动刷新 先reset 在发起请参
     */
    public void refreshQuote() {
        Logr.d("##########market watchlist refreshQuote");
        // Re-registers every current item's symbols, grouped by market, after a reset; with no
        // data nothing is reset or sent.
        HashMap map = extractToMap(getData());
        if (map.size() > 0) {
            reset();
            Iterator iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                MarketID marketID = (MarketID) entry.getKey();
                List<String> symbols = (List<String>) entry.getValue();
                setMarketIDAndSymbolCodes(marketID, symbols, true);
            }
        }
    }

    public void sendQuestQuote(List<MdsWatchListQuoteInfoResp> data, boolean isRefresh) {
        // A refresh replaces the list through the base updateData, which skips this class's
        // override and its own reset and registration. Otherwise the items are appended. Either
        // way, only the markets of the passed items are registered below.
        if(isRefresh) {
            reset();
            super.updateData(data);
        } else {
            appendData(data);
        }
        HashMap map = extractToMap(data);
        // A null or empty list gives an empty map, so nothing is registered.
        if (Utils.isNullOrEmpty(map)) return;
        Iterator iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            MarketID marketID = (MarketID) entry.getKey();
            List<String> symbols = (List<String>) entry.getValue();
            setMarketIDAndSymbolCodes(marketID, symbols, true);
        }
    }

    public void setLastUpdateTimeListener(LastUpdateTimeListener listener) {
        this.lastUpdateListener = listener;
    }

    /**
     * Receives the real flag and last update time of the quote behind a row as it is bound.
     */
    public interface LastUpdateTimeListener {

        void lastUpdateTime(int real, Date lastUpdate);

    }

    @Override
    public void updateData(List<MdsWatchListQuoteInfoResp> data) {
        // A null list is ignored and keeps the current rows and subscriptions.
        if (data == null) {
            return;
        }
        super.updateData(data);
        if (data.size() > 0) {
            HashMap map = extractToMap(data);
            if (map.size() > 0) {
                // The reset comes after the data is replaced and before each market's symbols are
                // registered; an empty list replaces the data but registers nothing.
                reset();
                Iterator iter = map.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    MarketID marketID = (MarketID) entry.getKey();
                    List<String> symbols = (List<String>) entry.getValue();
                    setMarketIDAndSymbolCodes(marketID, symbols, true);
                }
            }
        }
    }
}
