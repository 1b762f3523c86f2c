/*
 * Builds a market analysis screen with two line charts, a two-column broker list and a
 * capital-flow table. findViewById binds every view, sets up the two RecyclerViews, applies label
 * text and skin colour resource IDs, and then refreshes the root theme. initData runs after that.
 * It creates the chart helpers and adapters, then fills them with values written directly in this
 * class. The chart helpers and adapters are null until initData assigns them, so the chart and
 * list loaders only work when called from initData, after each object is created.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.mikephil.charting.charts.LineChart;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRadioButton;
import com.welnerix.android.view.ttlRadioGroup;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import ttl.android.utility.qutLinechart.AnalysisLineChartUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.model.ui.market.MarketBuySellBean;
import ttl.android.winvest.model.ui.market.MarketCapitalFlowBean;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.market.adapter.MarketCapitalFlowItemAdapter;
import ttl.android.winvest.ui.market.adapter.MarketStockNetItenAdapter;

@SuppressLint("ValidFragment")
public class MarketPoniterFragment extends BaseLazyInitFragment {

    private ttlRecyclerView marketPercentList;
    private ttlLinearLayout tradePercentLayout;
    private ttlTextView tradePercentSection;
    private ttlTextView tradePercent;
    private ttlLinearLayout holdStockPercentLayout;
    private ttlTextView holdStockPercentSection;
    private ttlTextView holdStockPercent;
    private ttlLinearLayout capitalOutflowLayout;
    private ttlTextView capitalOutflowSection;
    private ttlRecyclerView capitalFlowList;
    private LineChart sellShortChart;
    private LineChart hkFlowChart;
    private ttlTextView capitalOutflow;
    private ttlTextView timeText;
    private ttlTextView buySellNumber;
    private ttlTextView capitalFlowTo;
    private ttlTextView amountRanking;
    private ttlLinearLayout sectionLayout;
    private ttlLinearLayout rootLayout;
    private ttlLinearLayout holdStockLayout;
    private ttlTextView holdStockSection;
    private ttlTextView holdStock;
    private ttlTextView updateTime;
    private ttlTextView unit;
    private ttlTextView netBuy;
    private ttlTextView netSell;
    private ttlRadioGroup dateGroup;
    private ttlRadioButton dayButton;
    private ttlRadioButton weekButton;
    private ttlRadioButton monthButton;
    private ttlRadioButton seasonButton;
    private ttlRadioButton yearButton;
    /**
     * Null until initData creates it; initSellShortChart dereferences it, so that method has to
     * run after this is assigned.
     */
    private AnalysisLineChartUtil sellShortChartUtil = null;
    private AnalysisLineChartUtil hkFlowChartUtil = null;
    /**
     * Both adapters are created and attached in initData before loadStockNetData and
     * loadCapitalFlowData append rows to them, so those loaders must not run earlier.
     */
    private MarketStockNetItenAdapter stockNetAdapter = null;
    private MarketCapitalFlowItemAdapter capitalFlowAdapter = null;

    @Override
    public void findViewById() {
        super.findViewById();
        rootLayout = (ttlLinearLayout) findViewById(R.id.llyt_root);
        sectionLayout = (ttlLinearLayout) findViewById(R.id.layout1);
        holdStockLayout =(ttlLinearLayout) findViewById(R.id.llyt_hold_stock);
        holdStockSection = (ttlTextView) findViewById(R.id.tv_section_hold_stock);
        holdStock = (ttlTextView) findViewById(R.id.tv_hold_stock);
        updateTime = (ttlTextView) findViewById(R.id.tv_update_time);
        unit = (ttlTextView) findViewById(R.id.tv_unit);
        netBuy = (ttlTextView) findViewById(R.id.tv_net_buy);
        netSell = (ttlTextView) findViewById(R.id.tv_net_sell);
        dateGroup = (ttlRadioGroup) findViewById(R.id.rgp_date);
        dayButton = (ttlRadioButton) findViewById(R.id.rbn_day);
        weekButton = (ttlRadioButton) findViewById(R.id.rbn_week);
        monthButton = (ttlRadioButton) findViewById(R.id.rbn_month);
        seasonButton = (ttlRadioButton) findViewById(R.id.rbn_season);
        yearButton = (ttlRadioButton) findViewById(R.id.rbn_year);
        marketPercentList = (ttlRecyclerView)findViewById(R.id.rlv_market_percent);
        // Fixed size and disabled nested scrolling leave scrolling to the enclosing container
        // instead of this list.
        marketPercentList.setHasFixedSize(true);
        marketPercentList.setNestedScrollingEnabled(false);
        // The grid has two columns and fills row by row. loadStockNetData alternates entries of
        // type 1 and type 2, so positions 0, 2, 4 (type 1, positive amounts) land in the left
        // column and positions 1, 3, 5 (type 2, negative amounts) land in the right.
        marketPercentList.setLayoutManager(new GridLayoutManager(mContext, 2));

        tradePercentLayout =  (ttlLinearLayout) findViewById(R.id.llyt_trade_percent);
        tradePercentSection = (ttlTextView) findViewById(R.id.tv_section_trade_percent);
        tradePercent = (ttlTextView) findViewById(R.id.tv_trade_percent);
        holdStockPercentLayout =  (ttlLinearLayout) findViewById(R.id.llyt_hold_stock_percent);
        holdStockPercentSection = (ttlTextView) findViewById(R.id.tv_section_hold_stock_percent);
        holdStockPercent = (ttlTextView) findViewById(R.id.tv_hold_stock_percent);
        capitalOutflowLayout =  (ttlLinearLayout) findViewById(R.id.llyt_capital_outflow);
        capitalOutflowSection = (ttlTextView) findViewById(R.id.tv_section_capital_outflow);
        capitalOutflow = (ttlTextView) findViewById(R.id.tv_capital_outflow);
        timeText = (ttlTextView) findViewById(R.id.txtGTDView);
        buySellNumber = (ttlTextView) findViewById(R.id.tv_buy_sell_number);
        capitalFlowTo = (ttlTextView) findViewById(R.id.tv_capital_flow_to);
        amountRanking  = (ttlTextView) findViewById(R.id.tv_amount_ranking);
        capitalFlowList = (ttlRecyclerView)findViewById(R.id.rlv_capital_flow);
        capitalFlowList.setHasFixedSize(true);
        capitalFlowList.setNestedScrollingEnabled(false);
        capitalFlowList.setLayoutManager(new LinearLayoutManager(mContext));

        sellShortChart = (LineChart) findViewById(R.id.lct_sell_short);
        hkFlowChart = (LineChart) findViewById(R.id.lct_hk_flow_to);

        // Text and background resource IDs are all assigned before onThemeChanged is called on the
        // root. This way the theme refresh runs after every ID below is in place.
        applyTextStyles();
        applySectionBackgrounds();
        rootLayout.onThemeChanged();
    }

    /**
     * Each section uses the same pairing: the outer layout gets sys_section_bg_color and its
     * heading text gets analyse_section_bg_color. The root takes sys_bg_color.
     */
    private void applySectionBackgrounds() {
        rootLayout.setBackgroundColorRscID("sys_bg_color");
        sectionLayout.setBackgroundColorRscID("sys_section_bg_color");
        holdStockLayout.setBackgroundColorRscID("sys_section_bg_color");
        holdStockSection.setBackgroundColorRscID("analyse_section_bg_color");
        tradePercentLayout.setBackgroundColorRscID("sys_section_bg_color");
        tradePercentSection.setBackgroundColorRscID("analyse_section_bg_color");
        holdStockPercentLayout.setBackgroundColorRscID("sys_section_bg_color");
        holdStockPercentSection.setBackgroundColorRscID("analyse_section_bg_color");
        capitalOutflowLayout.setBackgroundColorRscID("sys_section_bg_color");
        capitalOutflowSection.setBackgroundColorRscID("analyse_section_bg_color");
    }

    /**
     * Labels are looked up by key through getLabelString. Colours are set as skin resource names,
     * except on the five period buttons. Those get a state list so their colour follows the
     * checked state.
     */
    private void applyTextStyles() {
        holdStock.setText(getLabelString("label_brokerage_shares"));
        unit.setText(getLabelString("label_unit_stock"));
        netBuy.setText(getLabelString("label_net_buy"));
        netSell.setText(getLabelString("label_net_sell"));
        tradePercent.setText(getLabelString("label_sell_short_trade_percent"));
        holdStockPercent.setText(getLabelString("label_hk_hold_stock_percent"));
        capitalOutflow.setText(getLabelString("label_hk_capital_outflow"));
        timeText.setText(getLabelString("label_time"));
        buySellNumber.setText(getLabelString("label_buy_sell_number"));
        capitalFlowTo.setText(getLabelString("label_flow"));
        amountRanking.setText(getLabelString("label_amount_ranking"));
        dayButton.setText(getLabelString("label_day"));
        weekButton.setText(getLabelString("label_week"));
        monthButton.setText(getLabelString("label_month"));
        seasonButton.setText(getLabelString("label_season"));
        yearButton.setText(getLabelString("label_year"));

        holdStock.setTextColorRscID("sys_font_color");
        updateTime.setTextColorRscID("sys_font_sub_color");
        unit.setTextColorRscID("sys_font_sub_color");
        netBuy.setTextColorRscID("sys_font_sub_color");
        netSell.setTextColorRscID("sys_font_sub_color");
        // A new ColorStateList is built for each button. Its colours are read from
        // SkinEngineManager at this moment, so they match the skin that is active when
        // applyTextStyles runs.
        dayButton.setTextColor(createCheckedTextColor());
        weekButton.setTextColor(createCheckedTextColor());
        monthButton.setTextColor(createCheckedTextColor());
        seasonButton.setTextColor(createCheckedTextColor());
        yearButton.setTextColor(createCheckedTextColor());
        tradePercent.setTextColorRscID("sys_font_color");
        holdStockPercent.setTextColorRscID("sys_font_color");
        capitalOutflow.setTextColorRscID("sys_font_color");
        timeText.setTextColorRscID("sys_list_header_font_color");
        buySellNumber.setTextColorRscID("sys_list_header_font_color");
        capitalFlowTo.setTextColorRscID("sys_list_header_font_color");
        amountRanking.setTextColorRscID("sys_list_header_font_color");
    }

    /**
     * Keys are strings in a TreeMap, so points are ordered by string comparison of the keys and
     * not by insertion order. The percent map and the closing map hold the same 14 keys, so the
     * two lines align point for point.
     */
    private void initSellShortChart() {
        Map<String,Float> percentValue=new TreeMap<>();
        percentValue.put("09/05",4.22f);
        percentValue.put("09/07",4.46f);
        percentValue.put("09/09",4.39f);
        percentValue.put("09/11",4.75f);
        percentValue.put("09/12",4.65f);
        percentValue.put("09/15",4.38f);
        percentValue.put("09/20",4.25f);
        percentValue.put("09/23",4.14f);
        percentValue.put("09/28",4.23f);
        percentValue.put("10/09",4.18f);
        percentValue.put("10/13",4.14f);
        percentValue.put("10/15",4.35f);
        percentValue.put("10/20",4.68f);
        percentValue.put("10/25",4.75f);
        // The percent series goes in first through showLineData, and the closing series is then
        // overlaid with addLine.
        sellShortChartUtil.showLineData(percentValue,
                getLabelString("label_percent"), mContext.getResources().getColor(R.color.deeppink));
        Map<String,Float> close=new TreeMap<>();
        close.put("09/05",4.12f);
        close.put("09/07",4.01f);
        close.put("09/09",4.25f);
        close.put("09/11",4.14f);
        close.put("09/12",4.78f);
        close.put("09/15",4.78f);
        close.put("09/20",4.78f);
        close.put("09/23",4.56f);
        close.put("09/28",4.35f);
        close.put("10/09",4.98f);
        close.put("10/13",4.41f);
        close.put("10/15",4.25f);
        close.put("10/20",4.47f);
        close.put("10/25",4.14f);
        sellShortChartUtil.addLine(close,
                getLabelString("label_closing_share"),mContext.getResources().getColor(R.color.yellow25));
    }

    /**
     * Same structure as initSellShortChart: a percent series through showLineData, then a closing
     * series through addLine. The closing values here are identical to those in
     * initSellShortChart.
     */
    private void initHkFlowChart() {
        Map<String,Float> percentValue=new TreeMap<>();
        percentValue.put("09/05",4.72f);
        percentValue.put("09/07",4.86f);
        percentValue.put("09/09",4.89f);
        percentValue.put("09/11",4.65f);
        percentValue.put("09/12",4.45f);
        percentValue.put("09/15",4.18f);
        percentValue.put("09/20",4.78f);
        percentValue.put("09/23",4.48f);
        percentValue.put("09/28",4.78f);
        percentValue.put("10/09",4.38f);
        percentValue.put("10/13",4.68f);
        percentValue.put("10/15",4.48f);
        percentValue.put("10/20",4.68f);
        percentValue.put("10/25",4.75f);
        hkFlowChartUtil.showLineData(percentValue,
                getLabelString("label_percent"), mContext.getResources().getColor(R.color.deeppink));
        Map<String,Float> close=new TreeMap<>();
        close.put("09/05",4.12f);
        close.put("09/07",4.01f);
        close.put("09/09",4.25f);
        close.put("09/11",4.14f);
        close.put("09/12",4.78f);
        close.put("09/15",4.78f);
        close.put("09/20",4.78f);
        close.put("09/23",4.56f);
        close.put("09/28",4.35f);
        close.put("10/09",4.98f);
        close.put("10/13",4.41f);
        close.put("10/15",4.25f);
        close.put("10/20",4.47f);
        close.put("10/25",4.14f);
        hkFlowChartUtil.addLine(close,
                getLabelString("label_closing_share"),mContext.getResources().getColor(R.color.yellow25));
    }

    /**
     * ColorStateList uses the first state spec that matches. An unchecked button matches the
     * negated state_checked spec and gets sys_font_sub_color. A checked button fails that spec,
     * matches the second, and gets sys_font_color.
     */
    private ColorStateList createCheckedTextColor() {
        // The order of states must match the order of colors in the array below, index for index.
        int [][] states = new int[][] {
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
        };
        int [] colors = new int[] {
                SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_font_color")

        };
        return new ColorStateList(states,colors);
    }
    /**
     * Ten rows in pairs. The second argument alternates 1 and 2 with positive and negative amount
     * strings, and the float steps down per pair through 90, 80, 50, 40, 30.
     */
    private void loadStockNetData(){
        List<MarketBuySellBean> datas=new ArrayList<>();
        datas.add(new MarketBuySellBean("花旗銀行",1,90.0f,"166.45萬"));
        datas.add(new MarketBuySellBean("耀才(香港)",2,90.0f,"-406.93萬"));
        datas.add(new MarketBuySellBean("渣打銀行(香港)",1,80.0f,"162.79萬"));
        datas.add(new MarketBuySellBean("德意志銀行",2,80.0f,"-177.55萬"));
        datas.add(new MarketBuySellBean("高盛",1,50.0f,"123.79萬"));
        datas.add(new MarketBuySellBean("瑞銀",2,50.0f,"-159.87萬"));
        datas.add(new MarketBuySellBean("東亞銀行",1,40.0f,"105.68萬"));
        datas.add(new MarketBuySellBean("瑞信",2,40.0f,"-43.68萬"));
        datas.add(new MarketBuySellBean("匯豐銀行(香港)",1,30.0f,"73.15萬"));
        datas.add(new MarketBuySellBean("盛透",2,30.0f,"-22.57萬"));
        stockNetAdapter.appendDataList(datas);
    }
    /**
     * Four rows labelled for the last 1, 5, 20 and 60 days. The final argument is 1 on rows whose
     * strings start with "+" and 2 on rows starting with "-".
     */
    private void loadCapitalFlowData(){
        List<MarketCapitalFlowBean> datas=new ArrayList<>();
        datas.add(new MarketCapitalFlowBean(getLabelString("label_last_1day"),"+56,500","+1125.02萬","432/493",1));
        datas.add(new MarketCapitalFlowBean(getLabelString("label_last_5day"),"-1,659,000","-66.28萬","432/493",2));
        datas.add(new MarketCapitalFlowBean(getLabelString("label_last_20day"),"-832,500","-2766.88萬","432/493",2));
        datas.add(new MarketCapitalFlowBean(getLabelString("label_last_60day"),"+1,168,000","+1125.02萬","432/493",1));
        capitalFlowAdapter.appendDataList(datas);
    }
    @Override
    protected void lazyData() {}

    @Override
    public void initData() {
        super.initData();
        sellShortChartUtil = new AnalysisLineChartUtil(mContext,sellShortChart);
        sellShortChartUtil.initLineChart();
        // The label_update_time text is used as a format pattern, so it must contain one string
        // specifier for the timestamp argument.
        updateTime.setText(String.format(getLabelString("label_update_time"), "2019-09-09 15:30:50"));
        initSellShortChart();
        hkFlowChartUtil = new AnalysisLineChartUtil(mContext,hkFlowChart);
        hkFlowChartUtil.initLineChart();
        initHkFlowChart();
        stockNetAdapter = new MarketStockNetItenAdapter(mContext);
        marketPercentList.setAdapter(stockNetAdapter);
        capitalFlowAdapter = new MarketCapitalFlowItemAdapter(mContext);
        capitalFlowList.setAdapter(capitalFlowAdapter);
        loadStockNetData();
        loadCapitalFlowData();
    }

    @Override
    public int layout() {
        // Names the layout whose IDs findViewById looks up.
        return R.layout.wv_fragment_market_poniter;
    }

    @Override
    public void setListener() {
        super.setListener();
        dateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });
    }
}
