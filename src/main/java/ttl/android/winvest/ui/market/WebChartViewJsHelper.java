/*
 * Builds chart commands in Java and sends them to a chart page hosted in a KitWebView. The two
 * public init methods send one initParams configuration covering theme, locale, toolbar features,
 * legend options, timezone session, precision and rise/fall colours. updateBigChartView and
 * updateChartView route each data push either to the TVC path or to the full or simple chart path.
 * The TVC path wraps the payload with an indicator set, while the full and simple paths pass a
 * long positional argument list. updateLastData pushes a single latest quote. Colours, language
 * and theme are read from shared singletons on every call, so a preference change takes effect on
 * the next push.
 */
package ttl.android.winvest.ui.market;

import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.custom_control.KitWebView;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.runtime.MDSManager;

public class WebChartViewJsHelper {
    /**
     * Target of every JS call. The init methods return early when it is null, but the update
     * methods use it without a check, so it must be non-null before any update is sent.
     */
    private KitWebView webView;

    /**
     * Keeps the given view as is; a null view turns both init methods into no-ops.
     */
    public WebChartViewJsHelper(KitWebView webView) {
        this.webView = webView;
    }

    /**
     * JS Calling for Full Chart
     */
    private void pushFullChart(MarketID marketId, ChartType chartType, ChartType currentType, String data) {
        // Time and FiveDay pass "false" and every other chart type passes "true". The value is
        // left unquoted, so the page receives a bare boolean literal rather than a string.
        String isTradingView = (currentType == ChartType.Time || currentType == ChartType.FiveDay) ? "false" : "true";
        // The rise and fall colours come from the user's preference and are wrapped in single
        // quotes, unlike the bare numbers and booleans in the same argument list.
        String riseColor = String.format("'%s'", WinvestPreferenceManager.getInstance().getRiseColorValue());
        String dropColor = String.format("'%s'", WinvestPreferenceManager.getInstance().getFallColorValue());
        // Candle is the default. Time and FiveDay switch to Line here, and the VA-market check
        // below can also switch one-minute charts to Line.
        String chartPriceVolumeType = "'Candle'";
        if (currentType == ChartType.Time || currentType == ChartType.FiveDay) {
            chartPriceVolumeType = "'Line'";
        }
        // The company property must exist and be a Boolean, since the cast and the unboxing in the
        // condition would otherwise throw.
        String allowZooming = (Boolean) WinvestConfig.getInstance().getCompanyProperty("ShowChartZoomBtn") ? "true" : "false";
        // For example, a VA market on OneMinute gets 'Line' even though OneMinute is not an
        // intraday view, while isTradingView stays "true".
        if (marketId.isVAMarket() && currentType == ChartType.OneMinute) {
            chartPriceVolumeType = "'Line'";
        }
        String language;
        // Maps the app language to a locale tag: zh_TW gives 'zh-Hant', zh_CN gives 'zh-Hans',
        // Viet gives 'vi-VN', and anything else gives 'en'. The preference is read again for each
        // test.
        if (Language.zh_TW == WinvestPreferenceManager.getInstance().getLanguage()) {
            language = String.format("'%s'", "zh-Hant");
        } else if (Language.zh_CN == WinvestPreferenceManager.getInstance().getLanguage()) {
            language = String.format("'%s'", "zh-Hans");
        } else if (Language.Viet == WinvestPreferenceManager.getInstance().getLanguage()) {
            language = String.format("'%s'", "vi-VN");
        } else {
            language = String.format("'%s'", "en");
        }
        // Theme is a skin constant, so it follows the active skin and not the user preferences.
        String theme = String.format("'%s'", SkinEngineManager.getInstance().getConstantByRscId("market_chart_theme"));
        // Chart type and X-axis date format are passed exactly as ChartType returns them, without
        // added quotes.
        String type = chartType.getChartType();
        String coordinateXDateFormat = chartType.getCoordinateXDateFormat();


        // Arguments are positional, so adding or reordering one must be matched in the page's
        // updateChart function. This property must also be a non-null Boolean, as with the zoom
        // flag.
        if ((Boolean) WinvestConfig.getInstance().getCompanyProperty("ShowVolumeEnabel")) {
            webView.javaCallJs("updateChart",
                    chartPriceVolumeType,
                    data,
                    "200",
                    "50",
                    language,
                    isTradingView,
                    "72",
                    riseColor,
                    dropColor,
                    theme,
                    "true",
                    allowZooming,
                    type,
                    coordinateXDateFormat
            );
        } else {
            // This branch passes the volume flag as "false". That is the only argument in which
            // the two branches differ.
            webView.javaCallJs("updateChart",
                    chartPriceVolumeType,
                    data,
                    "200",
                    "50",
                    language,
                    isTradingView,
                    "72",
                    riseColor,
                    dropColor,
                    theme,
                    "false",
                    allowZooming,
                    type,
                    coordinateXDateFormat
            );
        }
    }

