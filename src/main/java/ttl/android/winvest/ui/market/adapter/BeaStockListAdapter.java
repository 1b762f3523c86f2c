/*
 * Binds market index quotes into fixed-width rounded cards, each showing the last figure, the
 * change, the percent change and a small mountain chart. setHorMargin computes the card width that
 * onBindData later applies. Before binding, it must run with the list's horizontal margins; until
 * then itemWidth stays 0 and cards fall back to wrap content. On each bind, any newer quote cached
 * in mvIndexQuoteList under the market code plus symbol key is first copied onto the item. Colours
 * follow the rise/fall colour of the price change. The chart is rebuilt only when needed and is
 * tagged with the key it was drawn for.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.chartview.Config;
import com.welnerix.chartview.KChartEntity;
import com.welnerix.chartview.Util;
import com.welnerix.chartview.view.StockChart;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ttl.android.utility.AccessibilityUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SimpleQuoteStyleType;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsStockHistoryInfoResp;

public class BeaStockListAdapter extends AbsMarketIndexSimpleAdapter {

    private int itemWidth = 0;
    /**
     * One full gap between cards, in pixels. setHorMargin subtracts it once per visible card, and
     * onBindData splits it into half margins on the left and right of each card.
     */
    private final int itemMargin = Utils.dip2px(getActivity(), 10);
    private final int precision;
    private final boolean percentPlus;
    private final LanguageManager languageManager;
    private final SkinEngineManager skinEngineManager;
    private final Locale locale;

    public BeaStockListAdapter(Activity activity) {
        super(activity);
        setShowPageItemLimit(2);
        // Both company properties are cast straight to primitives, so a missing property fails
        // here with a NullPointerException when unboxed.
        precision = (int) WinvestConfig.getInstance().getCompanyProperty("Precision");
        percentPlus = (boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");

        languageManager = LanguageManager.getInstance();
        skinEngineManager = SkinEngineManager.getInstance();

        String language = languageManager.getCurrentLanguageID();
        // Keeps only the language part before the underscore, so "zh_HK" gives the locale "zh"; an
        // ID with no underscore makes substring throw.
        locale = new Locale(language.substring(0, language.indexOf("_")));
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.bea_home_page_index_item;
    }

    @Override
    public void setHorMargin(int marginLeft, int marginRight) {
        int widthSize = Utils.getScreenWidth(getActivity())-marginLeft-marginRight;
        // Example: a 1080 px screen with 30 px margins on each side leaves 1020; with itemMargin
        // at 30 px and two items that is (1020 - 60) / 2 = 480 px per card.
        itemWidth = (widthSize - (itemMargin * mvShowItemLimit)) / mvShowItemLimit;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsIndexInfoResp> holder, int position, MdsIndexInfoResp item) {
        ttlConstraintLayout llytContent = (ttlConstraintLayout) holder.findViewById(R.id.llyt_content);

        // itemWidth is still 0 when setHorMargin has not been called, and the card then wraps its
        // content.
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(itemWidth>0?itemWidth:ViewGroup.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        // Half a gap on each side, so two neighbouring cards add up to exactly the one itemMargin
        // that setHorMargin reserved per card.
        layoutParams.setMargins(itemMargin/2, itemMargin, itemMargin/2, itemMargin);
        llytContent.setLayoutParams(layoutParams);

        // A new drawable is built on every bind, so the card background picks up the current skin
        // colour each time a row is rebound.
        GradientDrawable drawableTitle = new GradientDrawable();
        drawableTitle.setShape(GradientDrawable.RECTANGLE);
        drawableTitle.setCornerRadius(Util.dp2px(8));
        drawableTitle.setColor(skinEngineManager.getColorByRscId("item_normal_bg_color"));
        llytContent.setBackground(drawableTitle);

        ttlTextView ttlTextViewLastFigure = (ttlTextView) holder.findViewById(R.id.tv_index_value);
        TextView ttlTextViewName = (ttlTextView) holder.findViewById(R.id.tv_index_name);
        ttlTextView ttlTextViewPriceChange = (ttlTextView) holder.findViewById(R.id.tv_index_rate);
        ttlTextView ttlTextViewPricePercentChange = (ttlTextView) holder.findViewById(R.id.tv_index_rate_precent);
        ttlTextView tvEmpty = (ttlTextView) holder.findViewById(R.id.tv_empty);
        tvEmpty.setLabelID("label_no_data");
        tvEmpty.setTextColorRscID("sys_simulation_font_color");

        ttlTextViewLastFigure.setTextColor(skinEngineManager.getColorByRscId("sys_font_color"));
        ttlTextViewName.setTextColor(skinEngineManager.getColorByRscId("sys_font_color"));

        StockChart stockChart = (StockChart) holder.findViewById(R.id.stockchart);
        stockChart.setContentDescription(languageManager.getLabel("talkback_ref_chart_img"));

        // With a null item, the recycled views keep whatever the holder showed before; only the
        // theme and language refresh at the end still run.
        if (item != null) {

            // Stays zero when the item has no price change, so the rise/fall colours are chosen as
            // for an unchanged index.
            BigDecimal priceChange = BigDecimal.ZERO;
            MarketID marketID = item.getMarketID();
            String market = marketID.getCode();
            String symbol = item.getSymbol();
            String priceFormat = WinvestConfig.getInstance().getPriceFormat(marketID, AccountCategory.Securities, true);


            // Visibility is reset first because holders are recycled; a row with an empty symbol
            // is then hidden.
            llytContent.setVisibility(View.VISIBLE);
            if(Utils.isNullOrEmpty(symbol)) {
                llytContent.setVisibility(View.GONE);
            }
            // This key both looks up the cached quote and tags the chart, so a recycled chart can
            // tell which index it last drew.
            String key = market + symbol;
            if (mvIndexQuoteList.containsKey(key)) {
                // Copies the cached values onto the item itself, so the list data keeps the latest
                // quote for later binds.
                MdsIndexInfoResp indexInfoResp = mvIndexQuoteList.get(key);
                item.setDesp(indexInfoResp.getSymbolNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
                item.setLastFig(indexInfoResp.getLastFig());
                item.setPriceChange(indexInfoResp.getPriceChange());
                item.setPricePercentChange(indexInfoResp.getPricePercentChangeStr());

                item.setOpenPrice(Utils.trim(indexInfoResp.getOpenPrice()));
                item.setPrevClosePrice(Utils.trim(indexInfoResp.getPrevClosePrice()));
                item.setChartHistoryData(indexInfoResp.getChartHistoryData());
                item.setReal(indexInfoResp.getReal());

                item.setLastUpdate(indexInfoResp.getLastUpdateStr());
                item.setRefreshChart(indexInfoResp.isRefreshChart());
            }

            // The displayed change always uses this value, while the colour uses priceChange,
            // which stays zero when getPriceChange is null.
            BigDecimal bigDecimalPriceChange = item.getBigDecimalPriceChange();
            if(item.getPriceChange()!=null)
                priceChange = bigDecimalPriceChange;
            int riseFallColor = WinvestPreferenceManager.getInstance().getRiseFallColor(priceChange);
            int bgColor = skinEngineManager.getColorByRscId("item_normal_bg_color");
            int bgMiniChartColor = WinvestPreferenceManager.getInstance().getRiseFallColor(priceChange, "bg_mini_chart_normal");

            String priceChangeStr = FormatManager.PriceQtyFormatter.formatPrice(bigDecimalPriceChange, priceFormat, false, false, percentPlus);
            ttlTextViewPriceChange.setText(priceChangeStr);
            ttlTextViewPriceChange.setContentDescription(AccessibilityUtils.formatIndexContentDesc(priceChangeStr, locale));
            ttlTextViewPriceChange.setTextColor(riseFallColor);

            // The percent change is shown with the configured precision and is wrapped in
            // parentheses.
            ttlTextViewPricePercentChange.setText("("+item.getPricePercentChange(precision, true)+")");
            ttlTextViewPricePercentChange.setContentDescription(AccessibilityUtils.formatPriceContentDesc(item.getPricePercentChange(precision, true), locale));
            ttlTextViewPricePercentChange.setTextColor(riseFallColor);

            String lastFigStr = FormatManager.PriceQtyFormatter.formatPrice(item.getLastFig(), priceFormat);
            ttlTextViewLastFigure.setText(lastFigStr);
            // Commas are stripped before the text is spoken, so "25,123.45" is read as "25123.45".
            ttlTextViewLastFigure.setContentDescription(AccessibilityUtils.wrapTextInLocaleSpan(lastFigStr.replace(",", ""), locale));
            ttlTextViewLastFigure.setTextColor(riseFallColor);

            // Falls back to the symbol when no description has arrived.
            ttlTextViewName.setText(Utils.isNullOrEmpty(item.getDesp())?symbol:item.getDesp());

            // A mountain line needs at least two points; with fewer, the empty-data label replaces
            // the chart.
            if (item.getChartHistoryData()!=null&&item.getChartHistoryData().size()>1) {
                try {
                    tvEmpty.setVisibility(View.GONE);
                    stockChart.setVisibility(View.VISIBLE);
                    // The chart is rebuilt only when it has no data, was drawn for another index,
                    // the quote asks for a refresh, or the rise/fall or background colour changed;
                    // otherwise the drawn chart is kept.
                    if (Utils.isNullOrEmpty(stockChart.getData()) ||
                            !key.equals(stockChart.getTag(R.id.stockchart)) ||
                            item.isRefreshChart() ||
                            stockChart.isChangedTheme(riseFallColor, bgColor)) {
                        // Each filtered history record becomes one chart entity with float open,
                        // high, low and close values; a null price throws and lands in the catch
                        // below.
                        ArrayList<KChartEntity> entitiesMtn = new ArrayList<>();
                        List<MdsStockHistoryInfoResp> historyInfoRespListFiltered = filterHistoryData(item.getChartHistoryData());
                        for (MdsStockHistoryInfoResp infoResp : historyInfoRespListFiltered) {
                            KChartEntity kChartEntity = new KChartEntity();
                            kChartEntity.setOpenPrice(infoResp.getOpen().floatValue());
                            kChartEntity.setHighPrice(infoResp.getHigh().floatValue());
                            kChartEntity.setLowPrice(infoResp.getLow().floatValue());
                            kChartEntity.setClosePrice(infoResp.getClose().floatValue());
                            entitiesMtn.add(kChartEntity);
                        }
                        Config mountainConfig;
                        if (WinvestConfig.getInstance().getSimpleListQuoteStyle()== SimpleQuoteStyleType.MultipleS) {
                            // The multiple style pads the data through appendEmptyData and passes
                            // whether the market is not USEX.
                            stockChart.setData(appendEmptyData(marketID, entitiesMtn, marketID!=MarketID.USEX));
                            stockChart.setStartIndex(0);
                            stockChart.setEndIndex(stockChart.getEntitesSize() - 1);
                            stockChart.createKChart();
                            // The dashed reference line sits at the previous open of the last
                            // history record, or at 0 when that value is absent.
                            BigDecimal prevOpenPrice = item.getChartHistoryData().get(item.getChartHistoryData().size() - 1).getPrevOpen();
                            if (prevOpenPrice == null) {
                                prevOpenPrice = BigDecimal.ZERO;
                            }
                            mountainConfig = Config.builder()
                                    .setDisplayAreaTopPadding(5)
                                    .setDisplayAreaBottomPadding(5)

                                    .setDisplayAreaRightPadding(7)
                                    .setMountainChartColor(bgMiniChartColor)
                                    .setMountainChartShadowColorUp(Color.TRANSPARENT)
                                    .setMountainChartShadowColorDown(Color.TRANSPARENT)
                                    .setMountainChartLineWidth(2f)
                                    .setDotColor(bgMiniChartColor)
                                    .setDashWidth(2)
                                    .setDashPathEffect(new float[]{8, 5})
                                    .setDotRadius(4.5f).setDotRadiusShadowScale(4f)
                                    .setDashPosition(prevOpenPrice.floatValue())
                                    .build();
                        }else{
                            // Other styles draw the plain series, coloured by the rise/fall colour
                            // and shaded down to the card background.
                            stockChart.setData(entitiesMtn);
                            stockChart.setStartIndex(0);
                            stockChart.setEndIndex(stockChart.getEntitesSize()-1);
                            stockChart.createKChart();
                            mountainConfig = Config.builder()
                                    .setMountainChartColor(riseFallColor)
                                    .setMountainChartShadowColorUp(riseFallColor)
                                    .setMountainChartShadowColorDown(bgColor)
                                    .build();
                        }
                        stockChart.drawMountain(mountainConfig);
                        // Tagging with the key lets the next bind of the same unchanged index skip
                        // the rebuild.
                        stockChart.setTag(R.id.stockchart, key);
                    }
                } catch (Exception e) {
                    // A drawing failure is only logged, so the chart stays visible in whatever
                    // state it reached.
                    e.printStackTrace();
                    Logr.d("draw chart exception:" + e.getMessage());
                }

            } else {
                tvEmpty.setVisibility(View.VISIBLE);
                stockChart.setVisibility(View.GONE);
            }
        }
        llytContent.onThemeChanged();
        llytContent.changeLanguage();
    }
}
