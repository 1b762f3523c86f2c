/*
 * Builds a fund-summary pager whose pages depend on which of two fund functions is enabled.
 * findViewById binds the tab layout and pager and themes them, then initData fills parallel lists
 * of tab labels and child fragments and links the tabs to the pager. The pager can end up with
 * zero, one or two pages.
 */
package ttl.android.winvest.ui.market;

import androidx.fragment.app.Fragment;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;

public class MarketFundSummaryFragment extends BaseLazyInitFragment {
    private ttlSimpleTabLayout tabLayout;
    private ttlViewPager viewPager;

    public MarketFundSummaryFragment() {
        super();
        mvRootLayoutID = R.id.rootLayoutMarketFundSum;
    }

    /**
     * Sets the tab colours, font size and indicator style from the skin engine, themes the
     * divider, then calls changeTheme.
     */
    private void applyTheme() {
        tabLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        tabLayout.setTextFontSize(16.0F);
        tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
        tabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
        tabLayout.setTabSelectedIndicatorStyle(true);

        ttlTextView divider = (ttlTextView) findViewById(R.id.divider);
        divider.setBackgroundColorRscID("sys_separate_bg_color");

        changeTheme();
    }

    @Override
    public void findViewById() {
        // The base lookup runs first, then the tab layout and pager are bound, since applyTheme
        // uses both.
        super.findViewById();

        tabLayout = (ttlSimpleTabLayout) findViewById(R.id.layoutTab);
        viewPager = (ttlViewPager) findViewById(R.id.vpFunds);

        applyTheme();

    }

    @Override
    public void initData() {
        super.initData();

        // Parallel lists: each enabled function adds one label and one fragment at the same index,
        // profile first and then portfolios. For example, if only "140019" is enabled,
        // "fund_portfolios_title" sits at index 0 beside its fragment. If neither is enabled, both
        // lists stay empty.
        List<TabLayoutInfo> tabLayouts = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();

        if(mvAppInstance.isFunctionEnable("140018")){
            tabLayouts.add(new TabLayoutInfo("profile_title", ""));
            ActivityLaunchArgument newArgument = new ActivityLaunchArgument();
            // The cast throws if the created object is not a Fragment.
            fragments.add((Fragment) WinvestConfig.getInstance().createFragmentFunction("140018", newArgument));
        }

        if(mvAppInstance.isFunctionEnable("140019")){
            tabLayouts.add(new TabLayoutInfo("fund_portfolios_title", ""));
            ActivityLaunchArgument newArgument = new ActivityLaunchArgument();
            fragments.add((Fragment) WinvestConfig.getInstance().createFragmentFunction("140019", newArgument));
        }

        tabLayout.setTabLayouts(tabLayouts);

        viewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(),fragments));

        // Linked after the adapter is set, then setUpTabView builds one tab view per label.
        tabLayout.setViewPager(viewPager);
        tabLayout.setUpTabView();

    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_fund_summary;
    }

    @Override
    protected void lazyData() {

    }
}
