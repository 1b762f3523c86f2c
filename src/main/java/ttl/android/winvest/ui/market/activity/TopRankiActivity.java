/*
 * Hosts one tab per top-rank type configured for the market. Each tab is a fragment created from a
 * function identifier, with that rank type and the market as its launch argument. findViewById
 * assigns and themes the tab layout and pager before initData builds the tabs and fragments, so
 * that order is required. The tab for the rank type passed at launch is selected first.
 */
package ttl.android.winvest.ui.market.activity;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class TopRankiActivity extends BaseNewActivity {

    private ttlViewPager viewPager;
    private ttlSimpleTabLayout tabLayout;
    private MarketID marketId = MarketID.HKEX;
    private TopRankType topRankType = TopRankType.YearHigh;
    /**
     * Filled in initData with one fragment per tab, in the same order as the tab list, so index i
     * of each matches.
     */
    private List fragments;

    public TopRankiActivity() {
        super(true);
        this.fragments = new ArrayList<>();
        // Set here so that applyTheme can find the root layout through mvRootLayoutID.
        mvRootLayoutID = R.id.rankPickerRootLayout;
    }

    /**
     * Maps the rank names configured for the market, always read under the Securities category, to
     * TopRankType values. If none are configured, it falls back to five default types in a fixed
     * order.
     */
    private List loadTopRankTypes(MarketID marketId){
        MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(
                AccountCategory.Securities, marketId);
        List list = new ArrayList();
        List<String> topRanks = marketDataInfo.getTopRanksByName(marketId);
        if(!Utils.isNullOrEmpty(topRanks)){
            for (String topRank: topRanks){
                list.add(TopRankType.getTopRankTypeByName(topRank));
            }
        }
        if(Utils.isNullOrEmpty(list)){
            list.add(TopRankType.YearHigh);
            list.add(TopRankType.YearLow);
            list.add(TopRankType.QuarterRise);
            list.add(TopRankType.VolRatio);
            list.add(TopRankType.DividendYield);
        }
        return list;
    }

    private void applyTheme() {
        ttlLinearLayout rootLayout = findViewById(mvRootLayoutID);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView divider = findViewById(R.id.divider1);
        divider.setBackgroundColorRscID("sys_separate_bg_color");

        // Must run after findViewById assigns tabLayout.
        tabLayout.setTextFontSizePX(getResources().getDimension(R.dimen.sp_16));
        tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
        tabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
        tabLayout.setTabSelectedIndicatorStyle(true);
        tabLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
        rootLayout.onThemeChanged();
    }

    @Override
    public void findViewById() {
        super.findViewById();
        tabLayout = findViewById(R.id.rankpickerTabLayout);
        viewPager = findViewById(R.id.rankpickerViewPager);
        mvHeaderControl.setTitle(getLabelString("label_stock_tool"));
        applyTheme();
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_rankpicker_layout;
    }

    @Override
    public void initData() {
        super.initData();
        // Launch argument value 1 picks the tab to open and value 2 sets the market. Values of
        // other types keep YearHigh and HKEX.
        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentValue() instanceof TopRankType) {
                topRankType = (TopRankType) mvArgumentValue.getArgumentValue();
            }
            if (mvArgumentValue.getArgumentValue2() instanceof MarketID) {
                marketId = (MarketID) mvArgumentValue.getArgumentValue2();
            }
        }

        List list = loadTopRankTypes(this.marketId);

        ArrayList<TabLayoutInfo> tabLayouts = new ArrayList<>();
        TabLayoutInfo tabLayoutInfo;
        // Stays 0 when the launch rank type is not in the list, so the first tab opens.
        int currentItem = 0;
        // The property must be a Boolean, since a missing value fails at unboxing. When true, tab
        // titles use the Medium typeface.
        boolean boldFontEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("BoldFontEnable");
        for (int i = 0; i < list.size(); i++) {
            // This local shadows the field. The comparison below uses this.topRankType, which is
            // the type passed at launch.
            TopRankType topRankType = (TopRankType) list.get(i);
            if(topRankType == this.topRankType){
                currentItem = i;
            }
            ActivityLaunchArgument argument = new ActivityLaunchArgument();
            argument.setArgumentValue(topRankType);
            argument.setArgumentValue2(marketId);
            fragments.add(WinvestConfig.getInstance().createFragmentFunction(
                    "400074", argument));
            tabLayoutInfo = new TabLayoutInfo();
            tabLayoutInfo.setTitle(getLabelString(topRankType.getLabelID2()));
            tabLayoutInfo.setTabName(topRankType.name());
            tabLayoutInfo.setTabTag(topRankType);
            if(boldFontEnable){
                tabLayoutInfo.setTypefaceStyle("Medium");
            }
            tabLayouts.add(tabLayoutInfo);
        }

        // With the five default types there are 5 tabs, more than 4, so the strip scrolls; 4 or
        // fewer tabs use fixed width. With those defaults and QuarterRise passed at launch,
        // currentItem is 2.
        tabLayout.setTabMode(tabLayouts.size() <= 4 ?
                TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabLayouts(tabLayouts);

        // The pager gets its adapter before the tab layout is bound to it and builds its tab
        // views. The starting tab is selected last.
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(
                getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setUpTabView();
        tabLayout.setCurrentItem(currentItem);
    }

    @Override
    public void setListener() {
        super.setListener();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

}