    /**
     * JS Calling for Simple Chart
     */
    private void pushSimpleChart(MarketID marketId, ChartType chartType, ChartType currentType, String data) {
        // Same Line/Candle rule as the full chart: Time, FiveDay and VA-market one-minute charts
        // draw a line, and everything else draws candles.
        String chartPriceVolumeType = currentType == ChartType.Time || currentType == ChartType.FiveDay ? "'Line'" : "'Candle'";
        if (marketId.isVAMarket() && currentType == ChartType.OneMinute) {
            chartPriceVolumeType = "'Line'";
        }
        // Written as the negation of the full chart's test, but with the same result: "false" only
        // for Time and FiveDay.
        String isTradingView = currentType != ChartType.Time && currentType != ChartType.FiveDay ? "true" : "false";
        String riseColor = String.format("'%s'", WinvestPreferenceManager.getInstance().getRiseColorValue());
        String dropColor = String.format("'%s'", WinvestPreferenceManager.getInstance().getFallColorValue());
        String theme = String.format("'%s'", SkinEngineManager.getInstance().getConstantByRscId("market_chart_theme"));
        String allowZooming = (Boolean) WinvestConfig.getInstance().getCompanyProperty("ShowChartZoomBtn") ? "true" : "false";
        // Same locale mapping as the full chart, written as nested conditionals; Viet gives
        // 'vi-VN' and unknown languages fall back to 'en'.
        String language = Language.zh_TW == WinvestPreferenceManager.getInstance().getLanguage() ? String.format("'%s'", "zh-Hant") : (Language.zh_CN == WinvestPreferenceManager.getInstance().getLanguage() ? String.format("'%s'", "zh-Hans") : (Language.Viet == WinvestPreferenceManager.getInstance().getLanguage() ? String.format("'%s'", "vi-VN") : String.format("'%s'", "en")));
        // Sends a shorter list than updateChart: a single numeric value ("150") where the full
        // chart sends two, and no volume flag. The order must match the page's updateSimpleChart
        // parameters.
        webView.javaCallJs("updateSimpleChart",
                chartPriceVolumeType,
                data,
                "150",
                language,
                isTradingView,
                "36",
                riseColor,
                dropColor,
                theme,
                allowZooming,
                chartType.getChartType(),
                chartType.getCoordinateXDateFormat()
        );
    }


    //
    // ─── TVC ────────────────────────────────────────────────────────────────────────
    //



