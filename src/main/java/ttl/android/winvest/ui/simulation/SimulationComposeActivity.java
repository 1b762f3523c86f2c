/*
 * Shows one ranked user's simulated portfolio: a rank badge, nickname, gross profit percentage,
 * net equity, a pie chart of holdings by share of market value with a colour legend, and a
 * holdings list. The TopRankingRows passed as launch argument drives the screen. initData fills
 * the header from it and asks PortfiliosCMSController for that user's portfolio in the default
 * market, and putUploadData repeats the same request. The controller brackets each request with
 * beforeSubmit and afterSubmit around the swipe-refresh indicator and delivers data to
 * setPortfiliosCMSView. That method turns each instrument's market value into a percentage of the
 * total, builds the pie beans, rebuilds the legend adapter over the same beans and updates the
 * holdings adapter.
 */
package ttl.android.winvest.ui.simulation;

import android.view.View;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.cms.portfolio.PortfiliosCMSController;
import ttl.android.winvest.controller.view.cms.portfolio.PortfiliosCMSView;
import ttl.android.winvest.custom_control.PieChartView;
import ttl.android.winvest.model.PieChartBean;
import ttl.android.winvest.model.ui.cms.community.TopRankingRows;
import ttl.android.winvest.model.ui.cms.portfolio.PortfoliosResp;
import ttl.android.winvest.runtime.LoginCMSManager;
import ttl.android.winvest.ui.simulation.adapter.SimulationCompetitionHoldAdapter;
import ttl.android.winvest.ui.simulation.adapter.SimulationPercentItemAdapter;

public class SimulationComposeActivity extends SimulationBaseActivity implements PortfiliosCMSView {

    private ttlRecyclerView colorRecycler, userRecycler;
    private ttlTextView accountText, rankingText, totalValueText, netWorthText;
    private ttlImageView rankingIcon;
    /**
     * Raw lists kept in step by index: percentValues holds percentage strings and instrumentNames
     * holds display names for the same instruments.
     */
    private List percentValues, instrumentNames;
    private SimulationPercentItemAdapter percentAdapter = null;
    private PortfiliosCMSController portfolioController = null;
    private boolean firstLoad = true;
    /**
     * Set in initData from the launch argument. putUploadData reuses its id and sub id to request
     * the data again.
     */
    private TopRankingRows ranking;
    private ttlLinearLayout holdLayout;
    /**
     * Built by setupPieChart and also given to the legend adapter, so chart slices and legend rows
     * share one list and its colours.
     */
    private List pieBeans;
    private PieChartView pieChart;
    /**
     * Created once in initData and then updated with each response rather than replaced.
     */
    private SimulationCompetitionHoldAdapter holdAdapter;

    public SimulationComposeActivity() {
        super(true);
        portfolioController = new PortfiliosCMSController(this);
    }

    @Override
    public int layout() {
        setStatusBarColor(
                SkinEngineManager.getInstance().getColorByRscId("simulation_states_bar_color"));
        return R.layout.wv_activity_simulation_compose;
    }

    @Override
    public void findViewById() {
        super.findViewById();

        // The header is styled only when the base class provides one.
        if (mvHeaderControl != null) {
            mvHeaderControl.getHeaderView()
                    .setBackgroundColorRscID("simulation_title_bar_color");
            mvHeaderControl.setTitle(getLabelString("label_user_compose"));
        }

        rankingIcon = (ttlImageView) findViewById(R.id.iv_rankingIcon);
        accountText = (ttlTextView) findViewById(R.id.tv_userAccount);
        rankingText = (ttlTextView) findViewById(R.id.tv_userRanking);
        totalValueText = (ttlTextView) findViewById(R.id.tv_total_value);
        netWorthText = (ttlTextView) findViewById(R.id.tv_net_worth);
        pieChart = (PieChartView) findViewById(R.id.pv_view);
        colorRecycler = (ttlRecyclerView) findViewById(R.id.rv_color);

        colorRecycler.setHasFixedSize(true);
        // Nested scrolling is disabled on both lists below.
        colorRecycler.setNestedScrollingEnabled(false);
        colorRecycler.setLayoutManager(new CustomLinearLayoutManager(context));

        holdLayout = (ttlLinearLayout) findViewById(R.id.llyt_hold);
        userRecycler = (ttlRecyclerView) findViewById(R.id.rv_user);

        userRecycler.setHasFixedSize(true);
        userRecycler.setNestedScrollingEnabled(false);
        userRecycler.setLayoutManager(new CustomLinearLayoutManager(this));
        // Separates holding rows with dividers in the simulation separator colour.
        userRecycler.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId(
                "sys_simulation_separate_bg_color"));

        applyTheme();

