/*
 * Builds a tabbed news pager for one quote. initData takes the news type, market and symbol from
 * the launch argument. lazyData then calls loadTabs, which keeps only the configured news tabs
 * that support the market and creates one child fragment for each kept tab. Each child's argument
 * carries the type, market, symbol and that tab's news category. The fragments and tab infos are
 * added in the same order, so tab i always matches page i. tabLayout and viewPager must be bound
 * by findViewById before loadTabs runs.
 */
package ttl.android.winvest.ui.market;

import android.annotation.SuppressLint;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlViewPager;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MsgNewCategory;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.config.NewsTabInfo;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;

@SuppressLint("ValidFragment")
public class MarketQuoteNewInfoiFragment extends BaseLazyInitFragment {
    /**
     * Raw list of page fragments, rebuilt on each loadTabs call and handed to the pager adapter.
     */
    private List fragments;
    private MarketID marketId = MarketID.HKEX;
    private String newsSymbol;
    /**
     * Replaced by the launch argument's type whenever an argument is present, even if that type is
     * null.
     */
    private String newsType = "N";
    private ttlSimpleTabLayout tabLayout;
    private ttlViewPager viewPager;

    /**
     * Sets tab padding from the dp12 and dp8 dimension resources, the colour and typeface resource
     * names and the text size. It removes the tab ripple and themes the root background.
     */
    private void initTabTheme() {
        tabLayout.setTabInnerPadding((int) getResources().getDimension(R.dimen.dp12), (int) getResources().getDimension(R.dimen.dp8),
                (int) getResources().getDimension(R.dimen.dp12), (int) getResources().getDimension(R.dimen.dp8));
        tabLayout.setItemStateRscID("bg_btn_tab_theme", "text_font_color_light_theme");
        tabLayout.setTextFontSizePX(getResources().getDimension(R.dimen.sp_14));
        tabLayout.setTabItemTypefaceStyle("Medium", "");
        tabLayout.setTabRippleColor(null);
        ttlLinearLayout tabBackground = (ttlLinearLayout) findViewById(R.id.llyt_root);
        tabBackground.setBackgroundColorRscID("sys_section_bg_color");

        tabBackground.onThemeChanged();
        tabBackground.changeLanguage();
    }

    private void loadTabs() {
        fragments = new ArrayList();
        List<NewsTabInfo> newsTabInfos = mvAppInstance.getQuoteDetailNewTabs();
        List<TabLayoutInfo> tabLayoutInfos = new ArrayList<>();
        for (int i = 0; i < newsTabInfos.size(); i++) {
            NewsTabInfo info = newsTabInfos.get(i);
            // A tab that fails the market check gets neither a page nor a tab. For example, three
            // configured tabs with one unsupported give two tabs and two pages, still aligned.
            if (info.checkSupportMarket(marketId.getCode())) {
                ActivityLaunchArgument argument = new ActivityLaunchArgument();
                argument.setArgumentType(newsType);
                argument.setArgumentValue(marketId);
                argument.setArgumentValue2(newsSymbol);
                // The tab's tag is turned into a MsgNewCategory and passed as the third value; the
                // child uses it to query news by symbol.
                argument.setArgumentValue3(MsgNewCategory.getMsgNewCategoryBy(info.getTag()));
                BaseFragment fragment = WinvestConfig.getInstance().createFragmentFunction(info.getCode(), argument);
                fragments.add(fragment);
                TabLayoutInfo layoutInfo = new TabLayoutInfo();
                layoutInfo.setTitle(info.getLabelID());
                layoutInfo.setTabName(info.getTabName());
                layoutInfo.setTypefaceStyle("Medium");
                tabLayoutInfos.add(layoutInfo);
            }
        }
        tabLayout.setTabLayouts(tabLayoutInfos);
        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments));
        // The pager is attached before setUpTabView, so the tabs are built against an adapter that
        // already holds the pages.
        tabLayout.setViewPager(viewPager);
        tabLayout.setUpTabView();
    }

    @Override
    public void findViewById() {
        super.findViewById();
        tabLayout = (ttlSimpleTabLayout) findViewById(R.id.layoutNewsTab);
        viewPager = (ttlViewPager) findViewById(R.id.newViewPager);

        initTabTheme();
    }

    @Override
    public void initData() {
        super.initData();

        ActivityLaunchArgument argument = mvArgumentValue;
        if (argument != null) {
            newsType = argument.getArgumentType();
            if (argument.getArgumentValue() != null && argument.getArgumentValue() instanceof MarketID) {
                marketId = (MarketID) argument.getArgumentValue();
            }

            if (argument.getArgumentValue2() != null && argument.getArgumentValue2() instanceof String) {
                newsSymbol = (String) argument.getArgumentValue2();
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_quote_new_info_i;
    }

    @Override
    protected void lazyData() {
        loadTabs();
    }
}