    private void pushChartData(ChartType chartType, ChartType currentType, String data) {
        // Parses the incoming JSON string and forwards only its "data" member; other members of
        // the payload are dropped.
        JSONObject obj = JsonUtils.string2JsonObject(data);
        String jsonData = JsonUtils.getStr(obj, "data");

        // Display options sent as the second argument, next to the data.
        JSONObject parameter = new JSONObject();
        String upColor = WinvestPreferenceManager.getInstance().getRiseColorValue();
        String downColor = WinvestPreferenceManager.getInstance().getFallColorValue();
        try {
            // intraday starts as false and is set to true further down only for the Time view.
            parameter.put("interval", chartType.getChartInterval());
            parameter.put("intraday", false);
            // Non-intraday path, taken for every chart type other than Time and FiveDay.
            if ( (currentType == ChartType.Time || currentType == ChartType.FiveDay) == false) {
                // Volume pane 70 units high, kept out of the price pane. color.0 takes the fall
                // colour and color.1 the rise colour, so the bars follow the user's rise/fall
                // preference.
                JSONObject volume = new JSONObject()
                        .put("name", "Volume")
                        .put("forceOverlay", false)
                        .put("paneHeight", 70)
                        .put("overrides", new JSONObject()
                                .put("volume.color.0", downColor)
                                .put("volume.color.1", upColor)
                        );
                // Five moving averages of length 5, 10, 20, 30 and 60. Each has a 0.5 line width
                // and no price-scale label; only the length and the fixed colour differ between
                // them.
                JSONObject ma5 = new JSONObject()
                        .put("name", "Moving Average")
                        .put("inputs", new JSONObject().put("length", 5))
                        .put("overrides", new JSONObject().put("plot.color", "#3C70E5")
                                .put("plot.linewidth", 0.5)
                                .put("showLabelsOnPriceScale", false)
                        );
                JSONObject ma10 = new JSONObject()
                        .put("name", "Moving Average")
                        .put("inputs", new JSONObject().put("length", 10))
                        .put("overrides", new JSONObject().put("plot.color", "#FF8E5A")
                                .put("plot.linewidth", 0.5)
                                .put("showLabelsOnPriceScale", false)
                        );
                JSONObject ma20 = new JSONObject()
                        .put("name", "Moving Average")
                        .put("inputs", new JSONObject().put("length", 20))
                        .put("overrides", new JSONObject().put("plot.color", "#AE68F4")
                                .put("plot.linewidth", 0.5)
                                .put("showLabelsOnPriceScale", false)
                        );
                JSONObject ma30 = new JSONObject()
                        .put("name", "Moving Average")
                        .put("inputs", new JSONObject().put("length", 30))
                        .put("overrides", new JSONObject().put("plot.color", "#15C5EA")
                                .put("plot.linewidth", 0.5)
                                .put("showLabelsOnPriceScale", false)
                        );
                JSONObject ma60 = new JSONObject()
                        .put("name", "Moving Average")
                        .put("inputs", new JSONObject().put("length", 60))
                        .put("overrides", new JSONObject().put("plot.color", "#FFCE4E")
                                .put("plot.linewidth", 0.5)
                                .put("showLabelsOnPriceScale", false)
                        );
                // The array is sent in insertion order: volume first, then the averages from the
                // shortest to the longest.
                JSONArray chartIndicators = new JSONArray();
                chartIndicators.put(volume);
                chartIndicators.put(ma5);
                chartIndicators.put(ma10);
                chartIndicators.put(ma20);
                chartIndicators.put(ma30);
                chartIndicators.put(ma60);
                parameter.put("indicators", chartIndicators);
                // chart_type is a numeric code: 9 on this path and 3 on the intraday path.
                parameter.put("chart_type", 9);
            } else {
                // 1. Add volume indicator
                JSONObject volume = new JSONObject()
                        .put("name", "Volume")
                        .put("forceOverlay", false)
                        .put("paneHeight", 70)
                        .put("overrides", new JSONObject()
                                .put("volume.color.0", downColor)
                                .put("volume.color.1", upColor)
                        );

                // 2. Add VWAP indicator
                JSONObject VWPIndicator = new JSONObject()
                        .put("name", "VWAP")
                        .put("forceOverlay", true)
                        .put("show_in_legend", false)
                        .put("inputs", new JSONObject())
                        .put("overrides", new JSONObject()
                                .put("VWAP.color", "#FF8000")
                                .put("VWAP.linewidth", 0.8f)
                                .put("showLegendValues", false)
                                .put("showLabelsOnPriceScale", false)
                        );

                // The intraday path sends only Volume and VWAP. VWAP is drawn over the price pane
                // (forceOverlay true) and kept out of the legend.
                JSONArray chartIndicators = new JSONArray();
                chartIndicators.put(volume);
                chartIndicators.put(VWPIndicator);

                parameter.put("indicators", chartIndicators);
                parameter.put("chart_type", 3);
                // Tick labels are chosen automatically, except that FiveDay sets its own
                // tick_label_format below.
                parameter.put("time_axis_custom_labels", "auto");

                // Time sets intraday to true with an intraday fixed range. FiveDay keeps intraday
                // false, fixes the range to 5 trading days and labels ticks as month/day. Any
                // other intraday type adds neither key.
                if (currentType == ChartType.Time) {
                    parameter.put("intraday", true);
                    parameter.put("fixed_range", "intraday");

                } else if (currentType ==  ChartType.FiveDay) {
                    parameter.put("fixed_range", "trading_days");
                    parameter.put("trading_day_count", 5);
                    parameter.put("tick_label_format", "M/D");
                }
            }
            // Both paths end here. jsonData goes as getStr returned it, and the options object
            // goes as a JSON string.
            webView.javaCallJs("updateData", jsonData, parameter.toString());
        } catch (JSONException ex) {
            // A JSONException is rethrown unchecked and reaches the caller, whereas the init
            // methods only print theirs.
            throw new RuntimeException(ex);
        }
    }


