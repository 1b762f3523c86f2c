/*
 * Binds market index summaries into fixed-width cards of a horizontal list: index name, last
 * price, change with percent, and a small trend chart. Card width comes from setHorMargin, so it
 * must be called before rows are bound or the width stays 0. onBindData first copies the live
 * quote cached in mvIndexQuoteList onto the row's data, then formats the data and decides whether
 * to redraw the chart. Precision and locale are read once in the constructor from company config
 * and the current language.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.chartview.Config;
import com.welnerix.chartview.KChartEntity;
import com.welnerix.chartview.view.StockChart;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.ResourcesUtils;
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
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SimpleQuoteStyleType;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsStockHistoryInfoResp;

public class SimpleIndexItemAdapter extends AbsMarketIndexSimpleAdapter {

    /**
     * Decimal places passed to getPricePercentChange for the change-and-percent text.
     */
    private final int precision;
    private final boolean percentPlus;
    private final LanguageManager languageManager;
    private final SkinEngineManager skinEngineManager;
    /**
     * Language part of the current language ID, used to wrap the accessibility text of price and
     * change.
     */
    private final Locale locale;

    // item宽度, 由setHorMargin根据屏幕宽度计算
    private int horizontalMargin = 0;
    // 指数数量
    private float itemWidthRatio = 3.5f;

    /**
     * Alignment for the name, price, change and no-data views; CENTER also widens each card.
     */
    private int gravity = Gravity.LEFT;

    public SimpleIndexItemAdapter(Activity activity) {
        super(activity);
        setShowPageItemLimit(3);
        String companyPrecision = "Precision";
        precision = (int) WinvestConfig.getInstance().getCompanyProperty(companyPrecision);
        percentPlus = (boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");
        languageManager = LanguageManager.getInstance();
        skinEngineManager = SkinEngineManager.getInstance();
        String languageID = languageManager.getCurrentLanguageID();
        // The language ID must contain an underscore: "zh_TW" gives "zh", while an ID without one
        // makes substring(0, -1) throw StringIndexOutOfBoundsException.
        locale = new Locale(languageID.substring(0, languageID.indexOf("_")));
    }

    @Override
    public int getLayoutId(ViewGroup group, int viewType) {
        return R.layout.wv_view_item_index_base_info;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsIndexInfoResp> viewHolder, int position, final MdsIndexInfoResp data) {
        ttlLinearLayout mainLayout = (ttlLinearLayout) viewHolder.findViewById(R.id.llyt_content);
        int width = horizontalMargin;
        if (gravity == Gravity.CENTER) {
            // The extra width is (itemWidthRatio - 1) times the dp1 dimension, so a ratio of 3.5
            // adds 2.5 dp-units; the float sum is narrowed back to int by the compound assignment.
            width += (itemWidthRatio - 1) * ResourcesUtils.getResources().getDimension(R.dimen.dp1);
        }
        // Layout params are rebuilt on each bind, so a new margin or ratio takes effect on the
        // next bind.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        mainLayout.setLayoutParams(layoutParams);

        // 指数名称
        ttlTextView detailTopLeftTextView = (ttlTextView) viewHolder.get(R.id.txtIndexName);
        detailTopLeftTextView.setTextColor(skinEngineManager.getColorByRscId("sys_font_sub_color"));
        detailTopLeftTextView.setGravity(gravity);

        // 最新价格
        ttlTextView detailTopTopTextView = (ttlTextView) viewHolder.findViewById(R.id.txtLastPrice);
        detailTopTopTextView.setTextColor(skinEngineManager.getColorByRscId("sys_font_color"));
        detailTopTopTextView.setGravity(gravity);

        //涨跌+涨跌幅
        ttlTextView detailToptitleTextView = (ttlTextView) viewHolder.get(R.id.txtPriceChangeAndPercent);
        detailToptitleTextView.setGravity(gravity);

        ttlTextView no_data = (ttlTextView) viewHolder.get(R.id.tv_empty);
        no_data.setGravity(gravity);
        no_data.setText(languageManager.getLabel("label_no_data"));
        no_data.setTextColor(skinEngineManager.getColorByRscId("sys_font_color"));

        // 图表
        final StockChart mvRefChart = (StockChart) viewHolder.get(R.id.stockchart);
        mvRefChart.setContentDescription(languageManager.getLabel("talkback_ref_chart_img"));
        // 分割线
        ttlTextView txtDividend = (ttlTextView) viewHolder.get(R.id.txtDividend);
        // Background and visibility are reset first because the holder may be recycled from
        // another position. For example, with 3 rows, positions 0 and 1 get the gradient and
        // position 2 is hidden. If the holder has no adapter, the last row stays visible with an
        // empty background.
        txtDividend.setBackground(null);
        txtDividend.setVisibility(View.VISIBLE);
        if (position < getDataCount() - 1) {// 设置为最后一个item的时候,不显示分割线
            txtDividend.setBackgroundDrawableResID("bg_divider_gradient");
            txtDividend.onThemeChanged();
        }
        if (viewHolder.getAdapter() != null && position == viewHolder.getAdapter().getDataCount() - 1) {
            txtDividend.setVisibility(View.GONE);
        }
        if (data != null) {
            MarketID marketId = data.getMarketID();
            String tempPrecision = WinvestConfig.getInstance().getPriceFormat(marketId, AccountCategory.Securities, true);
            String index = marketId.getCode();
            String marketIndex = index + data.getSymbol();
            // The cache key is the market code followed by the symbol. A hit overwrites this data
            // object in place, so the list item itself carries the latest quote after binding.
            if (mvIndexQuoteList.containsKey(marketIndex)) {
                MdsIndexInfoResp temp = mvIndexQuoteList.get(marketIndex);
                // 指数的名字
                data.setDesp(temp.getSymbolNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
                // 最新價格
                data.setLastFig(temp.getLastFig());
                // 漲跌
                data.setPriceChange(temp.getPriceChange());
                // 漲跌幅
                data.setPricePercentChange(temp.getPricePercentChangeStr());
                // 開市價格
                data.setOpenPrice(Utils.trim(temp.getOpenPrice()));
                // 前市收市價格
                data.setPrevClosePrice(Utils.trim(temp.getPrevClosePrice()));
                // 图表数据历史
                data.setChartHistoryData(temp.getChartHistoryData());
                // 实时状态
                data.setReal(temp.getReal());
                // 最后更新时间
                data.setLastUpdate(temp.getLastUpdateStr());
                //是否刷新圖表
                data.setRefreshChart(temp.isRefreshChart());
            }
            NBigDecimal priceChange = Utils.parseBigDecimal(data.getPriceChange());
            // 刷新圖表顏色
            int riseColorResId = WinvestPreferenceManager.getInstance().getRiseFallColor(priceChange);
            // The normal item background color, used as the downward shadow color in the default
            // chart style and in the theme-change check.
            int fallColorResId = skinEngineManager.getColorByRscId("item_normal_bg_color");

            String pricePercentChange = data.getPricePercentChange(precision, true);
            detailToptitleTextView.setTextColor(riseColorResId);
            detailToptitleTextView.setText(pricePercentChange);
            detailToptitleTextView.setContentDescription(AccessibilityUtils.formatIndexContentDesc(pricePercentChange, locale));

            String formatPrice = FormatManager.PriceQtyFormatter.formatPrice(data.getLastFig(), tempPrecision);
            detailTopTopTextView.setText(formatPrice);
            // Commas are removed so the screen reader reads one number, e.g. "12,345.67" is spoken
            // from "12345.67".
            detailTopTopTextView.setContentDescription(AccessibilityUtils.wrapTextInLocaleSpan(formatPrice.replace(",", ""), locale));

            //指数名称
            String indexName = data.getDesp();
            indexName = data.getDesp();
            // An empty or null name falls back to the symbol.
            detailTopLeftTextView.setText(!Utils.isNullOrEmpty(indexName) ? indexName : data.getSymbol());

            //走势图
            List<MdsStockHistoryInfoResp> historyData = data.getChartHistoryData();
            // A line needs at least two points, so one point or none shows the no-data text
            // instead of the chart.
            if (historyData != null && historyData.size() > 1) {
                no_data.setVisibility(View.GONE);
                mvRefChart.setVisibility(View.VISIBLE);

                // 数据为空、需刷新或主题变化时重绘走势图
                if (Utils.isNullOrEmpty(mvRefChart.getData()) || data.isRefreshChart() || mvRefChart.isChangedTheme(riseColorResId, fallColorResId)) {
                    ArrayList<KChartEntity> kChartEntityList = new ArrayList<>();
                    // High starts at 0 and low at Float.MAX_VALUE, so the first close sets the
                    // low, and the high for any positive close. Only close prices are tracked,
                    // because the paddings below compare them with the previous close.
                    float highPrice = 0;
                    float lowPrice = Float.MAX_VALUE;
                    for (MdsStockHistoryInfoResp model : filterHistoryData(historyData)) {
                        KChartEntity entity = new KChartEntity();
                        entity.setOpenPrice(model.getOpen().floatValue());
                        entity.setHighPrice(model.getHigh().floatValue());
                        entity.setLowPrice(model.getLow().floatValue());
                        entity.setClosePrice(model.getClose().floatValue());
                        kChartEntityList.add(entity);
                        highPrice = Math.max(highPrice, entity.getClosePrice());
                        lowPrice = Math.min(lowPrice, entity.getClosePrice());
                    }
                    Config config;
                    if (WinvestConfig.getInstance().getSimpleListQuoteStyle() == SimpleQuoteStyleType.MultipleS) {// 样式S
                        // Style S passes the entities through appendEmptyData, with the flag true
                        // for every market except USEX, before the chart range is set over all
                        // entities.
                        mvRefChart.setData(appendEmptyData(marketId, kChartEntityList, marketId != MarketID.USEX));
                        mvRefChart.setStartIndex(0);
                        mvRefChart.setEndIndex(mvRefChart.getEntitesSize() - 1);
                        mvRefChart.createKChart();
                        BigDecimal preClosePrice = data.getPrevClosePrice();
                        // A missing previous close is treated as zero, which also places the
                        // dashed line at 0.
                        if (preClosePrice == null) {
                            preClosePrice = BigDecimal.ZERO;
                        }
                        // The side the series sits on gets more room. For example, with a previous
                        // close of 100 and closes from 101 to 105, low 101 > 100 gives a top
                        // padding of 5, and high 105 is not below 100, which gives a bottom
                        // padding of 3.
                        int displayAreaTopPadding = (lowPrice > preClosePrice.floatValue()) ? 5 : 3;
                        int displayAreaBottomPadding = (highPrice < preClosePrice.floatValue()) ? 5 : 3;
                        // Style S draws the line with no shadow fill and a dashed line at the
                        // previous close.
                        config = Config.builder()
                                .setDisplayAreaTopPadding(displayAreaTopPadding)
                                .setDisplayAreaBottomPadding(displayAreaBottomPadding)
                                .setDisplayAreaRightPadding(7)
                                .setMountainChartColor(riseColorResId)
                                .setMountainChartShadowColorUp(0)
                                .setMountainChartShadowColorDown(0)
                                .setMountainChartLineWidth(2)
                                .setDotColor(riseColorResId)
                                .setDashWidth(2)
                                .setDashPathEffect(new float[]{8, 5})
                                .setDotRadius(4.5f)
                                .setDotRadiusShadowScale(4)
                                .setDashPosition(preClosePrice.floatValue())
                                .build();
                    } else {
                        mvRefChart.setData(kChartEntityList);
                        mvRefChart.setStartIndex(0);
                        mvRefChart.setEndIndex(mvRefChart.getEntitesSize() - 1);
                        mvRefChart.createKChart();
                        // The default style fills the area under the line, using the change color
                        // for the upward shadow and the normal background color for the downward
                        // one.
                        config = Config.builder().setMountainChartColor(riseColorResId).setMountainChartShadowColorUp(riseColorResId).setMountainChartShadowColorDown(fallColorResId).build();
                    }
                    // When none of the redraw conditions hold, the chart keeps its previous
                    // drawing and entities untouched.
                    mvRefChart.drawMountain(config);
                }
            } else {
                no_data.setVisibility(View.VISIBLE);
                mvRefChart.setVisibility(View.GONE);
            }
            // The theme is reapplied to the card only when data is present.
            mainLayout.onThemeChanged();
        }
    }

    /**
     * The new gravity is read during bind, so only rows bound after this call use it.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public void setHorMargin(int leftMargin, int rightMargin) {
        // For example, a 1080 px screen with 20 px margins on each side and a ratio of 3.5 gives
        // (1080 - 20 - 20) / 3.5 = 297.14, truncated to 297 px.
        this.horizontalMargin = (int) ((Utils.getScreenWidth(getActivity()) - leftMargin - rightMargin) / itemWidthRatio);
    }

    /**
     * The ratio reaches the stored width only through setHorMargin, so it must be set before that
     * call; the CENTER widening reads it at bind time.
     */
    public void setItemWidthRatio(float itemWidthRatio) {
        this.itemWidthRatio = itemWidthRatio;
    }
}
