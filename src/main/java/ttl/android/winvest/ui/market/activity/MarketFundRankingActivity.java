/*
 * Shows a fund ranking screen with tabs for fund board types and a scrollable strip of periods
 * above a list. Picking a tab maps the tab's string tag back to a FundBoardType stored in
 * boardType, and picking a period copies its label into rateText. The list has refresh and
 * load-more turned off and is put into its empty view during initData. Views are bound and themed
 * in findViewById, filled in initData and wired in setListener, each step relying on fields the
 * previous one assigned.
 */
package ttl.android.winvest.ui.market.activity;

import com.google.android.material.tabs.TabLayout;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import java.util.Arrays;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.custom_control.ttlSimpleNavTabViewControl;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.model.enums.FundBoardType;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class MarketFundRankingActivity extends BaseNewActivity {

    private ttlTextView rateText;
    private ttlSimpleTabLayout tabLayout;
    private ttlSimpleNavTabViewControl navTabViewControl;
    private CustomRefreshView refreshView;
    /**
     * Starts as All, which matches the first tab added in initData.
     */
    private FundBoardType boardType = FundBoardType.All;

    public MarketFundRankingActivity() {
        super(true);
    }
    
    /**
     * Uses tabLayout, navTabViewControl and rateText, so it must run after findViewById has
     * assigned them.
     */
    private void applyTheme() {
        tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color")
                ,SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
        tabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));

        navTabViewControl.setItemStateRscID("bg_btn_select_item_theme", "text_font_color_light_theme");

        // <-------------------------- apply theme ----------------------->
        ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById( R.id.layoutRoot );
        layoutRoot.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView aboutSubLabel = findViewById(R.id.txtSymbolLabel);
        aboutSubLabel.setTextColorRscID("sys_list_header_font_color");

        aboutSubLabel = findViewById(R.id.txtNavLabel);
        aboutSubLabel.setTextColorRscID("sys_list_header_font_color");

        rateText.setTextColorRscID("sys_list_header_font_color");

        aboutSubLabel = findViewById(R.id.divider1);
        aboutSubLabel.setBackgroundColorRscID("sys_separate_bg_color");

        aboutSubLabel = findViewById(R.id.divider2);
        aboutSubLabel.setBackgroundColorRscID("sys_separate_bg_color");

        aboutSubLabel = findViewById(R.id.divider3);
        aboutSubLabel.setBackgroundColorRscID("sys_separate_bg_color");

        layoutRoot.changeLanguage();
        layoutRoot.onThemeChanged();
    }


    @Override
    public void findViewById() {
        super.findViewById();

        if(mvHeaderControl != null){
            mvHeaderControl.setTitle(getLabelString("label_fund_ranking"));
            mvHeaderControl.getImageRight().setImageDrawable(SkinEngineManager.getInstance().getDrawable("nav_icon_search_white"));
            mvHeaderControl.setShowRightImp(new PageHeaderControl.ShowRightImp() {
                @Override
                public void showRight() {
                }
            });
        }
        tabLayout = (ttlSimpleTabLayout) findViewById(R.id.layoutFundsType);
        navTabViewControl = (ttlSimpleNavTabViewControl) findViewById(R.id.navTabRates);
        navTabViewControl.setCanScroll(true);
        rateText = (ttlTextView) findViewById(R.id.txtFundRate);
        refreshView = (CustomRefreshView) findViewById(R.id.RlvFundsRankList);
        refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        // Both refresh and load-more are switched off here, unlike the fund house list, which
        // enables refresh.
        refreshView.setRefreshEnable(false);
        refreshView.setLoadMoreEnable(false);
        applyTheme();
    }

    @Override
    public void initData() {
        super.initData();
        // Each tab uses its board type's label ID for both TabLayoutInfo arguments, and
        // setListener maps the tab's string tag back through getFundBoardTypeByLabel; the order
        // here sets the tab order: All, MoneyMarket, PrivateEquity, Public.
        tabLayout.setTabLayouts(new TabLayoutInfo[] {
                        new TabLayoutInfo(FundBoardType.All.getLabelID(), FundBoardType.All.getLabelID()),
                        new TabLayoutInfo(FundBoardType.MoneyMarket.getLabelID(), FundBoardType.MoneyMarket.getLabelID()),
                        new TabLayoutInfo(FundBoardType.PrivateEquity.getLabelID(), FundBoardType.PrivateEquity.getLabelID()),
                        new TabLayoutInfo(FundBoardType.Public.getLabelID(), FundBoardType.Public.getLabelID())
                }
        );
        tabLayout.addTabs();

        // Eight period labels are bound as plain text by onBind, and their order here is the
        // display order of the strip.
        navTabViewControl.setNavList(Arrays.asList(getLabelString("label_one_m"),
                getLabelString("label_three_m"),
                getLabelString("label_six_m"),
                getLabelString("label_one_y"),
                getLabelString("label_three_y"),
                getLabelString("label_mtd"),
                getLabelString("label_qtd"),
                getLabelString("label_ytd")
        ), new ttlSimpleNavTabViewControl.IOnBindItemViewData<String>() {
            @Override
            public void onBind(ttlTextView textView, String item) {
                textView.setText(item);
            }
        });

        // Starts on the first period label, matching the first entry in the nav list, until a
        // period is selected.
        rateText.setText(getLabelString("label_one_m"));

        // The list is put into its empty view right away, and nothing in this class sets an
        // adapter on it.
        refreshView.setEmptyView();

    }

    @Override
    public int layout() {
        return R.layout.wv_activity_market_fund_ranking;
    }

    @Override
    public void setListener() {
        super.setListener();
        tabLayout.addTabListener(new ttlSimpleTabLayout.PageSelectedListener() {
            @Override
            public void onPageSelected(TabLayout.Tab tab) {
                // Only non-null String tags are mapped; any other tag leaves boardType as it was.
                if(tab.getTag() != null && (tab.getTag() instanceof String)){
                    String tabLabel = (String)tab.getTag();
                    boardType = FundBoardType.getFundBoardTypeByLabel(tabLabel);
                }
            }
        });

        navTabViewControl.setSelectedNavListener(new ttlSimpleNavTabViewControl.SelectedNavListener<String>() {
            @Override
            public void onSelectedNav(String item, int position) {
                // The selected period's label replaces rateText, so picking the fourth entry shows
                // the label_one_y string.
                rateText.setText(item);
            }
        });
    }
}