    //
    // ─── Big Trading View ────────────────────────────────────────────────────────────────
    //



    public void initBigTradingChart(int pricision, int vol_precision, String currentTimezone) {
        // Without a view nothing is configured and the method returns silently.
        if (this.webView == null) {
            return;
        }
        JSONObject configs = null;
        JSONObject params = null;
        try {
            // Basic configration
            configs = new JSONObject();
            // Uses the cms_webpage_theme constant, not the market_chart_theme constant used by the
            // non-TVC charts.
            String themeStr = SkinEngineManager.getInstance().getConstantByRscId("cms_webpage_theme");

            // This mapping differs from the non-TVC charts: zh_TW gives zh_TW, zh_CN gives zh, and
            // every other language, Vietnamese included, gives en.
            String language = "en";
            if (Language.zh_TW == WinvestPreferenceManager.getInstance().getLanguage()) {
                language = "zh_TW";
            } else if (Language.zh_CN == WinvestPreferenceManager.getInstance().getLanguage()) {
                language = "zh";
            }

            // Remove indicator from the top of graph
            JSONArray disableFeatures = new JSONArray();
            // Header and toolbar features switched off in the page. Unlike initTradingChart, this
            // list does not include left_toolbar.
            disableFeatures.put("header_screenshot");
            disableFeatures.put("header_compare");
            disableFeatures.put("header_saveload");
            disableFeatures.put("symbol_search_hot_key");
            disableFeatures.put("header_undo_redo");
            disableFeatures.put("save_shortcut");
            disableFeatures.put("header_symbol_search");
            disableFeatures.put("header_resolutions");

            disableFeatures.put("timeframes_toolbar");
            disableFeatures.put("display_market_status");
            // The page's default volume study is disabled; pushChartData adds its own Volume
            // indicator with the user's colours.
            disableFeatures.put("create_volume_indicator_by_default");
            disableFeatures.put("header_settings");
            disableFeatures.put("header_fullscreen_button");

            configs.put("theme", themeStr);
            configs.put("locale", language);
            configs.put("disabled_features", disableFeatures);

            // Add Custom Header on Graph
            JSONArray enableFeatures = new JSONArray();
            // display_data_mode is the only enabled feature. The array is attached to configs only
            // further down, after the overrides are built.
            enableFeatures.put("display_data_mode");
            configs.put("hide_stock_information", true);
            configs.put("hide_stock_name", true);
            configs.put("show_ohlc_on_long_press", true);
            configs.put("custom_ohlc_legend", true);
            configs.put("ohlc_legend_lock_vertical", true);
            // Legend settings: a compact width of 0, a status-row layout, and no change or volume
            // figures in the OHLC legend.
            configs.put("ohlc_legend_compact_width", 0);
            configs.put("ohlc_legend_layout", "status-row");
            configs.put("ohlc_legend_show_change", false);
            configs.put("ohlc_legend_show_volume", false);

            // The exchange and display time zones both take the caller's zone, and the session
            // string is derived from it; for example, "Asia/Seoul" yields "0900-1530".
            configs.put("exchangeTimezone", currentTimezone);
            configs.put("displayTimezone", currentTimezone);
            configs.put("session", getSessionForTimezone(currentTimezone));
            configs.put("debug_log", false);
            configs.put("ma_legend_row", true);
            // Only ThemeMode.Mode2 adds a company_id entry; in every other mode the key is absent.
            if (ThemeMode.Mode2 == WinvestConfig.getInstance().getThemeMode()) {
                configs.put("company_id", "MASHK");
            }
            // Both precisions are passed through unchanged, with no range check.
            configs.put("price_precision", pricision);
            configs.put("volume_precision", vol_precision);

            // Override
            JSONObject overrides = new JSONObject();
            // Rise and fall colours are applied to the legend and to the body, border and wick of
            // both hollow and solid candles, so up and down bars match the volume colours
            // pushChartData sends.
            String upColor = WinvestPreferenceManager.getInstance().getRiseColorValue();
            String downColor = WinvestPreferenceManager.getInstance().getFallColorValue();

            configs.put("ohlc_legend_up_color", upColor);
            configs.put("ohlc_legend_down_color", downColor);
            // The neutral legend colour is read with getValueByRscId, while the theme above is
            // read with getConstantByRscId.
            configs.put("ohlc_legend_neutral_color", SkinEngineManager.getInstance().getValueByRscId("sys_font_color"));

            overrides.put("mainSeriesProperties.hollowCandleStyle.upColor", upColor);
            overrides.put("mainSeriesProperties.hollowCandleStyle.downColor", downColor);
            overrides.put("mainSeriesProperties.hollowCandleStyle.borderUpColor", upColor);
            overrides.put("mainSeriesProperties.hollowCandleStyle.borderDownColor", downColor);
            overrides.put("mainSeriesProperties.hollowCandleStyle.wickUpColor", upColor);
            overrides.put("mainSeriesProperties.hollowCandleStyle.wickDownColor", downColor);
            overrides.put("mainSeriesProperties.candleStyle.upColor", upColor);
            overrides.put("mainSeriesProperties.candleStyle.downColor", downColor);
            overrides.put("mainSeriesProperties.candleStyle.borderUpColor", upColor);
            overrides.put("mainSeriesProperties.candleStyle.borderDownColor", downColor);
            overrides.put("mainSeriesProperties.candleStyle.wickUpColor", upColor);
            overrides.put("mainSeriesProperties.candleStyle.wickDownColor", downColor);
            // Area line width is fixed at 0.5. The legend shows OHLC, series title and study
            // details, but hides bar change and volume.
            overrides.put("mainSeriesProperties.areaStyle.linewidth", 0.5);
            overrides.put("paneProperties.legendProperties.showBarChange", false);
            overrides.put("paneProperties.legendProperties.showLegend", true);
            overrides.put("paneProperties.legendProperties.showSeriesOHLC", true);
            overrides.put("paneProperties.legendProperties.showSeriesTitle", true);
            overrides.put("paneProperties.legendProperties.showVolume", false);
            overrides.put("paneProperties.legendProperties.showStudyArguments", true);
            overrides.put("paneProperties.legendProperties.showStudyTitles", true);
            overrides.put("paneProperties.legendProperties.showStudyValues", true);

            configs.put("enabled_features", enableFeatures);
            configs.put("overrides", overrides);

            // The whole config is nested under a single "configs" key and sent as one JSON string
            // to initParams.
            params = new JSONObject();
            params.put("configs", configs);
            webView.javaCallJs("initParams", params.toString());
        } catch (JSONException e) {
            // A JSONException is only printed. Because the send is the last statement in the try
            // block, initParams is then never called.
            e.printStackTrace();
        }
    }



