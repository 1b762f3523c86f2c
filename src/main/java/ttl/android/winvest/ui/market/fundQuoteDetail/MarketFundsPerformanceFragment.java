/*
 * Draws a fund's performance line chart for a chosen period, from one month up to five years. The
 * period tabs are set up in initData, and a selection comes back through onAfterDismiss, which
 * stores chartType, shows a loading state and requests the chart again. Requests go through this
 * fragment's own controller. Results arrive at getQuoteChartData, which drops any response whose
 * chart type no longer matches the selection. Failures arrive at afterSubmit and show an error
 * view, whose reload repeats the request; setChartVisible switches between the state view and the
 * chart.
 */
package ttl.android.winvest.ui.market.fundQuoteDetail;

import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.Arrays;

import ttl.android.utility.qutLinechart.FundsPerformanceChartUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketFundsDetailController;
import ttl.android.winvest.custom_control.ttlChartTimeTypeSelectView;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;

public class MarketFundsPerformanceFragment extends AbsFundsQuoteDetailFragment {
    private ttlChartTimeTypeSelectView timeTypeSelectView;
    private ttlStateView stateView;
    private LineChart fundsChart;
    private FundsPerformanceChartUtil chartUtil;

    /**
     * The selected period, one month by default; getQuoteChartData also checks responses against
     * it.
     */
    private ChartType chartType = ChartType.OneMonth;
    /**
     * Chart requests go through this instance rather than the inherited mvController.
     */
    private MarketFundsDetailController controller = new MarketFundsDetailController(this);

    private void applyContentStyle() {
        ttlLinearLayout contentLayout = (ttlLinearLayout) findViewById(R.id.layoutContent);

        contentLayout.setBackgroundColorRscID("sys_section_bg_color");
        //support RTL
        contentLayout.changeLanguage();
        contentLayout.onThemeChanged();
    }

    private void loadQuoteChart() {
        // The request combines the account category, market and symbol from the base class with
        // the selected period's code.
        controller.setQuoteChart(mvCurrentAccCategory, mvMarketID, mvSymbolCode, chartType.getCode());
    }

    /**
     * The chart is hidden with INVISIBLE rather than GONE, so it keeps its layout space while the
     * state view is shown.
     */
    private void setChartVisible(boolean visible) {
        if (visible) {
            stateView.setVisibility(View.GONE);
            fundsChart.setVisibility(View.VISIBLE);
        } else {
            stateView.setVisibility(View.VISIBLE);
            fundsChart.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterSubmit(UIModelBase uiModelBase) {
        // Only failed chart responses are handled; the stateView null check covers failures that
        // arrive before findViewById.
        if (uiModelBase != null && uiModelBase.getResponseStatus() != ResponseStatus.Success) {
            if (uiModelBase instanceof MdsQuoteChartResp) {
                if (stateView != null) {
                    setChartVisible(false);
                    stateView.showErrorView(uiModelBase);
                }
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_funds_quote_performance;
    }

    @Override
    public void beforeSubmit() {
    }

    @Override
    public void getQuoteChartData(MdsQuoteChartResp result) {
        try {
            // Example: the user picks 1M and then 3M; when the late 1M response arrives it no
            // longer matches chartType ThreeMonth, so it is dropped.
            if (result.getChartType() != chartType) {//防止圖表切換得太快
                return;
            }

            // Empty chart data shows the no-data text instead of drawing an empty chart.
            if (Utils.isNullOrEmpty(result.getChartData())) {
                setChartVisible(false);
                stateView.showSimpleTextTipsView(getLabelString("label_no_data"));
            } else {
                setChartVisible(true);
                chartUtil.setHistoricalLineChartData(result.getChartDataArr());
            }
        } catch (Exception ex) {
            Logr.d("**********************MarketFundsPerformanceFragment getQuoteChartData Exception ************************ : " + ex.getMessage());
        }
    }

    @Override
    public void findViewById() {
        super.findViewById();

        timeTypeSelectView = (ttlChartTimeTypeSelectView) findViewById(R.id.chartTypeSelectView);
        stateView = (ttlStateView) findViewById(R.id.stateView);
        fundsChart = (LineChart) findViewById(R.id.fundsLineChart);
        fundsChart.setFocusable(true);
        fundsChart.setContentDescription(getLabelString("talkback_ref_chart_img"));//無障礙功能增強
    }

    @Override
    public void initData() {
        super.initData();

        // Minute periods are hidden and the indicator height is 0, so only the six day-based
        // periods below appear, with no underline.
        timeTypeSelectView.hideMinuteSelect();
        timeTypeSelectView.setItemFontColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
        timeTypeSelectView.setIndicatorHeight(0);
        timeTypeSelectView.setItemCenter(true);
        timeTypeSelectView.initTabItem(Arrays.asList(ChartType.OneMonth, ChartType.ThreeMonth, ChartType.SixMonth,
                ChartType.OneYear, ChartType.ThreeYear, ChartType.FiveYear));

        // chartUtil exists before any request is made; the chart starts invisible behind the
        // loading text until the first result arrives.
        chartUtil = new FundsPerformanceChartUtil(mContext, fundsChart);
        fundsChart.setVisibility(View.INVISIBLE);
        stateView.showSimpleTextLoadView();

        applyContentStyle();
    }

    @Override
    protected void lazyData() {
        // The first load uses the default one-month period unless a selection has already changed
        // it.
        loadQuoteChart();
    }

    @Override
    public void putUploadData() {
        super.putUploadData();
        // Re-submitting reloads the chart for the period that is currently selected.
        loadQuoteChart();
    }

    @Override
    public void onAfterDismiss(DialogType dlgType, Object result) {
        super.onAfterDismiss(dlgType, result);

        // Other dialog types, or results that are not a ChartType, are handled only by super.
        if (dlgType == DialogType.CHART_TYPE_SELECT && result != null && result instanceof ChartType) {
            chartType = (ChartType) result;
            setChartVisible(false);
            stateView.showSimpleTextLoadView();
            loadQuoteChart();
        }
    }

    @Override
    public void setListener() {
        super.setListener();

        // The selector's dismiss events reach onAfterDismiss below, which is how a period choice
        // triggers a reload.
        timeTypeSelectView.setDismissListener(this);

        stateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
            @Override
            public void onReLoad() {
                // Reload shows the loading state first and then repeats the request for the
                // current period.
                stateView.showSimpleTextLoadView();
                loadQuoteChart();
            }
        });
    }
}