        initSwipeRefreshLayout();
    }

    private void applyTheme() {

        ttlTextView section_1 = (ttlTextView) findViewById(R.id.item_section_1);
        ttlTextView section_2 = (ttlTextView) findViewById(R.id.item_section_2);
        ttlTextView section_3 = (ttlTextView) findViewById(R.id.item_section_3);
        ttlTextView hold_percent = (ttlTextView) findViewById(R.id.tv_simulation_percent);
        ttlTextView hold = (ttlTextView) findViewById(R.id.tv_simulation_hold);
        ttlTextView ranking_label = (ttlTextView) findViewById(R.id.label_userRanking);
        ttlTextView return_label = (ttlTextView) findViewById(R.id.tv_goal);
        ttlTextView totalValue_label = (ttlTextView) findViewById(R.id.tv_label_profit);
        ttlTextView netWorth_label = (ttlTextView) findViewById(R.id.tv_simulation_net_worth);

        ttlTextView holdName_label = (ttlTextView) findViewById(R.id.tv_nameID);
        ttlTextView lastPrice_label = (ttlTextView) findViewById(R.id.tv_lastPrice_cost);
        ttlTextView holdPosition_label =
                (ttlTextView) findViewById(R.id.tv_holder_position);

        ttlTextView holdDivide = (ttlTextView) findViewById(R.id.divider);
        ttlTextView userDivide = (ttlTextView) findViewById(R.id.divider1);
        ttlLinearLayout llyt_root = (ttlLinearLayout) findViewById(R.id.llyt_root);

        ranking_label.setTextColorRscID("simulation_font_light_color");
        return_label.setTextColorRscID("sys_simulation_font_color");

        totalValue_label.setTextColorRscID("sys_list_simulation_header_font_color");
        // Chains the accessibility reading order: profit label, profit value, net worth label, net
        // worth value.
        totalValue_label.setAccessibilityTraversalBefore(R.id.tv_total_value);
        totalValueText.setAccessibilityTraversalBefore(R.id.tv_simulation_net_worth);
        netWorth_label.setAccessibilityTraversalBefore(R.id.tv_net_worth);
        netWorth_label.setText(getLabelString("label_net_worth"));
        netWorth_label.setTextColorRscID("sys_list_simulation_header_font_color");

        hold_percent.setText(getLabelString("market_hold_percent_title"));
        hold_percent.setTextColorRscID("sys_simulation_font_color");

        hold.setText(getLabelString("market_hold_title"));
        hold.setTextColorRscID("sys_simulation_font_color");

        holdName_label.setText(getLabelString("label_symbolID_Name"));
        holdName_label.setTextColorRscID("sys_list_simulation_header_font_color");

        lastPrice_label.setText(getLabelString("label_refer_price_cost"));
        lastPrice_label.setTextColorRscID("sys_list_simulation_header_font_color");

        holdPosition_label.setText(getLabelString("lalel_holder_position"));
        holdPosition_label.setTextColorRscID("sys_list_simulation_header_font_color");

        accountText.setTextColorRscID("sys_simulation_font_color");
        rankingText.setTextColorRscID("simulation_font_light_color");
        netWorthText.setTextColorRscID("sys_simulation_font_color");

        section_1.setBackgroundColorRscID("simulation_section_mark_bg_color");
        section_2.setBackgroundColorRscID("simulation_section_mark_bg_color");
        section_3.setBackgroundColorRscID("simulation_section_mark_bg_color");

        holdDivide.setBackgroundColorRscID("sys_simulation_separate_bg_color");
        userDivide.setBackgroundColorRscID("sys_simulation_bg_color");
        llyt_root.setBackgroundColorRscID("sys_simulation_section_bg_color");
        // Reapplies theme and language from the root so the colour resource IDs set above take
        // effect.
        llyt_root.onThemeChanged();
        llyt_root.changeLanguage();
    }

    @Override
    public void initData() {
        super.initData();

        // Only a TopRankingRows argument fills the header and sends a request. Any other argument
        // leaves the screen unfilled.
        if (mvArgumentValue != null && mvArgumentValue.getArgumentValue() instanceof TopRankingRows) {
            ranking = (TopRankingRows) mvArgumentValue.getArgumentValue();
            if (ranking != null) {
                String ID = ranking.getId();
                String sub_id = ranking.getSub_id();
                // Requests this user's portfolio by id and sub id in the default market. The
                // result arrives through setPortfiliosCMSView.
                portfolioController.getPortfiliosCMS(ID, sub_id,
                        LoginCMSManager.getInstance().getDefaultMarket());

                String rank = ranking.getRank();
                String account = ranking.getNick();
                // The rank is trimmed so padded values still match. "2 " becomes "2", which shows
                // the second-place picture and "No.2". "15" hides the icon and shows "No.15".
                rank = rank.trim();
                rankingIcon.setVisibility(View.VISIBLE);
                if (rank.equals("1")) {
                    rankingIcon.setImageDrawable(SkinEngineManager.getInstance()
                            .getDrawable("userportfolio_pic_no1"));
                } else if (rank.equals("2")) {
                    rankingIcon.setImageDrawable(SkinEngineManager.getInstance()
                            .getDrawable("userportfolio_pic_no2"));
                } else if (rank.equals("3")) {
                    rankingIcon.setImageDrawable(SkinEngineManager.getInstance()
                            .getDrawable("userportfolio_pic_no3"));
                } else {
                    rankingIcon.setVisibility(View.GONE);
                }

                accountText.setText(account);
                rankingText.setText("No." + rank);

                // The profit colour is chosen from the ranking's gross profit value, while its
                // text is set later from the portfolio's gross profit percentage.
                totalValueText.setTextColor(
                        WinvestPreferenceManager.getInstance().getRiseFallColor(
                                Utils.parseBigDecimal(ranking.getGross_profit())));

                holdAdapter = new SimulationCompetitionHoldAdapter(this);
                userRecycler.setAdapter(holdAdapter);
            }
        }
    }

    @Override
    protected void putUploadData() {
        super.putUploadData();
        // Repeats the initData request using the stored ranking.
        portfolioController.getPortfiliosCMS(ranking.getId(), ranking.getSub_id(),
                LoginCMSManager.getInstance().getDefaultMarket());
    }

    @Override
    public void beforeSubmit() {
        startSwipeRefresh();
    }

    @Override
    public void afterSubmit(UIModelBase model) {
        finishSwipeRefresh();
    }

    @Override
    public void setPortfiliosCMSView(PortfoliosResp resp) {
        try {
            // The profit text is the formatted gross profit percentage with a "%" sign appended.
            totalValueText.setText(
                                      FormatManager.PriceQtyFormatter.formatDecimal(
                                              Utils.parseBigDecimal(
                                                      resp.getGrossProfitPercentage()),
                                              true)
                                              + "%");
            netWorthText.setText(
                                        FormatManager.PriceQtyFormatter.formatPrice(
                                                resp.getNetEquity(),
                                                mvPriceFormat));

            // Both lists are rebuilt on every response and filled only when it has holdings.
            int size = resp.getInstrumentItems().size();

            percentValues = new ArrayList();
            instrumentNames = new ArrayList();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    // Each entry is that instrument's share of the total market value. For
                    // example, 2500 out of 10000 becomes the formatted string for 25.
                    percentValues.add(
                            getPercent(resp.getInstrumentItems().get(i).getMarketValue(),
                                    resp.getTotalMarketValue()));

                    instrumentNames.add(resp.getInstrumentItems()
                            .get(i)
                            .getInstrumentNameBy(
                                    WinvestPreferenceManager.getInstance().getLanguage()));
                }
            }

            setupPieChart(percentValues, instrumentNames);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new legend adapter is made for each response over the same pieBeans list the chart
        // just received.
        percentAdapter = new SimulationPercentItemAdapter(context, pieBeans);
        colorRecycler.setAdapter(percentAdapter);

        // The holdings list is refreshed only when the response carries an instrument list.
        if (resp.getInstrumentItems() != null) {
            holdAdapter.updateData(resp.getInstrumentItems());
        }
    }

    private void setupPieChart(List values, List names) {

        // A fresh list is made on every call, so empty values leave the chart with no slices.
        pieBeans = new ArrayList();

        if (values != null && values.size() > 0) {
            // Colours cycle by index through red, orange, yellow, green and blue, and the last
            // slice is always olive. With 7 values, indices 0 to 5 get red, orange, yellow, green,
            // blue and red, and index 6 gets olive instead of orange. A single value is olive.
            int[] color = new int[values.size()];
            for (int i = 0; i < values.size(); i++) {
                if (i % 5 == 0) color[i] = getResources().getColor(R.color.red);
                if (i % 5 == 1) color[i] = getResources().getColor(R.color.orange);
                if (i % 5 == 2) color[i] = getResources().getColor(R.color.yellow);
                if (i % 5 == 3) color[i] = getResources().getColor(R.color.green);
                if (i % 5 == 4) color[i] = getResources().getColor(R.color.bg_user_hold_blue);

                if (i + 1 == values.size()) {
                    color[values.size() - 1] = getResources().getColor(R.color.olive);
                }
            }

            Random mRandom = new SecureRandom();
            for (int i = 0; i < values.size(); i++) {
                // random opaque colour
                int mColor = mRandom.nextInt(16777215) | 0xff000000;

                // Each bean pairs the parsed percentage with the colour and name at the same
                // index. Float.parseFloat throws on a string it cannot read, and the catch in
                // setPortfiliosCMSView absorbs that.
                PieChartBean bean = new PieChartBean(Float.parseFloat((String) values.get(i)),
                        color[i], (String) names.get(i));

                pieBeans.add(bean);

            }
        }

        // The chart receives the list even when it is empty.
        pieChart.setSimulationData(pieBeans);
    }

    /**
     * Parses both strings as doubles, divides value by total, scales by 100 and formats the result
     * as a price string. For example, "500" and "2000" give 25.0 before formatting.
     */
    public String getPercent(String v1, String v2) {
        double percent;
        Double value = Utils.parseDouble(v1);
        Double total = Utils.parseDouble(v2);

        percent = (value / total) * 100;
        return FormatManager.PriceQtyFormatter.formatPrice(Double.valueOf(percent));
    }
}