    //
    // ─── Small Trading View ─────────────────────────────────────────────────────────
    //



    public void initTradingChart(int pricision, int vol_precision, String currentTimezone) {
        // With a null view the method returns before any layout params are touched.
        if (null == webView) {
            return;
        }
        // Sets the view height to the dp335 dimension before configuring the page. No other method
        // in the class changes layout.
        ViewGroup.LayoutParams vg = webView.getLayoutParams();
        vg.height = (int) webView.getContext().getResources().getDimension(R.dimen.dp335);
        webView.setLayoutParams(vg);
        JSONObject configs = null;
        JSONObject params = null;
        try {
            // Basic configration
            configs = new JSONObject();
            // From here on the config matches initBigTradingChart, except that left_toolbar is
            // also disabled.
            String themeStr = SkinEngineManager.getInstance().getConstantByRscId("cms_webpage_theme");

            String language = "en";
            if (Language.zh_TW == WinvestPreferenceManager.getInstance().getLanguage()) {
                language = "zh_TW";
            } else if (Language.zh_CN == WinvestPreferenceManager.getInstance().getLanguage()) {
                language = "zh";
            }

            // Remove indicator from the top of graph
            JSONArray disableFeatures = new JSONArray();
            disableFeatures.put("header_screenshot");
            disableFeatures.put("header_compare");
            disableFeatures.put("header_saveload");
            disableFeatures.put("symbol_search_hot_key");
            disableFeatures.put("header_undo_redo");
            disableFeatures.put("save_shortcut");
            disableFeatures.put("header_symbol_search");
            disableFeatures.put("header_resolutions");

            disableFeatures.put("timeframes_toolbar");
            // The only entry that the big chart's disabled list does not have.
            disableFeatures.put("left_toolbar");
            disableFeatures.put("display_market_status");
            disableFeatures.put("create_volume_indicator_by_default");
            disableFeatures.put("header_settings");
            disableFeatures.put("header_fullscreen_button");

            configs.put("theme", themeStr);
            configs.put("locale", language);
            configs.put("disabled_features", disableFeatures);

            // Add Custom Header on Graph
            JSONArray enableFeatures = new JSONArray();
            enableFeatures.put("display_data_mode");
            configs.put("hide_stock_information", true);
            configs.put("hide_stock_name", true);
            configs.put("show_ohlc_on_long_press", true);
            configs.put("custom_ohlc_legend", true);
            configs.put("ohlc_legend_lock_vertical", true);
            configs.put("ohlc_legend_compact_width", 0);
            configs.put("ohlc_legend_layout", "status-row");
            configs.put("ohlc_legend_show_change", false);
            configs.put("ohlc_legend_show_volume", false);

            configs.put("exchangeTimezone", currentTimezone);
            configs.put("displayTimezone", currentTimezone);
            // Same session lookup as the big chart; an unlisted zone puts an empty string into
            // session.
            configs.put("session", getSessionForTimezone(currentTimezone));
            configs.put("debug_log", false);
            configs.put("ma_legend_row", true);
            if (ThemeMode.Mode2 == WinvestConfig.getInstance().getThemeMode()) {
                configs.put("company_id", "MASHK");
            }
            configs.put("price_precision", pricision);
            configs.put("volume_precision", vol_precision);

            // Override
            JSONObject overrides = new JSONObject();
            String upColor = WinvestPreferenceManager.getInstance().getRiseColorValue();
            String downColor = WinvestPreferenceManager.getInstance().getFallColorValue();

            configs.put("ohlc_legend_up_color", upColor);
            configs.put("ohlc_legend_down_color", downColor);
            configs.put("ohlc_legend_neutral_color", SkinEngineManager.getInstance().getValueByRscId("sys_font_color"));

            overrides.put("mainSeriesProperties.hollowCandleStyle.upColor", upColor);
            overrides.put("mainSeriesProperties.hollowCandleStyle.downColor", downColor);
            overrides.put("mainSeriesProperties.hollowCandleStyle.borderUpColor", upColor);
            overrides.put("mainSeriesProperties.hollowCandleStyle.borderDownColor", downColor);
            overrides.put("mainSeriesProperties.hollowCandleStyle.wickUpColor", upColor);
            overrides.put("mainSeriesProperties.hollowCandleStyle.wickDownColor", downColor);
            overrides.put("mainSeriesProperties.candleStyle.upColor", upColor);
            overrides.put("mainSeriesProperties.candleStyle.downColor", downColor);
            overrides.put("mainSeriesProperties.candleStyle.borderUpColor", upColor);
            overrides.put("mainSeriesProperties.candleStyle.borderDownColor", downColor);
            overrides.put("mainSeriesProperties.candleStyle.wickUpColor", upColor);
            overrides.put("mainSeriesProperties.candleStyle.wickDownColor", downColor);
            overrides.put("mainSeriesProperties.areaStyle.linewidth", 0.5);
            overrides.put("paneProperties.legendProperties.showBarChange", false);
            overrides.put("paneProperties.legendProperties.showLegend", true);
            overrides.put("paneProperties.legendProperties.showSeriesOHLC", true);
            overrides.put("paneProperties.legendProperties.showSeriesTitle", true);
            overrides.put("paneProperties.legendProperties.showVolume", false);
            overrides.put("paneProperties.legendProperties.showStudyArguments", true);
            overrides.put("paneProperties.legendProperties.showStudyTitles", true);
            overrides.put("paneProperties.legendProperties.showStudyValues", true);

            configs.put("enabled_features", enableFeatures);
            configs.put("overrides", overrides);

            params = new JSONObject();
            params.put("configs", configs);
            // Sent to the same initParams function as the big chart, so the page cannot tell the
            // two configurations apart except by their contents.
            webView.javaCallJs("initParams", params.toString());
        } catch (JSONException e) {
            // As in the big chart, a failure is only printed and no configuration reaches the
            // page.
            e.printStackTrace();
        }
    }


