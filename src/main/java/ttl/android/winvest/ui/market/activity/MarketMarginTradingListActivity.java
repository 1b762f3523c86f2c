/*
 * Builds a paged margin-financing list screen for the market passed in as the launch argument.
 * initData reads a MarketID, sets the header title and hands one or two market IDs to
 * setupMarketPages. For each ID, setupMarketPages asks the WinvestConfig factory for a fragment
 * (function code "400029") and makes a matching tab title. HKEX gets a single page with the tab
 * strip hidden; SHSZ is split into MAMK and SZMK pages with tabs shown. initData depends on
 * tabLayout and viewPager, which are only assigned in the findViewById override.
 */
package ttl.android.winvest.ui.market.activity;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;

import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.adapter.MyFragmentPagerAdapter;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

@SuppressLint("ValidFragment")
public class MarketMarginTradingListActivity extends BaseNewActivity {

    private TabLayout tabLayout;
    private ttlViewPager viewPager;

    public MarketMarginTradingListActivity() {
        super(true);
    }

    /**
     * Colours the root layout and divider through skin resource IDs, and sets the tab text and
     * indicator colours from the current skin; tabLayout must already be assigned.
     */
    private void applyThemeColors() {
        ttlLinearLayout layout = findViewById(R.id.rootLayout);
        ttlTextView divider = findViewById(R.id.divider);
        layout.setBackgroundColorRscID("sys_section_bg_color");
        divider.setBackgroundColorRscID("sys_separate_bg_color");
        int mvTabUnselectColor = SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color");
        int mvTabSelectColor = SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color");
        int mvTabIndicatorColor = SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color");
        tabLayout.setTabTextColors(mvTabUnselectColor, mvTabSelectColor);
        tabLayout.setSelectedTabIndicatorColor(mvTabIndicatorColor);
        // Runs after the resource IDs are set on the layout and divider so the layout refreshes
        // with them.
        layout.onThemeChanged();
    }

    /**
     * Keeps fragments and titles index-aligned, so tab i shows the name of pMarketIDs[i]; for
     * example, (MAMK, SZMK) yields two pages titled with those markets' stock names.
     */
    private void setupMarketPages(MarketID... pMarketIDs) {
        List<Fragment> mvFragments = new ArrayList<Fragment>();
        String[] mvTabTitle = new String[pMarketIDs.length];
        for (int i = 0; i < pMarketIDs.length; i++) {
            ActivityLaunchArgument mvArgument = new ActivityLaunchArgument();
            mvArgument.setArgumentValue(pMarketIDs[i]);
            mvTabTitle[i] = MarketIDExchange.getMarketStockName(pMarketIDs[i]);
            // The cast assumes the factory returns a Fragment for function code "400029"; each
            // page's fragment receives its own market ID as the launch argument.
            Fragment mvFragment = (Fragment) WinvestConfig.getInstance().createFragmentFunction("400029", mvArgument);
            mvFragments.add(mvFragment);
        }
        MyFragmentPagerAdapter mvPageAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mvFragments, mvTabTitle);
        viewPager.setAdapter(mvPageAdapter);
        // Must come after setAdapter, because the tabs are built from the adapter's titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void findViewById() {
        super.findViewById();
        tabLayout = findViewById(R.id.tabFinancing);
        viewPager = findViewById(R.id.vpFinancing);
        applyThemeColors();
    }

    @Override
    public void initData() {
        super.initData();
        // With no argument, or a market other than HKEX or SHSZ, no adapter is set and the header
        // title is left unchanged.
        if (mvArgumentValue != null && mvArgumentValue.getArgumentValue() != null) {
            MarketID mvMarketID = (MarketID) mvArgumentValue.getArgumentValue();
            if (mvMarketID == MarketID.HKEX) {
                if (mvHeaderControl != null) {
                    mvHeaderControl.setTitle(getLabelString("label_financing_HK"));
                }
                tabLayout.setVisibility(View.GONE);
                setupMarketPages(MarketID.HKEX);
            } else if (mvMarketID == MarketID.SHSZ) {
                if (mvHeaderControl != null) {
                    mvHeaderControl.setTitle(getLabelString("label_financing_SHSZ"));
                }
                tabLayout.setVisibility(View.VISIBLE);
                setupMarketPages(MarketID.MAMK, MarketID.SZMK);
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_market_financing_list;
    }
}
