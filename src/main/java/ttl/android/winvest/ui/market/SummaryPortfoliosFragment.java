/*
 * Builds a fund portfolio screen with five sections: asset allocation, sector and region
 * breakdowns each drawn as a pie chart plus a percentage list, a holdings detail list, and a net
 * asset value header. findViewById binds every view field, sets up the recycler views and then
 * applies theme color resource names. initData then fills a shared 20-entry color palette and
 * gives each section fixed literal percentages and labels. The three breakdowns go through
 * buildChartBeans, which pairs each parsed percentage with a palette color and a label. The same
 * bean list goes to the section's chart and to its list adapter, so slices and rows share colors
 * and order.
 */
package ttl.android.winvest.ui.market;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.PieChartView;
import ttl.android.winvest.model.PieChartBean;
import ttl.android.winvest.model.ui.mds.MdsDetailIndustryRankItemResp;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.market.adapter.FundHoldingsDetailsAdapter;
import ttl.android.winvest.ui.market.adapter.FundPercentItemAdapter;

public class SummaryPortfoliosFragment extends BaseLazyInitFragment {
    //資產配置
    private com.welnerix.android.view.ttlTextView assetBreakdownTime;
    private PieChartView assetBreakdownChart;
    private com.welnerix.android.view.ttlRecyclerView assetBreakdownList;
    private List<PieChartBean> assetBreakdownData;
    //產業分佈
    private com.welnerix.android.view.ttlTextView sectorsTime;
    private PieChartView sectorsChart;
    private com.welnerix.android.view.ttlRecyclerView sectorsList;
    private List<PieChartBean> sectorsData;
    //地域分佈
    private com.welnerix.android.view.ttlTextView regionsTime;
    private PieChartView regionsChart;
    private com.welnerix.android.view.ttlRecyclerView regionsList;
    private List<PieChartBean> regionBeans;
    //持股詳情
    private ttlTextView holdingsUpdateTime;
    private ttlRecyclerView holdingsList;
    private FundHoldingsDetailsAdapter holdingsAdapter;
    private List<MdsDetailIndustryRankItemResp> holdingsItems;
    //基金淨值
    private com.welnerix.android.view.ttlTextView netAssetUpdateTime;
    private com.welnerix.android.view.ttlTextView currentAssetText;
    private com.welnerix.android.view.ttlTextView unitText;
    /**
     * Palette shared by every section: initColors fills all 20 slots, buildChartBeans indexes it
     * modulo 20, and the holdings adapter receives the whole array. Its length must stay in step
     * with the literal 20 used in both methods.
     */
    private int[] colors = new int[20];
    private FundPercentItemAdapter assetBreakdownAdapter = null;//資產分佈
    private FundPercentItemAdapter sectorsAdapter = null;//產業分佈
    private FundPercentItemAdapter regionsAdapter = null;//地域分佈

    /**
     * Fills the palette by passing each index 0 to 19, as its decimal string, to
     * Utils.getColorBySeq. It must run before buildChartBeans or setColors, otherwise they read
     * slots that were never assigned.
     */
    private void initColors() {
        for (int i = 0; i < 20; i++) {
            colors[i] = Utils.getColorBySeq(String.valueOf(i));
        }
    }