    /* === MISC === */

    /**
     * JS Calling for Updating Chart (Full Chart)
     */
    public void updateBigChartView(MarketID marketCode, ChartType chartType, ChartType currentType, String data, boolean isTVC) {
        // TVC data goes to pushChartData and marketCode is ignored. Otherwise the full-chart
        // argument list is built.
        if (isTVC) {
            pushChartData(chartType, currentType, data);
        } else {
            pushFullChart(marketCode, chartType, currentType, data);
        }
    }

    /**
     * JS Calling for Updating Chart (Simple Chart)
     */
    public void updateChartView(MarketID marketCode, ChartType chartType, ChartType currentType, String data, boolean isTVC) {
        // Same TVC route as updateBigChartView, so both chart sizes get identical TVC data and
        // options. Only the non-TVC path differs, using the simple chart.
        if (isTVC) {
            pushChartData(chartType, currentType, data);
        } else {
            pushSimpleChart(marketCode, chartType, currentType, data);
        }
    }

    /**
     * JS Calling for Updating Chart Update Data.
     */
    public void updateLastData(ChartType chartType, String symbolCode, MdsQuoteInfoResp data,
                               boolean isTVC) {
        // A null quote is ignored, but the fields read from a non-null quote are used without null
        // checks.
        if (null == data) {
            return;
        }
        // The last-update time is formatted to seconds resolution and wrapped in single quotes, so
        // both branches send it as a string.
        String time = String.format("'%s'", DateUtility.formatDate(data.getLastUpdate(), "yyyy-MM-dd HH:mm:ss"));
        if (isTVC) {
            // TVC form sends six arguments: time, open, high, low, last and volume.
            webView.javaCallJs("updateChartData",
                    time,
                    data.getOpenPrice().toPlainString(),
                    data.getHighestPrice().toPlainString(),
                    data.getLowestPrice().toPlainString(),
                    data.getLastPriceStr(),
                    data.getVolume().toPlainString());
        } else {
            // The non-TVC form looks up the MDS chart type for this quote's market and chart code.
            // It sends that type and the quoted symbol along with only the last price and volume.
            String type = MDSManager.getInstance().toMDSChartType(data.getMarketID(), chartType.getCode());
            String mType = String.format("'%s'", type);
            String subjectCode = String.format("'%s'", symbolCode);
            // Same JS function name as the TVC branch but a different argument list, so each page
            // variant must expect its own shape.
            webView.javaCallJs("updateChartData", time, data.getLastPriceStr(), data.getVolume().toPlainString(), mType, subjectCode);
        }
    }

    //
    // ─── Trading Timezone Wrapper ───────────────────────────────────────────────────────────────
    //

    /**
     * Session timezon handler, return supported session time for certain timezone
     */
    private String getSessionForTimezone(String countryTimezone) {
        // Provide appropriate session time based on timezone
        if ("Asia/Hong_Kong".equals(countryTimezone)) {
            // Hong Kong: a morning and an afternoon session with a break from 1200 to 1300.
            return "0930-1200,1300-1600";
        }
        if ("America/New_York".equals(countryTimezone)) {
            // New York: one continuous session.
            return "0930-1600";
        }
        if ("Asia/Seoul".equals(countryTimezone)) {
            // Seoul: one continuous session.
            return "0900-1530";
        }
        if ("Asia/Shanghai".equals(countryTimezone)) {
            // Shanghai: two sessions with a break from 1130 to 1300.
            return "0930-1130,1300-1500";
        }
        if ("Etc/UTC".equals(countryTimezone)) {
            // UTC maps to round-the-clock trading.
            return "24x7";
        }
        // Any other zone, null included, yields an empty string, which both init methods still put
        // into the session field.
        return "";
    }

}