    /**
     * Assigns color resource names to the section headers and titles and to the time, value and
     * unit text views. It dereferences fields set in findViewById, so it must run only after those
     * assignments, or it throws a NullPointerException.
     */
    private void applyThemeColors() {
        com.welnerix.android.view.ttlLinearLayout rootLayout = (com.welnerix.android.view.ttlLinearLayout) findViewById(
                R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        com.welnerix.android.view.ttlTextView txtSectionAssetBreakDown =
                (com.welnerix.android.view.ttlTextView) findViewById(R.id.txtSectionAssetBreatDown);
        txtSectionAssetBreakDown.setBackgroundColorRscID("analyse_section_bg_color");
        com.welnerix.android.view.ttlTextView txtAssetBreakDown =
                (com.welnerix.android.view.ttlTextView) findViewById(R.id.txtAssetBreatDown);
        txtAssetBreakDown.setTextColorRscID("sys_font_color");
        assetBreakdownTime.setTextColorRscID("sys_font_sub_color");
        com.welnerix.android.view.ttlTextView txtSectionSectors =
                (com.welnerix.android.view.ttlTextView) findViewById(R.id.txtSectionSectors);
        txtSectionSectors.setBackgroundColorRscID("analyse_section_bg_color");
        com.welnerix.android.view.ttlTextView txtSectors =
                (com.welnerix.android.view.ttlTextView) findViewById(R.id.txtSectors);
        txtSectors.setTextColorRscID("sys_font_color");
        sectorsTime.setTextColorRscID("sys_font_sub_color");
        com.welnerix.android.view.ttlTextView txtSectionRegions =
                (com.welnerix.android.view.ttlTextView) findViewById(R.id.txtSectionRegions);
        txtSectionRegions.setBackgroundColorRscID("analyse_section_bg_color");
        com.welnerix.android.view.ttlTextView txtRegions =
                (com.welnerix.android.view.ttlTextView) findViewById(R.id.txtRegions);
        txtRegions.setTextColorRscID("sys_font_color");
        regionsTime.setTextColorRscID("sys_font_sub_color");
        com.welnerix.android.view.ttlTextView txtSectionHoldingsDetails =
                (com.welnerix.android.view.ttlTextView) findViewById(R.id.txtSectionHoldingsDetails);
        txtSectionHoldingsDetails.setBackgroundColorRscID("analyse_section_bg_color");
        com.welnerix.android.view.ttlTextView txtHoldingsDetails =
                (com.welnerix.android.view.ttlTextView) findViewById(R.id.txtHoldingsDetails);
        txtHoldingsDetails.setTextColorRscID("sys_font_color");
        holdingsUpdateTime.setTextColorRscID("sys_font_sub_color");
        com.welnerix.android.view.ttlTextView txtSectionNetAssset =
                (com.welnerix.android.view.ttlTextView) findViewById(R.id.txtSectionNetAssset);
        txtSectionNetAssset.setBackgroundColorRscID("analyse_section_bg_color");
        com.welnerix.android.view.ttlTextView txtNetAssset =
                (com.welnerix.android.view.ttlTextView) findViewById(R.id.txtNetAssset);
        txtNetAssset.setTextColorRscID("sys_font_color");
        netAssetUpdateTime.setTextColorRscID("sys_font_sub_color");
        currentAssetText.setTextColorRscID("sys_font_color");
        unitText.setTextColorRscID("sys_font_sub_color");
        com.welnerix.android.view.ttlTextView txtTip = (com.welnerix.android.view.ttlTextView) findViewById(R.id.txtTip);
        txtTip.setTextColorRscID("sys_font_sub_color");
        // Called only after every resource name above is set, so the root layout's theme and
        // language refresh run with the complete set.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    /**
     * Turns parallel string lists into chart beans: entry i becomes a bean with data[i] parsed as
     * a float, palette color i mod 20 and names[i]. names must have at least as many entries as
     * data, or get throws IndexOutOfBoundsException. A non-numeric entry makes parseFloat throw
     * NumberFormatException, and empty data yields an empty list.
     */
    private List<PieChartBean> buildChartBeans(List<String> data, List<String> names) {
        List<PieChartBean> beans = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // The modulo wraps the palette: with 22 entries, index 20 reuses colors[0] and index
            // 21 reuses colors[1], so slices 20 positions apart share a color.
            beans.add(new PieChartBean(Float.parseFloat(data.get(i)), colors[i % 20], names.get(i)));
        }
        return beans;
    }

    /**
     * Binds views after the base class binding and gives each list a linear layout manager. It
     * finishes with applyThemeColors, which needs the fields assigned here.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        //資產配置
        assetBreakdownTime = (ttlTextView) findViewById(R.id.txtAssetBreatDownTime);
        assetBreakdownChart = (PieChartView) findViewById(R.id.pvAssetBreakdown);
        assetBreakdownList = (ttlRecyclerView) findViewById(R.id.rvAssetBreakdown);
        assetBreakdownList.setHasFixedSize(true);
        assetBreakdownList.setNestedScrollingEnabled(true);
        assetBreakdownList.setLayoutManager(new CustomLinearLayoutManager(mContext));
        //產業分佈
        sectorsTime = (ttlTextView) findViewById(R.id.txtSectorsTime);
        sectorsChart = (PieChartView) findViewById(R.id.pvSectors);
        sectorsList = (ttlRecyclerView) findViewById(R.id.rvSectors);
        sectorsList.setHasFixedSize(true);
        sectorsList.setNestedScrollingEnabled(true);
        sectorsList.setLayoutManager(new CustomLinearLayoutManager(mContext));
        //地域分佈
        regionsTime = (ttlTextView) findViewById(R.id.txtRegionsTime);
        regionsChart = (PieChartView) findViewById(R.id.pvRegions);
        regionsList = (ttlRecyclerView) findViewById(R.id.rvRegions);
        regionsList.setHasFixedSize(true);
        regionsList.setNestedScrollingEnabled(true);
        regionsList.setLayoutManager(new CustomLinearLayoutManager(mContext));
        //持股詳情
        holdingsUpdateTime = (ttlTextView) findViewById(R.id.txtHoldingsDetailsTime);
        holdingsList = (ttlRecyclerView) findViewById(R.id.rlvHoldingsList);
        holdingsList.setLayoutManager(new CustomLinearLayoutManager(mContext));
        holdingsList.setHasFixedSize(true);
        holdingsList.setNestedScrollingEnabled(false);
        //基金淨值
        netAssetUpdateTime = (ttlTextView) findViewById(R.id.txtNetAsssetTime);
        currentAssetText = (ttlTextView) findViewById(R.id.txtCurrentAsset);
        unitText = (ttlTextView) findViewById(R.id.txtUnit);
        applyThemeColors();
    }

    @Override
    public void initData() {
        super.initData();
        // The palette is filled first because every section below reads it.
        initColors();
        //初始化資產配置
        assetBreakdownTime.setText(String.format(getLabelString("label_update_time"),"2022-02-14"));
        assetBreakdownData = new ArrayList<>();
        List<String> assetBreakdownitem = new ArrayList<>();
        assetBreakdownitem.add("80.92");
        assetBreakdownitem.add("19.08");
        List<String> assetBreakdownLabels = new ArrayList<>();
        assetBreakdownLabels.add("Commodity & Energy");
        assetBreakdownLabels.add("MoneyMarket");
        // Two values and two labels make a two-slice chart whose percentages sum to 100 (80.92 +
        // 19.08).
        assetBreakdownData = buildChartBeans(assetBreakdownitem, assetBreakdownLabels);
        assetBreakdownChart.setSimulationData(assetBreakdownData);
        assetBreakdownAdapter = new FundPercentItemAdapter(mActivity);
        assetBreakdownList.setAdapter(assetBreakdownAdapter);
        // updateData receives the same list instance given to the chart, so rows and slices line
        // up index for index with the same bean colors.
        assetBreakdownAdapter.updateData(assetBreakdownData);

        //初始化產業分佈
        sectorsTime.setText(String.format(getLabelString("label_update_time"),"2022-02-14"));
        sectorsData = new ArrayList<>();
        List<String> sectorsItem = new ArrayList<>();
        sectorsItem.add("40.12");
        sectorsItem.add("19.08");
        sectorsItem.add("3.09");
        sectorsItem.add("6.98");
        sectorsItem.add("0.87");
        sectorsItem.add("0.87");
        sectorsItem.add("40.12");
        sectorsItem.add("19.08");
        sectorsItem.add("3.09");
        sectorsItem.add("6.98");
        sectorsItem.add("0.87");
        sectorsItem.add("0.87");
        List<String> sectorsLabels = new ArrayList<>();
        sectorsLabels.add("Oil & Gas-integrated");
        sectorsLabels.add("Oil &Gas Exploration & Production");
        sectorsLabels.add("Distributors");
        sectorsLabels.add("Oil & Gas Equipment & Services");
        sectorsLabels.add("Money Market");
        sectorsLabels.add("Oil & Gas");
        sectorsLabels.add("Oil & Gas-integrated");
        sectorsLabels.add("Oil &Gas Exploration & Production");
        sectorsLabels.add("Distributors");
        sectorsLabels.add("Oil & Gas Equipment & Services");
        sectorsLabels.add("Money Market");
        sectorsLabels.add("Oil & Gas");
        // Twelve values and twelve labels, where the second six repeat the first six. Rows 6 to 11
        // therefore match rows 0 to 5 in value and label but take palette colors 6 to 11.
        sectorsData = buildChartBeans(sectorsItem, sectorsLabels);
        sectorsChart.setSimulationData(sectorsData);
        sectorsAdapter = new FundPercentItemAdapter(mActivity);
        sectorsList.setAdapter(sectorsAdapter);
        sectorsAdapter.updateData(sectorsData);

        //地域分佈
        regionsTime.setText(String.format(getLabelString("label_update_time"),"2022-02-14"));
        regionBeans = new ArrayList<>();
        List<String> regionsItem = new ArrayList<>();
        regionsItem.add("30.92");
        regionsItem.add("19.08");
        regionsItem.add("2.92");
        regionsItem.add("7.00");
        regionsItem.add("0.92");
        regionsItem.add("6.34");
        regionsItem.add("0.92");
        regionsItem.add("9.08");
        List<String> regionsLabels = new ArrayList<>();
        regionsLabels.add("United States");
        regionsLabels.add("Canada");
        regionsLabels.add("United Kingdom");
        regionsLabels.add("France");
        regionsLabels.add("Norway");
        regionsLabels.add("Australia");
        regionsLabels.add("Russia");
        regionsLabels.add("Switzerland");
        // Eight region values paired with eight labels, taking palette colors 0 to 7.
        regionBeans = buildChartBeans(regionsItem, regionsLabels);
        regionsChart.setSimulationData(regionBeans);
        regionsAdapter = new FundPercentItemAdapter(mActivity);
        regionsList.setAdapter(regionsAdapter);
        regionsAdapter.updateData(regionBeans);

        //初始化持股詳情
        holdingsUpdateTime.setText(String.format(getLabelString("label_update_time"), "2022-02-14"));

        // Each holding item carries a description and a BigDecimal value built from a string, so
        // the decimal digits are kept exactly as written.
        holdingsAdapter = new FundHoldingsDetailsAdapter(mActivity);
        holdingsAdapter.setShowStatusView(true);
        // The adapter is attached before any items exist; they are delivered by updateData at the
        // end of this section.
        holdingsList.setAdapter(holdingsAdapter);
        holdingsItems = new ArrayList<>();
        MdsDetailIndustryRankItemResp item1 = new MdsDetailIndustryRankItemResp();
        item1.setDesp("TOTALENERGIES SE");
        item1.setValue(new BigDecimal("9.4"));
        MdsDetailIndustryRankItemResp item2 = new MdsDetailIndustryRankItemResp();
        item2.setDesp("SHELL PLC");
        item2.setValue(new BigDecimal("9.39"));
        MdsDetailIndustryRankItemResp item3 = new MdsDetailIndustryRankItemResp();
        item3.setDesp("CHEVRON CORP");
        item3.setValue(new BigDecimal("9.24"));
        MdsDetailIndustryRankItemResp item4 = new MdsDetailIndustryRankItemResp();
        item4.setDesp("cONOCOPHILLIPS");
        item4.setValue(new BigDecimal("5.77"));
        MdsDetailIndustryRankItemResp item5 = new MdsDetailIndustryRankItemResp();
        item5.setDesp("CANADLANNATURALRESoURCES LTD");
        item5.setValue(new BigDecimal("4.82"));
        MdsDetailIndustryRankItemResp item6 = new MdsDetailIndustryRankItemResp();
        item6.setDesp("EXXON MOBILCORP");
        item6.setValue(new BigDecimal("4.79"));
        MdsDetailIndustryRankItemResp item7 = new MdsDetailIndustryRankItemResp();
        item7.setDesp("EOG RESOURCES INC");
        item7.setValue(new BigDecimal("4.6"));
        MdsDetailIndustryRankItemResp item8 = new MdsDetailIndustryRankItemResp();
        item8.setDesp("PIONEER NATURAL RESOURCES co");
        item8.setValue(new BigDecimal("4.45"));
        MdsDetailIndustryRankItemResp item9 = new MdsDetailIndustryRankItemResp();
        item9.setDesp("TC ENERGY CORP");
        item9.setValue(new BigDecimal("4.23"));
        MdsDetailIndustryRankItemResp item10 = new MdsDetailIndustryRankItemResp();
        item10.setDesp("Marathon Oil Corp ORD");
        item10.setValue(new BigDecimal("4.11"));
        // Insertion order sets row order, with values descending from 9.4 to 4.11.
        holdingsItems.add(item1);
        holdingsItems.add(item2);
        holdingsItems.add(item3);
        holdingsItems.add(item4);
        holdingsItems.add(item5);
        holdingsItems.add(item6);
        holdingsItems.add(item7);
        holdingsItems.add(item8);
        holdingsItems.add(item9);
        holdingsItems.add(item10);
        //顏色設置
        holdingsAdapter.setCompareValue(new BigDecimal("9.4"));
        holdingsAdapter.setColors(colors);
        holdingsAdapter.updateData(holdingsItems);
        //初始化基金淨值
        netAssetUpdateTime.setText(String.format(getLabelString("label_update_time"), "2022-02-14"));

    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_summary_portfilios;
    }

    @Override
    protected void lazyData() {

    }
}
